package com.lannora;

import com.dao.MdmSelectColumnDao;
import com.ralvivik.MdmSelectColumn;
import com.service.MdmSelectColumnService;

import java.io.Serializable;
import java.util.List;

/**
 * Stores and reads select-column records. Every method passes through to the injected
 * MdmSelectColumnDao, which must be set before any call.
 */
public class MdmSelectColumnServiceImpl implements MdmSelectColumnService {

	public void add(MdmSelectColumn o) {
		selectColumnDao.add(o);
	}

	public void update(MdmSelectColumn o) {
		selectColumnDao.update(o);
	}

	public void merge(MdmSelectColumn o) {
		selectColumnDao.merge(o);
	}

	public MdmSelectColumn getById(Serializable id) {
		return selectColumnDao.getById(id);
	}

	public void delete(MdmSelectColumn o) {
		selectColumnDao.delete(o);
	}

	public void deleteById(Serializable id) {
		// Deletion by id loads the entity with getById and hands it to delete.
		this.delete(this.getById(id));
	}

	public List<MdmSelectColumn> getAll() {
		return selectColumnDao.getAll();
	}

	public void bulkUpdate(String hql, Object... objects) {
		selectColumnDao.bulkUpdate(hql, objects);
	}

	public Object getUnique(String hql, Object... objects) {
		return selectColumnDao.getUnique(hql, objects);
	}

	public List<MdmSelectColumn> pageQuery(String hql, Integer page, Integer size,
			Object... objects) {
		return selectColumnDao.pageQuery(hql, page, size, objects);
	}

	public List<MdmSelectColumn> pageQuery(String hql, Object... objects) {
		// Same query as the paged overload, but page and size are both passed as null.
		return selectColumnDao.pageQuery(hql, null, null, objects);
	}
	
	/**
	 * The only collaborator of this class; it is set through setSelectColumnDao.
	 */
	private MdmSelectColumnDao selectColumnDao;

	public MdmSelectColumnDao getSelectColumnDao() {
		return selectColumnDao;
	}

	public void setSelectColumnDao(MdmSelectColumnDao selectColumnDao) {
		this.selectColumnDao = selectColumnDao;
	}


	
	
}
