/*
 * Passes every MdmOrderColumn operation straight to the injected MdmOrderColumnDao, which must be
 * set through its setter before any call.
 */
package com.lannora;

import com.dao.MdmOrderColumnDao;
import com.ralvivik.MdmOrderColumn;
import com.service.MdmOrderColumnService;

import java.io.Serializable;
import java.util.List;

public class MdmOrderColumnServiceImpl implements MdmOrderColumnService {

	private MdmOrderColumnDao orderColumnDao;

	@Override
	public void add(MdmOrderColumn o) {
		orderColumnDao.add(o);

	}

	@Override
	public void update(MdmOrderColumn o) {
		orderColumnDao.update(o);

	}

	@Override
	public void merge(MdmOrderColumn o) {
		orderColumnDao.merge(o);
		
	}


	@Override
	public MdmOrderColumn getById(Serializable id) {
		return orderColumnDao.getById(id);
	}

	@Override
	public void delete(MdmOrderColumn o) {
		orderColumnDao.delete(o);
		
	}

	/**
	 * Loads the entity first, then deletes that instance through delete().
	 */
	@Override
	public void deleteById(Serializable id) {
		this.delete(getById(id));
		
	}

	@Override
	public List<MdmOrderColumn> getAll() {
		return orderColumnDao.getAll();
	}

	/**
	 * The HQL and its positional parameters go to the DAO unchanged.
	 */
	@Override
	public void bulkUpdate(String hql, Object... objects) {
		orderColumnDao.bulkUpdate(hql, objects);
		
	}

	@Override
	public Object getUnique(String hql, Object... objects) {
		return orderColumnDao.getUnique(hql, objects);
	}

	@Override
	public List<MdmOrderColumn> pageQuery(String hql, Integer page,
			Integer size, Object... objects) {
		return orderColumnDao.pageQuery(hql, page, size, objects);
	}

	/**
	 * This variant has no paging and passes null for page and size to the DAO's paged query.
	 */
	@Override
	public List<MdmOrderColumn> pageQuery(String hql, Object... objects) {
		return orderColumnDao.pageQuery(hql, null, null, objects);
	}

	public MdmOrderColumnDao getOrderColumnDao() {
		return orderColumnDao;
	}

	public void setOrderColumnDao(MdmOrderColumnDao orderColumnDao) {
		this.orderColumnDao = orderColumnDao;
	}

}
