/*
 * Defines a page template: its English and Chinese names, its HTML and JavaScript text, and three
 * sets for the reports, selections and menus tied to it. MdmHtmlReport, MdmHtmlSelection and
 * MdmMenu each keep their own reference to a template, so this class and those classes hold the
 * two ends of each link. It is a plain Serializable holder, and the full constructor takes
 * everything except tempId.
 */
package com.ralvivik;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 页面模板表
 *
 */
public class MdmHtmlTemplate implements Serializable {

	// Fields

	private String tempId;// 模板ID
	private String tempNameEn;// 模板英文名
	private String tempNameZh;// 模板中文名
	private String tempHtml;// 模板的HTML
	private String tempJs;// 模板的页面JS
	/**
	 * Each set starts empty, so the getters return an empty set rather than null on a new
	 * template. The full constructor and the setters swap in the caller's set object itself.
	 */
	private Set mdmHtmlReports = new HashSet(0);// 报表定义
	private Set mdmHtmlSelections = new HashSet(0);//选择
	private Set mdmMenus = new HashSet(0);//使用本模板的菜单

	// Constructors

	/** default constructor */
	public MdmHtmlTemplate() {
	}

	/** full constructor */
	public MdmHtmlTemplate(String tempNameEn, String tempNameZh,
			String tempHtml, String tempJs, Set mdmHtmlReports,
			Set mdmHtmlSelections, Set mdmMenus) {
		// Passing null for any of the set arguments here replaces its empty default with null.
		this.tempNameEn = tempNameEn;
		this.tempNameZh = tempNameZh;
		this.tempHtml = tempHtml;
		this.tempJs = tempJs;
		this.mdmHtmlReports = mdmHtmlReports;
		this.mdmHtmlSelections = mdmHtmlSelections;
		this.mdmMenus = mdmMenus;
	}

	// Property accessors
	/**
	 * 模板ID
	 */
	public String getTempId() {
		return this.tempId;
	}

	public void setTempId(String tempId) {
		this.tempId = tempId;
	}
	/**
	 * 模板英文名
	 */
	public String getTempNameEn() {
		return this.tempNameEn;
	}

	public void setTempNameEn(String tempNameEn) {
		this.tempNameEn = tempNameEn;
	}
	/**
	 * 模板中文名
	 */
	public String getTempNameZh() {
		return this.tempNameZh;
	}

	public void setTempNameZh(String tempNameZh) {
		this.tempNameZh = tempNameZh;
	}
	/**
	 * 模板的HTML
	 */
	public String getTempHtml() {
		return this.tempHtml;
	}

	public void setTempHtml(String tempHtml) {
		this.tempHtml = tempHtml;
	}
	/**
	 * 模板的页面JS
	 */
	public String getTempJs() {
		return this.tempJs;
	}

	public void setTempJs(String tempJs) {
		this.tempJs = tempJs;
	}
	/**
	 * 报表定义
	 */
	public Set getMdmHtmlReports() {
		return this.mdmHtmlReports;
	}

	public void setMdmHtmlReports(Set mdmHtmlReports) {
		this.mdmHtmlReports = mdmHtmlReports;
	}
	/**
	 * 选择定义
	 */
	public Set getMdmHtmlSelections() {
		return this.mdmHtmlSelections;
	}

	public void setMdmHtmlSelections(Set mdmHtmlSelections) {
		this.mdmHtmlSelections = mdmHtmlSelections;
	}

	public Set getMdmMenus() {
		return this.mdmMenus;
	}

	public void setMdmMenus(Set mdmMenus) {
		this.mdmMenus = mdmMenus;
	}

}
