/*
 * Maps the generic DAO contract onto MdmHtmlTemplate entities, and every method delegates to
 * BaseDao. Lookups pass the entity class and cast the result. Writes, bulkUpdate and getUnique
 * forward their arguments as given.
 */
package com.melrador;

import com.BaseDao;
import com.dao.MdmHtmlTemplateDao;
import com.ralvivik.MdmHtmlTemplate;

import java.io.Serializable;
import java.util.List;

public class MdmHtmlTemplateDaoImpl extends BaseDao implements MdmHtmlTemplateDao{

	@Override
	public void add(MdmHtmlTemplate o) {
		super.add(o);
		
	}

	@Override
	public void update(MdmHtmlTemplate o) {
		super.update(o);
	}
	@Override
	public void merge(MdmHtmlTemplate o) {
		super.merge(o);
		
	}

	@Override
	public MdmHtmlTemplate getById(Serializable id) {
		// The cast relies on BaseDao loading an instance of the class passed in.
		return (MdmHtmlTemplate)super.getById(MdmHtmlTemplate.class, id);
	}

	@Override
	public void delete(MdmHtmlTemplate o) {
		super.delete(o);
		
	}

	@Override
	public void deleteById(Serializable id) {
		// Built from getById and delete, so a change to either one also affects this method.
		delete(getById(id));
	}

	@Override
	public List<MdmHtmlTemplate> getAll() {
		return super.getAll(MdmHtmlTemplate.class);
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
	public List<MdmHtmlTemplate> pageQuery(String queryString,Integer page,Integer pageSize,Object... values){
		return super.pageQuery(queryString,page,pageSize,values);
	}

	@Override
	public List<MdmHtmlTemplate> pageQuery(String queryString,Object... values) {
		// This is the unpaged variant: page and pageSize go down as null.
		return super.pageQuery(queryString,null,null,values);
	}

	@Override
	public void save(MdmHtmlTemplate o) {
		super.save(o);
		
	}
	
}
