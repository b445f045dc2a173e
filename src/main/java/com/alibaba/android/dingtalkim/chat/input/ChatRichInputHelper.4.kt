package com.alibaba.android.dingtalkim.chat.input

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.views.richinput.IKeyboardCallback
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputClickListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputStateChangedListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.android.dingtalkim.base.SendRichTextParam
import com.alibaba.android.dingtalkim.chat.BaseLifecycleObserverWrapper
import com.alibaba.android.dingtalkim.chat.input.pilot.IInputPilotManager
import com.alibaba.android.dingtalkim.chat.input.pilot.InputPilotApi
import com.alibaba.android.dingtalkim.chat.input.pilot.msgreply.MsgReplyPilotGuideHelper
import com.alibaba.android.dingtalkim.chat.input.reedit.IMsgReEditorHost
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyInfo
import com.alibaba.android.dingtalkim.richtext.RichTextCopyHelper
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import unnamed.AddAppConfig
import unnamed.AutoTranslateUtil
import unnamed.AtMentionSpanner
import unnamed.ChatConversationUtils
import unnamed.DensityUtils
import unnamed.DescriptionFormatter
import unnamed.FeatureSwitches2
import unnamed.ListUtils6
import unnamed.Logger
import unnamed.MarkdownInputConverter
import unnamed.MessageUtils
import unnamed.PhotoBrowserLauncher
import unnamed.RichInputCallback
import unnamed.RichTextCopyResult
import unnamed.RichTextExtras
import unnamed.StringIds
import unnamed.StringUtils4

// Handles the chat input: reply and re-edit of messages, direct send from the
// clipboard, voice input recovery, padding animation, pilot and AI state.
@SuppressLint("ClickableViewAccessibility")
class ChatRichInputHelper : BaseLifecycleObserverWrapper(), OnRichInputClickListener, OnRichInputStateChangedListener, RichEditText.OnSendStatusListener, IKeyboardCallback, InputPilotApi.InputPilotListener {
    private val payload: String
    private val TAG = "ChatRichInputHelper"
    private var inputPilotManager: IInputPilotManager? = null
    private var voiceMixHelper: RichInputCallback? = null

    private lateinit var host: IChatRichInputHost

    private lateinit var inputPanel: RichInputPanel

    private var inputParam: RichInputParam? = null
    private lateinit var activity: DingtalkBaseActivity
    private var replyInfo: MarkdownReplyInfo? = null
    private var editMessage: Message? = null
    /**
     * Null means there is no padding to restore.
     */
    private var savedListPaddingBottom: Int? = null
    private var paddingAnimator: ValueAnimator? = null
    private var paddingAnimationVersion: Int = 0
    private var directSendOnDown = false
    private var directSend = false
    private var isDirectSendEnabled = false
    /**
     * NONE means no voice session is pending recovery. COEXIST means voice input runs alongside
     * the keyboard.
     */
    enum class VoiceSessionMode { NONE, NORMAL, COEXIST }
    private var voiceSessionMode = VoiceSessionMode.NONE
    private var isMsgReplyEnabled = false
    private val isAiEnabled: Boolean
    private var pilotEnabled: Boolean = false
    private var isAtEnabled: Boolean = false

    private var msgReplyGuideHelper: MsgReplyPilotGuideHelper? = null

    private var isOriginMsgTypeRich = false

    private fun restoreListPadding2() {
        // directSend is read and cleared before anything else, so a direct-send restore happens
        // only once. Later calls take the animated branch.
        val wasDirectSend = directSend
        directSend = false

        val wasReplaced = if (!wasDirectSend) {
            val target = savedListPaddingBottom
            if (target != null) {
                // Animates from the current padding to the saved value over 100 ms.
                // savedListPaddingBottom is kept, and paddingAnimator is not set in this branch.
                val anim = ValueAnimator.ofInt(host.getListPaddingBottom(), target)
                anim.duration = 100
                anim.addUpdateListener { applyListPaddingBottom(it) }
                anim.start()
                true
            } else false
        } else {
            // The version is bumped and any running animator is cancelled before the saved padding
            // is applied at once. The saved value is then cleared.
            paddingAnimationVersion++
            paddingAnimator?.cancel()
            paddingAnimator = null
            val target = savedListPaddingBottom
            if (target != null) {
                host.setListPaddingBottom(target)
                savedListPaddingBottom = null
                true
            } else false
        }

        // The panel height is reset to wrap its content only when there was no saved padding to
        // restore.
        if (!wasReplaced) {
            inputPanel.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            inputPanel.requestLayout()
        }
    }

