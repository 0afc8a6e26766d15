/*
 * Serves MdmMessageRead records by passing each call to messageReadDao without changing arguments
 * or results. That DAO is the only state kept, and it must be injected through setMessageReadDao
 * first.
 */
package com.lannora;

import com.dao.MdmMessageReadDao;
import com.ralvivik.MdmMessageRead;
import com.service.MdmMessageReadService;

import java.io.Serializable;
import java.util.List;

public class MdmMessageReadServiceImpl implements MdmMessageReadService {

	/**
	 * Set once through the setter; all methods read it.
	 */
	private MdmMessageReadDao messageReadDao;
	
	@Override
	public void add(MdmMessageRead o) {
		messageReadDao.add(o);
	}

	@Override
	public void update(MdmMessageRead o) {
		messageReadDao.update(o);
	}

	@Override
	public void merge(MdmMessageRead o) {
		messageReadDao.merge(o);
	}

	@Override
	public MdmMessageRead getById(Serializable id) {
		return messageReadDao.getById(id);
	}

	@Override
	public void delete(MdmMessageRead o) {
		messageReadDao.delete(o);
	}

	@Override
	public void deleteById(Serializable id) {
		// Deleting by id costs one fetch first, and the DAO's delete gets whatever getById
		// returned.
		this.delete(this.getById(id));
	}

	@Override
	public List<MdmMessageRead> getAll() {
		return messageReadDao.getAll();
	}

	@Override
	public void bulkUpdate(String hql, Object... objects) {
		this.messageReadDao.bulkUpdate(hql, objects);
	}

	@Override
	public Object getUnique(String hql, Object... objects) {
		return this.messageReadDao.getUnique(hql, objects);
	}

	@Override
	public List<MdmMessageRead> pageQuery(String hql, Integer page, Integer size, Object... objects) {
		return this.messageReadDao.pageQuery(hql, page, size, objects);
	}

	@Override
	public List<MdmMessageRead> pageQuery(String hql, Object... objects) {
		// Unpaged query, done through the paged DAO method with null page and size.
		return this.messageReadDao.pageQuery(hql, null, null, objects);
	}

	public MdmMessageReadDao getMessageReadDao() {
		return messageReadDao;
	}

	public void setMessageReadDao(MdmMessageReadDao messageReadDao) {
		this.messageReadDao = messageReadDao;
	}

	

}
