package com.lannora;
import com.Tools;
import com.dao.MdmColumnInfoDao;
import com.dao.MdmDataAuthDao;
import com.dao.MdmFunctionDao;
import com.dao.MdmOrderColumnDao;
import com.dao.MdmRoleDao;
import com.ralvivik.MdmColumnInfo;
import com.ralvivik.MdmDataAuth;
import com.ralvivik.MdmMenu;
import com.ralvivik.MdmOrderColumn;
import com.ralvivik.MdmRole;
import com.ralvivik.MdmTableInfo;
import com.service.MdmDynamicService;
import com.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * 动态信息服务实现类
 */
public class MdmDynamicServiceImpl implements MdmDynamicService {
	private static Log logger = LogFactory.getLog(MdmDynamicServiceImpl.class);
	private MdmRoleDao roleDao;
	private MdmColumnInfoDao columnInfoDao;
	private MdmDataAuthDao dataAuthDao;
	private MdmOrderColumnDao orderColumnDao;
	private MdmFunctionDao functionDao;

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

		if (authList != null && authList.size() > 0) {
			Map<String, String> authMap = new HashMap<String, String>();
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
			if (authMap != null && authMap.size() > 0) {
				String[] conStrs = null;
				if (tempCondition != null) {
					conStrs = tempCondition.split("order by");
					tempCondition = conStrs[0];
				}
				String tempAuthCondition = "";
				Integer groupnum = null;
				Integer bool = 0;
				for (MdmDataAuth auth : authList) {
					if (groupnum == null || groupnum != auth.getGroupnum()) {
						if (groupnum != null) {
							--bool;
							tempAuthCondition += ") ";
						}
						if (auth.getGrouporder() == null
								|| auth.getGrouporder() == 1) {
							++bool;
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
				if (bool > 0) {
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
	private String getDetailContent(String columnId2, String tempId) {
		MdmColumnInfo tempColumn = columnInfoDao.getById(columnId2);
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

	@Override
	public InputStream getTableData(MdmMenu menu, MdmTableInfo table,String condition,String oc) throws Exception {
		try {
			List<MdmColumnInfo> columnList = this.getCurrentUserColumnList(menu);
			XSSFWorkbook wbk = new XSSFWorkbook();
			XSSFSheet sht = wbk.createSheet(table.getTableDbName());
			XSSFRow row = sht.createRow(0);
			XSSFCellStyle style = wbk.createCellStyle();
			style.setBorderBottom((short) 1);
			style.setBorderLeft((short) 1);
			style.setBorderTop((short) 1);
			style.setBorderRight((short) 1);
			style.setVerticalAlignment((short) 1);             //垂直
			style.setAlignment((short) 2);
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
							menu.getMenuId(), "488380dd363d323201363d6ffcb5000f");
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

			List tempList1 = query(sql);// 获取表数据
			if (tempList1 != null) {
				int i = 1;
				for (Object o : tempList1) {
					Map map = (Map) o;
					row = sht.createRow(i++);
					int j = 0;
					for (MdmColumnInfo col : columnList) {
						Object res=null;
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
								SimpleDateFormat ymdsdf=null;
								if(col.getColumnReg()!=null&&!"".equals(col.getColumnReg())){
									ymdsdf=new SimpleDateFormat(col.getColumnReg());
								}else{
									ymdsdf = new SimpleDateFormat("yyyy-MM-dd");
								}
								cell.setCellValue(ymdsdf.format(ymdsdf.parse(res+"")));
							}else if ("5".equals(col.getColumnShowType())) {
							}
							else if ("11".equals(col.getColumnShowType())) {//多选框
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
								cell.setCellValue(res!=null?res.toString().replace(
										"#enter#", "\r\n"):null);
							}else if("12".equals(col.getColumnShowType())){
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
}
