package com.service;

import com.ralvivik.MdmTableInfo;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public abstract interface MainDataService {
    public abstract InputStream getTableTemplate(String paramString);

    public abstract List<MdmTableInfo> getTables();

    /**
     * Declares no checked exception, so an implementation that reads the file must handle I/O
     * failures itself.
     */
    public abstract void importValue(File paramFile, String paramString);

    public abstract InputStream getTableData(String paramString1, String paramString2, String paramString3);

    public abstract InputStream getTableData2003(String paramString1, String paramString2, String paramString3);

    public abstract InputStream getTableTemplate03(String paramString);

    public abstract List<MdmTableInfo> getTables03();

    public abstract void importValue03(File paramFile, String paramString);

    /**
     * Takes one string, where getTableData and getTableData2003 take three.
     */
    public abstract InputStream getTableData03(String paramString);
}
