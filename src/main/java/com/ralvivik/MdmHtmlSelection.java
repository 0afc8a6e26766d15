package com.ralvivik;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 模板中的选择
 *
 */
public class MdmHtmlSelection implements Serializable {

	// Fields

	private String selectionId;// 选择ID
	private MdmHtmlTemplate mdmHtmlTemplate;// 模板
	private Integer selectionType;// 选择的类型 0 SQL查询结果下拉选择,1,直接输入框
	/**
	 * Meaning depends on selectionType: with type 0 the options come from selectionSql.
	 */
	private String selectionDefault;// 选择的类型的具体内容
	private String selectionSql;// 选择框的查询SQL
	/**
	 * With the four described positions, row is order / 2 + 1 and side is order % 2 (0 left, 1
	 * right). For example, 3 gives row 2, right.
	 */
	private Integer selectionOrder;// 选择框的位置顺序  0 第一行左边，1 第一行右边  2 第二行左边 3 第二行右边
	private String selectionObjId;//选择框关联对象
	
	/**
	 * 按照选择框的顺序进行比较
	 *
	 */
	public static class MdmHtmlSelectionComparator implements Comparator<MdmHtmlSelection> {
		/*
		 * (non-Javadoc)
		 * 
		 * @see java.util.Comparator#compare(java.lang.Object,
		 * java.lang.Object)
		 */
		@Override
		public int compare(MdmHtmlSelection o1, MdmHtmlSelection o2) {
			// Uses numeric Integer order, so 2 sorts before 10. Equal orders still return -1,
			// never 0. A null selectionOrder on either side throws NullPointerException.
			if (o1.getSelectionOrder().compareTo(o2.getSelectionOrder()) > 0) {
				return 1;
			}
			return -1;					
		}

	}
	// Constructors

	/** default constructor */
	public MdmHtmlSelection() {
	}

	public MdmHtmlSelection(MdmHtmlTemplate mdmHtmlTemplate,
			Integer selectionType, String selectionDefault,
			String selectionSql) {
		// selectionId, selectionOrder and selectionObjId stay null here. A selection built this
		// way needs setSelectionOrder before it is sorted with the comparator.
		this.mdmHtmlTemplate = mdmHtmlTemplate;
		this.selectionType = selectionType;
		this.selectionDefault = selectionDefault;
		this.selectionSql = selectionSql;
	}

	// Property accessors
	/**
	 * 获取选择ID
	 */
	public String getSelectionId() {
		return this.selectionId;
	}

	public void setSelectionId(String selectionId) {
		this.selectionId = selectionId;
	}
	/**
	 * 获取对应的模板
	 */
	public MdmHtmlTemplate getMdmHtmlTemplate() {
		return this.mdmHtmlTemplate;
	}

	public void setMdmHtmlTemplate(MdmHtmlTemplate mdmHtmlTemplate) {
		this.mdmHtmlTemplate = mdmHtmlTemplate;
	}

	/**
	 * 选择的类型 0 SQL查询结果下拉选择,1,直接输入框 
	 */
	public Integer getSelectionType() {
		return this.selectionType;
	}

	public void setSelectionType(Integer selectionType) {
		this.selectionType = selectionType;
	}
	/**
	 * 选择的类型的具体内容
	 */
	public String getSelectionDefault() {
		return this.selectionDefault;
	}

	public void setSelectionDefault(String selectionDefault) {
		this.selectionDefault = selectionDefault;
	}
	
	/**
	 * 数据库返回。每个选项中的ID+DESC
	 *
	 * @return the selectionSql
	 */
	public String getSelectionSql() {
		return selectionSql;
	}

	/**
	 * @param selectionSql the selectionSql to set
	 */
	public void setSelectionSql(String selectionSql) {
		this.selectionSql = selectionSql;
	}

	/**
	 * 选择框的位置顺序  0 第一行左边，1 第一行右边  2 第二行左边 3 第二行右边
	 *
	 * @return the selectionOrder
	 */
	public Integer getSelectionOrder() {
		return selectionOrder;
	}

	/**
	 * @param selectionOrder the selectionOrder to set
	 */
	public void setSelectionOrder(Integer selectionOrder) {
		this.selectionOrder = selectionOrder;
	}
	/**
	 * 选择框关联对象,如页面中参数address，对应输入框为“地址”。
	 *
	 * @return the selectionObjId
	 */
	public String getSelectionObjId() {
		return selectionObjId;
	}

	/**
	 * @param selectionObjId the selectionObjId to set
	 */
	public void setSelectionObjId(String selectionObjId) {
		this.selectionObjId = selectionObjId;
	} 
	
	
}
