/*
 * Tests adding and editing main-table records through the dynamic service, using the tables,
 * columns, menu and user that DynSupport registers before each test. Each test posts JSON built by
 * json(...) to save, saveEdit or their pad variants, then reads rows back with plain SQL to check
 * stored values, generated codes, detail rows and reference texts. save answers "success||"
 * followed by a JSON object with id and code, which is why its answers are cut at index 9, while
 * saveEdit answers plain "success". A repeat check answers a "repeat||" message and must leave no
 * row, detail row or moved attachment behind.
 */
package com.dyn;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.*;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

/** J32 add a record from JSON (details, code, long text, repeat check) and its forms; J33 edit. */
public class DynSaveTest extends DynSupport {

	/**
	 * Builds the array a detail column posts: one object per value, with a 1-based index and the
	 * ITEM column id as key; items("i1","i2") gives
	 * [{index:1,<itemId>:'i1'},{index:2,<itemId>:'i2'}].
	 */
	private JSONArray items(String... values) {
		JSONArray a = new JSONArray();
		for (int i = 0; i < values.length; i++) {
			a.add(JSONObject.fromObject("{'index':" + (i + 1) + ",'" + item.getColumnId() + "':'" + values[i] + "'}"));
		}
		return a;
	}

	/**
	 * Reads the ITEM values of the detail rows whose pid is the given main id, in mdm_order_column
	 * order, so a list's text such as "[{ITEM=j1}]" can be compared.
	 */
	private List<?> itemsOf(String id) {
		return dyn.query("select ITEM from " + det.getTableDbName() + " where pid=? order by mdm_order_column", id);
	}

	@Test
	public void saveInsertsTheRecordWithDetailsCodeAndLongText() throws Exception {
		String r = insertRef("Ref1");
		// The memo starts with a quote and is padded with digits to 2500 characters, within the
		// 3000 the MEMO column was registered with, and must come back unchanged.
		StringBuilder longText = new StringBuilder("it's ");
		while (longText.length() < 2500) longText.append(longText.length() % 10);
		// A reference is posted twice: its display text under the column id and the referenced
		// row's id under "<columnId>_id".
		String res = dyn.save(json(main, menu.getMenuId(), txt, "a", num, 12, day, "2024-03-05", kind, "2", refc, "Ref1",
				refc.getColumnId() + "_id", r, detail, items("i1", "i2"), memo, longText.toString()), user.getUserId());
		assertTrue(res, res.startsWith("success||"));
		// "success||" is 9 characters, so substring(9) leaves the JSON answer.
		JSONObject answer = JSONObject.fromObject(res.substring(9));
		// The default rules give "DY", two-digit year, month, day and a 3-digit counter, so the
		// first record of the day is DY<yymmdd>001.
		assertEquals("DY" + DynQueryTest.yymmdd() + "001", answer.getString("code"));
		Map<String, Object> row = row(main.getTableDbName(), answer.getString("id"));
		assertEquals("a", row.get("TXT"));
		assertEquals(12, ((Number) row.get("NUM")).intValue());
		assertEquals("2024-03-05", new SimpleDateFormat("yyyy-MM-dd").format((Date) row.get("BDATE")));
		assertEquals("2", row.get("KIND"));
		assertEquals(r, row.get("REFC_ID"));
		assertEquals(answer.getString("code"), row.get("CODE"));
		assertEquals(longText.toString(), row.get("MEMO"));
		// The row keeps the creator's id, while the edit form shows the name.
		assertEquals(user.getUserId(), row.get("MDM_CREATEUSER"));
		assertEquals(2, itemsOf(answer.getString("id")).size());

		// a unique value that exists: nothing inserted
		res = dyn.save(json(main, menu.getMenuId(), txt, "a", num, 1), user.getUserId());
		// TXT is the only column registered with a repeat check, and "a" already exists, so the
		// answer names TXT and the count stays at 1.
		assertEquals("repeat||TXT的值重复！", res);
		assertEquals(1, count("select count(*) from " + main.getTableDbName()));

		// the pad's JSON comes with escaped quotes
		res = dyn.save4Pad(json(main, "", txt, "b").replace("\"", "\\\""), user.getUserId());
		// The refused save took no counter value: this record gets 002.
		assertEquals("DY" + DynQueryTest.yymmdd() + "002", JSONObject.fromObject(res.substring(9)).getString("code"));

		// The add form lists 8 columns, one fewer than the 9 the edit form lists.
		assertEquals(8, ((List<?>) dyn.getAddInfoPad(main.getTableId()).get("columnList")).size());
		Map<?, ?> edit = dyn.getEditInfoPad(main.getTableId(), answer.getString("id"));
		assertEquals(9, ((List<?>) edit.get("columnList")).size());
		assertEquals(user.getName(), ((Map<?, ?>) edit.get("record")).get("MDM_CREATEUSER"));
		// The edit record carries the reference text, not the id, under REFC.
		assertEquals("Ref1", ((Map<?, ?>) edit.get("record")).get("REFC"));
	}

