package com.meta;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.ContextSupport;
import com.JDBCDao;
import com.ralvivik.MdmColumnInfo;
import com.ralvivik.MdmTableInfo;
import com.service.MdmMaintainService;

/** Test helper of the metadata tests, not a test: tables and columns registered as the web layer does it. */
public abstract class MetaSupport extends ContextSupport {

	protected final MdmMaintainService maintain = bean("mdmMaintainService");

	protected final JDBCDao jdbc = bean("jdbcDao");

	/** Registers a table through addTable (dbType 1 main, 2 detail) and ends the request. */
	protected MdmTableInfo table(String dbName, int dbType, Integer sqlCascade) {
		MdmTableInfo table = new MdmTableInfo();
		table.setTableName(dbName + " table");
		table.setTableDbName(dbName);
		table.setTableDbType((byte) dbType);
		table.setSqlCascade(sqlCascade);
		maintain.addTable(table);
		clearSession();
		return table;
	}

	/** Adds a column through addCol (with its DDL) and ends the request. */
	protected MdmColumnInfo col(MdmTableInfo table, String dbName, String showType, Long length) throws Exception {
		return col(table, dbName, showType, length, null);
	}

	/** The same, for a detail-table column (show type 7) with its detail table. */
	protected MdmColumnInfo col(MdmTableInfo table, String dbName, String showType, Long length, MdmTableInfo detail) throws Exception {
		MdmColumnInfo col = new MdmColumnInfo();
		col.setMdmTableInfoByTableId(table);
		col.setMdmTableInfoByColumnDetailTableId(detail);
		col.setColumnNameZh(dbName + " zh");
		col.setColumnNameEn(dbName);
		col.setColumnDbName(dbName);
		col.setColumnShowType(showType);
		col.setColumnIntLength(length);
		col.setColumnFloatLength(0L);
		col.setColumnShowOrder(10L);
		col.setColumnEnable(1);
		col.setSqlCascade(1);
		maintain.addCol(col);
		clearSession();
		return col;
	}

	/** The real table's columns as NAME -> TYPE(LENGTH), read from the dictionary view. */
	protected Map<String, String> real(String table) {
		Map<String, String> res = new TreeMap<String, String>();
		for (Object o : jdbc.query("select column_name, data_type, data_length from user_tab_columns where table_name = ?", table)) {
			Map<?, ?> row = (Map<?, ?>) o;
			res.put(row.get("column_name") + "", row.get("data_type") + "(" + row.get("data_length") + ")");
		}
		return res;
	}

	/** The metadata columns of a table as DBNAME -> show type. */
	protected Map<String, String> registered(String tableId) {
		Map<String, String> res = new TreeMap<String, String>();
		for (Object c : maintain.queryTable(tableId).getMdmColumnInfosForTableId()) {
			res.put(((MdmColumnInfo) c).getColumnDbName(), ((MdmColumnInfo) c).getColumnShowType());
		}
		return res;
	}

	protected List<?> rows(String sql, Object... args) {
		return jdbc.query(sql, args);
	}
}
