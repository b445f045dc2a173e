package com.alibaba.android.dingtalkim.chat.input.pilot.correction

import android.view.View
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputState
import com.alibaba.android.dingtalkim.chat.input.ChatRichInputHelper
import unnamed.ChatMsgContext

/**
 * Keeps the spelling corrections offered in a chat input tied to the moment they were made for:
 * once the input loses focus or closes, corrections still pending are dropped, since the text
 * they point at may change before the input is used again.
 */
class RichInputCorrectionHelper(
    private val chatMsgContext: ChatMsgContext?,
    private val helper: ChatRichInputHelper,
    private val panel: RichInputPanel
) {
    fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            panel.applyCorrectionMap(null)
        }
    }

    fun onRichInputStateChanged(oldState: RichInputState, newState: RichInputState) {
        if (RichInputState.isActive(oldState) && !RichInputState.isActive(newState)) {
            panel.applyCorrectionMap(null)
        }
    }
}
