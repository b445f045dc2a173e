package com.alibaba.android.dingtalkim.chat.input

import android.annotation.SuppressLint
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.richedit.draft.IRichEditDraft
import com.alibaba.android.dingtalkbase.widgets.views.richinput.IKeyboardCallback
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputClickListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputSendModeChangedListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputStateChangedListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputSendMode
import com.alibaba.android.dingtalkim.chat.BaseLifecycleObserverWrapper
import com.alibaba.android.dingtalkim.chat.draft.DraftModel
import com.alibaba.android.dingtalkim.chat.input.paste.RichInputPasteHelper
import com.alibaba.android.dingtalkim.chat.input.pilot.InputPilotApi
import com.alibaba.android.dingtalkim.chat.input.pilot.aireply.AIReplyManager
import com.alibaba.android.dingtalkim.chat.input.pilot.aireply.IAIReplyHost
import com.alibaba.android.dingtalkim.chat.input.pilot.aireply.guide.AIReplyGuideHelper
import com.alibaba.android.dingtalkim.chat.input.pilot.aireply.guide.IAIReplyGuideHost
import com.alibaba.android.dingtalkim.chat.input.pilot.atprompt.IAtProfilePromptHost
import com.alibaba.android.dingtalkim.chat.input.pilot.base.OnInputPilotActionListener
import com.alibaba.android.dingtalkim.chat.input.pilot.correction.RichInputCorrectionHelper
import com.alibaba.android.dingtalkim.chat.input.pilot.msgreply.MsgReplyPilotGuideHelper
import com.alibaba.android.dingtalkim.chat.input.pilot.predict.RichInputPredictHelper
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyInfo
import com.alibaba.android.dingtalkim.models.InputSwitchManager
import com.alibaba.android.dingtalkim.voice.feedback.AsrEditFeedbackManager
import com.alibaba.dingtalk.launcherbase.MainModuleInterface
import com.alibaba.wukong.im.Conversation
import unnamed.AIReplyConfig
import unnamed.ActionToast
import unnamed.BubbleStyleUtils
import unnamed.ChatColorRes
import unnamed.ChatFeatureSwitches
import unnamed.ChatInputTrigger
import unnamed.ChatMsgContext
import unnamed.ChatPayloadFactory
import unnamed.ChatStringRes
import unnamed.ConfigChangeListener2
import unnamed.ControllerLinkInfo
import unnamed.DensityUtils
import unnamed.DraftManager
import unnamed.ExperimentConfig
import unnamed.FeatureSwitches
import unnamed.ImGrayConfig
import unnamed.ImageOptionsFactory
import unnamed.InputPilotConfig
import unnamed.MsgReEditor
import unnamed.RequestModel
import unnamed.ResourceUtils
import unnamed.RichInputCallback
import unnamed.RichInputKeyboardHandler

/**
 * Touch listeners here handle presses directly without a click, which this lint check would
 * otherwise flag.
 */
