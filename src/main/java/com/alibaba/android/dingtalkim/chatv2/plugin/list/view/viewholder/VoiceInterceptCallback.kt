/*
 * Wraps an optional callback and forwards only success through CallbackUtils; progress and
 * exception notifications are dropped.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import com.alibaba.wukong.Callback
import com.alibaba.wukong.CallbackUtils

class VoiceInterceptCallback(private val callback: Callback<Boolean>?) : Callback<Boolean> {
    override fun onProgress(t: Boolean?, result: Int) {}
    override fun onSuccess(t: Boolean?) {
        CallbackUtils.onSuccess(callback, t)
    }

    override fun onException(code: String?, reason: String?) {}
}
