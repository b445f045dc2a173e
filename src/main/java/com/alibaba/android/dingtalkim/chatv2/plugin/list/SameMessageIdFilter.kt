/*
 * Predicate that is true when a message has the same messageId as the cursor message given at
 * construction.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list

import com.alibaba.wukong.im.Message

internal class SameMessageIdFilter(
    private val cursorMessage: Message
) : (Message) -> Boolean {

    override fun invoke(message: Message): Boolean {
        return message.messageId() == cursorMessage.messageId()
    }
}
