package com.alibaba.android.dingtalkim.chat.input

/**
 * When the input toolbar expands, keeps the newest message in view above it.
 */
class ToolbarExpandListener(private val helper: ChatRichInputHelper) {

    fun onExpand() {
        helper.scrollOnInputChanged()
    }
}
