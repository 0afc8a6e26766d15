/*
 * Declares persistence and query operations for MdmOrderColumn records.
 */
package com.service;

import com.ralvivik.MdmOrderColumn;

import java.io.Serializable;
import java.util.List;

public abstract interface MdmOrderColumnService {

    public abstract void add(MdmOrderColumn orderColumn);

    public abstract void update(MdmOrderColumn orderColumn);

    public abstract void merge(MdmOrderColumn orderColumn);

    public abstract MdmOrderColumn getById(Serializable id);

    public abstract void delete(MdmOrderColumn orderColumn);

    public abstract void deleteById(Serializable id);

    public abstract List<MdmOrderColumn> getAll();

    public abstract void bulkUpdate(String hql,
            Object... objects);

    public abstract Object getUnique(String hql,
            Object... objects);

    /**
     * A call such as pageQuery(hql, 1, 10) binds here, because Integer is more specific than
     * Object; to pass two integers as plain values to the unpaged form, wrap them in an Object
     * array.
     */
    public abstract List<MdmOrderColumn> pageQuery(String hql,
            Integer page, Integer size,
            Object... objects);

    public abstract List<MdmOrderColumn> pageQuery(String hql,
            Object... objects);
}
