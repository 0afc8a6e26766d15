package com.dao;

import com.ralvivik.MdmUser;

import java.io.Serializable;
import java.util.List;

/**
 * Contract for MdmUser persistence. Besides the shared methods it adds addBatch, which takes the
 * whole list in one call and reports its outcome as a boolean. As elsewhere, loose Integer
 * arguments to pageQuery pick the paged overload.
 */
public interface MdmUserDao {

	/**
	 * 新增MdmUser
	 * 
	 * @param user
	 */
	public void add(MdmUser user);

	/**
	 * 修改MdmUser
	 * 
	 * @param user
	 */
	public void update(MdmUser user);

	/**
	 * 修改或保存MdmUser
	 * @param user
	 */
	public void merge(MdmUser user);
	
	/**
	 * 根据编号查询MdmUser
	 * 
	 * @param id
	 * @return
	 */
	public MdmUser getById(Serializable id);

	/**
	 * 删除MdmUser(持久态)
	 * 
	 * @param user
	 */
	public void delete(MdmUser user);

	/**
	 * 根据编号删除MdmUser
	 * 
	 * @param id
	 */
	public void deleteById(Serializable id);

	/**
	 * 查询所有MdmUser
	 * 
	 * @return
	 */
	public List<MdmUser> getAll();

	/**
	 * 批量更新(可以执行HQL)
	 * 
	 * @param hql
	 *            更新的HQL
	 * @param params
	 *            可变的参数
	 */
	public void bulkUpdate(String hql, Object... params);

	/**
	 * 查询唯一一个对象
	 * 
	 * @param hql
	 *            执行的hql
	 * @param params
	 *            可变的查询参数
	 * @return 不存在返回null
	 */
	public Object getUnique(String hql, Object... params);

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
	public List<MdmUser> pageQuery(String hql, Integer page, Integer pageSize, Object... params);

	/**
	 * 拼装hql进行查询(无分页)
	 * 
	 * @param hql
	 *            查询hql语句
	 * @param params
	 *            查询参数
	 * @return
	 */
	public List<MdmUser> pageQuery(String hql, Object... params);
	
	/**
	 * 新增一批MdmUser
	 * @param users
	 * @return
	 */
	public boolean addBatch(List<MdmUser> users);
}
