/*
 * Holds one column's metadata as a Serializable bean: two MdmTableInfo links, name and type
 * strings, Long lengths and show order, Integer flags, and seven raw sets of related objects.
 * Every field is read and written through plain getters and setters with no checks. The nested
 * MdmColumnInfoComparator orders instances first by the owning table's id and then by show order.
 * Sorting with it therefore needs every compared column to return a non-null table from
 * getMdmTableInfoByTableId, and that table a non-null id. A bean from the no-argument constructor
 * starts with empty sets and columnIsrepeat at 0; the long constructor overwrites both with
 * whatever it is given.
 */
package com.ralvivik;

import com.generalModules.api.utils.json.NoSeriaizle;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

public class MdmColumnInfo implements Serializable {

	// Fields

	private String columnId;
	/**
	 * The comparator groups by this table link only; mdmTableInfoByColumnDetailTableId below is an
	 * independent second link that no shown code reads.
	 */
	private MdmTableInfo mdmTableInfoByTableId;
	private MdmTableInfo mdmTableInfoByColumnDetailTableId;
	private String columnNameZh;
	private String columnSourceName;
	private String columnNameEn;
	private String columnDbName;
	/**
	 * A Long rather than a primitive, so it can be null; the comparator sorts numbered columns
	 * first and puts null ones after them within the same table.
	 */
	private Long columnShowOrder;
	private String columnShowType;
	private String columnDbType;
	private Long columnIntLength;
	private Long columnFloatLength;
	private Integer columnIsmultiple;
	private String columnDefault;
	private Integer columnEnable;
	/**
	 * Starts at 0, so a default-constructed bean never returns null here until setColumnIsrepeat
	 * or the long constructor assigns a null.
	 */
	private Integer columnIsrepeat=0;
	private Timestamp columnTime;
	private String columnReg;
	private Integer columnEditable;
	private Integer columnIsnull;
	private Integer columnNotNullPos;
	private Integer columnIsHidden;
	private Integer columnIsFilter;
	private String columnFilterCondition;
	private String columnFilterParameter;
	private String columnPrefColumncur;
	private String columnPrefColumnp;
	private String columnChooseHide;
	/**
	 * None of the fields from here through columnRoleDataAuth is a parameter of the long
	 * constructor, and neither are columnNotNullPos, columnFilterParameter or columnChooseHide;
	 * all of them stay null until their own setters run.
	 */
	private Integer useAutoComplete;
	private Integer useAutoCompleteCount;
	private String  useAutoCompleteSQL;
	private Integer  mustUseParent;
	private String mustChooseBefore;
	private Integer columnUpdateCascade;
	private Integer parentUpdateCascade;
	private Integer  columnDeleteCascade;
	private Integer columnRoleDataAuth;
	/**
	 * Each of the seven Set fields from here down carries NoSeriaizle and starts as an empty
	 * HashSet, so its getter returns an empty set rather than null on a default-constructed bean.
	 * The raw Set type fixes no element type, so callers must cast what they read.
	 */
	@NoSeriaizle
	private Set mdmFuncs=new HashSet(0);
	@NoSeriaizle
	private Set mdmOrderColumns=new HashSet(0);
	@NoSeriaizle
	private Set mdmSelectColumns=new HashSet(0);
	@NoSeriaizle
	private Set mdmTemplateDatas=new HashSet(0);
	@NoSeriaizle
	private Set mdmSelectConditions=new HashSet(0);
	
	@NoSeriaizle
	private Set mdmColumnInfosForParentColumnId=new HashSet(0);
	
	@NoSeriaizle
	private Set mdmColumnInfosForSonColumnId=new HashSet(0);
	/**
	 * Unlike the sets above it, this field has no annotation and no initial value; it is the long
	 * constructor's last argument.
	 */
	private Integer sqlCascade;

	/**
	 * Orders columns by table id, then by show order within a table
	 * (columns without a show order come last).
	 */
	public static class MdmColumnInfoComparator implements Comparator<MdmColumnInfo> {

