/*
 * Builds the one-line preview of a conversation's latest message and writes it into an optional
 * TextView. buildSummary is the entry point: it sorts the message into a null, system, recalled,
 * recall-like, encrypted, unreadable or typed-content case, picks a summary string (mostly from
 * the shared textRes set), and hands it to appendText, which forwards any non-null text to
 * appendWithSender. appendWithSender decides whether to put a sender name in front, reads that
 * name from a cache, and may start a NameEvent request whose callback rewrites the view later. The
 * recall paths (appendMessageSender and resolveNameAsync) follow the same cache-then-request
 * pattern with recall wording instead. State shared across calls is lastMessage, which
 * buildSummary sets and appendWithSender reads, and nameEvent, which each new request replaces;
 * every method first checks surgeonFlag and may hand the whole call elsewhere.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.widget.TextView
import com.alibaba.android.ding.base.interfaces.DingInterface
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.dingtalkbase.models.dos.announce.AnnounceMessageDo
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceLinkDo
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts.NAME_SCHEME
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts.NAME_SCHEME_CATEGORY
import com.alibaba.android.dingtalkbase.utils.StringUtils
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconTextView
import com.alibaba.android.dingtalkim.adapters.ConfResultHolder
import com.alibaba.android.dingtalkim.base.model.LiveRecordDo
import com.alibaba.android.dingtalkim.base.model.MsgDisplayType
import com.alibaba.android.dingtalkim.base.model.NewRetailCardDo
import com.alibaba.android.dingtalkim.base.model.RemindInfoModel
import com.alibaba.android.dingtalkim.chatv2.utils.LastMessageParam
import com.alibaba.android.dingtalkim.event.NameEvent
import com.alibaba.android.dingtalkim.event.NameEvent.NameEventCallback
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils
import com.alibaba.android.dingtalkim.msgprocessor.MessageSummaryObject.MessageContentWithNameBuilder
import com.alibaba.android.dingtalkim.session.SessionResManager
import com.alibaba.android.dingtalkim.session.UnreadSessionAdapter
import com.alibaba.android.encrypt.OpenEncryptModule
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface
import com.alibaba.dingtalk.telebase.models.ConfStateDo
import com.alibaba.doraemon.performance.DDStringBuilderProxy
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.Message.CreatorType
import com.alibaba.wukong.im.Message.MessagePreviewStatus
import com.alibaba.wukong.im.MessageContent
import com.alibaba.wukong.im.MessageContent.CustomMessageContent
import com.alibaba.wukong.im.MessageContent.DingCardContent
import com.alibaba.wukong.im.MessageContent.ForwardCombineContent
import com.alibaba.wukong.im.MessageContent.LinkedContent
import com.alibaba.wukong.im.MessageContent.MultiMessageContent
import com.alibaba.wukong.im.MessageContent.ReplyMessageContent
import com.alibaba.wukong.im.MessageContent.RobotMarkdownContent
import com.alibaba.wukong.im.MessageContent.RobotMarkdownExContent
import com.alibaba.wukong.im.MessageContent.TextContent

/**
 * All display flags are fixed when the helper is constructed from a LastMessageParam. Only
 * lastMessage and nameEvent change afterwards, as methods run. The two feature switches are read
 * once here, so a later change to them reaches only helpers built after it.
 */
class LastMessageHelper(param: LastMessageParam) {

    /**
     * Used for four things: choosing an Activity for NameEvent, scaling the emoji size, creating
     * spans, and formatting the pay strings. When it is null, handleEmotions2 and the type 1900
     * branch fall back to the application context.
     */
    private val context: Context?
    private var lastMessage: Message? = null

    /**
     * The view the summary is written into. Its tag is compared with the lookup conversation id in
     * the NameEvent callback, which is how the callback tells whether the view still shows the
     * same conversation. When the view is null, sizes come from textSize and defaultEmojiSize.
     */
    private val textView: TextView?
    private val showAtMention: Boolean
    /**
     * Picks MessageUtils.getTitleForGroup over getTitleForSingle in the bot-card fallback at the
     * end of buildSummary.
     */
    private val showBillName: Boolean
    /**
     * Fallback text size, used by getTextSizeValue only when textView is null.
     */
    private val textSize: Float
    /**
     * Fallback emoji size, used when textView is missing or is not an EmojiconTextView.
     */
    private val defaultEmojiSize: Float
    /**
     * When non-null, isUnreadTarget returns this value directly and skips every other check. That
     * value in turn decides whether a sender prefix is shown. Null means the result is computed.
     */
    private val overrideUnread: Boolean?
    private val trimText: Boolean
    /**
     * When false, the user's own recalled messages get fixed "me" wording with no name lookup, and
     * getSenderRecallText returns only the recall format. When true, the recall line is prefixed
     * with "name: ".
     */
    private val includeNameInRecall: Boolean
    /**
     * Invoked once before a name request and again inside the callback; if the two results are not
     * equal, the late result is dropped. Whether it is set also decides whether the
     * appendWithSender callback starts from an empty builder, and resolveNameAsync does nothing
     * when it is null.
     */
    private val nameProvider: (() -> Any?)?
    private var nameEvent: NameEvent? = null
    /**
     * Called only after an asynchronous callback has rewritten the view, never when the name came
     * straight from the cache.
     */
    private val onNameChanged: (() -> Unit)?
    private val onNameResolved: ((String) -> Unit)?
    private val textRes: ConversationStatusHelper
    /**
     * Gates the pay-bill branch in the last fallback of buildSummary's type dispatch.
     */
    private val enablePreviewNotice: Boolean
    /**
     * Gates the encrypted notice, which buildSummary checks before any content-type handling.
     */
    private val enableEncryptedNotice: Boolean

    /**
     * Parameters are copied into properties with different names: expanded feeds showAtMention,
     * enabled feeds showBillName, and maxWidth and minWidth feed the two size fallbacks. useDraft
     * feeds overrideUnread, highlighted feeds trimText and collapsed feeds includeNameInRecall.
     * textSupplier, onClick and onLinkClick feed nameProvider, onNameChanged and onNameResolved.
     */
    init {
        this.context = param.context
        this.textView = param.textView
        this.showAtMention = param.expanded
        this.showBillName = param.enabled
        this.textSize = param.maxWidth
        this.defaultEmojiSize = param.minWidth
        this.overrideUnread = param.useDraft
        this.trimText = param.highlighted
        this.includeNameInRecall = param.collapsed
        this.nameProvider = param.textSupplier
        this.onNameChanged = param.onClick
        this.onNameResolved = param.onLinkClick
        this.textRes = SessionResManager.getInstance().getSessionTextRes()
        this.enablePreviewNotice = FeatureSwitch2.isFixRedPacketLastMsgEnabled()
        this.enableEncryptedNotice = FeatureSwitch2.isEncryptLeaveOrgDisplayFixEnabled()
    }

    /**
     * With the switch on, "unread" means the latest message reports isRead() false. With it off,
     * it means the message's unReadCount() is non-zero. Either way the result is false when there
     * is no latest message.
     */
    fun hasUnreadMessage(data: Conversation): Boolean {
        if (surgeonFlag != null && InstrumentAPI.support(surgeonFlag, "311862167")) {
            return surgeonFlag!!.`surgeon$dispatch`("311862167", arrayOf(this, data)) as Boolean
        }
        return if (FeatureSwitch.isSpecialTipBugFixEnabled()) {
            data.latestMessage() != null && !data.latestMessage().isRead()
        } else {
            data.latestMessage() != null && data.latestMessage().unReadCount() != 0
        }
    }

