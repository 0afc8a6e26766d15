/*
 * Exercises MainDataService end to end. Templates are downloaded, filled by the helpers and
 * imported back under a user name, then checked through direct SQL on JDBCDao and through the
 * .xlsx and .xls exports. Each test registers its own table prefix, so tests share no rows. Export
 * calls take a condition written with bracketed column ids, and the results are compared as text
 * rows, header first.
 */
package com.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

import com.JDBCDao;
import com.ralvivik.MdmDataAuth;
import com.ralvivik.MdmRole;
import com.ralvivik.MdmTableInfo;
import com.ralvivik.MdmUser;
import com.service.MainDataService;
import com.service.MdmMaintainService;

/** J38-J40: tables, import templates, import and export of main data through Excel. */
public class MainDataServiceTest extends DataSupport {

	/**
	 * Beans are fetched per test instance, since JUnit builds a new instance for each test.
	 */
	private final MainDataService service = bean("mainDataService");
	private final JDBCDao jdbc = bean("jdbcDao");

	@Test
	public void templatesNameTheTableAndItsColumns() throws Exception {
		register("J38");
		List<String> mainHeader = Arrays.asList("名称", "年龄", "生日", "性别", "备注", "明细");
		// The detail template has one column more than its table, named 对应主数据表. In it each row
		// names the mark of the main record it belongs to, as K1 does below.
		List<String> detailHeader = Arrays.asList("项目", "数量", "到期", "对应主数据表");
		// Pass 0 covers the .xlsx services and pass 1 their .xls counterparts, which must give the
		// same tables, sheet names and headers.
		for (int xls = 0; xls < 2; xls++) {
			List<MdmTableInfo> tables = xls == 0 ? service.getTables() : service.getTables03();
			assertTrue(ids(tables).containsAll(Arrays.asList(main.getTableId(), detail.getTableId())));
			Sheet m = sheet(xls == 0 ? service.getTableTemplate(main.getTableId()) : service.getTableTemplate03(main.getTableId()));
			Sheet d = sheet(xls == 0 ? service.getTableTemplate(detail.getTableId()) : service.getTableTemplate03(detail.getTableId()));
			assertEquals("J38_MAIN", m.getSheetName());
			// The template holds the header row alone, in show order: SEX, though added first,
			// still comes fourth.
			assertEquals(Arrays.asList(mainHeader), rows(m));
			assertEquals("J38_DETAIL", d.getSheetName());
			assertEquals(Arrays.asList(detailHeader), rows(d));
		}
	}

	@Test
	public void xlsxTemplateImportedAndExported() throws Exception {
		register("J39X");
		login("j39x");
		// The ITEMS values K1 and K2 are the marks that detail rows name later. The export lists
		// ITEMS as empty.
		service.importValue(fill(service.getTableTemplate(main.getTableId()), ".xlsx",
				new Object[] { "Bob", 42, "2020-01-02", "Male", "a#enter#b", "K1" },
				new Object[] { "Carol", 37, "2021-05-06", "Female", "c", "K2" }), "j39x");
		Map<?, ?> bob = (Map<?, ?>) jdbc.query("select * from J39X_MAIN where NAME='Bob'").get(0);
		// MDM_ID is generated with 32 characters. The import also sets MDM_SOURCE to 1, records
		// the given user as both creator and updater, and stores Male as its code M.
		assertEquals(32, bob.get("MDM_ID").toString().length());
		assertEquals(Arrays.asList("1", "j39x", "j39x", "42", "M"),
				Arrays.asList(bob.get("MDM_SOURCE"), bob.get("MDM_CREATEUSER"), bob.get("MDM_UPDATEUSER"), bob.get("AGE").toString(), bob.get("SEX")));
		// With Bob at 42 and Carol at 37, the condition [age id] > 40 exports only Bob.
		Sheet export = sheet(service.getTableData(main.getTableId(), " and [" + age.getColumnId() + "] > 40", ""));
		assertEquals("J39X_MAIN", export.getSheetName());
		assertEquals(Arrays.asList(Arrays.asList("名称", "年龄", "生日", "性别", "备注", "明细"),
				Arrays.asList("Bob", "42", "2020-01-02 00:00:00.0", "Male", "a\nb", "")), rows(export)); // XML reads CR LF back as LF
	}

