package com.service;

import com.ralvivik.MdmDepartment;
import com.ralvivik.MdmOrganize;

import java.io.Serializable;
import java.util.List;

public abstract interface MdmOrganizeService {
    public abstract void add(MdmOrganize paramMdmOrganize);

    public abstract void update(MdmOrganize paramMdmOrganize);

    public abstract void merge(MdmOrganize paramMdmOrganize);

    public abstract MdmOrganize getById(Serializable paramSerializable);

    public abstract void delete(MdmOrganize paramMdmOrganize);

    public abstract void deleteById(Serializable paramSerializable);

    /**
     * 获得所有
     * @return
     */
    public abstract List<MdmOrganize> getAll();

    public abstract void bulkUpdate(String paramString,
            Object... paramArrayOfObject);

    public abstract Object getUnique(String paramString,
            Object... paramArrayOfObject);

    /**
     * Two int or Integer arguments after the string select this overload over the varargs-only
     * one. Pass an Object[] to call the other.
     */
    public abstract List<MdmOrganize> pageQuery(String paramString,
            Integer paramInteger1, Integer paramInteger2,
            Object... paramArrayOfObject);

    public abstract List<MdmOrganize> pageQuery(String paramString,
            Object... paramArrayOfObject);

    /**
     * Takes MdmDepartment elements, not MdmOrganize, which is the same list type
     * MdmDepartmentService.makeTree takes.
     */
    public abstract String makeTree(List<MdmDepartment> paramList);
}
