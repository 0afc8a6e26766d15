package com.lannora;

import com.Tools;
import com.dao.MdmFunctionDao;
import com.dao.MdmMenuDao;
import com.dao.MdmSystemLogDao;
import com.ralvivik.MdmFunction;
import com.ralvivik.MdmMenu;
import com.ralvivik.MdmSystemLog;
import com.ralvivik.MdmUser;
import com.service.MdmSystemLogService;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;

/**
 * Stores system log records and writes new log entries. The CRUD and query methods pass through to
 * systemLogDao. log builds an entry from the user and replaces the placeholders #menuId# and
 * #functionId# in the text. It uses menuDao to resolve the menu path and functionDao to resolve
 * the function name.
 */
public class MdmSystemLogServiceImpl implements MdmSystemLogService {

	public void add(MdmSystemLog o) {
		systemLogDao.add(o);
	}

	public void update(MdmSystemLog o) {
		systemLogDao.update(o);
	}

	public void merge(MdmSystemLog o) {
		systemLogDao.merge(o);
	}

	public MdmSystemLog getById(Serializable id) {
		return systemLogDao.getById(id);
	}

	public void delete(MdmSystemLog o) {
		systemLogDao.delete(o);
	}

	public void deleteById(Serializable id) {
		this.delete(this.getById(id));
	}

	public List<MdmSystemLog> getAll() {
		return systemLogDao.getAll();
	}

	public void bulkUpdate(String hql, Object... objects) {
		systemLogDao.bulkUpdate(hql, objects);
	}

	public Object getUnique(String hql, Object... objects) {
		return systemLogDao.getUnique(hql, objects);
	}

	public List<MdmSystemLog> pageQuery(String hql, Integer page, Integer size,
			Object... objects) {
		return systemLogDao.pageQuery(hql, page, size, objects);
	}

	public List<MdmSystemLog> pageQuery(String hql, Object... objects) {
		return systemLogDao.pageQuery(hql, null, null, objects);
	}
	
	private MdmSystemLogDao systemLogDao;
	private MdmMenuDao menuDao;
	private MdmFunctionDao functionDao;
	
	public MdmSystemLogDao getSystemLogDao() {
		return systemLogDao;
	}

	public void setSystemLogDao(MdmSystemLogDao systemLogDao) {
		this.systemLogDao = systemLogDao;
	}

	public MdmMenuDao getMenuDao() {
		return menuDao;
	}

	public void setMenuDao(MdmMenuDao menuDao) {
		this.menuDao = menuDao;
	}

	public MdmFunctionDao getFunctionDao() {
		return functionDao;
	}

	public void setFunctionDao(MdmFunctionDao functionDao) {
		this.functionDao = functionDao;
	}
	
	public void log(MdmUser user,String name,String menuId,String functionId,String log) {
		// A null or empty message writes nothing.
		if(log ==null || "".equals(log))
			return;
		MdmSystemLog syslog = new MdmSystemLog();
		// logTime and mdmCreateTime come from two separate clock reads, so they may differ by a
		// few milliseconds.
		syslog.setLogTime(new Timestamp(Calendar.getInstance().getTimeInMillis()));
		syslog.setMdmCreateTime(new Timestamp(Calendar.getInstance().getTimeInMillis()));
		// user must not be null; its site and dept fields are copied only when set.
		syslog.setMdmUser(user);
		if(user.getSite()!=null)
			syslog.setSite(user.getSite());
		if(user.getDept()!=null)
			syslog.setDept(user.getDept());
		if(user.getDeptId()!=null)
			syslog.setDeptId(user.getDeptId());
		if(user.getSiteId()!=null)
			syslog.setSiteId(user.getSiteId());
		syslog.setUserName(name);
		// Every entry made here gets the value "1" for both type and source.
		syslog.setLogType("1");
		syslog.setSource("1");
		syslog.setMdmId(Tools.getUUID());
		// replace the menu placeholder with the full menu path, parent first
		if(log.indexOf("#menuId#")!=-1&&menuId!=null){
			String menuPath="";
			MdmMenu menu = menuDao.getById(menuId);
			// Walks up the parent chain, putting each parent's name in front. For example, a menu
			// "Orders" under "Sales" gives "Sales-Orders". An unknown menuId leaves menuPath
			// empty.
			while(menu!=null){
				String temp=menu.getMenuNameZh();
				if("".equals(menuPath)){
					menuPath=temp;
				}else{
					menuPath=temp+"-"+menuPath;
				}
				menu=menu.getMdmMenu();
			}
			// Every occurrence of the placeholder is replaced, and an unknown menu replaces it
			// with an empty string.
			log=log.replace("#menuId#", menuPath);
		}
		if(log.indexOf("#functionId#")!=-1&&functionId!=null){
			MdmFunction function=functionDao.getById(functionId);
			// An unknown functionId leaves #functionId# in the saved text.
			if(function!=null){
				log=log.replace("#functionId#", function.getFunctionNameZh());
			}
		}
		syslog.setLogContent(log);
		systemLogDao.add(syslog);
	}
}
