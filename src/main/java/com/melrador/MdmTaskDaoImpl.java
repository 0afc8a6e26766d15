/*
 * Typed DAO for MdmTask that forwards every call to BaseDao, adds MdmTask.class where the base
 * lookup needs an entity type, and casts the results.
 */
package com.melrador;

import com.BaseDao;
import com.dao.MdmTaskDao;
import com.ralvivik.MdmTask;

import java.io.Serializable;
import java.util.List;

public class MdmTaskDaoImpl extends BaseDao implements MdmTaskDao {

	@Override
	public void add(MdmTask o) {
		super.add(o);
	}

	@Override
	public void update(MdmTask o) {
		super.update(o);
	}

	@Override
	public void merge(MdmTask o) {
		super.merge(o);
	}

	@Override
	public MdmTask getById(Serializable id) {
		return (MdmTask)super.getById(MdmTask.class, id);
	}

	@Override
	public void delete(MdmTask o) {
		super.delete(o);
		
	}

	@Override
	public void deleteById(Serializable id) {
		// Deletion by id goes through getById and then delete in this class, so overriding either
		// one also changes this path.
		delete(getById(id));
		
	}

	@Override
	public List<MdmTask> getAll() {
		return (List<MdmTask> )super.getAll(MdmTask.class);
	}

	@Override
	public void bulkUpdate(String hql, Object... objects) {
		// The query and its values pass straight through; the query string alone decides which
		// rows change.
		super.bulkUpdate(hql, objects);
		
	}

	@Override
	public Object getUnique(String hql, Object... objects) {
		return super.getUnique(hql, objects);
	}

	@Override
	public List<MdmTask> pageQuery(String hql, Integer page, Integer size,
			Object... objects) {
		return (List<MdmTask>)super.pageQuery(hql, page, size, objects);
	}

	@Override
	public List<MdmTask> pageQuery(String hql, Object... objects) {
		return (List<MdmTask>)super.pageQuery(hql, null, null, objects);
	}

}
