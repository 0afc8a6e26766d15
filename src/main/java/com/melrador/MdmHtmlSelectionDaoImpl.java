/*
 * Forwards create, read, update, delete and query calls for MdmHtmlSelection entities to BaseDao.
 * Types are narrowed where BaseDao works on a class argument. deleteById is the one method that
 * combines two others: a lookup followed by a delete.
 */
package com.melrador;

import com.BaseDao;
import com.dao.MdmHtmlSelectionDao;
import com.ralvivik.MdmHtmlSelection;

import java.io.Serializable;
import java.util.List;

public class MdmHtmlSelectionDaoImpl extends BaseDao implements MdmHtmlSelectionDao{

	@Override
	public void add(MdmHtmlSelection o) {
		super.add(o);
		
	}

	@Override
	public void update(MdmHtmlSelection o) {
		super.update(o);
	}
	@Override
	public void merge(MdmHtmlSelection o) {
		super.merge(o);
		
	}

	@Override
	public MdmHtmlSelection getById(Serializable id) {
		return (MdmHtmlSelection)super.getById(MdmHtmlSelection.class, id);
	}

	@Override
	public void delete(MdmHtmlSelection o) {
		super.delete(o);
		
	}

	@Override
	public void deleteById(Serializable id) {
		// The entity is fetched by id and handed to delete, with no existence check made here.
		delete(getById(id));
	}

	@Override
	public List<MdmHtmlSelection> getAll() {
		return super.getAll(MdmHtmlSelection.class);
	}

	@Override
	public void bulkUpdate(String queryString, Object... values) {
		super.bulkUpdate(queryString, values);
		
	}

	@Override
	public Object getUnique(String queryString, Object... values) {
		return super.getUnique(queryString, values);
	}

	@Override
	public List<MdmHtmlSelection> pageQuery(String queryString,Integer page,Integer pageSize,Object... values){
		return super.pageQuery(queryString,page,pageSize,values);
	}

	@Override
	public List<MdmHtmlSelection> pageQuery(String queryString,Object... values) {
		// No paging values are passed, so BaseDao's handling of nulls decides how paging works.
		return super.pageQuery(queryString,null,null,values);
	}

	@Override
	public void save(MdmHtmlSelection o) {
		super.save(o);
		
	}
	
}
