/*
 * Operations on MdmBackupTable objects: single-entity add, update, merge and delete, fetch or
 * delete by a Serializable id, a full listing, and query strings run with positional arguments.
 * None has a default body, so an implementation supplies all eleven.
 */
package com.dao;

import com.ralvivik.MdmBackupTable;

import java.io.Serializable;
import java.util.List;

public interface MdmBackupTableDao{
	public void add(MdmBackupTable entity);
	public void update(MdmBackupTable entity);
	public void merge(MdmBackupTable entity);
	public MdmBackupTable getById(Serializable id);
	public void delete(MdmBackupTable entity);
	public void deleteById(Serializable id);
	public List<MdmBackupTable> getAll();
	public void bulkUpdate(String hql, Object... args);
	public Object getUnique(String hql, Object... args);
	public List<MdmBackupTable> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	public List<MdmBackupTable> pageQuery(String hql, Object... args);
}
