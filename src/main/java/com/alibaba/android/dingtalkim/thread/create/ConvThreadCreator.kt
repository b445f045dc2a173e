/*
 * Opens a rich-text editor for composing a conversation thread message, or for editing an existing
 * one, and sends what the user submits. nav2Create and nav2CreateWithDraft decide whether a saved
 * draft of an earlier failed edit is used, and both lead into doNav2Create. doNav2Create fills the
 * editor through getInitialContent and registers a listener. When the user sends, the listener
 * checks the length limits, builds the payload through buildSendContent, then send dispatches it
 * as an edit of the original message or as a new rich-text message. The toolbar buttons are
 * computed once per instance and reused on every editor launch.
 */
package com.alibaba.android.dingtalkim.thread.create

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditButtonConfig
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum
import com.alibaba.android.dingtalkim.base.SendRichTextParam
import com.alibaba.android.dingtalkim.chat.editmsg.EditMsgDraftModel
import com.alibaba.android.dingtalkim.chat.editmsg.EditMsgRetryDialog
import com.alibaba.android.dingtalkim.chat.input.richedit.OnRichEditListener
import com.alibaba.android.dingtalkim.chat.input.richedit.RichEditActivity
import com.alibaba.android.dingtalkim.chat.input.richedit.RichEditParam
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender
import com.alibaba.android.dingtalkim.richtext.RichTextActionType
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent

import java.io.Serializable

import unnamed.AddAppConfig
import unnamed.AutoTranslateUtil
import unnamed.ChatConversationUtils
import unnamed.ChatPayloadFactory
import unnamed.ChatRichInputHelperUtils
import unnamed.ChatFeatureSwitches
import unnamed.ConvThreadParam
import unnamed.DescriptionFormatter
import unnamed.EditMsgDraftUtils
import unnamed.EditMsgSender
import unnamed.EmotionSwitches
import unnamed.FeatureSwitches2
import unnamed.FeatureSwitch2
import unnamed.Logger
import unnamed.MarkdownInputConverter
import unnamed.MentionFormatter
import unnamed.ResourceUtils
import unnamed.RichEditResult
import unnamed.R
import unnamed.StringUtils4

