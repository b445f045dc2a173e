package com.alibaba.alimei.sdk.api;

import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.framework.model.UserAccountModel;
import com.alibaba.alimei.mailserver.MailServer;
import com.alibaba.alimei.restfulapi.exception.ServiceException;
import com.alibaba.alimei.restfulapi.response.data.ApiLocationResult;

import java.util.Map;

/**
 * Login and discovery of mail accounts, answered by the mail server (MailServer): discovery finds
 * the addresses it keeps, a password login is checked by it, and a refusal carries the server's
 * code and message. Without a reachable server the listener hears a network error. The server
 * issues no tokens, tickets, SMS codes or security questions, so those logins stay unanswered.
 */
public class AccountApi {
    /** Finds out whether the address belongs to a mail service the client knows. */
    public void autoDiscover(String accountName, SDKListener<? super Boolean> listener) {
        if (discover(accountName, listener)) {
            SdkCalls.success(listener, true);
        }
    }

    public void obtainApiUrls(String accountName, SDKListener<ApiLocationResult> listener) {
        if (discover(accountName, listener)) {
            SdkCalls.success(listener, new ApiLocationResult());
        }
    }

    public void oauthGetAccountInfo(String accountName, boolean bind, String accessToken, String refreshToken,
            SDKListener<UserAccountModel> listener) {
        SdkCalls.offline(listener);
    }

    public void loginWithQuestions(String accountName, String token, Map<String, String> questions, String forceCode,
            SDKListener<UserAccountModel> listener) {
        SdkCalls.offline(listener);
    }

    public void loginWithThirdAccessToken(String accountName, String accessToken, SDKListener<UserAccountModel> listener) {
        SdkCalls.offline(listener);
    }

    public void loginWithSMSDynamicCode(String userName, String password, String verifyCode, String sessionId,
            SDKListener<UserAccountModel> listener) {
        SdkCalls.offline(listener);
    }

    public void loginAllowReplace(String accountName, String password, boolean allowReplace,
            SDKListener<UserAccountModel> listener) {
        MailServer server = MailServer.get();
        if (server == null) {
            SdkCalls.offline(listener);
            return;
        }
        try {
            server.login(accountName, password);
        } catch (ServiceException e) {
            SdkCalls.fail(listener, refused(e));
            return;
        }
        UserAccountModel account = new UserAccountModel();
        account.accountName = accountName;
        SdkCalls.success(listener, account);
    }

    /** Whether the server keeps the address; else the listener hears why not. */
    private static boolean discover(String accountName, SDKListener<?> listener) {
        MailServer server = MailServer.get();
        if (server == null) {
            SdkCalls.offline(listener);
            return false;
        }
        try {
            server.discover(accountName);
            return true;
        } catch (ServiceException e) {
            SdkCalls.fail(listener, refused(e));
            return false;
        }
    }

    /** The server's refusal as the SDK's error: its result code and message. */
    private static AlimeiSdkException refused(ServiceException e) {
        return new AlimeiSdkException(SDKError.Unknown, e.getResultCode(), e.getMessage(), null, e);
    }
}
