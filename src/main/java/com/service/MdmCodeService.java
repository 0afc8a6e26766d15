package com.service;

import com.ralvivik.MdmCode;

import java.io.Serializable;
import java.util.List;

public abstract interface MdmCodeService {
    public abstract void add(MdmCode paramMdmCode);

    public abstract void update(MdmCode paramMdmCode);

    public abstract void merge(MdmCode paramMdmCode);

    public abstract MdmCode getById(Serializable paramSerializable);

    public abstract void delete(MdmCode paramMdmCode);

    public abstract void deleteById(Serializable paramSerializable);

    /**
     * 获得所有
     * @return
     */
    public abstract List<MdmCode> getAll();

    public abstract void bulkUpdate(String paramString,
            Object... paramArrayOfObject);

    public abstract Object getUnique(String paramString,
            Object... paramArrayOfObject);

    /**
     * With two int or Integer arguments after the string, this overload wins over the varargs-only
     * one, since Integer is more specific than Object. An explicit Object[] selects the other.
     */
    public abstract List<MdmCode> pageQuery(String paramString,
            Integer paramInteger1, Integer paramInteger2,
            Object... paramArrayOfObject);

    public abstract List<MdmCode> pageQuery(String paramString,
            Object... paramArrayOfObject);

    public abstract void saveCode(String paramString1, String paramString2);
}
