/*
 * Backs a menu-management UI. It soft-deletes and updates menu rows through the menu DAO, builds
 * JSON node arrays for a tree widget from menu lists, and runs SQL stored on custom function
 * records. Per-user filtering reads the "user" object from the current HTTP session, so queryAll,
 * query(MdmRole) and getUrlSuffix need a live request with a logged-in user. Link suffixes for
 * menus bound to an external system are built by getUrlSuffix and cached in the session map
 * "systemInfo", keyed by system id. getMenuUrlSuffix reads that cache first on later calls. The
 * DAOs are injected through setters before any call.
 */
package com.lannora;

import com.JDBCDao;
import com.JDBCTool;
import com.MD5Utils;
import com.Tools;
import com.XmlTool;
import com.dao.MdmFunctionDao;
import com.dao.MdmHtmlReportFunctionDao;
import com.dao.MdmMenuDao;
import com.dao.MdmSystemInfoDao;
import com.dao.MdmTableInfoDao;
import com.ralvivik.MdmFunction;
import com.ralvivik.MdmHtmlReportFunction;
import com.ralvivik.MdmMenu;
import com.ralvivik.MdmRole;
import com.ralvivik.MdmSystemInfo;
import com.ralvivik.MdmSystemParam;
import com.ralvivik.MdmTableInfo;
import com.ralvivik.MdmUser;
import com.ralvivik.MdmUserMapping;
import com.service.MdmMenuService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.json.util.JSONUtils;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.ServletActionContext;

public class MdmMenuServiceImpl implements MdmMenuService {
	private MdmMenuDao menuDao;
	/**
	 * Read only by listAllTables.
	 */
	private MdmTableInfoDao tableDao;
	/**
	 * Besides MdmFunction rows, update uses this DAO to run bulk HQL deletes on a menu's column,
	 * order, condition and function bindings.
	 */
	private MdmFunctionDao functionDao;
	private MdmHtmlReportFunctionDao htmlReportFunctionDao;
	private MdmSystemInfoDao systemInfoDao;//系统集成信息
	private JDBCDao jdbcDao;//系统自定义功能SQL各种操作

	public void setMenuDao(MdmMenuDao menuDao) {
		this.menuDao = menuDao;
	}

	public void setTableDao(MdmTableInfoDao tableDao) {
		this.tableDao = tableDao;
	}

	@Override
	public void add(MdmMenu menu) {
		menuDao.add(menu);
	}

