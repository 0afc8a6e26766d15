package com.service;

import com.ralvivik.MdmDepartment;

import java.io.Serializable;
import java.util.List;

public abstract interface MdmDepartmentService {
    public abstract void add(MdmDepartment paramMdmDepartment);

    public abstract void update(MdmDepartment paramMdmDepartment);

    public abstract void merge(MdmDepartment paramMdmDepartment);

    public abstract MdmDepartment getById(Serializable paramSerializable);

    public abstract void delete(MdmDepartment paramMdmDepartment);

    public abstract void deleteById(Serializable paramSerializable);

    /**
     * 获得所有
     * @return
     */
    public abstract List<MdmDepartment> getAll();

    public abstract void bulkUpdate(String paramString,
            Object... paramArrayOfObject);

    public abstract Object getUnique(String paramString,
            Object... paramArrayOfObject);

    /**
     * pageQuery(q, 1, 2) resolves to this overload rather than the varargs-only one, since Integer
     * is more specific than Object. Pass an Object[] to reach the other.
     */
    public abstract List<MdmDepartment> pageQuery(String paramString,
            Integer paramInteger1, Integer paramInteger2,
            Object... paramArrayOfObject);

    public abstract List<MdmDepartment> pageQuery(String paramString,
            Object... paramArrayOfObject);

    public abstract String makeTree(List<MdmDepartment> paramList);

    public abstract String getAllSubDepartments(String paramString);
}
