package com.lannora;
import com.PrimaryPageNavigator;
import com.dao.MdmColumnInfoDao;
import com.dao.MdmUserDao;
import com.ralvivik.MdmColumnInfo;
import com.ralvivik.MdmUser;
import com.service.MdmDynamicService;
import com.util.StringUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

public class MdmDynamicServiceImpl implements MdmDynamicService {
	/**
	 * 日志
	 */

	private static Log logger = LogFactory.getLog(MdmDynamicServiceImpl.class);
	/**
	 * Metadata用户dao
	 */
	private MdmUserDao userDao;
	/**
	 * Metadata列信息dao
	 */
	private MdmColumnInfoDao columnInfoDao;

	/**
	 * 分页查询可选择的用户信息
	 */
	@Override
	public PrimaryPageNavigator chooseUser(PrimaryPageNavigator page,
			MdmUser user, String parameter, String refColumnId,
			String queryCondition) throws Exception {
		List<List<String>> primaryList = new ArrayList<List<String>>();
		List titleList = new ArrayList();
		try {
			if (user == null) {
				user = (MdmUser) ServletActionContext.getRequest().getSession()
						.getAttribute("user");
			}
			String condition = null;
			String tempCondition = " where enable = '1' ";
			if (refColumnId != null && !"".equals(refColumnId)
					&& !"user".equals(refColumnId)) {
				MdmColumnInfo column = columnInfoDao.getById(refColumnId);
				condition = (column.getColumnIsFilter() != null && column
						.getColumnIsFilter() == 1) ? column
						.getColumnFilterCondition() : "";
				if (StringUtils.isEmpty(condition) && column != null
						&& !StringUtils.isEmpty(column.getColumnDefault())) {
					condition = column.getColumnDefault();
				}
				if (condition != null
						&& !"".equals(condition)
						&& condition.indexOf("?") != -1
						&& (parameter == null || ("".equals(parameter)))) {
					condition = null;
				}
			}
			String[] params = null;
			if (parameter != null && !"".equals(parameter)) {
				parameter = parameter.replace("--__--", "'");
				params = parameter.split(",");
			}
			if (condition != null && !"".equals(condition)) {
				if (params != null && params.length > 0) {
					int from = 0;
					for (int i = 0; i < params.length; i++) {
						int idx = condition.indexOf("?", from);
						if (idx != -1) {
							String value = toSqlValue(condition, idx, params[i]);
							condition = condition.substring(0, idx)
									+ value
									+ condition.substring(idx + 1, condition
											.length());
							from = idx + value.length();
						}
					}
				}
				if (tempCondition.indexOf("where") != -1) {
					tempCondition += " and " + condition;
				} else {
					tempCondition = " where " + condition;
				}
				tempCondition = tempCondition.replace("#userId#", user
						.getUserId());
			}
			String newCondition = tempCondition;

			if (tempCondition != null && tempCondition.contains("where"))
				newCondition = tempCondition.replaceFirst("where", " and ");

			titleList.add("用户名");
			titleList.add("姓名");
			titleList.add("企业");
			titleList.add("备注");

			primaryList.add(titleList);
			int start = 1;
			int end = 15;
			if (page != null) {
				start = (page.getCurrentPage() - 1) * page.getPageSize() + 1;
				end = page.getCurrentPage() * page.getPageSize();
			}

			// Single quotes doubled so the search text stays inside its SQL literal
			String likeCondition = queryCondition != null ? queryCondition
					.replace("'", "''") : null;

			String tempSql = "";
			if (user.getName().equals("admin")
					&& user.getUserId().equals("488380dd363d323201363d6ffcb5000f"))
				tempSql = "select * from(select t.*,rownum as num_ from mdm_user t "
						+ tempCondition;
			else
				tempSql = "select * from(select t.*,rownum as num_ from mdm_user t where site_id in ("
						+ "select siteid from t_com_company where mdm_id = '"
						+ user.getSiteId()
						+ "' or parent_id = '"
						+ user.getSiteId() + "')" + newCondition;
			if (queryCondition != null && !"".equals(queryCondition)) {
				tempSql += " "
						+ (tempCondition != null
								&& tempCondition.indexOf("where") != -1 ? "and"
								: "where") + " (";
				tempSql += "USERNAME like '%" + likeCondition
						+ "%' or NAME like '%" + likeCondition
						+ "%' or SITE like '%" + likeCondition
						+ "%' or REMARK like '%" + likeCondition + "%'";

				tempSql += ")";
			}
			tempSql += ")" + "q1 where q1.num_>=" + start + " and q1.num_<="
					+ end;

			String sqlCount = "";
			if (user.getName().equals("admin")
					&& user.getUserId().equals("488380dd363d323201363d6ffcb5000f"))
				sqlCount = "select count(*) from mdm_user" + tempCondition;
			else
				sqlCount = "select count(*) from mdm_user where site_id in ("
						+ "select siteid from t_com_company where mdm_id = '"
						+ user.getSiteId()
						+ "' or parent_id = '"
						+ user.getSiteId() + "')" + newCondition;
			if (queryCondition != null && !"".equals(queryCondition)) {
				sqlCount += " "
						+ (tempCondition != null
								&& tempCondition.indexOf("where") != -1 ? "and"
								: "where") + " (";

				sqlCount += "USERNAME like '%" + likeCondition
						+ "%' or NAME like '%" + likeCondition
						+ "%' or REMARK like '%" + likeCondition + "%'";

				sqlCount += ")";
			}

			page.setTotalSize(this.queryForTotalPage(sqlCount));
			List tempList = query(tempSql);
			if (!(user.getName().equals("admin") && user.getUserId().equals("488380dd363d323201363d6ffcb5000f"))) {
				List adminUser = new ArrayList();
				adminUser.add("488380dd363d323201363d6ffcb5000f|||||admin");
				adminUser.add("admin");
				adminUser.add("admin");
				adminUser.add("示例演示企业");
				adminUser.add("&nbsp;");
			}
			if (tempList != null) {
				for (Object o : tempList) {
					Map map = (Map) o;
					List tempSubList = new ArrayList();
					tempSubList.add(map.get("USER_ID") + "|||||"
							+ map.get("NAME"));
					tempSubList.add(map.get("USERNAME"));
					tempSubList.add(map.get("NAME") == null ? "&nbsp;" : map
							.get("NAME"));
					tempSubList.add(map.get("SITE") == null ? "&nbsp;" : map
							.get("SITE"));
					tempSubList.add(map.get("REMARK") == null ? "&nbsp;" : map
							.get("REMARK"));
					primaryList.add(tempSubList);
					map = null;
					tempSubList = null;
				}
			}
		} catch (Exception e) {
			logger.error(StringUtil.getTrace(e));
			ServletActionContext.getRequest().setAttribute("msg", "no setting");
			throw e;
		}
		page.setList(primaryList);
		return page;
	}

	/**
	 * 将参数值转换为SQL字面量
	 */
	private static String toSqlValue(String condition, int pos, String value) {
		int quotes = 0;
		for (int i = 0; i < pos; i++) {
			if (condition.charAt(i) == '\'') {
				quotes++;
			}
		}
		if (quotes % 2 == 1) {
			return value.replace("'", "''");
		}
		String trimmed = value.trim();
		if (trimmed.length() >= 2 && trimmed.startsWith("'")
				&& trimmed.endsWith("'")) {
			return "'"
					+ trimmed.substring(1, trimmed.length() - 1).replace("'",
							"''") + "'";
		}
		try {
			new java.math.BigDecimal(trimmed);
			return trimmed;
		} catch (NumberFormatException e) {
			return "'" + trimmed.replace("'", "''") + "'";
		}
	}

	/**
	 * @return the userDao
	 */
	public MdmUserDao getUserDao() {
		return userDao;
	}

	/**
	 * @param userDao
	 *            the userDao to set
	 */
	public void setUserDao(MdmUserDao userDao) {
		this.userDao = userDao;
	}
}
