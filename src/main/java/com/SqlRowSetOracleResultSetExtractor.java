/*
 * Spring's SqlRowSet extractor, overriding only where the CachedRowSet comes from: the standard
 * javax.sql.rowset RowSetProvider factory.
 */
package com;

import java.sql.SQLException;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import org.springframework.jdbc.core.SqlRowSetResultSetExtractor;

/**
 * 把结果集读入离线的SqlRowSet，连接释放后仍可读取
 */
public class SqlRowSetOracleResultSetExtractor extends SqlRowSetResultSetExtractor {

	@Override
	protected CachedRowSet newCachedRowSet() throws SQLException {
		return RowSetProvider.newFactory().createCachedRowSet();
	}

}
