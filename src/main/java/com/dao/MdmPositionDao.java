/*
 * Operations on MdmPosition objects, with the eleven methods also found in MdmRoleDao, differing
 * only in entity type.
 */
package com.dao;

import com.ralvivik.MdmPosition;

import java.io.Serializable;
import java.util.List;

public interface MdmPositionDao{
	public void add(MdmPosition entity);
	public void update(MdmPosition entity);
	/**
	 * Declared beside update with the same parameter; an implementation may treat the two
	 * differently.
	 */
	public void merge(MdmPosition entity);
	public MdmPosition getById(Serializable id);
	public void delete(MdmPosition entity);
	public void deleteById(Serializable id);
	public List<MdmPosition> getAll();
	public void bulkUpdate(String hql, Object... args);
	public Object getUnique(String hql, Object... args);
	public List<MdmPosition> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	public List<MdmPosition> pageQuery(String hql, Object... args);
}
