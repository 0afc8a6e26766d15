/*
 * Calls stored procedures through the injected JdbcTemplate and turns each call's two output
 * parameters into a two-element list. Each public method pairs a statement creator with a
 * callback. The creator prepares the caller-supplied call string and binds the date, plus the user
 * ID in one overload. The callback executes the statement and reads back a status code and a
 * message. setJdbctemp must run before any call, and a status code of "0" maps to true.
 */
package com.melrador;

import com.BaseDao;
import com.dao.MisManualDao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.CallableStatementCallback;
import org.springframework.jdbc.core.CallableStatementCreator;
import org.springframework.jdbc.core.JdbcTemplate;

/** 
 * 执行存储过程的 DAO 实现
 * 如果要执行存储过程，需要调用exceSP() 方法即可
 */
public class MisManualDaoImpl extends BaseDao implements MisManualDao {

	/**
	 * Set only through setJdbctemp; every method here dereferences it, so it must be set before
	 * the first call.
	 */
	private JdbcTemplate jdbctemp;

	public void setJdbctemp(JdbcTemplate jdbctemp) {
		this.jdbctemp = jdbctemp;
	}

	/**
	 * callName must be a complete JDBC call string with three placeholders, such as {call
	 * name(?,?,?)}. The first takes date, and the second and third are outputs registered as
	 * INTEGER and VARCHAR.
	 */
	public List  exceSP(final String date, final String callName) {
		boolean flag = false;
		// 设置返回结果
		return (List) jdbctemp.execute(

		new CallableStatementCreator() {
			public CallableStatement createCallableStatement(Connection con)
					throws SQLException {
				CallableStatement cs = null;
				try {
					cs = con.prepareCall(callName);
					cs.setString(1, date);
					// --对query_status_code赋值
					cs.registerOutParameter(2, Types.INTEGER);
					// --对query_status_msg赋值
					cs.registerOutParameter(3, Types.VARCHAR);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return cs;
			}
		},
		// 这个类是返回类，如果有返回结果，用此类进行操作
				new CallableStatementCallback() {
					public Object doInCallableStatement(CallableStatement cs)
							throws SQLException, DataAccessException {
						List list = new ArrayList();
						try {
							cs.execute();
							// getObject gives null if the procedure leaves the code unset, and
							// null + "" is the text "null", not "0", so that case yields false.
							String result = cs.getObject(2) + "";
							if ("0".equals(result)) {
								list.add(true);
							} else {
								list.add(false);
								
							}
							// A null message likewise becomes the text "null", never a Java null.
							String msg = cs.getObject(3)+"";
							list.add(msg);
						} catch (Exception e) {
							// A failed call reaches the caller instead of an empty or partial list.
							throw new RuntimeException(e);
						}
						// Index 0 holds the Boolean and index 1 the message, for example code 0
						// and message "ok" give [true, "ok"].
						return list;
					}
				});
	}
	
	/***
	 * 带用户ID执行存储过程
	 * */
	public List  exceSP(final String date,final String userID, final String callName) {
		System.out.println("4-------->" +callName);
		boolean flag = false;
		// 设置返回结果
		return (List) jdbctemp.execute(

		new CallableStatementCreator() {
			public CallableStatement createCallableStatement(Connection con)
					throws SQLException {
				CallableStatement cs = null;
				try {
					// Here the call string needs four placeholders: date, user ID, then the two
					// outputs.
					cs = con.prepareCall(callName);
					cs.setString(1, date);
					cs.setString(2,userID);//用户ID 
					// --对query_status_code赋值
					cs.registerOutParameter(3, Types.INTEGER);
					// --对query_status_msg赋值
					cs.registerOutParameter(4, Types.VARCHAR);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return cs;
			}
		},
		// 这个类是返回类，如果有返回结果，用此类进行操作
				new CallableStatementCallback() {
					public Object doInCallableStatement(CallableStatement cs)
							throws SQLException, DataAccessException {
						List list = new ArrayList();
						try {
							cs.execute();
							// The output positions are one higher than in the three-argument
							// overload because userID occupies position 2.
							String result = cs.getObject(3) + "";
							if ("0".equals(result)) {
								list.add(true);
							} else {
								list.add(false);
								
							}
							// A null message comes back as the text "null".
							String msg = cs.getObject(4)+"";
							list.add(msg);
						} catch (Exception e) {
							// A failed call reaches the caller instead of an empty or partial list.
							throw new RuntimeException(e);
						}
						return list;
					}
				});
	}

	/**
	 * 
	 * 这个方法用与 校验参数.
	 */
	public List checkProcedure(final String date, final String procedure) {
		// 设置返回结果

		return (List) jdbctemp.execute(

		new CallableStatementCreator() {
			public CallableStatement createCallableStatement(Connection con)
					throws SQLException {
				CallableStatement cs = null;
				try {
					// The procedure string must have the same three-placeholder shape as in the
					// two-argument exceSP.
					cs = con.prepareCall(procedure);
					cs.setString(1, date);
					// --对query_status_code赋值
					cs.registerOutParameter(2, Types.INTEGER);
					// --对query_status_msg赋值
					cs.registerOutParameter(3, Types.VARCHAR);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return cs;
			}
		},
		// 这个类是返回类，如果有返回结果，用此类进行操作
				new CallableStatementCallback() {
					public Object doInCallableStatement(CallableStatement cs)
							throws SQLException, DataAccessException {
						// 最终查询的结果
						boolean flag = false;
						// 返回
						List list = new ArrayList();
						try {
							cs.execute();
							String result = cs.getObject(2) + "";
							if ("0".equals(result)) {
								// flag starts false and is only set true on a code of "0", so both
								// branches add the outcome at index 0.
								flag = true;
								list.add(flag);
							} else {
								list.add(flag);
							}
							String msg = cs.getObject(3)+"";
							list.add(msg);
						} catch (Exception e) {
							// A failed call reaches the caller instead of an empty or partial list.
							throw new RuntimeException(e);
						}
						// Same layout as exceSP: outcome at index 0, message text at index 1.
						return list;
					}
				});
	}

}
