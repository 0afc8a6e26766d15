/*
 * Typed data access for MdmRole, built entirely on BaseDao. Each method forwards its arguments,
 * adds the MdmRole class where the base lookup needs it and casts the returned object or list.
 */
package com.melrador;

import com.BaseDao;
import com.dao.MdmRoleDao;
import com.ralvivik.MdmRole;

import java.io.Serializable;
import java.util.List;

public class MdmRoleDaoImpl extends BaseDao implements MdmRoleDao {

	@Override
	public void add(MdmRole o) {
		super.add(o);
	}

	@Override
	public void update(MdmRole o) {
		super.update(o);
	}

	@Override
	public void merge(MdmRole o) {
		super.merge(o);
	}

	@Override
	public MdmRole getById(Serializable id) {
		// The class literal tells the base lookup which mapped entity to load, which is what makes
		// the cast to MdmRole match the object it returns.
		return (MdmRole)super.getById(MdmRole.class, id);
	}

	@Override
	public void delete(MdmRole o) {
		super.delete(o);
		
	}

	@Override
	public void deleteById(Serializable id) {
		delete(getById(id));
		
	}

	@Override
	public List<MdmRole> getAll() {
		return (List<MdmRole> )super.getAll(MdmRole.class);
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
	public List<MdmRole> pageQuery(String hql, Integer page, Integer size,
			Object... objects) {
		return (List<MdmRole>)super.pageQuery(hql, page, size, objects);
	}

	@Override
	public List<MdmRole> pageQuery(String hql, Object... objects) {
		return (List<MdmRole>)super.pageQuery(hql, null, null, objects);
	}

}
