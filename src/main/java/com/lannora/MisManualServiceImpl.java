/*
 * Runs stored procedures for manual MIS and SAP runs and procedure checks through MisManualDao.
 * Each method first rewrites a yyyy-MM-dd date as yyyyMMdd, since that is the form the DAO
 * receives. Text that fails to parse throws ParseException before any DAO call; SimpleDateFormat
 * is lenient by default, so out-of-range fields roll over instead of failing.
 */
package com.lannora;

import com.JDBCDao;
import com.dao.MisManualDao;
import com.service.MisManualService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MisManualServiceImpl implements MisManualService {

	private MisManualDao misManualDao;
	
	private JDBCDao jdbcDao;

	public void setMisManualDao(MisManualDao misManualDao) {
		this.misManualDao = misManualDao;
	}
	
	public void setJdbcDao(JDBCDao jdbcDao) {
		this.jdbcDao = jdbcDao;
	}
	
	/**
	 * Passes the user id and call name along with the reformatted date to the three-argument
	 * exceSP.
	 */
	public List exceMIS(String date, String userID,String  callName) throws ParseException {
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		Date d = sdf.parse(date);  
		sdf = new SimpleDateFormat("yyyyMMdd");
		String dateStr = sdf.format(d);
		return misManualDao.exceSP(dateStr, userID,callName);
	}

	/**
	 * Same conversion, but uses the exceSP overload that takes no user id.
	 */
	public List exceSAP(String date,String callName) throws ParseException {
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		Date d = sdf.parse(date);  
		sdf = new SimpleDateFormat("yyyyMMdd");
		String dateStr = sdf.format(d);
		return misManualDao.exceSP(dateStr,callName);
	}

	/**
	 * Checks the named procedure for the reformatted date.
	 */
	public List checkProcedure(String date,String procedure) throws ParseException {
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		Date d = sdf.parse(date);  
		sdf = new SimpleDateFormat("yyyyMMdd");
		String dateStr = sdf.format(d);
		return misManualDao.checkProcedure(dateStr,procedure);
	}

}
