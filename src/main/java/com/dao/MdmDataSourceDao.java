/*
 * Operations on MdmDataSource objects: entity writes, lookup and delete by id, a full listing, and
 * query strings with positional arguments.
 */
package com.dao;

import com.ralvivik.MdmDataSource;

import java.io.Serializable;
import java.util.List;

public interface MdmDataSourceDao{
	public void add(MdmDataSource entity);
	public void update(MdmDataSource entity);
	public void merge(MdmDataSource entity);
	public MdmDataSource getById(Serializable id);
	public void delete(MdmDataSource entity);
	public void deleteById(Serializable id);
	public List<MdmDataSource> getAll();
	/**
	 * Returns void, so this contract gives the caller no count of what the statement affected.
	 */
	public void bulkUpdate(String hql, Object... args);
	public Object getUnique(String hql, Object... args);
	public List<MdmDataSource> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	public List<MdmDataSource> pageQuery(String hql, Object... args);
}
