/*
 * Serves MdmMessageDelete records by passing every call unchanged to messageDeleteDao, adding no
 * checks or transforms. The DAO is the only state, and setMessageDeleteDao must be called before
 * any other method.
 */
package com.lannora;

import com.dao.MdmMessageDeleteDao;
import com.ralvivik.MdmMessageDelete;
import com.service.MdmMessageDeleteService;

import java.io.Serializable;
import java.util.List;

public class MdmMessageDeleteServiceImpl implements MdmMessageDeleteService {

	/**
	 * Injected through the setter, and every method reads it.
	 */
	private MdmMessageDeleteDao messageDeleteDao;
	
	@Override
	public void add(MdmMessageDelete o) {
		messageDeleteDao.add(o);
	}

	@Override
	public void update(MdmMessageDelete o) {
		messageDeleteDao.update(o);
	}

	@Override
	public void merge(MdmMessageDelete o) {
		messageDeleteDao.merge(o);
	}

	@Override
	public MdmMessageDelete getById(Serializable id) {
		return messageDeleteDao.getById(id);
	}

	@Override
	public void delete(MdmMessageDelete o) {
		messageDeleteDao.delete(o);
	}

	@Override
	public void deleteById(Serializable id) {
		// Deleting by id first loads the entity, then deletes what getById returned.
		this.delete(this.getById(id));
	}

	@Override
	public List<MdmMessageDelete> getAll() {
		return messageDeleteDao.getAll();
	}

	@Override
	public void bulkUpdate(String hql, Object... objects) {
		this.messageDeleteDao.bulkUpdate(hql, objects);
	}

	@Override
	public Object getUnique(String hql, Object... objects) {
		return this.messageDeleteDao.getUnique(hql, objects);
	}

	@Override
	public List<MdmMessageDelete> pageQuery(String hql, Integer page, Integer size, Object... objects) {
		return this.messageDeleteDao.pageQuery(hql, page, size, objects);
	}

	@Override
	public List<MdmMessageDelete> pageQuery(String hql, Object... objects) {
		// Unpaged form that reuses the paged DAO call with null page and size.
		return this.messageDeleteDao.pageQuery(hql, null, null, objects);
	}

	public MdmMessageDeleteDao getMessageDeleteDao() {
		return messageDeleteDao;
	}

	public void setMessageDeleteDao(MdmMessageDeleteDao messageDeleteDao) {
		this.messageDeleteDao = messageDeleteDao;
	}

	

}
