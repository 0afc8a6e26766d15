/*
 * Runs a given SQL string on the injected JdbcTemplate and returns each row as a
 * column-name-to-value map.
 */
package com.melrador;

import com.dao.IMailDao;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

public class MailDao implements IMailDao {

	private JdbcTemplate jdbctemp;
	
	public void setJdbctemp(JdbcTemplate jdbctemp) {
		this.jdbctemp = jdbctemp;
	}
	
	@Override
	public List getMailInfo(String sql){
		return jdbctemp.queryForList(sql);
	}
	
}
