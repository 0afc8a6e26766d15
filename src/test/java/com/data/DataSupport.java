/*
 * Builds the shared fixture for the main-data tests. register creates a main and a detail table
 * with their columns through the maintain service, and login creates a role and a user and logs
 * that user in. The static helpers turn a downloaded template into a filled upload file and turn a
 * sheet back into rows of text. Subclasses must call register before any template, import or
 * export call, since the table and column fields stay null until then.
 */
package com.data;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import com.ContextSupport;
import com.ralvivik.MdmColumnInfo;
import com.ralvivik.MdmRole;
import com.ralvivik.MdmTableInfo;
import com.ralvivik.MdmUser;
import com.service.MdmMaintainService;
import com.service.MdmRoleService;
import com.service.MdmUserService;

/** Test helper, not a test: tables registered through MdmMaintainService, a logged-in user, workbooks read and written. */
abstract class DataSupport extends ContextSupport {

	protected MdmTableInfo main, detail;
	/**
	 * These are the objects that were registered, so tests read their generated ids after register
	 * has run, for example to build conditions such as [id] > 40.
	 */
	protected MdmColumnInfo name, age, birth, sex, note, items, item, qty, due;

	/** Main table NAME, AGE, BIRTH, SEX (drop-down), NOTE (multi-line), ITEMS (its detail table); detail ITEM, QTY, DUE. */
	protected void register(String prefix) throws Exception {
		main = table(prefix + "_MAIN", 1);
		detail = table(prefix + "_DETAIL", 2);
		name = column(main, "NAME", "名称", "0", 10);
		age = column(main, "AGE", "年龄", "1", 20);
		birth = column(main, "BIRTH", "生日", "4", 30);
		sex = column(main, "SEX", "性别", "11", 40);
		// The default holds code-label pairs. The tests expect an .xlsx import of Male to store M,
		// and an export to show Male again.
		sex.setColumnDefault("M-_-Male|||||F-_-Female");
		note = column(main, "NOTE", "备注", "10", 50);
		items = column(main, "ITEMS", "明细", "7", 60);
		items.setMdmTableInfoByColumnDetailTableId(detail);
		due = column(detail, "DUE", "到期", "4", 30); // registered first, shown last
		item = column(detail, "ITEM", "项目", "0", 10);
		qty = column(detail, "QTY", "数量", "1", 20);
		// Columns are added in an order unlike the show order, with SEX first. The template tests
		// therefore also check that headers follow the show order and not the insertion order.
		for (MdmColumnInfo c : new MdmColumnInfo[] { sex, name, age, birth, note, items, due, item, qty }) {
			((MdmMaintainService) bean("mdmMaintainService")).addCol(c);
		}
		// Cleared once every column is added, so each test goes on with an empty session.
		clearSession();
	}

	protected static MdmColumnInfo column(MdmTableInfo table, String dbName, String zh, String showType, long order) {
		MdmColumnInfo column = new MdmColumnInfo();
		column.setMdmTableInfoByTableId(table);
		column.setColumnNameZh(zh);
		column.setColumnNameEn(dbName);
		column.setColumnDbName(dbName);
		column.setColumnShowType(showType);
		// Show type 1 gets an integer length of 10 and every other type gets 50, with a float
		// length of 0 in both cases.
		column.setColumnIntLength("1".equals(showType) ? 10L : 50L);
		column.setColumnFloatLength(0L);
		column.setColumnShowOrder(order);
		column.setColumnEnable(1);
		column.setSqlCascade(1);
		return column;
	}

	/** A new user with a new role, logged in. */
	protected MdmUser login(String username) {
		// Each call makes its own role named after the user, so a data authority granted to that
		// role reaches only this user.
		MdmRole role = new MdmRole();
		role.setRoleName(username + " role");
		((MdmRoleService) bean("mdmRoleService")).add(role);
		MdmUser user = new MdmUser();
		user.setUsername(username);
		user.setMdmUserRoles(new HashSet<MdmRole>(Arrays.asList(role)));
		((MdmUserService) bean("mdmUserService")).add(user);
		login(user);
		return user;
	}

	/** Fills the rows below the header of a downloaded template and saves it as the user's upload. */
	protected static File fill(InputStream template, String suffix, Object[]... rows) throws Exception {
		Workbook wb = WorkbookFactory.create(template);
		Sheet sheet = wb.getSheetAt(0);
		for (int r = 0; r < rows.length; r++) {
			// Rows start at index 1, so the template's header row 0 stays as downloaded.
			Row row = sheet.createRow(r + 1);
			for (int c = 0; c < rows[r].length; c++) {
				Object v = rows[r][c];
				// Numbers are written as doubles and Dates as date cells, and any other non-null
				// value must be a String. A null leaves the cell absent.
				if (v instanceof Number) row.createCell(c).setCellValue(((Number) v).doubleValue());
				else if (v instanceof Date) row.createCell(c).setCellValue((Date) v);
				else if (v != null) row.createCell(c).setCellValue((String) v);
			}
		}
		return save(wb, suffix);
	}

	protected static File save(Workbook wb, String suffix) throws Exception {
		// The suffix, .xlsx or .xls in the tests, must match the workbook format. The file is
		// removed when the JVM exits.
		File file = File.createTempFile("upload", suffix);
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		wb.write(out);
		out.close();
		return file;
	}

	/**
	 * Only the first sheet is read, which is where templates and exports keep their table.
	 */
	protected static Sheet sheet(InputStream in) throws Exception {
		return WorkbookFactory.create(in).getSheetAt(0);
	}

	/** The cells of each row of a sheet as text, the header first. */
	protected static List<List<String>> rows(Sheet sheet) {
		List<List<String>> rows = new ArrayList<List<String>>();
		for (Row row : sheet) {
			List<String> cells = new ArrayList<String>();
			// Row iteration visits only the cells that exist, so a row written with gaps yields a
			// shorter list. Each value is the cell's toString text.
			for (Cell cell : row) cells.add(cell.toString());
			rows.add(cells);
		}
		return rows;
	}
}
