/*
 * Integration tests that register tables and columns through the maintenance service and then read
 * the real table back from Oracle's user_tab_columns view through real, to check the DDL each call
 * ran. The sqlCascade argument picks the table mode: 1 creates the table, 2 adopts an existing
 * one, and null imports an existing one together with its columns. Columns are then added,
 * retyped, renamed and dropped, and whole tables are updated, recreated and deleted. Because real
 * returns a TreeMap, keys print sorted, which lets whole maps be compared as strings.
 */
package com.meta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ralvivik.MdmCode;
import com.ralvivik.MdmColumnInfo;
import com.ralvivik.MdmMenu;
import com.ralvivik.MdmTableInfo;
import com.service.MdmCodeService;
import com.service.MdmMenuService;

/** J20 tables, J21 columns, J26 import from the database: each call's DDL checked on the real table. */
public class MetaTableTest extends MetaSupport {

	/**
	 * Audit columns as real prints them, sorted by name with TYPE(LENGTH); Oracle reports DATE
	 * with length 7.
	 */
	private static final String AUDIT = "{MDM_CREATETIME=DATE(7), MDM_CREATEUSER=VARCHAR2(50), MDM_ID=VARCHAR2(35), "
			+ "MDM_SOURCE=VARCHAR2(2), MDM_UPDATETIME=DATE(7), MDM_UPDATEUSER=VARCHAR2(50)}";

	@Test
	public void addTableInItsThreeModes() {
		// 1: created, with the audit columns (main table) or the order and parent columns (detail table)
		table("META_M1", 1, 1);
		// Kept as the reference set that the adopted and imported tables must contain.
		Map<String, String> audit = real("META_M1");
		assertEquals(AUDIT, audit.toString());
		table("META_D1", 2, 1);
		// A detail table gets key, order and parent columns instead of the audit set.
		assertEquals("{MDM_ID=VARCHAR2(35), MDM_ORDER_COLUMN=VARCHAR2(50), PID=VARCHAR2(50)}", real("META_D1").toString());

		// 2: an existing table gets the audit columns, MDM_REMARK is registered, and the five code rules
		jdbc.execute("create table META_EX (NAME VARCHAR2(20))");
		MdmTableInfo ex = table("META_EX", 1, 2);
		Map<String, String> cols = real("META_EX");
		assertTrue(cols.entrySet().containsAll(audit.entrySet()));
		// The adopted table ends with 8 columns: its own NAME, the six audit columns and a
		// VARCHAR2(4000) MDM_REMARK, of which only MDM_REMARK is registered, with show type 10.
		assertEquals("VARCHAR2(4000) VARCHAR2(20) 8", cols.get("MDM_REMARK") + " " + cols.get("NAME") + " " + cols.size());
		assertEquals("{MDM_REMARK=10}", registered(ex.getTableId()).toString());
		// Five code rules are created in codeOrder: four disabled formats with no content and one
		// enabled num rule with content 9.
		assertCodes(ex, "fix:null:0 year:null:0 month:null:0 day:null:0 num:9:1");

		// any other: an existing table is imported, show types from com/columnType.xml (J26)
		jdbc.execute("create table META_IMP (CODE VARCHAR2(100), QTY NUMBER(10,0), PRICE NUMBER(18,2), BORN DATE, NOTE VARCHAR2(7), CNT INTEGER)");
		jdbc.execute("comment on table META_IMP is 'Imported'");
		jdbc.execute("comment on column META_IMP.CODE is 'The code'");
		// impFromDB lists database tables that are not registered yet: the new table appears,
		// while the registered META_M1 does not.
		assertTrue(maintain.impFromDB().contains("META_IMP"));
		assertFalse(maintain.impFromDB().contains("META_M1"));
		assertEquals("Imported", maintain.getTableComment("META_IMP"));
		MdmTableInfo imp = table("META_IMP", 1, null);
		// Show types follow the column types: VARCHAR2(100) gives 0, NUMBER(10,0) gives 1,
		// NUMBER(18,2) gives 2, DATE gives 4, and both VARCHAR2(7) and INTEGER give 100.
		assertEquals("{BORN=4, CNT=100, CODE=0, MDM_REMARK=10, NOTE=100, PRICE=2, QTY=1}", registered(imp.getTableId()).toString());
		// The column comment becomes the registered Chinese name.
		assertEquals("The code", ((MdmColumnInfo) maintain.queryTable(imp.getTableId()).getMdmColumnInfosForTableId().iterator().next()).getColumnNameZh());
		assertTrue(real("META_IMP").entrySet().containsAll(audit.entrySet()));
		assertCodes(imp, "fix:null:0 year:null:0 month:null:0 day:null:0 num:9:1");
		// Once the table is registered it drops out of the import list.
		assertFalse(maintain.impFromDB().contains("META_IMP"));
	}

