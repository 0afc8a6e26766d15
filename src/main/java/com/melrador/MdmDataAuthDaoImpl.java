package com.melrador;

import com.BaseDao;
import com.dao.MdmDataAuthDao;
import com.ralvivik.MdmDataAuth;
import com.ralvivik.MdmRole;
import com.ralvivik.MdmTableInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MdmDataAuthDaoImpl extends BaseDao implements MdmDataAuthDao {

	/**
	 * 新增MdmDataAuth
	 * @param o
	 */
	@Override
	public void add(MdmDataAuth o) {
		super.add(o);
	}

	/**
	 * 修改MdmDataAuth
	 * @param o
	 */
	@Override
	public void update(MdmDataAuth o) {
		super.update(o);
	}

	/**
	 * 修改或保存MdmDataAuth
	 * @param o
	 */
	@Override
	public void merge(MdmDataAuth o) {
		super.merge(o);
	}

	/**
	 * 根据编号查询mdmDataAuth
	 * @param id
	 * @return
	 */
	@Override
	public MdmDataAuth getById(Serializable id) {
		return (MdmDataAuth) super.getById(MdmDataAuth.class, id);
	}

	/**
	 * 删除mdmDataAuth(持久态)
	 * @param o
	 */
	@Override
	public void delete(MdmDataAuth o) {
		super.delete(o);
	}

	/**
	 * 根据编号删除MdmDataAuth
	 * @param id
	 */
	@Override
	public void deleteById(Serializable id) {
		delete(getById(id));
	}

	/**
	 * 查询所有MdmDataAuth
	 * @return
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MdmDataAuth> getAll() {
		return (List<MdmDataAuth>) super.getAll(MdmDataAuth.class);
	}

	/**
	 * 批量更新(可以执行HQL)
	 * @param hql   更新的HQL
	 * @param params 可变的参数
	 */
	@Override
	public void bulkUpdate(String hql, Object... params) {
		super.bulkUpdate(hql, params);
	}

	/**
	 * 查询唯一一个对象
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
	 * 拼装hql进行分页查询
	 * @param hql 拼装的hql
	 * @param page 页码
	 * @param pageSize 页大小
	 * @param params 可变的查询参数
	 * @return
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MdmDataAuth> pageQuery(String hql, Integer page,
			Integer pageSize, Object... params) {
		return (List<MdmDataAuth>) super.pageQuery(hql, page, pageSize, params);
	}

	/**
	 * 拼装hql进行查询(无分页)
	 * @param hql 查询hql语句
	 * @param params 查询参数
	 * @return
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MdmDataAuth> pageQuery(String hql, Object... params) {
		return (List<MdmDataAuth>) super.pageQuery(hql, null, null, params);
	}

	/**
	 * 根据角色list 和 表对应的数据权限
	 */
	@Override
	public List<MdmDataAuth> getDataAuthByRolesAndTable(List<MdmRole> mdmRoles,
			MdmTableInfo table) {
		// Parameters are collected in placeholder order: the table id first, then one per role.
		// With roles r1 and r2 the query becomes "from MdmDataAuth where mdmTable.tableId=? and
		// mdmRole.roleId in(?,?)" with params [tableId, r1, r2].
		String hql = "from MdmDataAuth where mdmTable.tableId=?";
		List<Object> params = new ArrayList<Object>();
		// table must not be null, because its id is read unconditionally.
		params.add(table.getTableId());
		// Only the rights of the given roles: a null or empty role list holds none.
		if (mdmRoles != null && mdmRoles.size() > 0) {
			hql += " and mdmRole.roleId in(";
			for (MdmRole r : mdmRoles) {
				hql += "?,";
				params.add(r.getRoleId());
			}
			// Drops the trailing comma left by the loop before closing the list.
			hql = hql.substring(0, hql.length() - 1) + ")";
		} else {
			return new ArrayList<MdmDataAuth>();
		}
		return this.pageQuery(hql, params.toArray());
	}
}
