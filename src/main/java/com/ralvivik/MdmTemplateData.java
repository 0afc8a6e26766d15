/*
 * Holds one template record tied to a table: an identifier, name, description, type, condition
 * text, creator, last-change time, a set of related column records and a comma-separated column
 * list. getColums turns that list into an array on each call; the other accessors pass values
 * through unchanged.
 */
package com.ralvivik;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

/**
 * 模板服务
 */
public class MdmTemplateData implements Serializable {


	/**
	 * 模板ID
	 */
	private String temId;
	/**
	 * 表
	 */
	private MdmTableInfo mdmTableInfo;
	/**
	 * 模板名称
	 */
	private String temName;
	/**
	 * 模板描述
	 */
	private String temComment;
	/**
	 * 类型
	 */
	private String temType;
	/**
	 * 条件
	 */
	private String temCondition;
	/**
	 * 创建人
	 */
	private String creatuser;
	/**
	 * 最后操作时间
	 */
	private Timestamp lasttime;
	
	/**
	 * 字段列表，以逗号分隔
	 */
	private String colums;
	
	/**
	 * 字段列表
	 */
	private Set mdmColumnInfos = new HashSet(0);

	public MdmTemplateData() {
	}

	/**
	 * Sets only the name; the column set keeps its empty default and colums stays null, so
	 * setColums must run before getColums.
	 */
	public MdmTemplateData(String temName) {
		this.temName = temName;
	}


	/**
	 * Sets the table link and text fields but not temId or colums; passing null for mdmColumnInfos
	 * replaces the empty-set default with null. It does not add this template to the table's
	 * mdmTemplateDatas set.
	 */
	public MdmTemplateData(MdmTableInfo mdmTableInfo, String temName,
			String temComment, String temType, String temCondition,
			String creatuser, Timestamp lasttime, Set mdmColumnInfos) {
		this.mdmTableInfo = mdmTableInfo;
		this.temName = temName;
		this.temComment = temComment;
		this.temType = temType;
		this.temCondition = temCondition;
		this.creatuser = creatuser;
		this.lasttime = lasttime;
		this.mdmColumnInfos = mdmColumnInfos;
	}


	public String getTemId() {
		return this.temId;
	}

	public void setTemId(String temId) {
		this.temId = temId;
	}

	public MdmTableInfo getMdmTableInfo() {
		return this.mdmTableInfo;
	}

	public void setMdmTableInfo(MdmTableInfo mdmTableInfo) {
		this.mdmTableInfo = mdmTableInfo;
	}

	public String getTemName() {
		return this.temName;
	}

	public void setTemName(String temName) {
		this.temName = temName;
	}

	public String getTemComment() {
		return this.temComment;
	}

	public void setTemComment(String temComment) {
		this.temComment = temComment;
	}

	public String getTemType() {
		return this.temType;
	}

	public void setTemType(String temType) {
		this.temType = temType;
	}

	public String getTemCondition() {
		return this.temCondition;
	}

	public void setTemCondition(String temCondition) {
		this.temCondition = temCondition;
	}

	public String getCreatuser() {
		return this.creatuser;
	}

	public void setCreatuser(String creatuser) {
		this.creatuser = creatuser;
	}

	public Timestamp getLasttime() {
		return this.lasttime;
	}

	public void setLasttime(Timestamp lasttime) {
		this.lasttime = lasttime;
	}

	public Set getMdmColumnInfos() {
		return this.mdmColumnInfos;
	}

	public void setMdmColumnInfos(Set mdmColumnInfos) {
		this.mdmColumnInfos = mdmColumnInfos;
	}

	/**
	 * Splits the stored text at each comma with String.split, which keeps inner empty parts and
	 * spaces but drops trailing empty ones: "a,,b" gives three parts with an empty middle, "a, b"
	 * gives "a" and " b", and "a,b,," gives just "a" and "b". colums must be set first, since
	 * split is called on it directly.
	 */
	public String[] getColums() {
		return colums.split(",");
	}

	public void setColums(String colums) {
		this.colums = colums;
	}

}
