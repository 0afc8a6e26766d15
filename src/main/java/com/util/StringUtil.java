/*
 * Turns a throwable's printed stack trace, causes included, into a String through an in-memory
 * writer.
 */
package com.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * 异常的堆栈信息（用于日志）
	 */
	public static String getTrace(Throwable t) {
		StringWriter writer = new StringWriter();
		t.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

}
