package com.melrador;

import com.BaseDao;
import com.dao.MdmCodeDao;
import com.ralvivik.MdmCode;

import java.io.Serializable;
import java.util.List;

/**
 * Hibernate DAO for MdmCode. All methods delegate to BaseDao, and the casts rely on BaseDao
 * returning MdmCode rows for MdmCode.class.
 */
public class MdmCodeDaoImpl extends BaseDao implements MdmCodeDao {

	/**
	 * 新增MdmCode
	 * 
	 * @param o
	 */
	@Override
	public void add(MdmCode o) {
		super.add(o);
	}

	/**
	 * 修改MdmCode
	 * 
	 * @param o
	 */
	@Override
	public void update(MdmCode o) {
		super.update(o);
	}

	/**
	 * 修改或保存MdmCode
	 * 
	 * @param o
	 */
	@Override
	public void merge(MdmCode o) {
		super.merge(o);
	}

	/**
	 * 根据编号查询MdmCode
	 * 
	 * @param id
	 * @return
	 */
	@Override
	public MdmCode getById(Serializable id) {
		return (MdmCode) super.getById(MdmCode.class, id);
	}

	/**
	 * 删除MdmCode(持久态)
	 * 
	 * @param o
	 */
	@Override
	public void delete(MdmCode o) {
		super.delete(o);

	}

	/**
	 * 根据编号删除mdmCode
	 * 
	 * @param id
	 */
	@Override
	public void deleteById(Serializable id) {
		// Routing through delete(MdmCode) rather than BaseDao directly keeps deletion by id on the
		// same path as entity deletion.
		delete(getById(id));

	}

	/**
	 * 查询所有MdmCode
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MdmCode> getAll() {
		return (List<MdmCode>) super.getAll(MdmCode.class);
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
	public List<MdmCode> pageQuery(String hql, Integer page, Integer pageSize,
			Object... params) {
		// page and pageSize are passed straight through; this class applies no defaults or bounds.
		return (List<MdmCode>) super.pageQuery(hql, page, pageSize, params);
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
	public List<MdmCode> pageQuery(String hql, Object... params) {
		// Uses the same BaseDao entry as the paged query, with both paging arguments null meaning
		// no page limit.
		return (List<MdmCode>) super.pageQuery(hql, null, null, params);
	}

}
