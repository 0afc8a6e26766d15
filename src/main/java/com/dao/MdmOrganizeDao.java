/*
 * Operations on MdmOrganize objects: entity writes, id-based fetch and delete, a full listing, and
 * query strings with positional arguments.
 */
package com.dao;

import com.ralvivik.MdmOrganize;

import java.io.Serializable;
import java.util.List;

public interface MdmOrganizeDao{
	public void add(MdmOrganize entity);
	public void update(MdmOrganize entity);
	public void merge(MdmOrganize entity);
	/**
	 * The id is typed Serializable, so the compiler accepts any serializable key here.
	 */
	public MdmOrganize getById(Serializable id);
	public void delete(MdmOrganize entity);
	public void deleteById(Serializable id);
	public List<MdmOrganize> getAll();
	public void bulkUpdate(String hql, Object... args);
	public Object getUnique(String hql, Object... args);
	public List<MdmOrganize> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	public List<MdmOrganize> pageQuery(String hql, Object... args);
}
