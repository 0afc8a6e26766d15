/*
 * Tests the dynamic query service over DynSupport's tables. It covers the column lists for each
 * purpose and the SELECT built by getSQL with its join, formatting, order and paging. It also
 * covers the data authority conditions that getDataAuth inserts, and the grid pages built by
 * getPage, getPage1 and getPagePad. Records are saved through the helper, adjusted with direct
 * SQL, then read back through the generated SQL or the page lists.
 */
package com.dyn;

import static org.junit.Assert.*;

import java.util.*;

import org.junit.Test;

import com.PageNavigator;
import com.ralvivik.*;
import com.service.MdmColumnInfoService;

/** J30 column lists and the SELECT builder with data authorities; J31 the grids and the raw SQL. */
public class DynQueryTest extends DynSupport {

	@Test
	public void columnListsAndSelectJoiningTheReferencedTable() throws Exception {
		// The display list keeps the show order of the eight columns, while the add and edit lists
		// count 8 and 9.
		assertEquals(ids(Arrays.asList(txt, num, day, kind, refc, code, detail, memo)), ids(dyn.getColumnList(main, menu, user))); // no attachment
		assertEquals(8, dyn.getAddColumnList(main.getTableId()).size()); // no CODE
		assertEquals(9, dyn.getEditColumnList(main.getTableId()).size());
		// The HQL query with a bound table id returns REFC alone, the only column of show type 3.
		assertEquals(ids(Arrays.asList(refc)), ids(dyn.getColumnListByQuery(
				"from MdmColumnInfo where mdmTableInfoByTableId.tableId=? and columnShowType='3'", main.getTableId())));

		String r = insertRef("Ref1");
		save("a", 12, "2", refc, "Ref1", refc.getColumnId() + "_id", r);
		save("b", 30, "1");
		save("c", 3, "1");
		// Page 1 of size 1 with NUM>=5 and NUM ascending: of a (12), b (30) and c (3), the page
		// holds a, while totalSql counts both matches.
		Map<String, Object> sql = dyn.getSQL(new PageNavigator(1, 1, 0), " and " + c(num) + ">=5",
				Arrays.asList(txt, day, refc, refName), main, Arrays.asList(order(num, "asc")), user);
		String select = (String) sql.get("sql");
		assertTrue(select, select.contains("left join " + ref.getTableDbName() + " t1 on t.REFC_id=t1.mdm_id"));
		assertTrue(select, select.contains("to_char(t.BDATE,'yyyy-MM-dd')") && select.contains("t.NUM>=5"));
		// mdm_id desc is appended after the chosen order, so rows with equal NUM still sort in a
		// fixed order.
		assertTrue(select, select.contains("order by t.NUM asc,t.mdm_id desc"));
		List<Map<String, Object>> rows = dyn.query(select);
		assertEquals(1, rows.size()); // page 1 of size 1
		// Result keys are the column name plus T for the main table and plus T1 for the joined
		// table. BDATE arrives already formatted as yyyy-MM-dd.
		assertEquals("a", rows.get(0).get("TXTT"));
		assertEquals("2024-03-05", rows.get(0).get("BDATET"));
		assertEquals("Ref1", rows.get(0).get("NAMET1"));
		assertEquals(2, count("select count(mdm_id) from(" + sql.get("totalSql") + ")"));
	}

	@Test
	public void dataAuthoritiesNarrowTheRowsByGroup() throws Exception {
		save("a", 12, "2");
		save("b", 3, "1");
		save("c", 3, "2");
		// a is now created by another user, so it fails group 2.
		dyn.update("update " + main.getTableDbName() + " set mdm_createuser='other' where TXT='a'");
		String year = Calendar.getInstance().get(Calendar.YEAR) + "";
		// group 1: NUM>=10 or KIND='1'; and group 2: created by the user this year
		auth(num, c(num) + ">=10", 1, 1, null, "and");
		auth(kind, c(kind) + "='1'", 1, 2, "or", null);
		auth(txt, "t.mdm_createuser='#userId#' and to_char(t.mdm_createtime,'yyyy')='sysdate[yyyy]'", 2, 1, null, "and");
		// The groups are inserted before the caller's order by. #userId# is replaced by the user
		// id and sysdate[yyyy] by the current year.
		String cond = dyn.getDataAuth(" and 1=1 order by x", user.getUserId(), main, new ArrayList<MdmColumnInfo>());
		assertEquals(" and 1=1  and (" + c(num) + ">=10 or " + c(kind) + "='1')  and (t.mdm_createuser='" + user.getUserId()
				+ "' and to_char(t.mdm_createtime,'yyyy')='" + year + "') order by  x", cond);
		// With a null condition only the authority part is returned: the text between the caller's
		// 1=1 and order by.
		assertEquals(cond.substring(" and 1=1 ".length(), cond.indexOf(" order by")), dyn.getDataAuth(null, user.getUserId(), main, new ArrayList<MdmColumnInfo>()));
		// a passes group 1 by NUM 12 but fails group 2. b passes by KIND 1 and was created by the
		// user. c has NUM 3 and KIND 2. Only b remains.
		List<Map<String, Object>> rows = dyn.query((String) dyn.getSQL(null, "", Arrays.asList(txt), main, null, user).get("sql"));
		assertEquals(1, rows.size());
		assertEquals("b", rows.get(0).get("TXTT"));
		MdmUser nobody = new MdmUser(); // a user without roles has no rights, so sees no row
		nobody.setUserId("nobody");
		// Without rights the condition gets and 1=2, which no row satisfies.
		assertEquals(" and 1=1  and 1=2 order by  x", dyn.getDataAuth(" and 1=1 order by x", nobody.getUserId(), main, new ArrayList<MdmColumnInfo>()));
		assertEquals(0, dyn.query((String) dyn.getSQL(null, "", Arrays.asList(txt), main, null, nobody).get("sql")).size());
	}

