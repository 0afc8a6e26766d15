/*
 * Declares role management: add, update, delete and find by role id, paged listing by an example
 * role with its matching count, a total count, and HQL queries.
 */
package com.service;

import com.ralvivik.MdmRole;

import java.util.List;

public interface MdmRoleService {
	public void add(MdmRole role);
	
	public List<MdmRole> pageQueryList(MdmRole m,int currentpage, int pageSize);
	
	public int pageQueryList(MdmRole m);
	
	public void update(MdmRole role);
	
	public void delete(String roleId);
	
	public MdmRole find(String roleId);
	
	public int getCount();
	
	public List<MdmRole> getAll();
	
	public List<MdmRole> pageQuery(String hql, Object... objects);
}
