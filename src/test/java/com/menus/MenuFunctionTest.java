/*
 * Tests the menu service's buttons (functions): adding and updating them, listing the enabled ones
 * of a menu for a role, running their SQL over a list of menu ids, and running report functions
 * that the report service saves from template JSON. Each test writes through a service, then calls
 * clearSession before reading back, so the values it checks come from stored rows and not from the
 * objects it built.
 */
package com.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.dao.MdmFunctionDao;
import com.dao.MdmHtmlReportFunctionDao;
import com.ralvivik.MdmFunction;
import com.ralvivik.MdmHtmlReportFunction;
import com.ralvivik.MdmHtmlTemplate;
import com.ralvivik.MdmMenu;
import com.ralvivik.MdmRole;
import com.service.MdmHtmlReportService;
import com.service.MdmHtmlTemplateService;

/** J16: the buttons of a menu and the SQL they run. */
public class MenuFunctionTest extends MenusSupport {

	@Test
	public void buttonsAreAddedUpdatedEnabledRunAndDeleted() {
		// Menu a is stored with a generated id. Menu b is stored only after it gets a fixed id
		// that holds a single quote, so the id list passed at the run step contains a quote.
		MdmMenu menu = add(menu("J16 menu", null)), a = add(menu("J16 a", null)), b = menu("J16 b", null);
		b.setMenuId("J16 O'Brien");
		add(b);
		MdmFunction button = new MdmFunction();
		button.setMdmMenu(menu);
		button.setIsenabled(1);
		button.setFunctionNameZh("J16");
		menus.addFunction(button);

		MdmFunction form = new MdmFunction();
		// The form copies only the button's id and the fields being changed, and sets no menu. The
		// assertion on the menu id below shows that update keeps the stored menu link.
		form.setFunctionId(button.getFunctionId());
		form.setFunctionNameZh("J16 renamed");
		// The SQL holds two statements separated by ';', each with one '?'. The run step below
		// expects both to be applied to both ids.
		form.setFunctionSql("update MDM_MENU set MENU_ORDER=16 where MENU_ID in (?);update MDM_MENU set FLOW_TYPE='j16' where MENU_ID in (?)");
		menus.updateFunction(form);
		form.setIsenabled(0);
		// The list passed to setMenuFunction holds a null entry. The form in the list has
		// isenabled 0, and the read below expects 0 to be stored.
		menus.setMenuFunction(Arrays.asList(form, null));
		clearSession();
		MdmFunction stored = menus.getFunctionById(button.getFunctionId());
		assertEquals("J16 renamed", stored.getFunctionNameZh());
		assertEquals(menu.getMenuId(), stored.getMdmMenu().getMenuId());
		assertEquals(0, stored.getIsenabled());

		// each statement, with ? standing for each of the ids (one with a quote)
		assertEquals("success", menus.execSQLFunction(button.getFunctionId(), "'" + a.getMenuId() + "','" + b.getMenuId() + "'"));
		// Both menus must now have order 16 and flow type j16. This shows that each statement ran
		// with the whole quoted id list in place of '?'.
		clearSession();
		for (MdmMenu m : Arrays.asList(a, b)) {
			assertEquals(Integer.valueOf(16), menus.getById(m.getMenuId()).getMenuOrder());
			assertEquals("j16", menus.getById(m.getMenuId()).getFlowType());
		}

		// Once deleted, the button is no longer found, and running it reports "failed".
		menus.delFunction(button.getFunctionId());
		clearSession();
		assertNull(menus.getFunctionById(button.getFunctionId()));
		assertEquals("failed", menus.execSQLFunction(button.getFunctionId(), "'x'"));
	}

	@Test
	public void theEnabledButtonsOfAMenuForARole() {
		MdmRole role = role("J16 role");
		MdmMenu menu = add(menu("J16 buttons", null));
		MdmFunction button = new MdmFunction();
		button.setMdmMenu(menu);
		button.setIsenabled(1);
		button.setFunctionNameZh("J16 button");
		button.getMdmRoles().add(role);
		menus.addFunction(button);
		clearSession();
		// The DAO takes a menu id and a role id. The one button is linked to this role and is
		// enabled, so exactly one row comes back.
		List<MdmFunction> list = ((MdmFunctionDao) bean("mdmFunctionDao")).list(menu.getMenuId(), role.getRoleId());
		assertEquals(1, list.size());
		assertEquals("J16 button", list.get(0).getFunctionNameZh());
	}

	@Test
	public void aFunctionWithoutSqlFails() {
		// The button has no SQL and no menu.
		MdmFunction button = new MdmFunction();
		menus.addFunction(button);
		assertEquals("failed", menus.execSQLFunction(button.getFunctionId(), "'x'"));
	}

	@Test
	public void aReportFunctionRunsItsSqlWithTheIdsAsParameter() {
		MdmMenu menu = add(menu("J16 report", null));
		// the report functions saved as the template page saves them
		MdmHtmlTemplate template = new MdmHtmlTemplate();
		((MdmHtmlTemplateService) bean("mdmHtmlTemplateService")).add(template);
		// This is the common head of each function object in the report JSON. Only functionNameEn
		// ('a' or 'b') and functionSql differ between the two functions.
		String func = "{functionNameZh:'f',functionType:0,functionConfirm:'',functionNameEn:";
		((MdmHtmlReportService) bean("mdmHtmlReportService")).saveReports(template, "[{id:'r',title:'J16',xaxislabel:'',yaxislabel:'',"
				+ "yaxismin:'0',yaxismax:'0',yaxisfmtstring:'',sql:'',noresultsql:'',type:0,statistics:[],funcs:["
				+ func + "'a',functionSql:'update MDM_MENU set FLOW_ID=--__--r16--__-- where MENU_ID=?'}," + func + "'b',functionSql:'update NO_SUCH_TABLE set X=1 where Y=?'}]}]");
		clearSession();
		List<MdmHtmlReportFunction> saved = ((MdmHtmlReportFunctionDao) bean("mdmHtmlReportFunctionDao")).pageQuery(
				"from MdmHtmlReportFunction where mdmHtmlReport.mdmHtmlTemplate.tempId=? order by functionNameEn", template.getTempId());
		// The query orders by functionNameEn, so 'a' (the valid update) comes first and 'b'
		// (against a missing table) comes second.
		MdmHtmlReportFunction function = saved.get(0), wrong = saved.get(1);

		assertEquals("success", menus.execReportSQLFunction(function.getFunctionId(), menu.getMenuId()));
		clearSession();
		// The marked value in the saved SQL is expected to be stored as r16 in FLOW_ID.
		assertEquals("r16", menus.getById(menu.getMenuId()).getFlowId());
		// execReportSQLFunction reports "fail", where execSQLFunction reports "failed". This holds
		// both for SQL that throws and for an unknown function id.
		assertEquals("fail", menus.execReportSQLFunction(wrong.getFunctionId(), menu.getMenuId()));
		assertEquals("fail", menus.execReportSQLFunction("no such function", menu.getMenuId()));
	}
}
