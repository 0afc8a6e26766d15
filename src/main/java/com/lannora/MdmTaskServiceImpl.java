package com.lannora;

import com.dao.MdmTaskDao;
import com.ralvivik.MdmTask;
import com.service.MdmTaskService;

import java.io.Serializable;
import java.util.List;

/**
 * Stores and reads task records. Every method passes through to the injected MdmTaskDao.
 */
public class MdmTaskServiceImpl implements MdmTaskService {

	public void add(MdmTask o) {
		taskDao.add(o);
	}

	public void update(MdmTask o) {
		taskDao.update(o);
	}

	public void merge(MdmTask o) {
		taskDao.merge(o);
	}

	public MdmTask getById(Serializable id) {
		return taskDao.getById(id);
	}

	public void delete(MdmTask o) {
		taskDao.delete(o);
	}

	public void deleteById(Serializable id) {
		// Deletion by id loads the entity with getById and hands it to delete.
		this.delete(this.getById(id));
	}

	public List<MdmTask> getAll() {
		return taskDao.getAll();
	}

	public void bulkUpdate(String hql, Object... objects) {
		taskDao.bulkUpdate(hql, objects);
	}

	public Object getUnique(String hql, Object... objects) {
		return taskDao.getUnique(hql, objects);
	}

	public List<MdmTask> pageQuery(String hql, Integer page, Integer size,
			Object... objects) {
		return taskDao.pageQuery(hql, page, size, objects);
	}

	public List<MdmTask> pageQuery(String hql, Object... objects) {
		// Same query as the paged overload, but page and size are both passed as null.
		return taskDao.pageQuery(hql, null, null, objects);
	}
	
	/**
	 * Backs every data method of this class; it is set through settaskDao.
	 */
	private MdmTaskDao taskDao;

	public MdmTaskDao gettaskDao() {
		return taskDao;
	}

	public void settaskDao(MdmTaskDao taskDao) {
		this.taskDao = taskDao;
	}



	
	
}
