/*
 * Forwards single-conversation change events to the list component, passing on only the change
 * type; the changed conversation object itself is dropped.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list

import com.alibaba.android.dingtalkim.chatv2.core.ConversationChangeType
import com.alibaba.android.dingtalkim.chatv2.listener.SingleConversationChangeListener
import com.alibaba.wukong.im.Conversation

class ConvChangeListener (private val component: ChatMsgListComponent) : SingleConversationChangeListener {
    override fun onConvChanged(type: ConversationChangeType, conversation: Conversation) {
        component.onConversationChange(type)
    }
}
