package com.lannora;

import com.PageNavigator;
import com.dao.MdmColumnInfoDao;
import com.dao.MdmOrderColumnDao;
import com.dao.MdmTableInfoDao;
import com.ralvivik.MdmColumnInfo;
import com.ralvivik.MdmMenu;
import com.ralvivik.MdmOrderColumn;
import com.ralvivik.MdmTableInfo;
import com.ralvivik.MdmUser;
import com.service.MdmDynamicService;
import com.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class MdmDynamicServiceImpl implements MdmDynamicService
{
	private static Log logger = LogFactory.getLog(MdmDynamicServiceImpl.class);
	private MdmColumnInfoDao columnInfoDao;
	private MdmTableInfoDao tableDao;
	private MdmOrderColumnDao orderColumnDao;
	
	@Override
	public InputStream getTableData2003(MdmMenu menu,MdmTableInfo table,String condition,String oc) throws Exception
	{
		try 
		{
			List<MdmColumnInfo> columnList = getCurrentUserColumnList(menu);
			//创建EXCEL
			HSSFWorkbook wbk=new HSSFWorkbook();//创建EXCEL
			//创建页
			HSSFSheet sht=wbk.createSheet(table.getTableDbName());
			HSSFRow row=sht.createRow(0);//创建行
			//创建格式
			HSSFCellStyle style = wbk.createCellStyle();
			style.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			style.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			style.setBorderTop(HSSFCellStyle.BORDER_THIN);
			style.setBorderRight(HSSFCellStyle.BORDER_THIN);
			style.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
			style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
			
			List<MdmColumnInfo> tempColumnList = new ArrayList<MdmColumnInfo>();
			if(columnList!=null&&columnList.size()>0)
			{
				for(int i=0;i<columnList.size();i++)
				{
					if(!"5".equals(columnList.get(i).getColumnShowType())&&!"6".equals(columnList.get(i).getColumnShowType()))
			    	{
						tempColumnList.add(columnList.get(i));
						HSSFCell cell=row.createCell(tempColumnList.size()-1);//创建列
						cell.setCellValue(columnList.get(i).getColumnNameZh());
						cell.setCellStyle(style);
			    	}
				}
				columnList = tempColumnList;
			}
			
			List<MdmOrderColumn> orderColumnList = orderColumnDao.pageQuery("from MdmOrderColumn where mdmMenu.menuId=? and mdmUser.userId=? order by columnOrder",menu.getMenuId(),"488380dd363d323201363d6ffcb5000f");
			if(oc!=null&&!"".equals(oc))
			{
				orderColumnList = new ArrayList<MdmOrderColumn>();
				MdmOrderColumn orderCol = new MdmOrderColumn();
				orderCol.setColumnOrder(1L);
				orderCol.setMdmColumnInfo(columnInfoDao.getById(oc));
				orderCol.setMdmMenu(menu);
				orderCol.setAscOrEsc("asc");
				orderColumnList.add(orderCol);
			}
			Map<String,Object> sqlMap = getSQL(null,condition,columnList,table,orderColumnList,null);
			String sql = sqlMap.get("sql")!=null?sqlMap.get("sql")+"":"";
			int total = sqlMap.get("total")!=null?Integer.parseInt(sqlMap.get("total")+""):0;
			Map<String,Integer> tableMap = sqlMap.get("tableMap")!=null?(Map<String,Integer>)sqlMap.get("tableMap"):null;
			
			HSSFCellStyle cellStyle=wbk.createCellStyle();//创建数据列格式
			cellStyle.setWrapText(true);
			List tempList1 = query(sql);
			Map map = null;
			if(tempList1!=null)
			{
				int i= 1;
				for(Object obj:tempList1)
				{
					map = (Map)obj;
					row=sht.createRow(i++);//新加一行
					Object res;
					MdmColumnInfo col;
					HSSFCell cell;
					int j = 0;
					for(Iterator<MdmColumnInfo> itor=columnList.iterator();itor.hasNext();)
					{
						res = null;
						col = (MdmColumnInfo)itor.next();
						if(total==0||col.getMdmTableInfoByTableId().getTableId().equals(table.getTableId()))
						{
							res = map.get(col.getColumnDbName()+"t");
						}
						else
						{
							if(tableMap.containsKey(col.getMdmTableInfoByTableId().getTableId()))
								res = map.get(col.getColumnDbName()+"t"+tableMap.get(col.getMdmTableInfoByTableId().getTableId()));
						}
						cell = row.createCell(j++);//新加列
						cell.setCellStyle(cellStyle);
			    		
						if(res!=null&&!"".equals(res))
						{
							if("4".equals(col.getColumnShowType()))//日期
					    	{
								SimpleDateFormat ymdsdf = null;
					    		if(col.getColumnReg()!=null&&!"".equals(col.getColumnReg()))
					    		{
					    			ymdsdf = new SimpleDateFormat(col.getColumnReg());
					    		}
					    		else
					    		{
					    			ymdsdf = new SimpleDateFormat("yyyy-MM-dd");
					    		}
					    		cell.setCellValue(ymdsdf.format(ymdsdf.parse(res+"")));
					    	}
							else if("5".equals(col.getColumnShowType()))//显示图片
					    	{
								//图片不导出
					    	}
							else if("11".equals(col.getColumnShowType()))//复选框
					    	{
								String[] defVals = col.getColumnDefault().split("\\|\\|\\|\\|\\|");
								String tempValue = "";
								for(String def:defVals)
								{
									if(def!=null&&!"".equals(def)&&def.indexOf("-_-")!=-1&&res!=null&&(","+res+",").indexOf(","+def.split("-_-")[0]+",")!=-1)
					    			{
					    				tempValue += def.split("-_-")[1]+",";
					    			}
					    		}
					    		if(tempValue!=null&&!"".equals(tempValue))
					    		{
					    			tempValue = tempValue.substring(0,tempValue.length()-1);
					    			cell.setCellValue(tempValue);
					    		}
					    	}
							else if("10".equals(col.getColumnShowType()))//文本域
							{
								cell.setCellValue(res!=null?res.toString().replace("#enter#","\n"):null);
							}
							else if("12".equals(col.getColumnShowType()))//百分比
							{
								cell.setCellValue(res+"%");
							}
							else
							{
								cell.setCellValue(res+"");
							}
				    	}
				    	else
				    	{
				    		cell.setCellValue("");
				    	}
						cell.setCellStyle(style);
					}
					map = null;
				}
			}
			//导出EXCEL
			ByteArrayOutputStream os = new ByteArrayOutputStream();//内存流写EXCEL
			wbk.write(os);
			os.flush();
			os.close();
			return new ByteArrayInputStream(os.toByteArray());//内存流读EXCEL
	    
		} catch (IOException e) {
			logger.error(StringUtil.getTrace(e));
			return null;
		}
	}

public MdmTableInfoDao getTableDao() {
		return tableDao;
	}

	public void setTableDao(MdmTableInfoDao tableDao) {
		this.tableDao = tableDao;
	}

	/**
	 * 获取指定MENU所属TABLE的 当前用户所有字段
	 * 
	 * @param menu
	 * @return
	 */
	public List<MdmColumnInfo> getCurrentUserColumnList(MdmMenu menu)
	{
		//获取默认显示的字段
		List<MdmColumnInfo> columnList = columnInfoDao.pageQuery("select c from MdmColumnInfo c left join c.mdmSelectColumns s where s.mdmMenu.menuId=? and s.mdmUser.userId='488380dd363d323201363d6ffcb5000f' and c.columnEnable=1 and (s.mdmColumnInfo.columnShowType between 0 and 5 or s.mdmColumnInfo.columnShowType>6) order by s.mdmColumnInfo.columnShowOrder",menu.getMenuId());
		if(columnList==null||columnList.size()==0)
		{
			columnList = columnInfoDao.pageQuery("from MdmColumnInfo where mdmTableInfoByTableId.tableId=? and columnEnable=1 and (columnShowType between 0 and 5 or columnShowType>6) order by columnShowOrder",menu.getMdmTableInfo().getTableId());
		}
		
		StringBuffer distinctStr = new StringBuffer(",");
		List<MdmColumnInfo> tempList = new ArrayList<MdmColumnInfo>(); 
		if(columnList!=null&&columnList.size()>0)
		{
			for(MdmColumnInfo col:columnList)
			{
				if(distinctStr.indexOf(col.getColumnId())==-1)
				{
					tempList.add(col);
					distinctStr.append(col.getColumnId()+",");
				}
			}
			columnList = tempList;
			tempList = null;
		}
		if(columnList!=null&&columnList.size()>0)//字段排序
		{
			Collections.sort(columnList,new MdmColumnInfo.MdmColumnInfoComparator());
		}
		return columnList;
	}
	
	/**
	 * 获取打印数据
	 * 
	 * @param tempContent  0：打印所有    1：打印指定条件 
	 * @param tempCondition
	 * @param tempMenu
	 * @param user
	 * @return
	 * @throws Exception
	 */
	@Override
	public String getPrintStr(String tempContent,String tempCondition,MdmMenu tempMenu,MdmUser user,String currentPage,String pageSize,MdmColumnInfo orderColumn) throws Exception
	{
		StringBuffer result = new StringBuffer();
		result.append("<div align='center'><b>"+tempMenu.getMdmTableInfo().getTableName()+"</b></div><table width='100%' cellpadding=0 cellspacing=0>");
		try 
		{
			new SimpleDateFormat("yyyy-MM-dd");
			List<MdmColumnInfo> columnList = getColumnList(tempMenu.getMdmTableInfo(),tempMenu,user);
			PageNavigator page = null;
			if("0".equals(tempContent)||(pageSize!=null&&!"".equals(pageSize)))
			{
				page = new PageNavigator();
				page.setCurrentPage(Integer.parseInt(currentPage));
				if(pageSize!=null&&!"".equals(pageSize))
				{
					page.setPageSize(Integer.parseInt(pageSize));
				}
			}
			if(columnList!=null&&columnList.size()>0)
		    {
		    	result.append("<tr>");
		    	String border = "";    //td边框
		    	for(MdmColumnInfo col:columnList)
		    	{
		    		if(col==columnList.get(0))
		    		{
		    			border = " style='border-left:solid 1px #7CA5C3;border-top:solid 1px #7CA5C3;'";
		    		}
		    		else
		    		{
		    			border = " style='border-top:solid 1px #7CA5C3;'";
		    		}
	    			result.append("<td nowrap class='home-list-title'"+border+">"+col.getColumnNameZh()+"</td>");
		    	}
		    	result.append("</tr>");
		    }
			
			List<MdmOrderColumn> orderColumnList = orderColumnDao.pageQuery("from MdmOrderColumn where mdmMenu.menuId=? and mdmUser.userId=? order by columnOrder",tempMenu.getMenuId(),"488380dd363d323201363d6ffcb5000f");
			if(orderColumn!=null)
			{
				orderColumnList = new ArrayList<MdmOrderColumn>();
				MdmOrderColumn orderCol = new MdmOrderColumn();
				orderCol.setColumnOrder(1L);
				orderCol.setMdmColumnInfo(orderColumn);
				orderCol.setMdmMenu(tempMenu);
				orderCol.setAscOrEsc("asc");
				orderColumnList.add(orderCol);
			}
			
		    Map<String,Object> sqlMap = getSQL(page,tempCondition,columnList,tempMenu.getMdmTableInfo(),orderColumnList,null);
			String sql = sqlMap.get("sql")!=null?sqlMap.get("sql")+"":"";
			String totalSql = sqlMap.get("totalSql")!=null?sqlMap.get("totalSql")+"":"";
			int total = sqlMap.get("total")!=null?Integer.parseInt(sqlMap.get("total")+""):0;
			Map<String,Integer> tableMap = sqlMap.get("tableMap")!=null?(Map<String,Integer>)sqlMap.get("tableMap"):null;
			List tempList1 = query(sql);
			Map map = null;
			if(tempList1!=null)
			{
				for(Object obj:tempList1)
				{
					map = (Map)obj;
					result.append("<tr>");
					Object res;
					MdmColumnInfo col;
					for(Iterator<MdmColumnInfo> itor=columnList.iterator();itor.hasNext();)
					{
						res = null;
						col = (MdmColumnInfo)itor.next();
						if(total==0||col.getMdmTableInfoByTableId().getTableId().equals(tempMenu.getMdmTableInfo().getTableId()))
						{
							res = map.get(col.getColumnDbName()+"t");
						}
						else
						{
							if(tableMap.containsKey(col.getMdmTableInfoByTableId().getTableId()))
								res = map.get(col.getColumnDbName()+"t"+tableMap.get(col.getMdmTableInfoByTableId().getTableId()));
						}
						String border = ""; 
						if(col==columnList.get(0))
			    		{
			    			border = " style='border-left:solid 1px #7CA5C3;'";
			    		}
						else
						{
							border = "";
						}
			    		result.append("<td nowrap class='home-list-content'"+border+">");
				    	if(res!=null&&!"".equals(res))
				    	{
				    		if("4".equals(col.getColumnShowType()))//日期
					    	{
					    		result.append(res);
					    	}
					    	else if("5".equals(col.getColumnShowType()))//显示图片
					    	{
					    		result.append("<img style='width:25px;height:25px;' src='../../"+res+"'/>");
					    	}
					    	else if("11".equals(col.getColumnShowType()))//复选框
					    	{
					    		String[] defVals = col.getColumnDefault().split("\\|\\|\\|\\|\\|");
					    		String tempValue = "";
					    		for(String def:defVals)
					    		{
					    			if(def!=null&&!"".equals(def)&&def.indexOf("-_-")!=-1&&res!=null&&(","+res+",").indexOf(","+def.split("-_-")[0]+",")!=-1)
					    			{
					    				tempValue += def.split("-_-")[1]+",";
					    			}
					    		}
					    		if(tempValue!=null&&!"".equals(tempValue))
					    		{
					    			tempValue = tempValue.substring(0,tempValue.length()-1);
					    			result.append(tempValue);
					    		}
					    	}
					    	else if("12".equals(col.getColumnShowType()))//百分比
							{
								result.append(res+"%");
							}
					    	else
					    	{
					    		result.append(res+"");
					    	}
				    	}
				    	else
				    	{
				    		result.append("&nbsp;");
				    	}
				    	result.append("</td>");
					}
					result.append("</tr>");
					map = null;
				}
			}
			if(pageSize!=null&&!"".equals(pageSize))
			{
				int totalRows=queryForTotalPage("select count(mdm_id) from("+totalSql+")");
			    int totalPages=Integer.MAX_VALUE;
			    if(totalRows%1500==0)
			    {
			    	totalPages = totalRows/1500;
			    }
			    else
			    {
			    	totalPages = totalRows/1500 + 1;
			    }
			    String tempOptions = "";
			    for(int tempi=1;tempi<=totalPages;tempi++)
			    {
			    	tempOptions+="<option value='"+tempi+"' "+(("" + tempi).equals(currentPage)?"selected":"")+">"+tempi+"</option>";
			    }
				result.append("</table><div>共打印"+totalRows+"条记录，共"+totalPages+"页，每页"+pageSize+"条记录，当前第<select id='pageSelect' onchange='getData(this.value)'>"+tempOptions+"</select>页</div>");
				tempOptions = null;
			}
			else
			{
				result.append("</table><div>共打印"+tempList1.size()+"条记录</div>");
			}
		    
		} catch (Exception e) {
			logger.error(StringUtil.getTrace(e));
			throw e;
		}
		
		return result.toString();
	}

	/**
	 * 查询导出EXCEL所需数据
	 * 
	 * @return 每行数据对应一个值列表
	 */
	@Override
	public List queryExcel(List<MdmColumnInfo> columnList,MdmTableInfo table)
	{
		Map<String,Object> sqlMap = getSQL(null,"",columnList,table,null,null);
		String sql = sqlMap.get("sql")!=null?sqlMap.get("sql")+"":"";
		int total = sqlMap.get("total")!=null?Integer.parseInt(sqlMap.get("total")+""):0;
		Map<String,Integer> tableMap = sqlMap.get("tableMap")!=null?(Map<String,Integer>)sqlMap.get("tableMap"):null;
		
		SimpleDateFormat ymdsdf = new SimpleDateFormat("yyyy-MM-dd");
		List tempList = new ArrayList();
		List tempList1 = query(sql);
		Map map = null;
		if(tempList1!=null)
		{
			for(Object obj:tempList1)
			{
				map = (Map)obj;
				Object res;
				MdmColumnInfo col;
				List tList = new ArrayList();
				for(Iterator<MdmColumnInfo> itor=columnList.iterator();itor.hasNext();)
				{
					res = null;
					col = (MdmColumnInfo)itor.next();
					if(total==0||col.getMdmTableInfoByTableId().getTableId().equals(table.getTableId()))
					{
						res = map.get(col.getColumnDbName()+"t");
					}
					else
					{
						if(tableMap.containsKey(col.getMdmTableInfoByTableId().getTableId()))
							res = map.get(col.getColumnDbName()+"t"+tableMap.get(col.getMdmTableInfoByTableId().getTableId()));
					}
					if(res!=null&&!"".equals(res))
			    	{
			    		if("4".equals(col.getColumnShowType()))//日期
				    	{
			    			tList.add(ymdsdf.format(res));
				    	}
				    	else if("11".equals(col.getColumnShowType()))//复选框
				    	{
				    		String[] defVals = col.getColumnDefault().split("\\|\\|\\|\\|\\|");
				    		for(String def:defVals)
				    		{
				    			if(def.indexOf(res+"-_-")==0)
				    			{
				    				tList.add(def.split("-_-")[1]);
				    			}
				    		}
				    	}
				    	else if("12".equals(col.getColumnShowType()))//百分比
						{
							tList.add(res+"%");
						}
				    	else
				    	{
				    		tList.add(res+"");
				    	}
			    	}
			    	else
			    	{
			    		tList.add("");
			    	}
				}
				tempList.add(tList);
				tList = null;
				map = null;
			}
		}
		return tempList;
	} 


}
