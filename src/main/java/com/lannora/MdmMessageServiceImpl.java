/*
 * Implements the message service: plain create, update, delete and query calls on messages go
 * straight to the message DAO, while the inbox, outbox and unread views are built with raw SQL
 * through the JDBC helper. A message reaches a user either directly (receive type 1) or through a
 * role the user holds in mdm_user_role (receive type 2). The delete table hides a message per
 * user, with delete type 1 for the inbox and type 2 for the outbox. Sending writes the message
 * before its receive rows. Every DAO is injected through its setter and must be set before the
 * methods that use it are called.
 */
package com.lannora;

import com.JDBCDao;
import com.dao.MdmMessageDao;
import com.dao.MdmMessageDeleteDao;
import com.dao.MdmMessageReceiveDao;
import com.dao.MdmRoleDao;
import com.dao.MdmUserDao;
import com.ralvivik.MdmMessage;
import com.ralvivik.MdmMessageReceive;
import com.ralvivik.MdmRole;
import com.ralvivik.MdmUser;
import com.service.MdmMessageService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 消息服务接口实现
 */
public class MdmMessageServiceImpl implements MdmMessageService {

	private MdmMessageDao messageDao;

	private MdmMessageReceiveDao messageReceiveDao;

	private MdmMessageDeleteDao messageDeleteDao;

	private MdmUserDao userDao;

	private MdmRoleDao roleDao;

	/**
	 * Runs the hand-written SQL below; query results are read back as lists of column maps, and
	 * queryForObject results as single values.
	 */
	private JDBCDao jdbcDao;

	@Override
	public void add(MdmMessage o) {
		messageDao.add(o);

	}

	@Override
	public void update(MdmMessage o) {
		messageDao.update(o);

	}

	@Override
	public void merge(MdmMessage o) {
		messageDao.merge(o);

	}

	@Override
	public MdmMessage getById(Serializable id) {
		return messageDao.getById(id);
	}

	@Override
	public void delete(MdmMessage o) {
		messageDao.delete(o);
	}

	@Override
	public void deleteById(Serializable id) {
		// Resolves the id to an entity first and then removes it through delete, so two DAO calls
		// are made.
		delete(getById(id));
	}

	@Override
	public List<MdmMessage> getAll() {
		return messageDao.getAll();
	}

	@Override
	public void bulkUpdate(String hql, Object... objects) {
		messageDao.bulkUpdate(hql, objects);
	}

	@Override
	public Object getUnique(String hql, Object... objects) {
		return messageDao.getUnique(hql, objects);
	}

	@Override
	public List<MdmMessage> pageQuery(String hql, Integer page, Integer size, Object... objects) {
		return messageDao.pageQuery(hql, page, size, objects);
	}

	@Override
	public List<MdmMessage> pageQuery(String hql, Object... objects) {
		// Same query with null page and size; what null paging means is left to the DAO.
		return messageDao.pageQuery(hql, null, null, objects);
	}

	public MdmMessageDao getMessageDao() {
		return messageDao;
	}

	public void setMessageDao(MdmMessageDao messageDao) {
		this.messageDao = messageDao;
	}

	public MdmMessageReceiveDao getMessageReceiveDao() {
		return messageReceiveDao;
	}

	public void setMessageReceiveDao(MdmMessageReceiveDao messageReceiveDao) {
		this.messageReceiveDao = messageReceiveDao;
	}

	public MdmMessageDeleteDao getMessageDeleteDao() {
		return messageDeleteDao;
	}

	public void setMessageDeleteDao(MdmMessageDeleteDao messageDeleteDao) {
		this.messageDeleteDao = messageDeleteDao;
	}

	@Override
	public BigDecimal getNewMessageCount(MdmUser user) {
		Object o = null;
		if (user != null) {
			// Matches receive rows addressed to the user id or to any of the user's roles, then
			// counts each message id once, leaving out messages the user has read or deleted from
			// the inbox. The user id is bound four times, once per placeholder.
			o = jdbcDao.queryForObject(
					"select count(distinct recieve_message_id) from mdm_message_receive where receive_id in("
							+ "select receive_id from mdm_message_receive where receive_type=1 and recieve_id=? "
							+ "union all select receive_id from mdm_message_receive where receive_type=2 and recieve_id in"
							+ "(select role_id from mdm_user_role where user_id=?)) "
							+ "and recieve_message_id not in(select read_message_id from mdm_message_read where read_user_id=? "
							+ "union all select recieve_message_id from mdm_message_delete where delete_user_id=? and delete_type=1)",
					user.getUserId(), user.getUserId(), user.getUserId(), user.getUserId());
		}
		// A null user or a null result both give zero, and the cast expects the driver to return
		// the count as a BigDecimal.
		return o == null ? new BigDecimal(0) : (BigDecimal) o;
	}

