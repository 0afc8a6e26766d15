/*
 * Maps MdmTemplateData calls onto BaseDao. Saving goes through BaseDao's add rather than its save,
 * the single lookup is by primary key, and the list queries cast BaseDao's untyped results.
 */
package com.melrador;

import com.BaseDao;
import com.dao.MdmDataDao;
import com.ralvivik.MdmTemplateData;

import java.io.Serializable;
import java.util.List;

public class MdmDataDaoImpl extends BaseDao implements MdmDataDao {

	// does nothing
	@Override
	public void delete(MdmTemplateData o) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<MdmTemplateData> pageQuery(String hql, Integer page, Integer pageSize,
			Object... params) {
		return (List<MdmTemplateData>) super.pageQuery(hql, page, pageSize, params);
	}

	/**
	 * Unpaged form: passes the parameters straight to BaseDao's two-argument pageQuery, with no
	 * page or page size.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MdmTemplateData> pageQuery(String hql, Object... objects) {
		return (List<MdmTemplateData>) super.pageQuery(hql, objects);
	}

	@Override
	public void save(MdmTemplateData o) {
		super.add(o);
	}

	@Override
	public MdmTemplateData queryTemplateData(Serializable temId) {
		return (MdmTemplateData) super.getById(MdmTemplateData.class, temId);
	}

	@Override
	public void update(MdmTemplateData o) {
		super.update(o);
	}

}
