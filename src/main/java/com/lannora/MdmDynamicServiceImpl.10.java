package com.lannora;
import com.PrimaryPageNavigator;
import com.Tools;
import com.dao.MdmColumnInfoDao;
import com.dao.MdmFunctionDao;
import com.dao.MdmTableInfoDao;
import com.dao.MdmUserDao;
import com.ralvivik.MdmColumnInfo;
import com.ralvivik.MdmFunction;
import com.ralvivik.MdmTableInfo;
import com.ralvivik.MdmUser;
import com.service.MdmDynamicService;
import com.util.StringUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

public class MdmDynamicServiceImpl implements MdmDynamicService {

	private static Log logger = LogFactory.getLog(MdmDynamicServiceImpl.class);
	private MdmUserDao userDao;
	private MdmColumnInfoDao columnInfoDao;
	private MdmTableInfoDao tableDao;
	private MdmFunctionDao functionDao;

	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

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

					String tempSql = "select * from(select t.*,rownum as num_ from " + tableDbName + " t " + tempCondition;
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
					tempSql +=order+")q1 where q1.num_>=" + start + " and q1.num_<=" + end ;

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
											tempSubList.add(1, "&nbsp;"+map.get(col.getColumnDbName())!=null?map.get(col.getColumnDbName()):"");
										}else{
											tempSubList.add("&nbsp;"+map.get(col.getColumnDbName())!=null?map.get(col.getColumnDbName()):"");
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

	private static String toSqlValue(String condition, int index, String value) {
		int quotes = 0;
		for (int i = 0; i < index; i++) {
			if (condition.charAt(i) == '\'') {
				quotes++;
			}
		}
		if (quotes % 2 == 1) {
			return value.replace("'", "''");
		}
		String v = value.trim();
		if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
			return "'" + v.substring(1, v.length() - 1).replace("'", "''") + "'";
		}
		if (v.matches("-?\\d+(\\.\\d+)?")) {
			return v;
		}
		return "'" + value.replace("'", "''") + "'";
	}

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
					mdmFunction.setShowSql(mdmFunction.getShowSql().replaceAll("#userId#", user.getUserId()));
					List tempList = query(mdmFunction.getShowSql());
					if (tempList != null && tempList.size() > 0) {
						for (Object o : tempList) {
							Map tempMap = (Map) o;
							if (!tempMap.keySet().isEmpty()) {
								Object k = tempMap.keySet().toArray()[0];
								if (k != null && tempMap.get(k) != null) {
									if(mdmId!=null && mdmId.equals(tempMap.get(k)+"")){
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
	
}
