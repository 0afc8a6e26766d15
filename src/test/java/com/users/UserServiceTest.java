/*
 * Drives the user service through the wired context: adding, updating, searching and disabling
 * users, logging in by username and password hash, importing users from an xlsx sheet and
 * exporting them, and replacing a user's roles. Passwords are kept as the MD5 helper's hash of the
 * username joined to the plain password, which user() stores and the log-in checks rebuild. The
 * role helper is static so RoleServiceTest can reuse it, and xlsx writes rows into a temporary
 * workbook for importUser. Sessions are cleared between writes and reads so asserts see stored
 * rows.
 */
package com.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.hibernate.SessionFactory;
import org.junit.Test;
import org.springframework.orm.hibernate3.SessionFactoryUtils;

import com.ContextSupport;
import com.JDBCDao;
import com.MD5Utils;
import com.Tools;
import com.ralvivik.MdmRole;
import com.ralvivik.MdmUser;
import com.service.MdmRoleService;
import com.service.MdmUserService;

/** J8-J11: users, log-in, import/export and user roles through the wired mdmUserService. */
public class UserServiceTest extends ContextSupport {

	private final MdmUserService users = bean("mdmUserService");
	private final MdmRoleService roles = bean("mdmRoleService");

	static String hash(String s) {
		return MD5Utils.getInstance().getStringHash(s);
	}

	private MdmUser user(String username, String name, String plainPassword) {
		MdmUser u = new MdmUser();
		u.setUsername(username);
		u.setName(name);
		u.setPinyin(username);
		// For j9user with secret this stores hash("j9usersecret"), the same string the log-in test
		// builds; enable 1 makes the user active.
		u.setPassword(hash(username + plainPassword));
		u.setEnable(1);
		users.add(u);
		return u;
	}

	/**
	 * Sets only the name; callers read the roleId from the returned role after add.
	 */
	static MdmRole role(MdmRoleService roles, String name) {
		MdmRole r = new MdmRole();
		r.setRoleName(name);
		roles.add(r);
		return r;
	}

	/**
	 * Keeps the service's order so asserts can check sorting.
	 */
	private List<String> names(List<MdmUser> list) {
		List<String> names = new ArrayList<String>();
		for (MdmUser u : list) names.add(u.getUsername());
		return names;
	}

	@Test
	public void j8AddUpdateSearchAndSoftDelete() throws Exception {
		int count = users.getCount();
		MdmRole role = role(roles, "j8 role");
		MdmUser a = user("j8alpha", "A", "pw"), b = user("j8beta", "B", "pw");
		users.saveUserRole(a.getUserId(), role.getRoleId(), "assigner");
		assertEquals(count + 2, users.getCount());
		clearSession();

		// update from a form: a changed username resets the password, the stored roles stay
		MdmUser form = new MdmUser();
		form.setUserId(a.getUserId());
		form.setUsername("j8gamma");
		form.setName("Gamma");
		form.setPassword(a.getPassword());
		form.setEnable(1);
		users.update(form);
		clearSession();
		MdmUser stored = users.find(a.getUserId());
		assertEquals("Gamma", stored.getName());
		// The reset password is the hash of the new username plus 111111, so j8gamma gives
		// hash("j8gamma111111").
		assertEquals(hash("j8gamma111111"), stored.getPassword());
		// The role saved for a before the update is still there.
		assertEquals(1, stored.getMdmUserRoles().size());
		// an unchanged username stores the form's password
		form.setPassword(a.getPassword());
		users.update(form);
		clearSession();
		assertEquals(a.getPassword(), users.find(a.getUserId()).getPassword());

		MdmUser filter = new MdmUser();
		filter.setUsername("j8");
		// Both usernames hold j8; beta is expected before gamma, and page 2 of size 1 holds gamma
		// alone.
		assertEquals(Arrays.asList("j8beta", "j8gamma"), names(users.pageQueryList(filter, 1, 10)));
		assertEquals(Arrays.asList("j8gamma"), names(users.pageQueryList(filter, 2, 1)));

		// Ids joined by a comma and a space.
		users.delete(a.getUserId() + ", " + b.getUserId());
		clearSession();
		// Delete disables rather than removes: b is still found, with enable 0, and drops out of
		// the count, the search and getAll.
		assertEquals(Integer.valueOf(0), users.find(b.getUserId()).getEnable());
		assertEquals(count, users.getCount());
		assertTrue(users.pageQueryList(filter, 1, 10).isEmpty());
		assertFalse(names(users.getAll()).contains("j8beta"));
	}

