/*
 * Links a user ID and name in this system to a user ID and name in another system, identified by
 * an MdmSystemInfo reference, under its own mappingId. It only stores and returns these values.
 */
package com.ralvivik;

import java.io.Serializable;

public class MdmUserMapping implements Serializable {

	/**
	 * ID
	 */
	private String mappingId;
	/**
	 * 系统
	 */
	private MdmSystemInfo mdmSystemInfo;
	/**
	 * MDM系统登录用户ID
	 */
	private String mdmUserId;
	/**
	 * 其他系统登录用户ID
	 */
	private String systemUserId;
	/**
	 * MDM系统登录用户名称
	 */
	private String mdmUserName;
	/**
	 * 其他系统登录用户名称
	 */
	private String systemUserName;
	

	public MdmUserMapping() {
	}


	/**
	 * Sets the system and both user IDs only; mappingId and both user names stay null until their
	 * setters run.
	 */
	public MdmUserMapping(MdmSystemInfo mdmSystemInfo, String mdmUserId,
			String systemUserId) {
		this.mdmSystemInfo = mdmSystemInfo;
		this.mdmUserId = mdmUserId;
		this.systemUserId = systemUserId;
	}


	public String getMappingId() {
		return this.mappingId;
	}

	public void setMappingId(String mappingId) {
		this.mappingId = mappingId;
	}

	public MdmSystemInfo getMdmSystemInfo() {
		return this.mdmSystemInfo;
	}

	public void setMdmSystemInfo(MdmSystemInfo mdmSystemInfo) {
		this.mdmSystemInfo = mdmSystemInfo;
	}

	public String getMdmUserId() {
		return this.mdmUserId;
	}

	public void setMdmUserId(String mdmUserId) {
		this.mdmUserId = mdmUserId;
	}

	public String getSystemUserId() {
		return this.systemUserId;
	}

	public void setSystemUserId(String systemUserId) {
		this.systemUserId = systemUserId;
	}


	public String getMdmUserName() {
		return mdmUserName;
	}


	public void setMdmUserName(String mdmUserName) {
		this.mdmUserName = mdmUserName;
	}


	public String getSystemUserName() {
		return systemUserName;
	}


	public void setSystemUserName(String systemUserName) {
		this.systemUserName = systemUserName;
	}

}
