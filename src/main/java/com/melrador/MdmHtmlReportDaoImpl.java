package com.melrador;

import com.BaseDao;
import com.dao.MdmHtmlReportDao;
import com.ralvivik.MdmHtmlReport;

import java.io.Serializable;
import java.util.List;

/**
 * Hibernate DAO for MdmHtmlReport, delegating every call to BaseDao. add, merge and save are
 * separate write paths that call different BaseDao methods.
 */
public class MdmHtmlReportDaoImpl extends BaseDao implements MdmHtmlReportDao {

	/**
	 * 增加MdmHtmlReport实体
	 * @param o
	 */
	@Override
	public void add(MdmHtmlReport o) {
		super.add(o);
	}

	/**
	 * 修改MdmHtmlReport实体
	 * @param o
	 */
	@Override
	public void update(MdmHtmlReport o) {
		super.update(o);
	}

	/**
	 * 修改或增加MdmHtmlReport实体
	 * @param o
	 */
	@Override
	public void merge(MdmHtmlReport o) {
		super.merge(o);
	}

	/**
	 * 使用主键查询实体
	 * @param id
	 * @return
	 */
	@Override
	public MdmHtmlReport getById(Serializable id) {
		return (MdmHtmlReport)super.getById(MdmHtmlReport.class, id);
	}

	/**
	 * 删除MdmHtmlReport实体对象
	 * @param o
	 */
	@Override
	public void delete(MdmHtmlReport o) {
		super.delete(o);
	}

	/**
	 * 根据主键删除记录
	 * @param id
	 */
	@Override
	public void deleteById(Serializable id) {
		// Looks the entity up and uses this class's delete, so both deletion routes share one
		// path.
		delete(getById(id));
	}

	/**
	 * 查询所有MdmHtmlReport记录集
	 * @return
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MdmHtmlReport> getAll() {
		return (List<MdmHtmlReport>)super.getAll(MdmHtmlReport.class);
	}

	/**
	 * 批量更新
	 * @param hql   更新的HQL
	 * @param params 可变的参数
	 */
	@Override
	public void bulkUpdate(String hql, Object... params) {
		super.bulkUpdate(hql, params);
	}

	/**
	 * 唯一对象查询
	 * @param hql 执行的hql
	 * @param params 可变的查询参数
	 * @return 不存在返回null
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object getUnique(String hql, Object... params) {
		return super.getUnique(hql, params);
	}

	/**
	 * 分页查询  附带条件参数
	 * @param hql 拼装的hql
	 * @param page 页码
	 * @param pageSize 页大小
	 * @param params 可变的查询参数
	 * @return
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MdmHtmlReport> pageQuery(String hql, Integer page,
			Integer pageSize, Object... params) {
		return (List<MdmHtmlReport>)super.pageQuery(hql, page, pageSize, params);
	}

	/**
	 * 查询集合  附带条件参数
	 * @param hql 查询hql语句
	 * @param params 查询参数
	 * @return
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MdmHtmlReport> pageQuery(String hql, Object... params) {
		// Null paging values request the unpaged query. Integer filter values passed loose reach
		// the paged overload instead.
		return (List<MdmHtmlReport>)super.pageQuery(hql, null, null, params);
	}

	/**
	 * 保存MdmHtmlReport实体
	 */
	@Override
	public void save(MdmHtmlReport o) {
		// Calls BaseDao.save here, distinct from the BaseDao.add used by add.
		super.save(o);
	}

}
