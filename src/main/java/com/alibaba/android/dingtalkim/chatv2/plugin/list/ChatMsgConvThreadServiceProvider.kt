/*
 * A zero-argument function that, on each call, asks the held message context for the
 * conversation-thread service; the nullable result is never cached here.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list

import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgConvThreadService
import kotlin.jvm.functions.Function0
import unnamed.ChatMsgContext

class ChatMsgConvThreadServiceProvider(msgContext: ChatMsgContext) : Function0<ChatMsgConvThreadService?> {
    override fun invoke(): ChatMsgConvThreadService? {
        return msgContext.getService(ChatMsgConvThreadService::class.java)
    }

    private val msgContext : ChatMsgContext = msgContext
}
