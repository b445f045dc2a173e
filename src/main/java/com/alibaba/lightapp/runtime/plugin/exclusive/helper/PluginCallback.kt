package com.alibaba.lightapp.runtime.plugin.exclusive.helper

import com.alibaba.lightapp.runtime.ActionResponse

/** Sends an action's answer back to the page under the request's callback id. */
fun interface PluginCallback {
    fun invoke(response: ActionResponse, callbackId: String)
}
