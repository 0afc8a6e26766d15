/*
 * Declares the CRUD and HQL query service for MdmSelectColumn entities. Each method takes or
 * returns MdmSelectColumn objects, or runs HQL with its parameter values.
 */
package com.service;

import com.ralvivik.MdmSelectColumn;

import java.io.Serializable;
import java.util.List;

/**
 * MdmSelectColumn entity Service.
 */
public interface MdmSelectColumnService {
	public void add(MdmSelectColumn onlySelectColumn);

	public void update(MdmSelectColumn onlySelectColumn);

	public void merge(MdmSelectColumn onlySelectColumn);

	public MdmSelectColumn getById(Serializable id);

	public void delete(MdmSelectColumn onlySelectColumn);

	public void deleteById(Serializable id);

	public List<MdmSelectColumn> getAll();

	public void bulkUpdate(String hql, Object... objects);

	public Object getUnique(String hql, Object... objects);

	public List<MdmSelectColumn> pageQuery(String hql, Integer page,
			Integer size, Object... objects);

	/**
	 * The unpaged form of pageQuery takes only the HQL and its parameter values.
	 */
	public List<MdmSelectColumn> pageQuery(String hql, Object... objects);
}
