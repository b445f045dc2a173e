package com.alibaba.android.dingtalkim.chat.input

import android.annotation.SuppressLint
import android.text.TextUtils
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextModel
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditButtonConfig
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum
import com.alibaba.android.dingtalkbase.widgets.views.richinput.IKeyboardCallback
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputClickListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputStateChangedListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputViewType
import com.alibaba.android.dingtalkim.base.IMInterface
import com.alibaba.android.dingtalkim.base.SendRichTextParam
import com.alibaba.android.dingtalkim.base.model.InputPilotContext
import com.alibaba.android.dingtalkim.base.model.InputPilotParam
import com.alibaba.android.dingtalkim.chat.BaseLifecycleObserverWrapper
import com.alibaba.android.dingtalkim.chat.input.pilot.IInputPilotManager
import com.alibaba.android.dingtalkim.chat.input.pilot.InputPilotApi
import com.alibaba.android.dingtalkim.chat.input.pilot.aireply.AIReplyManager
import com.alibaba.android.dingtalkim.chat.input.pilot.aireply.AIReplySourceType
import com.alibaba.android.dingtalkim.chat.input.skill.RobotSkillHelper
import com.alibaba.android.dingtalkim.imtools.CallbackWrapper
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyInfo
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyUtils
import com.alibaba.android.dingtalkim.linkcard.RichTextToLinkCardUseCase
import com.alibaba.android.dingtalkim.richtext.RichTextActionType
import com.alibaba.android.dingtalkim.utils.IMDialogUtils
import com.alibaba.android.dingtalkim.voice.feedback.AsrEditFeedbackManager
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.message.MessageBuilderParam
import unnamed.AutoTranslateUtil
import unnamed.ChatFeatureSwitches
import unnamed.ChatInputTrigger
import unnamed.ChatRichInputHelperUtils
import unnamed.ChatTrackUtils
import unnamed.DataCallback
import unnamed.DensityUtils
import unnamed.ExperimentConfig
import unnamed.FeatureSwitches
import unnamed.FeatureSwitches2
import unnamed.ImTextUtils
import unnamed.Logger
import unnamed.MentionFormatter
import unnamed.MessageUtils
import unnamed.PartialReplyInfoConverter
import unnamed.ReEditContentCache
import unnamed.RichInputExtension
import unnamed.ScheduleMessageTracker
import unnamed.StringIds
import unnamed.ViewIds2
import unnamed.getRichTextDescLimit

@SuppressLint("ClickableViewAccessibility")
class ChatRichInputHelper(val mHost: IChatRichInputHost) : BaseLifecycleObserverWrapper(), OnRichInputClickListener, OnRichInputStateChangedListener, RichEditText.OnSendStatusListener, IKeyboardCallback, InputPilotApi.InputPilotListener {

    var mRichInputExtension: RichInputExtension? = null
    var mAnimateWithReply = false
    var mReplyInfo: MarkdownReplyInfo? = null
    var mRichInputParam: RichInputParam? = null
    var mReEditMessage: Message? = null
    var mInputPilotManager: IInputPilotManager? = null
    var mDraftRestored = false
    var mKeyboardCallback: IKeyboardCallback? = null
    @Volatile
    var mDestroyed = false
    var mRobotSkillHelper: RobotSkillHelper? = null
    val mInputPanel: RichInputPanel
    lateinit var mActivity: DingtalkBaseActivity
    val mPayload: String
    val mAllowLink: Boolean
    val mConsumeBackOnPanelClose: Boolean
    var mReplyState = false
    val mEnableExtraFeature: Boolean
    val mEnableToolbar: Boolean
    val mLazyDelegate: Lazy<*>
    val mEnableCompact: Boolean
    var asrEditFeedbackManager: AsrEditFeedbackManager? = null
    var mAIReplyManager: AIReplyManager? = null
    var mChatInputTrigger: ChatInputTrigger? = null

