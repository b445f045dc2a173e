package com.alibaba.alimei.sdk.api;

import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.model.UserAccountModel;
import com.alibaba.alimei.restfulapi.response.data.ApiLocationResult;

import java.util.Map;

/**
 * Login and discovery of mail accounts. Each call asks the mail server, which is not reachable
 * from here: the listener hears a network error.
 */
public class AccountApi {
    /** Finds out whether the address belongs to a mail service the client knows. */
    public void autoDiscover(String accountName, SDKListener<? super Boolean> listener) {
        SdkCalls.offline(listener);
    }

    public void obtainApiUrls(String accountName, SDKListener<ApiLocationResult> listener) {
        SdkCalls.offline(listener);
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
        SdkCalls.offline(listener);
    }
}
