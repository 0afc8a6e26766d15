/*
 * Links one message to a receiver with a numeric receiveType, and has two id fields: receiveId for
 * this record and recieveId for the value passed to the constructor.
 */
package com.ralvivik;

import java.io.Serializable;

/**
 * MessageReceive entity.
 */

public class MdmMessageReceive implements Serializable {

	// Fields

	private String receiveId;

	private MdmMessage mdmMessage;

	private Integer receiveType;

	/**
	 * Distinct from receiveId, which the full constructor leaves null; the two names differ by one
	 * letter, so check which getter a caller needs.
	 */
	private String recieveId;

	// Constructors

	/** default constructor */
	public MdmMessageReceive() {
	}

	/** full constructor */
	public MdmMessageReceive(MdmMessage mdmMessage, Integer receiveType,
			String recieveId) {
		this.mdmMessage = mdmMessage;
		this.receiveType = receiveType;
		this.recieveId = recieveId;
	}

	// Property accessors

	public String getReceiveId() {
		return this.receiveId;
	}

	public void setReceiveId(String receiveId) {
		this.receiveId = receiveId;
	}

	public MdmMessage getMdmMessage() {
		return this.mdmMessage;
	}

	public void setMdmMessage(MdmMessage mdmMessage) {
		this.mdmMessage = mdmMessage;
	}

	public Integer getReceiveType() {
		return this.receiveType;
	}

	public void setReceiveType(Integer receiveType) {
		this.receiveType = receiveType;
	}

	public String getRecieveId() {
		return this.recieveId;
	}

	public void setRecieveId(String recieveId) {
		this.recieveId = recieveId;
	}

}
