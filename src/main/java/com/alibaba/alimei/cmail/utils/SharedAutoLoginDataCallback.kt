/*
 * Replays one stored success value, which may be null, to whichever listener it is invoked with.
 */
package com.alibaba.alimei.cmail.utils

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener

class SharedAutoLoginDataCallback(
    private val data: Int?
) : Function1<ApiEventListener<Int>, Unit> {
    override fun invoke(listener: ApiEventListener<Int>) {
        listener.onDataReceived(data)
    }
}
