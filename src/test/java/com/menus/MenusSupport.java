/*
 * Base class for the menu tests, not a test itself. It takes the menu service and the JDBC DAO
 * from the context and builds roles, users, tables and menus through their own services. Each
 * builder returns the instance it passed to add, so callers can read the ids that add set. The ids
 * helpers turn menus into sets of ids, so tests compare which menus came back without regard to
 * order or repeats.
 */
package com.menus;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.ContextSupport;
import com.JDBCDao;
import com.ralvivik.MdmMenu;
import com.ralvivik.MdmRole;
import com.ralvivik.MdmTableInfo;
import com.ralvivik.MdmUser;
import com.service.MdmMenuService;
import com.service.MdmRoleService;
import com.service.MdmTableInfoService;
import com.service.MdmUserService;

/** Test helper of the menus area, not a test: rows made through the context's services. */
abstract class MenusSupport extends ContextSupport {

	/**
	 * Both fields are resolved from the context when each test instance is built.
	 */
	final MdmMenuService menus = bean("mdmMenuService");
	final JDBCDao jdbc = bean("jdbcDao");

	MdmRole role(String name) {
		MdmRole role = new MdmRole();
		role.setRoleName(name);
		((MdmRoleService) bean("mdmRoleService")).add(role);
		return role;
	}

	MdmUser user(String name, MdmRole... roles) {
		MdmUser user = new MdmUser();
		user.setUsername(name);
		// Every user gets the password "pw". The sign-on tests expect it in hashed values such as
		// md5("j17userpw").
		user.setPassword("pw");
		user.setMdmUserRoles(new HashSet<MdmRole>(Arrays.asList(roles)));
		((MdmUserService) bean("mdmUserService")).add(user);
		return user;
	}

	MdmTableInfo table(String dbName) {
		MdmTableInfo table = new MdmTableInfo();
		// The display name and the database name are the same string.
		table.setTableName(dbName);
		table.setTableDbName(dbName);
		((MdmTableInfoService) bean("mdmTableInfoService")).add(table);
		return table;
	}

	/** An enabled, shown menu of type 0, not yet stored. */
	static MdmMenu menu(String name, MdmMenu parent, MdmRole... roles) {
		MdmMenu menu = new MdmMenu();
		menu.setMenuNameZh(name);
		menu.setIsEnable(1);
		menu.setHiddenMenu(0);
		menu.setMenuOrder(0);
		menu.setMenuType(BigDecimal.ZERO);
		menu.setMdmMenu(parent);
		// With no roles given, the menu gets an empty role set.
		menu.setMdmRoles(new HashSet<MdmRole>(Arrays.asList(roles)));
		return menu;
	}

	/**
	 * Returns the same instance, so calls can nest, as in add(menu(...)).
	 */
	MdmMenu add(MdmMenu menu) {
		menus.add(menu);
		return menu;
	}

	/**
	 * A menu that occurs twice in the list counts once, so tests that care about repeats check the
	 * list sizes separately.
	 */
	static Set<String> ids(List<MdmMenu> list) {
		Set<String> ids = new HashSet<String>();
		for (MdmMenu m : list) ids.add(m.getMenuId());
		return ids;
	}

	static Set<String> ids(MdmMenu... list) {
		return ids(Arrays.asList(list));
	}
}
