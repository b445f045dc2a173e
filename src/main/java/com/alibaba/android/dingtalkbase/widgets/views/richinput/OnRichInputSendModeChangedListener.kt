package com.alibaba.android.dingtalkbase.widgets.views.richinput

/**
 * Told when the panel switches between sending text and sending voice.
 */
interface OnRichInputSendModeChangedListener {
    fun onRichInputSendModeChanged(oldMode: RichInputSendMode, newMode: RichInputSendMode)
}
