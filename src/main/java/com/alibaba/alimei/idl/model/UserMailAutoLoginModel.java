package com.alibaba.alimei.idl.model;

/**
 * The server's answer to an auto-login ticket request: whether the account may log in without a
 * password, and the ticket to do so.
 */
public class UserMailAutoLoginModel {
    public boolean canAutoLogin;
    public String ticket;
}
