package com.alibaba.alimei.idl.model;

/**
 * Asks the server how an account is to log in: the client kind, the account and its organisation
 * (null when unknown).
 */
public class PrepareLoginRequest {
    public int clientType;
    public String accountName;
    public Long orgId;

    public PrepareLoginRequest(int clientType, String accountName, Long orgId) {
        this.clientType = clientType;
        this.accountName = accountName;
        this.orgId = orgId;
    }
}