	@Test
	public void eachCodeFormat() throws Exception {
		// Full date: the rules below write the year with an empty format, which the assertions
		// show as four digits.
		String ymd = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// Rules are comma-separated "type:flag:value" entries; "fix:0:unused" is absent from the
		// result, so a 0 flag leaves an entry out. These give "X-", yyyyMMdd and a 2-digit
		// counter, as X-<yyyyMMdd>01 then 02.
		codes("fix:1:X-,fix:0:unused,year:1:,month:1,day:1,num:1:2");
		assertEquals("X-" + ymd + "01", JSONObject.fromObject(dyn.save(json(main, "", txt, "a"), user.getUserId()).substring(9)).get("code"));
		assertEquals("X-" + ymd + "02", JSONObject.fromObject(dyn.save(json(main, "", txt, "b"), user.getUserId()).substring(9)).get("code"));
		// A two-digit year and a 4-digit counter, which for this new format starts at 0001.
		codes("year:1:yy,num:1:4");
		assertEquals(ymd.substring(2, 4) + "0001", JSONObject.fromObject(dyn.save(json(main, "", txt, "c"), user.getUserId()).substring(9)).get("code"));
		codes("fix:0:X");
		// With no enabled rule, save answers this message in place of the success answer.
		assertEquals("no code setting", dyn.save(json(main, "", txt, "d"), user.getUserId()));
	}

	@Test
	public void saveEditUpdatesRecordDetailsAndReferenceTexts() throws Exception {
		String r = insertRef("Ref1");
		String a = save("a", 12, "2", refc, "Ref1", refc.getColumnId() + "_id", r, detail, items("i1", "i2"));
		save("b", 3, "1");
		// Every field is changed and one detail item replaces the two saved ones.
		String res = dyn.saveEdit(json(main, menu.getMenuId(), "id", a, txt, "a2", num, 13, day, "2024-04-06", kind, "1",
				refc, "Ref1", refc.getColumnId() + "_id", r, detail, items("j1")), user.getUserId());
		// An edit answers plain "success", with no id or code.
		assertEquals("success", res);
		Map<String, Object> row = row(main.getTableDbName(), a);
		assertEquals("a2", row.get("TXT"));
		assertEquals(13, ((Number) row.get("NUM")).intValue());
		assertEquals("2024-04-06", new SimpleDateFormat("yyyy-MM-dd").format((Date) row.get("BDATE")));
		assertEquals("[{ITEM=j1}]", itemsOf(a).toString()); // the detail rows are replaced

		// the unique value of another record is refused, its own is not
		assertEquals("repeat||TXT的值重复！", dyn.saveEdit(json(main, "", "id", a, txt, "b"), user.getUserId()));
		assertEquals("a2", row(main.getTableDbName(), a).get("TXT"));
		// Posting the record's own current value "a2" is not a repeat.
		assertEquals("success", dyn.saveEdit4Pad(json(main, "", "id", a, txt, "a2", memo, "m").replace("\"", "\\\""), user.getUserId()));
		assertEquals("m", row(main.getTableDbName(), a).get("MEMO"));

		// renaming the referenced record renames the reference texts
		assertEquals("success", dyn.saveEdit(json(ref, "", "id", r, refName, "Ref9"), user.getUserId()));
		assertEquals("Ref9", row(ref.getTableDbName(), r).get("NAME"));
		assertEquals("Ref9", row(main.getTableDbName(), a).get("REFC"));
	}

