package com.dao;

import com.ralvivik.MdmColumnInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the other daos here, add, update, merge and delete take Object, so the compiler accepts
 * any entity type.
 */
public interface MdmColumnInfoDao{
	public void add(Object entity);
	public void update(Object entity);
	public void merge(Object entity);
	public MdmColumnInfo getById(Serializable id);
	public void delete(Object entity);
	/**
	 * Deleting by id needs the entity class as well as the key, because the interface is not bound
	 * to one type.
	 */
	public void deleteById(Class<?> clazz, Serializable id);
	public List<MdmColumnInfo> getAll();
	public void bulkUpdate(String hql, Object... args);
	public Object getUnique(String hql, Object... args);
	public List<MdmColumnInfo> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	public List<MdmColumnInfo> pageQuery(String hql, Object... args);
}
