/*
 * Tests ExcelExportTool.export in both workbook formats, from a JSON description and from a bean
 * list. Each result is read back from its stream to check texts, merged regions, cell types and
 * styles. The shared JSON fixture has four header rows, so its data starts at row index 4. Other
 * cases cover colours given as numbers, row headers and a missing rows key, more styled cells than
 * an .xls allows cell styles for, and two threads exporting at the same time.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.junit.Test;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import com.vojos.ExcelColumnVojo;
import com.vojos.ExcelExportVersion;

/**
 * A plain JUnit class. Unlike the Spring tests, it needs no context or session.
 */
public class ExcelExportToolTest {

	// The header of ExcelExportTool.main, with data whose column c repeats for a DOWN merge.
	private static final String JSON = "{'columns':[[{'field':'a','title':'单位',rowspan:4},{'field':'b','title':'申请施工天窗次数',rowspan:3},{'field':'c','title':'申请时间（分）',rowspan:3},{'field':'e','title':'未批准日计划',colspan:3},{'field':'f','title':'实际作业天窗次数',rowspan:3,colspan:1,height:1000,fontSize:50,fontName:'楷体',fontColor:'RED',backgroundColor:'YELLOW'}],[{'field':'d','title':'未批准日计划条数(1-3)',rowspan:2},{'field':'g','title':'未批准原因',colspan:2}],[{'field':'h','title':'部、局令取消'},{'field':'i','title':'其他'}],[{'field':'j','title':'1'},{'field':'k','title':'2'},{'field':'l','title':'3'},{'field':'m','title':'4'},{'field':'n','title':'5'},{'field':'o','title':'6'}]],"
			+ "'rows':[],'data':[[{'a':'x','c':'3','d':'5'}],[{'a':'x','c':'4','d':'6'}],[{'a':'y','c':'4','d':'7'}]],'dataspan':[{'a':'DOWN'}]}";

	private static Sheet read(InputStream in) throws Exception {
		// WorkbookFactory detects .xls or .xlsx from the stream, so one reader serves both
		// versions.
		Workbook wb = WorkbookFactory.create(in);
		return wb.getSheetAt(0);
	}

