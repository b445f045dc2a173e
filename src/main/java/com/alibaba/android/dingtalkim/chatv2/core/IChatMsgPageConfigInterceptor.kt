/*
 * Lets a hook adjust the chat config builder for a given conversation.
 */
package com.alibaba.android.dingtalkim.chatv2.core

import com.alibaba.wukong.im.Conversation
import unnamed.ChatConfig

interface IChatMsgPageConfigInterceptor {
    fun onIntercept(conversation: Conversation, config: ChatConfig.Builder)
}