@SuppressLint("ClickableViewAccessibility")
class ChatRichInputHelper(
    val host: IChatRichInputHost,
    private val mRichInputPanel: RichInputPanel
) : BaseLifecycleObserverWrapper(), OnRichInputClickListener, OnRichInputStateChangedListener,
    RichEditText.OnSendStatusListener, IKeyboardCallback, InputPilotApi.InputPilotListener {
    var inputCallback: RichInputCallback? = null
    private var msgReplyEnabled = false
    private var replyInfo: MarkdownReplyInfo? = null
    private var keyboardVisible = false
    private var voiceSessionActive = false
    private var voiceCoexistEnabled = false

    /**
     * Volatile so a write on one thread is seen by reads on any other.
     */
    @Volatile
    private var isDestroyed = false
    private var aiReplyEnabledCache: Boolean? = null
    private var inputActive = false
    private var msgReplyPilotGuideHelper: MsgReplyPilotGuideHelper? = null
    /**
     * Captured once from the host at construction; later changes to the host's activity are not
     * seen here.
     */
    private var activity: DingtalkBaseActivity = host.dingtalkActivity
    private val updateRunnable: Runnable = Runnable {
        mRichInputPanel.setEditMarkdownModeEnable(FeatureSwitches.isMarkdownEditModeEnabled())
    }
    private val configChangeListener: ConfigChangeListener2 = object : ConfigChangeListener2 {
        override fun onChanged(s1: String?, s2: String?) {
            // Only the markdown edit-mode key of the "im" group matters here, and changes that
            // arrive while paused are dropped rather than queued.
            if (s1 == "im" && s2 == "rich_input_markdown_edit_mode_enable_android" && !isPaused) {
                // Removing before posting collapses a burst of config changes into one pending
                // update, and posting moves the panel update onto the view's thread.
                mRichInputPanel.removeCallbacks(updateRunnable)
                mRichInputPanel.post(updateRunnable)
            }
        }
    }
    /**
     * Uses activity, so this declaration must stay below activity's; property initializers run in
     * textual order.
     */
    private val payload: String = ChatPayloadFactory.create(activity)
    private var forceButtons: Boolean = FeatureSwitches.isForceButtonsEnabled()
    private var focusedFlag: Boolean = FeatureSwitches.isInputFocusEnabled()
    private var enabled: Boolean = FeatureSwitches.isInputEnabled()
    private val rootLocation: IntArray = IntArray(2)
    private val cursorLocation: IntArray = IntArray(2)
    private var checkReplyConversation: Boolean = FeatureSwitches.isCheckReplyConversationEnabled()
    /**
     * Derived from this instance's hash code, so the value is fixed for this helper's lifetime.
     */
    private val chatPageId: String = hashCode().toString()
    private val allowVoice: Boolean = FeatureSwitches.isVoiceAllowed()
    private val allowVideo: Boolean = FeatureSwitches.isVideoAllowed()
    private val allowEmoji: Boolean = ImGrayConfig.isEmojiAllowed()
    private val allowFile: Boolean = FeatureSwitches.isFileAllowed()
    private val allowAt: Boolean = FeatureSwitches.isAtAllowed()
    private val allowLink: Boolean = FeatureSwitches.isLinkAllowed()
    private val allowTopic: Boolean = FeatureSwitches.isTopicAllowed()
    private val allowMention: Boolean = ChatFeatureSwitches.isMentionAllowed()
    private val allowCommand: Boolean = ExperimentConfig.isCommandAllowed()
    private val allowRobot: Boolean = FeatureSwitches.isRobotAllowed()
    private var atReplyGuideEnable: Boolean = FeatureSwitches.isAtReplyGuideEnabled()
    private var atGuideEnabled: Boolean = ChatFeatureSwitches.isAtGuideEnabled()
    private val fullScreenAnimEnable: Boolean = FeatureSwitches.isFullScreenAnimEnabled()
    /**
     * Built on first access, which is setToolbar in init. By then every property above init has
     * been initialized.
     */
    private val mToolbarParam: ControllerLinkInfo by lazy {
        val param = ControllerLinkInfo()
        param.setToolbarMode(toolbarMode)
        param.setStateCallback(ToolbarStateCallback())
        param.setShowSkillEntry(showSkillEntry)
        param.setOnPrimaryActionClickListener { inputActionDelegate.performAction() }
        param.setOnSecondaryActionClickListener { handleSecondaryAction() }
        param.setOnVoiceTouchListener { view, event ->
            // Only the press itself is handled; later events go to the voice controller's own handling
            if (event.action != MotionEvent.ACTION_DOWN) {
                return@setOnVoiceTouchListener false
            }
            // An intercepted press is consumed without reaching the voice controller.
            if (isVoiceTouchIntercepted) {
                return@setOnVoiceTouchListener true
            }
            if (hidePilotOnVoiceTouch) {
                // Records whether the pilot was showing before hiding it, so later code can tell
                // if it needs to come back.
                pilotShowingBeforeVoice = inputPilotManager?.isPilotShowing() == true
                activePilotManager?.hidePilot()
            }
            // Without a voice controller the press is still consumed, so nothing else reacts to
            // it.
            val chatVoiceController = host.chatVoiceController ?: return@setOnVoiceTouchListener true
            val onTouch = chatVoiceController.onTouch(view, event)
            // When the controller declines the press, the panel is reset on the next frame: no
            // longer touching, and back to the voice panel height.
            if (!onTouch) {
                mRichInputPanel.post {
                    mRichInputPanel.setVoiceTouching(false)
                    mRichInputPanel.layoutParams.height = chatVoiceController.getVoicePanelHeight()
                    mRichInputPanel.requestLayout()
                }
            }
            onTouch
        }
        param.setEmotionTabModels(host.emotionTabModels)
        param.setEnableEmotionSearch(host.enableEmotionSearch())
        param.setEnableEmotionStore(host.enableEmotionStore())
        // This must run after the host's store setting, because restricted conversations force the
        // emotion store off whatever the host asked for.
        if (ConversationUtils.isRestrictedConversation(mConversation)) {
            param.setRestrictedMode(true)
            param.setEnableEmotionStore(false)
        }
        param.setAddAppViews(host.addAppViews)
        param.setOnTimingClickListener {
            // The conversation id is read on each click, not when the toolbar is built.
            val cid = host.conversation.conversationId()
            val url: String
            if (FeatureSwitches.isScheduleMsgRouteEnabled()) {
                url = buildScheduleMsgsUrl(cid)
            } else {
                url = "https://n.example/h5-modal-collection/scheduleMsgs/index.html?dd_darkmode=true&cid=" +
                        cid + "&dd_mini_app_id=YOUR_MINI_APP_ID"
            }
            val uri = Uri.parse(url)
            MainModuleInterface.getInstance().openUrl(activity, uri, null)
        }
        param.setTimingBottomText(ResourceUtils.getString(activity, ChatStringRes.dt_im_rich_edit_timing_bottom_text))
        param.setOnExpandListener(ToolbarExpandListener(this))
        param.setOnCollapseListener(ToolbarCollapseListener(this))
        param.setSkillCallback(wrapSkillCallback(ToolbarSkillCallback(this)))
        param.setExecutingTip(ResourceUtils.getString(activity, ChatStringRes.dt_im_wukong_executing_please_wait))
        param.setOnSkillClickListener { robotSkillHelper?.onSkillEntryClick() }
        param
    }
    private val atTextWatcher: RichInputAtTextWatcher = RichInputAtTextWatcher(host.chatMsgContext,
        object : RichInputAtTextWatcher.IAtTextWatcherHost {
            override fun conversation(): Conversation? {
                // useContextConversation picks the chat config's conversation over the host's;
                // that config value can be null even when the host has one.
                if (useContextConversation) {
                    return host.chatMsgContext?.chatConfig?.getConversation()
                }
                return host.conversation
            }

            override fun activity(): DingtalkBaseActivity {
                return this@ChatRichInputHelper.activity
            }
        }, mRichInputPanel, object : RichInputAtTextWatcher.OnInterceptNav2AtListener {
            override fun onInterceptNav2At(conversation: Conversation?): Boolean {
                return host.interceptNav2At(conversation)
            }
        })
    private val predictEnabled: Boolean = InputPilotConfig.isPredictEnabled()
    private val correctionEnabled: Boolean = InputPilotConfig.isCorrectionEnabled()
    private val focusChangeListener: View.OnFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        onInputFocusChanged(view, hasFocus)
    }
    private val draftEnabled: Boolean = ImGrayConfig.isDraftEnabled()
    private val draft: IRichEditDraft = object : IRichEditDraft {
        fun showDraftSavedToast(updated: Boolean) {
            // Toast text says "updated" when a draft already existed and "saved" otherwise.
            val text = if (updated) {
                ResourceUtils.getString(activity, ChatStringRes.dt_im_rich_input_draft_updated)
            } else {
                ResourceUtils.getString(activity, ChatStringRes.dt_im_rich_input_draft_saved)
            }
            // The toast's action button clears the current input.
            val listener = View.OnClickListener { clearRichInputContent() }
            val toastActivity = activity
            val options = ActionToast.Options()
            options.text = text
            options.showAction = true
            options.actionText = ResourceUtils.getString(activity, ChatStringRes.dt_im_rich_input_clear_content)
            options.actionListener = listener
            options.iconText = ResourceUtils.getString(activity, ChatStringRes.icon_checkbox_fill)
            options.iconColor = ResourceUtils.getColor(activity, ChatColorRes.ui_common_blue1_color)
            ActionToast.show(toastActivity, options)
        }

        override fun loadDraft(): String? {
            try {
                val model: DraftModel? = DraftManager.getInstance().getDraft(mConversation)
                // Mention maps are pushed to the host before the text is returned, so the restored
                // text can resolve its mentions.
                host.appendAtInfo(model?.getAtUidMap(), model?.getAtOutsideUidMap(), model?.getAtRoleIdMap())
                return model?.getRichDraftText()
            } finally {
                DraftManager.getInstance().removeDraft(mConversation)
            }
        }

        override fun saveDraft(s1: String?) {
            // Null or empty text only shows a toast; any stored draft is left as it was.
            if (s1.isNullOrEmpty()) {
                DensityUtils.showToast(ChatStringRes.dt_im_chat_draft_saving_input_is_empty)
                return
            }
            // Checked before saving; otherwise the draft just written would always count as
            // existing and the toast would always say "updated".
            val hasDraft = hasDraft()
            val model = DraftModel()
            model.setRichDraftText(s1)
            model.setAtUidMap(host.atUidMap)
            val atOutsideUidMap: Map<Long, String>? = host.atOutsideUidMap
            // The outside list is set only for a non-empty map and is built from its keys in the
            // map's iteration order.
            if (!atOutsideUidMap.isNullOrEmpty()) {
                model.setAtOutsideUidMap(atOutsideUidMap)
                model.setAtOutsideUidList(atOutsideUidMap.keys.toList())
            }
            model.setAtRoleIdMap(host.atRoleMap)
            DraftManager.getInstance().saveDraft(mConversation, model)
            showDraftSavedToast(hasDraft)
        }

        override fun hasDraft(): Boolean {
            return DraftManager.getInstance().hasDraft(mConversation)
        }
    }
    private val mRichInputPasteHelper: RichInputPasteHelper by lazy {
        RichInputPasteHelper(RichInputPasteHostImpl(this))
    }
    private val keyboardHandler: RichInputKeyboardHandler = RichInputKeyboardHandler(mRichInputPanel)
    private val draftListener: OnInputPilotActionListener = object : OnInputPilotActionListener {
        override fun onClose() {
            closeInputPilot()
        }

        override fun onExpand() {
            mRichInputPanel.expand()
        }

        override fun onInsert(payloadV2: String) {
            // Inserts at the current selection, leaving existing text in place.
            mRichInputPanel.insertRichText(payloadV2, mRichInputPanel.getSelection())
        }

        override fun onReplace(payloadV2: String) {
            // Replaces the whole input content.
            mRichInputPanel.setRichText(payloadV2)
        }

        override fun onUndo() {
            mRichInputPanel.undo()
        }
    }
    private val mMsgReEditor: MsgReEditor by lazy {
        createMsgReEditor()
    }
    private val richInputListener: OnRichInputSendModeChangedListener = object : OnRichInputSendModeChangedListener {
        override fun onRichInputSendModeChanged(oldMode: RichInputSendMode, newMode: RichInputSendMode) {
            // Only Text and Voice change the voice mode; any other mode leaves it as it was.
            when (newMode) {
                RichInputSendMode.Text -> updateVoiceMode(false)
                RichInputSendMode.Voice -> updateVoiceMode(true)
                else -> {}
            }
        }
    }
    private val aiReplyEnabled: Boolean = ImGrayConfig.isAIReplyEnabled()
    private var voiceMode: VoiceSessionMode = VoiceSessionMode.NONE
    private val pilotEnabled: Boolean = FeatureSwitches.isPilotEnabled()
    private var correctionHelper: RichInputCorrectionHelper? = null
    private var predictHelper: RichInputPredictHelper? = null
    private var asrFeedbackManager: AsrEditFeedbackManager? = null
    private var aiReplyManager: AIReplyManager? = null
    private var aiReplyGuideHelper: AIReplyGuideHelper? = null
    private var chatInputTrigger: ChatInputTrigger? = null

    companion object {}

    enum class VoiceSessionMode {
        NONE,
        NORMAL,
        COEXIST
    }

    init {
        if (FeatureSwitches.isAutoTidyModeEnabled()) {
            mRichInputPanel.getToolbar().setAutoTidyMode(true)
        }
        // Registers this helper with the lifecycle so its callbacks follow the page.
        getLifecycleOwner().lifecycle.addObserver(this)
        GaeaConfigInterface.getInstance().registerListener("im", "rich_input_markdown_edit_mode_enable_android", configChangeListener)
        mRichInputPanel.setKeyboardCallback(this)
        syncMarkdownSourceMode()
        if (FeatureSwitches.isCustomBackgroundEnabled()) {
            val chatMsgContext: ChatMsgContext? = host.chatMsgContext
            // Uses the chat config's background color when there is one. A missing context, config
            // or color falls back to the default input background.
            chatMsgContext?.chatConfig?.getBackgroundColor()?.let {
                mRichInputPanel.setBackgroundColor(it.toInt())
            } ?: mRichInputPanel.setBackgroundColor(BubbleStyleUtils.getInputBackgroundColor(activity))
        } else {
            mRichInputPanel.setBackgroundColor(BubbleStyleUtils.getInputBackgroundColor(activity))
        }
        // One map instance serves as both the header map and the extra map.
        val map: Map<String, String> = ImageOptionsFactory.buildRequestParams(null, null, null)
        val requestModel = RequestModel()
        requestModel.setHeaderMap(map)
        requestModel.setExtraMap(map)
        mRichInputPanel.setRequestModel(requestModel)
        // First read of mToolbarParam, which runs the lazy builder and wires all toolbar
        // callbacks.
        mRichInputPanel.setToolbar(mToolbarParam)
        initReplyGuideHelper()
        mRichInputPanel.setEmotionFooterSyncCallback { syncEmotionFooter() }
        mRichInputPanel.setOnSendStatusListener(this)
        mRichInputPanel.setOnRichInputClickListener(this)
        mRichInputPanel.setOnRichInputStateChangedListener(this)
        mRichInputPanel.setOnRichInputSendModeChangedListener(richInputListener)
        mRichInputPanel.addTextWatcher(atTextWatcher)
        if (FeatureSwitches.isAtProfilePromptEnabled()) {
            mRichInputPanel.addTextWatcher(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                }

                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                    // chatInputTrigger is assigned later in init, so text changes before that
                    // point are ignored.
                    chatInputTrigger?.onTextChanged(sequence)
                }
            })
        }
        // Correction and prediction never run together; correction wins when both are enabled.
        if (correctionEnabled) {
            correctionHelper = RichInputCorrectionHelper(host.chatMsgContext, this, mRichInputPanel)
        } else if (predictEnabled) {
            predictHelper = RichInputPredictHelper(host.chatMsgContext, this, mRichInputPanel)
        }
        mRichInputPanel.setOnInputFocusChangeListener(focusChangeListener)
        // The custom draft store is used only when this flag is on; otherwise the panel keeps its
        // own draft handling.
        if (checkReplyConversation) {
            mRichInputPanel.setCustomDraft(draft)
        }
        mRichInputPanel.setOnRichEditImageClickListener { handleImageClick(it) }
        mRichInputPanel.setOnRichEditVideoClickListener { handleVideoClick(it) }
        mRichInputPanel.setTextToLinkConverter(TextToLinkConverter())
        pilotHelper.init()
        initRobotSkillHelper()
        initInputPilot()
        // The ASR feedback manager needs both the robot switch and a non-null conversation;
        // otherwise it stays null.
        if (allowRobot) {
            val conversation: Conversation? = getConversation()
            if (conversation != null) {
                asrFeedbackManager = AsrEditFeedbackManager(conversation, allowRobot)
            }
        }
        // The AI reply manager and its guide helper are created only when AI reply is available
        // for this conversation; otherwise both stay null.
        if (AIReplyConfig.isAIReplyAvailable(getConversation())) {
            mRichInputPanel.setAIReplyEnabled(true)
            val aiReplyHost: IAIReplyHost = object : IAIReplyHost {
                override fun conversation(): Conversation? {
                    return host.conversation
                }

                override fun getChatMsgContext(): ChatMsgContext? {
                    return host.chatMsgContext
                }

                override fun getReplyMsgId(): Long {
                    return currentReplyMsgId()
                }

                override fun isAIReplyLoaded(): Boolean {
                    return aiReplyLoaded
                }

                override fun setAIReplyLoaded(z: Boolean) {
                    aiReplyLoaded = z
                }
            }
            aiReplyManager = AIReplyManager(aiReplyHost, mRichInputPanel)
            aiReplyGuideHelper = AIReplyGuideHelper(object : IAIReplyGuideHost {
                override fun canShowAIReplyGuide(): Boolean {
                    return host.canShowAIReplyGuide()
                }

                override fun getActivity(): DingtalkBaseActivity {
                    return host.dingtalkActivity
                }

                override fun getChatMsgContext(): ChatMsgContext? {
                    return host.chatMsgContext
                }

                override fun getConversation(): Conversation? {
                    return host.conversation
                }

                override fun getInputSwitchManager(): InputSwitchManager? {
                    return host.inputSwitchManager
                }
            }, mRichInputPanel)
        }
        if (FeatureSwitches.isAtProfilePromptEnabled()) {
            val promptHost: IAtProfilePromptHost = object : IAtProfilePromptHost {
                override fun conversation(): Conversation? {
                    return host.conversation
                }

                override fun getChatMsgContext(): ChatMsgContext? {
                    return host.chatMsgContext
                }

                // Prefers the chat context's lifecycle owner and falls back to the activity when
                // the context or its owner is null.
                override fun getLifecycleOwner(): LifecycleOwner {
                    val chatMsgContext: ChatMsgContext? = host.chatMsgContext
                    if (chatMsgContext != null) {
                        val owner: LifecycleOwner? = chatMsgContext.lifecycleOwner
                        if (owner != null) {
                            return owner
                        }
                    }
                    return host.dingtalkActivity
                }

                // Same fallback order as getLifecycleOwner, for the view model store owner.
                override fun getViewModelStoreOwner(): ViewModelStoreOwner {
                    val chatMsgContext: ChatMsgContext? = host.chatMsgContext
                    if (chatMsgContext != null) {
                        val owner: ViewModelStoreOwner? = chatMsgContext.viewModelStoreOwner
                        if (owner != null) {
                            return owner
                        }
                    }
                    return host.dingtalkActivity
                }
            }
            chatInputTrigger = ChatInputTrigger(promptHost, mRichInputPanel)
            atTextWatcher.setOnAtMemberSelectedListener(object : RichInputAtTextWatcher.OnAtMemberSelectedListener {
                override fun tryShowPrompt(selectedMembers: List<UserIdentityObject>?, wasEmptyOrAtOnly: Boolean): Boolean {
                    // A null trigger reports that no prompt was shown.
                    return chatInputTrigger?.tryShowPrompt(selectedMembers, wasEmptyOrAtOnly) ?: false
                }
            })
        }
        // Runs last so the layout reflects every helper and flag set up above.
        refreshInputLayout()
        // The panel's "has draft" answer means non-empty input text right now. It does not check
        // what DraftManager has stored.
        mRichInputPanel.setHasDraftQuery {
            val text: CharSequence? = mRichInputPanel.getRichEditText().text
            !text.isNullOrEmpty()
        }
    }
}
