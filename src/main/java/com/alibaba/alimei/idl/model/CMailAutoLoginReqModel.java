package com.alibaba.alimei.idl.model;

/**
 * An auto-login request: the client kind, the account and its organisation (null when unknown).
 */
public class CMailAutoLoginReqModel {
    public int clientType;
    public String accountName;
    public Long orgId;

    public CMailAutoLoginReqModel(int clientType, String accountName, Long orgId) {
        this.clientType = clientType;
        this.accountName = accountName;
        this.orgId = orgId;
    }
}
