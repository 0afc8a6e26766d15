package com.ralvivik;

import java.io.Serializable;

/**
 * LogInfo entity.
 */
public class MdmLogInfo implements Serializable {

	// Fields

	private String logId;

	// Constructors

	/** default constructor */
	public MdmLogInfo() {
	}

	// Property accessors

	public String getLogId() {
		return this.logId;
	}

	public void setLogId(String logId) {
		this.logId = logId;
	}

}
