/*
 * Handles persistence for MdmMenu entities and finds the enabled menus linked to a user's roles or
 * to one role. CRUD and generic queries delegate to BaseDao. list(user) and list(role) run native
 * SQL inside a HibernateTemplate callback and map the rows back to MdmMenu. listPad first loads
 * the user's roles with HQL, then queries enabled menus in those roles. These results come back as
 * raw lists, which is why the class-wide unchecked suppression is there.
 */
package com.melrador;

import com.BaseDao;
import com.Tools;
import com.dao.MdmMenuDao;
import com.ralvivik.MdmMenu;
import com.ralvivik.MdmRole;
import com.ralvivik.MdmUser;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

@SuppressWarnings("unchecked")
public class MdmMenuDaoImpl extends BaseDao implements MdmMenuDao{

	@Override
	public void add(MdmMenu o) {
		super.add(o);
		
	}

	@Override
	public void update(MdmMenu o) {
		super.update(o);
	}
	@Override
	public void merge(MdmMenu o) {
		super.merge(o);
		
	}

	@Override
	public MdmMenu getById(Serializable id) {
		return (MdmMenu)super.getById(MdmMenu.class, id);
	}

	@Override
	public void delete(MdmMenu o) {
		super.delete(o);
		
	}

	@Override
	public void deleteById(Serializable id) {
		delete(getById(id));
	}

	@Override
	public List<MdmMenu> getAll() {
		return super.getAll(MdmMenu.class);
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
	public List<MdmMenu> pageQuery(String queryString,Integer page,Integer pageSize,Object... values){
		return super.pageQuery(queryString,page,pageSize,values);
	}

	@Override
	public List<MdmMenu> pageQuery(String queryString,Object... values) {
		return super.pageQuery(queryString,null,null,values);
	}

	@Override
	public List<MdmMenu> list(final MdmUser user) {
		// executeFind runs the callback in a Hibernate session and expects a List back, which the
		// SQL query's list() provides.
		return super.getHibernateTemplate().executeFind(new HibernateCallback(){
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				StringBuilder sb=new StringBuilder();
				// Joins user-role to menu-role to menu. distinct collapses a menu reached through
				// several of the user's roles into one row, and rows follow menu_order.
				sb.append("select distinct c.menu_id,")
				.append("c.menu_name_zh,")
				.append("c.is_enable,")
				.append("c.parent_menu_id,")
				.append("c.menu_url,")
				.append("c.menu_name_en,")
				.append("c.menu_order,")
				.append("c.menu_type,")
				.append("c.table_id,")
				.append("c.system_id,")
				.append("c.temp_id,")
				.append("c.flow_id,")
				.append("c.flow_type,")
				.append("c.menu_con_operator,")
				.append("c.menu_condition,c.hidden_menu from mdm_user_role a,mdm_menu_role b,mdm_menu c where a.role_id = b.role_id and b.menu_id = c.menu_id and a.user_id = ?")
				.append(" and is_enable=1 order by c.menu_order");
				
				// addEntity maps each row to MdmMenu, so the select list must keep every column
				// that mapping reads. The user id binds to the single positional placeholder.
				return session.createSQLQuery(sb.toString()).addEntity(MdmMenu.class).setParameter(0, user.getUserId()).list();
			}
		});
	}

	@Override
	public List<MdmMenu> list(final MdmRole role) {
		return super.getHibernateTemplate().executeFind(new HibernateCallback(){
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				StringBuilder sb=new StringBuilder();
				// Uses the same column list as the per-user query, filtered to one role id, so no
				// user-role join is needed.
				sb.append("select distinct c.menu_id,")
				.append("c.menu_name_zh,")
				.append("c.is_enable,")
				.append("c.parent_menu_id,")
				.append("c.menu_url,")
				.append("c.menu_name_en,")
				.append("c.menu_order,")
				.append("c.menu_type,")
				.append("c.table_id,")
				.append("c.system_id,")
				.append("c.temp_id,")
				.append("c.flow_id,")
				.append("c.flow_type,")
				.append("c.menu_con_operator,")
				.append("c.menu_condition,c.hidden_menu from mdm_menu_role b,mdm_menu c where c.is_enable=1 and b.menu_id = c.menu_id and b.role_id = ?")
				.append(" order by c.menu_order");
				
				return session.createSQLQuery(sb.toString()).addEntity(MdmMenu.class).setParameter(0, role.getRoleId()).list();
			}
		});
	}

	@Override
	public List<MdmMenu> listPad(MdmUser user) {
		String roleIds = "";
		// HQL that loads the roles joined to the given user id and fetches their mdmUsers
		// collection in the same query.
		List<MdmRole> roleList = super.pageQuery("from MdmRole tr left join fetch tr.mdmUsers tu where tu.userId=?", user.getUserId());
		if (roleList!=null && roleList.size()>0) {
			for (MdmRole mdmRole : roleList) {
				// Builds a comma list with a trailing comma: roles 3 and 7 give "3,7,", and no
				// roles leave it empty.
				roleIds = roleIds + mdmRole.getRoleId() + ",";
			}
		}
		// Whatever Tools.addQuote makes of roleIds is placed inside in(...). distinct drops the
		// repeated menus produced by the fetch join on mdmRoles.
		return this.pageQuery("select distinct m from MdmMenu m left join fetch m.mdmRoles r where m.isEnable=1 and r.roleId in("+Tools.addQuote(roleIds)+")");
	}

}
