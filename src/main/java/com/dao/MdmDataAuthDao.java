/*
 * Operations on MdmDataAuth objects: the same eleven as MdmCodeDao, plus a lookup keyed by a set
 * of roles and one table.
 */
package com.dao;

import com.ralvivik.MdmDataAuth;
import com.ralvivik.MdmRole;
import com.ralvivik.MdmTableInfo;

import java.io.Serializable;
import java.util.List;

public interface MdmDataAuthDao{
	public void add(MdmDataAuth entity);
	public void update(MdmDataAuth entity);
	public void merge(MdmDataAuth entity);
	public MdmDataAuth getById(Serializable id);
	public void delete(MdmDataAuth entity);
	public void deleteById(Serializable id);
	public List<MdmDataAuth> getAll();
	public void bulkUpdate(String hql, Object... args);
	public Object getUnique(String hql, Object... args);
	public List<MdmDataAuth> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	public List<MdmDataAuth> pageQuery(String hql, Object... args);
	/**
	 * Takes a list of MdmRole and one MdmTableInfo; written without public, but interface methods
	 * are implicitly public, so it is callable like the rest.
	 */
	List<MdmDataAuth> getDataAuthByRolesAndTable(List<MdmRole> roles, MdmTableInfo table);
}
