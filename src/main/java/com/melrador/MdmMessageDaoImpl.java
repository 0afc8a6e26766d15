/*
 * Delegates persistence of MdmMessage entities to BaseDao, one call per method. getById and getAll
 * give BaseDao the entity class, and the rest pass their arguments through. deleteById is a lookup
 * followed by a delete.
 */
package com.melrador;

import com.BaseDao;
import com.dao.MdmMessageDao;
import com.ralvivik.MdmMessage;

import java.io.Serializable;
import java.util.List;

public class MdmMessageDaoImpl extends BaseDao implements MdmMessageDao{

	@Override
	public void add(MdmMessage o) {
		super.add(o);
		
	}

	@Override
	public void update(MdmMessage o) {
		super.update(o);
	}
	@Override
	public void merge(MdmMessage o) {
		super.merge(o);
		
	}

	@Override
	public MdmMessage getById(Serializable id) {
		// The cast narrows BaseDao's lookup result to MdmMessage.
		return (MdmMessage)super.getById(MdmMessage.class, id);
	}

	@Override
	public void delete(MdmMessage o) {
		super.delete(o);
		
	}

	@Override
	public void deleteById(Serializable id) {
		delete(getById(id));
	}

	@Override
	public List<MdmMessage> getAll() {
		return super.getAll(MdmMessage.class);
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
	public List<MdmMessage> pageQuery(String queryString,Integer page,Integer pageSize,Object... values){
		return super.pageQuery(queryString,page,pageSize,values);
	}

	@Override
	public List<MdmMessage> pageQuery(String queryString,Object... values) {
		// Calls the paged BaseDao method with null page and pageSize, so BaseDao decides how an
		// unpaged query runs.
		return super.pageQuery(queryString,null,null,values);
	}
}