	/**
	 * Rows are never removed. The menu and every descendant get isEnable 0, and the listing
	 * queries filter on isEnable=1, so disabled menus drop out of them. Errors are printed and
	 * swallowed. If the id is unknown, setIsEnable throws, the exception is caught, and nothing is
	 * changed.
	 */
	@Override
	public void delete(MdmMenu menu) {
		try {
			// Reloads by id so that the child collection comes from the database rather than from
			// the argument.
			menu = menuDao.getById(menu.getMenuId());
			if (menu != null && menu.getMdmMenus() != null
					&& menu.getMdmMenus().size() > 0) {
				Iterator iter = menu.getMdmMenus().iterator();
				while (iter.hasNext()) {
					MdmMenu m = (MdmMenu) iter.next();
					delSubMenus(m);
				}
			}
			menu.setIsEnable(0);
			menuDao.merge(menu);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 递归删除子菜单，实质上是给其加上失效标记
	 * @param menu
	 */
	private  void delSubMenus(MdmMenu menu) {
		try {
			// Each child is re-fetched by id, and a missing one is skipped. Every recursion level
			// has its own catch, so a failure inside one subtree returns normally and its siblings
			// are still processed.
			menu = menuDao.getById(menu.getMenuId());
			if (menu != null) {
				if (menu.getMdmMenus() != null && menu.getMdmMenus().size() > 0) {
					Iterator iter = menu.getMdmMenus().iterator();
					while (iter.hasNext()) {
						MdmMenu m = (MdmMenu) iter.next();
						delSubMenus(m);
					}
				}
				// Children are disabled before their parent, so the whole subtree is marked
				// bottom-up.
				menu.setIsEnable(0);
				menuDao.merge(menu);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public MdmMenu query(MdmMenu menu) {
		return menuDao.getById(menu.getMenuId());
	}

	@Override
	public List<MdmMenu> queryAll() {
		// With no "user" in the session, getUserId throws.
		MdmUser currentUser = (MdmUser)ServletActionContext.getRequest().getSession().getAttribute("user");
		// The admin id sees every enabled menu. Any other user sees only enabled menus linked to
		// at least one role that user holds. Both lists are ordered by menuOrder.
		if(Tools.AdminId.equals(currentUser.getUserId()))
			return menuDao.pageQuery("from MdmMenu where isEnable=1"
					+ " order by menuOrder");
		else
			return menuDao
			.pageQuery("from MdmMenu where isEnable=1"
					+ " and menuId in(select m.menuId from MdmMenu m left join m.mdmRoles rs where rs.roleId in(select r.roleId from MdmRole r left join r.mdmUsers us where us.userId=?))"
					+ " order by menuOrder", currentUser.getUserId());
	}

	@Override
	public void update(MdmMenu menu) {
		// The incoming menu carries only form fields, so its collections are copied from the
		// stored row. Without this, merge would replace them with whatever the argument holds.
		MdmMenu menu1 = menuDao.getById(menu.getMenuId());
		menu.setMdmFunctions(menu1.getMdmFunctions());
		menu.setMdmRoles(menu1.getMdmRoles());// 从数据库表中获取角色信息
		menu.setMdmSelectColumns(menu1.getMdmSelectColumns());
		menu.setMdmSelectConditions(menu1.getMdmSelectConditions());
		menu.setMdmFuncs(menu1.getMdmFuncs());//获取其绑定的其他功能信息也必须从数据库重取
		menu.setMdmOrderColumns(menu1.getMdmOrderColumns());//获取其绑定的排序信息也必须从数据库重取
		// A change of the hidden flag is pushed down to all descendants before the menu itself is
		// merged.
		if(menu.getHiddenMenu() != menu1.getHiddenMenu())
			hideSubMenus(menu);//菜单属性隐藏功能相关代码
		// The bindings are deleted only when both the old and new table are set and their ids
		// differ. Moving from or to no table keeps them.
		if(menu.getMdmTableInfo() != null && menu1.getMdmTableInfo() != null 
				&& !menu1.getMdmTableInfo().getTableId().equals(menu.getMdmTableInfo().getTableId())) {
			//如果发生了改变主数据表信息操作，就要删除其与上述信息的绑定
			functionDao.bulkUpdate("delete from MdmFunc where mdmMenu.menuId=?",menu.getMenuId());
			functionDao.bulkUpdate("delete from MdmOrderColumn where mdmMenu.menuId=?",menu.getMenuId());
			functionDao.bulkUpdate("delete from MdmSelectColumn where mdmMenu.menuId=?",menu.getMenuId());
			functionDao.bulkUpdate("delete from MdmSelectCondition where mdmMenu.menuId=?",menu.getMenuId());
		}
		menuDao.merge(menu);
	}
	
	private void hideSubMenus(MdmMenu menu) {
		// Fetches the direct children by parent id. Each child takes the parent's hidden flag, is
		// merged, and then passes the flag on to its own children through the recursive call.
		List<MdmMenu> menuList = menuDao.pageQuery("from MdmMenu where mdmMenu.menuId=?",menu.getMenuId());
		if(menu != null && menuList != null && menuList.size()>0) {
			Iterator<MdmMenu> mit = menuList.iterator();
			while(mit.hasNext()) {
				MdmMenu subMenu = mit.next();
				subMenu.setHiddenMenu(menu.getHiddenMenu());
				menuDao.merge(subMenu);
				hideSubMenus(subMenu);
			}
		}
	}

	/**
	 * Each node carries id, pId, name and open, plus isParent for top-level menus. A name in the
	 * first fixed string is filtered only below the top level. A name in the second is filtered
	 * only when the menu has a grandparent. contains() matches substrings, so a name that is any
	 * piece of a fixed string is also filtered. A top-level menu passes both tests whatever its
	 * name.
	 */
	@Override
	public String makeTree(List<MdmMenu> menus) {
		StringBuffer strbuf = new StringBuffer("[");
		if (menus != null) {
			for (MdmMenu m : menus) {
				// 隐藏的系统菜单只在顶层显示，流程管理的子菜单不在第三层及以下显示
				if(m != null 
						&& m.getMenuNameZh() != null 
						&& (!"\u90e8\u95e8\u7ba1\u7406\u9875\u9762\u6a21\u677f\u83dc\u5355\u7ba1\u7406\u4e3b\u6570\u636e\u8868\u7ba1\u7406\u4e3b\u5916\u952e\u5173\u7cfb\u7ba1\u7406\u51fd\u6570\u7ba1\u7406\u6570\u636e\u5bfc\u51fa\u6570\u636e\u6e90\u7ba1\u7406\u5907\u4efd\u6570\u636e\u8868\u5355\u70b9\u767b\u5f55\u8bbe\u7f6e\u9996\u9875\u6d41\u7a0b\u7ba1\u7406".contains(m.getMenuNameZh()) || m.getMdmMenu() == null)
						&& (m.getMdmMenu() == null || m.getMdmMenu().getMdmMenu() == null
								|| !"\u6d41\u7a0b\u7ba1\u7406\u90e8\u7f72\u6d41\u7a0b\u8fdb\u884c\u4e2d\u7684\u6d41\u7a0b\u5df2\u7ed3\u675f\u7684\u6d41\u7a0b".contains(m.getMenuNameZh()))) {
					// A top-level menu gets pId "", which the tree reads as a root.
					String pId = m.getMdmMenu() == null ? ""
							: m.getMdmMenu().getMenuId();
					strbuf.append("{\"id\":\"").append(m.getMenuId())
							.append("\",");
					// A menu whose parent has the id "none" is also flagged as a parent node.
					if(m.getMdmMenu() == null || pId.equals("none")) {
						strbuf.append("\"isParent\":true,");
					}
					strbuf.append("\"pId\":\"").append(pId).append("\",");
					// JSONUtils.quote escapes and quotes the name, while ids are written straight
					// inside literal quotes.
					strbuf.append("\"name\":").append(JSONUtils.quote(m.getMenuNameZh()))
							.append(",");
					strbuf.append("\"open\":false");
					strbuf.append("},");
				}
			}
		}
		// Drops the trailing comma. With no nodes the buffer is just "[", length 1, so the result
		// is "[]".
		if (strbuf.length() > 1)
			strbuf.deleteCharAt(strbuf.length() - 1);
		strbuf.append("]");
		return strbuf.toString();
	}

	/**
	 * Same filter as the one-argument makeTree. Here isParent and open are emitted as the strings
	 * "true", and nodes start expanded.
	 */
	@Override
	public String makeTree(List<MdmMenu> menus, Set mdmMenus) {
		StringBuffer strbuf = new StringBuffer("[");
		if (menus != null) {
			for (MdmMenu m : menus) {
				// 隐藏的系统菜单只在顶层显示，流程管理的子菜单不在第三层及以下显示
				if(m != null 
						&& m.getMenuNameZh() != null 
						&& (!"\u90e8\u95e8\u7ba1\u7406\u9875\u9762\u6a21\u677f\u83dc\u5355\u7ba1\u7406\u4e3b\u6570\u636e\u8868\u7ba1\u7406\u4e3b\u5916\u952e\u5173\u7cfb\u7ba1\u7406\u51fd\u6570\u7ba1\u7406\u6570\u636e\u5bfc\u51fa\u6570\u636e\u6e90\u7ba1\u7406\u5907\u4efd\u6570\u636e\u8868\u5355\u70b9\u767b\u5f55\u8bbe\u7f6e\u9996\u9875\u6d41\u7a0b\u7ba1\u7406".contains(m.getMenuNameZh()) || m.getMdmMenu() == null)
						&& (m.getMdmMenu() == null || m.getMdmMenu().getMdmMenu() == null
								|| !"\u6d41\u7a0b\u7ba1\u7406\u90e8\u7f72\u6d41\u7a0b\u8fdb\u884c\u4e2d\u7684\u6d41\u7a0b\u5df2\u7ed3\u675f\u7684\u6d41\u7a0b".contains(m.getMenuNameZh()))) {
					String pId = m.getMdmMenu() == null ? ""
							: m.getMdmMenu().getMenuId();
					strbuf.append("{\"id\":\"").append(m.getMenuId())
							.append("\",");
					strbuf.append("\"pId\":\"").append(pId).append("\",");
					if(m.getMdmMenu() == null)
						strbuf.append("\"isParent\":\"true\",");
					strbuf.append("\"name\":").append(JSONUtils.quote(m.getMenuNameZh()))
							.append(",");
					strbuf.append("\"open\":\"true\"");
					// A node gets "checked" when any element of mdmMenus has the same menu id.
					// Each element is cast to MdmMenu, and the set is scanned once per menu.
					if(mdmMenus != null) {
						Iterator iter = mdmMenus.iterator();
						while(iter.hasNext()) {
							MdmMenu m2 = (MdmMenu)iter.next();
							if(m.getMenuId().equals(m2.getMenuId())) {
								strbuf.append(",\"checked\":\"true\"");
								break;
							}
						}
					}
					strbuf.append("},");
				}
			}
		}
		if (strbuf.length() > 1)
			strbuf.deleteCharAt(strbuf.length() - 1);
		strbuf.append("]");
		return strbuf.toString();
	}

	/**
	 * Emits every menu without filtering. The click handler is chosen by the first match, in this
	 * order: a non-empty URL, menu type 4, a bound table, a bound HTML template. A menu with none
	 * of these gets a click that returns false.
	 */
	@Override
	public String makeTreeClick(List<MdmMenu> menus) throws Exception {
		StringBuffer strbuf = new StringBuffer("[");
		if (menus != null) {
			for (MdmMenu m : menus) {
				String pId = m.getMdmMenu() == null ? "" : m.getMdmMenu()
						.getMenuId();
				strbuf.append("{\"id\":\"").append(m.getMenuId()).append("\",");
				strbuf.append("\"pId\":\"").append(pId).append("\",");
				if(m.getMdmMenu() == null) {
					strbuf.append("\"isParent\":true,");
				}
				strbuf.append("\"name\":").append(JSONUtils.quote(m.getMenuNameZh())).append(
				",");
				strbuf.append("\"open\":false");
				if(m.getMenuUrl() != null && m.getMenuUrl().length() > 0) {
					// Children of the parent whose name equals the fixed string call openView. All
					// other URL menus, top-level ones included, call openView1. The URL gets its
					// system suffix appended.
					strbuf
					.append(",\"click\":\"openView"
							+ (m.getMdmMenu() != null
									&& "\u7cfb\u7edf\u7ba1\u7406".equals(m.getMdmMenu().getMenuNameZh()) ? ""
											: "1")
											+ "('").append(m.getMenuUrl()).append(
													getMenuUrlSuffix(m)).append("')\"");
				}else if(m.getMenuType().compareTo(new BigDecimal(4)) == 0){
					// BigDecimal compareTo ignores scale, so 4 and 4.00 both match. menuType must
					// be non-null when the menu has no URL. The flow id and flow type go into the
					// query string, followed by the suffix.
					strbuf.append(",\"click\":\"openView('../activiti5.10/flow/frameFlowManagementAction.action?menuId=" + m.getFlowId() + "&menuType=" + m.getFlowType() + getMenuUrlSuffix(m) + "');\"");
				}else if(m.getMdmTableInfo() != null && m.getMdmTableInfo().getTableId() != null){
					// Table-bound menus open the generic list page with both the menu id and the
					// table id.
					strbuf.append(",\"click\":\"openView('list_dynamic.action?menuId=")
								.append(m.getMenuId())
								.append("&tableId=")
								.append(m.getMdmTableInfo().getTableId())
								.append("')\"");
				}else if(m.getMdmHtmlTemplate() != null && m.getMdmHtmlTemplate().getTempId() != null){
					strbuf.append(",\"click\":\"openView('showHtmlTemplate_htmlTemplate.action?id=")
									.append(m.getMdmHtmlTemplate().getTempId())
									.append("')\"");
				}else {
					strbuf.append(",\"click\":\"return false;\"");
				}
				strbuf.append("},");
			}
		}
		if (strbuf.length() > 1)
			strbuf.deleteCharAt(strbuf.length() - 1);
		strbuf.append("]");
		return strbuf.toString();
	}

	/**
	 * 功能：获取菜单相关Url后缀
	 * 先从session中键值对的map里取对应系统的后缀，取不到再查询外系统
	 * @param m 传入参数
	 * @return String 返回访问后缀，即user，pwd等等
	 * @throws Exception
	 */
	private String getMenuUrlSuffix(MdmMenu m) throws Exception {
		// The separator depends on the URL. With no '?' it starts the suffix with "?", e.g.
		// "list.action" gets "?…". With a null URL or one already holding '?', it uses "&" only
		// for menu type 4; otherwise there is no separator.
		Object sysInfoObj = ServletActionContext.getRequest().getSession().getAttribute("systemInfo");
		String suffix = "";
		if(m.getMenuUrl()!=null&&(m.getMenuUrl().indexOf("?")==-1)){
			suffix += "?";
		}else if(m.getMenuType().compareTo(new BigDecimal(4)) == 0){
			suffix += "&";
		}
		// Menus with no external system get only the separator.
		if(m.getMdmSystemInfo() == null)
			return suffix;
		if(sysInfoObj != null){
			Map<String, String> map = (Map<String, String>)sysInfoObj;
			// A cached suffix is used only when it is non-empty. A missing or empty entry makes
			// getUrlSuffix recompute it, which also refreshes the cache.
			if(map != null && map.get(m.getMdmSystemInfo().getSystemId()) != null && !"".equals(map.get(m.getMdmSystemInfo().getSystemId())))
				return suffix += map.get(m.getMdmSystemInfo().getSystemId());
		}
		String ret = getUrlSuffix(m.getMdmSystemInfo());
		return suffix += ret;
	}

	/**
	 * Returns "" for a null system. Otherwise it builds a key=value query string from the system's
	 * parameters, filling placeholders with the session user's MDM id, name and password and with
	 * the mapped external account.
	 */
	@Override
	public String getUrlSuffix(MdmSystemInfo system) throws Exception {
		String suffix = "";
		if(system == null)
			return suffix;
		MdmUser user = (MdmUser)ServletActionContext.getRequest().getSession().getAttribute("user");
		Set<MdmUserMapping> userMappingSet = system.getMdmUserMappings();
		String mdmUserId = user.getUserId();//MDM账户ID
		String mdmUserName = user.getUsername();//MDM账户名
		String mdmUserPwd = user.getPassword();//MDM密码
		//密码不足32位时，将登录用户和登录密码以Md5加密形式传递
		if(mdmUserPwd != null && mdmUserPwd.length() < 32) 
			mdmUserPwd = MD5Utils.getInstance().getStringHash(new String((user.getUsername() + user.getPassword()).getBytes(),"utf-8"));
		String systemUserId = "";//系统账户ID
		String systemUserName = "";//系统账户名
		String systemUserPwd = "";//系统密码
		// Only the first mapping whose MDM user id equals the session user's id is used. The loop
		// breaks after it even if the lookup failed, leaving the name and password empty.
		if(userMappingSet != null && userMappingSet.size() > 0) {
			Iterator<MdmUserMapping> umit = userMappingSet.iterator();
			while(umit.hasNext()) {
				MdmUserMapping mapping = umit.next();
				if(mapping == null || mapping.getMdmUserId() == null || !mapping.getMdmUserId().equals(user.getUserId())) continue;
				try {
					JDBCTool jdbc=new JDBCTool();
					jdbc.system=system;
					systemUserId=mapping.getSystemUserId();
					// A JDBCTool pointed at this system reads the name and password columns of the
					// external user table. Column, schema and table names come from the system
					// record, and the account id is bound as the parameter.
					List temp=jdbc.search("select "+system.getSystemUserName()+","+system.getSystemUserPwd()+" from "+system.getSystemDbUser()+"."+system.getSystemUserTable()+" where "+system.getSystemUserId()+"=?", systemUserId);
					if(temp!=null&&temp.size()>0){
						List ttempList=(List) temp.get(0);
						// Values come only from the first row, and only if it has at least two
						// columns. They are turned into strings with +"", so a null column becomes
						// "null".
						if(ttempList!=null&&ttempList.size()>1){
							systemUserName=ttempList.get(0)+"";
							systemUserPwd=ttempList.get(1)+"";
						}
						ttempList=null;
					}
					temp=null;
				} catch(Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
		Set<MdmSystemParam> paramsSet = system.getMdmSystemParams();
		if(paramsSet != null && paramsSet.size() > 0) {
			Iterator<MdmSystemParam> pit = paramsSet.iterator();
			while(pit.hasNext()) {
				MdmSystemParam param = pit.next();
				String val = param.getParamValue();
				val = StringUtils.replace(val, "[#MDMUserId#]", mdmUserId);
				val = StringUtils.replace(val, "[#MDMUserName#]", mdmUserName);
				val = StringUtils.replace(val, "[#MDMUserPwd#]", mdmUserPwd);
				val = StringUtils.replace(val, "[#SystemUserId#]", systemUserId);
				val = StringUtils.replace(val, "[#SystemUserName#]", systemUserName);
				val = StringUtils.replace(val, "[#SystemUserPwd#]", systemUserPwd);
				// A value is hashed only when its parameter is flagged 1 and the system's
				// encryption is exactly "MD5". The flag must be non-null.
				if(param.getParamEncryption().intValue() == 1
						&& "MD5".equals(system.getSystemEncryption()))
					val = MD5Utils.getInstance().getStringHash(new String(val.getBytes(),"utf-8"));
				// The single-argument URLEncoder.encode uses the platform default charset. For
				// example, key "u" and value "a b" give "u=a+b&".
				suffix += param.getParamKey() + "=" + URLEncoder.encode(val) + "&";
			}
		}

		// Trims the final separator, so "u=1&p=2&" becomes "u=1&p=2".
		if(suffix != null && !"".equals(suffix) && suffix.charAt(suffix.length()-1) == '&') {
			suffix = suffix.substring(0, suffix.length() - 1);
		}
		Map<String, String> map=null;
		if(ServletActionContext.getRequest().getSession().getAttribute("systemInfo")==null){
			map= new HashMap<String, String>();
		}else{
			map=(Map<String, String>) ServletActionContext.getRequest().getSession().getAttribute("systemInfo");
		}
		// Even an empty suffix is stored. getMenuUrlSuffix treats an empty entry as missing, so
		// such systems are recomputed on every call.
		map.put(system.getSystemId()	, suffix);
		ServletActionContext.getRequest().getSession().setAttribute("systemInfo", map);
		return suffix;
	}

	@Override
	public String makeTreeFunction(List<MdmMenu> menus) {
		StringBuffer strbuf = new StringBuffer("[");
		if (menus != null) {
			for (MdmMenu m : menus) {
				// This fixed string applies at every level, top-level menus included, unlike the
				// filter in makeTree.
				if(m != null 
						&& m.getMenuNameZh() != null 
						&& !"\u90e8\u95e8\u7ba1\u7406\u9875\u9762\u6a21\u677f\u90e8\u95e8\u7ba1\u7406\u83dc\u5355\u7ba1\u7406\u4e3b\u6570\u636e\u8868\u7ba1\u7406\u4e3b\u5916\u952e\u5173\u7cfb\u7ba1\u7406\u51fd\u6570\u7ba1\u7406\u6570\u636e\u5bfc\u51fa\u6570\u636e\u6e90\u7ba1\u7406\u5907\u4efd\u6570\u636e\u8868\u5355\u70b9\u767b\u5f55\u8bbe\u7f6e\u9996\u9875".contains(m.getMenuNameZh())) {
					String pId = m.getMdmMenu() == null ? ""
							: m.getMdmMenu().getMenuId();
					strbuf.append("{\"id\":\"").append(m.getMenuId())
							.append("\",");
					strbuf.append("\"pId\":\"").append(pId).append("\",");
					strbuf.append("\"name\":").append(JSONUtils.quote(m.getMenuNameZh()))
							.append(",");
					if(m.getMdmMenu() == null) {
						strbuf.append("\"isParent\":\"true\",");
					}
					strbuf.append("\"open\":true");
					// The click passes only the menu id to openView. Nodes start expanded.
					strbuf.append(",\"click\":\"openView('")
					.append(m.getMenuId()).append("')\"");
					strbuf.append("},");
				}
			}
		}
		if (strbuf.length() > 1)
			strbuf.deleteCharAt(strbuf.length() - 1);
		strbuf.append("]");
		return strbuf.toString();
	}

	@Override
	public void setMenuFunction(List<MdmFunction> functions) {
		// Only the enabled flag is copied onto the stored row. Null entries are skipped, but every
		// non-null id must exist, or setIsenabled throws.
		for (MdmFunction function : functions) {
			if(function == null) continue;
			MdmFunction dbFunction = functionDao.getById(function.getFunctionId());
			dbFunction.setIsenabled(function.getIsenabled());
			functionDao.update(dbFunction);
		}
	}

	@Override
	public List<MdmTableInfo> listAllTables() {
		return tableDao.pageQuery("from MdmTableInfo order by tableName");
	}

	@Override
	public MdmMenu getById(Serializable id) {
		return menuDao.getById(id);
	}

	@Override
	public List<MdmMenu> query(MdmUser user) {
		return menuDao.list(user);
	}

	/**
	 * 查询pad端菜单
	 * @see com.service.MdmMenuService#queryPad(com.ralvivik.MdmUser)
	 */
	@Override
	public List<MdmMenu> queryPad(MdmUser user) {
		return menuDao.listPad(user);
	}

	/**
	 * 查询pad端菜单名并转换为list
	 * @see com.service.MdmMenuService#queryPadName(com.ralvivik.MdmUser)
	 */
	@Override
	public List<String> queryPadName(MdmUser user) {
		List<MdmMenu> menus = null;
		menus = this.queryPad(user);
		List<String> menuNameList = new ArrayList<String>();
		// Returns an empty list, never null, when there are no pad menus.
		if(menus != null && menus.size() > 0) {
			for(MdmMenu menu : menus) {
				menuNameList.add(menu.getMenuNameZh());
			}
			return menuNameList;
		}else {
			return menuNameList;
		}
	}

	/**
	 * 查询pad端菜单，并为没有链接的菜单补全访问链接
	 * @see com.service.MdmMenuService#queryPadNameNUrl(com.ralvivik.MdmUser)
	 */
	@Override
	public List<MdmMenu> queryPadNameNUrl(MdmUser user) {
		List<MdmMenu> menus = null;
		menus = this.queryPad(user);
		// Empty or blank URLs are filled in on the returned objects, using the same table and
		// template links as the tree, prefixed with "/maindata". A null result from queryPad is
		// returned as is.
		if(menus != null && menus.size() > 0) {
			for(MdmMenu menu : menus) {
				if(menu.getMenuUrl() == null || "".equals(menu.getMenuUrl().trim())) {
					if(menu.getMdmTableInfo() != null && menu.getMdmTableInfo().getTableId() != null){
						menu.setMenuUrl("/maindata/list_dynamic.action?menuId="
								  		+menu.getMenuId()+"&tableId="
								  		+menu.getMdmTableInfo().getTableId());
					}else if(menu.getMdmHtmlTemplate() != null && menu.getMdmHtmlTemplate().getTempId() != null){
						menu.setMenuUrl("/maindata/showHtmlTemplate_htmlTemplate.action?id="+menu.getMdmHtmlTemplate().getTempId());
					}
				}
			}
			return menus;
		}else {
			return menus;
		}
	}

	public void setFunctionDao(MdmFunctionDao functionDao) {
		this.functionDao = functionDao;
	}

	@Override
	public List<MdmMenu> query(MdmRole role) {
		MdmUser currentUser = (MdmUser)ServletActionContext.getRequest().getSession().getAttribute("user");
		// The admin sees every enabled menu of the role. Other users see only menus that belong
		// both to that role and to some role they hold themselves.
		if(Tools.AdminId.equals(currentUser.getUserId()))
			return menuDao
			.pageQuery("from MdmMenu where isEnable=1"
					+ " and menuId in(select m.menuId from MdmMenu m left join m.mdmRoles rs where rs.roleId=?)"
					+ " order by menuOrder", role.getRoleId());
		else
			return menuDao
			.pageQuery("from MdmMenu where isEnable=1"
					+ " and menuId in(select m.menuId from MdmMenu m left join m.mdmRoles rs where rs.roleId=?) and menuId in(select m.menuId from MdmMenu m left join m.mdmRoles rs where rs.roleId in(select r.roleId from MdmRole r left join r.mdmUsers us where us.userId=?))"
					+ " order by menuOrder", role.getRoleId(), currentUser.getUserId());
	}

	public JDBCDao getJdbcDao() {
		return jdbcDao;
	}

	public void setJdbcDao(JDBCDao jdbcDao) {
		this.jdbcDao = jdbcDao;
	}

	@Override
	public void addFunction(MdmFunction function) {
		functionDao.add(function);
	}

	@Override
	public void delFunction(String functionId) {
		functionDao.deleteById(functionId);
	}
	public MdmHtmlReportFunctionDao getHtmlReportFunctionDao() {
		return htmlReportFunctionDao;
	}
	public void setHtmlReportFunctionDao(MdmHtmlReportFunctionDao htmlReportFunctionDao) {
		this.htmlReportFunctionDao = htmlReportFunctionDao;
	}
	/**
	 * @Description 执行自定义功能中用户填写的SQL语句
	 * @param: String functionId 自定义功能编号
	 * */
	@Override
	public String execSQLFunction(String functionId, String mdmIds) {
		// Returns "failed" for an unknown function or empty SQL, and "success" once every
		// statement has run. The SQL is split on ';' and the statements run in order. mdmIds must
		// be non-null.
		MdmFunction function = functionDao.getById(functionId);
		if(function != null) {
			if(function.getFunctionSql() == null || "".equals(function.getFunctionSql())) {
				return "failed";
			}else {
				String condition = function.getFunctionSql();
				String[] sql = condition.split(";");
				//编号串形如'id1','id2'，每个?代表全部编号，编号作为参数绑定
				String[] ids = mdmIds.split(",");
				for(int i = 0; i < ids.length; i++) {
					// Strips whitespace and one leading and one trailing quote from each id, so
					// "'a', 'b'" becomes [a, b].
					ids[i] = ids[i].trim().replaceAll("^'|'$", "");
				}
				if(null != sql && sql.length > 0) {
					//循环执行SQL语句
					for(String string : sql) {
						List<Object> params = new ArrayList<Object>();
						// Every '?' adds the full id list to the parameters. With two ids, "where
						// id in (?)" becomes "in (?,?)" with parameters [a, b]. A statement with
						// two '?' binds four values.
						for(int i = string.indexOf('?'); i != -1; i = string.indexOf('?', i + 1)) {
							params.addAll(Arrays.asList(ids));
						}
						string = string.replace("?", StringUtils.repeat("?", ",", ids.length));
						jdbcDao.update(string, params.toArray());
					}
					return "success";
				}else{
					return "success";
				}
				
			}
		}else {
			return "failed";
		}
	}

	@Override
	public String getFunctionSuffix(String systemId) throws Exception {
		// An unknown system id yields a null system, which getUrlSuffix turns into "".
		MdmSystemInfo systemInfo=systemInfoDao.getById(systemId);
		return getUrlSuffix(systemInfo);
	}

	public MdmSystemInfoDao getSystemInfoDao() {
		return systemInfoDao;
	}
	public void setSystemInfoDao(MdmSystemInfoDao systemInfoDao) {
		this.systemInfoDao = systemInfoDao;
	}

	@Override
	public MdmFunction getFunctionById(String functionId) {
		return functionDao.getById(functionId);
	}

	@Override
	public void updateFunction(MdmFunction function) {
		// Only the listed editable fields are copied onto the stored record. Every other field
		// keeps its stored value through the merge.
		MdmFunction tempFunction=functionDao.getById(function.getFunctionId());
		tempFunction.setFunctionNameZh(function.getFunctionNameZh());
		tempFunction.setFunctionNameEn(function.getFunctionNameEn());
		tempFunction.setFunctionType(function.getFunctionType());
		tempFunction.setFunctionUrl(function.getFunctionUrl());
		tempFunction.setMdmSystemInfo(function.getMdmSystemInfo());
		tempFunction.setFunctionPosition(function.getFunctionPosition());
		tempFunction.setFunctionConfirm(function.getFunctionConfirm());
		tempFunction.setFunctionSql(function.getFunctionSql());
		tempFunction.setShowSql(function.getShowSql());
		tempFunction.setExecMethod(function.getExecMethod());
		tempFunction.setNeedRows(function.getNeedRows());
		tempFunction.setUrlMethod(function.getUrlMethod());
		functionDao.merge(tempFunction);
	}
	
	@Override
	public List<String> getFlowList(){
		List<String> list=new ArrayList<String>();
		// Lists the id_ column of every process definition row as strings. Each row arrives as a
		// map keyed by column name.
		List tempList=jdbcDao.query("select id_ from act_re_procdef t");
		if(tempList!=null&&tempList.size()>0){
			for(Object object:tempList){
				Map map=(Map) object;
				list.add(map.get("id_")+"");
			}
		}
		return list;
	}
	
	@Override
	public List<List<String>> readFlowNode(String id){
		// 转义单引号，防止拼接SQL被注入
		String safeId = id == null ? null : id.replace("'", "''");
		Object o=jdbcDao.queryForObject("select resource_name_ from act_re_procdef where id_='"+safeId+"'");
		// The resource name is turned into a string with +"" and handed to XmlTool.readWorkFlow,
		// which builds the node lists.
		return XmlTool.readWorkFlow(o+"");
	}

	@Override
	public String execReportSQLFunction(String functionId, String mdmIds) {
		MdmHtmlReportFunction function = htmlReportFunctionDao.getById(functionId);
		// Returns "fail", not the "failed" used by execSQLFunction, so callers must compare
		// against each method's own value.
		if(function == null || function.getFunctionSql() == null || "".equals(function.getFunctionSql())) {
			return "fail";
		}else{
			try {
				// The whole SQL runs as a single statement with the entire mdmIds string bound as
				// one parameter. Any exception turns into "fail".
				jdbcDao.update(function.getFunctionSql(),mdmIds);
			} catch (Exception e) {
				return "fail";
			}
			return "success";
		}
	}
}
