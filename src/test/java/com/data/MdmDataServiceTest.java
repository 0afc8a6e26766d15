/*
 * Covers two parts of MdmDataService. The first is an export template's life cycle: save, column
 * choice, update, queries and the two deletes. The second is the table lookups that follow foreign
 * keys. Sessions are cleared between steps, so each assertion reads what was stored and not
 * objects still held.
 */
package com.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.ralvivik.MdmColumnInfo;
import com.ralvivik.MdmTableInfo;
import com.ralvivik.MdmTemplateData;
import com.service.MdmDataService;
import com.service.MdmMaintainService;

/** J41: export templates and the table lookups of their pages. */
public class MdmDataServiceTest extends DataSupport {

	private final MdmDataService service = bean("mdmDataService");

	@Test
	public void exportTemplateSavedUpdatedAndDeleted() throws Exception {
		register("J41T");
		// The total is taken before saving, so templates left by other tests do no harm and
		// exactly one more is expected.
		int total = service.searchTempdataTotal();
		MdmTemplateData template = new MdmTemplateData("J41 template");
		template.setMdmTableInfo(main);
		service.save(template);
		// The second save attaches columns by id to the template just saved, which requires its
		// generated temId.
		service.save(template.getTemId(), new String[] { name.getColumnId(), age.getColumnId() });
		clearSession();
		MdmTemplateData read = service.queryTemplateData(template.getTemId());
		assertEquals(2, read.getMdmColumnInfos().size());
		read.setTemComment("renamed");
		service.update(read);
		clearSession();
		assertEquals(total + 1, service.searchTempdataTotal());
		String byName = "from MdmTemplateData where temName=? order by temId";
		assertEquals("renamed", service.pageQuery(byName, "J41 template").get(0).getTemComment());
		assertEquals(1, service.pageQuery(byName, 1, 10, "J41 template").size());
		assertEquals("[{TEM_COMMENT=renamed}]",
				service.queryExcel("select TEM_COMMENT from MDM_TEMPLATE_DATA where TEM_ID='" + template.getTemId() + "'").toString());
		// del removes only the chosen columns: the template is still found, but with none. delMain
		// then removes the template itself, after which the query returns null.
		service.del(template.getTemId());
		clearSession();
		assertEquals(0, service.queryTemplateData(template.getTemId()).getMdmColumnInfos().size());
		service.delMain(template.getTemId());
		clearSession();
		assertNull(service.queryTemplateData(template.getTemId()));
	}

	@Test
	public void tablesFoundAndReferencesFollowedDown() throws Exception {
		MdmMaintainService maintain = bean("mdmMaintainService");
		// D is created with 2 instead of 1, and it is the one table the pattern lookup leaves out.
		MdmTableInfo a = table("J41R_A", 1), b = table("J41R_B", 1), c = table("J41R_C", 1);
		table("J41R_D", 2);
		MdmColumnInfo a1 = column(a, "A1", "a1", "3", 10), b1 = column(b, "B1", "b1", "0", 10), b2 = column(b, "B2", "b2", "3", 20),
				c1 = column(c, "C1", "c1", "0", 10);
		for (MdmColumnInfo col : new MdmColumnInfo[] { a1, b1, b2, c1 }) maintain.addCol(col);
		// A1 references B1, B2 references C1
		maintain.saveFK(b1.getColumnId(), a1.getColumnId(), null, null, null, null, null, null, null, null, null, null, null);
		maintain.saveFK(c1.getColumnId(), b2.getColumnId(), null, null, null, null, null, null, null, null, null, null, null);
		clearSession();
		// The Object cast picks the lookup by name pattern over the lookup by id used next. names
		// sorts both lists, so the order of the results does not matter.
		assertEquals(Arrays.asList("J41R_A", "J41R_B", "J41R_C"), names(service.queryTable((Object) "J41R%")));
		assertEquals("J41R_B", service.queryTable(b.getTableId()).getTableDbName());
		// Starting at A, the lookup follows A1 to B and then B2 to C, so all three tables of the
		// chain come back.
		assertEquals(Arrays.asList("J41R_A", "J41R_B", "J41R_C"), names(service.queryColumsByTableId(a.getTableId())));
	}

	private static List<String> names(List<MdmTableInfo> tables) {
		List<String> names = new ArrayList<String>();
		for (MdmTableInfo t : tables) names.add(t.getTableDbName());
		java.util.Collections.sort(names);
		return names;
	}
}
