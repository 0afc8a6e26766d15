/*
 * Builds a named in-memory H2 database in Oracle mode from two classpath scripts, then adds a
 * foreign key and two extra tables. It points table2Sql at that database through basedb.* system
 * properties and captures System.out while main runs. The test then checks the printed CREATE
 * TABLE text, primary and foreign keys, insert rows, and their order. The other tests check that
 * failures surface as a RuntimeException wrapping an SQLException, and that BaseDB binds a
 * Timestamp with its time of day.
 */
package com.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.h2.tools.RunScript;
import org.junit.Test;

import com.BaseDB;
import com.table2Sql;

/** J3: table2Sql prints the DDL, keys and seed rows of the database BaseDB reads (basedb.* settings). */
public class Table2SqlTest {

	@Test
	public void printsTablesKeysAndSeedRows() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the database alive after c is closed, so table2Sql's own
		// connection finds the tables.
		String url = "jdbc:h2:mem:j3tools;MODE=Oracle;DB_CLOSE_DELAY=-1";
		Connection c = DriverManager.getConnection(url, "sa", "");
		// The scripts run in this order, the second after the schema.
		for (String script : new String[] { "/schema.sql", "/oracle-standin.sql" }) {
			RunScript.execute(c, new InputStreamReader(getClass().getResourceAsStream(script), StandardCharsets.UTF_8));
		}
		// Gives MDM_USER_ROLE a named foreign key whose printed form is checked below.
		c.createStatement().execute("ALTER TABLE MDM_USER_ROLE ADD CONSTRAINT FK_J3_ROLE FOREIGN KEY (ROLE_ID) REFERENCES MDM_ROLE (ROLE_ID)");
		// a first column of a type it does not write (FLOAT), a foreign key of two columns
		c.createStatement().execute("CREATE TABLE J3_FLOAT (F DOUBLE PRECISION, N VARCHAR2(5))");
		// A two-column key referencing the same table's two-column key, expected once, with its
		// columns kept in order.
		c.createStatement().execute("CREATE TABLE J3_PAIR (P1 VARCHAR2(5), P2 VARCHAR2(5), X VARCHAR2(5), PRIMARY KEY (P1, P2), "
				+ "CONSTRAINT FK_J3_PAIR FOREIGN KEY (X, P2) REFERENCES J3_PAIR (P1, P2))");
		c.close();
		String[][] settings = { { "basedb.driver", "org.h2.Driver" }, { "basedb.url", url }, { "basedb.user", "sa" }, { "basedb.password", "" } };
		// The properties are cleared in the finally block so they do not reach other tests.
		for (String[] s : settings) System.setProperty(s[0], s[1]);
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// stdout is swapped for a UTF-8 buffer and restored in finally even when main throws.
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			table2Sql.main(new String[0]);
		} finally {
			System.setOut(out);
			for (String[] s : settings) System.clearProperty(s[0]);
		}
		String text = buf.toString("UTF-8");
		assertTrue(text, text.contains("CREATE TABLE MDM_ROLE (ROLE_ID VARCHAR2(32) NOT NULL,ROLE_NAME VARCHAR2(255),ROLE_REMARK VARCHAR2(4000),SYS_ROLE NUMBER(10,0)"));
		// The primary key's column order is not fixed, so either order is accepted.
		assertTrue(text, text.matches("(?s).*\nalter table MDM_USER_ROLE add constraint \\w+ primary key\\((USER_ID,ROLE_ID|ROLE_ID,USER_ID)\\);.*"));
		assertTrue(text, text.contains("alter table MDM_USER_ROLE add constraint FK_J3_ROLE foreign key (ROLE_ID) references MDM_ROLE(ROLE_ID);"));
		assertTrue(text, text.contains("alter table J3_PAIR add constraint FK_J3_PAIR foreign key (X,P2) references J3_PAIR(P1,P2);"));
		// Split with limit -1 counts occurrences: FK_J3_PAIR must appear exactly once.
		assertEquals(text, 1, text.split("FK_J3_PAIR", -1).length - 1);
		// J3_FLOAT must be printed exactly once.
		assertEquals(text, 1, text.split("CREATE TABLE J3_FLOAT ", -1).length - 1);
		assertTrue(text, text.contains("insert into mdm_role (ROLE_ID, ROLE_NAME, ROLE_REMARK, SYS_ROLE) values ('1', 'admin', 'admin', 1);"));
		// the DDL comes before the keys, the keys before the rows
		assertTrue(text.lastIndexOf("CREATE TABLE") < text.indexOf("alter table") && text.lastIndexOf("alter table") < text.indexOf("insert into"));
	}

	@Test
	public void aDatabaseItCannotReachOrReadFailsWithItsCause() {
		// no such database; a database without the dictionary views
		for (String url : new String[] { "jdbc:nosuch:j3", "jdbc:h2:mem:j3empty;MODE=Oracle" }) {
			System.setProperty("basedb.driver", "org.h2.Driver");
			System.setProperty("basedb.url", url);
			System.setProperty("basedb.user", "sa");
			System.setProperty("basedb.password", "");
			try {
				table2Sql.main(new String[0]);
				fail(url);
			} catch (RuntimeException e) {
				assertTrue(url + ": " + e, e.getCause() instanceof SQLException);
			} finally {
				for (String key : new String[] { "basedb.driver", "basedb.url", "basedb.user", "basedb.password" }) System.clearProperty(key);
			}
		}
	}

	@Test
	public void aDateIsBoundWithItsTimeOfDay() throws Exception {
		// Without DB_CLOSE_DELAY, this in-memory database lasts only while a connection to it is
		// open.
		String[][] settings = { { "basedb.driver", "org.h2.Driver" }, { "basedb.url", "jdbc:h2:mem:j3date;MODE=Oracle" }, { "basedb.user", "sa" }, { "basedb.password", "" } };
		for (String[] s : settings) System.setProperty(s[0], s[1]);
		try {
			BaseDB db = new BaseDB();
			// The time of day and the half second must come back equal after the round trip
			// through the query.
			Timestamp t = Timestamp.valueOf("2020-01-15 10:41:25.5");
			ResultSet rs = db.search("select ? from dual", t);
			assertTrue(rs.next());
			assertEquals(t, rs.getTimestamp(1));
			db.closeAll(rs);
		} finally {
			for (String[] s : settings) System.clearProperty(s[0]);
		}
	}
}
