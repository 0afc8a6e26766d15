package com.dao;

import com.ralvivik.MdmTask;

import java.io.Serializable;
import java.util.List;

/**
 * Same shape as the other Mdm DAO contracts, for MdmTask. getById and deleteById accept any
 * Serializable, but its type has to match the mapped identifier of MdmTask. Loose Integer
 * arguments to pageQuery select the paged overload.
 */
public interface MdmTaskDao {

	/**
	 * 新增Task
	 * 
	 * @param task
	 */
	public void add(MdmTask task);

	/**
	 * 修改Task
	 * 
	 * @param task
	 */
	public void update(MdmTask task);

	/**
	 * 修改或保存MdmTask
	 * @param task
	 */
	public void merge(MdmTask task);
	
	/**
	 * 根据编号查询MdmTask
	 * 
	 * @param id
	 * @return
	 */
	public MdmTask getById(Serializable id);

	/**
	 * 删除MdmTask(持久态)
	 * 
	 * @param task
	 */
	public void delete(MdmTask task);

	/**
	 * 根据编号删除MdmTask
	 * 
	 * @param id
	 */
	public void deleteById(Serializable id);

	/**
	 * 查询所有MdmTask
	 * 
	 * @return
	 */
	public List<MdmTask> getAll();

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
	public List<MdmTask> pageQuery(String hql, Integer page, Integer pageSize, Object... params);

	/**
	 * 拼装hql进行查询(无分页)
	 * 
	 * @param hql
	 *            查询hql语句
	 * @param params
	 *            查询参数
	 * @return
	 */
	public List<MdmTask> pageQuery(String hql, Object... params);

}