    /**
     * The builder is both input and output: whatever it already holds (for example a bizTypeText
     * or payStartTip span) stays in front of the appended text. When withSender is false, the text
     * is appended and shown. Otherwise the sender is found, a cached name is used if one exists,
     * and a NameEvent may be started to refresh the line later.
     */
    fun appendWithSender(
        conversation: Conversation,
        builder: SpannableStringBuilder,
        sequence: CharSequence,
        withSender: Boolean,
        builder1: MessageContentWithNameBuilder? = null
    ) {
        if (surgeonFlag != null && InstrumentAPI.support(surgeonFlag, "-24397222")) {
            surgeonFlag!!.`surgeon$dispatch`("-24397222", arrayOf(this, conversation, builder, sequence, withSender, builder1))
            return
        }
        // Trimming applies only when the sequence is a plain String, for example "  hi " becomes
        // "hi". Spanned text such as formatted text content is left as it is, spans included.
        var text = sequence
        if (this.trimText && text is String) {
            text = text.trim()
        }
        if (withSender) {
            // A copy of the builder is taken before anything is appended. This lets the
            // asynchronous callback rebuild the line from the same starting point instead of from
            // text that already contains an older name.
            val prefix = SpannableStringBuilder(builder)
            val nameEventCid = conversation.conversationId()
            val convId = ConversationUtils.getOrgId(conversation)
            val message = this@LastMessageHelper.lastMessage ?: conversation.latestMessage()
            // With no message to name a sender for, the builder is cleared and the view is not
            // written, so it keeps whatever it showed before.
            if (message == null) {
                builder.clear()
                return
            }
            val senderId = message.senderId()
            var nameEventCid2: String? = nameEventCid
            val scheme = ConversationUtils.getNameScheme(conversation, NAME_SCHEME_CATEGORY.SESSION)
            // Aggregated conversations look names up under the message's child_cid, not the parent
            // id. If that extra is missing the id is null, and the callback's non-null check then
            // blocks any refresh.
            if (FeatureSwitch2.isModuleReady() && ConversationUtils.isAggregatedConversation(conversation)) {
                nameEventCid2 = message.localExtras().get("child_cid")
            }
            val nameWrapper = NameCacheLoader.loadName(nameEventCid2, convId, senderId, scheme)
            // A null or invalid wrapper counts as no name.
            val tempName = if (nameWrapper == null || !nameWrapper.isValid()) null else nameWrapper.getName()
            // With no cached name the line is shown without a prefix and onNameResolved is not
            // called. In the builder1 case the view gets the builder's text joined with builder1's
            // output, while the builder itself is left unchanged.
            if (TextUtils.isEmpty(tempName)) {
                if (builder1 != null) {
                    TextViewUtils.setText(
                        this@LastMessageHelper.textView,
                        this@LastMessageHelper.handleEmotions2(StringUtils.concat(builder.toString(), builder1.build(text.toString(), message)))
                    )
                } else {
                    builder.append(text)
                    TextViewUtils.setText(this@LastMessageHelper.textView, this@LastMessageHelper.handleEmotions2(builder))
                }
            } else {
                if (builder1 != null) {
                    // The text, the name and ": " are passed to getAppendString in that order, and
                    // the result goes through builder1.build before being appended.
                    builder.append(builder1.build(StringUtils.getAppendString(text.toString(), tempName, ": "), message))
                    TextViewUtils.setText(this@LastMessageHelper.textView, this@LastMessageHelper.handleEmotions2(builder))
                } else {
                    // Without builder1 the prefix is the name joined with ": " by getAppendString,
                    // followed by the unchanged text.
                    builder.append(StringUtils.getAppendString(tempName, ": "))
                    builder.append(text)
                    TextViewUtils.setText(this@LastMessageHelper.textView, this@LastMessageHelper.handleEmotions2(builder))
                }
                // tempName cannot be null here because it passed the emptiness check, so
                // onNameResolved always fires on a cache hit.
                if (tempName != null) {
                    val names = this.onNameResolved
                    names?.invoke(tempName)
                }
            }
            val provider = this.nameProvider
            // This token is captured now so the callback can tell whether the provider's value
            // changed while the request was in flight.
            val name = provider?.invoke()
            // A request is made only when NameEventSupport says the message needs one. Each
            // success callback marks the message as handled before anything else.
            if (NameEventSupport.needsNameEvent(message)) {
                val a1 = this.context
                // The Activity is passed only when the context is one; any other context becomes
                // null.
                this.nameEvent = NameEvent(
                    if (a1 != null && a1 is Activity) a1 else null,
                    object : NameEventCallback {
                        override fun onSuccess(nameWrapper: NameWrapper?) {
                            if (surgeonFlag != null && InstrumentAPI.support(surgeonFlag, "-219881937")) {
                                surgeonFlag!!.`surgeon$dispatch`("-219881937", arrayOf(this, nameWrapper))
                                return
                            }
                            NameEventSupport.markNameEventHandled(message)
                            // The view is updated only when four things hold: the lookup id is
                            // non-null, the view's tag still equals it, the provider token is
                            // unchanged (or there is no provider), and the wrapper is valid. If
                            // any fails, the result is dropped, although the message has already
                            // been marked handled.
                            if (nameEventCid2 != null && nameEventCid2 == this@LastMessageHelper.textView?.getTag() && (this@LastMessageHelper.nameProvider == null || name == this@LastMessageHelper.nameProvider?.invoke()) && nameWrapper != null && nameWrapper.isValid()) {
                                // If the view already shows this exact name, nothing is redrawn
                                // and neither callback fires.
                                if (!TextUtils.isEmpty(tempName) && tempName == nameWrapper.getName()) {
                                    return
                                }
                                var builder = SpannableStringBuilder(prefix)
                                // With a name provider, the line is rebuilt from an empty builder.
                                // Without one, the name and text are appended to a copy of the
                                // caller's builder as it stood before the summary was appended.
                                if (this@LastMessageHelper.nameProvider != null) {
                                    builder = SpannableStringBuilder()
                                }
                                if (builder1 != null) {
                                    builder.append(builder1.build(StringUtils.getAppendString(text.toString(), nameWrapper.getName(), ": "), message))
                                    TextViewUtils.setText(this@LastMessageHelper.textView, this@LastMessageHelper.handleEmotions2(builder))
                                } else {
                                    builder.append(StringUtils.getAppendString(nameWrapper.getName(), ": "))
                                    builder.append(text)
                                    TextViewUtils.setText(this@LastMessageHelper.textView, this@LastMessageHelper.handleEmotions2(builder))
                                }
                                // In this refresh path onNameResolved receives the new name first,
                                // then onNameChanged fires.
                                this@LastMessageHelper.onNameResolved?.invoke(nameWrapper.getName()!!)
                                this@LastMessageHelper.onNameChanged?.invoke()
                            }
                        }

                        // A failure is only logged, so the view keeps the line without a sender
                        // name.
                        override fun onFail(code: String?, reason: String?) {
                            if (surgeonFlag != null && InstrumentAPI.support(surgeonFlag, "362102689")) {
                                surgeonFlag!!.`surgeon$dispatch`("362102689", arrayOf(this, code, reason))
                                return
                            }
                            Logger.error("LastMessageHelper", "getNameEvent failed code=$code, reason=$reason")
                        }
                    })
                // Each request replaces the nameEvent field, so the helper holds a reference only
                // to its newest request.
                this.nameEvent!!.request(nameEventCid2, convId, senderId, scheme)
            }
        } else {
            // Without a sender the text is appended directly and shown after emoji handling.
            builder.append(text)
            TextViewUtils.setText(this@LastMessageHelper.textView, this@LastMessageHelper.handleEmotions2(builder))
        }
    }

    /**
     * buildSummary calls this for system messages; it only appends to the builder, and the caller
     * writes the view. A registered SummaryProviderHolder provider wins when it returns non-empty
     * text. Otherwise the content type picks a textRes string, and any unlisted type falls to
     * dataError.
     */
    fun appendSystemMessage(message: Message, builder: SpannableStringBuilder) {
        if (surgeonFlag != null && InstrumentAPI.support(surgeonFlag, "-352019769")) {
            surgeonFlag!!.`surgeon$dispatch`("-352019769", arrayOf(this, message, builder))
            return
        }
        if (SummaryProviderHolder.provider() != null) {
            val summary = SummaryProviderHolder.provider().summarize(message)
            if (!TextUtils.isEmpty(summary)) {
                builder.append(summary)
                return
            }
        }
        val content = message.messageContent()
        val type = content.type()
        when (type) {
            3,
            252 -> builder.append(this@LastMessageHelper.textRes.audioText)
            2,
            251 -> builder.append(this@LastMessageHelper.textRes.imageText)
            // Type 1 is cast to TextContent. A null text gives dataError, while an empty string is
            // appended as it is.
            1 -> {
                val text = (content as TextContent).text()
                if (text == null) {
                    builder.append(this@LastMessageHelper.textRes.dataError)
                } else {
                    builder.append(text)
                }
            }

            103,
            253 -> builder.append(this@LastMessageHelper.textRes.videoText)
            202,
            254 -> builder.append(this@LastMessageHelper.textRes.shortVideoText)
            203 -> builder.append(this@LastMessageHelper.textRes.stickerText)
            206 -> builder.append(this@LastMessageHelper.textRes.locationText)
            204 -> builder.append(this@LastMessageHelper.textRes.gifText)
            205 -> builder.append(this@LastMessageHelper.textRes.cardText)
            502 -> builder.append(this@LastMessageHelper.textRes.sharedText)
            // For type 1202 the title comes from RobotMarkdownIconContent and may be replaced by
            // MessageUtils.getMarkdownTitle when both gates pass and that title is non-empty. An
            // empty final title appends nothing at all.
            1202 -> if (MsgDisplayType.isSupportedMarkdown(message)) {
                var title = (content as MessageContent.RobotMarkdownIconContent).title()
                if (ImGrayConfig.isImGroupGuide() && MessageUtils.isMarkdownTitleEnabled(message)) {
                    val markdownTitle = MessageUtils.getMarkdownTitle(message)
                    if (!TextUtils.isEmpty(markdownTitle)) {
                        title = markdownTitle
                    }
                }
                if (!TextUtils.isEmpty(title)) {
                    builder.append(title)
                }
            } else {
                builder.append(this@LastMessageHelper.textRes.dataError)
            }

            // Type 1204 works the same way without the title override. Both markdown types fall
            // back to dataError when markdown is not supported.
            1204 -> if (MsgDisplayType.isSupportedMarkdown(message)) {
                val title = (content as MessageContent.RobotMarkdownIconExContent).title()
                if (!TextUtils.isEmpty(title)) {
                    builder.append(title)
                }
            } else {
                builder.append(this@LastMessageHelper.textRes.dataError)
            }

            else -> builder.append(this@LastMessageHelper.textRes.dataError)
        }
    }

