/*
 * Supplies the input service lazily: every invoke asks the stored message context again, so
 * callers get a fresh, nullable lookup.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list

import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgInputService
import kotlin.jvm.functions.Function0
import unnamed.ChatMsgContext

class ChatMsgInputServiceProvider(msgContext: ChatMsgContext) : Function0<ChatMsgInputService?> {
    override fun invoke(): ChatMsgInputService? {
        return msgContext.getService(ChatMsgInputService::class.java)
    }

    private val msgContext : ChatMsgContext = msgContext
}
