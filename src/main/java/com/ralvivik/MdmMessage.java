/*
 * Holds one message record as a serializable bean: title, content, sender, receiver name, send
 * time, a messageRead number, optional task and menu ids, and three sets of related records. Every
 * method only reads or replaces one field, so callers must keep these values consistent with each
 * other and with the records in the sets.
 */
package com.ralvivik;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Message entity.
 */

public class MdmMessage implements Serializable {

	// Fields

	private String messageId;

	private String messageTitle;

	private String messageContent;

	private String messageSendUser;

	private String messageReceiveUsername;

	private Date messageSendTime;

	/**
	 * Each of the three sets starts empty rather than null, so a message built with the default
	 * constructor can be iterated at once; they are raw Sets, so element types are not checked at
	 * compile time.
	 */
	private Set mdmMessageDeletes = new HashSet(0);

	private Set mdmMessageReceives = new HashSet(0);

	private Set mdmMessageReads = new HashSet(0);
	
	/**
	 * Starts at 0 under either constructor, since neither assigns it; only setMessageRead changes
	 * it, and that setter also accepts null.
	 */
	private Integer messageRead = 0;

	private String taskId;
	
	private String menuId;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	// Constructors

	/** default constructor */
	public MdmMessage() {
	}

	/**
	 * Leaves messageId, messageReceiveUsername, taskId and menuId null and stores the three given
	 * sets by reference, so a null argument replaces the empty default and later changes to the
	 * caller's set show up here.
	 */
	public MdmMessage(String messageTitle, String messageContent,
			String messageSendUser, Date messageSendTime,
			Set mdmMessageDeletes, Set mdmMessageReceives, Set mdmMessageReads) {
		this.messageTitle = messageTitle;
		this.messageContent = messageContent;
		this.messageSendUser = messageSendUser;
		this.messageSendTime = messageSendTime;
		this.mdmMessageDeletes = mdmMessageDeletes;
		this.mdmMessageReceives = mdmMessageReceives;
		this.mdmMessageReads = mdmMessageReads;
	}

	// Property accessors

	public String getMessageId() {
		return this.messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMessageTitle() {
		return this.messageTitle;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	public String getMessageContent() {
		return this.messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public String getMessageSendUser() {
		return this.messageSendUser;
	}

	public void setMessageSendUser(String messageSendUser) {
		this.messageSendUser = messageSendUser;
	}

	public Date getMessageSendTime() {
		return this.messageSendTime;
	}

	public void setMessageSendTime(Date messageSendTime) {
		this.messageSendTime = messageSendTime;
	}

	public Set getMdmMessageDeletes() {
		return this.mdmMessageDeletes;
	}

	public void setMdmMessageDeletes(Set mdmMessageDeletes) {
		this.mdmMessageDeletes = mdmMessageDeletes;
	}

	public Set getMdmMessageReceives() {
		return this.mdmMessageReceives;
	}

	public void setMdmMessageReceives(Set mdmMessageReceives) {
		this.mdmMessageReceives = mdmMessageReceives;
	}

	public Set getMdmMessageReads() {
		return this.mdmMessageReads;
	}

	public void setMdmMessageReads(Set mdmMessageReads) {
		this.mdmMessageReads = mdmMessageReads;
	}

	public Integer getMessageRead() {
		return messageRead;
	}

	public void setMessageRead(Integer messageRead) {
		this.messageRead = messageRead;
	}

	public String getMessageReceiveUsername() {
		return messageReceiveUsername;
	}

	public void setMessageReceiveUsername(String messageReceiveUsername) {
		this.messageReceiveUsername = messageReceiveUsername;
	}
	

}