		/**
		 * Returns -1, 0 or 1. Columns of the same table are ordered by show order and columns of
		 * different tables by table id, so a sorted list keeps each table's columns together.
		 */
		@Override
		public  int compare(MdmColumnInfo o1, MdmColumnInfo o2) {
			// Table ids are compared with equals, so two distinct id objects with equal values
			// still count as one table.
			if(o1.getMdmTableInfoByTableId().getTableId().equals( o2.getMdmTableInfoByTableId().getTableId()))
			{
				// Two unnumbered columns of the same table tie, so a stable sort keeps them in
				// their original order.
				if(o1.getColumnShowOrder()==null&&o2.getColumnShowOrder()==null)
					return 0;
				// A null show order sorts last: if o1 has none and o2 has 4, this returns 1 and o1
				// goes after o2.
				if(o1.getColumnShowOrder()==null)
					return 1;
				if(o2.getColumnShowOrder()==null)
					return -1;
				// The values are Long objects, so the tie test uses equals rather than ==.
				// Example: orders 3 and 5 give 3>5 false, equals false, so -1 and 3 comes first; 5
				// and 5 give 0.
				return (o1.getColumnShowOrder()>o2.getColumnShowOrder())?1:((o1.getColumnShowOrder().equals(o2.getColumnShowOrder()))?0:-1);
			}
			else
			{
				// Reached only when the ids are not equal, so 0 is never returned here; a positive
				// compareTo yields 1, anything else yields -1.
				if(o1.getMdmTableInfoByTableId().getTableId().compareTo(o2.getMdmTableInfoByTableId().getTableId())>0)
		            return 1;  //返回需要前后颠倒位置。
		        return -1;
			}
		}
	
		
	}

	// Constructors

	/** default constructor */
	public MdmColumnInfo() {
	}

	/**
	 * @return the columnId
	 */
	public String getColumnId() {
		return columnId;
	}

	/**
	 * Copies every argument straight into its field in the order listed, with no null checks, so
	 * null sets or a null columnIsrepeat replace the defaults. Several neighbouring parameters
	 * share a type, such as columnPrefColumncur and columnPrefColumnp, both String; swapping them
	 * at a call site still compiles.
	 */
	public MdmColumnInfo(String columnId,
			MdmTableInfo mdmTableInfoByTableId,
			MdmTableInfo mdmTableInfoByColumnDetailTableId,
			String columnNameZh,String columnSourceName, String columnNameEn,
			String columnDbName, Long columnShowOrder, String columnShowType,
			String columnDbType, Long columnIntLength, Long columnFloatLength,
			Integer columnIsmultiple, String columnDefault,
			Integer columnEnable, Integer columnIsrepeat, Timestamp columnTime,
			String columnReg, Integer columnEditable, Integer columnIsnull,
			Integer columnIsHidden,Integer columnIsFilter,String columnFilterCondition,
			String columnPrefColumncur, String columnPrefColumnp,
			Set mdmFuncs, Set mdmOrderColumns, Set mdmSelectColumns,
			Set mdmTemplateDatas,Set mdmSelectConditions, Set mdmColumnInfosForParentColumnId,Set mdmColumnInfosForSonColumnId,
			Integer sqlCascade) {
		this.columnId = columnId;
		this.mdmTableInfoByTableId = mdmTableInfoByTableId;
		this.mdmTableInfoByColumnDetailTableId = mdmTableInfoByColumnDetailTableId;
		this.columnNameZh = columnNameZh;
		this.columnSourceName = columnSourceName;
		this.columnNameEn = columnNameEn;
		this.columnDbName = columnDbName;
		this.columnShowOrder = columnShowOrder;
		this.columnShowType = columnShowType;
		this.columnDbType = columnDbType;
		this.columnIntLength = columnIntLength;
		this.columnFloatLength = columnFloatLength;
		this.columnIsmultiple = columnIsmultiple;
		this.columnDefault = columnDefault;
		this.columnEnable = columnEnable;
		this.columnIsrepeat = columnIsrepeat;
		this.columnTime = columnTime;
		this.columnReg = columnReg;
		this.columnEditable = columnEditable;
		this.columnIsnull = columnIsnull;
		this.columnIsHidden=columnIsHidden;
		this.columnIsFilter=columnIsFilter;
		this.columnFilterCondition = columnFilterCondition;
		this.columnPrefColumncur = columnPrefColumncur;
		this.columnPrefColumnp = columnPrefColumnp;
		this.mdmFuncs = mdmFuncs;
		this.mdmOrderColumns = mdmOrderColumns;
		this.mdmSelectColumns = mdmSelectColumns;
		this.mdmTemplateDatas = mdmTemplateDatas;
		this.mdmSelectConditions = mdmSelectConditions;
		this.mdmColumnInfosForParentColumnId = mdmColumnInfosForParentColumnId;
		this.mdmColumnInfosForSonColumnId = mdmColumnInfosForSonColumnId;
		this.sqlCascade=sqlCascade;
	}

