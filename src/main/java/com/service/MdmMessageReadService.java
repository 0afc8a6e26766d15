/*
 * Declares persistence and query operations for MdmMessageRead records, the same set used for the
 * other message record types.
 */
package com.service;

import com.ralvivik.MdmMessageRead;

import java.io.Serializable;
import java.util.List;

public abstract interface MdmMessageReadService {
    public abstract void add(MdmMessageRead o);

    public abstract void update(MdmMessageRead o);

    public abstract void merge(MdmMessageRead o);

    public abstract MdmMessageRead getById(Serializable id);

    public abstract void delete(MdmMessageRead o);

    public abstract void deleteById(Serializable id);

    /**
     * 获得所有
     * @return
     */
    public abstract List<MdmMessageRead> getAll();

    /**
     * Returns void and declares no checked exception, so a caller learns nothing about how many
     * rows changed, and failures can arrive only as unchecked exceptions.
     */
    public abstract void bulkUpdate(String hql,
            Object... objects);

    public abstract Object getUnique(String hql,
            Object... objects);

    public abstract List<MdmMessageRead> pageQuery(String hql,
            Integer page, Integer size,
            Object... objects);

    public abstract List<MdmMessageRead> pageQuery(String hql,
            Object... objects);
}
