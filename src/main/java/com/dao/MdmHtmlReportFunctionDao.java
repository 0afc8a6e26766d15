/*
 * Covers MdmHtmlReportFunction objects: entity writes, id lookups, a full listing, query strings,
 * and a separate save.
 */
package com.dao;

import com.ralvivik.MdmHtmlReportFunction;

import java.io.Serializable;
import java.util.List;

public interface MdmHtmlReportFunctionDao{
	public void add(MdmHtmlReportFunction entity);
	public void update(MdmHtmlReportFunction entity);
	public void merge(MdmHtmlReportFunction entity);
	public MdmHtmlReportFunction getById(Serializable id);
	public void delete(MdmHtmlReportFunction entity);
	public void deleteById(Serializable id);
	public List<MdmHtmlReportFunction> getAll();
	public void bulkUpdate(String hql, Object... args);
	/**
	 * Passing a bare null as args hands over a null array, while (Object) null passes a single
	 * null argument.
	 */
	public Object getUnique(String hql, Object... args);
	public List<MdmHtmlReportFunction> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	public List<MdmHtmlReportFunction> pageQuery(String hql, Object... args);
	public void save(MdmHtmlReportFunction entity);
}
