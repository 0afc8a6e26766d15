/*
 * Runs delete, Excel export, column-list export and print on the dynamic tables of DynSupport.
 * Records are created through save and changed by direct SQL where a test needs special values.
 * They are read back by counts or from the generated workbooks and HTML. Each export is checked in
 * both .xlsx and .xls form against the same expected text.
 */
package com.dyn;

import static org.junit.Assert.*;

import java.util.*;

import net.sf.json.JSONArray;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.*;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

import com.ralvivik.MdmColumnInfo;
import com.service.MdmColumnInfoService;

/** J34 delete records with their detail rows and, for the administrator, the rows referencing them; J35 Excel and print. */
public class DynDeleteExportTest extends DynSupport {

	@Test
	public void delRemovesRowsWithTheirDetailRows() throws Exception {
		// One detail row, indexed 1, whose ITEM column holds i1. a and b each get one, and c gets
		// none.
		JSONArray items = JSONArray.fromObject("[{'index':1,'" + item.getColumnId() + "':'i1'}]");
		String a = save("a", 1, "1", detail, items), b = save("b", 2, "1", detail, items), c = save("c", 3, "1");
		dyn.del(main.getTableId(), a + "," + b); // the user of the session
		// Only c remains and the detail table is empty, so both detail rows went with a and b.
		assertEquals(1, count("select count(*) from " + main.getTableDbName()));
		assertEquals(0, count("select count(*) from " + det.getTableDbName()));
		dyn.del(main.getTableId(), c, user.getUserId());
		assertEquals(0, count("select count(*) from " + main.getTableDbName()));
	}

	@Test
	public void onlyTheAdministratorsDeleteCascadesToReferencingRows() throws Exception {
		String r1 = insertRef("Ref1"), r2 = insertRef("Ref2");
		save("a", 1, "1", refc, "Ref1", refc.getColumnId() + "_id", r1);
		save("b", 2, "1", refc, "Ref2", refc.getColumnId() + "_id", r2);
		// Deleting Ref1 as the ordinary user leaves both main rows, including a, which still
		// points at it.
		dyn.del(ref.getTableId(), r1, user.getUserId());
		assertEquals(2, count("select count(*) from " + main.getTableDbName()));
		login(admin());
		dyn.del(ref.getTableId(), r2);
		// As administrator, deleting Ref2 also removes b, which referenced it. The reference table
		// is empty because Ref1 went in the earlier delete, and a stays.
		assertEquals(0, count("select count(*) from " + ref.getTableDbName()));
		assertEquals("[{TXT=a}]", dyn.query("select TXT from " + main.getTableDbName()).toString());
	}