class ConvThreadCreator(
    val activity: DingtalkBaseActivity,
    val conversation: Conversation
) : Serializable {
    companion object {
        private const val TAG = "ConvThreadCreator"
    }

    /**
     * Invoked only after a send has passed every limit check and has been dispatched; a rejected
     * send and a cancel never reach it.
     */
    fun interface ConvThreadCreateCallback {
        fun onSent()
    }

    /**
     * getToolbarButtons runs on the first editor launch only, so switch changes made after that do
     * not affect this instance.
     */
    private val buttonConfigsLazy: Lazy<List<RichEditButtonConfig>> = lazy { getToolbarButtons() }

    /**
     * Both fields default to null, which is what a new, non-edit thread gets: an empty editor.
     */
    data class InitialContent(
        val richText: String? = null,
        val markdownSourceText: String? = null
    )

    /**
     * convertedFromMarkdown decides which text the byte limit measures in the send listener.
     */
    data class SendContent(
        val sourceDesc: String?,
        val payloadV2: String,
        val convertedFromMarkdown: Boolean
    )

    /**
     * The retry dialog appears only for the edit action on a message with a recorded failed edit;
     * every other case opens the editor without the draft.
     */
    fun nav2Create(param: ConvThreadParam?, callback: ConvThreadCreateCallback) {
        if (isEditMsg(param)) {
            val message = param?.message()
            if (message != null && EmotionSwitches.hasFailedEdit(message)) {
                showEditMsgRetryDialogAndNav(param, callback, message)
                return
            }
        }
        doNav2Create(param, callback, useMsgDraft = false)
    }

    /**
     * When the draft is declined, the stored draft and the failed-edit mark are cleared first, so
     * a later nav2Create does not offer the dialog again; the draft itself is read only for edit
     * actions.
     */
    fun nav2CreateWithDraft(param: ConvThreadParam?, callback: ConvThreadCreateCallback, useDraft: Boolean) {
        val message = param?.message()
        if (message != null && !useDraft) {
            EditMsgDraftUtils.clearEditDraft(message)
            EmotionSwitches.clearFailedEdit(message)
        }
        doNav2Create(param, callback, useDraft)
    }

    /**
     * Both dialog choices reopen the same editor; use-draft lets getInitialContent reload the
     * draft itself through EditMsgDraftUtils.
     */
    private fun showEditMsgRetryDialogAndNav(param: ConvThreadParam?, callback: ConvThreadCreateCallback, message: Message) {
        EditMsgRetryDialog.show(activity, message, object : EditMsgRetryDialog.OnEditMsgRetryListener {
            override fun onReedit(message: Message) {
                doNav2Create(param, callback, useMsgDraft = false)
            }

            override fun onUseDraft(message: Message, model: EditMsgDraftModel) {
                doNav2Create(param, callback, useMsgDraft = true)
            }
        })
    }

    private fun doNav2Create(param: ConvThreadParam?, callback: ConvThreadCreateCallback, useMsgDraft: Boolean) {
        val initialContent = getInitialContent(param, useMsgDraft)
        val payload = RichEditParam().apply {
            title = ResourceUtils.getString(activity, R.string.dt_im_conv_thread_create_title)
            richText = initialContent.richText
            markdownSourceText = initialContent.markdownSourceText
            richEditButtonConfigs = getMButtonConfigs()
            setCanShowTimingMenu(false)
            setCanShowMuteMenu(false)
        }
        RichEditActivity.start(activity, conversation.conversationId(), payload, object : OnRichEditListener {
            // Returning false rejects the send: nothing is sent and the callback is not called.
            override fun onSend(result: RichEditResult): Boolean {
                // A null text counts as 0 characters, so with a limit of 4 a five-character text
                // is rejected while an empty result passes.
                val textLen = result.text()?.length ?: 0
                val limit = ChatConversationUtils.getRichTextMaxLength()
                if (textLen > limit) {
                    Logger.e(TAG, "conv thread rich text length:$textLen > $limit")
                    showLimitTips()
                    return false
                }
                // The content is built before the byte check because that check needs
                // convertedFromMarkdown to choose what it measures.
                val sendContent = buildSendContent(param, result)
                if (ChatFeatureSwitches.isConvThreadRichtextByteLimitEnabled()) {
                    // The byte limit is measured on what is actually sent: the wrapped markdown
                    // payload when markdown was converted, otherwise the editor's rich content
                    // text. A missing rich content counts as 0 bytes. Both are encoded with UTF-8.
                    val byteSize = if (sendContent.convertedFromMarkdown) {
                        sendContent.payloadV2.toByteArray(Charsets.UTF_8).size
                    } else {
                        result.richContent()?.text()?.toString()?.toByteArray(Charsets.UTF_8)?.size ?: 0
                    }
                    // Bytes can exceed characters: three "é" characters are 3 characters but 6
                    // UTF-8 bytes, so text under the character limit can still fail here.
                    val byteLimit = ChatConversationUtils.getRichTextMaxByteSize()
                    if (byteSize > byteLimit) {
                        Logger.e(TAG, "conv thread rich text byteSize:$byteSize > $byteLimit")
                        showLimitTips()
                        return false
                    }
                }
                // The message is dispatched before the callback, so onSent always follows a send
                // call.
                send(param, result, sendContent)
                callback.onSent()
                return true
            }

            override fun onCancel(result: RichEditResult) {
            }
        })
    }

    /**
     * The character and byte rejections share this single toast, so the user cannot tell which
     * limit was hit.
     */
    private fun showLimitTips() {
        DtToastTool.showToast(
            ResourceUtils.getString(activity, R.string.dt_im_richtext_max_char_count_tips),
            0
        )
    }

    /**
     * There are three outcomes: plain rich text, converted markdown, or rich text again when the
     * markdown conversion fails.
     */
    private fun buildSendContent(param: ConvThreadParam?, result: RichEditResult): SendContent {
        val source = result.text().orEmpty()
        // Non-markdown input and blank markdown both use the editor's rich content; a null param
        // treats the content as original.
        if (!result.isMarkdown() || StringUtils4.isBlank(source)) {
            val originVal = param?.isOriginal() ?: true
            return SendContent(
                sourceDesc = result.richContent()?.desc(),
                payloadV2 = result.richContent()?.toRichTextModel(originVal)?.toString().orEmpty(),
                convertedFromMarkdown = false
            )
        }
        // A null result means the markdown could not be parsed, and the code falls back below.
        val payloadV2 = MarkdownInputConverter.parseMarkdownSource(source)
        if (payloadV2 != null) {
            return SendContent(
                sourceDesc = MarkdownInputConverter.summarizeMarkdown(source),
                payloadV2 = MarkdownInputConverter.wrapAsMarkdownMessage(payloadV2),
                convertedFromMarkdown = true
            )
        }
        Logger.e(TAG, "buildSendContent convert markdown failed, fallback to rich text, len=${source.length}")
        val originVal = param?.isOriginal() ?: true
        return SendContent(
            sourceDesc = result.richContent()?.desc(),
            payloadV2 = result.richContent()?.toRichTextModel(originVal)?.toString().orEmpty(),
            convertedFromMarkdown = false
        )
    }

    /**
     * When AddAppConfig is enabled, it supplies the whole button list; otherwise the editor gets
     * four fixed buttons.
     */
    private fun getToolbarButtons(): List<RichEditButtonConfig> {
        if (AddAppConfig.isEnabled()) {
            return AddAppConfig.getButtonConfigs(FeatureSwitch2.isVoiceMixInputEnabled())
        }
        return mutableListOf<RichEditButtonConfig>().apply {
            add(RichEditButtonConfig(RichEditButtonTypeEnum.EMOTION))
            add(RichEditButtonConfig(RichEditButtonTypeEnum.AT))
            add(RichEditButtonConfig(RichEditButtonTypeEnum.IMAGE))
            add(RichEditButtonConfig(RichEditButtonTypeEnum.LITERAL))
        }
    }

    private fun getMButtonConfigs(): List<RichEditButtonConfig> {
        return buttonConfigsLazy.value
    }

    /**
     * Only edit actions get prefilled content; a new thread or a missing message yields an empty
     * InitialContent.
     */
    private fun getInitialContent(param: ConvThreadParam?, useMsgDraft: Boolean = false): InitialContent {
        if (!isEditMsg(param)) return InitialContent()
        val message = param?.message() ?: return InitialContent()

        // 优先尝试使用消息草稿
        if (useMsgDraft) {
            val draftModel = EditMsgDraftUtils.getEditDraft(message)
            // A draft whose rich text is null or empty is ignored, and the code falls through to
            // the message content.
            if (draftModel != null && !draftModel.getRichEditText().isNullOrEmpty()) {
                Logger.e(TAG, "getInitialContent use edit draft for message: ${message.messageId()}")
                // The draft is reported as used only when it actually fills the editor.
                EmotionSwitches.onEditDraftUsed(activity, message)
                return InitialContent(richText = draftModel.getRichEditText())
            }
        }

        // The edited message must hold rich-text content for this cast to succeed.
        val messageContent = message.messageContent() as MessageContent.RichTextMessageContent
        // The untranslated original text wins when it is non-empty; otherwise the stored payloadV2
        // is used.
        val richText = AutoTranslateUtil.getOriginalText(message).let { orig ->
            if (orig.isNullOrEmpty()) messageContent.getPayloadV2() else orig
        }
        // The markdown source is offered only while markdown edit mode is switched on, and it may
        // be null even then.
        val markdownSource = if (FeatureSwitch2.isRichInputMarkdownEditModeEnabled()) {
            MarkdownInputConverter.toMarkdownIfRich(richText, messageContent.getExtra())
        } else {
            null
        }
        return InitialContent(richText = richText, markdownSourceText = markdownSource)
    }

    private fun send(param: ConvThreadParam?, result: RichEditResult, sendContent: SendContent) {
        val text = result.text()
        val atUidParsed = HashMap<Long, String>()
        // parseAtUids fills atUidParsed in place from the mentions found in the text; parseAtRoles
        // does the same for roles.
        ChatConversationUtils.parseAtUids(text, result.atUids(), atUidParsed)
        val atRoleParsed = HashMap<Long, String>()
        MentionFormatter.parseAtRoles(text, result.atRoles(), atRoleParsed)
        val desc = DescriptionFormatter.format(sendContent.sourceDesc)
        val sendRichTextParam = SendRichTextParam().apply {
            mDesc = desc
            mPayload = ChatPayloadFactory.create(activity)
            mPayloadV2 = sendContent.payloadV2
            mAtUidMap = atUidParsed
            mAtRoleMap = atRoleParsed
            mExtra = ChatRichInputHelperUtils.buildExtra(desc, false, null)
            mAction = param?.action()
            // With no message, the id is 0.
            mMid = param?.message()?.messageId() ?: 0L
        }

        // Edits go through EditMsgSender on the original message; if an edit action has no
        // message, the send is only logged and nothing is dispatched.
        if (isEditMsg(param)) {
            param?.message()?.let {
                EditMsgSender(it).sendEditedRichText(sendRichTextParam)
            } ?: Logger.e(TAG, "edit message null")
        } else {
            ChatMessageSender(conversation).sendRichTextDirect(sendRichTextParam)
        }
    }

    /**
     * A null param or a non-edit action gives false, so that call takes the new-thread path.
     */
    private fun isEditMsg(param: ConvThreadParam?): Boolean {
        return param?.action() == RichTextActionType.EDIT_MSG.action
    }
}
