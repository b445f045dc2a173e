/*
 * Continues the older auto-login flow once API URLs have been obtained for the account. On success
 * it logs in with the ticket from the ticket model through the third-party access token path. On
 * failure it logs the stack message and forwards the error to the listener.
 */
package com.alibaba.alimei.cmail.utils

import com.alibaba.alimei.framework.SDKListener
import com.alibaba.alimei.framework.exception.AlimeiSdkException
import com.alibaba.alimei.idl.model.UserMailAutoLoginModel
import com.alibaba.alimei.restfulapi.response.data.ApiLocationResult
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.doraemon.utils.CommonUtils
import unnamed.MailLogger

internal class ApiUrlsListener(
    private val accountName: String,
    private val ticketModel: UserMailAutoLoginModel,
    private val switchAccount: Boolean,
    private val bind: Boolean,
    private val listener: ApiEventListener<Int>?
) : SDKListener<ApiLocationResult> {

    override fun onSuccess(data: ApiLocationResult?) {
        val ticket = ticketModel.ticket
        AliMailLoginUtils.loginWithThirdAccessToken2(accountName, ticket, switchAccount, bind, listener)
    }

    override fun onException(e: AlimeiSdkException?) {
        MailLogger.sendLocked(
            "AliMailLoginUtils",
            "[oldAutoLoginAccount] alimail type, obtainApiUrls exception, ${CommonUtils.getStackMsg(e)}"
        )
        // Both values may be null: the result code becomes a string only when both the exception
        // and its code exist.
        listener?.onException(e?.rpcResultCode?.toString(), e?.errorMsg)
    }
}
