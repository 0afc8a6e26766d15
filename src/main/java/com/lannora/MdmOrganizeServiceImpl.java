/*
 * Delegates MdmOrganize CRUD and HQL queries to the injected MdmOrganizeDao. makeTree turns a list
 * of departments into a flat JSON array of tree nodes: a department, the positions under it, and
 * under each position the users who hold it. The department DAO has accessors but none of the
 * methods here use it.
 */
package com.lannora;

import com.dao.MdmDepartmentDao;
import com.dao.MdmOrganizeDao;
import com.ralvivik.MdmDepartment;
import com.ralvivik.MdmOrganize;
import com.service.MdmOrganizeService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sf.json.util.JSONUtils;

public class MdmOrganizeServiceImpl implements MdmOrganizeService {

    // 持有organizeDao对象
	private MdmOrganizeDao organizeDao;
	
	// 持有departmentDao对象
	private MdmDepartmentDao departmentDao;
	
	@Override
	public void add(MdmOrganize o) {
		organizeDao.add(o);

	}

	@Override
	public void update(MdmOrganize o) {
		organizeDao.update(o);
	}

	@Override
	public void merge(MdmOrganize o) {
		organizeDao.merge(o);
	}

	@Override
	public MdmOrganize getById(Serializable id) {
		return organizeDao.getById(id);
	}

	@Override
	public void delete(MdmOrganize o) {
		organizeDao.delete(o);
	}

	@Override
	public void deleteById(Serializable id) {
		this.delete(getById(id));
	}

	@Override
	public List<MdmOrganize> getAll() {
		return organizeDao.getAll();
	}

	@Override
	public void bulkUpdate(String hql, Object... objects) {
		organizeDao.bulkUpdate(hql, objects);
	}

	@Override
	public Object getUnique(String hql, Object... objects) {
		return organizeDao.getUnique(hql, objects);
	}

	@Override
	public List<MdmOrganize> pageQuery(String hql, Integer page,
			Integer size, Object... objects) {
		return organizeDao.pageQuery(hql, page, size, objects);
	}

	@Override
	public List<MdmOrganize> pageQuery(String hql, Object... objects) {
		return organizeDao.pageQuery(hql, objects);
	}

	public MdmOrganizeDao getOrganizeDao() {
		return organizeDao;
	}

	public void setOrganizeDao(MdmOrganizeDao organizeDao) {
		this.organizeDao = organizeDao;
	}

	public MdmDepartmentDao getDepartmentDao() {
		return departmentDao;
	}

	public void setDepartmentDao(MdmDepartmentDao departmentDao) {
		this.departmentDao = departmentDao;
	}

	/**
	 * Node ids chain the keys. A department's id is its depId, with pId set to the parent
	 * department's id or "". A position's id is "dep-pos" under its department, and a user's id is
	 * "dep-pos-organizeId" under that position. For example, department D1, position P2 and
	 * organize 7 give "D1-P2-7" with parent "D1-P2".
	 */
	@Override
	public String makeTree(List<MdmDepartment> departmentList) {
		StringBuffer strbuf = new StringBuffer("[");
		if(departmentList!=null){
			for(MdmDepartment d:departmentList){
				//记录已经遍历过的岗位,以免重复岗位在树里显示
				String posStr=",";
				if(d!=null){
					String pId=d.getMdmDepartment()==null?"":d.getMdmDepartment().getDepId();
					strbuf.append("{\"id\":\"").append(d.getDepId()).append("\",");
					strbuf.append("\"isParent\":true,");
					strbuf.append("\"pId\":\"").append(pId).append("\",");
					strbuf.append("\"name\":").append(JSONUtils.quote(d.getDepNameZh())).append(",");
					strbuf.append("\"open\":true");
					strbuf.append("},");
					// The organize set is copied into a new list before sorting, so the
					// comparator's order applies only to this list and not to the department's own
					// collection.
					List<MdmOrganize> tempOrgList=new ArrayList<MdmOrganize>(d.getMdmOrganizes());
					if(tempOrgList!=null && tempOrgList.size()>0){
						Collections.sort(tempOrgList,new MdmOrganize.MdmOrganizeComparator());
						for(MdmOrganize tempOrganize:tempOrgList){
							if(tempOrganize!=null){
								// posStr holds the position ids already emitted for this
								// department, wrapped in commas, e.g. ",P2,P5,". Searching for
								// ",P2," therefore cannot match inside ",P22,". posStr is reset
								// for each department, so a position can appear under several
								// departments.
								if(posStr.indexOf(","+tempOrganize.getMdmPosition().getPosId()+",")==-1){
									strbuf.append("{\"id\":\"").append(d.getDepId()+"-"+tempOrganize.getMdmPosition().getPosId()).append("\",");
									strbuf.append("\"isParent\":\"true\",");
									strbuf.append("\"pId\":\"").append(d.getDepId()).append("\",");
									strbuf.append("\"name\":").append(JSONUtils.quote(tempOrganize.getMdmPosition().getPosNameZh())).append(",");
									strbuf.append("\"open\":\"true\"");
									strbuf.append("},");
									posStr+=(tempOrganize.getMdmPosition().getPosId()+",");
								}
								strbuf.append("{\"id\":\"").append(d.getDepId()+"-"+tempOrganize.getMdmPosition().getPosId()+"-"+tempOrganize.getOrganizeId()).append("\",");
								strbuf.append("\"isParent\":").append(false).append(",");
								strbuf.append("\"pId\":\"").append(d.getDepId()+"-"+tempOrganize.getMdmPosition().getPosId()).append("\",");
								strbuf.append("\"name\":").append(JSONUtils.quote(tempOrganize.getMdmUser().getName())).append(",");
								strbuf.append("\"open\":\"true\"");
								strbuf.append("},");
							}
						}
					}
				}
			}
		}
		// Each node ends with a comma, so the last comma is dropped. With no nodes the buffer
		// holds only "[", and the result is "[]".
		if(strbuf.length()>1){
			strbuf.deleteCharAt(strbuf.length()-1);
		}
		strbuf.append("]");
		return strbuf.toString();
	}

}
