/*
 * Integration tests of the mail reminder query, the system log service and the print log service
 * against the database. Each test instance draws an eight-character tag from a fresh UUID and puts
 * it in front of its keys, names and users. That way this run's rows can be told apart from others
 * in shared tables.
 */
package com.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.ContextSupport;
import com.Tools;
import com.ralvivik.MdmFunction;
import com.ralvivik.MdmMenu;
import com.ralvivik.MdmPrintLog;
import com.ralvivik.MdmSystemLog;
import com.ralvivik.MdmUser;
import com.service.IMailService;

import com.service.MdmMenuService;
import com.service.MdmPrintLogService;
import com.service.MdmSystemLogService;
import com.service.MdmUserService;

/** J48 mail reminders of the day, J49 system log, J50 print log. */
public class LogAndMailTest extends ContextSupport {

	private final String tag = Tools.getUUID().substring(0, 8);

	@Test
	public void mailInfoGivesTodaysReminders() {
		IMailService mail = bean("mailService");
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		JdbcTemplate jdbc = bean("jdbctemp");
		String sql = "insert into MAIN_MAIL_REMIND (MAIL_ID, MAIL_TO, MAIL_SUBJECT, MAIL_CONTENT, MAIL_SEND_DAY) values (?, ?, ?, ?, ?)";
		jdbc.update(sql, tag + "a", "a@localhost", tag + "today", "text", today);
		// today % 28 + 1 never equals today: day 5 gives 6, day 28 gives 1, day 31 gives 4.
		jdbc.update(sql, tag + "b", "b@localhost", tag + "other", "text", today % 28 + 1);
		int mine = 0;
		// Every returned reminder must be due today, with the day read back as a BigDecimal, and
		// only this run's today row may appear.
		for (Object row : mail.getMailInfo()) {
			Map map = (Map) row;
			assertEquals(new BigDecimal(today), map.get("MAIL_SEND_DAY"));
			if (((String) map.get("MAIL_ID")).startsWith(tag)) {
				assertEquals(tag + "today", map.get("MAIL_SUBJECT"));
				mine++;
			}
		}
		assertEquals(1, mine);
		assertNull(mail.getMailMessage());
	}

	@Test
	public void systemLogNamesTheMenuPathAndFunction() {
		MdmSystemLogService logs = bean("mdmSystemLogService");
		MdmMenuService menus = bean("mdmMenuService");
		// A three-level chain top > mid > leaf, added parent first.
		MdmMenu top = menu("top", null), mid = menu("mid", top), leaf = menu("leaf", mid);
		for (MdmMenu m : new MdmMenu[] { top, mid, leaf }) menus.add(m);
		MdmFunction function = new MdmFunction();
		function.setFunctionNameZh("导出");
		function.setMdmMenu(leaf);
		menus.addFunction(function);
		MdmUser user = new MdmUser();
		user.setUsername(tag);
		user.setSite("site A");
		user.setSiteId("S1");
		user.setDept("dept B");
		user.setDeptId("D1");
		((MdmUserService) bean("mdmUserService")).add(user);

		// Only the call with a template stores a row; an empty or null template writes nothing, so
		// one row is found for the tag.
		logs.log(user, tag, leaf.getMenuId(), function.getFunctionId(), "在#menuId#执行#functionId#");
		logs.log(user, tag, leaf.getMenuId(), function.getFunctionId(), "");
		logs.log(user, tag, leaf.getMenuId(), function.getFunctionId(), null);
		clearSession();
		List<MdmSystemLog> rows = logs.pageQuery("from MdmSystemLog where userName=?", tag);
		assertEquals(1, rows.size());
		MdmSystemLog row = rows.get(0);
		// #menuId# becomes the menu names from the top down joined by "-", and #functionId#
		// becomes the function's Chinese name.
		assertEquals("在" + tag + "top-" + tag + "mid-" + tag + "leaf执行导出", row.getLogContent());
		assertEquals(user.getUserId(), row.getMdmUser().getUserId());
		// Site and department fields are copied from the user, and log type and source are both 1.
		assertEquals("site A|S1|dept B|D1|1|1", row.getSite() + "|" + row.getSiteId() + "|" + row.getDept() + "|" + row.getDeptId()
				+ "|" + row.getLogType() + "|" + row.getSource());

		row.setLogContent("changed");
		logs.update(row);
		clearSession();
		assertEquals("changed", logs.getById(row.getMdmId()).getLogContent());
		logs.deleteById(row.getMdmId());
		clearSession();
		assertNull(logs.getById(row.getMdmId()));
	}

	@Test
	public void printLogCountsAndListsNewestFirst() {
		MdmPrintLogService prints = bean("mdmPrintLogService");
		MdmUser user = new MdmUser();
		user.setUsername(tag);
		user.setName(tag + "printer");
		((MdmUserService) bean("mdmUserService")).add(user);
		// Cut down to whole seconds so the stored dates can equal these exact millisecond values
		// below.
		long now = System.currentTimeMillis() / 1000 * 1000;
		print(prints, user, tag + "row", new Date(now - 3600000));
		print(prints, user, tag + "row", new Date(now));
		print(prints, user, tag + "other", new Date(now));

		// Only the two prints of this row under this menu are counted; the third is for another
		// row.
		assertEquals(Integer.valueOf(2), prints.getTotalPrintTimes(tag + "menu", tag + "row"));
		List<MdmPrintLog> list = prints.getPrintLog(tag + "menu", tag + "row");
		assertEquals(2, list.size());
		// Newest first: the print at now comes before the one an hour earlier.
		assertEquals(now, list.get(0).getPrintDate().getTime());
		assertEquals(now - 3600000, list.get(1).getPrintDate().getTime());
		// printUserId comes back as the user's name, not the id that was stored.
		assertEquals(tag + "printer", list.get(0).getPrintUserId());
		assertTrue(prints.getPrintLog(tag + "menu", tag + "none").isEmpty());
	}

	/**
	 * Stores one print of the given row under this run's menu id, at the given date.
	 */
	private void print(MdmPrintLogService prints, MdmUser user, String row, Date date) {
		MdmPrintLog log = new MdmPrintLog();
		log.setPrintMenuId(tag + "menu");
		log.setRowId(row);
		log.setPrintUserId(user.getUserId());
		log.setPrintDate(date);
		prints.add(log);
	}

	/**
	 * Builds an unsaved, enabled menu of type 0 under the given parent, with the tag in front of
	 * its name.
	 */
	private MdmMenu menu(String name, MdmMenu parent) {
		MdmMenu menu = new MdmMenu();
		menu.setMenuNameZh(tag + name);
		menu.setIsEnable(1);
		menu.setMenuType(BigDecimal.ZERO);
		menu.setMdmMenu(parent);
		return menu;
	}
}
