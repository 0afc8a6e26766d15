package com;

import java.io.File;
import java.util.HashMap;

import org.apache.struts2.ServletActionContext;
import org.hibernate.FlushMode;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.After;
import org.junit.Before;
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
import com.ralvivik.MdmTableInfo;
import com.ralvivik.MdmUser;
import com.service.MdmMaintainService;

/**
 * Test helper, not a test: the context from applicationContext.xml, started once per JVM, and the
 * host's part of a request around each test: a Struts ActionContext whose request (with its
 * session) the services read, and one Hibernate session bound for the test as
 * OpenSessionInViewFilter binds it for a request.
 */
public abstract class ContextSupport {

	private static ApplicationContext context;

	protected MockHttpServletRequest request;

	private SessionFactory sessionFactory;

	protected static synchronized ApplicationContext context() {
		if (context == null) {
			context = new ClassPathXmlApplicationContext("applicationContext.xml");
		}
		return context;
	}

	@SuppressWarnings("unchecked")
	protected static <T> T bean(String id) {
		return (T) context().getBean(id);
	}

	@Before
	public void openRequest() {
		MockServletContext servletContext = new MockServletContext(new File("target/webapp").getAbsolutePath(),
				new FileSystemResourceLoader());
		request = new MockHttpServletRequest(servletContext);
		request.setSession(new MockHttpSession(servletContext));
		ActionContext.setContext(new ActionContext(new HashMap<String, Object>()));
		ServletActionContext.setServletContext(servletContext);
		ServletActionContext.setRequest(request);

		sessionFactory = bean("sessionFactory");
		Session session = SessionFactoryUtils.getSession(sessionFactory, true);
		session.setFlushMode(FlushMode.MANUAL);
		TransactionSynchronizationManager.bindResource(sessionFactory, new SessionHolder(session));
	}

	@After
	public void closeRequest() {
		SessionHolder holder = (SessionHolder) TransactionSynchronizationManager.unbindResource(sessionFactory);
		SessionFactoryUtils.closeSession(holder.getSession());
		ActionContext.setContext(null);
	}

	/** Puts the logged-in user in the request's session, as the log-in does. */
	protected void login(MdmUser user) {
		request.getSession().setAttribute("user", user);
	}

	/** Registers a table and creates it (addTable with sqlCascade 1; dbType 1 main, 2 detail). */
	protected MdmTableInfo table(String dbName, int dbType) {
		MdmTableInfo table = new MdmTableInfo();
		table.setTableName(dbName);
		table.setTableDbName(dbName);
		table.setTableDbType((byte) dbType);
		table.setSqlCascade(1);
		((MdmMaintainService) bean("mdmMaintainService")).addTable(table);
		return table;
	}

	/** Empties the bound session, so that what follows is read from the database. */
	protected void clearSession() {
		SessionFactoryUtils.getSession(sessionFactory, false).clear();
	}
}
