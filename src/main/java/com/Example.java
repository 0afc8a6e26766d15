package com;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.apache.struts2.ServletActionContext;
import org.hibernate.FlushMode;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletContext;
import org.springframework.orm.hibernate3.SessionFactoryUtils;
import org.springframework.orm.hibernate3.SessionHolder;
import org.springframework.transaction.support.TransactionSynchronizationManager;

import com.opensymphony.xwork2.ActionContext;
import com.ralvivik.MdmColumnInfo;
import com.ralvivik.MdmRole;
import com.ralvivik.MdmTableInfo;
import com.ralvivik.MdmUser;
import com.service.MdmDynamicService;
import com.service.MdmMaintainService;
import com.service.MdmRoleService;
import com.service.MdmUserService;

/**
 * Example: starts the context on the settings of jdbc.properties, does the web host's part (a
 * request with a session, one Hibernate session for the run) and uses the services as the web
 * layer does: a role, a user with that role, the log-in, then a table with two columns and two
 * records of it.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		ApplicationContext ctx = new ClassPathXmlApplicationContext("applicationContext.xml");
		// the host's part: a request with a session, and one Hibernate session bound for the run
		MockServletContext servletContext = new MockServletContext(new File("target/webapp").getAbsolutePath(), new FileSystemResourceLoader());
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext);
		request.setSession(new MockHttpSession(servletContext));
		ActionContext.setContext(new ActionContext(new HashMap<String, Object>()));
		ServletActionContext.setServletContext(servletContext);
		ServletActionContext.setRequest(request);
		SessionFactory sessionFactory = ctx.getBean("sessionFactory", SessionFactory.class);
		Session session = SessionFactoryUtils.getSession(sessionFactory, true);
		session.setFlushMode(FlushMode.MANUAL);
		TransactionSynchronizationManager.bindResource(sessionFactory, new SessionHolder(session));

		// a role, a user with that role, and the log-in
		MdmRole role = new MdmRole();
		role.setRoleName("editor");
		ctx.getBean("mdmRoleService", MdmRoleService.class).add(role);
		MdmUserService users = ctx.getBean("mdmUserService", MdmUserService.class);
		MdmUser user = new MdmUser();
		user.setUsername("alice");
		user.setName("Alice");
		user.setPassword(MD5Utils.getInstance().getStringHash("alice" + "secret"));
		user.setMdmUserRoles(new HashSet<MdmRole>(Arrays.asList(role)));
		users.add(user);
		MdmUser login = new MdmUser();
		login.setUsername("alice");
		login.setPassword(MD5Utils.getInstance().getStringHash("alice" + "secret"));
		MdmUser loggedIn = users.find(login);
		request.getSession().setAttribute("user", loggedIn);
		System.out.println("logged in: " + loggedIn.getName() + ", roles: " + loggedIn.getMdmUserRoles().size());

		// a table with two columns (the real table is created), two records, the page of them
		MdmMaintainService maintain = ctx.getBean("mdmMaintainService", MdmMaintainService.class);
		MdmTableInfo table = new MdmTableInfo();
		table.setTableName("Person");
		table.setTableDbName("DEMO_PERSON");
		table.setTableDbType((byte) 1);
		table.setSqlCascade(1);
		maintain.addTable(table);
		MdmColumnInfo name = column(table, "NAME", "0", 50L, 10L), age = column(table, "AGE", "1", 3L, 20L);
		maintain.addCol(name);
		maintain.addCol(age);
		MdmDynamicService dynamic = ctx.getBean("mdmDynamicService", MdmDynamicService.class);
		for (String[] row : new String[][] { { "Bob", "42" }, { "Carol", "37" } }) {
			String json = "{'tableId':'" + table.getTableId() + "','menuId':'','" + name.getColumnId() + "':'" + row[0] + "','"
					+ age.getColumnId() + "':'" + row[1] + "'}";
			System.out.println("save: " + dynamic.save(json, loggedIn.getUserId()));
		}
		List<MdmColumnInfo> columns = dynamic.getEditColumnList(table.getTableId());
		PageNavigator page = (PageNavigator) dynamic.getPage(new PageNavigator(1, 10, 0), "", columns, table, null).get("page");
		System.out.println(page.getTotalSize() + " rows:");
		for (Object row : page.getList()) {
			System.out.println(String.valueOf(row).replaceAll("<[^>]*>", "")); // the cells without their HTML
		}
		SessionFactoryUtils.closeSession(((SessionHolder) TransactionSynchronizationManager.unbindResource(sessionFactory)).getSession());
	}

	private static MdmColumnInfo column(MdmTableInfo table, String dbName, String showType, Long length, Long order) {
		MdmColumnInfo column = new MdmColumnInfo();
		column.setMdmTableInfoByTableId(table);
		column.setColumnNameZh(dbName);
		column.setColumnNameEn(dbName);
		column.setColumnDbName(dbName);
		column.setColumnShowType(showType);
		column.setColumnIntLength(length);
		column.setColumnFloatLength(0L);
		column.setColumnShowOrder(order);
		column.setColumnEnable(1);
		column.setSqlCascade(1);
		return column;
	}
}
