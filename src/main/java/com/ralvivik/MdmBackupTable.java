/*
 * Holds one table backup setting as a serializable bean: the creating and updating users, the
 * table it applies to, a backup type and a task time. It also holds a start and an end moment,
 * each kept both as a Date and as separate year, month, week, day, hour, minute and second
 * numbers. No code here derives the split numbers from the Date or checks one against the other,
 * so callers that set one must keep the other in step themselves. All state lives in plain fields
 * reached through matching getters and setters.
 */
package com.ralvivik;

import java.io.Serializable;
import java.util.Date;

public class MdmBackupTable implements Serializable {

	// fields
	private String backupId;
	/**
	 * Serialization reaches through this and the other object fields, so writing a bean with them
	 * set succeeds only if MdmUser and MdmTableInfo are serializable too.
	 */
	private MdmUser mdmUserByCreateUser;
	private MdmTableInfo mdmTableInfo;
	/**
	 * A separate reference from the creating user, and both may point at the same MdmUser.
	 */
	private MdmUser mdmUserByUpdateUser;
	/**
	 * Stored with no range check, so any Integer, including null, is accepted.
	 */
	private Integer backupType;//备份类型
	private Date backupStartDate;//备份开始时间 
	/**
	 * Boxed so each part can stay null when unset, and the no-argument constructor leaves every
	 * field null.
	 */
	private Integer backupStartYear;
	private Integer backupStartMonth;
	private Integer backupStartWeek;
	private Integer backupStartDay;
	private Integer backupStartHour;
	private Integer backupStartMinutes;
	private Integer backupStartSeconds;
	/**
	 * Stored independently of the start, and nothing here keeps the end after the start.
	 */
	private Date backupEndDate;//备份结束时间 
	private Integer backupEndYear;
	private Integer backupEndMonth;
	private Integer backupEndWeek;
	private Integer backupEndDay;
	private Integer backupEndHour;
	private Integer backupEndMinutes;
	private Integer backupEndSeconds;
	/**
	 * Kept as free text rather than a Date, so its format is whatever callers write into it.
	 */
	private String backupTaskTime;//任务执行时间 
	private Date createTime;
	private Date updateTime;

	// constructors
	public MdmBackupTable() {
	}

	/**
	 * full constructor
	 */
	public MdmBackupTable(MdmUser mdmUserByCreateUser,
			MdmTableInfo mdmTableInfo, MdmUser mdmUserByUpdateUser,
			Date backupStartDate, Integer backupStartYear,
			Integer backupStartMonth, Integer backupStartWeek,
			Integer backupStartDay, Integer backupStartHour,
			Integer backupStartMinutes, Integer backupStartSeconds,
			Date backupEndDate, Integer backupEndYear,
			Integer backupEndMonth, Integer backupEndWeek,
			Integer backupEndDay, Integer backupEndHour,
			Integer backupEndMinutes, Integer backupEndSeconds, Date createTime,
			Date updateTime) {
		// The full constructor takes the creator, table and updater in that order and never sets
		// backupId, backupType or backupTaskTime, which stay null until their setters run.
		this.mdmUserByCreateUser = mdmUserByCreateUser;
		this.mdmTableInfo = mdmTableInfo;
		this.mdmUserByUpdateUser = mdmUserByUpdateUser;
		// The Date is stored by reference, so later changes to the caller's Date object show
		// through this bean.
		this.backupStartDate = backupStartDate;
		this.backupStartYear = backupStartYear;
		this.backupStartMonth = backupStartMonth;
		this.backupStartWeek = backupStartWeek;
		this.backupStartDay = backupStartDay;
		this.backupStartHour = backupStartHour;
		this.backupStartMinutes = backupStartMinutes;
		this.backupStartSeconds = backupStartSeconds;
		this.backupEndDate = backupEndDate;
		this.backupEndYear = backupEndYear;
		this.backupEndMonth = backupEndMonth;
		this.backupEndWeek = backupEndWeek;
		this.backupEndDay = backupEndDay;
		this.backupEndHour = backupEndHour;
		this.backupEndMinutes = backupEndMinutes;
		this.backupEndSeconds = backupEndSeconds;
		this.createTime = createTime;
		this.updateTime = updateTime;
	}

	// property accessors

	public String getBackupId() {
		// Null unless setBackupId has been called, since no constructor assigns it.
		return backupId;
	}

	public void setBackupId(String backupId) {
		this.backupId = backupId;
	}

	public MdmUser getMdmUserByCreateUser() {
		return mdmUserByCreateUser;
	}

