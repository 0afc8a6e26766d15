/*
 * Keeps master-data metadata (tables, columns, code rules, display, condition and order columns,
 * foreign-key references, function-role links and data permissions) in step with the physical
 * database schema. Metadata entities go through the typed DAOs, while DDL and raw SQL go through
 * jdbcDao. Most schema changes run only when the entity's sqlCascade value is 1. The private type
 * method turns a column's show type into an SQL type for SQL Server or Oracle according to
 * Tools.DBVersion, and column creation, update and table rebuild depend on it. Columns of show
 * type 3, 14, 15, 16 or 17 carry a companion <name>_id column, and tables whose history flag is 1
 * mirror column changes on a <name>_HIS table.
 */
package com.lannora;

import com.JDBCDao;
import com.Tools;
import com.XmlTool;
import com.dao.MdmCodeDao;
import com.dao.MdmColumnInfoDao;
import com.dao.MdmDataAuthDao;
import com.dao.MdmDataSourceDao;
import com.dao.MdmFunctionDao;
import com.dao.MdmMenuDao;
import com.dao.MdmOrderColumnDao;
import com.dao.MdmSelectColumnDao;
import com.dao.MdmSelectConditionDao;
import com.dao.MdmTableInfoDao;
import com.dao.MdmUserDao;
import com.ralvivik.MdmCode;
import com.ralvivik.MdmColumnInfo;
import com.ralvivik.MdmDataAuth;
import com.ralvivik.MdmDataSource;
import com.ralvivik.MdmFunction;
import com.ralvivik.MdmMenu;
import com.ralvivik.MdmOrderColumn;
import com.ralvivik.MdmRole;
import com.ralvivik.MdmSelectColumn;
import com.ralvivik.MdmSelectCondition;
import com.ralvivik.MdmTableInfo;
import com.ralvivik.MdmUser;
import com.service.MdmMaintainService;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.struts2.ServletActionContext;

/**
 * Each DAO below is injected through a setter and is used directly by the methods. A method whose
 * DAO was never set fails with a NullPointerException on first use.
 */
public class MdmMaintainServiceImpl implements MdmMaintainService {

	private MdmUserDao userDao;

	private MdmDataSourceDao dsDao;
	
	private MdmTableInfoDao tableDao;
	
	private MdmColumnInfoDao colDao;
	
	private MdmSelectColumnDao selColDao;
	
	private MdmOrderColumnDao ordColDao;
	
	private MdmSelectConditionDao selConDao;
	
	private MdmMenuDao menuDao;
	
	private MdmCodeDao codeDao;
	
	private MdmFunctionDao functionDao;
	
	private MdmDataAuthDao dataAuthDao;
	
	/**
	 * Executes raw SQL and DDL against the business tables; the metadata DAOs never touch those
	 * tables themselves.
	 */
	private JDBCDao jdbcDao;

	/**
	 * 增加字段
	 */
	public String addCol(MdmColumnInfo column) throws Exception {
		// The id is generated up front so the same value can be set on the column and returned to
		// the caller once it is saved.
		String uuid = Tools.getUUID();
		if(column!=null){
			// The owning table is reloaded by id rather than taken from the column, so the
			// CODE-type check below sees the table's persisted column set; a column without an
			// owning table fails here with a NullPointerException.
			MdmTableInfo table = tableDao.getById(column.getMdmTableInfoByTableId().getTableId());
			/*控制字段类型是CODE类型的字段，一张表只能有一个*/
			if("13".equals(column.getColumnShowType())){
				Set<MdmColumnInfo> set = table.getMdmColumnInfosForTableId();
				for(MdmColumnInfo col : set){
					if("13".equals(col.getColumnShowType())){
						throw new Exception("alert('主数据表只能有一个字段设置为CODE类型');");
					}
				}
			}
			
			
			// Computed once and reused for the main column, its _id companion, both history-table
			// statements and the stored columnDbType, so all of them get the same SQL type.
			String columnType = type(column);
			
			// The statement is built whatever the cascade flag is, but it is executed only when
			// sqlCascade is 1; with any other value only the metadata row is saved.
			String sql = "ALTER TABLE " + table.getTableDbName() + " ADD " + column.getColumnDbName() + " " + columnType;
			if(column!= null && column.getSqlCascade()!= null && column.getSqlCascade().intValue() == 1){
				jdbcDao.execute(sql);
			}
			
			//级联新增字段对应表
			if("3".equals(column.getColumnShowType()) || "14".equals(column.getColumnShowType()) || "15".equals(column.getColumnShowType()) || "16".equals(column.getColumnShowType()) || "17".equals(column.getColumnShowType())){
				// These show types store two values, so a second physical column named <name>_id
				// with the same SQL type is added. For example, CITY of type 3 on Oracle adds both
				// CITY and CITY_id as VARCHAR2(100).
				sql = "ALTER TABLE " + table.getTableDbName() + " ADD " + column.getColumnDbName() + "_id " + columnType;
				if(column!= null &&column.getSqlCascade()!= null && column.getSqlCascade().intValue() == 1){
					jdbcDao.execute(sql);
				}
			}
			
			// Any columnDbType sent by the caller is overwritten, so the stored type always
			// matches what type() produced for the DDL above.
			column.setColumnDbType(columnType);
			column.setColumnId(uuid);
			// The metadata row is saved even if the DDL was skipped because sqlCascade was not 1;
			// a DDL failure above throws before this point and nothing is saved.
			colDao.add(column);
			//历史表增加字段
			if (table != null && table.getTableHashistory() != null && table.getTableHashistory() == 1) {
				// Tables with history flag 1 have a parallel <name>_HIS table, which receives the
				// same column and, where needed, the same _id companion, under the same cascade
				// rule.
				String sql1 = "ALTER TABLE " + table.getTableDbName() + "_HIS ADD " + column.getColumnDbName() + " " + columnType;
				if (column != null && column.getSqlCascade() != null
						&& column.getSqlCascade().intValue() == 1) {
					jdbcDao.execute(sql1);
				}
				// 级联新增字段对应表
				if ("3".equals(column.getColumnShowType()) || "14".equals(column.getColumnShowType()) || "15".equals(column.getColumnShowType())
						|| "16".equals(column.getColumnShowType()) || "17".equals(column.getColumnShowType())) {
					sql = "ALTER TABLE " + table.getTableDbName() + "_HIS ADD " + column.getColumnDbName() + "_id " + columnType;
					if (column != null && column.getSqlCascade() != null
							&& column.getSqlCascade().intValue() == 1) {
						jdbcDao.execute(sql);
					}
				}
			}
			// Returns the new column id, or an empty string when a null column was passed in.
			return uuid;
		}
		return "";
	}

	/**
	 * 增加数据源
	 */
	public void addDataSource(MdmDataSource dataSource) {
		dsDao.add(dataSource);
		
	}

	/**
	 * 增加展现字段
	 */
	public void addSelCol(MdmSelectColumn selCol) {
		selColDao.add(selCol);
		
	}

	/**
	 * 增加约束
	 */
	public void addSelCon(MdmSelectCondition selCon) {
		selConDao.add(selCon);
		
	}