	// Property accessors

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	/**
	 * The comparator calls this on both operands and then getTableId on the result, so a null
	 * table here fails the comparison with a NullPointerException.
	 */
	public MdmTableInfo getMdmTableInfoByTableId() {
		return this.mdmTableInfoByTableId;
	}

	public void setMdmTableInfoByTableId(MdmTableInfo mdmTableInfoByTableId) {
		this.mdmTableInfoByTableId = mdmTableInfoByTableId;
	}

	public MdmTableInfo getMdmTableInfoByColumnDetailTableId() {
		return this.mdmTableInfoByColumnDetailTableId;
	}

	public void setMdmTableInfoByColumnDetailTableId(
			MdmTableInfo mdmTableInfoByColumnDetailTableId) {
		this.mdmTableInfoByColumnDetailTableId = mdmTableInfoByColumnDetailTableId;
	}

	public String getColumnNameZh() {
		return this.columnNameZh;
	}

	public void setColumnNameZh(String columnNameZh) {
		this.columnNameZh = columnNameZh;
	}
	
	public String getColumnSourceName() {
		return columnSourceName;
	}

	public void setColumnSourceName(String columnSourceName) {
		this.columnSourceName = columnSourceName;
	}

	public String getColumnNameEn() {
		return this.columnNameEn;
	}

	public void setColumnNameEn(String columnNameEn) {
		this.columnNameEn = columnNameEn;
	}

	public String getColumnDbName() {
		return this.columnDbName;
	}

	public void setColumnDbName(String columnDbName) {
		this.columnDbName = columnDbName;
	}

	/**
	 * May return null; the comparator reads this value three or more times per call and treats
	 * null as larger than any number.
	 */
	public Long getColumnShowOrder() {
		return this.columnShowOrder;
	}

	public void setColumnShowOrder(Long columnShowOrder) {
		this.columnShowOrder = columnShowOrder;
	}

	public String getColumnShowType() {
		return this.columnShowType;
	}

	public void setColumnShowType(String columnShowType) {
		this.columnShowType = columnShowType;
	}

	public String getColumnDbType() {
		return this.columnDbType;
	}

	public void setColumnDbType(String columnDbType) {
		this.columnDbType = columnDbType;
	}

	public Long getColumnIntLength() {
		return this.columnIntLength;
	}

	public void setColumnIntLength(Long columnIntLength) {
		this.columnIntLength = columnIntLength;
	}

	public Long getColumnFloatLength() {
		return this.columnFloatLength;
	}

	public void setColumnFloatLength(Long columnFloatLength) {
		this.columnFloatLength = columnFloatLength;
	}

	public Integer getColumnIsmultiple() {
		return this.columnIsmultiple;
	}

