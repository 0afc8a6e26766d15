/*
 * Declares function operations: fetching content or SQL text for a function, listing rows as lists
 * of strings, and persisting MdmFunc records. The two pageQuery overloads return different types:
 * the one with page numbers yields a PageNavigator, the other a list of MdmFunc.
 */
package com.service;

import com.PageNavigator;
import com.ralvivik.MdmFunc;

import java.io.Serializable;
import java.util.List;

public abstract interface MdmFuncService {
    public abstract String getFuncContent(String str,
            Object... objects);

    public abstract List<List<String>> getAll(String sql,
            Object... objects);

    public abstract PageNavigator pageQuery(String hql,
            int currentPage, int pageSize, Object... objects);

    public abstract void delById(Serializable id);

    public abstract MdmFunc getById(String funcId);

    public abstract void save(MdmFunc mdmFunc);

    public abstract void add(MdmFunc mdmFunc);

    public abstract Object getUnique(String hql,
            Object... objects);

    public abstract List<MdmFunc> pageQuery(String hql,
            Object... objects);

    public abstract String getFuncSQL(String sql);
}
