package com.melrador;

import com.BaseDao;
import com.dao.MdmDepartmentDao;
import com.ralvivik.MdmDepartment;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * <b>MdmDepartmentDaoImpl</b><br/>
 * <b>BUSINESS:</b>
 * mdmDepartment信息dao层实现类<br/>
 */
public class MdmDepartmentDaoImpl extends BaseDao implements MdmDepartmentDao {

	/**
	 * 新增MdmDepartment
	 * 
	 * @param o
	 */
	@Override
	public void add(MdmDepartment o) {
		super.add(o);
	}

	/**
	 * 修改MdmDepartment
	 * 
	 * @param o
	 */
	@Override
	public void update(MdmDepartment o) {
		super.update(o);
	}

	/**
	 * 修改或保存MdmDepartment
	 * 
	 * @param o
	 */
	@Override
	public void merge(MdmDepartment o) {
		super.merge(o);
	}

	/**
	 * 根据编号查询MdmDepartment
	 * 
	 * @param id
	 * @return
	 */
	@Override
	public MdmDepartment getById(Serializable id) {
		// The cast assumes BaseDao returns an MdmDepartment for MdmDepartment.class. The id type
		// must match the mapped identifier.
		return (MdmDepartment) super.getById(MdmDepartment.class, id);
	}

	/**
	 * 删除MdmDepartment(持久态)
	 * 
	 * @param o
	 */
	@Override
	public void delete(MdmDepartment o) {
		super.delete(o);
	}

	/**
	 * 根据编号删除MdmDepartment
	 * 
	 * @param id
	 */
	@Override
	public void deleteById(Serializable id) {
		// Looks the entity up, then calls this class's delete, so any change to
		// delete(MdmDepartment) also covers deletion by id.
		delete(getById(id));
	}

	/**
	 * 查询所有MdmDepartment
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MdmDepartment> getAll() {
		return (List<MdmDepartment>) super.getAll(MdmDepartment.class);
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
	public List<MdmDepartment> pageQuery(String hql, Integer page,
			Integer pageSize, Object... params) {
		// page and pageSize are forwarded unchanged; any bounds or defaults belong to BaseDao.
		return (List<MdmDepartment>) super.pageQuery(hql, page, pageSize,
				params);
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
	public List<MdmDepartment> pageQuery(String hql, Object... params) {
		// Null paging values ask BaseDao for every matching row. Loose Integer arguments land in
		// the paged overload, so pass them as an Object[].
		return (List<MdmDepartment>) super.pageQuery(hql, null, null, params);
	}

}
