package com.lannora;
import com.PageNavigator;
import com.Tools;
import com.dao.MdmColumnInfoDao;
import com.dao.MdmOrderColumnDao;
import com.dao.MdmTableInfoDao;
import com.ralvivik.MdmColumnInfo;
import com.ralvivik.MdmMenu;
import com.ralvivik.MdmOrderColumn;
import com.ralvivik.MdmTableInfo;
import com.ralvivik.MdmUser;
import com.service.MdmDynamicService;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.struts2.ServletActionContext;

public class MdmDynamicServiceImpl implements MdmDynamicService {
	private MdmColumnInfoDao columnInfoDao;
	private MdmTableInfoDao tableDao;
	private MdmOrderColumnDao orderColumnDao;
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	@Override
	@SuppressWarnings("unchecked")
	/**
	 * 得到待显示列
	 */
	public List<MdmColumnInfo> getColumnList(MdmTableInfo table,MdmMenu menu,MdmUser user){
		List<MdmColumnInfo> columnList = columnInfoDao.pageQuery("select c from MdmColumnInfo c left join c.mdmSelectColumns s where s.mdmMenu.menuId=? and s.mdmUser.userId='488380dd363d323201363d6ffcb5000f' and c.columnEnable=1 order by s.mdmColumnInfo.columnShowOrder", menu.getMenuId());
		if(menu.getMenuType().intValue()==2){
			table.setTableDbName(table.getTableDbName()+"_HIS");
		}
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
			return columnList;
		}
		//本表的列在前，类型3的列后面紧跟其父列所在表的列，其余列放在最后
		List<MdmColumnInfo> tempColumnList = new ArrayList<MdmColumnInfo>();
		String eid = ",";
		for (MdmColumnInfo tempCol : columnList) {
			if(tempCol.getColumnIsFilter()!=null&&tempCol.getColumnIsFilter().intValue()==1&&tempCol.getColumnFilterCondition()!=null){
				tempCol.setColumnFilterCondition(tempCol.getColumnFilterCondition().replace("\\'", "--__--"));
			}
			if(eid.indexOf(","+tempCol.getColumnId()+",")==-1&&table.getTableId().equals(tempCol.getMdmTableInfoByTableId().getTableId())){
				if("3".equals(tempCol.getColumnShowType())){
					tempColumnList.add(tempCol);
					eid+=tempCol.getColumnId()+",";
					if(tempCol.getMdmColumnInfosForParentColumnId()!=null&&tempCol.getMdmColumnInfosForParentColumnId().size()>0){
						Set<MdmColumnInfo> ttSet = tempCol.getMdmColumnInfosForParentColumnId();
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
	
	public void delSub(String tableId,String id,MdmUser user){
		MdmTableInfo table = tableDao.getById(tableId);
		List<MdmColumnInfo> tempColRefList = null;
		String idQuote = Tools.addQuote(id.replace("'", "''"));
		//只有该用户处理子表
		if("488380dd363d323201363d6ffcb5000f".equals(user.getUserId())){
			tempColRefList = columnInfoDao.pageQuery("select c from MdmColumnInfo c left join c.mdmColumnInfosForParentColumnId s where s.mdmTableInfoByTableId.tableId=?",table.getTableId());
			if(tempColRefList==null||tempColRefList.size()<=0){
				return;
			}
			for (MdmColumnInfo tempColumn : tempColRefList) {
				if(tempColumn.getMdmTableInfoByTableId()!=null&&tempColumn.getColumnDeleteCascade()!=null&&tempColumn.getColumnDeleteCascade().intValue()==1){
					List tempList = query("select distinct mdm_id del from "+tempColumn.getMdmTableInfoByTableId().getTableDbName()+" where "+tempColumn.getColumnDbName()+"_id in("+idQuote+")");
					if(tempList!=null&&tempList.size()>0){
						StringBuffer tempIds = new StringBuffer();
						for (Object o : tempList) {
							Map tempMap = (Map) o;
							tempIds.append(tempMap.get("del")+",");
						}
						delSub(tempColumn.getMdmTableInfoByTableId().getTableId(),tempIds.toString(),user);
					}
					update("delete from "+tempColumn.getMdmTableInfoByTableId().getTableDbName()+" where "+tempColumn.getColumnDbName()+"_id in("+idQuote+")");
				}
			}
		}
	}
	
	@Override
	public void del(String tableId, String id) {
		MdmTableInfo table = tableDao.getById(tableId);
		MdmUser user = (MdmUser)ServletActionContext.getRequest().getSession().getAttribute("user");
		String[] ids = id.split(",");
		if(ids!=null&&ids.length>0){
			for (String tempId : ids) {
				update("delete from "+table.getTableDbName()+" where mdm_id=?",tempId);
				//只有该用户删除子表
				if("488380dd363d323201363d6ffcb5000f".equals(user.getUserId())){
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
	
	@Override
	public void del(String tableId, String id, String userId) {
		MdmTableInfo table = tableDao.getById(tableId);
		MdmUser user = getUserDao().getById(userId);
		String[] ids = id.split(",");
		if(ids!=null&&ids.length>0){
			for (String tempId : ids) {
				update("delete from "+table.getTableDbName()+" where mdm_id=?",tempId);
				//只有该用户删除子表
				if("488380dd363d323201363d6ffcb5000f".equals(user.getUserId())){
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
						if ("0".equals(col.getColumnShowType()) || "1".equals(col.getColumnShowType())||"2".equals(col.getColumnShowType()) ||"3".equals(col.getColumnShowType())) {
							tempValue = res == null ? "" : res + "";
						} else if ("4".equals(col.getColumnShowType())) {
							SimpleDateFormat sdf = new SimpleDateFormat(col.getColumnReg());
							String tempDate = "";
							if(res != null && !"".equals(res)){
								tempDate = sdf.format(sdf.parse(res + ""));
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
		if(tempCondition!=null&&!"".equals(tempCondition)){
			curPage.setTotalSize(queryForTotalPage("select count(mdm_id) from("+totalSql+")"));
		}else{
			curPage.setTotalSize(queryForTotalPage("select count(mdm_id) from " + table.getTableDbName()));
		}
		return curPage;
	}
		
	@Override
	@SuppressWarnings("unchecked")
	public List<MdmColumnInfo> getAddColumnList(String tableId) {
		return columnInfoDao.pageQuery("from MdmColumnInfo where mdmTableInfoByTableId.tableId=? and columnEnable=1 and columnShowType<>13 order by columnShowOrder", tableId);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<MdmColumnInfo> getEditColumnList(String tableId) {
		return columnInfoDao.pageQuery("from MdmColumnInfo where mdmTableInfoByTableId.tableId=? and columnEnable=1 order by columnShowOrder", tableId);
	}
	
	public MdmOrderColumnDao getOrderColumnDao() {
		return orderColumnDao;
	}

}
