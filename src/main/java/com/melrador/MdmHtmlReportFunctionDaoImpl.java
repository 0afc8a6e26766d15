/*
 * Stores and fetches MdmHtmlReportFunction entities by forwarding each call to BaseDao. The typed
 * lookups pass the entity class to BaseDao and cast the result back. The write methods and
 * bulkUpdate forward their arguments unchanged, and deleteById chains getById into delete.
 */
package com.melrador;

import com.BaseDao;
import com.dao.MdmHtmlReportFunctionDao;
import com.ralvivik.MdmHtmlReportFunction;

import java.io.Serializable;
import java.util.List;

public class MdmHtmlReportFunctionDaoImpl extends BaseDao implements MdmHtmlReportFunctionDao{

	@Override
	public void add(MdmHtmlReportFunction o) {
		super.add(o);
		
	}

	@Override
	public void update(MdmHtmlReportFunction o) {
		super.update(o);
	}
	@Override
	public void merge(MdmHtmlReportFunction o) {
		super.merge(o);
		
	}

	@Override
	public MdmHtmlReportFunction getById(Serializable id) {
		return (MdmHtmlReportFunction)super.getById(MdmHtmlReportFunction.class, id);
	}

	@Override
	public void delete(MdmHtmlReportFunction o) {
		super.delete(o);
		
	}

	@Override
	public void deleteById(Serializable id) {
		// Loads the entity first, then deletes that instance; BaseDao's getById and delete decide
		// what happens for an unknown id.
		delete(getById(id));
	}

	@Override
	public List<MdmHtmlReportFunction> getAll() {
		return super.getAll(MdmHtmlReportFunction.class);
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
	public List<MdmHtmlReportFunction> pageQuery(String queryString,Integer page,Integer pageSize,Object... values){
		return super.pageQuery(queryString,page,pageSize,values);
	}

	@Override
	public List<MdmHtmlReportFunction> pageQuery(String queryString,Object... values) {
		// Null page and pageSize send this through the same paged BaseDao method, which decides
		// how the unpaged case runs.
		return super.pageQuery(queryString,null,null,values);
	}

	@Override
	public void save(MdmHtmlReportFunction o) {
		super.save(o);
		
	}
	
}
