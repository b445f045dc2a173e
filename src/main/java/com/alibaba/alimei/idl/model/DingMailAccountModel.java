package com.alibaba.alimei.idl.model;

/**
 * A mail account as the login page shows it.
 */
public class DingMailAccountModel {
    public String mail;
    public boolean aliMail;
    public boolean canAutoLogin;
    public long orgId;
    public String orgName;
}
