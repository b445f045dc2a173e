/*
 * Stands in for all callers sharing one in-flight auto-login. Results and errors are wrapped as
 * replay callbacks and handed to AliMailLoginUtils.completeInFlightLogin, keyed by account name
 * and request id. Progress is fanned out directly to the registered listeners.
 */
package com.alibaba.alimei.cmail.utils

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener

import unnamed.MailLogger

class SharedAutoLoginListener(
    private val accountName: String,
    private val requestId: String
) : ApiEventListener<Int> {

    override fun onDataReceived(data: Int?) {
        AliMailLoginUtils.completeInFlightLogin(accountName, requestId, SharedAutoLoginDataCallback(data))
    }

    override fun onException(code: String?, reason: String?) {
        AliMailLoginUtils.completeInFlightLogin(accountName, requestId, SharedAutoLoginErrorCallback(code, reason))
    }

    /**
     * Forwards progress to the listeners of the in-flight request with the same request id;
     * a failing listener does not stop the others.
     */
    override fun onProgress(data: Any?, position: Int) {
        // The listener list is copied under the shared lock, so the callbacks below run outside
        // it.
        val listeners = synchronized(AliMailLoginUtils.lock) {
            // A missing entry, or one with a different request id, yields no listeners.
            AliMailLoginUtils.accountRequests[accountName]
                ?.takeIf { it.requestId == requestId }
                ?.listeners
                ?.toList()
                ?: emptyList()
        }
        listeners.forEach { listener ->
            try {
                listener.onProgress(data, position)
            } catch (t: Throwable) {
                MailLogger.warn("AliMailLoginUtils", "[autoLoginAccount] progress callback exception", t)
            }
        }
    }
}
