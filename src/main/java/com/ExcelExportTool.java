/*
 * Turns a header description plus row data into one Excel sheet, returned as an in-memory stream.
 * Each public export entry point ends in export2003 (HSSF, .xls) or export2007 (XSSF, .xlsx),
 * chosen by comparing version with ExcelExportVersion.version2003. The JSON overload first parses
 * "columns" and "rows" through getExcelColumnVojoList, and the object-list overload first builds
 * the "data" array by reflection. Both builders run the same passes in order: place column
 * headers, stack row headers, write data cells, border the taken block, apply optional "dataspan"
 * merges, then apply per-cell fonts and fills. posMap, filled by the header pass, is how every
 * later pass finds a field's column.
 */
package com;

import com.vojos.ExcelColor;
import com.vojos.ExcelColumnVojo;
import com.vojos.ExcelExportVersion;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Builds .xls or .xlsx sheets from a JSON description of header rows, row headers and data. Each
 * export tracks its layout in its own rectangle, a 10000 by 500 grid where 1 marks a sheet cell
 * already taken by a header, a span or a data value. Header placement and the border pass both
 * read it.
 */
public class ExcelExportTool {

	/**
	 * Sample run: exports a fixed JSON layout as an .xls and copies the returned stream into a
	 * file on disk; exceptions are only printed.
	 */
	public static void main(String[] args) throws Exception {
		try {
			File file = new File("C:\\Users\\Administrator\\Desktop\\abc.xls");
			file.createNewFile();
			// In this sample the key 'ba' in the first data row matches no header field, so the
			// data pass drops it; the other keys land in the columns their fields were placed at,
			// for example 'f' in column 6.
			InputStream ins = export("sheetName",
					"{'columns':[[{'field':'a','title':'单位',rowspan:4},{'field':'b','title':'申请施工天窗次数',rowspan:3},{'field':'c','title':'申请时间（分）',rowspan:3},{'field':'e','title':'未批准日计划',colspan:3},{'field':'f','title':'实际作业天窗次数',rowspan:3,colspan:1,height:1000,fontSize:50,fontName:'楷体',fontColor:'RED',backgroundColor:'YELLOW'}],[{'field':'d','title':'未批准日计划条数(1-3)',rowspan:2},{'field':'g','title':'未批准原因',colspan:2}],[{'field':'h','title':'部、局令取消'},{'field':'i','title':'其他'}],[{'field':'j','title':'1'},{'field':'k','title':'2'},{'field':'l','title':'3'},{'field':'m','title':'4'},{'field':'n','title':'5'},{'field':'o','title':'6'}]],'rows':[[{'field':'b1','title':'合计',rowspan:1,colspan:1,height:1000,fontSize:50,fontName:'楷体',fontColor:'RED',backgroundColor:'YELLOW'}]],'data':[[{'c':'3','ba':'1','d':'5','h':'7','i':'9','f':'11'}],[{'b':'2','c':'4','d':'6','h':'8','i':'10','f':'12'}]]}",
					ExcelExportVersion.version2003);
			OutputStream os = new FileOutputStream(file);
			int bytesRead = 0;
			byte[] buffer = new byte[8192];
			// read returns -1 at end of stream; only bytesRead bytes are written because the last
			// read can fill part of the buffer.
			while ((bytesRead = ins.read(buffer, 0, 8192)) != -1) {
				os.write(buffer, 0, bytesRead);
			}
			os.close();
			ins.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 导出获取输入流
	 * 
	 * @param sheetName
	 *            表格名
	 * @param jsonString
	 *            JSON字符串
	 * @param version
	 *            Excel的版本
	 * @return 返回对应的输入流
	 * @throws Exception
	 *             异常信息
	 */
	public static InputStream export(String sheetName, String jsonString,
			Integer version) throws Exception {
		// Expected shape: "columns" and "rows" are arrays of arrays of header objects, "data" is
		// an array whose entries are arrays of objects keyed by field, and "dataspan" is optional.
		JSONObject json = JSONObject.fromObject(jsonString);
		List<List<ExcelColumnVojo>> columnsList = getExcelColumnVojoList(json, "columns");
		System.out.println(columnsList);
		List<List<ExcelColumnVojo>> rowsList = getExcelColumnVojoList(json, "rows");
		// Any version at or below version2003 gives HSSF and anything above it gives XSSF; a null
		// version throws on unboxing.
		if (version <= ExcelExportVersion.version2003) {
			return export2003(sheetName, columnsList, rowsList, json);
		} else {
			return export2007(sheetName, columnsList, rowsList, json);
		}
	}

	/**
	 * 导出获取输入流
	 * 
	 * @param sheetName
	 *            表格名
	 * @param json
	 *            JSONObject对象
	 * @param version
	 *            Excel的版本
	 * @return 返回对应的输入流
	 * @throws Exception
	 *             异常信息
	 */
	public static InputStream export(String sheetName,
			List<List<ExcelColumnVojo>> columnsList,
			List<List<ExcelColumnVojo>> rowsList, JSONObject json,
			Integer version) throws Exception {
		// Same dispatch for callers that already hold parsed header lists; json must still carry a
		// "data" array and may carry "dataspan".
		if (version <= ExcelExportVersion.version2003) {
			return export2003(sheetName, columnsList, rowsList, json);
		} else {
			return export2007(sheetName, columnsList, rowsList, json);
		}
	}

	/**
	 * 导出获取输入流
	 * 
	 * @param sheetName
	 *            表格名
	 * @param columnsList
	 *            表头列
	 * @param rowsList
	 *            行表头
	 * @param dataList
	 *            数据列表
	 * @param clazz
	 *            对应的JavaVojo类
	 * @param version
	 *            Excel的版本
	 * @return 返回对应的输入流
	 * @throws Exception
	 *             异常信息
	 */
	public static InputStream export(String sheetName,
			List<List<ExcelColumnVojo>> columnsList,
			List<List<ExcelColumnVojo>> rowsList, List<?> dataList,
			Class<?> clazz, Integer version) throws Exception {
		// Builds the "data" array from Java objects so the builders see the same shape as parsed
		// JSON; no "dataspan" key is set, so no data merges happen on this path.
		JSONObject json = new JSONObject();
		// Collects the field of every header cell in every header row, group headers included; an
		// object field is exported only if its name is in this list.
		List<String> colsNames = new ArrayList<String>();
		if (columnsList != null && columnsList.size() > 0) {
			for (List<ExcelColumnVojo> colsList : columnsList) {
				if (colsList == null || colsList.size() <= 0) {
					continue;
				}
				for (ExcelColumnVojo excelColumnVojo : colsList) {
					colsNames.add(excelColumnVojo.getField());
				}
			}
		}
		JSONArray arr = new JSONArray();
		if (dataList != null && dataList.size() > 0) {
			// getDeclaredFields returns only fields declared on clazz itself, so inherited fields
			// are not exported.
			Field[] fs = clazz.getDeclaredFields();
			for (Object object : dataList) {
				JSONArray tarr = new JSONArray();
				JSONObject obj = new JSONObject();
				for (Field field : fs) {
					if (!colsNames.contains(field.getName())) {
						continue;
					}
					try {
						// A direct read works for accessible fields; a private field throws
						// IllegalAccessException and falls back to its getter.
						obj.put(field.getName(), field.get(object));
					} catch (IllegalAccessException e) {
						// The getter name is "get" plus the field name with its first letter
						// upper-cased, so field amount gives getAmount; getDeclaredMethod finds it
						// only when clazz itself declares it.
						String methodName = "get"
								+ (field.getName().charAt(0) + "").toUpperCase()
								+ field.getName().substring(1);
						Method ms = clazz.getDeclaredMethod(methodName);
						obj.put(field.getName(), ms.invoke(object));
					}
				}
				// Each object becomes one data entry holding a single object, so each object fills
				// one sheet row.
				tarr.add(obj);
				arr.add(tarr);
			}
		}
		json.put("data", arr);
		if (version <= ExcelExportVersion.version2003) {
			return export2003(sheetName, columnsList, rowsList, json);
		} else {
			return export2007(sheetName, columnsList, rowsList, json);
		}
	}

	/**
	 * 获取ExcelColumnVojo列表
	 * 
	 * @param json
	 *            对应的JOSNObject对象
	 * @param key
	 *            参数的Key(columns/rows)
	 * @return 返回ExcelColumnVojo列表
	 * @throws Exception
	 *             异常信息
	 */
	private static List<List<ExcelColumnVojo>> getExcelColumnVojoList(
			JSONObject json, String key) throws Exception {
		// Returns one inner list per JSON header row, in order; a missing or empty key gives an
		// empty list, and an empty JSON row still adds an empty inner list so list indexes stay
		// aligned with sheet rows.
		List<List<ExcelColumnVojo>> columnsList = new ArrayList<List<ExcelColumnVojo>>();
		JSONArray tColArray = json.optJSONArray(key);
		if (tColArray == null || tColArray.size() <= 0) {
			return columnsList;
		}
		for (int i = 0; i < tColArray.size(); i++) {
			JSONArray array = JSONArray.fromObject(tColArray.get(i));
			List<ExcelColumnVojo> tColList = new ArrayList<ExcelColumnVojo>();
			if (array != null && array.size() > 0) {
				for (int j = 0; j < array.size(); j++) {
					JSONObject obj = array.getJSONObject(j);
					ExcelColumnVojo v = new ExcelColumnVojo(
							obj.getString("field"), obj.getString("title"), 
							// 如果json串当中有rowspan属性，就设置它的属性值为json对应属性的值，否则为1
							obj.containsKey("rowspan") && obj.getInt("rowspan") != 0 ? obj.getInt("rowspan") : 1,
							// 如果json串当中有colspan属性，就设置它的属性值为json对应属性的值，否则为1
							obj.containsKey("colspan") && obj.getInt("colspan") != 0 ? obj.getInt("colspan") : 1);
					// Values are read as strings and parsed as short, so "1000" and 1000 both
					// work; a value outside the short range throws and aborts the export.
					if (obj.containsKey("height")) {
						v.setHeight(Short.parseShort(obj.getString("height")));
					}
					if (obj.containsKey("fontSize")) {
						v.setFontSize(Short.parseShort(obj.getString("fontSize")));
					}
					if (obj.containsKey("fontName")) {
						v.setFontName(obj.getString("fontName"));
					}
					// A color may be a numeric index or a name, and "0" leaves it unset. Parsing
					// as a short is tried first; on failure the upper-cased text is looked up as a
					// field of ExcelColor, so 'red' reads field RED.
					if (obj.containsKey("fontColor") && !"0".equals(obj.getString("fontColor"))) {
						try{
							v.setFontColor(Short.parseShort(obj.getString("fontColor")));
						} catch(Exception e) {
							Class<?> colorClass=ExcelColor.class;
							Field f=colorClass.getDeclaredField(obj.getString("fontColor").toUpperCase());
							f.setAccessible(true);
							// The field is read from a fresh ExcelColor instance and its text
							// parsed as short; an unknown name throws NoSuchFieldException out of
							// export.
							v.setFontColor(Short.parseShort(f.get(colorClass.newInstance())+""));
						}
					}		
					if (obj.containsKey("backgroundColor") && !"0".equals(obj.getString("backgroundColor"))) {
						try{
							v.setBackgroundColor(Short.parseShort(obj.getString("backgroundColor")));
						} catch(Exception e) {
							Class<?> colorClass=ExcelColor.class;
							Field f=colorClass.getDeclaredField(obj.getString("backgroundColor").toUpperCase());
							f.setAccessible(true);
							v.setBackgroundColor(Short.parseShort(f.get(colorClass.newInstance())+""));
						}
					}
					tColList.add(v);
				}
			}
			columnsList.add(tColList);
		}
		return columnsList;
	}

	/**
	 * 获取2007版的Excel对应的输入流
	 * 
	 * @param sheetName
	 *            表格名
	 * @param columnsList
	 *            表头列
	 * @param rowsList
	 *            行表头
	 * @param json
	 *            JSONObject对象
	 * @return 返回2007版的Excel对应的输入流
	 * @throws Exception
	 *             异常信息
	 */
	private static InputStream export2007(String sheetName,
			List<List<ExcelColumnVojo>> columnsList,
			List<List<ExcelColumnVojo>> rowsList, JSONObject json)
			throws Exception {
		// 标识某个矩形区域是否被占用
		int[][] rectangle = new int[10000][500];
		// Builds the .xlsx. All state lives in locals of this call: rectangle, posMap and styleMap
		// are filled by the header, row-header and data passes and read by the later passes, so
		// the passes must keep this order.
		XSSFWorkbook wbk = new XSSFWorkbook();
		XSSFSheet sht = wbk.createSheet(sheetName);
		// posMap maps a header field to the column its cell starts at; when two headers share a
		// field name, the later one wins.
		Map<String, Integer> posMap = new HashMap<String, Integer>();
		// styleMap maps the "row,col" of a cell to the ExcelColumnVojo whose font, fill and height
		// the final pass applies there.
		Map<String, ExcelColumnVojo> styleMap=new HashMap<String, ExcelColumnVojo>();
		if (columnsList != null && columnsList.size() > 0) {
			for (int i = 0; i < columnsList.size(); i++) {
				List<ExcelColumnVojo> list = columnsList.get(i);
				// Row i is created even for an empty header row, so data still starts at row
				// columnsList.size().
				XSSFRow row = sht.createRow(i);
				if (list == null || list.size() <= 0) {
					continue;
				}
				int actJ = 0;
				for (int j = 0; j < list.size(); j++) {
					ExcelColumnVojo excelColumnVojo = list.get(j);
					// Skips columns taken by spans from earlier rows. In the sample, row 1 finds
					// columns 0 to 2 taken by rowspans from row 0, so its first header lands in
					// column 3.
					if (rectangle[i][actJ] == 1) {
						while (rectangle[i][actJ] == 1) {
							actJ++;
						}
					}
					XSSFCell cell = row.createCell(actJ);
					rectangle[i][actJ] = 1;
					// Every covered cell is marked so later rows and the border pass see it as
					// taken, but styleMap gets only the top-left key, so only that cell receives
					// the header's font and fill.
					if (excelColumnVojo.getColspan() > 1
							|| excelColumnVojo.getRowspan() > 1) {
						for (int m = i; m <= i + excelColumnVojo.getRowspan()
								- 1; m++) {
							for (int n = actJ; n <= actJ
									+ excelColumnVojo.getColspan() - 1; n++) {
								rectangle[m][n] = 1;
								styleMap.put(i+","+actJ, excelColumnVojo);
							}
						}
						sht.addMergedRegion(new CellRangeAddress(i, i
								+ excelColumnVojo.getRowspan() - 1, actJ, actJ
								+ excelColumnVojo.getColspan() - 1));
					}
					styleMap.put(i+","+actJ, excelColumnVojo);
					cell.setCellValue(excelColumnVojo.getTitle());
					// actJ then moves past the span: a colspan of 3 at column 3 sends the next
					// header in this row to column 6, unless that column is taken too.
					posMap.put(excelColumnVojo.getField(), actJ);
					actJ += excelColumnVojo.getColspan();
				}
			}
		}
		if (rowsList != null && rowsList.size() > 0) {
			// Row headers fill body rows from the left. Each inner list of rowsList is a column of
			// labels, and each label goes to the first free column of its row, so a second list
			// lands to the right of the first.
			for (int i = columnsList.size(); i < columnsList.size()
					+ rowsList.size(); i++) {
				// actI restarts at the first body row for every label list.
				int actI = columnsList.size();
				List<ExcelColumnVojo> list = rowsList.get(i
						- columnsList.size());
				if (list == null || list.size() <= 0) {
					continue;
				}
				for (int j = 0; j < list.size(); j++) {
					ExcelColumnVojo excelColumnVojo = list.get(j);
					// A row may already exist from an earlier label list, hence the reuse.
					XSSFRow row = sht.getRow(actI) == null ? sht.createRow(actI) : sht.getRow(actI);
					int actJ = 0;
					if (rectangle[actI][actJ] == 1) {
						while (rectangle[actI][actJ] == 1) {
							actJ++;
						}
					}
					XSSFCell cell = row.createCell(actJ);
					rectangle[actI][actJ] = 1;
					if (excelColumnVojo.getColspan() > 1
							|| excelColumnVojo.getRowspan() > 1) {
						for (int m = actI; m <= actI
								+ excelColumnVojo.getRowspan() - 1; m++) {
							for (int n = actJ; n <= actJ
									+ excelColumnVojo.getColspan() - 1; n++) {
								rectangle[m][n] = 1;
								styleMap.put(actI+","+actJ, excelColumnVojo);
							}
						}
						sht.addMergedRegion(new CellRangeAddress(actI, actI
								+ excelColumnVojo.getRowspan() - 1, actJ, actJ
								+ excelColumnVojo.getColspan() - 1));
					}
					styleMap.put(actI+","+actJ, excelColumnVojo);
					cell.setCellValue(excelColumnVojo.getTitle());
					// The next label in the list goes below this one's span, so rowspan 2 at row 4
					// sends it to row 6.
					actI += excelColumnVojo.getRowspan();
				}
			}
		}
		System.out.println(posMap);
		// Data entry i goes to sheet row columnsList.size() + i, the same rows the row headers
		// use, so labels and values share rows.
		JSONArray tDataArray = json.getJSONArray("data");
		if (tDataArray != null && tDataArray.size() > 0) {
			for (int i = 0; i < tDataArray.size(); i++) {
				JSONArray array = JSONArray.fromObject(tDataArray.get(i));
				XSSFRow row = sht.getRow(i + columnsList.size()) == null ? sht.createRow(i + columnsList.size()) : sht.getRow(i + columnsList.size());
				if (array == null || array.size() <= 0) {
					continue;
				}
				for (int j = 0; j < array.size(); j++) {
					JSONObject obj = array.getJSONObject(j);
					// Only keys naming a placed header field become cells; keys like "c:fontSize"
					// are skipped here unless a header field has that exact name, and are read
					// below as styling.
					for (Object key : obj.keySet()) {
						if (!posMap.containsKey(key + "")) {
							continue;
						}
						// Marks the cell so the border pass, which looks only at this grid, treats
						// it as filled.
						rectangle[i + columnsList.size()][posMap.get(key + "")] = 1;
						XSSFCell cell = row.createCell(posMap.get(key + ""));						
						// Values that parse as double are stored as numbers, so "3" becomes 3.0;
						// anything else is stored as text, with null, 'null' and "null" written as
						// an empty string.
						try {	
							cell.setCellValue(Double.parseDouble(obj.get(key+"")+""));
						} catch(Exception e) {
							String value=obj.getString(key+"")!=null && !"null".equals(obj.getString(key+"")) && !"'null'".equals(obj.getString(key+"")) && !"\"null\"".equals(obj.getString(key+""))?obj.getString(key+"")+"":"";
							cell.setCellValue(value);
						}						
						// Per-cell style comes from sibling keys named field:height,
						// field:fontSize, field:fontName, field:fontColor and
						// field:backgroundColor; unlike header colors, a color here must be a
						// numeric index.
						ExcelColumnVojo ecv=new ExcelColumnVojo();
						if(obj.containsKey(key+":height") && obj.get(key+":height")!=null) 
							ecv.setHeight(Short.parseShort(obj.getString(key + ":height")));
						if(obj.containsKey(key+":fontSize") && obj.get(key+":fontSize")!=null) 
							ecv.setFontSize(Short.parseShort(obj.getString(key + ":fontSize")));
						if(obj.containsKey(key+":fontName") && obj.get(key+":fontName")!=null) 
							ecv.setFontName(obj.getString(key + ":fontName"));
						if(obj.containsKey(key+":fontColor") && obj.get(key+":fontColor")!=null) 
							ecv.setFontColor(Short.parseShort(obj.getString(key + ":fontColor")));
						if(obj.containsKey(key+":backgroundColor") && obj.get(key+":backgroundColor")!=null) 
							ecv.setBackgroundColor(Short.parseShort(obj.getString(key + ":backgroundColor")));
						// Every data cell gets an entry, even with no style keys; such an entry
						// makes the final pass give the cell the shared bordered style.
						styleMap.put((i + columnsList.size())+","+posMap.get(key+""), ecv);
					}
				}
			}
		}
		
		// One bordered style serves every cell of the border pass and every plain cell below, as
		// a workbook holds a limited number of styles (4000 in an .xls).
		XSSFCellStyle style=wbk.createCellStyle();
		style.setBorderBottom(XSSFCellStyle.BORDER_THIN);// 下边框
		style.setBorderLeft(XSSFCellStyle.BORDER_THIN);// 左边框
		style.setBorderTop(XSSFCellStyle.BORDER_THIN);// 上边框
		style.setBorderRight(XSSFCellStyle.BORDER_THIN);// 右边
		style.setVerticalAlignment(XSSFCellStyle.VERTICAL_CENTER);// 设定居中
		style.setAlignment(XSSFCellStyle.ALIGN_CENTER);// 设定水平对齐方式
		// Scans from row 0 and stops at the first row whose column 0 is free, giving maxI; within
		// each row it borders cells up to the first free column, and maxJ keeps that column from
		// the last row scanned, not the widest. With four header rows filling columns 0 to 6 and
		// column 0 free in row 4, maxI is 4 and maxJ is 7.
		int maxI=0,maxJ=0;
		for(int i=0;i<rectangle.length;i++){
			if(rectangle[i][0]==0){
				maxI=i;
				break;
			}
			for(int j=0;j<rectangle[i].length;j++){
				if(rectangle[i][j]==0){
					maxJ=j;
					break;
				}
				XSSFRow trow=sht.getRow(i)==null ? sht.createRow(i) : sht.getRow(i);
				XSSFCell tcell=trow.getCell(j)==null ? trow.createCell(j) : trow.getCell(j);
				tcell.setCellStyle(style);						
			}
		}
		// Optional merges of equal data values: each dataspan object maps a field to DOWN (runs in
		// its column) or RIGHT (runs across a row); other values are ignored.
		if (json.containsKey("dataspan")) {
			JSONArray arr=json.getJSONArray("dataspan");
			if (arr != null && arr.size() > 0) {							
				for(int i=0;i<arr.size();i++) {
					JSONObject obj=arr.getJSONObject(i);
					for(Object key:obj.keySet()){
						// DOWN walks the data rows in the field's column, counting a run of equal
						// text in rowspan and merging the run when the value changes. With header
						// rows 0 to 3 and values A, A, A, B in rows 4 to 7, row 7 ends the run and
						// rows 4 to 6 are merged.
						if(obj.getString(key+"").toUpperCase().equals("DOWN")){		
							if(!posMap.containsKey(key+""))
								continue;
							int j=posMap.get(key+"");
							String v="";
							int rowspan=1;								
							for(int k=columnsList.size();k<(columnsList.size()+tDataArray.size());k++){			
								if(!"".equals(v) && v.equals(sht.getRow(k).getCell(j).getStringCellValue())){
									rowspan++;
								}
								// exclude holds bracketed values such as [X][Y]; when the current
								// value is listed, the column index is above 1 and the cell to the
								// left holds the same text, the run count restarts at 1.
								if(obj.containsKey("exclude") && obj.getString("exclude").indexOf("["+sht.getRow(k).getCell(j).getStringCellValue()+"]")!=-1 && j>1){
									if(sht.getRow(k).getCell(j).getStringCellValue().equals(sht.getRow(k).getCell(j-1).getStringCellValue())){
										rowspan=1;
									}
								}
								if(!v.equals(sht.getRow(k).getCell(j).getStringCellValue()) || k==columnsList.size()+tDataArray.size()-1){
									v=sht.getRow(k).getCell(j).getStringCellValue();
									if(rowspan>1){
										// On the last row a run still going has not been closed by
										// a change, so k is bumped to include this row: values A,
										// B, B, B in rows 4 to 7 merge rows 5 to 7. The bump also
										// ends the loop.
										if(k==columnsList.size()+tDataArray.size()-1 && sht.getRow(k).getCell(j).getStringCellValue().equals(sht.getRow(k-1).getCell(j).getStringCellValue())){
											k++;
										}
										sht.addMergedRegion(new CellRangeAddress(k-rowspan, k-1, j, j));
									}
									rowspan=1;
								}
							}											
						} else if(obj.getString(key+"").toUpperCase().equals("RIGHT")) {
							// A key of the form from;to limits the range to the columns of those
							// two fields; a plain key runs from its field's column to maxJ - 1.
							Integer key1V=null;
							if(key.toString().indexOf(";")!=-1){
								key1V=posMap.get(key.toString().split(";")[1]);
								key=key.toString().split(";")[0];
							}
							// Only rows from the first body row up to maxI - 1 are scanned, the
							// rows the border pass reached.
							for(int l=columnsList.size();l<maxI;l++){
								int colspan=1;
								// The start is at least column 1 because each step compares a cell
								// with the one to its left.
								for(int j=(posMap.get(key+"")<1 ? 1 : posMap.get(key+"")); j<=(key1V!=null ? key1V : maxJ-1); j++) {
									if(!"".equals(sht.getRow(l).getCell(j).getStringCellValue()) && sht.getRow(l).getCell(j-1).getStringCellValue().equals(sht.getRow(l).getCell(j).getStringCellValue())){
										colspan++;
									}
									// A run closes at the range end or when the text changes, and
									// tj moves back one when the current cell is not part of the
									// run. Values Z, X, X, Y, Y in columns 0 to 4 with range 1 to
									// 4 merge columns 1 to 2 at j = 3 and columns 3 to 4 at j = 4.
									if(colspan>1 && (j==(key1V!=null ? key1V : maxJ-1) || !sht.getRow(l).getCell(j-1).getStringCellValue().equals(sht.getRow(l).getCell(j).getStringCellValue()))){
										int tj=j;
										if(j<(key1V!=null ? key1V : maxJ-1) || !sht.getRow(l).getCell(j-1).getStringCellValue().equals(sht.getRow(l).getCell(j).getStringCellValue())){
											tj--;
										}
										sht.addMergedRegion(new CellRangeAddress(l, l, tj-colspan+1, tj));
										colspan=1;
									}
								}							
							}
						}
					}
				}
			}
		}
				
		// This runs after the border pass and replaces the style at each key with a bordered style
		// plus any font and fill. A row's height comes from whichever of its cells is
		// applied last, and HashMap order decides that.
		for(String key:styleMap.keySet()){
			ExcelColumnVojo v=styleMap.get(key);
			// Keys are "row,col" strings split back into indexes; the row and cell are created if
			// missing.
			Integer i=Integer.valueOf(key.split(",")[0]);
			Integer j=Integer.valueOf(key.split(",")[1]);
			// A cell without font or fill takes the shared bordered style.
			XSSFCellStyle vstyle=v.getFontSize()==null && v.getFontColor()==null && v.getFontName()==null && v.getBackgroundColor()==null ? style : wbk.createCellStyle();
			vstyle.setBorderBottom(XSSFCellStyle.BORDER_THIN);// 下边框
			vstyle.setBorderLeft(XSSFCellStyle.BORDER_THIN);// 左边框
			vstyle.setBorderTop(XSSFCellStyle.BORDER_THIN);// 上边框
			vstyle.setBorderRight(XSSFCellStyle.BORDER_THIN);// 右边
			vstyle.setVerticalAlignment(XSSFCellStyle.VERTICAL_CENTER);// 设定居中
			vstyle.setAlignment(XSSFCellStyle.ALIGN_CENTER);// 设定水平对齐方式
			XSSFRow trow=sht.getRow(i)==null ? sht.createRow(i) : sht.getRow(i);
			XSSFCell tcell=trow.getCell(j)==null ? trow.createCell(j) : trow.getCell(j);
			// Row height is in twentieths of a point, so 1000 gives 50 points.
			if(v.getHeight()!=null) trow.setHeight(v.getHeight());
			// A new font is made for each styled cell; size is in points and color is an indexed
			// color.
			if(v.getFontSize()!=null || v.getFontColor()!=null || v.getFontName()!=null){
				XSSFFont font=wbk.createFont();
				if(v.getFontSize()!=null) font.setFontHeightInPoints(v.getFontSize());
				if(v.getFontName()!=null) font.setFontName(v.getFontName());
				if(v.getFontColor()!=null) font.setColor(v.getFontColor());
				vstyle.setFont(font);
			}			
			// The fill needs a solid pattern for the foreground color to show.
			if(v.getBackgroundColor()!=null){
				vstyle.setFillPattern(XSSFCellStyle.SOLID_FOREGROUND);
				vstyle.setFillForegroundColor(v.getBackgroundColor());							
			}
			tcell.setCellStyle(vstyle);	
		}
		// The whole workbook is written to memory and handed back as a stream over those bytes,
		// read from the start.
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		wbk.write(os);
		os.flush();
		os.close();
		return new ByteArrayInputStream(os.toByteArray());
	}

	/**
	 * 获取2003版的Excel对应的输入流
	 * 
	 * @param sheetName
	 *            表格名
	 * @param columnsList
	 *            表头列
	 * @param rowsList
	 *            行表头
	 * @param json
	 *            JSONObject对象
	 * @return 返回2003版的Excel对应的输入流
	 * @throws Exception
	 *             异常信息
	 */
	private static InputStream export2003(String sheetName,
			List<List<ExcelColumnVojo>> columnsList,
			List<List<ExcelColumnVojo>> rowsList, JSONObject json)
			throws Exception {
		int[][] rectangle = new int[10000][500];
		// Same passes as the .xlsx builder, with HSSF types; cells placed here must stay within
		// the .xls limits of 65536 rows and 256 columns.
		HSSFWorkbook wbk = new HSSFWorkbook();
		HSSFSheet sht = wbk.createSheet(sheetName);
		Map<String, Integer> posMap = new HashMap<String, Integer>();
		Map<String, ExcelColumnVojo> styleMap=new HashMap<String, ExcelColumnVojo>();
		if (columnsList != null && columnsList.size() > 0) {
			for (int i = 0; i < columnsList.size(); i++) {
				List<ExcelColumnVojo> list = columnsList.get(i);
				HSSFRow row = sht.createRow(i);
				if (list == null || list.size() <= 0) {
					continue;
				}
				int actJ = 0;
				for (int j = 0; j < list.size(); j++) {
					ExcelColumnVojo excelColumnVojo = list.get(j);
					if (rectangle[i][actJ] == 1) {
						while (rectangle[i][actJ] == 1) {
							actJ++;
						}
					}
					// Reuses a cell that already exists at this column instead of replacing it.
					HSSFCell cell = row.getCell(actJ) == null ? row.createCell(actJ) : row.getCell(actJ);
					rectangle[i][actJ] = 1;
					if (excelColumnVojo.getColspan() > 1
							|| excelColumnVojo.getRowspan() > 1) {
						// This merge uses the HSSF CellRangeAddress class, while the dataspan
						// merges below use the shared ss.util one.
						sht.addMergedRegion(new org.apache.poi.hssf.util.CellRangeAddress(i, i
								+ excelColumnVojo.getRowspan() - 1, actJ, actJ
								+ excelColumnVojo.getColspan() - 1));
						for (int m = i; m <= i + excelColumnVojo.getRowspan()
								- 1; m++) {
							for (int n = actJ; n <= actJ
									+ excelColumnVojo.getColspan() - 1; n++) {
								rectangle[m][n] = 1;
								styleMap.put(i+","+actJ, excelColumnVojo);
							}
						}
					}
					styleMap.put(i+","+actJ, excelColumnVojo);
					cell.setCellValue(excelColumnVojo.getTitle());
					posMap.put(excelColumnVojo.getField(), actJ);
					actJ += excelColumnVojo.getColspan();
				}
			}
		}
		if (rowsList != null && rowsList.size() > 0) {
			for (int i = columnsList.size(); i < columnsList.size()
					+ rowsList.size(); i++) {
				// actI restarts at the first body row for every label list, as in the .xlsx
				// builder.
				int actI = columnsList.size();
				List<ExcelColumnVojo> list = rowsList.get(i
						- columnsList.size());
				if (list == null || list.size() <= 0) {
					continue;
				}
				for (int j = 0; j < list.size(); j++) {
					ExcelColumnVojo excelColumnVojo = list.get(j);
					HSSFRow row = sht.getRow(actI) == null ? sht.createRow(actI) : sht.getRow(actI);
					int actJ = 0;
					if (rectangle[actI][actJ] == 1) {
						while (rectangle[actI][actJ] == 1) {
							actJ++;
						}
					}
					HSSFCell cell = row.createCell(actJ);
					rectangle[actI][actJ] = 1;
					if (excelColumnVojo.getColspan() > 1
							|| excelColumnVojo.getRowspan() > 1) {
						sht.addMergedRegion(new org.apache.poi.hssf.util.CellRangeAddress(actI, actI
								+ excelColumnVojo.getRowspan() - 1, actJ, actJ
								+ excelColumnVojo.getColspan() - 1));
						for (int m = actI; m <= actI
								+ excelColumnVojo.getRowspan() - 1; m++) {
							for (int n = actJ; n <= actJ
									+ excelColumnVojo.getColspan() - 1; n++) {
								rectangle[m][n] = 1;
								styleMap.put(actI+","+actJ, excelColumnVojo);
							}
						}
					}
					styleMap.put(actI+","+actJ, excelColumnVojo);
					cell.setCellValue(excelColumnVojo.getTitle());
					actI += excelColumnVojo.getRowspan();
				}
			}
		}

		// Data entry i shares sheet row columnsList.size() + i with the row headers.
		JSONArray tDataArray = json.getJSONArray("data");
		if (tDataArray != null && tDataArray.size() > 0) {
			for (int i = 0; i < tDataArray.size(); i++) {
				JSONArray array = JSONArray.fromObject(tDataArray.get(i));
				HSSFRow row = sht.getRow(i + columnsList.size()) == null ? sht.createRow(i + columnsList.size()) : sht.getRow(i + columnsList.size());
				if (array == null || array.size() <= 0) {
					continue;
				}
				for (int j = 0; j < array.size(); j++) {
					JSONObject obj = array.getJSONObject(j);
					for (Object key : obj.keySet()) {
						// Keys naming no header field are skipped, including the field:style keys
						// read below.
						if (!posMap.containsKey(key)) {
							continue;
						}
						rectangle[i + columnsList.size()][posMap.get(key + "")] = 1;
						HSSFCell cell = row.createCell(posMap.get(key + ""));
						try {
							cell.setCellValue(Double.parseDouble(obj.get(key+"")+""));
						} catch(Exception e) {
							String value=obj.getString(key+"")!=null && !"null".equals(obj.getString(key+"")) && !"'null'".equals(obj.getString(key+"")) && !"\"null\"".equals(obj.getString(key+""))?obj.getString(key+"")+"":"";
							cell.setCellValue(value);
						}
						ExcelColumnVojo ecv=new ExcelColumnVojo();
						if(obj.containsKey(key+":height") && obj.get(key+":height")!=null) 
							ecv.setHeight(Short.parseShort(obj.getString(key + ":height")));
						if(obj.containsKey(key+":fontSize") && obj.get(key+":fontSize")!=null) 
							ecv.setFontSize(Short.parseShort(obj.getString(key + ":fontSize")));
						if(obj.containsKey(key+":fontName") && obj.get(key+":fontName")!=null) 
							ecv.setFontName(obj.getString(key + ":fontName"));
						if(obj.containsKey(key+":fontColor") && obj.get(key+":fontColor")!=null) 
							ecv.setFontColor(Short.parseShort(obj.getString(key + ":fontColor")));
						if(obj.containsKey(key+":backgroundColor") && obj.get(key+":backgroundColor")!=null) 
							ecv.setBackgroundColor(Short.parseShort(obj.getString(key + ":backgroundColor")));
						// The data cell's entry replaces any header entry at the same row and
						// column.
						styleMap.put((i + columnsList.size())+","+posMap.get(key+""), ecv);
					}
				}
			}
		}
		
		// One bordered style serves every cell of the border pass and every plain cell below, as
		// a workbook holds a limited number of styles (4000 in an .xls).
		HSSFCellStyle style=wbk.createCellStyle();
		style.setBorderBottom(HSSFCellStyle.BORDER_THIN);// 下边框
		style.setBorderLeft(HSSFCellStyle.BORDER_THIN);// 左边框
		style.setBorderTop(HSSFCellStyle.BORDER_THIN);// 上边框
		style.setBorderRight(HSSFCellStyle.BORDER_THIN);// 右边
		style.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);// 设定居中
		style.setAlignment(HSSFCellStyle.ALIGN_CENTER);// 设定水平对齐方式
		int maxI=0,maxJ=0;
		// Borders only the block of taken cells reachable from column 0, as in the .xlsx builder;
		// maxI and maxJ also bound the RIGHT merges.
		for(int i=0;i<rectangle.length;i++){
			if(rectangle[i][0]==0){
				maxI=i;
				break;
			}
			for(int j=0;j<rectangle[i].length;j++){
				if(rectangle[i][j]==0){
					maxJ=j;
					break;
				}
				HSSFRow trow=sht.getRow(i)==null ? sht.createRow(i) : sht.getRow(i);
				HSSFCell tcell=trow.getCell(j)==null ? trow.createCell(j) : trow.getCell(j);
				tcell.setCellStyle(style);						
			}
		}
		if (json.containsKey("dataspan")) {
			JSONArray arr=json.getJSONArray("dataspan");
			if (arr != null && arr.size() > 0) {							
				for(int i=0;i<arr.size();i++) {
					JSONObject obj=arr.getJSONObject(i);
					for(Object key:obj.keySet()){
						// DOWN merges runs of equal text in one column over the data rows.
						if(obj.getString(key+"").toUpperCase().equals("DOWN")){			
							if(!posMap.containsKey(key+""))
								continue;
							int j=posMap.get(key+"");
							String v="";
							int rowspan=1;								
							for(int k=columnsList.size();k<(columnsList.size()+tDataArray.size());k++){			
								if(!"".equals(v) && v.equals(sht.getRow(k).getCell(j).getStringCellValue())){
									rowspan++;
								}
								if(obj.containsKey("exclude") && obj.getString("exclude").indexOf("["+sht.getRow(k).getCell(j).getStringCellValue()+"]")!=-1 && j>1){
									if(sht.getRow(k).getCell(j).getStringCellValue().equals(sht.getRow(k).getCell(j-1).getStringCellValue())){
										rowspan=1;
									}
								}
								if(!v.equals(sht.getRow(k).getCell(j).getStringCellValue()) || k==columnsList.size()+tDataArray.size()-1){
									v=sht.getRow(k).getCell(j).getStringCellValue();
									if(rowspan>1){
										if(k==columnsList.size()+tDataArray.size()-1 && sht.getRow(k).getCell(j).getStringCellValue().equals(sht.getRow(k-1).getCell(j).getStringCellValue())){
											k++;
										}
										sht.addMergedRegion(new CellRangeAddress(k-rowspan, k-1, j, j));
									}
									rowspan=1;
								}
							}											
						} else if(obj.getString(key+"").toUpperCase().equals("RIGHT")) {
							// RIGHT merges runs of equal text across each row between the chosen
							// columns.
							Integer key1V=null;
							if(key.toString().indexOf(";")!=-1){
								key1V=posMap.get(key.toString().split(";")[1]);
								key=key.toString().split(";")[0];
							}
							for(int l=columnsList.size();l<maxI;l++){
								int colspan=1;
								for(int j=(posMap.get(key+"")<1 ? 1 : posMap.get(key+"")); j<=(key1V!=null ? key1V : maxJ-1); j++) {
									if(!"".equals(sht.getRow(l).getCell(j).getStringCellValue()) && sht.getRow(l).getCell(j-1).getStringCellValue().equals(sht.getRow(l).getCell(j).getStringCellValue())){
										colspan++;
									}
									if(colspan>1 && (j==(key1V!=null ? key1V : maxJ-1) || !sht.getRow(l).getCell(j-1).getStringCellValue().equals(sht.getRow(l).getCell(j).getStringCellValue()))){
										int tj=j;
										if(j<(key1V!=null ? key1V : maxJ-1) || !sht.getRow(l).getCell(j-1).getStringCellValue().equals(sht.getRow(l).getCell(j).getStringCellValue())){
											tj--;
										}
										sht.addMergedRegion(new CellRangeAddress(l, l, tj-colspan+1, tj));
										colspan=1;
									}
								}							
							}
						}
					}
				}
			}
		}
		// Last pass: the style chosen here overrides the border-pass style on each keyed cell.
		for(String key:styleMap.keySet()){
			ExcelColumnVojo v=styleMap.get(key);
			Integer i=Integer.valueOf(key.split(",")[0]);
			Integer j=Integer.valueOf(key.split(",")[1]);
			// A cell without font or fill takes the shared bordered style.
			HSSFCellStyle vstyle=v.getFontSize()==null && v.getFontColor()==null && v.getFontName()==null && v.getBackgroundColor()==null ? style : wbk.createCellStyle();
			vstyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);// 下边框
			vstyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);// 左边框
			vstyle.setBorderTop(HSSFCellStyle.BORDER_THIN);// 上边框
			vstyle.setBorderRight(HSSFCellStyle.BORDER_THIN);// 右边
			vstyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);// 设定居中
			vstyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);// 设定水平对齐方式
			HSSFRow trow=sht.getRow(i)==null ? sht.createRow(i) : sht.getRow(i);
			HSSFCell tcell=trow.getCell(j)==null ? trow.createCell(j) : trow.getCell(j);
			// A height of 1000 sets the row to 50 points.
			if(v.getHeight()!=null) trow.setHeight(v.getHeight());
			if(v.getFontSize()!=null || v.getFontColor()!=null || v.getFontName()!=null){
				HSSFFont font=wbk.createFont();
				if(v.getFontSize()!=null) font.setFontHeightInPoints(v.getFontSize());
				if(v.getFontName()!=null) font.setFontName(v.getFontName());
				if(v.getFontColor()!=null) font.setColor(v.getFontColor());				
				vstyle.setFont(font);
			}
			if(v.getBackgroundColor()!=null) {
				vstyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
				vstyle.setFillForegroundColor(v.getBackgroundColor());
			}
			tcell.setCellStyle(vstyle);	
		}
		// Serialized to a byte array, so the workbook need not outlive this call.
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		wbk.write(os);
		os.flush();
		os.close();
		return new ByteArrayInputStream(os.toByteArray());
	}

}
