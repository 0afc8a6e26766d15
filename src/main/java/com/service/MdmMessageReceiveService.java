/*
 * Declares persistence and query operations for MdmMessageReceive records.
 */
package com.service;

import com.ralvivik.MdmMessageReceive;

import java.io.Serializable;
import java.util.List;

public abstract interface MdmMessageReceiveService {

    public abstract void add(MdmMessageReceive o);

    public abstract void update(MdmMessageReceive o);

    public abstract void merge(MdmMessageReceive o);

    public abstract MdmMessageReceive getById(Serializable id);

    public abstract void delete(MdmMessageReceive o);

    public abstract void deleteById(Serializable id);

    public abstract List<MdmMessageReceive> getAll();

    public abstract void bulkUpdate(String hql,
            Object... objects);

    /**
     * Returns plain Object, so the caller casts the single result to whatever the query selects.
     */
    public abstract Object getUnique(String hql,
            Object... objects);

    /**
     * Integer page and size make this overload win for a call such as pageQuery(hql, 1, 10).
     */
    public abstract List<MdmMessageReceive> pageQuery(String hql,
            Integer page, Integer size,
            Object... objects);

    public abstract List<MdmMessageReceive> pageQuery(String hql,
            Object... objects);
}
