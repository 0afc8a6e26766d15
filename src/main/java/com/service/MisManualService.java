/*
 * Declares three date-driven calls that return raw lists; each may throw ParseException on the
 * date text.
 */
package com.service;

import java.text.ParseException;
import java.util.List;

public interface MisManualService {
	// 前置表
	public List exceMIS(String date, String userID, String callName)
			throws ParseException;
	public List checkProcedure(String date, String procedure) throws ParseException;
	public List exceSAP(String date, String callName)
			throws ParseException;
}
