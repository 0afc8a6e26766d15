package com.service;

import com.PageNavigator;
import com.ralvivik.MdmHtmlReport;
import com.ralvivik.MdmHtmlTemplate;

import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

public abstract interface MdmHtmlTemplateService {
    public abstract void add(MdmHtmlTemplate paramMdmHtmlTemplate);

    public abstract void update(MdmHtmlTemplate paramMdmHtmlTemplate);

    public abstract void merge(MdmHtmlTemplate paramMdmHtmlTemplate);

    public abstract MdmHtmlTemplate getById(Serializable paramSerializable);

    public abstract void delete(MdmHtmlTemplate paramMdmHtmlTemplate);

    public abstract void deleteById(Serializable paramSerializable);

    public abstract List<MdmHtmlTemplate> getAll();

    public abstract void bulkUpdate(String paramString,
            Object... paramArrayOfObject);

    public abstract Object getUnique(String paramString,
            Object... paramArrayOfObject);

    /**
     * pageQuery(q, 1, 2) resolves here, not to the varargs-only overload, because Integer beats
     * Object. Pass an Object[] to call the other.
     */
    public abstract List<MdmHtmlTemplate> pageQuery(String paramString,
            Integer paramInteger1, Integer paramInteger2,
            Object... paramArrayOfObject);

    public abstract List<MdmHtmlTemplate> pageQuery(String paramString,
            Object... paramArrayOfObject);

    /**
     * Raw List, so elements come back unchecked and need casts.
     */
    public abstract List query(String paramString);

    public abstract Integer queryTotalSize(String paramString);

    public abstract List queryPageList(PageNavigator paramPageNavigator,
            String paramString);

    /**
     * Only the 2003 variant declares throws Exception. getTemplateData must handle any checked
     * failure itself.
     */
    public abstract InputStream getTemplateData2003(
            MdmHtmlReport paramMdmHtmlReport, String paramString)
            throws Exception;

    public abstract InputStream getTemplateData(
            MdmHtmlReport paramMdmHtmlReport, String paramString);

    public abstract String getPrintStr(String paramString1,
            MdmHtmlReport paramMdmHtmlReport, String paramString2,
            Integer paramInteger);
}
