/*
 * Describes one search condition on a menu: the column it applies to, an order number, and the
 * isbetween, isforeignkey and isdetail values. The full constructor sets everything except
 * conditionId and isdetail.
 */
package com.ralvivik;

import java.io.Serializable;

/**
 * SelectCondition entity.
 */

public class MdmSelectCondition implements Serializable {

	// Fields

	private String conditionId;

	private MdmColumnInfo mdmColumnInfo;

	private MdmMenu mdmMenu;

	/**
	 * Byte wrappers, so each flag can be null as well as a number; callers must check for null
	 * before unboxing.
	 */
	private Byte isbetween;

	private Byte isforeignkey;

	/**
	 * Position among conditions; nothing here keeps it unique or within a range.
	 */
	private Long conditionOrder;

	// Constructors

	/** default constructor */
	public MdmSelectCondition() {
	}

	/** full constructor */
	public MdmSelectCondition(MdmColumnInfo mdmColumnInfo, MdmMenu mdmMenu,
			Byte isbetween, Byte isforeignkey, Long conditionOrder) {
		this.mdmColumnInfo = mdmColumnInfo;
		this.mdmMenu = mdmMenu;
		this.isbetween = isbetween;
		this.isforeignkey = isforeignkey;
		this.conditionOrder = conditionOrder;
	}

	// Property accessors

	public String getConditionId() {
		return this.conditionId;
	}

	public void setConditionId(String conditionId) {
		this.conditionId = conditionId;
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

	public Byte getIsbetween() {
		return this.isbetween;
	}

	public void setIsbetween(Byte isbetween) {
		this.isbetween = isbetween;
	}

	public Byte getIsforeignkey() {
		return this.isforeignkey;
	}

	public void setIsforeignkey(Byte isforeignkey) {
		this.isforeignkey = isforeignkey;
	}

	public Long getConditionOrder() {
		return this.conditionOrder;
	}

	public void setConditionOrder(Long conditionOrder) {
		this.conditionOrder = conditionOrder;
	}

	/**
	 * Declared after the accessors but still an ordinary instance field; it is an Integer, unlike
	 * the two Byte flags, and no constructor sets it, so it starts null.
	 */
	private Integer isdetail;

	public Integer getIsdetail() {
		return this.isdetail;
	}

	public void setIsdetail(Integer isdetail) {
		this.isdetail = isdetail;
	}

}
