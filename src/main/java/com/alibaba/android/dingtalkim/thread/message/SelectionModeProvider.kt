package com.alibaba.android.dingtalkim.thread.message

/**
 * Tells thread components whether the chat's message list is in multi-select mode, where taps
 * select messages instead of opening them.
 */
interface SelectionModeProvider {
    fun isInSelectMode(): Boolean
}
