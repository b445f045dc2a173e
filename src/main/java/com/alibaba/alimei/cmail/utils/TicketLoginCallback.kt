/*
 * Handles the SDK's ticket login result. On success it either builds LoginParams and calls
 * AccountLoginHandler.handleAccountLoginSuccess, or, when useLoginParams is false, calls
 * activateAccount with a SecondaryAccountCleanupListener so that a failed activation triggers
 * cleanup. On failure it always logs, then reports an RPC business error by its result code, or
 * otherwise reports the API error.
 */
package com.alibaba.alimei.cmail.utils

import com.alibaba.alimei.framework.SDKError
import com.alibaba.alimei.framework.SDKListener
import com.alibaba.alimei.framework.exception.AlimeiSdkException
import com.alibaba.alimei.framework.model.UserAccountModel
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener

import kotlin.jvm.internal.Ref

import unnamed.AccountLoginHandler
import unnamed.LoginParams
import unnamed.MailLogger

class TicketLoginCallback(
    private val useLoginParams: Boolean,
    private val accountName: Ref.ObjectRef<String>,
    private val credential: String,
    private val switchAccount: Boolean,
    private val listener: ApiEventListener<Int>?
) : SDKListener<UserAccountModel> {

    override fun onException(e: AlimeiSdkException) {
        MailLogger.error("ticketLogin, agentTicketLogin", e)
        // Without a listener the method stops here, so the unknown-cause logging below is skipped
        // too.
        if (listener == null) {
            return
        }

        if (e.isRpcBusinessError) {
            listener.onException(e.rpcResultCode.toString(), e.errorMsg)
            return
        } else {
            listener.onException(e.apiError.errorCode, e.apiError.errorMsg)
            if (e.apiError === SDKError.Unknown) {
                // The log text falls back from the cause's message to the cause itself, then to
                // "cause null", so an unknown error always leaves a log line.
                var errStr = e.cause?.message
                if (!errStr.isNullOrEmpty()) {
                    MailLogger.moduleInfo("AliMailLoginUtils", "ALMLogin", errStr)
                } else {
                    errStr = if (e.cause != null) {
                        e.cause.toString()
                    } else {
                        "cause null"
                    }
                    MailLogger.moduleInfo("AliMailLoginUtils", "ALMLogin", errStr)
                }
            }
        }
    }

    override fun onSuccess(model: UserAccountModel) {
        MailLogger.debug("loginWithThirdAccessToken success")
        if (useLoginParams) {
            val account = LoginParams.Builder(accountName.element)
                .setCredential(credential)
                .setSwitchAccount(switchAccount)
                .build()
            AccountLoginHandler.handleAccountLoginSuccess(account, null, listener)
            return
        }
        // The name is read from the shared reference now, and the same reference is handed on for
        // cleanup.
        AccountLoginHandler.activateAccount(
            accountName.element, switchAccount, SecondaryAccountCleanupListener(listener, accountName)
        )
    }
}
