/*
 * Delegates MdmPosition operations to the injected MdmPositionDao. update keeps the stored
 * relations, delete removes a position's whole subtree together with its MdmOrganize rows, and
 * makeTree renders positions as a flat JSON array of tree nodes linked by pId.
 */
package com.lannora;

import com.dao.MdmPositionDao;
import com.ralvivik.MdmPosition;
import com.service.MdmPositionService;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import net.sf.json.util.JSONUtils;

public class MdmPositionServiceImpl implements MdmPositionService {

		private MdmPositionDao positionDao;

		@Override
		public void add(MdmPosition o) {
			positionDao.add(o);
		}
		@Override
		public void update(MdmPosition o) {
			// The stored position's organize and child-position collections are copied onto the
			// incoming object before merging, so the merge keeps the persisted associations
			// instead of whatever o carries.
			MdmPosition pos=positionDao.getById(o.getPosId());
			o.setMdmOrganizes(pos.getMdmOrganizes());
			o.setMdmPositions(pos.getMdmPositions());
			positionDao.merge(o);
		}

		@Override
		public void merge(MdmPosition o) {
			positionDao.merge(o);
		}

		@Override
		public MdmPosition getById(Serializable id) {
			return positionDao.getById(id);
		}

		/**
		 * Reloads the position by id so the walk uses its persisted children, then removes the
		 * subtree. Afterwards the root's organize rows are bulk-deleted once more by id.
		 */
		@Override
		public void delete(MdmPosition o) {
			deleteSubPosition(positionDao.getById(o.getPosId()));
			deleteSubOrg(o);
		}
		
		private void deleteSubOrg(MdmPosition o) {
			positionDao.bulkUpdate("delete from MdmOrganize where mdmPosition.posId = ?", o.getPosId());
		}
		/**
		 * Works depth-first: each child subtree is removed first, then this position's MdmOrganize
		 * rows by HQL bulk delete, then the position itself. A null position is skipped.
		 */
		private void deleteSubPosition(MdmPosition o) {
			if(o!=null){
				if(o.getMdmPositions()!=null && o.getMdmPositions().size()>0){
					for(Iterator it=o.getMdmPositions().iterator();it.hasNext();){
						MdmPosition p=(MdmPosition)it.next();
						deleteSubPosition(p);
					}
				}
				deleteSubOrg(o);
				positionDao.delete(o);
			}
			
		}

		// 通过主键删除岗位对象
		@Override
		public void deleteById(Serializable id) {
			this.delete(getById(id));
		}

		@Override
		public List<MdmPosition> getAll() {
			return positionDao.getAll();
		}

		@Override
		public void bulkUpdate(String hql, Object... objects) {
			positionDao.bulkUpdate(hql, objects);

		}

		@Override
		public Object getUnique(String hql, Object... objects) {
			return positionDao.getUnique(hql, objects);
		}

		@Override
		public List<MdmPosition> pageQuery(String hql, Integer page,
				Integer size, Object... objects) {
			return positionDao.pageQuery(hql, page, size, objects);
		}

		@Override
		public List<MdmPosition> pageQuery(String hql, Object... objects) {
			return positionDao.pageQuery(hql, objects);
		}

		public MdmPositionDao getPositionDao() {
			return positionDao;
		}

		public void setPositionDao(MdmPositionDao positionDao) {
			this.positionDao = positionDao;
		}
		
		@Override
		public String makeTree(List<MdmPosition> list) {
			StringBuffer strbuf = new StringBuffer("[");
			if(list!=null){
				for(MdmPosition p:list){
					if(p!=null){
						// Only positions without a parent get isParent and an empty pId; the
						// others point to their parent's posId. The trailing comma is dropped the
						// same way as in the organize tree, so an empty list gives "[]".
						String pId=p.getMdmPosition()==null?"":p.getMdmPosition().getPosId();
						strbuf.append("{\"id\":\"").append(p.getPosId()).append("\",");
						if(p.getMdmPosition()==null){
							strbuf.append("\"isParent\":\"true\",");
						}
						strbuf.append("\"pId\":\"").append(pId).append("\",");
						strbuf.append("\"name\":").append(JSONUtils.quote(p.getPosNameZh())).append(",");
						strbuf.append("\"open\":\"true\"");
						strbuf.append("},");
					}
				}
			}
			if(strbuf.length()>1){
				strbuf.deleteCharAt(strbuf.length()-1);
			}
			strbuf.append("]");
			return strbuf.toString();
		}

}
