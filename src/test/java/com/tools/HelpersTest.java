/*
 * Covers the shared helpers: id, var and sysdate handling in Tools, and the error JSON and field
 * reads in DateUtil. It also checks the HTML page navigators and JDBCDao queries and procedure
 * calls. JDBCTool is run against a system row that points at a separate named in-memory H2
 * database in Oracle mode.
 */
package com.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import net.sf.json.JSONObject;

import org.junit.Test;
import org.springframework.jdbc.support.rowset.SqlRowSet;

import com.ContextSupport;
import com.JDBCDao;
import com.JDBCTool;
import com.PageNavigator;
import com.PrimaryPageNavigator;
import com.Tools;
import com.ralvivik.MdmSystemInfo;
import com.service.MdmSystemInfoService;
import com.util.DateUtil;

/** J5: the helpers callers use. */
public class HelpersTest extends ContextSupport {

	/**
	 * 32 lowercase hex characters, the id form getRegIds looks for; its uppercase copy must not
	 * match.
	 */
	private static final String ID = "0123456789abcdef0123456789abcdef";

	@Test
	public void toolsFindIdsVariablesAndDates() {
		// lowercase 32-character ids in brackets, with or without _id
		assertEquals(Arrays.asList("[" + ID + "]", "[" + ID + "_id]"),
				Tools.getRegIds("a=[" + ID + "] and b=[" + ID + "_id] and c=[" + ID.toUpperCase() + "]"));
		// each var statement up to its first ';', across line breaks
		assertEquals(Arrays.asList("var a = f(1);", "var b =\n2;"), Tools.getPatterns("var a = f(1);\nvar b =\n2;"));
		// A blank input gives an empty quoted literal.
		assertEquals("''", Tools.addQuote(" "));
		// The input is split on commas and each part is quoted.
		assertEquals("'a','b'", Tools.addQuote("a,b"));
		Date now = new Date();
		// Each sysdate[pattern] is replaced by the current date formatted with that
		// SimpleDateFormat pattern. For example, sysdate[yyyyMM] followed by the literal 01 gives
		// the first day of this month.
		assertEquals("d>='" + new SimpleDateFormat("yyyyMM").format(now) + "01' and d<='" + new SimpleDateFormat("yyyyMMdd").format(now) + "' and m=" + new SimpleDateFormat("MM").format(now),
				Tools.getSysdate("d>='sysdate[yyyyMM]01' and d<='sysdate[yyyyMMdd]' and m=sysdate[MM]"));
	}

	@Test
	public void dateUtilBuildsErrorsAndReadsValues() {
		// With no request, version is empty, the code goes into an error object, and status is 0.
		JSONObject error = JSONObject.fromObject(DateUtil.returnErrorMessage(null, 1));
		assertEquals("", error.getString("version"));
		assertEquals(1, error.getJSONObject("error").getInt("code"));
		assertEquals(0, error.getInt("status"));
		JSONObject request = JSONObject.fromObject("{\"version\":\"2\",\"id\":\"r7\"}");
		// With a request, its id is copied over, and code 3 produces no error object.
		JSONObject other = JSONObject.fromObject(DateUtil.returnErrorMessage(request, 3));
		assertEquals("r7", other.getString("id"));
		assertFalse(other.has("error"));
		// A missing key gives "" rather than null, and a plain Map is read the same way as a
		// JSONObject.
		assertEquals("2", DateUtil.getStringByJSONObject(request, "version"));
		assertEquals("", DateUtil.getStringByJSONObject(request, "missing"));
		assertEquals("v", DateUtil.getStringByJSONObject(Collections.singletonMap("k", "v"), "k"));
		assertEquals("", DateUtil.getStringByJSONObject(Collections.singletonMap("k", "v"), "x"));
	}

	private static int disabled(StringBuffer html) {
		// Counts occurrences: split with limit -1 keeps trailing empty pieces. For example,
		// "xdisabledydisabled" gives 3 pieces, so 2.
		return html.toString().split("disabled", -1).length - 1;
	}

