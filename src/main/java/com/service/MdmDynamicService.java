package com.service;

import com.PageNavigator;
import com.PrimaryPageNavigator;
import com.ralvivik.MdmColumnInfo;
import com.ralvivik.MdmMenu;
import com.ralvivik.MdmOrderColumn;
import com.ralvivik.MdmTableInfo;
import com.ralvivik.MdmUser;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * 界面动态生成类的接口
 */
public abstract interface MdmDynamicService {
    /**
     * 更新sql
     * 
     * @param sql
     * @param params
     */
    public abstract void update(String sql, Object... params);

    /**
     * 查询
     * 
     * @param sql
     * @param params
     * @return
     */
    public abstract List query(String sql, Object... params);

    /**
     * 查询总页数
     * 
     * @param sql
     * @param params
     * @return
     */
    public abstract Integer queryForTotalPage(String sql, Object... params);

    /**
     * 查询一个对象
     * 
     * @param sql
     * @return
     */
    public abstract Object queryForObject(String sql);

    /**
     * 组装PageNavigator信息
     * 
     * @param pageNavigator
     * @param condition
     * @param tableId
     * @param menu
     * @param orderColumnId
     * @param user
     * @return
     */
    public abstract PageNavigator getPagePad(PageNavigator pageNavigator,
            String condition, String tableId, MdmMenu menu, List orderColumnId,
            MdmUser user) throws Exception;

    /**
     * 分页组装
     * 
     * @param pageNavigator
     * @param condition
     * @param columns
     * @param tableInfo
     * @param orderColumns
     * @return
     */
    public abstract Map<String, Object> getPage(PageNavigator pageNavigator,
            String condition, List<MdmColumnInfo> columns,
            MdmTableInfo tableInfo, List<MdmOrderColumn> orderColumns)
            throws Exception;

    /**
     * 生成2003版excel表
     * 
     * @param menu
     * @param tableInfo
     * @param condition
     * @param oc
     * @return
     */
    public abstract InputStream getTableData2003(MdmMenu menu,
            MdmTableInfo tableInfo, String condition, String oc)
            throws Exception;

    /**
     * 生成excel表
     * 
     * @param menu
     * @param tableInfo
     * @param condition
     * @param oc
     * @return
     */
    public abstract InputStream getTableData(MdmMenu menu,
            MdmTableInfo tableInfo, String condition, String oc)
            throws Exception;

    /**
     * 组装打印文字
     */
    public abstract String getPrintStr(String tempContent, String tempCondition,
            MdmMenu menu, MdmUser user, String currentPage, String pageSize,
            MdmColumnInfo orderColumn) throws Exception;

    /**
     * sql组装
     * 
     * @param pageNavigator
     * @param condition
     * @param columns
     * @param tableInfo
     * @param orderColumns
     * @param user
     * @return
     */
    public abstract Map<String, Object> getSQL(PageNavigator pageNavigator,
            String condition, List<MdmColumnInfo> columns,
            MdmTableInfo tableInfo, List<MdmOrderColumn> orderColumns,
            MdmUser user);

    /**
     * 查表
     * 
     * @param columns
     * @param tableInfo
     * @return
     */
    public abstract List queryExcel(List<MdmColumnInfo> columns,
            MdmTableInfo tableInfo);

    /**
     * 获得显示的项
     * 
     * @param tableInfo
     * @param menu
     * @param user
     * @return
     */
    public abstract List<MdmColumnInfo> getColumnList(
            MdmTableInfo tableInfo, MdmMenu menu, MdmUser user);

    /**
     * 删除相应id的数据
     * 
     * @param tableId
     * @param id
     */
    public abstract void del(String tableId, String id);

    /**
     * 获得添加数据的显示项
     * 
     * @param tableId
     * @return
     */
    public abstract List<MdmColumnInfo> getAddColumnList(String tableId);

    /**
     * 获得修改数据的显示项
     * 
     * @param tableId
     * @return
     */
    public abstract List<MdmColumnInfo> getEditColumnList(String tableId);

    /**
     * 获得添加页面
     * 
     * @param tableId
     * @return
     */
    public abstract Map getAddInfoPad(String tableId);