    /**
     * Writes the recall line for recall-like messages. The user's own message with
     * includeNameInRecall off gets fixed "me" wording at once. In every other case the sender's
     * name is looked up through the name loader and then the local cache, and the line is shown
     * with or without it; an asynchronous lookup is started when no name is found.
     */
    fun appendMessageSender(conversation: Conversation, message: Message, builder: SpannableStringBuilder) {
        if (surgeonFlag != null && InstrumentAPI.support(surgeonFlag, "203222025")) {
            surgeonFlag!!.`surgeon$dispatch`("203222025", arrayOf(this, conversation, message, builder))
            return
        }
        val senderId = message.senderId()
        // Here "self" is decided against AppContextHolder's account uid.
        val isSelf = senderId == AppContextHolder.getInstance().getAccount().getCurrentUid()
        if (isSelf && !this.includeNameInRecall) {
            if (MessageUtils.isFileMessage(message)) {
                builder.append(
                    AppContextHolder.getInstance().getApplication().getString(
                        R.string.dt_message_recall_message_file_format,
                        AppContextHolder.getInstance().getApplication().getString(R.string.msg_recall_me)
                    )
                )
            } else {
                builder.append(
                    AppContextHolder.getInstance().getApplication().getString(
                        R.string.msg_recall,
                        AppContextHolder.getInstance().getApplication().getString(R.string.msg_recall_me)
                    )
                )
            }
            TextViewUtils.setText(this@LastMessageHelper.textView, builder)
        } else {
            val cid1 = conversation.conversationId()
            // As in appendWithSender, aggregated conversations use the message's child_cid as the
            // lookup id.
            val cid = if (FeatureSwitch2.isModuleReady() && ConversationUtils.isAggregatedConversation(conversation)) {
                message.localExtras("child_cid")
            } else {
                cid1
            }
            val convId = ConversationUtils.getOrgId(conversation)
            val scheme = ConversationUtils.getNameScheme(conversation, NAME_SCHEME_CATEGORY.SESSION)
            val nameWrapper = NameCacheLoader.loadName(cid, convId, senderId, scheme)
            // Names are tried in order: the loader's valid result, then the local cache (only when
            // cid is non-null), and otherwise null.
            var senderName: String?
            if (nameWrapper != null && nameWrapper.isValid()) {
                senderName = nameWrapper.getName()
            } else if (cid != null) {
                senderName = this.resolveNameFromCache(cid, senderId)
            } else {
                senderName = null
            }
            // The result is recorded even when it is null or empty, and cid may be null too.
            NameCacheWriter.instance.record(cid, senderId, senderName)
            // With no name, the user's own message uses getSelfName in the recall format, and
            // other senders get generic file or non-file wording. resolveNameAsync then runs, but
            // it returns at once when no nameProvider is set.
            if (TextUtils.isEmpty(senderName)) {
                if (isSelf) {
                    builder.append(this.getRecallText(message, this.getSelfName()))
                } else if (MessageUtils.isFileMessage(message)) {
                    builder.append(this@LastMessageHelper.textRes.recalledFileByOther)
                } else {
                    builder.append(this@LastMessageHelper.textRes.recalledByOther)
                }
                TextViewUtils.setText(this@LastMessageHelper.textView, builder)
                this.resolveNameAsync(message, cid, convId, scheme)
            } else {
                if (senderName == null) {
                    senderName = ""
                }
                // getSenderRecallText decides whether the name becomes a "name: " prefix or is
                // only the format argument.
                builder.append(this.getSenderRecallText(message, senderName))
                TextViewUtils.setText(this@LastMessageHelper.textView, builder)
                this.onNameResolved?.invoke(senderName)
            }
        }
    }

    /**
     * Delivers a sender name to the callback. On a cache hit onSuccess is called synchronously. On
     * a miss, a NameEvent is requested, but only when the message needs one; otherwise the
     * callback is never called. A null callback or null message returns without calling anything.
     */
    fun resolveSenderName(conversation: Conversation, message: Message?, callback: Callback<String>?) {
        if (surgeonFlag != null && InstrumentAPI.support(surgeonFlag, "1470615310")) {
            surgeonFlag!!.`surgeon$dispatch`("1470615310", arrayOf(this, conversation, message, callback))
            return
        }
        if (callback == null) {
            return
        }
        var cid: String? = conversation.conversationId()
        val convId = ConversationUtils.getOrgId(conversation)
        if (message == null) {
            return
        }
        val senderId = message.senderId()
        val scheme = ConversationUtils.getNameScheme(conversation, NAME_SCHEME_CATEGORY.SESSION)
        // Aggregated conversations switch the lookup id to child_cid, matching the other lookup
        // paths.
        if (FeatureSwitch2.isModuleReady() && ConversationUtils.isAggregatedConversation(conversation)) {
            cid = message.localExtras().get("child_cid")
        }
        val nameWrapper = NameCacheLoader.loadName(cid, convId, senderId, scheme)
        var senderName: String? = null
        if (nameWrapper != null && nameWrapper.isValid()) {
            senderName = nameWrapper.getName()
        }
        if (!TextUtils.isEmpty(senderName)) {
            callback.onSuccess(senderName)
        } else if (NameEventSupport.needsNameEvent(message)) {
            val a1 = context
            this.nameEvent = NameEvent(
                if (a1 != null && a1 is Activity) a1 else null,
                object : NameEventCallback {
                    override fun onSuccess(nameWrapper: NameWrapper?) {
                        if (surgeonFlag != null && InstrumentAPI.support(surgeonFlag, "148913707")) {
                            surgeonFlag!!.`surgeon$dispatch`("148913707", arrayOf(this, nameWrapper))
                            return
                        }
                        NameEventSupport.markNameEventHandled(message)
                        if (nameWrapper != null && nameWrapper.isValid() && !TextUtils.isEmpty(senderName) && senderName == nameWrapper.getName()) {
                            return
                        }
                        // The callback gets null for a null wrapper and the wrapper's name
                        // otherwise.
                        callback.onSuccess(if (nameWrapper == null) null else nameWrapper.getName())
                    }

                    override fun onFail(code: String?, reason: String?) {
                        if (surgeonFlag != null && InstrumentAPI.support(surgeonFlag, "-1054116451")) {
                            surgeonFlag!!.`surgeon$dispatch`("-1054116451", arrayOf(this, code, reason))
                            return
                        }
                        Logger.error("LastMessageHelper", "getNameEvent failed code=$code, reason=$reason")
                        // Failures are logged and also passed on to the caller through onException
                        // with the same code and reason.
                        callback.onException(code, reason)
                    }
                })
            this.nameEvent!!.request(cid, convId, senderId, scheme)
        }
    }

    /**
     * An EmojiconTextView supplies its own emoji size, converted to Float. Any other view, or no
     * view, gives defaultEmojiSize. handleEmotions2 scales this value, and the text and reply
     * formatters take it as it is.
     */
    fun getEmojiSize(): Float {
        if (surgeonFlag != null && InstrumentAPI.support(surgeonFlag, "754954221")) {
            return surgeonFlag!!.`surgeon$dispatch`("754954221", arrayOf(this)) as Float
        }
        val b1 = this@LastMessageHelper.textView
        return if (b1 != null && b1 is EmojiconTextView) {
            b1.getEmojiconSize().toFloat()
        } else {
            this.defaultEmojiSize
        }
    }