	@Test
	public void navigatorsCountPagesAndDisableTheEndButtons() {
		// Page 1 of 31 records at 15 per page makes ceil(31/15) = 3 pages. The row count shown
		// comes from setList's two items, not from the page size.
		PageNavigator first = new PageNavigator(1, 15, 31);
		first.setList(Arrays.asList("a", "b"));
		StringBuffer html = first.getNavigator();
		assertTrue(html.toString(), html.indexOf("页次：1/3页") >= 0 && html.indexOf("本页记录数：2条") >= 0);
		assertEquals(2, disabled(html)); // first and previous
		assertEquals(0, disabled(new PageNavigator(2, 15, 31).getNavigator()));
		StringBuffer last = new PageNavigator(3, 15, 31).getNavigator();
		assertEquals(2, disabled(last)); // next and last
		// The last page's control carries the page number 3.
		assertTrue(last.indexOf("val('3')") >= 0);
		StringBuffer empty = new PageNavigator(1, 15, 0).getNavigator();
		// Zero records still show one page, with all four buttons disabled.
		assertTrue(empty.indexOf("1/1页") >= 0);
		assertEquals(4, disabled(empty));

		StringBuffer primary = new PrimaryPageNavigator(1, 10, 20).getNavigator();
		// 20 records at 10 per page make 2 pages, and this navigator's controls call search().
		assertTrue(primary.indexOf("页次：1/2页") >= 0 && primary.indexOf("search();") >= 0);
		assertEquals(2, disabled(primary));
		assertEquals(2, disabled(new PrimaryPageNavigator(2, 10, 20).getNavigator()));
		assertEquals(4, disabled(new PrimaryPageNavigator(1, 10, 0).getNavigator()));
	}

	@Test
	public void jdbcDaoQueriesAndCallsProcedures() {
		JDBCDao dao = bean("jdbcDao");
		// The bound value fills the numeric column, which comes back as a BigDecimal under the
		// upper-case label A.
		SqlRowSet rs = dao.queryFunc("select ? a, 'x' b from dual union all select 2, 'y' from dual", 1);
		assertTrue(rs.next());
		assertEquals(new BigDecimal(1), rs.getObject("A"));
		assertTrue(rs.next() && "y".equals(rs.getString("B")));
		assertFalse(rs.next());
		// The count from the inner query comes back as an Integer: here 2.
		assertEquals(Integer.valueOf(2), dao.queryForTotalPage("select count(*) from (select 1 from dual union all select 2 from dual) t where 1 = ?", 1));
		// a procedure call succeeds, or fails with false
		assertTrue(dao.execute("{call TO_NUMBER(?)}", new Object[] { "12" }));
		// A failing call gives false instead of throwing: 'twelve' cannot be converted.
		assertFalse(dao.execute("{call TO_NUMBER(?)}", new Object[] { "twelve" }));
	}

	@Test
	@SuppressWarnings("rawtypes")
	public void jdbcToolSearchesARegisteredSystem() throws Exception {
		MdmSystemInfo system = new MdmSystemInfo();
		system.setSystemName("j5 system");
		// DB_CLOSE_DELAY=-1 keeps the named database alive after its connections close, so the
		// session check below reaches the same database.
		system.setSystemConStr("jdbc:h2:mem:j5system;MODE=Oracle;DB_CLOSE_DELAY=-1");
		system.setSystemDbUser("sa");
		system.setSystemDbPwd("");
		((MdmSystemInfoService) bean("mdmSystemInfoService")).add(system);
		JDBCTool tool = new JDBCTool();
		tool.system = system;
		// one column gives its values, several give rows
		assertEquals(Arrays.asList("a", "b"), tool.search("select ? from dual union all select 'b' from dual", "a"));
		tool = new JDBCTool();
		tool.system = system;
		// With several columns, each row comes back as a list of its values.
		assertEquals(Arrays.asList(Arrays.asList("a", "b")), tool.search("select 'a', 'b' from dual"));
		// a failed query reports itself, and it and an update leave no connection open
		tool = new JDBCTool();
		tool.system = system;
		try {
			// The SQLException reaches the caller.
			tool.search("select nothing from no_such_table");
			fail();
		} catch (SQLException e) {
		}
		tool = new JDBCTool();
		tool.system = system;
		// DDL gives an update count of 0.
		assertEquals(0, tool.updateDB("create table j5_t (a varchar2(5))"));
		tool.DBclose();
		Connection c = DriverManager.getConnection(system.getSystemConStr(), "sa", "");
		try {
			// Counts the open sessions; 1 means only this check's connection is left.
			ResultSet rs = c.createStatement().executeQuery("select count(*) from information_schema.sessions");
			assertTrue(rs.next());
			assertEquals(1, rs.getInt(1));
		} finally {
			c.close();
		}
	}
}
