/*
 * Holds the settings of one function attached to a menu: its Chinese and English names, type code,
 * URL, SQL texts, confirmation text, execution method, row-selection rule and display position. It
 * also links to its owning menu, to a system info object and to a set of roles. There is no logic
 * here; every field is read and written through a plain getter and setter, and the class is
 * Serializable. Neither constructor sets functionId.
 */
package com.ralvivik;

import com.generalModules.api.utils.json.NoSeriaizle;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 功能表
 * 
 *
 */
public class MdmFunction implements Serializable {

	// Fields

	private String functionId;// 功能ID
	/**
	 * Marked NoSeriaizle, as are mdmSystemInfo and mdmRoles; the plain value fields carry no such
	 * mark.
	 */
	@NoSeriaizle
	private MdmMenu mdmMenu;// 所属菜单
	/**
	 * A primitive int, so it reads 0 on a fresh instance, while the Integer fields below read null
	 * until they are set.
	 */
	private int isenabled;    // 是否允许
	private String functionNameZh;// 功能中文名称
	private String functionNameEn;// 功能英文名称
	private String showSql;//显示sql
	private Integer functionType;// '功能类型 0 设计态功能 1 显示类功能 2 查询类功能 3 修改类功能'
	private String functionUrl;// 功能URL
    @NoSeriaizle
	private MdmSystemInfo mdmSystemInfo;//所属的大系统标识 
	private String functionConfirm ;//执行前确认
	private String functionSql ;//执行sql
	
	
	private String execMethod;//执行方法
	private Integer needRows;// 是否需要勾选记录 0 无须勾选 1 勾选一行 2 勾选多行且无顺序 3 勾选多行且有顺序
	private Integer urlMethod;//url方法
	private Integer functionPosition ; //功能显示位置 0 列表下方 1 右上角菜单
	
	/**
	 * Starts as an empty set, so getMdmRoles returns an empty set rather than null on a new
	 * instance; the minimal constructor and setMdmRoles replace it with the caller's own set
	 * object.
	 */
	@NoSeriaizle
	private Set mdmRoles = new HashSet(0);

	// Constructors

	/** default constructor */
	public MdmFunction() {
	}

	/** minimal constructor */
	public MdmFunction(MdmMenu mdmMenu, String functionNameZh,
			String functionNameEn, int isenabled, Integer functionType,  Set mdmRoles) {
		// Only the six given values are stored; functionId, the URL, the SQL fields, execMethod,
		// needRows, urlMethod and functionPosition stay null.
		this.mdmMenu = mdmMenu;
		this.isenabled = isenabled; 
		this.functionNameZh = functionNameZh;
		this.functionNameEn = functionNameEn;
		this.functionType = functionType;
		this.mdmRoles = mdmRoles;
	}

	// Property accessors

	public String getFunctionId() {
		// No constructor assigns the ID, so it stays null until setFunctionId is called.
		return this.functionId;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}

	public MdmMenu getMdmMenu() {
		return this.mdmMenu;
	}

	public void setMdmMenu(MdmMenu mdmMenu) {
		this.mdmMenu = mdmMenu;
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

	
	public MdmSystemInfo getMdmSystemInfo() {
		return mdmSystemInfo;
	}

	public void setMdmSystemInfo(MdmSystemInfo mdmSystemInfo) {
		this.mdmSystemInfo = mdmSystemInfo;
	}

	public String getFunctionSql() {
		return this.functionSql;
	}

	public void setFunctionSql(String functionSql) {
		this.functionSql = functionSql;
	}

	public Set getMdmRoles() {
		// Returns the held set itself, so adding or removing roles through it changes this
		// function's roles directly.
		return this.mdmRoles;
	}

	public void setMdmRoles(Set mdmRoles) {
		this.mdmRoles = mdmRoles;
	}

	public int getIsenabled() {
		return isenabled;
	}

	public void setIsenabled(int isenabled) {
		this.isenabled = isenabled;
	}

	public String getFunctionConfirm() {
		return functionConfirm;
	}

	public void setFunctionConfirm(String functionConfirm) {
		this.functionConfirm = functionConfirm;
	}


	public Integer getFunctionPosition() {
		return functionPosition;
	}

	public void setFunctionPosition(Integer functionPosition) {
		this.functionPosition = functionPosition;
	}

	public String getShowSql() {
		return showSql;
	}

	public void setShowSql(String showSql) {
		this.showSql = showSql;
	}

	public Integer getNeedRows() {
		return needRows;
	}

	public void setNeedRows(Integer needRows) {
		this.needRows = needRows;
	}

	public Integer getUrlMethod() {
		return urlMethod;
	}

	public void setUrlMethod(Integer urlMethod) {
		this.urlMethod = urlMethod;
	}

	public String getExecMethod() {
		return execMethod;
	}

	public void setExecMethod(String execMethod) {
		this.execMethod = execMethod;
	}

	
	
}
