/*
 * Stores and reads print-log records. The CRUD and HQL query methods all pass straight through to
 * the injected MdmPrintLogDao. getTotalPrintTimes counts log rows for one menu and row pair
 * through that same DAO. getPrintLog uses raw SQL on JDBCDao so it can join in the printing user's
 * name. Both DAOs arrive through setters and must be set before these methods run.
 */
package com.lannora;

import com.JDBCDao;
import com.dao.MdmPrintLogDao;
import com.ralvivik.MdmPrintLog;
import com.service.MdmPrintLogService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MdmPrintLogServiceImpl  implements MdmPrintLogService {

	public void add(MdmPrintLog o) {
		printLogDao.add(o);
	}

	public void update(MdmPrintLog o) {
		printLogDao.update(o);
	}

	public void merge(MdmPrintLog o) {
		printLogDao.merge(o);
	}

	public MdmPrintLog getById(Serializable id) {
		return printLogDao.getById(id);
	}

	public void delete(MdmPrintLog o) {
		printLogDao.delete(o);
	}

	public void deleteById(Serializable id) {
		// Deletion by id loads the entity with getById and hands it to delete, so both delete
		// paths reach the DAO with a loaded object.
		this.delete(this.getById(id));
	}

	public List<MdmPrintLog> getAll() {
		return printLogDao.getAll();
	}

	public void bulkUpdate(String hql, Object... objects) {
		printLogDao.bulkUpdate(hql, objects);
	}

	public Object getUnique(String hql, Object... objects) {
		return printLogDao.getUnique(hql, objects);
	}

	public List<MdmPrintLog> pageQuery(String hql, Integer page, Integer size,
			Object... objects) {
		return printLogDao.pageQuery(hql, page, size, objects);
	}

	public List<MdmPrintLog> pageQuery(String hql, Object... objects) {
		// Same query as the paged overload, but page and size are both passed as null.
		return printLogDao.pageQuery(hql, null, null, objects);
	}

	private MdmPrintLogDao printLogDao;

	public MdmPrintLogDao getPrintLogDao() {
		return printLogDao;
	}

	public void setPrintLogDao(MdmPrintLogDao printLogDao) {
		this.printLogDao = printLogDao;
	}
	private JDBCDao jdbcDao;
	public JDBCDao getJdbcDao() {
		return jdbcDao;
	}

	public void setJdbcDao(JDBCDao jdbcDao) {
		this.jdbcDao = jdbcDao;
	}
	public Integer getTotalPrintTimes(String menuId, String id) {
		// The count is appended to "" and parsed, so the code does not depend on which numeric
		// type getUnique returns. For example, a count of 3 becomes "3" and then 3. A null result
		// becomes "null" and makes parseInt throw.
		return Integer.parseInt(this.getUnique("select count(*) from MdmPrintLog where printMenuId=? and rowId=?", menuId,id) + "");
	}
	public List<MdmPrintLog> getPrintLog(String menuId, String id) {
		List<MdmPrintLog> list=new ArrayList<MdmPrintLog>();
		// The left join keeps log rows whose user has no matching mdm_user row; those rows have a
		// null NAME. Rows come newest first.
		List templist = jdbcDao.query("select l.*,u.name from mdm_print_log l left join mdm_user u on(l.print_user_id=u.user_id) where print_menu_id=? and row_id=? order by l.print_date desc", menuId, id);
		if (templist != null && templist.size() > 0) {

			for (Object object : templist) {
				// Each row is a Map, read here by the upper-case column keys PRINT_DATE and NAME.
				Map map = (Map) object;
				MdmPrintLog l = new MdmPrintLog();
				l.setPrintDate((Date) map.get("PRINT_DATE"));
				// printUserId is filled with the user's name, not the id; a null name is stored as
				// the string "null".
				l.setPrintUserId(map.get("NAME") + "");
				list.add(l);
			}
			// A null or empty query result falls through to the empty list, so callers never get
			// null.
			return list;
		} else {
			return list;
		}
	}
}
