/*
 * Stores system records and keeps Tools.dsMap in step with them. That shared map holds one
 * DriverManagerDataSource per system id. add and update register the record's connection after
 * saving it, and delete removes the entry. initDataSources fills the map from all stored systems.
 * merge and bulkUpdate leave the map unchanged.
 */
package com.lannora;

import com.Tools;
import com.dao.MdmSystemInfoDao;
import com.ralvivik.MdmSystemInfo;
import com.service.MdmSystemInfoService;

import java.io.Serializable;
import java.util.List;

import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class MdmSystemInfoServiceImpl implements MdmSystemInfoService {

	public void add(MdmSystemInfo o) {
		systemInfoDao.add(o);
		register(o);
	}

	public void update(MdmSystemInfo o) {
		// Menus, parameters and user mappings are copied from the stored record, so the merge does
		// not replace them with whatever the caller's object holds. The system must already exist.
		MdmSystemInfo t=systemInfoDao.getById(o.getSystemId());
		
		o.setMdmMenus(t.getMdmMenus());
		o.setMdmSystemParams(t.getMdmSystemParams());
		o.setMdmUserMappings(t.getMdmUserMappings());
		
		t=null;
		
		systemInfoDao.merge(o);
		// Registering after the merge makes the map follow the new connection string, user and
		// password.
		register(o);
	}

	public void merge(MdmSystemInfo o) {
		// Unlike update, merge leaves Tools.dsMap as it was.
		systemInfoDao.merge(o);
	}

	public MdmSystemInfo getById(Serializable id) {
		return systemInfoDao.getById(id);
	}

	public void delete(MdmSystemInfo o) {
		systemInfoDao.delete(o);
		// The entry is removed after the delete call returns.
		Tools.dsMap.remove(o.getSystemId());
	}

	public void deleteById(Serializable id) {
		this.delete(this.getById(id));
	}

	public List<MdmSystemInfo> getAll() {
		return systemInfoDao.getAll();
	}

	public void bulkUpdate(String hql, Object... objects) {
		systemInfoDao.bulkUpdate(hql, objects);
	}

	public Object getUnique(String hql, Object... objects) {
		return systemInfoDao.getUnique(hql, objects);
	}

	public List<MdmSystemInfo> pageQuery(String hql, Integer page, Integer size,
			Object... objects) {
		return systemInfoDao.pageQuery(hql, page, size, objects);
	}

	public List<MdmSystemInfo> pageQuery(String hql, Object... objects) {
		return systemInfoDao.pageQuery(hql, null, null, objects);
	}
	
	private MdmSystemInfoDao systemInfoDao;

	/** init-method: the database of every system into Tools.dsMap, where JDBCTool takes its connections. */
	public void initDataSources() {
		for (MdmSystemInfo s : systemInfoDao.getAll()) register(s);
	}

	/**
	 * A null or blank connection string removes any entry for the system. Otherwise the trimmed
	 * string becomes the JDBC URL of a new DriverManagerDataSource, which replaces the previous
	 * entry. Spring's DriverManagerDataSource opens a new connection on each request and does no
	 * pooling.
	 */
	private static void register(MdmSystemInfo s) {
		if (s.getSystemConStr() == null || "".equals(s.getSystemConStr().trim())) Tools.dsMap.remove(s.getSystemId());
		else Tools.dsMap.put(s.getSystemId(), new DriverManagerDataSource(s.getSystemConStr().trim(), s.getSystemDbUser(), s.getSystemDbPwd()));
	}

	public MdmSystemInfoDao getSystemInfoDao() {
		return systemInfoDao;
	}

	public void setSystemInfoDao(MdmSystemInfoDao systemInfoDao) {
		this.systemInfoDao = systemInfoDao;
	}
}
