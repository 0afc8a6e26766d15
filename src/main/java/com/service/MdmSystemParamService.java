/*
 * Declares the service for MdmSystemParam entities: add, update, merge, load by id, delete by
 * entity or id, list all, HQL bulk updates and unique lookups.
 */
package com.service;

import com.ralvivik.MdmSystemParam;

import java.io.Serializable;
import java.util.List;

/**
 * MdmSystemParam entity Service.
 */
public interface MdmSystemParamService {
	public void add(MdmSystemParam systemParam);

	public void update(MdmSystemParam systemParam);

	public void merge(MdmSystemParam systemParam);

	public MdmSystemParam getById(Serializable id);

	public void delete(MdmSystemParam systemParam);

	public void deleteById(Serializable id);

	public List<MdmSystemParam> getAll();

	public void bulkUpdate(String hql, Object... objects);

	public Object getUnique(String hql, Object... objects);

	public List<MdmSystemParam> pageQuery(String hql, Integer page,
			Integer size, Object... objects);

	/**
	 * The unpaged form of the query takes only the HQL and its parameter values.
	 */
	public List<MdmSystemParam> pageQuery(String hql, Object... objects);
}
