/*
 * Declares the service for MdmTask entities: add, update, merge, load by id, delete by entity or
 * id, list all, HQL bulk updates, unique lookups, and paged or unpaged queries.
 */
package com.service;

import com.ralvivik.MdmTask;

import java.io.Serializable;
import java.util.List;

/**
 * MdmTask entity Service.
 */
public interface MdmTaskService {
	public void add(MdmTask task);

	public void update(MdmTask task);

	public void merge(MdmTask task);

	public MdmTask getById(Serializable id);

	public void delete(MdmTask task);

	public void deleteById(Serializable id);

	public List<MdmTask> getAll();

	public void bulkUpdate(String hql, Object... objects);

	public Object getUnique(String hql, Object... objects);

	public List<MdmTask> pageQuery(String hql, Integer page,
			Integer size, Object... objects);

	public List<MdmTask> pageQuery(String hql, Object... objects);
}
