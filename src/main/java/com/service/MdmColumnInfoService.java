package com.service;

import com.ralvivik.MdmColumnInfo;

import java.io.Serializable;
import java.util.List;

public abstract interface MdmColumnInfoService {
    public abstract void add(MdmColumnInfo paramMdmColumnInfo);

    public abstract void update(MdmColumnInfo paramMdmColumnInfo);

    public abstract void merge(MdmColumnInfo paramMdmColumnInfo);

    public abstract MdmColumnInfo getById(Serializable paramSerializable);

    public abstract void delete(MdmColumnInfo paramMdmColumnInfo);

    public abstract void deleteById(Serializable paramSerializable);
    
  
    /**
     * 获得所有
     * @return
     */
    public abstract List<MdmColumnInfo> getAll();

    public abstract void bulkUpdate(String paramString,
            Object... paramArrayOfObject);

    public abstract Object getUnique(String paramString,
            Object... paramArrayOfObject);

    /**
     * pageQuery(q, 1, 2) binds here, not to the varargs-only overload, because Integer beats
     * Object in overload resolution. Wrap the values in an Object[] to call the other one.
     */
    public abstract List<MdmColumnInfo> pageQuery(String paramString,
            Integer paramInteger1, Integer paramInteger2,
            Object... paramArrayOfObject);

    public abstract List<MdmColumnInfo> pageQuery(String paramString,
            Object... paramArrayOfObject);
}
