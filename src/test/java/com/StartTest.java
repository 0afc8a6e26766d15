/*
 * Integration tests on the shared Spring context from ContextSupport, each running inside the
 * request and bound Hibernate session that ContextSupport opens before the test and closes after
 * it. The first test matches the classes compiled into com.lannora and com.melrador against the
 * beans of the context and checks their wiring. The second builds a graph of roles, menus, users,
 * a table and its columns through the services. It then reads the graph back with getById,
 * pageQuery and getUnique, and changes it with update and bulkUpdate. clearSession is called
 * before each read-back so values come from the database, not from the session cache.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.hibernate.SessionFactory;
import org.junit.Test;
import org.springframework.aop.framework.Advised;
import org.springframework.aop.support.AopUtils;
import org.springframework.jdbc.core.JdbcTemplate;

import com.ralvivik.MdmColumnInfo;
import com.ralvivik.MdmMenu;
import com.ralvivik.MdmRole;
import com.ralvivik.MdmTableInfo;
import com.ralvivik.MdmUser;
import com.service.MdmColumnInfoService;
import com.service.MdmMenuService;
import com.service.MdmRoleService;
import com.service.MdmTableInfoService;
import com.service.MdmUserService;

/** J6: the context starts on the stand-in, wires every DAO and service, and the generic CRUD works. */
public class StartTest extends ContextSupport {