    companion object

    /**
     * Always returns true, including when the payload is too large and only the tip is shown, so
     * callers treat the send as handled either way.
     */
    fun sendRichText(str: String?, desc: String?, payloadV2: String?, label: RichTextModel?, byteLimitExcludingDesc: Int?): Boolean {
        if (isPayloadTooLarge(payloadV2, byteLimitExcludingDesc)) {
            showMaxCharCountTip()
            return true
        }
        val atUidMap = HashMap<Long, String?>()
        ImTextUtils.filterContainedAtUids(str, mHost.atUidMap, atUidMap)
        val atRoleMap = HashMap<Long, String?>()
        MentionFormatter.filterContainedAtRoles(str, mHost.atRoleMap, atRoleMap)
        var inputTranslateEnable = AutoTranslateUtil.isAutoTranslateEnabled(getConversation())
        var newDesc = desc
        // Translation applies only when both the conversation and the host allow it. Otherwise the
        // flag is forced false so no translate extension is fetched below. A null pilot desc falls
        // back to the caller's desc.
        if (inputTranslateEnable && (mHost.isInputTranslateEnable)) {
            newDesc = (mInputPilotManager?.getDesc()) ?: desc
        } else {
            inputTranslateEnable = false
        }
        // The length limit runs after the translated desc is chosen, so it bounds whichever text
        // is actually sent.
        newDesc = getRichTextDescLimit(newDesc)
        var param = SendRichTextParam()
        param.mAction = if (mReEditMessage == null) null else RichTextActionType.EDIT_MSG.action
        param.mDesc = newDesc
        param.mPayload = mPayload
        param.mPayloadV2 = payloadV2
        param.mAtUidMap = atUidMap
        var rawOutsideAtUidMap = mHost.atOutsideUidMap
        // The LinkedHashMap keeps insertion order, so the list built from its keys matches the
        // map's order. When the raw map is null or empty, both stay empty rather than null.
        var containedOutsideAtUidMap = LinkedHashMap<Long?, String>()
        if (rawOutsideAtUidMap != null && rawOutsideAtUidMap.isNotEmpty()) {
            ImTextUtils.filterContainedAtUids(str, rawOutsideAtUidMap, containedOutsideAtUidMap)
        }
        param.mAtOutsideUidMap = containedOutsideAtUidMap
        param.mAtOutsideUidList = containedOutsideAtUidMap.keys.toList()
        param.mAtRoleMap = atRoleMap
        Logger.e("ChatRichInputHelper", "sendRichText atUidMap.size=${atUidMap.size} rawOutsideSize=${rawOutsideAtUidMap?.size ?: 0} containedOutsideSize=${containedOutsideAtUidMap.size} atOutsideUidList=${containedOutsideAtUidMap.keys}")
        var translateExtension: Map<String, String>? = null
        if (inputTranslateEnable) {
            translateExtension = mHost.getTranslateExtension(targetLanguage)
        }
        param.mExtra = ChatRichInputHelperUtils.buildExtra(newDesc, atOutsideFlag, translateExtension)
        val reEditMessage = mReEditMessage
        // Outside edit mode the DLP status is an empty string, not null.
        param.mDlpStatus = if (reEditMessage == null) "" else MessageUtils.getDlpStatus(reEditMessage).toString()
        param.mReferMid = getReferMid()
        param.mMid = mReEditMessage?.messageId() ?: 0L
        val partialReply = mReplyInfo?.partialReply
        if (partialReply != null) {
            param.mPartialReplyInfo = PartialReplyInfoConverter.instance.convert(partialReply)
        }
        beforeSendRichText(param)
        // Link-card conversion runs first and sends from its callback, so doSendRichText may run
        // later. The param built above is captured as it stands.
        if (mAllowLink && label != null) {
            RichTextToLinkCardUseCase(getConversation()).execute(label) { doSendRichText(param) }
        } else {
            doSendRichText(param)
        }
        return true
    }

