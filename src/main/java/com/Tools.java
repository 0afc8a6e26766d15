/*
 * Static helpers for building SQL and script text: they pick the database's current-time
 * expression, make UUIDs without hyphens, pull bracketed ids and var declarations out with regular
 * expressions, quote comma lists and expand sysdate[...] tokens. The class also holds settings and
 * two static maps that all callers share, and its instance setters write the static path fields.
 */
package com;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.DataSource;

public class Tools {

	public static final String DBVersion = "ORACLE";//ORACLE SQLSERVER

	// 管理员的id
	public static final String AdminId = "488380dd363d323201363d6ffcb5000f";
	
	// 获得各权限角色中，路局、站段、车间、工区的连接符("or" 或者 "and")
	public static final String roleDataAuthConnector = "or";

	//独立开发标识
	public static final Integer isJQ = 0;
	
	//tomcat根目录
	public static String projectPath = "";
	
	//工程目录
	public static String projectDocPath = "";
	
	// 类路径URL前缀的长度：Windows 为 "file:/"(6)，其他系统为 "file:"(5)
	public static final int systemLinuxOrWindows = (System.getProperty("os.name").toLowerCase().indexOf("win")>=0)?6:5;
	
	public static Map<String,String> loginMap=new HashMap<String,String>();
	
	public static Map<String, DataSource> dsMap = new HashMap<String, DataSource>();
	
	public static String getTimeByDB(){
		if(DBVersion.equals("ORACLE")){
			return "sysdate";
		}else if(DBVersion.equals("SQLSERVER")){
			return "GETDATE()";
		}
		// Any DBVersion other than the two named falls back to the Oracle form.
		return "sysdate";
	}

	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
	
	/**
	 * 获得条件串里含逻表id的list
	 */
	public static List<String> getRegIds(String condition){
		List<String> list = new ArrayList<String>();
		// Matches 32 digits or lowercase letters inside square brackets, optionally followed by
		// _id before the closing bracket; each returned match keeps its brackets.
		Pattern p = Pattern.compile("\\[[0-9a-z]{32}(_id)?\\]");
		Matcher m = p.matcher(condition);
		while(m.find()){
			list.add(m.group());
		}
		return list;
	}
	/**
	 * 获得js里含动态变量的list
	 */
	public static List<String> getPatterns(String condition){
		List<String> list = new ArrayList<String>();
		// The class [\S*\s*\S*] accepts any character, and the lazy *? stops at the first
		// semicolon, so each match runs from var to the nearest ;.
		Pattern p = Pattern.compile("var \\w*\\s?=\\s?[\\S*\\s*\\S*]*?;");
		Matcher m = p.matcher(condition);
		while(m.find()){
			list.add(m.group());
		}
		return list;
	}
	
	/**
	 * 数组通过","分隔的串里面添加引号
	 */
	public static String addQuote(String pattern){
		if(pattern==null||"".equals(pattern.trim())) return "''";
		// For example a,b gives 'a','b'. Pieces are not trimmed, and split drops trailing empty
		// pieces, so a,b, also gives 'a','b'.
		String[] arr = pattern.split(",");
		String temp = "";
		if(arr!=null&&arr.length>0){
			for(String s:arr){
				temp+="'"+s+"',";
			}
			temp = temp.substring(0,temp.length()-1);
		}
		return temp;
	}
	
	/**
	 * 将sysdate[yyyy],sysdate[MM],sysdate[yyyyMM],sysdate[yyyyMMdd]等格式替换成当前时间
	 */
	public static String getSysdate(String condition){
		Pattern p = Pattern.compile("sysdate\\[[^\\]]+\\]");
		Matcher m = p.matcher(condition);
		while(m.find()){
			String str = m.group();
			// substring(8, length-1) strips sysdate[ and ], so sysdate[yyyyMM] yields the pattern
			// yyyyMM; an invalid pattern makes SimpleDateFormat throw.
			SimpleDateFormat sdf = new SimpleDateFormat(str.substring(8,str.length()-1));
			// The matcher keeps scanning the original text, and replace swaps every copy of the
			// token at once.
			condition = condition.replace(str,sdf.format(new Date()));
		}
		return condition;
	}
	
	public static void main(String[] args) {
	}

	public String getProjectPath() {
		return projectPath;
	}

	public void setProjectPath(String projectPath) {
		Tools.projectPath = projectPath;
	}

	public static String getProjectDocPath() {
		return projectDocPath;
	}

	public void setProjectDocPath(String projectDocPath) {
		Tools.projectDocPath = projectDocPath;
	}
	
}
