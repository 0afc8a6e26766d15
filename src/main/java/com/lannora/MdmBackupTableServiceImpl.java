/*
 * Moves rows of a managed table into a history table with the same name plus _HIS, over a time
 * window taken from a backup policy. autoBackUp loads the policy by id. calcBackUpArgs turns the
 * policy into start and end timestamp strings. backUp creates the history table when it is
 * missing, then copies and deletes the rows whose mdm_updatetime falls in the window. The CRUD
 * methods pass straight through to the backup DAO, and all three DAOs must be set through their
 * setters before the backup methods run.
 */
package com.lannora;

import com.JDBCDao;
import com.Tools;
import com.dao.MdmBackupTableDao;
import com.dao.MdmTableInfoDao;
import com.ralvivik.MdmBackupTable;
import com.ralvivik.MdmTableInfo;
import com.service.MdmBackupTableService;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MdmBackupTableServiceImpl implements MdmBackupTableService {
	
	private MdmBackupTableDao backupTableDao;
	private MdmTableInfoDao tableInfoDao;
	private JDBCDao jdbcDao;
	
	/**
	 * Format of every timestamp handed to backUp: four-digit year, month and day, then 24-hour
	 * time, which matches the to_date mask yyyy-MM-dd hh24:mi:ss used in the SQL.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	
	public void add(MdmBackupTable o) {
		backupTableDao.add(o);
	}

	public void update(MdmBackupTable o) {
		backupTableDao.update(o);
	}

	public void merge(MdmBackupTable o) {
		backupTableDao.merge(o);
	}

	public MdmBackupTable getById(Serializable id) {
		return backupTableDao.getById(id);
	}

	public void delete(MdmBackupTable o) {
		backupTableDao.delete(o);
	}

	public void deleteById(Serializable id) {
		// Loads the entity first and then deletes that loaded instance.
		delete(getById(id));
	}

	public List<MdmBackupTable> getAll() {
		return backupTableDao.getAll();
	}

	public void bulkUpdate(String hql, Object... objects) {
		backupTableDao.bulkUpdate(hql, objects);
	}

	public Object getUnique(String hql, Object... objects) {
		return backupTableDao.getUnique(hql, objects);
	}

	public List<MdmBackupTable> pageQuery(String hql, Integer page,
			Integer size, Object... objects) {
		return backupTableDao.pageQuery(hql, page, size,objects);
	}

	public List<MdmBackupTable> pageQuery(String hql, Object... objects) {
		return backupTableDao.pageQuery(hql, null, null, objects);
	}

	public MdmBackupTableDao getbackupTableDao() {
		return backupTableDao;
	}

	public void setbackupTableDao(MdmBackupTableDao backupTableDao) {
		this.backupTableDao = backupTableDao;
	}

	public JDBCDao getJdbcDao() {
		return jdbcDao;
	}

	public void setJdbcDao(JDBCDao jdbcDao) {
		this.jdbcDao = jdbcDao;
	}

	public MdmTableInfoDao getTableInfoDao() {
		return tableInfoDao;
	}

	public void setTableInfoDao(MdmTableInfoDao tableInfoDao) {
		this.tableInfoDao = tableInfoDao;
	}

	/**
	 * 参数 backupId 备份策略表的主键
	 * 作用 自动备份 根据保留策略计算保留历史数据的时间范围 并调用 backUp 方法
	 */
	public String autoBackUp(String backupId, Date now){
		// An unknown id gives null. Any exception thrown while computing the window is printed and
		// reported as "failed". Otherwise the result is whatever backUp returns, "success" or
		// "failed".
		try {
			MdmBackupTable backup = backupTableDao.getById(backupId);
			if(backup==null){
				return null;
			}
			return calcBackUpArgs(backup,now);
		} catch (Exception e) {
			e.printStackTrace();
			return "failed";
		}
	}
	
	/**
	 * 参数 backup 备份策略对象
	 * now 参照时间
	 * 作用  根据配置计算时间范围 并备份
	 */
	public String calcBackUpArgs(MdmBackupTable backup,Date now){
		String startDate="";
		String endDate="";
		// Type 1 makes the window relative to now: each nonzero offset is subtracted from a copy
		// of now. Any other type uses the fixed start and end dates stored on the policy.
		if(1==backup.getBackupType()){
			Boolean startBoolean=false;
			Boolean endBoolean=false;
			// start and end are separate copies of now, so shifting one never moves the other. The
			// Date setters normalise out-of-range values, so taking 2 months from January rolls
			// back to November of the year before.
			Date start = new Date(now.getYear(),now.getMonth(),now.getDate(),now.getHours(),now.getMinutes(),now.getSeconds());
			Date end = new Date(now.getYear(),now.getMonth(),now.getDate(),now.getHours(),now.getMinutes(),now.getSeconds());
			if(backup.getBackupStartYear()!=null&&backup.getBackupStartYear()!=0){
				// getYear counts years since 1900; the offset is subtracted from that count, so
				// the 1900 base cancels out.
				start. setYear(Integer.valueOf(start.getYear()-backup.getBackupStartYear()+""));
				startBoolean=true;
			}
			if(backup.getBackupStartMonth()!=null&&backup.getBackupStartMonth()!=0){
				start.setMonth(start.getMonth()-backup.getBackupStartMonth());
				startBoolean=true;
			}
			if(backup.getBackupStartWeek()!=null&&backup.getBackupStartWeek()!=0){
				// Shifts add up: with week 1 and day 2 set, start moves back 7 days and then 2
				// more, 9 days in all.
				start.setDate(start.getDate()-backup.getBackupStartWeek()*7);
				startBoolean=true;
			}
			if(backup.getBackupStartDay()!=null&&backup.getBackupStartDay()!=0){
				start.setDate(start.getDate()-backup.getBackupStartDay());
				startBoolean=true;
			}
			if(backup.getBackupStartHour()!=null&&backup.getBackupStartHour()!=0){
				start.setHours(start.getHours()-backup.getBackupStartHour());
				startBoolean=true;
			}
			if(backup.getBackupStartMinutes()!=null&&backup.getBackupStartMinutes()!=0){
				start.setMinutes(start.getMinutes()-backup.getBackupStartMinutes());
				startBoolean=true;
			}
			if(backup.getBackupStartSeconds()!=null&&backup.getBackupStartSeconds()!=0){
				start.setSeconds(start.getSeconds()-backup.getBackupStartSeconds());
				startBoolean=true;
			}
			if(backup.getBackupEndYear()!=null&&backup.getBackupEndYear()!=0){
				end. setYear(Integer.valueOf(end.getYear()-backup.getBackupEndYear()+""));
				endBoolean=true;
			}
			if(backup.getBackupEndMonth()!=null&&backup.getBackupEndMonth()!=0){
				end.setMonth(end.getMonth()-backup.getBackupEndMonth());
				endBoolean=true;
			}
			if(backup.getBackupEndWeek()!=null&&backup.getBackupEndWeek()!=0){
				end.setDate(end.getDate()-backup.getBackupEndWeek()*7);
				endBoolean=true;
			}
			if(backup.getBackupEndDay()!=null&&backup.getBackupEndDay()!=0){
				end.setDate(end.getDate()-backup.getBackupEndDay());
				endBoolean=true;
			}
			if(backup.getBackupEndHour()!=null&&backup.getBackupEndHour()!=0){
				end.setHours(end.getHours()-backup.getBackupEndHour());
				endBoolean=true;
			}
			if(backup.getBackupEndMinutes()!=null&&backup.getBackupEndMinutes()!=0){
				end.setMinutes(end.getMinutes()-backup.getBackupEndMinutes());
				endBoolean=true;
			}
			if(backup.getBackupEndSeconds()!=null&&backup.getBackupEndSeconds()!=0){
				end.setSeconds(end.getSeconds()-backup.getBackupEndSeconds());
				endBoolean=true;
			}
			
			// A flag stays false when every field on its side is null or 0. For start this leaves
			// startDate null, which backUp reads as no lower bound. For example, start month 1 and
			// end day 1 give a window from one month ago to one day ago.
			startDate=startBoolean?sdf.format(start):null;
			endDate=endBoolean?sdf.format(end):null;
		}else{
			startDate=backup.getBackupStartDate()!=null?sdf.format(backup.getBackupStartDate()):null;
			endDate=backup.getBackupEndDate()!=null?sdf.format(backup.getBackupEndDate()):null;
		}
		
		// A missing end falls back to now, so the window always has an upper bound.
		if(endDate==null||"".equals(endDate)){
			endDate=sdf.format(now);
		}
		
		// The table info is reloaded through its own DAO by id; backUp may later update this
		// loaded instance.
		return backUp(tableInfoDao.getById(backup.getMdmTableInfo().getTableId()),startDate,endDate);
	}
	
	
	/**
	 * 参数 MdmTableInfo 需要备份的表信息对象
	 * String sdate 时间范围的起始时间, 如果为 null 则表示 没有起始时间, 数据从头开始备份
	 * String edate 时间范围的结束时间
	 * 作用  备份
	 */
	
	public String backUp(MdmTableInfo mdmTableInfo,String sdate,String edate){
		try { 
			// The physical name is upper-cased and checked because it is concatenated into DDL and
			// DML. A character outside letters, digits, _, $ and # throws, and the catch below
			// turns that into "failed".
			String dbname = checkTableName(mdmTableInfo.getTableDbName().toUpperCase());		//表的物理名字 大写
			edate = checkDate(edate);
			// user_tables lists the tables owned by the current Oracle schema, so an empty result
			// means the _HIS table does not exist yet.
			List tableList = jdbcDao.query("select * from user_tables where table_name=?", dbname+"_HIS");	//查表
			if(tableList==null||tableList.size()==0){
				// The condition 1=2 copies the column layout with no rows. The table info is then
				// marked as having a history table.
				jdbcDao.execute("create table "+dbname+"_HIS as select * from "+dbname+" where 1=2");		//创建物理表
				mdmTableInfo.setTableHashistory(1);					//设置已创建历史表 的标志
				tableInfoDao.update(mdmTableInfo);
			}
			// Rows are moved only when the configured database is Oracle. For any other value the
			// method still creates the history table if needed and returns "success".
			if("ORACLE".equals(Tools.DBVersion)){
				if(sdate!=null&&!"".equals(sdate)){
					// sdate becomes either a leading condition ending in "and" or an empty string,
					// so both statements below share the same where clause.
					sdate=" mdm_updatetime>=to_date('"+checkDate(sdate)+"','yyyy-MM-dd hh24:mi:ss') and ";
				}else{
					sdate="";
				}
					
				// The copy runs before the delete, with the same condition, so rows are removed
				// only after they have been inserted into _HIS. Both bounds are inclusive.
				jdbcDao.update("insert into "+dbname+"_HIS select * from "+dbname+" where "+sdate+"" +
							" mdm_updatetime<=to_date('"+edate+"','yyyy-MM-dd hh24:mi:ss')");;
				jdbcDao.update("delete from "+dbname+" where "+sdate+""+
							" mdm_updatetime<=to_date('"+edate+"','yyyy-MM-dd hh24:mi:ss')");
				
			}
			return "success";
		 } catch (Exception e) {
			 e.printStackTrace();
			 return "failed";
		 }
	}

	/**
	 * Character.isLetterOrDigit also admits non-ASCII letters. An empty name passes unchanged.
	 */
	private static String checkTableName(String name) {
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!(Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#')) {
				throw new IllegalArgumentException("Invalid table name: " + name);
			}
		}
		return name;
	}

	/**
	 * null passes through as null. Otherwise only digits, '-', ':' and space are allowed, which
	 * covers everything sdf produces.
	 */
	private static String checkDate(String date) {
		if (date == null) {
			return null;
		}
		for (int i = 0; i < date.length(); i++) {
			char c = date.charAt(i);
			if (!(Character.isDigit(c) || c == '-' || c == ':' || c == ' ')) {
				throw new IllegalArgumentException("Invalid date: " + date);
			}
		}
		return date;
	}

}
