/*
 * Generic data access for entity DAOs. Every operation goes through the Spring HibernateTemplate
 * of the injected session factory. add and save call assignId before writing, so the entity
 * carries its primary key before Hibernate sees it. update, merge and delete pass the object
 * straight on. getUnique and both pageQuery overloads build their query through createQuery, so
 * the values passed must follow the order of the ? placeholders in the HQL.
 */
package com;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

import org.hibernate.EntityMode;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.metadata.ClassMetadata;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * DAO基类：各实体DAO的通用增删改查。主键由调用方设定时保留，未设定时取 Tools.getUUID()。
 */
public class BaseDao extends HibernateDaoSupport {

	// 新增
	public void add(Object o) {
		assignId(o);
		getHibernateTemplate().save(o);
	}

	// 保存或修改
	public void save(Object o) {
		assignId(o);
		getHibernateTemplate().saveOrUpdate(o);
	}

	public void update(Object o) {
		getHibernateTemplate().update(o);
	}

	public void merge(Object o) {
		getHibernateTemplate().merge(o);
	}

	public void delete(Object o) {
		getHibernateTemplate().delete(o);
	}

	// 按主键查询，没有时返回null
	public Object getById(Class clazz, Serializable id) {
		return getHibernateTemplate().get(clazz, id);
	}

	public List getAll(Class clazz) {
		return getHibernateTemplate().loadAll(clazz);
	}

	// 批量更新或删除(HQL，参数用?)
	public void bulkUpdate(String hql, Object... objects) {
		getHibernateTemplate().bulkUpdate(hql, objects);
	}

	// 查询唯一对象，没有时返回null
	public Object getUnique(final String hql, final Object... objects) {
		// The callback runs on the template's session. setMaxResults(1) limits the fetch to one
		// row, so uniqueResult returns the first match or null and does not throw when several
		// rows match.
		return getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				return createQuery(session, hql, objects).setMaxResults(1).uniqueResult();
			}
		});
	}

	// 分页查询，page从1开始；page和pageSize为null时查询全部
	public List pageQuery(final String hql, final Integer page, final Integer pageSize, final Object... objects) {
		return (List) getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				Query query = createQuery(session, hql, objects);
				if (page != null && pageSize != null) {
					// For example, page 3 with pageSize 10 skips (3 - 1) * 10 = 20 rows and
					// returns rows 21 to 30. If either value is null, the query is not limited at
					// all.
					query.setFirstResult((page - 1) * pageSize).setMaxResults(pageSize);
				}
				return query.list();
			}
		});
	}

	// 查询全部(无分页)
	public List pageQuery(String hql, Object... objects) {
		return pageQuery(hql, null, null, objects);
	}

	private static Query createQuery(Session session, String hql, Object... objects) {
		Query query = session.createQuery(hql);
		if (objects != null) {
			for (int i = 0; i < objects.length; i++) {
				// Positional indices start at 0 here, so objects[0] binds the first ? in the HQL.
				query.setParameter(i, objects[i]);
			}
		}
		return query;
	}

	private void assignId(Object o) {
		ClassMetadata meta = getSessionFactory().getClassMetadata(o.getClass());
		// A class that is not mapped in the session factory has no metadata and is left untouched.
		// A mapped entity gets a new id only when its current one is null or the empty string.
		Object id = meta == null ? null : meta.getIdentifier(o, EntityMode.POJO);
		if (meta != null && (id == null || "".equals(id))) {
			meta.setIdentifier(o, Tools.getUUID(), EntityMode.POJO);
		}
	}

}
