/*
 * Tests linked systems: their add, update and delete, and their params. It covers the URL suffix
 * that sends the logged-in MDM user to a system, user mappings, and checking a sign-on token from
 * a system. The system's user table is in a second in-memory H2 database that the @BeforeClass
 * method seeds. Adding a system registers a DataSource in Tools.dsMap under the system id, and the
 * suffix is built from that system's user table. The tests check that update replaces the
 * DataSource, that delete removes it, and that the bean's init method registers stored systems.
 */
package com.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.aop.framework.Advised;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.context.ConfigurableApplicationContext;

import com.MD5Utils;
import com.Tools;
import com.ralvivik.MdmSystemInfo;
import com.ralvivik.MdmSystemParam;
import com.ralvivik.MdmUser;
import com.ralvivik.MdmUserMapping;
import com.service.MdmSystemInfoService;
import com.service.MdmSystemParamService;
import com.service.MdmUserMappingService;

/** J17: systems and their params, the URL suffix of single sign-on out, user mappings, sign-on in. */
public class SingleSignOnTest extends MenusSupport {

	/** The system's own database: a second H2 in Oracle mode, its user table in the schema of its user. */
	private static final String SYSTEM_DB = "jdbc:h2:mem:sys1;MODE=Oracle;DB_CLOSE_DELAY=-1";

	/**
	 * These are service beans from the shared context and are used in every test.
	 */
	private final MdmSystemInfoService systems = bean("mdmSystemInfoService");
	private final MdmSystemParamService params = bean("mdmSystemParamService");
	private final MdmUserMappingService mappings = bean("mdmUserMappingService");

	@BeforeClass
	public static void systemDatabase() throws Exception {
		// DB_CLOSE_DELAY=-1 in the URL keeps the in-memory database after close(). The systems
		// added later can therefore read the rows seeded here.
		Connection c = DriverManager.getConnection(SYSTEM_DB, "SYS1", "pw1");
		// "if not exists" and merge on LOGIN_ID let this run again against a database that already
		// exists without adding duplicates.
		for (String sql : new String[] { "create schema if not exists SYS1",
				"create table if not exists SYS1.ACCOUNTS (LOGIN_ID varchar2(32) primary key, LOGIN_NAME varchar2(64), LOGIN_PWD varchar2(64))",
				"merge into SYS1.ACCOUNTS key (LOGIN_ID) values ('s1', 'alice', 'secret')" }) {
			c.createStatement().execute(sql);
		}
		c.close();
	}

	/**
	 * Builds an unsaved system that points at SYS1.ACCOUNTS, names its id, name and password
	 * columns, and uses MD5 encryption.
	 */
	private MdmSystemInfo system(String name) {
		MdmSystemInfo system = new MdmSystemInfo();
		system.setSystemName(name);
		system.setSystemConStr(SYSTEM_DB + ";SCHEMA=SYS1");
		system.setSystemDbUser("SYS1");
		system.setSystemDbPwd("pw1");
		system.setSystemUserTable("ACCOUNTS");
		system.setSystemUserId("LOGIN_ID");
		system.setSystemUserName("LOGIN_NAME");
		system.setSystemUserPwd("LOGIN_PWD");
		system.setSystemEncryption("MD5");
		return system;
	}

	/**
	 * Stores a param at once. A value of 1 for md5 marks the param to be hashed, and the later
	 * tests show that this applies only when the system's encryption is MD5.
	 */
	private MdmSystemParam param(MdmSystemInfo system, String key, String value, int md5) {
		MdmSystemParam param = new MdmSystemParam();
		param.setMdmSystemInfo(system);
		param.setParamKey(key);
		param.setParamValue(value);
		param.setParamEncryption(md5);
		params.add(param);
		return param;
	}

	private static String md5(String s) {
		return MD5Utils.getInstance().getStringHash(s);
	}

