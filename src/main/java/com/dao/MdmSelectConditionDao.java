/*
 * Operations on MdmSelectCondition objects, matching MdmSelectColumnDao method for method except
 * for the entity type.
 */
package com.dao;

import com.ralvivik.MdmSelectCondition;

import java.io.Serializable;
import java.util.List;

public interface MdmSelectConditionDao{
	public void add(MdmSelectCondition entity);
	public void update(MdmSelectCondition entity);
	public void merge(MdmSelectCondition entity);
	public MdmSelectCondition getById(Serializable id);
	public void delete(MdmSelectCondition entity);
	public void deleteById(Serializable id);
	public List<MdmSelectCondition> getAll();
	/**
	 * (Object) null passes one null argument, while a bare null passes a null array in place of
	 * the arguments.
	 */
	public void bulkUpdate(String hql, Object... args);
	public Object getUnique(String hql, Object... args);
	public List<MdmSelectCondition> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	public List<MdmSelectCondition> pageQuery(String hql, Object... args);
}
