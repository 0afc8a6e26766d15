/*
 * Declares the service for MdmUserMapping entities: the usual CRUD and HQL query operations, plus
 * a login check for a given system.
 */
package com.service;

import com.ralvivik.MdmSystemInfo;
import com.ralvivik.MdmUser;
import com.ralvivik.MdmUserMapping;

import java.io.Serializable;
import java.util.List;

/**
 * MdmUserMapping entity Service.
 */
public interface MdmUserMappingService {
	public void add(MdmUserMapping userMapping);

	public void update(MdmUserMapping userMapping);

	public void merge(MdmUserMapping userMapping);

	public MdmUserMapping getById(Serializable id);

	public void delete(MdmUserMapping userMapping);

	public void deleteById(Serializable id);

	public List<MdmUserMapping> getAll();

	public void bulkUpdate(String hql, Object... objects);

	public Object getUnique(String hql, Object... objects);

	public List<MdmUserMapping> pageQuery(String hql, Integer page,
			Integer size, Object... objects);

	public List<MdmUserMapping> pageQuery(String hql, Object... objects);
	
	//验证登陆信息
	public MdmUser validateLogInMdm(MdmSystemInfo system, String uid,String encry) throws Exception;
}