	@Test
	public void excelAndPrintOfTheMenusRecords() throws Exception {
		save("a", 12, "2");
		save("b", 30, "1");
		save("c", 3, "1");
		// c gets two KIND codes, which queryExcel shows as A,B. The markup in b's MEMO and a's
		// REFC tests escaping.
		dyn.update("update " + main.getTableDbName() + " set KIND='1,2' where TXT='c'");
		dyn.update("update " + main.getTableDbName() + " set MEMO='x<script>y</script>' where TXT='b'");
		dyn.update("update " + main.getTableDbName() + " set REFC='<i>R</i>' where TXT='a'");
		// NUM>=5 keeps a (12) and b (30) and drops c (3).
		String cond = " and " + c(num) + ">=5";
		List<String> header = Arrays.asList("TXT", "NUM", "BDATE", "KIND", "REFC", "CODE", "DETAIL", "MEMO");
		for (Workbook wb : new Workbook[] { new XSSFWorkbook(dyn.getTableData(menu, main, cond, num.getColumnId())),
				new HSSFWorkbook(dyn.getTableData2003(menu, main, cond, num.getColumnId())) }) {
			Sheet sheet = wb.getSheet(main.getTableDbName());
			assertEquals(header, texts(sheet.getRow(0)));
			// getLastRowNum is zero-based, so 2 means the header plus two records.
			assertEquals(2, sheet.getLastRowNum());
			// In Excel the REFC markup is kept as written, KIND 2 appears as B, and CODE is DY
			// followed by today's yyMMdd and 001.
			assertEquals(Arrays.asList("a", "12", "2024-03-05", "B", "<i>R</i>", "DY" + DynQueryTest.yymmdd() + "001", "", ""), texts(sheet.getRow(1)));
			assertEquals("b", sheet.getRow(2).getCell(0).getStringCellValue()); // ordered by NUM
		}

		List<?> rows = dyn.queryExcel(Arrays.asList(txt, day, kind), main);
		assertEquals(3, rows.size());
		// queryExcel takes no condition, so all three records come back, each as a list of the
		// chosen columns.
		assertTrue(rows + "", rows.contains(Arrays.asList("a", "2024-03-05", "B")) && rows.contains(Arrays.asList("c", "2024-03-05", "A,B")));

		String all = dyn.getPrintStr("1", cond, menu, user, "1", "", null);
		assertTrue(all, all.contains("<td nowrap class='home-list-content' style='border-left:solid 1px #7CA5C3;'>a</td>"));
		// c fails the condition, and the output ends with the footer counting the 2 printed
		// records.
		assertTrue(all, all.contains(">b</td>") && !all.contains(">c</td>") && all.endsWith("<div>共打印2条记录</div>"));
		assertTrue(all, all.contains(">&lt;i&gt;R&lt;/i&gt;</td>") && all.contains(">x&lt;script&gt;y&lt;/script&gt;</td>")); // rich text too
		String paged = dyn.getPrintStr("0", cond, menu, user, "2", "1", num);
		// Printing with NUM as the order and the paging arguments 2 and 1 gives b without a, and
		// the footer then also reports two pages.
		assertTrue(paged, paged.contains(">b</td>") && !paged.contains(">a</td>"));
		assertTrue(paged, paged.contains("共打印2条记录，共2页"));
	}

	@Test
	public void excelOfTheColumnsTheUserChoseWithADateOfTheReferencedTable() throws Exception {
		// SINCE is added to the reference table with the pattern dd.MM.yyyy, which the export
		// applies to the referenced date.
		MdmColumnInfo since = column(ref, "SINCE", "4", 20, 0);
		since.setColumnReg("dd.MM.yyyy");
		((MdmColumnInfoService) bean("mdmColumnInfoService")).update(since);
		String r = insertRef("Ref1");
		dyn.update("update " + ref.getTableDbName() + " set SINCE=date '2024-03-05'");
		save("a", 12, "2", refc, "Ref1", refc.getColumnId() + "_id", r);
		// The user's chosen columns for the menu, TXT and SINCE, replace the default column set in
		// both exports. head is compared as a set, leaving the column order open.
		maintain.saveSelCol(menu.getMenuId(), txt.getColumnId() + "," + since.getColumnId(), user.getUserId());
		for (Workbook wb : new Workbook[] { new XSSFWorkbook(dyn.getTableData(menu, main, "", null)),
				new HSSFWorkbook(dyn.getTableData2003(menu, main, "", null)) }) {
			List<String> head = texts(wb.getSheetAt(0).getRow(0)), row = texts(wb.getSheetAt(0).getRow(1));
			assertEquals(new HashSet<String>(Arrays.asList("TXT", "SINCE")), new HashSet<String>(head));
			assertEquals("05.03.2024", row.get(head.indexOf("SINCE")));
		}
	}

	private static List<String> texts(Row row) {
		List<String> texts = new ArrayList<String>();
		// Every cell up to the last is read as a string, so the exports must write numbers and
		// dates as text.
		for (int i = 0; i < row.getLastCellNum(); i++) texts.add(row.getCell(i).getStringCellValue());
		return texts;
	}
}
