/*
 * Wraps BaseDao to store and query MdmOrderColumn entities under their own type. As in
 * MdmLogInfoDaoImpl, the unpaged pageQuery uses BaseDao's two-argument overload instead of passing
 * null paging values.
 */
package com.melrador;

import com.BaseDao;
import com.dao.MdmOrderColumnDao;
import com.ralvivik.MdmOrderColumn;

import java.io.Serializable;
import java.util.List;

public class MdmOrderColumnDaoImpl extends BaseDao implements MdmOrderColumnDao{

	@Override
	public void add(MdmOrderColumn o) {
		super.add(o);
		
	}

	@Override
	public void update(MdmOrderColumn o) {
		super.update(o);
	}
	@Override
	public void merge(MdmOrderColumn o) {
		super.merge(o);
		
	}

	@Override
	public MdmOrderColumn getById(Serializable id) {
		// Narrows BaseDao's result to the entity type.
		return (MdmOrderColumn)super.getById(MdmOrderColumn.class, id);
	}

	@Override
	public void delete(MdmOrderColumn o) {
		super.delete(o);
		
	}

	@Override
	public void deleteById(Serializable id) {
		// A lookup then a delete, with both steps running through this class's overrides.
		delete(getById(id));
	}

	@Override
	public List<MdmOrderColumn> getAll() {
		return super.getAll(MdmOrderColumn.class);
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
	public List<MdmOrderColumn> pageQuery(String queryString,Integer page,Integer pageSize,Object... values){
		return super.pageQuery(queryString,page,pageSize,values);
	}

	@Override
	public List<MdmOrderColumn> pageQuery(String queryString,Object... values) {
		// This is a separate BaseDao overload from the paged method above, so keep the two in step
		// when changing query handling.
		return super.pageQuery(queryString,values);
	}
}
