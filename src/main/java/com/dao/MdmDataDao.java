/*
 * A narrower set for MdmTemplateData: save, update and delete an entity, fetch one by Serializable
 * id through queryTemplateData, and run paged or unpaged query strings.
 */
package com.dao;

import com.ralvivik.MdmTemplateData;

import java.io.Serializable;
import java.util.List;

public interface MdmDataDao{
	void save(MdmTemplateData entity);
	void delete(MdmTemplateData entity);
	List<MdmTemplateData> pageQuery(String hql,Integer pageNo, Integer pageSize,Object... args);
	List<MdmTemplateData> pageQuery(String hql, Object... args);
	MdmTemplateData queryTemplateData(Serializable id);
	void update(MdmTemplateData entity);
}
