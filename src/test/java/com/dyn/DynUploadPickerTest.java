/*
 * Tests file and image uploads, the reference and user pickers, and the record buttons, on the
 * registration DynSupport makes before each test. An upload is written with a "_temp" suffix
 * beside the path it answers, and saving a record whose attachment holds that path moves the temp
 * file there. Paths that climb out of the upload folder must throw IOException on upload, add and
 * edit, and leave files in place. Picker answers are pages whose rows hold "id|||||text" then the
 * text to show.
 */
package com.dyn;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.*;

import javax.imageio.ImageIO;

import org.junit.Test;

import com.PrimaryPageNavigator;
import com.ralvivik.*;
import com.service.*;

/** J36 upload a file then save it with a record, upload an image; J37 pickers and buttons. */
public class DynUploadPickerTest extends DynSupport {

	@Test
	public void uploadedFileIsMovedWhereItsPathSaysOnSave() throws Exception {
		// The answer has the form /file/<digits>/<name>, and the content waits under that path
		// plus "_temp" until a save.
		String path = dyn.uploadFile(new ByteArrayInputStream("hello".getBytes("UTF-8")), "a.txt");
		assertTrue(path, path.matches("/file/\\d+/a\\.txt"));
		File temp = new File(request.getRealPath(path + "_temp")), file = new File(request.getRealPath(path));
		assertTrue(temp.exists());
		save("a", 1, "1", att, path);
		// The save moved the temp file to the answered path, content unchanged.
		assertFalse(temp.exists());
		assertEquals("hello", new String(Files.readAllBytes(file.toPath()), "UTF-8"));

		new File(request.getRealPath("upload")).mkdirs(); // a folder of the web application
		// A 3×2 image, encoded as PNG and posted as Base64.
		BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		path = dyn.uploadImg(Base64.getEncoder().encodeToString(png.toByteArray()), "a.png");
		// The answer has the form upload/<digits>.png, relative to the web application.
		assertTrue(path, path.matches("upload/\\d+\\.png"));
		byte[] written = Files.readAllBytes(new File(request.getRealPath(path)).toPath());
		// The first two bytes FFD8 are the JPEG start marker, though the name keeps ".png".
		assertEquals(0xFFD8, ((written[0] & 0xFF) << 8) | (written[1] & 0xFF)); // JPEG
		// The width survives the re-encoding.
		assertEquals(3, ImageIO.read(new ByteArrayInputStream(written)).getWidth());
	}

	@Test
	public void uploadsAndAttachmentsStayInTheUploadFolder() throws Exception {
		try {
			// A name holding "../" is refused with IOException, and no temp file is written for
			// it.
			dyn.uploadFile(new ByteArrayInputStream("b".getBytes("UTF-8")), "../b" + sfx + ".txt");
			fail();
		} catch (java.io.IOException refused) {
		}
		assertFalse(new File(request.getRealPath("/file/b" + sfx + ".txt_temp")).exists());
		try { // a broken upload is an error, not the path of a partial file
			// A stream whose first read fails must make uploadFile throw a RuntimeException.
			dyn.uploadFile(new java.io.InputStream() {
				public int read() throws java.io.IOException {
					throw new java.io.IOException("reset");
				}
			}, "c.txt");
			fail();
		} catch (RuntimeException expected) {
		}

		File web = new File(request.getRealPath("x" + sfx + ".txt_temp")); // a file of the web application, not an upload
		Files.write(web.toPath(), "x".getBytes("UTF-8"));
		// An attachment column on the detail table; clearSession makes the next reads load it from
		// the database.
		MdmColumnInfo datt = column(det, "DATT", "6", 20, 0);
		clearSession();
		// The path starts in /file/ but ".." points at the web application's own file.
		String id = save("a", 1, "1"), path = "/file/../x" + sfx + ".txt";
		// Each bad path is tried as the main attachment and as a detail row's attachment, by add
		// and by edit, and each must throw IOException.
		for (Object[] v : new Object[][] { { att, path }, { detail, net.sf.json.JSONArray.fromObject("[{'index':1,'" + datt.getColumnId() + "':'" + path + "'}]") } }) {
			try {
				save("b", 2, "1", v);
				fail();
			} catch (java.io.IOException refused) {
			}
			try {
				dyn.saveEdit(json(main, "", "id", id, v[0], v[1]), user.getUserId());
				fail();
			} catch (java.io.IOException refused) {
			}
		}
		// The file outside the upload folder is neither moved nor deleted.
		assertTrue(web.exists());
	}

