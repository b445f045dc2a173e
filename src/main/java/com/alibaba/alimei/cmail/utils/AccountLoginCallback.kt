/*
 * Handles the SDK's login result. On success it builds LoginParams from the account name,
 * credential and switch flag and hands them to AccountLoginHandler.handleAccountLoginSuccess with
 * the caller's listener. On failure it forwards the API error and, for unknown SDK errors, also
 * logs the cause's message.
 */
package com.alibaba.alimei.cmail.utils

import com.alibaba.alimei.framework.SDKError
import com.alibaba.alimei.framework.SDKListener
import com.alibaba.alimei.framework.exception.AlimeiSdkException
import com.alibaba.alimei.framework.model.UserAccountModel
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener

import kotlin.jvm.internal.Ref

import unnamed.AccountLoginHandler
import unnamed.ErrorMessageHelper
import unnamed.LoginParams
import unnamed.MailLogger

class AccountLoginCallback(
    private val accountName: Ref.ObjectRef<String>,
    private val credential: String,
    private val switchAccount: Boolean,
    private val listener: ApiEventListener<Int>?
): SDKListener<UserAccountModel> {

    override fun onSuccess(model: UserAccountModel?) {
        // The name comes from the shared reference as it stands when the SDK succeeds.
        LoginParams.Builder(accountName.element)
            .setCredential(this@AccountLoginCallback.credential)
            .setSwitchAccount(this@AccountLoginCallback.switchAccount)
            .build().apply {
                AccountLoginHandler.handleAccountLoginSuccess(this, null, listener)
            }
    }

    override fun onException(e: AlimeiSdkException) {
        // The error is forwarded first, and the logging below runs even when there is no listener.
        listener?.onException(e.apiError.errorCode.toString(), ErrorMessageHelper.getErrorMessage(e.apiError.errorCode,
            e.apiError.errorMsg))
        if (e.apiError === SDKError.Unknown) {
            var errorMsg: String? = null
            if (e.cause != null && e.cause?.message != null) {
                errorMsg = e.cause?.message.toString()
            }
            // Nothing is logged when the cause or its message is missing or empty.
            if (!errorMsg.isNullOrEmpty()) {
                MailLogger.moduleInfo("AliMailLoginUtils", "ALMLogin", errorMsg)
            }
        }
    }
}
