package com.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

import com.dao.MdmHtmlReportFunctionDao;
import com.ralvivik.MdmFunction;
import com.ralvivik.MdmHtmlReportFunction;
import com.ralvivik.MdmMenu;

/** J16: the buttons of a menu and the SQL they run. */
public class MenuFunctionTest extends MenusSupport {

	@Test
	public void buttonsAreAddedUpdatedEnabledRunAndDeleted() {
		MdmMenu menu = add(menu("J16 menu", null)), a = add(menu("J16 a", null)), b = add(menu("J16 b", null));
		MdmFunction button = new MdmFunction();
		button.setMdmMenu(menu);
		button.setIsenabled(1);
		button.setFunctionNameZh("J16");
		menus.addFunction(button);

		MdmFunction form = new MdmFunction();
		form.setFunctionId(button.getFunctionId());
		form.setFunctionNameZh("J16 renamed");
		form.setFunctionSql("update MDM_MENU set MENU_ORDER=16 where MENU_ID in (?);update MDM_MENU set FLOW_TYPE='j16' where MENU_ID in (?)");
		menus.updateFunction(form);
		form.setIsenabled(0);
		menus.setMenuFunction(Arrays.asList(form, null));
		clearSession();
		MdmFunction stored = menus.getFunctionById(button.getFunctionId());
		assertEquals("J16 renamed", stored.getFunctionNameZh());
		assertEquals(menu.getMenuId(), stored.getMdmMenu().getMenuId());
		assertEquals(0, stored.getIsenabled());

		// each statement, with ? replaced by the ids as they are
		assertEquals("success", menus.execSQLFunction(button.getFunctionId(), "'" + a.getMenuId() + "','" + b.getMenuId() + "'"));
		clearSession();
		for (MdmMenu m : Arrays.asList(a, b)) {
			assertEquals(Integer.valueOf(16), menus.getById(m.getMenuId()).getMenuOrder());
			assertEquals("j16", menus.getById(m.getMenuId()).getFlowType());
		}

		menus.delFunction(button.getFunctionId());
		clearSession();
		assertNull(menus.getFunctionById(button.getFunctionId()));
		assertEquals("failed", menus.execSQLFunction(button.getFunctionId(), "'x'"));
	}

	@Test
	public void aFunctionWithoutSqlFails() {
		MdmFunction button = new MdmFunction();
		menus.addFunction(button);
		assertEquals("failed", menus.execSQLFunction(button.getFunctionId(), "'x'"));
	}

	@Test
	public void aReportFunctionRunsItsSqlWithTheIdsAsParameter() {
		MdmMenu menu = add(menu("J16 report", null));
		MdmHtmlReportFunctionDao reportFunctions = bean("mdmHtmlReportFunctionDao");
		MdmHtmlReportFunction function = new MdmHtmlReportFunction(), wrong = new MdmHtmlReportFunction();
		function.setFunctionSql("update MDM_MENU set FLOW_ID='r16' where MENU_ID=?");
		wrong.setFunctionSql("update NO_SUCH_TABLE set X=1 where Y=?");
		reportFunctions.add(function);
		reportFunctions.add(wrong);

		assertEquals("success", menus.execReportSQLFunction(function.getFunctionId(), menu.getMenuId()));
		clearSession();
		assertEquals("r16", menus.getById(menu.getMenuId()).getFlowId());
		assertEquals("fail", menus.execReportSQLFunction(wrong.getFunctionId(), menu.getMenuId()));
		assertEquals("fail", menus.execReportSQLFunction("no such function", menu.getMenuId()));
	}
}
