/*
 * Declares persistence operations for MdmCode records and saveCode, which takes a table id and a
 * code as plain strings. getById accepts any Serializable key, so the compiler takes a String or a
 * Long alike and leaves any mismatch with the real id type to run time.
 */
package com.service;

import com.ralvivik.MdmCode;

import java.io.Serializable;
import java.util.List;

public abstract interface MdmCodeService {
    public abstract void add(MdmCode code);

    public abstract void update(MdmCode code);

    public abstract void merge(MdmCode code);

    public abstract MdmCode getById(Serializable id);

    public abstract void delete(MdmCode code);

    public abstract void deleteById(Serializable id);

    /**
     * 获得所有
     * @return
     */
    public abstract List<MdmCode> getAll();

    public abstract void bulkUpdate(String hql,
            Object... objects);

    public abstract Object getUnique(String hql,
            Object... objects);

    public abstract List<MdmCode> pageQuery(String hql,
            Integer page, Integer size,
            Object... objects);

    public abstract List<MdmCode> pageQuery(String hql,
            Object... objects);

    public abstract void saveCode(String tableid, String code);
}
