/*
 * Operations on MdmHtmlReportStatistics objects: entity writes, lookup and delete by id, a full
 * listing, query strings with positional arguments, and save.
 */
package com.dao;

import com.ralvivik.MdmHtmlReportStatistics;

import java.io.Serializable;
import java.util.List;

public interface MdmHtmlReportStatisticsDao{
	public void add(MdmHtmlReportStatistics entity);
	public void update(MdmHtmlReportStatistics entity);
	public void merge(MdmHtmlReportStatistics entity);
	public MdmHtmlReportStatistics getById(Serializable id);
	public void delete(MdmHtmlReportStatistics entity);
	public void deleteById(Serializable id);
	public List<MdmHtmlReportStatistics> getAll();
	public void bulkUpdate(String hql, Object... args);
	public Object getUnique(String hql, Object... args);
	public List<MdmHtmlReportStatistics> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	/**
	 * Calling this with nothing after the query still works: Java passes an empty array, not null,
	 * for the missing varargs.
	 */
	public List<MdmHtmlReportStatistics> pageQuery(String hql, Object... args);
	public void save(MdmHtmlReportStatistics entity);
}