	@Test
	public void gridsHoldValuesCellsAndTotal() throws Exception {
		String item1 = "{'index':1,'" + item.getColumnId() + "':'i1'}";
		String a = save("a", 12, "2", detail, net.sf.json.JSONArray.fromObject("[" + item1 + "]"));
		save("b", 30, "1");
		save("c", 3, "1");
		num.setColumnFloatLength(null); // a number column without precision, a reference column without the editable flag
		refc.setColumnEditable(null);
		MdmColumnInfoService columns = bean("mdmColumnInfoService");
		columns.update(num);
		columns.update(refc);
		List<MdmColumnInfo> cols = dyn.getEditColumnList(main.getTableId());
		String cond = " and " + c(num) + ">=5";
		// The page entry of the returned map carries the total and one list of rendered cells per
		// record.
		PageNavigator page = (PageNavigator) dyn.getPage(new PageNavigator(1, 1, 0), cond, cols, main, Arrays.asList(order(num, "asc"))).get("page");
		assertEquals(2, page.getTotalSize());
		List<?> cells = (List<?>) page.getList().get(0);
		// Cell 0 holds the record id, and cells 1 to 4 hold input HTML for TXT, NUM, BDATE and
		// KIND.
		assertEquals(a, cells.get(0));
		assertTrue(cells.get(1) + "", (cells.get(1) + "").contains("value='a'"));
		assertTrue(cells.get(3) + "", (cells.get(3) + "").contains("value='2024-03-05'"));
		assertTrue(cells.get(4) + "", (cells.get(4) + "").contains("<option value='2' selected>B</option>"));
		// The NUM validation gets 10 and 0 although the float length was cleared. REFC, lacking
		// the editable flag, is rendered disabled.
		assertTrue(cells.get(2) + "", (cells.get(2) + "").contains("OnKeyPressValidate(this,10,0,") && (cells.get(5) + "").contains("disabled"));
		assertTrue(cells.get(7) + "", (cells.get(7) + "").contains("\"i1\""));
		assertEquals(3, ((PageNavigator) dyn.getPage(new PageNavigator(1, 10, 0), "", cols, main, null).get("page")).getTotalSize());

		// The apostrophe in the stored path checks that the attachment cell escapes it as &#39;.
		dyn.update("update " + main.getTableDbName() + " set ATT=? where TXT=?", "/file/1/O'Brien.txt", "b");
		// With NUM descending, b (30) comes first. getPage1 renders TXT as a span whose title is
		// the value.
		page = (PageNavigator) dyn.getPage1(new PageNavigator(1, 1, 0), cond, cols, main, Arrays.asList(order(num, "desc"))).get("page");
		assertEquals(2, page.getTotalSize());
		assertTrue(page.getList().get(0) + "", ((List<?>) page.getList().get(0)).get(1).toString().endsWith("title='b'>b</span>"));
		String file = ((List<?>) page.getList().get(0)).get(9).toString();
		// Both the link title, which holds the full path, and the link text, which holds the file
		// name after the last slash, show the escaped apostrophe.
		assertTrue(file, file.contains("title='/file/1/O&#39;Brien.txt'>") && file.endsWith(">O&#39;Brien.txt</a></span>"));

		// getPagePad returns plain values instead of HTML. a's row holds the id, TXT, NUM, BDATE,
		// the KIND label B, an empty REFC, the CODE and two empty cells.
		page = dyn.getPagePad(new PageNavigator(1, 10, 0), cond, main.getTableId(), menu, Arrays.asList(), user);
		assertEquals(2, page.getTotalSize());
		assertTrue(page.getList() + "", page.getList().contains(Arrays.asList(a, "a", "12", "2024-03-05", "B", "", "DY" + yymmdd() + "001", "", "")));

		// The last lines check parameter binding in update, count, query and queryForObject.
		dyn.update("update " + main.getTableDbName() + " set NUM=? where TXT=?", 31, "b");
		assertEquals(1, count("select count(*) from " + main.getTableDbName() + " where NUM>?", 30));
		assertEquals("b", ((Map<?, ?>) dyn.query("select TXT from " + main.getTableDbName() + " where NUM=?", 31).get(0)).get("TXT"));
		assertEquals(31, ((Number) dyn.queryForObject("select max(NUM) from " + main.getTableDbName())).intValue());
	}

	/**
	 * Today's date as yyMMdd, which sits between DY and 001 in the CODE values the tests expect.
	 */
	static String yymmdd() {
		return new java.text.SimpleDateFormat("yyMMdd").format(new java.util.Date());
	}

	private static List<String> ids(List<MdmColumnInfo> cols) {
		List<String> ids = new ArrayList<String>();
		for (MdmColumnInfo col : cols) ids.add(col.getColumnId());
		return ids;
	}
}
