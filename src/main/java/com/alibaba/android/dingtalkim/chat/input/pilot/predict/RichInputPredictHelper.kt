package com.alibaba.android.dingtalkim.chat.input.pilot.predict

import android.view.View
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.android.dingtalkim.chat.input.ChatRichInputHelper
import unnamed.ChatMsgContext

/**
 * Keeps the completion offered at the end of a chat input only while the user is typing: when
 * the input loses focus or the keyboard goes down, the completion is withdrawn.
 */
class RichInputPredictHelper(
    private val chatMsgContext: ChatMsgContext?,
    private val helper: ChatRichInputHelper,
    private val panel: RichInputPanel
) {
    fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            panel.applyPrediction(null)
        }
    }

    fun onKeyboardHide() {
        panel.applyPrediction(null)
    }
}
