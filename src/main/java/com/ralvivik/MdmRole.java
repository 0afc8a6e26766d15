/*
 * Describes a role with a name, a remark and a sysRole number, plus three raw sets of menus,
 * functions and users tied to it. Only getters and setters touch the fields, so membership changes
 * by editing these sets in place or by replacing them.
 */
package com.ralvivik;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Role entity.
 */

public class MdmRole implements Serializable {

	// Fields

	private String roleId;

	private String roleName;

	private String roleRemark;

	private Set mdmMenus = new HashSet(0);

	private Set mdmFunctions = new HashSet(0);

	private Set mdmUsers = new HashSet(0);

	/**
	 * Not assigned by either constructor, so it stays null until setSysRole is called.
	 */
	private Integer sysRole;
	// Constructors

	/** default constructor */
	public MdmRole() {
	}

	/**
	 * Leaves roleId and sysRole null and stores the three sets by reference, so passing null
	 * replaces the empty defaults.
	 */
	public MdmRole(String roleName, String roleRemark, Set mdmMenus,
			Set mdmFunctions, Set mdmUsers) {
		this.roleName = roleName;
		this.roleRemark = roleRemark;
		this.mdmMenus = mdmMenus;
		this.mdmFunctions = mdmFunctions;
		this.mdmUsers = mdmUsers;
	}

	// Property accessors

	public String getRoleId() {
		return this.roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return this.roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleRemark() {
		return this.roleRemark;
	}

	public void setRoleRemark(String roleRemark) {
		this.roleRemark = roleRemark;
	}

	public Set getMdmMenus() {
		return this.mdmMenus;
	}

	public void setMdmMenus(Set mdmMenus) {
		this.mdmMenus = mdmMenus;
	}

	public Set getMdmFunctions() {
		return this.mdmFunctions;
	}

	public void setMdmFunctions(Set mdmFunctions) {
		this.mdmFunctions = mdmFunctions;
	}

	public Set getMdmUsers() {
		return this.mdmUsers;
	}

	public void setMdmUsers(Set mdmUsers) {
		this.mdmUsers = mdmUsers;
	}

	public Integer getSysRole() {
		return sysRole;
	}

	public void setSysRole(Integer sysRole) {
		this.sysRole = sysRole;
	}
	

}