    /**
     * AI conversations always qualify. AI assistant conversations qualify only when the feature
     * switch is on.
     */
    private fun isAiAvailableConversation(): Boolean {
        return if (ChatConversationUtils.isAiConversation(getConversation()))
            true
        else FeatureSwitches2.isAiConversationEnabled() && ConversationUtils.isAiAssistantConversation(getConversation())
    }

    private fun onAiButtonSelectionChanged() {
        getPilotManager()?.onAIButtonSelectedChanged()
        msgReplyGuideHelper?.refreshGuide()
    }

    /***
     * 语音反识别完成后，在语音模式下恢复输入状态
     * @param success 是否识别成功
     */
    fun recoverVoiceInput(success: Boolean) {
        // Both values are captured before they are reset below, because the rest of the method
        // branches on the old values.
        val sessionMode = voiceSessionMode
        val wasDirectSendOnDown = directSendOnDown
        Logger.e(TAG, "recoverVoiceInput, complete:$success, sessionMode:$sessionMode")
        // With no voice session active, the call does nothing, so a repeated recovery is harmless.
        if (sessionMode == VoiceSessionMode.NONE) return

        voiceSessionMode = VoiceSessionMode.NONE
        directSendOnDown = false

        val isCoexistSession = sessionMode == VoiceSessionMode.COEXIST

        if (isCoexistSession) {
            host.getChatVoiceController()?.run {
                resetVoiceState()
                setVoiceInputCoexist(false)
            }
        }
        if (isCoexistSession) {
            // 语音 + 输入键盘共存，恢复到键盘输入态
            inputPanel.requestInputFocus()
            // In a coexist session, the keyboard is reopened only if direct send was active on
            // press. Otherwise only focus is restored.
            if (wasDirectSendOnDown) {
                inputPanel.showEditTextKeyboardWithDefaults()
            }
        } else if (success) {
            inputPanel.closeInputPanel()
        } else {
            // On failure the panel is shown again, unless the chat context or conversation is
            // missing or input is disabled.
            val status = host.getChatMsgContext()
            val conversation = status?.conversationInfo
            if (status != null && conversation != null && !conversation.isInputDisabled()) {
                inputPanel.showInternal(false)
            }
        }


        restoreListPadding2()

        // This is a one-shot flag. It is cleared here and the pilot is shown at most once for it.
        if (isAtEnabled) {
            isAtEnabled = false
            if (shouldShowPilot()) getPilotManager()?.showPilot()
        }

        // An AddAppConfig override takes precedence over the field. This local shadows the field
        // for the check below.
        val isAiEnabled = if (AddAppConfig.hasOverride())
            AddAppConfig.overrideValue()
        else
            this.isAiEnabled
        if (success && !isMsgReplyEnabled && isAiEnabled) {
            getVoiceMixHelper()?.onVoiceRecovered()
        }
    }

    private fun handleTranslateState(translating: Boolean) {
        // Starting a translation is ignored when the panel state cannot show the pilot. Stopping
        // is always forwarded.
        if (translating && !canShowPilot(inputPanel.state)) return
        getPilotManager()?.onTranslateStateChanged(translating)
    }

    private fun createMsgReEditor(): AtMentionSpanner {
        return AtMentionSpanner(object : IMsgReEditorHost {
            override val menuSeed: Long
                get() = host.menuSeed
            override val emotionSizeDp: Float
                get() = host.emotionDpSize

            override fun appendAtInfo(
                uidMap: MutableMap<Long, String>?,
                descMap: MutableMap<Long, String>?
            ) {
                host.appendAtInfo(uidMap, descMap)
            }

            override fun appendAtInfo(
                uidMap: MutableMap<Long, String>?,
                descMap: MutableMap<Long, String>?,
                typeMap: MutableMap<Long, String>?
            ) {
                host.appendAtInfo(uidMap, descMap, typeMap)
            }

            override val activity: DingtalkBaseActivity
                get() = getActivity()
            override val conversation: Conversation?
                get() = getConversation()
            override val lifeCycleOwner: LifecycleOwner
                get() = host.lifecycleOwner
        }, ::onInputTextChanged)
    }

