/*
 * Stand-in for Oracle's JDBC driver, around the H2 (or Derby) DataSource of the stand-in database.
 * Oracle's driver gives every NUMBER as BigDecimal, so ResultSet/CallableStatement.getObject here
 * returns Integer, Long, Short, Byte and BigInteger values as BigDecimal; and its
 * DatabaseMetaData.getColumns names the types as Oracle does (VARCHAR2, NUMBER, DATE, ...),
 * which Hibernate's schema validation compares with the mapping.
 */
package com.standin;

import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.logging.Logger;

import javax.sql.DataSource;

public class OracleLikeDataSource implements DataSource {

	private DataSource targetDataSource;

	public void setTargetDataSource(DataSource targetDataSource) {
		this.targetDataSource = targetDataSource;
	}

	public Connection getConnection() throws SQLException {
		return (Connection) wrap(targetDataSource.getConnection(), Connection.class, false);
	}

	public Connection getConnection(String username, String password) throws SQLException {
		return (Connection) wrap(targetDataSource.getConnection(username, password), Connection.class, false);
	}

	public PrintWriter getLogWriter() throws SQLException {
		return targetDataSource.getLogWriter();
	}

	public void setLogWriter(PrintWriter out) throws SQLException {
		targetDataSource.setLogWriter(out);
	}

	public void setLoginTimeout(int seconds) throws SQLException {
		targetDataSource.setLoginTimeout(seconds);
	}

	public int getLoginTimeout() throws SQLException {
		return targetDataSource.getLoginTimeout();
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		return targetDataSource.unwrap(iface);
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return targetDataSource.isWrapperFor(iface);
	}

	private static final Class<?>[] WRAPPED = { CallableStatement.class, PreparedStatement.class, Statement.class,
			ResultSet.class, DatabaseMetaData.class, Connection.class };

	static Object wrap(Object target, Class<?> type, boolean columns) {
		if (target == null) {
			return null;
		}
		return Proxy.newProxyInstance(OracleLikeDataSource.class.getClassLoader(), new Class<?>[] { type },
				new Handler(target, columns));
	}

	static Object toOracle(Object value) {
		if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
			return BigDecimal.valueOf(((Number) value).longValue());
		}
		if (value instanceof BigInteger) {
			return new BigDecimal((BigInteger) value);
		}
		return value;
	}

	/** Oracle's name of an H2 column type, as its driver reports TYPE_NAME. */
	static String oracleTypeName(String h2Name, int decimalDigits) {
		if ("CHARACTER VARYING".equals(h2Name)) return "VARCHAR2";
		if ("CHARACTER".equals(h2Name)) return "CHAR";
		if ("NUMERIC".equals(h2Name) || "DECFLOAT".equals(h2Name) || "INTEGER".equals(h2Name)
				|| "BIGINT".equals(h2Name) || "SMALLINT".equals(h2Name) || "TINYINT".equals(h2Name)) return "NUMBER";
		if ("TIMESTAMP".equals(h2Name)) return decimalDigits == 0 ? "DATE" : "TIMESTAMP";
		if ("DOUBLE PRECISION".equals(h2Name) || "REAL".equals(h2Name)) return "FLOAT";
		if ("CHARACTER LARGE OBJECT".equals(h2Name)) return "CLOB";
		if ("BINARY LARGE OBJECT".equals(h2Name)) return "BLOB";
		return h2Name;
	}

	private static class Handler implements InvocationHandler {
		private final Object target;
		// true for the ResultSet of DatabaseMetaData.getColumns
		private final boolean columns;

		Handler(Object target, boolean columns) {
			this.target = target;
			this.columns = columns;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			String name = method.getName();
			if ("equals".equals(name) && args != null && args.length == 1) {
				return proxy == args[0];
			}
			if ("hashCode".equals(name) && (args == null || args.length == 0)) {
				return System.identityHashCode(proxy);
			}
			Object result;
			try {
				result = method.invoke(target, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Only single-argument getObject is converted, and only integer types: a DOUBLE
			// PRECISION or REAL column, which the metadata reports as FLOAT, still gives Double
			// here, whereas Oracle's driver gives FLOAT columns as BigDecimal.
			if ("getObject".equals(name) && args != null && args.length == 1) {
				return toOracle(result);
			}
			// Only getString with the label TYPE_NAME is renamed; reading that column by index or
			// through getObject gives H2's own name, whereas Oracle's driver reports its type
			// names however the column is read.
			if (columns && "getString".equals(name) && args != null && args.length == 1
					&& "TYPE_NAME".equals(args[0]) && result != null) {
				return oracleTypeName((String) result, ((ResultSet) target).getInt("DECIMAL_DIGITS"));
			}
			if (result == null || "unwrap".equals(name)) {
				return result;
			}
			for (Class<?> type : WRAPPED) {
				if (type.isAssignableFrom(method.getReturnType()) && type.isInstance(result)) {
					return wrap(result, method.getReturnType(), target instanceof DatabaseMetaData && "getColumns".equals(name));
				}
			}
			return result;
		}
	}
}
