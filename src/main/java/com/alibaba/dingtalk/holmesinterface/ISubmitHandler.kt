package com.alibaba.dingtalk.holmesinterface

/** Sends a diagnosis submission on and reports through the callback how it went. */
interface ISubmitHandler {
    fun onSubmit(
        type: Int,
        text: String?,
        time: Long,
        flag: Boolean,
        context: HolmesContext?,
        flag2: Boolean,
        callback: Callback
    )
}
