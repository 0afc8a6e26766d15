/*
 * Logs one print: when it happened, who printed, and which menu and row were printed, keyed by
 * printId.
 */
package com.ralvivik;

import java.io.Serializable;
import java.util.Date;

/**
 * PrintLog entity.
 */

public class MdmPrintLog implements Serializable {

	// Fields

	private String printId;

	/**
	 * A mutable java.util.Date returned as the same object, so changing the returned Date changes
	 * this log entry.
	 */
	private Date printDate;

	private String printMenuId;

	private String rowId;

	private String printUserId;

	// Constructors

	/** default constructor */
	public MdmPrintLog() {
	}

	/**
	 * Sets only the time and user; printMenuId, rowId and printId stay null until their setters
	 * are called.
	 */
	public MdmPrintLog(Date printDate, String printUserId) {
		this.printDate = printDate;
		this.printUserId = printUserId;
	}

	// Property accessors

	public String getPrintId() {
		return this.printId;
	}

	public void setPrintId(String printId) {
		this.printId = printId;
	}

	public Date getPrintDate() {
		return this.printDate;
	}

	public void setPrintDate(Date printDate) {
		this.printDate = printDate;
	}

	public String getPrintUserId() {
		return this.printUserId;
	}

	public void setPrintUserId(String printUserId) {
		this.printUserId = printUserId;
	}

	public String getPrintMenuId() {
		return this.printMenuId;
	}

	public void setPrintMenuId(String printMenuId) {
		this.printMenuId = printMenuId;
	}

	public String getRowId() {
		return this.rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

}
