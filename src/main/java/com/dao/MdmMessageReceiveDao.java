/*
 * Covers MdmMessageReceive objects: entity writes, lookup or removal by a Serializable id, a full
 * listing and query strings with arguments.
 */
package com.dao;

import com.ralvivik.MdmMessageReceive;

import java.io.Serializable;
import java.util.List;

public interface MdmMessageReceiveDao{
	public void add(MdmMessageReceive entity);
	public void update(MdmMessageReceive entity);
	public void merge(MdmMessageReceive entity);
	public MdmMessageReceive getById(Serializable id);
	public void delete(MdmMessageReceive entity);
	public void deleteById(Serializable id);
	public List<MdmMessageReceive> getAll();
	/**
	 * Its args arrive as a varargs array, so bulkUpdate(q) passes an empty array and bulkUpdate(q,
	 * a, b) passes two values.
	 */
	public void bulkUpdate(String hql, Object... args);
	public Object getUnique(String hql, Object... args);
	public List<MdmMessageReceive> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	public List<MdmMessageReceive> pageQuery(String hql, Object... args);
}
