/*
 * Tests the menu service over the shared context. It covers update and delete of a menu tree,
 * queryAll for the admin and for other users, menus of a user or a role and the JSON trees built
 * from them, and pad menus. Tests set the current user with login before calling queries that
 * depend on it. They build tree JSON with makeTree, makeTreeClick or makeTreeFunction, then parse
 * it with nodes into objects keyed by node id.
 */
package com.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

import com.Tools;
import com.ralvivik.MdmFunction;
import com.ralvivik.MdmHtmlTemplate;
import com.ralvivik.MdmMenu;
import com.ralvivik.MdmRole;
import com.ralvivik.MdmSystemInfo;
import com.ralvivik.MdmSystemParam;
import com.ralvivik.MdmTableInfo;
import com.ralvivik.MdmUser;
import com.service.MdmHtmlTemplateService;
import com.service.MdmSystemInfoService;
import com.service.MdmSystemParamService;

/** J13 menu add/update/delete and queryAll, J14 menus of a user or role and their trees, J15 pad menus. */
public class MenusTest extends MenusSupport {

	/**
	 * These are the setting tables tied to a menu by MENU_ID. Each entry pairs with the key column
	 * at the same index in SETTING_IDS.
	 */
	private static final String[] SETTINGS = { "MDM_FUNC", "MDM_ORDER_COLUMN", "MDM_SELECT_COLUMN", "MDM_SELECT_CONDITION" };
	private static final String[] SETTING_IDS = { "FUNC_ID", "ORDER_ID", "SELECT_ID", "CONDITION_ID" };

	@Test
	public void updateKeepsWhatIsStoredHidesSubMenusDropsSettingsAndDeleteDisablesTheTree() {
		MdmRole role = role("J13 role");
		MdmTableInfo before = table("J13_BEFORE"), after = table("J13_AFTER");
		MdmMenu top = menu("J13 top", null, role);
		top.setMdmTableInfo(before);
		add(top);
		MdmMenu sub = add(menu("J13 sub", top)), subSub = add(menu("J13 sub sub", sub));
		MdmFunction button = new MdmFunction();
		button.setMdmMenu(top);
		menus.addFunction(button);
		// This adds one row per setting table for the top menu, so the update below can be checked
		// to remove them.
		for (int i = 0; i < SETTINGS.length; i++) {
			jdbc.update("insert into " + SETTINGS[i] + " (" + SETTING_IDS[i] + ", MENU_ID) values (?, ?)", Tools.getUUID(), top.getMenuId());
		}
		clearSession();

		// as the form posts it: the plain fields only, another main table, hidden
		MdmMenu form = menu("J13 top renamed", null);
		// The form keeps the top menu's id but has no roles, buttons or parent. The assertions
		// show that the stored roles and the button survive the update.
		form.setMenuId(top.getMenuId());
		form.setHiddenMenu(1);
		form.setMdmTableInfo(after);
		menus.update(form);
		clearSession();
		MdmMenu stored = menus.query(top);
		assertEquals("J13 top renamed", stored.getMenuNameZh());
		assertEquals(after.getTableId(), stored.getMdmTableInfo().getTableId());
		assertEquals(1, stored.getMdmRoles().size());
		assertEquals(1, stored.getMdmFunctions().size());
		// Hiding the top menu also hides its child and grandchild, two levels down.
		assertEquals(Integer.valueOf(1), menus.getById(sub.getMenuId()).getHiddenMenu());
		assertEquals(Integer.valueOf(1), menus.getById(subSub.getMenuId()).getHiddenMenu());
		// The update must leave no setting rows for the top menu in any of the four tables. The
		// table name is the message of the assertion.
		for (String table : SETTINGS) {
			assertEquals(table, 0, ((Number) jdbc.queryForObject("select count(*) from " + table + " where MENU_ID=?", top.getMenuId())).intValue());
		}

		// delete does not remove the rows. It sets isEnable to 0 on the menu and on every level
		// below it, as the loop checks.
		menus.delete(top);
		clearSession();
		for (MdmMenu m : Arrays.asList(top, sub, subSub)) {
			assertEquals(m.getMenuNameZh(), Integer.valueOf(0), menus.getById(m.getMenuId()).getIsEnable());
		}
	}

