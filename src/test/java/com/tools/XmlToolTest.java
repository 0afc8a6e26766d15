/*
 * Writes test XML into the configuration files that XmlTool reads under XmlTool.basePath, after
 * saving their bytes, and writes the saved bytes back in finally. It checks the column-type
 * mapping, the page index, log types, and the workflow files read from ../webapps/workflow
 * relative to the working directory. The workflow test also checks that a path leaving that folder
 * is refused, and that 400 reads across four threads each get the right node.
 */
package com.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

import com.XmlTool;
import com.util.XmlTools;

/** J4: the configuration files, written by the test where XmlTool reads them and put back after. */
public class XmlToolTest {

	private static void write(File f, String xml) throws Exception {
		// Prepends the XML declaration and writes UTF-8 bytes, replacing the file.
		Files.write(f.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes("UTF-8"));
	}

	@Test
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void readsAndUpdatesTheConfigurationFiles() throws Exception {
		File[] files = { new File(XmlTool.basePath + XmlTool.columnType), new File(XmlTool.basePath + XmlTool.pageIndex),
				new File(XmlTool.basePath + XmlTool.logType) };
		// The files' bytes from before the test, written back in finally.
		byte[][] shipped = new byte[3][];
		for (int i = 0; i < 3; i++) shipped[i] = Files.readAllBytes(files[i].toPath());
		try {
			write(files[0], "<types><type id=\"1\" length=\"10\" floatLength=\"0\"/><type id=\"2\" length=\"18\"/></types>");
			Map<String, List> types = XmlTool.readXML();
			assertEquals(Arrays.asList("10", "0"), types.get("1"));
			// A type without floatLength reads as an empty string.
			assertEquals(Arrays.asList("18", ""), types.get("2"));
			// only the ids of the mapping change, an unknown id adds nothing
			Map<String, List> update = new HashMap<String, List>();
			// Values are given as integers and read back as strings; id 9 is not in the file, so
			// nothing is added for it.
			update.put("2", Arrays.asList(20, 4));
			update.put("9", Arrays.asList(1, 1));
			XmlTool.updateXML(update);
			types = XmlTool.readXML();
			assertEquals(2, types.size());
			assertEquals(Arrays.asList("10", "0"), types.get("1"));
			assertEquals(Arrays.asList("20", "4"), types.get("2"));

			// only the first type of pageIndex.xml is read and updated
			write(files[1], "<pageIndex><type type=\"0\" url=\"\" systemId=\"\"/><type type=\"1\" url=\"b\" systemId=\"c\"/></pageIndex>");
			XmlTool.updatePageIndexXML("main.action", "sys1");
			// The result is type, url and systemId of the first entry.
			assertEquals(Arrays.asList("0", "main.action", "sys1"), XmlTool.readPageIndexXML());

			write(files[2], "<logTypes><type url=\"a.action\" description=\"A\"/><type url=\"a.action\" description=\"B\"/></logTypes>");
			// With two entries for the same url, the first one's description is returned.
			assertEquals("A", XmlTool.readLogType("a.action"));
			assertNull(XmlTool.readLogType("b.action"));
		} finally {
			for (int i = 0; i < 3; i++) Files.write(files[i].toPath(), shipped[i]);
		}
	}

	@Test
	public void readsTheWorkflowFolder() throws Exception {
		// both read ../webapps/workflow/ from the working directory, as under the web server's bin folder
		File webapps = new File("../webapps"), folder = new File(webapps, "workflow");
		// Records what existed before, so cleanup removes only the folders this test created.
		boolean hadWebapps = webapps.exists(), hadFolder = folder.exists();
		folder.mkdirs();
		// nanoTime makes the file name unlikely to match an existing file.
		final String name = "j4-" + System.nanoTime() + ".bpmn20.xml";
		File flow = new File(folder, name), outside = new File(webapps, name);
		String xml = "<definitions xmlns:activiti=\"http://activiti.org/bpmn\"><process id=\"p\">"
				+ "<startEvent id=\"start\" activiti:formKey=\"start.jsp\"/>"
				+ "<userTask id=\"t1\" name=\"Check\" activiti:formKey=\"check.jsp\"/>"
				+ "<userTask id=\"t2\" name=\"Approve\"/></process></definitions>";
		write(flow, xml);
		// The same file outside the workflow folder, so the ../ request below has a real file it
		// could reach.
		write(outside, xml);
		try {
			// Each user task comes back as its id and name, in document order.
			assertEquals(Arrays.asList(Arrays.asList("t1", "Check"), Arrays.asList("t2", "Approve")), XmlTool.readWorkFlow(name));
			assertNull(XmlTool.readWorkFlow("missing-" + name));
			// Node "0" gives the start event's form key.
			assertEquals("start.jsp", XmlTools.readWorkFlowJspFile(name, "0"));
			assertEquals("check.jsp", XmlTools.readWorkFlowJspFile(name, "t1"));
			// An unknown node gives "", while a missing file gives null.
			assertEquals("", XmlTools.readWorkFlowJspFile(name, "t9"));
			// a path that leaves the workflow folder is not read
			assertNull(XmlTools.readWorkFlowJspFile("../" + name, "0"));
			// two requests reading at the same time each get their node
			ExecutorService pool = Executors.newFixedThreadPool(4);
			try {
				List<Future<String>> reads = new ArrayList<Future<String>>();
				// 400 reads on four threads, each expecting the t1 form key.
				for (int i = 0; i < 400; i++) {
					reads.add(pool.submit(new Callable<String>() {
						public String call() {
							return XmlTools.readWorkFlowJspFile(name, "t1");
						}
					}));
				}
				for (Future<String> read : reads) assertEquals("check.jsp", read.get());
			} finally {
				pool.shutdown();
			}
		} finally {
			flow.delete();
			outside.delete();
			if (!hadFolder) folder.delete();
			if (!hadWebapps) webapps.delete();
		}
	}
}
