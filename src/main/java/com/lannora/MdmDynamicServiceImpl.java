/*
 * Serves list, export, print, edit and pick-list pages for tables described by column metadata,
 * turning MdmColumnInfo records into SQL text that runs through JDBCDao. getSQL is the hub: it
 * merges role conditions from getDataAuth into the caller's condition, numbers each joined table
 * as alias t1, t2 and so on, and returns the query, a count query and that numbering. The page,
 * Excel and print methods then read each value under the column name plus "t" plus the alias
 * number. save and saveEdit turn a JSON form into INSERT or UPDATE statements and move queued
 * attachments only after every check passes.
 */
package com.lannora;

import com.JDBCDao;
import com.PageNavigator;
import com.Tools;
import com.dao.MdmCodeDao;
import com.dao.MdmColumnInfoDao;
import com.dao.MdmDataAuthDao;
import com.dao.MdmFunctionDao;
import com.dao.MdmMenuDao;
import com.dao.MdmOrderColumnDao;
import com.dao.MdmRoleDao;
import com.dao.MdmTableInfoDao;
import com.dao.MdmUserDao;
import com.ralvivik.MdmColumnInfo;
import com.ralvivik.MdmOrderColumn;
import com.ralvivik.MdmTableInfo;
import com.service.MdmDynamicService;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import com.ralvivik.MdmUser;
import org.apache.struts2.ServletActionContext;
import com.ralvivik.MdmDataAuth;
import com.ralvivik.MdmMenu;
import com.ralvivik.MdmRole;
import com.util.StringUtil;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import java.util.Collections;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import java.util.Set;
import com.ralvivik.MdmCode;
import java.io.File;
import java.math.BigDecimal;
import java.util.Date;
import org.apache.commons.io.FileUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;
import com.PrimaryPageNavigator;
import com.ralvivik.MdmFunction;
import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Every DAO field is set through its public setter and used without null checks, so the setters
 * must have run before any service method is called; where a method is not given a user, it reads
 * one from the Struts session attribute user.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class MdmDynamicServiceImpl implements MdmDynamicService {
	/**
	 * 日志
	 */
	private static Log logger  = LogFactory.getLog(MdmDynamicServiceImpl.class);
	// Runs every hand-built SQL string of this class; update, query, queryForTotalPage and
	// queryForObject below only delegate to it, and their varargs bind to the ? placeholders of
	// the statement from left to right.
	private JDBCDao jdbcDao;
	private MdmRoleDao roleDao;
	/**
	 * Metadata用户dao
	 */
	private MdmUserDao userDao;
	/**
	 * Metadata列信息dao
	 */
	private MdmColumnInfoDao columnInfoDao;
	// Looks up the data-authorization rows that a set of roles has on one table; getDataAuth is
	// its only reader here.
	private MdmDataAuthDao dataAuthDao;
	// Resolves table ids to MdmTableInfo, whose getTableDbName supplies the table name that is
	// placed directly into SQL text.
	private MdmTableInfoDao tableDao;
	// Loads a user's saved sort columns for a menu; the Excel, print and pad methods hand them to
	// getSQL as orderColumnList.
	private MdmOrderColumnDao orderColumnDao;
	// Read by save and saveEdit to see whether the menu is of type 2, which sends the write to the
	// table name with the _HIS suffix.
	private MdmMenuDao menuDao;
	// Supplies the enabled MdmCode rows, in codeOrder, from which save assembles the value of an
	// auto-numbered column (show type 13).
	private MdmCodeDao codeDao;
	// Lists the functions of a menu for a user; getFunctionMap then decides which of them are
	// enabled for one record.
	private MdmFunctionDao functionDao;
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public void setJdbcDao(JDBCDao jdbcDao) {
		this.jdbcDao = jdbcDao;
	}
	public JDBCDao getJdbcDao() {
		return jdbcDao;
	}
	public  MdmMenuDao getMenuDao() {
		return menuDao;
	}
	public void setMenuDao(MdmMenuDao menuDao) {
		this.menuDao = menuDao;
	}
	public MdmCodeDao getCodeDao() {
		return codeDao;
	}
	public void setCodeDao(MdmCodeDao codeDao) {
		this.codeDao = codeDao;
	}
	// 修改操作
	@Override
	public void update(String sql,Object... objects) {
		// Executes a data-changing statement; the objects bind to the ? placeholders of sql from
		// left to right, and statements that carry their values inline are passed with no objects.
		jdbcDao.update(sql,objects);
	}
	// 查询操作
	@Override
	public List query(String sql, Object... objects) {
		return jdbcDao.query(sql, objects);
	}
	@Override
	public Integer queryForTotalPage(String sql, Object... objects) {
		// Runs a count statement and returns its single number, which callers store as the total
		// row count of a page or, in checkRepeat, compare against zero.
		return jdbcDao.queryForTotalPage(sql, objects);
	}
	@Override
	public Object queryForObject(String sql) {
		return jdbcDao.queryForObject(sql);
	}
	// Replaces &, <, >, the double quote and the single quote by entities so a database value can
	// sit inside an HTML attribute quoted with ' or inside element text; for example a<b & 'c'
	// becomes a&lt;b &amp; &#39;c&#39;. The argument must not be null, and because & is handled in
	// the same pass, text that already holds entities is escaped a second time.
	static String escapeHtml(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	// Counts characters whose code lies from 19968 (U+4E00) up to but not including 40623, the run
	// of CJK ideographs. The list builders add 5 pixels per such character to the 7 pixels given
	// to every character of a cell, so 'ab中' gives 3*7 + 1*5 = 26. The string must not be null.
	public static Integer getChineseCount(String s){
		int cnt=0;         
        int n = 0; 
        for(int i=0;i<s.length();i++){         
           n = (int)s.charAt(i);         
          if(19968<=n && n <40623){         
             cnt++;         
          }         
        }         
        return cnt;
	}
	// Builds an editable grid page: each row of curPage's list starts with the MDM_ID and holds
	// one HTML fragment per column. Main-table columns carry a hidden editor span (id
	// val_<columnId>_<row>) next to a display span (id span_<columnId>_<row>); joined-table
	// columns get display markup only. The returned map holds the filled page, valiStr (jQuery
	// bindings that clear a cascading reference when its parent changes) and mdmIds, the row ids
	// passed through Tools.addQuote. getSQL must supply the SQL and alias numbering first, since
	// every value is read through them.
	@Override
	public Map<String, Object> getPage(PageNavigator curPage, String condition,List<MdmColumnInfo> columnList, MdmTableInfo table, List<MdmOrderColumn> orderColumnList) throws Exception {
		// Collects the JavaScript of all parent-change bindings across rows; the caller receives
		// it under valiStr.
		String valiStr = "";
		List resultList = new ArrayList();
		Map<String, Object> sqlMap = this.getSQL(curPage, condition, columnList, table, orderColumnList, null);
		// Unpacks getSQL's result; missing keys would fall back to empty text, zero or null,
		// though getSQL puts all five keys into its map.
		String sql = (sqlMap.get("sql") != null) ? (sqlMap.get("sql") + "") : "";
		String mdmIds = "";
		// Number of joined tables that getSQL aliased; zero means every selected column came from
		// the main table, so every value sits under its plain alias.
		int total = (sqlMap.get("total") != null) ? Integer.parseInt(sqlMap.get("total")+"") : 0;
		// Maps a joined table id to its alias number, so a column NAME of the table numbered 2 is
		// read from the row under NAMEt2.
		Map<String,Integer> tableMap = (sqlMap.get("tableMap") != null) ? (Map)sqlMap.get("tableMap") : null;
		String tempCondition = (sqlMap.get("tempCondition") != null) ? (sqlMap.get("tempCondition") + "") : "";
		String totalSql = (sqlMap.get("totalSql") != null) ? (sqlMap.get("totalSql") + "") : "";
		// Runs the page query; with a page navigator set, getSQL has already limited it to the
		// rows start..end of its row_number window.
		List tempList = query(sql);
		if(tempList != null) {
			Object o;
			for(Iterator it=tempList.iterator();it.hasNext();) {
				o = it.next();
				Map map = (Map)o;
				List tempSubList = new ArrayList();
				tempSubList.add(map.get("MDM_ID"));
				// Collects row ids as a comma list with a trailing comma, e.g. a,b, for the mdmIds
				// entry.
				mdmIds += map.get("MDM_ID")+",";
				MdmColumnInfo col;
				for(Iterator it_col=columnList.iterator();it_col.hasNext();) {
					col = (MdmColumnInfo)it_col.next();
					Object res = null;
					Object res_id = null;
					// Looks a value up under its select alias: main-table columns use NAME plus t,
					// joined ones add the alias number; a joined column whose table got no alias
					// keeps res null and renders as empty.
					if(total != 0) {
						if(!col.getMdmTableInfoByTableId().getTableId().equals(table.getTableId())) {
							if(tableMap.containsKey(col.getMdmTableInfoByTableId().getTableId())) {
								res = map.get(col.getColumnDbName()+"t"+tableMap.get(col.getMdmTableInfoByTableId().getTableId()));
							}
						}else {
							res = map.get(col.getColumnDbName()+"t");
						}
					}else {
						res = map.get(col.getColumnDbName()+"t");
					}
					// Show types 3 and 14 to 17 keep a referenced record id in a companion NAME_id
					// column, selected by getSQL as NAME_idt (plus the alias number for joined
					// tables); it fills the hidden _id input of the picker markup.
					if("3".equals(col.getColumnShowType()) || "14".equals(col.getColumnShowType()) || "15".equals(col.getColumnShowType())
						|| "16".equals(col.getColumnShowType()) || "17".equals(col.getColumnShowType())) {
						if(total != 0) {
							if(!col.getMdmTableInfoByTableId().getTableId().equals(table.getTableId())) {
								if(tableMap.containsKey(col.getMdmTableInfoByTableId().getTableId())) {
									res_id = map.get(col.getColumnDbName()+"_IDt"+tableMap.get(col.getMdmTableInfoByTableId().getTableId()));
								}
							}else {
								res_id = map.get(col.getColumnDbName()+"_IDt");
							}
						}else {
							res_id = map.get(col.getColumnDbName()+"_IDt");
						}
					}
					// Keeps the unescaped value for width, date parsing, URL encoding and option
					// matching, while res from here on holds the HTML-escaped text that goes into
					// markup.
					Object rawRes = res;
					if(res != null) {
						res = escapeHtml(res+"");
					}
					if(res_id != null) {
						res_id = escapeHtml(res_id+"");
					}
					// Only columns of the page's own table get the hidden val_ editor span besides
					// the span_ display span; the else branch further down gives joined-table
					// columns display markup only.
					if(col.getMdmTableInfoByTableId().getTableId().equals(table.getTableId())) {
						String tempValue = "";
						String isNotNull = "";
						// A red asterisk marks required columns (columnIsnull 1) and is placed
						// after the editor control.
						if(col != null && col.getColumnIsnull() != null && col.getColumnIsnull() == 1) {
							isNotNull = "<span style='color:red'><b>*</b></span>";
						}
						// Display width in pixels: 7 per character plus 5 more per ideograph, e.g.
						// a 10-character Latin value gives 70. The width style is emitted only for
						// values shorter than 20 characters; longer ones get the tdspan class
						// instead.
						Integer width = 0;
						if(rawRes != null) {
							width = (rawRes+"").length()*7 + getChineseCount(rawRes+"")*5;
						}
						if("0".equals(col.getColumnShowType())){//单行文本框
							if(res != null && (res+"").indexOf("<script")!=-1) {
								if((res+"").indexOf("<")!=-1){
									res = (res+"").replace("<", "&lt;");
								}
								if((res+"").indexOf(">")!=-1){
									res = (res+"").replace(">", "&gt;");
								}
							}
							// Element ids end in _<row index>; resultList.size() equals the index
							// of the row being built because the row is added to resultList only
							// after all its columns. maxlength is half the configured length by
							// integer division, e.g. 41 gives 20.
							tempValue = "<span style='display:none;' id='val_"+col.getColumnId()+"_"+resultList.size()+"' name='val_"+col.getColumnId()+"'><input id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'"+
							" value='"+(res == null ? "" : res)+"'"+" maxlength='"+(col.getColumnIntLength()/2)+"' "+
							(col.getColumnEditable() != null && col.getColumnEditable() == 1 ? "" : "readOnly='readOnly'")+"/>"+isNotNull+"</span><span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' "+(
									res != null && !"".equals(res) && (res == null || res.toString().length() >= 20)?"class='tdspan'":""
							)+" title='"+(res == null ? "" : res)+"' style='width:100%;'>"+(res == null ? "" : res)+"</span>";
						}else if("1".equals(col.getColumnShowType())){//数字文本框
							// Number input: maxlength is the configured length plus one, and
							// OnKeyPressValidate receives the integer digits (length minus
							// decimals), the decimals and columnReg or 2; e.g. length 10 with 2
							// decimals passes (this,8,2,...). Pasting is blocked, and a non-number
							// is cleared on blur with an alert naming the column.
							tempValue = "<span style='display:none;' id='val_"+col.getColumnId()+"_"+resultList.size()+"' name='val_"+col.getColumnId()+"'><input id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'"+
							" style='ime-mode:disabled;'"+
							" value='"+(res == null ? "" : res)+"'"+
							" maxlength='"+(col.getColumnIntLength()+1)+"' "+
							(col.getColumnEditable() != null && col.getColumnEditable() == 1 ? "" : "readOnly='readOnly'")+
							" onpaste='return false;' onblur='if(isNaN(this.value)){this.value=\"\";alert(\""+col.getColumnNameZh()+"必须为数字！\");}' onkeyup='OnKeyPressValidate(this,"+
							(col.getColumnIntLength()-(col.getColumnFloatLength()==null?0:col.getColumnFloatLength()))+","+(col.getColumnFloatLength()==null?0:col.getColumnFloatLength())+","+(col.getColumnReg()!= null && !"".equals(col.getColumnReg())?col.getColumnReg():"2")
							+")'/>"+isNotNull+"</span><span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' "+(
									res != null && !"".equals(res) && (res == null || res.toString().length() >= 20)?"class='tdspan'":""
							)+" "+(res != null && res.toString().length()<20?"style='width:"+width+"px;'":"")+" title='"+(res == null ? "" : res)+"'>"+(res == null ? "" : res)+"</span>";
						}else if("2".equals(col.getColumnShowType())){//单行浮点文本框
							tempValue = "<span style='display:none;' id='val_"+col.getColumnId()+"_"+resultList.size()+"' name='val_"+col.getColumnId()+"'><input id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'"+
							" style='ime-mode:disabled;'"+
							" value='"+(res == null ? "" : res)+"'"+
							" maxlength='"+(col.getColumnIntLength())+"'"+
							" onblur='if(isNaN(this.value)){this.value=\"\";alert(\""+col.getColumnNameZh()+"必须为数字！\");}' onkeyup='OnKeyPressValidate(this,"+
							(col.getColumnIntLength()-(col.getColumnFloatLength()==null?0:col.getColumnFloatLength()))+","+(col.getColumnFloatLength()==null?0:col.getColumnFloatLength())+","+(col.getColumnReg()!= null && !"".equals(col.getColumnReg())?col.getColumnReg():"2")
							+")' "+(col.getColumnEditable() != null && col.getColumnEditable() == 1 ? "" : "readOnly='readOnly'")+"/>"+isNotNull+"</span><span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' "+(
									res != null && !"".equals(res) && (res == null || res.toString().length() >= 20)?"class='tdspan'":""
							)+" title='"+(res == null ? "" : res)+"'>"+(res == null ? "" : res)+"</span>";					
						}else if("3".equals(col.getColumnShowType())){//主外键列
							// refParent is the JavaScript argument naming the parent filter for
							// the pick dialog; it stays the empty literal '' unless the column
							// cascades from a parent column (columnPrefColumncur) that is also
							// shown in this grid.
							String refParent = "''";
							if(col.getColumnPrefColumncur() != null && !"".equals(col.getColumnPrefColumncur())){
								MdmColumnInfo tempRefCol = columnInfoDao.getById(col.getColumnPrefColumncur());
								if(tempRefCol != null){
									MdmColumnInfo ttci;
									for(Iterator it_ci=columnList.iterator();it_ci.hasNext();){
										ttci = (MdmColumnInfo) it_ci.next();
										if(ttci.getColumnId().equals(tempRefCol.getColumnId())){
											// Points the dialog at the parent's hidden id input in
											// the same row, and the appended binding clears this
											// column's id and text whenever that input changes, so
											// a child choice made under an earlier parent is
											// emptied.
											refParent = "$('#"+col.getColumnPrefColumncur()+"_"+resultList.size()+"_id').val()";
											valiStr += "$('#"+col.getColumnPrefColumncur()+"_"+resultList.size()+"_id').bind('propertychange',function(){" +
													"$('#"+col.getColumnId()+"_"+resultList.size()+"_id').val('');" +
													"$('#"+col.getColumnId()+"_"+resultList.size()+"').val('');});";
										}
									}
								}
							}
							tempValue = "<span style='display:none;' id='val_"+col.getColumnId()+"_"+resultList.size()+"' name='val_"+col.getColumnId()+"'>"+
							 "<input type='hidden' id='"+col.getColumnId()+"_"+resultList.size()+"_id' name='"+col.getColumnId()+"_id' value='"+(res_id == null ? "" : res_id)+"' readOnly='readOnly'/>"+
							 "<input id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'"+
							 " value='"+(res == null ? "" : res)+"'"+" readOnly='readOnly'";
							// The tableId attribute comes from the first element of
							// getMdmColumnInfosForParentColumnId, the column this reference points
							// at; with several elements the set's iteration order decides which
							// one is used.
							if(col.getMdmColumnInfosForParentColumnId() != null && col.getMdmColumnInfosForParentColumnId().size()>0){
								MdmColumnInfo tc = (MdmColumnInfo) col.getMdmColumnInfosForParentColumnId().toArray()[0];
								tempValue += " tableId='"+tc.getMdmTableInfoByTableId().getTableId()+"'/>";
							}else{
								tempValue += "/>";
							}
							// The picker image is disabled unless the column is editable. Both
							// branches of the multiple test pass single. A filter parameter, used
							// only when filtering is on, has its #index# markers replaced by the
							// row index so it can address inputs of the same row, e.g. #index#
							// becomes 4 on the fifth row.
							tempValue += "<img id='findImg"+col.getColumnId()+"_"+resultList.size()+"' src='images/find.gif' "+
							(col.getColumnEditable()!=null&&col.getColumnEditable()==1?"":"disabled")+" style='vertical-align:top;width: 20px;height:20px;border:solid 1px #EEEEEE;cursor: pointer;' "+
							"onclick=\"choosePrimary('"+col.getColumnId()+"_"+resultList.size()+"','"+col.getColumnId()+"','"+(col!=null&&col.getColumnIsmultiple()!=null&&col.getColumnIsmultiple()==1?"single":"single")+"','list',"+refParent+","+
							(col.getColumnIsFilter() != null && col.getColumnIsFilter() == 1 && col.getColumnFilterParameter() != null?col.getColumnFilterParameter().replace("#index#", resultList.size()+""):"null")+");\"/>"+isNotNull+"</span>"+
							"<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' title='"+(res == null ? "" : res)+"'>"+(res == null ? "" : res)+"</span>";
						}else if("4".equals(col.getColumnShowType())){//日期列
							// Parses and re-formats with the column's own pattern so the editor
							// and the display show the same form; a value that does not parse is
							// shown as it came, in its escaped form.
							SimpleDateFormat sdf = new SimpleDateFormat(col.getColumnReg());
							String tempDate = "";
							if(rawRes != null && !"".equals(rawRes)){
								try{
									tempDate = sdf.format(sdf.parse(rawRes+""));
								}catch(Exception e){
									tempDate = res+"";// 无法按日期格式化时保留原值
								}
							}else{
								tempDate = "";
							}
							tempValue = "<span style='display:none;' id='val_"+col.getColumnId()+"_"+resultList.size()+"' name='val_"+col.getColumnId()+"'><input id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"' value='"+tempDate+"'"+
							" onclick=\"WdatePicker({dateFmt:'"+col.getColumnReg()+"'})\" readonly='readonly'/>"+isNotNull+"</span><span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' "+
							(res != null && !"".equals(res) && (res == null || res.toString().length() >= 20)?"class='tdspan'":"")+" "+(res != null && res.toString().length()<20?"style='width:"+width+"px;'":"")+
							" title='"+tempDate+"'>"+tempDate+"&nbsp;</span>";
						}else if("5".equals(col.getColumnShowType())){//图片列
							// Image column: the hidden input keeps the stored path, the thumbnail
							// falls back to images/page.gif when no path is stored, and the edit
							// link calls chooseImg with the row's input id.
							tempValue = "<input type='hidden' id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'"+
							" value='"+(res == null ? "" : res)+"'readOnly='readOnly'/>"+
							"<img id='img_"+col.getColumnId()+"_"+resultList.size()+"' name='img_"+col.getColumnId()+"' style='width:25px;height:25px;' src='"+(res == null ? "images/page.gif" : res)+"'/>"+
							"<span style='display:none;' id='val_"+col.getColumnId()+"_"+resultList.size()+"' name='val_"+col.getColumnId()+"'><a style='color:blue;cursor:pointer;text-decoration:underline;' href='javascript:chooseImg(\""+col.getColumnId()+"_"+resultList.size()+"\");'>修改</a>"+isNotNull+"</span>";
						}else if("6".equals(col.getColumnShowType())){//附件上传列
							// Attachment column: the download link carries the raw path
							// URL-encoded twice, and the link text is the part after the last
							// slash, e.g. /file/17/report.pdf shows report.pdf.
							tempValue = "<span style='display:none;' id='val_"+col.getColumnId()+"_"+resultList.size()+"' name='val_"+col.getColumnId()+"'><input id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'"+
							" value='"+(res == null ? "" : res)+"'readOnly='readOnly'/>"+
							"<a style='color:blue;cursor:pointer;text-decoration:underline;' href='javascript:chooseFile(\""+col.getColumnId()+"_"+resultList.size()+"\");'>修改</a>"+isNotNull+"</span><span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' class='tdspan' title='"+(res == null ? "" : res)+"'><a href='javascript:return void(0);' onclick=\"window.open('page/dynamic/download.jsp?file="+(rawRes == null ? "" : URLEncoder.encode(URLEncoder.encode((rawRes+""))))+"');\">"+(res == null ? "" : (res+"").substring((res+"").lastIndexOf("/")+1))+"</a></span>";
						}else if("7".equals(col.getColumnShowType())){//明细列
							// Detail column: the hidden input holds the detail rows as a JSON
							// array built by getDetailContent, which runs one query per grid row
							// for each such column.
							tempValue = "<input type='hidden' id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'"+
							" value='"+getDetailContent(col.getColumnId(),map.get("MDM_ID")+"")+"'/>"+
							"<a style='color:blue;cursor:pointer;text-decoration:underline;' href='javascript:showDetail(\""+col.getColumnId()+"\",\""+map.get("MDM_ID")+"\",\""+resultList.size()+"\");'>明细</a>";
						}else if("8".equals(col.getColumnShowType())){//经纬度列
							// Coordinate column: chooseMultiplePoint is called when
							// columnIsmultiple is 1, chooseSinglePoint otherwise, each with the
							// row's input id.
							tempValue = "<span style='display:none;' id='val_"+col.getColumnId()+"_"+resultList.size()+"' name='val_"+col.getColumnId()+"'><input id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'"+
							" value='"+(res == null ? "" : res)+"'readOnly='readOnly'/>"+
							"<img id='findImg"+col.getColumnId()+"_"+resultList.size()+"' src='images/find.gif' style='width: 20px;height:20px;border:solid 1px #EEEEEE;cursor: pointer;vertical-align:top;' onclick=\""+
							(col!=null&&col.getColumnIsmultiple()!=null&&col.getColumnIsmultiple()==1?"chooseMultiplePoint":"chooseSinglePoint")+"('"+col.getColumnId()+"_"+resultList.size()+"');"+"\"/>"+isNotNull+"</span>"+
							"<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' class='tdspan' title='"+(res == null ? "" : res)+"'>"+(res == null ? "" : res)+"</span>";
						}else if("9".equals(col.getColumnShowType())){//路线列
							tempValue = "<span style='display:none;' id='val_"+col.getColumnId()+"_"+resultList.size()+"' name='val_"+col.getColumnId()+"'><input id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'"+
							" value='"+(res == null ? "" : res)+"'readOnly='readOnly'/>"+
							"<img id='findImg"+col.getColumnId()+"_"+resultList.size()+"' src='images/find.gif' style='width: 20px;height:20px;border:solid 1px #EEEEEE;cursor: pointer;vertical-align:top;' onclick=\"choosePath('"+col.getColumnId()+"_"+resultList.size()+"');\"/>"+isNotNull+"</span>"+
							"<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' class='tdspan' title='"+(res == null ? "" : res)+"'>"+(res == null ? "" : res)+"</span>";
						}else if("10".equals(col.getColumnShowType())){//多行文本框
							// Long-text column: #enter# markers, which the exports turn into line
							// breaks, are removed before the value goes into the textarea and the
							// span.
							if(res != null){
								if((res+"").indexOf("#enter#")!=-1){
									res = (res+"").replace("#enter#", "");
								}
								if((res+"").indexOf("<")!=-1 && (res+"").indexOf("<script")!=-1){
									res = (res+"").replace("<", "&lt;");
								}
								if((res+"").indexOf(">")!=-1 && (res+"").indexOf("&lt;/script")!=-1){
									res = (res+"").replace(">", "&gt;");
								}
							}
							tempValue = "<span style='display:none;' id='val_"+col.getColumnId()+"_"+resultList.size()+"' name='val_"+col.getColumnId()+"'><textarea rows='2' cols='30' id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'>"+
							(res == null ? "" : res)+"</textarea>"+isNotNull+"</span><span id='span_"+col.getColumnId()+"_"+resultList.size()+"'"+
							" name='span_"+col.getColumnId()+"' "+(res != null && !"".equals(res) && (res == null || res.toString().length() >= 20)?"class='tdspan'":"")+" "+(res != null && res.toString().length()<20?"style='width:"+width+"px;'":"")+" title='"+(res == null ? "" : res)+"'>"+(res == null ? "" : res)+"</span>";
						}else if("11".equals(col.getColumnShowType())){//下拉列表
						// columnDefault lists options as value-_-label entries joined by |||||,
						// e.g. 1-_-Yes|||||2-_-No. The blank option is offered only when the
						// column is not required (columnIsnull not 1).
						if(col.getColumnDefault() != null && !"".equals(col.getColumnDefault())){
							String defVals[] = col.getColumnDefault().split("\\|\\|\\|\\|\\|");
							String options = "<select id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'>";
							boolean isdef = true;
							if(col.getColumnIsnull() == null || col.getColumnIsnull() != 1){
								options += "<option value=''></option>";
							}
							for(String def : defVals){
								if(def != null ){
									// An option is marked selected only when its entry starts with
									// the whole stored value plus -_-, so a stored 1,2 selects no
									// option while the label loop below still shows Yes,No.
									options += "<option value='"+def.split("-_-")[0]+"' "+(def.indexOf(rawRes+"-_-")==0?"selected":"")+">"+def.split("-_-")[1]+"</option>";
								}
								// Matching against the stored value wrapped in commas lets a comma
								// list pick several labels: ,1,2, contains ,2, so label No is
								// added; a code 1 does not match a stored 12 because ,12, does not
								// contain ,1,.
								if(def != null && !"".equals(def)
										&& def.indexOf("-_-")!=-1
										&& (rawRes != null && ("," + rawRes + ",").indexOf("," + def.split("-_-")[0] + ",") != -1)){
			                		tempValue += def.split("-_-")[1] + ",";
									isdef=false;
								}
							}
							options += "</select>";
							// isdef still true means no entry matched, so the label text is
							// cleared; otherwise the trailing comma is cut, turning Yes,No, into
							// Yes,No. With an empty columnDefault this whole branch is skipped and
							// the cell is an empty string.
							if(isdef){	tempValue = "";	}
							if(tempValue != null && !"".equals(tempValue)){
								tempValue = tempValue.substring(0,tempValue.length()-1);
							}
							tempValue = "<span style='display:none;' id='val_"+col.getColumnId()+"_"+resultList.size()+"' name='val_"+col.getColumnId()+"'>"+options+isNotNull+"</span><span id='span_"+col.getColumnId()+"_"+resultList.size()+"'"+
												" name='span_"+col.getColumnId()+"' "+(res != null && !"".equals(res) && (res == null || res.toString().length() >= 20)?"class='tdspan'":"")+
												" title='"+tempValue+"'>"+tempValue+"</span>";
						}
						}else if("12".equals(col.getColumnShowType())){//百分比列
							// Percent column: built like the number input but with a % sign after
							// the editor, and its display span carries tdspan whatever the length.
							tempValue = "<span style='display:none;' id='val_"+col.getColumnId()+"_"+resultList.size()+"' name='val_"+col.getColumnId()+"'><input id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'"+
							" style='ime-mode:disabled;'"+
							" value='"+(res == null ? "" : res)+"'"+
							" maxlength='"+(col.getColumnIntLength()+1)+"'"+
							" onblur='if(isNaN(this.value)){this.value=\"\";alert(\""+col.getColumnNameZh()+"必须为数字！\");}' onkeyup='OnKeyPressValidate(this,"+
							(col.getColumnIntLength()-(col.getColumnFloatLength()==null?0:col.getColumnFloatLength()))+","+(col.getColumnFloatLength()==null?0:col.getColumnFloatLength())+","+(col.getColumnReg()!= null && !"".equals(col.getColumnReg())?col.getColumnReg():"2")
							+")'"+
							" "+(col.getColumnEditable() != null && col.getColumnEditable() == 1 ? "" : "readOnly='readOnly'")+"/><span id='percent"+col.getColumnId()+"_"+resultList.size()+"'>%</span>"+isNotNull+"</span><span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' class='tdspan' title='"+(res == null ? "" : res)+"'>"+
							(res == null ? "" : res)+"</span>";
						}else if("13".equals(col.getColumnShowType())){//日期时间列
							// Show type 13 gets a plain input and a span that show the stored
							// value as it is.
							tempValue = "<span style='display:none;' id='val_"+col.getColumnId()+"_"+resultList.size()+"' name='val_"+col.getColumnId()+"'><input type='' id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'"+
							" value='"+(res == null ? "" : res)+"'/>"+isNotNull+"</span><span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' title='"+(res == null ? "" : res)+"'>"
							+(res == null ? "" : res)+"</span>";
						}else if("14".equals(col.getColumnShowType())){//用户选择
							// User, organization, position and role pickers (types 14 to 17) share
							// this markup and differ only in the JavaScript chooser they call; the
							// filter parameter is passed through as code, or the string 'null'
							// when none is configured.
							tempValue = "<span style='display:none;' id='val_"+col.getColumnId()+"_"+resultList.size()+"' name='val_"+col.getColumnId()+"'>"+
							 "<input type='hidden' id='"+col.getColumnId()+"_"+resultList.size()+"_id' name='"+col.getColumnId()+"_id' value='"+(res_id == null ? "" : res_id)+"' readOnly='readOnly'/>"+
							 "<input id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'"+
							 " value='"+(res == null ? "" : res)+"'"+" readOnly='readOnly'/>";
							tempValue += "<img id='findImg"+col.getColumnId()+"_"+resultList.size()+"' src='images/find.gif' style='vertical-align:top;width: 20px;height:20px;border:solid 1px #EEEEEE;cursor: pointer;' "+
							"onclick=\"chooseUser('"+col.getColumnId()+"_"+resultList.size()+"','"+col.getColumnId()+"','"+(col!=null&&col.getColumnIsmultiple()!=null&&col.getColumnIsmultiple()==1?"single":"single")+"',"+
							(col.getColumnFilterParameter() != null ? col.getColumnFilterParameter():"'null'")+");\"/>"+isNotNull+"</span>"+
							"<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' "+(res != null && !"".equals(res) && (res == null || res.toString().length() >= 20) ? "class='tdspan'" : "")+" "+(
								res != null && res.toString().length() < 20 ? "style='width:"+width+"px;'" : "")+" title='"+(res == null ? "" : res)+"'>"+(res == null ? "" : res)+"</span>";
						}else if("15".equals(col.getColumnShowType())){//组织机构选择
							tempValue = "<span style='display:none;' id='val_"+col.getColumnId()+"_"+resultList.size()+"' name='val_"+col.getColumnId()+"'>"+
							 "<input type='hidden' id='"+col.getColumnId()+"_"+resultList.size()+"_id' name='"+col.getColumnId()+"_id' value='"+(res_id == null ? "" : res_id)+"' readOnly='readOnly'/>"+
							 "<input id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'"+
							 " value='"+(res == null ? "" : res)+"'"+" readOnly='readOnly'/>";
							tempValue += "<img id='findImg"+col.getColumnId()+"_"+resultList.size()+"' src='images/find.gif' style='vertical-align:top;width: 20px;height:20px;border:solid 1px #EEEEEE;cursor: pointer;' "+
							"onclick=\"chooseDepartment('"+col.getColumnId()+"_"+resultList.size()+"','"+col.getColumnId()+"','"+(col!=null&&col.getColumnIsmultiple()!=null&&col.getColumnIsmultiple()==1?"single":"single")+"',"+
							(col.getColumnFilterParameter() != null ? col.getColumnFilterParameter():"'null'")+");\"/>"+isNotNull+"</span>"+
							"<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' "+(res != null && !"".equals(res) && (res == null || res.toString().length() >= 20) ? "class='tdspan'" : "")+" "+(
								res != null && res.toString().length() < 20 ? "style='width:"+width+"px;'" : "")+" title='"+(res == null ? "" : res)+"'>"+(res == null ? "" : res)+"</span>";
						}else if("16".equals(col.getColumnShowType())){//岗位选择
							tempValue = "<span style='display:none;' id='val_"+col.getColumnId()+"_"+resultList.size()+"' name='val_"+col.getColumnId()+"'>"+
							 "<input type='hidden' id='"+col.getColumnId()+"_"+resultList.size()+"_id' name='"+col.getColumnId()+"_id' value='"+(res_id == null ? "" : res_id)+"' readOnly='readOnly'/>"+
							 "<input id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'"+
							 " value='"+(res == null ? "" : res)+"'"+" readOnly='readOnly'/>";
							tempValue += "<img id='findImg"+col.getColumnId()+"_"+resultList.size()+"' src='images/find.gif' style='vertical-align:top;width: 20px;height:20px;border:solid 1px #EEEEEE;cursor: pointer;' "+
							"onclick=\"choosePosition('"+col.getColumnId()+"_"+resultList.size()+"','"+col.getColumnId()+"','"+(col!=null&&col.getColumnIsmultiple()!=null&&col.getColumnIsmultiple()==1?"single":"single")+"',"+
							(col.getColumnFilterParameter() != null ? col.getColumnFilterParameter():"'null'")+");\"/>"+isNotNull+"</span>"+
							"<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' "+(res != null && !"".equals(res) && (res == null || res.toString().length() >= 20) ? "class='tdspan'" : "")+" "+(
								res != null && res.toString().length() < 20 ? "style='width:"+width+"px;'" : "")+" title='"+(res == null ? "" : res)+"'>"+(res == null ? "" : res)+"</span>";
						}else if("17".equals(col.getColumnShowType())){//角色选择
							tempValue = "<span style='display:none;' id='val_"+col.getColumnId()+"_"+resultList.size()+"' name='val_"+col.getColumnId()+"'>"+
							 "<input type='hidden' id='"+col.getColumnId()+"_"+resultList.size()+"_id' name='"+col.getColumnId()+"_id' value='"+(res_id == null ? "" : res_id)+"' readOnly='readOnly'/>"+
							 "<input id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'"+
							 " value='"+(res == null ? "" : res)+"'"+" readOnly='readOnly'/>";
							tempValue += "<img id='findImg"+col.getColumnId()+"_"+resultList.size()+"' src='images/find.gif' style='vertical-align:top;width: 20px;height:20px;border:solid 1px #EEEEEE;cursor: pointer;' "+
							"onclick=\"chooseRole('"+col.getColumnId()+"_"+resultList.size()+"','"+col.getColumnId()+"','"+(col!=null&&col.getColumnIsmultiple()!=null&&col.getColumnIsmultiple()==1?"single":"single")+"',"+
							(col.getColumnFilterParameter() != null ? col.getColumnFilterParameter():"'null'")+");\"/>"+isNotNull+"</span>"+
							"<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' "+(res != null && !"".equals(res) && (res == null || res.toString().length() >= 20) ? "class='tdspan'" : "")+" "+(
								res != null && res.toString().length() < 20 ? "style='width:"+width+"px;'" : "")+" title='"+(res == null ? "" : res)+"'>"+(res == null ? "" : res)+"</span>";
						}else{
							// Any other show type renders as a plain value input plus a tdspan
							// display span.
							tempValue = "<span style='display:none;' id='val_"+col.getColumnId()+"_"+resultList.size()+"' name='val_"+col.getColumnId()+"'><input type='' id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'"+
							" value='"+(res == null ? "" : res)+"'/>"+isNotNull+"</span><span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' class='tdspan' title='"+(res == null ? "" : res)+"'>"+
							(res == null ? "" : res)+"</span>";
						}
						tempSubList.add(tempValue);
					}else{
						// Columns of joined tables are display-only: dates, images, detail links
						// and option labels get special markup, everything else a plain span.
						String tempValue = "";
						// A joined-table date that does not parse with columnReg is shown empty,
						// while a main-table date above keeps its raw text.
						if("4".equals(col.getColumnShowType()) && res != null && !"".equals(res+"")) {//日期列
							SimpleDateFormat sdf = new SimpleDateFormat(col.getColumnReg());
							String tempDate = "";
			            	try{
			            		if(res != null && !"".equals(res)){
			            			tempDate = sdf.format(sdf.parse(res+""));
			            		}else{
			            			tempDate = "";
			            		}
			            	}catch (Exception e) {
								tempDate = "";
							}
			            	tempValue = "<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' title='"+(tempDate == null ? "" : tempDate)+"'>"+
							tempDate+"</span>";
			            	tempSubList.add(tempValue);
						}else if("5".equals(col.getColumnShowType()) && res != null && !"".equals(res+"")) {//图片列
							tempValue = "<img id='img_"+col.getColumnId()+"_"+resultList.size()+"' name='img_"+col.getColumnId()+"' style='width:25px;height:25px;' src='"+(res == null ? "" : res)+"'/>";
			            	tempSubList.add(tempValue);
						}else if("7".equals(col.getColumnShowType())) {//明细
							tempValue = "<a style='color:blue;cursor:pointer;text-decoration:underline;' href='javascript:showDetail(\""+col.getColumnId()+"\",\""+map.get("MDM_ID")+"\",\""+resultList.size()+"\");'>明细</a>";
			            	tempSubList.add(tempValue);
						}else if("11".equals(col.getColumnShowType()) && res != null && !"".equals(res+"")) {//下拉列表
							// For joined tables only a single stored value is translated: the
							// first entry starting with value-_- supplies its label, and an
							// unmatched value yields an empty tdspan span. columnDefault is split
							// here without a null test, so a type 11 column with a value needs its
							// option list configured.
							String defVals[] = col.getColumnDefault().split("\\|\\|\\|\\|\\|");
							boolean isdef = true;
							for(String def : defVals) {
								if(def != null && def.indexOf(rawRes+"-_-")==0) {
					            	tempSubList.add("<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"'"+
											" title='"+(def.replace(rawRes+"-_-", ""))+"'>"+def.replace(rawRes+"-_-", "")+"</span>");
									isdef=false;
									break;
								}
							}
							if(isdef) {
								tempSubList.add("<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"'"+
										" class='tdspan' title=''></span>");
							}
						}else{
							tempValue = "<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"'"+
									" title='"+(res == null ? "" : res)+"'>"+(res == null ? "" : res)+"</span>";
							tempSubList.add(tempValue);
						}
					}
				}
				// The row joins the page only now, which keeps resultList.size() equal to this
				// row's index inside the column loop above.
				resultList.add(tempSubList);
				map = null;
				tempSubList = null;
			}
		}
		curPage.setList(resultList);
		tempList = null;
		resultList = null;
		tableMap = null;
		// With no condition the count runs over the whole table; otherwise the inner query text
		// from getSQL, without the page window, is wrapped in a count so the total matches the
		// filter and the data-authorization clause.
		if(tempCondition == null || "".equals(tempCondition)) {
			curPage.setTotalSize(queryForTotalPage("select count(mdm_id) from "+table.getTableDbName()));
		}else {
			curPage.setTotalSize(queryForTotalPage("select count(mdm_id) from("+totalSql+")"));
		}
		
		Map<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put("page", curPage);
		resultMap.put("valiStr", valiStr);
		resultMap.put("mdmIds", Tools.addQuote(mdmIds));
		return resultMap;
	}

	
	// 查询
	@Override
	public Map<String, Object> getPage1(PageNavigator curPage,String condition,List<MdmColumnInfo> columnList,MdmTableInfo table,List<MdmOrderColumn> orderColumnList) throws Exception{
		String valiStr = "";
		List resultList = new ArrayList();
		
		Map<String,Object> sqlMap = this.getSQL(curPage,condition,columnList,table,orderColumnList,null);
		
		String sql = sqlMap.get("sql")!=null?sqlMap.get("sql")+"":"";
		String mdmIds = "";
		
		int total = sqlMap.get("total")!=null?Integer.parseInt(sqlMap.get("total")+""):0;
		
		Map<String,Integer> tableMap = sqlMap.get("tableMap")!=null?(Map)sqlMap.get("tableMap"):null;
		
		String tempCondition = sqlMap.get("tempCondition")!=null?sqlMap.get("tempCondition")+"":"";
		
		String totalSql = sqlMap.get("totalSql")!=null?sqlMap.get("totalSql")+"":"";//用于计算查询到的总记录数
		List<Map<String,Object>> tempList = this.query(sql);
		if(tempList!=null){
			for(Map map1:tempList){
				List tempSubList = new ArrayList();
				tempSubList.add(map1.get("MDM_ID"));
				mdmIds += map1.get("MDM_ID")+",";
				for(MdmColumnInfo col:columnList){
					String tempValue = "";
					Object res=null;
					Object res_id=null;

					// One test covers both the joined-table lookup and its fallback: main-table
					// columns, and every column when nothing was joined, use the plain NAME plus t
					// alias.
					if(total!=0 && !col.getMdmTableInfoByTableId().getTableId().equals(table.getTableId())){//多表情况不能直接取下面,且不在当前查询到的字段范围内结果也不取
						if(tableMap.containsKey(col.getMdmTableInfoByTableId().getTableId())){
							res = map1.get(col.getColumnDbName()+"t"+tableMap.get(col.getMdmTableInfoByTableId().getTableId()));
						}
					}else{
							res = map1.get(col.getColumnDbName()+"t");
					}
					
					if("3".equals(col.getColumnShowType())||"14".equals(col.getColumnShowType())||"15".equals(col.getColumnShowType())||"16".equals(col.getColumnShowType())||"17".equals(col.getColumnShowType())){//引用或父字段
						if(total!=0 && !col.getMdmTableInfoByTableId().getTableId().equals(table.getTableId())){
							if(tableMap.containsKey(col.getMdmTableInfoByTableId().getTableId())){
								res_id = map1.get(col.getColumnDbName()+"_IDt"+tableMap.get(col.getMdmTableInfoByTableId().getTableId()));
							}
						}else{
							res_id = map1.get(col.getColumnDbName()+"_IDt");
						}
					}else{
						res_id = null;
					}
					
					if(col.getMdmTableInfoByTableId().getTableId().equals(table.getTableId())){//以下处理只处理第一张表
					String isNotNull = "";
					if(col!=null && col.getColumnIsnull()!=null && col.getColumnIsnull()==1){//不能为空
						isNotNull = "<span style='color:red'><b>*</b></span>";
					}
					Integer width = 0;
					if(res!=null){
						// Width in pixels as in getPage: 7 per character plus 5 per ideograph,
						// used for values under 20 characters.
						width = res.toString().length()*7 + getChineseCount(res.toString())*5;
					}
					String showType = col.getColumnShowType();
					// Escapes once here for every type except 4, 6, 9, 10 and 11: dates are
					// escaped only when parsing fails, the attachment branch escapes its title and
					// name while URL-encoding the raw path, and 11 compares the raw value with the
					// option codes.
					if(res!=null && !"4".equals(showType) && !"6".equals(showType) && !"9".equals(showType) && !"10".equals(showType) && !"11".equals(showType)){
						res = escapeHtml(res+"");
					}
					//显示类型：0:文本 1:数字 2:多行文本(text) 3:单引用 {4.日期 5.图片 6.附件} 7.多表 8.多行文本(textarea)
					if("0".equals(col.getColumnShowType())){//文本
						tempValue = "<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' "+(res!=null && !"".equals(res) && (res==null || res.toString().length()>=20)?"class='tdspan'":"")+" title='"+(res==null?"":res)+"'>"+(res==null?"":res)+"</span>";
					}else if("1".equals(col.getColumnShowType())){//数字
						tempValue = "<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' "+(res!=null && !"".equals(res) && (res==null || res.toString().length()>=20)?"class='tdspan'":"")+" "+(res!=null && res.toString().length()<20?"style='width:"+width+"px;'":"")+" title='"+(res==null?"":res)+"'>"+(res==null?"":res)+"</span>";
					}else if("2".equals(col.getColumnShowType())){//多行文本(text)
						tempValue = "<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' "+(res!=null && !"".equals(res) && (res==null || res.toString().length()>=20)?"class='tdspan'":"")+" title='"+(res==null?"":res)+"'>"+(res==null?"":res)+"</span>";
					}else if("3".equals(col.getColumnShowType())){//单引用
						// Adds the same parent-change binding to valiStr as getPage does; this
						// view emits only the display span for the reference itself.
						String refParent = "''";
						if(col.getColumnPrefColumncur()!=null && !"".equals(col.getColumnPrefColumncur())){
							MdmColumnInfo tempRefCol = columnInfoDao.getById(col.getColumnPrefColumncur());
							if(tempRefCol!=null){
								for(MdmColumnInfo ttci:columnList){
									if(ttci.getColumnId().equals(tempRefCol.getColumnId())){
										refParent = "$('#"+col.getColumnPrefColumncur()+"_"+resultList.size()+"_id').val()";
										valiStr += "$('#"+col.getColumnPrefColumncur()+"_"+resultList.size()+"_id').bind('propertychange',function(){$('#"+col.getColumnId()+"_"+resultList.size()+"_id').val('');$('#"+col.getColumnId()+"_"+resultList.size()+"').val('');});";
									}
								}
							}
						}
						tempValue = "<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' title='"+(res==null?"":res)+"'>"+(res==null?"":res)+"</span>";
						
					}else if("4".equals(col.getColumnShowType())){//日期
						SimpleDateFormat sdf = new SimpleDateFormat(col.getColumnReg());
						String tempDate = "";
						if(res!=null && !"".equals(res)){
							try{
								tempDate = sdf.format(sdf.parse(res+""));
							}catch(Exception e){
								tempDate = escapeHtml(res+"");// 无法按日期格式化时保留原值
							}
						}else{
							tempDate = "";
						}
						tempValue = "<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' "+(res!=null && !"".equals(res) && (res==null || res.toString().length()>=20)?"class='tdspan'":"")+" "+(res!=null && res.toString().length()<20?"style='width:"+width+"px;'":"")+" title='"+tempDate+"'>"+tempDate+"&nbsp;</span>";
					}else if("5".equals(col.getColumnShowType())){//图片
						tempValue = "<img id='img_"+col.getColumnId()+"_"+resultList.size()+"' name='img_"+col.getColumnId()+"' style='width:25px;height:25px;' src='"+(res==null?"images/page.gif":res)+"'/>";
					}else if("6".equals(col.getColumnShowType())){//附件
						// res is left raw for this type, so the title and the file-name text are
						// escaped here while the link carries the raw path URL-encoded twice; the
						// shown name is the part after the last slash.
						tempValue = "<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' class='tdspan' title='"+(res==null?"":escapeHtml(res+""))+"'><a href='javascript:return void(0);' onclick=\"window.open('page/dynamic/download.jsp?file="+(res==null?"":URLEncoder.encode(URLEncoder.encode(res+"")))+"');\">"+(res==null?"":escapeHtml((res+"").substring((res+"").lastIndexOf("/")+1)))+"</a></span>";
					}else if("7".equals(col.getColumnShowType())){//多表
						tempValue = "<input type='hidden' id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"' value='"+getDetailContent(col.getColumnId(),map1.get("MDM_ID")+"")+"'/><a style='color:blue;cursor:pointer;text-decoration:underline;' href='javascript:showDetail(\""+col.getColumnId()+"\",\""+map1.get("MDM_ID")+"\",\""+resultList.size()+"\");'>明细</a>";
					}else if("8".equals(col.getColumnShowType())){//多多行文本(textarea)
						tempValue = "<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' class='tdspan' title='"+(res==null?"":res)+"'>"+(res==null?"":res)+"</span>";
					}else if("9".equals(col.getColumnShowType())){//多行文本wangeditor
						tempValue = "<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' class='tdspan' title='"+(res==null?"":res)+"'>"+(res==null?"":res)+"</span>";
					}else if("10".equals(col.getColumnShowType())){//多行文本插件form
						// #enter# markers are removed; when the text contains <script every <
						// becomes &lt;, and if that produced &lt;/script every > becomes &gt; as
						// well.
						if(res!=null){
							//替换掉#enter#
							if((res+"").indexOf("#enter#")!=-1){
								res = (res+"").replace("#enter#", "");
							}
							if((res+"").indexOf("<")!=-1 && (res+"").indexOf("<script")!=-1){
								res = (res+"").replace("<", "&lt;");
							}
							if((res+"").indexOf(">")!=-1 && (res+"").indexOf("&lt;/script")!=-1){
								res = (res+"").replace(">", "&gt;");
							}
						}
						tempValue = "<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' "+(res!=null && !"".equals(res) && (res==null || res.toString().length()>=20)?"class='tdspan'":"")+" "+(res!=null && res.toString().length()<20?"style='width:"+width+"px;'":"")+" title='"+(res==null?"":res)+"'>"+(res==null?"&nbsp;":res)+"</span>";
					}else if("11".equals(col.getColumnShowType())){//下拉框
						// Translates the stored code, or comma list of codes, to labels through
						// the value-_-label entries; with no match the span text is empty, and
						// with an empty columnDefault the cell is an empty string.
						if(col.getColumnDefault()!=null && !"".equals(col.getColumnDefault())){
							String[] defVals = col.getColumnDefault().split("\\|\\|\\|\\|\\|");
								String options = "<select id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'>";
								
								boolean isdef = true;
								if(col.getColumnIsnull()==null || col.getColumnIsnull()!=1){
									options += "<option value=''></option>";
								}
								for(String def : defVals){
									if(def!=null){//循环下拉框默认值
										options += "<option value='"+def.split("-_-")[0]+"' "+(def.indexOf(res+"-_-")==0?"selected":"")+">"+def.split("-_-")[1]+"</option>";
									}
									if(def!=null && !"".equals(def) && def.indexOf("-_-")!=-1 && res!=null && ("," + res + ",").indexOf(","+def.split("-_-")[0]+",")!=-1){
										//如果值的类型为多选时，则需要处理，且显示多个
										tempValue+=def.split("-_-")[1]+",";
										isdef = false;
									}
								}
								options += "</select>";
								if(isdef){
									tempValue = "";
								}
								
								//去掉最后的逗号
								if(tempValue!=null && !"".equals(tempValue)){
									tempValue = tempValue.substring(0,tempValue.length()-1);
								}
								tempValue = "<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' "+(res!=null && !"".equals(res) && (res==null || res.toString().length()>=20)?"class='tdspan'":"")+" title='"+tempValue+"'>"+tempValue+"</span>";
								
						}
					}else if("12".equals(col.getColumnShowType())){//日期时间
						tempValue = "<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' class='tdspan' title='"+(res==null?"":res)+"'>"+(res==null?"":res)+"</span>";
					}else if("13".equals(col.getColumnShowType())){//时间
						tempValue = "<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' title='"+(res==null?"":res)+"'>"+(res==null?"":res)+"</span>";
					}else if("14".equals(col.getColumnShowType())){//父目录
						tempValue = "<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' "+(res!=null && !"".equals(res) && (res==null || res.toString().length()>=20)?"class='tdspan'":"")+" "+(res!=null && res.toString().length()<20?"style='width:"+width+"px;'":"")+" title='"+(res==null?"":res)+"'>"+(res==null?"":res)+"</span>";
					}else if("15".equals(col.getColumnShowType())){//编号
						tempValue = "<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' "+(res!=null && !"".equals(res) && (res==null || res.toString().length()>=20)?"class='tdspan'":"")+" "+(res!=null && res.toString().length()<20?"style='width:"+width+"px;'":"")+" title='"+(res==null?"":res)+"'>"+(res==null?"":res)+"</span>";
					}else if("16".equals(col.getColumnShowType())){//名称
						tempValue = "<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' "+(res!=null && !"".equals(res) && (res==null || res.toString().length()>=20)?"class='tdspan'":"")+" "+(res!=null && res.toString().length()<20?"style='width:"+width+"px;'":"")+" title='"+(res==null?"":res)+"'>"+(res==null?"":res)+"</span>";
					}else if("17".equals(col.getColumnShowType())){//描述
						tempValue = "<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' "+(res!=null && !"".equals(res) && (res==null || res.toString().length()>=20)?"class='tdspan'":"")+" "+(res!=null && res.toString().length()<20?"style='width:"+width+"px;'":"")+" title='"+(res==null?"":res)+"'>"+(res==null?"":res)+"</span>";
					}else{//默认为文本
						tempValue = "<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' class='tdspan' title='"+(res==null?"":res)+"'>"+(res==null?"":res)+"</span>";
					}
					    tempSubList.add(tempValue);
					}else{
						if("4".equals(col.getColumnShowType()) && res!=null && !"".equals(res+"")){
							SimpleDateFormat sdf = new SimpleDateFormat(col.getColumnReg());
							String tempDate = "";
							try{
								if(res!=null && !"".equals(res)){
									tempDate = sdf.format(sdf.parse(res+""));
								}else{
									tempDate = "";
								}
							}catch(Exception exp){
								tempDate = "";
							}
							tempSubList.add("<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' title='"+(tempDate==null?"":tempDate)+"'>"+tempDate+"</span>");
						}else if("5".equals(col.getColumnShowType()) && res!=null && !"".equals(res+"")){//其他表
							tempSubList.add("<img id='img_"+col.getColumnId()+"_"+resultList.size()+"' name='img_"+col.getColumnId()+"' style='width:25px;height:25px;' src='"+(res==null?"":res)+"'/>");
						}else if("7".equals(col.getColumnShowType())){//多表
							tempSubList.add("<a style='color:blue;cursor:pointer;text-decoration:underline;' href='javascript:showDetail(\""+col.getColumnId()+"\",\""+map1.get("MDM_ID")+"\",\""+resultList.size()+"\");'>明细</a>");
						}else if("11".equals(col.getColumnShowType())){//下拉框(其他表)
							if(res!=null && !"".equals(res+"")){
								String[] defVals = col.getColumnDefault().split("\\|\\|\\|\\|\\|");
								boolean isdef = true;
								for(String def : defVals){
									if(def!=null && def.indexOf(res+"-_-")==0){//循环下拉框默认值
										tempSubList.add("<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' title='"+((def.replace(res+"-_-", "")))+"'>"+((def.replace(res+"-_-", "")))+"</span>");
										isdef = false;
										break;
									}
								}
								if(isdef){
									tempSubList.add("<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' class='tdspan' title=''></span>");
								}
							}else{
								tempSubList.add("<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' title='"+(res==null?"":res)+"'>"+(res==null?"":res)+"</span>");
							}
						}else{
							// Remaining joined-table values are escaped, except types 9 and 10,
							// before going into the span.
							if(res!=null && !"9".equals(col.getColumnShowType()) && !"10".equals(col.getColumnShowType())){
								res = escapeHtml(res+"");
							}
							tempSubList.add("<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' title='"+(res==null?"":res)+"'>"+(res==null?"":res)+"</span>");
						}
					}
				}
				resultList.add(tempSubList);
				map1 = null;
				tempSubList = null;
			}
		}
		curPage.setList(resultList);//设置数据
		tempList = null;
		resultList = null;
		tableMap = null;
		
		// Same count rule as getPage: filtered pages count the wrapped inner query, unfiltered
		// ones the whole table.
		if(tempCondition!=null && !"".equals(tempCondition)){
			curPage.setTotalSize(this.queryForTotalPage("select count(mdm_id) from("+totalSql+")"));
		}else{
			curPage.setTotalSize(this.queryForTotalPage("select count(mdm_id) from "+table.getTableDbName()));
		}
		
		Map<String,Object> resultMap = new HashMap<String,Object>();
		resultMap.put("page",curPage);
		resultMap.put("valiStr",valiStr);
		resultMap.put("mdmIds",Tools.addQuote(mdmIds));
		return resultMap;
	}
	
	

	/**
	 * Builds dynamic SQL for MDM tables: applies data authorization to the column list,
	 * builds the select, join and where clauses, and assembles the ordering and result map.
	 */


	@Override
	public Map<String, Object> getSQL(PageNavigator curPage, String condition,
			List<MdmColumnInfo> colList, MdmTableInfo table,
			List<MdmOrderColumn> orderColumnList,MdmUser user) {
		// sql and totalSql stay empty unless Tools.DBVersion is ORACLE, the only dialect this
		// method builds.
		String sql = "";
		int total = 0;
		String totalSql = "";

		// start and end are 1-based inclusive row numbers of the page window: page 3 of size 20
		// gives 41 to 60. With no navigator both stay 0 and the query is left unpaged.
		int start = 0;
		int end = 0;

		if (curPage != null) {
			start = (curPage.getCurrentPage() - 1) * curPage.getPageSize()
					+ 1;
			end = curPage.getCurrentPage() * curPage.getPageSize();
		}

		// Joined table id to alias number 1, 2, and so on; the main table is always alias t and
		// never enters this map, which is why order and condition lookups that miss it fall back
		// to plain t.
		Map<String, Integer> tableMap = new HashMap<String, Integer>();

		String tempCondition = condition == null ? "" : condition;

		// The user comes from the session attribute user when not passed; one of the two must be
		// present, as its id drives data authorization.
		if (user==null) {
			user = (MdmUser) ServletActionContext.getRequest().getSession().getAttribute("user");
		}
		String userId = user.getUserId();


		// Works on a copy because getDataAuth appends the columns its rules reference; they are
		// then selected and their placeholders rewritten like any other column, without changing
		// the caller's list.
		List<MdmColumnInfo> coltempList = new ArrayList<MdmColumnInfo>();
		coltempList.addAll(colList);

		// Authorization runs before placeholder rewriting because the rule conditions it appends
		// still contain [columnId] tokens.
		tempCondition = getDataAuth(tempCondition, userId, table, coltempList);

		if ("ORACLE".equals(Tools.DBVersion)) {
			// Two SQL builders grow in step: tempSql is the inner select with real column
			// references and their aliases, mainsql the outer select that repeats only the aliases
			// around the row_number paging window.
			StringBuffer mainsql = new StringBuffer("select mdm_id,");
			StringBuffer tempSql = new StringBuffer("select t.mdm_id,");
			for (MdmColumnInfo col : coltempList) {
				if (col.getMdmTableInfoByTableId().getTableId()
						.equals(table.getTableId())) {
					// Dates come back as text formatted in SQL by to_char, matching the column's
					// Java pattern. The three common patterns map directly; any other is
					// translated by HH to hh24 and mm to mi, e.g. dd/MM/yyyy HH:mm becomes
					// dd/MM/yyyy hh24:mi with MM left as the month. A date column without a
					// pattern is selected unformatted.
					if(!"4".equals(col.getColumnShowType())){
						tempSql.append("t." + col.getColumnDbName() + " "
								+ col.getColumnDbName() + "t,");
					}else {
						if(col.getColumnReg() != null && !"".equals(col.getColumnReg())){
							if("yyyy-MM-dd HH:mm:ss".equals(col.getColumnReg())){
								tempSql.append("to_char(t." + col.getColumnDbName() + ",'yyyy-MM-dd hh24:mi:ss') "
										+ col.getColumnDbName() + "t,");
							}else if("yyyy-MM-dd HH:mm".equals(col.getColumnReg())){
	                              //若只填写到分钟，则不显示秒
								tempSql.append("to_char(t." + col.getColumnDbName() + ",'yyyy-MM-dd hh24:mi') "
										+ col.getColumnDbName() + "t,");
							}else if("yyyy-MM-dd HH".equals(col.getColumnReg())){
								//若只填写到小时，则不显示分钟
								tempSql.append("to_char(t." + col.getColumnDbName() + ",'yyyy-MM-dd hh24') "
										+ col.getColumnDbName() + "t,");
							}else {
								tempSql.append("to_char(t." + col.getColumnDbName() + ",'"+col.getColumnReg().replace("HH","hh24").replace("mm","mi")+"') "
										+ col.getColumnDbName() + "t,");
							}

						}else {
							tempSql.append("t." + col.getColumnDbName() + " " + col.getColumnDbName() + "t,");
						}
					}
					mainsql.append(col.getColumnDbName() + "t,");
					// Reference-like types (3, 14 to 17) also select the companion NAME_id as
					// alias NAME_idt; the tempSql test skips the select item when the identical
					// text is already present.
					if ("3".equals(col.getColumnShowType())
							|| "14".equals(col.getColumnShowType())
							|| "15".equals(col.getColumnShowType())
							|| "16".equals(col.getColumnShowType())
							|| "17".equals(col.getColumnShowType())) {
						if (mainsql
								.toString()
								.toUpperCase()
								.indexOf(
										('.' + col.getColumnDbName()+ "_idt,").toUpperCase()) == -1)
							mainsql.append(col.getColumnDbName() + "_idt,");
						if (tempSql
								.toString()
								.toUpperCase()
								.indexOf(
										("t." + col.getColumnDbName() + "_id "
												+ col.getColumnDbName() + "_idt,")
										.toUpperCase()) == -1)
							tempSql.append("t." + col.getColumnDbName() + "_id "
									+ col.getColumnDbName() + "_idt,");
					}

					// Rewrites condition tokens into column references: [c1_id] becomes t.NAME_id
					// and [c1] becomes t.NAME. When both forms occur only the _id form is replaced
					// here; the token pass after the joins handles what remains.
					if (tempCondition != null
							&& !"".equals(tempCondition)
							&& tempCondition.indexOf(col.getColumnId()) != -1) {
						if (tempCondition.indexOf(col.getColumnId() + "_id") != -1)
							tempCondition = tempCondition.replace("["
									+ col.getColumnId() + "_id" + "]", "t."
									+ col.getColumnDbName() + "_id");
						else
							tempCondition = tempCondition.replace("["
									+ col.getColumnId() + "]", "t."
									+ col.getColumnDbName());
					}
				} else {
					// A joined table that already has an alias number reuses it; a table seen for
					// the first time takes the next number. For example, the first column from
					// table B makes B t1, one from table C makes C t2, and a second column from B
					// reads t1 again.
					if (tableMap.containsKey(col.getMdmTableInfoByTableId()
							.getTableId())) {
						int i = tableMap.get(col.getMdmTableInfoByTableId()
								.getTableId());
						tempSql.append("t" + i + "." + col.getColumnDbName()
								+ " " + col.getColumnDbName() + "t" + i + ",");
						mainsql.append(col.getColumnDbName() + "t" + i + ",");
						if (tempCondition!=null && !"".equals(tempCondition)
								&& tempCondition.indexOf(col.getColumnId()) != -1) {
							if (tempCondition.indexOf(col.getColumnId() + "_id") != -1)
								tempCondition = tempCondition.replace("["
										+ col.getColumnId() + "_id" + "]", "t"
										+ i + "." + col.getColumnDbName()
										+ "_id");
							else
								tempCondition = tempCondition.replace("["
										+ col.getColumnId() + "]", "t" + i + "."
										+ col.getColumnDbName());
						}
					} else {
						total++;
						tableMap.put(col.getMdmTableInfoByTableId().getTableId(), total);
						tempSql.append("t" + total + "." + col.getColumnDbName() + " " + col.getColumnDbName() + "t" + total + ",");
						mainsql.append(col.getColumnDbName() + "t" + total + ",");
						if (tempCondition!=null && !"".equals(tempCondition)
								&& tempCondition.indexOf(col.getColumnId()) != -1) {
							if (tempCondition.indexOf(col.getColumnId() + "_id") != -1)
								tempCondition = tempCondition.replace(
										"["+ col.getColumnId() + "_id" + "]", "t"
												+ total + "." + col.getColumnDbName()
												+ "_id");
							else
								tempCondition = tempCondition.replace("["
										+ col.getColumnId() + "]", "t" + total
										+ "." + col.getColumnDbName());
						}
					}
					// For a joined reference column the companion id is selected as NAME_idt<i>,
					// matching the key the page builders read, e.g. DEPT_idt2.
					if ("3".equals(col.getColumnShowType())
							|| "14".equals(col.getColumnShowType())
							|| "15".equals(col.getColumnShowType())
							|| "16".equals(col.getColumnShowType())
							|| "17".equals(col.getColumnShowType())) { //附件多列表和图片附件单列表

						if (col.getMdmTableInfoByTableId().getTableId()
								.equals(table.getTableId())) { // 判断主子表
							if (tempSql.toString().toUpperCase()
									.indexOf(
											("t." + col.getColumnDbName()
													+ "_id "
													+ col.getColumnDbName() + "_idt,")
													.toUpperCase()) == -1) {
								tempSql.append("t." + col.getColumnDbName()
										+ "_id " + col.getColumnDbName()
										+ "_idt,");
							}
							if (mainsql
									.toString()
									.toUpperCase()
									.indexOf(
											(col.getColumnDbName() + "_idt,")
													.toUpperCase()) == -1) {
								mainsql.append(col.getColumnDbName()
										+ "_idt,");
							}
						} else { // 子表中变量
							if (tempSql
									.toString()
									.toUpperCase()
									.indexOf(
											("t." + col.getColumnDbName()
													+ "_id "
													+ col.getColumnDbName()
													+ "_idt,").toUpperCase()) == -1)
								tempSql.append("t"
										+ tableMap.get(col
												.getMdmTableInfoByTableId()
												.getTableId()) + "."
										+ col.getColumnDbName() + "_id "
										+ col.getColumnDbName() + "_idt"
										+ tableMap.get(col
										.getMdmTableInfoByTableId()
										.getTableId()) + ",");
							if (mainsql
									.toString()
									.toUpperCase()
									.indexOf(
											(col.getColumnDbName() + "_idt,")
													.toUpperCase()) == -1)
								mainsql.append(col.getColumnDbName()
										+ "_idt"
										+ tableMap.get(col
												.getMdmTableInfoByTableId()
												.getTableId()) + ",");
						}
					}
				}
			}

			// The literal order by t.mdm_createtime desc is a marker: the ordering step at the end
			// finds it by exact text and replaces it, so it must not be reworded.
			tempSql.append("row_number() over(order by t.mdm_createtime desc) as num_ from "
					+ table.getTableDbName() + " t ");

			// 只有附表有关联字段时才有这个sql.
			if (total > 0) {
				// find those col that is a parent of other columns, then find
				// those refered columns
				List<MdmColumnInfo> referedColList = columnInfoDao.pageQuery(
					"from MdmColumnInfo "
						+ "where mdmTableInfoByTableId.tableId=? and mdmColumnInfosForParentColumnId.size>0",
						table.getTableId());

				// Joins are added only for tables that received an alias. Each join uses a
				// main-table column whose getMdmColumnInfosForParentColumnId set holds a column of
				// that table, giving left join B t1 on t.REF_id=t1.mdm_id.
				for (String keyTableId : tableMap.keySet()) { // 获取有关联列存在的关联表表名字
					MdmTableInfo curTable = tableDao
							.getById(keyTableId);
					int i = tableMap.get(curTable.getTableId());

					// search those refered columns to see if the refered table
					// is a son table
					for (MdmColumnInfo referedCol : referedColList) {
						Object[] sonObjs = referedCol
								.getMdmColumnInfosForParentColumnId().toArray();
						if (sonObjs != null && sonObjs.length >= 1) {
							for (Object sonObj : sonObjs) {
								MdmColumnInfo sonCol = (MdmColumnInfo) sonObj;
								if (sonCol.getMdmTableInfoByTableId()
										.getTableId()
										.equals(curTable.getTableId())) {
									tempSql.append("left join "
											+ curTable.getTableDbName() + " t"
											+ i + " on t."
											+ referedCol.getColumnDbName()
											+ "_id=t" + i + ".mdm_id ");
									break;
								}
							}
						}
					}
				}

			}
			// --------处理condition参数
			if (tempCondition != null && !"".equals(tempCondition) && tempCondition.indexOf("[") != -1 && tempCondition.indexOf("]") != -1) {

				// Second pass over tokens still left, such as columns used in the condition but
				// not selected. Tools.getRegIds returns the tokens; for one like [c9_id], removing
				// _id and the outer characters leaves the column id c9.
				List<String> conditionColList = Tools.getRegIds(tempCondition);
				if (conditionColList != null && conditionColList.size() > 0) {

					for (String colId : conditionColList) {

						String tempColId = colId.replace("_id", "");
						tempColId = tempColId.substring(1,
								tempColId.length() - 1);
						MdmColumnInfo conditionColumn = columnInfoDao
								.getById(tempColId);
						MdmTableInfo conditionTable = conditionColumn
								.getMdmTableInfoByTableId();

						// An _id token of the main table maps to t.NAME_id.
						if (colId.indexOf("_id") != -1
								&& table.getTableId().equals(
										conditionColumn
												.getMdmTableInfoByTableId()
												.getTableId())) {
							tempCondition = tempCondition.replace("["
									+ conditionColumn.getColumnId() + "_id]",
									"t." + conditionColumn.getColumnDbName()
											+ "_id");
						} else {
							// A token from a table not joined yet adds that table under the next
							// alias, joined through a main-table column that points at it, and
							// then both its plain and _id tokens are rewritten to that alias.
							if (!tableMap.containsKey(conditionTable
									.getTableId())
									&& !conditionTable.getTableId().equals(
											table.getTableId())) {
								// 如果不包含此表，需要增加表
								total++;
								tableMap.put(conditionTable.getTableId(), total);
								List<MdmColumnInfo> referedList = columnInfoDao
										.pageQuery(
												"select c from MdmColumnInfo c left join c.mdmColumnInfosForParentColumnId s "
														+ "where s.mdmTableInfoByTableId.tableId=? and c.mdmTableInfoByTableId.tableId=?",
												conditionTable.getTableId(),
												table.getTableId());
								if (referedList != null && referedList.size() > 0)
									tempSql.append("left join "
											+ conditionColumn
													.getMdmTableInfoByTableId()
													.getTableDbName()
											+ " t" + total
											+ " on t"
											+ "."
											+ referedList.get(0)
													.getColumnDbName()
											+ "_id=t" + total + ".mdm_id ");
								// 替换列
								tempCondition = tempCondition.replace("["
										+ conditionColumn.getColumnId() + "]",
										"t" + total + "."
												+ conditionColumn.getColumnDbName());

								if (tempCondition.indexOf("[") != -1
										&& tempCondition.indexOf("]") != -1)
									tempCondition = tempCondition.replace(
											"["
													+ conditionColumn
															.getColumnId()
													+ "_id]", "t" + total + "."
													+ conditionColumn.getColumnDbName() + "_id");
							} else {
								// Known tables reuse their alias; for the main table the lookup is
								// null and the empty suffix yields t.NAME, the main alias.
								Integer tempInt = tableMap
										.get(conditionColumn
												.getMdmTableInfoByTableId()
												.getTableId());
								tempCondition = tempCondition.replace("["
										+ conditionColumn.getColumnId() + "]",
										"t" + (tempInt == null ? "" : tempInt)
												+ "."
												+ conditionColumn.getColumnDbName());
								if (tempCondition.indexOf("[") != -1
										&& tempCondition.indexOf("]") != -1)
									tempCondition = tempCondition
											.replace("["
													+ conditionColumn.getColumnId() + "_id]",
													"t"+ (tempInt == null ? "" : tempInt)+"."+ conditionColumn.getColumnDbName()+"_id");
							}
						}
					}
				}
			}
			// --------处理condition参数
			totalSql = tempSql.toString() + "where 1=1" + tempCondition;
			// totalSql is the unpaged inner query with the same condition, which callers wrap in
			// select count(mdm_id); its row_number ordering becomes t.mdm_id desc, and the
			// ordering step below touches only sql.
			totalSql = totalSql.replace("order by t.mdm_createtime desc","order by t.mdm_id desc");
			// The condition is appended right after where 1=1, so it must be empty or start with a
			// connective such as ' and ...'; getDataAuth produces its clauses in that form.
			tempSql.append("where 1=1" + tempCondition);
			if (curPage != null) {
				// Paged: the trailing comma of mainsql is cut and the inner query is filtered to
				// num_ between start and end. Unpaged callers get the inner query itself, num_
				// column included.
				sql = mainsql.substring(0, mainsql.length() - 1) + " from("
						+ tempSql + ") q1 where q1.num_>=" + start
						+ " and q1.num_<=" + end;
			} else {
				sql = tempSql.toString();
			}
			mainsql = null;
			tempSql = null;
		}

		// Ordering by the user's chosen columns: each becomes t<alias>.NAME plus its direction,
		// main-table columns falling back to t. because their table has no alias; e.g. main NAME
		// asc and CODE of the table numbered 1 desc give t.NAME asc,t1.CODE desc.
		if (orderColumnList != null && orderColumnList.size() > 0) {
			String orderString = "";
			if (orderColumnList != null && orderColumnList.size() != 1) {
				for (MdmOrderColumn tempOrderColumn : orderColumnList) {
					orderString += "t"
							+ (tableMap.get(tempOrderColumn.getMdmColumnInfo()
									.getMdmTableInfoByTableId().getTableId()) != null ? tableMap
									.get(tempOrderColumn.getMdmColumnInfo()
											.getMdmTableInfoByTableId()
											.getTableId()) : "") + "."
							+ tempOrderColumn.getMdmColumnInfo().getColumnDbName() + " "
							+ tempOrderColumn.getAscOrEsc() + ",";
				}
				if (orderString.length() > 2) {
					orderString = orderString.substring(0,
							orderString.length() - 1);
				}
			} else {
				// A single order column uses its direction when set and nothing otherwise, which
				// leaves the SQL default of ascending.
				MdmColumnInfo orderColumn = orderColumnList.get(0)
						.getMdmColumnInfo();
				String orderAscOrDesc = orderColumnList.get(0).getAscOrEsc() != null
						&& !"".equals(orderColumnList.get(0)
								.getAscOrEsc()) ? orderColumnList.get(0)
						.getAscOrEsc() : ""; 
				orderString = "t"
						+ (tableMap.get(orderColumn
								.getMdmTableInfoByTableId().getTableId()) != null ? tableMap
								.get(orderColumn.getMdmTableInfoByTableId()
										.getTableId()) : "")
						+ "." + orderColumn.getColumnDbName() + " " + orderAscOrDesc;
			}
			// The marker is replaced by the chosen order plus t.mdm_id desc, which breaks ties so
			// rows with equal sort keys keep a fixed position between page requests; without a
			// chosen order creation time stays first. Only sql changes; totalSql keeps its own
			// ordering.
			sql = sql.replace("order by t.mdm_createtime desc","order by "+ orderString+ ",t.mdm_id desc");
		} else {
			sql = sql.replace("order by t.mdm_createtime desc","order by t.mdm_createtime desc,t.mdm_id desc");
		}
		// Callers read sql, total (the number of aliases), tableMap, the rewritten condition and
		// totalSql from this map by these exact keys.
		Map<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put("sql", sql);
		resultMap.put("total", total);
		resultMap.put("tableMap", tableMap);
		resultMap.put("tempCondition", tempCondition);
		resultMap.put("totalSql", totalSql);
		return resultMap;
	}

	/**
	 * 动态信息服务实现类
	 */

	/**
	 * 根据当前用户的角色列表和该角色的数据权限范围修改当前where条件
	 * 
	 * @param tempCondition
	 *            当前的where条件
	 * @param userId
	 *            当前用户的id
	 * @param table
	 *            当前表
	 * @param coltempList
	 *            权限条件需要用到的字段列表
	 * @return 加入数据权限后的where条件
	 */
	@Override
	public String getDataAuth(String tempCondition, String userId,
			MdmTableInfo table, List<MdmColumnInfo> coltempList) {
		// 获取当前用户的角色列表
		List<MdmRole> roleList = roleDao
				.pageQuery(
						"select r from MdmRole r left join r.mdmUsers u where u.userId=?",
						userId);
		// 根据角色和表信息获取该角色对该表的数据权限设置
		List<MdmDataAuth> authList = dataAuthDao.getDataAuthByRolesAndTable(
				roleList, table);
		// Without any role the user sees no rows: 1=2 is added before any order by part, so ' and
		// a=1 order by t.x' becomes ' and a=1  and 1=2 order by  t.x'. The authorization rows have
		// already been fetched for the empty role list.
		if (roleList.isEmpty()) {// 无角色即无数据权限，不取任何行
			String[] conStrs = (tempCondition == null ? "" : tempCondition).split("order by");
			return conStrs[0] + " and 1=2" + (conStrs.length > 1 ? " order by " + conStrs[1] : "");
		}

		// Roles without authorization rows for this table leave the condition unchanged, so this
		// method then adds no restriction.
		if (authList != null && authList.size() > 0) {
			Map<String, String> authMap = new HashMap<String, String>();
			// Each rule's column is appended to coltempList when missing, so getSQL selects it and
			// resolves its [columnId] tokens.
			for (MdmDataAuth auth : authList) {
				Boolean b = true;
				for (MdmColumnInfo temptc : coltempList) {
					if (temptc.getColumnId().equals(
							auth.getMdmColumn().getColumnId())) {
						b = false;
						break;
					}
				}
				if (b) {
					coltempList.add(auth.getMdmColumn());
				}
				// #userId# in a rule becomes the current user's id, and text containing sysdate
				// goes through Tools.getSysdate before use.
				if (auth.getConditions() != null) {
					String authCondition = auth.getConditions();
					if (authCondition.indexOf("#userId#") != -1) {
						authCondition = authCondition.replace("#userId#",
								userId);
					}
					if (authCondition.indexOf("sysdate") != -1) {
						authCondition = Tools.getSysdate(authCondition);
					}
					// 该角色该分组尚无条件
					if (authMap.get(auth.getMdmRole().getRoleId() + " "
							+ auth.getGroupnum()) == null
							|| ""
									.equals(authMap.get(auth.getMdmRole()
											.getRoleId()
											+ " "
											+ auth.getGroupnum()))) {
						// Rules are merged per role and group number under the key roleId plus
						// space plus groupnum: the first gives the text, later ones are appended
						// with their conOperator, or with and when none is set; e.g. a=1 then b=2
						// with or gives a=1 or b=2.
						authMap.put(auth.getMdmRole().getRoleId() + " "
								+ auth.getGroupnum(), authCondition);
					}
					// 该角色该分组已有条件，按连接符追加
					else {
						authMap.put(
								auth.getMdmRole().getRoleId() + " "
										+ auth.getGroupnum(),
								authMap.get(auth.getMdmRole().getRoleId() + " "
										+ auth.getGroupnum())
										+ " "
										+ (auth.getConOperator() != null
												&& !"".equals(auth
														.getConOperator()) ? auth
												.getConOperator() : "and")
										+ " " + authCondition);
					}
				}
			}
			// Only the part before order by is extended; the ordering is appended again after the
			// clauses.
			if (authMap != null && authMap.size() > 0) {
				String[] conStrs = { "" };
				if (tempCondition != null) {
					conStrs = tempCondition.split("order by");
				}
				tempCondition = conStrs[0];
				String tempAuthCondition = "";
				Integer groupnum = null;
				Integer openBrackets = 0;
				// Walks the rules in list order, so rules of one group must be adjacent. When the
				// group number changes the open parenthesis is closed, and a rule whose grouporder
				// is null or 1 opens ' <groupConOperator or and> (' plus its group's merged text.
				// Groups A and C with operators and, or give ' and (A)  or (C', and the final
				// check adds the closing ).
				for (MdmDataAuth auth : authList) {
					if (groupnum == null || groupnum != auth.getGroupnum()) {
						if (groupnum != null) {
							--openBrackets;
							tempAuthCondition += ") ";
						}
						if (auth.getGrouporder() == null
								|| auth.getGrouporder() == 1) {
							++openBrackets;
							tempAuthCondition += " "
									+ (auth.getGroupConOperator() != null
											&& !"".equals(auth
													.getGroupConOperator()) ? auth
											.getGroupConOperator() : "and")
									+ " ("
									+ authMap.get(auth.getMdmRole().getRoleId()
											+ " " + auth.getGroupnum());
						}
					}
					groupnum = auth.getGroupnum();
				}
				tempCondition += tempAuthCondition;
				// A positive count means the last group is still open; one ) closes it.
				if (openBrackets > 0) {
					tempCondition += ")";
				}
				if (conStrs.length > 1) {
					tempCondition += " order by " + conStrs[1];
				}
				tempAuthCondition = null;
			}

		}

		return tempCondition;

	}

	/**
	 * 获取当前字段的子页面的数据
	 */
	private String getDetailContent(String columnId, String tempId) {
		// The column's getMdmTableInfoByColumnDetailTableId names the detail table; its enabled
		// columns, in show order, become the JSON keys.
		MdmColumnInfo tempColumn = columnInfoDao.getById(columnId);
		SimpleDateFormat ymsdf = new SimpleDateFormat("yyyy-MM-dd");
		MdmTableInfo tempTable = tempColumn.getMdmTableInfoByColumnDetailTableId();
		JSONArray arr = new JSONArray();
		// 获取表的字段
		List<MdmColumnInfo> tempColList = columnInfoDao
				.pageQuery(
						"from MdmColumnInfo where mdmTableInfoByTableId.tableId=? and columnEnable=1 order by columnShowOrder",
						tempTable.getTableId());
		// 拼接sql语句
		if (tempId != null && !"".equals(tempId)) {
			// Detail rows belong to the parent through pid and are ordered numerically by
			// mdm_order_column, the index that save and saveEdit write from each detail's index
			// field.
			List<?> resList = query(
					"select * from " + tempTable.getTableDbName()
							+ " where pid=? order by to_number(mdm_order_column)", tempId);
			if (resList != null && resList.size() > 0) {
				for (Object o : resList) {
					Map map = (Map) o;
					JSONObject jsonObj = new JSONObject();
					if (tempColList != null && tempColList.size() > 0) {
						for (MdmColumnInfo col : tempColList) {
							jsonObj.put(col.getColumnId(), map.get(col.getColumnDbName()));
							// Each object maps column id to value; references add columnId_id with
							// the referenced id, and dates are formatted yyyy-MM-dd, falling back
							// to the raw value when formatting fails.
							if ("3".equals(col.getColumnShowType())) {
								jsonObj.put(col.getColumnId() + "_id", map.get(col.getColumnDbName() + "_id"));
							}else if ("4".equals(col.getColumnShowType())) {
								try {
									jsonObj.put(col.getColumnId(), ymsdf.format(map.get(col.getColumnDbName())));
								} catch (Exception e) {
									// 无法按日期格式化时保留原值
									jsonObj.put(col.getColumnId(), map.get(col.getColumnDbName()));
								}
							}
						}
					}
					arr.add(jsonObj);
				}
			}
		}
		// Returns [] when tempId is empty or no detail rows exist.
		return arr.toString();
	}

	@Override
	public List<MdmColumnInfo> getColumnListByQuery(String hql,
			Object... objcets) {
		return columnInfoDao.pageQuery(hql, objcets);
	}

	public MdmFunctionDao getFunctionDao() {
		return functionDao;
	}

	public void setFunctionDao(MdmFunctionDao functionDao) {
		this.functionDao = functionDao;
	}

	public MdmRoleDao getRoleDao() {
		return roleDao;
	}

	public void setRoleDao(MdmRoleDao roleDao) {
		this.roleDao = roleDao;
	}

	public MdmColumnInfoDao getColumnInfoDao() {
		return columnInfoDao;
	}

	public void setColumnInfoDao(MdmColumnInfoDao columnInfoDao) {
		this.columnInfoDao = columnInfoDao;
	}

	public MdmDataAuthDao getDataAuthDao() {
		return dataAuthDao;
	}

	public void setDataAuthDao(MdmDataAuthDao dataAuthDao) {
		this.dataAuthDao = dataAuthDao;
	}

	// Exports the current user's list columns of a menu to an XLSX workbook held in memory. It
	// writes the header, resolves ordering (saved per user, or column oc ascending when given),
	// asks getSQL for the unpaged query and writes one sheet row per record. An IOException is
	// logged and yields null; other exceptions propagate to the caller.
	@Override
	public InputStream getTableData(MdmMenu menu, MdmTableInfo table,String condition,String oc) throws Exception {
		try {
			List<MdmColumnInfo> columnList = this.getCurrentUserColumnList(menu);
			XSSFWorkbook wbk = new XSSFWorkbook();
			XSSFSheet sht = wbk.createSheet(table.getTableDbName());
			XSSFRow row = sht.createRow(0);
			XSSFCellStyle style = wbk.createCellStyle();
			style.setBorderBottom(XSSFCellStyle.BORDER_THIN);
			style.setBorderLeft(XSSFCellStyle.BORDER_THIN);
			style.setBorderTop(XSSFCellStyle.BORDER_THIN);
			style.setBorderRight(XSSFCellStyle.BORDER_THIN);
			style.setVerticalAlignment(XSSFCellStyle.VERTICAL_CENTER);             //垂直
			style.setAlignment(XSSFCellStyle.ALIGN_CENTER);
			// Image and attachment columns (types 5 and 6) are dropped from the header and from
			// columnList itself, so header cells and data cells keep the same positions;
			// tempColumnList.size()-1 keeps the header cells contiguous.
			List<MdmColumnInfo> tempColumnList = new ArrayList<MdmColumnInfo>();
			if (columnList != null && columnList.size() > 0) {
				// 创建字段excel头
				for (int i = 0; i < columnList.size(); i++) {
					if (!"5".equals(columnList.get(i).getColumnShowType())
							&& !"6".equals(columnList.get(i)
									.getColumnShowType())) {
						tempColumnList.add(columnList.get(i));
						XSSFCell cell = row.createCell(tempColumnList.size() - 1);
						cell.setCellValue(columnList.get(i).getColumnNameZh());
						cell.setCellStyle(style);
					}
				}
				columnList = tempColumnList;
			}
			// 获取排序字段
			List<MdmOrderColumn> orderColumnList = orderColumnDao
					.pageQuery("from MdmOrderColumn where mdmMenu.menuId=? and mdmUser.userId=? order by columnOrder",
							menu.getMenuId(), ((MdmUser) ServletActionContext.getRequest().getSession().getAttribute("user")).getUserId());
			// An explicit oc column id replaces the saved ordering with that single column
			// ascending.
			if(oc!=null&&!"".equals(oc)){
				orderColumnList=new ArrayList<MdmOrderColumn>();
				MdmOrderColumn orderCol=new MdmOrderColumn();
				orderCol.setColumnOrder(Long.valueOf(1));
				orderCol.setMdmColumnInfo(this.columnInfoDao.getById(oc));
				orderCol.setMdmMenu(menu);
				orderCol.setAscOrEsc("asc");
				orderColumnList.add(orderCol);
			}
			// 获取sql语句
			Map<String, Object> sqlMap = this.getSQL(null, condition, columnList, table, orderColumnList, null);

			String sql = sqlMap.get("sql") != null ? sqlMap.get("sql") + "" : "";
			int total = sqlMap.get("total") != null ? Integer
					.parseInt(sqlMap.get("total") + "") : 0;
			Map<String, Integer> tableMap = sqlMap.get("tableMap") != null ? (Map) sqlMap
					.get("tableMap") : null;

			// With no page navigator getSQL returns the inner query, so every matching row is
			// exported; data starts at sheet row 1 under the header.
			List tempList1 = query(sql);// 获取表数据
			if (tempList1 != null) {
				int i = 1;
				for (Object o : tempList1) {
					Map map = (Map) o;
					row = sht.createRow(i++);
					int j = 0;
					for (MdmColumnInfo col : columnList) {
						Object res=null;
						// Same lookup rule as the list pages: main-table columns and unjoined
						// queries use NAME plus t, joined columns add their alias number.
						if (total == 0
								|| col.getMdmTableInfoByTableId().getTableId()
										.equals(table.getTableId())) {
							res = map.get(col.getColumnDbName() + "t");
						} else {
							// 拼接字段名称
							if (tableMap.containsKey(col
									.getMdmTableInfoByTableId().getTableId())) {
								res = map.get(col.getColumnDbName() + "t"
										+ tableMap.get(col
												.getMdmTableInfoByTableId()
												.getTableId()));
							}
						}
						XSSFCell cell = row.createCell(j++);
						if (res != null) {
							//excel日期类型格式
							if ("4".equals(col.getColumnShowType())) {
								// Dates use columnReg or yyyy-MM-dd: Date objects are formatted
								// directly, while strings, already to_char output, are parsed and
								// re-formatted; a string that does not parse throws
								// ParseException, which is not caught here.
								SimpleDateFormat ymdsdf=null;
								if(col.getColumnReg()!=null&&!"".equals(col.getColumnReg())){
									ymdsdf=new SimpleDateFormat(col.getColumnReg());
								}else{
									ymdsdf = new SimpleDateFormat("yyyy-MM-dd");
								}
								cell.setCellValue(res instanceof Date ? ymdsdf.format(res) : ymdsdf.format(ymdsdf.parse(res+"")));
							}else if ("5".equals(col.getColumnShowType())) {
							}
							else if ("11".equals(col.getColumnShowType())) {//多选框
								// Option codes, possibly a comma list, are turned into their
								// labels joined by commas; a value with no matching code leaves
								// the cell without content.
								String[] defVals = col.getColumnDefault()
										.split("\\|\\|\\|\\|\\|");
								String tempValue = "";
								for (String def : defVals) {
									if (def != null && !"".equals(def)
											&& def.indexOf("-_-") != -1) {
										if (res != null
												&& ("," + res + ",")
														.indexOf(","
																+ def.split("-_-")[0]
																+ ",") != -1) {
											tempValue += def.split("-_-")[1]
													+ ",";
										}

									}
								}
								if (tempValue != null && !"".equals(tempValue)) {
									tempValue = tempValue.substring(0,
											tempValue.length() - 1);
									cell.setCellValue(tempValue);
								}
							} else if ("10".equals(col.getColumnShowType())) {
								// 备注
								// 设置自动换行
								XSSFCellStyle cellStyle = wbk.createCellStyle();
								cellStyle.setWrapText(true);
								cell.setCellStyle(cellStyle);
								// #enter# markers become CRLF line breaks inside the cell text.
								cell.setCellValue(res!=null?res.toString().replace(
										"#enter#", "\r\n"):null);
							}else if("12".equals(col.getColumnShowType())){
								// Percent values get a % sign appended as text.
								cell.setCellValue(res+"%");					
							} else {
								cell.setCellValue(res+"");
							}
						} else {
							cell.setCellValue("");
						}
						cell.setCellStyle(style);
					}
					map=null;
				}
			}
			// The workbook is written to a byte array and handed back as a fresh input stream, so
			// the whole file lives in memory.
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			wbk.write(os);
			os.flush();
			os.close();
			return new ByteArrayInputStream(os.toByteArray());
		} catch (IOException e) {
			logger.error(StringUtil.getTrace(e));
			return null;
		}
	}

	
	// Same export as getTableData but in the older XLS format through HSSF. Here empty strings
	// also count as no value, long text breaks on a bare newline, and one wrap style is created
	// for all data cells before the rows are written.
	@Override
	public InputStream getTableData2003(MdmMenu menu,MdmTableInfo table,String condition,String oc) throws Exception
	{
		try 
		{
			List<MdmColumnInfo> columnList = getCurrentUserColumnList(menu);
			//创建EXCEL
			HSSFWorkbook wbk=new HSSFWorkbook();//创建EXCEL
			//创建页
			HSSFSheet sht=wbk.createSheet(table.getTableDbName());
			HSSFRow row=sht.createRow(0);//创建行
			//创建格式
			HSSFCellStyle style = wbk.createCellStyle();
			style.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			style.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			style.setBorderTop(HSSFCellStyle.BORDER_THIN);
			style.setBorderRight(HSSFCellStyle.BORDER_THIN);
			style.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
			style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
			
			List<MdmColumnInfo> tempColumnList = new ArrayList<MdmColumnInfo>();
			if(columnList!=null&&columnList.size()>0)
			{
				for(int i=0;i<columnList.size();i++)
				{
					if(!"5".equals(columnList.get(i).getColumnShowType())&&!"6".equals(columnList.get(i).getColumnShowType()))
			    	{
						tempColumnList.add(columnList.get(i));
						HSSFCell cell=row.createCell(tempColumnList.size()-1);//创建列
						cell.setCellValue(columnList.get(i).getColumnNameZh());
						cell.setCellStyle(style);
			    	}
				}
				columnList = tempColumnList;
			}
			
			// Saved ordering of this user and menu, replaced by the single column oc ascending
			// when oc is given.
			List<MdmOrderColumn> orderColumnList = orderColumnDao.pageQuery("from MdmOrderColumn where mdmMenu.menuId=? and mdmUser.userId=? order by columnOrder",menu.getMenuId(),((MdmUser) ServletActionContext.getRequest().getSession().getAttribute("user")).getUserId());
			if(oc!=null&&!"".equals(oc))
			{
				orderColumnList = new ArrayList<MdmOrderColumn>();
				MdmOrderColumn orderCol = new MdmOrderColumn();
				orderCol.setColumnOrder(1L);
				orderCol.setMdmColumnInfo(columnInfoDao.getById(oc));
				orderCol.setMdmMenu(menu);
				orderCol.setAscOrEsc("asc");
				orderColumnList.add(orderCol);
			}
			Map<String,Object> sqlMap = getSQL(null,condition,columnList,table,orderColumnList,null);
			String sql = sqlMap.get("sql")!=null?sqlMap.get("sql")+"":"";
			int total = sqlMap.get("total")!=null?Integer.parseInt(sqlMap.get("total")+""):0;
			Map<String,Integer> tableMap = sqlMap.get("tableMap")!=null?(Map<String,Integer>)sqlMap.get("tableMap"):null;
			
			HSSFCellStyle cellStyle=wbk.createCellStyle();//创建数据列格式
			cellStyle.setWrapText(true);
			List tempList1 = query(sql);
			Map map = null;
			if(tempList1!=null)
			{
				int i= 1;
				for(Object obj:tempList1)
				{
					map = (Map)obj;
					row=sht.createRow(i++);//新加一行
					Object res;
					MdmColumnInfo col;
					HSSFCell cell;
					int j = 0;
					for(Iterator<MdmColumnInfo> itor=columnList.iterator();itor.hasNext();)
					{
						res = null;
						col = itor.next();
						if(total==0||col.getMdmTableInfoByTableId().getTableId().equals(table.getTableId()))
						{
							res = map.get(col.getColumnDbName()+"t");
						}
						else
						{
							if(tableMap.containsKey(col.getMdmTableInfoByTableId().getTableId()))
								res = map.get(col.getColumnDbName()+"t"+tableMap.get(col.getMdmTableInfoByTableId().getTableId()));
						}
						cell = row.createCell(j++);//新加列
						cell.setCellStyle(cellStyle);
			    		
						// Empty strings count as no value here and produce an empty cell.
						if(res!=null&&!"".equals(res))
						{
							if("4".equals(col.getColumnShowType()))//日期
					    	{
								SimpleDateFormat ymdsdf = null;
					    		if(col.getColumnReg()!=null&&!"".equals(col.getColumnReg()))
					    		{
					    			ymdsdf = new SimpleDateFormat(col.getColumnReg());
					    		}
					    		else
					    		{
					    			ymdsdf = new SimpleDateFormat("yyyy-MM-dd");
					    		}
					    		cell.setCellValue(res instanceof Date ? ymdsdf.format(res) : ymdsdf.format(ymdsdf.parse(res+"")));
					    	}
							else if("5".equals(col.getColumnShowType()))//显示图片
					    	{
								//图片不导出
					    	}
							else if("11".equals(col.getColumnShowType()))//复选框
					    	{
								String[] defVals = col.getColumnDefault().split("\\|\\|\\|\\|\\|");
								String tempValue = "";
								for(String def:defVals)
								{
									if(def!=null&&!"".equals(def)&&def.indexOf("-_-")!=-1&&res!=null&&(","+res+",").indexOf(","+def.split("-_-")[0]+",")!=-1)
					    			{
					    				tempValue += def.split("-_-")[1]+",";
					    			}
					    		}
					    		if(tempValue!=null&&!"".equals(tempValue))
					    		{
					    			tempValue = tempValue.substring(0,tempValue.length()-1);
					    			cell.setCellValue(tempValue);
					    		}
					    	}
							else if("10".equals(col.getColumnShowType()))//文本域
							{
								cell.setCellValue(res!=null?res.toString().replace("#enter#","\n"):null);
							}
							else if("12".equals(col.getColumnShowType()))//百分比
							{
								cell.setCellValue(res+"%");
							}
							else
							{
								cell.setCellValue(res+"");
							}
				    	}
				    	else
				    	{
				    		cell.setCellValue("");
				    	}
						cell.setCellStyle(style);
					}
					map = null;
				}
			}
			//导出EXCEL
			ByteArrayOutputStream os = new ByteArrayOutputStream();//内存流写EXCEL
			wbk.write(os);
			os.flush();
			os.close();
			return new ByteArrayInputStream(os.toByteArray());//内存流读EXCEL
	    
		} catch (IOException e) {
			logger.error(StringUtil.getTrace(e));
			return null;
		}
	}

public MdmTableInfoDao getTableDao() {
		return tableDao;
	}

	public void setTableDao(MdmTableInfoDao tableDao) {
		this.tableDao = tableDao;
	}

	/**
	 * 获取指定MENU所属TABLE的 当前用户所有字段
	 * 
	 * @param menu
	 * @return
	 */
	public List<MdmColumnInfo> getCurrentUserColumnList(MdmMenu menu)
	{
		//获取默认显示的字段
		List<MdmColumnInfo> columnList = columnInfoDao.pageQuery("select c from MdmColumnInfo c left join c.mdmSelectColumns s where s.mdmMenu.menuId=? and s.mdmUser.userId=? and c.columnEnable=1 and (s.mdmColumnInfo.columnShowType between 0 and 5 or s.mdmColumnInfo.columnShowType>6) order by s.mdmColumnInfo.columnShowOrder",menu.getMenuId(),((MdmUser) ServletActionContext.getRequest().getSession().getAttribute("user")).getUserId());
		if(columnList==null||columnList.size()==0)
		{
			columnList = columnInfoDao.pageQuery("from MdmColumnInfo where mdmTableInfoByTableId.tableId=? and columnEnable=1 and (columnShowType between 0 and 5 or columnShowType>6) order by columnShowOrder",menu.getMdmTableInfo().getTableId());
		}
		
		// Keeps the first occurrence of each column: a column is skipped when its id already
		// occurs in the comma-joined string of kept ids.
		StringBuffer distinctStr = new StringBuffer(",");
		List<MdmColumnInfo> tempList = new ArrayList<MdmColumnInfo>(); 
		if(columnList!=null&&columnList.size()>0)
		{
			for(MdmColumnInfo col:columnList)
			{
				if(distinctStr.indexOf(col.getColumnId())==-1)
				{
					tempList.add(col);
					distinctStr.append(col.getColumnId()+",");
				}
			}
			columnList = tempList;
			tempList = null;
		}
		if(columnList!=null&&columnList.size()>0)//字段排序
		{
			// The final order comes from MdmColumnInfo.MdmColumnInfoComparator.
			Collections.sort(columnList,new MdmColumnInfo.MdmColumnInfoComparator());
		}
		return columnList;
	}
	
	/**
	 * 获取打印数据
	 * 
	 * @param tempContent  0：打印所有    1：打印指定条件 
	 * @param tempCondition
	 * @param tempMenu
	 * @param user
	 * @return
	 * @throws Exception
	 */
	@Override
	public String getPrintStr(String tempContent,String tempCondition,MdmMenu tempMenu,MdmUser user,String currentPage,String pageSize,MdmColumnInfo orderColumn) throws Exception
	{
		// Builds printable HTML: a title, a header row of column names and one row per record,
		// with escaped cell text. A page object exists when tempContent is 0 or a pageSize is
		// given, and currentPage must then be a number. The footer shows either page navigation or
		// the printed row count.
		StringBuffer result = new StringBuffer();
		// The table's display name heads the print above the grid.
		result.append("<div align='center'><b>"+tempMenu.getMdmTableInfo().getTableName()+"</b></div><table width='100%' cellpadding=0 cellspacing=0>");
		try 
		{
			List<MdmColumnInfo> columnList = getColumnList(tempMenu.getMdmTableInfo(),tempMenu,user);
			PageNavigator page = null;
			// pageSize is applied only when given; otherwise the navigator keeps its own default
			// size.
			if("0".equals(tempContent)||(pageSize!=null&&!"".equals(pageSize)))
			{
				page = new PageNavigator();
				page.setCurrentPage(Integer.parseInt(currentPage));
				if(pageSize!=null&&!"".equals(pageSize))
				{
					page.setPageSize(Integer.parseInt(pageSize));
				}
			}
			if(columnList!=null&&columnList.size()>0)
		    {
		    	result.append("<tr>");
		    	String border = "";    //td边框
		    	for(MdmColumnInfo col:columnList)
		    	{
		    		// The first column gets a left border so the grid is closed on the left; every
		    		// header cell also gets a top border.
		    		if(col==columnList.get(0))
		    		{
		    			border = " style='border-left:solid 1px #7CA5C3;border-top:solid 1px #7CA5C3;'";
		    		}
		    		else
		    		{
		    			border = " style='border-top:solid 1px #7CA5C3;'";
		    		}
	    			result.append("<td nowrap class='home-list-title'"+border+">"+col.getColumnNameZh()+"</td>");
		    	}
		    	result.append("</tr>");
		    }
			
			List<MdmOrderColumn> orderColumnList = orderColumnDao.pageQuery("from MdmOrderColumn where mdmMenu.menuId=? and mdmUser.userId=? order by columnOrder",tempMenu.getMenuId(),user.getUserId());
			// An explicit orderColumn replaces the saved ordering with that column ascending.
			if(orderColumn!=null)
			{
				orderColumnList = new ArrayList<MdmOrderColumn>();
				MdmOrderColumn orderCol = new MdmOrderColumn();
				orderCol.setColumnOrder(1L);
				orderCol.setMdmColumnInfo(orderColumn);
				orderCol.setMdmMenu(tempMenu);
				orderCol.setAscOrEsc("asc");
				orderColumnList.add(orderCol);
			}
			
		    Map<String,Object> sqlMap = getSQL(page,tempCondition,columnList,tempMenu.getMdmTableInfo(),orderColumnList,null);
			String sql = sqlMap.get("sql")!=null?sqlMap.get("sql")+"":"";
			String totalSql = sqlMap.get("totalSql")!=null?sqlMap.get("totalSql")+"":"";
			int total = sqlMap.get("total")!=null?Integer.parseInt(sqlMap.get("total")+""):0;
			Map<String,Integer> tableMap = sqlMap.get("tableMap")!=null?(Map<String,Integer>)sqlMap.get("tableMap"):null;
			List tempList1 = query(sql);
			Map map = null;
			if(tempList1!=null)
			{
				for(Object obj:tempList1)
				{
					map = (Map)obj;
					result.append("<tr>");
					Object res;
					MdmColumnInfo col;
					for(Iterator<MdmColumnInfo> itor=columnList.iterator();itor.hasNext();)
					{
						res = null;
						col = itor.next();
						if(total==0||col.getMdmTableInfoByTableId().getTableId().equals(tempMenu.getMdmTableInfo().getTableId()))
						{
							res = map.get(col.getColumnDbName()+"t");
						}
						else
						{
							if(tableMap.containsKey(col.getMdmTableInfoByTableId().getTableId()))
								res = map.get(col.getColumnDbName()+"t"+tableMap.get(col.getMdmTableInfoByTableId().getTableId()));
						}
						String border = ""; 
						if(col==columnList.get(0))
			    		{
			    			border = " style='border-left:solid 1px #7CA5C3;'";
			    		}
						else
						{
							border = "";
						}
			    		result.append("<td nowrap class='home-list-content'"+border+">");
				    	if(res!=null&&!"".equals(res))
				    	{
				    		// Dates are printed as returned; getSQL already formats main-table
				    		// dates in SQL when the column has a pattern.
				    		if("4".equals(col.getColumnShowType()))//日期
					    	{
					    		result.append(escapeHtml(res+""));
					    	}
					    	else if("5".equals(col.getColumnShowType()))//显示图片
					    	{
					    		// Images are addressed two directories up from the print page,
					    		// with the stored path escaped into the src attribute.
					    		result.append("<img style='width:25px;height:25px;' src='../../"+escapeHtml(res+"")+"'/>");
					    	}
					    	else if("11".equals(col.getColumnShowType()))//复选框
					    	{
					    		// Option codes become labels joined by commas; values with no
					    		// matching code print nothing inside the cell.
					    		String[] defVals = col.getColumnDefault().split("\\|\\|\\|\\|\\|");
					    		String tempValue = "";
					    		for(String def:defVals)
					    		{
					    			if(def!=null&&!"".equals(def)&&def.indexOf("-_-")!=-1&&res!=null&&(","+res+",").indexOf(","+def.split("-_-")[0]+",")!=-1)
					    			{
					    				tempValue += def.split("-_-")[1]+",";
					    			}
					    		}
					    		if(tempValue!=null&&!"".equals(tempValue))
					    		{
					    			tempValue = tempValue.substring(0,tempValue.length()-1);
					    			result.append(tempValue);
					    		}
					    	}
					    	else if("12".equals(col.getColumnShowType()))//百分比
							{
								result.append(escapeHtml(res+"")+"%");
							}
					    	else
					    	{
					    		result.append(escapeHtml(res+""));
					    	}
				    	}
				    	else
				    	{
				    		result.append("&nbsp;");
				    	}
				    	result.append("</td>");
					}
					result.append("</tr>");
					map = null;
				}
			}
			// The page count is the ceiling of rows over page size: 45 rows at 20 per page give 3
			// pages. The select lists every page with the current one selected and calls getData
			// on change.
			if(pageSize!=null&&!"".equals(pageSize))
			{
				int totalRows=queryForTotalPage("select count(mdm_id) from("+totalSql+")");
			    int totalPages=Integer.MAX_VALUE;
			    if(totalRows%page.getPageSize()==0)
			    {
			    	totalPages = totalRows/page.getPageSize();
			    }
			    else
			    {
			    	totalPages = totalRows/page.getPageSize() + 1;
			    }
			    String tempOptions = "";
			    for(int tempi=1;tempi<=totalPages;tempi++)
			    {
			    	tempOptions+="<option value='"+tempi+"' "+(("" + tempi).equals(currentPage)?"selected":"")+">"+tempi+"</option>";
			    }
				result.append("</table><div>共打印"+totalRows+"条记录，共"+totalPages+"页，每页"+pageSize+"条记录，当前第<select id='pageSelect' onchange='getData(this.value)'>"+tempOptions+"</select>页</div>");
				tempOptions = null;
			}
			else
			{
				// Without a page size the footer counts the rows just printed.
				result.append("</table><div>共打印"+tempList1.size()+"条记录</div>");
			}
		    
		} catch (Exception e) {
			logger.error(StringUtil.getTrace(e));
			throw e;
		}
		
		return result.toString();
	}

	/**
	 * 查询导出EXCEL所需数据
	 * 
	 * @return 每行数据对应一个值列表
	 */
	@Override
	public List queryExcel(List<MdmColumnInfo> columnList,MdmTableInfo table)
	{
		// Fetches every row of the table for the given columns with no condition and default
		// ordering, and returns one list of display strings per row in column order, empty strings
		// standing for missing values.
		Map<String,Object> sqlMap = getSQL(null,"",columnList,table,null,null);
		String sql = sqlMap.get("sql")!=null?sqlMap.get("sql")+"":"";
		int total = sqlMap.get("total")!=null?Integer.parseInt(sqlMap.get("total")+""):0;
		Map<String,Integer> tableMap = sqlMap.get("tableMap")!=null?(Map<String,Integer>)sqlMap.get("tableMap"):null;
		
		SimpleDateFormat ymdsdf = new SimpleDateFormat("yyyy-MM-dd");
		List tempList = new ArrayList();
		List tempList1 = query(sql);
		Map map = null;
		if(tempList1!=null)
		{
			for(Object obj:tempList1)
			{
				map = (Map)obj;
				Object res;
				MdmColumnInfo col;
				List tList = new ArrayList();
				for(Iterator<MdmColumnInfo> itor=columnList.iterator();itor.hasNext();)
				{
					res = null;
					col = itor.next();
					if(total==0||col.getMdmTableInfoByTableId().getTableId().equals(table.getTableId()))
					{
						res = map.get(col.getColumnDbName()+"t");
					}
					else
					{
						if(tableMap.containsKey(col.getMdmTableInfoByTableId().getTableId()))
							res = map.get(col.getColumnDbName()+"t"+tableMap.get(col.getMdmTableInfoByTableId().getTableId()));
					}
					if(res!=null&&!"".equals(res))
			    	{
			    		if("4".equals(col.getColumnShowType()))//日期
				    	{
			    			// Date objects become yyyy-MM-dd; strings, already formatted by
			    			// getSQL, pass through.
			    			tList.add(res instanceof Date ? ymdsdf.format(res) : res+"");
				    	}
				    	else if("11".equals(col.getColumnShowType()))//复选框
				    	{
				    		String[] defVals = col.getColumnDefault().split("\\|\\|\\|\\|\\|");
				    		String tempValue = "";
				    		for(String def:defVals)
				    		{
				    			// Matched labels are joined with commas, the separator added only
				    			// before the second and later labels, so no trailing comma needs
				    			// cutting.
				    			if(def.indexOf("-_-")!=-1&&(","+res+",").indexOf(","+def.split("-_-")[0]+",")!=-1)
				    			{
				    				tempValue += (tempValue.length()>0?",":"")+def.split("-_-")[1];
				    			}
				    		}
				    		tList.add(tempValue);
				    	}
				    	else if("12".equals(col.getColumnShowType()))//百分比
						{
							tList.add(res+"%");
						}
				    	else
				    	{
				    		tList.add(res+"");
				    	}
			    	}
			    	else
			    	{
			    		tList.add("");
			    	}
				}
				tempList.add(tList);
				tList = null;
				map = null;
			}
		}
		return tempList;
	} 

	
	// Returns the columns shown for a table and menu, arranged so that main-table columns come
	// first, each reference column (type 3) followed directly by the columns of the table it
	// points at, then everything else. For a menu of type 2 it appends _HIS to the name on the
	// passed table object, which then affects every later use of that object.
	@Override
	@SuppressWarnings("unchecked")
	/**
	 * 得到待显示列
	 */
	public List<MdmColumnInfo> getColumnList(MdmTableInfo table,MdmMenu menu,MdmUser user){
		// The user's saved column choice, limited to enabled columns; unlike
		// getCurrentUserColumnList no show-type filter applies here.
		List<MdmColumnInfo> columnList = columnInfoDao.pageQuery("select c from MdmColumnInfo c left join c.mdmSelectColumns s where s.mdmMenu.menuId=? and s.mdmUser.userId=? and c.columnEnable=1 order by s.mdmColumnInfo.columnShowOrder", menu.getMenuId(), user.getUserId());
		if(menu.getMenuType().intValue()==2){
			table.setTableDbName(table.getTableDbName()+"_HIS");
		}
		// Without a saved choice all enabled columns of the table except show type 6 are used.
		if(columnList==null||columnList.size()==0){
			columnList = columnInfoDao.pageQuery("from MdmColumnInfo where mdmTableInfoByTableId.tableId=? and columnEnable=1 and (columnShowType between 0 and 5 or columnShowType>6) order by columnShowOrder", table.getTableId());
		}
		//去除重复列
		StringBuffer distinctStr = new StringBuffer(",");
		List<MdmColumnInfo> tempList = new ArrayList<MdmColumnInfo>();
		if(columnList!=null&&columnList.size()>0){
			for (MdmColumnInfo col : columnList) {
				if(distinctStr.indexOf(col.getColumnId())==-1){
					tempList.add(col);
					distinctStr.append(col.getColumnId()+",");
				}
			}
			columnList = tempList;
			tempList = null;	
			Collections.sort(columnList,new MdmColumnInfo.MdmColumnInfoComparator());
		}else{
			// With no columns at all the empty or null list is returned before any reordering.
			return columnList;
		}
		//本表的列在前，类型3的列后面紧跟其父列所在表的列，其余列放在最后
		List<MdmColumnInfo> tempColumnList = new ArrayList<MdmColumnInfo>();
		String eid = ",";
		for (MdmColumnInfo tempCol : columnList) {
			// A backslash-quote pair in a filter condition is rewritten to --__--, the token that
			// the choose methods turn back into a quote in their parameter; the replacement
			// changes the column object itself.
			if(tempCol.getColumnIsFilter()!=null&&tempCol.getColumnIsFilter().intValue()==1&&tempCol.getColumnFilterCondition()!=null){
				tempCol.setColumnFilterCondition(tempCol.getColumnFilterCondition().replace("\\'", "--__--"));
			}
			if(eid.indexOf(","+tempCol.getColumnId()+",")==-1&&table.getTableId().equals(tempCol.getMdmTableInfoByTableId().getTableId())){
				if("3".equals(tempCol.getColumnShowType())){
					tempColumnList.add(tempCol);
					eid+=tempCol.getColumnId()+",";
					if(tempCol.getMdmColumnInfosForParentColumnId()!=null&&tempCol.getMdmColumnInfosForParentColumnId().size()>0){
						Set<MdmColumnInfo> ttSet = tempCol.getMdmColumnInfosForParentColumnId();
						// The first element of the reference column's
						// getMdmColumnInfosForParentColumnId set gives the referenced table; all
						// of that table's columns not yet placed follow the reference column.
						MdmColumnInfo ttCol = (MdmColumnInfo) ttSet.toArray()[0];
						for (MdmColumnInfo tempTempCol : columnList) {
							if(tempTempCol.getMdmTableInfoByTableId().getTableId().equals(ttCol.getMdmTableInfoByTableId().getTableId())&&eid.indexOf(","+tempTempCol.getColumnId()+",")==-1){
								tempColumnList.add(tempTempCol);
								eid+=tempTempCol.getColumnId()+",";
							}
						}
					}
				}else{
					tempColumnList.add(tempCol);
					eid+=tempCol.getColumnId()+",";
				}
			}
		}
		// The second pass appends every column not placed yet, in sorted order; eid holds ,id,
		// entries so the membership test is exact.
		for (MdmColumnInfo tempCol : columnList) {
			if(tempCol.getColumnIsFilter()!=null&&tempCol.getColumnIsFilter().intValue()==1&&tempCol.getColumnFilterCondition()!=null){
				tempCol.setColumnFilterCondition(tempCol.getColumnFilterCondition().replace("\\'", "--__--"));
			}
			if(eid.indexOf(","+tempCol.getColumnId()+",")==-1){
				tempColumnList.add(tempCol);
			}
		}
		columnList = tempColumnList;
		tempColumnList = null;
		return columnList;
	}
	
	// Deletes, for the administrator account only (Tools.AdminId), rows in other tables that
	// reference the given records through columns marked for cascading delete, depth first. id is
	// a comma list of record ids; single quotes in it are doubled before Tools.addQuote builds the
	// in-list.
	public void delSub(String tableId,String id,MdmUser user){
		MdmTableInfo table = tableDao.getById(tableId);
		List<MdmColumnInfo> tempColRefList = null;
		String idQuote = Tools.addQuote(id.replace("'", "''"));
		//只有该用户处理子表
		if(Tools.AdminId.equals(user.getUserId())){
			// Columns whose getMdmColumnInfosForParentColumnId set holds a column of this table,
			// that is, columns elsewhere that reference it; none means there is nothing to
			// cascade.
			tempColRefList = columnInfoDao.pageQuery("select c from MdmColumnInfo c left join c.mdmColumnInfosForParentColumnId s where s.mdmTableInfoByTableId.tableId=?",table.getTableId());
			if(tempColRefList==null||tempColRefList.size()<=0){
				return;
			}
			for (MdmColumnInfo tempColumn : tempColRefList) {
				if(tempColumn.getMdmTableInfoByTableId()!=null&&tempColumn.getColumnDeleteCascade()!=null&&tempColumn.getColumnDeleteCascade().intValue()==1){
					// Before deleting referencing rows, their own ids are collected and passed to
					// a recursive call, so rows referencing them go first; the id list passed on
					// ends with a comma.
					List tempList = query("select distinct mdm_id del from "+tempColumn.getMdmTableInfoByTableId().getTableDbName()+" where "+tempColumn.getColumnDbName()+"_id in("+idQuote+")");
					if(tempList!=null&&tempList.size()>0){
						StringBuffer tempIds = new StringBuffer();
						for (Object o : tempList) {
							Map tempMap = (Map) o;
							tempIds.append(tempMap.get("del")+",");
						}
						delSub(tempColumn.getMdmTableInfoByTableId().getTableId(),tempIds.toString(),user);
					}
					// Then removes every row of that table whose NAME_id is one of the given ids.
					update("delete from "+tempColumn.getMdmTableInfoByTableId().getTableDbName()+" where "+tempColumn.getColumnDbName()+"_id in("+idQuote+")");
				}
			}
		}
	}
	
	// Deletes each comma-separated id from the table with a bound parameter, then, for the
	// administrator only, cascades through delSub with the whole id list, and finally removes the
	// detail rows (pid equal to the id) of every type 7 column. The acting user comes from the
	// session.
	@Override
	public void del(String tableId, String id) {
		MdmTableInfo table = tableDao.getById(tableId);
		MdmUser user = (MdmUser)ServletActionContext.getRequest().getSession().getAttribute("user");
		String[] ids = id.split(",");
		if(ids!=null&&ids.length>0){
			for (String tempId : ids) {
				update("delete from "+table.getTableDbName()+" where mdm_id=?",tempId);
				//只有该用户删除子表
				if(Tools.AdminId.equals(user.getUserId())){
					delSub(tableId,id,user);
				}
				// Detail tables come from type 7 columns; their rows are tied to the deleted
				// record by pid.
				List<MdmColumnInfo> columnList = columnInfoDao.pageQuery("from MdmColumnInfo where columnShowType=7 and mdmTableInfoByTableId.tableId=?",tableId);
				if(columnList!=null&&columnList.size()>0){
					for (MdmColumnInfo col : columnList) {
						MdmTableInfo subTable = col.getMdmTableInfoByColumnDetailTableId();
						update("delete from "+subTable.getTableDbName()+" where pid=?",tempId);
					}
				}
			}
		}
	}
	
	// Same deletion as the session version, with the acting user loaded by id, for callers that
	// have no session.
	@Override
	public void del(String tableId, String id, String userId) {
		MdmTableInfo table = tableDao.getById(tableId);
		MdmUser user = getUserDao().getById(userId);
		String[] ids = id.split(",");
		if(ids!=null&&ids.length>0){
			for (String tempId : ids) {
				update("delete from "+table.getTableDbName()+" where mdm_id=?",tempId);
				//只有该用户删除子表
				if(Tools.AdminId.equals(user.getUserId())){
					delSub(tableId,id,user);
				}
				List<MdmColumnInfo> columnList = columnInfoDao.pageQuery("from MdmColumnInfo where columnShowType=7 and mdmTableInfoByTableId.tableId=?",tableId);
				if(columnList!=null&&columnList.size()>0){
					for (MdmColumnInfo col : columnList) {
						MdmTableInfo subTable = col.getMdmTableInfoByColumnDetailTableId();
						update("delete from "+subTable.getTableDbName()+" where pid=?",tempId);
					}
				}
			}
		}
	}
	
	// Builds a page of plain values for pad clients: each row is MDM_ID followed by one value per
	// column of getColumnList, given as text, paths or labels rather than HTML fragments.
	// orderColumnId holds MdmOrderColumn ids, each loaded into the ordering list. The total row
	// count follows the same rule as getPage.
	@Override
	@SuppressWarnings("unchecked")
	public PageNavigator getPagePad(PageNavigator curPage, String condition,String tableId,MdmMenu menu,List orderColumnId,MdmUser user) throws Exception {
		List resultList = new ArrayList();
		MdmTableInfo table = tableDao.getById(tableId);
		List<MdmColumnInfo> columnList = getColumnList(table, menu, user);
		List<MdmOrderColumn> orderColumnList = new ArrayList<MdmOrderColumn>();
		if(orderColumnId!=null&&orderColumnId.size()>0){
			for (Object oid : orderColumnId) {
				if(oid!=null&&!"".equals(oid)){
					MdmOrderColumn ordercolumn = orderColumnDao.getById(oid+"");
					orderColumnList.add(ordercolumn);
				}
			}
		}
		Map<String,Object> sqlMap = getSQL(curPage,condition,columnList,table,orderColumnList,user);
		String sql = sqlMap.get("sql")!=null?sqlMap.get("sql")+"":"";
		int total = sqlMap.get("total")!=null?Integer.parseInt(sqlMap.get("total")+""):0;
		Map<String,Integer> tableMap = sqlMap.get("tableMap")!=null?(Map<String,Integer>) sqlMap.get("tableMap"):null;
		String tempCondition = sqlMap.get("tempCondition")!=null?sqlMap.get("tempCondition")+"":"";
		String totalSql = sqlMap.get("totalSql")!=null?sqlMap.get("totalSql")+"":"";
		List tempList = query(sql);
		if (tempList != null) {
			for (Object o : tempList) {
				Map map = (Map) o;
				List tempSubList = new ArrayList();
				tempSubList.add(map.get("MDM_ID"));
				for (MdmColumnInfo col : columnList) {
					Object res = null;
					Object res_id = null;
					if(total==0||col.getMdmTableInfoByTableId().getTableId().equals(table.getTableId())){
						res = map.get(col.getColumnDbName()+"t");
					}else{
						if(tableMap.containsKey(col.getMdmTableInfoByTableId().getTableId())){
							res = map.get(col.getColumnDbName()+"t"+tableMap.get(col.getMdmTableInfoByTableId().getTableId()));
						}
					}
					//其他表的字段
					if(!col.getMdmTableInfoByTableId().getTableId().equals(table.getTableId())){
						// Joined-table values: unparsable dates become empty, detail columns a
						// single space, option codes the label of the first exact match or a
						// space.
						if ("4".equals(col.getColumnShowType())&&res!=null&&!"".equals(res+"")) {
							SimpleDateFormat sdf = new SimpleDateFormat(col.getColumnReg());
							String tempDate = "";
							try{
								if(res != null && !"".equals(res)){
									tempDate = sdf.format(sdf.parse(res + ""));
								}else{
									tempDate = "";
								}
							}catch(Exception e){
								tempDate = "";
							}
							tempSubList.add(tempDate);
						}else if ("5".equals(col.getColumnShowType())&&res!=null&&!"".equals(res+"")) {
							tempSubList.add(res == null ? "" : res);
						}else if("7".equals(col.getColumnShowType())){
							tempSubList.add(" ");
						}else if("11".equals(col.getColumnShowType())&&res!=null&&!"".equals(res+"")){
							String[] defVals = col.getColumnDefault().split("\\|\\|\\|\\|\\|");
							boolean isdef = true;
							for (String def : defVals) {
								if(def!=null&&def.indexOf(res+"-_-")==0){
									tempSubList.add(def.replace(res+"-_-", ""));
									isdef = false;
									break;
								}
							}
							if(isdef){
								tempSubList.add(" ");
							}
						}else{
							tempSubList.add(res == null ? "" : res);
						}
					//本表的字段
					}else{
						String tempValue = "";
						String isNotNull = "";
						if(col!=null&&col.getColumnIsnull()!=null&&col.getColumnIsnull().intValue()==1){
							isNotNull = "<span style='color:red'><b>*</b></span>";
						}
						Integer width = 0;
						if(res!=null){
							width = res.toString().length() * 7 + getChineseCount(res.toString()).intValue() * 5;
						}
						// Main-table values: text, numbers and references as stored, dates
						// re-formatted or kept raw when they do not parse, images with the
						// images/page.gif fallback, attachments as a download.jsp link with the
						// raw path, detail columns empty.
						if ("0".equals(col.getColumnShowType()) || "1".equals(col.getColumnShowType())||"2".equals(col.getColumnShowType()) ||"3".equals(col.getColumnShowType())) {
							tempValue = res == null ? "" : res + "";
						} else if ("4".equals(col.getColumnShowType())) {
							SimpleDateFormat sdf = new SimpleDateFormat(col.getColumnReg());
							String tempDate = "";
							if(res != null && !"".equals(res)){
								try{
									tempDate = sdf.format(sdf.parse(res + ""));
								}catch(Exception e){
									tempDate = res + "";// 无法按日期格式化时保留原值
								}
							}else{
								tempDate = "";
							}
							tempValue = tempDate;
						} else if ("5".equals(col.getColumnShowType())) {
							tempValue = res == null ? "images/page.gif" : res + "";
						} else if ("6".equals(col.getColumnShowType())) {
							tempValue = res == null ? "" : "page/dynamic/download.jsp?file="+res;
						} else if("7".equals(col.getColumnShowType())){
							tempValue = "";
						}else if("10".equals(col.getColumnShowType())){
							if(res!=null&&(res+"").indexOf("#enter#")!=-1){
								res = (res+"").replace("#enter#", "");
							}
							tempValue = res==null?"":res+"";
						}else if("11".equals(col.getColumnShowType())){
							// Option codes, single or a comma list, become labels joined by
							// commas, as in the HTML builders; no match gives an empty value.
							if(col.getColumnDefault()!=null&&!"".equals(col.getColumnDefault())){
								String[] defVals = col.getColumnDefault().split("\\|\\|\\|\\|\\|");
								String options = "<select id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'>";
								boolean isdef = true;
								if(col.getColumnIsnull()==null||col.getColumnIsnull().intValue()!=1){
									options += "<option value=''></option>";
								}
								for (String def : defVals) {
									if(def!=null){
										options+="<option value='"+def.split("-_-")[0]+"' "+(def.indexOf(res+"-_-")==0?"selected":"")+">"+def.split("-_-")[1]+"</option>";
									}
									if(def!=null&&!"".equals(def)&&def.indexOf("-_-")!=-1){
										if(res!=null&&(","+res+",").indexOf(","+def.split("-_-")[0]+",")!=-1){
											tempValue += def.split("-_-")[1]+",";
											isdef = false;
										}
									}
								}
								options+="</select>";
								if(isdef){
									tempValue = "";
								}
								if(tempValue!=null&&!"".equals(tempValue)){
									tempValue = tempValue.substring(0,tempValue.length()-1);
								}
							}
						} else {
							tempValue = res == null ? "" : res + "";
						}
						tempSubList.add(tempValue);
					}
				}
				resultList.add(tempSubList);
				map = null;
				tempSubList = null;
			}
		}
		curPage.setList(resultList);
		tempList = null;
		resultList = null;
		tableMap = null;
		// Filtered pages count the wrapped inner query, unfiltered ones the whole table.
		if(tempCondition!=null&&!"".equals(tempCondition)){
			curPage.setTotalSize(queryForTotalPage("select count(mdm_id) from("+totalSql+")"));
		}else{
			curPage.setTotalSize(queryForTotalPage("select count(mdm_id) from " + table.getTableDbName()));
		}
		return curPage;
	}
		
	// Enabled columns of a table in show order, excluding auto-numbered type 13; saveEdit uses
	// this list, so an edit never rewrites a generated code.
	@Override
	@SuppressWarnings("unchecked")
	public List<MdmColumnInfo> getAddColumnList(String tableId) {
		return columnInfoDao.pageQuery("from MdmColumnInfo where mdmTableInfoByTableId.tableId=? and columnEnable=1 and columnShowType<>13 order by columnShowOrder", tableId);
	}

	// All enabled columns including type 13; save uses this list, so type 13 columns take part in
	// the insert and get their generated value.
	@Override
	@SuppressWarnings("unchecked")
	public List<MdmColumnInfo> getEditColumnList(String tableId) {
		return columnInfoDao.pageQuery("from MdmColumnInfo where mdmTableInfoByTableId.tableId=? and columnEnable=1 order by columnShowOrder", tableId);
	}
	
	public MdmOrderColumnDao getOrderColumnDao() {
		return orderColumnDao;
	}

	
	
		
	public void setOrderColumnDao(MdmOrderColumnDao orderColumnDao) {
		this.orderColumnDao = orderColumnDao;
	}

	// Form description for a new record on a pad: only the add columns, under columnList.
	@Override
	public Map getAddInfoPad(String tableId) {
		Map map = new HashMap();
		map.put("columnList", getAddColumnList(tableId));
		return map;
	}
	
	// Returns the edit columns and, when the record exists, its row under record, read with
	// getEditSql and the id bound to its placeholder.
	@Override
	public Map getEditInfoPad(String tableId, String id) {
		Map map = new HashMap();
		List<MdmColumnInfo> columnList = getEditColumnList(tableId);
		map.put("columnList", columnList);
		StringBuffer sql = getEditSql(tableDao.getById(tableId), columnList);
		List tempList = query(sql.toString(), id);
		if(tempList!=null && tempList.size()>0){
			map.put("record", tempList.get(0));
		}
		return map;
	}
	
	// Selects the raw column values (no aliases) of one record together with audit fields, with
	// creator and updater names joined from mdm_user; reference types also select NAME_id. The
	// statement ends with where t.mdm_id=? and needs the id bound.
	@Override
	public StringBuffer getEditSql(MdmTableInfo table, List<MdmColumnInfo> columnList) {
		StringBuffer sql = new StringBuffer("select t.mdm_id,t.mdm_createtime,t.mdm_updatetime,u.name mdm_createuser,u1.name mdm_updateuser,");
		if(columnList!=null && columnList.size()>0){
			for(MdmColumnInfo col : columnList){
				sql.append("t."+col.getColumnDbName()+",");
				if("3".equals(col.getColumnShowType())
						|| "14".equals(col.getColumnShowType())
						|| "15".equals(col.getColumnShowType())
						|| "16".equals(col.getColumnShowType())
						|| "17".equals(col.getColumnShowType())){
					sql.append("t."+col.getColumnDbName()+"_id,");
				}
			}
		}
		// Cuts the trailing comma; with an empty column list this is the comma after
		// mdm_updateuser.
		sql = new StringBuffer(sql.substring(0, sql.length()-1));
		sql.append(" from "+table.getTableDbName()+" t"
				+ " left join mdm_user u on(t.mdm_createuser=u.user_id)"
				+ " left join mdm_user u1 on(t.mdm_updateuser=u1.user_id)"
				+ " where t.mdm_id=?");
		return sql;
	}

	// Pad clients send the JSON with escaped quotes; each backslash-quote pair becomes a plain
	// quote, so {\"a\":1} turns into {"a":1} before save runs.
	@Override
	public String save4Pad(String jsonStr, String userId) throws Exception {
		jsonStr = jsonStr.replaceAll("\\\\\"", "\"");
		return save(jsonStr, userId);
	}

	// Inserts one record from a JSON form and returns success||{id,code} or a refusal text. Detail
	// rows are inserted while the columns are walked, the main INSERT runs last, and values longer
	// than 1000 characters are completed by follow-up updates. Refusals (no code setting,
	// duplicate value) mark the surrounding Spring transaction rollback-only, which undoes detail
	// rows already written; TransactionAspectSupport needs such a transaction to be active.
	@Override
	public String save(String jsonStr,String userId) throws Exception {
		String result = "";
		List<String> updateSql = new ArrayList<String>();//重要字段分段保存的sql
		// Attachment moves wait in insertion order until every check has passed, so a refused save
		// leaves the temporary files where they are.
		Map<File,File> attachments = new LinkedHashMap<File,File>();//附件临时文件和目标文件
		MdmTableInfo table = null;
		String tableDbName = null;
		try{
			JSONObject jsonObj = JSONObject.fromObject(jsonStr);
			table = tableDao.getById(jsonObj.getString("tableId"));
			tableDbName = table.getTableDbName();
			MdmMenu tempMenu = menuDao.getById(jsonObj.getString("menuId"));
			// A history menu (type 2) writes into the _HIS table; the finally block restores the
			// original name because table is the object returned by tableDao.
			if(tempMenu!=null && tempMenu.getMenuType().intValue()==2){//菜单是历史菜单时，插入_HIS后缀的表
				table.setTableDbName(table.getTableDbName()+"_HIS");
			}
			List<MdmColumnInfo> columnList = getEditColumnList(jsonObj.getString("tableId"));
			JSONObject returnObj = new JSONObject();
			if(columnList!=null){
				if(columnList.size()>0){
					// The new record id also goes back to the caller as id; mdm_source is written
					// as 2, and both timestamps use the same now, converted by to_date.
					String mainId = Tools.getUUID();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String now = sdf.format(new Date());
					StringBuffer keys = new StringBuffer("mdm_id,mdm_source,mdm_createtime,mdm_updatetime,mdm_createuser,mdm_updateuser,");
					returnObj.put("id", mainId);
					StringBuffer vals = new StringBuffer("'"+mainId+"',2,to_date('"+now+"','yyyy-MM-dd hh24:mi:ss'),to_date('"+now+"','yyyy-MM-dd hh24:mi:ss'),'"+escapeSql(userId)+"','"+escapeSql(userId)+"',");
					for(MdmColumnInfo col:columnList){
						// Only columns present in the JSON take part, except auto-numbered type
						// 13, which is generated whether sent or not.
						if(jsonObj.containsKey(col.getColumnId()) || "13".equals(col.getColumnShowType())){//是否填写了该值
							if("13".equals(col.getColumnShowType())){//自动编码，根据规则生成值
								keys.append(col.getColumnDbName()+",");
								String val = "";
								List<MdmCode> codeList = codeDao.pageQuery("from MdmCode where mdmTableInfo.tableId=? and codeEnable=1 order by codeOrder", table.getTableId());
								if(codeList!=null && codeList.size()>0){
									// Year, month and day are cut from the formatted now string:
									// the part before the space, split on -.
									String year = now.split(" ")[0].split("-")[0];
									String month = now.split(" ")[0].split("-")[1];
									String day = now.split(" ")[0].split("-")[2];
									for(MdmCode code : codeList){
										// The code is assembled from the MdmCode parts in
										// codeOrder: fix adds its text, year four digits or two
										// when its content is yy, month and day two digits each,
										// and num a running number of content digits.
										if("fix".equals(code.getCodeFmt())){
											if(code.getCodeContent()!=null){
												val += code.getCodeContent();
											}
										}else if("year".equals(code.getCodeFmt())){
											if(code.getCodeContent()!=null && "yy".equals(code.getCodeContent()))
												val += year.substring(2);
											else
												val += year;
										}else if("month".equals(code.getCodeFmt())){
											val += month;
										}else if("day".equals(code.getCodeFmt())){
											val += day;
										}else if("num".equals(code.getCodeFmt())){
											String str = "";
											// The running number continues from the highest
											// existing code: with parts fix AB and num 4 the LIKE
											// pattern is AB followed by exactly four _ wildcards;
											// if the maximum is AB0041, its four digits after the
											// prefix give 41, plus one is 42, and left
											// zero-padding yields AB0042. With no match the number
											// starts at 0001.
											int num = Integer.valueOf(code.getCodeContent());
											for(int n=1;n<num;n++){
												str += "0";
											}
											Object codeObj = queryForObject("select max("+col.getColumnDbName()+") from "+table.getTableDbName()+" where "+col.getColumnDbName()+" like '"+escapeSql(val+str.replace("0", "_"))+"_'");

											String codeStr = codeObj!=null && !"".equals(codeObj+"")?codeObj+"":null;
											if(codeStr!=null && !"".equals(codeStr)){
												str += (Integer.valueOf(codeStr.replace(val, "").substring(0, num))+1)+"";
											}else {
												str += "1";
											}
											val += str.substring(str.length()-num, str.length());
										}
									}
									vals.append("'"+escapeSql(val)+"',");
									// The generated code is also returned to the caller under
									// code.
									returnObj.put("code", val);
								}else{
									// Without any enabled code rule for the table the save is
									// refused with no code setting.
									result = "no code setting";
									TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();//不保存时撤销已写入的从表等
									return result;
								}
							}else if("7".equals(col.getColumnShowType())){//从表
								// Detail rows are inserted one by one, each with a new UUID, its
								// index as mdm_order_column through numberLiteral and the new
								// record id as pid; detail columns come from the detail table, and
								// only those present in the detail object are written.
								JSONArray array = jsonObj.getJSONArray(col.getColumnId());
								MdmTableInfo detailTable = col.getMdmTableInfoByColumnDetailTableId();
								if(array!=null && array.size()>0){
									for(Object detailObject : array.toArray()){
										JSONObject detailJson = (JSONObject)detailObject;
										StringBuffer detkeys = new StringBuffer("mdm_id,mdm_order_column,pid,");
										StringBuffer detvals = new StringBuffer("'"+Tools.getUUID()+"',"+numberLiteral(detailJson.get("index")+"")+",'"+mainId+"',");
										if(detailTable!=null){
											for(Object detailCol : detailTable.getMdmColumnInfosForTableId()){
												MdmColumnInfo detailColumn = (MdmColumnInfo)detailCol;
												if(detailJson.get(detailColumn.getColumnId()+"")!=null){
													detkeys.append(detailColumn.getColumnDbName()+",");
													String val = getVal(detailColumn,detailJson);
													detvals.append(val+",");
													
													if("3".equals(detailColumn.getColumnShowType())
															|| "14".equals(detailColumn.getColumnShowType())
															|| "15".equals(detailColumn.getColumnShowType())
															|| "16".equals(detailColumn.getColumnShowType())
															|| "17".equals(detailColumn.getColumnShowType())){
														detkeys.append(detailColumn.getColumnDbName()+"_id,");
														// The companion NAME_id receives the detail object's
														// columnId_id value as a quoted string with doubled
														// quotes.
														detvals.append("'"+escapeSql(detailJson.get(detailColumn.getColumnId()+"_id"))+"',");
													}
													
													//如果是附件，则把附件从临时文件夹复制到文件夹
													if("6".equals(detailColumn.getColumnShowType()) && val!=null && val.length()>5){
														// val is the SQL literal, so characters 2 to
														// length-1 drop the opening quote, the leading slash
														// and the closing quote: '/file/17/a.pdf' gives
														// file/17/a.pdf, whose _temp file uploadFile wrote.
														val = val.substring(2,val.length()-1);
														File upload = uploadedFile(val+"_temp");
														File target = uploadedFile(val);
														if(upload.exists()){
															attachments.put(upload, target);//检查都通过后再移动
														}
													}
												}
											}
											// Trailing commas are cut and the detail row is
											// inserted at once, before the main record exists.
											detkeys = new StringBuffer(detkeys.substring(0, detkeys.length()-1));
											detvals = new StringBuffer(detvals.substring(0, detvals.length()-1));
											String detsql = "insert into "+detailTable.getTableDbName()+"(" +detkeys+ ") values(" +detvals+ ")";
											this.update(detsql);
										}
									}
								}
							}else{
								keys.append(col.getColumnDbName()+",");
								String val=getVal(col,jsonObj);
								// val is a SQL literal here, so its length includes the quotes and
								// doubled quotes. A quoted literal over 1000 characters is
								// unquoted and unescaped into text; its first 1000 characters go
								// into the INSERT and each further block into an update that
								// appends with ||. For 2500 characters that is the INSERT with 0
								// to 999 and updates with 1000 to 1999 and 2000 to 2499.
								if(val!=null && val.length()>1000){
									int index = 1;
									String text = val;
									if(text.indexOf("'")==0 && text.lastIndexOf("'")==text.length()-1){//val值以单引号开始和结束
										text = text.substring(1, text.length()-1).replace("''", "'");
										vals.append("'"+escapeSql(text.substring(0, Math.min(1000, text.length())))+"',");
									}
									while(index*1000<text.length()){//处理大于1000字符的请求语句
										updateSql.add("update "+table.getTableDbName()+" set "+col.getColumnDbName()+"="+col.getColumnDbName()+"||'"+escapeSql(text.substring(index*1000, ((1+index)*1000>text.length()?text.length():(1+index)*1000)))+"' where mdm_id='"+mainId+"'");
										index++;
									}
								}else{
									vals.append(val+",");
								}
								// Reference types also write the chosen id into NAME_id, taken
								// from the JSON key columnId_id.
								if("3".equals(col.getColumnShowType())
										|| "14".equals(col.getColumnShowType())
										|| "15".equals(col.getColumnShowType())
										|| "16".equals(col.getColumnShowType())
										|| "17".equals(col.getColumnShowType())){
									keys.append(col.getColumnDbName()+"_id,");
									vals.append("'"+escapeSql(jsonObj.get(col.getColumnId()+"_id"))+"',");
								}

								if("6".equals(col.getColumnShowType()) && val!=null && val.length()>5){//如果是附件，则把附件从临时文件夹复制到文件夹
									String tempVal = val.substring(2,val.length()-1);
									File upload = uploadedFile(tempVal+"_temp");
									File target = uploadedFile(tempVal);
									if(upload.exists()){
										attachments.put(upload, target);//检查都通过后再移动
									}
								}

								//如果字段值重复，则不需要保存
								if(col!=null && col.getColumnIsrepeat()!=null
										&& col.getColumnIsrepeat()==1 
										&& "repeat".equals(this.checkRepeat(col,val,null))){
									// A column with columnIsrepeat 1 requires a unique value:
									// checkRepeat counts existing rows holding the same literal,
									// and any hit refuses the save with repeat|| followed by the
									// column name and the duplicate message.
									result = "repeat||"+col.getColumnNameZh()+"的值重复！";
									TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();//不保存时撤销已写入的从表等
									return result;
								}
							}
						}
					}
					// Trailing commas are cut from the key list and the value list before they are
					// joined into the INSERT.
					keys = new StringBuffer(keys.substring(0, keys.length()-1));
					vals = new StringBuffer(vals.substring(0, vals.length()-1));
					// Attachments move just before the INSERT, after all refusal checks have
					// passed.
					moveAttachments(attachments);
					String sql = "insert into "+table.getTableDbName()+"(" +keys+ ") values(" +vals+ ")";
					this.update(sql);
					//执行分段处理的请求
					if(updateSql!=null && updateSql.size()>0){
						// Follow-up appends run after the INSERT, since they update the new row by
						// mdm_id.
						for(String updSql : updateSql){
							this.update(updSql);
						}
					}
					result = "success"+"||"+returnObj.toString();
				}
			}
		} catch (Exception e) {
			logger.error(StringUtil.getTrace(e));
			throw e;
		} finally {
			if(table!=null){//_HIS后缀只用于本次保存，不写回表信息
				table.setTableDbName(tableDbName);
			}
		}
		return result;
	}
	
	// Turns the JSON value of a column into a SQL literal: numbers through numberLiteral, dates
	// through to_date with the column pattern, everything else quoted with doubled single quotes,
	// e.g. O'Brien gives 'O''Brien'. A missing key reads as the text null, which text columns
	// store as the string 'null'.
	private String getVal(MdmColumnInfo col,JSONObject jsonObj){
		String val = jsonObj.get(col.getColumnId())+"";
		if("1".equals(col.getColumnShowType()) || "2".equals(col.getColumnShowType())){//数字
			val = numberLiteral(val);//数字类型为空值时数据库以null保存
		}else if("4".equals(col.getColumnShowType())){//时间
			// An empty date is stored as SQL null. Patterns other than the three common ones are
			// translated by HH to hh24 and mm to mi, so dd/MM/yyyy HH:mm becomes dd/MM/yyyy
			// hh24:mi; a date column without a pattern is stored as a quoted string.
			if("".equals(val.trim())){
				val = "null";//时间类型为空值时数据库以null保存
			}else if(col.getColumnReg()!=null && !"".equals(col.getColumnReg())){
				if("yyyy-MM-dd HH:mm:ss".equals(col.getColumnReg())){
					val = "to_date('"+escapeSql(val)+"','yyyy-MM-dd hh24:mi:ss')";
				}else if("yyyy-MM-dd HH:mm".equals(col.getColumnReg())) {
					val = "to_date('"+escapeSql(val)+"','yyyy-MM-dd hh24:mi')";
				}else if("yyyy-MM-dd HH".equals(col.getColumnReg())) {
					val = "to_date('"+escapeSql(val)+"','yyyy-MM-dd hh24')";
				}else{
					String str = "";
					str = col.getColumnReg().replace("HH", "hh24").replace("mm","mi");
					val = "to_date('"+escapeSql(val)+"','"+escapeSql(str)+"')";
				}
			}else{
				val = "'"+escapeSql(val)+"'";
			}
		}else{
			val = "'"+escapeSql(val)+"'";
		}
		return val;
	}

	// Doubles single quotes for use inside a SQL literal; null becomes the text null through
	// String.valueOf.
	private static String escapeSql(Object value){
		return String.valueOf(value).replace("'", "''");
	}

	// Blank or null text becomes SQL null; anything else must parse as a BigDecimal and is
	// rendered in plain notation, so 1e3 gives 1000 and ' 12.50 ' gives 12.50. Non-numeric text
	// throws NumberFormatException.
	private static String numberLiteral(String value){
		String v = value.trim();
		if("".equals(v) || "null".equals(v)){
			return "null";
		}
		return new BigDecimal(v).toPlainString();
	}

	//附件在上传文件夹file下的文件
	private static File uploadedFile(String path) throws IOException {
		// The base folder is Tools.projectDocPath plus \file when Tools.isJQ is 1, and the web
		// application's real /file directory otherwise; the file is resolved the same way and
		// rejected by inFolder unless it lies inside that folder.
		File folder = new File(Tools.isJQ==1?Tools.projectDocPath+"\\file":ServletActionContext.getRequest().getRealPath("/file"));
		return inFolder(folder, new File(Tools.isJQ==1?Tools.projectDocPath+"\\"+path:ServletActionContext.getRequest().getRealPath(path)));
	}

	//附件从临时文件复制到文件夹并删除临时文件，保存不被拒绝时才执行
	private static void moveAttachments(Map<File,File> attachments) throws IOException {
		// Copies each queued temporary file to its final name and then deletes the temporary one,
		// in the order the files were queued.
		for(Map.Entry<File,File> attachment : attachments.entrySet()){
			FileUtils.copyFile(attachment.getKey(), attachment.getValue());
			attachment.getKey().delete();
		}
	}

	//路径须留在文件夹内，否则拒绝
	private static File inFolder(File folder, File file) throws IOException {
		// Canonical paths resolve .. and links, and the added separator means the folder itself
		// and names that merely begin with the folder's name are rejected: with folder /app/file,
		// /app/file/a.pdf passes while /app/file/../x and /app/filex fail.
		if(!file.getCanonicalPath().startsWith(folder.getCanonicalPath()+File.separator)){
			throw new IOException("Path outside "+folder+": "+file);
		}
		return file;
	}

	// Counts rows of the column's table holding the same value; val must already be a SQL literal
	// from getVal, e.g. 'A1' gives where CODE='A1'. When id is given that record is excluded, so
	// an edit does not clash with itself. Returns repeat or an empty string.
	public String checkRepeat(MdmColumnInfo col, String val,String id) throws Exception {
		String sql = "select count(mdm_id) from "+col.getMdmTableInfoByTableId().getTableDbName()+" where "+col.getColumnDbName()+"="+val;
		if(id!=null){
			sql += " and mdm_id<>'"+escapeSql(id)+"'";
		}
		int tot = queryForTotalPage(sql);
		if(tot>0){
			return "repeat";
		}else{
			return "";
		}
	}
	
	// Unescapes backslash-quote pairs as save4Pad does, then runs saveEdit.
	@Override
	public String saveEdit4Pad(String jsonStr, String userId) throws Exception {
		jsonStr = jsonStr.replaceAll("\\\\\"", "\"");
		return saveEdit(jsonStr, userId);
	}
	

	
    
	/**
	 * 编辑页面数据保存
	 */
	@SuppressWarnings("unchecked")
	@Override
	public String saveEdit(String jsonStr, String userId) throws Exception {
		// Updates one record from a JSON form: values of columns present in the JSON go into a
		// single UPDATE, with reference ids and the record id bound through args in placeholder
		// order. Detail tables are replaced wholesale, cascading copies are pushed to referencing
		// tables, and long values and the company-to-department copy run after the main update.
		// Refusals mark the transaction rollback-only as in save.
		String result = "";
		String tablename = "";
		String sitename = "";
		List<String> updateSql = new ArrayList<String>();
		List<Object> args = new ArrayList<Object>();//sql中?的值
		Map<File,File> attachments = new LinkedHashMap<File,File>();//附件临时文件和目标文件
		MdmTableInfo table = null;
		try {
			JSONObject jsonObj = JSONObject.fromObject(jsonStr);
			table = tableDao.getById(jsonObj.getString("tableId"));
			tablename = table.getTableDbName();
			MdmMenu tempMenu = menuDao.getById(jsonObj.getString("menuId"));
			if (tempMenu != null && tempMenu.getMenuType().intValue() == 2) {
				table.setTableDbName(table.getTableDbName() + "_HIS");
			}
			// Uses the add list, so auto-numbered type 13 columns are not rewritten on edit.
			List<MdmColumnInfo> columnList = this.getAddColumnList(jsonObj.getString("tableId"));
			if(columnList != null && columnList.size() > 0){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String now = sdf.format(new Date());
				StringBuffer sql = new StringBuffer("update " + table.getTableDbName() + " set " +
						"mdm_updatetime=to_date('" + now + "','yyyy-MM-dd hh24:mi:ss')," +
						"mdm_updateuser='" + userId + "',");
				for(MdmColumnInfo col : columnList){
					if(jsonObj.containsKey(col.getColumnId())){
						if(!"7".equals(col.getColumnShowType())){//表格单独处理
							// For reference types the NAME_id=? placeholder is appended before the
							// column's own value, and its argument is added to args at the same
							// moment, keeping placeholders and arguments in step.
							if("3".equals(col.getColumnShowType()) || "14".equals(col.getColumnShowType()) ||
									"15".equals(col.getColumnShowType()) || "16".equals(col.getColumnShowType()) ||
									"17".equals(col.getColumnShowType())){
								sql.append(col.getColumnDbName() + "_id=?,");
								args.add(jsonObj.get(col.getColumnId() + "_id") + "");
							}
							//具体字段值
							String val = getVal(col, jsonObj);
							// The SITENAME value is kept, as a SQL literal, for the department
							// update at the end.
							if(col.getColumnDbName().equals("SITENAME")){
								sitename = val;
							}
							if("6".equals(col.getColumnShowType()) && val != null && val.length() > 5){
								String tempVal = val.substring(2,val.length() - 1);
								File upload = uploadedFile(tempVal+"_temp");
								File target = uploadedFile(tempVal);
								
								if(upload.exists()) {
									attachments.put(upload, target);//检查都通过后再移动
								}
							}
							// As in save, a quoted literal over 1000 characters is unquoted, its
							// first 1000 characters go into the UPDATE, and the rest is appended
							// in 1000-character blocks by updates whose ? is bound to the record
							// id later.
							if(val != null && val.length() > 1000){
								int index = 1;
								if(val.indexOf("'") == 0 && val.lastIndexOf("'") == val.length() - 1){
									val = val.substring(1, val.length() - 1).replace("''", "'");
									sql.append(col.getColumnDbName() + "='" + escapeSql(val.substring(0, Math.min(1000, val.length()))) + "',");
								}
								while(index * 1000 < val.length()){
									updateSql.add("update " + table.getTableDbName() + " set " +
											col.getColumnDbName() + "=" + col.getColumnDbName() + "||'" +
											escapeSql(val.substring(index * 1000, ((1 + index) * 1000 > val.length() ? val.length() : (1 + index) * 1000))) +
											"' where mdm_id=?");
									index++;
								}
							}else{
								sql.append(col.getColumnDbName() + "=" + val + ",");
							}
							// Uniqueness check as in save, but excluding this record's own id.
							if(col != null && col.getColumnIsrepeat() != null && col.getColumnIsrepeat() == 1){
								if("repeat".equals(checkRepeat(col, val, jsonObj.getString("id")))){
									result = "repeat||" + col.getColumnNameZh() + "的值重复！";
									TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();//不保存时撤销已写入的从表等
									return result;
								}
							}
						}else{
							// Detail rows are replaced: all rows with pid equal to the record id
							// are deleted, then each detail object is inserted again with a new
							// UUID.
							JSONArray array = jsonObj.getJSONArray(col.getColumnId());
							MdmTableInfo detailTable = col.getMdmTableInfoByColumnDetailTableId();
							String delDetSql = "delete from " + detailTable.getTableDbName() + " where pid=?";
							update(delDetSql, jsonObj.getString("id"));
							if(array != null && array.size() > 0){
								for(Object detailObject : array.toArray()){
									JSONObject detailJson = (JSONObject)detailObject;
									StringBuffer detkeys = new StringBuffer("mdm_id,mdm_order_column,pid,");
									List<Object> detArgs = new ArrayList<Object>();//detsql中?的值
									// The pid placeholder is the first ? of detvals, so the record
									// id is the first argument, followed by one NAME_id argument
									// per reference column in the order their ? marks are
									// appended.
									detArgs.add(jsonObj.getString("id"));
									StringBuffer detvals = new StringBuffer("'" + Tools.getUUID() + "'," +
											numberLiteral(detailJson.get("index") + "") + ",?,");
									if(detailTable != null){
										for(Object detailCol : detailTable.getMdmColumnInfosForTableId()){
											MdmColumnInfo detailColumn = (MdmColumnInfo)detailCol;
											if(detailJson.get(detailColumn.getColumnId() + "") != null){
												detkeys.append(detailColumn.getColumnDbName() + ",");
												String val = getVal(detailColumn, detailJson);
												detvals.append(val + ",");
												if("3".equals(detailColumn.getColumnShowType()) || "14".equals(detailColumn.getColumnShowType()) ||
														"15".equals(detailColumn.getColumnShowType()) || "16".equals(detailColumn.getColumnShowType()) ||
														"17".equals(detailColumn.getColumnShowType())){
													detkeys.append(detailColumn.getColumnDbName() + "_id,");
													detvals.append("?,");
													detArgs.add(detailJson.get(detailColumn.getColumnId() + "_id") + "");
												}
												if("6".equals(detailColumn.getColumnShowType()) && val != null && val.length() > 5){
													String tempVal = val.substring(2,val.length() - 1);
													File upload = uploadedFile(tempVal+"_temp");
													File target = uploadedFile(tempVal);
													
													if(upload.exists()) {
														attachments.put(upload, target);//检查都通过后再移动
													}
												}
											}
										}
										detkeys = new StringBuffer(detkeys.substring(0, detkeys.length() - 1));
										detvals = new StringBuffer(detvals.substring(0, detvals.length() - 1));
										String detsql = "insert into " + detailTable.getTableDbName() + "(" +
												detkeys + ") values(" + detvals + ")";
										// The detail INSERT binds detArgs to its placeholders, pid
										// first.
										update(detsql, detArgs.toArray());
									}
								}
							}
						}
						// Columns listed in getMdmColumnInfosForSonColumnId with
						// columnUpdateCascade 1 receive this column's new value in their own
						// tables, on rows whose NAME_id points at this record.
						List<MdmColumnInfo> tempColRefList = new ArrayList<MdmColumnInfo>(col.getMdmColumnInfosForSonColumnId());
						
						if(tempColRefList != null && tempColRefList.size() > 0){
							for(MdmColumnInfo tempColumn : tempColRefList){
								if(tempColumn.getColumnUpdateCascade() != null && tempColumn.getColumnUpdateCascade() == 1 && tempColumn.getMdmTableInfoByTableId() != null){
									update("update " + tempColumn.getMdmTableInfoByTableId().getTableDbName() + " set " +
											tempColumn.getColumnDbName() + "=" + getVal(col, jsonObj) + " where " +
											tempColumn.getColumnDbName() + "_id=?", jsonObj.getString("id"));
									update("update " + tempColumn.getMdmTableInfoByTableId().getTableDbName() + " set " +
											tempColumn.getColumnDbName() + "_id=? where " +
											tempColumn.getColumnDbName() + "_id=?", jsonObj.getString("id"), jsonObj.getString("id"));
								}
							}
						}
					}
				}
				// The trailing comma is cut, where mdm_id=? appended, and the record id added last
				// to args, matching that final placeholder.
				sql = new StringBuffer(sql.substring(0, sql.length() - 1));
				sql.append(" where mdm_id=?");
				moveAttachments(attachments);
				args.add(jsonObj.getString("id"));
				update(sql.toString(), args.toArray());
				//如果是更新的公司，需要更新部门中对应的记录
				if(tablename.equals("T_COM_COMPANY")){
					// Saving a company (table T_COM_COMPANY) copies the SITENAME literal into NAME
					// and SITE of the department row with the same mdm_id.
					String sql1 = "update T_SYS_DEPARTMENT set NAME=" + sitename + ",SITE=" + sitename + " where mdm_id=?";
					update(sql1, jsonObj.getString("id"));
				}
				//分段追加超长字段值
				if(updateSql != null && updateSql.size() > 0){
					// Follow-up appends for long values run after the main update, each bound to
					// the record id.
					for(String updSql : updateSql){
						update(updSql, jsonObj.getString("id"));
					}
				}
				result = "success";
			}
		} catch (Exception e) {
			logger.error(StringUtil.getTrace(e));
			throw e;
		} finally {
			if (table != null) {//_HIS后缀只用于本次保存，不写回表信息
				table.setTableDbName(tablename);
			}
		}
		return result;
	}
	/**
	 * 上传文件
	 */
	@Override
	public String uploadFile(InputStream inputStream, String fileName) throws Exception {
		// Stores an upload as /file/<millis>/<fileName>_temp under the web root and returns
		// /file/<millis>/<fileName> without the suffix; save and saveEdit later move the _temp
		// file to that name. inFolder keeps names such as ../x inside the new directory.
		String uploadFileName = fileName;
		try {
			//时间戳
			String time = Calendar.getInstance().getTimeInMillis() + "";
			//上传的文件保存在服务器的路径
			String targetDirectory = ServletActionContext.getRequest().getRealPath("/file/" + time);
			//保存的文件名
			String targetFileName = fileName + "_temp";
			//开始保存文件
			File target = inFolder(new File(targetDirectory), new File(targetDirectory, targetFileName));
			// Creates the time-stamped directory before writing the file into it.
			target.getParentFile().mkdirs();
			inputStreamToFile(inputStream, target);
			uploadFileName = "/file/" + time + "/" + uploadFileName;	
		} catch (Exception e) {
			logger.error(StringUtil.getTrace(e));
			throw e;
		}
		return uploadFileName;
	}
	/**
	 * 图片上传
	 */
	@Override
	public String uploadImg(String base64Str, String fileName) throws Exception {
		// Decodes base64 image data, re-encodes it as JPEG at quality 100 and stores it in upload
		// as <millis><extension>, the extension taken from the first dot of fileName, e.g. a.png
		// gives <millis>.png; returns upload/ plus that name. fileName must contain a dot.
		String uploadFileName = fileName;
		try {
			//上传的文件保存在服务器的路径
			String targetDirectory = ServletActionContext.getRequest().getRealPath("upload");
			//保存的文件名
			String targetFileName = Calendar.getInstance().getTimeInMillis() + uploadFileName.substring(uploadFileName.indexOf("."), uploadFileName.length());	
			uploadFileName = "upload/" + targetFileName;
			//开始保存文件
			byte[] bs = Base64.decode(base64Str, Base64.DEFAULT);
			// BitmapFactory turns the decoded bytes into a bitmap; the compress call then writes
			// it to the stream as JPEG.
			Bitmap bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.length);
			Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
			int quality = 100;
			OutputStream stream = null;
			try {
				stream = new FileOutputStream(inFolder(new File(targetDirectory), new File(targetDirectory, targetFileName)));
			} catch (FileNotFoundException e) {
				logger.error(StringUtil.getTrace(e));
			}
			bitmap.compress(format, quality, stream);	
			if(stream != null) {
				stream.close();
			}
		} catch (Exception e) {
			logger.error(StringUtil.getTrace(e));
			throw e;
		}
		return uploadFileName;
	}
	
	//文件上传
	private void inputStreamToFile(InputStream ins, File file) {  
        // Copies the stream to the file in 8192-byte blocks and closes both streams; any failure
        // is logged and rethrown as a RuntimeException.
        try {  
            OutputStream os = new FileOutputStream(file);  
            int bytesRead = 0;  
            byte[] buffer = new byte[8192];  
            while ((bytesRead = ins.read(buffer, 0, 8192)) != -1) {  
                os.write(buffer, 0, bytesRead);  
            }  
            os.close();  
            ins.close();  
        } catch (Exception e) {  
            logger.error(StringUtil.getTrace(e));
            throw new RuntimeException(e);
        }  
    }


	/*
	 * Builds the selection page for a reference column: resolves the filter condition,
	 * applies data authorisation, assembles the paged query and the matching count query,
	 * and fills the page with the title row followed by one row per record.
	 */
	@Override
	public PrimaryPageNavigator choosePrimary(PrimaryPageNavigator page,
			MdmUser user,String parameter,String refColumnId, final String ref ,final String queryCondition)
			throws Exception {
		String tempSql = "";
		String sqlCount = "";
		List<List<String>> primaryList = new ArrayList<List<String>>();
		List titleList = new ArrayList();
		try {
			
			if(user==null){
				user = (MdmUser) ServletActionContext.getRequest().getSession().getAttribute("user");
			}
			MdmColumnInfo column = this.columnInfoDao
					.getById(refColumnId);
			// The column's filter condition applies only when columnIsFilter is 1.
			String condition = column.getColumnIsFilter() != null
					&& column.getColumnIsFilter() == 1 ? column
					.getColumnFilterCondition() : "";
			// A condition with ? placeholders but no parameters is dropped entirely rather than
			// run with open placeholders.
			if (condition != null && !"".equals(condition) && condition.indexOf("?")!=-1 && (parameter==null || "".equals(parameter))) {
                    condition=null;
			} 
			String tempCondition = "";
			// A cascading column restricts choices to records whose parent reference
			// (columnPrefColumnp) holds the chosen parent id, or one of several ids when ref is a
			// comma list.
			if (column != null && column.getColumnPrefColumnp() != null && !"".equals(column.getColumnPrefColumnp()) && ref != null && !"".equals(ref)) {
				MdmColumnInfo tempColRef = this.columnInfoDao
						.getById(column.getColumnPrefColumnp());
				if(ref.indexOf(",")==-1){
					tempCondition = " where " + tempColRef.getColumnDbName() + "_id='" + ref.replace("'", "''") + "' ";
				}else{
					tempCondition = " where " + tempColRef.getColumnDbName() + "_id in(" + Tools.addQuote(ref) + ") ";
				}
				
			}
			
			String[]parames = null;
			// --__-- in the parameters becomes a single quote again, and values are split on
			// commas, so one value cannot contain a comma.
			if(parameter!=null && !"".equals(parameter)){
				parameter = parameter.replace("--__--", "'");
				parames = parameter.split(",");
			}
	
			if (condition != null && !"".equals(condition)) {
				// Tokens such as [c5] are replaced by bare column names, since this query reads a
				// single table without aliases.
				List<String> tempConditionIdList = Tools.getRegIds(condition);
				if (tempConditionIdList != null
						&& tempConditionIdList.size() > 0) {
					for (String tempColId : tempConditionIdList) {
						MdmColumnInfo tempRefColumn = this.columnInfoDao
								.getById(tempColId.substring(1, tempColId
										.length() - 1));
						condition = condition.replace(tempColId,
								tempRefColumn.getColumnDbName());
					}
				}
				// Parameters fill the ? marks left to right through toSqlValue, and the search
				// resumes after the inserted text, so a ? inside a value is not filled again. For
				// a=? and b='?' with parameters 5 and x'y the result is a=5 and b='x''y'. Surplus
				// parameters are ignored.
				if(parames!=null && parames.length>0){
					int from = 0;
					for(int i=0;i<parames.length;i++){
						int idx = condition.indexOf("?", from);
						if(idx!=-1){
							String value = toSqlValue(condition, idx, parames[i]);
							condition = condition.substring(0,idx)+value+condition.substring(idx+1,condition.length());
							from = idx + value.length();
						}
					}
				}
				

				if(tempCondition.indexOf("where")!=-1){
					tempCondition +=" and "+condition;
				}else{
					tempCondition =" where "+condition;
				}
				
				
				// #userId# markers become the current user's id.
				tempCondition = tempCondition.replace("#userId#", user.getUserId());
			}
			Set set = column.getMdmColumnInfosForParentColumnId();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			if (set != null) {
				// The first element of getMdmColumnInfosForParentColumnId is the referenced
				// column; its table is the one listed, and its value becomes the display text of a
				// choice.
				MdmColumnInfo primaryCol = (MdmColumnInfo) set.toArray()[0];
				if (primaryCol != null) {

					MdmTableInfo refTable = primaryCol
							.getMdmTableInfoByTableId();
					String tableDbName = refTable.getTableDbName();
					ServletActionContext.getRequest().setAttribute("tablename",refTable.getTableName());
					String columnDbName = primaryCol.getColumnDbName();
					List<MdmColumnInfo> colTempList = new ArrayList();
					List<MdmColumnInfo> colTempDataAuthList = new ArrayList();
					
					// columnChooseHide lists column ids hidden from the dialog, matched as
					// substrings of that text. colTempDataAuthList receives every column only in
					// this case; without a hide list it starts empty and holds just what
					// getDataAuth appends.
					if (refTable.getMdmColumnInfosForTableId() != null && refTable.getMdmColumnInfosForTableId().size() > 0) {
						if(column.getColumnChooseHide() != null && !"".equals(column.getColumnChooseHide())){
							List<MdmColumnInfo> tempRemoveList = new ArrayList<MdmColumnInfo>(refTable.getMdmColumnInfosForTableId());
							for(MdmColumnInfo mdmColumnInfo : tempRemoveList){
								colTempDataAuthList.add(mdmColumnInfo);
								if(column.getColumnChooseHide().indexOf(mdmColumnInfo.getColumnId()) == -1){
									colTempList.add(mdmColumnInfo);
								}
							}
						}else{
							colTempList = new ArrayList<MdmColumnInfo>(refTable.getMdmColumnInfosForTableId());
						}
					}
					// With role data authorization on, rule tokens are replaced by bare column
					// names, and a condition without a leading where gets ' where 1=1 ' in front,
					// so ' and (x=1)' becomes ' where 1=1  and (x=1)'.
					if(column.getColumnRoleDataAuth()!=null && column.getColumnRoleDataAuth()==1){ 
						tempCondition = getDataAuth(tempCondition,user.getUserId(),refTable,colTempDataAuthList);
						for(MdmColumnInfo col :colTempDataAuthList){
							if(tempCondition != null && !"".equals(tempCondition) &&  tempCondition.indexOf(col.getColumnId()) != -1){
								if(tempCondition.indexOf(col.getColumnId()+"_id") != -1){
									tempCondition = tempCondition.replace("["+col.getColumnId()+"_id]", col.getColumnDbName()+"_id" );
								}else{
									tempCondition = tempCondition.replace("["+col.getColumnId()+"]", col.getColumnDbName());
								}
							}
						}
						if(tempCondition != null && tempCondition.length() > 3 && (tempCondition.indexOf("where") == -1 || tempCondition.indexOf("where") > 3)){
							tempCondition = " where 1=1 "+tempCondition;
						}
					}
					Collections.sort(colTempList,new MdmColumnInfo.MdmColumnInfoComparator());
					String order = "";
					// Listed columns are the enabled ones not of types 6 to 9; the referenced
					// column moves to the front and sets the default ascending order.
					for (MdmColumnInfo col : colTempList) {
						if (col != null && col.getColumnEnable() != null
								&& col.getColumnEnable() == 1
								&& ",6,7,8,9,".indexOf(col.getColumnShowType()) == -1) {

							if(primaryCol!=null && col.getColumnId().equals(primaryCol.getColumnId())){
								titleList.add(0,col);
								order = " order by " + col.getColumnDbName()
										+ " asc";
							}else{
								titleList.add(col);
							}
							
						}
						
					}
					primaryList.add(titleList);
					// A configured condition with its own order by overrides that default.
					if (condition != null
							&& condition.toLowerCase().indexOf("order by") != -1) {
						order = "";
					}

					// Without a navigator the window covers rows 1 to 15.
					int start = 1;
					int end = 15;
					if (page != null) {

						start = (page.getCurrentPage() - 1) * page.getPageSize() + 1;
						end = page.getCurrentPage() * page.getPageSize();
					}
					
					
					
					String orderSeq = null;
					// Any order by is cut out of the condition so the search clause can go before
					// it and the ordering can be attached again afterwards.
					int splitIndex = tempCondition.toUpperCase().indexOf("ORDER BY");
					if(splitIndex>-1){
						orderSeq = tempCondition.substring(splitIndex+8,tempCondition.length());
						tempCondition = tempCondition.substring(0,splitIndex);
					}
					// rownum is assigned before ORDER BY within one SELECT, so the ordered query
					// sits inside q0, and the window on num_ is applied one level further out.
					tempSql = "select * from(select q0.*,rownum as num_ from(select t.* from "
							+ tableDbName
							+ " t "
							+ tempCondition;
					// Search text is matched with LIKE against every listed column, the tests
					// joined by or; cutting 3 characters removes the last 'or '. Quotes in the
					// search text are doubled.
					if (queryCondition != null && !"".equals(queryCondition)) {
						tempSql = tempSql + " " + (tempCondition != null && tempCondition.indexOf("where") != -1 ? "and" : "where") + " (";
						
						for (Object o : titleList) {
							MdmColumnInfo tempCol = (MdmColumnInfo)o;
							tempSql = tempSql+tempCol.getColumnDbName()+" like '%"+queryCondition.replace("'", "''")+"%' or ";
						}
						tempSql = tempSql.substring(0,tempSql.length()-3);
						
						tempSql = tempSql+")";
					}
					if(orderSeq!=null){
						tempSql = tempSql +" order by " + orderSeq;
					}
					tempSql = tempSql  
							+ order
							+ ")q0)q1 where q1.num_>="
							+ start
							+ " and q1.num_<="
							+ end;
					// The count uses the same filter and search, without ordering or window.
					sqlCount = "select count(*) from "
							+ tableDbName
							+ tempCondition;
					if (queryCondition != null && !"".equals(queryCondition)) {
						sqlCount = sqlCount + " " + (tempCondition != null && tempCondition.indexOf("where") != -1 ? "and" : "where") + " (";
						
						for (Object o : titleList) {
							MdmColumnInfo tempCol = (MdmColumnInfo)o;
							sqlCount = sqlCount+tempCol.getColumnDbName()+" like '%"+queryCondition.replace("'", "''")+"%' or ";
						}
						sqlCount = sqlCount.substring(0,sqlCount.length()-3);
						
						sqlCount = sqlCount+")";
					}
					// The total is stored on the page before the page query runs.
					page.setTotalSize(queryForTotalPage(sqlCount));
					List tempList = query(tempSql);
					
					System.out.println("choosePrimarySqlCount: "+sqlCount);
					System.out.println("choosePrimarySql: "+tempSql);
					
					if (tempList != null) {
						for (Object o : tempList) {
							Map map = (Map) o;
							List tempSubList = new ArrayList();
							// The first cell joins the record id and the referenced column's value
							// with |||||; the remaining cells follow the title order.
							tempSubList.add(map.get("MDM_ID") + "|||||"
									+ map.get(columnDbName));
							for (MdmColumnInfo col : colTempList) {
								if (col != null && col.getColumnEnable() != null
										&& col.getColumnEnable() == 1
										&& ",6,7,8,9,".indexOf(col
												.getColumnShowType()) == -1) {
									// Dates are parsed with yyyy-MM-dd from their text form and
									// re-formatted, which keeps only the day part of values such
									// as timestamps, since parse reads from the start of the
									// string and ignores the rest.
									if ("4".equals(col.getColumnShowType()) && map.get(col.getColumnDbName()) != null && !""
											.equals(map.get(col
													.getColumnDbName())+"")) {
										tempSubList.add(sdf.format(sdf
												.parse(map.get(col
														.getColumnDbName())+"")));
									} else if ("5".equals(col
											.getColumnShowType())) {

										tempSubList
												.add("&nbsp;<img style='width:25px;height:25px;' src='"
														+ map.get(col
																.getColumnDbName())
														+ "'" + "/>");
									} else if ("11".equals(col
											.getColumnShowType()) && col.getColumnDefault()!=null){
										boolean isdef = true;
										String[] defVals = col.getColumnDefault().split("\\|\\|\\|\\|\\|");
										for(String def : defVals){
											if(def!=null && def.indexOf(map.get(col
													.getColumnDbName())+"-_-")==0){
												isdef = false;
												tempSubList.add(def.replace(map.get(col
														.getColumnDbName())+"-_-", ""));
												break;
											}
										}
										if(isdef){
											tempSubList
											.add("&nbsp;");
										}
									}else if(primaryCol!=null && col.getColumnId().equals(primaryCol.getColumnId())){
										
										// The referenced column's cell is inserted at position 1,
										// right after the id cell, matching its title at the front
										// of titleList.
										tempSubList
										.add(1,"&nbsp;" + (map.get(col
												.getColumnDbName()) != null ? map
												.get(col.getColumnDbName())
												: ""));
									}else {
										tempSubList
												.add("&nbsp;" + (map.get(col
														.getColumnDbName()) != null ? map
														.get(col.getColumnDbName())
														: ""));
									}
									
								}
							}
							primaryList.add(tempSubList);
							map = null;
							tempSubList = null;
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error(StringUtil.getTrace(e));
			ServletActionContext.getRequest().setAttribute("msg", "no setting");
			throw e;
		}

		// The list holds the title row first, then one list per record.
		page.setList(primaryList);
		return page;
	}




	// Pad version of choosePrimary with the same filtering, authorization, search and paging; the
	// user is loaded by id, and the titles go to page.setColumnList instead of forming the first
	// row of the list.
	@Override
	public PrimaryPageNavigator choosePrimary4Pad(PrimaryPageNavigator page, String userId, String parameter,
			String refColumnId, String ref, String queryCondition) throws Exception {
		MdmUser user = userDao.getById(userId);
		List<List<String>> primaryList = new ArrayList<List<String>>();
		List titleList=new ArrayList();
		try {
			MdmColumnInfo column = columnInfoDao.getById(refColumnId);
			String condition = column.getColumnIsFilter()!=null && column.getColumnIsFilter().intValue()==1 ? column.getColumnFilterCondition() : "";
			//没有参数时不执行带有参数类型的条件
			if(condition!=null && !"".equals(condition) && condition.indexOf("?")!=-1 && (parameter==null || "".equals(parameter))){
				condition=null;
			}
			String tempCondition = "";
			if (column != null && column.getColumnPrefColumnp() != null && !"".equals(column.getColumnPrefColumnp()) && ref != null && !"".equals(ref)) {
				MdmColumnInfo tempColRef = columnInfoDao.getById(column.getColumnPrefColumnp());
				if(ref.indexOf(",")==-1){
					tempCondition = " where " + tempColRef.getColumnDbName() + "_id='" + ref.replace("'", "''") + "' ";
				}else{
					tempCondition = " where " + tempColRef.getColumnDbName() + "_id in(" + Tools.addQuote(ref.replace("'", "''")) + ") ";
				}
			}

			String[] params = null;

			if (parameter != null && !"".equals(parameter)) {
				parameter=parameter.replace("--__--", "'");
				params = parameter.split(",");
			}
			if (condition != null && !"".equals(condition)) {
				//替换?为对应的参数，参数之间用逗号分隔
				List<String> tempConditionIdList = Tools.getRegIds(condition);
				if (tempConditionIdList != null && tempConditionIdList.size() > 0) {
					for (String tempColId : tempConditionIdList) {
						MdmColumnInfo tempRefColumn = columnInfoDao.getById(tempColId.substring(1, tempColId.length() - 1));
						condition = condition.replace(tempColId, tempRefColumn.getColumnDbName());
					}
				}
				if (params != null && params.length > 0) {
					int from = 0;
					for (int i = 0; i < params.length; i++) {
						int idx = condition.indexOf("?", from);
						if (idx != -1) {
							String value = toSqlValue(condition, idx, params[i]);
							condition = condition.substring(0, idx) + value + condition.substring(idx + 1, condition.length());
							from = idx + value.length();
						}
					}
				}
				if (tempCondition.indexOf("where") != -1) {
					tempCondition += " and " + condition;
				} else {
					tempCondition = " where " + condition;
				}

				tempCondition = tempCondition.replace("#userId#", user.getUserId());
			}
			Set set = column.getMdmColumnInfosForParentColumnId();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			if (set != null) {
				MdmColumnInfo primaryCol = (MdmColumnInfo) set.toArray()[0];
				if (primaryCol != null) {
					MdmTableInfo refTable = primaryCol.getMdmTableInfoByTableId();
					String tableDbName = refTable.getTableDbName();

					String columnDbName = primaryCol.getColumnDbName();

					//去除ColumnChooseHide中的字段
					List<MdmColumnInfo> colTempList =  new ArrayList<MdmColumnInfo>();
					List<MdmColumnInfo> colTempDataAuthList =  new ArrayList<MdmColumnInfo>();
					if(refTable.getMdmColumnInfosForTableId()!=null && refTable.getMdmColumnInfosForTableId().size()>0){
						if(column.getColumnChooseHide()!=null && !"".equals(column.getColumnChooseHide())){
							List<MdmColumnInfo> tempRemoveList = new ArrayList<MdmColumnInfo>(refTable.getMdmColumnInfosForTableId());
							for (MdmColumnInfo mdmColumnInfo : tempRemoveList) {
								colTempDataAuthList.add(mdmColumnInfo);
								if(column.getColumnChooseHide().indexOf(mdmColumnInfo.getColumnId())==-1){
									colTempList.add(mdmColumnInfo);
								}
							}
						}else{
							colTempList = new ArrayList<MdmColumnInfo>(refTable.getMdmColumnInfosForTableId());
						}
					}

					if(column.getColumnRoleDataAuth()!=null && column.getColumnRoleDataAuth().intValue()==1){
						tempCondition=getDataAuth(tempCondition, user.getUserId(), refTable, colTempDataAuthList);
						for (MdmColumnInfo col : colTempDataAuthList) {
							if(tempCondition !=null && !"".equals(tempCondition) && tempCondition.indexOf(col.getColumnId())!=-1){
								if(tempCondition.indexOf(col.getColumnId()+"_id")!=-1){
									tempCondition = tempCondition.replace("["+col.getColumnId()+"_id]", col.getColumnDbName()+"_id");
								}else{
									tempCondition = tempCondition.replace("["+col.getColumnId()+"]", col.getColumnDbName());
								}
							}
						}
						if(tempCondition!=null && tempCondition.length()>3 && (tempCondition.indexOf("where")==-1 || tempCondition.indexOf("where")>3)){
							tempCondition=" where 1=1 "+tempCondition;
						}
					}
					Collections.sort(colTempList,new MdmColumnInfo.MdmColumnInfoComparator());
					String order = "";
					for (MdmColumnInfo col : colTempList) {
						if (col != null && col.getColumnEnable() != null && col.getColumnEnable().intValue() == 1 && ",6,7,8,9,".indexOf(col.getColumnShowType())==-1) {
							if(primaryCol != null && col.getColumnId().equals(primaryCol.getColumnId())){
								titleList.add(0, col);
								order = " order by "+col.getColumnDbName()+" asc";
							}else{
								titleList.add(col);
							}
						}
					}
					page.setColumnList(titleList);
					if(condition!=null && condition.toLowerCase().indexOf("order by")!=-1){
						order="";
					}

					int start = 1;
					int end = 15;

					if (page != null) {
						start = (page.getCurrentPage() - 1) * page.getPageSize() + 1;
						end = page.getCurrentPage() * page.getPageSize();
					}
					//处理“order by”排序
					int splitIndex = tempCondition.toUpperCase().indexOf("ORDER BY");
					String orderSeq = null;
					if (splitIndex > -1) {
						orderSeq = tempCondition.substring(splitIndex + 8, tempCondition.length());
						tempCondition = tempCondition.substring(0, splitIndex);
					}

					String tempSql = "select * from(select q0.*,rownum as num_ from(select t.* from " + tableDbName + " t " + tempCondition;
					if (queryCondition != null && !"".equals(queryCondition)) {
						tempSql += " " + (tempCondition!=null && tempCondition.indexOf("where")!=-1 ? "and" : "where") + " (";
						for (Object o : titleList) {
							MdmColumnInfo tempCol = (MdmColumnInfo) o;
							tempSql += tempCol.getColumnDbName() + " like '%" + queryCondition.replace("'", "''") + "%' or ";
						}
						tempSql = tempSql.substring(0, tempSql.length() - 3);
						tempSql = tempSql + ")";
					}

					if (orderSeq != null) {
						tempSql += " order by " + orderSeq;
					}
					tempSql +=order+")q0)q1 where q1.num_>=" + start + " and q1.num_<=" + end ;

					String sqlCount = "select count(*) from " + tableDbName + tempCondition;
					if (queryCondition != null && !"".equals(queryCondition)) {
						sqlCount += " " + (tempCondition!=null && tempCondition.indexOf("where")!=-1  ? "and" : "where") + " (";
						for (Object o : titleList) {
							MdmColumnInfo tempCol = (MdmColumnInfo) o;
							sqlCount += tempCol.getColumnDbName() + " like '%" + queryCondition.replace("'", "''") + "%' or ";
						}
						sqlCount = sqlCount.substring(0, sqlCount.length() - 3);
						sqlCount = sqlCount + ")";
					}
					page.setTotalSize(queryForTotalPage(sqlCount));
					List tempList = query(tempSql);
					if (tempList != null) {
						for (Object o : tempList) {
							Map map = (Map) o;
							List tempSubList = new ArrayList();
							tempSubList.add(map.get("MDM_ID") + "|||||" + map.get(columnDbName));
							for (MdmColumnInfo col : colTempList) {
								if (col != null && col.getColumnEnable() != null && col.getColumnEnable().intValue() == 1 && ",6,7,8,9,".indexOf(col.getColumnShowType())==-1) {
									if("4".equals(col.getColumnShowType()) && map.get(col.getColumnDbName())!=null && !"".equals(map.get(col.getColumnDbName())+"")){//日期处理
										tempSubList.add(sdf.format(sdf.parse(map.get(col.getColumnDbName())+"")));
									}else if("5".equals(col.getColumnShowType())){//图片
										tempSubList.add("&nbsp;<img style='width:25px;height:25px;' src='"+map.get(col.getColumnDbName())+"'/>");
									}else if("11".equals(col.getColumnShowType()) && col.getColumnDefault()!=null){
										String[] defVals = col.getColumnDefault().split("\\|\\|\\|\\|\\|");
										boolean isdef=true;
										for (String def:defVals) {
											if(def!=null && def.indexOf(map.get(col.getColumnDbName())+"-_-")==0){
												tempSubList.add(def.replace(map.get(col.getColumnDbName())+"-_-", ""));
												isdef=false;
												break;
											}
										}
										if(isdef){
											tempSubList.add("&nbsp;");
										}
									}else{
										if(primaryCol != null && col.getColumnId().equals(primaryCol.getColumnId())){
											tempSubList.add(1, "&nbsp;"+(map.get(col.getColumnDbName())!=null?map.get(col.getColumnDbName()):""));
										}else{
											tempSubList.add("&nbsp;"+(map.get(col.getColumnDbName())!=null?map.get(col.getColumnDbName()):""));
										}
									}
								}
							}
							primaryList.add(tempSubList);
							map = null;
							tempSubList = null;
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error(StringUtil.getTrace(e));
			ServletActionContext.getRequest().setAttribute("msg", "no setting");
			throw e;
		}
		page.setList(primaryList);
		return page;
	}


	// Returns function id to true for each function of the menu enabled on record mdmId. A
	// function with showSql is enabled only when some row of that query has mdmId as its first
	// value; one without showSql is enabled outright. A function named delete is removed again
	// when any other table still references the record.
	@Override
	public Map getFunctionMap(String menuId, String tableId, String mdmId, MdmUser user) {
		Map<String, Boolean> map = new HashMap<String, Boolean>();
		if (user == null) {
			user = (MdmUser) ServletActionContext.getRequest().getSession().getAttribute("user");
		}
		List<MdmFunction> functionList = functionDao.list(menuId, user);
		if (functionList != null && functionList.size() > 0) {
			for (MdmFunction mdmFunction : functionList) {
				if (mdmFunction.getShowSql() != null && !"".equals(mdmFunction.getShowSql())) {
					// #userId# is substituted and the result written back onto the MdmFunction
					// object before the query runs.
					mdmFunction.setShowSql(mdmFunction.getShowSql().replaceAll("#userId#", user.getUserId()));
					List tempList = query(mdmFunction.getShowSql());
					if (tempList != null && tempList.size() > 0) {
						for (Object o : tempList) {
							Map tempMap = (Map) o;
							if (!tempMap.keySet().isEmpty()) {
								// The first key of the row map is taken as the id column of the
								// show query.
								Object k = tempMap.keySet().toArray()[0];
								if (k != null && tempMap.get(k) != null) {
									if(mdmId!=null && mdmId.equals(tempMap.get(k)+"")){
										map.put(mdmFunction.getFunctionId(), true);
										if ("delete".equals(mdmFunction.getFunctionNameEn())) {
											// Columns of other tables whose
											// getMdmColumnInfosForParentColumnId set holds a
											// column of this table are checked; any row with
											// NAME_id equal to mdmId hides delete.
											List<MdmColumnInfo> tempColRefList = columnInfoDao.pageQuery("select c from MdmColumnInfo c left join c.mdmColumnInfosForParentColumnId s where s.mdmTableInfoByTableId.tableId=?", tableDao.getById(tableId).getTableId());
											if (tempColRefList != null && tempColRefList.size() > 0) {
												for (MdmColumnInfo tempColumn : tempColRefList) {
													if (tempColumn.getMdmTableInfoByTableId() != null) {
														List ttempList = query("select distinct " + tempColumn.getColumnDbName() + "_id del from " + tempColumn.getMdmTableInfoByTableId().getTableDbName() + " where " + tempColumn.getColumnDbName() + "_id=?", mdmId);
														if (ttempList != null && ttempList.size() > 0) {
															map.remove(mdmFunction.getFunctionId());
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				} else {
					map.put(mdmFunction.getFunctionId(), true);
					if ("delete".equals(mdmFunction.getFunctionNameEn())) {
						List<MdmColumnInfo> tempColRefList = columnInfoDao.pageQuery("select c from MdmColumnInfo c left join c.mdmColumnInfosForParentColumnId s where s.mdmTableInfoByTableId.tableId=?", tableDao.getById(tableId).getTableId());
						if (tempColRefList != null && tempColRefList.size() > 0) {
							for (MdmColumnInfo tempColumn : tempColRefList) {
								if (tempColumn.getMdmTableInfoByTableId() != null) {
									List ttempList = query("select distinct " + tempColumn.getColumnDbName() + "_id del from " + tempColumn.getMdmTableInfoByTableId().getTableDbName() + " where " + tempColumn.getColumnDbName() + "_id=?", mdmId);
									if (ttempList != null && ttempList.size() > 0) {
										map.remove(mdmFunction.getFunctionId());
									}
								}
							}
						}
					}
				}
			}
		}
		return map;
	}
	

	/**
	 * 分页查询可选择的用户信息
	 */
	@Override
	public PrimaryPageNavigator chooseUser(PrimaryPageNavigator page,
			MdmUser user, String parameter, String refColumnId,
			String queryCondition) throws Exception {
		// Builds a user pick list: a fixed title row (user name, name, company, remark) followed
		// by one row per user, paged through a rownum window. The administrator account sees all
		// enabled users; any other user sees users of its own company and of companies whose
		// parent_id is its company.
		List<List<String>> primaryList = new ArrayList<List<String>>();
		List titleList = new ArrayList();
		try {
			if (user == null) {
				user = (MdmUser) ServletActionContext.getRequest().getSession()
						.getAttribute("user");
			}
			String condition = null;
			// Only enabled users are offered; further conditions are appended with and.
			String tempCondition = " where enable = '1' ";
			// A real column id, anything but empty or user, adds its filter condition, or
			// columnDefault when no filter is set.
			if (refColumnId != null && !"".equals(refColumnId)
					&& !"user".equals(refColumnId)) {
				MdmColumnInfo column = columnInfoDao.getById(refColumnId);
				condition = (column.getColumnIsFilter() != null && column
						.getColumnIsFilter() == 1) ? column
						.getColumnFilterCondition() : "";
				if (StringUtils.isEmpty(condition) && column != null
						&& !StringUtils.isEmpty(column.getColumnDefault())) {
					condition = column.getColumnDefault();
				}
				if (condition != null
						&& !"".equals(condition)
						&& condition.indexOf("?") != -1
						&& (parameter == null || ("".equals(parameter)))) {
					condition = null;
				}
			}
			String[] params = null;
			if (parameter != null && !"".equals(parameter)) {
				parameter = parameter.replace("--__--", "'");
				params = parameter.split(",");
			}
			if (condition != null && !"".equals(condition)) {
				if (params != null && params.length > 0) {
					int from = 0;
					for (int i = 0; i < params.length; i++) {
						int idx = condition.indexOf("?", from);
						if (idx != -1) {
							String value = toSqlValue(condition, idx, params[i]);
							condition = condition.substring(0, idx)
									+ value
									+ condition.substring(idx + 1, condition
											.length());
							from = idx + value.length();
						}
					}
				}
				if (tempCondition.indexOf("where") != -1) {
					tempCondition += " and " + condition;
				} else {
					tempCondition = " where " + condition;
				}
				tempCondition = tempCondition.replace("#userId#", user
						.getUserId());
			}
			// newCondition turns the first where into and, so the same condition can follow the
			// site filter of non-administrators: ' where enable = '1' ' becomes '  and  enable =
			// '1' '.
			String newCondition = tempCondition;

			if (tempCondition != null && tempCondition.contains("where"))
				newCondition = tempCondition.replaceFirst("where", " and ");

			titleList.add("用户名");
			titleList.add("姓名");
			titleList.add("企业");
			titleList.add("备注");

			primaryList.add(titleList);
			int start = 1;
			int end = 15;
			if (page != null) {
				start = (page.getCurrentPage() - 1) * page.getPageSize() + 1;
				end = page.getCurrentPage() * page.getPageSize();
			}

			// Single quotes doubled so the search text stays inside its SQL literal
			String likeCondition = queryCondition != null ? queryCondition
					.replace("'", "''") : null;

			String tempSql = "";
			// The administrator is recognized by both the name admin and the id Tools.AdminId.
			if (user.getName().equals("admin")
					&& user.getUserId().equals(Tools.AdminId))
				tempSql = "select * from(select t.*,rownum as num_ from mdm_user t "
						+ tempCondition;
			else
				tempSql = "select * from(select t.*,rownum as num_ from mdm_user t where site_id in ("
						+ "select siteid from t_com_company where mdm_id = '"
						+ user.getSiteId()
						+ "' or parent_id = '"
						+ user.getSiteId() + "')" + newCondition;
			// The search text is matched with LIKE against user name, name, company and remark;
			// tempCondition always contains where here, so and is chosen.
			if (queryCondition != null && !"".equals(queryCondition)) {
				tempSql += " "
						+ (tempCondition != null
								&& tempCondition.indexOf("where") != -1 ? "and"
								: "where") + " (";
				tempSql += "USERNAME like '%" + likeCondition
						+ "%' or NAME like '%" + likeCondition
						+ "%' or SITE like '%" + likeCondition
						+ "%' or REMARK like '%" + likeCondition + "%'";

				tempSql += ")";
			}
			tempSql += ")" + "q1 where q1.num_>=" + start + " and q1.num_<="
					+ end;

			String sqlCount = "";
			if (user.getName().equals("admin")
					&& user.getUserId().equals(Tools.AdminId))
				sqlCount = "select count(*) from mdm_user" + tempCondition;
			else
				sqlCount = "select count(*) from mdm_user where site_id in ("
						+ "select siteid from t_com_company where mdm_id = '"
						+ user.getSiteId()
						+ "' or parent_id = '"
						+ user.getSiteId() + "')" + newCondition;
			if (queryCondition != null && !"".equals(queryCondition)) {
				sqlCount += " "
						+ (tempCondition != null
								&& tempCondition.indexOf("where") != -1 ? "and"
								: "where") + " (";

				sqlCount += "USERNAME like '%" + likeCondition
						+ "%' or NAME like '%" + likeCondition
						+ "%' or SITE like '%" + likeCondition
						+ "%' or REMARK like '%" + likeCondition + "%'";

				sqlCount += ")";
			}

			page.setTotalSize(this.queryForTotalPage(sqlCount));
			List tempList = query(tempSql);
			if (!(user.getName().equals("admin") && user.getUserId().equals(Tools.AdminId))) {
				List adminUser = new ArrayList();
				adminUser.add("488380dd363d323201363d6ffcb5000f|||||admin");
				adminUser.add("admin");
				adminUser.add("admin");
				adminUser.add("示例演示企业");
				adminUser.add("&nbsp;");
			}
			if (tempList != null) {
				for (Object o : tempList) {
					Map map = (Map) o;
					List tempSubList = new ArrayList();
					// The first cell joins USER_ID and NAME with |||||, the same layout the
					// reference picker uses for id and display value; missing values show &nbsp;.
					tempSubList.add(map.get("USER_ID") + "|||||"
							+ map.get("NAME"));
					tempSubList.add(map.get("USERNAME"));
					tempSubList.add(map.get("NAME") == null ? "&nbsp;" : map
							.get("NAME"));
					tempSubList.add(map.get("SITE") == null ? "&nbsp;" : map
							.get("SITE"));
					tempSubList.add(map.get("REMARK") == null ? "&nbsp;" : map
							.get("REMARK"));
					primaryList.add(tempSubList);
					map = null;
					tempSubList = null;
				}
			}
		} catch (Exception e) {
			logger.error(StringUtil.getTrace(e));
			ServletActionContext.getRequest().setAttribute("msg", "no setting");
			throw e;
		}
		page.setList(primaryList);
		return page;
	}

	/**
	 * 将参数值转换为SQL字面量
	 */
	private static String toSqlValue(String condition, int pos, String value) {
		// Decides how a parameter fills the ? at pos: an odd number of single quotes before it
		// means the ? sits inside a literal, so only quotes are doubled. Otherwise a value already
		// in quotes is re-quoted with its inner quotes doubled, a number stays bare and anything
		// else is quoted: 12.5 stays 12.5, abc becomes 'abc', O'Neil becomes 'O''Neil'.
		int quotes = 0;
		for (int i = 0; i < pos; i++) {
			if (condition.charAt(i) == '\'') {
				quotes++;
			}
		}
		if (quotes % 2 == 1) {
			return value.replace("'", "''");
		}
		String trimmed = value.trim();
		if (trimmed.length() >= 2 && trimmed.startsWith("'")
				&& trimmed.endsWith("'")) {
			return "'"
					+ trimmed.substring(1, trimmed.length() - 1).replace("'",
							"''") + "'";
		}
		try {
			new java.math.BigDecimal(trimmed);
			return trimmed;
		} catch (NumberFormatException e) {
			return "'" + trimmed.replace("'", "''") + "'";
		}
	}

	/**
	 * @return the userDao
	 */
	public MdmUserDao getUserDao() {
		return userDao;
	}

	/**
	 * @param userDao
	 *            the userDao to set
	 */
	public void setUserDao(MdmUserDao userDao) {
		this.userDao = userDao;
	}
}
