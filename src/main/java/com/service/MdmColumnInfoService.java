/*
 * Declares persistence and query operations for MdmColumnInfo records, with no methods beyond that
 * set.
 */
package com.service;

import com.ralvivik.MdmColumnInfo;

import java.io.Serializable;
import java.util.List;

public abstract interface MdmColumnInfoService {
    public abstract void add(MdmColumnInfo columnInfo);

    public abstract void update(MdmColumnInfo columnInfo);

    public abstract void merge(MdmColumnInfo columnInfo);

    public abstract MdmColumnInfo getById(Serializable id);

    public abstract void delete(MdmColumnInfo columnInfo);

    public abstract void deleteById(Serializable id);
    
  
    /**
     * 获得所有
     * @return
     */
    public abstract List<MdmColumnInfo> getAll();

    public abstract void bulkUpdate(String hql,
            Object... objects);

    public abstract Object getUnique(String hql,
            Object... objects);

    /**
     * A call such as pageQuery(hql, 1, 10) binds to this paged overload, because Integer is more
     * specific than Object; to pass two integers as query values to the unpaged form, wrap them in
     * an Object array.
     */
    public abstract List<MdmColumnInfo> pageQuery(String hql,
            Integer page, Integer size,
            Object... objects);

    public abstract List<MdmColumnInfo> pageQuery(String hql,
            Object... objects);
}
