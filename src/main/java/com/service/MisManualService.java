package com.service;

import java.text.ParseException;
import java.util.List;

/**
 * Every method may throw ParseException when a date string cannot be parsed. The results are raw
 * Lists.
 */
public interface MisManualService {
	// 前置表
	public List exceMIS(String update_fromtime, String update_endtime, String type)
			throws ParseException;
	public List checkProcedure(String type, String update_fromtime) throws ParseException;
	public List exceSAP(String update_fromtime, String update_endtime)
			throws ParseException;
}
