/*
 * Declares the service for MdmSystemInfo entities: add, update, merge, load by id, delete by
 * entity or by id, list all, run HQL bulk updates, fetch a unique HQL result, and query with or
 * without paging.
 */
package com.service;

import com.ralvivik.MdmSystemInfo;

import java.io.Serializable;
import java.util.List;

public interface MdmSystemInfoService {
	public void add(MdmSystemInfo systemInfo);

	public void update(MdmSystemInfo systemInfo);

	public void merge(MdmSystemInfo systemInfo);

	public MdmSystemInfo getById(Serializable id);

	public void delete(MdmSystemInfo systemInfo);

	public void deleteById(Serializable id);

	public List<MdmSystemInfo> getAll();

	public void bulkUpdate(String hql, Object... objects);

	public Object getUnique(String hql, Object... objects);

	public List<MdmSystemInfo> pageQuery(String hql, Integer page,
			Integer size, Object... objects);

	public List<MdmSystemInfo> pageQuery(String hql, Object... objects);
}
