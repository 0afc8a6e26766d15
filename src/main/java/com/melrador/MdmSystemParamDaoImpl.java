/*
 * Forwards storage and lookup of MdmSystemParam records to BaseDao and casts returned objects and
 * lists to MdmSystemParam. It holds no fields. Add, update and merge pass the entity through
 * unchanged, and save calls the base class save.
 */
package com.melrador;

import com.BaseDao;
import com.dao.MdmSystemParamDao;
import com.ralvivik.MdmSystemParam;

import java.io.Serializable;
import java.util.List;

public class MdmSystemParamDaoImpl extends BaseDao implements MdmSystemParamDao {

	@Override
	public void add(MdmSystemParam o) {
		super.add(o);
	}

	@Override
	public void update(MdmSystemParam o) {
		super.update(o);
	}

	@Override
	public void merge(MdmSystemParam o) {
		super.merge(o);
	}

	@Override
	public MdmSystemParam getById(Serializable id) {
		return (MdmSystemParam)super.getById(MdmSystemParam.class, id);
	}

	@Override
	public void delete(MdmSystemParam o) {
		super.delete(o);
		
	}

	@Override
	public void deleteById(Serializable id) {
		delete(getById(id));
		
	}

	@Override
	public List<MdmSystemParam> getAll() {
		// Passes the entity class so the base class loads the MdmSystemParam records. The
		// unchecked cast assumes the base list holds only that type, so a wrong element would
		// surface only when a caller reads it.
		return (List<MdmSystemParam> )super.getAll(MdmSystemParam.class);
	}

	@Override
	public void bulkUpdate(String hql, Object... objects) {
		super.bulkUpdate(hql, objects);
		
	}

	@Override
	public Object getUnique(String hql, Object... objects) {
		return super.getUnique(hql, objects);
	}

	@Override
	public List<MdmSystemParam> pageQuery(String hql, Integer page, Integer size,
			Object... objects) {
		return (List<MdmSystemParam>)super.pageQuery(hql, page, size, objects);
	}

	@Override
	public List<MdmSystemParam> pageQuery(String hql, Object... objects) {
		return (List<MdmSystemParam>)super.pageQuery(hql, null, null, objects);
	}

	@Override
	public void save(MdmSystemParam mdmSystemParam) {
		super.save(mdmSystemParam);
	}

}