	@Test
	public void j9LogInChecksTheHashAndTheOnlineList() {
		MdmUser u = user("j9user", "Login user", "secret");
		MdmUser login = new MdmUser();
		login.setUsername("j9user");
		login.setPassword(hash("j9user" + "secret"));
		assertEquals(u.getUserId(), users.find(login).getUserId());
		assertEquals(1, users.findByName("j9user").size());

		login.setPassword(hash("j9user" + "wrong"));
		assertNull(users.find(login));

		// The online list is read from Tools.loginMap, keyed by user id; each row is id, name and
		// address.
		Tools.loginMap.put(u.getUserId(), "127.0.0.1");
		List<String> row = null;
		// Picks this user's row, as the shared map may hold other entries.
		for (List<String> r : users.getLoginList()) if (r.get(0).equals(u.getUserId())) row = r;
		assertEquals(Arrays.asList(u.getUserId(), "Login user", "127.0.0.1"), row);
		users.logoutIpInfo(u.getUserId());
		assertFalse(Tools.loginMap.containsKey(u.getUserId()));

		// a disabled user cannot log in
		users.delete(u.getUserId());
		login.setPassword(hash("j9user" + "secret"));
		assertNull(users.find(login));
		// A disabled user is not found by name either.
		assertTrue(users.findByName("j9user").isEmpty());
	}

	@Test
	public void j10ImportsAnXlsxAndExportsTheUsers() throws Exception {
		String[][] rows = { { "username", "work code", "name", "phone", "e-mail", "password", "remark" },
				{ "j10li", "W1", "欧阳娜", "123", "li@example.com", "pw1", "first" },
				{ "j10smith", "W2", "Smith", "456", "s@example.com", "pw2", "second" } };
		assertEquals("success", users.importUser(xlsx(rows)));
		clearSession();

		MdmUser filter = new MdmUser();
		// The filter holds the pinyin that import derives from the Chinese name, not the username
		// j10li.
		filter.setUsername("ouyangna");
		List<MdmUser> found = users.pageQueryList(filter, 1, 10);
		assertEquals(1, found.size());
		MdmUser li = found.get(0);
		assertEquals("j10li", li.getUsername());
		assertEquals("ouyangna", li.getPinyin());
		// Imported users come in enabled and with an id.
		assertEquals(Integer.valueOf(1), li.getEnable());
		assertNotNull(li.getUserId());
		MdmUser login = new MdmUser();
		login.setUsername("j10smith");
		// Imported passwords are hashed with the username as user() does, so j10smith with pw2
		// logs in.
		login.setPassword(hash("j10smith" + "pw2"));
		assertEquals("W2", users.find(login).getWorkCode());

		XSSFWorkbook export = new XSSFWorkbook(users.getUserXlsx());
		boolean listed = false;
		for (Row row : export.getSheetAt(0)) {
			if ("j10li".equals(row.getCell(0).getStringCellValue())) {
				// The export puts the name in column 2 and the remark in column 5, not where the
				// import sheet had them.
				listed = "欧阳娜".equals(row.getCell(2).getStringCellValue()) && "first".equals(row.getCell(5).getStringCellValue());
			}
		}
		assertTrue(listed);

		// a failed import (a work code too long in the 51st row, after the first 50 are flushed) ends its transaction
		// and stores none of its users
		rows = new String[52][];
		rows[0] = new String[] { "username" };
		// Row 0 is a header and i runs from 1 to 51, so only the last user carries the
		// 300-character work code.
		for (int i = 1; i < rows.length; i++) rows[i] = new String[] { "j10b" + i, i == 51 ? StringUtils.repeat("w", 300) : "W", "B", "1", "b@example.com", "pw", "-" };
		assertEquals("操作失败！请重试！", users.importUser(xlsx(rows)));
		// Passing false means no new non-transactional session is made just to look.
		assertFalse(SessionFactoryUtils.getSession((SessionFactory) bean("sessionFactory"), false).getTransaction().isActive());
		// Users of the first 50 rows are gone as well.
		assertTrue(users.findByName("j10b1").isEmpty());
	}

