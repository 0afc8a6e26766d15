/*
 * Tests the metadata service's import of tables and columns from an .xlsx workbook, and its
 * rejection of bad identifiers. It also tests saving code rules from a comma list, backing up a
 * table's rows into its _HIS table by date range, and CRUD on tasks. Workbooks are built in memory
 * by sheet, then written to a temp file for importMetadata. The checks read back both the stored
 * metadata and the real columns created in the database, through real.
 */
package com.meta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

import com.ralvivik.MdmBackupTable;
import com.ralvivik.MdmCode;
import com.ralvivik.MdmColumnInfo;
import com.ralvivik.MdmTableInfo;
import com.ralvivik.MdmTask;
import com.service.MdmBackupTableService;
import com.service.MdmCodeService;
import com.service.MdmMetadataService;
import com.service.MdmTaskService;

/** J27 import of metadata from .xlsx, J28 code rules, J29 backup into the _HIS table and tasks. */
public class MetaImportTest extends MetaSupport {

	@Test
	public void importMetadataFromXlsx() throws Exception {
		XSSFWorkbook book = new XSSFWorkbook();
		// Each table row holds a name, a host:port/db connection (empty for the detail table), a
		// source name, a database name and two YES/NO flags.
		sheet(book, "table_info", new Object[][] { { "Meta xls", "localhost:1521/METAXLS", "SRC_X", "META_XLS", "YES", "YES" },
				{ "Meta xls lines", null, "SRC_L", "META_XLSL", "NO", "YES" } });
		// The column cells run as follows: table name, two names, source column, database column,
		// order, type label, length, then scale. Later cells are filled only where a row needs
		// them. A null leaves its cell empty, so the cells after it keep their positions.
		sheet(book, "column_info", new Object[][] {
				{ "Meta xls", "名称", "Name", "SRC_NAME", "NAME", 10, "文本", 40, 0 },
				{ "Meta xls", "金额", "Amount", "SRC_AMT", "AMT", 20, "金额", 18, 3 },
				{ "Meta xls", "客户", "Customer", "SRC_CUST", "CUST", 30, "外键引用", 0, 0, null, null, "N" },
				{ "Meta xls", "明细", "Lines", "SRC_LINES", "LINES", 40, "明细表", 0, 0, null, null, null, null, null, "Meta xls lines" },
				{ "Meta xls lines", "日期", "Day", "SRC_BORN", "BORN", 10, "日期", 0, 0 } });
		importBook(book);

		MdmTableInfo main = maintain.queryTable("from MdmTableInfo where tableDbName = ?", "META_XLS").get(0);
		// The connection text "localhost:1521/METAXLS" is split into IP localhost, port 1521 and
		// database METAXLS.
		assertEquals("localhost 1521 METAXLS", main.getMdmDataSource().getSourceIp() + " " + main.getMdmDataSource().getSourcePort() + " "
				+ main.getMdmDataSource().getSourceDbname());
		assertEquals("{AMT=2, CUST=3, LINES=7, NAME=0}", registered(main.getTableId()).toString());
		for (Object o : main.getMdmColumnInfosForTableId()) {
			MdmColumnInfo c = (MdmColumnInfo) o;
			// Length 18 and scale 3 are stored in the metadata as NUMBER(18,3), while the real
			// column below reads NUMBER(22).
			if ("AMT".equals(c.getColumnDbName())) assertEquals("NUMBER(18,3)", c.getColumnDbType());
			// The CUST row is the only one with "N" in its twelfth cell, and it is expected to be
			// stored disabled.
			if ("CUST".equals(c.getColumnDbName())) assertEquals(Integer.valueOf(0), c.getColumnEnable());
			// The LINES column points at the detail table, which must appear among the tables that
			// queryDetailTable lists.
			if ("LINES".equals(c.getColumnDbName())) assertTrue(maintain.queryDetailTable().contains(c.getMdmTableInfoByColumnDetailTableId()));
		}
		Map<String, String> cols = real("META_XLS");
		// CUST also gets a CUST_ID column, and the main table gets an MDM_SOURCE column of
		// VARCHAR2(2).
		assertEquals("VARCHAR2(40) NUMBER(22) VARCHAR2(100) VARCHAR2(100) VARCHAR2(100) VARCHAR2(2)", cols.get("NAME") + " " + cols.get("AMT")
				+ " " + cols.get("CUST") + " " + cols.get("CUST_ID") + " " + cols.get("LINES") + " " + cols.get("MDM_SOURCE"));
		// The detail table gets MDM_ID, MDM_ORDER_COLUMN and PID next to its one imported column
		// BORN.
		assertEquals("{BORN=DATE(7), MDM_ID=VARCHAR2(50), MDM_ORDER_COLUMN=VARCHAR2(50), PID=VARCHAR2(50)}", real("META_XLSL").toString());
	}

