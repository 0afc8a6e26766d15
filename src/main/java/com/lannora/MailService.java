/*
 * Looks up the mail reminder rows whose mail_send_day equals today's day of the month, by building
 * a SQL string and passing it to the injected IMailDao.
 */
package com.lannora;

import com.dao.IMailDao;
import com.service.IMailService;
import com.util.MailMessage;

import java.util.Date;
import java.util.List;

public class MailService implements IMailService {

	private IMailDao mailDao;
	
	public MailMessage getMailMessage() {
		return null;
	}

	public List getMailInfo() {
		Date d=new java.util.Date();
		// getDate gives the day of the month from 1 to 31 in the default time zone, so on the 5th
		// the query ends in mail_send_day=5.
		int y=d.getDate();
		System.out.println("today==="+y);
		String sql="select * from Main_Mail_Remind where 1=1 and mail_send_day="+y;
		System.out.println("listener sql---->: "+sql);
		return mailDao.getMailInfo(sql);
	}


	public IMailDao getMailDao() {
		return mailDao;
	}

	public void setMailDao(IMailDao mailDao) {
		this.mailDao = mailDao;
	}

}
