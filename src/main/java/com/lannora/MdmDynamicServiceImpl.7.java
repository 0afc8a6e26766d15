package com.lannora;
import com.Tools;
import com.dao.MdmCodeDao;
import com.dao.MdmMenuDao;
import com.dao.MdmOrderColumnDao;
import com.dao.MdmTableInfoDao;
import com.ralvivik.MdmCode;
import com.ralvivik.MdmColumnInfo;
import com.ralvivik.MdmMenu;
import com.ralvivik.MdmTableInfo;
import com.service.MdmDynamicService;
import com.util.StringUtil;
import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

public class MdmDynamicServiceImpl implements MdmDynamicService {
	
	private static Log logger = LogFactory.getLog(MdmDynamicServiceImpl.class);
	private MdmTableInfoDao tableDao;
	private MdmOrderColumnDao orderColumnDao;
	private MdmMenuDao menuDao;
	private MdmCodeDao codeDao;
	
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
	public void setOrderColumnDao(MdmOrderColumnDao orderColumnDao) {
		this.orderColumnDao = orderColumnDao;
	}

	@Override
	public Map getAddInfoPad(String tableId) {
		Map map = new HashMap();
		map.put("columnList", getAddColumnList(tableId));
		return map;
	}
	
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
		sql = new StringBuffer(sql.substring(0, sql.length()-1));
		sql.append(" from "+table.getTableDbName()+" t"
				+ " left join mdm_user u on(t.mdm_createuser=u.user_id)"
				+ " left join mdm_user u1 on(t.mdm_updateuser=u1.user_id)"
				+ " where t.mdm_id=?");
		return sql;
	}

	@Override
	public String save4Pad(String jsonStr, String userId) throws Exception {
		jsonStr = jsonStr.replaceAll("\\\\\"", "\"");
		return save(jsonStr, userId);
	}

	@Override
	public String save(String jsonStr,String userId) throws Exception {
		String result = "";
		List<String> updateSql = new ArrayList<String>();//重要字段分段保存的sql
		try{
			JSONObject jsonObj = JSONObject.fromObject(jsonStr);
			MdmTableInfo table = tableDao.getById(jsonObj.getString("tableId"));
			MdmMenu tempMenu = menuDao.getById(jsonObj.getString("menuId"));
			if(tempMenu!=null && tempMenu.getMenuType()==2){//菜单是历史菜单时，插入_HIS后缀的表
				table.setTableDbName(table.getTableDbName()+"_HIS");
			}
			List<MdmColumnInfo> columnList = getEditColumnList(jsonObj.getString("tableId"));
			JSONObject returnObj = new JSONObject();
			if(columnList!=null){
				if(columnList.size()>0){
					String mainId = Tools.getUUID();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String now = sdf.format(new Date());
					StringBuffer keys = new StringBuffer("mdm_id,mdm_source,mdm_createtime,mdm_updatetime,mdm_createuser,mdm_updateuser,");
					returnObj.put("id", mainId);
					StringBuffer vals = new StringBuffer("'"+mainId+"',2,to_date('"+now+"','yyyy-MM-dd hh24:mi:ss'),to_date('"+now+"','yyyy-MM-dd hh24:mi:ss'),'"+escapeSql(userId)+"','"+escapeSql(userId)+"',");
					for(MdmColumnInfo col:columnList){
						if(jsonObj.containsKey(col.getColumnId()) || "13".equals(col.getColumnShowType())){//是否填写了该值
							if("13".equals(col.getColumnShowType())){//自动编码，根据规则生成值
								keys.append(col.getColumnDbName()+",");
								String val = "";
								List<MdmCode> codeList = codeDao.pageQuery("from MdmCode where mdmTableInfo.tableId=? and codeEnable=1 order by codeOrder", table.getTableId());
								if(codeList!=null && codeList.size()>0){
									String year = now.split(" ")[0].split("-")[0];
									String month = now.split(" ")[0].split("-")[1];
									String day = now.split(" ")[0].split("-")[2];
									for(MdmCode code : codeList){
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
									returnObj.put("code", val);
								}else{
									result = "no code setting";
									return result;
								}
							}else if("7".equals(col.getColumnShowType())){//从表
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
														detvals.append("'"+escapeSql(detailJson.get(detailColumn.getColumnId()+"_id"))+"',");
													}
													
													//如果是附件，则把附件从临时文件夹复制到文件夹
													if("6".equals(detailColumn.getColumnShowType()) && val!=null && val.length()>5){
														val = val.substring(2,val.length()-1);
														File upload = new File(Tools.isJQ==1?Tools.projectDocPath+"\\"+val+"_temp":ServletActionContext.getRequest().getRealPath(val+"_temp"));
														File target = new File(Tools.isJQ==1?Tools.projectDocPath+"\\"+val:ServletActionContext.getRequest().getRealPath(val));
														if(upload.exists()){
															FileUtils.copyFile(upload, target);
															//删除附件临时文件
															upload.delete();
														}
													}
												}
											}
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
								if("3".equals(col.getColumnShowType())
										|| "14".equals(col.getColumnShowType())
										|| "15".equals(col.getColumnShowType())
										|| "16".equals(col.getColumnShowType())
										|| "17".equals(col.getColumnShowType())){
									keys.append(col.getColumnDbName()+"_id,");
									vals.append("'"+escapeSql(jsonObj.get(col.getColumnId()+"_id"))+"',");
								}

								if("6".equals(col.getColumnShowType()) && val!=null && val.length()>5){//如果是附件，则把附件从临时文件夹复制到文件夹
									val = val.substring(2,val.length()-1);
									File upload = new File(Tools.isJQ==1?Tools.projectDocPath+"\\"+val+"_temp":ServletActionContext.getRequest().getRealPath(val+"_temp"));
									File target = new File(Tools.isJQ==1?Tools.projectDocPath+"\\"+val:ServletActionContext.getRequest().getRealPath(val));
									if(upload.exists()){
										FileUtils.copyFile(upload, target);
										//删除附件临时文件
										upload.delete();
									}
								}

								//如果字段值重复，则不需要保存
								if(col!=null && col.getColumnIsrepeat()!=null
										&& col.getColumnIsrepeat()==1 
										&& "repeat".equals(this.checkRepeat(col,val,null))){
									result = "repeat||"+col.getColumnNameZh()+"的值重复！";
									return result;
								}
							}
						}
					}
					keys = new StringBuffer(keys.substring(0, keys.length()-1));
					vals = new StringBuffer(vals.substring(0, vals.length()-1));
					String sql = "insert into "+table.getTableDbName()+"(" +keys+ ") values(" +vals+ ")";
					this.update(sql);
					//执行分段处理的请求
					if(updateSql!=null && updateSql.size()>0){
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
		}
		return result;
	}
	
	private String getVal(MdmColumnInfo col,JSONObject jsonObj){
		String val = jsonObj.get(col.getColumnId())+"";
		if("1".equals(col.getColumnShowType()) || "2".equals(col.getColumnShowType())){//数字
			val = numberLiteral(val);//数字类型为空值时数据库以null保存
		}else if("4".equals(col.getColumnShowType())){//时间
			if("".equals(val.trim())){
				val = "null";//时间类型为空值时数据库以null保存
			}else if(!"".equals(col.getColumnReg())){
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

	private static String escapeSql(Object value){
		return String.valueOf(value).replace("'", "''");
	}

	private static String numberLiteral(String value){
		String v = value.trim();
		if("".equals(v) || "null".equals(v)){
			return "null";
		}
		return new BigDecimal(v).toPlainString();
	}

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
	
	@Override
	public String saveEdit4Pad(String jsonStr, String userId) throws Exception {
		jsonStr = jsonStr.replaceAll("\\\\\"", "\"");
		return saveEdit(jsonStr, userId);
	}
	
}