    /**
     * Reads the local name cache that appendMessageSender and resolveNameAsync write through
     * NameCacheWriter. An invalid entry reads as null.
     */
    fun resolveNameFromCache(cid: String?, uid: Long): String? {
        if (surgeonFlag != null && InstrumentAPI.support(surgeonFlag, "1987907010")) {
            return surgeonFlag!!.`surgeon$dispatch`("1987907010", arrayOf(this, cid, uid)) as String?
        }
        val nameWrapper = NameCacheReader.instance.read(cid, uid)
        return if (nameWrapper == null || !nameWrapper.isValid()) null else nameWrapper.getName()
    }

    /**
     * The checks run in order, so a previewable message whose preview was cancelled gets the
     * cancel string even when it is a file. Otherwise file messages get the file recall format and
     * everything else gets msg_recall. senderName is the format argument and may be null.
     */
    fun getRecallText(message: Message, senderName: String?): String {
        if (surgeonFlag != null && InstrumentAPI.support(surgeonFlag, "92193568")) {
            return surgeonFlag!!.`surgeon$dispatch`("92193568", arrayOf(this, message, senderName)) as String
        }
        val resId = if (MessageUtils.isPreviewable(message) && message.previewStatus()
                .equals(Message.MessagePreviewStatus.CANCEL)
        ) {
            R.string.dt_message_preview_status_cancel
        } else if (MessageUtils.isFileMessage(message)) {
            R.string.dt_message_recall_message_file_format
        } else {
            R.string.msg_recall
        }
        return AppContextHolder.getInstance().getApplication().getString(resId, senderName)
    }

    /**
     * With includeNameInRecall off, this is just getRecallText with the sender's name. With it on,
     * the name becomes a prefix joined with ": ". The wording after it is chosen by the message,
     * not by the name: the user's own message uses the self name, and others get the file or
     * non-file recalled text.
     */
    fun getSenderRecallText(message: Message, senderName: String): String {
        if (surgeonFlag != null && InstrumentAPI.support(surgeonFlag, "1947542202")) {
            return surgeonFlag!!.`surgeon$dispatch`("1947542202", arrayOf(this, message, senderName)) as String
        }
        if (!this.includeNameInRecall) {
            return getRecallText(message, senderName)
        }
        return StringUtils.getAppendString(
            senderName, ": ",
            when {
                message.senderId() == AppContextHolder.getInstance().getAccount().getCurrentUid() -> {
                    this.getRecallText(message, this.getSelfName())
                }

                MessageUtils.isFileMessage(message) -> {
                    this@LastMessageHelper.textRes.recalledFileByOther
                }

                else -> {
                    this@LastMessageHelper.textRes.recalledByOther
                }
            }
        )
    }

    /**
     * Every line written through appendWithSender passes through here. The direct setText calls in
     * buildSummary and the recall methods do not. The emoji size is scaled with the possibly null
     * context, while the emotion pass itself falls back to the application context.
     */
    fun handleEmotions2(origin: CharSequence): CharSequence {
        if (surgeonFlag != null && InstrumentAPI.support(surgeonFlag, "-2010719590")) {
            return surgeonFlag!!.`surgeon$dispatch`("-2010719590", arrayOf(this, origin)) as CharSequence
        }
        val emojiSize = DensityUtils.scaleEmojiSize(this.context, this.getEmojiSize())
        val a1 = this.context
        return EmotionUtils.handleEmotions(a1 ?: AppContextHolder.getInstance().getApplication(), origin, emojiSize, false)
    }

    /**
     * The result is used as withSender, that is, whether a sender prefix is added. After the
     * override, the expression reduces to: not the user's own message, and at least one of hidden
     * conversation, needsNameLookup, MessageFilter.shouldHide or child conversation. For example,
     * another member's mention in a group passes needsNameLookup and gets a prefix, while the
     * user's own messages never do.
     */
    fun isUnreadTarget(data: Conversation, message: Message?): Boolean {
        if (surgeonFlag != null && InstrumentAPI.support(surgeonFlag, "464822838")) {
            return surgeonFlag!!.`surgeon$dispatch`("464822838", arrayOf(this, data, message)) as Boolean
        }
        if (this.overrideUnread != null) {
            return this.overrideUnread!!
        }
        return !(isSelfMessage(message) || !UnreadSessionAdapter.isHiddenConversation(data) && !this.needsNameLookup(data, message) && !MessageFilter.shouldHide(data, message) && !this.isChildConversation(data))
    }

    /**
     * A null conversation never needs a lookup, while a special conversation always does.
     * Aggregation roots and children need one when the message has a positive sender id. Any other
     * conversation needs one only for an at or mention message in a group.
     */
    fun needsNameLookup(data: Conversation?, message: Message?): Boolean {
        if (surgeonFlag != null && InstrumentAPI.support(surgeonFlag, "-740046643")) {
            return surgeonFlag!!.`surgeon$dispatch`("-740046643", arrayOf(this, data, message)) as Boolean
        }
        if (data == null) {
            return false
        } else if (SpecialMessageChecker.getInstance().isSpecialConversation(data)) {
            return true
        } else if (ConversationAggregationUtils.isAggregationRoot(data) || ConversationAggregationUtils.isAggregationChild(data)) {
            return message != null && message.senderId() > 0
        } else {
            return MessageUtils.isAtOrMention(message) && ConversationUtils.isGroupConversation(data)
        }
    }

