package com.melrador;

import com.BaseDao;
import com.dao.MdmFuncDao;
import com.ralvivik.MdmFunc;

import java.io.Serializable;
import java.util.List;

/**
 * Hibernate DAO for MdmFunc. It offers both add and save, which call different BaseDao methods, so
 * do not assume the two are interchangeable.
 */
public class MdmFuncDaoImpl extends BaseDao implements MdmFuncDao {

	/**
	 * 新增MdmFunc
	 * 
	 * @param o
	 */
	public void add(MdmFunc o) {
		super.add(o);
	}

	/**
	 * 修改MdmFunc
	 * 
	 * @param o
	 */
	public void update(MdmFunc o) {
		super.update(o);
	}

	/**
	 * 修改或保存MdmFunc
	 * 
	 * @param o
	 */
	public void merge(MdmFunc o) {
		super.merge(o);
	}

	/**
	 * 根据编号查询MdmFunc
	 * 
	 * @param id
	 * @return
	 */
	public MdmFunc getById(Serializable id) {
		return (MdmFunc) super.getById(MdmFunc.class, id);
	}

	/**
	 * 删除MdmFunc(持久态)
	 * 
	 * @param o
	 */
	public void delete(MdmFunc o) {
		super.delete(o);
	}

	/**
	 * 根据编号删除MdmFunc
	 * 
	 * @param id
	 */
	public void deleteById(Serializable id) {
		// Uses this class's delete, so deletion by id follows the same path as deleting an entity.
		delete(getById(id));
	}

	/**
	 * 查询所有MdmFunc
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<MdmFunc> getAll() {
		return (List<MdmFunc>) super.getAll(MdmFunc.class);
	}

	/**
	 * 批量更新(可以执行HQL)
	 * 
	 * @param hql
	 *            更新的HQL
	 * @param params
	 *            可变的参数
	 */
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
	public List<MdmFunc> pageQuery(String hql, Integer page, Integer pageSize,
			Object... params) {
		return (List<MdmFunc>) super.pageQuery(hql, page, pageSize, params);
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
	public List<MdmFunc> pageQuery(String hql, Object... params) {
		// Null page and pageSize request the unpaged query from BaseDao.
		return (List<MdmFunc>) super.pageQuery(hql, null, null, params);
	}

	/**
	 * 保存MdmFunc实体对象
	 * 
	 * @param o
	 */
	@Override
	public void save(MdmFunc o) {
		// Goes to BaseDao.save, not BaseDao.add as the add method does.
		super.save(o);
	}

}
