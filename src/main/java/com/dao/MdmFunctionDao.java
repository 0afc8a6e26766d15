/*
 * Operations on MdmFunction objects, plus save and two list lookups taking a menu id with either a
 * role id or a user.
 */
package com.dao;

import com.ralvivik.MdmFunction;
import com.ralvivik.MdmUser;

import java.io.Serializable;
import java.util.List;

public interface MdmFunctionDao{
	public void add(MdmFunction entity);
	public void update(MdmFunction entity);
	public void merge(MdmFunction entity);
	public MdmFunction getById(Serializable id);
	public void delete(MdmFunction entity);
	public void deleteById(Serializable id);
	public List<MdmFunction> getAll();
	public void bulkUpdate(String hql, Object... args);
	public Object getUnique(String hql, Object... args);
	public List<MdmFunction> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	public List<MdmFunction> pageQuery(String hql, Object... args);
	public void save(MdmFunction entity);
	public List<MdmFunction> list(String menuId ,String roleId);
	/**
	 * With list(String, String) also declared, list(menuId, null) is ambiguous and fails to
	 * compile; cast the null to String or MdmUser.
	 */
	public List<MdmFunction> list(String menuId,MdmUser user);
}