    fun isPilotInputActive(): Boolean {
        if(!isAiEnabled) return false
        // False whenever AI is disabled. Otherwise true if the panel is active, the keyboard is
        // showing, or the footer is showing.
        return inputPanel.isActiveState||inputPanel.isKeyboardShowing||inputPanel.isFooterShowing
    }

    fun reEditMessage(message: Message) {
        if (MessageUtils.isRichTextMessage(message)) {
            if (MessageUtils.isRichTextReplyMessage(message)) {
                // A rich-text reply message is assumed to carry RichTextMessageContent; any other
                // content type makes this cast throw.
                val content: MessageContent.RichTextMessageContent = message.messageContent() as MessageContent.RichTextMessageContent
                val replyInfo: MessageContent.ReplyMessageContent = content.getReplyInfo()
                //还原引用消息
                val referMessage = replyInfo.getSourceMessage()
                val sourceNick = replyInfo.getSourceNick()
                startMarkdownReply(referMessage, buildReplyPreview(referMessage, sourceNick), sourceNick)
                Logger.e(TAG, "reedit rich text reply message, mid:${message.messageId()}, refer mid:${referMessage.messageId()}")
            }

            val richTextContent: MessageContent.RichTextMessageContent = message.messageContent() as MessageContent.RichTextMessageContent
            // The auto-translate original text is preferred, so the user edits what they typed
            // rather than a translation. payloadV2 is the fallback.
            val originalText = AutoTranslateUtil.getOriginalText(message)
            val promptText = if (originalText.isNullOrEmpty())
                richTextContent.getPayloadV2()
            else
                originalText
            val shouldPreferMarkdown = syncMarkdownSourceMode()
            val markdownSource = if (shouldPreferMarkdown)
                MarkdownInputConverter.toMarkdownIfRich(promptText, richTextContent.getExtra())
            else
                null

            updateSendModeState()
            // If markdown is preferred but conversion gives nothing, markdown mode is reset and
            // the text is restored as rich text.
            if (markdownSource.isNullOrEmpty()) {
                if (shouldPreferMarkdown) {
                    inputPanel.resetMarkdownMode()
                }
                inputPanel.setRichText(promptText)
            } else {
                // Markdown source is edited as markdown but submitted as rich text, matching the
                // original message type.
                inputPanel.setMarkdownSourceMode(true)
                inputPanel.setMarkdownSubmitAsRichText(true)
                inputPanel.setText(markdownSource)
            }
            inputPanel.resetPanelHeight()
        } else {
            if (syncMarkdownSourceMode()) {
                inputPanel.resetMarkdownMode()
            }
            if (MessageUtils.isReplyMessage(message)) {
                val replyRichTextContent: MessageContent.ReplyMessageContent = message.messageContent() as MessageContent.ReplyMessageContent
                val referMessage = MessageUtils.getReplySourceMessage(message)
                referMessage?.also {
                    val sourceNick = replyRichTextContent.getSourceNick()
                    startMarkdownReply(it, buildReplyPreview(it, sourceNick), sourceNick)
                }
            }
            // Non-rich messages are restored through the re-editor after any quoted message is set
            // up.
            getMsgReEditor().bindMessage(message)
        }
    }

    fun applyDraftText(draftContent: CharSequence?) {
        updateSendModeState()
        appendInputText(draftContent)
        inputPanel.resetPanelHeight()
    }

