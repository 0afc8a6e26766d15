package com.service;

import com.ralvivik.MdmMessageRead;

import java.io.Serializable;
import java.util.List;

public abstract interface MdmMessageReadService {
    public abstract void add(MdmMessageRead paramMdmMessageRead);

    public abstract void update(MdmMessageRead paramMdmMessageRead);

    public abstract void merge(MdmMessageRead paramMdmMessageRead);

    /**
     * Accepts any Serializable, so a wrongly typed id still compiles.
     */
    public abstract MdmMessageRead getById(Serializable paramSerializable);

    public abstract void delete(MdmMessageRead paramMdmMessageRead);

    public abstract void deleteById(Serializable paramSerializable);

    /**
     * 获得所有
     * @return
     */
    public abstract List<MdmMessageRead> getAll();

    public abstract void bulkUpdate(String paramString,
            Object... paramArrayOfObject);

    public abstract Object getUnique(String paramString,
            Object... paramArrayOfObject);

    /**
     * Two int or Integer arguments after the string bind to this overload over the varargs-only
     * one. Wrap values in an Object[] to reach the other.
     */
    public abstract List<MdmMessageRead> pageQuery(String paramString,
            Integer paramInteger1, Integer paramInteger2,
            Object... paramArrayOfObject);

    public abstract List<MdmMessageRead> pageQuery(String paramString,
            Object... paramArrayOfObject);
}