	public void setMdmUserByCreateUser(MdmUser mdmUserByCreateUser) {
		this.mdmUserByCreateUser = mdmUserByCreateUser;
	}

	public MdmTableInfo getMdmTableInfo() {
		return mdmTableInfo;
	}

	public void setMdmTableInfo(MdmTableInfo mdmTableInfo) {
		this.mdmTableInfo = mdmTableInfo;
	}

	public MdmUser getMdmUserByUpdateUser() {
		return mdmUserByUpdateUser;
	}

	public void setMdmUserByUpdateUser(MdmUser mdmUserByUpdateUser) {
		this.mdmUserByUpdateUser = mdmUserByUpdateUser;
	}

	public Date getBackupStartDate() {
		return backupStartDate;
	}

	/**
	 * Stores the given reference without copying, the same as the constructor.
	 */
	public void setBackupStartDate(Date backupStartDate) {
		this.backupStartDate = backupStartDate;
	}

	public Integer getBackupStartYear() {
		return backupStartYear;
	}

	public void setBackupStartYear(Integer backupStartYear) {
		this.backupStartYear = backupStartYear;
	}

	public Integer getBackupStartMonth() {
		return backupStartMonth;
	}

	public void setBackupStartMonth(Integer backupStartMonth) {
		this.backupStartMonth = backupStartMonth;
	}

	public Integer getBackupStartWeek() {
		return backupStartWeek;
	}

	public void setBackupStartWeek(Integer backupStartWeek) {
		this.backupStartWeek = backupStartWeek;
	}

	public Integer getBackupStartDay() {
		return backupStartDay;
	}

	public void setBackupStartDay(Integer backupStartDay) {
		this.backupStartDay = backupStartDay;
	}

	public Integer getBackupStartHour() {
		return backupStartHour;
	}

	public void setBackupStartHour(Integer backupStartHour) {
		this.backupStartHour = backupStartHour;
	}

	public Integer getBackupStartMinutes() {
		return backupStartMinutes;
	}

	public void setBackupStartMinutes(Integer backupStartMinutes) {
		this.backupStartMinutes = backupStartMinutes;
	}

	public Integer getBackupStartSeconds() {
		return backupStartSeconds;
	}

	public void setBackupStartSeconds(Integer backupStartSeconds) {
		this.backupStartSeconds = backupStartSeconds;
	}

	public Date getBackupEndDate() {
		return backupEndDate;
	}

	public void setBackupEndDate(Date backupEndDate) {
		this.backupEndDate = backupEndDate;
	}

	public Integer getBackupEndYear() {
		return backupEndYear;
	}

	public void setBackupEndYear(Integer backupEndYear) {
		this.backupEndYear = backupEndYear;
	}

	public Integer getBackupEndMonth() {
		return backupEndMonth;
	}

	public void setBackupEndMonth(Integer backupEndMonth) {
		this.backupEndMonth = backupEndMonth;
	}

	public Integer getBackupEndWeek() {
		return backupEndWeek;
	}

	public void setBackupEndWeek(Integer backupEndWeek) {
		this.backupEndWeek = backupEndWeek;
	}

	public Integer getBackupEndDay() {
		return backupEndDay;
	}

	public void setBackupEndDay(Integer backupEndDay) {
		this.backupEndDay = backupEndDay;
	}

	public Integer getBackupEndHour() {
		return backupEndHour;
	}

	public void setBackupEndHour(Integer backupEndHour) {
		this.backupEndHour = backupEndHour;
	}

	public Integer getBackupEndMinutes() {
		return backupEndMinutes;
	}

	public void setBackupEndMinutes(Integer backupEndMinutes) {
		this.backupEndMinutes = backupEndMinutes;
	}

	public Integer getBackupEndSeconds() {
		return backupEndSeconds;
	}

	public void setBackupEndSeconds(Integer backupEndSeconds) {
		this.backupEndSeconds = backupEndSeconds;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * No setter here touches updateTime on its own; callers must set it when they change other
	 * fields.
	 */
	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Not set by the full constructor, so it reads null until setBackupType is called.
	 */
	public Integer getBackupType() {
		return backupType;
	}

	public void setBackupType(Integer backupType) {
		this.backupType = backupType;
	}

	/**
	 * Null until setBackupTaskTime is called, because no constructor assigns it.
	 */
	public String getBackupTaskTime() {
		return backupTaskTime;
	}

	public void setBackupTaskTime(String backupTaskTime) {
		this.backupTaskTime = backupTaskTime;
	}
	

}
