/*
 * Declares persistence operations for MdmOrganize records plus makeTree.
 */
package com.service;

import com.ralvivik.MdmDepartment;
import com.ralvivik.MdmOrganize;

import java.io.Serializable;
import java.util.List;

public abstract interface MdmOrganizeService {
    public abstract void add(MdmOrganize o);

    public abstract void update(MdmOrganize o);

    public abstract void merge(MdmOrganize o);

    public abstract MdmOrganize getById(Serializable id);

    public abstract void delete(MdmOrganize o);

    public abstract void deleteById(Serializable id);

    /**
     * 获得所有
     * @return
     */
    public abstract List<MdmOrganize> getAll();

    public abstract void bulkUpdate(String hql,
            Object... objects);

    public abstract Object getUnique(String hql,
            Object... objects);

    public abstract List<MdmOrganize> pageQuery(String hql,
            Integer page, Integer size,
            Object... objects);

    public abstract List<MdmOrganize> pageQuery(String hql,
            Object... objects);

    /**
     * Takes a list of MdmDepartment rather than MdmOrganize, the same element type that
     * MdmDepartmentService.makeTree accepts, and returns a String.
     */
    public abstract String makeTree(List<MdmDepartment> departmentList);
}