	@Test
	public void columnsWithTheirDdl() throws Exception {
		MdmTableInfo t = table("META_COLS", 1, 1);
		String id = col(t, "NAME", "0", 50L).getColumnId();
		// Generated column ids are 32 characters long.
		assertEquals(32, id.length());
		MdmColumnInfo ref = col(t, "REF", "3", null);
		col(t, "PIC", "5", null);
		MdmColumnInfo serial = col(t, "SERIAL", "13", 20L);
		Map<String, String> cols = real("META_COLS");
		// Show type 3 adds a companion REF_ID column, both VARCHAR2(100) without a given length;
		// type 5 gives VARCHAR2(1000), and type 13 uses the given length.
		assertEquals("VARCHAR2(50) VARCHAR2(100) VARCHAR2(100) VARCHAR2(1000) VARCHAR2(20)",
				cols.get("NAME") + " " + cols.get("REF") + " " + cols.get("REF_ID") + " " + cols.get("PIC") + " " + cols.get("SERIAL"));
		assertEquals("success", maintain.verifyTableColumn(t.getTableId()));
		// A second show-type 13 column is refused without leaving its real column behind; fail
		// throws an AssertionError, which catch Exception does not catch.
		try {
			col(t, "SERIAL2", "13", 20L);
			fail("a second CODE column");
		} catch (Exception e) {
			assertFalse(real("META_COLS").containsKey("SERIAL2"));
		}

		// type change stores the new type; a reference type drops or adds its _id column; rename
		MdmColumnInfo u = maintain.queryCol(ref.getColumnId());
		clearSession();
		u.setColumnShowType("0");
		u.setColumnIntLength(80L);
		u.setSqlCascade(1);
		// updateCol returns empty text when the change is applied.
		assertEquals("", maintain.updateCol(u));
		clearSession();
		// Moving from type 3 to 0 with length 80 stores VARCHAR2(80), and as checked below REF_ID
		// is dropped.
		assertEquals("VARCHAR2(80)", maintain.queryCol(ref.getColumnId()).getColumnDbType());
		// a type with a smaller length clears the column, its rows stay
		jdbc.update("insert into META_COLS (MDM_ID, NAME, SERIAL) values ('1', 'Ann', 'S-0001')");
		u = maintain.queryCol(serial.getColumnId());
		clearSession();
		u.setColumnShowType("0");
		u.setColumnIntLength(10L);
		u.setSqlCascade(1);
		maintain.updateCol(u);
		clearSession();
		// Shrinking SERIAL from 20 to 10 nulls its values while the row and NAME remain.
		assertEquals("[{NAME=Ann, SERIAL=null}]", rows("select NAME, SERIAL from META_COLS").toString());
		// a rename on a table whose history flag is null (not set)
		jdbc.update("update mdm_table_info set table_hashistory = null where table_id = ?", t.getTableId());
		u = maintain.queryCol(id);
		clearSession();
		// Renaming to FULL_NAME with show type 14 renames the real column, makes it VARCHAR2(100)
		// and adds FULL_NAME_ID, as type 3 does.
		u.setColumnDbName("FULL_NAME");
		u.setColumnShowType("14");
		u.setSqlCascade(1);
		maintain.updateCol(u);
		clearSession();
		cols = real("META_COLS");
		assertEquals("VARCHAR2(80) null VARCHAR2(100) VARCHAR2(100) null", cols.get("REF") + " " + cols.get("REF_ID") + " "
				+ cols.get("FULL_NAME") + " " + cols.get("FULL_NAME_ID") + " " + cols.get("NAME"));
		assertEquals("success", maintain.verifyTableColumn(t.getTableId()));

		// delete: the real column dropped, the column no longer of the table
		MdmColumnInfo pic = new MdmColumnInfo();
		// deleteCol is given a bare entity that carries only the id.
		pic.setColumnId(registeredId(t, "PIC"));
		maintain.deleteCol(pic);
		clearSession();
		assertFalse(real("META_COLS").containsKey("PIC"));
		// The metadata row survives but loses its table link, leaving the table with 3 registered
		// columns.
		assertNull(maintain.queryCol(pic.getColumnId()).getMdmTableInfoByTableId());
		assertEquals(3, maintain.queryTable(t.getTableId()).getMdmColumnInfosForTableId().size());
		// Page 1 of size 1 with no filter values returns one column.
		assertEquals(1, maintain.queryCol(1, 1, new Object[0]).size());
		assertEquals(0, maintain.getTemplateCloum(ref).size());
	}

