/*
 * Manages departments: most calls pass straight to departmentDao, and jdbcDao runs one
 * hierarchical SQL query. update copies the stored child-department and organization links onto
 * the incoming object before merging, so an edit keeps them. getAll returns departments in display
 * order, and makeTree turns such a list into a JSON array string for a tree widget.
 * getAllSubDepartments expands a set of department ids into a comma-joined list of those ids and
 * all their descendants.
 */
package com.lannora;

import com.JDBCDao;
import com.Tools;
import com.dao.MdmDepartmentDao;
import com.ralvivik.MdmDepartment;
import com.service.MdmDepartmentService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.json.util.JSONUtils;

public class MdmDepartmentServiceImpl implements MdmDepartmentService {

    private MdmDepartmentDao departmentDao;
    private JDBCDao jdbcDao;

    public void add(MdmDepartment o) {
        departmentDao.add(o);
    }
    /**
     * o.getDepId() must name a stored department. Apart from the two copied collections, every
     * field merged comes from o.
     */
    public void update(MdmDepartment o) {
        //由于编辑时，不提供部门的映射关系，如果此时merge，将导致原映射关系被删除
        //因此，分两步
        MdmDepartment dep = departmentDao.getById(o.getDepId());
        o.setMdmDepartments(dep.getMdmDepartments());
        o.setMdmOrganizes(dep.getMdmOrganizes());
        departmentDao.merge(o);

    }
    public void merge(MdmDepartment o)
    {
        departmentDao.merge(o);
    }
    public MdmDepartment getById(Serializable id) {
        return departmentDao.getById(id);
    }
    public void delete(MdmDepartment o) {
        departmentDao.delete(o);
    }
    public void deleteById(Serializable id) {
        this.delete(this.getById(id));
    }

	/**
	 * Each result row is an Object[] whose element 0 is the department and element 1 its parent,
	 * which is null for roots under the left join. Rows are ordered by the parent's depOrder, then
	 * the department's own. Returns null, not an empty list, when nothing is found.
	 */
	public List<MdmDepartment> getAll() {
		//由于需要按照部门显示顺序显示，此处单独获取
		List tempList = departmentDao.pageQuery("from MdmDepartment d left join d.mdmDepartment ds order by ds.depOrder,d.depOrder");
		List<MdmDepartment> subList = null;
		if(tempList != null && tempList.size() > 0){
		  subList = new ArrayList<MdmDepartment>();
		  for(Object o:tempList){ 
			  Object [] deps = (Object[])o;
			  subList.add((MdmDepartment)deps[0]);  
          }
		  return subList;
		}
		return subList;
	}


    public void bulkUpdate(String hql, Object... objects) {
        departmentDao.bulkUpdate(hql, objects);
    }

    public Object getUnique(String hql, Object... objects) {
        return departmentDao.getUnique(hql, objects);
    }

    public List<MdmDepartment> pageQuery(String hql, Integer page, Integer size, Object... objects) {
        return departmentDao.pageQuery(hql, page, size, objects);
    }

    public List<MdmDepartment> pageQuery(String hql, Object... objects) {
        return departmentDao.pageQuery(hql, objects);
    }

    public MdmDepartmentDao getDepartmentDao() {
        return departmentDao;
    }

    public void setDepartmentDao(MdmDepartmentDao departmentDao) {
        this.departmentDao = departmentDao;
    }

    /**
     * Null elements are skipped. Roots get an empty pId and isParent "true". Example: a root D1
     * named A gives [{"id":"D1","isParent":"true","pId":"","name":"A","open":"true"}].
     */
    public String makeTree(List<MdmDepartment> list) {
        StringBuffer strbuf = new StringBuffer("[");
        if (list != null) {
            for (MdmDepartment d : list) {
                if(d != null)
                {
                String pId=(d.getMdmDepartment()==null?"":d.getMdmDepartment().getDepId());
                strbuf.append("{\"id\":\"").append(d.getDepId()).append("\",");
                if(d.getMdmDepartment()==null)
                {
                    strbuf.append("\"isParent\":\"true\",");    
                }
                strbuf.append("\"pId\":\"").append(pId).append("\",");
                // Only the name goes through JSONUtils.quote, which supplies its quotes and
                // escapes. id and pId are written between literal quotes as they are.
                strbuf.append("\"name\":").append(JSONUtils.quote(d.getDepNameZh())).append(",");
                strbuf.append("\"open\":\"true\"");
                strbuf.append("},");
                }
            }
        }
        // Drops the comma after the last object. If nothing was appended, the buffer holds only
        // "[" and the result is "[]".
        if (strbuf.length() > 1) {
            strbuf.deleteCharAt(strbuf.length() - 1);
        }
        strbuf.append("]");
        return strbuf.toString();
    }

    /* (non-Javadoc)
     * @see com.service.MdmDepartmentService#getAllSubDepartments(java.lang.String)
     */
    public String getAllSubDepartments(String filterDepIds) {
       // START WITH/CONNECT BY walks the hierarchy downward from the given ids, so the starting
       // ids are returned along with all their descendants. Each id is followed by a comma, so D1
       // and D2 give "D1,D2,". No rows gives an empty string.
       String depIds="";
       List list = jdbcDao.query("SELECT DEP_ID FROM mdm_department START WITH dep_id in("+Tools.addQuote(filterDepIds)+") CONNECT BY PRIOR DEP_ID=PARENT_DEP_ID");
       if(list!=null&&list.size()>0){
           for(Object object:list)
           {   Map map =(Map)object;
           depIds+=map.get("DEP_ID")+",";
           }
           return depIds;
       }else{
           return depIds;
       }
    }

    public JDBCDao getJdbcDao() {
        return jdbcDao;
    }
    public void setJdbcDao(JDBCDao jdbcDao) {
        this.jdbcDao = jdbcDao;
    }
}
