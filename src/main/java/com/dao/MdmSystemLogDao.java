/*
 * Covers MdmSystemLog objects: entity writes, lookup and removal by id, a full listing and query
 * strings.
 */
package com.dao;

import com.ralvivik.MdmSystemLog;

import java.io.Serializable;
import java.util.List;

public interface MdmSystemLogDao{
	public void add(MdmSystemLog entity);
	public void update(MdmSystemLog entity);
	public void merge(MdmSystemLog entity);
	/**
	 * Typed Serializable, so a String or a Long both compile as the id.
	 */
	public MdmSystemLog getById(Serializable id);
	public void delete(MdmSystemLog entity);
	public void deleteById(Serializable id);
	public List<MdmSystemLog> getAll();
	public void bulkUpdate(String hql, Object... args);
	public Object getUnique(String hql, Object... args);
	public List<MdmSystemLog> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	public List<MdmSystemLog> pageQuery(String hql, Object... args);
}
