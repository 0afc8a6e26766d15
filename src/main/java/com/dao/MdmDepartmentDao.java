/*
 * Covers MdmDepartment objects, including entity writes, id lookups, a full listing and query
 * strings with positional arguments.
 */
package com.dao;

import com.ralvivik.MdmDepartment;

import java.io.Serializable;
import java.util.List;

public interface MdmDepartmentDao{
	public void add(MdmDepartment entity);
	public void update(MdmDepartment entity);
	public void merge(MdmDepartment entity);
	/**
	 * Accepts any Serializable, so the compiler does not check that the id's type matches the key
	 * the entity uses.
	 */
	public MdmDepartment getById(Serializable id);
	public void delete(MdmDepartment entity);
	public void deleteById(Serializable id);
	public List<MdmDepartment> getAll();
	public void bulkUpdate(String hql, Object... args);
	public Object getUnique(String hql, Object... args);
	public List<MdmDepartment> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	public List<MdmDepartment> pageQuery(String hql, Object... args);
}
