package com.alibaba.android.dingtalkim.chat.input

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.richedit.draft.IRichEditDraft
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditButtonConfig
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonPlaceTypeEnum
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum
import com.alibaba.android.dingtalkbase.widgets.views.CommonResponsePanelManager
import com.alibaba.android.dingtalkbase.widgets.views.richinput.IKeyboardCallback
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputClickListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputStateChangedListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputViewType
import com.alibaba.android.dingtalkim.activities.ChatMsgBaseActivity
import com.alibaba.android.dingtalkim.audio.controller.ChatVoiceController
import com.alibaba.android.dingtalkim.base.IMInterface
import com.alibaba.android.dingtalkim.base.SendRichTextParam
import com.alibaba.android.dingtalkim.chat.BaseLifecycleObserverWrapper
import com.alibaba.android.dingtalkim.chat.input.pilot.InputPilotApi
import com.alibaba.android.dingtalkim.chat.input.pilot.aireply.AIReplyManager
import com.alibaba.android.dingtalkim.chat.input.pilot.aireply.guide.AIReplyGuideHelper
import com.alibaba.android.dingtalkim.chat.input.pilot.msgreply.MsgReplyPilotGuideHelper
import com.alibaba.android.dingtalkim.chat.input.pilot.predict.RichInputPredictHelper
import com.alibaba.android.dingtalkim.chat.input.skill.RobotSkillHelper
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyHandler
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyInfo
import com.alibaba.android.dingtalkim.voice.feedback.AsrEditFeedbackManager
import com.alibaba.wukong.im.Message
import com.dingtalk.wkclawDevice.WkclawDeviceManager
import java.util.ArrayList
import java.util.HashMap
import unnamed.AddAppConfig
import unnamed.ChatConfig
import unnamed.ChatFeatureSwitches
import unnamed.ChatInputPolicy
import unnamed.ChatInputTrigger
import unnamed.ChatMarkdownReplyInfo
import unnamed.ChatPageFeatures
import unnamed.ChatTrackUtils
import unnamed.ControlTracker
import unnamed.ConversationHelper
import unnamed.FeatureSwitch2
import unnamed.FeatureSwitches
import unnamed.ImAbilityProvider
import unnamed.ImRecordReporter
import unnamed.KeyboardHandler
import unnamed.Logger
import unnamed.MenuVisibility
import unnamed.MenuVisibilityFactory
import unnamed.MessageUtils
import unnamed.QuoteReplyUtils
import unnamed.RichInputCallback
import unnamed.RichInputToolbarContext
import unnamed.ToolbarButtonParams

