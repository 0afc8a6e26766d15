package com.service;

import com.ralvivik.MdmBackupTable;
import com.ralvivik.MdmTableInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public abstract interface MdmBackupTableService {
    public abstract void add(MdmBackupTable paramMdmBackupTable);

    public abstract void update(MdmBackupTable paramMdmBackupTable);

    public abstract void merge(MdmBackupTable paramMdmBackupTable);

    /**
     * Accepts any Serializable, so an id of the wrong type still compiles.
     */
    public abstract MdmBackupTable getById(Serializable paramSerializable);

    public abstract void delete(MdmBackupTable paramMdmBackupTable);

    public abstract void deleteById(Serializable paramSerializable);

    /**
     * 获得所有
     * @return
     */
    public abstract List<MdmBackupTable> getAll();

    public abstract void bulkUpdate(String paramString,
            Object... paramArrayOfObject);

    public abstract Object getUnique(String paramString,
            Object... paramArrayOfObject);

    /**
     * A call like pageQuery(q, 1, 2) resolves here and not to the varargs-only overload, because
     * Integer is more specific than Object. Pass an Object[] to reach the other one.
     */
    public abstract List<MdmBackupTable> pageQuery(String paramString,
            Integer paramInteger1, Integer paramInteger2,
            Object... paramArrayOfObject);

    public abstract List<MdmBackupTable> pageQuery(String paramString,
            Object... paramArrayOfObject);

    public abstract String autoBackUp(String paramString, Date paramDate);

    public abstract String backUp(MdmTableInfo paramMdmTableInfo,
            String paramString1, String paramString2);

    public abstract String calcBackUpArgs(
            MdmBackupTable paramMdmBackupTable, Date paramDate);
}
