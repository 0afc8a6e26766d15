/*
 * Carries one task record: the users who created and last updated it as MdmUser references, a
 * start date, separate year, month, week, day, hour, minute and second values, the previous run
 * date, a BigDecimal duration, a type, a code, an enable flag and creation and update times. It
 * has no behaviour beyond getters and setters that store and return references unchanged. Date
 * fields are mutable objects shared with the caller, so changing a Date after passing it in also
 * changes this task.
 */
package com.ralvivik;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 任务
 */
public class MdmTask implements Serializable {


	/**
	 * ID
	 */
	private String taskId;
	/**
	 * 创建人
	 */
	private MdmUser mdmUserByCreateUser;
	/**
	 * 更新人
	 */
	private MdmUser mdmUserByUpdateUser;
	/**
	 * 开始时间
	 */
	private Date taskBeginDate;
	/**
	 * 年
	 */
	private Integer taskYear;
	/**
	 * 月
	 */
	private Integer taskMonth;
	/**
	 * 星期
	 */
	private Integer taskWeek;
	/**
	 * 天
	 */
	private Integer taskDay;
	/**
	 * 小时
	 */
	private Integer taskHour;
	/**
	 * 分钟
	 */
	private Integer taskMinutes;
	/**
	 * 秒
	 */
	private Integer taskSeconds;
	/**
	 * 上次运行时间
	 */
	private Date taskPreviousDate;
	/**
	 * 持续时间
	 */
	private BigDecimal taskTimeLong;
	/**
	 * 类型
	 */
	private String taskType;
	/**
	 * 代码
	 */
	private String taskCode;
	/**
	 * 是否启用
	 */
	private Integer taskEnable;
	/**
	 * 创建时间
	 */
	private Date createTime;
	/**
	 * 更新时间
	 */
	private Date updateTime;

	/**
	 * Leaves every field null; taskId is assigned only through setTaskId, since neither
	 * constructor sets it.
	 */
	public MdmTask() {
	}


	/**
	 * Fills every field except taskId. The time-unit parameters are all Integer and sit side by
	 * side, so the order year, month, week, day, hour, minutes, seconds must be kept; swapping two
	 * of them still compiles.
	 */
	public MdmTask(MdmUser mdmUserByCreateUser, MdmUser mdmUserByUpdateUser,
			Date taskBeginDate, Integer taskYear, Integer taskMonth,
			Integer taskWeek, Integer taskDay, Integer taskHour,
			Integer taskMinutes, Integer taskSeconds, Date taskPreviousDate,
			BigDecimal taskTimeLong, String taskType, String taskCode,
			Integer taskEnable, Date createTime, Date updateTime) {
		this.mdmUserByCreateUser = mdmUserByCreateUser;
		this.mdmUserByUpdateUser = mdmUserByUpdateUser;
		this.taskBeginDate = taskBeginDate;
		this.taskYear = taskYear;
		this.taskMonth = taskMonth;
		this.taskWeek = taskWeek;
		this.taskDay = taskDay;
		this.taskHour = taskHour;
		this.taskMinutes = taskMinutes;
		this.taskSeconds = taskSeconds;
		this.taskPreviousDate = taskPreviousDate;
		this.taskTimeLong = taskTimeLong;
		this.taskType = taskType;
		this.taskCode = taskCode;
		this.taskEnable = taskEnable;
		this.createTime = createTime;
		this.updateTime = updateTime;
	}


	public String getTaskId() {
		return this.taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public MdmUser getMdmUserByCreateUser() {
		return this.mdmUserByCreateUser;
	}

	/**
	 * Sets only this side of the link: the user's mdmTasksForCreateUser set is not touched here,
	 * so code that reads both sides has to update that set itself; setMdmUserByUpdateUser behaves
	 * the same for mdmTasksForUpdateUser.
	 */
	public void setMdmUserByCreateUser(MdmUser mdmUserByCreateUser) {
		this.mdmUserByCreateUser = mdmUserByCreateUser;
	}

	public MdmUser getMdmUserByUpdateUser() {
		return this.mdmUserByUpdateUser;
	}

	public void setMdmUserByUpdateUser(MdmUser mdmUserByUpdateUser) {
		this.mdmUserByUpdateUser = mdmUserByUpdateUser;
	}

	public Date getTaskBeginDate() {
		return this.taskBeginDate;
	}

	public void setTaskBeginDate(Date taskBeginDate) {
		this.taskBeginDate = taskBeginDate;
	}

	public Integer getTaskYear() {
		return this.taskYear;
	}

	public void setTaskYear(Integer taskYear) {
		this.taskYear = taskYear;
	}

	public Integer getTaskMonth() {
		return this.taskMonth;
	}

	public void setTaskMonth(Integer taskMonth) {
		this.taskMonth = taskMonth;
	}

	public Integer getTaskWeek() {
		return this.taskWeek;
	}

	public void setTaskWeek(Integer taskWeek) {
		this.taskWeek = taskWeek;
	}

	public Integer getTaskDay() {
		return this.taskDay;
	}

	public void setTaskDay(Integer taskDay) {
		this.taskDay = taskDay;
	}

	public Integer getTaskHour() {
		return this.taskHour;
	}

	public void setTaskHour(Integer taskHour) {
		this.taskHour = taskHour;
	}

	public Integer getTaskMinutes() {
		return this.taskMinutes;
	}

	public void setTaskMinutes(Integer taskMinutes) {
		this.taskMinutes = taskMinutes;
	}

	public Integer getTaskSeconds() {
		return this.taskSeconds;
	}

	public void setTaskSeconds(Integer taskSeconds) {
		this.taskSeconds = taskSeconds;
	}

	public Date getTaskPreviousDate() {
		return this.taskPreviousDate;
	}

	/**
	 * Stores the given Date object itself rather than a copy, so later changes the caller makes to
	 * it show up here.
	 */
	public void setTaskPreviousDate(Date taskPreviousDate) {
		this.taskPreviousDate = taskPreviousDate;
	}

	/**
	 * BigDecimal keeps its scale, so 1.50 and 1.5 stay distinct values here and equals on them
	 * returns false; compareTo treats them as equal.
	 */
	public BigDecimal getTaskTimeLong() {
		return this.taskTimeLong;
	}

	public void setTaskTimeLong(BigDecimal taskTimeLong) {
		this.taskTimeLong = taskTimeLong;
	}

	public String getTaskType() {
		return this.taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getTaskCode() {
		return this.taskCode;
	}

	public void setTaskCode(String taskCode) {
		this.taskCode = taskCode;
	}

	public Integer getTaskEnable() {
		return this.taskEnable;
	}

	public void setTaskEnable(Integer taskEnable) {
		this.taskEnable = taskEnable;
	}

	public Date getCreateTime() {
		return this.createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return this.updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

}
