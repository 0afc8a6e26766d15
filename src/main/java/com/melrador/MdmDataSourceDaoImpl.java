/*
 * Gives MdmDataSource typed persistence by forwarding each call to BaseDao and casting its untyped
 * results to MdmDataSource or to lists of it. Lookups pass MdmDataSource.class so BaseDao knows
 * which mapped entity to load.
 */
package com.melrador;

import com.BaseDao;
import com.dao.MdmDataSourceDao;
import com.ralvivik.MdmDataSource;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * <b>MdmDataSourceDaoImpl</b> <br/>
 * <b>BUSINESS:</b> MdmDataSource 持久层实现类<br/>
 */
public class MdmDataSourceDaoImpl extends BaseDao implements MdmDataSourceDao {

	@Override
	public void add(MdmDataSource o) {
		super.add(o);
	}

	@Override
	public void update(MdmDataSource o) {
		super.update(o);
	}

	@Override
	public void merge(MdmDataSource o) {
		super.merge(o);
	}

	@Override
	public MdmDataSource getById(Serializable id) {
		return (MdmDataSource)super.getById(MdmDataSource.class, id);
	}

	@Override
	public void delete(MdmDataSource o) {
		super.delete(o);
	}

	@Override
	public void deleteById(Serializable id) {
		// Loads the row first and then deletes that instance; if getById finds nothing, a null
		// reaches delete.
		delete(getById(id));
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<MdmDataSource> getAll() {
		return (List<MdmDataSource>)super.getAll(MdmDataSource.class);
	}

	@Override
	public void bulkUpdate(String hql, Object... params) {
		super.bulkUpdate(hql, params);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getUnique(String hql, Object... params) {
		return super.getUnique(hql, params);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<MdmDataSource> pageQuery(String hql, Integer page,
			Integer pageSize, Object... params) {
		// page and pageSize go through unchanged, so their meaning and defaults are BaseDao's.
		return (List<MdmDataSource>)super.pageQuery(hql, page, pageSize, params);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<MdmDataSource> pageQuery(String hql, Object... params) {
		// Unpaged query: forwards to BaseDao's two-argument pageQuery rather than to the paged
		// form with null limits.
		return (List<MdmDataSource>)super.pageQuery(hql, params);
	}

}
