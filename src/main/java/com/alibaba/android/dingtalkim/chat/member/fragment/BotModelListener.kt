/*
 * Listens for a list of BotModelObject results, ignoring received data and progress and passing
 * any error code and reason to ApiErrorUtils.
 */
package com.alibaba.android.dingtalkim.chat.member.fragment

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkim.base.model.BotModelObject
import unnamed.ApiErrorUtils

class BotModelListener : ApiEventListener<List<BotModelObject>> {
    override fun onDataReceived(data: List<BotModelObject>?) {}
    override fun onException(code: String?, reason: String?) {
        ApiErrorUtils.handleException(code, reason)
    }

    override fun onProgress(data: Any?, progress: Int) {}
}
