/*
 * Message category flags for link, pinned and AI bot, plus pinMsgBy; every field defaults to false
 * or 0.
 */
package com.alibaba.android.dingtalkim.chat.pinmsg

import androidx.annotation.Keep

@Keep
data class MsgCategoryObject(
    @Flag
    val link: Boolean = false,
    @Flag
    val pinMsg: Boolean = false,
    @Flag
    val aiBot: Boolean = false,
    @Operator
    val pinMsgBy: Long = 0L
)
