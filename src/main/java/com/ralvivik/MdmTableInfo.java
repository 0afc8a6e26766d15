/*
 * Holds one table's metadata record: identifiers, names, an enable flag, a database type, creation
 * and last-change times and users, page settings, and seven raw Set collections of related
 * records, each starting as an empty HashSet. Every getter returns the stored reference and every
 * setter replaces it without copying, so a set read from a getter is the object's live collection.
 * The nested comparator orders instances by table name for sorting. Nothing in this class keeps
 * these sets in step with the back-references held by the related objects, such as the table field
 * of MdmTemplateData.
 */
package com.ralvivik;

import com.generalModules.api.utils.json.NoSeriaizle;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * Implements Serializable, so Java serialization writes every non-transient field, including the
 * data source and the related-record sets; everything those fields reach must also be serializable
 * for that to succeed.
 */
public class MdmTableInfo implements Serializable {

	/**
	 * 表ID
	 */
	private String tableId;
	/**
	 * 数据源
	 */
	@NoSeriaizle
	private MdmDataSource mdmDataSource;
	/**
	 * 表名
	 */
	private String tableName;
	/**
	 * 表别名
	 */
	private String tableSourceName;
	/**
	 * 是否启用
	 */
	private Byte tableEnable;
	/**
	 * 表对应的原始表名
	 */
	private String tableDbName;
	/**
	 * 表创建时间
	 */
	private Timestamp tableTime;
	/**
	 * 数据库类型
	 */
	private Byte tableDbType;
	/**
	 * 历史标识
	 */
	private Integer tableHashistory = 0;
	/**
	 * 最后修改时间
	 */
	private Timestamp tableLastTime;
	/**
	 * 表创建人
	 */
	private String tableCreateUser;
	/**
	 * 表最后操作人
	 */
	private String tableLastUser;

	

	/**
	 * 表对应的模板
	 */
	private String tablePageCode;
	/**
	 * 表对应的默认模板
	 */
	private Integer tableDefaultPage;
	
	/**
	 * 菜单表
	 */
	@NoSeriaizle
	private Set mdmMenus = new HashSet(0);
	/**
	 * 明细表字段
	 */
	@NoSeriaizle
	private Set mdmColumnInfosForColumnDetailTableId = new HashSet(0);
	/**
	 * 代码集
	 */
	@NoSeriaizle
	private Set mdmCodes = new HashSet(0);
	/**
	 * 字段表
	 */
	@NoSeriaizle
	private Set mdmColumnInfosForTableId = new HashSet(0);
	/**
	 * 备份表
	 */
	@NoSeriaizle
	private Set mdmBackupTables = new HashSet(0);
	/**
	 * 模板表
	 */
	@NoSeriaizle
	private Set mdmTemplateDatas = new HashSet(0);
	/**
	 * 数据权限
	 */
	@NoSeriaizle
	private Set mdmDataAuths = new HashSet(0);
	
	/**
	 * Nullable Integer with no default, unlike tableHashistory, which starts at 0; the full
	 * constructor sets neither, so both keep these starting values until their setters run.
	 */
	private Integer sqlCascade;
	
	/**
	 * Leaves every field at its declared default: null for scalars, 0 for tableHashistory and an
	 * empty HashSet for each collection.
	 */
	public MdmTableInfo() {
	}


	/**
	 * Sets the data source, names, flags, times, users and all seven sets, but not tableId,
	 * tablePageCode, tableDefaultPage or sqlCascade. The passed sets are stored as given, so a
	 * null argument replaces the empty-set default with null and the matching getter then returns
	 * null.
	 */
	public MdmTableInfo(MdmDataSource mdmDataSource, String tableName, String tableSourceName, Byte tableEnable,
			String tableDbName, Timestamp tableTime, Byte tableDbType, Timestamp tableLastTime,
			String tableCreateUser, String tableLastUser, Set mdmMenus,
			Set mdmColumnInfosForColumnDetailTableId, Set mdmCodes, Set mdmColumnInfosForTableId,
			Set mdmBackupTables, Set mdmTemplateDatas, Set mdmDataAuths) {
		this.mdmDataSource = mdmDataSource;
		this.tableName = tableName;
		this.tableSourceName = tableSourceName;
		this.tableEnable = tableEnable;
		this.tableDbName = tableDbName;
		this.tableTime = tableTime;
		this.tableDbType = tableDbType;
		this.tableLastTime = tableLastTime;
		this.tableCreateUser = tableCreateUser;
		this.tableLastUser = tableLastUser;
		this.mdmMenus = mdmMenus;
		this.mdmColumnInfosForColumnDetailTableId = mdmColumnInfosForColumnDetailTableId;
		this.mdmCodes = mdmCodes;
		this.mdmColumnInfosForTableId = mdmColumnInfosForTableId;
		this.mdmBackupTables = mdmBackupTables;
		this.mdmTemplateDatas = mdmTemplateDatas;
		this.mdmDataAuths = mdmDataAuths;
	}


