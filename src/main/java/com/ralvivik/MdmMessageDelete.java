/*
 * Records one delete against a message: which message, a numeric delete type, the id of the user
 * who deleted it, and its own deleteId. The constructor only points this record at the message and
 * does not add it to that message's mdmMessageDeletes set, so callers must link both sides
 * themselves.
 */
package com.ralvivik;

import java.io.Serializable;

/**
 * MessageDelete entity.
 */

public class MdmMessageDelete implements Serializable {

	// Fields

	private String deleteId;

	private MdmMessage mdmMessage;

	private Integer deleteType;

	private String deleteUserId;

	// Constructors

	/** default constructor */
	public MdmMessageDelete() {
	}

	/** full constructor */
	public MdmMessageDelete(MdmMessage mdmMessage, Integer deleteType,
			String deleteUserId) {
		this.mdmMessage = mdmMessage;
		this.deleteType = deleteType;
		this.deleteUserId = deleteUserId;
	}

	// Property accessors

	public String getDeleteId() {
		return this.deleteId;
	}

	public void setDeleteId(String deleteId) {
		this.deleteId = deleteId;
	}

	public MdmMessage getMdmMessage() {
		return this.mdmMessage;
	}

	public void setMdmMessage(MdmMessage mdmMessage) {
		this.mdmMessage = mdmMessage;
	}

	public Integer getDeleteType() {
		return this.deleteType;
	}

	public void setDeleteType(Integer deleteType) {
		this.deleteType = deleteType;
	}

	public String getDeleteUserId() {
		return this.deleteUserId;
	}

	public void setDeleteUserId(String deleteUserId) {
		this.deleteUserId = deleteUserId;
	}

}
