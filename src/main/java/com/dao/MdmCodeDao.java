/*
 * Operations on MdmCode objects, covering entity writes, id lookups, a full listing and query
 * strings with positional arguments.
 */
package com.dao;

import com.ralvivik.MdmCode;

import java.io.Serializable;
import java.util.List;

public interface MdmCodeDao{
	public void add(MdmCode entity);
	public void update(MdmCode entity);
	public void merge(MdmCode entity);
	public MdmCode getById(Serializable id);
	public void delete(MdmCode entity);
	public void deleteById(Serializable id);
	public List<MdmCode> getAll();
	public void bulkUpdate(String hql, Object... args);
	/**
	 * Returns Object rather than MdmCode, so callers cast to whatever the query selects.
	 */
	public Object getUnique(String hql, Object... args);
	public List<MdmCode> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	public List<MdmCode> pageQuery(String hql, Object... args);
}
