package com.alibaba.android.dingtalkim.chat.input.pilot.aireply

import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.android.dingtalkim.base.SendRichTextParam
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.message.MessageBuilderParam
import unnamed.Logger

/**
 * Follows the AI reply of one chat input: the message a reply is being written for and whether
 * suggestions for it were loaded. A message sent while suggestions were loaded carries the id of
 * the message it answers, so the reply can be told apart from typed text; after a send the state
 * starts over.
 */
class AIReplyManager(
    private val host: IAIReplyHost,
    private val panel: RichInputPanel
) {
    private var sourceMessageId: Long = 0L
    private var released = false

    /** The message the AI reply answers: the one set here, else the one the input replies to. */
    private fun replyMessageId(): Long {
        return if (sourceMessageId > 0L) sourceMessageId else host.getReplyMsgId()
    }

    /** A message handed over (for example one being edited) becomes the one to answer. */
    fun handleMessage(message: Message?) {
        if (released || message == null) {
            return
        }
        sourceMessageId = message.messageId()
        host.setAIReplyLoaded(false)
    }

    fun applyReplyParam(param: MessageBuilderParam) {
        val msgId = replyMessageId()
        if (released || !host.isAIReplyLoaded() || msgId <= 0L) {
            return
        }
        param.extra()[EXTRA_AI_REPLY_MSG_ID] = msgId.toString()
    }

    fun onMessageSent(param: SendRichTextParam) {
        val msgId = replyMessageId()
        if (!released && host.isAIReplyLoaded() && msgId > 0L) {
            val extra = param.mExtra?.let { HashMap(it) } ?: HashMap()
            extra[EXTRA_AI_REPLY_MSG_ID] = msgId.toString()
            param.mExtra = extra
            Logger.log(TAG, "ai reply sent for msg:$msgId")
        }
        reset()
    }

    fun reset() {
        sourceMessageId = 0L
        host.setAIReplyLoaded(false)
    }

    fun release() {
        reset()
        released = true
    }

    companion object {
        private const val TAG = "AIReplyManager"
        private const val EXTRA_AI_REPLY_MSG_ID = "ai_reply_msg_id"
    }
}
