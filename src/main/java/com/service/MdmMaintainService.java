package com.service;

import com.ralvivik.MdmColumnInfo;
import com.ralvivik.MdmDataAuth;
import com.ralvivik.MdmDataSource;
import com.ralvivik.MdmFunction;
import com.ralvivik.MdmMenu;
import com.ralvivik.MdmOrderColumn;
import com.ralvivik.MdmRole;
import com.ralvivik.MdmSelectColumn;
import com.ralvivik.MdmSelectCondition;
import com.ralvivik.MdmTableInfo;
import com.ralvivik.MdmUser;

import java.util.List;

public abstract interface MdmMaintainService {
    public abstract List<MdmDataSource> queryDataSource(int paramInt1,
            int paramInt2, Object... paramArrayOfObject);

    /**
     * queryDataSource(s) with one String picks the single-result overload, because fixed-arity
     * matches are tried before varargs ones. Adding the boolean is what selects this
     * list-returning form.
     */
    public abstract List<MdmDataSource> queryDataSource(String paramString,
            boolean paramBoolean);

    public abstract void updateDataSource(MdmDataSource paramMdmDataSource);

    public abstract void addDataSource(MdmDataSource paramMdmDataSource);

    public abstract void deleteDataSource(MdmDataSource paramMdmDataSource);

    public abstract List<MdmTableInfo> queryTable(int paramInt1,
            int paramInt2, Object... paramArrayOfObject);

    /**
     * A call with only a string resolves to queryTable(String), which returns one MdmTableInfo,
     * never to this list query. Fixed-arity methods win before varargs are considered, so pass at
     * least one extra argument or an Object[].
     */
    public abstract List<MdmTableInfo> queryTable(String paramString,
            Object... paramArrayOfObject);

    public abstract String updateTable(MdmTableInfo paramMdmTableInfo);

    public abstract void addTable(MdmTableInfo paramMdmTableInfo);

    public abstract void deleteTable(MdmTableInfo paramMdmTableInfo)
            throws Exception;

    public abstract List<MdmColumnInfo> queryCol(int paramInt1,
            int paramInt2, Object... paramArrayOfObject);

    /**
     * updateCol, addCol, deleteTable and recreateTable declare Exception, while deleteCol and the
     * other mutators do not. Callers of the first group must catch it or declare it.
     */
    public abstract String updateCol(MdmColumnInfo paramMdmColumnInfo)
            throws Exception;

    public abstract String addCol(MdmColumnInfo paramMdmColumnInfo)
            throws Exception;

    public abstract void deleteCol(MdmColumnInfo paramMdmColumnInfo);

    public abstract List getTemplateCloum(MdmColumnInfo param);

    public abstract List<MdmSelectColumn> querySelCol(int paramInt1,
            int paramInt2, Object... paramArrayOfObject);

    public abstract void updateSelCol(
            MdmSelectColumn paramMdmSelectColumn);

    public abstract void addSelCol(MdmSelectColumn paramMdmSelectColumn);

    public abstract void deleteSelCol(
            MdmSelectColumn paramMdmSelectColumn);

    public abstract List<MdmSelectCondition> querySelCon(int paramInt1,
            int paramInt2, Object... paramArrayOfObject);

    public abstract void updateSelCon(
            MdmSelectCondition paramMdmSelectCondition);

    public abstract void addSelCon(
            MdmSelectCondition paramMdmSelectCondition);

    public abstract void deleteSelCon(
            MdmSelectCondition paramMdmSelectCondition);

    public abstract MdmTableInfo queryTable(String paramString);

    public abstract MdmColumnInfo queryCol(String paramString);

    public abstract MdmDataSource queryDataSource(String paramString);

    public abstract MdmSelectColumn querySelCol(String paramString);

    public abstract MdmSelectCondition querySelCon(String paramString);

    /**
     * The Class parameter is raw, so any class literal compiles here.
     */
    public abstract int getCount(Class paramClass);

    public abstract List<MdmDataSource> queryAllDS();

    public abstract List<MdmTableInfo> listTable();

    public abstract List<MdmTableInfo> listTablefk();

    public abstract String strFK(String paramString);

    public abstract String strPK(String paramString);

    public abstract String saveFK(String paramString1,
            String paramString2, String paramString3,
            String paramString4, String paramString5,
            Integer paramInteger1, Integer paramInteger2,
            String paramString6, String paramString7,
            Integer paramInteger3, Integer paramInteger4,
            Integer paramInteger5, String paramString8);

    public abstract List getAllFK();

    public abstract void deleteFK(String paramString);

    /**
     * Not argument-compatible with saveFK. An extra String comes before the first Integer pair,
     * which shifts every later position by one, so saveFK arguments cannot be forwarded unchanged.
     */
    public abstract void updateFK(String paramString1,
            String paramString2, String paramString3,
            String paramString4, String paramString5,
            String paramString6, Integer paramInteger1,
            Integer paramInteger2, String paramString7,
            String paramString8, Integer paramInteger3,
            Integer paramInteger4, Integer paramInteger5,
            String paramString9);

    public abstract List<MdmTableInfo> queryDetailTable();

    public abstract List getAllTable();

    public abstract List getAllDS();

    public abstract List getSelectColumn(String paramString1,
            String paramString2);

    public abstract void saveSelCol(String paramString1,
            String paramString2, String paramString3);

    public abstract List getOrderColumn(String paramString1,
            String paramString2);

    /**
     * Takes the two strings plus the full column list in one call, the same pattern mdifySelCons
     * uses with one string.
     */
    public abstract void mdifyOrderColumns(String paramString1,
            String paramString2, List<MdmOrderColumn> paramList);

    public abstract List getSelCon(String paramString);

    public abstract void mdifySelCons(String paramString,
            List<MdmSelectCondition> paramList);

    public abstract List<MdmFunction> listFunctions(
            MdmFunction paramMdmFunction, MdmRole paramMdmRole);

    public abstract void saveRoleFunctions(String paramString1,
            String paramString2, MdmRole paramMdmRole);

    public abstract MdmMenu getMenu(String paramString);

    public abstract List<MdmFunction> queryFunctionByUser(
            MdmUser paramMdmUser, String paramString);

    /**
     * The same name with a single MdmDataAuth returns the unpaged list. Adding the two ints
     * selects this overload.
     */
    public abstract List queryDataAuth(int paramInt1, int paramInt2,
            MdmDataAuth paramMdmDataAuth);

    public abstract List queryDataAuth(
            MdmDataAuth paramMdmDataAuth);

    public abstract List<MdmDataAuth> listDataAuth();

    public abstract void deleteDataAuth(String paramString);

    public abstract MdmDataAuth getDataAuth(String paramString);

    public abstract void saveOrUpdateDataAuth(
            MdmDataAuth paramMdmDataAuth);

    public abstract List<MdmDataAuth> getDataAuthByRolesAndTable(
            List<MdmRole> paramList, MdmTableInfo paramMdmTableInfo);

    public abstract List pageQueryFK(int paramInt1, int paramInt2,
            String paramString);

    public abstract List queryFK(String paramString);

    public abstract String verifyTableColumn(String paramString);

    public abstract void add(MdmFunction paramMdmFunction);

    public abstract List impFromDB();

    public abstract String getTableComment(String paramString);

    public abstract void recreateTable(String paramString) throws Exception;
}