	public JDBCDao getJdbcDao() {
		return jdbcDao;
	}

	public void setJdbcDao(JDBCDao jdbcDao) {
		this.jdbcDao = jdbcDao;
	}

	@SuppressWarnings({ "rawtypes", "unused" })
	@Override
	public List<MdmMessage> getMessageList(MdmUser user, Integer start, Integer end) {
		List<MdmMessage> mList = new ArrayList<MdmMessage>();
		// The inner query sorts unread messages (isread 0) before read ones, and newest first
		// within each group. Rownum is numbered only after that sort and starts at 1, so start and
		// end are inclusive one-based positions: start 11, end 20 returns the second page of ten.
		List tempList = jdbcDao.query(
				"select * from (select t.*, rownum rn from (select m.*,u.name,(select count(read_id) from mdm_message_read where read_user_id = ? and read_message_id = m.message_id) isread from mdm_message m left join mdm_user u on (m.message_send_user = u.user_id) where m.message_id in (select recieve_message_id from mdm_message_receive where receive_type = 1 and recieve_id = ? union select recieve_message_id from mdm_message_receive where receive_type = 2 and recieve_id in (select role_id from mdm_user_role where user_id = ?)) and m.message_id not in(select recieve_message_id from mdm_message_delete where delete_type=1 and delete_user_id=?) order by isread,message_send_time desc) t) where rn between ? and ?",
				user.getUserId(), user.getUserId(), user.getUserId(), user.getUserId(), start, end);
		if (tempList != null && tempList.size() > 0) {
			for (Object mapObj : tempList) {
				Map map = (Map) mapObj;
				MdmMessage message = new MdmMessage();
				message.setMessageId(map.get("MESSAGE_ID") + "");
				message.setMessageTitle(map.get("MESSAGE_TITLE") + "");
				message.setMessageContent(map.get("MESSAGE_CONTENT") + "");
				// The list carries the sender's display name from mdm_user here, not the sender id
				// that send stores.
				message.setMessageSendUser(map.get("NAME") + "");
				message.setMessageSendTime((Date) map.get("MESSAGE_SEND_TIME"));
				// isread is the count of read rows this user has for the message, so it is 0 for
				// unread and at least 1 for read.
				message.setMessageRead(Integer.valueOf(map.get("isread") + ""));
				mList.add(message);
			}
			return mList;
		}
		return mList;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List<MdmMessage> getSendMessageList(MdmUser user, Integer start, Integer end) {
		List<MdmMessage> mList = new ArrayList<MdmMessage>();
		// rownum is assigned after sorting so that paging follows the send time
		List tempList = jdbcDao.query(
				"select * from (select t.*, rownum rn from (select m.* from mdm_message m where m.message_send_user=? and m.message_id not in(select recieve_message_id from mdm_message_delete where delete_type=2 and delete_user_id=?) order by message_send_time desc) t) where rn between ? and ?",
				user.getUserId(), user.getUserId(), start, end);
		if (tempList != null && tempList.size() > 0) {
			for (Object mapObj : tempList) {
				Map map = (Map) mapObj;
				MdmMessage message = new MdmMessage();
				message.setMessageId(map.get("MESSAGE_ID") + "");
				message.setMessageTitle(map.get("MESSAGE_TITLE") + "");
				message.setMessageContent(map.get("MESSAGE_CONTENT") + "");
				message.setMessageReceiveUsername(map.get("MESSAGE_RECEIVE_USERNAME") + "");
				message.setMessageSendTime((Date) map.get("MESSAGE_SEND_TIME"));
				// The SQL row has no recipient names, so the message entity is loaded again to
				// walk its receive rows.
				MdmMessage temp = messageDao.getById(map.get("MESSAGE_ID") + "");
				MdmUser tuser = null;
				MdmRole trole = null;
				String tname = "";
				if (temp != null && temp.getMdmMessageReceives().size() > 0) {
					for (Iterator it = temp.getMdmMessageReceives().iterator(); it.hasNext();) {
						MdmMessageReceive r = (MdmMessageReceive) it.next();
						// Type 1 ids are looked up as users, and any other type as roles. Ids that
						// find nothing add no name.
						if (r.getReceiveType() == 1) {
							tuser = userDao.getById(r.getRecieveId());
							tname += (tuser != null ? tuser.getName() + "," : "");
						} else {
							trole = roleDao.getById(r.getRecieveId());
							tname += (trole != null ? trole.getRoleName() + "," : "");
						}
					}
				}
				// Each name is followed by a comma, so the last character is cut. For example,
				// user Li and role Admin build "Li,Admin," and this leaves "Li,Admin".
				if (tname != null && !"".equals(tname) && tname.length() > 1) {
					tname = tname.substring(0, tname.length() - 1);
				}
				// In the outbox view the sender field holds the joined recipient names.
				message.setMessageSendUser(tname);
				mList.add(message);
			}
			return mList;
		}
		return mList;
	}

	@SuppressWarnings("unused")
	@Override
	public int getMessageListSize(MdmUser user) {
		// Applies the same recipient and inbox-delete filter as getMessageList but ignores read
		// state, giving the full inbox total. The Object result is turned into text and parsed,
		// because its Java numeric type is not fixed here.
		return Integer.valueOf(jdbcDao.queryForObject(
				"select count(*) from (select m.*  from mdm_message m where m.message_id "
						+ "in (select recieve_message_id from mdm_message_receive where receive_type = 1 and recieve_id = ? "
						+ "union select recieve_message_id from mdm_message_receive where receive_type = 2 and recieve_id in "
						+ "(select role_id from mdm_user_role where user_id = ?)) and m.message_id not in "
						+ "(select recieve_message_id from mdm_message_delete where delete_type = 1 and delete_user_id = ?))",
				user.getUserId(), user.getUserId(), user.getUserId()) + "");
	}

	@SuppressWarnings("unused")
	@Override
	public int getSendMessageListSize(MdmUser user) {
		// Counts the user's sent messages that are not hidden by an outbox delete (type 2), which
		// matches the rows getSendMessageList pages through.
		return Integer.valueOf(jdbcDao.queryForObject(
				"select count(*) from mdm_message where message_send_user=? and message_id not in(select recieve_message_id from mdm_message_delete where delete_type=2 and delete_user_id=?)",
				user.getUserId(), user.getUserId()) + "");
	}

	public MdmUserDao getUserDao() {
		return userDao;
	}

	public void setUserDao(MdmUserDao userDao) {
		this.userDao = userDao;
	}

	public MdmRoleDao getRoleDao() {
		return roleDao;
	}

	public void setRoleDao(MdmRoleDao roleDao) {
		this.roleDao = roleDao;
	}

	@Override
	public boolean send(MdmMessage message, MdmUser user, String receiveUser, String receiveRole) {
		try {
			// The sender and the time are stamped on the server. The message is added before any
			// receive row so that each row can point to it.
			message.setMessageSendUser(user.getUserId());
			message.setMessageSendTime(new Date());
			messageDao.add(message);
			if (receiveUser != null && !"".equals(receiveUser)) {
				// Takes a comma-separated list of user ids. Each id becomes its own type 1 receive
				// row, and a repeated id gives repeated rows.
				String[] users = receiveUser.split(",");
				if (users != null && users.length > 0) {
					for (String tempUserId : users) {
						MdmMessageReceive rec = new MdmMessageReceive();
						rec.setMdmMessage(message);
						rec.setReceiveType(1);
						rec.setRecieveId(tempUserId);
						messageReceiveDao.add(rec);
					}
				}
			}
			if (receiveRole != null && !"".equals(receiveRole)) {
				// Role ids are split the same way and stored as type 2 rows. A null or empty
				// string skips that group.
				String[] roles = receiveRole.split(",");
				if (roles != null && roles.length > 0) {
					for (String tempRoleId : roles) {
						MdmMessageReceive rec = new MdmMessageReceive();
						rec.setMdmMessage(message);
						rec.setReceiveType(2);
						rec.setRecieveId(tempRoleId);
						messageReceiveDao.add(rec);
					}
				}
			}
			return true;
		} catch (Exception e) {
			// Any failure, in the message insert or in any receive insert, is reported only as
			// false, and the exception is not passed on.
			return false;
		}

	}

	@Override
	public List<Map> getTopNewMessage(MdmUser user) {
		List<Map> mapList = new ArrayList<Map>();
		if (user != null) {
			// Uses the same unread filter as getNewMessageCount but returns whole message rows as
			// maps, newest first. A null user gives an empty list.
			mapList = jdbcDao.query(
					"select * from mdm_message where message_id in(select recieve_message_id from mdm_message_receive where receive_id in("
							+ "select receive_id from mdm_message_receive where receive_type=1 and recieve_id=? "
							+ "union all select receive_id from mdm_message_receive where receive_type=2 and recieve_id in"
							+ "(select role_id from mdm_user_role where user_id=?)) "
							+ "and recieve_message_id not in(select read_message_id from mdm_message_read where read_user_id=? "
							+ "union all select recieve_message_id from mdm_message_delete where delete_user_id=? and delete_type=1)) order by message_send_time desc",
					user.getUserId(), user.getUserId(), user.getUserId(), user.getUserId());
		}
		return mapList;
	}

}
