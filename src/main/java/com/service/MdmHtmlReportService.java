/*
 * Declares persistence operations for MdmHtmlReport records, saving reports for a template from
 * one String, and computing a statistic from an MdmHtmlReportStatistics and a String named
 * tempSql.
 */
package com.service;

import com.ralvivik.MdmHtmlReport;
import com.ralvivik.MdmHtmlReportStatistics;
import com.ralvivik.MdmHtmlTemplate;

import java.io.Serializable;
import java.util.List;

public abstract interface MdmHtmlReportService {
    public abstract void add(MdmHtmlReport o);

    public abstract void update(MdmHtmlReport o);

    public abstract void merge(MdmHtmlReport o);

    public abstract MdmHtmlReport getById(Serializable id);

    public abstract void delete(MdmHtmlReport o);

    public abstract void deleteById(Serializable id);

    public abstract List<MdmHtmlReport> getAll();

    public abstract void bulkUpdate(String hql,
            Object... objects);

    public abstract Object getUnique(String hql,
            Object... objects);

    public abstract List<MdmHtmlReport> pageQuery(String hql,
            Integer page, Integer size,
            Object... objects);

    public abstract List<MdmHtmlReport> pageQuery(String hql,
            Object... objects);

    public abstract void saveReports(MdmHtmlTemplate htmlTemplate,
            String reportsjsonStr);

    /**
     * Returns plain Object, so the implementation sets the statistic's runtime type and callers
     * must check or cast it.
     */
    public abstract Object getStatis(MdmHtmlReportStatistics s,
            String tempSql);
}
