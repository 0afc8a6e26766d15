/*
 * Tests HTML templates with their reports, statistics, functions and selections through the
 * template, report and selection services, against HTML_SALES built once for the class. j42 covers
 * storing templates and the services' SQL and paging helpers. j43 exports to xlsx and xls and
 * prints HTML, with selection values filling the report SQL's placeholders in selection order. j44
 * checks how saveReports and saveSelections decode the page's JSON and replace what a template
 * had. savedReport builds the fixture each of j43 and j44 starts from, read back after
 * clearSession.
 */
package com.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.ContextSupport;
import com.PageNavigator;
import com.ralvivik.MdmHtmlReport;
import com.ralvivik.MdmHtmlReportFunction;
import com.ralvivik.MdmHtmlReportStatistics;
import com.ralvivik.MdmHtmlSelection;
import com.ralvivik.MdmHtmlTemplate;
import com.ralvivik.MdmSystemInfo;
import com.service.MdmHtmlReportService;
import com.service.MdmHtmlSelectionService;
import com.service.MdmHtmlTemplateService;
import com.service.MdmSystemInfoService;

/** J42–J44: HTML templates, their report SQL, export and print, reports/statistics/selections. */
public class HtmlTemplateTest extends ContextSupport {

	/**
	 * Gives all 20 rows, in ID order, for the query and paging checks.
	 */
	private static final String SQL = "select ID, CAT, QTY from HTML_SALES order by ID";

	private final MdmHtmlTemplateService templates = bean("mdmHtmlTemplateService");
	private final MdmHtmlReportService reports = bean("mdmHtmlReportService");
	private final MdmHtmlSelectionService selections = bean("mdmHtmlSelectionService");

	/** HTML_SALES: ID 1..20, CAT 'A' up to 18 then 'B', QTY = ID. */
	@BeforeClass
	public static void salesTable() {
		JdbcTemplate jdbc = bean("jdbctemp");
		// Dropped first so that every run starts from the same 20 rows.
		jdbc.execute("DROP TABLE IF EXISTS HTML_SALES");
		jdbc.execute("CREATE TABLE HTML_SALES (ID NUMBER(10), CAT VARCHAR2(10), QTY NUMBER(10))");
		// CAT is 'B' only for IDs 19 and 20, so the B rows' QTY sums to 39 and averages 19.5.
		for (int i = 1; i <= 20; i++) jdbc.update("INSERT INTO HTML_SALES VALUES (?, ?, ?)", i, i <= 18 ? "A" : "B", i);
	}

	@Test
	public void j42TemplatesAndReportSql() {
		MdmHtmlTemplate t = template("J42 template");
		t.setTempHtml("<div/>");
		templates.update(t);
		clearSession();
		assertEquals("<div/>", templates.getById(t.getTempId()).getTempHtml());
		assertTrue(templates.getAll().size() >= 1);
		// pageQuery takes HQL with positional parameters.
		assertEquals(1, templates.pageQuery("from MdmHtmlTemplate where tempNameZh=?", "J42 template").size());
		t.setTempNameEn("j42");
		templates.merge(t);
		// After merge the new English name is stored: one template has it.
		assertEquals(1L, ((Number) templates.getUnique("select count(*) from MdmHtmlTemplate where tempNameEn=?", "j42")).longValue());

		List rows = templates.query(SQL);
		assertEquals(20, rows.size());
		// Numeric columns come back as BigDecimal.
		assertEquals(Arrays.asList(new BigDecimal(1), "A", new BigDecimal(1)), rows.get(0));
		assertEquals(Integer.valueOf(20), templates.queryTotalSize(SQL));
		// page 2 of 6: header (with the added rownum column) then rows 7..12
		List page = templates.queryPageList(new PageNavigator(2, 6, 20), SQL);
		// The header row has the added NUM_ column after the query's columns.
		assertEquals(Arrays.asList("ID", "CAT", "QTY", "NUM_"), page.get(0));
		// One header row plus six data rows.
		assertEquals(7, page.size());
		// Page 2 of size 6 starts at row (2−1)×6+1 = 7.
		assertEquals(new BigDecimal(7), ((List) page.get(1)).get(0));

		templates.deleteById(t.getTempId());
		clearSession();
		// A deleted template reads back as null.
		assertEquals(null, templates.getById(t.getTempId()));
	}

