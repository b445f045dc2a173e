package com.alibaba.android.user.api;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Account checks made with the sign-in server.
 */
public interface AuthorizationAPI {

    /** The OAuth address to ask (a developer may point it elsewhere); null for the default. */
    void setOAuthUrl(String url);

    /** Whether the account ("+86-139...") has a password. */
    void checkHasPwd(String account, ApiEventListener<Boolean> listener);
}
