/*
 * Stand-in for the MIS/SAP side's stored procedures that MisManualDaoImpl calls (the procedures
 * themselves are not rebuilt): the bodies of the Derby procedures that stubs/mis-standin.sql
 * declares. They answer from their input only: status 0 and a message naming the date for a real
 * day (yyyyMMdd) that is not after today (and, for the user's run, a user id), status 1 otherwise.
 */
package com.standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MisProcedures {

	/** MIS_STANDIN_RUN(IN date, OUT status, OUT message) */
	public static void run(String date, int[] status, String[] message) {
		runForUser(date, "-", status, message);
	}

	/** MIS_STANDIN_RUN_USER(IN date, IN userId, OUT status, OUT message) */
	public static void runForUser(String date, String userId, int[] status, String[] message) {
		boolean valid = false;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			sdf.setLenient(false);
			valid = date != null && date.length() == 8 && !sdf.parse(date).after(new Date());
		} catch (ParseException e) {
			valid = false;
		}
		valid = valid && userId != null && userId.trim().length() > 0;
		status[0] = valid ? 0 : 1;
		message[0] = (valid ? "done " : "refused ") + date;
	}
}
