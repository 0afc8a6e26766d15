/*
 * Serves HTML report templates in two ways: template records are stored and fetched through
 * htmlTemplateDao, while report output runs raw SQL through jdbcDao. The three export methods
 * share one condition step: a JSON string of selection values is decoded and its values are
 * paired, in sorted selection order, with the "?" placeholders of the report SQL. queryWithHeader
 * then returns the column names first and one list per data row after them, and these become xlsx
 * rows, xls rows or HTML table rows. Both DAOs are injected through setters and must be set before
 * any method runs.
 */
package com.lannora;

import com.JDBCDao;
import com.PageNavigator;
import com.dao.MdmHtmlTemplateDao;
import com.ralvivik.MdmHtmlReport;
import com.ralvivik.MdmHtmlSelection;
import com.ralvivik.MdmHtmlTemplate;
import com.service.MdmHtmlTemplateService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.jdbc.support.rowset.SqlRowSetMetaData;

/**
 * 模板类
 *
 */
public class MdmHtmlTemplateServiceImpl implements MdmHtmlTemplateService {

	/**
	 * Holds the template entities; all of the add, update, delete and paged HQL methods go through
	 * it.
	 */
	private MdmHtmlTemplateDao htmlTemplateDao;
	/**
	 * Runs the report SQL directly and hands back Spring row sets, which query and queryWithHeader
	 * turn into plain lists.
	 */
	private JDBCDao jdbcDao;

	@Override
	public void add(MdmHtmlTemplate o) {
		htmlTemplateDao.add(o);
	}

	@Override
	public void update(MdmHtmlTemplate o) {
		htmlTemplateDao.update(o);
	}

	@Override
	public void merge(MdmHtmlTemplate o) {
		htmlTemplateDao.merge(o);
	}

	@Override
	public MdmHtmlTemplate getById(Serializable id) {
		return htmlTemplateDao.getById(id);
	}

	@Override
	public void delete(MdmHtmlTemplate o) {
		htmlTemplateDao.delete(o);

	}

	@Override
	public void deleteById(Serializable id) {
		// Fetches the entity first, so the DAO's delete receives whatever getById returned for
		// this id.
		this.delete(this.getById(id));
	}

	@Override
	public List<MdmHtmlTemplate> getAll() {
		// Unlike the message services' getAll, this one runs a query so templates come back sorted
		// by tempNameZh.
		return htmlTemplateDao.pageQuery("from MdmHtmlTemplate order by tempNameZh");
	}

	@Override
	public void bulkUpdate(String hql, Object... objects) {
		this.htmlTemplateDao.bulkUpdate(hql, objects);
	}

	@Override
	public Object getUnique(String hql, Object... objects) {
		return this.htmlTemplateDao.getUnique(hql, objects);
	}

	@Override
	public List<MdmHtmlTemplate> pageQuery(String hql, Integer page, Integer size, Object... objects) {
		return this.htmlTemplateDao.pageQuery(hql, page, size, objects);
	}

	@Override
	public List<MdmHtmlTemplate> pageQuery(String hql, Object... objects) {
		return this.htmlTemplateDao.pageQuery(hql, null, null, objects);
	}

	public MdmHtmlTemplateDao getHtmlTemplateDao() {
		return htmlTemplateDao;
	}

	public void setHtmlTemplateDao(MdmHtmlTemplateDao htmlTemplateDao) {
		this.htmlTemplateDao = htmlTemplateDao;
	}

	public JDBCDao getJdbcDao() {
		return jdbcDao;
	}

