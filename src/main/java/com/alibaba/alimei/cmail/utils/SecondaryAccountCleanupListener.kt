/*
 * Turns a Boolean result into a call on the caller's Int listener. A failure first passes the name
 * held in the shared reference to cleanupAccount, then forwards the code and reason. Success
 * becomes 0, and the Boolean value itself is ignored.
 */
package com.alibaba.alimei.cmail.utils

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener

import kotlin.jvm.internal.Ref

import unnamed.AccountLoginHandler

class SecondaryAccountCleanupListener(
    private val listener: ApiEventListener<Int>?,
    private val accountName: Ref.ObjectRef<String>
) : ApiEventListener<Boolean> {

    override fun onException(code: String?, reason: String?) {
        AccountLoginHandler.cleanupAccount(accountName.element)
        listener?.onException(code, reason)
    }

    override fun onDataReceived(result: Boolean?) {
        listener?.onDataReceived(0)
    }

    override fun onProgress(data: Any?, position: Int) {
    }
}