    fun directSendFromClipboard() {
        if(!host.isDirectSendPeerValid){
            DensityUtils.showToast(StringIds.chat_initing)
            return
        }

        // Clipboard failures are logged and treated as an empty clipboard. Only the first item is
        // used.
        val clipData: ClipData? = try {
            (activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.primaryClip
        } catch (e: Throwable) {
            Logger.e(TAG, "directSendClipboardContent get clipboard e=${e.message}")
            null
        }

        if (clipData == null || clipData.itemCount <= 0) {
            return
        }

        val item: ClipData.Item? = try {
            clipData.getItemAt(0)
        } catch (e: Throwable) {
            Logger.e(TAG, "directSendClipboardContent get item e=${e.message}")
            null
        }
        if (item == null) {
            return
        }

        val text: String? = try {
            // For a URI item only its literal text is taken. This keeps coerceToText from turning
            // the URI into text from its content or its URI string.
            if (item.uri != null) {
                item.text?.toString()
            } else {
                item.coerceToText(activity)?.toString()
            }?.takeIf { it.isNotEmpty() }
        } catch (e: Throwable) {
            Logger.e(TAG, "directSendClipboardContent get text e=${e.message}")
            null
        }

        if (!text.isNullOrEmpty() && !StringUtils4.isBlank(text)) {
            // Only text longer than the minimum goes out as direct text. For example, with a
            // minimum of 10, 11 characters qualify and 10 do not. The method returns even if the
            // check or the send fails, so such text never falls through to rich text or images.
            if (text.length > ChatConversationUtils.getDirectTextMinLength()) {
                if (checkDirectSend(text) && host.sendDirectText(text)) {
                    host.scrollToBottom()
                }
                return
            }
        }

        // Short or blank text is parsed as rich text. An existing copy helper is reused, and a new
        // one is created when none exists.
        val richTextInfo = try {
            val helper = getRichTextCopyHelper() ?: RichTextCopyHelper(activity)
            helper.parseClipData(getConversation()?.conversationId(), clipData)
        } catch (e: Throwable) {
            Logger.e(TAG, "directSendClipboardContent get rich text e=${e.message}")
            null
        }

        if (richTextInfo != null) {
            val payloadV2 = richTextInfo.payloadV2
            // A non-empty payloadV2 always ends the flow here, even if sendClipboardRichText
            // declines to send.
            if (!payloadV2.isNullOrEmpty()) {
                sendClipboardRichText(richTextInfo)
                return
            }
        }

        // An image is tried only for URI items.
        if (item.uri != null) {
            val picture = try {
                PhotoBrowserLauncher.getClipboardImage(activity)
            } catch (e: Throwable) {
                Logger.e(TAG, "directSendClipboardContent get image e=${e.message}")
                null
            }
            if (!picture.isNullOrEmpty()) {
                host.sendPictures(ListUtils6.listOf(picture), false)
                host.scrollToBottom()
                return
            }
        }

        // As a last resort, the text is sent as if typed into the input.
        if (!text.isNullOrEmpty()) {
            sendInputText(text)
        }
    }

    fun refreshAppList(appList: List<View>?) {
        chatAppsViewVisible = inputPanel.isMarkdownSourceMode
        inputPanel.refreshAddAppList(appList)
    }

    private fun sendClipboardRichText(richText: RichTextCopyResult) {
        val desc = richText.content?.toString()
        val payloadV2 = richText.payloadV2
        // Both a description and payloadV2 are required; otherwise nothing is sent.
        if (desc.isNullOrEmpty() || payloadV2.isNullOrEmpty()) {
            return
        }

        if (!checkDirectSend(desc)) {
            return
        }

        // The byte limit applies only when the payload-limit switch is on. Otherwise null is
        // passed.
        val maxLength = if (FeatureSwitches2.isPayloadLimitEnabled()) ChatConversationUtils.getPayloadV2ByteLimit() else null
        if (isPayloadTooLarge(payloadV2, maxLength)) {
            showMaxCharCountTip()
            return
        }

        val formattedDesc = DescriptionFormatter.format(desc)
        val payload = SendRichTextParam().apply {
            mDesc = formattedDesc
            // Inside the apply block, `payload` resolves to the SendRichTextParam being built. The
            // qualified name takes this class's own `payload` field instead.
            mPayload = this@ChatRichInputHelper.payload
            mPayloadV2 = payloadV2
            mDlpStatus = richText.dlpStatus.toString()
            mAtUidMap = richText.atUidMap
            mAtOutsideUidMap = richText.atOutsideUidMap
            mAtOutsideUidList = richText.atOutsideUidList
            mAtRoleMap = richText.atRoleMap
            mExtra = RichTextExtras.build(formattedDesc, false, null)
        }
        sendRichTextParam(payload, false)
        host.scrollToBottom()
    }

    private var chatAppsViewVisible = false
    fun syncChatAppsViewState() {
        val visible = isChatAppsViewShown()
        // The host is notified only when visibility actually changes.
        if (chatAppsViewVisible == visible) {
            return
        }
        chatAppsViewVisible = visible
        host.chatAppsViewChanged()
    }
}