    /**
     * Falls back to the referenced message id when there is no edit message or its id is not
     * positive.
     */
    fun getEditMessageId(): Long {
        var mid = mReEditMessage?.messageId() ?: 0L
        if (mid <= 0) {
            mid = getReferMid()
        }
        return mid
    }

    fun sendScheduleMessage(param: SendRichTextParam) {
        // The loading dialog appears only if the call takes longer than 300 ms. Both callbacks
        // dismiss it.
        IMDialogUtils.showLoadingDelayed(mActivity, 300L)
        val callback = object : DataCallback<String> {
            override fun onDataReceived(scheduleMsgId: String?) {
                IMDialogUtils.dismissLoading(mActivity)
                Logger.e("ChatRichInputHelper", "sendScheduleMessage success, scheduleMsgId:$scheduleMsgId")
                onScheduleMessageSent()
                ScheduleMessageTracker.instance.trackSuccess(true)
            }

            override fun onException(code: String?, reason: String?) {
                IMDialogUtils.dismissLoading(mActivity)
                Logger.e("ChatRichInputHelper", "sendScheduleMessage exception, code:$code, reason:$reason")
                // A non-empty server reason is shown as-is. Otherwise the error toast is built
                // from the code.
                if (!TextUtils.isEmpty(reason)) {
                    DensityUtils.showToast(reason)
                } else {
                    DensityUtils.showErrorToast(code, reason)
                }
                ScheduleMessageTracker.instance.trackFailure(true, code, reason)
            }
        }
        // The message sender is preferred. Otherwise the callback is bound to the lifecycle owner
        // or the activity, depending on the switch.
        if (FeatureSwitches.isChatMessageSenderEnabled()) {
            val chatMessageSender = ChatMessageSender(getConversation())
            chatMessageSender.sendScheduleRichText(param, CallbackWrapper.bindLifecycle(getLifecycleOwner(), callback))
        } else if (ChatFeatureSwitches.isLifecycleCallbackEnabled()) {
            IMInterface.getInstance().sendScheduleRichText(getConversation(), param, CallbackWrapper.bindLifecycle(getLifecycleOwner(), callback))
        } else {
            IMInterface.getInstance().sendScheduleRichText(getConversation(), param, CallbackWrapper.bindActivity(mActivity, callback))
        }
    }

    fun buildReplyContent(m: Message?, senderName: String?, isSenderName: Boolean): CharSequence? {
        return MarkdownReplyUtils.buildReplyContent(mActivity, m, senderName, isSenderName)
    }

    fun applyRichInputParam(inputParam: RichInputParam) {
        mRichInputParam = inputParam
        when (inputParam.actionType) {
            RichTextActionType.EDIT_MSG -> {
                // With no conversation id, nothing is restored, but the param stays stored above.
                val cid = getConversation()?.conversationId() ?: return
                val editContent = ReEditContentCache.find(cid, inputParam.mid)
                if (editContent != null) {
                    mInputPanel.setRichText(editContent.content)
                    mInputPanel.requestInputFocus()
                }
                val msgCid = inputParam.msgCid
                // The message is fetched only when it belongs to this conversation or has no cid.
                // For other conversations, only the cached content is restored.
                if (msgCid == null || msgCid.isEmpty() || inputParam.msgCid == cid) {
                    val messageCallback = object : DataCallback<Message> {
                        override fun onDataReceived(m: Message?) {
                            // A missing message is ignored, so any cached text already set stays
                            // in place.
                            if (m == null) return
                            restoreEditMessage(m)
                        }
                    }
                    if (ChatFeatureSwitches.isLifecycleCallbackEnabled()) {
                        IMInterface.getInstance().getMessage(cid, inputParam.mid, CallbackWrapper.bindLifecycle(getLifecycleOwner(), messageCallback))
                    } else {
                        IMInterface.getInstance().getMessage(cid, inputParam.mid, CallbackWrapper.bindActivity(mActivity, messageCallback))
                    }
                }
            }
            else -> {
            }
        }
    }

