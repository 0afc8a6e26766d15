/*
 * Declares administration of metadata: data sources, tables, columns, select columns and
 * conditions, foreign-key links, per-user order and select columns, role functions,
 * data-authorization rules, and import of tables from the database. Most entity groups pair a
 * paged query, taking int page, int size and varargs values, with a lookup by String id, and have
 * add, update and delete beside them. Only deleteTable, updateCol, addCol and recreateTable
 * declare throws Exception, so only these force callers to handle a checked exception.
 */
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
    public abstract List<MdmDataSource> queryDataSource(int page,
            int size, Object... objects);

    /**
     * Takes a name and a boolean flag; the two-argument shape keeps it apart from both the
     * String-only lookup and the int paged form.
     */
    public abstract List<MdmDataSource> queryDataSource(String dbName,
            boolean flag);

    public abstract void updateDataSource(MdmDataSource dataSource);

    public abstract void addDataSource(MdmDataSource dataSource);

    public abstract void deleteDataSource(MdmDataSource dataSource);

    public abstract List<MdmTableInfo> queryTable(int page,
            int size, Object... objects);

    public abstract List<MdmTableInfo> queryTable(String hql,
            Object... objects);

    /**
     * updateTable returns a String while addTable is void, so only the update hands a textual
     * result back to its caller.
     */
    public abstract String updateTable(MdmTableInfo table);

    public abstract void addTable(MdmTableInfo table);

    public abstract void deleteTable(MdmTableInfo table)
            throws Exception;

    public abstract List<MdmColumnInfo> queryCol(int page,
            int size, Object... objects);

    /**
     * updateCol and addCol both return a String and declare throws Exception, unlike updateSelCol
     * and addSelCol, which return nothing.
     */
    public abstract String updateCol(MdmColumnInfo col)
            throws Exception;

    public abstract String addCol(MdmColumnInfo column)
            throws Exception;

    public abstract void deleteCol(MdmColumnInfo column);

    public abstract List getTemplateCloum(MdmColumnInfo column);

    public abstract List<MdmSelectColumn> querySelCol(int page,
            int size, Object... objects);

    public abstract void updateSelCol(
            MdmSelectColumn selCol);

    public abstract void addSelCol(MdmSelectColumn selCol);

    public abstract void deleteSelCol(
            MdmSelectColumn selCol);

    public abstract List<MdmSelectCondition> querySelCon(int page,
            int size, Object... objects);

    public abstract void updateSelCon(
            MdmSelectCondition selCon);

    public abstract void addSelCon(
            MdmSelectCondition selCon);

    public abstract void deleteSelCon(
            MdmSelectCondition selCon);

    /**
     * A call with one String resolves here rather than to queryTable(String, Object...), because a
     * fixed-arity match wins before varargs are considered; queryTable(hql, value) goes to the
     * varargs form.
     */
    public abstract MdmTableInfo queryTable(String id);

    public abstract MdmColumnInfo queryCol(String id);

    public abstract MdmDataSource queryDataSource(String id);

    public abstract MdmSelectColumn querySelCol(String id);

    public abstract MdmSelectCondition querySelCon(String id);

    /**
     * Takes a raw Class, so any class literal compiles here, whether or not it names a mapped
     * entity.
     */
    public abstract int getCount(Class clazz);

    public abstract List<MdmDataSource> queryAllDS();

    public abstract List<MdmTableInfo> listTable();

    public abstract List<MdmTableInfo> listTablefk();

    public abstract String strFK(String tableId);

    public abstract String strPK(String tableId);

    /**
     * The flag arguments are boxed Integer, so the signature lets callers pass null; many
     * neighbouring parameters share a type, so an argument in the wrong position still compiles.
     */
    public abstract String saveFK(String columnId,
            String selectId, String parentCascadeColumnCur,
            String parentCascadeColumnP, String columnChooseHide,
            Integer roleDataAuth, Integer isFilter,
            String filterCondition, String filterParameter,
            Integer columnUpdateCascade, Integer columnDeleteCascade,
            Integer mustUseParent, String mustChooseBefore);

    public abstract List getAllFK();

    public abstract void deleteFK(String ids);

    /**
     * Takes the same trailing settings in the same order as saveFK, preceded by pId, sId and
     * oldIds instead of columnId and selectId.
     */
    public abstract void updateFK(String pId,
            String sId, String oldIds,
            String parentCascadeColumnCur, String parentCascadeColumnP,
            String columnChooseHide, Integer roleDataAuth,
            Integer isFilter, String filterCondition,
            String filterParameter, Integer columnUpdateCascade,
            Integer columnDeleteCascade, Integer mustUseParent,
            String mustChooseBefore);

    public abstract List<MdmTableInfo> queryDetailTable();

    public abstract List getAllTable();

    public abstract List getAllDS();

    public abstract List getSelectColumn(String menuId,
            String userId);

    public abstract void saveSelCol(String code,
            String cols, String userId);

    public abstract List getOrderColumn(String code,
            String userId);

    /**
     * Keyed by the same code and userId as getOrderColumn, so a caller can read the columns,
     * change the list and pass it back here.
     */
    public abstract void mdifyOrderColumns(String code,
            String userId, List<MdmOrderColumn> list);

    public abstract List getSelCon(String code);

    public abstract void mdifySelCons(String code,
            List<MdmSelectCondition> list);

    public abstract List<MdmFunction> listFunctions(
            MdmFunction function, MdmRole role);

    public abstract void saveRoleFunctions(String menuId,
            String functionIds, MdmRole role);

    public abstract MdmMenu getMenu(String code);

    public abstract List<MdmFunction> queryFunctionByUser(
            MdmUser user, String menuId);

    /**
     * The paged form puts int page and size before the MdmDataAuth; both forms return a raw List
     * whose elements come back as Object.
     */
    public abstract List queryDataAuth(int currentPage, int pageSize,
            MdmDataAuth dataAuth);

    public abstract List queryDataAuth(
            MdmDataAuth dataAuth);

    public abstract List<MdmDataAuth> listDataAuth();

    public abstract void deleteDataAuth(String dataAuthId);

    public abstract MdmDataAuth getDataAuth(String dataAuthId);

    public abstract void saveOrUpdateDataAuth(
            MdmDataAuth dataAuth);

    public abstract List<MdmDataAuth> getDataAuthByRolesAndTable(
            List<MdmRole> mdmRoles, MdmTableInfo table);

    public abstract List pageQueryFK(int currentPage, int pageSize,
            String columnName);

    public abstract List queryFK(String columnName);

    public abstract String verifyTableColumn(String tableId);

    public abstract void add(MdmFunction function);

    public abstract List impFromDB();

    public abstract String getTableComment(String tableName);

    public abstract void recreateTable(String tableId) throws Exception;
}
