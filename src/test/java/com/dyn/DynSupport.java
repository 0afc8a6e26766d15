package com.dyn;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

import net.sf.json.JSONObject;

import org.junit.Before;

import com.ContextSupport;
import com.Tools;
import com.ralvivik.*;
import com.service.*;

/**
 * Test helper, not a test. Before each test it registers through addTable/addCol a table REF, a
 * detail table DET and a main table: text (unique), number, date, drop-down, reference to REF.NAME
 * (texts follow edits, rows follow deletes), CODE with rules, detail, long text, attachment; then a
 * role, a menu on the main table and the logged-in user with the role.
 */
public abstract class DynSupport extends ContextSupport {

	private static final AtomicInteger SEQ = new AtomicInteger();

	protected MdmDynamicService dyn;
	protected MdmMaintainService maintain;
	protected String sfx;
	protected MdmTableInfo main, ref, det;
	protected MdmColumnInfo txt, num, day, kind, refc, code, detail, memo, att, refName, item;
	protected MdmRole role;
	protected MdmMenu menu;
	protected MdmUser user;

	@Before
	public void registerTables() throws Exception {
		dyn = bean("mdmDynamicService");
		maintain = bean("mdmMaintainService");
		sfx = Long.toString(System.currentTimeMillis() % 100000000L, 36).toUpperCase() + SEQ.incrementAndGet();
		ref = table("DYN_R" + sfx, 1);
		refName = column(ref, "NAME", "0", 10, 50);
		det = table("DYN_D" + sfx, 2);
		item = column(det, "ITEM", "0", 10, 50);
		main = table("DYN_M" + sfx, 1);
		txt = column(main, "TXT", "0", 10, 50);
		num = column(main, "NUM", "1", 20, 10);
		day = column(main, "BDATE", "4", 30, 0);
		kind = column(main, "KIND", "11", 40, 50);
		refc = column(main, "REFC", "3", 50, 0);
		code = column(main, "CODE", "13", 60, 50);
		detail = column(main, "DETAIL", "7", 70, 0);
		memo = column(main, "MEMO", "10", 80, 3000);
		att = column(main, "ATT", "6", 90, 0);
		maintain.saveFK(refName.getColumnId(), refc.getColumnId(), null, null, null, 0, 0, null, null, 1, 1, 0, null);
		codes("fix:1:DY,year:1:yy,month:1,day:1,num:1:3");

		role = new MdmRole();
		role.setRoleName("dyn " + sfx);
		((MdmRoleService) bean("mdmRoleService")).add(role);
		menu = new MdmMenu();
		menu.setMenuNameZh("dyn " + sfx);
		menu.setIsEnable(1);
		menu.setMenuType(BigDecimal.ONE);
		menu.setMdmTableInfo(main);
		menu.setMdmRoles(new HashSet<MdmRole>(Arrays.asList(role)));
		((MdmMenuService) bean("mdmMenuService")).add(menu);
		user = newUser("dyn" + sfx, null);
		login(user);
		// what follows reads the registration back from the database, as the next request does
		clearSession();
		main = maintain.queryTable(main.getTableId());
		menu = ((MdmMenuService) bean("mdmMenuService")).getById(menu.getMenuId());
		MdmColumnInfoService cols = bean("mdmColumnInfoService");
		for (Field f : DynSupport.class.getDeclaredFields()) {
			if (f.getType() == MdmColumnInfo.class) f.set(this, cols.getById(((MdmColumnInfo) f.get(this)).getColumnId()));
		}
	}

