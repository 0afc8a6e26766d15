/*
 * Holds one user account record: login name and password, personal and contact details, department
 * and site names with their IDs, a status value, effective and invalid timestamps, a reference to
 * another MdmUser, and nine raw Set collections of linked records, each starting as an empty
 * HashSet. Getters return stored references and setters replace them without copying, so a set
 * read from a getter is the live collection. Nothing in this class keeps the mdmUser reference and
 * the other user's mdmUsers set consistent with each other.
 */
package com.ralvivik;

import com.generalModules.api.utils.json.NoSeriaizle;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

/**
 * 用户维护
 */
public class MdmUser implements Serializable {

	/**
	 * 用户ID 同一主键
	 */
	private String userId;
	
	
	/**
	 * 工号
	 */
	private String workCode;
	/**
	 * 账号
	 */
	private String username;
	/**
	 * 密码
	 */
	private String password;
	/**
	 * 姓名
	 */
	private String name;
	
	
	/**
	 * 拼音
	 */
	private String pinyin;
	/**
	 * 联系电话
	 */
	private String phone;
	/**
	 * 邮箱
	 */
	private String email;
	/**
	 * 描述
	 */
	private String remark;
	
	/**
	 * 状态
	 */
	private Integer enable;
	
	/**
	 * 部门ID
	 */
	private String deptId;
	
	
	/**
	 * 部门
	 */
	private String dept;
	/**
	 * 区域
	 */
	private String site;
	
	
	/**
	 * 区域ID
	 */
	private String siteId;
	/**
	 * Has no descriptive comment and is not set by either constructor; it is filled only through
	 * setAgent.
	 */
	@NoSeriaizle
	private String agent;
	
	
	/**
	 * 生效时间
	 */
	private Timestamp effectivetime;
	/**
	 * 失效时间
	 */
	private Timestamp invalidtime;

	
	/**
	 * 创建人
	 */
	@NoSeriaizle
	private MdmUser mdmUser;

	/**
	 * 创建的用户
	 */
	@NoSeriaizle
	private Set mdmUsers = new HashSet(0);
	/**
	 * 排序
	 */
	@NoSeriaizle
	private Set mdmOrderColumns = new HashSet(0);
	/**
	 * 角色
	 */
	@NoSeriaizle
	private Set mdmUserRoles = new HashSet(0);
	/**
	 * 搜索
	 */
	@NoSeriaizle
	private Set mdmSelectColumns = new HashSet(0);
	/**
	 * 创建任务
	 */
	@NoSeriaizle
	private Set mdmTasksForCreateUser = new HashSet(0);
	/**
	 * 更新任务
	 */
	@NoSeriaizle
	private Set mdmTasksForUpdateUser = new HashSet(0);
	/**
	 * 更新备份
	 */
	@NoSeriaizle
	private Set mdmBackupTablesForUpdateUser = new HashSet(0);
	/**
	 * 创建备份
	 */
	@NoSeriaizle
	private Set mdmBackupTablesForCreateUser = new HashSet(0);
	
	/**
	 * 日志
	 */
	@NoSeriaizle
	private Set mdmSystemLogs = new HashSet(0);
	/**
	 * Leaves scalar fields null and every collection as an empty HashSet.
	 */
	public MdmUser() {
	}



	/**
	 * Fills every field except workCode, pinyin, enable and agent. The parameter list puts
	 * invalidtime before effectivetime; both are Timestamp, so passing them in the wrong order
	 * still compiles and reverses the two. Null sets replace the empty defaults with null.
	 */
	public MdmUser(String userId, String username, String password,
				   String name, String phone, String email, String remark, String deptId,String dept,
				   String site,String siteId, Timestamp invalidtime,Timestamp effectivetime, MdmUser mdmUser, Set mdmUsers, Set mdmOrderColumns,
				   Set mdmUserRoles, Set mdmSelectColumns, Set mdmTasksForCreateUser,
				   Set mdmTasksForUpdateUser, Set mdmBackupTablesForUpdateUser,
				   Set mdmBackupTablesForCreateUser, Set mdmSystemLogs) {
		this.userId = userId;
		this.username = username;
		this.password = password;
		this.name = name;
		this.phone = phone;
		this.email = email;
		this.remark = remark;
		this.deptId = deptId;
		this.dept = dept;
		this.site = site;
		this.siteId = siteId;
		this.effectivetime = effectivetime;
		this.invalidtime = invalidtime;
		this.mdmUser = mdmUser;
		this.mdmUsers = mdmUsers;
		this.mdmOrderColumns = mdmOrderColumns;
		this.mdmUserRoles = mdmUserRoles;
		this.mdmSelectColumns = mdmSelectColumns;
		this.mdmTasksForCreateUser = mdmTasksForCreateUser;
		this.mdmTasksForUpdateUser = mdmTasksForUpdateUser;
		this.mdmBackupTablesForUpdateUser = mdmBackupTablesForUpdateUser;
		this.mdmBackupTablesForCreateUser = mdmBackupTablesForCreateUser;
		this.mdmSystemLogs = mdmSystemLogs;
	}


