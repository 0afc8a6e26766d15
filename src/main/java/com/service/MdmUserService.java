/*
 * Declares user management: add, update, delete and find, paged and HQL queries, role assignment,
 * spreadsheet import and export, a user count, logout bookkeeping, and a list of login records.
 */
package com.service;

import com.ralvivik.MdmUser;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public interface MdmUserService {
	public void add(MdmUser user);

	public List<MdmUser> pageQueryList(MdmUser m,int currentpage, int pageSize);
	
	/**
	 * Among the changing methods only update declares Exception, so callers must handle it.
	 */
	public void update(MdmUser user) throws Exception;
	
	public void delete(String userId);

	public MdmUser find(String userId);

	public int getCount();
	
	/**
	 * userRole holds the role ids, comma separated; assignId is stored with each new link.
	 */
	public void saveUserRole(String userId, String userRole,String assignId);
	
	public List<MdmUser> getAll();
	
	public MdmUser find(MdmUser user);
	
	public List<MdmUser> findByName(String userName);
	
	public List<MdmUser> pageQuery(String hql,Integer currentPage,Integer pageSize, Object... objects);
	
	public List<MdmUser> pageQuery(String hql,Object... objects);
	
	//导入用户数据
	public String importUser(File file);
	
	//导出数据到固定路径
	public InputStream getUserXlsx();
	
	/**
	 * Unlike the other entity services, which return Object, this returns Integer.
	 */
	public Integer getUnique(String hql,Object... objects);
	
	public void logoutIpInfo(String userId);
	
	//查询登录记录
	public List<List<String>> getLoginList();
}
