/*
 * Operations on MdmHtmlSelection objects, with entity writes, id lookups, a full listing, query
 * strings and a separate save method.
 */
package com.dao;

import com.ralvivik.MdmHtmlSelection;

import java.io.Serializable;
import java.util.List;

public interface MdmHtmlSelectionDao{
	public void add(MdmHtmlSelection entity);
	public void update(MdmHtmlSelection entity);
	public void merge(MdmHtmlSelection entity);
	public MdmHtmlSelection getById(Serializable id);
	public void delete(MdmHtmlSelection entity);
	public void deleteById(Serializable id);
	public List<MdmHtmlSelection> getAll();
	public void bulkUpdate(String hql, Object... args);
	public Object getUnique(String hql, Object... args);
	public List<MdmHtmlSelection> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	/**
	 * To run an unpaged query whose first two arguments are Integers, pass them inside an
	 * Object[]; otherwise the paged overload is chosen.
	 */
	public List<MdmHtmlSelection> pageQuery(String hql, Object... args);
	public void save(MdmHtmlSelection entity);
}
