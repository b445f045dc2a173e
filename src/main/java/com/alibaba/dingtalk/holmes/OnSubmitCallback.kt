package com.alibaba.dingtalk.holmes

import com.alibaba.dingtalk.holmesinterface.HolmesContext

/**
 * Called by the diagnosis engine when it has something to submit: the ids of the detection and
 * of the submission slot, what kind and what text, when, and the context it was found in.
 */
interface OnSubmitCallback {
    fun onSubmit(
        idA: Long,
        idB: Long,
        type: Int,
        text: String?,
        time: Long,
        flag: Boolean,
        context: HolmesContext?,
        flag2: Boolean,
        index: Int
    )
}
