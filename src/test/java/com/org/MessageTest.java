/*
 * Exercises the message service end to end: a role, three users and two messages are created and
 * sent, then the unread count, the newest-message list, the inbox and the sent list are checked.
 * It then checks them again after a read record and two delete records are added. The services
 * come from the Spring context that ContextSupport provides, looked up by bean name. Every name
 * and title carries a random tag, so the rows of this run can be picked out of a shared database.
 * clearSession is called after the writes and before the counts are read.
 */
package com.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import com.ContextSupport;
import com.Tools;
import com.ralvivik.MdmMessage;
import com.ralvivik.MdmMessageDelete;
import com.ralvivik.MdmMessageRead;
import com.ralvivik.MdmRole;
import com.ralvivik.MdmUser;
import com.service.MdmMessageDeleteService;
import com.service.MdmMessageReadService;
import com.service.MdmMessageService;
import com.service.MdmRoleService;
import com.service.MdmUserService;

/** J47: messages sent to users and roles, the inbox, the sent list and the unread count. */
public class MessageTest extends ContextSupport {

	/**
	 * JUnit 4 builds a new instance for each test method, so each run looks the service up again
	 * and gets a new tag.
	 */
	private final MdmMessageService messages = bean("mdmMessageService");
	/**
	 * The first eight characters of a UUID, prefixed to every role name, user name and title so
	 * that title lists can be compared exactly.
	 */
	private final String tag = Tools.getUUID().substring(0, 8);

	@Test
	public void messageToAUserAndARoleIsCountedListedReadAndDeleted() {
		MdmRole role = new MdmRole();
		role.setRoleName(tag + "role");
		((MdmRoleService) bean("mdmRoleService")).add(role);
		// sender has no role and receives nothing; direct is reached only by user id; member is
		// reached by id and also through the role.
		MdmUser sender = user("sender", null), direct = user("direct", null), member = user("member", role);
		MdmMessage older = message("older"), newer = message("newer");
		// The third argument takes user ids and the fourth a role id, so member gets this message
		// only through the role.
		assertTrue(messages.send(older, sender, direct.getUserId(), role.getRoleId()));
		// Several receivers are passed as one comma-joined string of user ids, with no role.
		assertTrue(messages.send(newer, sender, direct.getUserId() + "," + member.getUserId(), null));
		// Moves the older message's send time back by 60000 ms (one minute), so that newer sorts
		// ahead of it in both lists.
		messages.bulkUpdate("update MdmMessage set messageSendTime=? where messageId=?", new Date(System.currentTimeMillis() - 60000), older.getMessageId());
		clearSession();

		// the member gets the older one through his role and the newer one directly: both count once
		assertEquals(new BigDecimal(2), messages.getNewMessageCount(direct));
		assertEquals(new BigDecimal(2), messages.getNewMessageCount(member));
		// BigDecimal.equals also compares scale, so these counts must come back as whole numbers
		// of scale 0, like new BigDecimal(2) and ZERO.
		assertEquals(BigDecimal.ZERO, messages.getNewMessageCount(sender));
		assertEquals(2, messages.getTopNewMessage(member).size());
		assertEquals(2, messages.getMessageListSize(member));
		List<MdmMessage> inbox = messages.getMessageList(member, 1, 10);
		assertEquals(Arrays.asList(tag + "newer", tag + "older"), titles(inbox));
		// In the inbox, messageSendUser holds the sender's name, not the sender's id.
		assertEquals(tag + "sender", inbox.get(0).getMessageSendUser());
		// messageRead is 0 while the user has no read record for the message.
		assertEquals(Integer.valueOf(0), inbox.get(0).getMessageRead());
		assertEquals(1, messages.getMessageList(member, 2, 2).size());

		// The sent list counts messages, not receivers: two messages to three receivers give 2.
		assertEquals(2, messages.getSendMessageListSize(sender));
		List<MdmMessage> sent = messages.getSendMessageList(sender, 1, 10);
		// For the older message, messageSendUser lists the receivers by name (the direct user and
		// the role) joined by commas, in no fixed order, so they are compared as sets.
		assertEquals(Arrays.asList(tag + "newer", tag + "older"), titles(sent));
		assertEquals(new HashSet<String>(Arrays.asList(tag + "direct", tag + "role")),
				new HashSet<String>(Arrays.asList(sent.get(1).getMessageSendUser().split(","))));

		// reading the newer one: out of the count, and the unread one comes first
		MdmMessageRead read = new MdmMessageRead();
		// The message is loaded again by id because the session was cleared after sending.
		read.setMdmMessage(messages.getById(newer.getMessageId()));
		read.setReadUserId(member.getUserId());
		((MdmMessageReadService) bean("mdmMessageReadService")).add(read);
		assertEquals(BigDecimal.ONE, messages.getNewMessageCount(member));
		inbox = messages.getMessageList(member, 1, 10);
		// An unread message now comes ahead of a read one even though it is older, and the read
		// one shows messageRead 1.
		assertEquals(Arrays.asList(tag + "older", tag + "newer"), titles(inbox));
		assertEquals(Integer.valueOf(1), inbox.get(1).getMessageRead());
		// Read records belong to one user: direct's count stays at 2.
		assertEquals(new BigDecimal(2), messages.getNewMessageCount(direct));

		// deleting on the receiving side (1) and on the sending side (2)
		MdmMessageDeleteService deletes = bean("mdmMessageDeleteService");
		deletes.add(delete(older, 1, member));
		// older was member's only unread message, so deleting it on the receiving side leaves a
		// count of 0, one inbox row and no new messages.
		assertEquals(BigDecimal.ZERO, messages.getNewMessageCount(member));
		assertEquals(1, messages.getMessageListSize(member));
		assertEquals(0, messages.getTopNewMessage(member).size());
		// Type 2 removes newer from the sender's list only; older stays there.
		deletes.add(delete(newer, 2, sender));
		assertEquals(1, messages.getSendMessageListSize(sender));
		assertEquals(Arrays.asList(tag + "older"), titles(messages.getSendMessageList(sender, 1, 10)));
	}

	/**
	 * Both the username and the display name get the tag. The role set is filled only when a role
	 * is given, and add assigns the user id that send needs.
	 */
	private MdmUser user(String name, MdmRole role) {
		MdmUser u = new MdmUser();
		u.setUsername(tag + name);
		u.setName(tag + name);
		if (role != null) u.setMdmUserRoles(new HashSet<MdmRole>(Arrays.asList(role)));
		((MdmUserService) bean("mdmUserService")).add(u);
		return u;
	}

	/**
	 * The message is not saved here; send stores it and fills in getMessageId.
	 */
	private MdmMessage message(String title) {
		MdmMessage m = new MdmMessage();
		m.setMessageTitle(tag + title);
		m.setMessageContent("text");
		return m;
	}

	private MdmMessageDelete delete(MdmMessage m, int type, MdmUser user) {
		MdmMessageDelete d = new MdmMessageDelete();
		// Loads the message again by id, as the read record above does.
		d.setMdmMessage(messages.getById(m.getMessageId()));
		d.setDeleteType(type);
		d.setDeleteUserId(user.getUserId());
		return d;
	}

	/**
	 * Keeps the list order, so the ordering assertions compare titles position by position.
	 */
	private static List<String> titles(List<MdmMessage> list) {
		List<String> titles = new java.util.ArrayList<String>();
		for (MdmMessage m : list) titles.add(m.getMessageTitle());
		return titles;
	}
}
