/*
 * Describes one menu entry: its names, URL, order number, enable flag, a BigDecimal type code,
 * flow and filter strings, and a hidden flag. It links to a table object, a parent menu of the
 * same class, a system info object and a page template. It also holds sets of order columns,
 * select columns, functions, report functions, select conditions, roles and child menus. The
 * system info, the template and all seven sets carry NoSeriaizle; the parent and table references
 * do not.
 */
package com.ralvivik;

import com.generalModules.api.utils.json.NoSeriaizle;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

/**
 * 管理菜单
 * 
 */
public class MdmMenu implements Serializable {

	// Fields

	private String menuId;// 菜单ID
	private MdmTableInfo mdmTableInfo;// table对象
	/**
	 * Of the same class as this menu, so menus form a chain of parents; calling getMdmMenu
	 * repeatedly walks up it.
	 */
	private MdmMenu mdmMenu;// 父菜单
	@NoSeriaizle
	private MdmSystemInfo mdmSystemInfo;//所属的大系统标识 0 BOSS,1 自动化运维，2自注册用户中心  ,3 流程访问
	@NoSeriaizle
	private MdmHtmlTemplate mdmHtmlTemplate;//自定义显示类模板
	private String menuNameZh;// 菜单中文名称
	/**
	 * An Integer, unlike the primitive isenabled in MdmFunction, so a menu built without it reads
	 * null rather than 0; check for null before comparing it with 0.
	 */
	private Integer isEnable;// 是否可用 0可用 1 停用
	private String menuUrl;//menuUrl
	private String menuNameEn;// 菜单英文名称
	/**
	 * In an ascending numeric sort the marker values -2 and -1 come before every ordinary order
	 * number, which starts at 0.
	 */
	private Integer menuOrder;// 排序号  对于显示类来说，从0-MAX_VALUE为排序号；-1为分割线标记；-2为权限类型标记
	/**
	 * A BigDecimal, so compare it with compareTo or intValue rather than equals: new
	 * BigDecimal("1").equals(new BigDecimal("1.0")) is false because the scales differ.
	 */
	private BigDecimal menuType;// int(4) NOT NULL COMMENT '0 显现类菜单 1 修改类菜单 2 删除类菜单3 流程访问 4修改类流程访问方式',

	private String flowId;		// 流程id		<显示类-流程访问使用>
	private String flowType;		// 流程类型		<显示类-流程访问使用>
	private String menuConOperator;	// 条件运算符	<显示类使用>
	private String menuCondition;	// 过滤条件		<显示类使用>
	
	@NoSeriaizle
	private Set mdmOrderColumns = new HashSet(0);//排序字段
	@NoSeriaizle
	private Set mdmSelectColumns = new HashSet(0);//选择字段
	@NoSeriaizle
	private Set mdmFunctions = new HashSet(0);//功能
	@NoSeriaizle
	private Set mdmFuncs = new HashSet(0);//自定义报表的功能
	@NoSeriaizle
	private Set mdmSelectConditions = new HashSet(0);//选择条件
	@NoSeriaizle
	private Set mdmRoles = new HashSet(0);//该菜单项对应可用的用户角色	
	/**
	 * Each child keeps its own mdmMenu field, so adding a menu to this set does not set that
	 * child's parent.
	 */
	@NoSeriaizle
	private Set mdmMenus = new HashSet(0);//自动化运维新增菜单子菜单，通过数据库中的SYS_LAYER_COLUMN_VALUE列实现，此列的值为菜单号（各级父菜单通过'-'相连）

	// Constructors

	/** default constructor */
	public MdmMenu() {
	}

	/** minimal constructor */
	public MdmMenu(BigDecimal menuType) {
		// Only the type is set; every other value and reference stays null, while the sets keep
		// their empty defaults.
		this.menuType = menuType;
	}

	public MdmMenu(MdmTableInfo mdmTableInfo, MdmMenu mdmMenu,
			String menuNameZh, Integer isEnable, String menuUrl,
			String menuNameEn, Integer menuOrder,
			BigDecimal menuType, Set mdmOrderColumns, Set mdmSelectColumns,
			Set mdmFunctions, Set mdmFuncs, Set mdmSelectConditions,
			Set mdmRoles, Set mdmMenus) {
		// Takes none of menuId, mdmSystemInfo, mdmHtmlTemplate, the flow fields, the condition
		// fields or hiddenMenu; these stay null until their setters run.
		this.mdmTableInfo = mdmTableInfo;
		this.mdmMenu = mdmMenu;
		this.menuNameZh = menuNameZh;
		this.isEnable = isEnable;
		this.menuUrl = menuUrl;
		this.menuNameEn = menuNameEn;
		this.menuOrder = menuOrder;
		this.menuType = menuType;
		// The set arguments replace the empty defaults as given, so passing null leaves that
		// collection null.
		this.mdmOrderColumns = mdmOrderColumns;
		this.mdmSelectColumns = mdmSelectColumns;
		this.mdmFunctions = mdmFunctions;
		this.mdmFuncs = mdmFuncs;
		this.mdmSelectConditions = mdmSelectConditions;
		this.mdmRoles = mdmRoles;
		this.mdmMenus = mdmMenus;
	}

