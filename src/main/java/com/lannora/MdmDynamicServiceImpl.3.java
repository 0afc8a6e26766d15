package com.lannora;

import com.PageNavigator;
import com.Tools;
import com.dao.MdmColumnInfoDao;
import com.dao.MdmTableInfoDao;
import com.ralvivik.MdmColumnInfo;
import com.ralvivik.MdmOrderColumn;
import com.ralvivik.MdmTableInfo;
import com.ralvivik.MdmUser;
import com.service.MdmDynamicService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.struts2.ServletActionContext;

/**
 * Builds dynamic SQL for MDM tables: applies data authorization to the column list,
 * builds the select, join and where clauses, and assembles the ordering and result map.
 */
public class MdmDynamicServiceImpl implements MdmDynamicService {

	private MdmTableInfoDao tableDao;

	private MdmColumnInfoDao columnInfoDao;

	@Override
	public Map<String, Object> getSQL(PageNavigator curPage, String condition,
			List<MdmColumnInfo> colList, MdmTableInfo table,
			List<MdmOrderColumn> orderColumnList,MdmUser user) {
		String sql = "";
		int total = 0;
		String totalSql = "";

		int start = 0;
		int end = 0;

		if (curPage != null) {
			start = (curPage.getCurrentPage() - 1) * curPage.getPageSize()
					+ 1;
			end = curPage.getCurrentPage() * curPage.getPageSize();
		}

		Map<String, Integer> tableMap = new HashMap<String, Integer>();

		String tempCondition = condition == null ? "" : condition;

		if (user==null) {
			user = (MdmUser) ServletActionContext.getRequest().getSession().getAttribute("user");
		}
		String userId = user.getUserId();


		List<MdmColumnInfo> coltempList = new ArrayList<MdmColumnInfo>();
		coltempList.addAll(colList);

		tempCondition = getDataAuth(tempCondition, userId, table, coltempList);

		if ("ORACLE".equals("ORACLE")) {
			StringBuffer mainsql = new StringBuffer("select mdm_id,");
			StringBuffer tempSql = new StringBuffer("select t.mdm_id,");
			for (MdmColumnInfo col : coltempList) {
				if (col.getMdmTableInfoByTableId().getTableId()
						.equals(table.getTableId())) {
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
								}
							}
						}
					}
				}

			}
			// --------处理condition参数
			if (tempCondition != null && !"".equals(tempCondition) && tempCondition.indexOf("[") != -1 && tempCondition.indexOf("]") != -1) {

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
			totalSql = totalSql.replace("order by t.mdm_createtime desc","order by t.mdm_id desc");
			tempSql.append("where 1=1" + tempCondition);
			if (curPage != null) {
				sql = mainsql.substring(0, mainsql.length() - 1) + " from("
						+ tempSql + ") q1 where q1.num_>=" + start
						+ " and q1.num_<=" + end;
			} else {
				sql = tempSql.toString();
			}
			mainsql = null;
			tempSql = null;
		}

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
			sql = sql.replace("order by t.mdm_createtime desc","order by "+ orderString+ ",t.mdm_id desc");
		} else {
			sql = sql.replace("order by t.mdm_createtime desc","order by t.mdm_createtime desc,t.mdm_id desc");
		}
		Map<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put("sql", sql);
		resultMap.put("total", total);
		resultMap.put("tableMap", tableMap);
		resultMap.put("tempCondition", tempCondition);
		resultMap.put("totalSql", totalSql);
		return resultMap;
	}

}