	@Test
	public void queryAllGivesTheAdminEveryEnabledMenuAndOthersTheMenusOfTheirRoles() {
		MdmRole role = role("J13 queryAll role");
		MdmUser user = user("j13user", role);
		MdmMenu mine = add(menu("J13 mine", null, role)), others = add(menu("J13 others", null));
		MdmMenu disabled = menu("J13 disabled", null, role);
		disabled.setIsEnable(0);
		add(disabled);
		MdmUser admin = new MdmUser();
		// An unsaved user that carries only the admin id is enough for login to act as the admin.
		admin.setUserId(Tools.AdminId);

		login(admin);
		// The admin sees both enabled menus, including the one with no role, and does not see the
		// disabled one.
		assertTrue(ids(menus.queryAll()).containsAll(ids(mine, others)));
		assertFalse(ids(menus.queryAll()).contains(disabled.getMenuId()));
		login(user);
		// A plain user gets exactly the enabled menus of their roles: the disabled menu shares the
		// role but is left out.
		assertEquals(ids(mine), ids(menus.queryAll()));
	}

	@Test
	public void menusOfAUserAndOfARoleMakeParsableTrees() throws Exception {
		MdmRole role = role("J14 role");
		MdmUser user = user("j14user", role);
		MdmSystemInfo system = new MdmSystemInfo();
		system.setSystemName("J14 system");
		((MdmSystemInfoService) bean("mdmSystemInfoService")).add(system);
		MdmSystemParam param = new MdmSystemParam();
		param.setMdmSystemInfo(system);
		param.setParamKey("user");
		// The marker in this value is expected to turn into the user's name ("user=j14user"
		// below).
		param.setParamValue("[#MDMUserName#]");
		param.setParamEncryption(0);
		((MdmSystemParamService) bean("mdmSystemParamService")).add(param);
		MdmHtmlTemplate template = new MdmHtmlTemplate();
		((MdmHtmlTemplateService) bean("mdmHtmlTemplateService")).add(template);
		MdmTableInfo table = table("J14_TABLE");

		MdmMenu top = add(menu("J14 top", null, role));
		MdmMenu url = menu("J14 url", top, role), flow = menu("J14 flow", top, role), data = menu("J14 data", top, role);
		// The page menu's name contains double quotes to check that they survive in the JSON.
		MdmMenu page = menu("J14 \"page\"", top, role), system1 = menu("\u83dc\u5355\u7ba1\u7406", top, role);
		url.setMenuUrl("sso.jsp");
		url.setMdmSystemInfo(system);
		flow.setMenuType(new BigDecimal(4));
		flow.setFlowId("f14");
		flow.setFlowType("2");
		data.setMdmTableInfo(table);
		page.setMdmHtmlTemplate(template);
		// All five children of top are stored only after their fields are set.
		for (MdmMenu m : Arrays.asList(url, flow, data, page, system1)) add(m);
		MdmMenu[] all = { top, url, flow, data, page, system1 };
		clearSession();
		login(user);

		List<MdmMenu> ofUser = menus.query(user);
		assertEquals(ids(all), ids(ofUser));
		assertEquals(ids(all), ids(menus.query(role)));

		// the system menu (a name of the filter) is shown at the top level only
		Map<String, JSONObject> tree = nodes(menus.makeTree(ofUser));
		// Six menus give five nodes, because makeTree leaves out system1.
		assertEquals(5, tree.size());
		assertFalse(tree.containsKey(system1.getMenuId()));
		// The top-level node has an empty pId, and isParent is set because it has children.
		assertEquals("", tree.get(top.getMenuId()).getString("pId"));
		assertTrue(tree.get(top.getMenuId()).getBoolean("isParent"));
		assertEquals(top.getMenuId(), tree.get(data.getMenuId()).getString("pId"));
		assertEquals("J14 \"page\"", tree.get(page.getMenuId()).getString("name"));

		// Passing data as already chosen sets checked to the string "true" on its node only. The
		// others have no checked key at all.
		tree = nodes(menus.makeTree(ofUser, new HashSet<MdmMenu>(Arrays.asList(data))));
		assertEquals(5, tree.size());
		assertEquals("true", tree.get(data.getMenuId()).getString("checked"));
		assertFalse(tree.get(page.getMenuId()).has("checked"));

		tree = nodes(menus.makeTreeClick(ofUser));
		// makeTreeClick keeps system1, so all six nodes appear.
		assertEquals(6, tree.size());
		// A URL menu linked to a system gets its URL joined by '?' to the param suffix built from
		// the logged-in user.
		assertEquals("openView1('sso.jsp?user=j14user')", tree.get(url.getMenuId()).getString("click"));
		assertEquals("openView('../activiti5.10/flow/frameFlowManagementAction.action?menuId=f14&menuType=2&');",
				tree.get(flow.getMenuId()).getString("click"));
		assertEquals("openView('list_dynamic.action?menuId=" + data.getMenuId() + "&tableId=" + table.getTableId() + "')",
				tree.get(data.getMenuId()).getString("click"));
		assertEquals("openView('showHtmlTemplate_htmlTemplate.action?id=" + template.getTempId() + "')",
				tree.get(page.getMenuId()).getString("click"));
		// top has no URL, flow, table or template, so its click does nothing.
		assertEquals("return false;", tree.get(top.getMenuId()).getString("click"));
		// Building the tree also stores the system's suffix in the session map systemInfo, keyed
		// by system id.
		assertEquals("user=j14user", ((Map<?, ?>) request.getSession().getAttribute("systemInfo")).get(system.getSystemId()));

		tree = nodes(menus.makeTreeFunction(ofUser));
		// makeTreeFunction leaves out system1 as makeTree does, and its URL node's click passes
		// the menu id, not the URL.
		assertEquals(ids(top, url, flow, data, page), tree.keySet());
		assertEquals("openView('" + url.getMenuId() + "')", tree.get(url.getMenuId()).getString("click"));
		boolean listed = false;
		// The flag is ORed over every table, so it ends up true if the new table appears anywhere
		// in the list.
		for (MdmTableInfo t : menus.listAllTables()) listed |= t.getTableId().equals(table.getTableId());
		assertTrue(listed);
	}

