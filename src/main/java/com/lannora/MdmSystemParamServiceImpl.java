/*
 * Stores and reads system parameter records. All the CRUD and query methods pass through to the
 * injected MdmSystemParamDao. The other two DAOs are held as plain properties with getters and
 * setters.
 */
package com.lannora;

import com.JDBCDao;
import com.dao.MdmSystemInfoDao;
import com.dao.MdmSystemParamDao;
import com.ralvivik.MdmSystemParam;
import com.service.MdmSystemParamService;

import java.io.Serializable;
import java.util.List;

public class MdmSystemParamServiceImpl implements MdmSystemParamService {

	public void add(MdmSystemParam o) {
		systemParamDao.add(o);
	}

	public void update(MdmSystemParam o) {
		systemParamDao.update(o);
	}

	public void merge(MdmSystemParam o) {
		systemParamDao.merge(o);
	}

	public MdmSystemParam getById(Serializable id) {
		return systemParamDao.getById(id);
	}

	public void delete(MdmSystemParam o) {
		systemParamDao.delete(o);
	}

	public void deleteById(Serializable id) {
		// Deletion by id loads the entity with getById and hands it to delete, so both delete
		// paths reach the DAO with a loaded object.
		this.delete(this.getById(id));
	}

	public List<MdmSystemParam> getAll() {
		return systemParamDao.getAll();
	}

	public void bulkUpdate(String hql, Object... objects) {
		systemParamDao.bulkUpdate(hql, objects);
	}

	public Object getUnique(String hql, Object... objects) {
		return systemParamDao.getUnique(hql, objects);
	}

	public List<MdmSystemParam> pageQuery(String hql, Integer page, Integer size,
			Object... objects) {
		return systemParamDao.pageQuery(hql, page, size, objects);
	}

	public List<MdmSystemParam> pageQuery(String hql, Object... objects) {
		// Same query as the paged overload, but page and size are both passed as null.
		return systemParamDao.pageQuery(hql, null, null, objects);
	}
	
	/**
	 * Backs every data method of this class; it must be set before any call.
	 */
	private MdmSystemParamDao systemParamDao;
	private MdmSystemInfoDao systemInfoDao;
	private JDBCDao jdbcDao;

	
	public JDBCDao getJdbcDao() {
		return jdbcDao;
	}

	public void setJdbcDao(JDBCDao jdbcDao) {
		this.jdbcDao = jdbcDao;
	}
	public MdmSystemInfoDao getSystemInfoDao() {
		return systemInfoDao;
	}

	public void setSystemInfoDao(MdmSystemInfoDao systemInfoDao) {
		this.systemInfoDao = systemInfoDao;
	}

	public MdmSystemParamDao getSystemParamDao() {
		return systemParamDao;
	}

	public void setSystemParamDao(MdmSystemParamDao systemParamDao) {
		this.systemParamDao = systemParamDao;
	}

	
	
}
