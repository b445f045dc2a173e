/*
 * Chooses the login route once prepareLogin answers. An SSO_TICKET mode starts the OAuth flow with
 * the returned ticket, and any other mode falls back to requestAutoLogin. A null response or an
 * empty ticket ends in a "-1" error to the listener.
 */
package com.alibaba.alimei.cmail.utils

import com.alibaba.alimei.idl.model.PrepareLoginResponse
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener

import unnamed.MailLogger

class PrepareLoginCallback(
    private val listener: ApiEventListener<Int>?,
    private val accountName: String,
    private val switchAccount: Boolean,
    private val bind: Boolean,
    private val timeout: Long
) : ApiEventListener<PrepareLoginResponse> {

    override fun onException(code: String?, reason: String?) {
        MailLogger.info("AliMailLoginUtils", "[newAutoLoginAccount] prepareLogin exception, code: $code, reason: $reason")
        listener?.onException(code, reason)
    }

    override fun onDataReceived(response: PrepareLoginResponse?) {
        if (response == null) {
            listener?.onException("-1", "prepareLogin returned an empty response")
            return
        }
        MailLogger.info("AliMailLoginUtils", "[newAutoLoginAccount] prepareLogin success accountName: $accountName, switchAccount: $switchAccount, bind: $bind")
        // loginMode is compared with the enum's value, so any mode that is not SSO_TICKET takes
        // the auto-login path below.
        if (response.loginMode == PrepareLoginResponse.LoginMode.SSO_TICKET.value) {
            if (response.ticket.isNullOrEmpty()) {
                listener?.onException("-1", "prepareLogin returned an empty sso_ticket")
                return
            }
            // The timeout is not passed here; it only applies to the auto-login request.
            AliMailLoginUtils.launchOAuthLoginAndWait(accountName, switchAccount, bind, response.ticket, listener)
            return
        }
        AliMailLoginUtils.requestAutoLogin(accountName, timeout, switchAccount, bind, listener)
    }

    override fun onProgress(data: Any?, position: Int) {
    }
}
