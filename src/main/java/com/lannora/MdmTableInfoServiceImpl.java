package com.lannora;

import com.dao.MdmTableInfoDao;
import com.ralvivik.MdmTableInfo;
import com.service.MdmTableInfoService;

import java.io.Serializable;
import java.util.List;

/**
 * Stores and reads table-info records. Every method passes through to the injected
 * MdmTableInfoDao.
 */
public class MdmTableInfoServiceImpl implements MdmTableInfoService {

	public void add(MdmTableInfo o) {
		tableInfoDao.add(o);
	}

	public void update(MdmTableInfo o) {
		tableInfoDao.update(o);
	}

	public void merge(MdmTableInfo o) {
		tableInfoDao.merge(o);
	}

	public MdmTableInfo getById(Serializable id) {
		return tableInfoDao.getById(id);
	}

	public void delete(MdmTableInfo o) {
		tableInfoDao.delete(o);
	}

	public void deleteById(Serializable id) {
		// Deletion by id loads the entity with getById and hands it to delete.
		this.delete(this.getById(id));
	}

	public List<MdmTableInfo> getAll() {
		return tableInfoDao.getAll();
	}

	public void bulkUpdate(String hql, Object... objects) {
		tableInfoDao.bulkUpdate(hql, objects);
	}

	public Object getUnique(String hql, Object... objects) {
		return tableInfoDao.getUnique(hql, objects);
	}

	public List<MdmTableInfo> pageQuery(String hql, Integer page, Integer size,
			Object... objects) {
		return tableInfoDao.pageQuery(hql, page, size, objects);
	}

	public List<MdmTableInfo> pageQuery(String hql, Object... objects) {
		// Same query as the paged overload, but page and size are both passed as null.
		return tableInfoDao.pageQuery(hql, null, null, objects);
	}
	
	/**
	 * Backs every data method of this class; it is set through setTableInfoDao.
	 */
	private MdmTableInfoDao tableInfoDao;

	public MdmTableInfoDao getTableInfoDao() {
		return tableInfoDao;
	}

	public void setTableInfoDao(MdmTableInfoDao tableInfoDao) {
		this.tableInfoDao = tableInfoDao;
	}

	
	
}
