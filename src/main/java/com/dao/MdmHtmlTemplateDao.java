/*
 * Operations on MdmHtmlTemplate objects: the shared entity, id and query methods plus save, none
 * with a default body.
 */
package com.dao;

import com.ralvivik.MdmHtmlTemplate;

import java.io.Serializable;
import java.util.List;

public interface MdmHtmlTemplateDao{
	public void add(MdmHtmlTemplate entity);
	public void update(MdmHtmlTemplate entity);
	public void merge(MdmHtmlTemplate entity);
	public MdmHtmlTemplate getById(Serializable id);
	public void delete(MdmHtmlTemplate entity);
	/**
	 * Removal comes in two forms: this one needs only the id, while delete needs an
	 * MdmHtmlTemplate instance.
	 */
	public void deleteById(Serializable id);
	public List<MdmHtmlTemplate> getAll();
	public void bulkUpdate(String hql, Object... args);
	public Object getUnique(String hql, Object... args);
	public List<MdmHtmlTemplate> pageQuery(String hql, Integer pageNo, Integer pageSize, Object... args);
	public List<MdmHtmlTemplate> pageQuery(String hql, Object... args);
	public void save(MdmHtmlTemplate entity);
}
