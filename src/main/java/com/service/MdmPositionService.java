package com.service;

import com.ralvivik.MdmPosition;

import java.io.Serializable;
import java.util.List;

public abstract interface MdmPositionService {
    public abstract void add(MdmPosition paramMdmPosition);

    public abstract void update(MdmPosition paramMdmPosition);

    public abstract void merge(MdmPosition paramMdmPosition);

    /**
     * Accepts any Serializable, so a wrongly typed id still compiles.
     */
    public abstract MdmPosition getById(Serializable paramSerializable);

    public abstract void delete(MdmPosition paramMdmPosition);

    public abstract void deleteById(Serializable paramSerializable);

    /**
     * 获得所有
     * @return
     */
    public abstract List<MdmPosition> getAll();

    public abstract void bulkUpdate(String paramString,
            Object... paramArrayOfObject);

    public abstract Object getUnique(String paramString,
            Object... paramArrayOfObject);

    /**
     * pageQuery(q, 1, 2) binds here rather than to the varargs-only overload, because Integer
     * beats Object. Wrap values in an Object[] for the other.
     */
    public abstract List<MdmPosition> pageQuery(String paramString,
            Integer paramInteger1, Integer paramInteger2,
            Object... paramArrayOfObject);

    public abstract List<MdmPosition> pageQuery(String paramString,
            Object... paramArrayOfObject);

    public abstract String makeTree(List<MdmPosition> paramList);
}
