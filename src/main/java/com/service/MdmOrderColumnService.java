package com.service;

import com.ralvivik.MdmOrderColumn;

import java.io.Serializable;
import java.util.List;

public abstract interface MdmOrderColumnService {

    public abstract void add(MdmOrderColumn paramMdmOrderColumn);

    public abstract void update(MdmOrderColumn paramMdmOrderColumn);

    public abstract void merge(MdmOrderColumn paramMdmOrderColumn);

    public abstract MdmOrderColumn getById(Serializable paramSerializable);

    public abstract void delete(MdmOrderColumn paramMdmOrderColumn);

    public abstract void deleteById(Serializable paramSerializable);

    public abstract List<MdmOrderColumn> getAll();

    public abstract void bulkUpdate(String paramString,
            Object... paramArrayOfObject);

    public abstract Object getUnique(String paramString,
            Object... paramArrayOfObject);

    /**
     * pageQuery(q, 1, 2) resolves to this overload, not the varargs-only one, since Integer is
     * more specific than Object. An Object[] reaches the other.
     */
    public abstract List<MdmOrderColumn> pageQuery(String paramString,
            Integer paramInteger1, Integer paramInteger2,
            Object... paramArrayOfObject);

    public abstract List<MdmOrderColumn> pageQuery(String paramString,
            Object... paramArrayOfObject);
}
