/*
 * Handles the reply to the V2 auto-login token request in the newer flow. The returned access and
 * refresh tokens are used to fetch the account's OAuth account info, and OauthAccountInfoListener
 * finishes the login from there. RPC errors are logged and passed straight to the listener.
 */
package com.alibaba.alimei.cmail.utils

import com.alibaba.alimei.idl.model.CMailAutoLoginRespModel
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import unnamed.AppContextHolder
import unnamed.MailLogger

internal class AutoLoginTokenListener(
    private val accountName: String,
    private val switchAccount: Boolean,
    private val bind: Boolean,
    private val listener: ApiEventListener<Int>?
) : ApiEventListener<CMailAutoLoginRespModel> {

    override fun onProgress(data: Any?, progress: Int) = Unit

    /**
     * The data parameter is declared non-null here, so the tokens are read without checks.
     */
    override fun onDataReceived(data: CMailAutoLoginRespModel) {
        MailLogger.sendLocked(
            "AliMailLoginUtils",
            "[newAutoLoginAccount] getAutoLoginTokenV2 success accountName: $accountName, switchAccount: $switchAccount, bind: $bind"
        )
        val accountApi = unnamed.AppContextHolder2.getSDKService()
        accountApi.oauthGetAccountInfo(
            accountName,
            true,
            data.accessToken,
            data.refreshToken,
            OauthAccountInfoListener(bind, accountName, switchAccount, listener))
    }

    override fun onException(code: String?, reason: String?) {
        MailLogger.sendLocked(
            "AliMailLoginUtils",
            "[newAutoLoginAccount] getAutoLoginTokenV2 exception, code: $code, reason: $reason"
        )
        listener?.onException(code, reason)
    }
}
