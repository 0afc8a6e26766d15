/*
 * Declares the service for MdmPrintLog records. It offers add, update, merge, lookup, delete, HQL
 * bulk update and paged query operations, plus two print-history lookups keyed by a menu id and a
 * record id.
 */
package com.service;

import com.ralvivik.MdmPrintLog;

import java.io.Serializable;
import java.util.List;

/**
 * MdmPrintLog entity Service.
 */
public interface MdmPrintLogService {
	/**
	 * Entity service for MdmPrintLog.
	 */
	public void add(MdmPrintLog log);

	public void update(MdmPrintLog log);

	public void merge(MdmPrintLog log);

	public MdmPrintLog getById(Serializable id);

	public void delete(MdmPrintLog log);

	public void deleteById(Serializable id);

	public List<MdmPrintLog> getAll();

	public void bulkUpdate(String hql, Object... objects);

	public Object getUnique(String hql, Object... objects);

	public List<MdmPrintLog> pageQuery(String hql, Integer page,
			Integer size, Object... objects);

	public List<MdmPrintLog> pageQuery(String hql, Object... objects);
	
	//查询公共查询
	public Integer getTotalPrintTimes(String menuId,String id);

	//查询打印记录
	public List<MdmPrintLog> getPrintLog(String menuId,String id);
}
