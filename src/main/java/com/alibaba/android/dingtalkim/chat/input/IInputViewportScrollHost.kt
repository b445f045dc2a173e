package com.alibaba.android.dingtalkim.chat.input

/**
 * A chat host that keeps the newest message in view itself when the input area changes size, so
 * the input does not have to scroll the list after a fixed delay.
 */
interface IInputViewportScrollHost {
    fun scrollToBottomOnInputViewportChanged()
}
