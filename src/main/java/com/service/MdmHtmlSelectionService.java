/*
 * Declares persistence operations for MdmHtmlSelection records plus saveSelections, which takes an
 * MdmHtmlTemplate and the selections as one String.
 */
package com.service;

import com.ralvivik.MdmHtmlSelection;
import com.ralvivik.MdmHtmlTemplate;

import java.io.Serializable;
import java.util.List;

public abstract interface MdmHtmlSelectionService {
    public abstract void add(MdmHtmlSelection o);

    public abstract void update(MdmHtmlSelection o);

    public abstract void merge(MdmHtmlSelection o);

    public abstract MdmHtmlSelection getById(Serializable id);

    public abstract void delete(MdmHtmlSelection o);

    public abstract void deleteById(Serializable id);

    public abstract List<MdmHtmlSelection> getAll();

    public abstract void bulkUpdate(String hql,
            Object... objects);

    public abstract Object getUnique(String hql,
            Object... objects);

    /**
     * Integer page and size make this overload the one chosen for pageQuery(hql, 1, 10); values
     * meant only for the query must be wrapped in an Object array to reach the unpaged form.
     */
    public abstract List<MdmHtmlSelection> pageQuery(String hql,
            Integer page, Integer size,
            Object... objects);

    public abstract List<MdmHtmlSelection> pageQuery(String hql,
            Object... objects);

    public abstract void saveSelections(
            MdmHtmlTemplate htmlTemplate, String selections);
}
