/*
 * Gives MdmPosition records a typed data-access layer by forwarding each call to the shared
 * BaseDao and casting its untyped results back to MdmPosition. No state is kept here. Add, update,
 * merge and delete pass the entity through unchanged, and queries take a query string plus
 * positional values.
 */
package com.melrador;

import com.BaseDao;
import com.dao.MdmPositionDao;
import com.ralvivik.MdmPosition;

import java.io.Serializable;
import java.util.List;

public class MdmPositionDaoImpl extends BaseDao implements MdmPositionDao {

	@Override
	public void add(MdmPosition o) {
		super.add(o);
	}

	@Override
	public void update(MdmPosition o) {
		super.update(o);
	}

	@Override
	public void merge(MdmPosition o) {
		super.merge(o);
	}

	@Override
	public MdmPosition getById(Serializable id) {
		return (MdmPosition)super.getById(MdmPosition.class, id);
	}

	@Override
	public void delete(MdmPosition o) {
		super.delete(o);
		
	}

	@Override
	public void deleteById(Serializable id) {
		// Looks the record up first and hands the result to delete above, so a read always comes
		// before the delete; what an unknown id leads to is decided by BaseDao.
		delete(getById(id));
		
	}

	@Override
	public List<MdmPosition> getAll() {
		return (List<MdmPosition> )super.getAll(MdmPosition.class);
	}

	@Override
	public void bulkUpdate(String hql, Object... objects) {
		super.bulkUpdate(hql, objects);
		
	}

	@Override
	public Object getUnique(String hql, Object... objects) {
		return super.getUnique(hql, objects);
	}

	@Override
	public List<MdmPosition> pageQuery(String hql, Integer page, Integer size,
			Object... objects) {
		return (List<MdmPosition>)super.pageQuery(hql, page, size, objects);
	}

	@Override
	public List<MdmPosition> pageQuery(String hql, Object... objects) {
		return (List<MdmPosition>)super.pageQuery(hql, null, null, objects);
	}


}
