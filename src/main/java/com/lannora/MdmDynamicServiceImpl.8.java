package com.lannora;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import com.Tools;
import com.XmlTool;
import com.dao.MdmMenuDao;
import com.dao.MdmTableInfoDao;
import com.ralvivik.MdmColumnInfo;
import com.ralvivik.MdmMenu;
import com.ralvivik.MdmTableInfo;
import com.service.MdmDynamicService;
import com.util.StringUtil;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

public class MdmDynamicServiceImpl implements MdmDynamicService{

	private static Log logger = LogFactory.getLog(MdmDynamicServiceImpl.class);
	private MdmTableInfoDao tableDao;
	private MdmMenuDao menuDao;
	
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
	/**
	 * 编辑页面数据保存
	 */
	@SuppressWarnings("unchecked")
	@Override
	public String saveEdit(String jsonStr, String userId) throws Exception {
		String result = "";
		String tablename = "";
		String sitename = "";
		List<String> updateSql = new ArrayList<String>();
		try {
			JSONObject jsonObj = JSONObject.fromObject(jsonStr);
			MdmTableInfo table = tableDao.getById(jsonObj.getString("tableId"));
			tablename = table.getTableDbName();
			MdmMenu tempMenu = menuDao.getById(jsonObj.getString("menuId"));
			if (tempMenu != null && tempMenu.getMenuType().intValue() == 2) {
				table.setTableDbName(table.getTableDbName() + "_HIS");
			}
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
							if("3".equals(col.getColumnShowType()) || "14".equals(col.getColumnShowType()) ||
									"15".equals(col.getColumnShowType()) || "16".equals(col.getColumnShowType()) ||
									"17".equals(col.getColumnShowType())){
								sql.append(col.getColumnDbName() + "_id=" + "'" + jsonObj.get(col.getColumnId() + "_id") + "',");
							}
							//具体字段值
							String val = getVal(col, jsonObj);
							if(col.getColumnDbName().equals("SITENAME")){
								sitename = val;
							}
							if("6".equals(col.getColumnShowType()) && val != null && val.length() > 5){
								String tempVal = val.substring(2,val.length() - 1);
								File upload = new File(Tools.isJQ == 1 ? Tools.projectDocPath+"\\"+tempVal+"_temp" : ServletActionContext.getRequest().getRealPath(tempVal+"_temp"));
								File target = new File(Tools.isJQ == 1 ? Tools.projectDocPath+"\\"+tempVal : ServletActionContext.getRequest().getRealPath(tempVal));
								
								if(upload.exists()) {
									FileUtils.copyFile(upload,target);
									upload.delete();
								}
							}
							if(val != null && val.length() > 1000){
								int index = 1;
								if(val.indexOf("'") == 0 && val.lastIndexOf("'") == val.length() - 1){
									val = val.substring(1, val.length() - 1);
									sql.append(col.getColumnDbName() + "='" + val.substring(0, 1000) + "',");
								}
								while(index * 1000 < val.length()){
									updateSql.add("update " + table.getTableDbName() + " set " +
											col.getColumnDbName() + "=" + col.getColumnDbName() + "||'" +
											val.substring(index * 1000, ((1 + index) * 1000 > val.length() ? val.length() : (1 + index) * 1000)) +
											"' where mdm_id='" + jsonObj.getString("id") + "'");
									index++;
								}
							}else{
								sql.append(col.getColumnDbName() + "=" + val + ",");
							}
							if(col != null && col.getColumnIsrepeat() != null && col.getColumnIsrepeat() == 1){
								if("repeat".equals(checkRepeat(col, val, jsonObj.getString("id")))){
									result = "repeat||" + col.getColumnNameZh() + "的值重复！";
									return result;
								}
							}
						}else{
							JSONArray array = jsonObj.getJSONArray(col.getColumnId());
							MdmTableInfo detailTable = col.getMdmTableInfoByColumnDetailTableId();
							String delDetSql = "delete from " + detailTable.getTableDbName() + " where pid=?";
							update(delDetSql, jsonObj.getString("id"));
							if(array != null && array.size() > 0){
								for(Object detailObject : array.toArray()){
									JSONObject detailJson = (JSONObject)detailObject;
									StringBuffer detkeys = new StringBuffer("mdm_id,mdm_order_column,pid,");
									StringBuffer detvals = new StringBuffer("'" + Tools.getUUID() + "'," +
											detailJson.get("index") + ",'" + jsonObj.getString("id") + "',");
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
													detvals.append("'" + detailJson.get(detailColumn.getColumnId() + "_id") + "',");
												}
												if("6".equals(detailColumn.getColumnShowType()) && val != null && val.length() > 5){
													String tempVal = val.substring(2,val.length() - 1);
													File upload = new File(Tools.isJQ == 1 ? Tools.projectDocPath+"\\"+tempVal+"_temp" : ServletActionContext.getRequest().getRealPath(tempVal+"_temp"));
													File target = new File(Tools.isJQ == 1 ? Tools.projectDocPath+"\\"+tempVal : ServletActionContext.getRequest().getRealPath(tempVal));
													
													if(upload.exists()) {
														FileUtils.copyFile(upload,target);
														upload.delete();
													}
												}
											}
										}
										detkeys = new StringBuffer(detkeys.substring(0, detkeys.length() - 1));
										detvals = new StringBuffer(detvals.substring(0, detvals.length() - 1));
										String detsql = "insert into " + detailTable.getTableDbName() + "(" +
												detkeys + ") values(" + detvals + ")";
										update(detsql);
									}
								}
							}
						}
						List<MdmColumnInfo> tempColRefList = new ArrayList<MdmColumnInfo>(col.getMdmColumnInfosForSonColumnId());
						
						if(tempColRefList != null && tempColRefList.size() > 0){
							for(MdmColumnInfo tempColumn : tempColRefList){
								if(tempColumn.getColumnUpdateCascade() != null && tempColumn.getColumnUpdateCascade() == 1 && tempColumn.getMdmTableInfoByTableId() != null){
									update("update " + tempColumn.getMdmTableInfoByTableId().getTableDbName() + " set " +
											tempColumn.getColumnDbName() + "=" + getVal(col, jsonObj) + " where " +
											tempColumn.getColumnDbName() + "_id='" + jsonObj.getString("id") + "'");
									update("update " + tempColumn.getMdmTableInfoByTableId().getTableDbName() + " set " +
											tempColumn.getColumnDbName() + "_id='" + jsonObj.getString("id") + "' where " +
											tempColumn.getColumnDbName() + "_id='" + jsonObj.getString("id") + "'");
								}
							}
						}
					}
				}
				sql = new StringBuffer(sql.substring(0, sql.length() - 1));
				sql.append(" where mdm_id=?");
				update(sql.toString(), jsonObj.getString("id"));
				//如果是更新的公司，需要更新部门中对应的记录
				if(tablename.equals("T_COM_COMPANY")){
					String sql1 = "update T_SYS_DEPARTMENT set NAME=" + sitename + ",SITE=" + sitename + " where mdm_id=?";
					update(sql1.toString(), jsonObj.getString("id"));
				}
				//分段追加超长字段值
				if(updateSql != null && updateSql.size() > 0){
					for(String updSql : updateSql){
						update(updSql);
					}
				}
				result = "success";
			}
		} catch (Exception e) {
			logger.error(StringUtil.getTrace(e));
			throw e;
		}
		return result;
	}
	/**
	 * 上传文件
	 */
	@Override
	public String uploadFile(InputStream inputStream, String fileName) throws Exception {
		String uploadFileName = fileName;
		try {
			//时间戳
			String time = Calendar.getInstance().getTimeInMillis() + "";
			//上传的文件保存在服务器的路径
			String targetDirectory = XmlTool.class.getResource("/").toString().substring(Tools.systemLinuxOrWindows);
			targetDirectory = targetDirectory.substring(0, targetDirectory.length() - 16) + "file";
			//保存的文件名
			String targetFileName = fileName + "_temp";
			//开始保存文件
			File target = new File(targetDirectory, targetFileName);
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
		String uploadFileName = fileName;
		try {
			//上传的文件保存在服务器的路径
			String targetDirectory = XmlTool.class.getResource("/").toString().substring(Tools.systemLinuxOrWindows);
			targetDirectory = targetDirectory.substring(0, targetDirectory.length() - 16) + "upload";
			//保存的文件名
			String targetFileName = Calendar.getInstance().getTimeInMillis() + uploadFileName.substring(uploadFileName.indexOf("."), uploadFileName.length());	
			uploadFileName = "upload/" + targetFileName;
			//开始保存文件
			byte[] bs = Base64.decode(base64Str, Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.length);
			Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
			int quality = 100;
			OutputStream stream = null;
			try {
				stream = new FileOutputStream(new File(targetDirectory, targetFileName));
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
        }  
    }
}