	public void setJdbcDao(JDBCDao jdbcDao) {
		this.jdbcDao = jdbcDao;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List query(String reportSql) {
		// Returns one List per row, each holding the column values in column order, with no header
		// row (unlike queryWithHeader).
		List list = new ArrayList();
		SqlRowSet rowSet = this.jdbcDao.queryFunc(reportSql);
		SqlRowSetMetaData rsmd = rowSet.getMetaData();
		while (rowSet.next()) {
			List tempList = new ArrayList();
			for (int i = 0; i < rsmd.getColumnCount(); i++) {
				// JDBC column indexes start at 1, hence i + 1.
				tempList.add(rowSet.getObject(i + 1));
			}
			list.add(tempList);
		}
		return list;
	}
	
	@Override
	public Integer queryTotalSize(String reportSql) {
		// Wraps the report SQL as a subquery so any select can be counted, e.g. "select a from t"
		// becomes "select count(*) from (select a from t)".
		Object o = jdbcDao.queryForObject("select count(*) from (" + reportSql +")");
		// The count is parsed from its string form, which works whatever numeric type the driver
		// returns; a null result gives 0.
		return o != null ? Integer.parseInt(o+"") : 0;
	}


	@Override
	public List queryPageList(PageNavigator page, String reportSql) {
		// An empty argument array runs the report SQL with no bound parameters.
		return queryPageList(page, reportSql, new Object[0]);
	}

	@SuppressWarnings("unchecked")
	private List queryPageList(PageNavigator page, String reportSql, Object... args) {
		int start = 0;
		int end = 20;
		if (page != null) {
			// The bounds are 1-based and inclusive: page 3 with page size 20 gives start 41 and
			// end 60. Without a page, rows 0 to 20 are taken.
			start = (page.getCurrentPage() - 1) * page.getPageSize() + 1;
			end = page.getCurrentPage() * page.getPageSize();
		}
		// rownum numbers the rows of the inner query, and the outer filter keeps the page. This
		// adds num_ as the last column of every row, header included.
		String sql = "select * from (select q1.*,rownum as num_ from (" + reportSql +") q1) q2 where q2.num_ between " + start + " and " + end;
		System.out.println(sql);
		return queryWithHeader(sql, args);
	}
	
	@SuppressWarnings("unchecked")
	private List queryWithHeader(String sql, Object... args){
		List list = new ArrayList();
		SqlRowSet rowSet = this.jdbcDao.queryFunc(sql, args);
		SqlRowSetMetaData rsmd = rowSet.getMetaData();
		// The column names go in as element 0, so every caller reads data rows from index 1.
		String[] cols = rsmd.getColumnNames();
		if(cols != null && cols.length > 0){
			List colList = new ArrayList();
			for(String c : cols){
				colList.add(c);
			}
			list.add(colList);
			colList = null;
		}
		while (rowSet.next()) {
			List tempList = new ArrayList();
			for (int i = 0; i < rsmd.getColumnCount(); i++) {
				tempList.add(rowSet.getObject(i + 1));
			}
			list.add(tempList);
			tempList = null;
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	@Override
	public InputStream getTemplateData(MdmHtmlReport report, String condition) {
		XSSFWorkbook wbk;
		try {
			// The whole xlsx workbook is built in memory and later copied into a byte stream.
			wbk = new XSSFWorkbook();
			XSSFSheet sht = wbk.createSheet(report.getReportObjTitle());

			String sql = report.getReportSql();
			List<Object> args = new ArrayList<Object>();	// the condition values, bound in the order of their placeholders
			// 处理条件
			if (condition != null && !"".equals(condition)) {
				// The order matters. Real double quotes are turned into single quotes before the
				// "---___---" marker becomes a double quote, so quotes produced by the marker
				// survive into the JSON.
				condition = condition.replace("--__--", "'");
				if(condition != null && condition.indexOf("\"") != -1){
					condition = condition.replaceAll("\"","'");
				}
				condition = condition.replace("---___---", "\"");
				// The JSON keys are selection ids, and the values are what gets bound.
				JSONObject json = JSONObject.fromObject(condition);
				Set<MdmHtmlSelection> selectionsSet = report.getMdmHtmlTemplate().getMdmHtmlSelections();
				List<MdmHtmlSelection> htmlSelectionList = new ArrayList<MdmHtmlSelection>(selectionsSet);
				// The comparator fixes which selection pairs with which placeholder. A selection
				// missing from the JSON is skipped and uses up no placeholder.
				Collections.sort(htmlSelectionList, new MdmHtmlSelection.MdmHtmlSelectionComparator());
				if (htmlSelectionList != null && htmlSelectionList.size() > 0) {
					int ind = -1;
					for(MdmHtmlSelection tselection : htmlSelectionList){
						if(!json.containsKey(tselection.getSelectionId())){
							continue;
						}
						// Searches only after the previous placeholder, so each "?" is matched
						// once, left to right.
						ind = sql.indexOf("?", ind + 1);
						// Once the SQL runs out of placeholders, any remaining selections are
						// ignored.
						if(ind == -1){
							break;
						}
						if(StringUtils.countMatches(sql.substring(0, ind), "'") % 2 == 1){	// a placeholder inside quotes: the value is joined to the quoted text
							sql = sql.substring(0, ind) + "'||?||'" + sql.substring(ind + 1);
							// With "like '%?%'" the SQL becomes "like '%'||?||'%'". ind then
							// points at the new "?", three characters after the inserted quote.
							ind += 3;
						}
						args.add(json.get(tselection.getSelectionId()));
						// Stops as soon as no placeholder is left, even if more selections have
						// values.
						if(sql.indexOf("?", ind + 1) == -1){
							break;
						}
					}
					// Repeats until no "%%" remains; "%%%" becomes "%%" and then "%".
					while(sql != null && sql.indexOf("%%") != -1){
						sql = sql.replace("%%", "%");
					}
				}
			}
			// Row 0 of the sheet receives the column names, and data rows follow in query order.
			List list = queryWithHeader(sql, args.toArray());
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					XSSFRow row = sht.createRow(i);
					List tempList = (List) list.get(i);
					if (tempList != null && tempList.size() > 1) {
						// The first column is dropped and the others shift left by one. Header and
						// data rows are shifted the same way, so the names stay aligned; a row
						// with one column or fewer stays empty.
						for (int j = 1; j < tempList.size(); j++) {
							XSSFCell cell = row.createCell(j-1);
							// Every cell is written as text, and null values become empty strings.
							cell.setCellValue(tempList.get(j)!= null ? tempList.get(j).toString():"");
						}
					}
				}
			}
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			wbk.write(os);
			os.flush();
			os.close();
			// The caller gets the finished workbook bytes as a fresh stream.
			return new ByteArrayInputStream(os.toByteArray());
		} catch (IOException e) {
			// An IOException is printed and reported as a null stream rather than thrown.
			e.printStackTrace();
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public InputStream getTemplateData2003(MdmHtmlReport report, String condition) throws Exception {
		HSSFWorkbook wbk;
		// Builds the same sheet as getTemplateData in the older xls format, but lets every
		// exception propagate.
		wbk = new HSSFWorkbook();
		HSSFSheet sht = wbk.createSheet(report.getReportObjTitle());

		String sql = report.getReportSql();
		List<Object> args = new ArrayList<Object>();	// the condition values, bound in the order of their placeholders
		// 处理条件
		if (condition != null && !"".equals(condition)) {
			// Decoding and placeholder binding follow getTemplateData step for step, so a change
			// to one should be mirrored in the other.
			condition = condition.replace("--__--", "'");
			if(condition != null && condition.indexOf("\"") != -1){
				condition = condition.replaceAll("\"","'");
			}
			condition = condition.replace("---___---", "\"");
			JSONObject json = JSONObject.fromObject(condition);
			Set<MdmHtmlSelection> selectionsSet = report.getMdmHtmlTemplate().getMdmHtmlSelections();
			List<MdmHtmlSelection> htmlSelectionList = new ArrayList<MdmHtmlSelection>(selectionsSet);
			Collections.sort(htmlSelectionList, new MdmHtmlSelection.MdmHtmlSelectionComparator());
			if (htmlSelectionList != null && htmlSelectionList.size() > 0) {
				int ind = -1;
				for(MdmHtmlSelection tselection : htmlSelectionList){
					if(!json.containsKey(tselection.getSelectionId())){
						continue;
					}
					ind = sql.indexOf("?", ind + 1);
					if(ind == -1){
						break;
					}
					if(StringUtils.countMatches(sql.substring(0, ind), "'") % 2 == 1){	// a placeholder inside quotes: the value is joined to the quoted text
						sql = sql.substring(0, ind) + "'||?||'" + sql.substring(ind + 1);
						ind += 3;
					}
					args.add(json.get(tselection.getSelectionId()));
					if(sql.indexOf("?", ind + 1) == -1){
						break;
					}
				}
				while(sql != null && sql.indexOf("%%") != -1){
					sql = sql.replace("%%", "%");
				}
			}
		}
		// Header row first, then data. Each row is written to the sheet with its first column
		// dropped.
		List list = queryWithHeader(sql, args.toArray());
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				HSSFRow row = sht.createRow(i);
				List tempList = (List) list.get(i);
				if (tempList != null && tempList.size() > 1) {
					for (int j = 1; j < tempList.size(); j++) {
						HSSFCell cell = row.createCell(j-1);
						// Null values become empty text cells.
						cell.setCellValue(tempList.get(j)!= null ? tempList.get(j).toString():"");
					}
				}
			}
		}
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		wbk.write(os);
		os.flush();
		os.close();
		return new ByteArrayInputStream(os.toByteArray());
	}

	@SuppressWarnings("unchecked")
	@Override
	public String getPrintStr(String t, MdmHtmlReport report,String condition,Integer currentPage) {
		// The report title is HTML-escaped before it goes into the heading.
		String result = "<div align='center'><b>" + MdmDynamicServiceImpl.escapeHtml(report.getReportObjTitle()+"") + "</b></div><table width='100%' cellpadding=0 cellspacing=0>";
		String sql = report.getReportSql();
		List<Object> args = new ArrayList<Object>();	// the condition values, bound in the order of their placeholders
		// 处理条件
		if (condition != null && !"".equals(condition)) {
			condition = condition.replace("--__--", "'");
			if(condition != null && condition.indexOf("\"") != -1){
				condition = condition.replaceAll("\"","'");
			}
			condition = condition.replace("---___---", "\"");
			// Unlike the spreadsheet methods, the first and last characters are stripped before
			// parsing, e.g. a condition wrapped in an extra pair of quotes.
			condition = condition.substring(1, condition.length()-1);
			JSONObject json = JSONObject.fromObject(condition);
			Set<MdmHtmlSelection> selectionsSet = report.getMdmHtmlTemplate().getMdmHtmlSelections();
			List<MdmHtmlSelection> htmlSelectionList = new ArrayList<MdmHtmlSelection>(selectionsSet);
			Collections.sort(htmlSelectionList, new MdmHtmlSelection.MdmHtmlSelectionComparator());
			if (htmlSelectionList != null && htmlSelectionList.size() > 0) {
				int ind = -1;
				for(MdmHtmlSelection tselection : htmlSelectionList){
					if(!json.containsKey(tselection.getSelectionId())){
						continue;
					}
					ind = sql.indexOf("?", ind + 1);
					if(ind == -1){
						break;
					}
					if(StringUtils.countMatches(sql.substring(0, ind), "'") % 2 == 1){	// a placeholder inside quotes: the value is joined to the quoted text
						sql = sql.substring(0, ind) + "'||?||'" + sql.substring(ind + 1);
						ind += 3;
					}
					args.add(json.get(tselection.getSelectionId()));
					if(sql.indexOf("?", ind + 1) == -1){
						break;
					}
				}
				while(sql != null && sql.indexOf("%%") != -1){
					sql = sql.replace("%%", "%");
				}
			}
		}
		List list = null;
		// "0" prints one page, at the given page number; any other value prints every row.
		if("0".equals(t)){
			PageNavigator page = null;
			page = new PageNavigator();
			page.setCurrentPage(currentPage);
			list = queryPageList(page, sql, args.toArray());
		}else{
			// The full result gets the same trailing num_ column as the paged query, so the loops
			// below can skip the last column in both cases.
			list = queryWithHeader("select q1.*,rownum as num_ from (" + sql + ") q1", args.toArray());
		}
		if (list != null && list.size() > 0) {
			List tempTitleList = (List) list.get(0);
			if (tempTitleList != null && tempTitleList.size() > 0) {
				result += "<tr>";
				// Columns 1 to size-2 are shown, which leaves out the first column and the
				// trailing num_ column.
				for (int i = 1; i < tempTitleList.size()-1; i++) {
					String border = "";
					if (i == 0) {
						border = " style='border-left:solid 1px #7CA5C3;border-top:solid 1px #7CA5C3;'";
					} else {
						border = " style='border-top:solid 1px #7CA5C3;'";
					}
					result += "<td nowrap class='home-list-title'" + border + ">" + MdmDynamicServiceImpl.escapeHtml(tempTitleList.get(i)+"") + "</td>";
				}
				result += "</tr>";
			}
			for (int j = 1; j < list.size(); j++) {
				List tempList = (List) list.get(j);
				if (tempList != null && tempList.size() > 0) {
					result += "<tr>";
					for (int i = 1; i < tempList.size()-1; i++) {
						String border = "";
						if (i == 0) {
							border = " style='border-left:solid 1px #7CA5C3;border-top:solid 1px #7CA5C3;'";
						} else {
							border = " style='border-top:solid 1px #7CA5C3;'";
						}
						// Null values print as &nbsp;, and all other values are escaped.
						result += "<td nowrap class='home-list-content'" + border + ">" + (tempList.get(i)==null?"&nbsp;":MdmDynamicServiceImpl.escapeHtml(tempList.get(i)+"")) + "</td>";
					}
					result += "</tr>";
				}
			}
			
			
		}
		// The printed count excludes the header row at index 0.
		result += "</table><div>共打印"+(list.size()-1)+"条记录</div>";
		return result;
	}

}
