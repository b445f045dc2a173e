/*
 * Per-conversation helper that decides once, at construction, whether edit feedback applies; if it
 * does, it registers the conversation id with FeedbackCandidateStore and listens for send-status
 * changes. attachFeedbackId tags an outgoing message's local extras with a reserved feedback id
 * and starts the asynchronous report. When that message reaches SENT with a positive id, the
 * listener binds the feedback id to the message id and blanks the extra. dispose removes the
 * listener and releases the candidate, and repeated calls do nothing.
 */
package com.alibaba.android.dingtalkim.voice.feedback

import com.alibaba.android.dingtalkim.imtools.ChatMessageSender
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.IMEngine
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageChangeListener
import com.alibaba.wukong.im.MessageService
import unnamed.AsrEditFeedbackSubmitter
import unnamed.DisplayUtils
import unnamed.FeedbackCandidateStore
import unnamed.FeedbackLogger
import unnamed.TaskExecutor
import java.util.UUID

/**
 * Tracks ASR edit feedback candidates for one conversation and binds sent messages to their feedback ids.
 */
class AsrEditFeedbackManager(
    private val conversation: Conversation,
    grayEnabled: Boolean
) {

    /**
     * Fixed for the manager's lifetime, so later changes to region or conversation type are not
     * picked up.
     */
    private val enabled = grayEnabled && isFeedbackEnabled()

    private val messageListener = object : MessageChangeListener {
        override fun onSendStatusChanged(messages: List<Message>?) {
            messages ?: return
            for (message in messages) {
                // Only SENT messages from this conversation that have a positive id and a
                // non-empty feedback extra get bound.
                if (message.conversationId() != conversation.conversationId()) continue
                if (message.status() != Message.MessageStatus.SENT) continue
                if (message.messageId() <= 0) continue
                val feedbackId = message.localExtras("asr_edit_feedback_id")
                if (feedbackId.isNullOrEmpty()) continue
                try {
                    FeedbackCandidateStore.bindMessageId(feedbackId, message.messageId())
                    // Blanking the extra makes later callbacks for the same message fail the
                    // isNullOrEmpty check and skip it.
                    val clearedExtras = hashMapOf(
                        "asr_edit_feedback_id" to ""
                    )
                    message.updateLocalExtrasByKeys(clearedExtras)
                } catch (t: Throwable) {
                    FeedbackLogger.log("optional msgId attachment failed")
                }
            }
        }
    }

    private var registered = false
    private var disposed = false

    init {
        if (enabled) {
            val cid = conversation.conversationId()
            FeedbackCandidateStore.register(cid)
            try {
                IMEngine.getIMService(MessageService::class.java).addMessageChangeListener(messageListener)
                // Set only after addMessageChangeListener succeeds, so dispose removes only a
                // listener that was actually added.
                registered = true
            } catch (t: Throwable) {
                FeedbackLogger.log("optional SENT listener registration failed")
            }
        }
    }

    fun dispose() {
        // Repeated calls return here, so the removal and release happen once.
        if (disposed) return
        disposed = true
        if (registered) {
            try {
                IMEngine.getIMService(MessageService::class.java).removeMessageChangeListener(messageListener)
            } catch (t: Throwable) {
                FeedbackLogger.log("optional SENT listener removal failed")
            }
            registered = false
        }
        // This release mirrors the register call in init, which also runs only when enabled.
        if (enabled) {
            FeedbackCandidateStore.releaseCandidate(conversation.conversationId())
        }
    }

    /**
     * Stores a new feedback id in the message's local extras when the SENT listener is registered,
     * then reports the edit.
     */
    fun attachFeedbackId(localExtra: MutableMap<String, String>, editedText: String) {
        val cid = conversation.conversationId()
        // Nothing happens when feedback is disabled or when no candidate exists for this
        // conversation.
        if (!enabled || !FeedbackCandidateStore.hasCandidate(cid)) return
        val feedbackId = UUID.randomUUID().toString()
        // Without the listener, nothing would bind the id later, so it is neither reserved nor
        // written to the extras; the report still runs with it.
        if (registered) {
            FeedbackCandidateStore.reserve(feedbackId)
            localExtra["asr_edit_feedback_id"] = feedbackId
        }
        consumeAndReport(cid, editedText, feedbackId)
    }

    fun dropCandidate() {
        if (!enabled) return
        FeedbackCandidateStore.clear(conversation.conversationId())
        FeedbackLogger.log("candidate dropped, reason=unsupported_message")
    }

    fun isFeedbackEnabled(): Boolean {
        return isEligibleForFeedback(
            DisplayUtils.isChinaRegion(),
            ConversationUtils.isBossConversation(conversation, true),
            ConversationUtils.isSafeModeConversation(conversation),
            ChatMessageSender.isSpecialConversation(conversation),
            ConversationUtils.isEncryptConversation(conversation, true)
        )
    }

    companion object {
        fun isEligibleForFeedback(
            isChina: Boolean,
            isBossGroup: Boolean,
            isSafeGroup: Boolean,
            isBurnChat: Boolean,
            isEncrypted: Boolean
        ): Boolean {
            // Every flag except isChina must be false: China with all the others false gives true,
            // and any single true flag, such as isEncrypted, gives false.
            return isChina && !isBossGroup && !isSafeGroup && !isBurnChat && !isEncrypted
        }

        fun consumeAndReport(cid: String, editedText: String, feedbackId: String) {
            TaskExecutor.execute {
                // Runs on TaskExecutor, so callers return before consume happens; a null payload
                // releases the feedback id, including one reserved by attachFeedbackId.
                val payload = FeedbackCandidateStore.consume(cid, editedText, feedbackId)
                if (payload == null) {
                    FeedbackCandidateStore.releaseFeedbackId(feedbackId)
                    return@execute
                }
                FeedbackLogger.log("candidate consumed on message build")
                try {
                    AsrEditFeedbackSubmitter.submitFeedback(payload, cid)
                } catch (t: Throwable) {
                    // If submitting throws, the consumed payload is put back through restore.
                    FeedbackCandidateStore.restore(payload)
                    FeedbackLogger.log("report startup failed")
                }
            }
        }
    }
}
