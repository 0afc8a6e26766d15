/*
 * Operations on MdmSystemInfo objects: the shared entity, id and query methods plus save, twelve
 * in all with no default bodies.
 */
package com.dao;

import com.ralvivik.MdmSystemInfo;

import java.io.Serializable;
import java.util.List;

public interface MdmSystemInfoDao{
	public void add(MdmSystemInfo entity);
	public void update(MdmSystemInfo entity);
	public void merge(MdmSystemInfo entity);
	public MdmSystemInfo getById(Serializable id);
	public void delete(MdmSystemInfo entity);
	public void deleteById(Serializable id);
	public List<MdmSystemInfo> getAll();
	public void bulkUpdate(String hql, Object... args);
	public Object getUnique(String hql, Object... args);
	public List<MdmSystemInfo> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	public List<MdmSystemInfo> pageQuery(String hql, Object... args);
	/**
	 * Separate from add though both take one MdmSystemInfo; the interface does not say how they
	 * differ.
	 */
	public void save(MdmSystemInfo entity);
}
