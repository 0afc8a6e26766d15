package com.service;

import com.ralvivik.MdmMessageReceive;

import java.io.Serializable;
import java.util.List;

public abstract interface MdmMessageReceiveService {

    public abstract void add(MdmMessageReceive paramMdmMessageReceive);

    public abstract void update(MdmMessageReceive paramMdmMessageReceive);

    public abstract void merge(MdmMessageReceive paramMdmMessageReceive);

    /**
     * Accepts any Serializable, so a wrongly typed id still compiles.
     */
    public abstract MdmMessageReceive getById(Serializable paramSerializable);

    public abstract void delete(MdmMessageReceive paramMdmMessageReceive);

    public abstract void deleteById(Serializable paramSerializable);

    public abstract List<MdmMessageReceive> getAll();

    public abstract void bulkUpdate(String paramString,
            Object... paramArrayOfObject);

    public abstract Object getUnique(String paramString,
            Object... paramArrayOfObject);

    /**
     * pageQuery(q, 1, 2) binds here, not to the varargs-only overload, since Integer beats Object
     * in resolution. Use an Object[] for the other.
     */
    public abstract List<MdmMessageReceive> pageQuery(String paramString,
            Integer paramInteger1, Integer paramInteger2,
            Object... paramArrayOfObject);

    public abstract List<MdmMessageReceive> pageQuery(String paramString,
            Object... paramArrayOfObject);
}
