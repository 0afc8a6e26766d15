/*
 * Operations on MdmOrderColumn objects, with writes, id lookups, a full listing and paged or
 * unpaged query strings.
 */
package com.dao;

import com.ralvivik.MdmOrderColumn;

import java.io.Serializable;
import java.util.List;

public interface MdmOrderColumnDao{
	public void add(MdmOrderColumn entity);
	public void update(MdmOrderColumn entity);
	public void merge(MdmOrderColumn entity);
	public MdmOrderColumn getById(Serializable id);
	public void delete(MdmOrderColumn entity);
	public void deleteById(Serializable id);
	public List<MdmOrderColumn> getAll();
	public void bulkUpdate(String hql, Object... args);
	public Object getUnique(String hql, Object... args);
	/**
	 * pageNo and pageSize are Integer objects; a null is legal at compile time, and its meaning
	 * depends on the implementing class.
	 */
	public List<MdmOrderColumn> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	public List<MdmOrderColumn> pageQuery(String hql, Object... args);
}
