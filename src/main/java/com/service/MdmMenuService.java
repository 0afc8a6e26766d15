/*
 * Declares menu maintenance, lookups of the menus a user or role may use, rendering of menu and
 * function trees as Strings, management of menu functions, flow lookups, and execution of
 * SQL-backed functions. The three query overloads differ only by argument type: the MdmMenu form
 * returns one menu, while the MdmUser and MdmRole forms each return a list.
 */
package com.service;

import com.ralvivik.MdmFunction;
import com.ralvivik.MdmMenu;
import com.ralvivik.MdmRole;
import com.ralvivik.MdmSystemInfo;
import com.ralvivik.MdmTableInfo;
import com.ralvivik.MdmUser;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 * 菜单接口
 */
public abstract interface MdmMenuService {
    /**
     * 查询
     */
    public abstract MdmMenu query(MdmMenu menu);

    /**
     * 获取所有菜单
     */
    public abstract List<MdmMenu> queryAll();

    /**
     * 添加菜单
     * 
     * @param menu
     */
    public abstract void add(MdmMenu menu);

    /**
     * 更新菜单
     */
    public abstract void update(MdmMenu menu);

    /**
     * 删除菜单
     */
    public abstract void delete(MdmMenu menu);

    /**
     * 按树型结构组装菜单
     * 
     * @param menus
     * @return
     */
    public abstract String makeTree(List<MdmMenu> menus);

    /**
     * Takes a raw Set next to the menus; the signature does not fix its element type, so caller
     * and implementation must agree on its contents.
     */
    public abstract String makeTree(List<MdmMenu> menus, Set set);

    /**
     * 按树型结构组装菜单,增加点击事件和加载子菜单
     * 
     * @param menus
     * @return
     */
    public abstract String makeTreeClick(List<MdmMenu> menus)
            throws Exception;

    /**
     * 全部获取数据列表
     * 
     * @return
     */
    public abstract List<MdmTableInfo> listAllTables();

    /**
     * 按id查询菜单
     * 
     * @param menuId
     * @return
     */
    public abstract MdmMenu getById(Serializable menuId);

    /**
     * 查询用户可以使用的菜单
     * 
     * @param user
     * @return
     */
    public abstract List<MdmMenu> query(MdmUser user);

    /**
     * 查询手机页面菜单
     */
    public abstract List<MdmMenu> queryPad(MdmUser user);

    /**
     * 查询手机页面菜单名称
     */
    public abstract List<String> queryPadName(MdmUser user);

    /**
     * 查询手机页面菜单名称和url
     */
    public abstract List<MdmMenu> queryPadNameNUrl(MdmUser user);

    /**
     * 按树型结构组装功能
     * 
     * @param menus
     * @return
     */
    public abstract String makeTreeFunction(List<MdmMenu> menus);

    /**
     * 查询有权限访问的菜单
     * 
     * @param role
     * @return
     */
    public abstract List<MdmMenu> query(MdmRole role);

    /**
     * Takes a whole list of functions at once, whereas addFunction and updateFunction each take a
     * single one.
     */
    public abstract void setMenuFunction(List<MdmFunction> funcs);

    public abstract void addFunction(MdmFunction func);

    public abstract void delFunction(String id);

    /**
     * execSQLFunction and execReportSQLFunction share the signature (String id, String data) and
     * both return String; only the method name selects which one runs.
     */
    public abstract String execSQLFunction(String id, String data);

    /**
     * Declares throws Exception while getFunctionById does not, so only the suffix lookup forces
     * callers to handle a checked exception.
     */
    public abstract String getFunctionSuffix(String id) throws Exception;

    public abstract MdmFunction getFunctionById(String id);

    public abstract void updateFunction(MdmFunction func);

    /**
     * 获得流程ID列表
     * 
     * @return
     */
    public abstract List<String> getFlowList();

    /**
     * 读取流程节点
     * 
     * @param id
     * @return
     */
    public abstract List<List<String>> readFlowNode(String id);

    public abstract String execReportSQLFunction(String id, String data);
    
    /**
     * 获得URL后缀
     * @param systemInfo
     * @return
     * @throws Exception
     */
    public abstract String getUrlSuffix(MdmSystemInfo systemInfo)throws Exception;
    
}
