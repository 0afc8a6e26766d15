/*
 * Integration tests of the metadata maintenance service for data sources, foreign keys between
 * columns, per-menu display, order and condition settings, role functions and data authorities,
 * all run against the real database. Each test builds its fixtures with the inherited table and
 * col helpers, which go through the same service. It then calls the service and checks the stored
 * result through the service's own query methods or through raw SQL via rows. clearSession
 * separates each write from the read that checks it, so the assertions see what was persisted.
 */
package com.meta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import com.ralvivik.MdmColumnInfo;
import com.ralvivik.MdmDataAuth;
import com.ralvivik.MdmDataSource;
import com.ralvivik.MdmFunction;
import com.ralvivik.MdmMenu;
import com.ralvivik.MdmOrderColumn;
import com.ralvivik.MdmRole;
import com.ralvivik.MdmSelectColumn;
import com.ralvivik.MdmSelectCondition;
import com.ralvivik.MdmTableInfo;
import com.ralvivik.MdmUser;
import com.service.MdmMenuService;
import com.service.MdmRoleService;
import com.service.MdmUserService;

/** J19 data sources, J22 foreign keys, J23 per-menu settings, J24 role functions, J25 data authorities. */
public class MetaLinkTest extends MetaSupport {

	@Test
	public void dataSources() {
		// The last constructor argument is left null.
		MdmDataSource ds = new MdmDataSource("localhost", "1521", "meta_orcl", "ORACLE", null);
		maintain.addDataSource(ds);
		clearSession();
		// After this rename the pattern %META_ORCL% below matches this source, so the counts of 1
		// assume no other stored source matches it.
		ds.setSourceDbname("META_ORCL2");
		maintain.updateDataSource(ds);
		clearSession();
		assertEquals("META_ORCL2", maintain.queryDataSource(ds.getSourceId()).getSourceDbname());
		// Page 1 with page size 10, filtered by the same pattern.
		assertEquals(1, maintain.queryDataSource(1, 10, "%META_ORCL%").size());
		assertEquals(1, maintain.queryDataSource("%META_ORCL%", true).size());
		// The two listing methods must agree on how many sources exist.
		assertEquals(maintain.queryAllDS().size(), maintain.getAllDS().size());
		// Deletes a freshly loaded entity rather than the detached ds, and the lookup by id must
		// then give null.
		maintain.deleteDataSource(maintain.queryDataSource(ds.getSourceId()));
		clearSession();
		assertNull(maintain.queryDataSource(ds.getSourceId()));
	}

	@Test
	public void foreignKeys() throws Exception {
		// Both are main tables (dbType 1) created for real with sqlCascade 1; the son gets a
		// show-type 3 column that holds the reference.
		MdmTableInfo parent = table("META_FKP", 1, 1), son = table("META_FKS", 1, 1);
		String name = col(parent, "NAME", "0", 20L).getColumnId(), code = col(parent, "CODE", "0", 20L).getColumnId();
		String ref = col(son, "FKREF", "3", null).getColumnId();
		// The first link from NAME to FKREF is stored and reported as success.
		assertEquals("success", saveFK(name, ref));
		clearSession();
		// A second parent for the same son column is refused with repeat, so moving the link to
		// CODE goes through updateFK below.
		assertEquals("repeat", saveFK(code, ref));
		clearSession();
		// Columns are rendered as HTML options with the id as value and the Chinese name ("dbName
		// zh" from col) as text.
		assertTrue(maintain.strFK(son.getTableId()).contains("<option value=\"" + ref + "\">FKREF zh</option>"));
		assertTrue(maintain.strPK(parent.getTableId()).contains("<option value=\"" + code + "\">CODE zh</option>"));
		assertTrue(maintain.listTablefk().contains(maintain.queryTable(son.getTableId())));
		// The search text "fkref ZH" matches the name "FKREF zh", so this query ignores case.
		assertEquals(1, maintain.queryFK("fkref ZH").size());
		assertEquals(1, maintain.pageQueryFK(1, 10, "fkref").size());
		assertTrue(maintain.getAllFK().contains(maintain.queryCol(ref)));
		// A referenced parent table must not be deletable; the AssertionError is an Error and
		// escapes the RuntimeException catch when no exception comes.
		try {
			maintain.deleteTable(parent);
			throw new AssertionError("a referenced table is deleted");
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("引用"));
		}
		clearSession();