    fun onPlusButtonClick() {
        val conversation = getConversation()
        val trackSourceInfoBasedOnContextOrNull = hashMapOf<String, String?>()
        if (conversation != null) {
            trackSourceInfoBasedOnContextOrNull["group_tag_cfg"] = conversation.extension("groupTagConfig")
        }
        ChatTrackUtils.track(conversation, "chat_plus_button_click", trackSourceInfoBasedOnContextOrNull)
        val popupGalleryManager = mHost.getPopupGalleryManager()
        popupGalleryManager?.dismiss()
    }

    override fun getInputPilotContext(param: InputPilotParam): InputPilotContext {
        // Resetting first means the transaction id read below reflects the regenerated state.
        if (param.isRegenerate) {
            getPilotManager()?.resetInputStatus()
        }
        val inputPilotContext = InputPilotContext()
        inputPilotContext.setCid(mHost.conversation.conversationId())
        inputPilotContext.setMsgId(mReplyInfo?.getMessage()?.messageId())
        inputPilotContext.setPayloadV2(mInputPanel.richText.toPayloadJson().toString())
        inputPilotContext.setTransactionId(getPilotManager()?.getTransactionId())
        inputPilotContext.setQuoteContent("${mInputPanel.getQuoteText()}")
        return inputPilotContext
    }

    fun setEditMessage(message: Message?) {
        val oldEditMessage = mReEditMessage
        mReEditMessage = message
        // Layout changes only on a null/non-null transition. Swapping one edit message for another
        // triggers neither update nor reset.
        val isNowIsAlreadySetEditMessage = oldEditMessage == null && message != null
        val isShouldClearEditMessage = oldEditMessage != null && message == null
        if (isNowIsAlreadySetEditMessage) {
            updateInputLayout()
        }
        if (isShouldClearEditMessage) {
            resetInputPanels()
        }
    }

    fun handleBackPressed(): Boolean {
        // Back is handled in priority order: skill panel, active input, then rich panel. Only the
        // first match acts.
        if (mRobotSkillHelper?.isSkillPanelShowing() == true) {
            mRobotSkillHelper?.hideSkillPanel()
            return true
        } else if (isInputActive) {
            mInputPanel.collapseInput()
            return true
        } else if (mInputPanel.isRichPanelShowing()) {
            closeRichPanel()
            // Closing the rich panel still returns false unless configured to consume, so the host
            // also processes the back press.
            if (mConsumeBackOnPanelClose) {
                return true
            }
        }
        return false
    }

    fun setReplyInfo(replyInfo: MarkdownReplyInfo?) {
        val oldReplyInfo = mReplyInfo
        mReplyInfo = replyInfo
        // Animation is requested whenever the reply info changes by equality, including when it is
        // cleared.
        mAnimateWithReply = oldReplyInfo != replyInfo
        val isNowIsAlreadySetReplyInfo = oldReplyInfo == null && replyInfo != null
        val isShouldClearReplyInfo = oldReplyInfo != null && replyInfo == null
        if (isNowIsAlreadySetReplyInfo) {
            updateInputLayout()
        }
        if (isShouldClearReplyInfo) {
            resetInputPanels()
        }
        // These refreshes run on every call, even when the reply info is unchanged.
        restoreListPadding2()
        startMsgReplyPilot()
        refreshStateViews()
    }