    /**
     * 获得编辑页面
     * 
     * @param tableId
     * @param id
     * @return
     */
    public abstract Map getEditInfoPad(String tableId, String id);

    /**
     * 获得SQL的参数和条件
     * 
     * @param tableInfo
     * @param columns
     * @return
     */
    public abstract StringBuffer getEditSql(MdmTableInfo tableInfo,
            List<MdmColumnInfo> columns);

    /**
     * 将界面添加的数据存入数据库
     * 
     * @param jsonStr
     * @param userId
     * @return
     */
    public abstract String save(String jsonStr, String userId)
            throws Exception;

    /**
     * 保存更新后的数据
     * 
     * @param jsonStr
     * @param userId
     * @return
     */
    public abstract String saveEdit(String jsonStr, String userId)
            throws Exception;

    /**
     * Takes the image content as a String, where uploadFile takes a stream. Both declare
     * Exception, so callers must catch it or declare it.
     */
    public abstract String uploadImg(String base64Str, String fileName)
            throws Exception;

    /**
     * Declared to throw Exception, so every caller must catch it or declare it too.
     */
    public abstract String uploadFile(InputStream in, String fileName)
            throws Exception;

    /**
     * 选择
     * 
     * @param pageNavigator
     * @param user
     * @param parameter
     * @param refColumnId
     * @param ref
     * @param queryCondition
     * @return
     */
    public abstract PrimaryPageNavigator choosePrimary(
            PrimaryPageNavigator pageNavigator, MdmUser user, String parameter,
            String refColumnId, String ref, String queryCondition)
            throws Exception;

    /**
     * 获得数据授权SQL语句
     * 
     * @param tempCondition
     * @param userId
     * @param tableInfo
     * @param columns
     * @return
     */
    public abstract String getDataAuth(String tempCondition, String userId,
            MdmTableInfo tableInfo, List<MdmColumnInfo> columns);

    /**
     * Returns a raw Map and declares no checked exception, unlike getPagePad, which takes the same
     * menu and user inputs. An implementation must therefore deal with checked failures
     * internally.
     */
    public abstract Map getFunctionMap(String menuId, String tableId,
            String mdmId, MdmUser user);

    /**
     * Same arguments as getPage; the grid it builds is read-only.
     */
    public abstract Map<String, Object> getPage1(
            PageNavigator pageNavigator, String condition, List<MdmColumnInfo> columns,
            MdmTableInfo tableInfo, List<MdmOrderColumn> orderColumns)
            throws Exception;

    /**
     * 选择
     * 
     * @param pageNavigator
     * @param user
     * @param parameter
     * @param refColumnId
     * @param queryCondition
     * @return
     */
    public abstract PrimaryPageNavigator chooseUser(
            PrimaryPageNavigator pageNavigator, MdmUser user, String parameter,
            String refColumnId, String queryCondition) throws Exception;

    /**
     * 删除操作
     * 
     * @param tableId
     * @param id
     * @param userId
     */
    public abstract void del(String tableId, String id, String userId);

    /**
     * 将界面添加的数据存入数据库
     * 
     * @param jsonStr
     * @param userId
     * @return
     */
    public abstract String save4Pad(String jsonStr, String userId)
            throws Exception;

    /**
     * 保存更新后的数据
     * 
     * @param jsonStr
     * @param userId
     * @return
     */
    public abstract String saveEdit4Pad(String jsonStr, String userId)
            throws Exception;

    /**
     * 选择
     * 
     * @param pageNavigator
     * @param userId
     * @param parameter
     * @param refColumnId
     * @param ref
     * @param queryCondition
     * @return
     */
    public abstract PrimaryPageNavigator choosePrimary4Pad(
            PrimaryPageNavigator pageNavigator, String userId,
            String parameter, String refColumnId, String ref,
            String queryCondition) throws Exception;

    /**
     * 直接查询数据
     * 
     * @param hql
     * @param params
     * @return
     */
    public abstract List<MdmColumnInfo> getColumnListByQuery(String hql,
            Object... params);
}
