/*
 * Supplies the chat's one-box service by looking it up in the message context on each call, and
 * the result may be null.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.top

import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgOneBoxService
import unnamed.ChatMsgContext

class OneBoxServiceProvider(private val msgContext: ChatMsgContext) : (() -> ChatMsgOneBoxService?) {

    override fun invoke(): ChatMsgOneBoxService? {
        return msgContext.getService(ChatMsgOneBoxService::class.java)
    }

}