    /**
     * Returns a SpannableString copy of the built text and, on most paths, also writes the view.
     * The checks run in a fixed order: null message, system messages, recalled, recall-like,
     * encrypted notice, skipped or unreadable, redacted, and then the content type. The first
     * match decides the line.
     */
    fun buildSummary(data: Conversation, message: Message?): SpannableString {
        if (surgeonFlag != null && InstrumentAPI.support(surgeonFlag, "1943258932")) {
            return surgeonFlag!!.`surgeon$dispatch`("1943258932", arrayOf(this, data, message)) as SpannableString
        }
        // Some branches (1201 and 1900) append text or set spans on this builder before appendText
        // is called, so that text becomes the prefix appendWithSender keeps.
        val builder = SpannableStringBuilder()
        // A null message returns empty text and leaves the view untouched.
        if (message == null) {
            return SpannableString("")
        } else if (message.creatorType() != CreatorType.SYSTEM || MessageUtils.isSystemExempt(message)) {
            // Recalled messages show the fixed recall text with no name lookup and do not update
            // lastMessage.
            if (MessageUtils.isRecalled(message)) {
                if (MessageUtils.isFileMessage(message)) {
                    builder.append(this@LastMessageHelper.textRes.recallFileText)
                } else {
                    builder.append(this@LastMessageHelper.textRes.recallText)
                }
                TextViewUtils.setText(this@LastMessageHelper.textView, builder)
                return SpannableString(builder)
            } else if (MessageUtils.isRecallLike(message)) {
                this.appendMessageSender(data, message, builder)
                return SpannableString(builder)
            } else {
                // This is the only place lastMessage changes, and it happens before the name
                // prefix can be looked up.
                this.lastMessage = message
                if (this.enableEncryptedNotice && SpecialMessageChecker.needsEncryptNotice(message)) {
                    builder.append(this@LastMessageHelper.textRes.encryptedNotice)
                    TextViewUtils.setText(this@LastMessageHelper.textView, builder)
                    return SpannableString(builder)
                } else if (!UnreadSessionAdapter.isSkippedMessage(message) && OpenEncryptModule.getInstance().isMessageReadable(message) && (!SpecialMessageChecker.isExcluded(message) || !SpecialMessageChecker.isAllowed(message) || SpecialMessageChecker.isTrusted(message))) {
                    // Redacted messages show dataError with no sender prefix and skip the type
                    // dispatch.
                    if (UnreadSessionAdapter.isRedactedMessage(message)) {
                        builder.append(this@LastMessageHelper.textRes.dataError)
                        TextViewUtils.setText(this@LastMessageHelper.textView, builder)
                        return SpannableString(builder)
                    } else {
                        val content = message.messageContent()
                        // Null content returns empty text and leaves the view as it was.
                        if (content == null) {
                            return SpannableString(builder)
                        } else {
                            val type = content.type()
                            when (type) {
                                1 -> {
                                    // Text content is formatted with the view's current text size
                                    // and emoji size, the message's at ids and role ids, and
                                    // showAtMention.
                                    val textFormat =
                                        SessionResManager.getInstance().formatTextContent(message, content as TextContent, this.getTextSizeValue(), this.getEmojiSize(), message.atOpenIds(), message.atCustomRoleIds(), this.showAtMention)
                                    // The translation is applied only when the message is
                                    // translatable and translation is enabled globally.
                                    if (MessageUtils.isTranslatable(message) && DingInterface.getInstance().isTranslationEnabled()) {
                                        this.appendText(data, builder, MessageUtils.applyTranslation(message, textFormat), this.isUnreadTarget(data, message))
                                    } else {
                                        this.appendText(data, builder, textFormat, this.isUnreadTarget(data, message))
                                    }
                                }

                                3,
                                252 -> this.appendText(data, builder, this@LastMessageHelper.textRes.audioText, this.isUnreadTarget(data, message))
                                2,
                                251 -> {
                                    val imageSummary = MessageUtils.getImageSummary(content)
                                    // An empty image summary falls back to the generic image text.
                                    this.appendText(data, builder, if (TextUtils.isEmpty(imageSummary)) this@LastMessageHelper.textRes.imageText else imageSummary, this.isUnreadTarget(data, message))
                                }

                                103,
                                253 -> this.appendText(data, builder, this@LastMessageHelper.textRes.videoText, this.isUnreadTarget(data, message))
                                202,
                                254 -> this.appendText(data, builder, this@LastMessageHelper.textRes.shortVideoText, this.isUnreadTarget(data, message))
                                4,
                                6000 -> this.appendText(data, builder, this@LastMessageHelper.textRes.fileText, this.isUnreadTarget(data, message))
                                203 -> this.appendText(data, builder, this@LastMessageHelper.textRes.stickerText, this.isUnreadTarget(data, message))
                                204 -> this.appendText(data, builder, this@LastMessageHelper.textRes.gifText, this.isUnreadTarget(data, message))
                                205 -> this.appendText(data, builder, this@LastMessageHelper.textRes.cardText, this.isUnreadTarget(data, message))
                                206 -> this.appendText(data, builder, this@LastMessageHelper.textRes.locationText, this.isUnreadTarget(data, message))
                                502 -> this.appendText(data, builder, this@LastMessageHelper.textRes.sharedText, this.isUnreadTarget(data, message))
                                // Both types start from shareLinkTip. For 1301 with title "T" and
                                // text "a\nb", the first line "a" gives "T a", and the line shown
                                // is shareLinkTip + " T a". An empty text uses the title alone,
                                // and when that is empty too, only shareLinkTip remains.
                                102, 1301 -> {
                                    var summaryText = this@LastMessageHelper.textRes.shareLinkTip
                                    if (type == 1301) {
                                        val linkContent = content as LinkedContent
                                        val linkMT = linkContent.title()
                                        val linkND = linkContent.text()
                                        if (!TextUtils.isEmpty(linkND)) {
                                            // The text is split on newlines and trailing empty
                                            // pieces are dropped. Text made only of newlines, such
                                            // as "\n\n", leaves zero pieces, so the whole text is
                                            // used.
                                            val lines = linkND!!.split(
                                                "\n".toRegex(),
                                                0
                                            ).dropLastWhile { it.isEmpty() }.toTypedArray()
                                            val linkTarget = if (lines.size > 0) lines[0] else linkND
                                            summaryText = DDStringBuilderProxy.getDDStringBuilder().append(linkMT).append(" ").append(linkTarget).toString()
                                        } else {
                                            summaryText = linkMT
                                        }
                                        if (!TextUtils.isEmpty(summaryText)) {
                                            summaryText = DDStringBuilderProxy.getDDStringBuilder().append(this@LastMessageHelper.textRes.shareLinkTip).append(" ").append(summaryText)
                                                .toString()
                                        } else {
                                            summaryText = this@LastMessageHelper.textRes.shareLinkTip
                                        }
                                    } else if (content is LinkedContent) {
                                        val linkContent = content
                                        val linkTarget = linkContent.text()
                                        val linkMT = linkContent.title()
                                        val fromOA = linkContent.extension() != null && TextUtils.equals("1", linkContent.extension().get("source_from"))
                                        val builderX = DDStringBuilderProxy.getDDStringBuilder()
                                        // When source_from is "1" and there is text, the line is
                                        // tip, title and text. Without text, only a URL is shown:
                                        // source_url if it is set, else the link's url, and no tip
                                        // in either case.
                                        if (fromOA) {
                                            if (!TextUtils.isEmpty(linkTarget)) {
                                                builderX.append(this@LastMessageHelper.textRes.shareLinkTip).append(" ").append(linkMT).append(" ").append(linkTarget)
                                            } else {
                                                val url = linkContent.extension().get("source_url")
                                                builderX.append(
                                                    if (TextUtils.isEmpty(url)) {
                                                        linkContent.url()
                                                    } else {
                                                        url
                                                    }
                                                )
                                            }
                                        } else {
                                            // For ordinary links, the title and the text are each
                                            // added after a space, and only when they are
                                            // non-empty.
                                            builderX.append(this@LastMessageHelper.textRes.shareLinkTip)
                                            if (!TextUtils.isEmpty(linkMT)) {
                                                builderX.append(" ").append(linkMT)
                                            }
                                            if (!TextUtils.isEmpty(linkTarget)) {
                                                builderX.append(" ").append(linkTarget)
                                            }
                                        }
                                        summaryText = builderX.toString()
                                    }
                                    this.appendText(data, builder, summaryText, this.isUnreadTarget(data, message))
                                }

                                // Only the first content is read. For 1300, an expTitle extension
                                // is preferred over the title. These types always pass false for
                                // withSender, so they never get a sender prefix. With no usable
                                // title, multiMessageText is shown.
                                201,
                                1300 -> {
                                    val messageContent = content as MultiMessageContent
                                    var summaryText: String? = null
                                    if (messageContent.size() > 0) {
                                        val firstContent = messageContent.contents().get(0)
                                        val linkedContent = if (firstContent is LinkedContent) firstContent else null
                                        if (linkedContent != null) {
                                            if (type == 1300 && linkedContent.extension() != null) {
                                                summaryText = linkedContent.extension().get("expTitle")
                                            }
                                            if (TextUtils.isEmpty(summaryText)) {
                                                summaryText = linkedContent.title()
                                            }
                                        }
                                    }
                                    this.appendText(data, builder, if (TextUtils.isEmpty(summaryText)) this@LastMessageHelper.textRes.multiMessageText else summaryText, false)
                                }

                                // Type 101 reads the first content's title only, with no expTitle
                                // step, and can carry a sender prefix.
                                101 -> {
                                    val messageContent = content as MultiMessageContent
                                    var summaryText = this@LastMessageHelper.textRes.multiMessageText
                                    val multiMessageSize = messageContent.size()
                                    if (multiMessageSize > 0) {
                                        val firstContent = messageContent.contents().get(0)
                                        val linkedContent = if (firstContent is LinkedContent) firstContent else null
                                        if (linkedContent != null && !TextUtils.isEmpty(linkedContent.title())) {
                                            summaryText = linkedContent.title()
                                        }
                                    }
                                    this.appendText(data, builder, summaryText, this.isUnreadTarget(data, message))
                                }

                                // Both types are formatted by SpaceMessageFormatter and never
                                // carry a sender prefix.
                                300,
                                301 -> this.appendText(data, builder, SpaceMessageFormatter.formatTip(this@LastMessageHelper.textRes.spaceTipText, message), false)
                                else -> if (MessageUtils.isSpaceMessageType(type) || type == 503 && ContactInterface.getInstance().isSwitchOn("cspace_folder_message_enalbe") || type == 504) {
                                    var summaryText: String? = null
                                    var fileTypeFolder = false
                                    var fileName: String? = null
                                    val displayObject = DisplayTypeUtils.getDisplayObject(message)
                                    if (displayObject is SpaceDo) {
                                        val cInterface = ContactInterface.getInstance()
                                        val spaceInterface = SpaceInterface.getInstance()
                                        // Video text needs both video switches, a video file type
                                        // and a picAuthUrl. The image check runs after it, so when
                                        // a SpaceDo passes both checks, the image text wins.
                                        if (cInterface.getSwitch("cspace_video_preview_online_enable", false) && cInterface.getSwitch("space_bubble_video_enable", false) && spaceInterface != null && spaceInterface.isVideoType(displayObject.fileType) && !TextUtils.isEmpty(displayObject.picAuthUrl)) {
                                            summaryText = this@LastMessageHelper.textRes.shortVideoText
                                        }
                                        if (cInterface.getSwitch("space_bubble_image_enable", false) && spaceInterface != null && spaceInterface.isImageType(displayObject.fileType) && !TextUtils.isEmpty(displayObject.picAuthUrl)) {
                                            summaryText = this@LastMessageHelper.textRes.imageText
                                        }
                                        // SpaceDo marks a folder through its type field, whereas
                                        // SpaceLinkDo uses fileType.
                                        fileTypeFolder = TextUtils.equals(displayObject.type, "folder")
                                        fileName = displayObject.fileName
                                    } else if (displayObject is SpaceLinkDo) {
                                        fileTypeFolder = TextUtils.equals(displayObject.fileType, "folder")
                                        fileName = displayObject.fileName
                                    }
                                    // With no media text, the summary is folderText or fileText,
                                    // followed by the file name when there is one; for example
                                    // "a.pdf" gives fileText, " " and "a.pdf".
                                    if (TextUtils.isEmpty(summaryText)) {
                                        summaryText = if (fileTypeFolder) {
                                            this@LastMessageHelper.textRes.folderText
                                        } else {
                                            this@LastMessageHelper.textRes.fileText
                                        }
                                        if (!TextUtils.isEmpty(fileName)) {
                                            summaryText = StringUtils.getAppendString(summaryText, " ", fileName)
                                        }
                                    }
                                    // The preview status overrides everything chosen above. CREATE
                                    // shows plain fileText without the name, and FAIL shows the
                                    // failure string. Any other status keeps the summary.
                                    if (MessageUtils.isPreviewable(message)) {
                                        if (message.previewStatus() == MessagePreviewStatus.CREATE) {
                                            summaryText = this@LastMessageHelper.textRes.fileText
                                        } else if (message.previewStatus() == MessagePreviewStatus.FAIL) {
                                            summaryText = ResourceHelper.getString(R.string.dt_message_preview_status_fail)
                                        }
                                    }
                                    this.appendText(data, builder, summaryText, this.isUnreadTarget(data, message))
                                } else {
                                    // Types that match neither the listed cases nor the space
                                    // check are handled here. The final else is an ordered
                                    // condition list in which the first match wins.
                                    when (type) {
                                        600 -> this.appendText(data, builder, this@LastMessageHelper.textRes.groupCardText, this.isUnreadTarget(data, message))
                                        1801 -> this.appendText(data, builder, this@LastMessageHelper.textRes.miscCardText, this.isUnreadTarget(data, message))
                                        104 -> this.appendText(data, builder, this@LastMessageHelper.textRes.redPacketText, this.isUnreadTarget(data, message))
                                        // An announcement shows its own text, or dataError when
                                        // that text is empty or the display object has another
                                        // type.
                                        700 -> {
                                            var summaryText = this@LastMessageHelper.textRes.dataError
                                            val displayObject = DisplayTypeUtils.getDisplayObject(message)
                                            if (displayObject is AnnounceMessageDo) {
                                                val text = displayObject.text
                                                if (!TextUtils.isEmpty(text)) {
                                                    summaryText = text
                                                }
                                            }
                                            this.appendText(data, builder, summaryText, this.isUnreadTarget(data, message))
                                        }

                                        1101 -> {
                                            var summaryText = this@LastMessageHelper.textRes.dataError
                                            val displayObject = DisplayTypeUtils.getDisplayObject(message)
                                            // States 0 and 1 append the conference result to their
                                            // tips, and states 2 and 3 use fixed tips. Any other
                                            // state, or another display object, leaves dataError.
                                            if (displayObject is ConfStateDo) {
                                                when (displayObject.type) {
                                                    0 -> summaryText = StringUtils.getAppendString(this@LastMessageHelper.textRes.confSuccessTip, ConfResultHolder.getResultMessageContent(message))
                                                    1 -> summaryText = StringUtils.getAppendString(this@LastMessageHelper.textRes.confFailTip, ConfResultHolder.getResultMessageContent(message))
                                                    2 -> summaryText = this@LastMessageHelper.textRes.confBizTip
                                                    3 -> summaryText = this@LastMessageHelper.textRes.confSysTip
                                                }
                                            }
                                            this.appendText(data, builder, summaryText, this.isUnreadTarget(data, message))
                                        }

                                        // A 1205 message whose content is not a
                                        // ReplyMessageContent appends nothing. The method then
                                        // returns empty text without writing the view.
                                        1205 -> if (content is ReplyMessageContent) {
                                            val summaryText = SessionResManager.getInstance().formatReplyContent(content, this.getTextSizeValue(), this.getEmojiSize(), message.atOpenIds(), message.atCustomRoleIds(), this.showAtMention)
                                            this.appendText(data, builder, summaryText, this.isUnreadTarget(data, message))
                                        }

                                        // All four types share one formatter. A title is passed
                                        // only when the content is a RobotMarkdownContent, and an
                                        // empty string is passed otherwise.
                                        1200,
                                        1202,
                                        1204,
                                        1400 -> if (MsgDisplayType.isSupportedMarkdown(message)) {
                                            this.appendText(
                                                data,
                                                builder,
                                                MessageUtils.formatMarkdown(message, if (content is RobotMarkdownContent) content.title() else ""),
                                                this.isUnreadTarget(data, message)
                                            )
                                        } else {
                                            this.appendText(data, builder, this@LastMessageHelper.textRes.dataError, this.isUnreadTarget(data, message))
                                        }

                                        // The sender prefix is dropped for the no-avatar ex
                                        // display type. It is forced back on when ding_biz_type is
                                        // "1". In that case the builder is cleared and starts with
                                        // bizTypeText, with a tip span over it when user_role is
                                        // "0" and the message is unread. The final line is
                                        // bizTypeText, the optional "name: " and then the
                                        // markdown.
                                        1201 -> {
                                            var summaryText = this@LastMessageHelper.textRes.dataError
                                            var unread = true
                                            if (MsgDisplayType.isSupportedMarkdown(message)) {
                                                summaryText = MessageUtils.formatMarkdown(
                                                    message,
                                                    if (content is RobotMarkdownExContent)
                                                        content.title()
                                                    else
                                                        ""
                                                )
                                                unread = DisplayTypeUtils.getDisplayType(message) != MsgDisplayType.RobotMarkdownNoAvatarExText
                                                if (message.extension() != null && TextUtils.equals("1", message.extension().get("ding_biz_type"))) {
                                                    builder.clear()
                                                    val gone = TextUtils.equals("0", message.privateExtension("user_role"))
                                                    val notRead = !message.isRead()
                                                    // The builder was just cleared, so this is 0, and
                                                    // the span covers exactly the bizTypeText
                                                    // characters.
                                                    val length = builder.length
                                                    builder.append(this@LastMessageHelper.textRes.bizTypeText)
                                                    if (gone && notRead) {
                                                        builder.setSpan(
                                                            SessionResManager.getInstance().createDingTipSpan(this.context),
                                                            length,
                                                            this@LastMessageHelper.textRes.bizTypeText.length + length,
                                                            33
                                                        )
                                                    }
                                                    unread = true
                                                }
                                            }
                                            this.appendText(data, builder, summaryText, unread && this.isUnreadTarget(data, message))
                                        }

                                        // Only the first line of the combined summary is appended,
                                        // after forwardCombineTip and a space, and only when the
                                        // gray switch is on.
                                        1500 -> {
                                            var summaryText = this@LastMessageHelper.textRes.forwardCombineTip
                                            if (ImGrayConfig.isForwardCombineSummaryEnabled() && message.messageContent() is ForwardCombineContent) {
                                                val combineSummary = (message.messageContent() as ForwardCombineContent).summary()
                                                if (!TextUtils.isEmpty(combineSummary)) {
                                                    val lines = combineSummary!!.split(
                                                        "\n".toRegex(),
                                                        0
                                                    ).dropLastWhile { it.isEmpty() }.toTypedArray()
                                                    if (lines.size > 0) {
                                                        summaryText = StringUtils.getAppendString(summaryText, " ", lines[0])
                                                    }
                                                }
                                            }
                                            this.appendText(data, builder, summaryText, this.isUnreadTarget(data, message))
                                        }

                                        // Content of any other class appends nothing, so the view
                                        // is not written.
                                        1600 -> if (content is DingCardContent) {
                                            val summaryText = MessageUtils.getDingCardText(
                                                message,
                                                content
                                            )
                                            this.appendText(data, builder, summaryText, this.isUnreadTarget(data, message))
                                        }

                                        // As with 1600, a content mismatch appends nothing.
                                        1602 -> if (content is MultiMessageContent) {
                                            val summaryText = MessageUtils.getMultiText(content as MultiMessageContent?)
                                            this.appendText(data, builder, summaryText, this.isUnreadTarget(data, message))
                                        }

                                        2000 -> this.appendText(data, builder, this@LastMessageHelper.textRes.payCardTip, this.isUnreadTarget(data, message))
                                        // The card's msgSummary4B replaces the coupon tip when it
                                        // is non-empty. Type 2002 below works the same way with
                                        // the red package tip.
                                        2001 -> {
                                            var summaryText = this@LastMessageHelper.textRes.couponTip
                                            val displayObject = DisplayTypeUtils.getDisplayObject(message)
                                            if (displayObject is NewRetailCardDo) {
                                                val text = displayObject.msgSummary4B
                                                if (!TextUtils.isEmpty(text)) {
                                                    summaryText = text
                                                }
                                            }
                                            this.appendText(data, builder, summaryText, this.isUnreadTarget(data, message))
                                        }

                                        2003 -> this.appendText(data, builder, this@LastMessageHelper.textRes.bonusTip, this.isUnreadTarget(data, message))
                                        2002 -> {
                                            var summaryText = this@LastMessageHelper.textRes.redPackageTip
                                            val displayObject = DisplayTypeUtils.getDisplayObject(message)
                                            if (displayObject is NewRetailCardDo) {
                                                val text = displayObject.msgSummary4B
                                                if (!TextUtils.isEmpty(text)) {
                                                    summaryText = text
                                                }
                                            }
                                            this.appendText(data, builder, summaryText, this.isUnreadTarget(data, message))
                                        }

                                        // The mini-app name is shown as markdown after miniAppTip
                                        // only when markdown is supported and the name is
                                        // non-empty. Otherwise the tip is shown alone.
                                        1203 -> {
                                            val miniApp = MessageUtils.getMiniApp(message)
                                            if (MsgDisplayType.isSupportedMarkdown(message) && miniApp != null && !TextUtils.isEmpty(miniApp.miniAppName)) {
                                                val markdown = MessageUtils.formatMarkdown(message, miniApp.miniAppName)
                                                this.appendText(data, builder, StringUtils.getAppendString(this@LastMessageHelper.textRes.miniAppTip, markdown), this.isUnreadTarget(data, message))
                                            } else {
                                                this.appendText(data, builder, this@LastMessageHelper.textRes.miniAppTip, this.isUnreadTarget(data, message))
                                            }
                                        }

                                        1800 -> this.appendText(data, builder, this@LastMessageHelper.textRes.wantedTip, this.isUnreadTarget(data, message))
                                        // The live record title, when non-empty, is appended
                                        // directly to the tip.
                                        2400 -> {
                                            var summaryText = this@LastMessageHelper.textRes.liveCardRecordTip
                                            val displayObject = DisplayTypeUtils.getDisplayObject(message)
                                            if (displayObject is LiveRecordDo) {
                                                val displayObject2 = displayObject
                                                if (!TextUtils.isEmpty(displayObject2.title)) {
                                                    summaryText = StringUtils.getAppendString(summaryText, displayObject2.title)
                                                }
                                            }
                                            this.appendText(data, builder, summaryText, this.isUnreadTarget(data, message))
                                        }

                                        2500 -> this.appendText(data, builder, this@LastMessageHelper.textRes.campusStartTip, this.isUnreadTarget(data, message))
                                        2501 -> this.appendText(data, builder, this@LastMessageHelper.textRes.campusEndTip, this.isUnreadTarget(data, message))
                                        2502 -> {
                                            val resumeResult: String
                                            // Result 0 and result 1 each pick a self or other
                                            // string. Any other value, including a missing or
                                            // unparseable extension that gives -1, shows the
                                            // pending wording. "Self" here is decided against
                                            // UserEngineInterface's uid.
                                            when (IntParser2.parseOrDefault(message.extension("im_campus_resume_result"), -1)) {
                                                0 -> resumeResult = if (message.senderId() == UserEngineInterface.getInstance().getCurrentUid()) {
                                                    this@LastMessageHelper.textRes.resumeSelfRejected
                                                } else {
                                                    this@LastMessageHelper.textRes.resumeOtherRejected
                                                }

                                                1 -> resumeResult = if (message.senderId() == UserEngineInterface.getInstance().getCurrentUid()) {
                                                    this@LastMessageHelper.textRes.resumeSelfAccepted
                                                } else {
                                                    this@LastMessageHelper.textRes.resumeOtherAccepted
                                                }

                                                else -> resumeResult = if (message.senderId() == UserEngineInterface.getInstance().getCurrentUid()) {
                                                    this@LastMessageHelper.textRes.resumeSelfPending
                                                } else {
                                                    this@LastMessageHelper.textRes.resumeOtherPending
                                                }
                                            }
                                            this.appendText(data, builder, resumeResult, this.isUnreadTarget(data, message))
                                        }

                                        else -> when {
                                            // A pay bill, when the preview switch is on, shows
                                            // payPreviewText with no sender prefix.
                                            this@LastMessageHelper.enablePreviewNotice && MessageUtils.isPayBill(message) -> {
                                                this.appendText(data, builder, this@LastMessageHelper.textRes.payPreviewText, false)
                                                if (this@LastMessageHelper.hasUnreadMessage(data)) {
                                                    return SpannableString(builder)
                                                }
                                            }

                                            // payStartTip goes into the builder before appendText,
                                            // so it comes before any sender name. When the payer
                                            // is the current user, the receipt string is shown
                                            // with no span and no bill name.
                                            type == 1900 -> {
                                                val amount = ConversationChecker.getPayAmount(message)
                                                val billName = ConversationChecker.getBillName(message)
                                                val selfPaid = ConversationChecker.getPayerId(message) == UserEngineInterface.getInstance().getCurrentUid()
                                                var summaryText: String?
                                                val ctx = this.context ?: AppContextHolder.getInstance().getApplication()
                                                var name = ""
                                                builder.append(this@LastMessageHelper.textRes.payStartTip)
                                                if (selfPaid) {
                                                    summaryText = ctx!!.getString(R.string.dt_pay_start_receipt_by_self)
                                                } else {
                                                    val bindings = data.localExtras()
                                                    // The tip span is added only when the conversation
                                                    // lists group bill payers and still has unread
                                                    // messages.
                                                    if (bindings != null && !TextUtils.isEmpty(bindings.get("group_bill_pay_list")) && data.unreadMessageCount() > 0) {
                                                        builder.setSpan(SessionResManager.getInstance().createBillTipSpan(ctx), 0, this@LastMessageHelper.textRes.payStartTip.length, 33)
                                                    }
                                                    // For example, bill "Rent" with amount "10" gives
                                                    // "[Rent]" followed by the need-pay string formatted
                                                    // with "10". An empty amount uses the no-need-pay
                                                    // string instead.
                                                    if (!TextUtils.isEmpty(billName)) {
                                                        name = StringUtils.getAppendString("[", billName, "]")
                                                    }
                                                    summaryText = if (TextUtils.isEmpty(amount)) {
                                                        StringUtils.getAppendString(name, ctx.getString(R.string.dt_pay_u_no_need_pay))
                                                    } else {
                                                        StringUtils.getAppendString(name, ctx.getString(R.string.dt_pay_u_need_pay_AT, amount))
                                                    }
                                                }
                                                this.appendText(data, builder, summaryText, this.isUnreadTarget(data, message))
                                            }

                                            // A reminder with empty content, or with another
                                            // display object, appends nothing.
                                            type == 2602 -> {
                                                val displayObject = DisplayTypeUtils.getDisplayObject(message)
                                                if (displayObject is RemindInfoModel) {
                                                    val remindContent = displayObject.content
                                                    if (!TextUtils.isEmpty(remindContent)) {
                                                        this.appendText(data, builder, remindContent, this.isUnreadTarget(data, message))
                                                    }
                                                }
                                            }

                                            // Only the first content counts, and only when it is a
                                            // CustomMessageContent. Its extension goes through
                                            // CustomCardParser, and dataError stays unless the
                                            // parsed card has a summary.
                                            MessageUtils.isCustomCardMessage(message) -> {
                                                var summaryText = this@LastMessageHelper.textRes.dataError
                                                if (message.messageContent() is MultiMessageContent) {
                                                    val contents = (message.messageContent() as MultiMessageContent).contents()
                                                    if (!CollectionUtils.isEmpty(contents)) {
                                                        val firstContent = contents!!.get(0)
                                                        if (firstContent is CustomMessageContent) {
                                                            val cardInfo = CustomCardParser.parse(firstContent.extension())
                                                            if (cardInfo != null && !TextUtils.isEmpty(cardInfo.summary)) {
                                                                summaryText = cardInfo.summary
                                                            }
                                                        }
                                                    }
                                                }
                                                this.appendText(data, builder, summaryText, this.isUnreadTarget(data, message))
                                            }

                                            // Messages that are neither robot summaries nor bot
                                            // messages show the content text for 3100, and
                                            // otherwise the biz_custom_content extension, falling
                                            // back to dataError.
                                            !MessageUtils.isRobotSummary(message) && !MessageUtils.isBotMessage(message) -> {
                                                if (type == 3100) {
                                                    this.appendText(data, builder, MessageUtils.getContentText(message), this.isUnreadTarget(data, message))
                                                } else {
                                                    val summaryText = message.extension("biz_custom_content")
                                                    if (!TextUtils.isEmpty(summaryText)) {
                                                        this.appendText(data, builder, summaryText, this.isUnreadTarget(data, message))
                                                    } else {
                                                        this.appendText(data, builder, this@LastMessageHelper.textRes.dataError, this.isUnreadTarget(data, message))
                                                    }
                                                }
                                            }

                                            else -> {
                                                // Robot and bot messages start from MessageUtils'
                                                // summary. With the card-summary switch on and the
                                                // bot visible, a non-empty group or single title
                                                // replaces it, depending on showBillName. Empty text
                                                // ends as defaultSummaryText.
                                                var summaryText = MessageUtils.getSummaryText(message)
                                                if (FeatureSwitch2.isImCardSummaryV2Enabled() && MessageUtils.isBotVisible(message, true)) {
                                                    val groupTitle: String?
                                                    if (this@LastMessageHelper.showBillName) {
                                                        groupTitle = MessageUtils.getTitleForGroup(data, message)
                                                    } else {
                                                        groupTitle = MessageUtils.getTitleForSingle(data, message)
                                                    }
                                                    if (!TextUtils.isEmpty(groupTitle)) {
                                                        summaryText = groupTitle
                                                    }
                                                }
                                                this.appendText(
                                                    data,
                                                    builder,
                                                    if (TextUtils.isEmpty(summaryText)) this@LastMessageHelper.textRes.defaultSummaryText else summaryText,
                                                    this.isUnreadTarget(data, message)
                                                )
                                            }
                                        }
                                    }
                                }
                            }

                            // Every content-type branch ends here. The view was written inside
                            // appendWithSender, or not at all when nothing was appended.
                            return SpannableString(builder)
                        }
                    }
                } else {
                    // Skipped, unreadable or excluded messages end with emptyText in the view.
                    TextViewUtils.setText(this@LastMessageHelper.textView, builder)
                    builder.append(this@LastMessageHelper.textRes.emptyText)
                    TextViewUtils.setText(this@LastMessageHelper.textView, builder)
                    return SpannableString(builder)
                }
            }
        } else {
            // System messages never get a sender prefix or emoji handling, and lastMessage is left
            // unchanged.
            this.appendSystemMessage(message, builder)
            TextViewUtils.setText(this@LastMessageHelper.textView, builder)
            return SpannableString(builder)
        }
    }

