/*
 * Operations on MdmSelectColumn objects, with writes, id lookups, a full listing and query
 * strings.
 */
package com.dao;

import com.ralvivik.MdmSelectColumn;

import java.io.Serializable;
import java.util.List;

public interface MdmSelectColumnDao{
	public void add(MdmSelectColumn entity);
	public void update(MdmSelectColumn entity);
	public void merge(MdmSelectColumn entity);
	public MdmSelectColumn getById(Serializable id);
	public void delete(MdmSelectColumn entity);
	public void deleteById(Serializable id);
	public List<MdmSelectColumn> getAll();
	public void bulkUpdate(String hql, Object... args);
	public Object getUnique(String hql, Object... args);
	public List<MdmSelectColumn> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	/**
	 * Without an Integer pair after the query this overload is used: pageQuery(q, "a") passes one
	 * argument, but pageQuery(q, 1, 10) goes to the paged form.
	 */
	public List<MdmSelectColumn> pageQuery(String hql, Object... args);
}
