/*
 * Last stage of a login: logs whether AccountLoginHandler.handleAccountLoginSuccess succeeded for
 * the named account and reports success to the caller as 0. On failure it calls cleanupAccount and
 * then forwards the code and reason unchanged.
 */
package com.alibaba.alimei.cmail.utils

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener

import unnamed.AccountLoginHandler
import unnamed.MailLogger

class AccountLoginSuccessListener(
    private val accountName: String,
    private val listener: ApiEventListener<Int>?
) : ApiEventListener<Boolean> {

    override fun onDataReceived(result: Boolean?) {
        MailLogger.info("AliMailLoginUtils", "[newAutoLoginAccount] handleAccountLoginSuccess success, accountName: $accountName")
        listener?.onDataReceived(0)
    }

    override fun onException(code: String?, reason: String?) {
        MailLogger.info("AliMailLoginUtils", "[newAutoLoginAccount] handleAccountLoginSuccess exception, accountName: $accountName, code: $code, reason: $reason")
        // Cleanup runs before the caller hears of the failure.
        AccountLoginHandler.cleanupAccount(accountName)
        listener?.onException(code, reason)
    }

    override fun onProgress(data: Any?, position: Int) {
    }
}
