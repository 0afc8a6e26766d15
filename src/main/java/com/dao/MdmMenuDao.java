/*
 * Operations on MdmMenu objects, plus menu lists for a user, for a role, and through listPad for a
 * user.
 */
package com.dao;

import com.ralvivik.MdmMenu;
import com.ralvivik.MdmRole;
import com.ralvivik.MdmUser;

import java.io.Serializable;
import java.util.List;

public interface MdmMenuDao{
	public void add(MdmMenu entity);
	public void update(MdmMenu entity);
	public void merge(MdmMenu entity);
	public MdmMenu getById(Serializable id);
	public void delete(MdmMenu entity);
	public void deleteById(Serializable id);
	public List<MdmMenu> getAll();
	public void bulkUpdate(String hql, Object... args);
	public Object getUnique(String hql, Object... args);
	public List<MdmMenu> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	public List<MdmMenu> pageQuery(String hql, Object... args);
	public List<MdmMenu> list(MdmUser user);
	/**
	 * Overloads list(MdmUser); a call with a bare null needs a cast to pick one, unless one of
	 * these types extends the other.
	 */
	public List<MdmMenu> list(MdmRole role);
	public List<MdmMenu> listPad(MdmUser user);
}
