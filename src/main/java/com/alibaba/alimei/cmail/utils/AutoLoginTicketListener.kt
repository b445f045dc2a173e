/*
 * Handles the auto-login ticket reply in the older flow. A usable ticket leads to an API URL
 * lookup for the account, and the ApiUrlsListener then performs the login. An unusable ticket or
 * an RPC error ends the flow by reporting to the listener.
 */
package com.alibaba.alimei.cmail.utils

import android.text.TextUtils
import com.alibaba.alimei.idl.model.UserMailAutoLoginModel
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import unnamed.AppContextHolder
import unnamed.MailLogger

internal class AutoLoginTicketListener(
    private val accountName: String,
    private val listener: ApiEventListener<Int>?,
    private val switchAccount: Boolean,
    private val bind: Boolean
) : ApiEventListener<UserMailAutoLoginModel> {

    override fun onDataReceived(data: UserMailAutoLoginModel?) {
        val model = data

        // A ticket counts as usable only if the model exists, allows auto-login and has a
        // non-empty ticket. Otherwise the listener gets code -1.
        if (model == null || !model.canAutoLogin || TextUtils.isEmpty(model.ticket)) {
            MailLogger.sendLocked(
                "AliMailLoginUtils",
                "[oldAutoLoginAccount] no available auto-login ticket, accountName: $accountName"
            )
            listener?.onException("-1", "Invalid Parameters")
            return
        }

        val accountApi = unnamed.AppContextHolder2.getSDKService()
        accountApi.obtainApiUrls(
            accountName,
            ApiUrlsListener(accountName, model, switchAccount, bind, listener))
    }

    override fun onException(code: String?, reason: String?) {
        MailLogger.sendLocked(
            "AliMailLoginUtils",
            "alimail type, obtainApiUrls errorCode: $code, errMsg: $reason"
        )
        listener?.onException(code, reason)
    }

    override fun onProgress(data: Any?, progress: Int) = Unit
}
