/*
 * Offers typed storage and lookup of MdmMessageReceive records, forwarding every call to BaseDao.
 * getById and getAll add the entity class as an argument, and the getById result is cast back to
 * the entity. Other calls pass their arguments unchanged.
 */
package com.melrador;

import com.BaseDao;
import com.dao.MdmMessageReceiveDao;
import com.ralvivik.MdmMessageReceive;

import java.io.Serializable;
import java.util.List;

public class MdmMessageReceiveDaoImpl extends BaseDao implements MdmMessageReceiveDao{

	@Override
	public void add(MdmMessageReceive o) {
		super.add(o);
		
	}

	@Override
	public void update(MdmMessageReceive o) {
		super.update(o);
	}
	@Override
	public void merge(MdmMessageReceive o) {
		super.merge(o);
		
	}

	@Override
	public MdmMessageReceive getById(Serializable id) {
		return (MdmMessageReceive)super.getById(MdmMessageReceive.class, id);
	}

	@Override
	public void delete(MdmMessageReceive o) {
		super.delete(o);
		
	}

	@Override
	public void deleteById(Serializable id) {
		// Fetches by id and passes the result to delete; the id is not checked here.
		delete(getById(id));
	}

	@Override
	public List<MdmMessageReceive> getAll() {
		return super.getAll(MdmMessageReceive.class);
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
	public List<MdmMessageReceive> pageQuery(String queryString,Integer page,Integer pageSize,Object... values){
		return super.pageQuery(queryString,page,pageSize,values);
	}

	@Override
	public List<MdmMessageReceive> pageQuery(String queryString,Object... values) {
		// Reuses BaseDao's paged query with no page limits given.
		return super.pageQuery(queryString,null,null,values);
	}
}
