/*
 * Reads a workflow definition XML file and returns the activiti:formKey attribute of its first
 * startEvent, or of the userTask whose id matches. The shared static factory is set on each call
 * to refuse external entities before a builder is made from it.
 */
package com.util;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XmlTools {
	
	static DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	/**
	 * 读取流程图相关jsp文件名称
	 * 
	 * @param filename
	 * @param node 0:开始节点；否则，根据id读取相对应的userTask节点
	 * @return jsp文件名称
	 */
	public static String readWorkFlowJspFile(String filename, String node) {
		try {
			// 禁止解析外部实体
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);
			// A builder of its own per call: a builder must not parse on two threads at once.
			DocumentBuilder builder = factory.newDocumentBuilder();
			// The base directory resolves against the process working directory, and canonical
			// paths resolve ".." and links so the check below compares real locations.
			File baseDir = new File("../webapps/workflow/").getCanonicalFile();
			File xmlFile = new File(baseDir, filename).getCanonicalFile();
			// A filename that leaves the base directory, such as "../x.xml", returns null without
			// parsing.
			if (!xmlFile.toPath().startsWith(baseDir.toPath())) {
				return null;
			}
			//parse的参数为xml文件的路径
			Document document = builder.parse(xmlFile);           
			Element rootElement = document.getDocumentElement();
			// Node "0" selects the start event, and a null node goes to the else branch and
			// matches no task.
			if ("0".equals(node)) {
				NodeList list = rootElement.getElementsByTagName("startEvent");
				if (list != null && list.getLength() > 0) {
					Element e = (Element) list.item(0);
					return e.getAttribute("activiti:formKey");
				}
				return "";
			} else {
				NodeList list = rootElement.getElementsByTagName("userTask");
				if(list != null && list.getLength() > 0){
					for (int i = 0; i < list.getLength(); i++) {
						Element e = (Element) list.item(i);
						if(node != null && node.equals(e.getAttribute("id"))){
							return e.getAttribute("activiti:formKey");
						}
					}
					// An unmatched id gives "", while a parse or I/O failure gives null.
					return "";
				}
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} 
	}

}
