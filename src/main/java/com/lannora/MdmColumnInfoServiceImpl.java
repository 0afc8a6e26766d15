/*
 * Passes each MdmColumnInfo operation straight to the injected MdmColumnInfoDao with no logic of
 * its own. The DAO must be set through setColumnInfoDao before any call.
 */
package com.lannora;

import com.dao.MdmColumnInfoDao;
import com.ralvivik.MdmColumnInfo;
import com.service.MdmColumnInfoService;

import java.io.Serializable;
import java.util.List;

public class MdmColumnInfoServiceImpl implements MdmColumnInfoService {
	/**
	 * Despite its capital first letter this is an ordinary instance field, and every method reads
	 * it.
	 */
	private MdmColumnInfoDao ColumnInfoDao;
	
	public void add(MdmColumnInfo o) {
		ColumnInfoDao.add(o);
	}

	public void update(MdmColumnInfo o) {
		ColumnInfoDao.update(o);
	}

	public void merge(MdmColumnInfo o) {
		ColumnInfoDao.merge(o);
	}

	public MdmColumnInfo getById(Serializable id) {
		return ColumnInfoDao.getById(id);
	}

	public void delete(MdmColumnInfo o) {
		ColumnInfoDao.delete(o);
	}

	public void deleteById(Serializable id) {
		// Loads the entity by id, then hands that loaded instance to delete.
		delete(getById(id));
	}

	public List<MdmColumnInfo> getAll() {
		return ColumnInfoDao.getAll();
	}

	public void bulkUpdate(String hql, Object... objects) {
		ColumnInfoDao.bulkUpdate(hql, objects);
	}

	public Object getUnique(String hql, Object... objects) {
		return ColumnInfoDao.getUnique(hql, objects);
	}

	public List<MdmColumnInfo> pageQuery(String hql, Integer page,
			Integer size, Object... objects) {
		return ColumnInfoDao.pageQuery(hql, page, size,objects);
	}

	public List<MdmColumnInfo> pageQuery(String hql, Object... objects) {
		// The unpaged query forwards null page and size to the paged DAO method.
		return ColumnInfoDao.pageQuery(hql, null, null, objects);
	}

	public MdmColumnInfoDao getColumnInfoDao() {
		return ColumnInfoDao;
	}

	public void setColumnInfoDao(MdmColumnInfoDao columnInfoDao) {
		ColumnInfoDao = columnInfoDao;
	}

}
