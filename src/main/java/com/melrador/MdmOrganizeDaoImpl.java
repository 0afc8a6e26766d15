/*
 * Persists and queries MdmOrganize entities by delegating to BaseDao, which owns the Hibernate
 * access. The typed lookups pass the entity class and cast the result back. deleteById builds on
 * getById and delete.
 */
package com.melrador;

import com.BaseDao;
import com.dao.MdmOrganizeDao;
import com.ralvivik.MdmOrganize;

import java.io.Serializable;
import java.util.List;

public class MdmOrganizeDaoImpl extends BaseDao implements MdmOrganizeDao{

	@Override
	public void add(MdmOrganize o) {
		super.add(o);
		
	}

	@Override
	public void update(MdmOrganize o) {
		super.update(o);
	}
	@Override
	public void merge(MdmOrganize o) {
		super.merge(o);
		
	}

	@Override
	public MdmOrganize getById(Serializable id) {
		return (MdmOrganize)super.getById(MdmOrganize.class, id);
	}

	@Override
	public void delete(MdmOrganize o) {
		super.delete(o);
		
	}

	@Override
	public void deleteById(Serializable id) {
		// An id with no row is handled however BaseDao's getById and delete treat the looked-up
		// value.
		delete(getById(id));
	}

	@Override
	public List<MdmOrganize> getAll() {
		return super.getAll(MdmOrganize.class);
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
	public List<MdmOrganize> pageQuery(String queryString,Integer page,Integer pageSize,Object... values){
		return super.pageQuery(queryString,page,pageSize,values);
	}

	@Override
	public List<MdmOrganize> pageQuery(String queryString,Object... values) {
		// Sends null page and pageSize to the paged BaseDao method to get an unpaged result.
		return super.pageQuery(queryString,null,null,values);
	}
}
