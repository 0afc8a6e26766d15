/*
 * Operations on MdmSystemParam objects, the same twelve methods as MdmSystemInfoDao apart from the
 * entity type.
 */
package com.dao;

import com.ralvivik.MdmSystemParam;

import java.io.Serializable;
import java.util.List;

public interface MdmSystemParamDao{
	public void add(MdmSystemParam entity);
	public void update(MdmSystemParam entity);
	public void merge(MdmSystemParam entity);
	public MdmSystemParam getById(Serializable id);
	public void delete(MdmSystemParam entity);
	public void deleteById(Serializable id);
	public List<MdmSystemParam> getAll();
	public void bulkUpdate(String hql, Object... args);
	public Object getUnique(String hql, Object... args);
	public List<MdmSystemParam> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	/**
	 * Calling it with no arguments after the query passes an empty array rather than null.
	 */
	public List<MdmSystemParam> pageQuery(String hql, Object... args);
	public void save(MdmSystemParam entity);
}