	@Test
	public void updateRecreateListAndDeleteTable() throws Exception {
		jdbc.execute("create table META_UPD (NAME VARCHAR2(20))");
		// Adopted in mode 2, so NAME and MDM_REMARK exist besides the audit columns.
		MdmTableInfo t = table("META_UPD", 1, 2);
		col(t, "QTY", "1", 8L);
		MdmTableInfo u = maintain.queryTable(t.getTableId());
		clearSession();
		u.setTableDbType((byte) 2);
		u.setTableHashistory(1);
		// Turning the table into a detail table with history drops the audit columns except
		// MDM_ID, adds MDM_ORDER_COLUMN and PID, and leaves QTY reported as NUMBER(22).
		assertEquals("", maintain.updateTable(u));
		clearSession();
		assertEquals("{MDM_ID=VARCHAR2(35), MDM_ORDER_COLUMN=VARCHAR2(50), MDM_REMARK=VARCHAR2(4000), NAME=VARCHAR2(20), "
				+ "PID=VARCHAR2(50), QTY=NUMBER(22)}", real("META_UPD").toString());
		assertEquals(Integer.valueOf(1), maintain.queryTable(t.getTableId()).getTableHashistory());
		assertTrue(ids(maintain.queryDetailTable()).contains(t.getTableId()));
		assertTrue(ids(maintain.listTable()).contains(t.getTableId()));
		assertTrue(ids(maintain.queryTable(1, 50, "%META_UPD%")).contains(t.getTableId()));
		// getCount for the entity class must equal the size of the full table list.
		assertEquals(maintain.getAllTable().size(), maintain.getCount(MdmTableInfo.class));

		// recreate: the registered columns only, on an empty new table
		jdbc.update("insert into META_UPD (MDM_ID, NAME) values ('1', 'x')");
		// Rebuilds the table from registered columns only, so NAME, which was never registered,
		// disappears.
		maintain.recreateTable(t.getTableId());
		assertEquals("{MDM_ID=VARCHAR2(35), MDM_ORDER_COLUMN=VARCHAR2(50), MDM_REMARK=VARCHAR2(4000), PID=VARCHAR2(50), "
				+ "QTY=NUMBER(22)}", real("META_UPD").toString());

		// delete: the menu and the code rules detached, the metadata and the real table gone
		MdmMenu menu = new MdmMenu();
		menu.setMenuNameZh("META_UPD menu");
		menu.setMdmTableInfo(t);
		MdmMenuService menus = bean("mdmMenuService");
		menus.add(menu);
		clearSession();
		maintain.deleteTable(t);
		clearSession();
		assertNull(maintain.queryTable(t.getTableId()));
		assertNull(maintain.getMenu(menu.getMenuId()).getMdmTableInfo());
		// The table's code rules and column metadata are gone with it.
		assertEquals(0, rows("select * from mdm_code where table_id = ?", t.getTableId()).size());
		assertEquals(0, rows("select * from mdm_column_info where table_id = ?", t.getTableId()).size());
		assertEquals(0, rows("select * from user_tables where table_name = 'META_UPD'").size());
	}

	/**
	 * Reads the table's code rules by HQL in codeOrder and joins them as fmt:content:enable
	 * separated by spaces, for a single string comparison.
	 */
	private void assertCodes(MdmTableInfo table, String expected) {
		StringBuilder s = new StringBuilder();
		for (MdmCode c : ((MdmCodeService) bean("mdmCodeService")).pageQuery("from MdmCode where mdmTableInfo.tableId = ? order by codeOrder",
				table.getTableId())) {
			s.append(s.length() > 0 ? " " : "").append(c.getCodeFmt()).append(':').append(c.getCodeContent()).append(':').append(c.getCodeEnable());
		}
		assertEquals(expected, s.toString());
	}

	/**
	 * Linear search of the registered columns by database name; gives null when none matches.
	 */
	private String registeredId(MdmTableInfo t, String dbName) {
		for (Object c : maintain.queryTable(t.getTableId()).getMdmColumnInfosForTableId()) {
			if (dbName.equals(((MdmColumnInfo) c).getColumnDbName())) return ((MdmColumnInfo) c).getColumnId();
		}
		return null;
	}

	private static List<String> ids(List<MdmTableInfo> tables) {
		List<String> res = new ArrayList<String>();
		for (MdmTableInfo t : tables) res.add(t.getTableId());
		return res;
	}
}
