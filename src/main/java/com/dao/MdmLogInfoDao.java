/*
 * Covers MdmLogInfo objects: add, update, merge and delete entities, fetch or delete by id, list
 * all, and run query strings with arguments.
 */
package com.dao;

import com.ralvivik.MdmLogInfo;

import java.io.Serializable;
import java.util.List;

public interface MdmLogInfoDao{
	public void add(MdmLogInfo entity);
	public void update(MdmLogInfo entity);
	public void merge(MdmLogInfo entity);
	public MdmLogInfo getById(Serializable id);
	public void delete(MdmLogInfo entity);
	public void deleteById(Serializable id);
	public List<MdmLogInfo> getAll();
	public void bulkUpdate(String hql, Object... args);
	/**
	 * Result type is Object, so a cast is needed at the call site.
	 */
	public Object getUnique(String hql, Object... args);
	public List<MdmLogInfo> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	public List<MdmLogInfo> pageQuery(String hql, Object... args);
}
