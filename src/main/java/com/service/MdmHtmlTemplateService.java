/*
 * Declares persistence operations for MdmHtmlTemplate records and report output driven by a report
 * string: full results, a total size, one page selected through a PageNavigator, InputStream
 * exports, and printable text. The count and page methods take the same report string, so a caller
 * can get a total from queryTotalSize and then fetch rows with queryPageList.
 */
package com.service;

import com.PageNavigator;
import com.ralvivik.MdmHtmlReport;
import com.ralvivik.MdmHtmlTemplate;

import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

public abstract interface MdmHtmlTemplateService {
    public abstract void add(MdmHtmlTemplate o);

    public abstract void update(MdmHtmlTemplate o);

    public abstract void merge(MdmHtmlTemplate o);

    public abstract MdmHtmlTemplate getById(Serializable id);

    public abstract void delete(MdmHtmlTemplate o);

    public abstract void deleteById(Serializable id);

    public abstract List<MdmHtmlTemplate> getAll();

    public abstract void bulkUpdate(String hql,
            Object... objects);

    public abstract Object getUnique(String hql,
            Object... objects);

    public abstract List<MdmHtmlTemplate> pageQuery(String hql,
            Integer page, Integer size,
            Object... objects);

    public abstract List<MdmHtmlTemplate> pageQuery(String hql,
            Object... objects);

    public abstract List query(String reportSql);

    public abstract Integer queryTotalSize(String reportSql);

    public abstract List queryPageList(PageNavigator page,
            String reportSql);

    /**
     * Only this variant declares throws Exception, so its callers must catch or rethrow, while
     * getTemplateData compiles without a handler.
     */
    public abstract InputStream getTemplateData2003(
            MdmHtmlReport report, String condition)
            throws Exception;

    public abstract InputStream getTemplateData(
            MdmHtmlReport report, String condition);

    public abstract String getPrintStr(String t,
            MdmHtmlReport report, String condition,
            Integer currentPage);
}
