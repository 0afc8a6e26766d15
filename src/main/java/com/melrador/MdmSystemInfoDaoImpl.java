/*
 * Data access for MdmSystemInfo that forwards every call to BaseDao and casts results to
 * MdmSystemInfo. Besides add, update and merge it exposes save, which calls the base class save
 * rather than add. Which of these suits a given record is defined by BaseDao.
 */
package com.melrador;

import com.BaseDao;
import com.dao.MdmSystemInfoDao;
import com.ralvivik.MdmSystemInfo;

import java.io.Serializable;
import java.util.List;

public class MdmSystemInfoDaoImpl extends BaseDao implements MdmSystemInfoDao {

	@Override
	public void add(MdmSystemInfo o) {
		super.add(o);
	}

	@Override
	public void update(MdmSystemInfo o) {
		super.update(o);
	}

	@Override
	public void merge(MdmSystemInfo o) {
		super.merge(o);
	}

	@Override
	public MdmSystemInfo getById(Serializable id) {
		return (MdmSystemInfo)super.getById(MdmSystemInfo.class, id);
	}

	@Override
	public void delete(MdmSystemInfo o) {
		super.delete(o);
		
	}

	@Override
	public void deleteById(Serializable id) {
		// Reads the record by id and passes it to delete above, so a removal by id always costs a
		// lookup first.
		delete(getById(id));
		
	}

	@Override
	public List<MdmSystemInfo> getAll() {
		return (List<MdmSystemInfo> )super.getAll(MdmSystemInfo.class);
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
	public List<MdmSystemInfo> pageQuery(String hql, Integer page, Integer size,
			Object... objects) {
		return (List<MdmSystemInfo>)super.pageQuery(hql, page, size, objects);
	}

	@Override
	public List<MdmSystemInfo> pageQuery(String hql, Object... objects) {
		return (List<MdmSystemInfo>)super.pageQuery(hql, null, null, objects);
	}

	@Override
	public void save(MdmSystemInfo mdmSystemInfo) {
		super.save(mdmSystemInfo);
	}

}
