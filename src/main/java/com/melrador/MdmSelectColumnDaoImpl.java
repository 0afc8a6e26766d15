/*
 * Stores and queries MdmSelectColumn records by delegating every operation to BaseDao, with no
 * state of its own. Lookups and full listings pass MdmSelectColumn.class so the base class knows
 * which entity to read. Query results come back as raw objects and are cast to MdmSelectColumn
 * lists.
 */
package com.melrador;

import com.BaseDao;
import com.dao.MdmSelectColumnDao;
import com.ralvivik.MdmSelectColumn;

import java.io.Serializable;
import java.util.List;

public class MdmSelectColumnDaoImpl extends BaseDao implements MdmSelectColumnDao {

	@Override
	public void add(MdmSelectColumn o) {
		super.add(o);
	}

	@Override
	public void update(MdmSelectColumn o) {
		super.update(o);
	}

	@Override
	public void merge(MdmSelectColumn o) {
		super.merge(o);
	}

	@Override
	public MdmSelectColumn getById(Serializable id) {
		return (MdmSelectColumn)super.getById(MdmSelectColumn.class, id);
	}

	@Override
	public void delete(MdmSelectColumn o) {
		super.delete(o);
		
	}

	@Override
	public void deleteById(Serializable id) {
		delete(getById(id));
		
	}

	@Override
	public List<MdmSelectColumn> getAll() {
		return (List<MdmSelectColumn> )super.getAll(MdmSelectColumn.class);
	}

	@Override
	public void bulkUpdate(String hql, Object... objects) {
		super.bulkUpdate(hql, objects);
		
	}

	@Override
	public Object getUnique(String hql, Object... objects) {
		// Returns the base result uncast, so the caller works out what type the query yields and
		// casts it.
		return super.getUnique(hql, objects);
	}

	@Override
	public List<MdmSelectColumn> pageQuery(String hql, Integer page,
			Integer size, Object... objects) {
		return (List<MdmSelectColumn>)super.pageQuery(hql, page, size, objects);
	}

	@Override
	public List<MdmSelectColumn> pageQuery(String hql, Object... objects) {
		return (List<MdmSelectColumn>)super.pageQuery(hql, null, null, objects);
	}

}