    /**
     * Returning true consumes the click, so the panel does not handle it.
     */
    override fun interceptRichInputClick(viewType: RichInputViewType?): Boolean {
        when(viewType) {
            RichInputViewType.PLUS -> {
                if (mHost.isInputOperationDisable) {
                    return true
                }
            }
            RichInputViewType.APP -> {
                if (mHost.isInputOperationDisable) {
                    return true
                }
                // App state is synced only when input operations are allowed.
                syncChatAppsViewState()
            }
            RichInputViewType.AUDIO -> {
                if (isAudioRecordBlocked) {
                    return true
                }
            }
            RichInputViewType.AI_REPLY -> {
                // The source tag and click tracking are recorded before the encryption check, so
                // blocked clicks are still tracked.
                mInputPanel.setTag(ViewIds2.im_ai_reply_source_type, AIReplySourceType.ENTRANCE_CLICK)
                trackAiReplyClick()
                if (ConversationUtils.isEncryptedConversation(getConversation(), true)) {
                    DensityUtils.showToastRes(StringIds.dt_im_encrypt_conv_AIReply_unavailable)
                    return true
                }
            }
            else -> {

            }
        }
        return super.interceptRichInputClick(viewType)
    }

    /**
     * 添加聊天输入框工具条按钮.
     */
    fun addBasicToolbarButtons(list: MutableList<RichEditButtonConfig>) {
        // Literal and image buttons are added only on the legacy toolbar. Emotion is always last.
        if (!FeatureSwitches2.isInputToolbarV2Enabled() || !isRichInputV2Active) {
            list.add(RichEditButtonConfig(RichEditButtonTypeEnum.LITERAL))
            list.add(RichEditButtonConfig(RichEditButtonTypeEnum.IMAGE))
        }
        list.add(RichEditButtonConfig(RichEditButtonTypeEnum.EMOTION))
    }

    /**
     * 更新编辑消息.
     */
    fun updateEditMessage(message: Message?) {
        // The edit message is set before switching mode, so the layout update or reset happens
        // first.
        setEditMessage(message)
        if (message != null) {
            enterEditMode()
        } else {
            exitEditMode()
        }
    }

    /**
     * 初始化tab按钮.
     */
    fun buildToolbarButtons(list: MutableList<RichEditButtonConfig>) {
        // Quick praise is added exactly once on every path. In reply state it comes before image
        // on the legacy toolbar and first on V2. Otherwise it follows the base buttons.
        if (FeatureSwitches2.isInputToolbarV2Enabled() && isRichInputV2Active) {
            if (mReplyState) {
                addQuickPraiseButton(list)
            }
        } else {
            list.add(RichEditButtonConfig(RichEditButtonTypeEnum.LITERAL))
            if (mReplyState) {
                addQuickPraiseButton(list)
            }
            list.add(RichEditButtonConfig(RichEditButtonTypeEnum.IMAGE))
        }
        if (!mReplyState) {
            addQuickPraiseButton(list)
        }
        // The AI reply button, when available, always sits just before emotion, which is always
        // last.
        if (ExperimentConfig.instance.isAiReplyAvailable(getConversation())) {
            list.add(RichEditButtonConfig(RichEditButtonTypeEnum.AI_REPLY))
        }
        list.add(RichEditButtonConfig(RichEditButtonTypeEnum.EMOTION))
    }

    fun dispatchMessageBuilderParam(param: MessageBuilderParam) {
        val reEditMessage = mReEditMessage
        // Edits short-circuit here: skill, ASR feedback, AI reply and trigger data are never
        // applied to a re-edited message.
        if (reEditMessage != null) {
            reEditMessage(reEditMessage)
            return
        }

        mRobotSkillHelper?.applySkillParam(param)

        val asrEditFeedbackManager = this.asrEditFeedbackManager
        if (asrEditFeedbackManager != null) {
            // The feedback records the current input text alongside the param's local extra.
            asrEditFeedbackManager.appendFeedback(param.localExtra(), "${mInputPanel.text}")
        }

        mAIReplyManager?.applyReplyParam(param)
        if (FeatureSwitches2.isInputTriggerEnabled()) {
            mChatInputTrigger?.onMessageBuild(param)
        }
    }

}
