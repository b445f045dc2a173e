package com.alibaba.lightapp.runtime.plugin.exclusive.helper

import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.ConversationService
import com.alibaba.wukong.im.IMEngine

/**
 * The conversation to share into: the stored one of the target's id, else, for a single chat
 * whose peer is known, the single chat with that peer (made when missing); null otherwise.
 */
internal suspend fun getOrCreateConversation(target: ShareTarget): Conversation? {
    getConversation(target.cid).data()?.let { return it }
    if (target.peerUid <= 0L) {
        return null
    }
    return suspendCallbackCall<Conversation> { callback ->
        IMEngine.getIMService(ConversationService::class.java)
            .createConversation(callback, null, null, null, ConversationUtils.TYPE_SINGLE, target.peerUid)
    }.data()
}
