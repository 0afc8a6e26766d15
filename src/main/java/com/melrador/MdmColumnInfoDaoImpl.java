package com.melrador;

import com.BaseDao;
import com.dao.MdmColumnInfoDao;
import com.ralvivik.MdmColumnInfo;

import java.io.Serializable;
import java.util.List;

import org.hibernate.FlushMode;

public class MdmColumnInfoDaoImpl extends BaseDao implements MdmColumnInfoDao {

	/**
	 * 新增MdmColumnInfo
	 * 
	 * @param o
	 */
	@Override
	public void add(MdmColumnInfo o) {
		super.add(o);
	}

	/**
	 * 修改MdmColumnInfo
	 * 
	 * @param o
	 */
	@Override
	public void update(MdmColumnInfo o) {
		super.update(o);
	}

	/**
	 * 修改或保存MdmColumnInfo
	 * 
	 * @param o
	 */
	@Override
	public void merge(MdmColumnInfo o) {
		// COMMIT flush mode stops Hibernate from flushing before queries, so pending changes reach
		// the database only at commit. The mode stays set on the session after this call, and
		// later queries in the same session may read rows without those changes.
		super.getSession().setFlushMode(FlushMode.COMMIT);
		super.merge(o);
	}

	/**
	 * 根据编号查询MdmColumnInfo
	 * 
	 * @param id
	 * @return
	 */
	@Override
	public MdmColumnInfo getById(Serializable id) {
		return (MdmColumnInfo) super.getById(MdmColumnInfo.class, id);
	}

	/**
	 * 删除MdmColumnInfo(持久态)
	 * 
	 * @param o
	 */
	@Override
	public void delete(MdmColumnInfo o) {
		super.delete(o);
	}

	/**
	 * 根据编号删除MdmColumnInfo
	 * 
	 * @param id
	 */
	@Override
	public void deleteById(Serializable id) {
		// Uses this class's delete, so removal by id follows the same path as removing a loaded
		// entity.
		delete(getById(id));
	}

	/**
	 * 查询所有MdmColumnInfo
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MdmColumnInfo> getAll() {
		return (List<MdmColumnInfo>) super.getAll(MdmColumnInfo.class);
	}

	/**
	 * 批量更新(可以执行HQL)
	 * 
	 * @param hql
	 *            更新的HQL
	 * @param params
	 *            可变的参数
	 */
	@Override
	public void bulkUpdate(String hql, Object... params) {
		super.bulkUpdate(hql, params);

	}

	/**
	 * 查询唯一一个对象
	 * 
	 * @param hql
	 *            执行的hql
	 * @param params
	 *            可变的查询参数
	 * @return 不存在返回null
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object getUnique(String hql, Object... params) {
		return super.getUnique(hql, params);
	}

	/**
	 * 拼装hql进行分页查询
	 * 
	 * @param hql
	 *            拼装的hql
	 * @param page
	 *            页码
	 * @param pageSize
	 *            页大小
	 * @param params
	 *            可变的查询参数
	 * @return
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MdmColumnInfo> pageQuery(String hql, Integer page,
			Integer pageSize, Object... params) {
		return (List<MdmColumnInfo>) super.pageQuery(hql, page, pageSize,
				params);
	}

	/**
	 * 拼装hql进行查询(无分页)
	 * 
	 * @param hql
	 *            查询hql语句
	 * @param objects
	 *            查询参数
	 * @return
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MdmColumnInfo> pageQuery(String hql, Object... objects) {
		// Unlike the sibling DAOs, this calls BaseDao's two-argument pageQuery rather than passing
		// null paging values.
		return (List<MdmColumnInfo>) super.pageQuery(hql, objects);
	}
}
