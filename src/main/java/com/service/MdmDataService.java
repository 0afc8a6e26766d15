package com.service;

import com.ralvivik.MdmTableInfo;
import com.ralvivik.MdmTemplateData;

import java.io.Serializable;
import java.util.List;

public abstract interface MdmDataService {
    public abstract void save(MdmTemplateData paramMdmTemplateData);

    public abstract void save(String paramString, String[] paramArrayOfString);

    public abstract int searchTempdataTotal();

    /**
     * Two int or Integer arguments after the string select this overload over the varargs-only
     * one, because Integer is more specific than Object.
     */
    public abstract List<MdmTemplateData> pageQuery(String paramString,
            Integer paramInteger1, Integer paramInteger2,
            Object... paramArrayOfObject);

    public abstract List<MdmTemplateData> pageQuery(String paramString,
            Object... paramArrayOfObject);

    public abstract List<MdmTableInfo> queryTable(Object... paramArrayOfObject);

    /**
     * A call with only a string resolves to this one; the name pattern then goes as (Object).
     */
    public abstract MdmTableInfo queryTable(String paramString);

    /**
     * Returns MdmTableInfo elements, not MdmColumnInfo.
     */
    public abstract List<MdmTableInfo> queryColumsByTableId(
            String paramString);

    public abstract MdmTemplateData queryTemplateData(Serializable paramSerializable);

    public abstract List queryExcel(String paramString);

    public abstract void del(String paramString);

    public abstract void delMain(String paramString);

    public abstract void update(MdmTemplateData paramMdmTemplateData);
}
