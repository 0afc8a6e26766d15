/*
 * Declares table export and import: templates and table data come back as InputStreams, tables are
 * listed as MdmTableInfo, and a File is imported together with a user string. A parallel set of
 * methods carries the suffix 03 or 2003. No method declares a checked exception, so an
 * implementation can report a failed import or export only through an unchecked exception.
 */
package com.service;

import com.ralvivik.MdmTableInfo;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public abstract interface MainDataService {
    public abstract InputStream getTableTemplate(String tableId);

    public abstract List<MdmTableInfo> getTables();

    public abstract void importValue(File file, String user);

    public abstract InputStream getTableData(String tableId, String condition, String oc);

    public abstract InputStream getTableData2003(String tableId, String condition, String oc);

    public abstract InputStream getTableTemplate03(String tableId);

    public abstract List<MdmTableInfo> getTables03();

    public abstract void importValue03(File file, String user);

    public abstract InputStream getTableData03(String tableId);
}
