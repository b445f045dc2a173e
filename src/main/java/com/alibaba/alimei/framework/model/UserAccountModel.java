package com.alibaba.alimei.framework.model;

/**
 * A mail account logged in on this device: its local id, address and the token the server gave.
 */
public class UserAccountModel extends AbsBaseModel {
    public long id;
    public String accountName;
    public String accessToken;
    /** The name the user shows as sender. */
    public String nickName;

    public long getId() {
        return id;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