	@Test
	public void j43ExportAndPrintWithSelectionsFilled() throws Exception {
		MdmHtmlReport report = savedReport("J43 template");
		// Ordered by selectionOrder, index 0 is qtyBox (order 0) and index 1 is catList (order 1),
		// though SELECTIONS lists them the other way round.
		List<MdmHtmlSelection> sel = selections.pageQuery(
				"from MdmHtmlSelection where mdmHtmlTemplate.tempId=? order by selectionOrder",
				report.getMdmHtmlTemplate().getTempId());
		// the first ? of the SQL takes the selection of order 0 (QTY), the second that of order 1 (CAT)
		String condition = "{\"" + sel.get(0).getSelectionId() + "\":\"3\",\"" + sel.get(1).getSelectionId() + "\":\"A\"}";

		// Both export formats must give the same sheet, named after the report title.
		Workbook[] books = { new XSSFWorkbook(templates.getTemplateData(report, condition)),
				new HSSFWorkbook(templates.getTemplateData2003(report, condition)) };
		for (Workbook book : books) {
			Sheet sheet = book.getSheet("Sales");
			assertEquals(16, sheet.getLastRowNum()); // header + IDs 3..18, the first column left out
			assertEquals("CAT", sheet.getRow(0).getCell(0).getStringCellValue());
			assertEquals("QTY", sheet.getRow(0).getCell(1).getStringCellValue());
			// Cell values are written as text.
			assertEquals("3", sheet.getRow(1).getCell(1).getStringCellValue());
			assertEquals("18", sheet.getRow(16).getCell(1).getStringCellValue());
		}

		// the print condition comes wrapped in one character on each side
		String printCondition = "[" + condition + "]";
		// The first argument selects paged printing and the last the page.
		String paged = templates.getPrintStr("0", report, printCondition, 2); // 15 a page: page 2 holds ID 18
		assertTrue(paged, paged.startsWith("<div align='center'><b>Sales</b></div><table"));
		assertTrue(paged, paged.contains(">CAT</td>") && paged.contains(">QTY</td>") && !paged.contains(">NUM_<"));
		assertTrue(paged, paged.contains(">18</td>") && !paged.contains(">17</td>"));
		// The print ends with a count of the printed rows, here 1.
		assertTrue(paged, paged.endsWith("</table><div>共打印1条记录</div>"));
		String all = templates.getPrintStr("1", report, printCondition, null);
		// Splitting on "<tr>" gives one piece more than there are rows: 17 rows are the header and
		// 16 data rows.
		assertEquals(17, all.split("<tr>").length - 1);
		assertTrue(all, all.contains(">QTY</td>") && all.contains(">18</td>") && !all.contains(">NUM_<")); // the columns of the paged print
		assertTrue(all, all.endsWith("</table><div>共打印16条记录</div>"));

		// a value with a quote is compared as it is: no row has the category O'Brien
		String quoted = "{\"" + sel.get(0).getSelectionId() + "\":\"3\",\"" + sel.get(1).getSelectionId() + "\":\"O\\'Brien\"}";
		// Only the header row is written.
		assertEquals(0, new HSSFWorkbook(templates.getTemplateData2003(report, quoted)).getSheet("Sales").getLastRowNum());
		// a report SQL without placeholders takes no value; the title and the values are shown as text
		report.setReportSql(SQL);
		report.setReportObjTitle("R&D <new>");
		// The condition is ignored, so all 20 rows are exported.
		assertEquals(20, new XSSFWorkbook(templates.getTemplateData(report, condition)).getSheetAt(0).getLastRowNum());
		String titled = templates.getPrintStr("1", report, printCondition, null);
		// The title is HTML-escaped: & becomes &amp;, < and > become &lt; and &gt;.
		assertTrue(titled, titled.startsWith("<div align='center'><b>R&amp;D &lt;new&gt;</b></div><table") && titled.endsWith("共打印20条记录</div>"));
	}

