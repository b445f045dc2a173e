package com.alibaba.lightapp.runtime.plugin.exclusive.helper

import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.ConversationService
import com.alibaba.wukong.im.IMEngine
import unnamed.CallResult

/** The conversation of the id, as the IM store holds it. */
internal suspend fun getConversation(cid: String): CallResult<Conversation> = suspendCallbackCall { callback ->
    IMEngine.getIMService(ConversationService::class.java).getConversation(callback, cid)
}
