package com.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.ContextSupport;
import com.PageNavigator;
import com.ralvivik.MdmFunc;
import com.service.MdmFuncService;

/** J51: the JS function library. */
public class MdmFuncServiceTest extends ContextSupport {

	@Test
	public void functionsAreKeptAndTheirScriptsRun() {
		MdmFuncService funcs = bean("mdmFuncService");
		MdmFunc func = new MdmFunc();
		func.setEventName("j51 event");
		func.setParamsName("j51 params");
		funcs.add(func);
		MdmFunc saved = new MdmFunc();
		saved.setEventName("j51 saved");
		funcs.save(saved);
		clearSession();
		assertEquals("j51 event", funcs.getById(func.getFuncId()).getEventName());

		// each var sqlX runs (one value, one row, several rows, no row, an update's count) and
		// its result takes the place of execSQL(sqlX)
		String script = "var sqlOne = \"select 'v' from dual\";\nvar one = execSQL(sqlOne);\n"
				+ "var sqlRow = \"select 'a', 'b' from dual\";\nvar row = execSQL(sqlRow);\n"
				+ "var sqlRows = \"select '@1', 1 from dual union all select 'y', 2 from dual\";\nvar rows = execSQL(sqlRows);\n"
				+ "var sqlNone = \"select 'z' from dual where 1 = 0\";\nvar none = execSQL(sqlNone);\n"
				+ "var sqlUpd = \"update mdm_func set params_id = 'p' where func_id = '@2'\";\nvar n = execSQL(sqlUpd);";
		String js = funcs.getFuncContent(script, "x", func.getFuncId());
		for (String result : new String[] { "var one = 'v';", "var row = ['a','b'];", "var rows = [['x','1'],['y','2']];",
				"var none = '';", "var n = 1" }) {
			assertTrue(js, js.contains(result));
		}

		String id = func.getFuncId();
		assertEquals("j51 event-_-1|||||j51 saved-_-2", funcs.getFuncSQL("select event_name, 1 from mdm_func where func_id = '" + id
				+ "' union all select event_name, 2 from mdm_func where func_id = '" + saved.getFuncId() + "'"));
		assertEquals("1", funcs.getFuncSQL("update mdm_func set read_use = 1 where func_id = '" + id + "'"));
		assertEquals("", funcs.getFuncSQL("select nothing from no_such_table"));
		// getAll: the first two columns joined, then the others
		assertEquals(Arrays.asList(Arrays.asList(id + "|||||j51 event", "j51 params")),
				funcs.getAll("select func_id, event_name, params_name from mdm_func where func_id = ?", id));

		PageNavigator page = funcs.pageQuery("from MdmFunc where eventName like ? order by eventName", 2, 1, new Object[] { "j51%" });
		assertEquals(2, page.getTotalSize());
		assertEquals("j51 saved", ((MdmFunc) page.getList().get(0)).getEventName());

		funcs.delById(id);
		clearSession();
		assertNull(funcs.getById(id));
	}

	@Test
	public void valuesAreBoundAndQueriesFoundInAnyCase() {
		MdmFuncService funcs = bean("mdmFuncService");
		// a value with a quote, alone in its literal and at the end of a longer one, in a query in capitals after a space
		String js = funcs.getFuncContent("var sqlName = \" SELECT '@1', 'x' FROM DUAL WHERE 'O''Brien' LIKE '%@2'\";\nvar name = execSQL(sqlName);",
				"O'Brien", "Brien");
		assertTrue(js, js.contains("var name = ['O'Brien','x'];"));
		assertEquals("v", funcs.getFuncSQL(" SELECT 'v' FROM DUAL"));
	}
}
