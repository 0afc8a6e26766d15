package com.service;

import com.ralvivik.MdmMessageDelete;

import java.io.Serializable;
import java.util.List;

public abstract interface MdmMessageDeleteService {
    public abstract void add(MdmMessageDelete paramMdmMessageDelete);

    public abstract void update(MdmMessageDelete paramMdmMessageDelete);

    public abstract void merge(MdmMessageDelete paramMdmMessageDelete);

    /**
     * Accepts any Serializable, so a wrongly typed id still compiles.
     */
    public abstract MdmMessageDelete getById(Serializable paramSerializable);

    public abstract void delete(MdmMessageDelete paramMdmMessageDelete);

    public abstract void deleteById(Serializable paramSerializable);

    /**
     * 获得所有
     * @return
     */
    public abstract List<MdmMessageDelete> getAll();

    public abstract void bulkUpdate(String paramString,
            Object... paramArrayOfObject);

    public abstract Object getUnique(String paramString,
            Object... paramArrayOfObject);

    /**
     * pageQuery(q, 1, 2) resolves here, not to the varargs-only overload, because Integer is more
     * specific than Object. An explicit Object[] selects the other.
     */
    public abstract List<MdmMessageDelete> pageQuery(String paramString,
            Integer paramInteger1, Integer paramInteger2,
            Object... paramArrayOfObject);

    public abstract List<MdmMessageDelete> pageQuery(String paramString,
            Object... paramArrayOfObject);
}