	public void setColumnIsmultiple(Integer columnIsmultiple) {
		this.columnIsmultiple = columnIsmultiple;
	}

	public String getColumnDefault() {
		return this.columnDefault;
	}

	public void setColumnDefault(String columnDefault) {
		this.columnDefault = columnDefault;
	}

	public Integer getColumnEnable() {
		return this.columnEnable;
	}

	public void setColumnEnable(Integer columnEnable) {
		this.columnEnable = columnEnable;
	}

	

	public Timestamp getColumnTime() {
		return this.columnTime;
	}

	public void setColumnTime(Timestamp columnTime) {
		this.columnTime = columnTime;
	}

	public String getColumnReg() {
		return this.columnReg;
	}

	public void setColumnReg(String columnReg) {
		this.columnReg = columnReg;
	}

	public Integer getColumnEditable() {
		return this.columnEditable;
	}

	public void setColumnEditable(Integer columnEditable) {
		this.columnEditable = columnEditable;
	}

	public Integer getColumnIsnull() {
		return this.columnIsnull;
	}

	public void setColumnIsnull(Integer columnIsnull) {
		this.columnIsnull = columnIsnull;
	}

	/**
	 * This and the other set getters return the stored set itself, not a copy, so adding to or
	 * removing from the result changes this bean; the set setters likewise keep the caller's set
	 * by reference.
	 */
	public Set getMdmFuncs() {
		return this.mdmFuncs;
	}

	public void setMdmFuncs(Set mdmFuncs) {
		this.mdmFuncs = mdmFuncs;
	}

	public Set getMdmOrderColumns() {
		return this.mdmOrderColumns;
	}

	public void setMdmOrderColumns(Set mdmOrderColumns) {
		this.mdmOrderColumns = mdmOrderColumns;
	}

	public Set getMdmSelectColumns() {
		return this.mdmSelectColumns;
	}

	public void setMdmSelectColumns(Set mdmSelectColumns) {
		this.mdmSelectColumns = mdmSelectColumns;
	}

	public Set getMdmTemplateDatas() {
		return this.mdmTemplateDatas;
	}

	public void setMdmTemplateDatas(Set mdmTemplateDatas) {
		this.mdmTemplateDatas = mdmTemplateDatas;
	}
	public Set getMdmSelectConditions() {
		return this.mdmSelectConditions;
	}

	public void setMdmSelectConditions(Set mdmSelectConditions) {
		this.mdmSelectConditions = mdmSelectConditions;
	}

	public Set getMdmColumnInfosForParentColumnId() {
		return this.mdmColumnInfosForParentColumnId;
	}

	public void setMdmColumnInfosForParentColumnId(
			Set mdmColumnInfosForParentColumnId) {
		this.mdmColumnInfosForParentColumnId = mdmColumnInfosForParentColumnId;
	}

	public Set getMdmColumnInfosForSonColumnId() {
		return this.mdmColumnInfosForSonColumnId;
	}

	public void setMdmColumnInfosForSonColumnId(Set mdmColumnInfosForSonColumnId) {
		this.mdmColumnInfosForSonColumnId = mdmColumnInfosForSonColumnId;
	}

	/**
	 * @return the columnIsrepeat
	 */
	public Integer getColumnIsrepeat() {
		return columnIsrepeat;
	}

	/**
	 * @param columnIsrepeat the columnIsrepeat to set
	 */
	public void setColumnIsrepeat(Integer columnIsrepeat) {
		// Accepts null, which replaces the initial 0 that the field declaration supplies.
		this.columnIsrepeat = columnIsrepeat;
	}

	public String getColumnPrefColumncur() {
		return this.columnPrefColumncur;
	}

	public void setColumnPrefColumncur(String columnPrefColumncur) {
		this.columnPrefColumncur = columnPrefColumncur;
	}

	public String getColumnPrefColumnp() {
		return this.columnPrefColumnp;
	}
	public Integer getSqlCascade() {
		return sqlCascade;
	}

