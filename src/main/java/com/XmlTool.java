/*
 * Reads and rewrites small XML settings files under basePath (column types, page index, log types)
 * and reads workflow definitions. Every method first takes a new builder from the shared factory
 * into the static builder field. Read methods walk the elements named type or userTask and copy
 * their attributes into lists or a map. Update methods parse the same file, change attributes in
 * place and pass the document to writeXML, which overwrites the file. All methods catch any
 * exception, print it, and then return null or nothing.
 */
package com;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 解析和修改配置文件
 *
 */
public class XmlTool {
	static DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	static {
		// 禁止解析外部实体
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	static DocumentBuilder builder = null;
	public static final String columnType = "com/columnType.xml";
	public static final String pageIndex = "com/pageIndex.xml";
	public static final String logType = "com/logType.xml";
	
	/**
	 * Computed once, when the class loads. With isJQ at 1 it is projectDocPath plus
	 * \WEB-INF\classes\, so projectDocPath would have to be set before XmlTool is first used.
	 * Otherwise it is the classpath root URL with the file: or file:/ prefix cut off by
	 * systemLinuxOrWindows; only %20 is turned back into a space.
	 */
	public static final String basePath = Tools.isJQ==1?(Tools.getProjectDocPath()+"\\"+"WEB-INF"+"\\classes"+"\\")
														:XmlTool.class.getResource("/").toString().replace("%20", " ").substring(Tools.systemLinuxOrWindows);

	/**
	 * Maps each type element's id to [length, floatLength]. A missing attribute reads as an empty
	 * string, and a repeated id keeps the last element's values.
	 */
	public static Map<String,List> readXML() {
		try {
			Map<String,List> map=new HashMap<String,List>();
			builder = factory.newDocumentBuilder();
			Document document = builder.parse(new File(basePath+columnType));
			Element rootElement = document.getDocumentElement();
			NodeList list = rootElement.getElementsByTagName("type");
			for(int i=0;i<list.getLength();i++){
				List tempList=new ArrayList();
				Element e = (Element)list.item(i);
				tempList.add(e.getAttribute("length"));
				tempList.add(e.getAttribute("floatLength"));
				map.put(e.getAttribute("id"), tempList);
			}
			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static void writeXML(Document document ,String filename) {
		try {
			builder = factory.newDocumentBuilder();
			document.normalize();
			TransformerFactory tFactory = TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer();
			// Declares UTF-8 and asks the transformer to indent nested elements.
			transformer.setOutputProperty(OutputKeys.ENCODING,"UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT,"yes");
			DOMSource source = new DOMSource(document);
			PrintWriter pw = new PrintWriter(new FileOutputStream(filename));
			StreamResult result = new StreamResult(pw);
			transformer.transform(source, result);
			pw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void updateXML(Map<String,List> mapping) {
		try {
			builder = factory.newDocumentBuilder();
			File f = new File(basePath+columnType);
			Document document = builder.parse(f);
			Node root = document.getDocumentElement();
			if (root.hasChildNodes()) {
				NodeList list = document.getElementsByTagName("type");
				for(int i=0;i<list.getLength();i++){
					Element e = (Element)list.item(i);
					if (mapping.containsKey(e.getAttribute("id"))) {
						List tempList=mapping.get(e.getAttribute("id"));
						// For example, mapping x -> [50, null] sets length to 50 and floatLength
						// to empty. Elements whose id is not in mapping stay unchanged, and
						// mapping keys with no matching element add nothing.
						e.setAttribute("length", (tempList!=null&&tempList.size()>0&&tempList.get(0)!=null)?(tempList.get(0)+""):"");
						e.setAttribute("floatLength", (tempList!=null&&tempList.size()>1&&tempList.get(1)!=null)?(tempList.get(1)+""):"");
					}
				}
			}
			// Saved even when the root has no children, which rewrites the file as parsed.
			writeXML(document,basePath+columnType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static List<String> readPageIndexXML() {
		try {
			builder = factory.newDocumentBuilder();
			Document document = builder.parse(new File(basePath+pageIndex));
			Element rootElement = document.getDocumentElement();
			List<String> resultList=new ArrayList<String>();
			NodeList list = rootElement.getElementsByTagName("type");
			if(list!=null&&list.getLength()>0){
				// Only the first type element is read, giving [type, url, systemId]; with no such
				// element the list is empty.
				Element e = (Element)list.item(0);
				resultList.add(e.getAttribute("type"));
				resultList.add(e.getAttribute("url"));
				resultList.add(e.getAttribute("systemId"));
			}
			return resultList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static void updatePageIndexXML(String url,String systemId) {
		try {
			builder = factory.newDocumentBuilder();
			Document document = builder.parse(new File(basePath+pageIndex));
			Node root = document.getDocumentElement();
			if (root.hasChildNodes()) {
				NodeList list = document.getElementsByTagName("type");
				if(list!=null&&list.getLength()>0){
					// Only the first type element changes; if there is none, the file is still
					// rewritten as parsed.
					Element e = (Element)list.item(0);
					e.setAttribute("url", url);
					e.setAttribute("systemId", systemId);
				}
			}
			writeXML(document,basePath+pageIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static List<List<String>> readWorkFlow(String filename) {
		try {
			List<List<String>> tlist=new ArrayList<List<String>>();
			builder = factory.newDocumentBuilder();
			// Resolved against the working directory, not basePath, so the result depends on where
			// the process was started.
			Document document = builder.parse(new File("../webapps/workflow/"+filename));
			Element rootElement = document.getDocumentElement();
			NodeList list = rootElement.getElementsByTagName("userTask");
			for(int i=0;i<list.getLength();i++){
				List<String> tempList=new ArrayList<String>();
				Element e = (Element)list.item(i);
				// Each userTask becomes [id, name], in document order.
				tempList.add(e.getAttribute("id"));
				tempList.add(e.getAttribute("name"));
				tlist.add(tempList);
			}
			return tlist;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	public static String readLogType(String url) {
		try {
			builder = factory.newDocumentBuilder();
			Document document = builder.parse(new File(basePath+logType));
			Element rootElement = document.getDocumentElement();
			NodeList list = rootElement.getElementsByTagName("type");
			for(int i=0;i<list.getLength();i++){
				Element e = (Element)list.item(i);
				// Returns the description of the first type whose url attribute equals url; no
				// match, a null url or a parse failure all end in null.
				if (url.equals(e.getAttribute("url"))) {
					return e.getAttribute("description");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static void main(String[] args) throws Exception{
	}
}