	/**
	 * 增加表
	 */
	public void addTable(MdmTableInfo table) {
		// The metadata row is saved first. The sqlCascade value then picks one of three paths: 2
		// adds the base columns to an existing table, 1 creates a new table, and any other value
		// on Oracle imports an existing table's columns.
		tableDao.add(table);
		StringBuffer strBuf = new StringBuffer();
		
		//级联新增
		if(table!=null && table.getSqlCascade()!= null && table.getSqlCascade().intValue() == 2){
			// Any failure while adding the base columns is swallowed. Because the helper runs its
			// ALTERs in order, the first failing statement stops the remaining columns and the
			// code rows from being added.
			try {
				alterAddTableBasicColumn(table);
			} catch (Exception e) {
			}
		}else if(table!=null && table.getSqlCascade()!= null && table.getSqlCascade().intValue() == 1){
			// The CREATE statement differs between the two databases only in type names and in the
			// MDM_SOURCE width, which is 1 on SQL Server and 2 on Oracle.
			if("SQLSERVER".equals(Tools.DBVersion)){
				strBuf.append("create table ").append(table.getTableDbName()).append(" (");
				
				strBuf.append("MDM_ID VARCHAR(35) primary key,");
				// A table type of 1 gets the source, audit-time and audit-user columns; every
				// other type gets MDM_ORDER_COLUMN and PID instead. The same split is used by
				// updateTable and recreateTable.
				if(table.getTableDbType().byteValue() == 1){
					strBuf.append("MDM_SOURCE VARCHAR(1),");
					strBuf.append("MDM_CREATETIME DATE,");
					strBuf.append("MDM_UPDATETIME DATE,");
					strBuf.append("MDM_CREATEUSER VARCHAR(50),");
					strBuf.append("MDM_UPDATEUSER VARCHAR(50)");
				}else{
					strBuf.append("MDM_ORDER_COLUMN VARCHAR(50),");
					strBuf.append("PID VARCHAR(50)");
				}
				strBuf.append(")");
			}else if("ORACLE".equals(Tools.DBVersion)){
				strBuf.append("create table ").append(table.getTableDbName()).append(" (");
				
				strBuf.append("MDM_ID VARCHAR2(35) primary key,");
				if(table.getTableDbType().byteValue() == 1){
					strBuf.append("MDM_SOURCE VARCHAR2(2),");
					strBuf.append("MDM_CREATETIME DATE,");
					strBuf.append("MDM_UPDATETIME DATE,");
					strBuf.append("MDM_CREATEUSER VARCHAR2(50),");
					strBuf.append("MDM_UPDATEUSER VARCHAR2(50)");
				}else{
					strBuf.append("MDM_ORDER_COLUMN VARCHAR2(50),");
					strBuf.append("PID VARCHAR2(50)");
				}
				strBuf.append(")");
			}
			// On an unknown DBVersion the buffer stays empty and an empty statement is executed.
			jdbcDao.execute(strBuf.toString());
		}else if("ORACLE".equals(Tools.DBVersion)){
			// One timestamp is shared by all imported columns, so they all record the same
			// creation time.
			Timestamp timestamp = new Timestamp(System.currentTimeMillis());
			// Reads the existing physical columns together with their comments from Oracle's data
			// dictionary. Columns with no comment row are left out by the inner join.
			List<Map> existsList = jdbcDao.query("select m.comments,n.column_name,n.data_type,n.data_length,n.data_precision,n.data_scale from user_tab_columns n,user_col_comments m where m.table_name=n.table_name and m.column_name=n.column_name and m.table_name=?", table.getTableDbName());
			if(existsList!=null && existsList.size()>0){
				// The mapping is keyed by show type. Element 0 of each value is matched against
				// the length or precision and element 1 against the scale.
				Map<String,List> mapping = XmlTool.readXML();
				for(int i = 0;i<existsList.size();i++){
					Map m = existsList.get(i);
					MdmColumnInfo tempCol = new MdmColumnInfo();
					tempCol.setMdmTableInfoByTableId(table);
					// The Chinese name falls back to the column name when the comment is null or
					// empty, so every imported column gets a display name.
					tempCol.setColumnNameZh((m.get("COMMENTS")!= null && !"".equals(m.get("COMMENTS"))?m.get("COMMENTS"):m.get("COLUMN_NAME"))+"");
					tempCol.setColumnSourceName(m.get("COLUMN_NAME")+"");
					tempCol.setColumnNameEn(m.get("COLUMN_NAME")+"");
					tempCol.setColumnDbName(m.get("COLUMN_NAME")+"");
					// Gives show orders of 10, 20, 30 and so on in dictionary order, which leaves
					// gaps for columns inserted later.
					tempCol.setColumnShowOrder(10l * (i+1));
					tempCol.setColumnEnable(1);
					tempCol.setColumnTime(timestamp);
					tempCol.setColumnEditable(1);
					tempCol.setColumnIsHidden(1);
					// sqlCascade 0 makes addCol record the metadata only, because the physical
					// column already exists.
					tempCol.setSqlCascade(0);
					tempCol.setUseAutoComplete(0);
					tempCol.setMustUseParent(1);
					tempCol.setColumnUpdateCascade(1);
					tempCol.setColumnDeleteCascade(0);
					if("DATE".equals(m.get("DATA_TYPE")+"")){
						tempCol.setColumnShowType("4");
						tempCol.setColumnReg("yyyy-MM-dd");
					}else if("VARCHAR2".equals(m.get("DATA_TYPE")+"")){
						// Every key is tested and there is no break, so when several keys share
						// the same length the last one iterated wins. For example, a VARCHAR2 of
						// length 50 takes any key whose first entry is 50.
						for(String key : mapping.keySet()){
							String len = mapping.get(key).get(0)!=null?(mapping.get(key).get(0)+""):"";
							if(len != null && len.equals(m.get("DATA_LENGTH")+"")){
								tempCol.setColumnShowType(key);
							}
						}
						tempCol.setColumnIntLength(Long.parseLong(m.get("DATA_LENGTH")+""));
					}else if("NUMBER".equals(m.get("DATA_TYPE")+"")){
						// A NUMBER matches only when both precision and scale equal the key's two
						// entries. A null precision or scale becomes the string "null" and can
						// match only an entry that renders the same way.
						for(String key : mapping.keySet()){
							String len = mapping.get(key).get(0)!=null?(mapping.get(key).get(0)+""):"";
							String flen = mapping.get(key).get(1)!=null?(mapping.get(key).get(1)+""):"";
							if(len != null && len.equals(m.get("DATA_PRECISION")+"") && flen != null && flen.equals(m.get("DATA_SCALE")+"")){
								tempCol.setColumnShowType(key);
							}
						}
						if(m.get("DATA_PRECISION") != null) tempCol.setColumnIntLength(Long.parseLong(m.get("DATA_PRECISION")+""));
						if(m.get("DATA_SCALE") != null) tempCol.setColumnFloatLength(Long.parseLong(m.get("DATA_SCALE")+""));
					}
					// Columns that match no mapping, or that have another data type, fall back to
					// show type 100, which type() maps to a 100-character varchar.
					if(tempCol.getColumnShowType()==null || "".equals(tempCol.getColumnShowType())){
						tempCol.setColumnShowType("100");
					}
					try {
						// The companion _id column is added directly here because addCol ran with
						// sqlCascade 0. A failure on it is ignored, while a failure in addCol is
						// only printed, so the import moves on to the next column.
						addCol(tempCol);
						if("3".equals(tempCol.getColumnShowType()) || "14".equals(tempCol.getColumnShowType()) || "15".equals(tempCol.getColumnShowType()) || "16".equals(tempCol.getColumnShowType()) || "17".equals(tempCol.getColumnShowType())){
							try {
								jdbcDao.execute("alter table "+table.getTableDbName()+" add "+tempCol.getColumnDbName()+"_id VARCHAR2(100)");
							} catch (Exception e) {
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			try {
				// After the import, the base MDM columns, the remark column and the default code
				// rows are added, and any failure is ignored, as in the cascade-2 path.
				alterAddTableBasicColumn(table);
			} catch (Exception e1) {
			}
		}
	}
	/**
	 * 通过ALTER方式添加基本字段
	 * @param table
	 */
	private void alterAddTableBasicColumn(MdmTableInfo table) throws Exception{
		// The six statements use Oracle type names. If one of them fails, the exception escapes
		// and the remark column and code rows are not created.
		jdbcDao.execute("alter table "+table.getTableDbName()+" add MDM_ID VARCHAR2(35)");
		jdbcDao.execute("alter table "+table.getTableDbName()+" add MDM_SOURCE VARCHAR2(2)");
		jdbcDao.execute("alter table "+table.getTableDbName()+" add MDM_CREATETIME DATE");
		jdbcDao.execute("alter table "+table.getTableDbName()+" add MDM_UPDATETIME DATE");
		jdbcDao.execute("alter table "+table.getTableDbName()+" add MDM_CREATEUSER VARCHAR2(50)");
		jdbcDao.execute("alter table "+table.getTableDbName()+" add MDM_UPDATEUSER VARCHAR2(50)");
		// The remark column is registered through addCol with sqlCascade 1, so addCol also adds it
		// to the physical table. addCol replaces the preset columnDbType with what type() returns
		// for show type 10, which is the varchar type with length 4000.
		MdmColumnInfo column = new MdmColumnInfo();
		column.setColumnNameZh("备注");
		column.setColumnSourceName("MDM_REMARK");
		column.setColumnNameEn("MDM_REMARK");
		column.setColumnDbName("MDM_REMARK");
		column.setColumnShowOrder(1000l);
		column.setColumnShowType("10");
		column.setColumnDbType("VARCHAR2(4000)");
		column.setColumnIntLength(4000l);
		column.setColumnEnable(1);
		Timestamp timestamp = new Timestamp(System.currentTimeMillis());
		column.setColumnTime(timestamp);
		column.setColumnEditable(1);
		column.setMdmTableInfoByTableId(table);
		column.setSqlCascade(1);
		try {
			// A failure here, for example when the table already has MDM_REMARK, is printed and
			// does not stop the code rows.
			addCol(column);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// Flag values for the code rows: 0 marks a part as disabled and 1 as enabled.
		Byte zbyte = new Byte("0");
		Byte obyte = new Byte("1");
		// Five code parts are created in order 1 to 5: fix, year, month, day and num. Only the num
		// part starts enabled, with content 9; the others start disabled with empty content.
		MdmCode fixCode = new MdmCode();
		fixCode.setMdmTableInfo(table);
		fixCode.setCodeFmt("fix");
		fixCode.setCodeContent("");
		fixCode.setCodeOrder(1);
		fixCode.setCodeEnable(zbyte);
		codeDao.add(fixCode);
		
		MdmCode yearCode = new MdmCode();
		yearCode.setMdmTableInfo(table);
		yearCode.setCodeFmt("year");
		yearCode.setCodeContent("");
		yearCode.setCodeOrder(2);
		yearCode.setCodeEnable(zbyte);
		codeDao.add(yearCode);
		
		MdmCode monthCode = new MdmCode();
		monthCode.setMdmTableInfo(table);
		monthCode.setCodeFmt("month");
		monthCode.setCodeContent("");
		monthCode.setCodeOrder(3);
		monthCode.setCodeEnable(zbyte);
		codeDao.add(monthCode);
		
		MdmCode dayCode = new MdmCode();
		dayCode.setMdmTableInfo(table);
		dayCode.setCodeFmt("day");
		dayCode.setCodeContent("");
		dayCode.setCodeOrder(4);
		dayCode.setCodeEnable(zbyte);
		codeDao.add(dayCode);
		
		MdmCode numCode = new MdmCode();
		numCode.setMdmTableInfo(table);
		numCode.setCodeFmt("num");
		numCode.setCodeContent("9");
		numCode.setCodeOrder(5);
		numCode.setCodeEnable(obyte);
		codeDao.add(numCode);
	}

	/**
	 * 查询字段对应的模板
	 */
	public List getTemplateCloum(MdmColumnInfo column) {
		// Returns the template rows linked to the column's id as the raw rows from jdbcDao.
		return this.jdbcDao.query("select * from mdm_template_colum where colum_id = ?",column.getColumnId());
	}

	/**
	 * 删除字段
	 */
	public void deleteCol(MdmColumnInfo column) {
		if(column!=null){
				// The column is reloaded so the table id and the physical column name come from
				// the stored record, not from what the caller sent.
				column = colDao.getById(column.getColumnId());
				MdmTableInfo table = tableDao.getById(column.getMdmTableInfoByTableId().getTableId());
			//删除引用表中的值
			jdbcDao.delete("delete from mdm_reference_info where son_column_id = ?", column.getColumnId());
			//和顺序表的关联删除
			jdbcDao.delete("delete from mdm_order_column where column_id = ?", column.getColumnId());
			//和展现字段表的关联删除
			jdbcDao.delete("delete from mdm_select_column where column_id = ?", column.getColumnId());
			//和约束表的关联删除
			jdbcDao.delete("delete from mdm_select_condition where column_id = ?", column.getColumnId());
			try {
				// The son-side references and the order, display and condition links have already
				// been deleted by this point. If the column is still a parent in a reference, the
				// method stops before the metadata update and the DROP.
				List list = jdbcDao.query("select * from mdm_reference_info where parent_column_id = ?", column.getColumnId());
				if(list!=null&&list.size()>0){
					throw new RuntimeException("不能删除还有外键关联！"); 
				}
				// The associations are cleared and the column is updated rather than deleted, so
				// the metadata row itself stays in place.
				column.setMdmTableInfoByTableId(null);
				column.setMdmColumnInfosForParentColumnId(null);
				column.setMdmColumnInfosForSonColumnId(null);
				column.setMdmSelectColumns(null);
				column.setMdmSelectConditions(null);
				colDao.update(column);
			} catch (Exception e) {
				// Any failure in this block, including the reference check, is rethrown with the
				// same foreign-key message, so callers cannot tell the causes apart.
				throw new RuntimeException("不能删除还有外键关联！"); 
			}
			
			try {
				// The physical column is dropped last, and a failure is ignored, so a column that
				// is missing from the table does not block deletion of the metadata. The _id
				// companion and the _HIS column are not dropped here.
				String sql = "ALTER TABLE " + table.getTableDbName() + " DROP COLUMN " + column.getColumnDbName();
				jdbcDao.execute(sql);
			} catch (Exception e) {
				
			}
		}
		
	}

	/**
	 * 删除数据源
	 */
	public void deleteDataSource(MdmDataSource dataSource) {
		dsDao.delete(dataSource);
	}

	/**
	 * 删除展现字段
	 */
	public void deleteSelCol(MdmSelectColumn selCol) {
		selColDao.delete(selCol);
	}

	/**
	 * 删除约束
	 */
	public void deleteSelCon(MdmSelectCondition selCon) {
		selConDao.delete(selCon);
	}

	/**
	 * 删除表
	 */
	public void deleteTable(MdmTableInfo table) throws Exception{
		try{
			// The table is reloaded so that its menus, codes and columns come from the stored
			// state.
			table = tableDao.getById(table.getTableId());
			System.out.println("select * from mdm_column_info,mdm_reference_info where table_ID = '" + table.getTableId() + "' and parent_column_id = column_id");
			// Refuses the delete when any column of this table is a parent in mdm_reference_info.
			// Child tables must have their references removed first.
			List list = this.jdbcDao.query("select * from mdm_column_info,mdm_reference_info where table_ID = ?  and parent_column_id = column_id",
							table.getTableId());
			if(list.size()>0){
				throw new RuntimeException("该表中还有字段被其他表引用，请先删除引用关系");	
			}
			// 删除菜单
			Set<MdmMenu> menuSet = table.getMdmMenus();
			// Menus are detached and kept, not deleted.
			if (menuSet != null && menuSet.size() > 0) {
				for (MdmMenu menu : menuSet) {
					menu.setMdmTableInfo(null);
					menuDao.update(menu);
				}
			}
	
			// Codes are detached and the collection is cleared before the update, so the table
			// update does not carry them along.
			for (Object code : table.getMdmCodes()) {
				((MdmCode) code).setMdmTableInfo(null);
			}
			table.setMdmCodes(null);
			tableDao.update(table);
			
			
			// 删除表内字段
			Set<MdmColumnInfo> columnInfos = table.getMdmColumnInfosForTableId();
			// Column metadata is deleted one row at a time before the table row.
			if (columnInfos != null && columnInfos.size() > 0) {
				for (MdmColumnInfo col : columnInfos) {
					colDao.delete(col);
				}
			}
			
			tableDao.delete(table);
		}catch(Exception e){
			e.printStackTrace();
			// A failure is printed and rethrown, so the physical table is dropped only after the
			// metadata has been removed without error.
			throw e;
		}
		if(table!=null){
			try {
				// A failed DROP is reported on the console and not rethrown, which lets metadata
				// be removed for tables that were never created.
				jdbcDao.execute("drop table " + table.getTableDbName());
			} catch (Exception e) {
				System.out.println(table.getTableDbName()+"实体表不存在！");
			}
		}
		
	}

	/**
	 * 查询字段
	 */
	public List<MdmColumnInfo> queryCol(int page, int size, Object... objects) {
		// Pages over all columns. Because the HQL has no placeholders, the extra arguments only
		// line up with an HQL that has them.
		return colDao.pageQuery("from MdmColumnInfo", page, size, objects);
	}

	/**
	 * 查询数据源
	 */
	public List<MdmDataSource> queryDataSource(int page, int size, Object... objects) {
		// The caller supplies the match pattern, wildcards included, and it is compared against
		// the upper-cased source name.
		return dsDao.pageQuery("from MdmDataSource where upper(sourceDbname) like ?", page, size, objects);
	}

	/**
	 * 查询数据源
	 */
	public List<MdmDataSource> queryDataSource(final String dbName, boolean flag) {
		// Same filter without paging. dbName is bound as the pattern as it is, so the caller adds
		// any % wildcards and upper-cases it.
		return dsDao.pageQuery("from MdmDataSource where upper(sourceDbname) like ?",dbName);
	}
	
	/**
	 * 查询展现字段
	 */
	public List<MdmSelectColumn> querySelCol(int page, int size, Object... objects) {
		return selColDao.pageQuery("from MdmSelectColumn", page, size, objects);
	}

	/**
	 * 查询约束
	 */
	public List<MdmSelectCondition> querySelCon(int page, int size, Object... objects) {
		return selConDao.pageQuery("from MdmSelectCondition", page, size, objects);
	}

	/**
	 * 按表名分页查询表
	 */
	public List<MdmTableInfo> queryTable(int page, int size, Object... objects) {
		// The caller must pass one pattern argument for the single placeholder; results are sorted
		// by table name.
		return tableDao.pageQuery("from MdmTableInfo where upper(tableName) like ? order by tableName", page, size, objects);
	}
	
	/**
	 * 自定义查询
	 */
	public List<MdmTableInfo> queryTable(final String hql, Object... objects) {
		// Runs any caller-supplied HQL with positional arguments, without paging.
		return tableDao.pageQuery(hql,objects);
	}

	/**
	 * 更新字段
	 */
	public String updateCol(MdmColumnInfo col) throws Exception {
		try{
			// The stored column is the reference point for detecting renames and type changes; the
			// incoming col holds the new values.
			MdmColumnInfo cola = this.colDao.getById(col.getColumnId());
			// The comparison ignores case and surrounding spaces, so changing "Name" to "NAME "
			// does not rename anything.
			if(cola!= null && cola.getColumnDbName()!= null &&  col!=null && col.getColumnDbName()!= null && !cola.getColumnDbName().trim().toUpperCase().equals(col.getColumnDbName().trim().toUpperCase())){//如果修改了数据库字段名则需同步到数据库
				if(col != null && col.getSqlCascade()!= null && col.getSqlCascade().intValue() == 1){
					// Renames use the stored table name and old column name. The companion _id
					// column and the _HIS copies are renamed together with it, under the same
					// cascade rule.
					jdbcDao.execute("alter table "+cola.getMdmTableInfoByTableId().getTableDbName()+" rename column "+ cola.getColumnDbName() +" to "+col.getColumnDbName());
					if("3".equals( cola.getColumnShowType()) ||
							"14".equals( cola.getColumnShowType())||
							"15".equals( cola.getColumnShowType())||
							"16".equals( cola.getColumnShowType())||
							"17".equals( cola.getColumnShowType())){
						jdbcDao.execute("alter table "+cola.getMdmTableInfoByTableId().getTableDbName()+" rename column "+ cola.getColumnDbName() +"_id to "+col.getColumnDbName()+"_id");
					}
					// 历史表更改字段信息
					if(cola.getMdmTableInfoByTableId().getTableHashistory() != null && cola.getMdmTableInfoByTableId().getTableHashistory() == 1){
						jdbcDao.execute("alter table "+cola.getMdmTableInfoByTableId().getTableDbName()+"_HIS rename column "+ cola.getColumnDbName() +" to "+col.getColumnDbName());
						if("3".equals( cola.getColumnShowType()) ||
								"14".equals( cola.getColumnShowType())||
								"15".equals( cola.getColumnShowType())||
								"16".equals( cola.getColumnShowType())||
								"17".equals( cola.getColumnShowType())){
							jdbcDao.execute("alter table "+cola.getMdmTableInfoByTableId().getTableDbName()+"_HIS rename column "+ cola.getColumnDbName() +"_id to "+col.getColumnDbName()+"_id");
						}	
					}
					System.out.println(col.getColumnShowType());
				}
			}
			// A type change is detected by comparing the trimmed stored show type with the
			// incoming one.
			if(cola!= null && cola.getColumnShowType()!= null && col!= null && col.getColumnShowType()!= null && !cola.getColumnShowType().trim().equals(col.getColumnShowType())){//数据类型修改了则同步修改数据库字段类型
				if(col != null && col.getSqlCascade()!= null && col.getSqlCascade().intValue() == 1){
					// When either the integer or the decimal length shrinks, for example from 20
					// to 10, every non-null value in the column is set to null first, so the
					// following MODIFY does not fail on existing data.
					if((col.getColumnIntLength()!=null &&cola.getColumnIntLength()!= null && col.getColumnIntLength()<cola.getColumnIntLength()) || (col.getColumnFloatLength()!=null &&cola.getColumnFloatLength()!= null && col.getColumnFloatLength()<cola.getColumnFloatLength())){
						jdbcDao.execute("update "+cola.getMdmTableInfoByTableId().getTableDbName()+" set "+col.getColumnDbName()+" = null where "+col.getColumnDbName()+" is not null");
					}
					// MODIFY uses the new column name, so a rename above must have run for this
					// statement to find the column.
					jdbcDao.execute("alter table "+cola.getMdmTableInfoByTableId().getTableDbName()+" modify "+col.getColumnDbName()+" "+ type(col));
				
				}
				// Handles a change from a companion-carrying type to any other type. For example,
				// a stored type of 3 and a new type of 4 drops NAME_id, because ",4," is not in
				// the list. This runs whatever sqlCascade is.
				if(cola.getColumnShowType()!= null &&",3,14,15,16,17,".indexOf(","+col.getColumnShowType()+",")==-1 && ("3".equals(cola.getColumnShowType()) ||
						"14".equals(cola.getColumnShowType())||
						"15".equals(cola.getColumnShowType())||
						"16".equals(cola.getColumnShowType())||
						"17".equals(cola.getColumnShowType()))){//原先是类存储则删除内部Code相关字段
					jdbcDao.execute("alter table "+cola.getMdmTableInfoByTableId().getTableDbName()+" drop column "+col.getColumnDbName()+"_id");
				}
				// Handles the reverse case: moving into a companion-carrying type adds <name>_id
				// with the new column's SQL type, again without checking sqlCascade. Neither step
				// touches the _HIS table.
				if(cola.getColumnShowType()!= null && ",3,14,15,16,17,".indexOf(","+cola.getColumnShowType()+",")==-1 && ("3".equals(col.getColumnShowType()) ||
						"14".equals(col.getColumnShowType())||"15".equals(col.getColumnShowType())||"16".equals(col.getColumnShowType())||"17".equals(col.getColumnShowType()))){//类型修改成类存储，则需新增一个字段
					jdbcDao.execute("alter table "+cola.getMdmTableInfoByTableId().getTableDbName()+" add "+col.getColumnDbName()+"_id "+type(col));
				}
			}
			// The stored SQL type is always recomputed from the new show type and lengths.
			col.setColumnDbType(type(col));
			// Filter settings come from the stored row, so an update made through this path never
			// changes them. The filter parameter is the exception for types 14 to 17, where the
			// incoming value is kept.
			col.setColumnIsFilter(cola.getColumnIsFilter());
			col.setColumnFilterCondition(cola.getColumnFilterCondition());
			if(
					!"14".equals(col.getColumnShowType())&&
					!"15".equals(col.getColumnShowType())&&
					!"16".equals(col.getColumnShowType())&&
					!"17".equals(col.getColumnShowType())
			){
				col.setColumnFilterParameter(cola.getColumnFilterParameter());
			}
			
			// The associations are copied from the stored row before the merge, so a caller that
			// sends an incoming object without them does not clear them.
			col.setMdmSelectColumns(cola.getMdmSelectColumns());
			col.setMdmSelectConditions(cola.getMdmSelectConditions());
			col.setMdmOrderColumns(cola.getMdmOrderColumns());
			col.setMdmFuncs(cola.getMdmFuncs());
			col.setMdmColumnInfosForParentColumnId(cola.getMdmColumnInfosForParentColumnId());
			col.setMdmColumnInfosForSonColumnId(cola.getMdmColumnInfosForSonColumnId());
			// Any failure is printed and rethrown. The method returns an empty string only on
			// success.
			colDao.merge(col);
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
		return "";
	}

	/**
	 * 更新数据源
	 */
	public void updateDataSource(MdmDataSource dataSource) {
		dsDao.update(dataSource);		
	}

	/**
	 * 更新表展现字段
	 */
	public void updateSelCol(MdmSelectColumn selCol) {
		selColDao.update(selCol);
	}

	/**
	 * 更新表约束
	 */
	public void updateSelCon(MdmSelectCondition selCon) {
		selConDao.update(selCon);
	}

	/**
	 * 更新表
	 */
	public String updateTable(MdmTableInfo table) {
		try{
			// Compared case-insensitively after trimming, the same way updateCol treats column
			// names.
			MdmTableInfo tablea = this.tableDao.getById(table.getTableId());
			if(tablea!= null && tablea.getTableDbName()!= null  && table!=null && table.getTableDbName()!=null && !tablea.getTableDbName().trim().toUpperCase().equals(table.getTableDbName().trim().toUpperCase()) ){//表名修改了则需同步修改数据库表名称
				if(table != null && table.getSqlCascade()!= null && table.getSqlCascade().intValue() == 1){
					// The Oracle RENAME statement renames the base table and, when the history
					// flag is 1, the _HIS table too. The flag is copied onto the incoming table so
					// the merge keeps it.
					jdbcDao.execute("rename "+ tablea.getTableDbName()+" to "+table.getTableDbName());
					// 更新历史表表名称
					if(tablea.getTableHashistory() != null && tablea.getTableHashistory() == 1){
						table.setTableHashistory(tablea.getTableHashistory());
						jdbcDao.execute("rename "+ tablea.getTableDbName()+"_HIS to "+table.getTableDbName()+"_HIS");
					}
				}
			}
			
			// On a change of storage type, the fixed MDM columns are swapped. Each DDL statement
			// has its own try, so a column that is already present or already gone does not stop
			// the rest.
			if(tablea.getTableDbType()!=table.getTableDbType()){//数据库存储类型修改了则同步修改数据库表字段
				if(table.getTableDbType().byteValue()==1){//普通表，需新增源、在添加MDM需要的字段
					// Moving to type 1 drops the order and PID columns and adds the source and
					// audit columns.
					try {
						String sql = "ALTER TABLE " + table.getTableDbName() + " DROP COLUMN MDM_ORDER_COLUMN";
						jdbcDao.execute(sql);
					} catch (Exception e) {
						
					}
					
					try {
						String sql = "ALTER TABLE " + table.getTableDbName() + " DROP COLUMN PID";
						jdbcDao.execute(sql);
					} catch (Exception e) {
						
					}
					
					try {
						String sql = "ALTER TABLE " + table.getTableDbName() + " ADD MDM_SOURCE VARCHAR2(2)";
						jdbcDao.execute(sql);
					} catch (Exception e) {
						
					}
					
					try {
						String sql = "ALTER TABLE " + table.getTableDbName() + " ADD MDM_CREATETIME DATE";
						jdbcDao.execute(sql);
					} catch (Exception e) {
						
					}
					
					try {
						String sql = "ALTER TABLE " + table.getTableDbName() + " ADD MDM_UPDATETIME DATE";
						jdbcDao.execute(sql);
					} catch (Exception e) {
						
					}
					
					try {
						String sql = "ALTER TABLE " + table.getTableDbName() + " ADD MDM_CREATEUSER VARCHAR2(50)";
						jdbcDao.execute(sql);
					} catch (Exception e) {
						
					}
					
					try {
						String sql = "ALTER TABLE " + table.getTableDbName() + " ADD MDM_UPDATEUSER VARCHAR2(50)";
						jdbcDao.execute(sql);
					} catch (Exception e) {
						
					}
					
				}else{//顺序表
					// Any other type drops the source and audit columns and adds MDM_ORDER_COLUMN
					// and PID.
					try {
						String sql = "ALTER TABLE " + table.getTableDbName() + " DROP COLUMN MDM_SOURCE";
						jdbcDao.execute(sql);
					} catch (Exception e) {
						
					}
					
					try {
						String sql = "ALTER TABLE " + table.getTableDbName() + " DROP COLUMN MDM_CREATETIME";
						jdbcDao.execute(sql);
					} catch (Exception e) {
						
					}
					
					try {
						String sql = "ALTER TABLE " + table.getTableDbName() + " DROP COLUMN MDM_UPDATETIME";
						jdbcDao.execute(sql);
					} catch (Exception e) {
						
					}
					
					try {
						String sql = "ALTER TABLE " + table.getTableDbName() + " DROP COLUMN MDM_CREATEUSER";
						jdbcDao.execute(sql);
					} catch (Exception e) {
						
					}
					
					try {
						String sql = "ALTER TABLE " + table.getTableDbName() + " DROP COLUMN MDM_UPDATEUSER";
						jdbcDao.execute(sql);
					} catch (Exception e) {
						
					}
					
					try {
						String sql = "ALTER TABLE " + table.getTableDbName() + " ADD MDM_ORDER_COLUMN VARCHAR2(50)";
						jdbcDao.execute(sql);
					} catch (Exception e) {
						
					}
					
					try {
						String sql = "ALTER TABLE " + table.getTableDbName() + " ADD PID VARCHAR2(50)";
						jdbcDao.execute(sql);
					} catch (Exception e) {
						
					}
				}
			}
			// Columns, detail-table columns and the page code are carried over from the stored
			// table, so the merge does not replace them with what the caller sent.
			table.setMdmColumnInfosForTableId(tablea.getMdmColumnInfosForTableId());
			table.setMdmColumnInfosForColumnDetailTableId(tablea.getMdmColumnInfosForColumnDetailTableId());
			table.setTablePageCode(tablea.getTablePageCode());
			tableDao.merge(table);	
		}catch(Exception e){
			// Errors are returned as their message instead of being thrown. An empty string means
			// success.
			return e.getMessage();
		}
		return "";
	}

	/**
	 * 根据ID查询表
	 */
	public MdmTableInfo queryTable(String id) {
		return tableDao.getById(id);
	}

	/**
	 * 根据ID查询字段
	 */
	public MdmColumnInfo queryCol(String id) {
		return colDao.getById(id);
	}

	/**
	 * 根据ID查询数据源
	 */
	public MdmDataSource queryDataSource(String id) {
		return dsDao.getById(id);
	}

	/**
	 * 根据ID查询展现字段
	 */
	public MdmSelectColumn querySelCol(String id) {
		return selColDao.getById(id);
	}

	/**
	 * 根据ID查询约束
	 */
	public MdmSelectCondition querySelCon(String id) {
		return selConDao.getById(id);
	}
	/**
	 * 查询表记录总数
	 * @param clazz
	 * @return
	 */
	public int getCount(Class clazz) {
		// Counts by loading every entity of the given class with selConDao and taking the list
		// size; the HQL uses only the class's simple name.
		return selConDao.pageQuery("from " + clazz.getSimpleName()).size();
	}
	/**
	 * 查询所有数据源
	 * @return
	 */
	public List<MdmDataSource> queryAllDS(){
		return dsDao.getAll();
	}
	
	/**
	 * Maps a show type to an SQL type for the current database. For example, on Oracle type 1 with
	 * integer length 10 and decimal length 2 gives NUMBER(10,2), and on SQL Server type 0 with
	 * length 20 gives VARCHAR(20).
	 */
	private String type(MdmColumnInfo column) {
		String showType = column.getColumnShowType();
		String res = "VARCHAR(50)";
		String varcharType = "";
		String numberType = "";
		// When DBVersion is neither value, both prefixes stay empty, so a sized type comes out as
		// just the parenthesised length, such as (20).
		if("SQLSERVER".equals(Tools.DBVersion)){
			varcharType = "VARCHAR";
			numberType = "DECIMAL";
		}else if("ORACLE".equals(Tools.DBVersion)){
			varcharType = "VARCHAR2";
			numberType = "NUMBER";
		}
		
		// Types 0, 10, 11 and 13 take their length from columnIntLength. Types 1, 2 and 12 take
		// both lengths. The remaining types use fixed widths.
		if("0".equals(showType)){
			res = varcharType+"("+column.getColumnIntLength()+")";
		}else if(("1").equals(showType) || "12".equals(showType)){
			res = numberType+"("+column.getColumnIntLength()+","+column.getColumnFloatLength()+")";
		}else if("2".equals(showType)){
			res = numberType+"("+column.getColumnIntLength()+","+column.getColumnFloatLength()+")";
		}else if("3".equals(showType)||"14".equals(showType) || "15".equals(showType) || "16".equals(showType) || "17".equals(showType)){
			// Companion-carrying types always use 100 characters, which matches the VARCHAR2(100)
			// that addTable and recreateTable add for the _id column.
			res = varcharType+"(100)";
		}else if("4".equals(showType)){
			res = "DATE";
		}else if("5".equals(showType)){
			res = varcharType+"(1000)";
		}else if("6".equals(showType)){
			res = varcharType+"(1000)";
		}else if("7".equals(showType)){
			res = varcharType+"(100)";
		}else if("8".equals(showType)){
			res = varcharType+"(3000)";
		}else if("9".equals(showType)){
			res = varcharType+"(3000)";
		}else if("10".equals(showType)){
			res = varcharType+"("+column.getColumnIntLength()+")";
		}else if("11".equals(showType)){
			res = varcharType+"("+column.getColumnIntLength()+")";
		}else if("13".equals(showType)){
			res = varcharType+"("+column.getColumnIntLength()+")";
		}else if("100".equals(showType)){
			res = varcharType+"(100)";
		}
		// Any show type not listed keeps the default VARCHAR(50), which uses the SQL Server
		// spelling even on Oracle.
		return res;
	}

	/**
	 * 查询全部表
	 */
	public List<MdmTableInfo> listTable(){
		//页面只显示有字段的实体
		return tableDao.pageQuery("from MdmTableInfo where mdmColumnInfosForTableId.size <> 0 order by tableName");
	}
	
	/**
	 * 查询指定columnShowType为3的字段为外键的表
	 * 
	 * return List
	 */
	public List<MdmTableInfo> listTablefk(){
		// Returns tables that have at least one column of show type 3, ordered by table name.
		return tableDao.pageQuery("select a from MdmTableInfo a left join a.mdmColumnInfosForTableId b where b.columnShowType = '3' order by a.tableName");
	}
	
	/**
	 * 查询指定tableId的指定columnShowType为3的字段
	 * 
	 * return String
	 */
	public String strFK(String tableId){
		// Builds HTML option tags. The leading option has value "no", which saveFK and updateFK
		// treat as no selection.
		StringBuffer strBuf = new StringBuffer("<option value=\"no\">--Please choose--</option>");
		// Only the table's type-3 columns are listed, in show order, as candidate foreign-key
		// columns.
		List<MdmColumnInfo> columns = colDao.pageQuery("from MdmColumnInfo where mdmTableInfoByTableId.tableId = ? and columnShowType = '3' order by columnShowOrder",new Object[]{tableId});
		for(MdmColumnInfo column : columns){
			strBuf.append("<option value=\"").append(column.getColumnId()).append("\">");
			strBuf.append(column.getColumnNameZh());
			strBuf.append("</option>");
		}
		return strBuf.toString();
	}
	
	/**
	 * 查询指定tableId的所有字段
	 * 
	 * return String
	 */
	public String strPK(String tableId){
		StringBuffer strBuf = new StringBuffer("<option value=\"no\">--Please choose--</option>");
		// Lists every column of the table in show order, using the same option format.
		List<MdmColumnInfo> columns = colDao.pageQuery("from MdmColumnInfo where mdmTableInfoByTableId.tableId = ? order by columnShowOrder",new Object[]{tableId});
		for(MdmColumnInfo column : columns){
			strBuf.append("<option value=\"").append(column.getColumnId()).append("\">");
			strBuf.append(column.getColumnNameZh());
			strBuf.append("</option>");
		}
		return strBuf.toString();
	}
	
	/**
	 * 保存外键
	 * 
	 * return String
	 */
	@SuppressWarnings("unchecked")
	public String saveFK(String columnId,
							String selectId,
							String parentCascadeColumnCur,
							String parentCascadeColumnP,
							String columnChooseHide,
							Integer roleDataAuth,
							Integer isFilter,
							String filterCondition,
							String filterParameter,
							Integer columnUpdateCascade,
							Integer columnDeleteCascade,
							Integer mustUseParent,
							String mustChooseBefore){
		// columnId is the parent (referenced) column and selectId is the son column that gets the
		// reference and the settings. Both must exist, or the calls below fail with a
		// NullPointerException.
		MdmColumnInfo pc = colDao.getById(columnId);
		String pcdt = pc.getColumnDbType();
		MdmColumnInfo sc =	colDao.getById(selectId);
		//已存在外键则不重复保存
		if(sc.getMdmColumnInfosForParentColumnId()!=null&&sc.getMdmColumnInfosForParentColumnId().size()>0){
			// A son column that already has a parent is not linked again. The caller gets "repeat"
			// and nothing is written.
			return "repeat";
		}
		String tbn = sc.getMdmTableInfoByTableId().getTableDbName();
		// Any old reference for the son is removed before the new parent-son row is inserted. The
		// insert runs through jdbcDao.delete with bound parameters.
		jdbcDao.delete("delete from mdm_reference_info where son_column_id = ?",selectId);
			jdbcDao.delete("insert into mdm_reference_info(parent_column_id,son_column_id) values(?,?)", columnId, selectId);
			// The two cascade columns are stored only when both are given and neither is empty or
			// "no"; otherwise both are cleared together.
			if(parentCascadeColumnCur!=null&&!"".equals(parentCascadeColumnCur)&&!"no".equals(parentCascadeColumnCur)
					&&parentCascadeColumnP!=null&&!"".equals(parentCascadeColumnP)&&!"no".equals(parentCascadeColumnP)){
				sc.setColumnPrefColumncur(parentCascadeColumnCur);
				sc.setColumnPrefColumnp(parentCascadeColumnP);
			}else{
				sc.setColumnPrefColumncur(null);
				sc.setColumnPrefColumnp(null);
			}
			// Spaces are stripped, so "a, b" is stored as "a,b".
			if(columnChooseHide!=null&&!"".equals(columnChooseHide)){
				columnChooseHide = columnChooseHide.replace(" ","");
			}
			sc.setColumnChooseHide(columnChooseHide);
			sc.setColumnRoleDataAuth(roleDataAuth);
			sc.setColumnIsFilter(isFilter);
			sc.setColumnUpdateCascade(columnUpdateCascade);
			sc.setColumnDeleteCascade(columnDeleteCascade);
			sc.setMustUseParent(mustUseParent);
			sc.setMustChooseBefore(mustChooseBefore);
			sc.setColumnFilterCondition(filterCondition);
			sc.setColumnFilterParameter(filterParameter);
			// The son column is merged with the new settings and the method returns "success".
			colDao.merge(sc);
			return "success";
		
	}
	
	/**
	 * 查询所有外键
	 * @return
	 */
	public List getAllFK(){
		// Lists columns that have exactly one parent column.
		return colDao.pageQuery("from MdmColumnInfo a where a.mdmColumnInfosForParentColumnId.size = 1");
	}
	
	/**
	 * 按字段中文名分页搜索外键信息
	 * @param currentPage
	 * @param pageSize
	 * @param columnName
	 * @return
	 */
	public List pageQueryFK(int currentPage,int pageSize,String columnName){
		// The search ignores case: "abc" becomes the pattern %ABC% against the upper-cased Chinese
		// name. A null name fails with a NullPointerException.
		columnName = columnName.toUpperCase();
		return colDao.pageQuery("from MdmColumnInfo a where a.mdmColumnInfosForParentColumnId.size >= 1 and upper(a.columnNameZh) like ? order by a.mdmTableInfoByTableId.tableName", currentPage, pageSize, new Object[]{'%' + columnName + '%'});
	}
	/**
	 * 按字段中文名搜索外键信息
	 * @param columnName
	 * @return
	 */
	public List queryFK(String columnName){
		// Same search as pageQueryFK without paging, so all matches are returned.
		columnName = columnName.toUpperCase();
		return colDao.pageQuery("from MdmColumnInfo a where a.mdmColumnInfosForParentColumnId.size >= 1 and upper(a.columnNameZh) like ? order by a.mdmTableInfoByTableId.tableName", '%' + columnName + '%');
	}

	/**
	 * 查询展现字段
	 */
	public List getSelectColumn(String menuId,String userId) {
		// The result is either empty, when the menu does not exist, or holds two entries: the
		// enabled candidate columns sorted by MdmColumnInfoComparator, then the user's saved
		// display columns for the menu.
		List res = new ArrayList();
		List columnList = new ArrayList();
		MdmMenu menu = menuDao.getById(menuId);
		// Saved selections are limited to enabled columns and ordered by their show order.
		List selectList = selColDao.pageQuery("from MdmSelectColumn a where a.mdmColumnInfo.columnEnable=1 and a.mdmMenu.menuId = ? and a.mdmUser.userId = ? order by a.mdmColumnInfo.columnShowOrder",menuId,userId);
		if(menu!=null){
			// Ids already seen are kept as ",id1,id2,". The check is a substring search, so an id
			// that occurs inside a longer recorded id also counts as seen.
			StringBuffer distinctStr = new StringBuffer(",");
			MdmTableInfo table = menu.getMdmTableInfo();
			Set<MdmColumnInfo> s1 = table.getMdmColumnInfosForTableId();
			for (MdmColumnInfo o : s1) {
				// Only enabled columns of the menu's table are taken, each once.
				if(o!=null && o.getColumnEnable() != null && o.getColumnEnable().intValue() == 1 && distinctStr.indexOf(o.getColumnId()) == -1){//减少递归扫描字段
					distinctStr.append(o.getColumnId()).append(",");
					columnList.add(o);
					Set<MdmColumnInfo> c = o.getMdmColumnInfosForParentColumnId();
					Object[] cols = c.toArray();
					// Only the first parent column is looked at. When it belongs to another table,
					// that table's columns are added as well, one level deep.
					if(cols.length > 0){
						MdmColumnInfo col = (MdmColumnInfo)cols[0];
						if(!table.getTableId().equals(col.getMdmTableInfoByTableId().getTableId())){
							getColumns(c,columnList,distinctStr);
						}
					}
				}
			}
			// Sorting happens after the walk, so the order of the returned list does not depend on
			// set iteration order.
			Collections.sort(columnList, new MdmColumnInfo.MdmColumnInfoComparator());
			res.add(columnList);
			res.add(selectList);
			return res;
		}else{
			// An unknown menu gives an empty list instead of null, so callers must check its size
			// before reading element 0 or 1.
			return res;
		}
	}
	/**
	 * Adds the enabled columns of each parent column's table to columnList, skipping show types 6,
	 * 7, 8 and 9 and ids already recorded in distinctStr. The parent column's own id is recorded
	 * first so it is not added again.
	 */
	private void getColumns(Set<MdmColumnInfo> c,List columnList,StringBuffer distinctStr){
		for (MdmColumnInfo o : c) {
			distinctStr.append(o.getColumnId()).append(",");
			MdmTableInfo table = o.getMdmTableInfoByTableId();
			Set<MdmColumnInfo> s1 = table.getMdmColumnInfosForTableId();
			for(MdmColumnInfo col : s1){
				// The ",6,7,8,9," check puts commas around the type, so type 16 is not mistaken
				// for 6.
				if(col!=null && col.getColumnEnable() != null && col.getColumnEnable().intValue() == 1 && distinctStr.indexOf(col.getColumnId()) == -1 &&",6,7,8,9,".indexOf(","+col.getColumnShowType()+",") == -1){//减少递归扫描字段
					Set<MdmColumnInfo> c1 = col.getMdmColumnInfosForParentColumnId();
					distinctStr.append(col.getColumnId()).append(",");
					columnList.add(col);
				}
			}
		}
	}
	private void getColumns2(Set<MdmColumnInfo> c,List columnList){
		for (MdmColumnInfo o : c) {
			MdmTableInfo table = o.getMdmTableInfoByTableId();
			Set<MdmColumnInfo> s1 = table.getMdmColumnInfosForTableId();
			for(MdmColumnInfo col : s1){
				Set<MdmColumnInfo> c1 = col.getMdmColumnInfosForParentColumnId();
				columnList.add(col);
				Object[] cols = c.toArray();
				if(cols.length > 0){
					MdmColumnInfo column = (MdmColumnInfo)cols[0];
					if(!table.getTableId().equals(column.getMdmTableInfoByTableId().getTableId())){
						getColumns2(c1,columnList);
					}
				}
			}
		}
	}
	/**
	 * 删除外键
	 * 
	 * return void
	 */
	public void deleteFK(String ids){
		// ids has the form "parentId:sonId"; a value without a colon fails with
		// ArrayIndexOutOfBoundsException.
		String[] id = ids.split(":");
		// 同时清空父级联字段
		jdbcDao.delete("delete from mdm_reference_info where parent_column_id = ? and son_column_id = ?",id[0],id[1]);
		// After the reference row is removed, the son's cascade columns are cleared, matching what
		// saveFK does when none are chosen.
		MdmColumnInfo column = colDao.getById(id[1]);
		if(column!=null){
			column.setColumnPrefColumncur(null);
			column.setColumnPrefColumnp(null);
			colDao.update(column);
		}
	}
	
	/**
	 * 查询所有明细表名
	 * @return
	 */
	public List<MdmTableInfo> queryDetailTable(){
		// Returns tables whose stored type is 2.
		return tableDao.pageQuery("from MdmTableInfo where tableDbType = 2");
	}


	/**
	 * Replaces a user's display columns for a menu. The old rows are always deleted first; with a
	 * null cols nothing is added back.
	 */
	public void saveSelCol(String code, String cols,String userId) {
		selColDao.bulkUpdate("delete from MdmSelectColumn where mdmMenu.menuId = ? and mdmUser.userId = ?", new Object[]{code,userId});
		if(cols!=null){
			MdmMenu menu = menuDao.getById(code);
			MdmUser user = userDao.getById(userId);
			// Ids are split on commas and trimmed, so "a, b" yields "a" and "b". An id with no
			// stored column still creates a row, holding a null column.
			String[] colIds = cols.split(",");
			for(String id : colIds){
				MdmColumnInfo col = colDao.getById(id.trim());
				MdmSelectColumn selCol = new MdmSelectColumn(col,menu,user);
				selColDao.add(selCol);
			}
		}
		
	}

	/**
	 * Returns two lists for the menu and user: the display columns first, then the order columns.
	 */
	public List getOrderColumn(String code,String userId) {
		List list = new ArrayList();
		List selectList = selColDao.pageQuery("from MdmSelectColumn a where a.mdmMenu.menuId = ? and a.mdmUser.userId = ?",code,userId);
		List orderList = ordColDao.pageQuery("from MdmOrderColumn a where a.mdmMenu.menuId = ? and a.mdmUser.userId = ?",code,userId);
		list.add(selectList);
		list.add(orderList);
		return list;
	}

	public void mdifyOrderColumns(String code,String userId,List<MdmOrderColumn> list) {
		// Existing order columns for the menu and user are deleted before the new ones are added.
		jdbcDao.delete("delete from mdm_order_column where menu_id = ? and user_id = ?",new Object[]{code,userId});
		MdmMenu menu = menuDao.getById(code);
		MdmUser user = userDao.getById(userId);
		for(MdmOrderColumn orderColumn : list){
			// Entries without a column order are dropped, so the caller can send every candidate
			// and fill in an order only for those it keeps.
			if(orderColumn.getColumnOrder() != null){
				orderColumn.setMdmMenu(menu);
				orderColumn.setMdmUser(user);
				ordColDao.add(orderColumn);
			}
		}
	}

	/**
	 * Works like getSelectColumn but for condition columns. The result holds the candidate
	 * columns, sorted, and the saved conditions for the menu, or is empty when the menu does not
	 * exist.
	 */
	public List getSelCon(String code) {
		List res = new ArrayList();
		List<MdmColumnInfo> columnList = new ArrayList();
		MdmMenu menu = menuDao.getById(code);
		List conList = selConDao.pageQuery("from MdmSelectCondition a where a.mdmColumnInfo.columnEnable=1 and a.mdmMenu.menuId = ?",code);
		if(menu!=null){
			StringBuffer distinctStr = new StringBuffer(",");
			MdmTableInfo table = menu.getMdmTableInfo();
			Set<MdmColumnInfo> s1 = table.getMdmColumnInfosForTableId();
			for(MdmColumnInfo o : s1){
				// Enabled columns of types 6 to 9 are skipped here. Ids are appended without
				// commas, so the seen-check is a plain substring search over the joined ids.
				if(o!=null && o.getColumnEnable() != null && o.getColumnEnable().intValue() == 1 && distinctStr.indexOf(o.getColumnId()) == -1 && ",6,7,8,9,".indexOf(","+o.getColumnShowType()+",") == -1){//减少递归扫描字段
					distinctStr.append(o.getColumnId());
					columnList.add(o);
					Set<MdmColumnInfo> c = o.getMdmColumnInfosForParentColumnId();
					Object[] cols = c.toArray();
					if(cols.length > 0){
						MdmColumnInfo col = (MdmColumnInfo)cols[0];
						if(!table.getTableId().equals(col.getMdmTableInfoByTableId().getTableId())){
							getColumns(c,columnList,distinctStr);
						}
					}
				}else if(o!= null && o.getColumnEnable() != null && distinctStr.indexOf(o.getColumnId()) == -1 && "7".equals(o.getColumnShowType())){
					List<MdmColumnInfo> colsList = new ArrayList(o.getMdmTableInfoByColumnDetailTableId().getMdmColumnInfosForTableId());
					if(colsList!=null && colsList.size() >0){
						for(MdmColumnInfo mdmColumnInfo : colsList){
							distinctStr.append(mdmColumnInfo.getColumnId());
							columnList.add(mdmColumnInfo);
						}
					}
					
				}
			}
			// The combined list is sorted once, after both kinds of columns have been added.
			Collections.sort(columnList, new MdmColumnInfo.MdmColumnInfoComparator());
			res.add(columnList);
			res.add(conList);
			return res;
		}else{
			return res;
		}
	}

	public void mdifySelCons(String code,List<MdmSelectCondition> list) {
		// All conditions for the menu are deleted first; a null list leaves the menu with none.
		selConDao.bulkUpdate("delete from MdmSelectCondition where mdmMenu.menuId = ?", code);
		if(list!=null){
			MdmMenu menu = menuDao.getById(code);
			if(menu!=null){
				//获取当前实体对象
				MdmTableInfo table = menu.getMdmTableInfo();
				List<MdmColumnInfo> cols = new ArrayList(table.getMdmColumnInfosForTableId());
				// Collects the ids of detail tables referenced by type-7 columns as ",t1,t2,". It
				// is used below to mark conditions that target a detail table.
				String detailTableId = ",";
				if(cols!=null && cols.size() >0){
					for(MdmColumnInfo mdmColumnInfo : cols){
						if("7".equals(mdmColumnInfo.getColumnShowType())){
							detailTableId = detailTableId+mdmColumnInfo.getMdmTableInfoByColumnDetailTableId().getTableId()+",";
						}
					}
				}
				for(MdmSelectCondition selCon :list){
					// Conditions without an order are skipped. The kept ones are tied to the menu
					// before they are saved.
					if(selCon != null && selCon.getConditionOrder()!=null){
						selCon.setMdmMenu(menu);
						MdmColumnInfo tcol =  this.colDao.getById(selCon.getMdmColumnInfo().getColumnId());
						if(tcol!=null && tcol.getMdmTableInfoByTableId() != null){
							// A condition whose column belongs to one of the collected detail
							// tables gets isdetail 1. The match is a substring search on the table
							// id.
							if(detailTableId.indexOf(tcol.getMdmTableInfoByTableId().getTableId())!=-1){
								selCon.setIsdetail(1);
							}
						}
						selConDao.add(selCon);
					}
				}
			}
		}
	}
	
	public List getAllTable(){
		return this.tableDao.getAll();
	}
	
	public List getAllDS(){
		return this.dsDao.getAll();
	}
	
	/**
	 * 设置DAO
	 * @param functionDao
	 */
	public void setFunctionDao(MdmFunctionDao functionDao) {
		this.functionDao = functionDao;
	}
	
	/**
	 * 方法列表显示
	 */
	@SuppressWarnings("unchecked")
	public List listFunctions(MdmFunction function,MdmRole role) {
		// Returns two lists for the menu of the given function: the enabled functions granted to
		// any role of the logged-in user, taken from the session attribute "user", then the
		// enabled functions already linked to the given role. Without a logged-in user the call
		// fails with a NullPointerException.
		List res = new ArrayList();
		//获取登陆用户
		MdmUser currentUser = (MdmUser)ServletActionContext.getRequest().getSession().getAttribute("user");
		//查询所有可用方法
		List<MdmFunction> l1 = this.functionDao.pageQuery("from MdmFunction f where f.isenabled = 1 and f.mdmMenu.menuId = ? and f.functionId in(select ft.functionId from MdmFunction ft left join ft.mdmRoles rs where rs.roleId in(select r.roleId from MdmRole r left join r.mdmUsers us where us.userId=?)) order by f.functionNameEn",function.getMdmMenu().getMenuId(),currentUser.getUserId());
		
		//查询角色已存在的方法
		List<MdmFunction> l2 = this.functionDao.pageQuery("from MdmFunction f left join fetch f.mdmRoles r where f.isenabled = 1 and f.mdmMenu.menuId = ? and r.roleId=?", function.getMdmMenu().getMenuId(),role.getRoleId());
		
		// Element 0 lists the functions the current user can grant and element 1 those the role
		// already has, so a page can mark the existing grants.
		res.add(l1);
		res.add(l2);
		return res;
	}
	
	/**
	 * 批量保存方法角色
	 * @param menuId
	 * @param functionIds
	 * @param role
	 */
	public void saveRoleFunctions(String menuId,String functionIds,MdmRole role){
		String roleId = role.getRoleId();
		// Removes all of the role's links to this menu's functions before re-inserting, so the
		// saved set becomes exactly functionIds.
		String sql ="delete from mdm_func_role where function_id in(select function_id from mdm_function where menu_id = ?) and role_id=?";
		jdbcDao.delete(sql,menuId,roleId);
		if(functionIds!=null){
			// Ids are comma-separated and trimmed. Each insert runs through jdbcDao.delete with
			// bound parameters.
			String[] ids = functionIds.split(",");
			for(int i = 0;i<ids.length;i++){
				sql = "insert into mdm_func_role(function_id,role_id) values(?,?)";
				jdbcDao.delete(sql, ids[i].trim(), roleId);
			}
		}else{
			// A null functionIds leaves the role with no functions on this menu, because the
			// delete above has already run.
			return;
		}
	}

	/**
	 * Delegates to the function DAO's list for the menu and user.
	 */
	public List<MdmFunction> queryFunctionByUser(MdmUser user,String menuId) {
		return this.functionDao.list(menuId,user);
	}

	/**
	 * Without a table, or with the literal string "null" as table id, the filter uses only the
	 * role; otherwise it uses both role and table. The role must be set.
	 */
	public List<MdmDataAuth> queryDataAuth(int currentPage, int pageSize,
			MdmDataAuth dataAuth) {
		List<MdmDataAuth> list = null;
		if(dataAuth.getMdmTable()!= null && !"null".equals(dataAuth.getMdmTable().getTableId())){
			list = this.dataAuthDao.pageQuery("from MdmDataAuth da where da.mdmRole.roleId = ? and da.mdmTable.tableId = ?", currentPage, pageSize, new Object[]{dataAuth.getMdmRole().getRoleId(),dataAuth.getMdmTable().getTableId()});
		}else{
			list = this.dataAuthDao.pageQuery("from MdmDataAuth da where da.mdmRole.roleId = ?", currentPage, pageSize, new Object[]{dataAuth.getMdmRole().getRoleId()});
		}
		return list;
	}
	
	/**
	 * Same filtering as the paged version, returning all matching rows.
	 */
	public List<MdmDataAuth> queryDataAuth(MdmDataAuth dataAuth) {
		List<MdmDataAuth> list = null;
		if(dataAuth.getMdmTable()!= null && !"null".equals(dataAuth.getMdmTable().getTableId())){
			list = this.dataAuthDao.pageQuery("from MdmDataAuth da where da.mdmRole.roleId = ? and da.mdmTable.tableId = ?",dataAuth.getMdmRole().getRoleId(),dataAuth.getMdmTable().getTableId());
		}else{
			list = this.dataAuthDao.pageQuery("from MdmDataAuth da where da.mdmRole.roleId = ?",dataAuth.getMdmRole().getRoleId());
		}
		return list;
	}

	public List<MdmDataAuth> listDataAuth() {
		return this.dataAuthDao.getAll();
	}

	public void deleteDataAuth(String dataAuthId) {
		this.dataAuthDao.deleteById(dataAuthId);
	}

	public MdmDataAuth getDataAuth(String dataAuthId) {
		return this.dataAuthDao.getById(dataAuthId);
	}

	/**
	 * An empty or null id means a new record to add; any other id updates the existing one.
	 */
	public void saveOrUpdateDataAuth(MdmDataAuth dataAuth) {
		if(dataAuth.getDataAuthId() == null || "".equals(dataAuth.getDataAuthId())){
			this.dataAuthDao.add(dataAuth);
		}else{
			this.dataAuthDao.update(dataAuth);
		}
	}

	/**
	 * 通过角色和数据表获取实体数据权限
	 */
	public List<MdmDataAuth> getDataAuthByRolesAndTable(List<MdmRole> mdmRoles,MdmTableInfo table) {
		// Delegates to the DAO, which selects by the given roles and table.
		return this.dataAuthDao.getDataAuthByRolesAndTable(mdmRoles,table);
	}

	public void setDsDao(MdmDataSourceDao dsDao) {
		this.dsDao = dsDao;
	}

	public void setTableDao(MdmTableInfoDao tableDao) {
		this.tableDao = tableDao;
	}

	public void setColDao(MdmColumnInfoDao colDao) {
		this.colDao = colDao;
	}

	public void setSelColDao(MdmSelectColumnDao selColDao) {
		this.selColDao = selColDao;
	}

	public void setSelConDao(MdmSelectConditionDao selConDao) {
		this.selConDao = selConDao;
	}

	public void setJdbcDao(JDBCDao jdbcDao) {
		this.jdbcDao = jdbcDao;
	}

	public void setMenuDao(MdmMenuDao menuDao) {
		this.menuDao = menuDao;
	}

	public void setUserDao(MdmUserDao userDao) {
		this.userDao = userDao;
	}

	public void setOrdColDao(MdmOrderColumnDao ordColDao) {
		this.ordColDao = ordColDao;
	}

	public void setDataAuthDao(MdmDataAuthDao dataAuthDao) {
		this.dataAuthDao = dataAuthDao;
	}

	public MdmMenu getMenu(String code) {
		return menuDao.getById(code);
	}

	/**
	 * oldIds is "parentId:sonId" for the existing reference, and pId and sId are the new pair. The
	 * son column sId must exist.
	 */
	public void updateFK(String pId, String sId,String oldIds, String parentCascadeColumnCur,
			String parentCascadeColumnP, String columnChooseHide, Integer roleDataAuth,
			Integer isFilter, String filterCondition, String filterParameter,
			Integer columnUpdateCascade, Integer columnDeleteCascade,Integer mustUseParent,String mustChooseBefore) {
		String[] oldId = oldIds.split(":");
		String sql = "update from mdm_reference_info set parent_column_id='"+pId+"',son_column_id='"+sId+"' where parent_column_id = '"+oldId[0]+"' and son_column_id = '"+oldId[1]+"'";
		// Moves the reference row to the new pair with bound parameters; if the old pair is not
		// present, no row changes and the son's settings are still updated.
		jdbcDao.delete("update mdm_reference_info set parent_column_id=? , son_column_id=? where parent_column_id = ? and son_column_id = ?", pId, sId, oldId[0], oldId[1]);
		MdmColumnInfo column = colDao.getById(sId);
		// The cascade columns follow the same rule as saveFK: both are stored only when neither is
		// empty or "no".
		if(parentCascadeColumnCur!=null&&!"".equals(parentCascadeColumnCur)&&!"no".equals(parentCascadeColumnCur)
				&&parentCascadeColumnP!=null&&!"".equals(parentCascadeColumnP)&&!"no".equals(parentCascadeColumnP)){
			column.setColumnPrefColumncur(parentCascadeColumnCur);
			column.setColumnPrefColumnp(parentCascadeColumnP);
		}else{
			column.setColumnPrefColumncur(null);
			column.setColumnPrefColumnp(null);
		}
		column.setColumnRoleDataAuth(roleDataAuth);
		column.setColumnIsFilter(isFilter);
		column.setColumnFilterCondition(filterCondition);
		column.setColumnFilterParameter(filterParameter);
		column.setColumnUpdateCascade(columnUpdateCascade);
		column.setColumnDeleteCascade(columnDeleteCascade);
		column.setMustUseParent(mustUseParent);
		column.setMustChooseBefore(mustChooseBefore);
		if(columnChooseHide!=null&&!"".equals(columnChooseHide)){
			columnChooseHide = columnChooseHide.replace(" ","");
		}
		column.setColumnChooseHide(columnChooseHide);
		// Unlike saveFK, this uses update instead of merge and does not refuse a son that already
		// has a parent.
		colDao.update(column);
		
	}
	
	/**
	 * Compares the table's metadata with Oracle's data dictionary and returns "success" or a
	 * newline-separated list of problems. On other databases no check runs and "success" is
	 * returned.
	 */
	public String verifyTableColumn(String tableId){
		MdmTableInfo table = tableDao.getById(tableId);
		if("ORACLE".equals(Tools.DBVersion)){
			// The physical table is looked up by its upper-cased name; a missing table or one with
			// no columns returns a message at once.
			List tabList = this.jdbcDao.query("select * from user_tables where table_name=?", table.getTableDbName().toUpperCase());
			if(tabList == null || tabList.size()==0){
				return "查无此业务表！";
			}
			List colList = this.jdbcDao.query("select * from user_tab_columns where table_name=?", table.getTableDbName().toUpperCase());
			if(colList == null || colList.size()==0){
				return "该业务表暂无业务字段！";
			}
			Set set = table.getMdmColumnInfosForTableId();
			List<MdmColumnInfo> tempColList = new ArrayList(set);
			if(tempColList!=null && tempColList.size()>0){
				List<MdmColumnInfo> tempList = new ArrayList();
				for(MdmColumnInfo col : tempColList){
					// Each companion-carrying column adds an expected <NAME>_ID column of show
					// type 0 and length 100, matching what addCol creates.
					if("3".equals(col.getColumnShowType()) ||
							"14".equals(col.getColumnShowType())||
							"15".equals(col.getColumnShowType())||
							"16".equals(col.getColumnShowType())||
							"17".equals(col.getColumnShowType())){
						MdmColumnInfo rCol = new MdmColumnInfo();
						rCol.setColumnDbName(col.getColumnDbName().toUpperCase()+"_ID");
						rCol.setColumnShowType("0");
						rCol.setColumnIntLength(100l);
						tempList.add(rCol);
					}
				}
				tempColList.addAll(tempList);
				tempList = null;
			}else{
				tempColList = new ArrayList();
			}
			// The six base MDM columns are expected as well, with the lengths addTable uses: 35,
			// 2, and 50 for the two user columns.
			MdmColumnInfo idCol = new MdmColumnInfo();
			idCol.setColumnDbName("MDM_ID");
			idCol.setColumnShowType("0");
			idCol.setColumnIntLength(35l);
			tempColList.add(idCol);
			
			MdmColumnInfo sourceCol = new MdmColumnInfo();
			sourceCol.setColumnDbName("MDM_SOURCE");
			sourceCol.setColumnShowType("0");
			sourceCol.setColumnIntLength(2l);
			tempColList.add(sourceCol);
			
			MdmColumnInfo createTimeCol = new MdmColumnInfo();
			createTimeCol.setColumnDbName("MDM_CREATETIME");
			createTimeCol.setColumnShowType("4");
			tempColList.add(createTimeCol);
			
			MdmColumnInfo udpateTimeCol = new MdmColumnInfo();
			udpateTimeCol.setColumnDbName("MDM_UPDATETIME");
			udpateTimeCol.setColumnShowType("4");
			tempColList.add(udpateTimeCol);
			
			MdmColumnInfo createUserCol = new MdmColumnInfo();
			createUserCol.setColumnDbName("MDM_CREATEUSER");
			createUserCol.setColumnShowType("0");
			createUserCol.setColumnIntLength(50l);
			tempColList.add(createUserCol);
			
			MdmColumnInfo updateUserCol = new MdmColumnInfo();
			updateUserCol.setColumnDbName("MDM_UPDATEUSER");
			updateUserCol.setColumnShowType("0");
			updateUserCol.setColumnIntLength(50l);
			tempColList.add(updateUserCol);
			
			// Problems accumulate in one string, so a single call reports every mismatch.
			String returnVal = "";
			if(tempColList!=null && tempColList.size()>0){
				for(MdmColumnInfo col : tempColList){
					// Each expected column is looked up by upper-cased name in the dictionary
					// rows, and the search stops at the first match.
					Boolean exists = false;
					for(Object o : colList){
						if(o == null)continue;
						Map map = (Map)o;
						if(col!=null && col.getColumnDbName()!= null && col.getColumnDbName().toUpperCase().equals(map.get("column_name")+"")){
							exists = true;
							if("0".equals(col.getColumnShowType()) ||
									"10".equals(col.getColumnShowType())||
									"11".equals(col.getColumnShowType())||
									"13".equals(col.getColumnShowType())){
								try {
									if(!"VARCHAR2".equals( map.get("data_type")+"" )){
										returnVal += col.getColumnDbName()+"字段类型不匹配！\n";
									}
									// Length is compared by subtraction. For example, metadata
									// length 50 against a data_length of 100 gives -50, which is
									// reported as a length mismatch.
									if(col.getColumnIntLength()-Integer.parseInt(map.get("data_length")+"")!=0){
										returnVal += col.getColumnDbName()+"字段长度不匹配！\n";
									}
								} catch (Exception e) {
									returnVal += col.getColumnDbName()+"字段类型或长度不匹配！\n";
								}	
							}else if("1".equals(col.getColumnShowType()) ||
									"12".equals(col.getColumnShowType())){
								try {
									if(!"NUMBER".equals( map.get("data_type")+"" )){
										returnVal += col.getColumnDbName()+"字段类型不匹配！\n";
									}
									if(col.getColumnIntLength()-Integer.parseInt(map.get("data_precision")+"")!=0){
										returnVal += col.getColumnDbName()+"字段整数长度不匹配！\n";
									}
									if(col.getColumnFloatLength()-Integer.parseInt(map.get("data_scale")+"")!=0){
										returnVal += col.getColumnDbName()+"字段小数长度不匹配！\n";
									}
								} catch (Exception e) {
									returnVal += col.getColumnDbName()+"字段类型或长度不匹配！\n";
								}	
							}else if("2".equals(col.getColumnShowType())){
								try {
									if(!"NUMBER".equals( map.get("data_type")+"" )){
										returnVal += col.getColumnDbName()+"字段类型不匹配！\n";
									}
									if(col.getColumnIntLength()-Integer.parseInt(map.get("data_precision")+"")!=0){
										returnVal += col.getColumnDbName()+"字段整数长度不匹配！\n";
									}
									// For type 2 a missing decimal length counts as 0, so it
									// matches a scale of 0.
									if((col.getColumnFloatLength()!=null?col.getColumnFloatLength():0)-Integer.parseInt(map.get("data_scale")+"")!=0){
										returnVal += col.getColumnDbName()+"字段小数长度不匹配！\n";
									}
								} catch (Exception e) {
									returnVal += col.getColumnDbName()+"字段类型或长度不匹配！\n";
								}	
							}else if("3".equals(col.getColumnShowType()) ||
									"5".equals(col.getColumnShowType()) ||
									"6".equals(col.getColumnShowType()) ||
									"7".equals(col.getColumnShowType()) ||
									"14".equals(col.getColumnShowType())||
									"100".equals(col.getColumnShowType())||
									"15".equals(col.getColumnShowType())||
									"16".equals(col.getColumnShowType())||
									"17".equals(col.getColumnShowType())){
								try {
									if(!"VARCHAR2".equals( map.get("data_type")+"" )){
										returnVal += col.getColumnDbName()+"字段类型不匹配！\n";
									}
									// Types 5 and 6 are expected at 1000 characters and the other
									// types in this group at 100, matching type(). A null or
									// non-numeric dictionary value lands in the catch and is
									// reported as a combined mismatch.
									if(("5".equals(col.getColumnShowType())||"6".equals(col.getColumnShowType())?1000:100)-Integer.parseInt(map.get("data_length")+"")!=0){
										returnVal += col.getColumnDbName()+"字段长度不匹配！\n";
									}
								} catch (Exception e) {
									returnVal += col.getColumnDbName()+"字段类型或长度不匹配！\n";
								}	
							}else if("4".equals(col.getColumnShowType())){
								if(!"DATE".equals( map.get("data_type")+"" )){
									returnVal += col.getColumnDbName()+"字段类型不匹配！\n";
								}
							}else if("8".equals(col.getColumnShowType()) ||
									"9".equals(col.getColumnShowType())){
								try {
									if(!"VARCHAR2".equals( map.get("data_type")+"" )){
										returnVal += col.getColumnDbName()+"字段类型不匹配！\n";
									}
									// Types 8 and 9 are expected at 3000 characters.
									if(3000-Integer.parseInt(map.get("data_length")+"")!=0){
										returnVal += col.getColumnDbName()+"字段长度不匹配！\n";
									}
								} catch (Exception e) {
									returnVal += col.getColumnDbName()+"字段类型或长度不匹配！\n";
								}	
							}
							// The break ends the scan after the first row with a matching name,
							// whichever type branch ran.
							break;
						}
					}
					// A metadata column with no dictionary row of the same name is reported as
					// missing.
					if(!exists){
						returnVal += col.getColumnDbName()+"字段不存在！\n";
					}
				}
			}
			// "success" comes back only when nothing was collected.
			if(!"".equals(returnVal)){
				return returnVal;
			}
		}
		return "success";
	}

	/**
	 * Saves the function through the function DAO.
	 */
	public void add(MdmFunction function) {
		this.functionDao.save(function);
	}

	/**
	 * Lists the names of the current schema's tables that have a row in user_tab_comments and are
	 * not yet registered; registered names are upper-cased before comparing. An empty list is
	 * returned when there are none.
	 */
	@SuppressWarnings("unchecked")
	public List impFromDB(){
		//获取还没导入的数据表
		List list = new ArrayList();
		List tempList = jdbcDao.query("select table_name from user_tab_comments where table_name in(select table_name from user_tables) and table_name not in(select upper(table_db_name) from mdm_table_info) order by table_name");
		if(tempList!=null && tempList.size()>0){
			for(Object o : tempList){
				Map m = (Map)o;
				list.add(m.get("table_name"));
			}
		}else{
			return list;
		}
		return list;
	}
	
	/**
	 * Returns the first comment row for the table, falling back to the table name when the comment
	 * is null or there is no row.
	 */
	public String getTableComment(String tableName){
		List tempList = jdbcDao.query("select comments from user_tab_comments where table_name=?",tableName);
		if(tempList!=null && tempList.size()>0){
			for(Object o : tempList){
				Map m = (Map)o;
				return m.get("comments")!=null?(m.get("comments")+""):tableName;
			}
		}else{
			return tableName;
		}
		return tableName;
	}

	/**
	 * Rebuilds an Oracle table from its metadata: drops it, creates it with the base columns, then
	 * adds every registered column. Any existing data is lost. On other databases it does nothing.
	 */
	public void recreateTable(String tableId)throws Exception {
		try {
			MdmTableInfo table = tableDao.getById(tableId);
			Set set = table.getMdmColumnInfosForTableId();
			List<MdmColumnInfo> columnList = new ArrayList(set);
			// Columns are added in comparator order, so the rebuilt table's column order follows
			// the metadata.
			Collections.sort(columnList, new MdmColumnInfo.MdmColumnInfoComparator());
			StringBuffer strBuf = new StringBuffer("");
			if("ORACLE".equals(Tools.DBVersion)){
				//先简单删表
				try {
					// The drop failing, for example when the table does not exist, is ignored so
					// the rebuild can still go ahead.
					jdbcDao.execute("drop table " + table.getTableDbName());
				} catch (Exception e) {
				}
				// The base columns follow the same table-type split as addTable: type 1 gets
				// source and audit columns, other types get MDM_ORDER_COLUMN and PID.
				strBuf.append("create table ").append(table.getTableDbName()).append(" (");
				strBuf.append("MDM_ID VARCHAR2(35) primary key,");
				if(table.getTableDbType().byteValue() == 1){
					strBuf.append("MDM_SOURCE VARCHAR2(2),");
					strBuf.append("MDM_CREATETIME DATE,");
					strBuf.append("MDM_UPDATETIME DATE,");
					strBuf.append("MDM_CREATEUSER VARCHAR2(50),");
					strBuf.append("MDM_UPDATEUSER VARCHAR2(50)");
				}else{
					strBuf.append("MDM_ORDER_COLUMN VARCHAR2(50),");
					strBuf.append("PID VARCHAR2(50)");
				}
				strBuf.append(")");
				jdbcDao.execute(strBuf.toString());
				if(columnList!=null && columnList.size()>0){
					for(MdmColumnInfo col : columnList){
						// Each column gets the SQL type type() computes now, not its stored
						// columnDbType, and any failure stops the rebuild and is rethrown below.
						String sql = "ALTER TABLE " + table.getTableDbName() + " ADD " + col.getColumnDbName() + " " + type(col);
						jdbcDao.execute(sql);
						//级联新增字段对应表
						if("3".equals(col.getColumnShowType()) || "14".equals(col.getColumnShowType()) || "15".equals(col.getColumnShowType()) || "16".equals(col.getColumnShowType()) || "17".equals(col.getColumnShowType())){
							// Companion columns are added as VARCHAR2(100), the same width type()
							// gives these show types.
							sql = "alter table "+table.getTableDbName()+" add "+ col.getColumnDbName()+"_id VARCHAR2(100)";
							jdbcDao.execute(sql);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Failures are printed and rethrown to the caller; DDL statements already executed are
			// not undone by this method.
			throw e;
		}
	}

	/**
	 * Exposes the code DAO that alterAddTableBasicColumn uses for the default code rows.
	 */
	public MdmCodeDao getCodeDao() {
		return codeDao;
	}

	public void setCodeDao(MdmCodeDao codeDao) {
		this.codeDao = codeDao;
	}

	

}
