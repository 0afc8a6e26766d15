package com.dao;

import java.util.List;

/**
 * Results are raw Lists; callers cast each row themselves.
 */
public interface MisManualDao {
	
	public List exceSP(String type, String spName);
	
	public List exceSP(String type, String empno, String spName);
	
	public List checkProcedure(String procedureName, String methodName);

}
