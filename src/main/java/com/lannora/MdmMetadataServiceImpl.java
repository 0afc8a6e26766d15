/*
 * Imports master-data metadata from an .xlsx workbook in two passes. The table_info sheet
 * registers tables, creating a data source record for any unknown host:port/db string, and issues
 * a CREATE TABLE for each. The column_info sheet then registers columns and issues an ALTER TABLE
 * ADD for each. Existing data sources and tables are first loaded into maps keyed by that
 * connection string and by table name, and each new table joins the name map so column rows can
 * refer to tables from the same workbook. The two type() overloads turn a column's label into a
 * show-type code, then that code into an SQL type for the dialect in Tools.DBVersion.
 */
package com.lannora;

import com.JDBCDao;
import com.Tools;
import com.dao.MdmColumnInfoDao;
import com.dao.MdmDataSourceDao;
import com.dao.MdmTableInfoDao;
import com.ralvivik.MdmColumnInfo;
import com.ralvivik.MdmDataSource;
import com.ralvivik.MdmTableInfo;
import com.service.MdmMetadataService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class MdmMetadataServiceImpl implements MdmMetadataService {
	private MdmDataSourceDao dsDao;
	private MdmTableInfoDao tableDao;
	private MdmColumnInfoDao colDao;
	private JDBCDao jdbcDao;

	@Override
	public void importMetadata(File file) {
		try {
			InputStream inputStream = null;
			inputStream = new FileInputStream(file);
			XSSFWorkbook workbook = (XSSFWorkbook) WorkbookFactory
					.create(inputStream);

			List<MdmDataSource> dss = dsDao.getAll();
			List<MdmTableInfo> tables = tableDao.getAll();
			Map<String, MdmDataSource> dataSources = new HashMap<String, MdmDataSource>();
			Map<String, MdmTableInfo> tablesMap = new HashMap<String, MdmTableInfo>();
			// Key example: ip "host", port 1521 and dbname "sales" give "host:1521/sales", the
			// form that column 1 of table_info must use to match an existing source.
			for (MdmDataSource ds : dss) {
				String url = new StringBuilder(String.valueOf(ds.getSourceIp())).append(":")
						.append(ds.getSourcePort()).append("/")
						.append(ds.getSourceDbname()).toString();
				dataSources.put(url, ds);
			}

			for (MdmTableInfo table : tables) {
				tablesMap.put(table.getTableName(), table);
			}

			XSSFSheet sheet = workbook.getSheet("table_info");
			// Starts at row 1, skipping the header row, and the +1 makes the last row index
			// inclusive.
			for (int i = 1; i < sheet.getLastRowNum() + 1; i++) {
				String tableName = sheet.getRow(i).getCell(0)
						.getStringCellValue();

				// The data-source cell may be blank. A null db leaves the table without a data
				// source, because the map finds nothing and the creation branch below requires db
				// to be non-null.
				String db = sheet.getRow(i).getCell(1) == null ? null : sheet
						.getRow(i).getCell(1).getStringCellValue();
				String sourceTableName = sheet.getRow(i).getCell(2)
						.getStringCellValue();
				String dbTableName = sheet.getRow(i).getCell(3)
						.getStringCellValue();
				// A column 4 value of exactly "NO" gives type 2, which createTable builds with
				// MDM_ORDER_COLUMN and PID instead of the audit columns; any other text keeps type
				// 1. Column 5 sets the enable flag (0 or 1) the same way.
				Byte tableType = 1;
				if ("NO".equals(sheet.getRow(i).getCell(4)
						.getStringCellValue())) {
					tableType = 2;
				}
				Byte isEnable = 1;
				if ("NO".equals(sheet.getRow(i).getCell(5)
						.getStringCellValue())) {
					isEnable = 0;
				}
				MdmDataSource mds = dataSources.get(db);
				// An unseen connection string becomes a new data source: "host:1521/sales" splits
				// into host "host", port "1521" and database "sales", and the database name is
				// passed twice. Caching it under db lets later rows that name the same string
				// reuse it instead of adding it again.
				if (mds == null && db != null) {
					String[] hostPort = db.split(":");
					String[] portDb = hostPort[1].split("/");
					mds = new MdmDataSource(hostPort[0], portDb[0], portDb[1],
							portDb[1], null);
					dsDao.add(mds);
					dataSources.put(db, mds);
				}
				MdmTableInfo mti = new MdmTableInfo();
				mti.setTableName(tableName);
				mti.setTableDbName(dbTableName);
				mti.setTableSourceName(sourceTableName);
				mti.setTableDbType(tableType);
				mti.setMdmDataSource(mds);
				mti.setTableEnable(isEnable);
				// The metadata row is stored before the physical table is built. The table is then
				// put into tablesMap so column rows can point to it, and it replaces any entry
				// with the same name.
				tableDao.add(mti);
				jdbcDao.execute(createTable(mti));
				tablesMap.put(tableName, mti);
			}

			sheet = workbook.getSheet("column_info");
			for (int i = 1; i < sheet.getLastRowNum() + 1; i++) {
				XSSFCell cell = sheet.getRow(i).getCell(0);
				// Column 0 names the owning table and column 14 an optional detail table. Both are
				// looked up among existing tables and those created above, and only a missing
				// owning table aborts the import.
				MdmTableInfo tableInfo = tablesMap.get(cell != null ? cell
						.getStringCellValue() : null);
				cell = sheet.getRow(i).getCell(14);
				MdmTableInfo detailTableInfo = tablesMap.get(cell != null ? cell
						.getStringCellValue() : null);
				if (tableInfo == null) {
					throw new RuntimeException("请先创建字段所属表");
				}
				cell = sheet.getRow(i).getCell(1);
				String colNameZh = cell != null ? cell.getStringCellValue()
						: null;
				cell = sheet.getRow(i).getCell(2);
				String colNameEn = cell != null ? cell.getStringCellValue()
						: null;
				cell = sheet.getRow(i).getCell(3);
				String colNameDb = cell != null ? cell.getStringCellValue()
						: null;
				cell = sheet.getRow(i).getCell(4);
				String colNameMdm = cell != null ? cell.getStringCellValue()
						: null;
				cell = sheet.getRow(i).getCell(5);
				// A numeric cell is printed as a double and cut at the dot, so 3.0 becomes "3.0"
				// and then 3; an empty cell gives 0. Column 7 reaches the same result by casting
				// to int first.
				Long colOrder = new Long(new StringBuilder(
						(cell != null ? cell.getNumericCellValue() : 0) + "")
						.toString().split("\\.")[0]);
				cell = sheet.getRow(i).getCell(6);
				String colType = cell != null ? cell.getStringCellValue()
						: null;
				cell = sheet.getRow(i).getCell(7);
				Long colIntLength = new Long(
						new StringBuilder(
								(int) (cell != null ? cell.getNumericCellValue()
										: 0) + "").toString());
				cell = sheet.getRow(i).getCell(8);
				Long colFloatLength = new Long(new StringBuilder(
						(cell != null ? cell.getNumericCellValue() : 0) + "")
						.toString().split("\\.")[0]);
				cell = sheet.getRow(i).getCell(9);
				String colRegex = cell != null ? cell.getStringCellValue()
						: null;
				cell = sheet.getRow(i).getCell(10);
				String colDefault = cell != null ? cell.getStringCellValue()
						: null;
				cell = sheet.getRow(i).getCell(11);
				// Empty flag cells default to "Y", which is0or1 turns into 1.
				String colEnable = cell != null ? cell.getStringCellValue()
						: "Y";
				cell = sheet.getRow(i).getCell(12);
				String colMul = cell != null ? cell.getStringCellValue() : "Y";
				cell = sheet.getRow(i).getCell(13);
				String colEdit = cell != null ? cell.getStringCellValue() : "Y";
				MdmColumnInfo col = new MdmColumnInfo();
				col.setMdmTableInfoByTableId(tableInfo);
				col.setMdmTableInfoByColumnDetailTableId(detailTableInfo);
				col.setColumnNameZh(colNameZh);
				col.setColumnNameEn(colNameEn);
				col.setColumnSourceName(colNameDb);
				col.setColumnDbName(colNameMdm);
				col.setColumnShowOrder(colOrder);
				col.setColumnShowType(type(colType));
				col.setColumnIntLength(colIntLength);
				col.setColumnFloatLength(colFloatLength);
				col.setColumnReg(colRegex);
				col.setColumnDefault(colDefault);
				col.setColumnEnable(is0or1(colEnable));
				col.setColumnIsmultiple(is0or1(colMul));
				col.setColumnEditable(is0or1(colEdit));
				// createColumn must run before colDao.add because it fills in columnDbType on col,
				// so the stored record carries the SQL type just used.
				jdbcDao.execute(createColumn(col));
				colDao.add(col);

			}

		} catch (Exception e) {
			// Any failure, including a missing owning table, is printed and then rethrown
			// unchecked with the original exception as its cause.
			e.printStackTrace();
			throw new RuntimeException(e.getMessage(), e);
		}

	}

	/**
	 * Returns 0 only for exactly "N"; "Y", null and any other text all give 1.
	 */
	private Integer is0or1(String s) {
		Integer result = 1;
		if ("Y".equals(s)) {
			result = 1;
		} else if ("N".equals(s)) {
			result = 0;
		}
		return result;
	}

	/**
	 * Builds the CREATE TABLE statement but does not run it. The table's DB name must be a letter
	 * followed by letters, digits or underscores, otherwise this throws. Every table gets MDM_ID
	 * as its primary key; type 1 adds source, time and user audit columns, and any other type adds
	 * MDM_ORDER_COLUMN and PID. When Tools.DBVersion is neither SQLSERVER nor ORACLE, the result
	 * is an empty string.
	 */
	private String createTable(MdmTableInfo table) {
		StringBuffer strBuf = new StringBuffer();
		if (table.getTableDbName() == null || !table.getTableDbName().matches("[A-Za-z][A-Za-z0-9_]*")) {
			throw new RuntimeException("表名不合法: " + table.getTableDbName());
		}
		if ("SQLSERVER".equals(Tools.DBVersion)) {
			strBuf.append("create table ").append(table.getTableDbName()).append(" (");
			strBuf.append("MDM_ID VARCHAR(50) primary key,");
			if(table.getTableDbType() == 1){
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
		} else if ("ORACLE".equals(Tools.DBVersion)) {
			strBuf.append("create table ").append(table.getTableDbName()).append(" (");
			strBuf.append("MDM_ID VARCHAR2(50) primary key,");
			if(table.getTableDbType() == 1){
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
		return strBuf.toString();
	}

	/**
	 * Builds the ALTER TABLE ADD statement for one column on its owning table, which is reloaded
	 * by id, and records the computed SQL type on the column. The column's DB name must pass the
	 * same letter-first pattern as table names. For show type "3", a second ALTER runs at once and
	 * adds a companion column with an _id suffix and the same type, so that column exists before
	 * the main one.
	 */
	private String createColumn(MdmColumnInfo column) {
		MdmTableInfo table = tableDao.getById(column.getMdmTableInfoByTableId()
				.getTableId());
		String columnType = type(column);
		if (column.getColumnDbName() == null || !column.getColumnDbName().matches("[A-Za-z][A-Za-z0-9_]*")) {
			throw new RuntimeException("字段名不合法: " + column.getColumnDbName());
		}
		String sql = new StringBuilder("ALTER TABLE ").append(table.getTableDbName())
				.append(" ADD ").append(column.getColumnDbName()).append(" ")
				.append(columnType).toString();
		// 如果是外键
		if ("3".equals(column.getColumnShowType())) {
			String sql1 = new StringBuilder("ALTER TABLE ").append(table.getTableDbName())
					.append(" ADD ").append(column.getColumnDbName())
					.append("_id ").append(columnType).toString();
			jdbcDao.execute(sql1);
		}
		column.setColumnDbType(columnType);
		return sql;
	}

	/**
	 * Maps the sheet's type label to a show-type code from "0" to "13", or to "100". Null or an
	 * unknown label falls back to "0", the same code as the first label.
	 */
	private String type(String type) {
		String result = "0";
		if ("文本".equals(type)) {
			result = "0";
		} else if ("数字".equals(type)) {
			result = "1";
		} else if ("金额".equals(type)) {
			result = "2";
		} else if ("外键引用".equals(type)) {
			result = "3";
		} else if ("日期".equals(type)) {
			result = "4";
		} else if ("图片".equals(type)) {
			result = "5";
		} else if ("XLS文件".equals(type)) {
			result = "6";
		} else if ("明细表".equals(type)) {
			result = "7";
		} else if ("坐标".equals(type)) {
			result = "8";
		} else if ("路线".equals(type)) {
			result = "9";
		} else if ("textArea".equals(type)) {
			result = "10";
		} else if ("下拉框".equals(type)) {
			result = "11";
		} else if ("百分比".equals(type)) {
			result = "12";
		} else if ("编码".equals(type)) {
			result = "13";
		} else if ("其他文件".equals(type)) {
			result = "100";
		}
		return result;
	}

	/**
	 * Turns a show-type code into a SQL type for the configured dialect. Codes 0, 10, 11 and 13
	 * use the integer length, e.g. VARCHAR2(20) on Oracle. Codes 1 and 12 use both lengths, so int
	 * 10 and float 2 give NUMBER(10,2) or DECIMAL(10,2). The other codes have fixed sizes or DATE.
	 * An unknown code yields VARCHAR(50), and an unknown dialect leaves the type name empty, as in
	 * "(20)".
	 */
	private String type(MdmColumnInfo column) {
		String s = column.getColumnShowType();
		String varcharType = "";
		String numberType = "";
		if ("SQLSERVER".equals(Tools.DBVersion)) {
			varcharType = "VARCHAR";
			numberType = "DECIMAL";
		} else if ("ORACLE".equals(Tools.DBVersion)) {
			varcharType = "VARCHAR2";
			numberType = "NUMBER";
		}
		String res = "VARCHAR(50)";
		if ("0".equals(s)) {// 文本
			res = new StringBuilder(varcharType).append("(")
					.append(column.getColumnIntLength()).append(")").toString();
		} else if ("1".equals(s)) {// 数字
			res = new StringBuilder(numberType).append("(")
					.append(column.getColumnIntLength()).append(",")
					.append(column.getColumnFloatLength()).append(")")
					.toString();
		} else if ("2".equals(s)) {// 金额
			res = new StringBuilder(numberType).append("(18,3)").toString();
		} else if ("3".equals(s)) {// 关联引用
			res = new StringBuilder(varcharType).append("(100)").toString();
		} else if ("4".equals(s)) {// 日期
			res = "DATE";
		} else if ("5".equals(s)) {// 图片
			res = new StringBuilder(varcharType).append("(100)").toString();
		} else if ("6".equals(s)) {// XLS
			res = new StringBuilder(varcharType).append("(100)").toString();
		} else if ("7".equals(s)) {// 明细表
			res = new StringBuilder(varcharType).append("(100)").toString();
		} else if ("8".equals(s)) {// 坐标
			res = new StringBuilder(varcharType).append("(3000)").toString();
		} else if ("9".equals(s)) {// 路线
			res = new StringBuilder(varcharType).append("(3000)").toString();
		} else if ("10".equals(s)) {// textArea
			res = new StringBuilder(varcharType).append("(")
					.append(column.getColumnIntLength()).append(")").toString();
		} else if ("11".equals(s)) {// 下拉框
			res = new StringBuilder(varcharType).append("(")
					.append(column.getColumnIntLength()).append(")").toString();
		} else if ("12".equals(s)) {// 百分比
			res = new StringBuilder(numberType).append("(")
					.append(column.getColumnIntLength()).append(",")
					.append(column.getColumnFloatLength()).append(")")
					.toString();
		} else if ("13".equals(s)) {// 编码
			res = new StringBuilder(varcharType).append("(")
					.append(column.getColumnIntLength()).append(")").toString();
		} else if ("100".equals(s)) {// 其他文件
			res = new StringBuilder(varcharType).append("(100)").toString();
		}
		return res;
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

	public void setJdbcDao(JDBCDao jdbcDao) {
		this.jdbcDao = jdbcDao;
	}

}