    /**
     * This is the asynchronous half of appendMessageSender. It runs only when a nameProvider
     * exists and the message needs a NameEvent. A name that arrives in time is written to the
     * local cache, so the next appendMessageSender finds it through resolveNameFromCache. The
     * whole view is then replaced with the recall line for that name.
     */
    fun resolveNameAsync(message: Message, cid: String?, convId: Long, scheme: NAME_SCHEME) {
        if (surgeonFlag != null && InstrumentAPI.support(surgeonFlag, "686687509")) {
            surgeonFlag!!.`surgeon$dispatch`("686687509", arrayOf(this, message, cid, convId, scheme))
            return
        }
        val provider = this.nameProvider
        if (provider == null) {
            return
        }
        if (!NameEventSupport.needsNameEvent(message)) {
            return
        }
        // This token is compared with a fresh provider value in the callback, and a result that
        // arrives after the value changed is ignored. This check stands in for the view-tag check
        // that appendWithSender uses.
        val token = provider.invoke()
        val a1 = this.context
        this.nameEvent = NameEvent(
            if (a1 != null && a1 is Activity) a1 else null,
            object : NameEventCallback {
                override fun onSuccess(nameWrapper: NameWrapper?) {
                    if (surgeonFlag != null && InstrumentAPI.support(surgeonFlag, "1617129657")) {
                        surgeonFlag!!.`surgeon$dispatch`("1617129657", arrayOf(this, nameWrapper))
                        return
                    }
                    NameEventSupport.markNameEventHandled(message)
                    if (token != provider.invoke()) {
                        return
                    }
                    // Invalid wrappers and empty names are dropped, so the generic recall text
                    // stays.
                    if (nameWrapper == null || !nameWrapper.isValid()) {
                        return
                    }
                    val name = nameWrapper.getName()
                    if (name.isNullOrEmpty()) {
                        return
                    }
                    NameCacheWriter.instance.record(cid, message.senderId(), name)
                    // The new line is built from the recall text alone. Any prefix the original
                    // builder held is not kept, and no emoji handling is applied.
                    TextViewUtils.setText(this@LastMessageHelper.textView, SpannableStringBuilder(this@LastMessageHelper.getSenderRecallText(message, name)))
                    this@LastMessageHelper.onNameResolved?.invoke(name)
                    this@LastMessageHelper.onNameChanged?.invoke()
                }

                override fun onFail(code: String?, reason: String?) {
                    if (surgeonFlag != null && InstrumentAPI.support(surgeonFlag, "701168427")) {
                        surgeonFlag!!.`surgeon$dispatch`("701168427", arrayOf(this, code, reason))
                        return
                    }
                    // A failure is only logged, so the view keeps the generic recall wording.
                    Logger.error("LastMessageHelper", "resolve recall sender failed code=$code, reason=$reason")
                }
            })
        this.nameEvent!!.request(cid, convId, message.senderId(), scheme)
    }

