/*
 * Covers MdmPrintLog objects: add, update, merge, delete, id lookups, a full listing, and query
 * strings with arguments.
 */
package com.dao;

import com.ralvivik.MdmPrintLog;

import java.io.Serializable;
import java.util.List;

public interface MdmPrintLogDao{
	public void add(MdmPrintLog entity);
	public void update(MdmPrintLog entity);
	public void merge(MdmPrintLog entity);
	public MdmPrintLog getById(Serializable id);
	public void delete(MdmPrintLog entity);
	public void deleteById(Serializable id);
	public List<MdmPrintLog> getAll();
	public void bulkUpdate(String hql, Object... args);
	/**
	 * Gives back Object, so a caller casts it to what the query returns.
	 */
	public Object getUnique(String hql, Object... args);
	public List<MdmPrintLog> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	public List<MdmPrintLog> pageQuery(String hql, Object... args);
}
