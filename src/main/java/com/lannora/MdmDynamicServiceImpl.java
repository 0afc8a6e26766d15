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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class MdmDynamicServiceImpl implements MdmDynamicService {
	private static Log logger  = LogFactory.getLog(MdmDynamicServiceImpl.class);
	private JDBCDao jdbcDao;
	private MdmRoleDao roleDao;
	private MdmUserDao userDao;
	private MdmColumnInfoDao columnInfoDao;
	private MdmDataAuthDao dataAuthDao;
	private MdmTableInfoDao tableDao;
	private MdmOrderColumnDao orderColumnDao;
	private MdmMenuDao menuDao;
	private MdmCodeDao codeDao;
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
		jdbcDao.update(sql,objects);
	}
	// 查询操作
	@Override
	public List query(String sql, Object... objects) {
		return jdbcDao.query(sql, objects);
	}
	@Override
	public Integer queryForTotalPage(String sql, Object... objects) {
		return jdbcDao.queryForTotalPage(sql, objects);
	}
	@Override
	public Object queryForObject(String sql) {
		return jdbcDao.queryForObject(sql);
	}
	private static String escapeHtml(String s) {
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
	@Override
	public Map<String, Object> getPage(PageNavigator curPage, String condition,List<MdmColumnInfo> columnList, MdmTableInfo table, List<MdmOrderColumn> orderColumnList) throws Exception {
		String valiStr = "";
		List resultList = new ArrayList();
		Map<String, Object> sqlMap = this.getSQL(curPage, condition, columnList, table, orderColumnList, null);
		String sql = (sqlMap.get("sql") != null) ? (sqlMap.get("sql") + "") : "";
		String mdmIds = "";
		int total = (sqlMap.get("total") != null) ? Integer.parseInt(sqlMap.get("total")+"") : 0;
		Map<String,Integer> tableMap = (sqlMap.get("tableMap") != null) ? (Map)sqlMap.get("tableMap") : null;
		String tempCondition = (sqlMap.get("tempCondition") != null) ? (sqlMap.get("tempCondition") + "") : "";
		String totalSql = (sqlMap.get("totalSql") != null) ? (sqlMap.get("totalSql") + "") : "";
		List tempList = query(sql);
		if(tempList != null) {
			Object o;
			for(Iterator it=tempList.iterator();it.hasNext();) {
				o = it.next();
				Map map = (Map)o;
				List tempSubList = new ArrayList();
				tempSubList.add(map.get("MDM_ID"));
				mdmIds += map.get("MDM_ID")+",";
				MdmColumnInfo col;
				for(Iterator it_col=columnList.iterator();it_col.hasNext();) {
					col = (MdmColumnInfo)it_col.next();
					Object res = null;
					Object res_id = null;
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
					Object rawRes = res;
					if(res != null) {
						res = escapeHtml(res+"");
					}
					if(res_id != null) {
						res_id = escapeHtml(res_id+"");
					}
					if(col.getMdmTableInfoByTableId().getTableId().equals(table.getTableId())) {
						String tempValue = "";
						String isNotNull = "";
						if(col != null && col.getColumnIsnull() != null && col.getColumnIsnull() == 1) {
							isNotNull = "<span style='color:red'><b>*</b></span>";
						}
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
							tempValue = "<span style='display:none;' id='val_"+col.getColumnId()+"_"+resultList.size()+"' name='val_"+col.getColumnId()+"'><input id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'"+
							" value='"+(res == null ? "" : res)+"'"+" maxlength='"+(col.getColumnIntLength()/2)+"' "+
							(col.getColumnEditable() != null && col.getColumnEditable() == 1 ? "" : "readOnly='readOnly'")+"/>"+isNotNull+"</span><span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' "+(
									res != null && !"".equals(res) && (res == null || res.toString().length() >= 20)?"class='tdspan'":""
							)+" title='"+(res == null ? "" : res)+"' style='width:100%;'>"+(res == null ? "" : res)+"</span>";
						}else if("1".equals(col.getColumnShowType())){//数字文本框
							tempValue = "<span style='display:none;' id='val_"+col.getColumnId()+"_"+resultList.size()+"' name='val_"+col.getColumnId()+"'><input id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'"+
							" style='ime-mode:disabled;'"+
							" value='"+(res == null ? "" : res)+"'"+
							" maxlength='"+(col.getColumnIntLength()+1)+"' "+
							(col.getColumnEditable() != null && col.getColumnEditable() == 1 ? "" : "readOnly='readOnly'")+
							" onpaste='return false;' onblur='if(isNaN(this.value)){this.value=\"\";alert(\""+col.getColumnNameZh()+"必须为数字！\");}' onkeyup='OnKeyPressValidate(this,"+
							(col.getColumnIntLength()-col.getColumnFloatLength())+","+col.getColumnFloatLength()+","+(col.getColumnReg()!= null && !"".equals(col.getColumnReg())?col.getColumnReg():"2")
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
							String refParent = "''";
							if(col.getColumnPrefColumncur() != null && !"".equals(col.getColumnPrefColumncur())){
								MdmColumnInfo tempRefCol = columnInfoDao.getById(col.getColumnPrefColumncur());
								if(tempRefCol != null){
									MdmColumnInfo ttci;
									for(Iterator it_ci=columnList.iterator();it_ci.hasNext();){
										ttci = (MdmColumnInfo) it_ci.next();
										if(ttci.getColumnId().equals(tempRefCol.getColumnId())){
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
							if(col.getMdmColumnInfosForParentColumnId() != null && col.getMdmColumnInfosForParentColumnId().size()>0){
								MdmColumnInfo tc = (MdmColumnInfo) col.getMdmColumnInfosForParentColumnId().toArray()[0];
								tempValue += " tableId='"+tc.getMdmTableInfoByTableId().getTableId()+"'/>";
							}else{
								tempValue += "/>";
							}
							tempValue += "<img id='findImg"+col.getColumnId()+"_"+resultList.size()+"' src='images/find.gif' "+
							(col.getColumnEditable()==1?"":"disabled")+" style='vertical-align:top;width: 20px;height:20px;border:solid 1px #EEEEEE;cursor: pointer;' "+
							"onclick=\"choosePrimary('"+col.getColumnId()+"_"+resultList.size()+"','"+col.getColumnId()+"','"+(col!=null&&col.getColumnIsmultiple()!=null&&col.getColumnIsmultiple()==1?"single":"single")+"','list',"+refParent+","+
							(col.getColumnIsFilter() != null && col.getColumnIsFilter() == 1 && col.getColumnFilterParameter() != null?col.getColumnFilterParameter().replace("#index#", resultList.size()+""):"null")+");\"/>"+isNotNull+"</span>"+
							"<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' title='"+(res == null ? "" : res)+"'>"+(res == null ? "" : res)+"</span>";
						}else if("4".equals(col.getColumnShowType())){//日期列
							SimpleDateFormat sdf = new SimpleDateFormat(col.getColumnReg());
							String tempDate = "";
							if(rawRes != null && !"".equals(rawRes)){
								tempDate = sdf.format(sdf.parse(rawRes+""));
							}else{
								tempDate = "";
							}
							tempValue = "<span style='display:none;' id='val_"+col.getColumnId()+"_"+resultList.size()+"' name='val_"+col.getColumnId()+"'><input id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"' value='"+tempDate+"'"+
							" onclick=\"WdatePicker({dateFmt:'"+col.getColumnReg()+"'})\" readonly='readonly'/>"+isNotNull+"</span><span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' "+
							(res != null && !"".equals(res) && (res == null || res.toString().length() >= 20)?"class='tdspan'":"")+" "+(res != null && res.toString().length()<20?"style='width:"+width+"px;'":"")+
							" title='"+tempDate+"'>"+tempDate+"&nbsp;</span>";
						}else if("5".equals(col.getColumnShowType())){//图片列
							tempValue = "<input type='hidden' id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'"+
							" value='"+(res == null ? "" : res)+"'readOnly='readOnly'/>"+
							"<img id='img_"+col.getColumnId()+"_"+resultList.size()+"' name='img_"+col.getColumnId()+"' style='width:25px;height:25px;' src='"+(res == null ? "images/page.gif" : res)+"'/>"+
							"<span style='display:none;' id='val_"+col.getColumnId()+"_"+resultList.size()+"' name='val_"+col.getColumnId()+"'><a style='color:blue;cursor:pointer;text-decoration:underline;' href='javascript:chooseImg(\""+col.getColumnId()+"_"+resultList.size()+"\");'>修改</a>"+isNotNull+"</span>";
						}else if("6".equals(col.getColumnShowType())){//附件上传列
							tempValue = "<span style='display:none;' id='val_"+col.getColumnId()+"_"+resultList.size()+"' name='val_"+col.getColumnId()+"'><input id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'"+
							" value='"+(res == null ? "" : res)+"'readOnly='readOnly'/>"+
							"<a style='color:blue;cursor:pointer;text-decoration:underline;' href='javascript:chooseFile(\""+col.getColumnId()+"_"+resultList.size()+"\");'>修改</a>"+isNotNull+"</span><span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' class='tdspan' title='"+(res == null ? "" : res)+"'><a href='javascript:return void(0);' onclick=\"window.open('page/dynamic/download.jsp?file="+(rawRes == null ? "" : URLEncoder.encode(URLEncoder.encode((rawRes+""))))+"');\">"+(res == null ? "" : (res+"").substring((res+"").lastIndexOf("/")+1))+"</a></span>";
						}else if("7".equals(col.getColumnShowType())){//明细列
							tempValue = "<input type='hidden' id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'"+
							" value='"+getDetailContent(col.getColumnId(),map.get("MDM_ID")+"")+"'/>"+
							"<a style='color:blue;cursor:pointer;text-decoration:underline;' href='javascript:showDetail(\""+col.getColumnId()+"\",\""+map.get("MDM_ID")+"\",\""+resultList.size()+"\");'>明细</a>";
						}else if("8".equals(col.getColumnShowType())){//经纬度列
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
						if(col.getColumnDefault() != null && !"".equals(col.getColumnDefault())){
							String defVals[] = col.getColumnDefault().split("\\|\\|\\|\\|\\|");
							String options = "<select id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'>";
							boolean isdef = true;
							if(col.getColumnIsnull() == null || col.getColumnIsnull() != 1){
								options += "<option value=''></option>";
							}
							for(String def : defVals){
								if(def != null ){
									options += "<option value='"+def.split("-_-")[0]+"' "+(def.indexOf(rawRes+"-_-")==0?"selected":"")+">"+def.split("-_-")[1]+"</option>";
								}
								if(def != null && !"".equals(def)
										&& def.indexOf("-_-")!=-1
										&& (rawRes != null && ("," + rawRes + ",").indexOf("," + def.split("-_-")[0] + ",") != -1)){
			                		tempValue += def.split("-_-")[1] + ",";
									isdef=false;
								}
							}
							options += "</select>";
							if(isdef){	tempValue = "";	}
							if(tempValue != null && !"".equals(tempValue)){
								tempValue = tempValue.substring(0,tempValue.length()-1);
							}
							tempValue = "<span style='display:none;' id='val_"+col.getColumnId()+"_"+resultList.size()+"' name='val_"+col.getColumnId()+"'>"+options+isNotNull+"</span><span id='span_"+col.getColumnId()+"_"+resultList.size()+"'"+
												" name='span_"+col.getColumnId()+"' "+(res != null && !"".equals(res) && (res == null || res.toString().length() >= 20)?"class='tdspan'":"")+
												" title='"+tempValue+"'>"+tempValue+"</span>";
						}
						}else if("12".equals(col.getColumnShowType())){//百分比列
							tempValue = "<span style='display:none;' id='val_"+col.getColumnId()+"_"+resultList.size()+"' name='val_"+col.getColumnId()+"'><input id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'"+
							" style='ime-mode:disabled;'"+
							" value='"+(res == null ? "" : res)+"'"+
							" maxlength='"+(col.getColumnIntLength()+1)+"'"+
							" onblur='if(isNaN(this.value)){this.value=\"\";alert(\""+col.getColumnNameZh()+"必须为数字！\");}' onkeyup='OnKeyPressValidate(this,"+
							(col.getColumnIntLength()-col.getColumnFloatLength())+","+col.getColumnFloatLength()+","+(col.getColumnReg()!= null && !"".equals(col.getColumnReg())?col.getColumnReg():"2")
							+")'"+
							" "+(col.getColumnEditable() != null && col.getColumnEditable() == 1 ? "" : "readOnly='readOnly'")+"/><span id='percent"+col.getColumnId()+"_"+resultList.size()+"'>%</span>"+isNotNull+"</span><span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' class='tdspan' title='"+(res == null ? "" : res)+"'>"+
							(res == null ? "" : res)+"</span>";
						}else if("13".equals(col.getColumnShowType())){//日期时间列
							tempValue = "<span style='display:none;' id='val_"+col.getColumnId()+"_"+resultList.size()+"' name='val_"+col.getColumnId()+"'><input type='' id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'"+
							" value='"+(res == null ? "" : res)+"'/>"+isNotNull+"</span><span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' title='"+(res == null ? "" : res)+"'>"
							+(res == null ? "" : res)+"</span>";
						}else if("14".equals(col.getColumnShowType())){//用户选择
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
							tempValue = "<span style='display:none;' id='val_"+col.getColumnId()+"_"+resultList.size()+"' name='val_"+col.getColumnId()+"'><input type='' id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"'"+
							" value='"+(res == null ? "" : res)+"'/>"+isNotNull+"</span><span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' class='tdspan' title='"+(res == null ? "" : res)+"'>"+
							(res == null ? "" : res)+"</span>";
						}
						tempSubList.add(tempValue);
					}else{
						String tempValue = "";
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
				resultList.add(tempSubList);
				map = null;
				tempSubList = null;
			}
		}
		curPage.setList(resultList);
		tempList = null;
		resultList = null;
		tableMap = null;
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
}