    /**
     * Every content branch in buildSummary goes through here. A null sequence appends nothing and
     * leaves the view as it was, while non-null text goes on to appendWithSender with no builder1.
     */
    fun appendText(conversation: Conversation, builder: SpannableStringBuilder, sequence: CharSequence?, withSender: Boolean) {
        if (surgeonFlag != null && InstrumentAPI.support(surgeonFlag, "-872104333")) {
            surgeonFlag!!.`surgeon$dispatch`("-872104333", arrayOf(this, conversation, builder, sequence, withSender))
            return
        }
        if (sequence == null) {
            return
        }
        this.appendWithSender(conversation, builder, sequence, withSender)
    }

    /**
     * Supplies the "me" wording passed as the name into the recall formats.
     */
    fun getSelfName(): String {
        if (surgeonFlag != null && InstrumentAPI.support(surgeonFlag, "335776636")) {
            return surgeonFlag!!.`surgeon$dispatch`("335776636", arrayOf(this)) as String
        }
        return AppContextHolder.getInstance().getApplication().getString(R.string.msg_recall_me)
    }

    /**
     * Prefers the view's current text size in pixels and falls back to the configured textSize
     * only without a view.
     */
    fun getTextSizeValue(): Float {
        if (surgeonFlag != null && InstrumentAPI.support(surgeonFlag, "-1435791460")) {
            return surgeonFlag!!.`surgeon$dispatch`("-1435791460", arrayOf(this)) as Float
        } else {
            val b1 = this@LastMessageHelper.textView
            return if (b1 != null) b1.getTextSize() else this.textSize
        }
    }

