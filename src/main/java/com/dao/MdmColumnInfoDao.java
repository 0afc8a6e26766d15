/*
 * Covers MdmColumnInfo objects, with entity writes, id lookups and paged or unpaged query strings.
 */
package com.dao;

import com.ralvivik.MdmColumnInfo;

import java.io.Serializable;
import java.util.List;

public interface MdmColumnInfoDao{
	public void add(MdmColumnInfo entity);
	public void update(MdmColumnInfo entity);
	public void merge(MdmColumnInfo entity);
	public MdmColumnInfo getById(Serializable id);
	public void delete(MdmColumnInfo entity);
	public void deleteById(Serializable id);
	public List<MdmColumnInfo> getAll();
	public void bulkUpdate(String hql, Object... args);
	public Object getUnique(String hql, Object... args);
	/**
	 * Java picks this overload when the two values after the query are Integers, so pageQuery(q,
	 * 1, 10) is paged rather than run with two query arguments.
	 */
	public List<MdmColumnInfo> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	public List<MdmColumnInfo> pageQuery(String hql, Object... args);
}
