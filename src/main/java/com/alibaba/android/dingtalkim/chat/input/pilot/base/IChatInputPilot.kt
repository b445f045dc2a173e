package com.alibaba.android.dingtalkim.chat.input.pilot.base

import android.view.View
import com.alibaba.android.dingtalkim.chat.input.pilot.model.InputPilotScene

/**
 * A helper shown above the chat input (a suggested reply, a translation of the input). A pilot
 * that replaces another of its kind takes over its data.
 */
interface IChatInputPilot {
    val scene: InputPilotScene

    fun getContainerView(): View

    fun clearPilotData()

    fun syncPilotData(pilot: IChatInputPilot?)

    fun onSendStatusChanged(sending: Boolean)

    fun destroy()
}
