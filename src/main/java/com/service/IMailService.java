/*
 * Declares retrieval of one MailMessage and a raw, untyped list of mail entries.
 */
package com.service;

import com.util.MailMessage;

import java.util.List;

/**
 * Mail接口
 */
public abstract interface IMailService {
    public abstract MailMessage getMailMessage();

    public abstract List getMailInfo();
}
