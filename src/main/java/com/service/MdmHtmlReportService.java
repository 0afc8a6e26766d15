package com.service;

import com.ralvivik.MdmHtmlReport;
import com.ralvivik.MdmHtmlReportStatistics;
import com.ralvivik.MdmHtmlTemplate;

import java.io.Serializable;
import java.util.List;

public abstract interface MdmHtmlReportService {
    public abstract void add(MdmHtmlReport paramMdmHtmlReport);

    public abstract void update(MdmHtmlReport paramMdmHtmlReport);

    public abstract void merge(MdmHtmlReport paramMdmHtmlReport);

    public abstract MdmHtmlReport getById(Serializable paramSerializable);

    public abstract void delete(MdmHtmlReport paramMdmHtmlReport);

    public abstract void deleteById(Serializable paramSerializable);

    public abstract List<MdmHtmlReport> getAll();

    public abstract void bulkUpdate(String paramString,
            Object... paramArrayOfObject);

    public abstract Object getUnique(String paramString,
            Object... paramArrayOfObject);

    /**
     * pageQuery(q, 1, 2) binds to this overload rather than the varargs-only one, since Integer is
     * more specific than Object. Use an explicit Object[] for the other.
     */
    public abstract List<MdmHtmlReport> pageQuery(String paramString,
            Integer paramInteger1, Integer paramInteger2,
            Object... paramArrayOfObject);

    public abstract List<MdmHtmlReport> pageQuery(String paramString,
            Object... paramArrayOfObject);

    public abstract void saveReports(MdmHtmlTemplate paramMdmHtmlTemplate,
            String paramString);

    /**
     * Returns plain Object, so callers must cast to whatever the implementation produces.
     */
    public abstract Object getStatis(MdmHtmlReportStatistics paramMdmHtmlReportStatistics,
            String paramString);
}