	@Test
	public void importRefusesNamesThatAreNoIdentifiers() throws Exception {
		// a column's database name with a space: refused before its DDL, the whole import rolled back
		XSSFWorkbook book = new XSSFWorkbook();
		sheet(book, "table_info", new Object[][] { { "Meta bad", null, "SRC_B", "META_BAD", "YES", "YES" } });
		sheet(book, "column_info", new Object[][] { { "Meta bad", "全名", "Full name", "SRC_FULL", "FULL NAME", 10, "文本", 40, 0 } });
		// The message names the rejected database name, and the table from the same sheet is not
		// stored either.
		assertEquals("字段名不合法: FULL NAME", importFails(book));
		assertTrue(maintain.queryTable("from MdmTableInfo where tableDbName = ?", "META_BAD").isEmpty());
		// a table's database name with a space: refused before its CREATE TABLE
		book = new XSSFWorkbook();
		sheet(book, "table_info", new Object[][] { { "Meta bad 2", null, "SRC_B", "META BAD", "YES", "YES" } });
		assertEquals("表名不合法: META BAD", importFails(book));
	}

	/**
	 * Returns the message of the RuntimeException that the import throws, and fails the test if
	 * the import completes.
	 */
	private String importFails(XSSFWorkbook book) throws Exception {
		try {
			importBook(book);
		} catch (RuntimeException e) {
			return e.getMessage();
		}
		fail("imported");
		return null;
	}

	/**
	 * importMetadata takes a File, so the book is written to a temp file. The finally block
	 * deletes it and clears the session even when the import throws.
	 */
	private void importBook(XSSFWorkbook book) throws Exception {
		File file = File.createTempFile("meta", ".xlsx");
		FileOutputStream out = new FileOutputStream(file);
		book.write(out);
		out.close();
		try {
			((MdmMetadataService) bean("mdmMetadataService")).importMetadata(file);
		} finally {
			file.delete();
			clearSession();
		}
	}

	/**
	 * Row 0 holds a header and the data starts at row 1. Only String and Integer values become
	 * cells, so other values leave their cell empty.
	 */
	private static void sheet(XSSFWorkbook book, String name, Object[][] rows) {
		Sheet sheet = book.createSheet(name);
		sheet.createRow(0).createCell(0).setCellValue("header");
		for (int i = 0; i < rows.length; i++) {
			Row row = sheet.createRow(i + 1);
			for (int j = 0; j < rows[i].length; j++) {
				if (rows[i][j] instanceof String) row.createCell(j).setCellValue((String) rows[i][j]);
				if (rows[i][j] instanceof Integer) row.createCell(j).setCellValue((Integer) rows[i][j]);
			}
		}
	}

	@Test
	public void saveCodeReplacesTheRules() {
		// The real table is created first and then registered through MetaSupport's table helper.
		jdbc.execute("create table META_CODE (NAME VARCHAR2(20))");
		MdmTableInfo table = table("META_CODE", 1, 2);
		MdmCodeService codes = bean("mdmCodeService");
		// Each rule is fmt:enable:content, and each is numbered by its position in the list. The
		// empty entry between num and day takes order 4, so day gets order 5. The disabled day
		// rule is stored with null content even though "x" was given.
		codes.saveCode(table.getTableId(), "fix:1:AB,year:1:yyyy,num:1:3,,day:0:x");
		clearSession();
		StringBuilder s = new StringBuilder();
		for (MdmCode c : codes.pageQuery("from MdmCode where mdmTableInfo.tableId = ? order by codeOrder", table.getTableId())) {
			s.append(c.getCodeOrder()).append(c.getCodeFmt()).append(':').append(c.getCodeContent()).append(':').append(c.getCodeEnable()).append(' ');
		}
		assertEquals("1fix:AB:1 2year:yyyy:1 3num:3:1 5day:null:0 ", s.toString());
		// the order of a code set: two rules of the same order are equal
		MdmCode.MdmCodeComparator order = new MdmCode.MdmCodeComparator();
		// Rules of equal order compare as 0, and order 3 against order 2 gives 1.
		assertEquals("0 1", order.compare(new MdmCode(null, "a", 2, null, null), new MdmCode(null, "b", 2, null, null)) + " "
				+ order.compare(new MdmCode(null, "a", 3, null, null), new MdmCode(null, "b", 2, null, null)));
	}

