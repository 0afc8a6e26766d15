/*
 * Runs small SQL-driven scripts and raw SQL for the function module through jdbcDao, and passes
 * MdmFunc entity storage to funcDao. getFuncContent walks a script statement by statement. It runs
 * each var sql declaration as a bound query or update, stores the result text under the variable
 * name, and splices that text into later execSQL(name) calls before returning the rewritten
 * script. getAll and getFuncSQL flatten a result set into nested lists or delimiter-joined text.
 * pageQuery pairs a total count with one page of entities.
 */
package com.lannora;

import com.JDBCDao;
import com.PageNavigator;
import com.dao.MdmFuncDao;
import com.ralvivik.MdmFunc;
import com.service.MdmFuncService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.jdbc.support.rowset.SqlRowSetMetaData;

public class MdmFuncServiceImpl implements MdmFuncService{
	
	private JDBCDao jdbcDao;
    private MdmFuncDao funcDao;
	
	public void setJdbcDao(JDBCDao jdbcDao) {
		this.jdbcDao = jdbcDao;
	}
	public JDBCDao getJdbcDao() {
		return jdbcDao;
	}
	
	public MdmFuncDao getFuncDao() {
		return funcDao;
	}
	public void setFuncDao(MdmFuncDao funcDao) {
		this.funcDao = funcDao;
	}

	
	/**
	 * @see com.service.MdmFuncService#getFuncContent(java.lang.String, java.lang.Object[])
	 */
	public String getFuncContent(String str,Object... objects){
		try{
			// Maps each var sql variable name to its result text. A declaration must precede any
			// execSQL that reads it, because statements are handled in order.
			Map<String, String> resultMap=new HashMap<String, String>();
			//语句按替换前的脚本切分，sql语句里的@i不替换，作为参数绑定
			String[] strList=str.split(";");
			// @1 maps to objects[0]. Each value is inserted as its string form, so null becomes
			// the text null.
			if(objects!=null&&objects.length>0){//替换第一步
				for(int i=1;i<=objects.length;i++){
					str=str.replace("@"+i, objects[i-1]+"");
				}
			}
			for(String stmt:strList){//逐句搜索
				// Only statements containing "var sql" run a query, so such variables must have
				// names starting with sql. A statement containing both this and execSQL takes this
				// branch.
				if(stmt.indexOf("var sql")!=-1){//第一种情况sql语句，用jdbcdao
					// For var sql1 = "select ...", reg becomes sql1 and stmt becomes the SQL with
					// every double quote removed.
					String reg=stmt.split(" = ")[0].trim();
					reg=reg.replace("var ","");
					stmt=stmt.replace(stmt.split(" = ")[0]+" = ","").replace("\"","");
					System.out.println(stmt);
					//'@i'和@i换成?，较长字面量里的@i（如'%@1%'）换成'%'||?||'%'，值按出现顺序绑定
					List<Object> args=new ArrayList<Object>();
					StringBuffer sql=new StringBuffer();
					// Matches either a whole quoted literal or a bare @n. For example, id=@1
					// becomes id=? and like '%@1%' becomes like '%'||?||'%', with objects[0] bound
					// for each.
					Matcher m=Pattern.compile("'[^']*'|@(\\d+)").matcher(stmt);
					while(m.find()){
						Matcher v=Pattern.compile("@(\\d+)").matcher(m.group());
						StringBuffer part=new StringBuffer();
						while(v.find()){
							int i=Integer.parseInt(v.group(1));
							if(objects!=null&&i>=1&&i<=objects.length){
								args.add(objects[i-1]);
								v.appendReplacement(part, m.group(1)!=null ? "?" : "'||?||'");
							}
						}
						v.appendTail(part);
						// quoteReplacement stops $ and \ in literal text from being read as group
						// references. A literal that is exactly '@1' first becomes ''||?||'' and
						// then plain ?. An @n outside 1..objects.length stays in the SQL and binds
						// nothing.
						m.appendReplacement(sql, Matcher.quoteReplacement(part.toString().replace("''||?||''", "?")));
					}
					m.appendTail(sql);
					//select语句查询并拼接结果，其余语句执行更新并记录影响行数
					if(stmt.trim().toLowerCase().indexOf("select")==0){
						SqlRowSet rs=jdbcDao.queryFunc(sql.toString(),args.toArray());
						SqlRowSetMetaData rsmd = rs.getMetaData();
						int columnCount = rsmd.getColumnCount();
						StringBuffer resultSbr=new StringBuffer("");
						boolean multiRow=false;
						// One column over one row gives 'A', and over two rows ['A','B']. Two
						// columns over one row give ['A','1'], and over two rows
						// [['A','1'],['B','2']].
						while (rs.next()) {//循环每一行，多列时每行用[]括起，多行时整体再用[]括起
							for (int col = 1; col <= columnCount; col++) {
								if(rs.getRow()==2){
									multiRow=true;
								}
								if(col==1&&columnCount>1){
									resultSbr.append("[");
								}
								resultSbr.append("'"+rs.getObject(col)+"',");
								if(col==columnCount&&columnCount>1){
									resultSbr=new StringBuffer(resultSbr.substring(0,resultSbr.length()-1));
									resultSbr.append("],");
								}
							}
						}
						// With zero rows the text stays empty, and execSQL later substitutes ''
						// for it.
						if(resultSbr!=null&&resultSbr.length()>0){
							resultSbr=new StringBuffer(resultSbr.substring(0,resultSbr.length()-1));
						}
						if(multiRow){
							resultSbr=new StringBuffer("["+resultSbr+"]");
						}
						resultMap.put(reg, resultSbr.toString());
					}else{
						// For other statements the stored value is the affected row count, as
						// text.
						resultMap.put(reg, jdbcDao.update(sql.toString(),args.toArray())+"");
					}
					//输出里的这一行已按第一步替换了@i
					String line="var "+reg+" = "+stmt+";";
					for(int i=1;objects!=null&&i<=objects.length;i++){
						line=line.replace("@"+i, objects[i-1]+"");
					}
					// The rebuilt declaration is removed only where it matches the substituted
					// script text exactly.
					str=str.replace(line, "");
				}
				else if(stmt.indexOf("execSQL")!=-1){//第二种情况execSQL，直接在内存里替换就行了
					// Each stored key whose execSQL(key) call appears in the statement is handled
					// here. In an assignment, the call is replaced by its value and the loop
					// stops. Otherwise the whole statement and its semicolon are deleted from the
					// output.
					for(String key:resultMap.keySet()){
						if(stmt.indexOf("execSQL("+key+")")!=-1){
							if(stmt.indexOf("var ")!=-1){
								if(resultMap.get(key)==null||"".equals(resultMap.get(key))){
									resultMap.put(key, "''");
								}
								str=str.replace("execSQL("+key+")", resultMap.get(key));
								break;
							}else{
								str=str.replace(stmt+";", "");
							}
						}						
					}
				}
			}
			return str;
		}catch(Exception e){
			e.printStackTrace();
			// Any failure ends processing, and the caller gets "error:" plus the message instead
			// of the script.
			return "error:"+e.getMessage();
		}
	}
	
	
	/**
	 * @see com.service.MdmFuncService#getAll(java.lang.String, java.lang.Object[])
	 */
	public List<List<String>> getAll(String sql, Object... objects){
		// Each row becomes a list starting at column 2, with column 1 joined to column 2 by |||||.
		// For example, row (1, a, b) gives ["1|||||a", "b"]. A one-column result gives an empty
		// list per row, and null values become the text null.
		List<List<String>> list=new ArrayList<List<String>>();
		SqlRowSet rs=jdbcDao.queryFunc(sql, objects);
		while (rs.next()) {
			List<String> subList=new ArrayList<String>();
			SqlRowSetMetaData rsmd = rs.getMetaData();
			int columnCount = rsmd.getColumnCount();
			for (int i = 2; i <= columnCount; i++) {
				if(i==2){
					subList.add(rs.getObject(1) + "|||||"+rs.getObject(i));
				}else{
					subList.add(rs.getObject(i)+"");
				}
			}
			list.add(subList);
		}
		return list;
	}


