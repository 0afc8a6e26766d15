/*
 * Stores the code format parts of a table. saveCode parses a comma-separated list of parts,
 * deletes every existing MdmCode of that table and inserts one new MdmCode per usable part, in
 * input order. The other methods pass through to the code DAO. Both DAOs are set through setters.
 */
package com.lannora;

import com.Tools;
import com.dao.MdmCodeDao;
import com.dao.MdmTableInfoDao;
import com.ralvivik.MdmCode;
import com.ralvivik.MdmTableInfo;
import com.service.MdmCodeService;

import java.io.Serializable;
import java.util.List;

public class MdmCodeServiceImpl implements MdmCodeService {
	
	private MdmCodeDao codeDao;
	private MdmTableInfoDao tableInfoDao;

	public void add(MdmCode o) {
		codeDao.add(o);
	}

	public void update(MdmCode o) {
		codeDao.update(o);
	}

	public void merge(MdmCode o) {
		codeDao.merge(o);
	}

	public MdmCode getById(Serializable id) {
		return codeDao.getById(id);
	}

	public void delete(MdmCode o) {
		codeDao.delete(o);
	}

	public void deleteById(Serializable id) {
		delete(getById(id));
	}

	public List<MdmCode> getAll() {
		return codeDao.getAll();
	}

	public void bulkUpdate(String hql, Object... objects) {
		codeDao.bulkUpdate(hql, objects);
	}

	public Object getUnique(String hql, Object... objects) {
		return codeDao.getUnique(hql, objects);
	}

	public List<MdmCode> pageQuery(String hql, Integer page,
			Integer size, Object... objects) {
		return codeDao.pageQuery(hql, page, size,objects);
	}

	public List<MdmCode> pageQuery(String hql, Object... objects) {
		// Uses the DAO's own two-argument pageQuery rather than forwarding null paging values.
		return codeDao.pageQuery(hql,objects);
	}

	public MdmCodeDao getCodeDao() {
		return codeDao;
	}

	public void setCodeDao(MdmCodeDao codeDao) {
		this.codeDao = codeDao;
	}

	
	/**
	 * Each part reads fmt:enable:content. For example, "fix:1:AB,,num:1:4" gives order 1 as fix,
	 * enabled, content AB, and order 3 as num, enabled, content 4, because a skipped empty part
	 * still uses up its index.
	 */
	public void saveCode(String tableid,String code) {
		String[] codeStrList = code.split(",");
		
		MdmTableInfo table=tableInfoDao.getById(tableid);
		//删除表原有的编码
		this.bulkUpdate("delete from MdmCode where mdmTableInfo.tableId=?", tableid);
		
		if(codeStrList!=null&&codeStrList.length>0){
			for(int i=0;i<codeStrList.length;i++){
				String codeStr = codeStrList[i];
				if(codeStr==null||"".equals(codeStr)){
					continue;
				}
				
				String[] tempStr = codeStr.split(":");
				// A part made only of colons splits into an empty array, because split drops
				// trailing empty strings, so it is skipped.
				if(tempStr==null||tempStr.length<=0){
					continue;
				}
				MdmCode tcode = new MdmCode();
				tcode.setCodeId(Tools.getUUID());
				tcode.setCodeOrder(i+1);
				tcode.setMdmTableInfo(table);
				tcode.setCodeFmt(tempStr[0]);
				if(tempStr.length>1&&tempStr[1]!=null){
					// Byte.valueOf throws NumberFormatException on anything other than an integer
					// from -128 to 127. That ends the loop after the delete and any earlier
					// inserts.
					tcode.setCodeEnable(Byte.valueOf(tempStr[1]));
				}
				
				// Content is kept only for the fix, num and year kinds; for any other kind a third
				// field is ignored.
				if(("fix".equals(tempStr[0])||"num".equals(tempStr[0])||"year".equals(tempStr[0]) )&&tempStr.length>2){
					if(tempStr[2]!=null){
						tcode.setCodeContent(tempStr[2]);
					}
				}
				
				this.add(tcode);
			}
		}
	}

	public MdmTableInfoDao getTableInfoDao() {
		return tableInfoDao;
	}

	public void setTableInfoDao(MdmTableInfoDao tableInfoDao) {
		this.tableInfoDao = tableInfoDao;
	}
}
