/*
 * Bean linking an MdmRole, an MdmTableInfo and an MdmColumnInfo with an expression string and a
 * conditions string, plus four grouping fields, all accessed through getters and setters with no
 * logic of its own.
 */
package com.ralvivik;

public class MdmDataAuth {

	public String getDataAuthId() {
		return dataAuthId;
	}

	public void setDataAuthId(String dataAuthId) {
		this.dataAuthId = dataAuthId;
	}

	public MdmRole getMdmRole() {
		return mdmRole;
	}

	public void setMdmRole(MdmRole mdmRole) {
		this.mdmRole = mdmRole;
	}

	public MdmTableInfo getMdmTable() {
		return mdmTable;
	}

	public void setMdmTable(MdmTableInfo mdmTable) {
		this.mdmTable = mdmTable;
	}

	public MdmColumnInfo getMdmColumn() {
		return mdmColumn;
	}

	public void setMdmColumn(MdmColumnInfo mdmColumn) {
		this.mdmColumn = mdmColumn;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public String getConditions() {
		return conditions;
	}

	public void setConditions(String conditions) {
		this.conditions = conditions;
	}

	private String dataAuthId;
	private MdmRole mdmRole;
	private MdmTableInfo mdmTable;
	private MdmColumnInfo mdmColumn;
	private String expression;
	private String conditions;
	/**
	 * Sets the three links and two strings. dataAuthId and the four fields declared further down,
	 * groupnum, grouporder, conOperator and groupConOperator, stay null until their setters run.
	 */
	public MdmDataAuth(MdmRole mdmRole, MdmTableInfo mdmTable,
			MdmColumnInfo mdmColumn, String expression, String conditions) {
		super();
		this.mdmRole = mdmRole;
		this.mdmTable = mdmTable;
		this.mdmColumn = mdmColumn;
		this.expression = expression;
		this.conditions = conditions;
	}
	/**
	 * Leaves every field null, including the three object links.
	 */
	public MdmDataAuth() {
		super();
	}
	

	/**
	 * This and the next three fields are declared after the constructors but are still instance
	 * fields, initialised to null like the others; neither constructor takes them.
	 */
	private Integer groupnum;

	public Integer getGroupnum() {
		return this.groupnum;
	}

	public void setGroupnum(Integer groupnum) {
		this.groupnum = groupnum;
	}

	private Integer grouporder;

	public Integer getGrouporder() {
		return this.grouporder;
	}

	public void setGrouporder(Integer grouporder) {
		this.grouporder = grouporder;
	}

	private String conOperator;

	public String getConOperator() {
		return this.conOperator;
	}

	public void setConOperator(String conOperator) {
		this.conOperator = conOperator;
	}

	/**
	 * Stored as given, with no check against conOperator or any fixed set of operator values.
	 */
	private String groupConOperator;

	public String getGroupConOperator() {
		return this.groupConOperator;
	}

	public void setGroupConOperator(String groupConOperator) {
		this.groupConOperator = groupConOperator;
	}

}
