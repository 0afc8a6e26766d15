package com.dao;

import com.ralvivik.MdmUserMapping;

import java.io.Serializable;
import java.util.List;

/**
 * Contract for MdmUserMapping. Loose Integer arguments to pageQuery bind to the paged overload, so
 * wrap them in an Object[] to run the unpaged query.
 */
public interface MdmUserMappingDao {

	/**
	 * 新增MdmUserMapping
	 * @param mdmUserMapping
	 */
	public void add(MdmUserMapping mdmUserMapping);
	/**
	 * 修改MdmUserMapping
	 * @param mdmUserMapping
	 */
	public void update(MdmUserMapping mdmUserMapping);
	/**
	 * 修改或保存MdmUserMapping
	 * @param mdmUserMapping
	 */
	public void merge(MdmUserMapping mdmUserMapping);
	/**
	 * 根据编号查询MdmUserMapping
	 * @param id
	 * @return
	 */
	public MdmUserMapping getById(Serializable id);

	/**
	 * 删除MdmUserMapping(持久态)
	 * @param mdmUserMapping
	 */
	public void delete(MdmUserMapping mdmUserMapping);

	/**
	 * 根据编号删除MdmUserMapping
	 * @param id
	 */
	public void deleteById(Serializable id);

	/**
	 * 查询所有MdmUserMapping
	 * @return
	 */
	public List<MdmUserMapping> getAll();
	/**
	 * 批量更新(可以执行HQL)
	 * @param hql   更新的HQL
	 * @param params 可变的参数
	 */
	public void bulkUpdate(String hql, Object... params);

	/**
	 * 查询唯一一个对象
	 * @param hql 执行的hql
	 * @param params 可变的查询参数
	 * @return 不存在返回null
	 */
	public Object getUnique(String hql, Object... params);

	/**
	 * 拼装hql进行分页查询
	 * @param hql 拼装的hql
	 * @param page 页码
	 * @param pageSize 页大小
	 * @param params 可变的查询参数
	 * @return
	 */
	public List<MdmUserMapping> pageQuery(String hql, Integer page, Integer pageSize, Object... params);

	/**
	 * 拼装hql进行查询(无分页)
	 * @param hql 查询hql语句
	 * @param params 查询参数
	 * @return
	 */
	public List<MdmUserMapping> pageQuery(String hql, Object... params);
	
	/**
	 * A third write path beside add and merge; the implementing class decides how it differs from
	 * them.
	 */
	public void save(MdmUserMapping mdmUserMapping);
	
}
