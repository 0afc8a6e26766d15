package com.service;

import com.PageNavigator;
import com.ralvivik.MdmFunc;

import java.io.Serializable;
import java.util.List;

public abstract interface MdmFuncService {
    public abstract String getFuncContent(String paramString,
            Object... paramArrayOfObject);

    public abstract List<List<String>> getAll(String paramString,
            Object... paramArrayOfObject);

    /**
     * Returns a PageNavigator, while the varargs-only pageQuery returns List<MdmFunc>. The
     * overload the arguments select decides the result type.
     */
    public abstract PageNavigator pageQuery(String paramString,
            int paramInt1, int paramInt2, Object... paramArrayOfObject);

    public abstract void delById(Serializable paramSerializable);

    /**
     * Takes a String id, where delById accepts any Serializable.
     */
    public abstract MdmFunc getById(String paramString);

    public abstract void save(MdmFunc paramMdmFunc);

    public abstract void add(MdmFunc paramMdmFunc);

    public abstract Object getUnique(String paramString,
            Object... paramArrayOfObject);

    public abstract List<MdmFunc> pageQuery(String paramString,
            Object... paramArrayOfObject);

    public abstract String getFuncSQL(String paramString);
}