	@Test
	public void padMenusAreThoseOfTheUsersRolesWithTheirLinks() {
		MdmRole role1 = role("J15 role 1"), role2 = role("J15 role 2"), other = role("J15 other");
		MdmUser user = user("j15user", role1, role2);
		MdmTableInfo table = table("J15_TABLE");
		MdmHtmlTemplate template = new MdmHtmlTemplate();
		((MdmHtmlTemplateService) bean("mdmHtmlTemplateService")).add(template);
		// data belongs to both of the user's roles, page to role2 only, and url to role1 only.
		MdmMenu data = menu("J15 data", null, role1, role2), page = menu("J15 page", null, role2), url = menu("J15 url", null, role1);
		data.setMdmTableInfo(table);
		page.setMdmHtmlTemplate(template);
		url.setMenuUrl("/x.action");
		// A fourth menu, of a role the user lacks, is stored and must not appear.
		for (MdmMenu m : Arrays.asList(data, page, url, menu("J15 not mine", null, other))) add(m);
		clearSession();

		assertEquals(ids(data, page, url), ids(menus.queryPad(user)));
		// a menu of both the user's roles is listed once
		assertEquals("3 3 3", menus.queryPad(user).size() + " " + menus.queryPadName(user).size() + " " + menus.queryPadNameNUrl(user).size());
		assertEquals(new HashSet<String>(Arrays.asList("J15 data", "J15 page", "J15 url")), new HashSet<String>(menus.queryPadName(user)));
		Map<String, String> links = new HashMap<String, String>();
		for (MdmMenu m : menus.queryPadNameNUrl(user)) links.put(m.getMenuId(), m.getMenuUrl());
		// Data and page menus get a built link under /maindata/, while a menu with its own URL
		// keeps it unchanged.
		assertEquals("/maindata/list_dynamic.action?menuId=" + data.getMenuId() + "&tableId=" + table.getTableId(), links.get(data.getMenuId()));
		assertEquals("/maindata/showHtmlTemplate_htmlTemplate.action?id=" + template.getTempId(), links.get(page.getMenuId()));
		assertEquals("/x.action", links.get(url.getMenuId()));
	}

	/**
	 * This indexes the nodes of a JSON array by their "id" field. A later node with the same id
	 * would replace the earlier one.
	 */
	private static Map<String, JSONObject> nodes(String json) {
		Map<String, JSONObject> nodes = new HashMap<String, JSONObject>();
		for (Object o : JSONArray.fromObject(json)) nodes.put(((JSONObject) o).getString("id"), (JSONObject) o);
		return nodes;
	}
}
