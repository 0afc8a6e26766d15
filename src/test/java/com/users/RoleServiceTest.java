/*
 * Exercises the role service through the wired application context: roles and menus are stored
 * through their services, the session is cleared between writes and reads so each check sees
 * stored rows, and getAll is checked for the admin id and for an ordinary logged-in user. The role
 * helper comes from UserServiceTest.
 */
package com.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import com.ContextSupport;
import com.Tools;
import com.ralvivik.MdmMenu;
import com.ralvivik.MdmRole;
import com.ralvivik.MdmUser;
import com.service.MdmMenuService;
import com.service.MdmRoleService;
import com.service.MdmUserService;

/** J12: roles through the wired mdmRoleService. */
public class RoleServiceTest extends ContextSupport {

	private final MdmRoleService roles = bean("mdmRoleService");

	/**
	 * Adds a menu through mdmMenuService and returns it, so its menuId can be compared with the
	 * role's stored menus later.
	 */
	private MdmMenu menu(String name) {
		MdmMenu m = new MdmMenu();
		m.setMenuNameZh(name);
		m.setIsEnable(0);
		m.setMenuType(BigDecimal.ZERO);
		((MdmMenuService) bean("mdmMenuService")).add(m);
		return m;
	}

	@Test
	public void j12AddUpdateListAndDelete() {
		int count = roles.getCount();
		MdmRole a = UserServiceTest.role(roles, "j12 A"), b = UserServiceTest.role(roles, "j12 B");
		UserServiceTest.role(roles, "admin");
		// The admin role is counted here, though the paged list below leaves it out.
		assertEquals(count + 3, roles.getCount());
		MdmMenu m1 = menu("j12 menu 1"), m2 = menu("j12 menu 2");
		clearSession();

		// update from a form: name and the checked menus, twice, so the second replaces the first
		MdmRole form = new MdmRole();
		form.setRoleId(a.getRoleId());
		form.setRoleName("j12 A2");
		form.setMdmMenus(new HashSet<MdmMenu>(Arrays.asList(m1, m2)));
		roles.update(form);
		form.setMdmMenus(new HashSet<MdmMenu>(Arrays.asList(m2)));
		roles.update(form);
		clearSession();
		MdmRole stored = roles.find(a.getRoleId());
		assertEquals("j12 A2", stored.getRoleName());
		assertEquals(1, stored.getMdmMenus().size());
		assertEquals(m2.getMenuId(), ((MdmMenu) stored.getMdmMenus().iterator().next()).getMenuId());

		MdmRole filter = new MdmRole();
		filter.setRoleName("j12");
		List<MdmRole> page = roles.pageQueryList(filter, 1, 10);
		// Only j12 A2 and j12 B hold j12; the admin role does not match.
		assertEquals(2, page.size());
		// The test expects j12 A2 ahead of j12 B, so the list order matters.
		assertEquals("j12 A2", page.get(0).getRoleName());
		// Page 2 of size 1 holds the second of the two matches.
		assertEquals(1, roles.pageQueryList(filter, 2, 1).size());
		// the pager's count leaves out the admin role as the list does
		assertEquals(roles.pageQueryList(null, 1, 10000).size(), roles.pageQueryList(null));
		// The filter-only overload answers a count, not a list.
		assertEquals(2, roles.pageQueryList(filter));

		// The ids are joined by commas; the unknown id must not stop the delete of b.
		roles.delete(b.getRoleId() + ", unknown-id");
		clearSession();
		assertNull(roles.find(b.getRoleId()));
		// After b is gone only j12 A2 matches.
		assertEquals(1, roles.pageQueryList(filter));
	}

	@Test
	public void j12GetAllGivesEveryRoleToTheAdminAndTheirOwnToOthers() {
		MdmUserService users = bean("mdmUserService");
		MdmRole mine = UserServiceTest.role(roles, "j12 mine");
		UserServiceTest.role(roles, "j12 other");
		MdmUser u = new MdmUser();
		u.setUsername("j12user");
		users.add(u);
		// Only mine goes to u, so j12 other must stay out of u's list.
		users.saveUserRole(u.getUserId(), mine.getRoleId(), "assigner");

		MdmUser admin = new MdmUser();
		admin.setUserId(Tools.AdminId);
		login(admin);
		assertEquals(roles.getCount(), roles.getAll().size());

		login(u);
		List<MdmRole> own = roles.getAll();
		assertEquals(1, own.size());
		assertEquals(mine.getRoleId(), own.get(0).getRoleId());
	}
}