		// The old link is named by its key parent:son joined with a colon, and the choose-hide
		// value "A, B" is stored as "A,B".
		maintain.updateFK(code, ref, name + ":" + ref, "no", "no", "A, B", 1, 0, null, null, 1, 0, 1, null);
		clearSession();
		MdmColumnInfo r = maintain.queryCol(ref);
		// The son column's parent set now holds CODE instead of NAME.
		assertEquals(code, ((MdmColumnInfo) r.getMdmColumnInfosForParentColumnId().iterator().next()).getColumnId());
		assertEquals("A,B", r.getColumnChooseHide());
		clearSession();
		// deleteFK takes the same parent:son key form as updateFK.
		maintain.deleteFK(code + ":" + ref);
		clearSession();
		assertEquals(0, maintain.queryCol(ref).getMdmColumnInfosForParentColumnId().size());

		// a referencing table can be deleted: its reference rows go with its columns
		saveFK(name, ref);
		clearSession();
		// Deleting the son table removes its reference rows and drops the real table, as the
		// dictionary view shows.
		maintain.deleteTable(son);
		clearSession();
		assertEquals(0, rows("select * from mdm_reference_info where son_column_id = ?", ref).size());
		assertEquals(0, rows("select * from user_tables where table_name = 'META_FKS'").size());
	}

	/**
	 * Passes nulls for the optional settings and fixed 0 and 1 flags, and returns the service's
	 * status text, such as success or repeat.
	 */
	private String saveFK(String parentId, String sonId) {
		return maintain.saveFK(parentId, sonId, null, null, null, 0, 0, null, null, 1, 0, 1, null);
	}

	@Test
	public void menuSettings() throws Exception {
		// META_SETD is a detail table (dbType 2); the main table reaches it through the show-type
		// 7 column LINES and reaches META_SETR through the reference column SETREF.
		MdmTableInfo main = table("META_SETM", 1, 1), ref = table("META_SETR", 1, 1), detail = table("META_SETD", 2, 1);
		String name = col(main, "NAME", "0", 20L).getColumnId(), fk = col(main, "SETREF", "3", null).getColumnId();
		col(main, "LINES", "7", null, detail);
		col(ref, "RCODE", "0", 20L);
		String refName = col(ref, "RNAME", "0", 20L).getColumnId(), qty = col(detail, "QTY", "1", 5L).getColumnId();
		// Links RNAME of the referenced table to SETREF.
		saveFK(refName, fk);
		MdmMenu menu = menu("META_SET menu", main, null);
		MdmUser user = user("meta_set", null);
		String m = menu.getMenuId(), u = user.getUserId();

		// display columns: the table's own and the other ones of the referenced table
		List<?> res = maintain.getSelectColumn(m, u);
		// The count of 4 works out as the main table's NAME, SETREF and LINES plus RCODE, with
		// RNAME being the column the key points at.
		assertEquals(4, ((List<?>) res.get(0)).size());
		// Ids are sent comma separated with a space after the comma; the saved selection reads
		// back as 2 entries in the second list.
		maintain.saveSelCol(m, name + ", " + fk, u);
		clearSession();
		assertEquals(2, ((List<?>) maintain.getSelectColumn(m, u).get(1)).size());
		int n = rows("select * from mdm_select_column").size(); // the paged list holds all of them
		// With n stored rows in total, page 1 of size n-1 is full and page 2 holds the single
		// remaining row (for n = 5: 4 and 1), so paging covers every menu's rows.
		assertEquals(n - 1 + " 1", maintain.querySelCol(1, n - 1).size() + " " + maintain.querySelCol(2, n - 1).size());

		// order columns: the ones without an order are left out
		MdmOrderColumn o1 = new MdmOrderColumn(1L, "asc"), o2 = new MdmOrderColumn(null, "desc");
		o1.setMdmColumnInfo(maintain.queryCol(name));
		o2.setMdmColumnInfo(maintain.queryCol(fk));
		// o2 has a null order and is left out, so the second list returned by getOrderColumn holds
		// only o1, while the first list has 2 entries.
		maintain.mdifyOrderColumns(m, u, Arrays.asList(o1, o2));
		clearSession();
		res = maintain.getOrderColumn(m, u);
		assertEquals("2 1", ((List<?>) res.get(0)).size() + " " + ((List<?>) res.get(1)).size());

		// conditions: the detail table's columns offered, a condition on one marked as detail
		assertTrue(((List<?>) maintain.getSelCon(m).get(0)).contains(maintain.queryCol(qty)));
		maintain.mdifySelCons(m, Arrays.asList(condition(name), condition(qty)));
		clearSession();
		n = rows("select * from mdm_select_condition").size();
		// Same paging check as for select columns: n-1 rows on page 1 and 1 on page 2.
		assertEquals(n - 1 + " 1", maintain.querySelCon(1, n - 1).size() + " " + maintain.querySelCon(2, n - 1).size());
		int detailConditions = 0;
		// Sums the isdetail flags, counting null as 0, so exactly one stored condition of the menu
		// is marked as detail.
		for (Object c : (List<?>) maintain.getSelCon(m).get(1)) {
			Integer d = ((MdmSelectCondition) c).getIsdetail();
			detailConditions += d == null ? 0 : d;
		}
		assertEquals(1, detailConditions);

		// the single records: add, get, update, delete
		MdmSelectColumn sc = new MdmSelectColumn(maintain.queryCol(qty), maintain.getMenu(m), null);
		maintain.addSelCol(sc);
		MdmSelectCondition con = condition(qty);
		maintain.addSelCon(con);
		// Clearing here makes the updates below work on detached objects that already carry their
		// generated ids.
		clearSession();
		con.setConditionOrder(9L);
		maintain.updateSelCon(con);
		sc.setMdmColumnInfo(maintain.queryCol(name));
		maintain.updateSelCol(sc);
		clearSession();
		// Both changes are checked in one string, such as "<name id> 9".
		assertEquals(name + " 9", maintain.querySelCol(sc.getSelectId()).getMdmColumnInfo().getColumnId() + " "
				+ maintain.querySelCon(con.getConditionId()).getConditionOrder());
		maintain.deleteSelCol(maintain.querySelCol(sc.getSelectId()));
		maintain.deleteSelCon(maintain.querySelCon(con.getConditionId()));
		clearSession();
		assertNull(maintain.querySelCol(sc.getSelectId()));
		assertNull(maintain.querySelCon(con.getConditionId()));
	}

	/**
	 * Builds an unsaved condition on the given column with condition order 1.
	 */
	private MdmSelectCondition condition(String columnId) {
		MdmSelectCondition c = new MdmSelectCondition();
		c.setMdmColumnInfo(maintain.queryCol(columnId));
		c.setConditionOrder(1L);
		return c;
	}

	@Test
	public void roleFunctions() {
		MdmRole role = new MdmRole();
		role.setRoleName("META role");
		((MdmRoleService) bean("mdmRoleService")).add(role);
		MdmMenu menu = menu("META_FN menu", null, role);
		MdmUser user = user("meta_fn", role);
		MdmFunction f1 = function(menu, "f1"), f2 = function(menu, "f2");
		// Function ids go in as a comma list; the second call, with only f2 and a trailing space,
		// replaces the first, leaving one mdm_func_role row for the role.
		maintain.saveRoleFunctions(menu.getMenuId(), f1.getFunctionId() + "," + f2.getFunctionId(), role);
		maintain.saveRoleFunctions(menu.getMenuId(), f2.getFunctionId() + " ", role);
		assertEquals(1, rows("select * from mdm_func_role where role_id = ?", role.getRoleId()).size());
		clearSession();

		// The function queries below run with this user logged in.
		login(user);
		List<?> res = maintain.listFunctions(f1, role);
		// Both lists from listFunctions and the per-user query give only f2, so f1 lost its grant
		// when the set was replaced.
		assertEquals(Arrays.asList(f2.getFunctionId()), functionIds((List<?>) res.get(0)));
		assertEquals(Arrays.asList(f2.getFunctionId()), functionIds((List<?>) res.get(1)));
		assertEquals(Arrays.asList(f2.getFunctionId()), functionIds(maintain.queryFunctionByUser(user, menu.getMenuId())));
	}

	/**
	 * Adds an enabled function on the menu through the maintain service's generic add.
	 */
	private MdmFunction function(MdmMenu menu, String name) {
		MdmFunction f = new MdmFunction();
		f.setMdmMenu(menu);
		f.setFunctionNameEn(name);
		f.setIsenabled(1);
		maintain.add(f);
		return f;
	}

	/**
	 * Collects function ids in list order, so the comparisons above are order sensitive.
	 */
	private static List<String> functionIds(List<?> functions) {
		List<String> ids = new java.util.ArrayList<String>();
		for (Object f : functions) ids.add(((MdmFunction) f).getFunctionId());
		return ids;
	}

	@Test
	public void dataAuthorities() {
		MdmTableInfo table = table("META_AUTH", 1, 1);
		MdmRole role = new MdmRole();
		role.setRoleName("META auth role");
		((MdmRoleService) bean("mdmRoleService")).add(role);
		MdmDataAuth auth = new MdmDataAuth();
		auth.setMdmRole(role);
		auth.setMdmTable(table);
		auth.setExpression("=");
		auth.setDataAuthId(""); // what a form posts for a new right
		// The first call inserts the right and sets a generated id on auth; the second call,
		// carrying that id, updates the same row.
		maintain.saveOrUpdateDataAuth(auth);
		clearSession();
		auth.setExpression("<>");
		maintain.saveOrUpdateDataAuth(auth);
		clearSession();
		assertEquals("<>", maintain.getDataAuth(auth.getDataAuthId()).getExpression());
		assertEquals(1, maintain.queryDataAuth(1, 10, auth).size());
		// Sets the table id to the literal text "null"; the filter still finds the role's single
		// right, so that value does not narrow the search by table.
		MdmDataAuth anyTable = new MdmDataAuth();
		anyTable.setMdmRole(role);
		anyTable.setMdmTable(new MdmTableInfo());
		anyTable.getMdmTable().setTableId("null");
		assertEquals(1, maintain.queryDataAuth(anyTable).size());
		assertEquals(1, maintain.getDataAuthByRolesAndTable(Arrays.asList(role), table).size());
		assertEquals(0, maintain.getDataAuthByRolesAndTable(new java.util.ArrayList<MdmRole>(), table).size()); // a user without roles
		assertTrue(maintain.listDataAuth().contains(maintain.getDataAuth(auth.getDataAuthId())));
		// Deletion takes the id alone, and a later lookup by that id gives null.
		maintain.deleteDataAuth(auth.getDataAuthId());
		clearSession();
		assertNull(maintain.getDataAuth(auth.getDataAuthId()));
	}

	/**
	 * Registers an enabled menu of type 1 through the menu service, optionally on a table and with
	 * one role.
	 */
	private MdmMenu menu(String name, MdmTableInfo table, MdmRole role) {
		MdmMenu menu = new MdmMenu();
		menu.setMenuNameZh(name);
		menu.setIsEnable(1);
		menu.setMenuType(BigDecimal.ONE);
		menu.setMdmTableInfo(table);
		if (role != null) menu.setMdmRoles(new HashSet<MdmRole>(Arrays.asList(role)));
		((MdmMenuService) bean("mdmMenuService")).add(menu);
		return menu;
	}

	/**
	 * Adds a user, optionally holding one role, and clears the session before the user is used.
	 */
	private MdmUser user(String name, MdmRole role) {
		MdmUser user = new MdmUser();
		user.setUsername(name);
		if (role != null) user.setMdmUserRoles(new HashSet<MdmRole>(Arrays.asList(role)));
		((MdmUserService) bean("mdmUserService")).add(user);
		clearSession();
		return user;
	}
}
