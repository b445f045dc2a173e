package com.alibaba.android.dingtalkim.chat.input

import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputStateChangedListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputState

/**
 * Refreshes the helper's state views (reply guide tooltip) when the input panel changes state.
 */
class PanelStateListener(private val helper: ChatRichInputHelper) : OnRichInputStateChangedListener {

    override fun onRichInputStateChanged(oldState: RichInputState, newState: RichInputState) {
        if (!helper.isDestroyed) {
            helper.refreshStateViews()
        }
    }
}
