/*
 * Gives MdmTableInfo a data-access object by delegating each operation to BaseDao and casting its
 * results back to MdmTableInfo. There is no state here and no logic beyond the casts and the
 * lookup-then-delete in deleteById.
 */
package com.melrador;

import com.BaseDao;
import com.dao.MdmTableInfoDao;
import com.ralvivik.MdmTableInfo;

import java.io.Serializable;
import java.util.List;

public class MdmTableInfoDaoImpl extends BaseDao implements MdmTableInfoDao {

	@Override
	public void add(MdmTableInfo o) {
		super.add(o);
	}

	@Override
	public void update(MdmTableInfo o) {
		super.update(o);
	}

	@Override
	public void merge(MdmTableInfo o) {
		super.merge(o);
	}

	@Override
	public MdmTableInfo getById(Serializable id) {
		return (MdmTableInfo)super.getById(MdmTableInfo.class, id);
	}

	@Override
	public void delete(MdmTableInfo o) {
		super.delete(o);
		
	}

	@Override
	public void deleteById(Serializable id) {
		delete(getById(id));
		
	}

	@Override
	public List<MdmTableInfo> getAll() {
		return (List<MdmTableInfo> )super.getAll(MdmTableInfo.class);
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
	public List<MdmTableInfo> pageQuery(String hql, Integer page, Integer size,
			Object... objects) {
		// Page and size go to the base query unchanged; this class does no checking of its own, so
		// null or out-of-range values are handled by BaseDao.
		return (List<MdmTableInfo>)super.pageQuery(hql, page, size, objects);
	}

	@Override
	public List<MdmTableInfo> pageQuery(String hql, Object... objects) {
		return (List<MdmTableInfo>)super.pageQuery(hql, null, null, objects);
	}

}