	@Test
	public void everyDaoAndServiceIsCreatedAndWired() throws Exception {
		// hbm2ddl validate has checked every mapping against the schema while the context started
		assertEquals(34, ((SessionFactory) bean("sessionFactory")).getAllClassMetadata().size());
		Set<String> classes = new TreeSet<String>(), beans = new TreeSet<String>();
		for (String pkg : new String[] { "lannora", "melrador" }) {
			// Scans the compiled class files on disk. Inner and anonymous classes, whose file
			// names contain $, are left out.
			for (String f : new File(System.getProperty("basedir", "."), "target/classes/com/" + pkg).list()) {
				if (f.endsWith(".class") && !f.contains("$")) classes.add("com." + pkg + "." + f.replace(".class", ""));
			}
		}
		for (String id : context().getBeanDefinitionNames()) {
			Object bean = bean(id);
			// Proxies are unwrapped, so the target's class name is compared with the class files
			// and its fields are inspected.
			if (AopUtils.isAopProxy(bean)) bean = ((Advised) bean).getTargetSource().getTarget();
			String name = bean.getClass().getName();
			if (!name.startsWith("com.lannora.") && !name.startsWith("com.melrador.") && !name.equals("com.JDBCDao")) continue;
			beans.add(name);
			// Every com.lannora bean must itself be an AOP proxy. The message says this is how it
			// runs in transactions.
			assertTrue(name + " runs in transactions", !name.startsWith("com.lannora.") || AopUtils.isAopProxy(bean(id)));
			if (bean instanceof BaseDao) assertNotNull(name, ((BaseDao) bean).getSessionFactory());
			// Walks up to Object so that fields inherited from superclasses are checked as well.
			for (Class<?> c = bean.getClass(); c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					Class<?> t = field.getType();
					if (t.getName().startsWith("com.dao.") || t == JDBCDao.class || t == JdbcTemplate.class) {
						field.setAccessible(true);
						assertNotNull(name + "." + field.getName(), field.get(bean));
					}
				}
			}
		}
		// JDBCDao lives in package com, outside the scanned directories, so it is removed before
		// the sets are compared. Equal sets mean each scanned class has a bean and each such bean
		// has a class file.
		beans.remove("com.JDBCDao");
		assertEquals(classes, beans);
	}

	@Test
	public void genericCrudKeepsTheAssociations() {
		MdmRoleService roles = bean("mdmRoleService");
		MdmMenuService menus = bean("mdmMenuService");
		MdmUserService users = bean("mdmUserService");
		MdmTableInfoService tables = bean("mdmTableInfoService");
		MdmColumnInfoService columns = bean("mdmColumnInfoService");

		MdmRole role = new MdmRole();
		role.setRoleName("J6 role");
		// The role is stored first, so the menus and users that follow refer to a persisted role.
		roles.add(role);
		MdmMenu parent = menu("J6 parent", null, role), child = menu("J6 child", parent, role);
		menus.add(parent);
		menus.add(child);
		// The users are added as j6b before j6a, so the order by clause, not insertion order,
		// decides the paging result below.
		for (String name : new String[] { "j6b", "j6a" }) {
			MdmUser user = new MdmUser();
			user.setUsername(name);
			user.setMdmUserRoles(new HashSet<MdmRole>(Arrays.asList(role)));
			users.add(user);
		}
		MdmTableInfo table = new MdmTableInfo();
		table.setTableName("J6 table");
		table.setTableDbName("J6_TABLE");
		tables.add(table);
		MdmColumnInfo ref = column(table, "REF"), son = column(table, "SON"), extra = column(table, "EXTRA");
		// son names ref as its parent column. The check at the end reads this link back from ref's
		// side.
		son.setMdmColumnInfosForParentColumnId(new HashSet<MdmColumnInfo>(Arrays.asList(ref)));
		columns.add(ref);
		columns.add(son);
		columns.add(extra);
		// Clearing the session makes the reads below load from the database, which checks the
		// mapped associations rather than the objects still in memory.
		clearSession();

		// getById: many-to-one, inverse set, many-to-many on both sides
		MdmMenu m = menus.getById(child.getMenuId());
		assertEquals(parent.getMenuId(), m.getMdmMenu().getMenuId());
		assertEquals(1, m.getMdmMenu().getMdmMenus().size());
		assertEquals(role.getRoleId(), ((MdmRole) m.getMdmRoles().iterator().next()).getRoleId());
		MdmRole r = roles.find(role.getRoleId());
		// The role is reached from both menus (parent and child) and from both users.
		assertEquals(2, r.getMdmMenus().size());
		assertEquals(2, r.getMdmUsers().size());
		MdmColumnInfo s = columns.getById(son.getColumnId());
		// The table reached from son holds all three columns added above.
		assertEquals(3, s.getMdmTableInfoByTableId().getMdmColumnInfosForTableId().size());
		assertEquals(ref.getColumnId(), ((MdmColumnInfo) s.getMdmColumnInfosForParentColumnId().iterator().next()).getColumnId());
		// ref sees son through its own set, the opposite side of the link set on son.
		assertEquals(1, columns.getById(ref.getColumnId()).getMdmColumnInfosForSonColumnId().size());

		// pageQuery unpaged and paged (page 2 of size 1), getUnique count
		String byName = "from MdmUser where username like ? order by username";
		assertEquals(2, users.pageQuery(byName, "j6%").size());
		// With pageSize 1, page 2 starts at (2 - 1) * 1 = 1. In the order j6a, j6b, that gives
		// j6b.
		List<MdmUser> page = users.pageQuery(byName, 2, 1, "j6%");
		assertEquals(1, page.size());
		assertEquals("j6b", page.get(0).getUsername());
		assertEquals(Integer.valueOf(2), users.getUnique("select count(*) from MdmUser where username like ?", "j6%"));
		String ofTable = "from MdmColumnInfo where mdmTableInfoByTableId.tableId=?";
		assertEquals(3, ((Number) columns.getUnique("select count(*) " + ofTable, table.getTableId())).intValue());

		// update, bulkUpdate delete
		s.setColumnNameZh("renamed");
		columns.update(s);
		// The bulk delete runs as HQL against the database and does not go through the session's
		// copy of extra.
		columns.bulkUpdate("delete from MdmColumnInfo where columnId=?", extra.getColumnId());
		// Clearing again drops the cached objects, so the renamed column and the missing row are
		// read from the database.
		clearSession();
		assertEquals("renamed", columns.getById(son.getColumnId()).getColumnNameZh());
		assertNull(columns.getById(extra.getColumnId()));
		// Three columns minus the deleted extra leaves 2.
		assertEquals(2, columns.pageQuery(ofTable, table.getTableId()).size());
	}

	/**
	 * Builds an enabled menu of type zero under an optional parent, granted to the one role given.
	 */
	private static MdmMenu menu(String name, MdmMenu parent, MdmRole role) {
		MdmMenu menu = new MdmMenu();
		menu.setMenuNameZh(name);
		menu.setIsEnable(1);
		menu.setMenuType(BigDecimal.ZERO);
		menu.setMdmMenu(parent);
		menu.setMdmRoles(new HashSet<MdmRole>(Arrays.asList(role)));
		return menu;
	}

	/**
	 * Fills only the table link, the three names and show type "0". Unlike Example's helper, it
	 * sets no length, order or enable flag.
	 */
	private static MdmColumnInfo column(MdmTableInfo table, String name) {
		MdmColumnInfo column = new MdmColumnInfo();
		column.setMdmTableInfoByTableId(table);
		column.setColumnNameZh(name);
		column.setColumnNameEn(name);
		column.setColumnDbName(name);
		column.setColumnShowType("0");
		return column;
	}
}
