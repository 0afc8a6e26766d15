/*
 * Builds one header group of two columns with fields a and b, plus two ObjA records whose a and b
 * values are set. It passes these to ExcelExportTool.export for ExcelExportVersion.version2007,
 * with no title rows, and copies the returned stream into a fixed .xlsx path.
 */
package com;

import com.vojos.ExcelColumnVojo;
import com.vojos.ExcelExportVersion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Test2 {
	public static void main(String[] args) {
		try{
			File file = new File("C:\\Users\\Administrator\\Desktop\\abc.xlsx");
			file.createNewFile();
			List<List<ExcelColumnVojo>> columnsList = new ArrayList<List<ExcelColumnVojo>>();
			
			ExcelColumnVojo column1 = new ExcelColumnVojo("a","临时维修作业计划要点申请表",1,1);
			ExcelColumnVojo column2 = new ExcelColumnVojo("b","车站站长意见：",1,1);
			List<ExcelColumnVojo> columnGroup = new ArrayList<ExcelColumnVojo>();
			columnGroup.add(column1);
			columnGroup.add(column2);
			
			columnsList.add(columnGroup);
			// Passed as null rather than an empty list.
			List<List<ExcelColumnVojo>> title = null;
			
			ObjA a1 = new ObjA();
			a1.setA("1a");
			a1.setB("2b");
			ObjA a2 = new ObjA();
			a2.setA("2a");
			a2.setB("3b");
			List<ObjA> list = new ArrayList<ObjA>();
			list.add(a1);
			list.add(a2);
			
			// ObjA.class travels with the record list; column fields a and b match the values set
			// through setA and setB.
			InputStream ins = ExcelExportTool.export("sheetName",columnsList,title,list,ObjA.class,ExcelExportVersion.version2007);
			OutputStream os = new FileOutputStream(file);  
			int bytesRead = 0;  
			byte[] buffer = new byte[8192];  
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
