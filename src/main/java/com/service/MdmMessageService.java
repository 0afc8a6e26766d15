/*
 * Declares persistence of MdmMessage records plus per-user mailbox operations: a new-message
 * count, received and sent lists with their sizes, sending, and the newest messages as a list of
 * maps.
 */
package com.service;

import com.ralvivik.MdmMessage;
import com.ralvivik.MdmUser;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public abstract interface MdmMessageService {

    public abstract void add(MdmMessage o);

    public abstract void update(MdmMessage o);

    public abstract void merge(MdmMessage o);

    public abstract MdmMessage getById(Serializable id);

    public abstract void delete(MdmMessage o);

    public abstract void deleteById(Serializable id);

    public abstract List<MdmMessage> getAll();

    public abstract void bulkUpdate(String hql,
            Object... objects);

    public abstract Object getUnique(String hql,
            Object... objects);

    public abstract List<MdmMessage> pageQuery(String hql,
            Integer page, Integer size,
            Object... objects);

    public abstract List<MdmMessage> pageQuery(String hql,
            Object... objects);

    public abstract BigDecimal getNewMessageCount(MdmUser user);

    /**
     * start and end are boxed Integer, so the signature accepts null; getMessageListSize gives the
     * total that a caller pages against.
     */
    public abstract List<MdmMessage> getMessageList(MdmUser user,
            Integer start, Integer end);

    public abstract List<MdmMessage> getSendMessageList(
            MdmUser user, Integer start,
            Integer end);

    public abstract int getMessageListSize(MdmUser user);

    public abstract int getSendMessageListSize(MdmUser user);

    /**
     * Recipients arrive as two Strings, receiveUser and receiveRole, and the boolean result is the
     * only success signal the signature offers.
     */
    public abstract boolean send(MdmMessage message,
            MdmUser user, String receiveUser,
            String receiveRole);

    public abstract List<Map> getTopNewMessage(MdmUser user);
}
