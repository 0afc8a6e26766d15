/*
 * Gives MdmFunction typed persistence over BaseDao and adds two native SQL lookups of the enabled
 * functions for a menu. Plain calls forward to BaseDao and cast its results. Each lookup runs
 * inside a HibernateCallback so the raw Session can build an SQL query mapped onto MdmFunction.
 * One lookup filters by a single role id. The other reaches roles through the user, then drops
 * repeated function ids in Java, keeping the first of each.
 */
package com.melrador;

import com.BaseDao;
import com.dao.MdmFunctionDao;
import com.ralvivik.MdmFunction;
import com.ralvivik.MdmUser;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class MdmFunctionDaoImpl extends BaseDao implements MdmFunctionDao {

	/**
	 * 新增MdmFunction
	 * 
	 * @param o
	 */
	public void add(MdmFunction o) {
		super.add(o);
	}

	/**
	 * 修改MdmFunction
	 * 
	 * @param o
	 */
	public void update(MdmFunction o) {
		super.update(o);
	}

	/**
	 * 修改或保存MdmFunction
	 * 
	 * @param o
	 */
	public void merge(MdmFunction o) {
		super.merge(o);
	}

	/**
	 * 根据编号查询MdmFunction
	 * 
	 * @param id
	 * @return
	 */
	public MdmFunction getById(Serializable id) {
		return (MdmFunction) super.getById(MdmFunction.class, id);
	}

	/**
	 * 删除MdmFunction(持久态)
	 * 
	 * @param o
	 */
	public void delete(MdmFunction o) {
		super.delete(o);
	}

	/**
	 * 根据编号删除MdmFunction
	 * 
	 * @param id
	 */
	public void deleteById(Serializable id) {
		delete(getById(id));
	}

	/**
	 * 查询所有MdmFunction
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<MdmFunction> getAll() {
		return (List<MdmFunction>) super.getAll(MdmFunction.class);
	}

	/**
	 * 批量更新(可以执行HQL)
	 * 
	 * @param hql
	 *            更新的HQL
	 * @param params
	 *            可变的参数
	 */
	public void bulkUpdate(String hql, Object... params) {
		super.bulkUpdate(hql, params);
	}

	/**
	 * 查询唯一一个对象
	 * 
	 * @param hql
	 *            执行的hql
	 * @param params
	 *            可变的查询参数
	 * @return 不存在返回null
	 */
	@SuppressWarnings("unchecked")
	public Object getUnique(String hql, Object... params) {
		return super.getUnique(hql, params);
	}

	/**
	 * 拼装hql进行分页查询
	 * 
	 * @param hql
	 *            拼装的hql
	 * @param page
	 *            页码
	 * @param pageSize
	 *            页大小
	 * @param params
	 *            可变的查询参数
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<MdmFunction> pageQuery(String hql, Integer page,
			Integer pageSize, Object... params) {
		return (List<MdmFunction>) super.pageQuery(hql, page, pageSize, params);
	}

	/**
	 * 拼装hql进行查询(无分页)
	 * 
	 * @param hql
	 *            查询hql语句
	 * @param params
	 *            查询参数
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<MdmFunction> pageQuery(String hql, Object... params) {
		return (List<MdmFunction>) super.pageQuery(hql, null, null, params);
	}

	/**
	 * 保存MdmFunction实体对象
	 * 
	 * @param o
	 */
	@Override
	public void save(MdmFunction o) {
		super.save(o);
	}

	/**
	 * 获取指定功能菜单 的 前台按钮
	 * 
	 * @param menuId
	 * @param roleId
	 * @return
	 */
	@Override
	public List<MdmFunction> list(final String menuId, final String roleId) {
		// executeFind runs the callback with the Session that the HibernateTemplate manages and
		// returns the List the callback produces.
		return super.getHibernateTemplate().executeFind(
				new HibernateCallback() {
					public Object doInHibernate(Session session)
							throws HibernateException, SQLException {
						// Keeps only rows with isEnabled = 1 whose mdm_func_role link matches both
						// menuId and roleId. addEntity maps the selected columns onto MdmFunction,
						// so the select list must carry every column that entity maps.
						String sql = "select a.function_id,a.function_name_zh,a.function_name_en,a.show_sql,a.function_type,a.function_url,a.system_id,a.function_sql,a.function_confirm,a.function_position,a.exec_method,a.isenabled,a.need_rows,a.url_method,menu_id,role_id from mdm_function a,mdm_func_role b where a.isEnabled = 1 and menu_id = ?"
								+ " and role_id = ?"
								+ " and a.function_id = b.function_id";
						// Positional parameters are zero-based here: index 0 takes menuId and
						// index 1 takes roleId.
						return session.createSQLQuery(sql).addEntity(
								MdmFunction.class).setString(0, menuId)
								.setString(1, roleId).list();
					}
				});
	}

	/**
	 * 获取指定功能菜单(menuId) 的 所有前台按钮, 按功能编号去重
	 * 
	 * @param menuId
	 * @param user
	 * @return
	 */
	@Override
	public List<MdmFunction> list(final String menuId, final MdmUser user) {
		List<MdmFunction> list = super.getHibernateTemplate().executeFind(
				new HibernateCallback() {
					public Object doInHibernate(Session session)
							throws HibernateException, SQLException {
						// A function appears only when one of the user's roles holds both the
						// function and its menu. Because the query joins through user_role and
						// menu_role on the same role, a function reachable through several roles
						// can come back more than once, which the loop below collapses. Rows are
						// ordered by English name.
						String sql = "select a.function_id,a.function_name_zh,a.function_name_en,a.show_sql,a.function_type,a.function_url,a.function_sql,a.function_confirm,a.function_position,a.exec_method,a.menu_id,a.isenabled,a.need_rows,a.url_method,b.*,d.* from mdm_function a left join mdm_system_info d on(a.system_id = d.system_id),mdm_func_role b,mdm_user_role c,mdm_menu_role m where a.isenabled=1 and a.function_id = b.function_id and b.role_id = c.role_id and a.menu_id = m.menu_id  and m.role_id = b.role_id and a.menu_id = ?"
								+ " and c.user_id = ?"
								+ " order by a.function_name_en";
						// The callback dereferences user, so a null user throws before the query
						// runs.
						return session.createSQLQuery(sql)
								.addEntity(MdmFunction.class)
								.setString(0, menuId)
								.setParameter(1, user.getUserId()).list();
					}
				});
		// Seen ids are kept in one comma-delimited string, and each id is wrapped in commas to
		// stop partial matches. For example, with ",12," stored, ",2," is not found, so id 2 is
		// still added.
		String temp_Ids = ",";
		List<MdmFunction> tlist = new ArrayList<MdmFunction>();
		if (list != null && list.size() > 0) {
			// Keeps the first row for each id; since rows arrive sorted by function_name_en, the
			// output keeps that order.
			for (MdmFunction mdmFunction : list) {
				if (temp_Ids.indexOf(new StringBuilder(",").append(
						mdmFunction.getFunctionId()).append(",").toString()) == -1) {
					temp_Ids = new StringBuilder(temp_Ids).append(
							mdmFunction.getFunctionId()).append(",").toString();
					tlist.add(mdmFunction);
				}
			}
		}
		list = null;
		return tlist;
	}

}