	public void setSqlCascade(Integer sqlCascade) {
		this.sqlCascade = sqlCascade;
	}

	public void setColumnPrefColumnp(String columnPrefColumnp) {
		this.columnPrefColumnp = columnPrefColumnp;
	}

	public Integer getColumnIsHidden() {
		return columnIsHidden;
	}

	public void setColumnIsHidden(Integer columnIsHidden) {
		this.columnIsHidden = columnIsHidden;
	}

	public Integer getColumnIsFilter() {
		return columnIsFilter;
	}

	public void setColumnIsFilter(Integer columnIsFilter) {
		this.columnIsFilter = columnIsFilter;
	}

	public String getColumnFilterCondition() {
		return columnFilterCondition;
	}

	public void setColumnFilterCondition(String columnFilterCondition) {
		this.columnFilterCondition = columnFilterCondition;
	}

	public String getColumnChooseHide() {
		return columnChooseHide;
	}

	public void setColumnChooseHide(String columnChooseHide) {
		this.columnChooseHide = columnChooseHide;
	}

	public String getColumnFilterParameter() {
		return columnFilterParameter;
	}

	public void setColumnFilterParameter(String columnFilterParameter) {
		this.columnFilterParameter = columnFilterParameter;
	}

	public Integer getColumnRoleDataAuth() {
		return columnRoleDataAuth;
	}

	public void setColumnRoleDataAuth(Integer columnRoleDataAuth) {
		this.columnRoleDataAuth = columnRoleDataAuth;
	}

	/**
	 * The auto-complete flag, count and SQL string are three independent fields; nothing in this
	 * class requires the count or SQL to be set when the flag is.
	 */
	public Integer getUseAutoComplete() {
		return useAutoComplete;
	}

	public void setUseAutoComplete(Integer useAutoComplete) {
		this.useAutoComplete = useAutoComplete;
	}

	public Integer getUseAutoCompleteCount() {
		return useAutoCompleteCount;
	}

	public void setUseAutoCompleteCount(Integer useAutoCompleteCount) {
		this.useAutoCompleteCount = useAutoCompleteCount;
	}

	public String getUseAutoCompleteSQL() {
		return useAutoCompleteSQL;
	}

	public void setUseAutoCompleteSQL(String useAutoCompleteSQL) {
		this.useAutoCompleteSQL = useAutoCompleteSQL;
	}

	public Integer getMustUseParent() {
		return mustUseParent;
	}

	public void setMustUseParent(Integer mustUseParent) {
		this.mustUseParent = mustUseParent;
	}

	/**
	 * Both cascade flags and parentUpdateCascade below are plain Integer fields; this class
	 * neither defaults nor limits their values.
	 */
	public Integer getColumnUpdateCascade() {
		return columnUpdateCascade;
	}

	public void setColumnUpdateCascade(Integer columnUpdateCascade) {
		this.columnUpdateCascade = columnUpdateCascade;
	}

	public Integer getColumnDeleteCascade() {
		return columnDeleteCascade;
	}

	public void setColumnDeleteCascade(Integer columnDeleteCascade) {
		this.columnDeleteCascade = columnDeleteCascade;
	}

	public String getMustChooseBefore() {
		return mustChooseBefore;
	}

	public void setMustChooseBefore(String mustChooseBefore) {
		this.mustChooseBefore = mustChooseBefore;
	}

	public Integer getParentUpdateCascade() {
		return parentUpdateCascade;
	}

	public void setParentUpdateCascade(Integer parentUpdateCascade) {
		this.parentUpdateCascade = parentUpdateCascade;
	}

	/**
	 * Reachable only through this getter and its setter, since no constructor assigns it.
	 */
	public Integer getColumnNotNullPos() {
		return columnNotNullPos;
	}

	public void setColumnNotNullPos(Integer columnNotNullPos) {
		this.columnNotNullPos = columnNotNullPos;
	}


}
