/*
 * Runs SQL against Oracle through one connection, one statement and one result set held in
 * instance fields, so an instance handles a single query at a time. The connection comes from
 * DriverManager with the public url and login fields when system is null, and otherwise from the
 * pool that Tools.dsMap holds under the system id. showDB and updateDB leave their resources open
 * for the caller to release with DBclose, while search copies the rows into lists and closes
 * everything itself.
 */
package com;

import com.ralvivik.MdmSystemInfo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class JDBCTool {
	
	public String str = "jdbc:oracle:thin:@192.168.3.192:1521:orcl";
	public String class_name = "oracle.jdbc.driver.OracleDriver";
	public String user_name = "mdm";
	public String user_pwd = "DB_PASSWORD";
	public MdmSystemInfo system = null;
	
	
	// 引入连接池
	Connection conn = null;

	// Statement 对象用于将 SQL 指令发送到数据库，要实现JDBC操作必须用到四个对象： 1)、Connection 代表和指定数据库的连接。 
	// 2)、 Statement 在一个给定的连接中执行sql语句。 
	// 3)、 ResultSet 代表statement查询的数据结果。
	// 4)、PreparedStatement 在一个给定的连接中执行预编译sql语句，继承于Statement。
	ResultSet rs = null;
	PreparedStatement ps = null;
	
	//开启数据库
	private void DBopen() {
		
		// Setting system switches from the direct connection fields to the pooled source; errors
		// here are only printed, leaving conn as it was.
		if(system == null){
		
			try {
				// 利用反射指定驱动
				Class.forName(class_name);
	
				conn = DriverManager.getConnection(str ,user_name ,user_pwd);
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			
		}else{
			
			// 获取资源池里的资源标识
			try {
				conn = Tools.dsMap.get(system.getSystemId()).getConnection();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	// 关闭数据库
	public void DBclose() {
		// Closes whatever is open: after updateDB or a failed query rs is null, yet ps and conn
		// still need closing.
		try {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (conn != null) conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	public ResultSet showDB(String sql,Object... objects) {
		DBopen();
		try {
			ps = conn.prepareStatement(sql);
			bingParams(objects);
			
			// 执行sql语句
			rs = this.ps.executeQuery();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The caller reads the open ResultSet and must then call DBclose.
		return rs;
	}

	// object[]为数据库内参数:如 id="?" 那么后面的参数就为数组objects[],另外要保证数据库中sql语句和数组下标对应,否则查询不到
	public int updateDB(String sql,Object... objects) {
		try {
			DBopen();
			// 预编译sql语句
			ps = conn.prepareStatement(sql);
			
			// 将参数值传到占位符中
			bingParams(objects);
			
			// 执行sql语句
			return ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
			// A successful update that touches no rows also returns 0, so the count alone does not
			// separate failure from no match; ps and conn stay open until DBclose.
			return 0;
		}
	}
	

	// 将所有外部传入的参数的值都设进去
	public void bingParams(Object... objects) throws SQLException{
		
		for (int i = 0; i < objects.length; i++) {
			// Placeholders are 1-based, so objects[0] fills the first ?; a call with no extra
			// arguments passes an empty array and binds nothing.
			ps.setObject(i+1, objects[i]);
		}
		
	}
	
	// 单列结果直接放入列表，多列结果每行放入一个子列表
	public List search(String sql,Object... objects) throws Exception {
		ResultSet rs;
		List list = new ArrayList();
		try {
			rs = showDB(sql,objects);
			if (rs == null) {
				// showDB gives null when preparing or running the query failed.
				throw new SQLException("query failed: " + sql);
			}
			ResultSetMetaData rsmd = rs.getMetaData();
			if (rs != null) {
				while (rs.next()) {
					List tempList = new ArrayList();
					// For example, select id, name returning two rows gives [[1, a], [2, b]],
					// while select id alone gives [1, 2].
					if (rsmd.getColumnCount() <= 1) {
						list.add(rs.getObject(1));
					} else {
						for(int i = 1;i<=rsmd.getColumnCount(); i++) {
							tempList.add(rs.getObject(i));
						}
						list.add(tempList);
						tempList = null;
					}
				}
			}
		} catch (Exception e) {
			throw e;
		} finally {
			DBclose();
		}

		return list;
	}
	
	// 测试方法
	public void main(String[] args) throws Exception {
		String sql = "select table_name from user_tables";
		JDBCTool util = new JDBCTool();
		
		List list = util.search(sql);
		for(Object tos : list ) {
			List l = (List)tos;
			for(Object to : l) {
				System.out.println(to);
			}
		}
		

	}
}
