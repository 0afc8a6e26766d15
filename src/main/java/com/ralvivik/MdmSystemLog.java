/*
 * An entity bean for one system log entry. It records who acted, both as an MdmUser reference and
 * as separate userName text, along with when it happened, the log type and content, and the
 * source. Site and department are each stored as a name plus an id. It holds no logic: each
 * accessor reads or writes its own field, and the constructor sets nothing, so every field starts
 * null.
 */
package com.ralvivik;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * SystemLog entity.
 */
public class MdmSystemLog implements Serializable {

	// Fields

	private String mdmId;

	/**
	 * This reference is held next to userName. A caller that fills one must set the other itself,
	 * because nothing here keeps them in step.
	 */
	private MdmUser mdmUser;

	private String userName;

	/**
	 * logTime and mdmCreateTime are separate timestamps, and this class fills neither of them.
	 */
	private Timestamp logTime;

	private String logType;

	private String logContent;

	private String source;

	private String site;

	/**
	 * siteId is stored beside site. This class never derives one from the other, and the same
	 * holds for deptId and dept.
	 */
	private String siteId;

	private String dept;

	private String deptId;

	private Timestamp mdmCreateTime;

	// Constructors

	/** default constructor */
	public MdmSystemLog() {
	}

	// Property accessors

	public String getMdmId() {
		return this.mdmId;
	}

	public void setMdmId(String mdmId) {
		this.mdmId = mdmId;
	}

	public MdmUser getMdmUser() {
		return this.mdmUser;
	}

	public void setMdmUser(MdmUser mdmUser) {
		this.mdmUser = mdmUser;
	}

	public String getUserName() {
		return this.userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Timestamp getLogTime() {
		return this.logTime;
	}

	public void setLogTime(Timestamp logTime) {
		this.logTime = logTime;
	}

	public String getLogType() {
		return this.logType;
	}

	public void setLogType(String logType) {
		this.logType = logType;
	}

	public String getLogContent() {
		return this.logContent;
	}

	public void setLogContent(String logContent) {
		this.logContent = logContent;
	}

	public String getSource() {
		return this.source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSite() {
		return this.site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getSiteId() {
		return this.siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getDept() {
		return this.dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public String getDeptId() {
		return this.deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public Timestamp getMdmCreateTime() {
		return this.mdmCreateTime;
	}

	public void setMdmCreateTime(Timestamp mdmCreateTime) {
		this.mdmCreateTime = mdmCreateTime;
	}

}
