/*
 * Holds settings for one system: a name, a database user, password and connection string, fields
 * named for a user table, user id, user name and user password, an encryption setting, and four
 * raw sets of parameters, user mappings, menus and functions. Every method is a plain getter or
 * setter, so nothing here connects, validates or encrypts; callers read these values and act on
 * them.
 */
package com.ralvivik;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * SystemInfo entity.
 */

public class MdmSystemInfo implements Serializable {

	// Fields

	private String systemId;

	private String systemName;

	private String systemDbUser;

	private String systemUserTable;

	private String systemUserId;

	private String systemUserName;

	/**
	 * Stored as the String passed in; this class never changes or encodes it.
	 */
	private String systemUserPwd;

	/**
	 * A String setting that this class never reads to change how the other fields are stored.
	 */
	private String systemEncryption;

	/**
	 * A plain String stored as given; nothing here parses or checks it.
	 */
	private String systemConStr;

	private String systemDbPwd;

	/**
	 * Starts empty; MdmSystemParam points back here through its mdmSystemInfo field, and neither
	 * class adds a param to this set on its own.
	 */
	private Set mdmSystemParams = new HashSet(0);

	private Set mdmUserMappings = new HashSet(0);

	/**
	 * mdmMenus and mdmFunctions are not parameters of the long constructor, so they keep these
	 * empty sets unless their setters are called.
	 */
	private Set mdmMenus = new HashSet(0);

	private Set mdmFunctions = new HashSet(0);

	// Constructors

	/** default constructor */
	public MdmSystemInfo() {
	}

	/**
	 * Sets every field except systemId, mdmMenus and mdmFunctions, and stores the two given sets
	 * by reference; a null set argument replaces the empty default.
	 */
	public MdmSystemInfo(String systemName, String systemDbUser,
			String systemUserTable, String systemUserId, String systemUserName,
			String systemUserPwd, String systemEncryption, String systemConStr,
			String systemDbPwd, Set mdmSystemParams, Set mdmUserMappings) {
		this.systemName = systemName;
		this.systemDbUser = systemDbUser;
		this.systemUserTable = systemUserTable;
		this.systemUserId = systemUserId;
		this.systemUserName = systemUserName;
		this.systemUserPwd = systemUserPwd;
		this.systemEncryption = systemEncryption;
		this.systemConStr = systemConStr;
		this.systemDbPwd = systemDbPwd;
		this.mdmSystemParams = mdmSystemParams;
		this.mdmUserMappings = mdmUserMappings;
	}

	// Property accessors

	public String getSystemId() {
		return this.systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getSystemName() {
		return this.systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getSystemDbUser() {
		return this.systemDbUser;
	}

	public void setSystemDbUser(String systemDbUser) {
		this.systemDbUser = systemDbUser;
	}

	public String getSystemUserTable() {
		return this.systemUserTable;
	}

	public void setSystemUserTable(String systemUserTable) {
		this.systemUserTable = systemUserTable;
	}

	public String getSystemUserId() {
		return this.systemUserId;
	}

	public void setSystemUserId(String systemUserId) {
		this.systemUserId = systemUserId;
	}

	public String getSystemUserName() {
		return this.systemUserName;
	}

	public void setSystemUserName(String systemUserName) {
		this.systemUserName = systemUserName;
	}

	public String getSystemUserPwd() {
		return this.systemUserPwd;
	}

	public void setSystemUserPwd(String systemUserPwd) {
		this.systemUserPwd = systemUserPwd;
	}

	public String getSystemEncryption() {
		return this.systemEncryption;
	}

	public void setSystemEncryption(String systemEncryption) {
		this.systemEncryption = systemEncryption;
	}

	public String getSystemConStr() {
		return this.systemConStr;
	}

	public void setSystemConStr(String systemConStr) {
		this.systemConStr = systemConStr;
	}

	public String getSystemDbPwd() {
		return this.systemDbPwd;
	}

	public void setSystemDbPwd(String systemDbPwd) {
		this.systemDbPwd = systemDbPwd;
	}

	public Set getMdmSystemParams() {
		return this.mdmSystemParams;
	}

	public void setMdmSystemParams(Set mdmSystemParams) {
		this.mdmSystemParams = mdmSystemParams;
	}

	public Set getMdmUserMappings() {
		return this.mdmUserMappings;
	}

	public void setMdmUserMappings(Set mdmUserMappings) {
		this.mdmUserMappings = mdmUserMappings;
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

}
