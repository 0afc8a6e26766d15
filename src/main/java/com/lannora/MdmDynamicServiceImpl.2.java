package com.lannora;
import com.PageNavigator;
import com.Tools;
import com.dao.MdmColumnInfoDao;
import com.ralvivik.MdmColumnInfo;
import com.ralvivik.MdmOrderColumn;
import com.ralvivik.MdmTableInfo;
import com.service.MdmDynamicService;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MdmDynamicServiceImpl implements MdmDynamicService {
	private MdmColumnInfoDao columnInfoDao;
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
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
						width = res.toString().length()*7 + getChineseCount(res.toString())*5;
					}
					String showType = col.getColumnShowType();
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
							tempDate = sdf.format(sdf.parse(res+""));
						}else{
							tempDate = "";
						}
						tempValue = "<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' "+(res!=null && !"".equals(res) && (res==null || res.toString().length()>=20)?"class='tdspan'":"")+" "+(res!=null && res.toString().length()<20?"style='width:"+width+"px;'":"")+" title='"+tempDate+"'>"+tempDate+"&nbsp;</span>";
					}else if("5".equals(col.getColumnShowType())){//图片
						tempValue = "<img id='img_"+col.getColumnId()+"_"+resultList.size()+"' name='img_"+col.getColumnId()+"' style='width:25px;height:25px;' src='"+(res==null?"images/page.gif":res)+"'/>";
					}else if("6".equals(col.getColumnShowType())){//附件
						tempValue = "<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' class='tdspan' title='"+(res==null?"":res)+"'><a href='javascript:return void(0);' onclick=\"window.open('page/dynamic/download.jsp?file="+(res==null?"":URLEncoder.encode(URLEncoder.encode(res+"")))+"');\">"+(res==null?"":((res+"").substring((res+"").lastIndexOf("/")+1)))+"</a></span>";
					}else if("7".equals(col.getColumnShowType())){//多表
						tempValue = "<input type='hidden' id='"+col.getColumnId()+"_"+resultList.size()+"' name='"+col.getColumnId()+"' value='"+getDetailContent(col.getColumnId(),map1.get("MDM_ID")+"")+"'/><a style='color:blue;cursor:pointer;text-decoration:underline;' href='javascript:showDetail(\""+col.getColumnId()+"\",\""+map1.get("MDM_ID")+"\",\""+resultList.size()+"\");'>明细</a>";
					}else if("8".equals(col.getColumnShowType())){//多多行文本(textarea)
						tempValue = "<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' class='tdspan' title='"+(res==null?"":res)+"'>"+(res==null?"":res)+"</span>";
					}else if("9".equals(col.getColumnShowType())){//多行文本wangeditor
						tempValue = "<span id='span_"+col.getColumnId()+"_"+resultList.size()+"' name='span_"+col.getColumnId()+"' class='tdspan' title='"+(res==null?"":res)+"'>"+(res==null?"":res)+"</span>";
					}else if("10".equals(col.getColumnShowType())){//多行文本插件form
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
	
	private static String escapeHtml(String s){
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}
	
}
