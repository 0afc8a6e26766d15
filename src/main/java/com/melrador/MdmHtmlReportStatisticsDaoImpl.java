/*
 * Gives typed persistence for MdmHtmlReportStatistics entities, and each method is a one-line
 * delegate to BaseDao. getById and getAll supply the entity class so BaseDao knows what to load.
 * The other members pass their arguments straight through.
 */
package com.melrador;

import com.BaseDao;
import com.dao.MdmHtmlReportStatisticsDao;
import com.ralvivik.MdmHtmlReportStatistics;

import java.io.Serializable;
import java.util.List;

public class MdmHtmlReportStatisticsDaoImpl extends BaseDao implements MdmHtmlReportStatisticsDao{

	@Override
	public void add(MdmHtmlReportStatistics o) {
		super.add(o);
		
	}

	@Override
	public void update(MdmHtmlReportStatistics o) {
		super.update(o);
	}
	@Override
	public void merge(MdmHtmlReportStatistics o) {
		super.merge(o);
		
	}

	@Override
	public MdmHtmlReportStatistics getById(Serializable id) {
		// BaseDao returns a general type, so this cast fixes the result to
		// MdmHtmlReportStatistics.
		return (MdmHtmlReportStatistics)super.getById(MdmHtmlReportStatistics.class, id);
	}

	@Override
	public void delete(MdmHtmlReportStatistics o) {
		super.delete(o);
		
	}

	@Override
	public void deleteById(Serializable id) {
		// Runs two steps, a lookup by id and then a delete of the returned object, so both BaseDao
		// calls run.
		delete(getById(id));
	}

	@Override
	public List<MdmHtmlReportStatistics> getAll() {
		return super.getAll(MdmHtmlReportStatistics.class);
	}

	@Override
	public void bulkUpdate(String queryString, Object... values) {
		super.bulkUpdate(queryString, values);
		
	}

	@Override
	public Object getUnique(String queryString, Object... values) {
		return super.getUnique(queryString, values);
	}

	@Override
	public List<MdmHtmlReportStatistics> pageQuery(String queryString,Integer page,Integer pageSize,Object... values){
		return super.pageQuery(queryString,page,pageSize,values);
	}

	@Override
	public List<MdmHtmlReportStatistics> pageQuery(String queryString,Object... values) {
		// Works the same as the paged form, with null page and pageSize.
		return super.pageQuery(queryString,null,null,values);
	}

	@Override
	public void save(MdmHtmlReportStatistics o) {
		super.save(o);
		
	}
	
}
