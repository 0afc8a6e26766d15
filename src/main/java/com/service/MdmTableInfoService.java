/*
 * Declares the service for MdmTableInfo entities: add, update, merge, load by id, delete by entity
 * or id, list all, HQL bulk updates, unique lookups, and paged or unpaged queries.
 */
package com.service;

import com.ralvivik.MdmTableInfo;

import java.io.Serializable;
import java.util.List;

/**
 * MdmTableInfo entity Service.
 */
public interface MdmTableInfoService {
	public void add(MdmTableInfo tableInfo);

	public void update(MdmTableInfo tableInfo);

	public void merge(MdmTableInfo tableInfo);

	public MdmTableInfo getById(Serializable id);

	public void delete(MdmTableInfo tableInfo);

	public void deleteById(Serializable id);

	public List<MdmTableInfo> getAll();

	public void bulkUpdate(String hql, Object... objects);

	public Object getUnique(String hql, Object... objects);

	public List<MdmTableInfo> pageQuery(String hql, Integer page,
			Integer size, Object... objects);

	public List<MdmTableInfo> pageQuery(String hql, Object... objects);
}
