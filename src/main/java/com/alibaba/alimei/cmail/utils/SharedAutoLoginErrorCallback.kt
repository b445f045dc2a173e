/*
 * Replays one stored error code and reason to whichever listener it is invoked with.
 */
package com.alibaba.alimei.cmail.utils

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener

class SharedAutoLoginErrorCallback(
    private val code: String?,
    private val reason: String?
) : Function1<ApiEventListener<Int>, Unit> {
    override fun invoke(listener: ApiEventListener<Int>) {
        listener.onException(code, reason)
    }
}
