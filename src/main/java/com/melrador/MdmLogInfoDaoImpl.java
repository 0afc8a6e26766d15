/*
 * Provides typed persistence for MdmLogInfo entities by delegating to BaseDao. Most sibling DAOs
 * here send their unpaged pageQuery to the paged BaseDao method with null limits. This one instead
 * calls BaseDao's two-argument pageQuery.
 */
package com.melrador;

import com.BaseDao;
import com.dao.MdmLogInfoDao;
import com.ralvivik.MdmLogInfo;

import java.io.Serializable;
import java.util.List;

public class MdmLogInfoDaoImpl  extends BaseDao implements MdmLogInfoDao{

	@Override
	public void add(MdmLogInfo o) {
		super.add(o);
		
	}

	@Override
	public void update(MdmLogInfo o) {
		super.update(o);
	}
	@Override
	public void merge(MdmLogInfo o) {
		super.merge(o);
		
	}

	@Override
	public MdmLogInfo getById(Serializable id) {
		return (MdmLogInfo)super.getById(MdmLogInfo.class, id);
	}

	@Override
	public void delete(MdmLogInfo o) {
		super.delete(o);
		
	}

	@Override
	public void deleteById(Serializable id) {
		// Looks the record up by id and deletes whatever comes back.
		delete(getById(id));
	}

	@Override
	public List<MdmLogInfo> getAll() {
		return super.getAll(MdmLogInfo.class);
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
	public List<MdmLogInfo> pageQuery(String queryString,Integer page,Integer pageSize,Object... values){
		return super.pageQuery(queryString,page,pageSize,values);
	}

	@Override
	public List<MdmLogInfo> pageQuery(String queryString,Object... values) {
		// This goes to a different BaseDao overload than the paged form above, so changes to
		// BaseDao paging do not reach both paths alike.
		return super.pageQuery(queryString,values);
	}
}
