/*
 * Records that a user has read one message, holding the message, the reader's id, a messageHandled
 * string and its own readId.
 */
package com.ralvivik;

import java.io.Serializable;

/**
 * MessageRead entity.
 */

public class MdmMessageRead implements Serializable {

	// Fields

	private String readId;

	private MdmMessage mdmMessage;

	private String readUserId;
	
	private String messageHandled;

	// Constructors

	/** default constructor */
	public MdmMessageRead() {
	}

	/**
	 * Leaves readId and messageHandled null, and does not add this record to the message's
	 * mdmMessageReads set; that link must be made separately.
	 */
	public MdmMessageRead(MdmMessage mdmMessage, String readUserId) {
		this.mdmMessage = mdmMessage;
		this.readUserId = readUserId;
	}

	// Property accessors

	public String getReadId() {
		return this.readId;
	}

	public void setReadId(String readId) {
		this.readId = readId;
	}

	public MdmMessage getMdmMessage() {
		return this.mdmMessage;
	}

	public void setMdmMessage(MdmMessage mdmMessage) {
		this.mdmMessage = mdmMessage;
	}

	public String getReadUserId() {
		return this.readUserId;
	}

	public void setReadUserId(String readUserId) {
		this.readUserId = readUserId;
	}

	public String getMessageHandled() {
		return messageHandled;
	}

	public void setMessageHandled(String messageHandled) {
		this.messageHandled = messageHandled;
	}
	

}
