package com.lannora;
import com.PrimaryPageNavigator;
import com.Tools;
import com.dao.MdmColumnInfoDao;
import com.ralvivik.MdmColumnInfo;
import com.ralvivik.MdmTableInfo;
import com.ralvivik.MdmUser;
import com.service.MdmDynamicService;
import com.util.StringUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

public class MdmDynamicServiceImpl implements MdmDynamicService {
	private static Log logger = LogFactory.getLog(MdmDynamicServiceImpl.class);
	private MdmColumnInfoDao columnInfoDao;
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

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
			MdmColumnInfo column = (MdmColumnInfo) this.columnInfoDao
					.getById(refColumnId);
			String condition = column.getColumnIsFilter() != null
					&& column.getColumnIsFilter() == 1 ? column
					.getColumnFilterCondition() : "";
			if (condition != null && !"".equals(condition) && condition.indexOf("?")!=-1 && (parameter==null || "".equals(parameter))) {
                    condition=null;
			} 
			String tempCondition = "";
			if (column != null && column.getColumnPrefColumnp() != null && !"".equals(column.getColumnPrefColumnp()) && ref != null && !"".equals(ref)) {
				MdmColumnInfo tempColRef = (MdmColumnInfo) this.columnInfoDao
						.getById(column.getColumnPrefColumnp());
				if(ref.indexOf(",")==-1){
					tempCondition = " where " + tempColRef.getColumnDbName() + "_id='" + ref.replace("'", "''") + "' ";
				}else{
					tempCondition = " where " + tempColRef.getColumnDbName() + "_id in(" + Tools.addQuote(ref) + ") ";
				}
				
			}
			
			String[]parames = null;
			if(parameter!=null && !"".equals(parameter)){
				parameter = parameter.replace("--__--", "'");
				parames = parameter.split(",");
			}
	
			if (condition != null && !"".equals(condition)) {
				List<String> tempConditionIdList = Tools.getRegIds(condition);
				if (tempConditionIdList != null
						&& tempConditionIdList.size() > 0) {
					for (String tempColId : tempConditionIdList) {
						MdmColumnInfo tempRefColumn = (MdmColumnInfo) this.columnInfoDao
								.getById(tempColId.substring(1, tempColId
										.length() - 1));
						condition = condition.replace(tempColId,
								tempRefColumn.getColumnDbName());
					}
				}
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
				
				
				tempCondition = tempCondition.replace("#userId#", user.getUserId());
			}
			Set set = column.getMdmColumnInfosForParentColumnId();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			if (set != null) {
				MdmColumnInfo primaryCol = (MdmColumnInfo) set.toArray()[0];
				if (primaryCol != null) {

					MdmTableInfo refTable = primaryCol
							.getMdmTableInfoByTableId();
					String tableDbName = refTable.getTableDbName();
					ServletActionContext.getRequest().setAttribute("tablename",refTable.getTableName());
					String columnDbName = primaryCol.getColumnDbName();
					List<MdmColumnInfo> colTempList = new ArrayList();
					List<MdmColumnInfo> colTempDataAuthList = new ArrayList();
					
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
					if (condition != null
							&& condition.toLowerCase().indexOf("order by") != -1) {
						order = "";
					}

					int start = 1;
					int end = 15;
					if (page != null) {

						start = (page.getCurrentPage() - 1) * page.getPageSize() + 1;
						end = page.getCurrentPage() * page.getPageSize();
					}
					
					
					
					String orderSeq = null;
					int splitIndex = tempCondition.toUpperCase().indexOf("ORDER BY");
					if(splitIndex>-1){
						orderSeq = tempCondition.substring(splitIndex+8,tempCondition.length());
						tempCondition = tempCondition.substring(0,splitIndex);
					}
					tempSql = "select * from(select t.*,rownum as num_ from "
							+ tableDbName
							+ " t "
							+ tempCondition;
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
							+ ")q1 where q1.num_>="
							+ start
							+ " and q1.num_<="
							+ end;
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
					page.setTotalSize(queryForTotalPage(sqlCount));
					List tempList = query(tempSql);
					
					System.out.println("choosePrimarySqlCount: "+sqlCount);
					System.out.println("choosePrimarySql: "+tempSql);
					
					if (tempList != null) {
						for (Object o : tempList) {
							Map map = (Map) o;
							List tempSubList = new ArrayList();
							tempSubList.add(map.get("MDM_ID") + "|||||"
									+ map.get(columnDbName));
							for (MdmColumnInfo col : colTempList) {
								if (col != null && col.getColumnEnable() != null
										&& col.getColumnEnable() == 1
										&& ",6,7,8,9,".indexOf(col
												.getColumnShowType()) == -1) {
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
										
										tempSubList
										.add(1,"&nbsp;" + map.get(col
												.getColumnDbName()) != null ? map
												.get(col.getColumnDbName())
												: "");
									}else {
										tempSubList
												.add("&nbsp;" + map.get(col
														.getColumnDbName()) != null ? map
														.get(col.getColumnDbName())
														: "");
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

	private static String toSqlValue(String condition, int pos, String value) {
		int quotes = 0;
		for (int i = 0; i < pos; i++) {
			if (condition.charAt(i) == '\'') {
				quotes++;
			}
		}
		if (quotes % 2 == 1) {
			return value.replace("'", "''");
		}
		String v = value.trim();
		if (v.matches("-?\\d+(\\.\\d+)?")) {
			return v;
		}
		if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
			v = v.substring(1, v.length() - 1);
		}
		return "'" + v.replace("'", "''") + "'";
	}




}