	@Test
	public void j44SavingReportsAndSelectionsReplacesThem() {
		MdmHtmlReport report = savedReport("J44 template");
		MdmHtmlTemplate t = report.getMdmHtmlTemplate();
		String id = t.getTempId();
		// The SQL comes back decoded: ---___--- became " and --__-- became '.
		assertEquals("select ID, CAT, \"QTY\" from HTML_SALES where QTY >= ? and CAT like '?%' order by ID", report.getReportSql());
		// The " inside the no-result value became '.
		assertEquals("select 'none' from dual", report.getReportNoresultSql());
		// The y-axis bounds are stored as numbers, 1 and 9.
		assertEquals(Arrays.asList("x", "y", 1, 9, "#,##0", 0), Arrays.<Object> asList(report.getReportXaxisLabel(),
				report.getReportYaxisLabel(), report.getReportYaxisMin(), report.getReportYaxisMax(),
				report.getReportYaxisFmtstring(), report.getReportType()));

		// a function of type 1 keeps its URL and system, the other its confirmation and SQL
		assertEquals(2, report.getMdmHtmlReportFunctions().size());
		for (Object o : report.getMdmHtmlReportFunctions()) {
			MdmHtmlReportFunction f = (MdmHtmlReportFunction) o;
			if (f.getFunctionType() == 1) {
				assertEquals("open.do J44 system", f.getFunctionUrl() + " " + f.getMdmSystemInfo().getSystemName());
			} else {
				assertEquals("sure? delete from HTML_SALES where CAT='Z'", f.getFunctionConfirm() + " " + f.getFunctionSql());
			}
		}

		MdmHtmlReportStatistics s = (MdmHtmlReportStatistics) report.getMdmHtmlReportStatisticss().iterator().next();
		// The statistic's column name is decoded the same way as the SQL.
		assertEquals("\"QTY\"", s.getStatisticColumnName());
		// The sum over the rows of the given SQL: QTY 19 + 20 = 39.
		assertEquals(39, ((Number) reports.getStatis(s, "select ID, CAT, QTY from HTML_SALES where CAT = 'B'")).intValue());
		s.setStatisticMethod("avg"); // the value the database computed, not cut to an int
		// (19 + 20) / 2 = 19.5.
		assertEquals(19.5, ((Number) reports.getStatis(s, "select ID, CAT, QTY from HTML_SALES where CAT = 'B'")).doubleValue(), 0);

		// saving again replaces the reports (with their statistics and functions) and the selections
		reports.saveReports(t, reportsJson("Sales again", "sys"));
		selections.saveSelections(t, SELECTIONS);
		clearSession();
		List<MdmHtmlReport> again = reports.pageQuery("from MdmHtmlReport where mdmHtmlTemplate.tempId=?", id);
		assertEquals(1, again.size());
		assertEquals("Sales again", again.get(0).getReportObjTitle());
		assertEquals(1, again.get(0).getMdmHtmlReportStatisticss().size());
		assertEquals(2, again.get(0).getMdmHtmlReportFunctions().size());
		// One statistic across the whole template shows the earlier report's statistic was
		// removed, not kept beside the new one.
		assertEquals(1L, ((Number) reports.getUnique("select count(*) from MdmHtmlReportStatistics where mdmHtmlReport.mdmHtmlTemplate.tempId=?", id)).longValue());
		String ofTemplate = "select count(*) from MdmHtmlSelection where mdmHtmlTemplate.tempId=?";
		// Two selections, not four: the earlier ones were replaced.
		assertEquals(2L, ((Number) selections.getUnique(ofTemplate, id)).longValue());

		// an empty or null y-axis bound is saved as none
		reports.saveReports(t, reportsJson("Sales again", "sys").replace("yaxismin:'1'", "yaxismin:''").replace("yaxismax:'9'", "yaxismax:null"));
		clearSession();
		again = reports.pageQuery("from MdmHtmlReport where mdmHtmlTemplate.tempId=?", id);
		assertEquals(Arrays.asList(null, null), Arrays.asList(again.get(0).getReportYaxisMin(), again.get(0).getReportYaxisMax()));
		// an entry lacking a field fails the save, and the saved reports and selections stay
		for (int i = 0; i < 2; i++) {
			try {
				if (i == 0) reports.saveReports(t, "[{id:'salesTable',title:'Broken'}]");
				else selections.saveSelections(t, "[{id:'catList',order:0}]");
				fail();
			} catch (RuntimeException e) {
				clearSession();
			}
		}
		// The last good save is still in place after both failures.
		assertEquals("Sales again", reports.pageQuery("from MdmHtmlReport where mdmHtmlTemplate.tempId=?", id).get(0).getReportObjTitle());
		assertEquals(2L, ((Number) selections.getUnique(ofTemplate, id)).longValue());

		selections.deleteById(selections.pageQuery("from MdmHtmlSelection where mdmHtmlTemplate.tempId=?", id).get(0).getSelectionId());
		reports.deleteById(again.get(0).getReportId());
		clearSession();
		// One selection is left and the report is gone.
		assertEquals(1L, ((Number) selections.getUnique(ofTemplate, id)).longValue());
		assertEquals(null, reports.getById(again.get(0).getReportId()));
	}

