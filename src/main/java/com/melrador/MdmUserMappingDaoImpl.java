/*
 * Data access for MdmUserMapping that delegates each operation to BaseDao and casts its results
 * back to MdmUserMapping, keeping no state between calls. Alongside add, update and merge it
 * offers save, which forwards to the base class save. The difference between these calls is
 * defined by BaseDao, not here.
 */
package com.melrador;

import com.BaseDao;
import com.dao.MdmUserMappingDao;
import com.ralvivik.MdmUserMapping;

import java.io.Serializable;
import java.util.List;

public class MdmUserMappingDaoImpl extends BaseDao implements MdmUserMappingDao {

	@Override
	public void add(MdmUserMapping o) {
		super.add(o);
	}

	@Override
	public void update(MdmUserMapping o) {
		super.update(o);
	}

	@Override
	public void merge(MdmUserMapping o) {
		super.merge(o);
	}

	@Override
	public MdmUserMapping getById(Serializable id) {
		return (MdmUserMapping)super.getById(MdmUserMapping.class, id);
	}

	@Override
	public void delete(MdmUserMapping o) {
		super.delete(o);
		
	}

	@Override
	public void deleteById(Serializable id) {
		delete(getById(id));
		
	}

	@Override
	public List<MdmUserMapping> getAll() {
		return (List<MdmUserMapping> )super.getAll(MdmUserMapping.class);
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
	public List<MdmUserMapping> pageQuery(String hql, Integer page, Integer size,
			Object... objects) {
		return (List<MdmUserMapping>)super.pageQuery(hql, page, size, objects);
	}

	@Override
	public List<MdmUserMapping> pageQuery(String hql, Object... objects) {
		// Reuses the paged base query with null page and size, so both query methods share one
		// base path.
		return (List<MdmUserMapping>)super.pageQuery(hql, null, null, objects);
	}

	@Override
	public void save(MdmUserMapping mdmUserMapping) {
		super.save(mdmUserMapping);
	}

}