	@Test
	public void xlsTemplateImportedAndExported() throws Exception {
		register("J39S");
		login("j39s");
		// the .xls import takes every cell as written: the drop-down as its code
		service.importValue03(fill(service.getTableTemplate03(main.getTableId()), ".xls",
				new Object[] { "Bob", 42, "2020-01-02", "M", "a#enter#b", "K1" },
				new Object[] { "Carol", 37, "2021-05-06", "F", "c", "K2" }), "j39s");
		assertEquals("M", ((Map<?, ?>) jdbc.query("select SEX from J39S_MAIN where NAME='Bob'").get(0)).get("SEX"));
		// The filtered .xls export turns the stored #enter# into CR LF, unlike the whole-table
		// export below.
		List<String> bob = Arrays.asList("Bob", "42", "2020-01-02 00:00:00.0", "Male", "a\r\nb", "");
		List<String> carol = Arrays.asList("Carol", "37", "2021-05-06 00:00:00.0", "Female", "c", "");
		// subList(1, 2) drops the header, so only the first data row is compared.
		assertEquals(Arrays.asList(bob), rows(sheet(service.getTableData2003(main.getTableId(), " and [" + age.getColumnId() + "] > 40", ""))).subList(1, 2));
		// the .xls export of the whole table: no border style, multi-line text as stored
		List<List<String>> all = rows(sheet(service.getTableData03(main.getTableId())));
		// The export holds the header plus Bob and Carol. The data rows are compared as a set, so
		// their order is left open.
		assertEquals(3, all.size());
		assertEquals(new HashSet<List<String>>(Arrays.asList(Arrays.asList("Bob", "42", "2020-01-02 00:00:00.0", "Male", "a#enter#b", ""), Arrays.asList("Carol", "37", "2021-05-06 00:00:00.0", "Female", "c", ""))),
				new HashSet<List<String>>(all.subList(1, 3)));
		// more multi-line cells than an .xls workbook has styles
		jdbc.update("insert into J39S_MAIN (MDM_ID, NOTE) select 'R' || X, 'x#enter#y' from SYSTEM_RANGE(1, 4100)");
		// SYSTEM_RANGE yields 4100 rows, so the export must hold 1 header + 2 imported + 4100 =
		// 4103 rows.
		assertEquals(4103, rows(sheet(service.getTableData2003(main.getTableId(), "", ""))).size());
	}

	@Test
	public void detailRowsAreLinkedToTheMainRecordTheyName() throws Exception {
		register("J39D");
		// There is no login here, since the import takes the user name as its last argument.
		service.importValue(fill(service.getTableTemplate(main.getTableId()), ".xlsx",
				new Object[] { "Bob", 42, null, null, null, "K1" }, new Object[] { "Carol", 37, null, null, null, "K2" }), "j39d");
		jdbc.update("insert into J39D_MAIN (MDM_ID, NAME) values ('grid', 'Dan')"); // as the grid saves it: no mark
		Date date = new SimpleDateFormat("yyyy-MM-dd").parse("2020-03-04");
		// MDM_ORDER_COLUMN counts rows within each imported file. pen, ink and cap get 1, 2 and 3,
		// and nib, alone in the .xls file, gets 1. cap has no date, so its DUE stays null.
		service.importValue(fill(service.getTableTemplate(detail.getTableId()), ".xlsx",
				new Object[] { "pen", 2, date, "K1" }, new Object[] { "ink", 5, date, "K2" }, new Object[] { "cap", 1, null, "K1" }), "j39d");
		service.importValue03(fill(service.getTableTemplate03(detail.getTableId()), ".xls", new Object[] { "nib", 3, date, "K2" }), "j39d");
		// The join on PID shows that each detail row was linked to the main record whose mark it
		// named: K1 to Bob and K2 to Carol. Dan, having no mark, gets no detail rows.
		List<Map<String, Object>> rows = jdbc.query("select d.ITEM, d.MDM_ORDER_COLUMN, d.QTY, d.DUE, m.NAME from J39D_DETAIL d "
				+ "join J39D_MAIN m on m.MDM_ID = d.PID order by d.ITEM");
		assertEquals("[{ITEM=cap, MDM_ORDER_COLUMN=3, QTY=1, DUE=null, NAME=Bob}, {ITEM=ink, MDM_ORDER_COLUMN=2, QTY=5, DUE=2020-03-04 00:00:00.0, NAME=Carol}, "
				+ "{ITEM=nib, MDM_ORDER_COLUMN=1, QTY=3, DUE=2020-03-04 00:00:00.0, NAME=Carol}, {ITEM=pen, MDM_ORDER_COLUMN=1, QTY=2, DUE=2020-03-04 00:00:00.0, NAME=Bob}]",
				rows.toString());
		// a row naming no main record fails the whole file; so does a sheet naming no table
		try {
			service.importValue(fill(service.getTableTemplate(detail.getTableId()), ".xlsx", new Object[] { "box", 1, null, "K1" },
					new Object[] { "lid", 1, null, "K9" }), "j39d");
			fail();
		} catch (RuntimeException e) {
			assertEquals("not found mark for detail table", e.getMessage());
		}
		// Still 4 rows: box was not kept, although its K1 is valid, because lid's K9 failed.
		assertEquals(4, jdbc.query("select * from J39D_DETAIL").size());
		Workbook other = new XSSFWorkbook();
		other.createSheet("J39D_NONE");
		try {
			// This workbook has no rows at all, so only its sheet name decides the outcome.
			service.importValue(save(other, ".xlsx"), "j39d");
			fail();
		} catch (RuntimeException e) {
			assertEquals("table not found", e.getMessage());
		}
	}

