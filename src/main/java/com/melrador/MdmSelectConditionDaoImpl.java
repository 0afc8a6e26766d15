/*
 * Typed persistence layer for MdmSelectCondition over BaseDao; nothing is cached or held between
 * calls. Write methods forward the entity, while reads forward the class plus an id or query
 * values and cast what comes back. Queries take a query string and values that are passed on as
 * one varargs array.
 */
package com.melrador;

import com.BaseDao;
import com.dao.MdmSelectConditionDao;
import com.ralvivik.MdmSelectCondition;

import java.io.Serializable;
import java.util.List;

public class MdmSelectConditionDaoImpl extends BaseDao implements MdmSelectConditionDao {

	@Override
	public void add(MdmSelectCondition o) {
		super.add(o);
	}

	@Override
	public void update(MdmSelectCondition o) {
		super.update(o);
	}

	@Override
	public void merge(MdmSelectCondition o) {
		super.merge(o);
	}

	@Override
	public MdmSelectCondition getById(Serializable id) {
		return (MdmSelectCondition)super.getById(MdmSelectCondition.class, id);
	}

	@Override
	public void delete(MdmSelectCondition o) {
		super.delete(o);
		
	}

	@Override
	public void deleteById(Serializable id) {
		delete(getById(id));
		
	}

	@Override
	public List<MdmSelectCondition> getAll() {
		return (List<MdmSelectCondition> )super.getAll(MdmSelectCondition.class);
	}

	@Override
	public void bulkUpdate(String hql, Object... objects) {
		// Runs one query-driven write through the base class; no MdmSelectCondition type is
		// involved, so the query string alone decides which rows it touches.
		super.bulkUpdate(hql, objects);
		
	}

	@Override
	public Object getUnique(String hql, Object... objects) {
		return super.getUnique(hql, objects);
	}

	@Override
	public List<MdmSelectCondition> pageQuery(String hql, Integer page,
			Integer size, Object... objects) {
		return (List<MdmSelectCondition>)super.pageQuery(hql, page, size, objects);
	}

	@Override
	public List<MdmSelectCondition> pageQuery(String hql, Object... objects) {
		return (List<MdmSelectCondition>)super.pageQuery(hql, null, null, objects);
	}

}
