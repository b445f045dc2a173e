/*
 * Re-runs the login-mode and shield check for the current user's mail account once an account load
 * ends, whether it succeeded or failed. Both callbacks pass the inverted shield flag with the
 * switch, bind and listener values given at construction, so the caller hears the outcome only
 * through that check.
 */
package com.alibaba.alimei.cmail.utils

import com.alibaba.alimei.db.model.CMailAccountModel
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import unnamed.AccountUtils
import unnamed.MailLogger

internal class AccountLoadListener(
    private val shield: Boolean,
    private val switchAccount: Boolean,
    private val bind: Boolean,
    private val listener: ApiEventListener<Boolean>?
) : ApiEventListener<CMailAccountModel> {

    override fun onProgress(data: Any?, progress: Int) = Unit

    override fun onException(code: String?, reason: String?) {
        MailLogger.sendLocked(
            "AliMailLoginUtils",
            "[shieldDingtalkMail] loadAccountFromRPC fail code: $code, reason: $reason"
        )
        val currentAccount = AccountUtils.currentUserDingtalkMail()
        AliMailLoginUtils.checkLoginModeAndShield(currentAccount, !shield, switchAccount, bind, listener)
    }

    override fun onDataReceived(data: CMailAccountModel?) {
        // The received model is never read; the current account is looked up again instead.
        val currentAccount = AccountUtils.currentUserDingtalkMail()
        AliMailLoginUtils.checkLoginModeAndShield(currentAccount, !shield, switchAccount, bind, listener)
    }
}
