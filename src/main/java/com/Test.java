/*
 * Builds a sample sheet description as JSON, exports it through ExcelExportTool in the 2007 format
 * and writes the returned stream to a local .xlsx file. The JSON has a columns array of four
 * header rows, each an array of cell objects, plus empty rows and data arrays.
 */
package com;

import com.vojos.ExcelColumnVojo;
import com.vojos.ExcelExportVersion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class Test {

	public static void main(String[] args) {
		try{
			
			File file = new File("C:\\Users\\Administrator\\Desktop\\abc.xlsx");
			file.createNewFile();
			
			// The last constructor argument totals 8 in every row: 8, 2+6, 1+7 and 1+3+1+3.
			ExcelColumnVojo v1 = new ExcelColumnVojo("a", "临时维修作业计划要点申请表",1,8);
			
			ExcelColumnVojo v2 = new ExcelColumnVojo("b", "车站站长意见：",1,2);
			ExcelColumnVojo v3 = new ExcelColumnVojo("c", "cccc",1,6);
			
			ExcelColumnVojo v4 = new ExcelColumnVojo("d", "作业项目",1,1);
			ExcelColumnVojo v5 = new ExcelColumnVojo("e", "项目项目项目",1,7);
			
			ExcelColumnVojo v6 = new ExcelColumnVojo("f", "维修日期",1,1);
			ExcelColumnVojo v7 = new ExcelColumnVojo("g", "2013-10-29",1,3);
			ExcelColumnVojo v8 = new ExcelColumnVojo("h", "要点时间",1,1);
			ExcelColumnVojo v9 = new ExcelColumnVojo("i", "03:00-04:00(60分钟)",1,3);
			
			
			JSONArray arr1 = new JSONArray();
			arr1.add(JSONObject.fromObject(v1));
			
			
			JSONArray arr2 = new JSONArray();
			arr2.add(JSONObject.fromObject(v2));
			arr2.add(JSONObject.fromObject(v3));
			
			JSONArray arr3 = new JSONArray();
			arr3.add(JSONObject.fromObject(v4));
			arr3.add(JSONObject.fromObject(v5));
			
			JSONArray arr4 = new JSONArray();
			arr4.add(JSONObject.fromObject(v6));
			arr4.add(JSONObject.fromObject(v7));
			arr4.add(JSONObject.fromObject(v8));
			arr4.add(JSONObject.fromObject(v9));

			
			 // The order of tarr is the order of the header rows, from the single-cell title down
			 // to the four-cell line.
			 JSONArray tarr = new JSONArray();
			 tarr.add(arr1);
			 tarr.add(arr2);
			 tarr.add(arr3);
			 tarr.add(arr4);
			 
			 JSONObject json = new JSONObject();
			 
			 json.put("columns",tarr);
			 json.put("rows", new JSONArray());
			 json.put("data", new JSONArray());
			 
			 // Prints the JSON so the input to the export can be checked.
			 System.out.println(json.toString());
			 
			 InputStream ins = ExcelExportTool.export("sheetName", json.toString(), ExcelExportVersion.version2007);
			 
			 OutputStream os = new FileOutputStream(file);
			 int bytesRead = 0;
	         byte[] buffer = new byte[8192];
	         
	        // Copies in 8192-byte chunks until read returns -1, writing only the bytesRead filled
	        // on each pass.
	        while ((bytesRead = ins.read(buffer, 0, 8192)) != -1) {
				os.write(buffer, 0, bytesRead);
			}
	 		os.close();
	 		ins.close();
	 			 
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
