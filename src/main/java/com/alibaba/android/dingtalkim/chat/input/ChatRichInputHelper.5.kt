package com.alibaba.android.dingtalkim.chat.input

import android.annotation.SuppressLint
import android.content.Context
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextModel
import com.alibaba.android.dingtalkbase.widgets.views.richinput.IKeyboardCallback
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputClickListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputStateChangedListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputViewType
import com.alibaba.android.dingtalkim.base.IMInterface
import com.alibaba.android.dingtalkim.base.SendRichTextParam
import com.alibaba.android.dingtalkim.chat.BaseLifecycleObserverWrapper
import com.alibaba.android.dingtalkim.chat.input.monitor.SendType
import com.alibaba.android.dingtalkim.chat.input.pilot.IInputPilotManager
import com.alibaba.android.dingtalkim.chat.input.pilot.InputPilotApi
import com.alibaba.android.dingtalkim.chat.input.pilot.translate.TranslateContainerState
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender
import com.alibaba.android.dingtalkim.imtools.ListenerUtils
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyInfo
import com.alibaba.android.dingtalkim.utils.IMDialogUtils
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.fastjson.JSONObject
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.alibaba.wukong.im.Message
import unnamed.ChatConversationUtils
import unnamed.ChatFeatureSwitches
import unnamed.ChatInputTrigger
import unnamed.ChatStringRes
import unnamed.ConfigReader
import unnamed.DensityUtils
import unnamed.FeatureSwitches2
import unnamed.ListUtils6
import unnamed.Logger
import unnamed.MarkdownInputConverter
import unnamed.MessageUtils
import unnamed.ReplyKeyboardHandler
import unnamed.ResourceUtils
import unnamed.RichTextExtraBuilder
import unnamed.RichTextParamUtils
import unnamed.SendMonitor
import unnamed.StringUtils4
import unnamed.ThreadFeatures
import unnamed.x14