	@Test
	public void choosePrimaryFiltersWithParametersAndKeyword() throws Exception {
		String r1 = insertRef("Ref1");
		insertRef("Ref2");
		insertRef("Other");
		refc.setColumnIsFilter(1);
		// The filter excludes the name given as parameter.
		refc.setColumnFilterCondition(c(refName) + "<>?");
		((MdmColumnInfoService) bean("mdmColumnInfoService")).update(refc);

		// Ref2 is filtered out by the parameter and Other by the keyword "Ref", leaving Ref1
		// alone.
		PrimaryPageNavigator page = dyn.choosePrimary(new PrimaryPageNavigator(), user, "Ref2", refc.getColumnId(), "", "Ref");
		assertEquals(1, page.getTotalSize());
		assertEquals(Arrays.asList(r1 + "|||||Ref1", "&nbsp;Ref1"), page.getList().get(1));
		// choosePrimary's first list entry holds the shown columns, here REF.NAME.
		assertEquals(refName.getColumnId(), ((MdmColumnInfo) ((List<?>) page.getList().get(0)).get(0)).getColumnId());
		// With an empty parameter the filter is not applied: keyword "Ref" matches Ref1 and Ref2.
		assertEquals(2, dyn.choosePrimary(new PrimaryPageNavigator(), user, "", refc.getColumnId(), "", "Ref").getTotalSize());
		// The pad variant with no keyword keeps Ref1 and Other, puts the columns in getColumnList
		// and starts its list with rows.
		page = dyn.choosePrimary4Pad(new PrimaryPageNavigator(), user.getUserId(), "Ref2", refc.getColumnId(), "", "");
		assertEquals(2, page.getTotalSize());
		assertFalse(page.getList().toString(), page.getList().toString().contains("Ref2"));
		assertEquals(1, page.getColumnList().size());
		// a page of one row is the first in the order (Other, Ref1), not the first stored
		assertEquals("&nbsp;Other", ((List<?>) dyn.choosePrimary(new PrimaryPageNavigator(1, 1, 0), user, "Ref2", refc.getColumnId(), "", "").getList().get(1)).get(1));
		assertEquals("&nbsp;Other", ((List<?>) dyn.choosePrimary4Pad(new PrimaryPageNavigator(1, 1, 0), user.getUserId(), "Ref2", refc.getColumnId(), "", "").getList().get(0)).get(1));
	}

	@Test
	public void chooseUserListsTheUsersOfTheSiteOrAllForTheAdministrator() throws Exception {
		// The company table is registered only where the database lacks it.
		if (count("select count(*) from user_tables where table_name='T_COM_COMPANY'") == 0) {
			MdmTableInfo company = table("T_COM_COMPANY", 1); // the companies (sites) of the deployment
			column(company, "SITEID", "0", 10, 50);
			column(company, "PARENT_ID", "0", 20, 50);
		}
		dyn.update("insert into T_COM_COMPANY(MDM_ID,SITEID) values(?,?)", "C" + sfx, "S" + sfx);
		// mate's site is the company's SITEID and boss's site is the company's MDM_ID.
		MdmUser mate = newUser("mate" + sfx, "S" + sfx), boss = newUser("boss" + sfx, "C" + sfx);
		newUser("stranger" + sfx, "elsewhere");
		// boss sees the users whose site is the SITEID of the company his site names: header plus
		// mate alone.
		List<?> rows = dyn.chooseUser(new PrimaryPageNavigator(), boss, "", "user", sfx).getList();
		assertEquals(Arrays.asList("用户名", "姓名", "企业", "备注"), rows.get(0));
		assertEquals(2, rows.size());
		// Each row starts with "id|||||name".
		assertEquals(mate.getUserId() + "|||||" + mate.getName(), ((List<?>) rows.get(1)).get(0));
		// a user found by the keyword in its SITE alone is counted as it is listed
		dyn.update("update mdm_user set site=? where user_id=?", "at " + sfx, newUser("site" + mate.getUserId(), "elsewhere").getUserId());
		PrimaryPageNavigator all = dyn.chooseUser(new PrimaryPageNavigator(), admin(), "", "user", sfx);
		// The administrator sees all five users whose name or site holds sfx (DynSupport's user,
		// mate, boss, stranger and the site user), plus the header row.
		assertEquals(5 + " " + 6, all.getTotalSize() + " " + all.getList().size());
	}

	@Test
	public void buttonsOfTheRecord() throws Exception {
		String r1 = insertRef("Ref1"), r2 = insertRef("Ref2");
		save("a", 1, "1", refc, "Ref1", refc.getColumnId() + "_id", r1);
		String onlyRef1 = "select mdm_id from " + ref.getTableDbName() + " where NAME='Ref1'";
		// delete has no show SQL; edit is shown only for records the SQL selects, here the one
		// named Ref1.
		String del = function("delete", null), edit = function("edit", onlyRef1);
		// r1 is referenced by a main row, so delete is not offered, and edit is shown because r1
		// is Ref1; the keys are function ids.
		Map<?, ?> buttons = dyn.getFunctionMap(menu.getMenuId(), ref.getTableId(), r1, null); // r1 is referenced
		assertEquals(edit, String.join(",", (Iterable<String>) buttons.keySet()));
		// r2 is not referenced, so delete is offered, and edit is hidden because r2 is not Ref1.
		buttons = dyn.getFunctionMap(menu.getMenuId(), ref.getTableId(), r2, user);
		assertEquals(del, String.join(",", (Iterable<String>) buttons.keySet()));
	}

	/**
	 * Registers an enabled function on the test menu for the test role and answers its id.
	 */
	private String function(String name, String showSql) {
		MdmFunction f = new MdmFunction();
		f.setMdmMenu(menu);
		f.setIsenabled(1);
		f.setFunctionNameEn(name);
		f.setShowSql(showSql);
		f.setMdmRoles(new java.util.HashSet<MdmRole>(Arrays.asList(role)));
		((MdmMenuService) bean("mdmMenuService")).addFunction(f);
		return f.getFunctionId();
	}
}
