/*
 * Declares persistence and query operations for MdmMessageDelete records, with no methods beyond
 * that set.
 */
package com.service;

import com.ralvivik.MdmMessageDelete;

import java.io.Serializable;
import java.util.List;

public abstract interface MdmMessageDeleteService {
    public abstract void add(MdmMessageDelete o);

    public abstract void update(MdmMessageDelete o);

    public abstract void merge(MdmMessageDelete o);

    /**
     * The key is typed Serializable, so a key of the wrong class still compiles and any mismatch
     * shows up only at run time.
     */
    public abstract MdmMessageDelete getById(Serializable id);

    public abstract void delete(MdmMessageDelete o);

    public abstract void deleteById(Serializable id);

    /**
     * 获得所有
     * @return
     */
    public abstract List<MdmMessageDelete> getAll();

    public abstract void bulkUpdate(String hql,
            Object... objects);

    public abstract Object getUnique(String hql,
            Object... objects);

    public abstract List<MdmMessageDelete> pageQuery(String hql,
            Integer page, Integer size,
            Object... objects);

    public abstract List<MdmMessageDelete> pageQuery(String hql,
            Object... objects);
}
