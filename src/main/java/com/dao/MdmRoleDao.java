/*
 * Operations on MdmRole objects: entity writes, fetch or delete by id, a full listing, and query
 * strings with positional arguments.
 */
package com.dao;

import com.ralvivik.MdmRole;

import java.io.Serializable;
import java.util.List;

public interface MdmRoleDao{
	public void add(MdmRole entity);
	public void update(MdmRole entity);
	public void merge(MdmRole entity);
	public MdmRole getById(Serializable id);
	public void delete(MdmRole entity);
	public void deleteById(Serializable id);
	public List<MdmRole> getAll();
	/**
	 * Returns nothing, so no affected count reaches the caller.
	 */
	public void bulkUpdate(String hql, Object... args);
	public Object getUnique(String hql, Object... args);
	public List<MdmRole> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	public List<MdmRole> pageQuery(String hql, Object... args);
}
