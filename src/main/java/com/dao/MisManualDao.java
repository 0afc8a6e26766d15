/*
 * Declares raw List queries keyed by a date string plus a call or procedure name.
 */
package com.dao;

import java.util.List;

public interface MisManualDao {
	
	public List exceSP(String date, String callName);
	
	public List exceSP(String date, String userID, String callName);
	
	public List checkProcedure(String date, String procedure);

}
