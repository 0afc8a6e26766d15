/*
 * Serves MdmMessageReceive records as a thin pass-through to messageReceiveDao, with no validation
 * or extra logic. The DAO is the only state held, and setMessageReceiveDao has to supply it before
 * other methods are called.
 */
package com.lannora;

import com.dao.MdmMessageReceiveDao;
import com.ralvivik.MdmMessageReceive;
import com.service.MdmMessageReceiveService;

import java.io.Serializable;
import java.util.List;

public class MdmMessageReceiveServiceImpl implements MdmMessageReceiveService {

	/**
	 * Injected through the setter, and every method reads this field.
	 */
	private MdmMessageReceiveDao messageReceiveDao;
	
	@Override
	public void add(MdmMessageReceive o) {
		messageReceiveDao.add(o);
	}

	@Override
	public void update(MdmMessageReceive o) {
		messageReceiveDao.update(o);
	}

	@Override
	public void merge(MdmMessageReceive o) {
		messageReceiveDao.merge(o);
	}

	@Override
	public MdmMessageReceive getById(Serializable id) {
		return messageReceiveDao.getById(id);
	}

	@Override
	public void delete(MdmMessageReceive o) {
		messageReceiveDao.delete(o);
	}

	@Override
	public void deleteById(Serializable id) {
		// Deleting by id loads the entity first, then hands that result to delete.
		this.delete(this.getById(id));
	}

	@Override
	public List<MdmMessageReceive> getAll() {
		return messageReceiveDao.getAll();
	}

	@Override
	public void bulkUpdate(String hql, Object... objects) {
		this.messageReceiveDao.bulkUpdate(hql, objects);
	}

	@Override
	public Object getUnique(String hql, Object... objects) {
		return this.messageReceiveDao.getUnique(hql, objects);
	}

	@Override
	public List<MdmMessageReceive> pageQuery(String hql, Integer page, Integer size, Object... objects) {
		return this.messageReceiveDao.pageQuery(hql, page, size, objects);
	}

	@Override
	public List<MdmMessageReceive> pageQuery(String hql, Object... objects) {
		// Unpaged variant that calls the paged DAO method with null page and size.
		return this.messageReceiveDao.pageQuery(hql, null, null, objects);
	}

	public MdmMessageReceiveDao getMessageReceiveDao() {
		return messageReceiveDao;
	}

	public void setMessageReceiveDao(MdmMessageReceiveDao messageReceiveDao) {
		this.messageReceiveDao = messageReceiveDao;
	}

	

}
