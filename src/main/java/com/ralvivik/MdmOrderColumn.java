/*
 * Stores one sort entry that ties a column info, a menu and a user to a position in the sort and
 * an ascOrEsc string. One constructor sets only the two order values and the other also sets all
 * three references; neither sets orderId.
 */
package com.ralvivik;

import java.io.Serializable;

/**
 * OrderColumn entity.
 */

public class MdmOrderColumn implements Serializable {

	// Fields

	private String orderId;

	private MdmColumnInfo mdmColumnInfo;

	private MdmMenu mdmMenu;

	private MdmUser mdmUser;

	/**
	 * A Long that may be null, so code that sorts entries by it must handle null before unboxing
	 * or comparing.
	 */
	private Long columnOrder;

	private String ascOrEsc;

	// Constructors

	/** default constructor */
	public MdmOrderColumn() {
	}

	/**
	 * Leaves mdmColumnInfo, mdmMenu and mdmUser null, so callers that read them later must set
	 * them first.
	 */
	public MdmOrderColumn(Long columnOrder, String ascOrEsc) {
		this.columnOrder = columnOrder;
		this.ascOrEsc = ascOrEsc;
	}
	/** full constructor */
	public MdmOrderColumn(MdmColumnInfo mdmColumnInfo, MdmMenu mdmMenu,
			MdmUser mdmUser, Long columnOrder, String ascOrEsc) {
		this.mdmColumnInfo = mdmColumnInfo;
		this.mdmMenu = mdmMenu;
		this.mdmUser = mdmUser;
		this.columnOrder = columnOrder;
		this.ascOrEsc = ascOrEsc;
	}

	// Property accessors

	public String getOrderId() {
		return this.orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public MdmColumnInfo getMdmColumnInfo() {
		return this.mdmColumnInfo;
	}

	public void setMdmColumnInfo(MdmColumnInfo mdmColumnInfo) {
		this.mdmColumnInfo = mdmColumnInfo;
	}

	public MdmMenu getMdmMenu() {
		return this.mdmMenu;
	}

	public void setMdmMenu(MdmMenu mdmMenu) {
		this.mdmMenu = mdmMenu;
	}

	public MdmUser getMdmUser() {
		return this.mdmUser;
	}

	public void setMdmUser(MdmUser mdmUser) {
		this.mdmUser = mdmUser;
	}

	public Long getColumnOrder() {
		return this.columnOrder;
	}

	public void setColumnOrder(Long columnOrder) {
		this.columnOrder = columnOrder;
	}

	public String getAscOrEsc() {
		return this.ascOrEsc;
	}

	public void setAscOrEsc(String ascOrEsc) {
		this.ascOrEsc = ascOrEsc;
	}

}
