/*
 * Finishes the newer auto-login flow once OAuth account info comes back. When bind is set, it
 * passes the account name, the returned access token and the switch flag to the login-success
 * handler. Otherwise it activates the account and lets AccountLoginSuccessListener report to the
 * listener. Failures are logged with their stack message and forwarded as code and message.
 */
package com.alibaba.alimei.cmail.utils

import com.alibaba.alimei.framework.SDKListener
import com.alibaba.alimei.framework.exception.AlimeiSdkException
import com.alibaba.alimei.framework.model.UserAccountModel
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.doraemon.utils.CommonUtils
import unnamed.AccountLoginHandler
import unnamed.LoginParams
import unnamed.MailLogger

internal class OauthAccountInfoListener(
    private val bind: Boolean,
    private val accountName: String,
    private val switchAccount: Boolean,
    private val listener: ApiEventListener<Int>?
) : SDKListener<UserAccountModel> {

    override fun onSuccess(data: UserAccountModel) {
        if (bind) {
            AccountLoginHandler.handleAccountLoginSuccess(
                LoginParams.Builder(accountName)
                    .setCredential(data.accessToken)
                    .setSwitchAccount(switchAccount)
                    .build(),
                null,
                listener
            )
        } else {
            AccountLoginHandler.activateAccount(
                accountName,
                switchAccount,
                AccountLoginSuccessListener(accountName, listener))
        }
    }

    override fun onException(e: AlimeiSdkException) {
        MailLogger.sendLocked(
            "AliMailLoginUtils",
            "[newAutoLoginAccount] oauthGetAccountInfo exception: ${CommonUtils.getStackMsg(e)}"
        )
        // Unlike in ApiUrlsListener, the exception here is declared non-null, so there are no null
        // checks before its code is read.
        listener?.onException(e.rpcResultCode.toString(), e.errorMsg)
    }
}
