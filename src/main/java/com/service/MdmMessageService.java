package com.service;

import com.ralvivik.MdmMessage;
import com.ralvivik.MdmUser;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public abstract interface MdmMessageService {

    public abstract void add(MdmMessage paramMdmMessage);

    public abstract void update(MdmMessage paramMdmMessage);

    public abstract void merge(MdmMessage paramMdmMessage);

    public abstract MdmMessage getById(Serializable paramSerializable);

    public abstract void delete(MdmMessage paramMdmMessage);

    public abstract void deleteById(Serializable paramSerializable);

    public abstract List<MdmMessage> getAll();

    public abstract void bulkUpdate(String paramString,
            Object... paramArrayOfObject);

    public abstract Object getUnique(String paramString,
            Object... paramArrayOfObject);

    /**
     * pageQuery(q, 1, 2) selects this overload over the varargs-only one, because Integer is more
     * specific than Object.
     */
    public abstract List<MdmMessage> pageQuery(String paramString,
            Integer paramInteger1, Integer paramInteger2,
            Object... paramArrayOfObject);

    public abstract List<MdmMessage> pageQuery(String paramString,
            Object... paramArrayOfObject);

    /**
     * Returns BigDecimal, while getMessageListSize and getSendMessageListSize return int, so
     * comparisons need an explicit conversion.
     */
    public abstract BigDecimal getNewMessageCount(MdmUser paramMdmUser);

    public abstract List<MdmMessage> getMessageList(MdmUser paramMdmUser,
            Integer paramInteger1, Integer paramInteger2);

    public abstract List<MdmMessage> getSendMessageList(
            MdmUser paramMdmUser, Integer paramInteger1,
            Integer paramInteger2);

    public abstract int getMessageListSize(MdmUser paramMdmUser);

    public abstract int getSendMessageListSize(MdmUser paramMdmUser);

    /**
     * Declares no checked exception and returns a boolean, so the result is the only outcome this
     * signature reports.
     */
    public abstract boolean send(MdmMessage paramMdmMessage,
            MdmUser paramMdmUser, String paramString1,
            String paramString2);

    public abstract List<Map> getTopNewMessage(MdmUser paramMdmUser);
}
