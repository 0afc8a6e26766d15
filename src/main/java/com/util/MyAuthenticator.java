/*
 * Supplies one fixed user name and password to JavaMail, which calls getPasswordAuthentication
 * whenever a server asks for credentials.
 */
package com.util;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

class MyAuthenticator extends Authenticator{    
    private String strUser;    
    private String strPwd;    
    public MyAuthenticator(String user, String password) {    
            this.strUser = user;    
            this.strPwd = password;    
    }    
    protected PasswordAuthentication getPasswordAuthentication(){    
            return new PasswordAuthentication(strUser, strPwd);    
    }    
}