@SuppressLint("ClickableViewAccessibility")
class ChatRichInputHelper : BaseLifecycleObserverWrapper(),
    OnRichInputClickListener, OnRichInputStateChangedListener, RichEditText.OnSendStatusListener,
    IKeyboardCallback, InputPilotApi.InputPilotListener {

    lateinit var host: IChatRichInputHost
    lateinit var mActivity: DingtalkBaseActivity
    lateinit var inputPanel: RichInputPanel
    lateinit var richInputListener: RichInputListener
    @JvmField
    var inputPilotManager: IInputPilotManager? = null
    lateinit var keyboardHandler: ReplyKeyboardHandler
    @JvmField
    var chatInputTrigger: ChatInputTrigger? = null

    lateinit var payload: String

    @JvmField
    var stateListener: OnRichInputStateChangedListener? = null
    @JvmField
    var replyInfo: MarkdownReplyInfo? = null
    @JvmField
    var editMessage: Message? = null

    @JvmField
    var forceButtons = false
    @JvmField
    var allowVoice = false
    @JvmField
    var allowAt = false
    @JvmField
    var allowMention = false
    @JvmField
    var allowFile = false

    @JvmField
    var directSend = false
    @JvmField
    var checkReplyConversation = false
    @JvmField
    var pilotEnabled = false
    @JvmField
    var groupPromptEnabled = true

    fun sendInputText(text: String) {
        // When the surgeon supports this id, the call is handed to it with this and the arguments,
        // and the body below is skipped. Every method here follows the same pattern.
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "354109322")) {
            surgeon!!.`surgeon$dispatch`("354109322", arrayOf(this, text))
            return
        }
        // Blank text is dropped without any tip.
        if (StringUtils4.isBlank(text)) return
        if (checkDirectSend(text)) {
            val richText: JSONObject?
            if (syncMarkdownSourceMode()) {
                val direct = MarkdownInputConverter.analyzeMarkdown(text)
                // In markdown source mode, only a successful analysis that detects markdown gives
                // rich text. Anything else becomes null and is sent as plain text below.
                richText = if (direct.isSuccess && direct.isMarkdown) {
                    direct.richTextContent
                } else {
                    null
                }
            } else {
                richText = MarkdownInputConverter.toLegacyRichText(text)
            }
            if (richText == null) {
                // The list scrolls only when the host reports that the plain-text send went
                // through.
                if (host.sendDirectText(text)) {
                    host.scrollToBottom()
                }
                return
            }
            val desc = MarkdownInputConverter.summarizeMarkdown(text)
            val payloadV2 = MarkdownInputConverter.sanitizeRichText(richText)
            if (isPayloadTooLarge(
                    payloadV2,
                    if (FeatureSwitches2.isPayloadV2ByteLimitEnabled()) ChatConversationUtils.getPayloadV2ByteLimit() else null
                )
            ) {
                showMaxCharCountTip()
                return
            }
            val param = SendRichTextParam()
            param.mDesc = desc
            param.mPayload = payload
            param.mPayloadV2 = payloadV2
            param.mExtra = RichTextExtraBuilder.build(desc, false, null)
            // checkDouble is false, so direct sends skip reply routing.
            sendRichTextParam(param, false)
            host.scrollToBottom()
        }
    }

    fun refreshEmotionTabs() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "986845183")) {
            surgeon!!.`surgeon$dispatch`("986845183", arrayOf(this))
            return
        }
        val emotionList = host.emotionTabModels
        inputPanel.refreshEmotionList(emotionList)
    }

    @SuppressLint("ResourceType")
    fun sendInput() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1781471643")) {
            surgeon!!.`surgeon$dispatch`("-1781471643", arrayOf(this))
            return
        }
        // Sending is refused while a translation is still running, so untranslated text is not
        // sent.
        if (inputPilotManager?.getTranslateState() == TranslateContainerState.TRANSLATING) {
            DtToastTool.showWarning(
                ResourceUtils.getString(mActivity, ChatStringRes.dt_im_input_translate_send_unfinish_tips),
                0
            )
            return
        }
        // A failed translation only warns; unlike TRANSLATING, it does not stop the send.
        if (inputPilotManager?.getTranslateState() == TranslateContainerState.ERROR) {
            DtToastTool.showWarning(
                ResourceUtils.getString(mActivity, ChatStringRes.dt_im_input_translate_send_unsuccess_tips),
                0
            )
        }
        // The trigger is notified before host.send() and only when its switch is on.
        if (FeatureSwitches2.isInputTriggerEnabled()) {
            val trigger = chatInputTrigger
            trigger?.onSend()
        }
        host.send()
    }

    val isConversationValid: Boolean
        get() {
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "-1267354865")) {
                return surgeon!!.`surgeon$dispatch`("-1267354865", arrayOf(this)) as Boolean
            }
            return ThreadFeatures.isSupported(
                getConversation(),
                host.getChatMsgContext()?.config?.getConversation()
            )
        }

    fun setMarkdownReply(
        markdownReplyInfo: MarkdownReplyInfo,
        focus: Long
    ) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "647530745")) {
            surgeon!!.`surgeon$dispatch`("647530745", arrayOf(this, markdownReplyInfo, focus))
            return
        }
        // Order matters: the reply is stored, then bound to the keyboard handler, then the input
        // is focused at the given position.
        setReplyInfo(markdownReplyInfo)
        keyboardHandler.bindReply(markdownReplyInfo)
        inputPanel.focusInput(focus)
    }

    fun resetPilotState() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1360067445")) {
            surgeon!!.`surgeon$dispatch`("1360067445", arrayOf(this))
            return
        }
        // This goes through the pilotManager getter, so resetting can create the manager first.
        // The footer button is deselected either way.
        pilotManager?.resetPilot()
        getFooterButton()?.setSelected(false)
    }

    fun onChatAppsChanged() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "347800129")) {
            surgeon!!.`surgeon$dispatch`("347800129", arrayOf(this))
            return
        }
        // The menu and host are updated only when allowMention is set; otherwise the change is
        // ignored.
        if (allowMention) {
            updateMenuVisibility()
            host.chatAppsViewChanged()
        }
    }

    val pilotManager: IInputPilotManager?
        get() {
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "-538413811")) {
                return surgeon!!.`surgeon$dispatch`(
                    "-538413811",
                    arrayOf(this)
                ) as IInputPilotManager?
            }
            // The first read creates the manager lazily. The result can still be null if
            // initInputPilot leaves the field unset.
            if (inputPilotManager == null) {
                initInputPilot()
            }
            return inputPilotManager
        }

    fun scrollOnInputChanged() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1551102753")) {
            surgeon!!.`surgeon$dispatch`("-1551102753", arrayOf(this))
            return
        }
        val config = host.getChatMsgContext()?.config
        // A null config counts as viewport scrolling disabled. allowFile alone is enough to use
        // the host's viewport scroll.
        if (host is IInputViewportScrollHost
            && (config?.isViewportScrollEnabled() == true || allowFile)
        ) {
            (host as IInputViewportScrollHost).scrollToBottomOnInputViewportChanged()
        } else {
            // Without a viewport host, the list is scrolled after a fixed 300 ms delay on the
            // input panel.
            inputPanel.postDelayed(
                {
                    scrollListToBottom(
                        this@ChatRichInputHelper
                    )
                },
                300L
            )
        }
    }

    val isReplyFromOtherConversation: Boolean
        get() {
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "-1315999899")) {
                return surgeon!!.`surgeon$dispatch`(
                    "-1315999899",
                    arrayOf(this)
                ) as Boolean
            }
            val replyInfo = replyInfo
            // Returns false whenever the reply message or either conversation id is missing. True
            // only when both ids are known and differ.
            val replyMessage = replyInfo?.getMessage() ?: return false
            val currentConversationId = getConversation()?.conversationId() ?: return false
            val replyConversationId = replyMessage.conversation()?.conversationId() ?: return false
            return replyConversationId != currentConversationId
        }

    fun isPayloadTooLarge(
        payloadV2: String,
        payloadV2ByteLimit: Int?
    ): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1350518776")) {
            return surgeon!!.`surgeon$dispatch`(
                "-1350518776",
                arrayOf(this, payloadV2, payloadV2ByteLimit)
            ) as Boolean
        }
        if (payloadV2ByteLimit != null) {
            // The size is measured in encoded bytes of x14.b, not in characters. A payload exactly
            // at the limit still passes, and a null limit never blocks.
            val byteSize = payloadV2.toByteArray(x14.b).size
            if (byteSize > payloadV2ByteLimit) {
                Logger.e(
                    "ChatRichInputHelper",
                    "rich text payloadV2 byteSize:" + byteSize + " > " + payloadV2ByteLimit + ", block send"
                )
                return true
            }
        }
        return false
    }

    fun sendOrScheduleRichText(param: SendRichTextParam) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "265564275")) {
            surgeon!!.`surgeon$dispatch`("265564275", arrayOf(this, param))
            return
        }
        val timingTimestamp = getTimingTimestamp()
        // A timestamp above zero schedules the message instead of sending it. Only the immediate
        // path resets the input state.
        if (timingTimestamp > 0L) {
            param.sendTime = timingTimestamp
            sendScheduleMessage(param)
            SendMonitor.reportSend(
                host.getChatMsgContext(),
                SendType.SCHEDULE_RICH_TEXT,
                isGroupChat(),
                isWukongChat(),
                RichTextParamUtils.containsMedia(param)
            )
        } else {
            sendRichTextParam(param)
            SendMonitor.reportSend(
                host.getChatMsgContext(),
                SendType.RICH_TEXT,
                isGroupChat(),
                isWukongChat(),
                RichTextParamUtils.containsMedia(param)
            )
            resetInputState2()
        }
    }

    fun sendMarkdownAsRichText(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-305063185")) {
            return surgeon!!.`surgeon$dispatch`(
                "-305063185",
                arrayOf(this)
            ) as Boolean
        }
        val markdownSource = inputPanel.text?.toString()
        if (markdownSource == null || StringUtils4.isBlank(markdownSource)) {
            return false
        }
        // Same rule as in sendRichContent: the character count is checked only when the byte-limit
        // switch is off. Returning true after the tip marks the input as handled.
        val payloadV2ByteLimit =
            if (FeatureSwitches2.isPayloadV2ByteLimitEnabled()) ChatConversationUtils.getPayloadV2ByteLimit() else if (markdownSource.length > ChatConversationUtils.getMaxCharCount()) {
                DtToastTool.showInfo(
                    ResourceUtils.getString(
                        mActivity,
                        ChatStringRes.dt_im_richtext_max_char_count_tips
                    ),
                    0
                )
                SendMonitor.reportTooLong()
                return true
            } else null
        val richTextJson: JSONObject = MarkdownInputConverter.parseMarkdownSource(markdownSource)
            ?: run {
                Logger.e(
                    "ChatRichInputHelper",
                    "sendMarkdownSourceAsRichText convert failed, fallback to plain text, len=" + markdownSource.length
                )
                // False means not handled; the log says the caller falls back to plain text.
                return false
            }
        val desc: String = MarkdownInputConverter.summarizeMarkdown(markdownSource)
        val linkCardContent =
            if (allowVoice) RichTextModel.fromJson(richTextJson.toJSONString()) else null
        return sendRichText(
            markdownSource,
            desc,
            MarkdownInputConverter.sanitizeRichText(richTextJson),
            linkCardContent,
            payloadV2ByteLimit
        )
    }

    fun sendReplyRichText(
        replyMessage: Message,
        richText: SendRichTextParam,
        listener: ApiEventListener<Message>
    ) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "507880594")) {
            surgeon!!.`surgeon$dispatch`("507880594", arrayOf(this, replyMessage, richText, listener))
            return
        }
        // A new sender is created for each reply, bound to the current conversation. Its listener
        // is set before sendReply so no callback is missed.
        val chatMessageSender = ChatMessageSender(getConversation())
        chatMessageSender.setSendListener(ChatSenderListenerImpl(listener))
        chatMessageSender.sendReply(replyMessage, richText)
    }

    fun sendRichContent(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-986984885")) {
            return surgeon!!.`surgeon$dispatch`(
                "-986984885",
                arrayOf(this)
            ) as Boolean
        }
        if (isMarkdownRichTextMode()) {
            return sendMarkdownAsRichText()
        }
        val richText = inputPanel.richText
        val payloadV2: String
        val linkCardContent: RichTextModel
        // The media shortcuts are skipped when the reply targets a message from another
        // conversation, so such replies always go through sendRichText below.
        if (!checkReplyConversation || !isReplyFromOtherConversation) {
            // The let block yields true or returns false from the method, so this comparison holds
            // only when editMessage is null. Single-image and single-video shortcuts therefore
            // never apply while editing; an edit always goes out as rich text.
            if (editMessage?.let { editMsg ->
                    if (forceButtons) {
                        if (!MessageUtils.isEditable(editMsg) && richText.isEmpty()) return false
                    } else {
                        if (!MessageUtils.isEditable(editMsg)) return false
                    }
                    true
                } == null
            ) {
                // Empty input is still sent when a schedule time is set or the chat is a group
                // chat. Otherwise false is returned and nothing is sent.
                if (richText.isEmpty() && getTimingTimestamp() <= 0L && !isGroupChat()) {
                    return false
                }
                // A lone image or video is sent as its own message type
                if (canSendRichText(richText)) {
                    val imageInfo = inputPanel.firstImageInfo
                    if (imageInfo != null) {
                        val filePath = imageInfo.filePath
                        if (!filePath.isNullOrEmpty()) {
                            Logger.e("ChatRichInputHelper", "only one image, send as image msg, filePath:$filePath")
                            host.sendPictures(ListUtils6.listOf(filePath), imageInfo.isOriginal)
                            SendMonitor.reportMediaSend(
                                host.getChatMsgContext(), SendType.SINGLE_IMAGE
                            )
                            resetInputState2()
                            return true
                        }
                    }
                }
                // The video shortcut is gated by isSendAllowed instead. It also falls through when
                // the path is empty.
                if (isSendAllowed(richText)) {
                    val imageInfo = inputPanel.firstVideoInfo
                    if (imageInfo != null) {
                        val filePath = imageInfo.filePath
                        if (!filePath.isNullOrEmpty()) {
                            Logger.e("ChatRichInputHelper", "only one video, send as video msg, filePath:$filePath")
                            host.sendVideo(imageInfo)
                            SendMonitor.reportMediaSend(
                                host.getChatMsgContext(), SendType.SINGLE_VIDEO
                            )
                            resetInputState2()
                            return true
                        }
                    }
                }
            }
        }
        val legacyPayload = inputPanel.text.toString()
        // With the byte-limit switch on, the character count is not checked here and the byte
        // limit is passed on. With it off, text longer than getMaxCharCount() shows a tip and
        // returns true, so the caller treats the send as handled.
        val payloadV2ByteLimit = when {
            FeatureSwitches2.isPayloadV2ByteLimitEnabled() -> ChatConversationUtils.getPayloadV2ByteLimit()
            legacyPayload.length > ChatConversationUtils.getMaxCharCount() -> {
                DtToastTool.showInfo(
                    ResourceUtils.getString(
                        mActivity,
                        ChatStringRes.dt_im_richtext_max_char_count_tips
                    ),
                    0
                )
                SendMonitor.reportTooLong()
                return true
            }
            else -> null
        }
        // One model built with true supplies both the payloadV2 string and the link card content.
        val richTextModel: RichTextModel = richText.toRichTextModel(true)
        payloadV2 = richTextModel.toString()
        linkCardContent = richTextModel
        val desc: String = richText.desc
        return sendRichText(legacyPayload, desc, payloadV2, linkCardContent, payloadV2ByteLimit)
    }

    val isAudioRecordBlocked: Boolean
        get() {
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "-1406168228")) {
                return surgeon!!.`surgeon$dispatch`(
                    "-1406168228",
                    arrayOf(this)
                ) as Boolean
            }
            // A disabled input blocks recording before the config switch is read.
            if (host.isInputOperationDisable()) {
                return true
            }
            val audioRecordFlag = ConfigReader.getSwitch("im_is_audio_record_enable", true)
            // When the config switch is off, its message is shown as a tip before recording is
            // reported as blocked.
            if (!audioRecordFlag.enabled) {
                DensityUtils.showTip(audioRecordFlag.message)
                return true
            }
            return false
        }

    fun sendRichTextParam(
        param: SendRichTextParam,
        checkDouble: Boolean = true
    ) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "146185645")) {
            surgeon!!.`surgeon$dispatch`("146185645", arrayOf(this, param, checkDouble))
            return
        }
        // A loading dialog is shown only for payloads with media, and only when allowAt is set.
        if (RichTextParamUtils.containsMedia(param) && allowAt) {
            IMDialogUtils.showLoadingDialog(mActivity, 300L)
        }
        val listener = SendResultCallback(param, this)
        // Passing checkDouble as false turns off reply routing, so the message goes through
        // IMInterface even when the reply comes from another conversation.
        val sendChatMsgWithReply = (checkDouble
                && checkReplyConversation && isReplyFromOtherConversation)
        // The switch chooses between a callback bound to the lifecycle owner and one built from
        // the activity context. Both paths route replies the same way.
        if (ChatFeatureSwitches.isLifecycleCallbackEnabled()) {
            if (sendChatMsgWithReply) {
                val replyMessage = replyInfo?.getMessage()
                if (replyMessage != null) {
                    val apiEventListener =
                        ListenerUtils.newCallbackFixed(getLifecycleOwner(), listener)
                    sendReplyRichText(replyMessage, param, apiEventListener)
                }
            } else {
                IMInterface.getInstance().sendRichText(
                    getConversation(), param,
                    ListenerUtils.newCallbackFixed(getLifecycleOwner(), listener)
                )
            }
        } else {
            if (sendChatMsgWithReply) {
                val replyMessage = replyInfo?.getMessage()
                if (replyMessage != null) {
                    val apiEventListener = ListenerUtils.newCallback(mActivity as Context, listener)
                    sendReplyRichText(replyMessage, param, apiEventListener)
                }
            } else {
                IMInterface.getInstance().sendRichText(
                    getConversation(), param,
                    ListenerUtils.newCallback(mActivity as Context, listener)
                )
            }
        }
    }

    fun isVoiceToTextShown(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "272285645")) {
            return surgeon!!.`surgeon$dispatch`("272285645", arrayOf(this)) as Boolean
        }
        // The voice-to-text view counts as shown either when the toolbar's voice input is active
        // or when the VoiceToText view type is showing.
        return inputPanel.toolbar.isVoiceInputActive() || inputPanel.isViewTypeShowing(RichInputViewType.VoiceToText)
    }

    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}
