package com.alibaba.android.dingtalkim.chat.input.pilot.aireply

import com.alibaba.wukong.im.Conversation
import unnamed.ChatMsgContext

/**
 * What the AI reply of a chat input reads from its page: the conversation, the message being
 * replied to, and whether suggestions for it have been loaded.
 */
interface IAIReplyHost {
    fun conversation(): Conversation?

    fun getChatMsgContext(): ChatMsgContext?

    fun getReplyMsgId(): Long

    fun isAIReplyLoaded(): Boolean

    fun setAIReplyLoaded(z: Boolean)
}
