package com.alibaba.android.dingtalkim.chat.input.pilot.base

/**
 * What the input pilot asks of the input it helps: close the pilot, open the input wider, put a
 * suggestion at the cursor or in place of the whole text, and undo the last change.
 */
interface OnInputPilotActionListener {
    fun onClose()

    fun onExpand()

    fun onInsert(payloadV2: String)

    fun onReplace(payloadV2: String)

    fun onUndo()
}