	public String getTableId() {
		return this.tableId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public MdmDataSource getMdmDataSource() {
		return this.mdmDataSource;
	}

	public void setMdmDataSource(MdmDataSource mdmDataSource) {
		this.mdmDataSource = mdmDataSource;
	}


	public String getTableName() {
		return this.tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getTableSourceName() {
		return this.tableSourceName;
	}

	public void setTableSourceName(String tableSourceName) {
		this.tableSourceName = tableSourceName;
	}

	public Byte getTableEnable() {
		return this.tableEnable;
	}

	public void setTableEnable(Byte tableEnable) {
		this.tableEnable = tableEnable;
	}

	public String getTableDbName() {
		return this.tableDbName;
	}

	public void setTableDbName(String tableDbName) {
		this.tableDbName = tableDbName;
	}

	public Timestamp getTableTime() {
		return this.tableTime;
	}

	public void setTableTime(Timestamp tableTime) {
		this.tableTime = tableTime;
	}

	public Byte getTableDbType() {
		return this.tableDbType;
	}

	public void setTableDbType(Byte tableDbType) {
		this.tableDbType = tableDbType;
	}

	public Timestamp getTableLastTime() {
		return this.tableLastTime;
	}

	public void setTableLastTime(Timestamp tableLastTime) {
		this.tableLastTime = tableLastTime;
	}

	public String getTableCreateUser() {
		return this.tableCreateUser;
	}

	public void setTableCreateUser(String tableCreateUser) {
		this.tableCreateUser = tableCreateUser;
	}

	public String getTableLastUser() {
		return this.tableLastUser;
	}

	public void setTableLastUser(String tableLastUser) {
		this.tableLastUser = tableLastUser;
	}

	/**
	 * Raw Set, so the compiler does not check element types and callers cast what they read; the
	 * returned set is the stored one, so adding to it changes this record, and the same holds for
	 * the other six set getters.
	 */
	public Set getMdmMenus() {
		return this.mdmMenus;
	}

	public void setMdmMenus(Set mdmMenus) {
		this.mdmMenus = mdmMenus;
	}

	public Set getMdmColumnInfosForColumnDetailTableId() {
		return this.mdmColumnInfosForColumnDetailTableId;
	}

	public void setMdmColumnInfosForColumnDetailTableId(Set mdmColumnInfosForColumnDetailTableId) {
		this.mdmColumnInfosForColumnDetailTableId = mdmColumnInfosForColumnDetailTableId;
	}

	public Set getMdmCodes() {
		return this.mdmCodes;
	}

	public void setMdmCodes(Set mdmCodes) {
		this.mdmCodes = mdmCodes;
	}

	public Set getMdmColumnInfosForTableId() {
		return this.mdmColumnInfosForTableId;
	}

	public void setMdmColumnInfosForTableId(Set mdmColumnInfosForTableId) {
		this.mdmColumnInfosForTableId = mdmColumnInfosForTableId;
	}

	public Set getMdmBackupTables() {
		return this.mdmBackupTables;
	}

	public void setMdmBackupTables(Set mdmBackupTables) {
		this.mdmBackupTables = mdmBackupTables;
	}

	public Set getMdmTemplateDatas() {
		return this.mdmTemplateDatas;
	}

	public void setMdmTemplateDatas(Set mdmTemplateDatas) {
		this.mdmTemplateDatas = mdmTemplateDatas;
	}

	public Set getMdmDataAuths() {
		return this.mdmDataAuths;
	}

	public void setMdmDataAuths(Set mdmDataAuths) {
		this.mdmDataAuths = mdmDataAuths;
	}



	/**
	 * Starts at 0 rather than null, so callers that unbox it get 0 on a fresh record; calling
	 * setTableHashistory with null removes that guarantee.
	 */
	public Integer getTableHashistory() {
		return tableHashistory;
	}


	public void setTableHashistory(Integer tableHashistory) {
		this.tableHashistory = tableHashistory;
	}


	public Integer getSqlCascade() {
		return sqlCascade;
	}


	public void setSqlCascade(Integer sqlCascade) {
		this.sqlCascade = sqlCascade;
	}


	public String getTablePageCode() {
		return tablePageCode;
	}


	public void setTablePageCode(String tablePageCode) {
		this.tablePageCode = tablePageCode;
	}


	public Integer getTableDefaultPage() {
		return tableDefaultPage;
	}


	public void setTableDefaultPage(Integer tableDefaultPage) {
		this.tableDefaultPage = tableDefaultPage;
	}

	/**
	 * Orders tables by tableName using String.compareTo, which compares UTF-16 code units, so case
	 * matters: "Order" sorts before "item" because 'O' (79) is below 'i' (105).
	 */
	public static class MdmTableInfoComparator implements Comparator<MdmTableInfo>{

		@Override
		public int compare(MdmTableInfo o1, MdmTableInfo o2) {
			// Both tables must have a non-null name, or this throws NullPointerException. Two
			// tables with equal names compare as 0, so a TreeSet or TreeMap built with this
			// comparator keeps only one of them.
			return o1.getTableName().compareTo(o2.getTableName());
		}
		
	}
	
}