	@Test
	public void dataAuthorityNarrowsTheExport() throws Exception {
		register("J40A");
		service.importValue(fill(service.getTableTemplate(main.getTableId()), ".xlsx",
				new Object[] { "Bob", 42, null, "Male" }, new Object[] { "Carol", 37, null, "Female" }), "j40a");
		MdmUser user = login("j40a");
		// The authority goes to the role that login created and filters main on [sex id]='F', so
		// of Bob and Carol only Carol remains.
		MdmDataAuth auth = new MdmDataAuth((MdmRole) user.getMdmUserRoles().iterator().next(), main, sex, null, "[" + sex.getColumnId() + "]='F'");
		((MdmMaintainService) bean("mdmMaintainService")).saveOrUpdateDataAuth(auth);
		// BIRTH, NOTE and ITEMS were left out of the import and come back as empty strings.
		assertEquals(Arrays.asList("Carol", "37", "", "Female", "", ""), rows(sheet(service.getTableData(main.getTableId(), "", ""))).get(1));
		// Both this export and the whole-table one below hold two rows: the header and Carol.
		assertEquals(2, rows(sheet(service.getTableData2003(main.getTableId(), "", ""))).size());
		List<List<String>> all = rows(sheet(service.getTableData03(main.getTableId())));
		assertEquals(2, all.size());
		assertEquals("Carol", all.get(1).get(0));
		// the restriction holds with no condition, with a bracket in a value, and on a column no longer shown
		assertEquals(2, rows(sheet(service.getTableData(main.getTableId(), null, ""))).size());
		// The literal 'Bob [2]' holds brackets like a column reference, yet the result is still
		// the header plus Carol.
		assertEquals(2, rows(sheet(service.getTableData2003(main.getTableId(), " and [" + name.getColumnId() + "] <> 'Bob [2]'", ""))).size());
		// SEX is disabled by direct SQL, and the session is cleared so the export reads the
		// changed flag. The authority on SEX still applies, though the column has gone from the
		// header.
		jdbc.update("update MDM_COLUMN_INFO set COLUMN_ENABLE=0 where COLUMN_ID=?", sex.getColumnId());
		clearSession();
		assertEquals(Arrays.asList(Arrays.asList("名称", "年龄", "生日", "备注", "明细"), Arrays.asList("Carol", "37", "", "", "")),
				rows(sheet(service.getTableData03(main.getTableId()))));
		MdmUser nobody = new MdmUser(); // a user without roles has no rights: headers alone
		nobody.setUserId("nobody");
		// nobody is never saved; it only becomes the session user.
		login(nobody);
		assertEquals(1, rows(sheet(service.getTableData(main.getTableId(), "", ""))).size());
		assertEquals(1, rows(sheet(service.getTableData2003(main.getTableId(), "", ""))).size());
		assertEquals(1, rows(sheet(service.getTableData03(main.getTableId()))).size());
	}

	private static List<String> ids(List<MdmTableInfo> tables) {
		List<String> ids = new ArrayList<String>();
		for (MdmTableInfo t : tables) ids.add(t.getTableId());
		return ids;
	}
}