	// Property accessors

	public String getMenuId() {
		return this.menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public MdmTableInfo getMdmTableInfo() {
		return this.mdmTableInfo;
	}

	public void setMdmTableInfo(MdmTableInfo mdmTableInfo) {
		this.mdmTableInfo = mdmTableInfo;
	}

	public MdmMenu getMdmMenu() {
		return this.mdmMenu;
	}

	public void setMdmMenu(MdmMenu mdmMenu) {
		this.mdmMenu = mdmMenu;
	}

	public String getMenuNameZh() {
		return this.menuNameZh;
	}

	public void setMenuNameZh(String menuNameZh) {
		this.menuNameZh = menuNameZh;
	}

	public Integer getIsEnable() {
		return this.isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public String getMenuUrl() {
		return this.menuUrl;
	}

	public void setMenuUrl(String menuUrl) {
		this.menuUrl = menuUrl;
	}

	public String getMenuNameEn() {
		return this.menuNameEn;
	}

	public void setMenuNameEn(String menuNameEn) {
		this.menuNameEn = menuNameEn;
	}

	public Integer getMenuOrder() {
		return this.menuOrder;
	}

	public void setMenuOrder(Integer menuOrder) {
		this.menuOrder = menuOrder;
	}

	public BigDecimal getMenuType() {
		return this.menuType;
	}

	public void setMenuType(BigDecimal menuType) {
		this.menuType = menuType;
	}

	public Set getMdmOrderColumns() {
		return this.mdmOrderColumns;
	}

	public void setMdmOrderColumns(Set mdmOrderColumns) {
		this.mdmOrderColumns = mdmOrderColumns;
	}

	public Set getMdmSelectColumns() {
		return this.mdmSelectColumns;
	}

	public void setMdmSelectColumns(Set mdmSelectColumns) {
		this.mdmSelectColumns = mdmSelectColumns;
	}

	public Set getMdmFunctions() {
		return this.mdmFunctions;
	}

	public void setMdmFunctions(Set mdmFunctions) {
		this.mdmFunctions = mdmFunctions;
	}

	public Set getMdmFuncs() {
		return this.mdmFuncs;
	}

	public void setMdmFuncs(Set mdmFuncs) {
		this.mdmFuncs = mdmFuncs;
	}

	public Set getMdmSelectConditions() {
		return this.mdmSelectConditions;
	}

	public void setMdmSelectConditions(Set mdmSelectConditions) {
		this.mdmSelectConditions = mdmSelectConditions;
	}

	public Set getMdmRoles() {
		return this.mdmRoles;
	}

	public void setMdmRoles(Set mdmRoles) {
		this.mdmRoles = mdmRoles;
	}

	public Set getMdmMenus() {
		// Returns the live child set, so changes made through it are seen by every holder of this
		// menu.
		return this.mdmMenus;
	}

	public void setMdmMenus(Set mdmMenus) {
		this.mdmMenus = mdmMenus;
	}

	public MdmSystemInfo getMdmSystemInfo() {
		return mdmSystemInfo;
	}

	public void setMdmSystemInfo(MdmSystemInfo mdmSystemInfo) {
		this.mdmSystemInfo = mdmSystemInfo;
	}

	public MdmHtmlTemplate getMdmHtmlTemplate() {
		return mdmHtmlTemplate;
	}

	public void setMdmHtmlTemplate(MdmHtmlTemplate mdmHtmlTemplate) {
		this.mdmHtmlTemplate = mdmHtmlTemplate;
	}

	public String getFlowId() {
		return flowId;
	}

	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}

	public String getFlowType() {
		return flowType;
	}

	public void setFlowType(String flowType) {
		this.flowType = flowType;
	}

	public String getMenuCondition() {
		return menuCondition;
	}

	public void setMenuCondition(String menuCondition) {
		this.menuCondition = menuCondition;
	}

	public String getMenuConOperator() {
		return menuConOperator;
	}

	public void setMenuConOperator(String menuConOperator) {
		this.menuConOperator = menuConOperator;
	}
	

	/**
	 * Declared after the accessors and not taken by any constructor, so it stays null until
	 * setHiddenMenu is called.
	 */
	private Integer hiddenMenu;

	public Integer getHiddenMenu() {
		return this.hiddenMenu;
	}

	public void setHiddenMenu(Integer hiddenMenu) {
		this.hiddenMenu = hiddenMenu;
	}

}
