/*
 * Records one statistic to compute for a report column: the column's position and name, a method
 * code kept as a String, and a back reference to the owning report. It is a plain Serializable
 * holder with a getter and setter for each field. The full constructor leaves statisticId null.
 */
package com.ralvivik;

import java.io.Serializable;

/**
 * 显示类对象的统计信息
 *
 */
public class MdmHtmlReportStatistics implements Serializable {

	// Fields

	private String statisticId;// 统计ID
	private MdmHtmlReport mdmHtmlReport;//所属的显示类对象
	/**
	 * Kept alongside statisticColumnName; both are stored as given, with no check between the
	 * position and the name.
	 */
	private Integer statisticColumnOrder;//需要统计的列的选择序号
	private String statisticColumnName;//需要统计的列的列名
	/**
	 * Stored as a String even though its listed codes are digits, so compare it with "0" or "1"
	 * rather than with integers.
	 */
	private String statisticMethod;//统计方法 0 求和 1平均数

	// Constructors

	/** default constructor */
	public MdmHtmlReportStatistics() {
	}

	/** full constructor */
	public MdmHtmlReportStatistics(MdmHtmlReport mdmHtmlReport,
			Integer statisticColumnOrder, String statisticColumnName,
			String statisticMethod) {
		this.mdmHtmlReport = mdmHtmlReport;
		this.statisticColumnOrder = statisticColumnOrder;
		this.statisticColumnName = statisticColumnName;
		this.statisticMethod = statisticMethod;
	}
  
	// Property accessors

	public String getStatisticId() {
		return this.statisticId;
	}

	public void setStatisticId(String statisticId) {
		this.statisticId = statisticId;
	}

	public MdmHtmlReport getMdmHtmlReport() {
		return this.mdmHtmlReport;
	}

	public void setMdmHtmlReport(MdmHtmlReport mdmHtmlReport) {
		this.mdmHtmlReport = mdmHtmlReport;
	}

	public Integer getStatisticColumnOrder() {
		return this.statisticColumnOrder;
	}

	public void setStatisticColumnOrder(Integer statisticColumnOrder) {
		this.statisticColumnOrder = statisticColumnOrder;
	}

	public String getStatisticColumnName() {
		return this.statisticColumnName;
	}

	public void setStatisticColumnName(String statisticColumnName) {
		this.statisticColumnName = statisticColumnName;
	}

	public String getStatisticMethod() {
		return this.statisticMethod;
	}

	public void setStatisticMethod(String statisticMethod) {
		this.statisticMethod = statisticMethod;
	}
 

}
