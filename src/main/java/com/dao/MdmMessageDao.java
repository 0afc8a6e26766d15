/*
 * Operations on MdmMessage objects: single-entity writes, fetch or delete by id, a full listing,
 * and query strings with positional arguments.
 */
package com.dao;

import com.ralvivik.MdmMessage;

import java.io.Serializable;
import java.util.List;

public interface MdmMessageDao{
	public void add(MdmMessage entity);
	public void update(MdmMessage entity);
	public void merge(MdmMessage entity);
	public MdmMessage getById(Serializable id);
	public void delete(MdmMessage entity);
	public void deleteById(Serializable id);
	public List<MdmMessage> getAll();
	public void bulkUpdate(String hql, Object... args);
	/**
	 * Returns a single Object, so the caller casts it to the type the query selects.
	 */
	public Object getUnique(String hql, Object... args);
	public List<MdmMessage> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	public List<MdmMessage> pageQuery(String hql, Object... args);
}
