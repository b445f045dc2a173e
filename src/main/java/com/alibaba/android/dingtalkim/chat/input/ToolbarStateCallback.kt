package com.alibaba.android.dingtalkim.chat.input

import unnamed.Logger

/**
 * Told by the input toolbar when it expands or collapses; it records the change in the log.
 */
class ToolbarStateCallback {

    fun onStateChanged(expanded: Boolean) {
        Logger.log("ChatRichInputHelper", "toolbar state changed, expanded=$expanded")
    }
}
