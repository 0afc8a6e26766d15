/*
 * Operations on MdmMessageRead objects, matching MdmMessageDeleteDao method for method apart from
 * the entity type.
 */
package com.dao;

import com.ralvivik.MdmMessageRead;

import java.io.Serializable;
import java.util.List;

public interface MdmMessageReadDao{
	public void add(MdmMessageRead entity);
	public void update(MdmMessageRead entity);
	public void merge(MdmMessageRead entity);
	public MdmMessageRead getById(Serializable id);
	public void delete(MdmMessageRead entity);
	public void deleteById(Serializable id);
	public List<MdmMessageRead> getAll();
	public void bulkUpdate(String hql, Object... args);
	public Object getUnique(String hql, Object... args);
	/**
	 * pageQuery(q, 2, 20) resolves here because Integer is more specific than Object; wrap Integer
	 * arguments in an Object[] to reach the unpaged form.
	 */
	public List<MdmMessageRead> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	public List<MdmMessageRead> pageQuery(String hql, Object... args);
}
