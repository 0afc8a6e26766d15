/*
 * Stores and reads HTML report definitions for a template and computes single aggregate values for
 * them. Plain CRUD and HQL calls pass straight to the report DAO. saveReports replaces every
 * report of one template, together with its statistic and function rows, with those parsed from a
 * JSON array. getStatis runs an aggregate over caller-given SQL through the JDBC DAO. All five
 * DAOs come in only through their setters and must be set before use.
 */
package com.lannora;

import com.JDBCDao;
import com.dao.MdmHtmlReportDao;
import com.dao.MdmHtmlReportFunctionDao;
import com.dao.MdmHtmlReportStatisticsDao;
import com.dao.MdmSystemInfoDao;
import com.ralvivik.MdmHtmlReport;
import com.ralvivik.MdmHtmlReportFunction;
import com.ralvivik.MdmHtmlReportStatistics;
import com.ralvivik.MdmHtmlTemplate;
import com.service.MdmHtmlReportService;

import java.io.Serializable;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.util.JSONUtils;

public class MdmHtmlReportServiceImpl implements MdmHtmlReportService{
	/**
	 * DAOs for reports, their statistic rows, their function rows and system info, plus a raw JDBC
	 * DAO; none is created in this class.
	 */
	private MdmHtmlReportDao htmlReportDao;
	private MdmHtmlReportStatisticsDao htmlReportStatisticsDao;
	private MdmHtmlReportFunctionDao htmlReportFunctionDao;
	private MdmSystemInfoDao systemInfoDao;
	private JDBCDao jdbcDao;
	public void add(MdmHtmlReport o) {
		htmlReportDao.add(o);
	}
	public void update(MdmHtmlReport o) {
		htmlReportDao.update(o);
	}
	public void merge(MdmHtmlReport o) {
		htmlReportDao.merge(o);
	}
	public MdmHtmlReport getById(Serializable id) {
		return htmlReportDao.getById(id);
	}
	public void delete(MdmHtmlReport o) {
		htmlReportDao.delete(o);
	}
	public void deleteById(Serializable id) {
		// Looks the report up by id first, then removes it through delete, so removal takes the
		// same DAO path as delete(o).
		delete(getById(id));
	}
	public List<MdmHtmlReport> getAll() {
		return htmlReportDao.getAll();
	}
	public void bulkUpdate(String hql, Object... objects) {
		htmlReportDao.bulkUpdate(hql, objects);
	}
	public Object getUnique(String hql, Object... objects) {
		return htmlReportDao.getUnique(hql, objects);
	}
	public List<MdmHtmlReport> pageQuery(String hql, Integer page, Integer size, Object... objects) {
		return htmlReportDao.pageQuery(hql, page, size, objects);
	}
	public List<MdmHtmlReport> pageQuery(String hql, Object... objects) {
		return htmlReportDao.pageQuery(hql, null, null, objects);
	}
	public MdmHtmlReportDao getHtmlReportDao() {
		return htmlReportDao;
	}
	public void setHtmlReportDao(MdmHtmlReportDao htmlReportDao) {
		this.htmlReportDao = htmlReportDao;
	}
	public MdmHtmlReportStatisticsDao getHtmlReportStatisticsDao() {
		return htmlReportStatisticsDao;
	}
	public void setHtmlReportStatisticsDao(
			MdmHtmlReportStatisticsDao htmlReportStatisticsDao) {
		this.htmlReportStatisticsDao = htmlReportStatisticsDao;
	}
	public MdmHtmlReportFunctionDao getHtmlReportFunctionDao() {
		return htmlReportFunctionDao;
	}
	public void setHtmlReportFunctionDao(
			MdmHtmlReportFunctionDao htmlReportFunctionDao) {
		this.htmlReportFunctionDao = htmlReportFunctionDao;
	}
	public MdmSystemInfoDao getSystemInfoDao() {
		return systemInfoDao;
	}
	public void setSystemInfoDao(MdmSystemInfoDao systemInfoDao) {
		this.systemInfoDao = systemInfoDao;
	}
	public JDBCDao getJdbcDao() {
		return jdbcDao;
	}
	public void setJdbcDao(JDBCDao jdbcDao) {
		this.jdbcDao = jdbcDao;
	}
	public void saveReports(MdmHtmlTemplate htmlTemplate,String reportsjsonStr) {
		try{
			// Clears the template's old rows first: functions and statistics that point at its
			// reports go before the reports themselves, so no remaining row refers to a deleted
			// report.
			htmlReportFunctionDao.bulkUpdate("delete from MdmHtmlReportFunction where mdmHtmlReport.reportId in(select reportId from MdmHtmlReport where mdmHtmlTemplate.tempId=?)", htmlTemplate.getTempId());
			htmlReportStatisticsDao.bulkUpdate("delete from MdmHtmlReportStatistics where mdmHtmlReport.reportId in(select reportId from MdmHtmlReport where mdmHtmlTemplate.tempId=?)", htmlTemplate.getTempId());
			htmlReportDao.bulkUpdate("delete from MdmHtmlReport where mdmHtmlTemplate.tempId=?", htmlTemplate.getTempId());
			// With a null or empty string the method stops after the deletes, leaving the template
			// with no reports.
			if(reportsjsonStr!=null&&!"".equals(reportsjsonStr)){
				JSONArray arr=JSONArray.fromObject(reportsjsonStr);
				if(arr!=null&&arr.size()>0){
					for (int i = 0; i < arr.size(); i++) {
						 JSONObject obj=arr.getJSONObject(i);
						 MdmHtmlReport report=new MdmHtmlReport();
						 report.setMdmHtmlTemplate(htmlTemplate);
						 report.setReportObjId(obj.getString("id"));
						 report.setReportObjTitle(obj.getString("title"));
						 report.setReportXaxisLabel(obj.getString("xaxislabel"));
						 report.setReportYaxisLabel(obj.getString("yaxislabel"));
						 // Min and max are set only when the key holds a non-null, non-empty
						 // value: "10" becomes 10, while JSON null or "" gives null; non-numeric
						 // text throws and ends the save.
						 report.setReportYaxisMin(!JSONUtils.isNull(obj.get("yaxismin"))&&!"".equals(obj.getString("yaxismin"))?Integer.parseInt(obj.getString("yaxismin")):null);
						 report.setReportYaxisMax(!JSONUtils.isNull(obj.get("yaxismax"))&&!"".equals(obj.getString("yaxismax"))?Integer.parseInt(obj.getString("yaxismax")):null);
						 report.setReportYaxisFmtstring(obj.getString("yaxisfmtstring"));
						 String sql=obj.getString("sql");
						 // Restores quoting in three ordered steps: "--__--" becomes a single
						 // quote, every double quote then becomes a single quote, and only after
						 // that "---___---" becomes a double quote, so those restored double
						 // quotes survive; e.g. a"b---___---c turns into a'b"c.
						 sql=sql.replace("--__--", "'");
						 if(sql!=null&&sql.indexOf("\"")!=-1){
							 sql=sql.replaceAll("\"", "'");
						 }
						 sql=sql.replace("---___---", "\"");
						 report.setReportSql(sql);
						 
						 // The no-result SQL goes through the same three steps in the same order.
						 String noresultsql=obj.getString("noresultsql");
						 noresultsql=noresultsql.replace("--__--", "'");
						 if(noresultsql!=null&&noresultsql.indexOf("\"")!=-1){
							 noresultsql=noresultsql.replaceAll("\"", "'");
						 }
						 noresultsql=noresultsql.replace("---___---", "\"");
						 report.setReportNoresultSql(noresultsql);
						 
						 report.setReportType(obj.getInt("type"));
						 // The report is stored before its statistics and functions, each of which
						 // holds a reference to it.
						 htmlReportDao.add(report);
						 JSONArray statisArr=obj.getJSONArray("statistics");
						 if(statisArr!=null&&statisArr.size()>0){
							 for (int j = 0; j < statisArr.size(); j++) {
								 MdmHtmlReportStatistics s=new MdmHtmlReportStatistics();
								 s.setMdmHtmlReport(report);
								 JSONObject sjson=statisArr.getJSONObject(j);
								 s.setStatisticColumnOrder(sjson.getInt("order"));
								 String statisName=sjson.getString("name");
								 // Statistic names only get the "---___---" marker turned back
								 // into a double quote; other quotes are left as they are.
								 statisName=statisName.replace("---___---", "\"");
								 s.setStatisticColumnName(statisName);
								 s.setStatisticMethod(sjson.getString("method"));
								 htmlReportStatisticsDao.add(s);
							 }
						 }
						 JSONArray funcsArr=obj.getJSONArray("funcs");
						 if(funcsArr!=null&&funcsArr.size()>0){
							 for (int j = 0; j < funcsArr.size(); j++) {
								 MdmHtmlReportFunction f=new MdmHtmlReportFunction();
								 f.setMdmHtmlReport(report);
								 JSONObject fjson=funcsArr.getJSONObject(j);
								 f.setFunctionNameZh(fjson.getString("functionNameZh"));
								 f.setFunctionNameEn(fjson.getString("functionNameEn"));
								 f.setFunctionType(fjson.getInt("functionType"));
								 // Type 1 functions keep a URL and the system info found by
								 // systemId; any other type keeps a confirm text and an SQL in
								 // which only "--__--" becomes a single quote.
								 if(fjson.getInt("functionType")==1){
									 f.setFunctionUrl(fjson.getString("functionUrl"));
									 f.setMdmSystemInfo(systemInfoDao.getById(fjson.getString("systemId")));
								 }else{
									 f.setFunctionConfirm(fjson.getString("functionConfirm"));
									 String fsql=fjson.getString("functionSql");
									 fsql=fsql.replace("--__--", "'");
									 f.setFunctionSql(fsql);
								 }
								 htmlReportFunctionDao.add(f);
							 }
						 }
					}
				}
			}
		}catch(Exception e){
			// Any failure, including a parse or lookup error, is printed and rethrown unchecked,
			// so callers see one RuntimeException wrapping the cause.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	/**
	 * Wraps tempSql as a subquery and applies the statistic's method to its column name: method
	 * sum, column amount and tempSql select amount from t give select sum(amount) from (select
	 * amount from t). A null result comes back as 0.
	 */
	public Object getStatis(MdmHtmlReportStatistics s,String tempSql) {
		Object o=jdbcDao.queryForObject("select "+s.getStatisticMethod()+"("+s.getStatisticColumnName()+") from ("+tempSql+")");
		return o!=null?o:0;
	}
}
