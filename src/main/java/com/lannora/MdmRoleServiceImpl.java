/*
 * Manages roles over Hibernate and plain JDBC. It covers name search and count, a comma-separated
 * bulk delete, and a role list limited by the logged-in user. Hibernate calls go through
 * mdmRoleDao, while menu links in MDM_MENU_ROLE are rewritten through jdbcDao. update merges the
 * role before it replaces those links.
 */
package com.lannora;

import com.JDBCDao;
import com.Tools;
import com.dao.MdmRoleDao;
import com.ralvivik.MdmMenu;
import com.ralvivik.MdmRole;
import com.ralvivik.MdmUser;
import com.service.MdmRoleService;

import java.util.List;

import org.apache.struts2.ServletActionContext;

public class MdmRoleServiceImpl implements MdmRoleService {

	public void setMdmRoleDao(MdmRoleDao mdmRoleDao) {
		this.mdmRoleDao = mdmRoleDao;
	}

	private MdmRoleDao mdmRoleDao;
	private JDBCDao jdbcDao;
	
	public void setJdbcDao(JDBCDao jdbcDao) {
		this.jdbcDao = jdbcDao;
	}

	public void add(MdmRole o) {
		mdmRoleDao.add(o);
	}

	/**
	 * Case-insensitive substring search: the name "ad" becomes the pattern "%AD%". A null role or
	 * name gives "%%", which matches every role. The role named exactly 'admin' is always left
	 * out.
	 */
	@SuppressWarnings("unchecked")
	public List<MdmRole> pageQueryList(MdmRole mdmRole, int page,
			int count) {
		String name = "";
		if (mdmRole != null && mdmRole.getRoleName() != null)
			name = mdmRole.getRoleName().toUpperCase();
		return mdmRoleDao.pageQuery("from MdmRole m where m.roleName<>'admin' and upper(m.roleName) like ? order by m.roleName", page, count,
				new Object[] { "%" + name + "%" });
	}

	/**
	 * Fetches the same unpaged list and returns its size.
	 */
	public int pageQueryList(MdmRole mdmRole) {
		String name = "";
		if (mdmRole != null && mdmRole.getRoleName() != null)
			name = mdmRole.getRoleName().toUpperCase();
		List<MdmRole> list = mdmRoleDao.pageQuery("from MdmRole m where m.roleName<>'admin' and upper(m.roleName) like ? order by m.roleName",
				new Object[] { "%" + name + "%" });
		return list.size();
	}

	public void update(MdmRole mdmRole) {
		// Null function or user collections on the incoming role are filled from the stored role,
		// so merge keeps those links. The role must already exist in the database for these
		// lookups to work.
		MdmRole ysRole = mdmRoleDao.getById(mdmRole.getRoleId());
		if(mdmRole.getMdmFunctions()==null)
			mdmRole.setMdmFunctions(ysRole.getMdmFunctions());
		if(mdmRole.getMdmUsers()==null)
			mdmRole.setMdmUsers(ysRole.getMdmUsers());
		ysRole=null;
		mdmRoleDao.merge(mdmRole);
		// MDM_MENU_ROLE is written by the menu side of the mapping: the role's menus are saved here
		jdbcDao.delete("delete from MDM_MENU_ROLE where ROLE_ID=?", mdmRole.getRoleId());
		// Links are deleted and then reinserted, so afterwards the table holds exactly
		// getMdmMenus(). That collection must not be null, or this loop throws after the delete
		// has already run.
		for (Object menu : mdmRole.getMdmMenus())
			jdbcDao.update("insert into MDM_MENU_ROLE(MENU_ID,ROLE_ID) values(?,?)", ((MdmMenu) menu).getMenuId(), mdmRole.getRoleId());
	}

	public void delete(String ids) {
		if (ids != null) {
			// Ids are split on commas and trimmed, so "a, b" gives "a" and "b". Ids with no
			// matching role are skipped, and a null ids value does nothing.
			for (String s : ids.split(",")) {
				MdmRole role = mdmRoleDao.getById(s.trim());
				if(role!=null){
					mdmRoleDao.delete(role);
				}
			}
		}
	}

	public MdmRole find(String roleId) {
		return mdmRoleDao.getById(roleId);
	}

	public int getCount() {
		Object o = mdmRoleDao.getUnique("select count(*) from MdmRole");
		return Integer.parseInt(o.toString());
	}

	@SuppressWarnings("unchecked")
	public List<MdmRole> getAll(){
		// Reads the "user" attribute from the current Struts request's session. It must run inside
		// a request where that attribute is set, or currentUser is null and the next line throws.
		MdmUser currentUser = (MdmUser) ServletActionContext.getRequest().getSession().getAttribute("user");
		// The admin user sees every role; any other user sees only the roles linked to them
		// through mdmUsers.
		if (Tools.AdminId.equals(currentUser.getUserId())) {
			return mdmRoleDao.pageQuery("from MdmRole order by roleName");
		} else {
			return mdmRoleDao.pageQuery("from MdmRole where roleId in(select r.roleId from MdmRole r left join r.mdmUsers us where us.userId=?) order by roleName", currentUser.getUserId());
		}
	}

	@SuppressWarnings("unchecked")
	public List<MdmRole> pageQuery(String hql, Object... objects) {
		return mdmRoleDao.pageQuery(hql, objects);
	}

}
