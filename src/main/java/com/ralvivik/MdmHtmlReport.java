/*
 * Describes one report placed in a page template: its type code, the object ID and title it shows,
 * the SQL that feeds it, interval strings, and the fields named for axis values, labels, a format
 * string, reportNoresultSql and Y bounds. It points back to its template and holds two raw sets,
 * one for report functions and one for statistics entries. MdmHtmlReportFunction and
 * MdmHtmlReportStatistics each hold their own reference to a report, so each link is kept on both
 * sides. All fields are plain values with matching getters and setters, and no method computes
 * anything.
 */
package com.ralvivik;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 报表配置
 *
 */
public class MdmHtmlReport implements Serializable {

	// Fields

	private String reportId;// 报表ID
	/**
	 * The constructor sets this back reference, but nothing here adds the report to the template's
	 * mdmHtmlReports set, so that set has to be updated separately if both sides are to match.
	 */
	private MdmHtmlTemplate mdmHtmlTemplate;//所属模板
	private Integer reportType;// 报表类型   0 表格 1 环状图
	private String reportObjId;// 对象ID
	private String reportObjTitle;// 对象名称
	private String reportSql;// 报表SQL
	private String reportXaxisValue;// 将来拓展横坐标等功能,x的取值为哪几列
	/**
	 * Both interval fields are stored as plain strings; nothing in this class parses them or
	 * relates one to the other.
	 */
	private String intervals;
	private String intervalcolors;
	
	/**
	 * Both sets start empty and are raw Sets, so the compiler does not check what is added. Their
	 * setters store the caller's set object itself, so later changes the caller makes to it show
	 * up here.
	 */
	private Set mdmHtmlReportFunctions = new HashSet(0);//对象操作
	private Set mdmHtmlReportStatisticss = new HashSet(0);//对象的统计条件
	
	

	// Constructors
	/** default constructor */
	public MdmHtmlReport() {
	}

	/**
	 * Takes every field declared before the constructors except reportId and the two sets. The
	 * fields declared after the accessors, namely the labels, the format string, reportNoresultSql
	 * and the Y min and max, stay null.
	 */
	public MdmHtmlReport(MdmHtmlTemplate mdmHtmlTemplate, Integer reportType,
			String reportObjId,   String reportObjTitle,
			String reportSql, String reportXaxisValue,
			String intervals, String intervalcolors) {
		this.mdmHtmlTemplate = mdmHtmlTemplate;
		this.reportType = reportType;
		this.reportObjId = reportObjId;
		this.reportObjTitle = reportObjTitle; 
		this.reportSql = reportSql;
		this.reportXaxisValue = reportXaxisValue;
		this.intervals = intervals;
		this.intervalcolors = intervalcolors;
	}
  
	// Property accessors
	/**
	 * 报表ID
	 */
	public String getReportId() {
		return this.reportId;
	}

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}
	/**
	 * 报表所在模板
	 */
	public MdmHtmlTemplate getMdmHtmlTemplate() {
		return this.mdmHtmlTemplate;
	}

	public void setMdmHtmlTemplate(MdmHtmlTemplate mdmHtmlTemplate) {
		this.mdmHtmlTemplate = mdmHtmlTemplate;
	}
	/**
	 * 报表类型   0 表格 1 环状图
	 */
	public Integer getReportType() {
		return this.reportType;
	}

	public void setReportType(Integer reportType) {
		this.reportType = reportType;
	}
	
	/**
	 * 对象ID
	 */
	public String getReportObjId() {
		return this.reportObjId;
	}

	public void setReportObjId(String reportObjId) {
		this.reportObjId = reportObjId;
	}
	
	/**
	 * 对象名称
	 */
	public String getReportObjTitle() {
		return this.reportObjTitle;
	}

	public void setReportObjTitle(String reportObjTitle) {
		this.reportObjTitle = reportObjTitle;
	}
	
	/**
	 * 报表SQL
	 */
	public String getReportSql() {
		return this.reportSql;
	}

	public void setReportSql(String reportSql) {
		this.reportSql = reportSql;
	}

	public String getReportXaxisValue() {
		return reportXaxisValue;
	}


	public void setReportXaxisValue(String reportXaxisValue) {
		this.reportXaxisValue = reportXaxisValue;
	}


	public String getIntervals() {
		return this.intervals;
	}

	public void setIntervals(String intervals) {
		this.intervals = intervals;
	}

	public String getIntervalcolors() {
		return this.intervalcolors;
	}

	public void setIntervalcolors(String intervalcolors) {
		this.intervalcolors = intervalcolors;
	}

	public Set getMdmHtmlReportFunctions() {
		// Returns the live set, so functions added through it belong to this report without
		// calling the setter.
		return mdmHtmlReportFunctions;
	}


	public void setMdmHtmlReportFunctions(Set mdmHtmlReportFunctions) {
		this.mdmHtmlReportFunctions = mdmHtmlReportFunctions;
	}


	public Set getMdmHtmlReportStatisticss() {
		return mdmHtmlReportStatisticss;
	}


	public void setMdmHtmlReportStatisticss(Set mdmHtmlReportStatisticss) {
		this.mdmHtmlReportStatisticss = mdmHtmlReportStatisticss;
	}
 

	/**
	 * Declared among the accessors rather than with the fields above, so neither constructor sets
	 * it; only its setter fills it.
	 */
	private String reportXaxisLabel;

	public String getReportXaxisLabel() {
		return this.reportXaxisLabel;
	}

	public void setReportXaxisLabel(String reportXaxisLabel) {
		this.reportXaxisLabel = reportXaxisLabel;
	}

	private String reportYaxisLabel;

	public String getReportYaxisLabel() {
		return this.reportYaxisLabel;
	}

	public void setReportYaxisLabel(String reportYaxisLabel) {
		this.reportYaxisLabel = reportYaxisLabel;
	}

	private String reportYaxisFmtstring;

	public String getReportYaxisFmtstring() {
		return this.reportYaxisFmtstring;
	}

	public void setReportYaxisFmtstring(String reportYaxisFmtstring) {
		this.reportYaxisFmtstring = reportYaxisFmtstring;
	}

	private String reportNoresultSql;

	public String getReportNoresultSql() {
		return this.reportNoresultSql;
	}

	public void setReportNoresultSql(String reportNoresultSql) {
		this.reportNoresultSql = reportNoresultSql;
	}

	/**
	 * Integer rather than int, so an unset bound reads null, which is distinct from a bound of 0;
	 * the same holds for reportYaxisMax.
	 */
	private Integer reportYaxisMin;

	public Integer getReportYaxisMin() {
		return this.reportYaxisMin;
	}

	public void setReportYaxisMin(Integer reportYaxisMin) {
		this.reportYaxisMin = reportYaxisMin;
	}

	private Integer reportYaxisMax;

	public Integer getReportYaxisMax() {
		return this.reportYaxisMax;
	}

	public void setReportYaxisMax(Integer reportYaxisMax) {
		this.reportYaxisMax = reportYaxisMax;
	}

}
