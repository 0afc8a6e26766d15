/*
 * Declares persistence operations for MdmDepartment records plus two methods that return a String:
 * makeTree, which takes a list of departments, and getAllSubDepartments, which takes its ids
 * packed into a single String.
 */
package com.service;

import com.ralvivik.MdmDepartment;

import java.io.Serializable;
import java.util.List;

public abstract interface MdmDepartmentService {
    public abstract void add(MdmDepartment o);

    public abstract void update(MdmDepartment o);

    public abstract void merge(MdmDepartment o);

    public abstract MdmDepartment getById(Serializable id);

    public abstract void delete(MdmDepartment o);

    /**
     * deleteById needs only the key while delete takes the whole entity; both return void, so the
     * caller gets no result showing whether a record was removed.
     */
    public abstract void deleteById(Serializable id);

    /**
     * 获得所有
     * @return
     */
    public abstract List<MdmDepartment> getAll();

    public abstract void bulkUpdate(String hql,
            Object... objects);

    public abstract Object getUnique(String hql,
            Object... objects);

    public abstract List<MdmDepartment> pageQuery(String hql,
            Integer page, Integer size,
            Object... objects);

    public abstract List<MdmDepartment> pageQuery(String hql,
            Object... objects);

    public abstract String makeTree(List<MdmDepartment> list);

    public abstract String getAllSubDepartments(String filterDepIds);
}
