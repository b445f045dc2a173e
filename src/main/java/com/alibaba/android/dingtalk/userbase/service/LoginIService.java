package com.alibaba.android.dingtalk.userbase.service;

import com.alibaba.android.dingtalk.userbase.model.DeviceLoginInfoObject;

import java.util.List;

import unnamed.LoadCallback;
import unnamed.SafeInfo;

/**
 * Server interface of the signed-in account's password.
 */
public interface LoginIService {

    /** Whether the account has a password set. */
    void hasPwd(LoadCallback<Boolean> callback);

    /** Whether the password is the account's (the server checks it). */
    void checkPassword(String password, LoadCallback<Boolean> callback);

    /** Starts an identity check for the flow; the answer is the check's token. */
    void startVerify(String clientId, String dstId, List<String> factors, LoadCallback<String> callback);

    /** Sets the account's password. */
    void setPassword(String password, LoadCallback<Boolean> callback);

    /** The devices the account is signed in on. */
    void getLoginDevices(LoadCallback<DeviceLoginInfoObject> callback);

    /** How the account is protected (password set, device lock ...). */
    void getSafeInfo(LoadCallback<SafeInfo> callback);

    /** Whether the account (country code and mobile, "+86-139...") has a password, asked at the OAuth address. */
    void checkHasPwd(String account, String oauthUrl, LoadCallback<Boolean> callback);

    /** Ends the session on the server; the device token stops the pushes to this device. */
    void logout(String deviceToken, LoadCallback<Void> callback);
}
