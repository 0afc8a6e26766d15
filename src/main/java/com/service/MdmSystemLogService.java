/*
 * Declares the service for MdmSystemLog records: CRUD and HQL queries, plus log, which records an
 * operation from its separate parts.
 */
package com.service;

import com.ralvivik.MdmSystemLog;
import com.ralvivik.MdmUser;

import java.io.Serializable;
import java.util.List;

/**
 * MdmSystemLog entity Service.
 */
public interface MdmSystemLogService {
	public void add(MdmSystemLog systemLog);

	public void update(MdmSystemLog systemLog);

	public void merge(MdmSystemLog systemLog);

	public MdmSystemLog getById(Serializable id);

	public void delete(MdmSystemLog systemLog);

	public void deleteById(Serializable id);

	public List<MdmSystemLog> getAll();

	public void bulkUpdate(String hql, Object... objects);

	public Object getUnique(String hql, Object... objects);

	/**
	 * page and size select one page of the HQL result; the overload below takes neither.
	 */
	public List<MdmSystemLog> pageQuery(String hql, Integer page,
			Integer size, Object... objects);

	public List<MdmSystemLog> pageQuery(String hql, Object... objects);
	
	/**
	 * Takes the user and the operation fields one by one instead of a built MdmSystemLog.
	 */
	public void log(MdmUser user, String name, String menuId,String functionId, String log);

}
