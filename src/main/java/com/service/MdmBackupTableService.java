/*
 * Declares the usual persistence operations for MdmBackupTable records plus three backup
 * operations that each return a String. autoBackUp and calcBackUpArgs receive the current time as
 * a Date parameter instead of reading a clock, so the caller decides which instant counts as now.
 */
package com.service;

import com.ralvivik.MdmBackupTable;
import com.ralvivik.MdmTableInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public abstract interface MdmBackupTableService {
    public abstract void add(MdmBackupTable backupTable);

    public abstract void update(MdmBackupTable backupTable);

    public abstract void merge(MdmBackupTable backupTable);

    public abstract MdmBackupTable getById(Serializable id);

    public abstract void delete(MdmBackupTable backupTable);

    public abstract void deleteById(Serializable id);

    /**
     * 获得所有
     * @return
     */
    public abstract List<MdmBackupTable> getAll();

    public abstract void bulkUpdate(String hql,
            Object... objects);

    public abstract Object getUnique(String hql,
            Object... objects);

    public abstract List<MdmBackupTable> pageQuery(String hql,
            Integer page, Integer size,
            Object... objects);

    public abstract List<MdmBackupTable> pageQuery(String hql,
            Object... objects);

    public abstract String autoBackUp(String backupId, Date now);

    /**
     * The range arrives as two plain strings, so the compiler does not check their format; caller
     * and implementation must agree on it.
     */
    public abstract String backUp(MdmTableInfo mdmTableInfo,
            String sdate, String edate);

    public abstract String calcBackUpArgs(
            MdmBackupTable backup, Date now);
}