	@Test
	public void aSystemSignsItsUsersOnOutAndIn() throws Exception {
		MdmUser user = user("j17user");
		MdmSystemInfo system = system("J17 system");
		systems.add(system);
		// This is kept so the test can check that update puts a different DataSource under the
		// same id.
		DataSource added = Tools.dsMap.get(system.getSystemId());
		param(system, "u", "[#SystemUserName#]", 0);
		param(system, "id", "[#MDMUserId#]/[#SystemUserId#]", 0);
		param(system, "p", "[#MDMUserPwd#]", 0);
		// This is the only hashed param. Its key is renamed to "token" below, so the expected
		// suffix uses the new key.
		MdmSystemParam token = param(system, "t", "[#MDMUserName#]:[#SystemUserPwd#]", 1);
		MdmUserMapping mapping = new MdmUserMapping();
		mapping.setMdmSystemInfo(system);
		mapping.setMdmUserId(user.getUserId());
		// This maps the MDM user to account s1 (alice / secret) in the system database.
		mapping.setSystemUserId("s1");
		mappings.add(mapping);

		// update: the plain fields as the form posts them; params and mappings stay
		MdmSystemInfo form = system("J17 renamed");
		form.setSystemId(system.getSystemId());
		systems.update(form);
		// Updating the system replaces its registered DataSource.
		assertNotSame(added, Tools.dsMap.get(system.getSystemId()));
		token.setParamKey("token");
		params.update(token);
		clearSession();
		system = systems.getById(system.getSystemId());
		assertEquals("J17 renamed", system.getSystemName());
		// The form had no params or mappings, yet all four params and the one mapping are still
		// there.
		assertEquals(4, system.getMdmSystemParams().size());
		assertEquals(1, system.getMdmUserMappings().size());

		// out: the password under 32 characters goes as md5(name + password); only an MD5 param is hashed
		login(user);
		// The parts are compared as a set because their order is not fixed. "/" in the id value is
		// URL-encoded as %2F. The password "pw" goes out as md5 of the name plus the password, and
		// the token param is the MD5 of its whole expanded value.
		Set<String> expected = new HashSet<String>(Arrays.asList("u=alice", "id=" + user.getUserId() + "%2Fs1",
				"p=" + md5("j17userpw"), "token=" + md5("j17user:secret")));
		String suffix = menus.getUrlSuffix(system);
		assertEquals(expected, new HashSet<String>(Arrays.asList(suffix.split("&"))));
		// getUrlSuffix also stores the suffix in the session map systemInfo under the system id,
		// and getFunctionSuffix returns that same value.
		assertEquals(suffix, ((Map<?, ?>) request.getSession().getAttribute("systemInfo")).get(system.getSystemId()));
		assertEquals(suffix, menus.getFunctionSuffix(system.getSystemId()));

		List<MdmUserMapping> page = mappings.pageQuery("from MdmUserMapping where mdmSystemInfo.systemId=?", 1, 10, system.getSystemId());
		assertEquals(1, page.size());
		// The page fills the MDM user name and the system user name of each mapping.
		assertEquals("j17user", page.get(0).getMdmUserName());
		assertEquals("alice", page.get(0).getSystemUserName());

		// in: the token is md5(system user name + password)
		assertEquals(user.getUserId(), mappings.validateLogInMdm(system, "s1", md5("alicesecret")).getUserId());
		// A token built from the wrong password finds no user.
		assertNull(mappings.validateLogInMdm(system, "s1", md5("alicewrong")));

		params.deleteById(token.getParamId());
		clearSession();
		assertNull(params.getById(token.getParamId()));
		systems.deleteById(system.getSystemId());
		assertNull(systems.getById(system.getSystemId()));
		// Deleting the system removes its DataSource from Tools.dsMap.
		assertFalse(Tools.dsMap.containsKey(system.getSystemId()));
	}

