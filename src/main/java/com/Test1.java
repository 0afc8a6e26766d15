/*
 * Writes a spreadsheet export to a fixed desktop path: exp hands a sheet name, a JSON-like
 * description of headers and data, and ExcelExportVersion.version2003 to ExcelExportTool.export,
 * then copies the returned stream into the file. main runs the same export twice.
 */
package com;

import com.vojos.ExcelExportVersion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Test1 {
	public static void main(String[] args) {
		exp();
		// Targets the same path again, so the second call's output replaces the first.
		exp();
	}
	
	public static void exp(){
		try{
			File file = new File("C:\\Users\\Administrator\\Desktop\\abc.xls");
			// Returns false without error when the file already exists; the FileOutputStream below
			// creates or truncates it either way.
			file.createNewFile();
			// columns holds one header row whose entries pair a display title with the data key it
			// shows; data has 14 records keyed by those same fields, with workareaName given as
			// empty, as JSON null or as the text 'null'; rows is empty; dataspan names bureauName
			// and sectionName, each with the value 'DOWN'. The text uses single quotes, an
			// unquoted dataspan key and a comma after the last column.
			String json = "{'columns':[[{'title': '路局','field' : 'bureauName'},{'title': '站段','field' : 'sectionName'},{'title': '车间','field' : 'workshopName'},{'title': '工区','field' : 'workareaName'},{'title' : '申请次数','field' : 'reqCnt'},{'title' : '审批次数','field' : 'aprCnt'},{'title' : '实施次数','field' : 'impCnt'},{'title' : '上道人数','field' : 'perCnt'},]],'rows':[],'data':[{'aprCnt':0,'bureauName':'样例公司','impCnt':0,'perCnt':0,'reqCnt':0,'sectionName':'示例单位一','workareaName':'','workshopName':''},{'aprCnt':0,'bureauName':'样例公司','impCnt':0,'perCnt':0,'reqCnt':0,'sectionName':'示例单位一','workareaName':'','workshopName':''},{'aprCnt':0,'bureauName':'样例公司','impCnt':0,'perCnt':0,'reqCnt':0,'sectionName':'示例单位二','workareaName':null,'workshopName':null},{'aprCnt':0,'bureauName':'样例公司','impCnt':0,'perCnt':0,'reqCnt':0,'sectionName':'示例单位三','workareaName':'','workshopName':''},{'aprCnt':0,'bureauName':'样例公司','impCnt':0,'perCnt':0,'reqCnt':0,'sectionName':'示例单位四','workareaName':'','workshopName':''},{'aprCnt':0,'bureauName':'样例公司','impCnt':0,'perCnt':0,'reqCnt':0,'sectionName':'示例单位五','workareaName':'','workshopName':''},{'aprCnt':0,'bureauName':'样例公司','impCnt':0,'perCnt':0,'reqCnt':0,'sectionName':'示例单位六','workareaName':'','workshopName':''},{'aprCnt':0,'bureauName':'样例公司','impCnt':0,'perCnt':0,'reqCnt':0,'sectionName':'示例单位七','workareaName':'','workshopName':''},{'aprCnt':0,'bureauName':'样例公司','impCnt':0,'perCnt':0,'reqCnt':0,'sectionName':'示例单位八','workareaName':'','workshopName':''},{'aprCnt':0,'bureauName':'样例公司','impCnt':0,'perCnt':0,'reqCnt':0,'sectionName':'示例单位九','workareaName':'','workshopName':''},{'aprCnt':0,'bureauName':'样例公司','impCnt':0,'perCnt':0,'reqCnt':0,'sectionName':'示例单位十','workareaName':'','workshopName':''},{'aprCnt':0,'bureauName':'样例公司','impCnt':0,'perCnt':0,'reqCnt':0,'sectionName':'示例单位十一','workareaName':'','workshopName':''},{'aprCnt':0,'bureauName':'样例公司','impCnt':0,'perCnt':0,'reqCnt':0,'sectionName':'示例单位十二','workareaName':'','workshopName':''},{'aprCnt':0,'bureauName':'样例公司','impCnt':0,'perCnt':0,'reqCnt':0,'sectionName':'示例单位十三','workareaName':'null','workshopName':'null'}],dataspan:[{'bureauName':'DOWN'},{'sectionName':'DOWN'}]}";

			InputStream ins = ExcelExportTool.export("sheetName",json.toString(),ExcelExportVersion.version2003);
			OutputStream os = new FileOutputStream(file);  
			int bytesRead = 0;  
			byte[] buffer = new byte[8192];  
			// read returns -1 only at end of stream; each pass writes just bytesRead bytes,
			// because a read may fill less than the 8192-byte buffer.
			while ((bytesRead = ins.read(buffer, 0, 8192)) != -1) {  
				os.write(buffer, 0, bytesRead);  
			}  
			// Reached only when the copy completes; any exception goes to the catch, which prints
			// the trace and returns.
			os.close();  
			ins.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
