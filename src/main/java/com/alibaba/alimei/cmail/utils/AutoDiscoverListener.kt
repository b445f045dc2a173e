/*
 * Chooses the next auto-login step after an auto-discover call. A failed discovery falls back to
 * mode-based login. A successful one passes its result to routeAutoLogin, which takes the prepare
 * path only when discovery allowed it and the account supports the V2 auto-login token.
 */
package com.alibaba.alimei.cmail.utils

import com.alibaba.alimei.framework.SDKListener
import com.alibaba.alimei.framework.exception.AlimeiSdkException
import com.alibaba.alimei.restfulapi.domain.CustomFeatureConfigHelper
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import unnamed.MailLogger

internal class AutoDiscoverListener(
    private val accountName: String,
    private val switchAccount: Boolean,
    private val bind: Boolean,
    private val listener: ApiEventListener<Int>?
) : SDKListener<Any?> {

    override fun onException(e: AlimeiSdkException?) {
        MailLogger.sendLocked("AliMailLoginUtils", "[autoLoginAccount] autoDiscover exception: $e")
        AliMailLoginUtils.loginAccountByMode(accountName, switchAccount, bind, listener)
    }

    override fun onSuccess(data: Any?) {
        // The result is cast to Boolean without a check, so a null or non-Boolean value throws
        // here instead of falling back.
        routeAutoLogin(data as Boolean)
    }

    /**
     * The route depends on the discovery result and on whether the account supports the V2 auto-login token.
     */
    internal fun routeAutoLogin(canPrepare: Boolean) {
        if (canPrepare && CustomFeatureConfigHelper.isSupportGetAutoLoginTokenV2(accountName)) {
            AliMailLoginUtils.autoLoginWithPrepare(accountName, switchAccount, bind, listener)
        } else {
            AliMailLoginUtils.loginAccountByMode(accountName, switchAccount, bind, listener)
        }
    }
}