	@Test
	public void withoutMd5TheValuesGoPlainAndAnUnmappedSystemUserIsTheMdmUserOfThatId() throws Exception {
		MdmUser user = user("j17plain");
		MdmSystemInfo system = system("J17 plain");
		// Without MD5 on the system, even a param marked for hashing goes out as plain text
		// ("t=j17plain").
		system.setSystemEncryption(null);
		systems.add(system);
		param(system, "t", "[#MDMUserName#]", 1);
		Connection c = DriverManager.getConnection(SYSTEM_DB, "SYS1", "pw1");
		// This adds an account whose LOGIN_ID equals the MDM user id, with no mapping. The sign-on
		// check below then resolves it to that MDM user.
		c.createStatement().execute("insert into SYS1.ACCOUNTS values ('" + user.getUserId() + "', 'bob', 'pw2')");
		c.close();
		login(user);
		clearSession();
		assertEquals("t=j17plain", menus.getUrlSuffix(systems.getById(system.getSystemId())));
		// With no encryption, the token is the plain name plus password ("bob" + "pw2").
		assertEquals(user.getUserId(), mappings.validateLogInMdm(system, user.getUserId(), "bobpw2").getUserId());
	}

	@Test
	public void quotesDollarsAndBackslashesOrNoPasswordGoOutAsTheyAre() throws Exception {
		// The '$' in the user name, and the quote and backslash used below, check that these
		// characters are sent as they are.
		MdmUser user = user("j17$user");
		MdmSystemInfo system = system("J17 quoted");
		systems.add(system);
		param(system, "u", "[#SystemUserName#]:[#SystemUserPwd#]", 0);
		param(system, "n", "[#MDMUserName#]/[#MDMUserPwd#]", 0);
		MdmUserMapping mapping = new MdmUserMapping();
		mapping.setMdmSystemInfo(system);
		mapping.setMdmUserId(user.getUserId());
		mapping.setSystemUserId("o'brien");
		mappings.add(mapping);
		Connection c = DriverManager.getConnection(SYSTEM_DB, "SYS1", "pw1");
		// The doubled quote in the SQL literal stores O'Brien, and the Java "\\1" stores a single
		// backslash followed by 1.
		c.createStatement().execute("merge into SYS1.ACCOUNTS key (LOGIN_ID) values ('o''brien', 'O''Brien', 'pa$$\\1')");
		c.close();
		clearSession();
		system = systems.getById(system.getSystemId());

		login(user);
		// Each value is URL-encoded as UTF-8. The MDM password is still sent as md5 of the name
		// plus "pw", although the param is not marked for hashing.
		assertEquals(new HashSet<String>(Arrays.asList("u=" + URLEncoder.encode("O'Brien:pa$$\\1", "UTF-8"),
				"n=" + URLEncoder.encode("j17$user/" + md5("j17$userpw"), "UTF-8"))), new HashSet<String>(Arrays.asList(menus.getUrlSuffix(system).split("&"))));
		// With the MDM password null, the suffix is still built and still contains the system
		// user's part.
		user.setPassword(null);
		assertTrue(menus.getUrlSuffix(system).contains("u=" + URLEncoder.encode("O'Brien:pa$$\\1", "UTF-8")));
	}

	@Test
	public void theContextStartRegistersEveryStoredSystem() throws Exception {
		MdmSystemInfo system = system("J17 stored");
		systems.add(system);
		// The system is taken out of dsMap so that only the init method below can put it back.
		Tools.dsMap.remove(system.getSystemId());
		// The name of the init method comes from the bean definition, not from code.
		AbstractBeanDefinition definition = (AbstractBeanDefinition) ((ConfigurableApplicationContext) context()).getBeanFactory()
				.getBeanDefinition("mdmSystemInfoService");
		// The service bean is a Spring AOP proxy, so the method is called on the object behind it.
		Object target = ((Advised) systems).getTargetSource().getTarget();
		target.getClass().getMethod(definition.getInitMethodName()).invoke(target);
		assertTrue(Tools.dsMap.containsKey(system.getSystemId()));
	}
}
