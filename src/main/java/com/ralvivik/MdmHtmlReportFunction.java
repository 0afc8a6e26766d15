/*
 * Holds one function attached to a report: its names, type code, URL, SQL texts and confirmation
 * text, together with references to its report and to a system info object. A nested comparator
 * orders instances by the natural string order of their functionId, so a list of them can be
 * sorted by ID. Everything else is plain field access, and the full constructor fills every field
 * except the ID.
 */
package com.ralvivik;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 自定义报表的功能
 *
 */
public class MdmHtmlReportFunction implements Serializable {

	// Fields

	private String functionId;// 功能ID
	private MdmHtmlReport mdmHtmlReport;//所属的报表
	private MdmSystemInfo mdmSystemInfo;//所属的大系统标识 0 BOSS,1 自动化运维，2自注册用户中心  ,3 流程访问
	
	private String functionNameZh;// 功能中文名称
	private String functionNameEn;// 功能英文名称
	private String showSql;//显示sql
	private Integer functionType;// '功能类型 0 设计态功能 1 显示类功能 2 查询类功能 3 修改类功能'
	private String functionUrl;// 功能URL
	private String functionConfirm ;//执行前确认
	private String functionSql ;//执行sql

	/**
	 * 按照功能id比较
	 *
	 */
	public static class MdmHtmlReportFunctionComparator implements Comparator<MdmHtmlReportFunction> {
		/*
		 * (non-Javadoc)
		 * 
		 * @see java.util.Comparator#compare(java.lang.Object,
		 * java.lang.Object)
		 */
		@Override
		public int compare(MdmHtmlReportFunction o1, MdmHtmlReportFunction o2) {
			// The IDs are compared as strings, character by character. For example, "F10" against
			// "F9" gives a negative result because '1' comes before '9', so F10 sorts before F9.
			// Both IDs must be set, because the call is made on o1's ID.
			if (o1.getFunctionId().compareTo(o2.getFunctionId()) > 0) {
				return 1;
			}
			// Reached otherwise, for example with "A1" against "B1", and returns -1.
			return -1;					
		}

	}
	
	// Constructors

	/** default constructor */
	public MdmHtmlReportFunction() {
	}

	/** full constructor */
	public MdmHtmlReportFunction(MdmHtmlReport mdmHtmlReport,
			MdmSystemInfo mdmSystemInfo, String functionNameZh,
			String functionNameEn, String showSql, Integer functionType,
			String functionUrl, String functionConfirm, String functionSql) {
		// Every field except functionId is filled here. The ID stays null until setFunctionId is
		// called, and the comparator needs it set before any sort.
		this.mdmHtmlReport = mdmHtmlReport;
		this.mdmSystemInfo = mdmSystemInfo;
		this.functionNameZh = functionNameZh;
		this.functionNameEn = functionNameEn;
		this.showSql = showSql;
		this.functionType = functionType;
		this.functionUrl = functionUrl;
		this.functionConfirm = functionConfirm;
		this.functionSql = functionSql;
	}

	// Property accessors

	public String getFunctionId() {
		return this.functionId;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}

	public MdmHtmlReport getMdmHtmlReport() {
		return this.mdmHtmlReport;
	}

	public void setMdmHtmlReport(MdmHtmlReport mdmHtmlReport) {
		this.mdmHtmlReport = mdmHtmlReport;
	}

	public MdmSystemInfo getMdmSystemInfo() {
		return this.mdmSystemInfo;
	}

	public void setMdmSystemInfo(MdmSystemInfo mdmSystemInfo) {
		this.mdmSystemInfo = mdmSystemInfo;
	}

	public String getFunctionNameZh() {
		return this.functionNameZh;
	}

	public void setFunctionNameZh(String functionNameZh) {
		this.functionNameZh = functionNameZh;
	}

	public String getFunctionNameEn() {
		return this.functionNameEn;
	}

	public void setFunctionNameEn(String functionNameEn) {
		this.functionNameEn = functionNameEn;
	}

	public String getShowSql() {
		return showSql;
	}

	public void setShowSql(String showSql) {
		this.showSql = showSql;
	}

	public Integer getFunctionType() {
		return this.functionType;
	}

	public void setFunctionType(Integer functionType) {
		this.functionType = functionType;
	}

	public String getFunctionUrl() {
		return this.functionUrl;
	}

	public void setFunctionUrl(String functionUrl) {
		this.functionUrl = functionUrl;
	}
 
	public String getFunctionConfirm() {
		return functionConfirm;
	}

	public void setFunctionConfirm(String functionConfirm) {
		this.functionConfirm = functionConfirm;
	}

	public String getFunctionSql() {
		return this.functionSql;
	}

	public void setFunctionSql(String functionSql) {
		this.functionSql = functionSql;
	} 
}
