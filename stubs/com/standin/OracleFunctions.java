/*
 * Stand-in for Oracle's built-in TO_NUMBER(text), which H2 lacks; oracle-standin.sql declares it
 * on the H2 stand-in database with CREATE ALIAS.
 */
package com.standin;

import java.math.BigDecimal;

public class OracleFunctions {

	public static BigDecimal toNumber(String text) {
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		return new BigDecimal(text.trim());
	}
}
