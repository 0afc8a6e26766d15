/*
 * Operations on MdmMessageDelete objects, with the same eleven entity, id and query methods as
 * MdmMessageDao apart from the entity type.
 */
package com.dao;

import com.ralvivik.MdmMessageDelete;

import java.io.Serializable;
import java.util.List;

public interface MdmMessageDeleteDao{
	public void add(MdmMessageDelete entity);
	public void update(MdmMessageDelete entity);
	public void merge(MdmMessageDelete entity);
	public MdmMessageDelete getById(Serializable id);
	public void delete(MdmMessageDelete entity);
	/**
	 * Needs only the id, while delete takes an MdmMessageDelete instance.
	 */
	public void deleteById(Serializable id);
	public List<MdmMessageDelete> getAll();
	public void bulkUpdate(String hql, Object... args);
	public Object getUnique(String hql, Object... args);
	public List<MdmMessageDelete> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	public List<MdmMessageDelete> pageQuery(String hql, Object... args);
}
