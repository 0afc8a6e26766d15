/*
 * Declares one lookup that takes a query string and returns an untyped List.
 */
package com.dao;

import java.util.List;

public interface IMailDao {
//根据邮件id查询邮件信息
	public List getMailInfo(String sql);
}
