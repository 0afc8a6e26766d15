package com;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;

/**
 * Holds one connection and one statement per instance. Each getPre call overwrites both fields, so
 * closeAll only reaches the most recent pair.
 */
public class BaseDB {
	
	// 驱动 (system properties basedb.driver, basedb.url, basedb.user, basedb.password; defaults as written)
	private final String driver = System.getProperty("basedb.driver", "oracle.jdbc.driver.OracleDriver");
	
	// 链接
	private final String url = System.getProperty("basedb.url", "jdbc:oracle:thin:@192.168.3.22:1521:orcl");
	
	// 引入连接池
	private Connection con;
	
	// sql预编辑
	private PreparedStatement pre;
	

	/**
	 * @return 数据库连接；驱动缺失或连接失败时抛出异常
	 */
	public Connection getCon() {
		try {
			Class.forName(driver);
			return DriverManager.getConnection(url,System.getProperty("basedb.user", "db_mdm_gzgw"),System.getProperty("basedb.password", "DB_PASSWORD"));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	// 给pre预编译值
	public void getPre(String sql,Object...objects){
		con = getCon();
		try {
			pre = con.prepareStatement(sql);
			if(objects != null){
				// JDBC placeholders are 1-based, so objects[i] binds to parameter i+1.
				for(int i = 0;i < objects.length;i++){
					if(objects[i] == null){
						// A null value is bound as VARCHAR whatever the column type.
						pre.setNull(i+1,Types.VARCHAR);
					}else if(objects[i] instanceof Date){
						// java.sql.Date and Timestamp also match this branch, since both extend
						// java.util.Date. Bound as a timestamp, so the time of day is kept, and a
						// Timestamp's fractional seconds too.
						Date ud = (Date) objects[i];
						java.sql.Timestamp sd = ud instanceof java.sql.Timestamp ? (java.sql.Timestamp) ud : new java.sql.Timestamp(ud.getTime());
						pre.setTimestamp(i+1, sd);
					}else{
						pre.setObject(i+1, objects[i]);
					}
				}
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
	
	
//查询,executeQuery
	public ResultSet search(String sql,Object...objects){
		getPre(sql,objects);
		
		try {
			// The result set stays open with its statement and connection. The caller releases
			// them with closeAll(rs).
			return pre.executeQuery();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
	
//增删改，executeUpdate
	public int insertUpdateDelete(String sql,Object...objects){
		getPre(sql,objects);
		
		try {
			return pre.executeUpdate();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		} finally{
			// Closes the statement and connection on success and on failure.
			closeAll();
		}
	}
		
		
//关闭资源，close
	public void closeAll(ResultSet rs){
		try {
			if(rs != null){
				rs.close();
			}
			if(pre != null){
				pre.close();
			}
			if(con != null){
				con.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}
		
	public void closeAll(){
		closeAll(null);
	}
}
