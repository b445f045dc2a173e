/*
 * Adapts message-send callbacks to an ApiEventListener: a successful send hands the sent Message
 * to onDataReceived, while a failure forwards only its code and reason, not the Message.
 */
package com.alibaba.android.dingtalkim.chat.input

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender
import com.alibaba.wukong.im.Message

class ChatSenderListenerImpl(private val listener: ApiEventListener<Message>) :
    ChatMessageSender.ChatSenderListener {

    override fun onSuccess(msg: Message) {
        listener.onDataReceived(msg)
    }

    override fun onFailed(message: Message, code: String, reason: String) {
        listener.onException(code, reason)
    }

    override fun onProgress(msg: Message?, progress: Int) {
    }
}