	public String getUserId() {
		return this.userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return this.username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}


	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Set getMdmOrderColumns() {
		return this.mdmOrderColumns;
	}

	public void setMdmOrderColumns(Set mdmOrderColumns) {
		this.mdmOrderColumns = mdmOrderColumns;
	}

	/**
	 * Raw Set returned as stored; adding or removing through it changes this user's collection
	 * directly, and element types are not checked at compile time.
	 */
	public Set getMdmUserRoles() {
		return this.mdmUserRoles;
	}

	public void setMdmUserRoles(Set mdmUserRoles) {
		this.mdmUserRoles = mdmUserRoles;
	}

	public Set getMdmSelectColumns() {
		return this.mdmSelectColumns;
	}

	public void setMdmSelectColumns(Set mdmSelectColumns) {
		this.mdmSelectColumns = mdmSelectColumns;
	}

	public Set getMdmTasksForCreateUser() {
		return this.mdmTasksForCreateUser;
	}

	public void setMdmTasksForCreateUser(Set mdmTasksForCreateUser) {
		this.mdmTasksForCreateUser = mdmTasksForCreateUser;
	}

	public Set getMdmTasksForUpdateUser() {
		return this.mdmTasksForUpdateUser;
	}

	public void setMdmTasksForUpdateUser(Set mdmTasksForUpdateUser) {
		this.mdmTasksForUpdateUser = mdmTasksForUpdateUser;
	}

	public Set getMdmBackupTablesForUpdateUser() {
		return this.mdmBackupTablesForUpdateUser;
	}

	public void setMdmBackupTablesForUpdateUser(Set mdmBackupTablesForUpdateUser) {
		this.mdmBackupTablesForUpdateUser = mdmBackupTablesForUpdateUser;
	}

	public Set getMdmBackupTablesForCreateUser() {
		return this.mdmBackupTablesForCreateUser;
	}

	public void setMdmBackupTablesForCreateUser(Set mdmBackupTablesForCreateUser) {
		this.mdmBackupTablesForCreateUser = mdmBackupTablesForCreateUser;
	}

	public MdmUser getMdmUser() {
		return this.mdmUser;
	}

	/**
	 * Sets only this user's reference; the referenced user's mdmUsers set is not updated here, so
	 * code relying on both sides must add this user to it as well.
	 */
	public void setMdmUser(MdmUser mdmUser) {
		this.mdmUser = mdmUser;
	}

	public Set getMdmUsers() {
		return this.mdmUsers;
	}

	public void setMdmUsers(Set mdmUsers) {
		this.mdmUsers = mdmUsers;
	}



	public String getPhone() {
		return phone;
	}




	public void setPhone(String phone) {
		this.phone = phone;
	}




	public String getWorkCode() {
		return workCode;
	}




	public void setWorkCode(String workCode) {
		this.workCode = workCode;
	}




	public String getPinyin() {
		return pinyin;
	}




	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}




	/**
	 * Integer status whose values are not interpreted in this class; a user built by either
	 * constructor has null here, so unboxing it without a check throws NullPointerException.
	 */
	public Integer getEnable() {
		return enable;
	}




	public void setEnable(Integer enable) {
		this.enable = enable;
	}



	public Set getMdmSystemLogs() {
		return mdmSystemLogs;
	}



	public void setMdmSystemLogs(Set mdmSystemLogs) {
		this.mdmSystemLogs = mdmSystemLogs;
	}



	public String getDeptId() {
		return deptId;
	}



	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}



	public String getDept() {
		return dept;
	}



	public void setDept(String dept) {
		this.dept = dept;
	}



	public String getSite() {
		return site;
	}



	public void setSite(String site) {
		this.site = site;
	}



	public String getSiteId() {
		return siteId;
	}



	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}



	public String getAgent() {
		return agent;
	}



	public void setAgent(String agent) {
		this.agent = agent;
	}
	/**
	 * effectivetime and invalidtime are stored and returned as given; this class does not compare
	 * them with each other or with the current time.
	 */
	public Timestamp getEffectivetime() {
		return effectivetime;
	}



	public void setEffectivetime(Timestamp effectivetime) {
		this.effectivetime = effectivetime;
	}



	public Timestamp getInvalidtime() {
		return invalidtime;
	}



	public void setInvalidtime(Timestamp invalidtime) {
		this.invalidtime = invalidtime;
	}
	

}
