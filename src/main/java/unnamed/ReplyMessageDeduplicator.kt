/*
 * Finds interactive card messages that are thread replies, or quoted sources of incoming messages,
 * and passes them to MessageUtils for automatic download. syncReplyMessages first returns early on
 * a null conversation, empty messages, both kinds disabled or a FeatureSwitch2 gate. It then walks
 * the messages once, using markSeen so that each message id is handled only once per combination
 * of enabled kinds. Thread replies come from MessageThreadReplyData built from supported root
 * messages. Quoted sources come from extractReplyMessage and must be available, unrestricted
 * cards. The seen ids and the last flag combination persist across calls.
 */
package unnamed

import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkim.thread.message.MessageThreadChatArchitecture
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import com.alibaba.wukong.im.ReplyInfoHost
import kotlin.jvm.JvmStatic

class ReplyMessageDeduplicator {
    private val seenMessageIds: HashSet<Long> = HashSet()
    /**
     * Bit 1 stands for thread download and bit 2 for quote download, as set in syncReplyMessages.
     * It starts at 0, so the first call with any kind enabled clears the set.
     */
    private var lastFlags: Int = 0

    // Returns true the first time an id is seen; stops remembering new ids after 4096 entries.
    fun markSeen(mid: Long): Boolean {
        if (seenMessageIds.contains(mid)) {
            return false
        }
        // Past the cap, unseen ids still return true but are not stored, so they are processed
        // again on every later call.
        if (seenMessageIds.size < 4096) {
            seenMessageIds.add(mid)
        }
        return true
    }

    fun syncReplyMessages(
        msgConversation: Conversation?,
        coreConversation: Conversation?,
        messages: List<Message?>?,
        architecture: MessageThreadChatArchitecture,
        enableThreadAutoDownload: Boolean,
        enableQuoteCardAutoDownload: Boolean
    ) {
        if (msgConversation == null || messages.isNullOrEmpty()) {
            return
        }
        if (!enableThreadAutoDownload && !enableQuoteCardAutoDownload) {
            return
        }
        if (!FeatureSwitch2.isCardAutoDownloadEnabled()) {
            return
        }

        val supportsQuote = QuoteReplyUtils.isSupportedConversation(msgConversation)
        // 0 means there is no core id; it is used when quotes are unsupported or coreConversation
        // is null.
        val coreConversationId = if (coreConversation != null && supportsQuote) ConversationUtils.getConversationLongId(coreConversation) else 0L
        // A positive core id is required only for conversations that support quotes. For example,
        // a supported conversation with id 0 turns quote download off.
        val quoteEnabled = enableQuoteCardAutoDownload && (!supportsQuote || coreConversationId > 0L)
        if (!enableThreadAutoDownload && !quoteEnabled) {
            return
        }
        // Seen ids are only valid for the same combination of enabled download kinds.
        val flags = (if (enableThreadAutoDownload) 1 else 0) or (if (quoteEnabled) 2 else 0)
        if (flags != lastFlags) {
            lastFlags = flags
            seenMessageIds.clear()
        }

        val replyCards = ArrayList<Message>()
        val quoteCards = ArrayList<Message>()
        val msgIterator = messages.iterator()
        val supportImageAndEmotionReply = FeatureSwitch2.isImageAndEmotionReplyEnabled()

        while (msgIterator.hasNext()) {
            val message = msgIterator.next() ?: continue
            // Ids already seen are skipped before either check, so while the flags stay the same a
            // message is examined for both kinds at most once.
            if (!markSeen(message.messageId())) {
                continue
            }

            if (enableThreadAutoDownload && MessageThreadFilter.isSupportedThreadMessage(message, architecture)) {
                val replyData = MessageThreadReplyData.buildFromRootMessage(message)
                // Only replies that are interactive cards are collected; the root message itself
                // is not tested here.
                for (replyItem in replyData.items) {
                    if (QuoteReplyUtils.isInteractiveCard(replyItem.message)) {
                        replyCards.add(replyItem.message)
                    }
                }
            }

            if (quoteEnabled) {
                val quoteMessage = extractReplyMessage(message, supportImageAndEmotionReply)
                if (quoteMessage != null &&
                    !MessageUtils.isUnavailableSource(quoteMessage) &&
                    !MessageUtils.isRestrictedSource(quoteMessage) &&
                    QuoteReplyUtils.isInteractiveCard(quoteMessage)) {
                    quoteCards.add(quoteMessage)
                }
            }
        }

        if (replyCards.isEmpty() && quoteCards.isEmpty()) {
            return
        }

        MessageUtils.autoDownloadCards(msgConversation, replyCards, quoteCards, quoteEnabled, coreConversationId)
    }

    companion object {
        @JvmStatic
        fun extractReplyMessage(message: Message, supportImageAndEmotionReply: Boolean): Message? {
            val content = message.messageContent() ?: return null
            // With image and emotion replies enabled, EmotionReplyChecker decides; otherwise only
            // ReplyMessageContent or rich-text replies qualify.
            val supported = if (supportImageAndEmotionReply) {
                EmotionReplyChecker.isSupportedReply(message)
            } else {
                content is MessageContent.ReplyMessageContent || MessageUtils.isRichTextReply(message)
            }

            if (!supported) {
                return null
            }

            // Rich-text replies and ReplyInfoHost contents carry the reply in replyInfo, and a
            // missing one returns null. Any other content is used as it is.
            var replyContent: MessageContent? = content
            if (MessageUtils.isRichTextReply(message)) {
                replyContent = (content as? MessageContent.RichTextMessageContent)?.replyInfo ?: return null
            } else if (content is ReplyInfoHost) {
                replyContent = content.replyInfo ?: return null
            }

            // Content that is not ReplyMessageContent at this point yields null.
            return (replyContent as? MessageContent.ReplyMessageContent)?.sourceMessage
        }
    }
}
