/*
 * Wraps BaseDao with methods typed to MdmPrintLog: writes pass the entity straight to the base
 * class, and reads cast its results to MdmPrintLog or a list of them. The class holds no fields,
 * so every call's behaviour comes from BaseDao.
 */
package com.melrador;

import com.BaseDao;
import com.dao.MdmPrintLogDao;
import com.ralvivik.MdmPrintLog;

import java.io.Serializable;
import java.util.List;

public class MdmPrintLogDaoImpl extends BaseDao implements MdmPrintLogDao {

	@Override
	public void add(MdmPrintLog o) {
		super.add(o);
	}

	@Override
	public void update(MdmPrintLog o) {
		super.update(o);
	}

	@Override
	public void merge(MdmPrintLog o) {
		super.merge(o);
	}

	@Override
	public MdmPrintLog getById(Serializable id) {
		return (MdmPrintLog)super.getById(MdmPrintLog.class, id);
	}

	@Override
	public void delete(MdmPrintLog o) {
		super.delete(o);
		
	}

	@Override
	public void deleteById(Serializable id) {
		delete(getById(id));
		
	}

	@Override
	public List<MdmPrintLog> getAll() {
		return (List<MdmPrintLog> )super.getAll(MdmPrintLog.class);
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
	public List<MdmPrintLog> pageQuery(String hql, Integer page, Integer size,
			Object... objects) {
		return (List<MdmPrintLog>)super.pageQuery(hql, page, size, objects);
	}

	@Override
	public List<MdmPrintLog> pageQuery(String hql, Object... objects) {
		// The unpaged form reuses the paged base query with null for page and size; how those
		// nulls are read is up to BaseDao.
		return (List<MdmPrintLog>)super.pageQuery(hql, null, null, objects);
	}

}
