/*
 * A typed DAO for MdmMessageDelete records, built entirely on BaseDao, which does the session
 * work. Class-based calls supply the entity class and cast the result back, and all other members
 * pass straight through.
 */
package com.melrador;

import com.BaseDao;
import com.dao.MdmMessageDeleteDao;
import com.ralvivik.MdmMessageDelete;

import java.io.Serializable;
import java.util.List;

public class MdmMessageDeleteDaoImpl extends BaseDao implements MdmMessageDeleteDao{

	@Override
	public void add(MdmMessageDelete o) {
		super.add(o);
		
	}

	@Override
	public void update(MdmMessageDelete o) {
		super.update(o);
	}
	@Override
	public void merge(MdmMessageDelete o) {
		super.merge(o);
		
	}

	@Override
	public MdmMessageDelete getById(Serializable id) {
		return (MdmMessageDelete)super.getById(MdmMessageDelete.class, id);
	}

	@Override
	public void delete(MdmMessageDelete o) {
		super.delete(o);
		
	}

	@Override
	public void deleteById(Serializable id) {
		// Relies on getById and delete together; the behaviour for a missing id comes from
		// BaseDao.
		delete(getById(id));
	}

	@Override
	public List<MdmMessageDelete> getAll() {
		return super.getAll(MdmMessageDelete.class);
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
	public List<MdmMessageDelete> pageQuery(String queryString,Integer page,Integer pageSize,Object... values){
		// page and pageSize reach BaseDao unchanged, so BaseDao sets their meaning, including
		// whether counting starts at zero or one.
		return super.pageQuery(queryString,page,pageSize,values);
	}

	@Override
	public List<MdmMessageDelete> pageQuery(String queryString,Object... values) {
		return super.pageQuery(queryString,null,null,values);
	}
}
