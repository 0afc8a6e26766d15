/*
 * Operations on MdmFunc objects; beside the eleven shared methods it declares save, so an
 * implementation supplies both add and save.
 */
package com.dao;

import com.ralvivik.MdmFunc;

import java.io.Serializable;
import java.util.List;

public interface MdmFuncDao{
	public void add(MdmFunc entity);
	public void update(MdmFunc entity);
	public void merge(MdmFunc entity);
	public MdmFunc getById(Serializable id);
	public void delete(MdmFunc entity);
	public void deleteById(Serializable id);
	public List<MdmFunc> getAll();
	public void bulkUpdate(String hql, Object... args);
	public Object getUnique(String hql, Object... args);
	public List<MdmFunc> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	public List<MdmFunc> pageQuery(String hql, Object... args);
	/**
	 * Same parameter as add but a separate method, so an implementation may give the two different
	 * behaviour.
	 */
	public void save(MdmFunc entity);
}