	protected MdmColumnInfo column(MdmTableInfo t, String dbName, String showType, long order, long length) throws Exception {
		MdmColumnInfo c = new MdmColumnInfo();
		c.setMdmTableInfoByTableId(t);
		c.setColumnNameZh(dbName);
		c.setColumnNameEn(dbName);
		c.setColumnDbName(dbName);
		c.setColumnShowType(showType);
		c.setColumnIntLength(length);
		c.setColumnFloatLength(0L);
		c.setColumnShowOrder(order);
		c.setColumnEnable(1);
		c.setColumnEditable(1);
		c.setSqlCascade(1);
		c.setColumnIsrepeat("TXT".equals(dbName) ? 1 : 0);
		c.setColumnReg("4".equals(showType) ? "yyyy-MM-dd" : null);
		c.setColumnDefault("11".equals(showType) ? "1-_-A|||||2-_-B" : null);
		c.setMdmTableInfoByColumnDetailTableId("7".equals(showType) ? det : null);
		maintain.addCol(c);
		return c;
	}

	protected MdmUser newUser(String name, String siteId) {
		MdmUser u = new MdmUser();
		u.setUsername(name);
		u.setName(name);
		u.setEnable(1);
		u.setSiteId(siteId);
		u.setMdmUserRoles(new HashSet<MdmRole>(Arrays.asList(role)));
		((MdmUserService) bean("mdmUserService")).add(u);
		return u;
	}

	/** The administrator as the log-in gives it: the code knows it by its id (and chooseUser by its name). */
	protected static MdmUser admin() {
		MdmUser admin = new MdmUser();
		admin.setUserId(Tools.AdminId);
		admin.setName("admin");
		return admin;
	}

	protected void codes(String rules) {
		((MdmCodeService) bean("mdmCodeService")).saveCode(main.getTableId(), rules);
	}

	protected void auth(MdmColumnInfo col, String condition, int group, int order, String conOp, String groupOp) {
		MdmDataAuth a = new MdmDataAuth();
		a.setMdmRole(role);
		a.setMdmTable(main);
		a.setMdmColumn(col);
		a.setConditions(condition);
		a.setGroupnum(group);
		a.setGrouporder(order);
		a.setConOperator(conOp);
		a.setGroupConOperator(groupOp);
		maintain.saveOrUpdateDataAuth(a);
	}

	protected static MdmOrderColumn order(MdmColumnInfo col, String ascOrDesc) {
		MdmOrderColumn o = new MdmOrderColumn();
		o.setMdmColumnInfo(col);
		o.setAscOrEsc(ascOrDesc);
		return o;
	}

	/** "[columnId]" as conditions write a column. */
	protected static String c(MdmColumnInfo col) {
		return "[" + col.getColumnId() + "]";
	}

	/** The JSON the add/edit pages post for a table: column ids (or other keys) and values. */
	protected static String json(MdmTableInfo t, String menuId, Object... keysAndValues) {
		JSONObject o = new JSONObject();
		o.put("tableId", t.getTableId());
		o.put("menuId", menuId);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			Object k = keysAndValues[i];
			o.put(k instanceof MdmColumnInfo ? ((MdmColumnInfo) k).getColumnId() : k, keysAndValues[i + 1]);
		}
		return o.toString();
	}

	/** save of a main record by the user (more: further keys and values); answers its id. */
	protected String save(String text, int number, String kindValue, Object... more) throws Exception {
		java.util.List<Object> kv = new java.util.ArrayList<Object>(Arrays.asList(txt, text, num, number, day, "2024-03-05", kind, kindValue));
		kv.addAll(Arrays.asList(more));
		String res = dyn.save(json(main, menu.getMenuId(), kv.toArray()), user.getUserId());
		return JSONObject.fromObject(res.substring(9)).getString("id");
	}

	protected String insertRef(String name) {
		String id = Tools.getUUID();
		dyn.update("insert into " + ref.getTableDbName() + "(mdm_id,mdm_createtime,name) values(?,sysdate,?)", id, name);
		return id;
	}

	protected Map<String, Object> row(String table, String id) {
		return (Map<String, Object>) dyn.query("select * from " + table + " where mdm_id=?", id).get(0);
	}

	protected int count(String sql, Object... args) {
		return dyn.queryForTotalPage(sql, args);
	}
}
