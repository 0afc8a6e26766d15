/*
 * Generates an Oracle setup script on standard output. It reads the connected user's column and
 * constraint dictionary views through BaseDB and prints CREATE TABLE, primary key and foreign key
 * statements. It then prints a fixed set of INSERT statements that seed the system, user, role,
 * menu and workflow property tables. main runs the schema pass before the inserts, so the printed
 * DDL comes ahead of the rows that depend on it. Each method keeps its state in local maps and
 * lists; they share nothing but the order of their output.
 */
package com;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class table2Sql {

	/**
	 * The order of the two calls sets the order of the script: the inserts assume the tables
	 * printed first exist. A SQLException inside createTable is caught there, so InsertRow still
	 * runs and prints its rows.
	 */
	public static void main(String[] args) {
		createTable();
		//主数据表中初始化数据（核心）
		InsertRow();
		
	}

	/**
	 * Prints fixed INSERT statements only and never reads the database. The ids tie the rows
	 * together. The system row's id reappears as SYSTEM_ID in both system params and in the four
	 * workflow entries. Menu '1', with an empty parent, is the root. The user id and role '1' are
	 * joined in mdm_user_role.
	 */
	private static void InsertRow() {
		//mdm_system_info
		System.out.println("insert into mdm_system_info (SYSTEM_ID, SYSTEM_NAME, SYSTEM_DB_USER, SYSTEM_USER_TABLE, SYSTEM_USER_ID, SYSTEM_USER_NAME, SYSTEM_USER_PWD, SYSTEM_ENCRYPTION, SYSTEM_CON_STR, SYSTEM_DB_PWD) values ('402885be3b8c9fd9013b8ca4bbf90019', 'mdm', 'db_mdm', 'MDM_USER', 'USER_ID', 'USERNAME', 'PASSWORD', '', 'jdbc:oracle:thin:@192.168.3.192:1521:orcl', '<DB_PASSWORD>');");
		//mdm_data_source
		System.out.println("insert into mdm_data_source (SOURCE_ID, SOURCE_IP, SOURCE_PORT, SOURCE_DBNAME, SOURCE_DBTYPE) values ('402885be3a7825c5013a7832c9a30002', '1', '1', '1', '1'); ");
		//mdm_role
		System.out.println("insert into mdm_role (ROLE_ID, ROLE_NAME, ROLE_REMARK, SYS_ROLE) values ('1', 'admin', 'admin', 1); ");
		//mdm_system_param
		System.out.println("insert into mdm_system_param (PARAM_ID, SYSTEM_ID, PARAM_KEY, PARAM_VALUE, PARAM_ENCRYPTION)" +
				"values ('402885be3b8c9fd9013b8ca4f474001a', '402885be3b8c9fd9013b8ca4bbf90019', 'username', '[#MDMUserName#]', 0);");
		// PARAM_VALUE is written exactly as the bracketed text in the string; nothing in this
		// class substitutes a value for it.
		System.out.println("insert into mdm_system_param (PARAM_ID, SYSTEM_ID, PARAM_KEY, PARAM_VALUE, PARAM_ENCRYPTION) " +
				"values ('402885be3b8c9fd9013b8ca51515001b', '402885be3b8c9fd9013b8ca4bbf90019', 'pwd', '[#MDMUserPwd#]', 0);  ");
		//mdm_user
		System.out.println("insert into mdm_user (USER_ID, USERNAME, PASSWORD, NAME, REMARK, EMAIL, PARENT_USER_ID, PHONE, WORK_CODE, PINYIN, ENABLE)" +
				" values ('488380dd363d323201363d6ffcb5000f', 'admin', '<ADMIN_PASSWORD_HASH>', 'admin', '', '', '', '', '', 'admin', 1);  ");
		//mdm_template_data
		System.out.println("insert into mdm_template_data (TEM_ID, TEM_NAME, TEM_COMMENT, TEM_TYPE, TEM_TABLE_ID, TEM_CONDITION, CREATUSER, LASTTIME)" +
				" values ('1', '1', '', '', '', '', '', to_date('06-01-2013 10:41:25', 'dd-mm-yyyy hh24:mi:ss'));  ");
		//mdm_menu
		System.out.println("insert into mdm_menu (MENU_ID, MENU_NAME_ZH, IS_ENABLE, PARENT_MENU_ID, MENU_URL, MENU_NAME_EN," +
				" MENU_ORDER, MENU_TYPE, TABLE_ID, SYSTEM_ID, TEMP_ID, FLOW_ID, FLOW_TYPE, MENU_CONDITION, MENU_CON_OPERATOR,HIDDEN_MENU) " +
				"values ('1', '系统管理', 1, '', '', 'System Management', 1000, 0, '', '', '', '', '', '', '',0);");
		// Menus 10 to 15 and 2 to 9 all name '1' as PARENT_MENU_ID, and MENU_ORDER rather than
		// MENU_ID sets their sequence; for example menu '14' has order 1 and menu '2' has order 3.
		System.out.println("insert into mdm_menu (MENU_ID, MENU_NAME_ZH, IS_ENABLE, PARENT_MENU_ID, MENU_URL, MENU_NAME_EN," +
				" MENU_ORDER, MENU_TYPE, TABLE_ID, SYSTEM_ID, TEMP_ID, FLOW_ID, FLOW_TYPE, MENU_CONDITION, MENU_CON_OPERATOR,HIDDEN_MENU) " +
				"values ('10', '备份数据表', 1, '1', 'backup_maintain.action', 'Backup Data Table', 8, 0, '', '', '', '', '', '', '',0);");
		System.out.println("insert into mdm_menu (MENU_ID, MENU_NAME_ZH, IS_ENABLE, PARENT_MENU_ID, MENU_URL, MENU_NAME_EN," +
				" MENU_ORDER, MENU_TYPE, TABLE_ID, SYSTEM_ID, TEMP_ID, FLOW_ID, FLOW_TYPE, MENU_CONDITION, MENU_CON_OPERATOR,HIDDEN_MENU) " +
				"values ('11', '单点登录', 1, '1', 'sso_system.action', 'Single Sign On', 12, 0, '', '', '', '', '', '', '',0);  ");
		System.out.println("insert into mdm_menu (MENU_ID, MENU_NAME_ZH, IS_ENABLE, PARENT_MENU_ID, MENU_URL, MENU_NAME_EN," +
				" MENU_ORDER, MENU_TYPE, TABLE_ID, SYSTEM_ID, TEMP_ID, FLOW_ID, FLOW_TYPE, MENU_CONDITION, MENU_CON_OPERATOR,HIDDEN_MENU) " +
				"values ('12', '设置首页', 1, '1', 'setPageIndex_frame.action', 'Set Index', 13, 0, '', '', '', '', '', '', '',0);  ");
		System.out.println("insert into mdm_menu (MENU_ID, MENU_NAME_ZH, IS_ENABLE, PARENT_MENU_ID, MENU_URL, MENU_NAME_EN," +
				" MENU_ORDER, MENU_TYPE, TABLE_ID, SYSTEM_ID, TEMP_ID, FLOW_ID, FLOW_TYPE, MENU_CONDITION, MENU_CON_OPERATOR,HIDDEN_MENU) " +
				"values ('13', '页面模板', 1, '1', 'setHtmlTemplate_htmlTemplate.action', 'Html Template', 14, 0, '', '', '', '', '', '', '',0);  ");
		System.out.println("insert into mdm_menu (MENU_ID, MENU_NAME_ZH, IS_ENABLE, PARENT_MENU_ID, MENU_URL, MENU_NAME_EN," +
				" MENU_ORDER, MENU_TYPE, TABLE_ID, SYSTEM_ID, TEMP_ID, FLOW_ID, FLOW_TYPE, MENU_CONDITION, MENU_CON_OPERATOR,HIDDEN_MENU)" +
				" values ('14', '部门管理', 1, '1', 'query_department.action', 'Department Management', 1, 0, '', '', '', '', '', '', '',0);  ");
		System.out.println("insert into mdm_menu (MENU_ID, MENU_NAME_ZH, IS_ENABLE, PARENT_MENU_ID, MENU_URL, MENU_NAME_EN," +
				" MENU_ORDER, MENU_TYPE, TABLE_ID, SYSTEM_ID, TEMP_ID, FLOW_ID, FLOW_TYPE, MENU_CONDITION, MENU_CON_OPERATOR,HIDDEN_MENU" +
				") values ('15', '职务管理', 1, '1', 'query_position.action', 'Position Management', 2, 0, '', '', '', '', '', '', '',0);  ");
		System.out.println("insert into mdm_menu (MENU_ID, MENU_NAME_ZH, IS_ENABLE, PARENT_MENU_ID, MENU_URL, MENU_NAME_EN," +
				" MENU_ORDER, MENU_TYPE, TABLE_ID, SYSTEM_ID, TEMP_ID, FLOW_ID, FLOW_TYPE, MENU_CONDITION, MENU_CON_OPERATOR,HIDDEN_MENU) " +
				"values ('2', '用户管理', 1, '1', 'query_user.action', 'User Management', 3, 0, '', '', '', '', '', '', '',0);  ");
		System.out.println("insert into mdm_menu (MENU_ID, MENU_NAME_ZH, IS_ENABLE, PARENT_MENU_ID, MENU_URL, MENU_NAME_EN," +
				" MENU_ORDER, MENU_TYPE, TABLE_ID, SYSTEM_ID, TEMP_ID, FLOW_ID, FLOW_TYPE, MENU_CONDITION, MENU_CON_OPERATOR,HIDDEN_MENU) " +
				"values ('3', '角色管理', 1, '1', 'query_role.action', 'Role Management', 4, 0, '', '', '', '', '', '', '',0);  ");
		System.out.println("insert into mdm_menu (MENU_ID, MENU_NAME_ZH, IS_ENABLE, PARENT_MENU_ID, MENU_URL, MENU_NAME_EN," +
				" MENU_ORDER, MENU_TYPE, TABLE_ID, SYSTEM_ID, TEMP_ID, FLOW_ID, FLOW_TYPE, MENU_CONDITION, MENU_CON_OPERATOR,HIDDEN_MENU) " +
				"values ('4', '菜单管理', 1, '1', 'queryAll_menu.action', 'Menu Management', 5, 0, '', '', '', '', '', '', '',0);  ");
		// This workflow menu has no URL and sits under menu '1'; the four entries printed after
		// menu '9' name its id as their parent and carry the system row's id as SYSTEM_ID.
		System.out.println("insert into mdm_menu (MENU_ID, MENU_NAME_ZH, IS_ENABLE, PARENT_MENU_ID, MENU_URL, MENU_NAME_EN," +
				" MENU_ORDER, MENU_TYPE, TABLE_ID, SYSTEM_ID, TEMP_ID, FLOW_ID, FLOW_TYPE, MENU_CONDITION, MENU_CON_OPERATOR,HIDDEN_MENU)" +
				" values ('402885be3b8c9fd9013b8ca1e69b0001', '流程管理', 1, '1', '', 'Flow', 15, 0, '', '', '', '', '', '', '',0);  ");
		System.out.println("insert into mdm_menu (MENU_ID, MENU_NAME_ZH, IS_ENABLE, PARENT_MENU_ID, MENU_URL, MENU_NAME_EN, " +
				"MENU_ORDER, MENU_TYPE, TABLE_ID, SYSTEM_ID, TEMP_ID, FLOW_ID, FLOW_TYPE, MENU_CONDITION, MENU_CON_OPERATOR,HIDDEN_MENU) " +
				"values ('5', '主数据表管理', 1, '1', 'queryTable_maintain.action', 'Table Management', 6, 0, '', '', '', '', '', '', '',0);  ");
		System.out.println("insert into mdm_menu (MENU_ID, MENU_NAME_ZH, IS_ENABLE, PARENT_MENU_ID, MENU_URL, MENU_NAME_EN," +
				" MENU_ORDER, MENU_TYPE, TABLE_ID, SYSTEM_ID, TEMP_ID, FLOW_ID, FLOW_TYPE, MENU_CONDITION, MENU_CON_OPERATOR,HIDDEN_MENU)" +
				" values ('6', '主外键关系管理', 1, '1', 'queryFK_maintain.action', 'FK Management', 7, 0, '', '', '', '', '', '', '',0);  ");
		System.out.println("insert into mdm_menu (MENU_ID, MENU_NAME_ZH, IS_ENABLE, PARENT_MENU_ID, MENU_URL, MENU_NAME_EN," +
				" MENU_ORDER, MENU_TYPE, TABLE_ID, SYSTEM_ID, TEMP_ID, FLOW_ID, FLOW_TYPE, MENU_CONDITION, MENU_CON_OPERATOR,HIDDEN_MENU) " +
				"values ('7', '函数管理', 1, '1', 'list_func.action', 'Function Management', 9, 0, '', '', '', '', '', '', '',0);  ");
		// Menu '8' is the only menu row printed with IS_ENABLE 0; every other menu row has 1.
		System.out.println("insert into mdm_menu (MENU_ID, MENU_NAME_ZH, IS_ENABLE, PARENT_MENU_ID, MENU_URL, MENU_NAME_EN," +
				" MENU_ORDER, MENU_TYPE, TABLE_ID, SYSTEM_ID, TEMP_ID, FLOW_ID, FLOW_TYPE, MENU_CONDITION, MENU_CON_OPERATOR,HIDDEN_MENU) " +
				"values ('8', '数据导出', 0, '1', 'exp_data.action', 'Data_exp Management', 10, 0, '', '', '', '', '', '', '',0);  ");
		System.out.println("insert into mdm_menu (MENU_ID, MENU_NAME_ZH, IS_ENABLE, PARENT_MENU_ID, MENU_URL, MENU_NAME_EN," +
				" MENU_ORDER, MENU_TYPE, TABLE_ID, SYSTEM_ID, TEMP_ID, FLOW_ID, FLOW_TYPE, MENU_CONDITION, MENU_CON_OPERATOR,HIDDEN_MENU)" +
				" values ('9', '数据源管理', 1, '1', 'queryDataSource_maintain.action', 'Data Source', 11, 0, '', '', '', '', '', '', '',0);  ");
		System.out.println("insert into mdm_menu (MENU_ID, MENU_NAME_ZH, IS_ENABLE, PARENT_MENU_ID, MENU_URL, MENU_NAME_EN," +
				" MENU_ORDER, MENU_TYPE, TABLE_ID, SYSTEM_ID, TEMP_ID, FLOW_ID, FLOW_TYPE, MENU_CONDITION, MENU_CON_OPERATOR,HIDDEN_MENU)" +
				" values ('402885be3b8c9fd9013b8ca2f322000d', '流程管理', 1, '402885be3b8c9fd9013b8ca1e69b0001', '/activiti5.10/flow/processListFlowManagementAction.action'," +
				" 'Flow List', 10, 0, '', '402885be3b8c9fd9013b8ca4bbf90019', '', '', '', '', '',0);  ");
		System.out.println("insert into mdm_menu (MENU_ID, MENU_NAME_ZH, IS_ENABLE, PARENT_MENU_ID, MENU_URL, MENU_NAME_EN," +
				" MENU_ORDER, MENU_TYPE, TABLE_ID, SYSTEM_ID, TEMP_ID, FLOW_ID, FLOW_TYPE, MENU_CONDITION, MENU_CON_OPERATOR,HIDDEN_MENU) " +
				"values ('402885be3b8c9fd9013b8ca78342001c', '部署流程', 1, '402885be3b8c9fd9013b8ca1e69b0001', '/activiti5.10/pages/flow/deployment.jsp'," +
				" 'Deploy Flow', 20, 0, '', '402885be3b8c9fd9013b8ca4bbf90019', '', '', '', '', '',0);  ");
		System.out.println("insert into mdm_menu (MENU_ID, MENU_NAME_ZH, IS_ENABLE, PARENT_MENU_ID, MENU_URL, MENU_NAME_EN," +
				" MENU_ORDER, MENU_TYPE, TABLE_ID, SYSTEM_ID, TEMP_ID, FLOW_ID, FLOW_TYPE, MENU_CONDITION, MENU_CON_OPERATOR,HIDDEN_MENU) " +
				"values ('402885be3b8cbacf013b8cc906c80001', '进行中的流程', 1, '402885be3b8c9fd9013b8ca1e69b0001', " +
				"'/activiti5.10/flow/runningListFlowManagementAction.action', 'Flowing', 30, 0, '', '402885be3b8c9fd9013b8ca4bbf90019', '', '', '', '', '',0);  ");
		System.out.println("insert into mdm_menu (MENU_ID, MENU_NAME_ZH, IS_ENABLE, PARENT_MENU_ID, MENU_URL, MENU_NAME_EN," +
				" MENU_ORDER, MENU_TYPE, TABLE_ID, SYSTEM_ID, TEMP_ID, FLOW_ID, FLOW_TYPE, MENU_CONDITION, MENU_CON_OPERATOR,HIDDEN_MENU)" +
				" values ('402885be3b8cbacf013b8cc9e680000d', '已结束的流程', 1, '402885be3b8c9fd9013b8ca1e69b0001', " +
				"'/activiti5.10/flow/allFinishedProcessesFlowManagementAction.action', 'Flow Over', 40, 0, '', '402885be3b8c9fd9013b8ca4bbf90019', '', '', '', '', '',0);  ");
		//mdm_menu_role
		System.out.println("insert into mdm_menu_role (MENU_ID, ROLE_ID) values ('1', '1'); ");
		// Role '1' is granted menu '1' and menus 2 to 15; neither the workflow menu nor its four
		// entries appears in mdm_menu_role.
		System.out.println("insert into mdm_menu_role (MENU_ID, ROLE_ID) values ('10', '1'); ");
		System.out.println("insert into mdm_menu_role (MENU_ID, ROLE_ID) values ('11', '1'); ");
		System.out.println("insert into mdm_menu_role (MENU_ID, ROLE_ID) values ('12', '1'); ");
		System.out.println("insert into mdm_menu_role (MENU_ID, ROLE_ID) values ('13', '1'); ");
		System.out.println("insert into mdm_menu_role (MENU_ID, ROLE_ID) values ('14', '1'); ");
		System.out.println("insert into mdm_menu_role (MENU_ID, ROLE_ID) values ('15', '1'); ");
		System.out.println("insert into mdm_menu_role (MENU_ID, ROLE_ID) values ('2', '1'); ");
		System.out.println("insert into mdm_menu_role (MENU_ID, ROLE_ID) values ('3', '1'); ");
		System.out.println("insert into mdm_menu_role (MENU_ID, ROLE_ID) values ('4', '1'); ");
		System.out.println("insert into mdm_menu_role (MENU_ID, ROLE_ID) values ('5', '1'); ");
		System.out.println("insert into mdm_menu_role (MENU_ID, ROLE_ID) values ('6', '1'); ");
		System.out.println("insert into mdm_menu_role (MENU_ID, ROLE_ID) values ('7', '1'); ");
		System.out.println("insert into mdm_menu_role (MENU_ID, ROLE_ID) values ('8', '1'); ");
		System.out.println("insert into mdm_menu_role (MENU_ID, ROLE_ID) values ('9', '1'); ");
		//mdm_user_role
		System.out.println("insert into mdm_user_role (USER_ID, ROLE_ID) values ('488380dd363d323201363d6ffcb5000f', '1');");
		//ACT_GE_PROPERTY
		System.out.println("insert into ACT_GE_PROPERTY values ('schema.version', '5.10', 1);");
		// These ACT_GE_PROPERTY inserts give no column list, so their three values are matched to
		// the table's columns by position.
		System.out.println("insert into ACT_GE_PROPERTY values ('schema.history', 'create(5.10)', 1);");
		System.out.println("insert into ACT_GE_PROPERTY values ('next.dbid', '1', 1);");
		System.out.println("insert into ACT_GE_PROPERTY values ('historyLevel', '2', 1);");
	}

	/**
	 * Runs three dictionary queries and prints, in this order, one CREATE TABLE per table, one
	 * ALTER TABLE per primary key and one ALTER TABLE per foreign key.
	 */
	private static void createTable() {
		BaseDB db = new BaseDB();
		ResultSet rs = null;// 结果集
		ResultSet rs1 = null;// 结果集
		ResultSet rs2 = null;// 结果集
		// tableNameList keeps tables in first-seen order, which the HashMap would lose. A table
		// enters the list and the map with its first column, whatever that column's type.
		Map<String,List<String>> map=new HashMap<String, List<String>>();
		List<String> tableNameList=new ArrayList<String>();
		try {
			// Sorting by table name and then column_id delivers each table's columns together and
			// in their defined order; rows without a column_id are left out.
			rs = db.search("select * from user_tab_cols where column_id is not null order by table_name,column_id");
			List<String> subList = null;
			while (rs.next()) {
				// The first row of a table registers it and starts a fresh list; later rows fetch
				// that list back, so subList always belongs to the current row's table.
				if(map.get(rs.getString("TABLE_NAME"))==null){
					tableNameList.add(rs.getString("TABLE_NAME"));
					subList=new ArrayList<String>();
					map.put(rs.getString("TABLE_NAME"), subList);
				}else{
					subList=map.get(rs.getString("TABLE_NAME"));
				}
				//开始一个字段
				String col=rs.getString("COLUMN_NAME");
				String colType=rs.getString("DATA_TYPE");
				String columnType=null;
				if("VARCHAR2".equals(colType)||"CHAR".equals(colType)){
					// The length is taken straight from DATA_LENGTH, so a VARCHAR2 of length 40
					// becomes VARCHAR2(40).
					columnType=colType+"("+rs.getInt("DATA_LENGTH")+")";
				}else if("NVARCHAR2".equals(colType)||"CHAR".equals(colType)){
					// DATA_LENGTH is halved with integer division, so an NVARCHAR2 with
					// DATA_LENGTH 100 is printed as NVARCHAR2(50).
					columnType=colType+"("+rs.getInt("DATA_LENGTH")/2+")";
				}else if("NUMBER".equals(colType)){
					// A NUMBER without precision is printed as INTEGER. Otherwise precision and
					// scale are kept: 10 and 2 give NUMBER(10,2), and a null scale reads as 0
					// through getInt.
					if(rs.getString("DATA_PRECISION")==null){
						columnType="INTEGER";
					}else{
						columnType=colType+"("+rs.getInt("DATA_PRECISION")+","+rs.getInt("DATA_SCALE")+")";
					}
					
				}else if("TIMESTAMP(6)".equals(colType)
						||"CLOB".equals(colType)
						||"BLOB".equals(colType)
						||"DATE".equals(colType)){
					// These four types carry no size and are copied by name.
					columnType=colType;
				}
				// A column whose type matched no branch keeps a null columnType and is left out,
				// though its table was already registered above.
				if(columnType!=null){
					// NOT NULL is added only when NULLABLE is 'N'; any other value leaves the
					// column nullable.
					if("N".equals(rs.getString("NULLABLE"))){
						columnType=columnType+" NOT NULL";
					}
					subList.add(col+" "+columnType);
				}
				
			}
			//开始做成sql 
			Iterator<String> iter = tableNameList.iterator();
			List<String> ttList=null;
			StringBuffer sql=null;
			// Walking tableNameList instead of the HashMap keeps the tables in the query's name
			// order.
			while(iter.hasNext()){
				sql=new StringBuffer();
				String key=iter.next();
				sql.append("CREATE TABLE "+key+" (");
				ttList=map.get(key);
				// A table with no kept columns still prints, as an empty column list between the
				// parentheses.
				if (ttList!=null&&ttList.size()>0){
					for (int i = 0; i < ttList.size(); i++) {
						 sql.append(ttList.get(i));
						 // Commas go between entries only, so none follows the last column.
						 if(i!=ttList.size()-1){
							 sql.append(",");
						 }
					}
				}
				sql.append(");");
				System.out.println(sql);
			}
			
			//---------------------------生成主键-------------------------------
			List<String> primaryKeyList=new ArrayList<String>();
			Map<String, String> primaryMap=new HashMap<String, String>();
			// Each row is one column of a primary key; this loop reads only C1, C3 and C4.
			rs1=db.search("select cs.CONSTRAINT_NAME C1,cs.CONSTRAINT_TYPE C2,cs.TABLE_NAME C3,c.COLUMN_NAME C4" +
					",c1.TABLE_NAME C5,c1.COLUMN_NAME C6 from user_constraints cs left join " +
					"USER_CONS_COLUMNS c on(cs.CONSTRAINT_NAME=c.CONSTRAINT_NAME) left join USER_CONS_COLUMNS c1 on(cs.R_CONSTRAINT_NAME=c1.CONSTRAINT_NAME) " +
					"where cs.constraint_type='P'");
			while (rs1.next()) {
				// Table and constraint name are joined with the '|||||' separator into one key.
				// primaryKeyList records each key once, in first-seen order.
				if(primaryMap.get(rs1.getString("C3")+"|||||"+rs1.getString("C1"))==null){
					primaryKeyList.add(rs1.getString("C3")+"|||||"+rs1.getString("C1"));
					primaryMap.put(rs1.getString("C3")+"|||||"+rs1.getString("C1"), rs1.getString("C4"));
				}else{
					// Further columns of the same key are appended after a comma, in the order the
					// rows arrive; this query has no ORDER BY.
					primaryMap.put(rs1.getString("C3")+"|||||"+rs1.getString("C1"), primaryMap.get(rs1.getString("C3")+"|||||"+rs1.getString("C1"))+","+rs1.getString("C4"));
				}
			}
			
			iter = primaryKeyList.iterator();
			while (iter.hasNext()) {
				String primaryKey=iter.next();
				// Replacing the separator rebuilds the statement: key ORDERS|||||PK_ORDERS with
				// columns ID,LINE prints alter table ORDERS add constraint PK_ORDERS primary
				// key(ID,LINE);
				System.out.println("alter table "+primaryKey.replace("|||||", " add constraint ")+" primary key("+primaryMap.get(primaryKey)+");");
			}
			
			//-------------生成外键------------------------
			// Each column of a key is paired with the referenced column of the same position.
			rs2=db.search("select cs.CONSTRAINT_NAME C1,cs.CONSTRAINT_TYPE C2,cs.TABLE_NAME C3,c.COLUMN_NAME C4" +
					",c1.TABLE_NAME C5,c1.COLUMN_NAME C6 from user_constraints cs left join " +
							"USER_CONS_COLUMNS c on(cs.CONSTRAINT_NAME=c.CONSTRAINT_NAME) left join USER_CONS_COLUMNS c1 on(cs.R_CONSTRAINT_NAME=c1.CONSTRAINT_NAME and c1.POSITION=c.POSITION) " +
									"where cs.constraint_type='R' order by cs.CONSTRAINT_NAME,c.POSITION");
			// The rows of one constraint are gathered into one ALTER TABLE: a two-column key FK_T
			// gives "foreign key (A,B) references P(X,Y)".
			Map<String, String[]> foreignMap=new LinkedHashMap<String, String[]>();
			// The LinkedHashMap keeps constraints in the order of the query's ORDER BY, so the
			// output is sorted by constraint name.
			while (rs2.next()) {
				String[] fk=foreignMap.get(rs2.getString("C1"));
				if(fk==null){
					// The array holds the table, its own columns, the referenced table and the
					// referenced columns. Table names come from the constraint's first row, since
					// every row of one constraint shares them.
					foreignMap.put(rs2.getString("C1"), new String[]{rs2.getString("C3"), rs2.getString("C4"), rs2.getString("C5"), rs2.getString("C6")});
				}else{
					// Rows arrive ordered by POSITION, so the own and referenced column lists grow
					// in step.
					fk[1]=fk[1]+","+rs2.getString("C4");
					fk[3]=fk[3]+","+rs2.getString("C6");
				}
			}
			for (String name : foreignMap.keySet()) {
				String[] fk=foreignMap.get(name);
				System.out.println("alter table "+fk[0]+" add constraint "+name+" foreign key ("+fk[1]+") references "+fk[2]+"("+fk[3]+");");
			}

		} catch (SQLException ex) {
			// The failure is printed and the rest of this method is skipped. Statements already
			// printed stay in the output.
			ex.printStackTrace();
		}finally {
			// All three result sets are handed to closeAll whether or not their query ran; a
			// failure in an earlier step leaves the later ones null.
			db.closeAll(rs);
			db.closeAll(rs1);
			db.closeAll(rs2);
		}

	}

}