	/**
	 * Every cell is written as text, so phone numbers reach the import as strings; the file is
	 * removed when the JVM exits.
	 */
	private static File xlsx(String[][] rows) throws Exception {
		File file = File.createTempFile("j10users", ".xlsx");
		file.deleteOnExit();
		XSSFWorkbook wb = new XSSFWorkbook();
		Sheet sheet = wb.createSheet();
		for (int i = 0; i < rows.length; i++) {
			Row row = sheet.createRow(i);
			for (int j = 0; j < rows[i].length; j++) row.createCell(j).setCellValue(rows[i][j]);
		}
		FileOutputStream out = new FileOutputStream(file);
		wb.write(out);
		out.close();
		return file;
	}

	@Test
	public void j11UserRolesBecomeExactlyTheGivenOnes() {
		MdmUser u = user("j11user", "Roles user", "pw");
		MdmRole r1 = role(roles, "j11 r1"), r2 = role(roles, "j11 r2"), r3 = role(roles, "j11 r3");
		users.saveUserRole(u.getUserId(), r1.getRoleId() + "," + r3.getRoleId(), "assigner");
		// The second call drops r3 and adds r2, so the user ends with exactly r1 and r2.
		users.saveUserRole(u.getUserId(), r1.getRoleId() + "," + r2.getRoleId(), "assigner");
		clearSession();

		List<MdmRole> list = roles.pageQuery("select r from MdmRole r left join r.mdmUsers u where u.userId=? order by r.roleName",
				u.getUserId());
		assertEquals(2, list.size());
		assertEquals(new HashSet<String>(Arrays.asList(r1.getRoleId(), r2.getRoleId())),
				new HashSet<String>(Arrays.asList(list.get(0).getRoleId(), list.get(1).getRoleId())));
		// The user's own role links also number two.
		assertEquals(2, users.find(u.getUserId()).getMdmUserRoles().size());

		// a role id with a quote and a blank entry, then no role at all
		MdmRole quoted = new MdmRole();
		// The id is set by hand here, unlike role(), which leaves it to add.
		quoted.setRoleId("j11 O'Brien");
		roles.add(quoted);
		JDBCDao jdbc = bean("jdbcDao");
		String count = "select count(*) from MDM_USER_ROLE where USER_ID=?";
		users.saveUserRole(u.getUserId(), r1.getRoleId() + ", ," + quoted.getRoleId(), "assigner");
		// The blank entry is skipped and the quoted id is kept as written, giving two rows, one
		// for the quoted role.
		assertEquals(Integer.valueOf(2), jdbc.queryForTotalPage(count, u.getUserId()));
		assertEquals(Integer.valueOf(1), jdbc.queryForTotalPage(count + " and ROLE_ID=?", u.getUserId(), quoted.getRoleId()));
		// An empty string removes every role the user had.
		users.saveUserRole(u.getUserId(), "", "assigner");
		assertEquals(Integer.valueOf(0), jdbc.queryForTotalPage(count, u.getUserId()));
	}
}
