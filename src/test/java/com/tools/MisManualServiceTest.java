package com.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Arrays;

import org.junit.Test;

import com.ContextSupport;
import com.service.MisManualService;

/** J52: the MIS/SAP procedures (the Derby stand-in of stubs/mis-standin.sql) run for a date. */
public class MisManualServiceTest extends ContextSupport {

	private static final String RUN = "{call MIS_STANDIN_RUN(?,?,?)}", RUN_USER = "{call MIS_STANDIN_RUN_USER(?,?,?,?)}";

	@Test
	public void proceduresRunForTheDate() throws Exception {
		MisManualService mis = bean("misManualService");
		assertEquals(Arrays.asList(true, "done 20200115"), mis.exceMIS("2020-01-15", "u1", RUN_USER));
		assertEquals(Arrays.asList(true, "done 20200116"), mis.exceSAP("2020-01-16", RUN));
		assertEquals(Arrays.asList(true, "done 20200117"), mis.checkProcedure("2020-01-17", RUN));
		// a non-zero status gives false with the procedure's message
		assertEquals(Arrays.asList(false, "refused 29990101"), mis.checkProcedure("2999-01-01", RUN));
		assertEquals(Arrays.asList(false, "refused 20200115"), mis.exceMIS("2020-01-15", "", RUN_USER));
	}

	@Test(expected = ParseException.class)
	public void aDateNotInYearMonthDayIsRefused() throws Exception {
		((MisManualService) bean("misManualService")).exceSAP("15.01.2020", RUN);
	}

	@Test
	public void aCallThatFailsReachesTheCaller() throws Exception {
		MisManualService mis = bean("misManualService");
		// a user id longer than the procedure takes; the call of the procedure with a user id given to the others
		String longId = "u123456789012345678901234567890123456789012345678901234567890123456789";
		for (int run = 0; run < 3; run++) {
			try {
				Object list = run == 0 ? mis.exceMIS("2020-01-15", longId, RUN_USER)
						: run == 1 ? mis.exceSAP("2020-01-16", RUN_USER) : mis.checkProcedure("2020-01-17", RUN_USER);
				fail(run + ": " + list);
			} catch (RuntimeException e) {
				assertTrue(run + ": " + e, e.getCause() instanceof SQLException);
			}
		}
	}
}
