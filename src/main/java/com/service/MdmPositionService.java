/*
 * Declares persistence operations for MdmPosition records plus makeTree, which takes a list of
 * positions and returns one String.
 */
package com.service;

import com.ralvivik.MdmPosition;

import java.io.Serializable;
import java.util.List;

public abstract interface MdmPositionService {
    public abstract void add(MdmPosition o);

    public abstract void update(MdmPosition o);

    public abstract void merge(MdmPosition o);

    /**
     * The key is typed Serializable, so the compiler accepts a String or a Long alike and leaves
     * any mismatch with the entity's id type to run time.
     */
    public abstract MdmPosition getById(Serializable id);

    public abstract void delete(MdmPosition o);

    public abstract void deleteById(Serializable id);

    /**
     * 获得所有
     * @return
     */
    public abstract List<MdmPosition> getAll();

    public abstract void bulkUpdate(String hql,
            Object... objects);

    public abstract Object getUnique(String hql,
            Object... objects);

    public abstract List<MdmPosition> pageQuery(String hql,
            Integer page, Integer size,
            Object... objects);

    public abstract List<MdmPosition> pageQuery(String hql,
            Object... objects);

    public abstract String makeTree(List<MdmPosition> list);
}
