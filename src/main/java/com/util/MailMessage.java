package com.util;

/**
 * 邮件提醒消息
 */
public class MailMessage {

}
