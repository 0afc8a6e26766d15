/*
 * Wraps a Spring JdbcTemplate that must be injected through setJdbctemp before any call, and
 * forwards queries, updates and stored-procedure calls to it, binding the varargs to the ?
 * placeholders in order. Query and update methods let the template's exceptions propagate, while
 * the procedure call turns any failure into a false result.
 */
package com;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.CallableStatementCallback;
import org.springframework.jdbc.core.CallableStatementCreator;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;

public class JDBCDao {
	protected JdbcTemplate jdbctemp;
	
	// 查询
	public List query(String sql,Object... objects){
		return jdbctemp.queryForList(sql,objects);
	}
	
	//查询调用oracle函数,返回SqlRowSet 相当于ResultSet 但是是离线的，可以私自拖到想去的地方
	public SqlRowSet queryFunc(String sql,Object... objects){
		// The SqlRowSet stays readable after the connection is released.
		return jdbctemp.query(sql, objects, new SqlRowSetOracleResultSetExtractor());
	}
	
	public Integer queryForTotalPage(String sql,Object... objects){
		// Returns the single numeric value of the query, such as a count(*), as an Integer; no
		// page arithmetic happens here despite the method name.
		return jdbctemp.queryForInt(sql, objects);
	}

	public Object queryForObject(String sql,Object... objects){
		return jdbctemp.queryForObject(sql, objects, Object.class);
	}
	
	// 删除
	public int delete(String sql,Object... objects){
		return jdbctemp.update(sql,objects);
	}
	
	// 修改
	public int update(String sql,Object... objects){
		return jdbctemp.update(sql,objects);
	}
	
	public void setJdbctemp(JdbcTemplate jdbctemp) {
		this.jdbctemp = jdbctemp;
	}
	
	/**
	 * 执行sql语句
	 * @param sql  sql语句
	 */
	public void execute(String sql){
		jdbctemp.execute(sql);
	}
	
	/**
	 * 调用oracle的存储过程
	 * @param procedureName  存储过程的名称
	 * @param objects			参数
	 * @return 存储过程是否执行成功
	 */
	public boolean execute(final String procedureName, final Object[] objects){
		boolean flag = false;
		try {
			Object obj = jdbctemp.execute(new CallableStatementCreator() {
				public CallableStatement createCallableStatement(Connection conn) throws SQLException {
					CallableStatement cs = null;
					try {
						// The string goes to prepareCall unchanged, so it must be full JDBC call
						// text with one ? per element of objects.
						cs = conn.prepareCall(procedureName);
						
						if( objects != null && objects.length > 0 ){
							// JDBC parameters are 1-based, so element objects[i-1] fills
							// placeholder i.
							for(int i = 1; i <= objects.length; i++){
								cs.setObject(i, objects[i-1]);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return cs;
				}
			}, new CallableStatementCallback() {
				public Object doInCallableStatement(CallableStatement cs) {
					try {
						cs.execute();
					} catch (SQLException e) {
						e.printStackTrace();
						// This Boolean becomes the method's result through the cast below; an
						// exception thrown elsewhere reaches the outer handler and also yields
						// false.
						return false;
					}
					return true;
				}
			});
			flag = (Boolean) obj;
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}
}