@SuppressLint("ClickableViewAccessibility")
class ChatRichInputHelper : BaseLifecycleObserverWrapper(), OnRichInputClickListener,
    OnRichInputStateChangedListener, RichEditText.OnSendStatusListener,
    IKeyboardCallback, InputPilotApi.InputPilotListener {


    lateinit var host: IChatRichInputHost

    lateinit var inputPanel: RichInputPanel
    lateinit var activity: DingtalkBaseActivity
    var inputCallback: RichInputCallback? = null
    var isMsgReplyEnabled: Boolean = false
    lateinit var delayedRunnable: Runnable
    lateinit var configChangeListener: MarkdownEditModeListener
    var forceButtons: Boolean = false

    lateinit var chatPageId: String

    var replyInfo: MarkdownReplyInfo?= null
    var editMessage: Message?= null

    var aiReplyEnabled = false
    var allowEmoji = false
    var allowVideo = false

    var groupPromptEnabled = false


    // 是否检查回复的目标会话与当前会话一致
    var checkReplyConversation = false


    var savedListPaddingBottom: Int? = null
    var paddingAnimator: ValueAnimator? = null
    var paddingAnimationVersion = 0

    var directSend = false

    var keyboardCallback:IKeyboardCallback?= null

    @Volatile
    var isDestroyed = false

    lateinit var atTextWatcher: RichInputAtTextWatcher
    lateinit var draft: IRichEditDraft

    lateinit var keyboardHandler: KeyboardHandler


    var robotSkillHelper: RobotSkillHelper? = null
    var pilotEnabled: Boolean = false
    var msgReplyGuideHelper: MsgReplyPilotGuideHelper? = null
    var predictHelper: RichInputPredictHelper? = null
    var asrFeedbackManager: AsrEditFeedbackManager? = null

    var aiReplyManager: AIReplyManager? = null
    var aiReplyGuideHelper: AIReplyGuideHelper? = null

    var chatInputTrigger: ChatInputTrigger? = null

    fun restoreDraftExtension(docVal: Map<String, String>?) {
        // ── 合并 IM agentUserPromptID / agentUserPromptGroupID/Title ──
        if (FeatureSwitch2.isAtProfilePromptEnabled()) {
            // 1. agentUserPromptID（个人 prompt）
            val promptId = docVal?.get("IMAgentUserPromptID")
            // The personal prompt id is restored whenever the key is present.
            if (promptId != null) {
                chatInputTrigger?.restorePromptId(promptId)
                Logger.e("ChatRichInputHelper", "onRestoreDraftExtension: restored agentUserPromptID=$promptId")
            }
            // 2. Group prompt
            if (groupPromptEnabled) {
                val groupId = docVal?.get("IMAgentUserPromptGroupID")
                val groupTitle = docVal?.get("IMAgentUserPromptGroupTitle")
                // A group prompt is restored only when both its id and its title are non-empty.
                // Half of a pair is ignored.
                if (!groupId.isNullOrEmpty() && !groupTitle.isNullOrEmpty()) {
                    chatInputTrigger?.restorePromptGroup(groupId, groupTitle)
                }
            }
        }
        // ── 恢复 markdown 源码模式 ───────────────
        if (!syncMarkdownSourceModeAllowed()) {
            return
        }
        // Only the exact string "true" restores source mode. A missing key or any other value
        // resets markdown mode.
        if (docVal?.get(KEY_MARKDOWN_SOURCE_MODE) == "true") {
            // The submit-as-rich-text flag defaults to true and turns off only for the exact
            // string "false". It is set before source mode is enabled.
            val submitAsRich = docVal?.get(KEY_MARKDOWN_SUBMIT_AS_RICH_TEXT) != "false"
            inputPanel.setMarkdownSubmitAsRichText(submitAsRich)
            inputPanel.setMarkdownSourceMode(true)
        } else {
            inputPanel.resetMarkdownMode()
        }
    }

    fun sendRichText2(sendRichTextParam: SendRichTextParam) {
        // 编辑模式下直接交给编辑流程处理
        editMessage?.let { forwardToAiReply(it); return }

        robotSkillHelper?.onSend(sendRichTextParam)
        asrFeedbackManager?.dropCandidate()

        aiReplyManager?.onMessageSent(sendRichTextParam)

        if (FeatureSwitch2.isAtProfilePromptEnabled()) {
            chatInputTrigger?.onSend(sendRichTextParam)
        }
    }

    companion object {
        /**
         * These are draft extension keys read by restoreDraftExtension. Renaming them makes drafts
         * saved earlier fail to restore their markdown mode.
         */
        private const val KEY_MARKDOWN_SOURCE_MODE = "markdownSourceMode"
        private const val KEY_MARKDOWN_SUBMIT_AS_RICH_TEXT = "markdownSubmitAsRichText"
    }

    fun addQuickPraiseButton(commonConfigList: MutableList<RichEditButtonConfig>) {
        val quickPraiseButtonConfig = RichEditButtonConfig(RichEditButtonTypeEnum.QUICK_PRAISE)
        // 目前只在普通输入框中添加，全屏输入框不添加。
        quickPraiseButtonConfig.setPlaceType(
            RichEditButtonPlaceTypeEnum.NormalOnly
        )
        commonConfigList.add(quickPraiseButtonConfig)
    }

    // 定时消息与免打扰按钮，仅在全屏输入框中展示
    fun addTimingAndMuteButtons(list: MutableList<RichEditButtonConfig>) {
        // Mute is added whenever timing and mute can be shown. Timing also needs the input-panel
        // timeline switch.
        if (canShowTimingAndMute()) {
            if (ChatConfig.getInstance().getSwitches().isInputPanelTimelineEnable()) {
                list.add(
                    RichEditButtonConfig(
                        RichEditButtonTypeEnum.TIMING,
                        RichEditButtonPlaceTypeEnum.FullscreenOnly
                    )
                )
            }
            list.add(RichEditButtonConfig(RichEditButtonTypeEnum.MUTE, RichEditButtonPlaceTypeEnum.FullscreenOnly))
        }
    }

    fun buildMenuVisibility(): MenuVisibility {
        val pageConfig = host.chatMsgContext?.pageConfig
        // A missing page config counts as neither a restricted menu nor a hidden menu.
        return MenuVisibilityFactory.create(
            isGroupChat(),
            isSingleChat(),
            isBotChat(),
            allowVideo,
            isSelfChat(),
            pageConfig != null && pageConfig.hasRestrictedMenu(),
            pageConfig != null && pageConfig.hasHiddenMenu()
        )
    }

    fun clearReplyAndEdit() {
        updateReplyInfo(null)
        keyboardHandler.clear()
        // The host edit flow is stopped only when a message is actually being edited. Clearing a
        // reply alone leaves it running.
        if (editMessage != null) {
            host.stopEditMsg()
        }
    }

    fun loadToAnchor() {
        val anchorMessageId = getAnchorMessageId()
        // Nothing happens without a current conversation id.
        val conversationId = currentConversation()?.conversationId() ?: return
        // With the check on, the anchor id must be positive, and the message being edited (or,
        // failing that, the replied one) must belong to the current conversation.
        if (checkReplyConversation) {
            if (anchorMessageId <= 0L) {
                return
            }
            // 优先取编辑中的消息，否则取被回复的消息
            val responseItem: CommonResponsePanelManager.ResponseItem? = replyInfo
            val message = editMessage ?: responseItem?.getMessage()
            if (message?.conversation()?.conversationId() != conversationId) {
                return
            }
        }
        (activity as? ChatMsgBaseActivity)?.checkLoadToAnchor(conversationId, anchorMessageId, false)
    }

    fun startMarkdownReply(message: Message?, text: CharSequence?, markdown: String?) {
        if (message == null) {
            return
        }
        // A null message makes this a no-op. The quote text is applied and the view refreshed only
        // when one can be built.
        val markdownReplyInfo = ChatMarkdownReplyInfo(activity, message, text, markdown, inputPanel)
        val quoteText = QuoteReplyUtils.buildQuoteText(message, markdown, null)
        if (quoteText != null) {
            markdownReplyInfo.setQuoteText(quoteText)
            markdownReplyInfo.refreshView()
        }
        // The reply handler is attached before the info is published and bound to the keyboard
        // handler, so both see a complete object.
        markdownReplyInfo.replyHandler = MarkdownReplyHandler(markdownReplyInfo)
        updateReplyInfo(markdownReplyInfo)
        keyboardHandler.attach(markdownReplyInfo)
    }

    // requestId 为空时记录原始 padding；非空时仅处理最新一次请求
    fun animateListPadding(controller: ChatVoiceController, listPaddingRequestId: Int?) {
        // Only the newest keyed request may animate. If paddingAnimationVersion is 3, a request
        // with id 2 is dropped here. A null id is never filtered.
        if (listPaddingRequestId != null && listPaddingRequestId != paddingAnimationVersion) {
            return
        }
        val listPaddingBottom = host.listPaddingBottom
        // A null request id marks the first call, so its starting padding is kept in
        // savedListPaddingBottom. Keyed requests leave that saved value untouched.
        if (listPaddingRequestId == null) {
            savedListPaddingBottom = listPaddingBottom
        }
        val panelHeight = if (inputPanel.isVisible) inputPanel.height else 0
        // The target is the controller panel height minus the input panel height, counted only
        // while the input panel is visible. For example, 600 - 120 = 480, or 600 when the input
        // panel is hidden.
        val animator = ValueAnimator.ofInt(listPaddingBottom, controller.getPanelHeight() - panelHeight)
        animator.duration = 100L
        animator.addUpdateListener { valueAnimator ->
            if (listPaddingRequestId != null && listPaddingRequestId != paddingAnimationVersion) {
                return@addUpdateListener
            }
            host.listPaddingBottom = valueAnimator.animatedValue as Int
        }
        // Only keyed animators are stored, so onDestroy can cancel them. The null-id animator is
        // never kept and runs to its end.
        if (listPaddingRequestId != null) {
            paddingAnimator = animator
        }
        animator.start()
    }

    fun buildToolbarButtons(): List<RichEditButtonConfig> {
        // The branches run in priority order and each returns its own list. Agent simple toolbar
        // comes first, then limited input, then the emoji-enabled layout, then the default voice
        // layout.
        if (FeatureSwitch2.isAgentSimpleToolbarEnabled() && ConversationUtils.isAgentConversation(currentConversation())) {
            val list = ArrayList<RichEditButtonConfig>()
            list.add(RichEditButtonConfig(RichEditButtonTypeEnum.EMOTION))
            list.add(RichEditButtonConfig(RichEditButtonTypeEnum.IMAGE))
            addQuickPraiseButton(list)
            return list
        }
        if (isLimitedInputMode()) {
            val list = ArrayList<RichEditButtonConfig>()
            list.add(RichEditButtonConfig(RichEditButtonTypeEnum.IMAGE))
            if (ImAbilityProvider.supportsAt(currentConversation())) {
                list.add(RichEditButtonConfig(RichEditButtonTypeEnum.AT))
            }
            return list
        }
        if (allowEmoji) {
            val list = ArrayList<RichEditButtonConfig>()
            // Without the simple-toolbar switch, agent conversations get an empty toolbar in both
            // the emoji and default branches.
            if (ConversationUtils.isAgentConversation(currentConversation())) {
                return list
            }
            if (FeatureSwitches.isRobotSkillButtonEnabled() && ConversationUtils.isRobotConversation(currentConversation())) {
                list.add(RichEditButtonConfig(RichEditButtonTypeEnum.EMOTION))
                list.add(RichEditButtonConfig(RichEditButtonTypeEnum.SKILL))
                return list
            }
            val toolbarContext = RichInputToolbarContext
            if (toolbarContext.isEnabled()) {
                val menuVisibility = buildMenuVisibility()
                val params = ToolbarButtonParams(
                    canShowAtButton(),
                    false,
                    FeatureSwitch2.isBotButtonEnabled() && isBotChat(),
                    canShowPlusButton(),
                    aiReplyEnabled,
                    menuVisibility.canShowTimingMenu() && ChatConfig.getInstance().getSwitches().isInputPanelTimelineEnable(),
                    menuVisibility.canShowMuteMenu(),
                    AddAppConfig.resolve(currentConversation())
                )
                return toolbarContext.buildButtons(params)
            }
            if (canShowAtButton()) {
                list.add(RichEditButtonConfig(RichEditButtonTypeEnum.AT))
            }
            // While editing, the compact buttons appear only for rich-text messages or when
            // forceButtons is set. Timing and mute are added only when nothing is being edited.
            editMessage?.let {
                if (MessageUtils.isRichTextMessage(it) || forceButtons) {
                    addCompactButtons(list)
                }
            } ?: run {
                addCompactButtons(list)
                addTimingAndMuteButtons(list)
            }
            return list
        }
        val list = ArrayList<RichEditButtonConfig>()
        if (ConversationUtils.isAgentConversation(currentConversation())) {
            return list
        }
        canShowVoiceInput()
        list.add(RichEditButtonConfig(RichEditButtonTypeEnum.VOICE))
        if (aiReplyEnabled) {
            list.add(RichEditButtonConfig(RichEditButtonTypeEnum.VOICE_MIX))
        }
        if (canShowAtButton()) {
            list.add(RichEditButtonConfig(RichEditButtonTypeEnum.AT))
        }
        // This follows the same rule as the emoji branch: while editing, a non-rich-text message
        // without forceButtons keeps only voice and AT.
        editMessage?.let {
            if (MessageUtils.isRichTextMessage(it) || forceButtons) {
                addDefaultButtons(list)
            }
        } ?: run {
            addDefaultButtons(list)
            addTimingAndMuteButtons(list)
        }
        return list
    }

    fun setCanShowTimingAndMuteMenu(canShow: Boolean) {
        inputPanel.setCanShowTimingMenu(canShow)
        inputPanel.setCanShowMuteMenu(canShow)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // This is set before any teardown so code that checks isDestroyed sees it from the very
        // start of destruction.
        isDestroyed = true
        super.onDestroy(owner)
        Logger.e("ChatRichInputHelper", "onDestroy")
        keyboardHandler.clear()
        inputPanel.removeCallbacks(delayedRunnable)
        // The group and key must match the ones used at registration, or the listener stays
        // registered after destroy.
        GaeaConfigInterface.getInstance().unregisterListener(
            "im",
            "rich_input_markdown_edit_mode_enable_android",
            configChangeListener
        )
        // 使进行中的 padding 动画请求失效
        paddingAnimationVersion++
        paddingAnimator?.cancel()
        paddingAnimator = null
        savedListPaddingBottom = null
        aiReplyManager?.release()
        asrFeedbackManager?.release()
        asrFeedbackManager = null
        aiReplyGuideHelper?.dismiss()
        // This is gated by the same switch that guards chatInputTrigger in sendRichText2 and
        // restoreDraftExtension.
        if (FeatureSwitch2.isAtProfilePromptEnabled()) {
            chatInputTrigger?.destroy()
        }
        getPilotManager()?.destroy()
        msgReplyGuideHelper?.release()
        msgReplyGuideHelper = null
        InputPilotApi.getInstance().removeListener(chatPageId)
        releaseDraft()
        // The skill listener is removed from the panel before the helper is released, so the panel
        // cannot call back into a released helper.
        robotSkillHelper?.let { inputPanel.removeSkillListener(it) }
        robotSkillHelper?.release()
        if (ChatFeatureSwitches.isAtWatcherReleaseEnabled()) {
            if (ChatPageFeatures.isAtWatcherEnabled(host.chatMsgContext?.pageConfig)) {
                atTextWatcher.destroy()
            }
        }
        // The observer is removed last, after every other release step has run.
        getLifecycleOwner().lifecycle.removeObserver(this)
    }

    override fun onKeyboardHide() {
        keyboardCallback?.onKeyboardHide()
        predictHelper?.onKeyboardHide()
    }

    @SuppressLint("InflateParams")
    override fun onRichInputClick(panelViewType: RichInputViewType?, sourceView: View?) {
        super<OnRichInputClickListener>.onRichInputClick(panelViewType, sourceView)
        val currentConversation = this.currentConversation()
        when (panelViewType) {
            RichInputViewType.EMOTION -> {
                this.handleEmotionClick(sourceView)
            }
            RichInputViewType.PLUS -> {
                this.onPlusButtonClick()
            }
            RichInputViewType.VOICE -> {
                ControlTracker.getInstance().ctrlClicked("chat_change_voicetype_click")
                // Voice mode turns message reply on, and switching back to the keyboard turns it
                // off.
                isMsgReplyEnabled = true
                inputCallback?.onVoiceModeSelected()
            }
            RichInputViewType.KEYBOARD -> {
                ChatTrackUtils.trackClick(currentConversation, "chat_change_keyboardtype_click")
                isMsgReplyEnabled = false
            }
            RichInputViewType.ANCHOR -> {
                this.loadToAnchor()
            }
            RichInputViewType.CLEAR -> {
                this.clearReplyAndEdit()
            }
            RichInputViewType.KEYBOARD_SHOW -> {
                val isTrackConversation = currentConversation != null
                val trackParams: MutableMap<String, String> = HashMap()
                if (isTrackConversation) {
                    // chat_type is reported as "oto" for one-to-one chats and "mtm" otherwise. It
                    // is left out when there is no conversation.
                    trackParams["chat_type"] = if (ConversationHelper.isOneToOne(currentConversation)) "oto" else "mtm"
                }
                ControlTracker.getInstance().ctrlClicked("chat_keyboard_show", trackParams)
            }
            RichInputViewType.INFO -> {
                val redConversation =
                    ChatInputPolicy.resolveInfoEntry(currentConversation(), this.inputPanel)
                ImRecordReporter.report(redConversation?.getTarget())
            }
            RichInputViewType.AT -> {
                atTextWatcher.onAtButtonClick()
            }
            RichInputViewType.WUKONG -> {
                // The conversation is bound only under the switch, but the panel URL is opened in
                // every case.
                if (FeatureSwitch2.isWukongMsgTagEnabled()) {
                    val conv = currentConversation()
                    conv?.conversationId()?.let {
                        WkclawDeviceManager.getInstance().bindConversation(it)
                    }
                }
                val url = WkclawDeviceManager.getInstance().getPanelUrl()
                val options = Bundle()
                options.putString("target", "panel")
                IMInterface.getInstance().openUrl(activity, url, options)
            }
            else -> {}
        }
    }
}