	public PageNavigator pageQuery(String hql, int currentPage, int pageSize,
			Object... objects) {
		// Runs the query twice: once unpaged only to count the matching rows for the navigator,
		// then once paged for the current page's list.
		PageNavigator page=new PageNavigator(currentPage,pageSize,funcDao.pageQuery(hql,objects).size());
		page.setList(funcDao.pageQuery(hql,currentPage,pageSize,objects));
		return page;
	}
	public void delById(Serializable id) {
		funcDao.deleteById(id);
	}
	public MdmFunc getById(String funcId) {
		return funcDao.getById(funcId);
	}
	public void save(MdmFunc mdmFunc) {
		funcDao.save(mdmFunc);
	}
	public void add(MdmFunc mdmFunc) {
		funcDao.add(mdmFunc);
	}
	public Object getUnique(String hql, Object... objects) {
		return funcDao.getUnique(hql, objects);
	}
	public List<MdmFunc> pageQuery(String hql, Object... objects) {
		return funcDao.pageQuery(hql, objects);
	}

    /**
     * For a select, columns are joined by -_- and rows by |||||, with null shown as empty. For
     * example, rows (a, b) and (c, null) give a-_-b|||||c-_-, and no rows give an empty string.
     */
    public String getFuncSQL(String sql) {
        try {
            if(sql.trim().toLowerCase().indexOf("select") == 0) {
                SqlRowSet rs=jdbcDao.queryFunc(sql);
                SqlRowSetMetaData rsmd = rs.getMetaData();
                int columnCount = rsmd.getColumnCount();
                StringBuffer resultSbr=new StringBuffer("");
                while (rs.next()) {//循环每一行
                    for (int i = 1; i <= columnCount; i++) {
                        //列之间用"-_-"分隔，行之间用"|||||"分隔
                        resultSbr.append((rs.getObject(i)==null ? "":rs.getObject(i))+"-_-");
                        if(i==columnCount){
                            if(resultSbr!=null&&!"".equals(resultSbr.toString().trim())){
                                resultSbr=new StringBuffer(resultSbr.substring(0,resultSbr.length()-3));
                            }
                            resultSbr.append("|||||");
                        }
                    }
                }
                if(resultSbr!=null&&resultSbr.length()>0){
                    resultSbr=new StringBuffer(resultSbr.substring(0,resultSbr.length()-5));
                }
                return resultSbr.toString();
            }else{
                // Any statement not starting with select runs as an update, and the affected row
                // count is returned as text.
                int ret=jdbcDao.update(sql);
                return ret+"";
            }
        }catch(Exception e) {
            // Errors are swallowed and return an empty string, the same result as a select with no
            // rows.
            e.printStackTrace();
            return "";
        }
    }
}
