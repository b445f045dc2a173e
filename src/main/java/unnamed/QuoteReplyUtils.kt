/*
 * Decides whether a reply shows a quote of its source message as an interactive-card summary, and
 * what text that quote carries. createQuoteView and buildQuoteSummary apply the same gates before
 * fetching quote text through resolveQuoteText. The gates are non-null inputs, two feature
 * switches, the skip and hide checks, and a whole interactive card. They also need a conversation
 * and, in a supported conversation, a positive org id from getConversationOrgId. buildQuoteText
 * falls back from the summary to quote content to the given markdown. The remaining helpers hand
 * straight off to PartialQuoteUtils, MessageUtils and HashUtils.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.alibaba.android.dingtalkim.adapters.BaseReplyMsgViewHolder
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyUtils
import com.alibaba.android.dingtalkim.imtools.reply.PartialReplyObjectV2
import com.alibaba.android.dingtalkim.utils.InteractiveCardUtils
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.ConversationService
import com.alibaba.wukong.im.IMEngine
import com.alibaba.wukong.im.Message

import kotlin.jvm.JvmStatic

object QuoteReplyUtils {

    /**
     * Any failed gate returns null, so a non-null binder means the quote may be drawn as a card
     * summary.
     */
    @JvmStatic
    fun createQuoteView(
        context: Context,
        fm: View,
        tvQuoteText: TextView,
        sourceMessage: Message?,
        quoteContent: BaseReplyMsgViewHolder.QuoteInfo?,
        replyCallback: MarkdownReplyUtils.IReplyRenderCallback?,
    ): ReplyQuoteBinder? {
        if (sourceMessage == null || quoteContent == null) {
            return null
        }
        if (!FeatureSwitch2.isReplyQuoteCardSummaryEnabled()) {
            return null
        }
        if (MessageUtils.shouldSkipQuote(sourceMessage) || MessageUtils.shouldHideQuote(sourceMessage)) {
            return null
        }
        if (!canShowQuote(quoteContent, sourceMessage)) {
            return null
        }

        val conversation = sourceMessage.conversation() ?: return null
        val fallbackOrgId = getConversationOrgId(conversation)
        // getConversationOrgId returns 0 for unsupported conversations, so only a supported
        // conversation with no resolvable org id is rejected here. Unsupported ones go on with 0.
        if (isSupportedConversation(conversation) && fallbackOrgId <= 0L) {
            return null
        }
        // Unlike buildQuoteSummary, a null quote text does not stop the binder from being built.
        val quoteText = resolveQuoteText(conversation, sourceMessage, true, fallbackOrgId)

        return ReplyQuoteBinder(
            context,
            fm,
            tvQuoteText,
            sourceMessage,
            quoteContent,
            conversation,
            fallbackOrgId,
            replyCallback,
            quoteText
        )
    }

    /**
     * Needs both a card message, checked with the true flag, and a positive card id. A card id of
     * 0 or less counts as not interactive.
     */
    @JvmStatic
    fun isInteractiveCard(sourceMessage: Message?): Boolean {
        return sourceMessage != null &&
            MessageUtils.isCardMessage(sourceMessage, true) &&
            InteractiveCardUtils.getCardId(sourceMessage) > 0L
    }

    @JvmStatic
    fun canShowQuote(
        quoteContent: BaseReplyMsgViewHolder.QuoteInfo?,
        sourceMessage: Message?,
    ): Boolean {
        if (quoteContent == null || sourceMessage == null) {
            return false
        }
        // Only a whole interactive card qualifies. A partial quote is refused even when the card
        // itself is interactive.
        if (!quoteContent.isInteractiveCard || quoteContent.isPartial) {
            return false
        }
        if (!FeatureSwitch2.isImCardSummaryV2Enabled()) {
            return false
        }
        return isInteractiveCard(sourceMessage)
    }

    /**
     * 构建引用消息的摘要
     */
    @JvmStatic
    fun buildQuoteSummary(
        message: Message?,
        senderName: String?,
        partialReplyObjectV2: PartialReplyObjectV2?,
    ): CharSequence? {
        // A non-null partial reply object means only part of the message is quoted, so no card
        // summary is built.
        if (message == null || partialReplyObjectV2 != null) {
            return null
        }
        if (!FeatureSwitch2.isReplyQuoteCardSummaryEnabled()) {
            return null
        }
        if (!FeatureSwitch2.isImCardSummaryV2Enabled()) {
            return null
        }
        if (MessageUtils.shouldSkipQuote(message) || MessageUtils.shouldHideQuote(message)) {
            return null
        }
        if (!isInteractiveCard(message)) {
            return null
        }
        val conversation = message.conversation() ?: return null
        val fallbackOrgId = getConversationOrgId(conversation)
        if (isSupportedConversation(conversation) && fallbackOrgId <= 0L) {
            return null
        }
        // Here a null or empty quote text aborts the summary rather than producing one without
        // text.
        val quoteText = resolveQuoteText(conversation, message, true, fallbackOrgId)
            ?: return null
        return MarkdownReplyUtils.buildReplySummary(
            message,
            senderName,
            quoteText
        )
    }

    @JvmStatic
    fun resolveQuoteText(
        conversation: Conversation?,
        sourceMessage: Message,
        quoteSceneEnable: Boolean,
        fallbackOrgId: Long,
    ): String? {
        if (conversation == null || !quoteSceneEnable) {
            return null
        }
        // The content is preloaded for this single message before it is read. An empty result is
        // turned into null, so callers see either null or non-empty text.
        MessageUtils.preloadQuoteContent(conversation, listOf(sourceMessage), quoteSceneEnable, fallbackOrgId)
        val content = MessageUtils.getQuoteContent(conversation, sourceMessage, quoteSceneEnable, fallbackOrgId)
        return content.takeIf { !TextUtils.isEmpty(it) }
    }

    @JvmStatic
    fun getConversationOrgId(conversation: Conversation): Long {
        if (!isSupportedConversation(conversation)) {
            return 0L
        }
        val correspondingGroupId = ConversationUtil.getCorrespondingGroupId(conversation.conversationId())
        if (TextUtils.isEmpty(correspondingGroupId)) {
            return 0L
        }
        val conversation = IMEngine.getIMService(ConversationService::class.java)
                ?.getConversationFromMemory(correspondingGroupId)
        return conversation?.let { ConversationUtils.getOrgId(it) } ?: 0L
    }

    @JvmStatic
    fun pickDisplayText(summary: String?, quoteText: String?): String? {
        // Empty means null or "". For example, ("", "x") gives "x", ("a", "x") gives "a" and
        // (null, null) gives null.
        return if (TextUtils.isEmpty(summary)) quoteText else summary
    }

    @JvmStatic
    fun isSupportedConversation(conversation: Conversation): Boolean {
        return ConversationUtil.isSupported(conversation.conversationId())
    }
    /**
     * The text a reply to message starts its quote with: the card summary of an interactive card,
     * else the quote content of the message, else the markdown the reply was started from.
     */
    @JvmStatic
    fun buildQuoteText(message: Message?, markdown: String?, partialReplyObjectV2: PartialReplyObjectV2?): CharSequence? {
        if (message == null) {
            return null
        }
        // buildQuoteSummary returns null for any non-null partialReplyObjectV2, so partial replies
        // always fall through to the quote content.
        val summary = buildQuoteSummary(message, message.senderName(), partialReplyObjectV2)
        if (!TextUtils.isEmpty(summary)) {
            return summary
        }
        val conversation = message.conversation()
        val quoteText = if (conversation != null) {
            // This lookup skips the supported-conversation org id check, so a supported
            // conversation with org id 0 still fetches content.
            resolveQuoteText(conversation, message, true, getConversationOrgId(conversation))
        } else {
            null
        }
        // quoteText is passed as the preferred value and markdown as the fallback. Quote content
        // "hi" yields "hi", while null or "" yields markdown.
        return pickDisplayText(quoteText, markdown)
    }

    /** The partial quote's text: prefix (from buildOptions) joined with the quoted text. */
    @JvmStatic
    fun applyPartialText(prefix: String?, text: String?): String = PartialQuoteUtils.joinQuoteText(prefix, text)

    /** The prefix of a partial quote of source in conversation (the sender, when shown). */
    @JvmStatic
    fun buildOptions(conversation: Conversation?, source: Message?, enabled: Boolean, orgId: Long): String =
        MessageUtils.buildPartialOptions(conversation, source, enabled, orgId)

    /** Whether the quote shows a part of the source message (with its prefix). */
    @JvmStatic
    fun isPartialQuote(quote: BaseReplyMsgViewHolder.QuoteInfo?, source: Message?): Boolean =
        PartialQuoteUtils.supportsQuotePrefix(quote, source)

    /** The cache key of a media address: its media id. */
    @JvmStatic
    fun toMediaKey(url: String?): String? = HashUtils.toMediaId(url)
}
