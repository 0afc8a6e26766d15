-- Stand-in for the MIS/SAP side's stored procedures that MisManualDaoImpl calls (status and message
-- as OUT parameters), on the embedded Derby database of mis.jdbc.* (jdbc.properties); their bodies
-- are Java methods in stubs/com/standin/MisProcedures.java. Called as
-- {call MIS_STANDIN_RUN(?,?,?)} (exceSAP, checkProcedure) and {call MIS_STANDIN_RUN_USER(?,?,?,?)} (exceMIS).
-- Never runs on Oracle (mis.jdbc.initialize=false there).

CREATE PROCEDURE MIS_STANDIN_RUN(IN P_DATE VARCHAR(32), OUT P_STATUS INTEGER, OUT P_MESSAGE VARCHAR(200))
  LANGUAGE JAVA PARAMETER STYLE JAVA NO SQL
  EXTERNAL NAME 'com.standin.MisProcedures.run';

CREATE PROCEDURE MIS_STANDIN_RUN_USER(IN P_DATE VARCHAR(32), IN P_USER_ID VARCHAR(64), OUT P_STATUS INTEGER, OUT P_MESSAGE VARCHAR(200))
  LANGUAGE JAVA PARAMETER STYLE JAVA NO SQL
  EXTERNAL NAME 'com.standin.MisProcedures.runForUser';