    /**
     * A null message is never the user's own; otherwise the sender id is compared with
     * UserEngineInterface's current uid.
     */
    fun isSelfMessage(message: Message?): Boolean {
        if (surgeonFlag != null && InstrumentAPI.support(surgeonFlag, "1116464827")) {
            return surgeonFlag!!.`surgeon$dispatch`("1116464827", arrayOf(this, message)) as Boolean
        }
        return message != null && message.senderId() == UserEngineInterface.getInstance().getCurrentUid()
    }

    /**
     * This is the same aggregated-conversation test that switches name lookups to child_cid. A
     * null conversation never counts.
     */
    fun isChildConversation(data: Conversation?): Boolean {
        if (surgeonFlag != null && InstrumentAPI.support(surgeonFlag, "2092000703")) {
            return surgeonFlag!!.`surgeon$dispatch`("2092000703", arrayOf(this, data)) as Boolean
        }
        return data != null && FeatureSwitch2.isModuleReady() && ConversationUtils.isAggregatedConversation(data)
    }

    companion object {
        /**
         * Shared by all instances and null unless assigned. Whenever it is set and
         * InstrumentAPI.support accepts a method's key, that method, or the callback, hands its
         * call to surgeon$dispatch. It passes the key with an array of the receiver and the
         * arguments, returns the cast result, and skips its own body.
         */
        @Transient
        private var surgeonFlag: ISurgeon? = null
    }
}