	// two selections, given in reverse order: QTY box (order 0), CAT list (order 1)
	private static final String SELECTIONS = "[{id:'catList',type:0,order:1,value:'A',sql:'select distinct CAT, \"CAT\" from HTML_SALES'},"
			+ "{id:'qtyBox',type:1,order:0,value:'',sql:''}]";

	/** A template with the two selections and one report "Sales" (read back from the database). */
	private MdmHtmlReport savedReport(String name) {
		MdmHtmlTemplate t = template(name);
		MdmSystemInfoService systems = bean("mdmSystemInfoService");
		MdmSystemInfo system = new MdmSystemInfo();
		system.setSystemName("J44 system");
		// The system gives an id for the type 1 function to refer to.
		systems.add(system);
		selections.saveSelections(t, SELECTIONS);
		reports.saveReports(t, reportsJson("Sales", system.getSystemId()));
		// clearSession makes the query below read what the database holds, not the saved objects.
		clearSession();
		List<MdmHtmlReport> list = reports.pageQuery("from MdmHtmlReport where mdmHtmlTemplate.tempId=?", t.getTempId());
		assertEquals(1, list.size());
		return list.get(0);
	}

	/** The page's encoding: --__-- for ', ---___--- for ", and a " inside a value becomes '. */
	private static String reportsJson(String title, String systemId) {
		// Builds one report entry in the page's encoding, with one statistic and two functions:
		// type 1 with a URL and a system, type 0 with a confirmation and SQL.
		return "[{id:'salesTable',title:'" + title + "',xaxislabel:'x',yaxislabel:'y',yaxismin:'1',yaxismax:'9',"
				+ "yaxisfmtstring:'#,##0',type:0,"
				+ "sql:'select ID, CAT, ---___---QTY---___--- from HTML_SALES where QTY >= ? and CAT like --__--?%--__-- order by ID',"
				+ "noresultsql:'select \"none\" from dual',"
				+ "statistics:[{order:2,name:'---___---QTY---___---',method:'sum'}],"
				+ "funcs:[{functionNameZh:'open',functionNameEn:'open',functionType:1,functionUrl:'open.do',systemId:'" + systemId + "'},"
				+ "{functionNameZh:'del',functionNameEn:'del',functionType:0,functionConfirm:'sure?',"
				+ "functionSql:'delete from HTML_SALES where CAT=--__--Z--__--'}]}]";
	}

	/**
	 * Adds a template with only its Chinese name set and answers it with its id assigned.
	 */
	private MdmHtmlTemplate template(String name) {
		MdmHtmlTemplate t = new MdmHtmlTemplate();
		t.setTempNameZh(name);
		templates.add(t);
		return t;
	}
}
