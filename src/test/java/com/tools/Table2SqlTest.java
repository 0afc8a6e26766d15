package com.tools;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;

import org.h2.tools.RunScript;
import org.junit.Test;

import com.table2Sql;

/** J3: table2Sql prints the DDL, keys and seed rows of the database BaseDB reads (basedb.* settings). */
public class Table2SqlTest {

	@Test
	public void printsTablesKeysAndSeedRows() throws Exception {
		String url = "jdbc:h2:mem:j3tools;MODE=Oracle;DB_CLOSE_DELAY=-1";
		Connection c = DriverManager.getConnection(url, "sa", "");
		for (String script : new String[] { "/schema.sql", "/oracle-standin.sql" }) {
			RunScript.execute(c, new InputStreamReader(getClass().getResourceAsStream(script), StandardCharsets.UTF_8));
		}
		c.createStatement().execute("ALTER TABLE MDM_USER_ROLE ADD CONSTRAINT FK_J3_ROLE FOREIGN KEY (ROLE_ID) REFERENCES MDM_ROLE (ROLE_ID)");
		c.close();
		String[][] settings = { { "basedb.driver", "org.h2.Driver" }, { "basedb.url", url }, { "basedb.user", "sa" }, { "basedb.password", "" } };
		for (String[] s : settings) System.setProperty(s[0], s[1]);
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			table2Sql.main(new String[0]);
		} finally {
			System.setOut(out);
			for (String[] s : settings) System.clearProperty(s[0]);
		}
		String text = buf.toString("UTF-8");
		assertTrue(text, text.contains("CREATE TABLE MDM_ROLE (ROLE_ID VARCHAR2(32) NOT NULL,ROLE_NAME VARCHAR2(255),ROLE_REMARK VARCHAR2(4000),SYS_ROLE NUMBER(10,0)"));
		assertTrue(text, text.matches("(?s).*\nalter table MDM_USER_ROLE add constraint \\w+ primary key\\((USER_ID,ROLE_ID|ROLE_ID,USER_ID)\\);.*"));
		assertTrue(text, text.contains("alter table MDM_USER_ROLE add constraint FK_J3_ROLE foreign key (ROLE_ID) references MDM_ROLE(ROLE_ID);"));
		assertTrue(text, text.contains("insert into mdm_role (ROLE_ID, ROLE_NAME, ROLE_REMARK, SYS_ROLE) values ('1', 'admin', 'admin', 1);"));
		// the DDL comes before the keys, the keys before the rows
		assertTrue(text.lastIndexOf("CREATE TABLE") < text.indexOf("alter table") && text.lastIndexOf("alter table") < text.indexOf("insert into"));
	}
}
