package com.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;

/** J18: the process definitions and the user tasks of one, read as from Tomcat's bin/ (../webapps/workflow). */
public class WorkflowTest extends MenusSupport {

	@Test
	public void flowsAreListedAndTheUserTasksOfOneRead() throws Exception {
		// the build's target/ (above test-classes); the working directory of the tests lies in it (pom.xml)
		File target = new File(WorkflowTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
		File dir = new File("../webapps/workflow").getCanonicalFile();
		assertTrue(dir + " is not in " + target, dir.getPath().startsWith(target.getCanonicalPath() + File.separator));
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, "j18.bpmn20.xml"));
		out.write(("<definitions xmlns=\"http://www.omg.org/spec/BPMN/20100524/MODEL\"><process id=\"j18\">"
				+ "<startEvent id=\"start\"/><userTask id=\"apply\" name=\"Apply\"/><subProcess id=\"sub\">"
				+ "<userTask id=\"check\" name=\"Check\"/></subProcess><endEvent id=\"end\"/></process></definitions>").getBytes("UTF-8"));
		out.close();
		jdbc.update("insert into ACT_RE_PROCDEF (ID_, RESOURCE_NAME_) values (?, ?)", "j18:1:18", "j18.bpmn20.xml");

		assertTrue(menus.getFlowList().contains("j18:1:18"));
		assertEquals(Arrays.asList(Arrays.asList("apply", "Apply"), Arrays.asList("check", "Check")), menus.readFlowNode("j18:1:18"));
	}
}
