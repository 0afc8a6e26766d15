/*
 * Operations on MdmHtmlReport objects: the shared entity, id and query methods plus save, twelve
 * in all.
 */
package com.dao;

import com.ralvivik.MdmHtmlReport;

import java.io.Serializable;
import java.util.List;

public interface MdmHtmlReportDao{
	public void add(MdmHtmlReport entity);
	public void update(MdmHtmlReport entity);
	public void merge(MdmHtmlReport entity);
	public MdmHtmlReport getById(Serializable id);
	public void delete(MdmHtmlReport entity);
	public void deleteById(Serializable id);
	public List<MdmHtmlReport> getAll();
	public void bulkUpdate(String hql, Object... args);
	public Object getUnique(String hql, Object... args);
	/**
	 * pageNo and pageSize are boxed Integers, so null compiles here; what a null page means is
	 * left to the implementing class.
	 */
	public List<MdmHtmlReport> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	public List<MdmHtmlReport> pageQuery(String hql, Object... args);
	public void save(MdmHtmlReport entity);
}