	/**
	 * Bounds are zero-based and inclusive, so merged(sheet, 0, 3, 0, 0) means column A over the
	 * first four rows. Only an exact rectangle matches; a larger region containing it does not
	 * count.
	 */
	private static boolean merged(Sheet sheet, int r1, int r2, int c1, int c2) {
		for (int i = 0; i < sheet.getNumMergedRegions(); i++) {
			CellRangeAddress a = sheet.getMergedRegion(i);
			if (a.getFirstRow() == r1 && a.getLastRow() == r2 && a.getFirstColumn() == c1 && a.getLastColumn() == c2) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void exportsJsonSheetInBothVersions() throws Exception {
		// Every assertion below runs once for each format.
		for (int version : new int[] { ExcelExportVersion.version2003, ExcelExportVersion.version2007 }) {
			Sheet sheet = read(ExcelExportTool.export("sheet", JSON, version));
			assertEquals("sheet", sheet.getSheetName());
			assertEquals("单位", sheet.getRow(0).getCell(0).getStringCellValue());
			assertTrue(merged(sheet, 0, 3, 0, 0)); // rowspan 4
			// Field e follows a, b and c, so its three columns are indices 3 to 5.
			assertTrue(merged(sheet, 0, 0, 3, 5)); // colspan 3
			// f comes after e's three columns, so it sits at column 6 of the first header row.
			Cell f = sheet.getRow(0).getCell(6);
			assertEquals("实际作业天窗次数", f.getStringCellValue());
			CellStyle style = f.getCellStyle();
			// The fill and the font colour come from the names 'YELLOW' and 'RED' in the fixture.
			assertEquals(IndexedColors.YELLOW.getIndex(), style.getFillForegroundColor());
			assertEquals(IndexedColors.RED.getIndex(), sheet.getWorkbook().getFontAt(style.getFontIndex()).getColor());
			// column c sits at index 2; numbers are written as numbers
			assertEquals(Cell.CELL_TYPE_NUMERIC, sheet.getRow(4).getCell(2).getCellType());
			// The first data row has c = '3'. Comparing with delta 0 demands exactly 3.0.
			assertEquals(3.0, sheet.getRow(4).getCell(2).getNumericCellValue(), 0);
			// DOWN merges the two equal texts "x" of column a
			assertTrue(merged(sheet, 4, 5, 0, 0));
			// The third data row's "y" differs from the "x" above it, so it stays outside the
			// merged region.
			assertEquals("y", sheet.getRow(6).getCell(0).getStringCellValue());
		}
	}

	@Test
	public void colourGivenAsIndexIsUsedAsIs() throws Exception {
		// fontColor '12' and backgroundColor '13' are numeric strings, and the assertions expect
		// them back as indices 12 and 13.
		String json = "{'columns':[[{'field':'a','title':'A',fontColor:'12',backgroundColor:'13'}]],'rows':[],'data':[]}";
		Sheet sheet = read(ExcelExportTool.export("s", json, ExcelExportVersion.version2007));
		CellStyle style = sheet.getRow(0).getCell(0).getCellStyle();
		assertEquals(13, style.getFillForegroundColor());
		assertEquals(12, sheet.getWorkbook().getFontAt(style.getFontIndex()).getColor());
	}

	@Test
	public void exportsBeanList() throws Exception {
		List<List<ExcelColumnVojo>> columns = new ArrayList<List<ExcelColumnVojo>>();
		columns.add(Arrays.asList(new ExcelColumnVojo("a", "A", 1, 1), new ExcelColumnVojo("b", "B", 1, 1)));
		ObjA a1 = new ObjA();
		a1.setA("1a");
		a1.setB("2b");
		ObjA a2 = new ObjA();
		a2.setA("2a");
		a2.setB("3b");
		ObjA a3 = new ObjA();
		a3.setA("3a");
		for (int version : new int[] { ExcelExportVersion.version2003, ExcelExportVersion.version2007 }) {
			// No row headers are given. The ObjA class is passed so values are read as its a and b
			// properties.
			Sheet sheet = read(ExcelExportTool.export("beans", columns, null, Arrays.asList(a1, a2, a3), ObjA.class, version));
			assertEquals("B", sheet.getRow(0).getCell(1).getStringCellValue());
			assertEquals("1a", sheet.getRow(1).getCell(0).getStringCellValue());
			assertEquals("3b", sheet.getRow(2).getCell(1).getStringCellValue());
			// a bean's missing value stays empty, not the one of the bean before it
			assertEquals("3a", sheet.getRow(3).getCell(0).getStringCellValue());
			Cell b3 = sheet.getRow(3).getCell(1);
			// The empty cell may be absent or blank, and either is accepted.
			assertTrue(b3 == null || "".equals(b3.getStringCellValue()));
		}
	}

	@Test
	public void rowHeadersTakeTheirCellsAndMayBeLeftOut() throws Exception {
		// two lists of row headers side by side, then data whose equal texts merge to the RIGHT
		String json = "{'columns':[[{'field':'a','title':'A'},{'field':'b','title':'B'},{'field':'c','title':'C'},{'field':'d','title':'D'}]],"
				+ "'rows':[[{'field':'r','title':'R'}],[{'field':'s','title':'S'}]],'data':[[{'c':'x','d':'x'}]],'dataspan':[{'c':'RIGHT'}]}";
		for (int version : new int[] { ExcelExportVersion.version2003, ExcelExportVersion.version2007 }) {
			Sheet sheet = read(ExcelExportTool.export("s", json, version));
			// The two row-header lists fill columns 0 and 1 of the data row under header row 0.
			// The data fields c and d therefore land at columns 2 and 3.
			assertEquals("R", sheet.getRow(1).getCell(0).getStringCellValue());
			assertEquals("S", sheet.getRow(1).getCell(1).getStringCellValue());
			// RIGHT merges the equal texts "x" of c and d across columns 2 to 3 of row 1.
			assertTrue(merged(sheet, 1, 1, 2, 3));
			// The last cell inside a merged region still carries the thin border.
			assertEquals(CellStyle.BORDER_THIN, sheet.getRow(1).getCell(3).getCellStyle().getBorderBottom());
		}
		// a sheet without row headers may leave out the rows key
		Sheet sheet = read(ExcelExportTool.export("s", "{'columns':[[{'field':'a','title':'A'}]],'data':[[{'a':'x'}]]}", ExcelExportVersion.version2003));
		// Without a rows key, data starts at column 0 right below the header.
		assertEquals("x", sheet.getRow(1).getCell(0).getStringCellValue());
	}

	@Test
	public void moreCellsThanAnXlsHasStyles() throws Exception {
		JSONArray data = new JSONArray();
		// 4100 data rows plus the header row exceed the 4000 cell styles an .xls file can hold.
		// The check reads row 4100, the last one.
		for (int i = 0; i < 4100; i++) {
			data.add(JSONArray.fromObject("[{'a':'x'}]"));
		}
		JSONObject json = JSONObject.fromObject("{'columns':[[{'field':'a','title':'A'}]],'rows':[]}");
		json.put("data", data);
		Sheet sheet = read(ExcelExportTool.export("s", json.toString(), ExcelExportVersion.version2003));
		assertEquals(CellStyle.BORDER_THIN, sheet.getRow(4100).getCell(0).getCellStyle().getBorderBottom());
	}

	@Test
	public void exportsOnTwoThreadsKeepTheirOwnLayout() throws Exception {
		// Two threads each export 20 times and check a header merge and a data merge each time.
		// Layout state leaking between concurrent exports would show up as a false result.
		ExecutorService pool = Executors.newFixedThreadPool(2);
		try {
			List<Future<Boolean>> runs = new ArrayList<Future<Boolean>>();
			for (int t = 0; t < 2; t++) {
				runs.add(pool.submit(new Callable<Boolean>() {
					public Boolean call() throws Exception {
						for (int n = 0; n < 20; n++) {
							Sheet sheet = read(ExcelExportTool.export("sheet", JSON, ExcelExportVersion.version2003));
							if (!merged(sheet, 0, 3, 0, 0) || !merged(sheet, 4, 5, 0, 0)) {
								return false;
							}
						}
						return true;
					}
				}));
			}
			for (Future<Boolean> run : runs) {
				// get rethrows an exception from either thread as an ExecutionException, which
				// fails the test.
				assertTrue(run.get());
			}
		} finally {
			// The pool is shut down even when an assertion fails.
			pool.shutdown();
		}
	}
}
