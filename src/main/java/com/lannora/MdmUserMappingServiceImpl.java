/*
 * Maps MDM users to user accounts in external systems and checks logins against those systems' own
 * user tables. Basic CRUD and queries go straight to the mapping DAO. The paged query with a
 * system id also looks up the MDM user name and the external user name for each row. Login
 * validation reads the external password through a JDBCTool bound to the system record. It then
 * resolves the MDM user through a mapping row, falling back to the external id itself.
 */
package com.lannora;

import com.JDBCDao;
import com.JDBCTool;
import com.MD5Utils;
import com.Tools;
import com.dao.MdmSystemInfoDao;
import com.dao.MdmUserDao;
import com.dao.MdmUserMappingDao;
import com.ralvivik.MdmSystemInfo;
import com.ralvivik.MdmUser;
import com.ralvivik.MdmUserMapping;
import com.service.MdmUserMappingService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MdmUserMappingServiceImpl implements MdmUserMappingService{

	private MdmUserMappingDao userMappingDao;
	
	private MdmSystemInfoDao systemInfoDao;
	
	private MdmUserDao userDao;
	
	private JDBCDao jdbcDao;
	
	public void add(MdmUserMapping o) {
		userMappingDao.add(o);
	}

	public void update(MdmUserMapping o) {
		userMappingDao.update(o);
	}

	public void merge(MdmUserMapping o) {
		userMappingDao.merge(o);
	}

	public MdmUserMapping getById(Serializable id) {
		return userMappingDao.getById(id);
	}

	public void delete(MdmUserMapping o) {
		userMappingDao.delete(o);
	}

	public void deleteById(Serializable id) {
		// Looks the row up first so the DAO receives the entity rather than a bare id.
		this.delete(this.getById(id));
	}

	public List<MdmUserMapping> getAll() {
		return userMappingDao.getAll();
	}

	public void bulkUpdate(String hql, Object... objects) {
		userMappingDao.bulkUpdate(hql,objects);
	}

	public Object getUnique(String hql, Object... objects) {
		return userMappingDao.getUnique(hql, objects);
	}

	/**
	 * The first element of objects is both a query parameter and the id of the MdmSystemInfo whose
	 * user table supplies display names, so at least one parameter is required.
	 */
	public List<MdmUserMapping> pageQuery(String hql, Integer page,
			Integer size, Object... objects) {
		List<MdmUserMapping> list = userMappingDao.pageQuery(hql, page, size, objects);
		// Concatenating with "" turns a null parameter into the text "null", which is why that
		// literal is tested below.
		String id = objects[0]+"";
		if(id==null || "null".equals(id) || "".equals(id)){
			return list;
		}
		MdmSystemInfo sys = systemInfoDao.getById(id);
		JDBCTool jdbc = new JDBCTool();
		if(sys==null){
			return list;
		}else{
			jdbc.system = sys;
		}
		if(list==null || list.size()<=0){
			return list;
		}else{
			// Enrichment is per row: one DAO lookup for the MDM name and one JDBC query for the
			// external name, so a page of n rows costs 2n queries.
			for(MdmUserMapping m : list){
				MdmUser user = userDao.getById(m.getMdmUserId());
				if(user!=null){
					m.setMdmUserName(user.getUsername());
				}
				try {
					List tempList = jdbc.search("select "+sys.getSystemUserName()+" from "+sys.getSystemUserTable()+" where "+sys.getSystemUserId()+"='"+escapeLiteral(m.getSystemUserId())+"'");
					if(tempList!=null && tempList.size()>0){
						m.setSystemUserName(tempList.get(0)+"");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	public List<MdmUserMapping> pageQuery(String hql, Object... objects) {
		return userMappingDao.pageQuery(hql, null, null, objects);
	}

	public MdmUserMappingDao getUserMappingDao() {
		return userMappingDao;
	}

	public void setUserMappingDao(MdmUserMappingDao userMappingDao) {
		this.userMappingDao = userMappingDao;
	}

	/**
	 * Returns the MDM user only when the external system's stored credential matches encry,
	 * otherwise null.
	 */
	public MdmUser validateLogInMdm(MdmSystemInfo system, String uid,
			String encry) throws Exception {
		MdmUser user = null;
		String join = "";
		// On Oracle the name and password columns are joined with || so the query yields one
		// concatenated value per row, which is what gets hashed and compared.
		if("ORACLE".equals(Tools.DBVersion)){
			join = "||";
		}
		List temp = new ArrayList();
		try {
			JDBCTool jdbc = new JDBCTool();
			jdbc.system = system;
			System.out.println("select "+system.getSystemUserName()+join+system.getSystemUserPwd()+" from "+system.getSystemDbUser()+"."+system.getSystemUserTable()+" where "+system.getSystemUserId()+"='"+escapeLiteral(uid)+"'");
			temp = jdbc.search("select "+system.getSystemUserName()+join+system.getSystemUserPwd()+" from "+system.getSystemDbUser()+"."+system.getSystemUserTable()+" where "+system.getSystemUserId()+"='"+escapeLiteral(uid)+"'");
		} catch (Exception e) {
			
		}
		if(temp!=null && temp.size()>0){
			Object o = temp.get(0);
			// With MD5 encryption the fetched value is hashed before comparing, so encry must
			// already be the hash of that same concatenated text.
			if("MD5".equals(system.getSystemEncryption())){
				o = MD5Utils.getInstance().getStringHash(new String((o+"").getBytes(),"utf-8"));
			}
			if(encry!=null && encry.equals(o+"")){
				List<MdmUserMapping> mappingList = userMappingDao.pageQuery("from MdmUserMapping where mdmSystemInfo.systemId=? and systemUserId=?", system.getSystemId(),uid);
				if(mappingList!=null && mappingList.size()>0){
					String userId = mappingList.get(0).getMdmUserId();
					user = userDao.getById(userId);
				}else{
					user = userDao.getById(uid);
				}
			}
		}
		return user;
	}

	public MdmUserDao getUserDao() {
		return userDao;
	}

	public void setUserDao(MdmUserDao userDao) {
		this.userDao = userDao;
	}

	public JDBCDao getJdbcDao() {
		return jdbcDao;
	}

	public void setJdbcDao(JDBCDao jdbcDao) {
		this.jdbcDao = jdbcDao;
	}

	public MdmSystemInfoDao getSystemInfoDao() {
		return systemInfoDao;
	}

	public void setSystemInfoDao(MdmSystemInfoDao systemInfoDao) {
		this.systemInfoDao = systemInfoDao;
	}

	/**
	 * Doubles each single quote so the value stays inside its quoted SQL literal, e.g. O'Neil
	 * becomes O''Neil; null becomes the text "null".
	 */
	private static String escapeLiteral(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
	
	
}
