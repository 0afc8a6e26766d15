package com.melrador;

import com.BaseDao;
import com.dao.MdmBackupTableDao;
import com.ralvivik.MdmBackupTable;

import java.io.Serializable;
import java.util.List;

/**
 * Hibernate DAO for MdmBackupTable. Each method forwards to BaseDao and casts its untyped result
 * to MdmBackupTable.
 */
public class MdmBackupTableDaoImpl extends BaseDao implements MdmBackupTableDao {

	/**
	 * 新增mdmBackupTable
	 * 
	 * @param o
	 */
	@Override
	public void add(MdmBackupTable o) {
		super.add(o);
	}

	/**
	 * 修改mdmBackupTable
	 * 
	 * @param o
	 */
	@Override
	public void update(MdmBackupTable o) {
		super.update(o);
	}

	/**
	 * 修改或保存mdmBackupTable
	 * 
	 * @param o
	 */
	@Override
	public void merge(MdmBackupTable o) {
		super.merge(o);
	}

	/**
	 * 根据编号查询mdmBackupTable
	 * 
	 * @param id
	 * @return
	 */
	@Override
	public MdmBackupTable getById(Serializable id) {
		return (MdmBackupTable) super.getById(MdmBackupTable.class, id);

	}

	/**
	 * 删除mdmBackupTable(持久态)
	 * 
	 * @param o
	 */
	@Override
	public void delete(MdmBackupTable o) {
		super.delete(o);
	}

	/**
	 * 根据编号删除mdmBackupTable
	 * 
	 * @param id
	 */
	@Override
	public void deleteById(Serializable id) {
		// Deletes through this class's delete after the lookup, so any change to delete also
		// applies to deletion by id.
		delete(getById(id));
	}

	/**
	 * 查询所有mdmBackupTable
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MdmBackupTable> getAll() {
		return (List<MdmBackupTable>) super.getAll(MdmBackupTable.class);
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
	public List<MdmBackupTable> pageQuery(String hql, Integer page,
			Integer pageSize, Object... params) {
		return (List<MdmBackupTable>) super.pageQuery(hql, page, pageSize, params);
	}

	/**
	 * 拼装hql进行查询(无分页)
	 * 
	 * @param hql
	 *            查询hql语句
	 * @param params
	 *            查询参数
	 * @return
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MdmBackupTable> pageQuery(String hql, Object... params) {
		// Null page and pageSize select the unpaged query. Callers passing loose Integer values
		// reach the paged overload instead, so wrap them in an Object[].
		return (List<MdmBackupTable>) super.pageQuery(hql, null, null, params);

	}

}
