/*
 * Links one column info to a menu and a user under its own selectId, and holds no other data.
 */
package com.ralvivik;

import java.io.Serializable;

/**
 * SelectColumn entity.
 */

public class MdmSelectColumn implements Serializable {

	// Fields

	private String selectId;

	private MdmColumnInfo mdmColumnInfo;

	private MdmMenu mdmMenu;

	private MdmUser mdmUser;

	// Constructors

	/** default constructor */
	public MdmSelectColumn() {
	}

	/** full constructor */
	public MdmSelectColumn(MdmColumnInfo mdmColumnInfo, MdmMenu mdmMenu,
			MdmUser mdmUser) {
		// Sets all three references and leaves selectId null; none of them is checked, so any may
		// be null.
		this.mdmColumnInfo = mdmColumnInfo;
		this.mdmMenu = mdmMenu;
		this.mdmUser = mdmUser;
	}

	// Property accessors

	public String getSelectId() {
		return this.selectId;
	}

	public void setSelectId(String selectId) {
		this.selectId = selectId;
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

}
