/*
 * Keeps the selection definitions of an HTML template. Single-entity and HQL calls pass straight
 * to the selection DAO, which must be set through setHtmlSelectionDao first. saveSelections
 * deletes every selection of the given template and then adds one new selection per element of a
 * JSON array, so the stored set mirrors the array.
 */
package com.lannora;

import com.dao.MdmHtmlSelectionDao;
import com.ralvivik.MdmHtmlSelection;
import com.ralvivik.MdmHtmlTemplate;
import com.service.MdmHtmlSelectionService;

import java.io.Serializable;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class MdmHtmlSelectionServiceImpl implements MdmHtmlSelectionService{
	private MdmHtmlSelectionDao htmlSelectionDao;
	public void add(MdmHtmlSelection o) {
		htmlSelectionDao.add(o);
	}
	public void update(MdmHtmlSelection o) {
		htmlSelectionDao.update(o);
	}
	public void merge(MdmHtmlSelection o) {
		htmlSelectionDao.merge(o);
	}
	public MdmHtmlSelection getById(Serializable id) {
		return htmlSelectionDao.getById(id);
	}
	public void delete(MdmHtmlSelection o) {
		htmlSelectionDao.delete(o);
	}
	public void deleteById(Serializable id) {
		// Looks the selection up by id and removes it through delete.
		delete(getById(id));
	}
	public List<MdmHtmlSelection> getAll() {
		return htmlSelectionDao.getAll();
	}
	public void bulkUpdate(String hql, Object... objects) {
		htmlSelectionDao.bulkUpdate(hql, objects);
	}
	public Object getUnique(String hql, Object... objects) {
		return htmlSelectionDao.getUnique(hql, objects);
	}
	public List<MdmHtmlSelection> pageQuery(String hql, Integer page, Integer size, Object... objects) {
		return htmlSelectionDao.pageQuery(hql, page, size, objects);
	}
	public List<MdmHtmlSelection> pageQuery(String hql, Object... objects) {
		// Same query as the paged overload, but with null page and size.
		return htmlSelectionDao.pageQuery(hql, null, null, objects);
	}
	public MdmHtmlSelectionDao getHtmlSelectionDao() {
		return htmlSelectionDao;
	}
	public void setHtmlSelectionDao(MdmHtmlSelectionDao htmlSelectionDao) {
		this.htmlSelectionDao = htmlSelectionDao;
	}
	public void saveSelections(MdmHtmlTemplate htmlTemplate,String selections) {
		try{
			// Old selections are removed before the array is read, so after a successful save the
			// template holds exactly the array's elements.
			htmlSelectionDao.bulkUpdate("delete from MdmHtmlSelection where mdmHtmlTemplate.tempId=?", htmlTemplate.getTempId());
			JSONArray arr=JSONArray.fromObject(selections);
			if(arr!=null&&arr.size()>0){
				for (int i = 0; i < arr.size(); i++) {
					JSONObject obj=arr.getJSONObject(i);
					MdmHtmlSelection selection=new MdmHtmlSelection();
					selection.setMdmHtmlTemplate(htmlTemplate);
					selection.setSelectionObjId(obj.getString("id"));
					selection.setSelectionType(obj.getInt("type"));
					selection.setSelectionOrder(obj.getInt("order"));
					// The JSON key "value" is stored as the selection's default.
					selection.setSelectionDefault(obj.getString("value"));
					String sql=obj.getString("sql");
					// Every double quote in the SQL becomes a single quote; unlike report SQL, no
					// marker text is turned back into double quotes here, so where a="x" becomes
					// where a='x'.
					if(sql!=null&&sql.indexOf("\"")!=-1){
						sql=sql.replaceAll("\"", "'");
					}
					selection.setSelectionSql(sql);
					htmlSelectionDao.add(selection);
				}
			}
		}catch(Exception e){
			// Errors are printed and rethrown wrapped in a RuntimeException, so callers see one
			// unchecked exception type.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
}
