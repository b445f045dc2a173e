/*
 * Bridges a Boolean-result listener to an Int-result one, cleaning up the account before
 * forwarding any failure and reporting success as 0.
 */
package com.alibaba.alimei.cmail.utils

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener

import kotlin.jvm.internal.Ref

import unnamed.AccountLoginHandler

class AccountCleanupListener(
    private val listener: ApiEventListener<Int>?,
    private val accountName: Ref.ObjectRef<String>
) : ApiEventListener<Boolean> {

    override fun onException(code: String?, reason: String?) {
        // Reads the reference at failure time, so a name set after construction is the one cleaned
        // up.
        AccountLoginHandler.cleanupAccount(accountName.element)
        listener?.onException(code, reason)
    }

    override fun onDataReceived(result: Boolean?) {
        listener?.onDataReceived(0)
    }

    override fun onProgress(data: Any?, position: Int) {
    }
}
