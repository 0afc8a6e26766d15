package com.service;

import com.ralvivik.MdmHtmlSelection;
import com.ralvivik.MdmHtmlTemplate;

import java.io.Serializable;
import java.util.List;

public abstract interface MdmHtmlSelectionService {
    public abstract void add(MdmHtmlSelection paramMdmHtmlSelection);

    public abstract void update(MdmHtmlSelection paramMdmHtmlSelection);

    public abstract void merge(MdmHtmlSelection paramMdmHtmlSelection);

    public abstract MdmHtmlSelection getById(Serializable paramSerializable);

    public abstract void delete(MdmHtmlSelection paramMdmHtmlSelection);

    public abstract void deleteById(Serializable paramSerializable);

    public abstract List<MdmHtmlSelection> getAll();

    public abstract void bulkUpdate(String paramString,
            Object... paramArrayOfObject);

    public abstract Object getUnique(String paramString,
            Object... paramArrayOfObject);

    /**
     * Two int or Integer arguments after the string select this overload over the varargs-only
     * one. Integer is more specific than Object, and an Object[] reaches the other.
     */
    public abstract List<MdmHtmlSelection> pageQuery(String paramString,
            Integer paramInteger1, Integer paramInteger2,
            Object... paramArrayOfObject);

    public abstract List<MdmHtmlSelection> pageQuery(String paramString,
            Object... paramArrayOfObject);

    public abstract void saveSelections(
            MdmHtmlTemplate paramMdmHtmlTemplate, String paramString);
}