	@Test
	public void backUpMovesTheRowsOfTheRange() throws Exception {
		MdmTableInfo t = table("META_BAK", 1, 1);
		col(t, "NAME", "0", 20L);
		// The row ids are 0 to 3, and each row's update time is 10:00 on its day.
		String[] days = { "2026-01-05", "2026-01-20", "2026-02-20", "2026-03-08" };
		for (int i = 0; i < days.length; i++) {
			jdbc.update("insert into META_BAK (MDM_ID, NAME, MDM_UPDATETIME) values (?, ?, ?)", "" + i, days[i], Timestamp.valueOf(days[i] + " 10:00:00"));
		}
		MdmBackupTableService backups = bean("mdmBackupTableService");
		// Only row 1 (20 January) falls between 10 and 31 January, so it alone moves.
		assertEquals("success", backups.backUp(maintain.queryTable(t.getTableId()), "2026-01-10 00:00:00", "2026-01-31 23:59:59"));
		clearSession();
		assertEquals("[1] [0, 2, 3]", ids("META_BAK_HIS") + " " + ids("META_BAK"));
		// After the first backup, the table is marked as having history.
		assertEquals(Integer.valueOf(1), maintain.queryTable(t.getTableId()).getTableHashistory());

		// with history, a column (and its _id column) goes to the _HIS table too (J21)
		col(t, "REF", "3", null);
		assertEquals("VARCHAR2(100) VARCHAR2(100)", real("META_BAK_HIS").get("REF") + " " + real("META_BAK_HIS").get("REF_ID"));

		// a saved policy of offsets back from now: from 20 days to 5 days ago
		MdmBackupTable policy = new MdmBackupTable();
		policy.setMdmTableInfo(t);
		policy.setBackupType(1);
		policy.setBackupStartDay(20);
		policy.setBackupEndDay(5);
		backups.add(policy);
		clearSession();
		assertEquals("success", backups.autoBackUp(policy.getBackupId(), Timestamp.valueOf("2026-03-10 12:00:00")));
		assertEquals("[1, 2] [0, 3]", ids("META_BAK_HIS") + " " + ids("META_BAK"));
		// An unknown policy id gives null rather than a status string.
		assertNull(backups.autoBackUp("no such policy", new java.util.Date()));

		// fixed dates, none given: no lower bound, the end is now
		MdmBackupTable fixed = new MdmBackupTable();
		fixed.setMdmTableInfo(t);
		fixed.setBackupType(2);
		// With now set to 1 March and no start, row 0 (5 January) moves as well, and only row 3
		// stays.
		assertEquals("success", backups.calcBackUpArgs(fixed, Timestamp.valueOf("2026-03-01 00:00:00")));
		assertEquals("[0, 1, 2] [3]", ids("META_BAK_HIS") + " " + ids("META_BAK"));
	}

	/**
	 * Reads the MDM_ID values of a table in ascending order, for compact comparison as text.
	 */
	private List<Object> ids(String table) {
		List<Object> res = new java.util.ArrayList<Object>();
		for (Object o : rows("select MDM_ID from " + table + " order by MDM_ID")) res.add(((Map<?, ?>) o).get("MDM_ID"));
		return res;
	}

	@Test
	public void tasks() {
		MdmTaskService tasks = bean("mdmTaskService");
		MdmTask task = new MdmTask();
		task.setTaskCode("META task");
		tasks.add(task);
		clearSession();
		// The task object saved before the session was cleared is changed and passed to update.
		task.setTaskEnable(1);
		tasks.update(task);
		clearSession();
		assertEquals(Integer.valueOf(1), tasks.pageQuery("from MdmTask where taskCode = ?", "META task").get(0).getTaskEnable());
		assertTrue(tasks.getAll().contains(tasks.getById(task.getTaskId())));
		tasks.deleteById(task.getTaskId());
		clearSession();
		// After deleteById, the task is no longer found.
		assertNull(tasks.getById(task.getTaskId()));
	}
}
