/*
 * Builds Excel workbooks from table metadata and turns uploaded sheets into database rows, in an
 * xlsx form (XSSF classes) and an xls form (HSSF classes). Template methods write one header row
 * of column display names. Export methods add the session user's role-based conditions to a caller
 * condition, select the enabled columns, and write one sheet row per result row. Import methods
 * find the table by the first sheet's name and run one INSERT statement per data row through
 * jdbcDao. For a table whose type is not 1, import also reads a key from each row's last cell,
 * looks it up in the linked master table and stores that row's id as PID.
 */
package com.lannora;

import com.JDBCDao;
import com.Tools;
import com.dao.MdmColumnInfoDao;
import com.dao.MdmDataAuthDao;
import com.dao.MdmRoleDao;
import com.dao.MdmTableInfoDao;
import com.ralvivik.MdmColumnInfo;
import com.ralvivik.MdmDataAuth;
import com.ralvivik.MdmRole;
import com.ralvivik.MdmTableInfo;
import com.ralvivik.MdmUser;
import com.service.MainDataService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.struts2.ServletActionContext;

/**
 * Keeps no state between calls beyond the injected DAOs, so each workbook is built fresh per call
 * and returned as an in-memory stream.
 */
public class MainDataServiceImpl implements MainDataService{
	/**
	 * Source of table metadata: lookup by id for templates and exports, by name for imports, and
	 * the full list.
	 */
	private MdmTableInfoDao tableDao;
	/**
	 * Runs hand-built SQL strings: INSERTs during import, and SELECTs whose rows are read back as
	 * maps keyed by column name.
	 */
	private JDBCDao jdbcDao;
	/**
	 * Used only by the detail-table import path, to find the column that links a detail table to
	 * its master table.
	 */
	private MdmColumnInfoDao colDao;
	//权限关联
	private MdmDataAuthDao dataAuthDao;
	/**
	 * Resolves the session user's roles; exports pass those roles to dataAuthDao to get row
	 * conditions.
	 */
	private MdmRoleDao mdmRoleDao;
	@Override
	public InputStream getTableTemplate(String tableId) {
		try {
			MdmTableInfo table = tableDao.getById(tableId);
			XSSFWorkbook wbk = new XSSFWorkbook();
			XSSFSheet sht = wbk.createSheet(table.getTableDbName());
			XSSFRow row = sht.createRow(0);
			Set<MdmColumnInfo> columns = table.getMdmColumnInfosForTableId();
			int i = 0;
			for(MdmColumnInfo col:columns){
				String columnName = col.getColumnNameZh();
				XSSFCell cell = row.createCell(i);
				cell.setCellValue(columnName);
				// Sizing runs right after each header is set, so column widths fit the header text
				// only.
				sht.autoSizeColumn(i);
				i++;
			}
			// Import treats type 1 as a master table. Any other type gets one extra header cell
			// after the last column, e.g. three columns fill cells 0 to 2 and the fixed literal
			// goes in cell 3. Import reads that cell as the master key.
			if(table.getTableDbType().byteValue()!=1){
				row.createCell(i).setCellValue("\u5bf9\u5e94\u4e3b\u6570\u636e\u8868");
			}
			// Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray still
			// returns the whole workbook.
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			wbk.write(os);
			os.flush();
			os.close();
			return new ByteArrayInputStream(os.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public List<MdmTableInfo> getTables() {
		// Returns every table definition, with no filtering by role.
		return tableDao.getAll();
	}

	@Override
	public void importValue(File file,String user) {
		try {
		InputStream is = null;
		is = new FileInputStream(file);
		XSSFWorkbook workbook = (XSSFWorkbook) WorkbookFactory.create(is);
		XSSFSheet sht = workbook.getSheetAt(0);
		String tableName = sht.getSheetName();
		// Only the first table whose database name equals the sheet name is used.
		List<MdmTableInfo> list = tableDao.pageQuery("from MdmTableInfo a where a.tableDbName = ?", tableName);
		MdmTableInfo table=null;
		if(list==null||list.size()<=0){
			throw new RuntimeException("table not found");
		}
		table = list.get(0);
		
			if(1 == table.getTableDbType().byteValue()){
				//主数据表
				StringBuffer strbuff = new StringBuffer();
				// Every master row fills these six system columns: a new UUID, source '1', two
				// time values from Tools.getTimeByDB, and the importing user twice.
				strbuff.append("insert into ").append(tableName).append(" (MDM_ID,MDM_SOURCE," +
						"MDM_CREATETIME,MDM_UPDATETIME,MDM_CREATEUSER,MDM_UPDATEUSER");
				Set<MdmColumnInfo> set = table.getMdmColumnInfosForTableId();
				List<MdmColumnInfo> cols = new ArrayList<MdmColumnInfo>();
				// A sheet with only a header row (last row index 0) inserts nothing.
				if(sht.getLastRowNum()>0){
					//按表头顺序匹配列
					for(int ind=0;ind<set.size();ind++){
						for(MdmColumnInfo col:set){
							if(col.getColumnNameZh()!=null
									&&col.getColumnNameZh().equals(sht.getRow(0).getCell(ind).toString())){
								String colname = col.getColumnDbName();
								strbuff.append(",").append(colname);
								cols.add(col);
							}
						}
					}
					strbuff.append(") values(");
					System.out.println("row:"+sht.getLastRowNum());
					for(int i=1;i<sht.getLastRowNum()+1;i++){
						XSSFRow row = sht.getRow(i);
						// getTimeByDB results go in without quotes, so whatever it returns becomes
						// SQL text as is.
						String value = "'"+Tools.getUUID()+"','1'"+
						","+Tools.getTimeByDB()+","+Tools.getTimeByDB()
						+",'"+escapeSqlLiteral(user)+"','"+escapeSqlLiteral(user)+"'";
						for(int j=0;j<cols.size();j++){
							value+=",";
							MdmColumnInfo column = cols.get(j);
							String type = column.getColumnShowType();
							XSSFCell cell = row.getCell(j);
							// A missing cell becomes SQL null, whatever the column type.
							if(cell==null){
								value+="null";
							}else if("1".equals(type)||"2".equals(type)){
								// The double is appended as Java prints it, so a cell holding 5
								// yields 5.0.
								value+=cell.getNumericCellValue();
							}else if("4".equals(type)){
								value+="'"+escapeSqlLiteral(cell.getStringCellValue())+"'";
							}else if("11".equals(type)){
								// The column default holds entries split on five pipes. The first
								// entry that contains "-_-" plus the cell's text is stored with
								// that part removed. For example, default "01-_-Red|||||02-_-Blue"
								// with cell Blue stores '02'. No match stores null.
								String[] defVals=column.getColumnDefault().split("\\|\\|\\|\\|\\|");
								boolean isdef=true;
								for(String def:defVals){
									if(def!=null&&def.indexOf("-_-"+cell)!=-1)
									{
										value+="'"+escapeSqlLiteral(def.replace("-_-"+cell, ""))+"'";
										isdef=false;
										break;
									}
								}
								if(isdef)
								{
									value+="null";
								}
								 
							}else{
								// Any other type is read as text, with single quotes doubled
								// before quoting.
								value+="'"+escapeSqlLiteral(cell.getStringCellValue())+"'";
							}
						}
						value +=")";
						// Each row reuses the shared column-list prefix and becomes one complete
						// statement.
						String sql = strbuff.toString()+value;
						System.out.println(sql);
						jdbcDao.execute(sql);
					}
				}
			}else{
				//从数据表，需要找到相应的主数据ID
				List<MdmColumnInfo> detailColumns = colDao.pageQuery(" from MdmColumnInfo a where a.mdmTableInfoByColumnDetailTableId.tableId = ?", table.getTableId());
				MdmColumnInfo detailColumn =null;
				detailColumn = detailColumns.get(0);
				MdmTableInfo mdmTable = detailColumn.getMdmTableInfoByTableId();
				String mdmTableName = mdmTable.getTableDbName();
				String mdmColumn =detailColumn.getColumnDbName();
				// Loads every master row into a map from key text to mdm_id. Rows with a null key
				// are skipped, and on a duplicate key the later row wins.
				List<Map> list1 = jdbcDao.query("select mdm_id,"+mdmColumn+" from "+mdmTableName);
				Map idMap = new HashMap();
				for(Object o:list1){
					Map m = (Map) o;
					if(m.get(mdmColumn) == null) continue;
					String id = m.get("mdm_id").toString();
					String key = m.get(mdmColumn).toString();
					idMap.put(key, id);
				}
				StringBuffer strbuff = new StringBuffer();
				// Column order is MDM_ID, MDM_ORDER_COLUMN, every column of the set, then PID.
				strbuff.append("insert into ").append(tableName).append(" (MDM_ID,MDM_ORDER_COLUMN");
				Set<MdmColumnInfo> set = table.getMdmColumnInfosForTableId();
				List<MdmColumnInfo> cols = new ArrayList<MdmColumnInfo>();
				for(MdmColumnInfo col:set){
					String colname = col.getColumnDbName();
					strbuff.append(",").append(colname);
					cols.add(col);
				}
				strbuff.append(",PID) values(");
				// Unlike the master branch, this branch has no header-only check. Rows 1 to the
				// last row index inclusive are each inserted.
				for(int i=1;i<sht.getLastRowNum()+1;i++){
					XSSFRow row = sht.getRow(i);
					// The order column gets the sheet row index, so the first data row is 1.
					String value = "'"+Tools.getUUID()+"',"+i;
					// getLastCellNum is one past the last cell index. With cells 0 to 3 it returns
					// 4, so j covers cells 0 to 2 and cell 3 is kept for the master key.
					for(int j=0;j<row.getLastCellNum()-1;j++){
						value+=",";
						MdmColumnInfo column = cols.get(j);
						String type = column.getColumnShowType();
						XSSFCell cell = row.getCell(j);
						if("1".equals(type)||"2".equals(type)){
							if(cell==null){
								value+="null";
							}else
							value+=cell.getNumericCellValue();
						}else if("4".equals(type)){
							if(cell==null){
								value+="null";
							}else{
								// Here type 4 expects a numeric Excel date serial, converted to a
								// date and written as yyyy-MM-dd. The master branch reads type 4
								// as text.
								double ny = cell.getNumericCellValue();
								SimpleDateFormat dfmt = new SimpleDateFormat("yyyy-MM-dd");
								Date date = HSSFDateUtil.getJavaDate(ny);
								String yearAndMonth = dfmt.format(date);
								value+="'"+yearAndMonth+"'";
							}
						}else{
							if(cell==null){
								value+="null";
							}else
							value+="'"+escapeSqlLiteral(cell.getStringCellValue())+"'";
						}
					}
					// A missing key cell, or a key not found in idMap, stops the import. Rows
					// already executed in this call were run before the exception.
					XSSFCell cell = row.getCell(row.getLastCellNum()-1);
					
					if(cell==null)
						throw new Exception("not found mark for detail table");
					Object id =idMap.get(cell.getStringCellValue());
					if(id==null)
						throw new Exception("not found mark for detail table");
					value +=",'"+id.toString()+"'";
					value +=")";
					String sql = strbuff.toString()+value;
					jdbcDao.execute(sql);
				}
			}
		} catch (Exception e) {
			// Any failure becomes a RuntimeException carrying only the original message. The stack
			// trace goes to standard error.
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
		
	
	}

	@Override
	public InputStream getTableData2003(String tableId, String condition,String oc) {
		try {
			System.out.println("2003----->excel");
			MdmTableInfo table = tableDao.getById(tableId);
			HSSFWorkbook wbk = new HSSFWorkbook();
			HSSFSheet sht = wbk.createSheet(table.getTableDbName());
			HSSFRow row = sht.createRow(0);
			Set<MdmColumnInfo> columns = table.getMdmColumnInfosForTableId();
			List<MdmColumnInfo> list=new ArrayList<MdmColumnInfo>(columns);
			// The comparator's order sets both the header order and the cell order of every data
			// row.
			Collections.sort(list, new MdmColumnInfo.MdmColumnInfoComparator());
			
			// One bordered, centred style is shared by the header cells and the data cells.
			HSSFCellStyle style = wbk.createCellStyle();
			style.setBorderBottom(CellStyle.BORDER_THIN);
			style.setBorderLeft(CellStyle.BORDER_THIN);
			style.setBorderTop(CellStyle.BORDER_THIN);
			style.setBorderRight(CellStyle.BORDER_THIN);
			style.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
			style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
			
			// Needs a "user" attribute in the current HTTP session. Without it, getUserId throws a
			// NullPointerException, which the IOException handler does not catch.
			MdmUser user=(MdmUser) ServletActionContext.getRequest().getSession().getAttribute("user");
			//权限限制
			List<MdmRole> roleList=mdmRoleDao.pageQuery("select r from MdmRole r left join r.mdmUsers u where u.userId=?", user.getUserId());
			/**列权限限制**/
			List<MdmDataAuth> authList=dataAuthDao.getDataAuthByRolesAndTable(roleList, table);
			if(roleList.isEmpty())
				condition = (condition==null?"":condition)+" and 1=2";//无角色即无数据权限，不导出任何行
			List<MdmColumnInfo> coltempList=new ArrayList<MdmColumnInfo>();
			if(authList!=null&&authList.size()>0)
			{
				for(MdmDataAuth auth:authList)
				{
					
					if(!coltempList.contains(auth.getMdmColumn()))
						coltempList.add(auth.getMdmColumn());
					if(auth.getConditions()==null)
						 continue;
					 // Each auth entry's condition is ANDed on. "#userId#" becomes the user's id,
					 // and text containing "sysdate" is rewritten by Tools.getSysdate. For
					 // example, CREATEUSER='#userId#' for user u1 adds " and CREATEUSER='u1'".
					 String authCondition=auth.getConditions();
					 if(authCondition.indexOf("#userId#")!=-1)
					 {
						 authCondition=authCondition.replace("#userId#",user.getUserId());
					 }
					 if(authCondition.indexOf("sysdate")!=-1)
						 authCondition=Tools.getSysdate(authCondition);
					 condition = (condition==null?"":condition)+" and "+authCondition;
					 
				}
			}
			// With no columns defined, no query runs and the workbook holds only an empty header
			// row.
			if(list.size()>0){
				int i = 0;
				StringBuffer sql = new StringBuffer("select ");
				for(MdmColumnInfo col:list){
					if(col!=null&&condition!=null&&!"".equals(condition)){	// a condition may name any column of the table, a disabled one too
						// Every "[id]" occurrence becomes the column's database name. For example,
						// " and [c7]>0" with column c7 named PRICE becomes " and PRICE>0".
						if(condition.indexOf("["+col.getColumnId()+"]")!=-1)
							condition = condition.replace("["+col.getColumnId()+"]", col.getColumnDbName());
					}
					// Only columns whose columnEnable equals 1 get a header cell and a place in
					// the SELECT.
					if(col == null || col.getColumnEnable() == null || 1 != col.getColumnEnable())
						continue;
					String columnDbName = col.getColumnDbName();
					String columnName = col.getColumnNameZh();
					HSSFCell cell = row.createCell(i);
					cell.setCellValue(columnName);
					cell.setCellStyle(style);
					sql.append(columnDbName).append(",");
					i++;
				}
				// Drops the comma after the last selected column.
				sql.deleteCharAt(sql.length()-1);
				sql.append(" from ").append(table.getTableDbName());
				// "1=1" lets every appended fragment begin with " and".
				if(condition!=null&&!"".equals(condition))
					sql.append(" where 1=1 "+condition);
				sql.append(" order by mdm_updatetime desc");
				System.out.println("excel:sql=====>"+sql);
				HSSFCellStyle cellStyle = wbk.createCellStyle();	// one style for every multi-line cell
				cellStyle.setWrapText(true);
				List res = jdbcDao.query(sql.toString());
				// Result row i is written to sheet row i+1, below the header.
				for(i = 0;i<res.size();i++){
					Object o =res.get(i);
					Map m = (Map)o;
					row = sht.createRow(i+1);
					// total counts the disabled columns passed so far, so j-total matches the
					// header position. For example, with enabled, disabled, enabled columns, j=2
					// writes cell 1.
					int total=0;
					for(int j=0;j<list.size();j++){
						MdmColumnInfo col = list.get(j);
						if(col == null || col.getColumnEnable() == null || 1 != col.getColumnEnable()){
							total++;
							continue;
						}
						String columnDbName = col.getColumnDbName();
						HSSFCell cell = row.createCell(j-total);
						Object data = m.get(columnDbName);
						
						String type = col.getColumnShowType();
						//附件，上传控件和包含子项的多选框
						if(!"5".equals(type)&&!"6".equals(type)&&!"7".equals(type)&&data!=null){
							if("11".equals(type)){
	                            // Treats the value as a comma list of codes, and adds the label of
	                            // every default entry "code-_-label" whose code is in it. For
	                            // example, data "01,03" with entries 01-_-Red, 02-_-Blue,
	                            // 03-_-Green gives "Red,Green". Labels follow the default's order,
	                            // not the data's order.
	                            String[] defVals=col.getColumnDefault().split("\\|\\|\\|\\|\\|");
	                            boolean isdef=true;
	                            String tempValue="";
	    						for(String def:defVals)
	                            {
	                               if(def!=null&&!"".equals(def)
	                                    &&def.indexOf("-_-")!=-1
	                                    &&data!=null
	                                    &&(","+data+",").indexOf(","+def.split("-_-")[0]+",")!=-1)
	                               {
	                                   tempValue+=def.split("-_-")[1]+",";
	                                   isdef=false;
	                               }
	                                
	                            }
								if(isdef)
	                            {
	                                cell.setCellValue("");
	                            }
								if(tempValue!=null&&!"".equals(tempValue))
	                            {
									// Removes the comma left after the last label.
									tempValue=tempValue.substring(0,tempValue.length()-1);
	                                cell.setCellValue(tempValue);
	                            }
	                            
	                        }
							else if("10".equals(type)){
								cell.setCellStyle(cellStyle);  
								// "#enter#" markers in the stored text become CRLF line breaks
								// inside the cell.
								cell.setCellValue(data==null?null:new HSSFRichTextString(data.toString().replace("#enter#", "\r\n")));
							}
							else
								cell.setCellValue(data+"");
						}
						cell.setCellStyle(style);
					}
				}
			}
			// IOException returns null; other exceptions reach the caller.
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			wbk.write(os);
			os.flush();
			os.close();
			return new ByteArrayInputStream(os.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	@Override
	public InputStream getTableData(String tableId, String condition,String oc) {
		try {
			System.out.println("2007----->excel");
			MdmTableInfo table = tableDao.getById(tableId);
			XSSFWorkbook wbk = new XSSFWorkbook();
			XSSFSheet sht = wbk.createSheet(table.getTableDbName());
			XSSFRow row = sht.createRow(0);
			Set<MdmColumnInfo> columns = table.getMdmColumnInfosForTableId();
			List<MdmColumnInfo> list=new ArrayList<MdmColumnInfo>(columns);
			Collections.sort(list, new MdmColumnInfo.MdmColumnInfoComparator());
			
			XSSFCellStyle style = wbk.createCellStyle();
			style.setBorderBottom(CellStyle.BORDER_THIN);
			style.setBorderLeft(CellStyle.BORDER_THIN);
			style.setBorderTop(CellStyle.BORDER_THIN);
			style.setBorderRight(CellStyle.BORDER_THIN);
			style.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
			style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
			
			MdmUser user=(MdmUser) ServletActionContext.getRequest().getSession().getAttribute("user");
			//权限限制
			List<MdmRole> roleList=mdmRoleDao.pageQuery("select r from MdmRole r left join r.mdmUsers u where u.userId=?", user.getUserId());
			/**列权限限制**/
			List<MdmDataAuth> authList=dataAuthDao.getDataAuthByRolesAndTable(roleList, table);
			if(roleList.isEmpty())
				condition = (condition==null?"":condition)+" and 1=2";//无角色即无数据权限，不导出任何行
			List<MdmColumnInfo> coltempList=new ArrayList<MdmColumnInfo>();
			if(authList!=null&&authList.size()>0)
			{
				for(MdmDataAuth auth:authList)
				{
					
					if(!coltempList.contains(auth.getMdmColumn()))
						coltempList.add(auth.getMdmColumn());
					if(auth.getConditions()==null)
						 continue;
					 String authCondition=auth.getConditions();
					 if(authCondition.indexOf("#userId#")!=-1)
					 {
						 authCondition=authCondition.replace("#userId#",user.getUserId());
					 }
					 if(authCondition.indexOf("sysdate")!=-1)
						 authCondition=Tools.getSysdate(authCondition);
					 condition = (condition==null?"":condition)+" and "+authCondition;
					 
				}
			}
			if(list.size()>0){
				int i = 0;
				StringBuffer sql = new StringBuffer("select ");
				for(MdmColumnInfo col:list){
					if(col!=null&&condition!=null&&!"".equals(condition)){	// a condition may name any column of the table, a disabled one too
						if(condition.indexOf("["+col.getColumnId()+"]")!=-1)
							condition = condition.replace("["+col.getColumnId()+"]", col.getColumnDbName());
					}
					if(col == null || col.getColumnEnable() == null || 1 != col.getColumnEnable())
						continue;
					String columnDbName = col.getColumnDbName();
					String columnName = col.getColumnNameZh();
					XSSFCell cell = row.createCell(i);
					cell.setCellValue(columnName);
					cell.setCellStyle(style);
					sql.append(columnDbName).append(",");
					i++;
				}
				sql.deleteCharAt(sql.length()-1);
				sql.append(" from ").append(table.getTableDbName());
				if(condition!=null&&!"".equals(condition))
					sql.append(" where 1=1 "+condition);
				sql.append(" order by mdm_updatetime desc");
				System.out.println("excel:sql=====>"+sql);
				List res = jdbcDao.query(sql.toString());
				for(i = 0;i<res.size();i++){
					Object o =res.get(i);
					Map m = (Map)o;
					row = sht.createRow(i+1);
					int total=0;
					for(int j=0;j<list.size();j++){
						MdmColumnInfo col = list.get(j);
						if(col == null || col.getColumnEnable() == null || 1 != col.getColumnEnable()){
							total++;
							continue;
						}
						String columnDbName = col.getColumnDbName();
						XSSFCell cell = row.createCell(j-total);
						Object data = m.get(columnDbName);
						
						String type = col.getColumnShowType();
						//附件，上传控件和包含子项的多选框
						if(!"5".equals(type)&&!"6".equals(type)&&!"7".equals(type)&&data!=null){
							if("11".equals(type)){
	                            String[] defVals=col.getColumnDefault().split("\\|\\|\\|\\|\\|");
	                            boolean isdef=true;
	                            String tempValue="";
	    						for(String def:defVals)
	                            {
	                               if(def!=null&&!"".equals(def)
	                                    &&def.indexOf("-_-")!=-1
	                                    &&data!=null
	                                    &&(","+data+",").indexOf(","+def.split("-_-")[0]+",")!=-1)
	                               {
	                                   tempValue+=def.split("-_-")[1]+",";
	                                   isdef=false;
	                               }
	                                
	                            }
								if(isdef)
	                            {
	                                cell.setCellValue("");
	                            }
								if(tempValue!=null&&!"".equals(tempValue))
	                            {
									tempValue=tempValue.substring(0,tempValue.length()-1);
	                                cell.setCellValue(tempValue);
	                            }
	                            
	                        }
							else if("10".equals(type)){
								// A new wrap style is added to the workbook for each type-10 cell,
								// rather than one shared style as in the xls export.
								XSSFCellStyle cellStyle = wbk.createCellStyle();  
								cellStyle.setWrapText(true);  
								cell.setCellStyle(cellStyle);  
								cell.setCellValue(data==null?null:new XSSFRichTextString(data.toString().replace("#enter#", "\r\n")));
							}
							else
								cell.setCellValue(data+"");
						}
						cell.setCellStyle(style);
					}
				}
			}
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			wbk.write(os);
			os.flush();
			os.close();
			return new ByteArrayInputStream(os.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	@Override
	public InputStream getTableTemplate03(String tableId) {
		try {
			MdmTableInfo table = tableDao.getById(tableId);
			HSSFWorkbook wbk = new HSSFWorkbook();
			HSSFSheet sht = wbk.createSheet(table.getTableDbName());
			HSSFRow row = sht.createRow(0);
			Set<MdmColumnInfo> columns = table.getMdmColumnInfosForTableId();
			int i = 0;
			for(MdmColumnInfo col:columns){
				String columnName = col.getColumnNameZh();
				HSSFCell cell = row.createCell(i);
				cell.setCellValue(columnName);
				i++;
			}
			if(table.getTableDbType().byteValue()!=1){
				row.createCell(i).setCellValue("\u5bf9\u5e94\u4e3b\u6570\u636e\u8868");
			}
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			wbk.write(os);
			os.flush();
			os.close();
			return new ByteArrayInputStream(os.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public List<MdmTableInfo> getTables03() {
		// Returns the same full list as getTables.
		return tableDao.getAll();
	}

	@Override
	public void importValue03(File file, String user) {
		try {
		InputStream is = null;
		is = new FileInputStream(file);
		HSSFWorkbook workbook = (HSSFWorkbook) WorkbookFactory.create(is);
		HSSFSheet sht = workbook.getSheetAt(0);
		// Reads the same name that sht.getSheetName() would return.
		String tableName = workbook.getSheetName(0);
		List<MdmTableInfo> list = tableDao.pageQuery("from MdmTableInfo a where a.tableDbName = ?", tableName);
		MdmTableInfo table=null;
		if(list!=null&&list.size()>0){
			table = list.get(0);
			if(1 == table.getTableDbType().byteValue()){
				//主数据表
				StringBuffer strbuff = new StringBuffer();
				strbuff.append("insert into ").append(tableName).append(" (MDM_ID,MDM_SOURCE," +
						"MDM_CREATETIME,MDM_UPDATETIME,MDM_CREATEUSER,MDM_UPDATEUSER");
				Set<MdmColumnInfo> set = table.getMdmColumnInfosForTableId();
				List<MdmColumnInfo> cols = new ArrayList<MdmColumnInfo>();
				for(MdmColumnInfo col:set){
					String colname = col.getColumnDbName();
					strbuff.append(",").append(colname);
					cols.add(col);
				}
				strbuff.append(") values(");
				System.out.println("row:"+sht.getLastRowNum());
				for(int i=1;i<sht.getLastRowNum()+1;i++){
					HSSFRow row = sht.getRow(i);
					String value = "'"+Tools.getUUID()+"','1'"+
					","+Tools.getTimeByDB()+","+Tools.getTimeByDB()
					+",'"+escapeSqlLiteral(user)+"','"+escapeSqlLiteral(user)+"'";
					for(int j=0;j<cols.size();j++){
						value+=",";
						MdmColumnInfo column = cols.get(j);
						String type = column.getColumnShowType();
						HSSFCell cell = row.getCell(j);
						// Prints row, column and type to standard output for every cell read.
						System.out.println(i+"\t"+j+"\t"+type);
						if("1".equals(type)||"2".equals(type)){
							if(cell==null){
								value+="null";
							}else
							value+=cell.getNumericCellValue();
						}else if("4".equals(type)){
							if(cell==null){
								value+="null";
							}else
							value+="'"+escapeSqlLiteral(cell.getStringCellValue())+"'";
						}else{
							if(cell==null){
								value+="null";
							}else
							value+="'"+escapeSqlLiteral(cell.getStringCellValue())+"'";
						}
					}
					value +=")";
					String sql = strbuff.toString()+value;
					System.out.println(sql);
					jdbcDao.execute(sql);
				}
			}else{
				//从数据表，需要找到相应的主数据ID
				List<MdmColumnInfo> detailColumns = colDao.pageQuery(" from MdmColumnInfo a where a.mdmTableInfoByColumnDetailTableId.tableId = ?", table.getTableId());
				MdmColumnInfo detailColumn =null;
				detailColumn = detailColumns.get(0);
				MdmTableInfo mdmTable = detailColumn.getMdmTableInfoByTableId();
				String mdmTableName = mdmTable.getTableDbName();
				String mdmColumn =detailColumn.getColumnDbName();
				// Same master-key map as in importValue: key text to mdm_id, null keys skipped, a
				// later duplicate wins.
				List<Map> list1 = jdbcDao.query("select MDM_id,"+mdmColumn+" from "+mdmTableName);
				Map idMap = new HashMap();
				for(Object o:list1){
					Map m = (Map) o;
					if(m.get(mdmColumn) == null) continue;
					String id = m.get("mdm_id").toString();
					String key = m.get(mdmColumn).toString();
					idMap.put(key, id);
				}
				StringBuffer strbuff = new StringBuffer();
				strbuff.append("insert into ").append(tableName).append(" (MDM_ID,MDM_ORDER_COLUMN");
				Set<MdmColumnInfo> set = table.getMdmColumnInfosForTableId();
				List<MdmColumnInfo> cols = new ArrayList<MdmColumnInfo>();
				for(MdmColumnInfo col:set){
					String colname = col.getColumnDbName();
					strbuff.append(",").append(colname);
					cols.add(col);
				}
				strbuff.append(",PID) values(");
				for(int i=1;i<sht.getLastRowNum()+1;i++){
					HSSFRow row = sht.getRow(i);
					String value = "'"+Tools.getUUID()+"',"+i;
					// The last physical cell of each row holds the master key and is read
					// separately below.
					for(int j=0;j<row.getLastCellNum()-1;j++){
						value+=",";
						MdmColumnInfo column = cols.get(j);
						String type = column.getColumnShowType();
						HSSFCell cell = row.getCell(j);
						if("1".equals(type)||"2".equals(type)){
							if(cell==null){
								value+="null";
							}else
							value+=cell.getNumericCellValue();
						}else if("4".equals(type)){
							if(cell==null){
								value+="null";
							}else{
								double ny = cell.getNumericCellValue();
								SimpleDateFormat dfmt = new SimpleDateFormat("yyyy-MM-dd");
								Date date = HSSFDateUtil.getJavaDate(ny);
								String yearAndMonth = dfmt.format(date);
								value+="'"+yearAndMonth+"'";
							}
						}else{
							if(cell==null){
								value+="null";
							}else
							value+="'"+escapeSqlLiteral(cell.getStringCellValue())+"'";
						}
					}
					HSSFCell cell = row.getCell(row.getLastCellNum()-1);
					
					if(cell==null)
						throw new Exception("not found mark for detail table");
					Object id =idMap.get(cell.getStringCellValue());
					if(id==null)
						throw new Exception("not found mark for detail table");
					value +=",'"+id.toString()+"'";
					value +=")";
					String sql = strbuff.toString()+value;
					jdbcDao.execute(sql);
				}
			}
		}else{
			throw new RuntimeException("table not found");
		}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
		
	
	}

	@Override
	public InputStream getTableData03(String tableId) {
		try {
			MdmTableInfo table = tableDao.getById(tableId);
			HSSFWorkbook wbk = new HSSFWorkbook();
			HSSFSheet sht = wbk.createSheet(table.getTableDbName());
			HSSFRow row = sht.createRow(0);
			Set<MdmColumnInfo> columns = table.getMdmColumnInfosForTableId();
			List<MdmColumnInfo> list=new ArrayList<MdmColumnInfo>(columns);
			Collections.sort(list, new MdmColumnInfo.MdmColumnInfoComparator());
			String condition="";
			//权限限制
			MdmUser user=(MdmUser) ServletActionContext.getRequest().getSession().getAttribute("user");
			List<MdmRole> roleList=mdmRoleDao.pageQuery("select r from MdmRole r left join r.mdmUsers u where u.userId=?", user.getUserId());
			/**列权限限制**/
			List<MdmDataAuth> authList=dataAuthDao.getDataAuthByRolesAndTable(roleList, table);
			if(roleList.isEmpty())
				condition = (condition==null?"":condition)+" and 1=2";//无角色即无数据权限，不导出任何行
			List<MdmColumnInfo> coltempList=new ArrayList<MdmColumnInfo>();
			if(authList!=null&&authList.size()>0)
			{
				for(MdmDataAuth auth:authList)
				{
					
					if(!coltempList.contains(auth.getMdmColumn()))
						coltempList.add(auth.getMdmColumn());
					if(auth.getConditions()==null)
						 continue;
					 String authCondition=auth.getConditions();
					 if(authCondition.indexOf("#userId#")!=-1)
					 {
						 authCondition=authCondition.replace("#userId#",user.getUserId());
					 }
					 if(authCondition.indexOf("sysdate")!=-1)
						 authCondition=Tools.getSysdate(authCondition);
					 // condition starts as an empty string and is never null here, so plain
					 // concatenation is enough.
					 condition += " and "+authCondition;
					 
				}
			}
			if(list.size()>0){
				int i = 0;
				StringBuffer sql = new StringBuffer("select ");
				for(MdmColumnInfo col:list){
					if(col!=null&&condition!=null&&!"".equals(condition)){	// a condition may name any column of the table, a disabled one too
						if(condition.indexOf("["+col.getColumnId()+"]")!=-1)
							condition = condition.replace("["+col.getColumnId()+"]", col.getColumnDbName());
					}
					if(col == null || col.getColumnEnable() == null || 1 != col.getColumnEnable())
						continue;
					String columnDbName = col.getColumnDbName();
					String columnName = col.getColumnNameZh();
					HSSFCell cell = row.createCell(i);
					cell.setCellValue(columnName);
					sql.append(columnDbName).append(",");
					i++;
				}
				sql.deleteCharAt(sql.length()-1);
				sql.append(" from ").append(table.getTableDbName());
				if(condition!=null&&!"".equals(condition))
					sql.append(" where 1=1 "+condition);
				// No ORDER BY is added, so row order is whatever the database returns.
				List res = jdbcDao.query(sql.toString());
				for(i = 0;i<res.size();i++){
					Object o =res.get(i);
					Map m = (Map)o;
					row = sht.createRow(i+1);
					int total=0;
					for(int j=0;j<list.size();j++){
						MdmColumnInfo col = list.get(j);
						if(col == null || col.getColumnEnable() == null || 1 != col.getColumnEnable()){
							total++;
							continue;
						}
						String columnDbName = col.getColumnDbName();
						HSSFCell cell = row.createCell(j-total);
						Object data = m.get(columnDbName);
						
						String type = col.getColumnShowType();
						//附件，上传控件和包含子项的多选框
						if("5".equals(type)||"6".equals(type)||"7".equals(type)){
							continue;
						}
						if(data==null){
							continue;
						}else if("11".equals(type)){//可用值列表
							String[] defVals=col.getColumnDefault().split("\\|\\|\\|\\|\\|");
							boolean isdef=true;
							for(String def:defVals)
		                    {
		                        // Needs the entry to start with the value plus "-_-". For example,
		                        // data 02 with entry 02-_-Blue writes Blue. The first match wins,
		                        // and no match writes an empty string.
		                        if(def!=null&&def.indexOf(data+"-_-")==0)
		                        {
		                            cell.setCellValue(def.replace(data+"-_-", ""));
		                            isdef=false;
		                            break;
		                        } 
		                    }
		                    if(isdef)
		                    {
		                            cell.setCellValue("");
		                    }
		                    
		                }
						else
							cell.setCellValue(data+"");
					}
				}
			}
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			wbk.write(os);
			os.flush();
			os.close();
			return new ByteArrayInputStream(os.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Doubles each single quote, so it's becomes it''s. A null input returns null, which the
	 * callers' concatenation turns into the four letters null inside quotes.
	 */
	private static String escapeSqlLiteral(String s) {
		return s == null ? null : s.replace("'", "''");
	}
	/**
	 * DAO setters are used for injection. All five DAOs are read by the methods above.
	 */
	public void setTableDao(MdmTableInfoDao tableDao) {
		this.tableDao = tableDao;
	}
	public void setJdbcDao(JDBCDao jdbcDao) {
		this.jdbcDao = jdbcDao;
	}
	public void setColDao(MdmColumnInfoDao colDao) {
		this.colDao = colDao;
	}
	public void setDataAuthDao(MdmDataAuthDao dataAuthDao) {
		this.dataAuthDao = dataAuthDao;
	}
	public void setMdmRoleDao(MdmRoleDao mdmRoleDao) {
		this.mdmRoleDao = mdmRoleDao;
	}
	
}
