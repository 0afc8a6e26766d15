/*
 * Typed wrapper around BaseDao for MdmSystemLog records that keeps no state and casts base results
 * to MdmSystemLog. Paged and unpaged queries take the same query string and values; only the paged
 * form passes page and size.
 */
package com.melrador;

import com.BaseDao;
import com.dao.MdmSystemLogDao;
import com.ralvivik.MdmSystemLog;

import java.io.Serializable;
import java.util.List;

public class MdmSystemLogDaoImpl extends BaseDao implements MdmSystemLogDao {

	@Override
	public void add(MdmSystemLog o) {
		super.add(o);
	}

	@Override
	public void update(MdmSystemLog o) {
		super.update(o);
	}

	@Override
	public void merge(MdmSystemLog o) {
		super.merge(o);
	}

	@Override
	public MdmSystemLog getById(Serializable id) {
		return (MdmSystemLog)super.getById(MdmSystemLog.class, id);
	}

	@Override
	public void delete(MdmSystemLog o) {
		super.delete(o);
		
	}

	@Override
	public void deleteById(Serializable id) {
		delete(getById(id));
		
	}

	@Override
	public List<MdmSystemLog> getAll() {
		return (List<MdmSystemLog> )super.getAll(MdmSystemLog.class);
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
	public List<MdmSystemLog> pageQuery(String hql, Integer page, Integer size,
			Object... objects) {
		return (List<MdmSystemLog>)super.pageQuery(hql, page, size, objects);
	}

	@Override
	public List<MdmSystemLog> pageQuery(String hql, Object... objects) {
		// Calls the base class's two-argument pageQuery overload directly rather than passing null
		// page and size, so the result follows whatever that overload does.
		return (List<MdmSystemLog>)super.pageQuery(hql, objects);
	}

}
