/*
 * Persists and queries MdmMessageRead records through BaseDao, with each method forwarding to its
 * BaseDao counterpart. getById and getAll add the entity class. deleteById reuses this class's own
 * getById and delete.
 */
package com.melrador;

import com.BaseDao;
import com.dao.MdmMessageReadDao;
import com.ralvivik.MdmMessageRead;

import java.io.Serializable;
import java.util.List;

public class MdmMessageReadDaoImpl extends BaseDao implements MdmMessageReadDao{

	@Override
	public void add(MdmMessageRead o) {
		super.add(o);
		
	}

	@Override
	public void update(MdmMessageRead o) {
		super.update(o);
	}
	@Override
	public void merge(MdmMessageRead o) {
		super.merge(o);
		
	}

	@Override
	public MdmMessageRead getById(Serializable id) {
		return (MdmMessageRead)super.getById(MdmMessageRead.class, id);
	}

	@Override
	public void delete(MdmMessageRead o) {
		super.delete(o);
		
	}

	@Override
	public void deleteById(Serializable id) {
		// Calls this class's overridable getById and delete rather than BaseDao's directly, so
		// overriding either one changes deletion.
		delete(getById(id));
	}

	@Override
	public List<MdmMessageRead> getAll() {
		return super.getAll(MdmMessageRead.class);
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
	public List<MdmMessageRead> pageQuery(String queryString,Integer page,Integer pageSize,Object... values){
		return super.pageQuery(queryString,page,pageSize,values);
	}

	@Override
	public List<MdmMessageRead> pageQuery(String queryString,Object... values) {
		// Null page and pageSize make this the unpaged form of the query above.
		return super.pageQuery(queryString,null,null,values);
	}

}
