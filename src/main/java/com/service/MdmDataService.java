/*
 * Declares storage of MdmTemplateData records, lookups of MdmTableInfo by table id, raw SQL
 * queries, and deletions keyed by template id.
 */
package com.service;

import com.ralvivik.MdmTableInfo;
import com.ralvivik.MdmTemplateData;

import java.io.Serializable;
import java.util.List;

public abstract interface MdmDataService {
    public abstract void save(MdmTemplateData templateData);

    /**
     * The values arrive as a plain String array, not as varargs, so callers must build the array
     * themselves.
     */
    public abstract void save(String temId, String[] colums);

    public abstract int searchTempdataTotal();

    public abstract List<MdmTemplateData> pageQuery(String hql,
            Integer page, Integer size,
            Object... objects);

    public abstract List<MdmTemplateData> pageQuery(String hql,
            Object... objects);

    public abstract List<MdmTableInfo> queryTable(Object... objects);

    /**
     * A call with only a string resolves to this one; the name pattern then goes as (Object).
     */
    public abstract MdmTableInfo queryTable(String tableId);

    public abstract List<MdmTableInfo> queryColumsByTableId(
            String tableId);

    public abstract MdmTemplateData queryTemplateData(Serializable temId);

    /**
     * Returns a raw List, so each element comes back as Object and the caller must cast it.
     */
    public abstract List queryExcel(String sql);

    public abstract void del(String temId);

    public abstract void delMain(String temId);

    public abstract void update(MdmTemplateData templateData);
}
