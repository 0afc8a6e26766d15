package com.dao;

import com.ralvivik.MdmTableInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Persistence contract for MdmTableInfo. The two pageQuery overloads collide on Integer arguments.
 * pageQuery(hql, 1, 10) binds to the paged form because it is the more specific varargs match. To
 * reach the unpaged one with Integer query values, pass them as an Object[].
 */
public interface MdmTableInfoDao {

	/**
	 * 新增TabularInfo
	 * 
	 * @param tabularInfo
	 */
	public void add(MdmTableInfo tabularInfo);

	/**
	 * 修改TabularInfo
	 * 
	 * @param tabularInfo
	 */
	public void update(MdmTableInfo tabularInfo);

	/**
	 * 修改或保存MdmTableInfo
	 * @param tabularInfo
	 */
	public void merge(MdmTableInfo tabularInfo);
	
	/**
	 * 根据编号查询TabularInfo
	 * 
	 * @param id
	 * @return
	 */
	public MdmTableInfo getById(Serializable id);

	/**
	 * 删除TabularInfo(持久态)
	 * 
	 * @param tabularInfo
	 */
	public void delete(MdmTableInfo tabularInfo);

	/**
	 * 根据编号删除TabularInfo
	 * 
	 * @param id
	 */
	public void deleteById(Serializable id);

	/**
	 * 查询所有TabularInfo
	 * 
	 * @return
	 */
	public List<MdmTableInfo> getAll();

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
	public List<MdmTableInfo> pageQuery(String hql, Integer page, Integer pageSize, Object... params);

	/**
	 * 拼装hql进行查询(无分页)
	 * 
	 * @param hql
	 *            查询hql语句
	 * @param params
	 *            查询参数
	 * @return
	 */
	public List<MdmTableInfo> pageQuery(String hql, Object... params);

}