	@Test
	public void saveEditTakesQuotesInIdsAndLongTexts() throws Exception {
		// Both rows are inserted directly so that their ids can hold a single quote.
		dyn.update("insert into " + ref.getTableDbName() + "(mdm_id,mdm_createtime,name) values(?,sysdate,?)", "R'1", "Ref1");
		dyn.update("insert into " + main.getTableDbName() + "(mdm_id,mdm_createtime,txt) values(?,sysdate,?)", "M'1", "a");
		StringBuilder longText = new StringBuilder();
		while (longText.length() < 2500) longText.append(longText.length() == 999 ? "'" : "x"); // a quote where the first part ends
		assertEquals("success", dyn.saveEdit(json(main, "", "id", "M'1", refc, "Ref1", refc.getColumnId() + "_id", "R'1",
				detail, items("j1"), memo, longText.toString()), user.getUserId()));
		Map<String, Object> row = row(main.getTableDbName(), "M'1");
		assertEquals("R'1", row.get("REFC_ID"));
		assertEquals(longText.toString(), row.get("MEMO"));
		assertEquals("[{ITEM=j1}]", itemsOf("M'1").toString());
		// Renaming still reaches the main row whose id holds a quote.
		assertEquals("success", dyn.saveEdit(json(ref, "", "id", "R'1", refName, "Ref9"), user.getUserId()));
		assertEquals("Ref9", row(main.getTableDbName(), "M'1").get("REFC"));
	}

	@Test
	public void aRepeatFoundAfterTheDetailsLeavesNothingBehind() throws Exception {
		com.service.MdmColumnInfoService cols = bean("mdmColumnInfoService");
		att.setColumnIsrepeat(1); // the attachment, after the details, is checked for repeats
		cols.update(att);
		day.setColumnReg(null); // a date without a format
		cols.update(day);
		// The attachment is saved with a detail row i1, so the later refusals have something to
		// leave intact.
		String a = save("a", 1, "1", detail, items("i1"), att, "/file/1/a.txt");
		// Without a format, the posted "2024-03-05" is still stored as that date.
		assertEquals("2024-03-05", new SimpleDateFormat("yyyy-MM-dd").format((Date) row(main.getTableDbName(), a).get("BDATE")));
		java.io.File temp = new java.io.File(request.getRealPath("/file/1/a.txt_temp")); // uploaded again
		org.apache.commons.io.FileUtils.writeStringToFile(temp, "a2");
		// The refused add posted detail i2 before the attachment was checked; the final query
		// shows it left no row.
		assertEquals("repeat||ATT的值重复！", dyn.save(json(main, "", txt, "b", detail, items("i2"), att, "/file/1/a.txt"), user.getUserId()));
		String b = save("b", 2, "1");
		// An edit hitting the same repeat is refused too, and its detail j1 is not kept.
		assertEquals("repeat||ATT的值重复！", dyn.saveEdit(json(main, "", "id", b, detail, items("j1"), att, "/file/1/a.txt"), user.getUserId()));
		assertTrue(temp.exists()); // a refused save moves no attachment
		// Only the first save's detail row exists across the whole detail table.
		assertEquals("[{ITEM=i1}]", dyn.query("select ITEM from " + det.getTableDbName()).toString());
	}

	@Test
	public void aHistoryMenuSavesIntoTheHisTableAndLeavesTheMetadata() throws Exception {
		String name = main.getTableDbName();
		// An empty copy of the main table's columns: "where 1=2" selects no rows.
		dyn.update("create table " + name + "_HIS as select * from " + name + " where 1=2");
		com.ralvivik.MdmMenu his = new com.ralvivik.MdmMenu();
		his.setIsEnable(1);
		// A menu of type 2 on the main table is what makes saves go into the _HIS table here.
		his.setMenuType(new java.math.BigDecimal(2));
		his.setMdmTableInfo(main);
		((com.service.MdmMenuService) bean("mdmMenuService")).add(his);
		// Saving and editing through the history menu both act on <name>_HIS.
		String id = JSONObject.fromObject(dyn.save(json(main, his.getMenuId(), txt, "h", num, 1), user.getUserId()).substring(9)).getString("id");
		assertEquals("success", dyn.saveEdit(json(main, his.getMenuId(), "id", id, txt, "h2"), user.getUserId()));
		clearSession();
		assertEquals("h2", row(name + "_HIS", id).get("TXT"));
		// The table's registered name stays the table itself, not its _HIS copy.
		assertEquals(name, maintain.queryTable(main.getTableId()).getTableDbName());
		save("n", 2, "1"); // the normal menu still saves into the table itself
		// The main table holds only the row saved through the normal menu.
		assertEquals(1, count("select count(*) from " + name));
	}
}
