package com.alibaba.android.dingtalkim.chat.input

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.views.richinput.IKeyboardCallback
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputClickListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputStateChangedListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputState
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputViewType
import com.alibaba.android.dingtalkim.audio.controller.ChatVoiceController
import com.alibaba.android.dingtalkim.base.model.InputPilotActionType
import com.alibaba.android.dingtalkim.base.model.InputPilotParam
import com.alibaba.android.dingtalkim.chat.BaseLifecycleObserverWrapper
import com.alibaba.android.dingtalkim.chat.input.pilot.InputPilotApi
import com.alibaba.android.dingtalkim.chat.input.pilot.aireply.AIReplyManager
import com.alibaba.android.dingtalkim.chat.input.pilot.aireply.guide.AIReplyGuideHelper
import com.alibaba.android.dingtalkim.chat.input.pilot.correction.RichInputCorrectionHelper
import com.alibaba.android.dingtalkim.chat.input.pilot.msgreply.MsgReplyPilotGuideHelper
import com.alibaba.android.dingtalkim.chat.input.skill.RobotSkillHelper
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyInfo
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.wukong.im.Message
import kotlin.math.max
import unnamed.ChatInputTrigger
import unnamed.FeatureSwitch
import unnamed.FeatureSwitch2
import unnamed.ImLog
import unnamed.ImPreferences
import unnamed.ImStringRes
import unnamed.KeyboardCompat
import unnamed.KeyboardHeightStore
import unnamed.MessageUtils
import unnamed.PermissionHelper
import unnamed.ResUtils
import unnamed.RichInputRules
import unnamed.RichTextLimitReporter
import unnamed.RichTextPayload
import unnamed.RichTextSendRules
import unnamed.StatisticsTracker
import unnamed.VoiceMixInputHelper
import unnamed.VoiceTranscribeHelper

@SuppressLint("ClickableViewAccessibility")
class ChatRichInputHelper : BaseLifecycleObserverWrapper(),
    OnRichInputClickListener, OnRichInputStateChangedListener,
    RichEditText.OnSendStatusListener, IKeyboardCallback,
    InputPilotApi.InputPilotListener {
    /**
     * Must be assigned before any callback or helper method runs, or access throws.
     */
    lateinit var host: IChatRichInputHost
    lateinit var activity: DingtalkBaseActivity
    lateinit var inputPanel: RichInputPanel

    /** 语音调和 */
    var inputCallback: VoiceMixInputHelper? = null

    /** 语音转输入 */
    var pendingTask: VoiceTranscribeHelper? = null

    /** 引用*/
    var replyInfo: MarkdownReplyInfo? = null

    /** 更改草稿*/
    var editMessage: Message? = null

    var forceButtons: Boolean = false

    /** 记录输入版topView位置*/
    val rootLocation = IntArray(2)

    /** 记录输入版位置*/
    val cursorLocation = IntArray(2)

    /** 监听状态变更*/
    var stateListener: OnRichInputStateChangedListener? = null
    /**
     * These switches are read once when the helper is constructed, so later changes are not seen.
     */
    val aiReplyEnabled = FeatureSwitch2.isAiReplyEnabled()
    val allowEmoji = RichInputRules.isEmojiAllowed()
    val allowMention = RichInputRules.isMentionAllowed()
    val allowVideo = RichInputRules.isVideoAllowed()
    var groupPromptEnabled = false
    val draftEnabled = FeatureSwitch.isDraftEnabled()
    var aiReplyGuideHelper: AIReplyGuideHelper? = null
    var msgReplyGuideHelper: MsgReplyPilotGuideHelper? = null
    var robotSkillHelper: RobotSkillHelper? = null
    var chatInputTrigger: ChatInputTrigger? = null
    var correctionHelper: RichInputCorrectionHelper? = null
    /**
     * Evaluated once, on first access, under a lock.
     */
    val isAiEnabled by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        FeatureSwitch2.isAiEnabled()
    }

    /** 未下发语音调和开关时的本地兜底 */
    val voiceMixEnabled = false

    var voiceSessionMode = VoiceSessionMode.NONE

    enum class VoiceSessionMode { NONE, NORMAL, COEXIST }

    /** 是否支持语音直接发送 */
    val pilotEnabled = false

    /**
     * 本次按下是否直接发送语音
     */
    var directSend = false

    /**
     * 按下时键盘已显示或底部面板未显示
     */
    var directSendOnDown = false
    var autoScrollPending:Boolean = false
    var aiReplyManager: AIReplyManager? = null
    var isDirectSendEnabled = false

    override fun onRichInputStateChanged(oldState: RichInputState, newState: RichInputState) {
        // The interface default runs before any forwarding, and the external listener is notified
        // last.
        super<OnRichInputStateChangedListener>.onRichInputStateChanged(oldState, newState)
        val pm = getPilotManager()
        pm?.onRichInputStateChanged(oldState, newState)
        aiReplyGuideHelper?.onInputStateChanged(oldState, newState)
        correctionHelper?.onRichInputStateChanged(oldState, newState)
        inputCallback?.onInputStateChanged(oldState, newState)
        // Scrolls only on a transition into an open state from a non-input state, not on every
        // change while open.
        if (!isInputPanelState(oldState) && isOpenState(newState)) {
            scrollOnInputChanged()
        }
        val open = isInputPanelState(newState)
        // The time-zone view is hidden while the input state is active.
        host.setTimeZoneVisible(!open)
        refreshStateViews()
        if (open) {
            if (!allowEmoji) {
                restoreEmotionPanel()
                showAiReplyEntry("innerinput")
            }
        } else {
            val toolbar = inputPanel.toolbar
            // Leaving the input state collapses the toolbar and closes any open skill panel.
            if (aiReplyEnabled) toolbar.collapse()
            if (robotSkillHelper != null && robotSkillHelper?.isSkillPanelShowing() == true) {
                robotSkillHelper?.hideSkillPanel()
            }
        }
        stateListener?.onRichInputStateChanged(oldState, newState)
    }

    fun getVoiceMixHelper(): VoiceMixInputHelper? {
        // 有远端开关时以开关为准，否则使用本地兜底
        val disabled = if (FeatureSwitch.hasVoiceMixConfig()) {
            !FeatureSwitch.isVoiceMixEnabled()
        } else {
            !voiceMixEnabled
        }
        if (disabled) {
            return null
        }
        // Created on first enabled call and reused afterwards.
        if (inputCallback == null) {
            inputCallback =
                VoiceMixInputHelper(activity, inputPanel.findViewForType(RichInputViewType.VoiceMixInput))
        }
        return inputCallback
    }


    fun getVoiceTranscribeHelper(): VoiceTranscribeHelper {
        // Created on first call and reused until this field is cleared.
        if (pendingTask == null) {
            pendingTask = VoiceTranscribeHelper.create(activity, inputPanel, host.getChatVoiceTranscribeView())
        }
        return pendingTask!!
    }

    fun appendInputText(text: CharSequence?) {
        val srcText = inputPanel.text
        // 机器人技能
        robotSkillHelper?.onBeforeTextAppend(
            srcText?.toString(),
            if (srcText is Spanned) srcText else null
        )
        val sizeChecked = robotSkillHelper?.processAppendText(text) ?: text
        inputPanel.appendText(sizeChecked)
        robotSkillHelper?.onTextAppended(inputPanel.text?.toString())
    }

    fun appendPromptParams(params: MutableMap<String, String>?) {
        // Read first because the early return below depends on it.
        val markdownEntryEnabled = syncMarkdownSourceMode()
        if (FeatureSwitch2.isPromptTriggerEnabled()) {
            chatInputTrigger?.getPromptId()?.let { thread ->
                params?.put("IMAgentUserPromptID", thread)
            }
            if (groupPromptEnabled) {
                val topicThread = chatInputTrigger?.getPromptGroup()
                if (topicThread != null) {
                    val (groupId, groupName) = topicThread
                    // 追加提示词分组字段，分组信息不完整且非 Markdown 入口时不再追加其余参数
                    if (groupId.isNullOrEmpty() || groupName.isNullOrEmpty()) {
                        // This return also skips the source-cid step, so an incomplete group with
                        // Markdown off adds nothing more. A null map makes every put a no-op.
                        if (!markdownEntryEnabled) return
                    } else {
                        params?.put("IMAgentUserPromptGroupID", groupId)
                        params?.put("IMAgentUserPromptGroupTitle", groupName)
                    }
                }
            }
        }

        // 引用消息来自其他会话时附带其会话 id
        if (FeatureSwitch2.isReplySourceCidEnabled() && isReplyFromOtherConversation()) {
            // Added only when the quoted message exists and has a conversation id.
            replyInfo?.getMessage()?.conversationId()?.let { cid ->
                params?.put("wukong_source_cid", cid)
            }
        }

        if (markdownEntryEnabled) {
            params?.put("markdownSourceMode", inputPanel.isMarkdownSourceMode().toString())
            params?.put(
                "markdownSubmitAsRichText",
                inputPanel.isMarkdownSubmitAsRichText().toString()
            )
        }
    }

    /**
     * Keyboard height is the gap between the root's bottom edge (less the navigation bar) and the
     * panel's bottom edge. For example, root top 0 and height 2400, nav bar 100, panel top 1200
     * and height 200 give 2400 - 100 - 1400 = 900.
     */
    fun getKeyboardHeight(): Int {
        val root = inputPanel.rootView
        //检查输入面板是否初始化完成
        if (root.height > 0 && inputPanel.height > 0) {
            //记录输入版顶部距离和屏幕顶部的距离
            root.getLocationOnScreen(rootLocation)
            //记录输入版距离屏幕的位置
            inputPanel.getLocationOnScreen(cursorLocation)
            // Navigation bar insets are read only on API 30+, where WindowInsets.Type exists.
            // Below that the bar counts as 0.
            val navBottom = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val rootInsets = root.rootWindowInsets
                rootInsets?.getInsets(WindowInsets.Type.navigationBars())?.bottom ?: 0
            } else 0
            val kbHeight = max(
                rootLocation[1] + root.height - navBottom - (cursorLocation[1] + inputPanel.height),
                0
            )
            //检查键盘高度
            if (kbHeight > 0 || KeyboardCompat.acceptZeroHeight()) return kbHeight
        }
        // A negative saved height is clamped to 0, so callers never get a negative value.
        return Math.max(KeyboardHeightStore.getSavedHeight(activity), 0)
    }

    /**
     * 输入面板状态变更，更新部分UI
     */
    fun refreshStateViews() {
        initReplyGuideHelper()
        if (canShowGuideTooltip()) {
            msgReplyGuideHelper?.showGuideTooltip()
        }
    }


    /**
     * 是否处于 Markdown 源码模式且以富文本提交
     */
    fun isMarkdownRichTextMode(): Boolean =
        syncMarkdownSourceMode() && inputPanel.isMarkdownSourceMode() &&
            inputPanel.isMarkdownSubmitAsRichText()

    fun handleVoiceOnTouch(v: View, ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is handled here. Any other action returns false, so it is not consumed.
        if (ev.action != MotionEvent.ACTION_DOWN) return false
        // While recording is blocked, or when there is no controller, the DOWN event is still
        // consumed.
        if (isAudioRecordBlocked()) return true

        val controller = host.chatVoiceController ?: return true
        val coexist = isPilotInputActive()
        inputCallback?.onVoiceTouchDown(v, coexist)
        directSend = pilotEnabled && isVoiceViewEligible(v)
        ImLog.log(
            "ChatRichInputHelper",
            "handleVoiceOnTouch DOWN viewId=${v.id} directSend=$directSend coexist=$coexist " +
                "stateActive=${inputPanel.isActiveState()} keyboard=${inputPanel.isKeyboardShowing()} " +
                "footer=${inputPanel.isFooterShowing()}"
        )
        controller.setDirectSend(directSend)
        if (directSend) StatisticsTracker.getInstance().ctrlClicked("chat_rt_voicetyping_v2_click")

        if (coexist) return handleCoexistTouch(v, ev, controller)

        voiceSessionMode = VoiceSessionMode.NORMAL
        // The pending padding animation is cancelled before the controller sees the touch. Its id
        // is handed to the posted call, which runs after this touch has been handled.
        val pendingRequestId = cancelPaddingAnimation()
        val consumed = controller.onTouch(v, ev)
        inputPanel.post { animateListPadding(controller, pendingRequestId) }
        return consumed
    }

    fun handleCoexistTouch(
        v: View,
        ev: MotionEvent,
        controller: ChatVoiceController
    ): Boolean {
        voiceSessionMode = VoiceSessionMode.COEXIST
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            // Records whether the keyboard was up or the footer hidden at the moment of pressing.
            // Later events keep this value.
            directSendOnDown = inputPanel.isKeyboardShowing() || !inputPanel.isFooterShowing()
        }
        // The keyboard height is measured before onTouch, so the controller has it when the touch
        // starts.
        val kbHeight = getKeyboardHeight()
        controller.setCoexistMode(true)
        controller.setKeyboardHeight(kbHeight)
        val pendingRequestId = cancelPaddingAnimation()
        val consumed = controller.onTouch(v, ev)
        inputPanel.post { animateListPadding(controller, pendingRequestId) }
        return consumed
    }

    fun canSendRichText(): Boolean {
        return RichTextSendRules.canSend(isRichTextCompatible(), MessageUtils.isEditingMessage(editMessage), forceButtons)
    }

    /**
     * Sending is blocked by a pending timing timestamp, a pending draft, an active reply or
     * missing rich content.
     */
    fun isSendAllowed(payload: RichTextPayload): Boolean {
        return !(!FeatureSwitch2.isRichTextSendEnabled() || !payload.hasRichContent()
                || getTimingTimestamp() > 0
                || hasPendingDraft()
                || hasActiveReply()
                || !isRichTextSendSupported())
    }

    /**
     * 清空重置输入面板
     */
    fun resetInputPanel() {
        clearInputPending()
        resetInputPanelsInternal()
    }

    fun resetInputState2() {
        pendingTask?.reset()
        aiReplyManager?.reset()
        if (FeatureSwitch2.isPromptTriggerEnabled()) {
            chatInputTrigger?.reset()
        }
        // The flag is cleared before scrolling, so the scroll is not treated as pending.
        autoScrollPending = false
        host.scrollToBottom()
        onResumeRefresh()
        resetPilotState()
        if (shouldCloseRichPanel()) {
            closeRichPanel()
        }
    }

    /**
     * 是否可以录制语音
     */
    fun canShowVoiceInput(): Boolean {
        val conversation = host.chatMsgContext?.conversation
        return RichInputRules.canShowVoiceInput(
            hasActiveReply(),
            allowVideo,
            hasGroupMuted(),
            conversation?.isGroupMuted() == true,
            conversation?.isAdminChecking() == true
        )
    }

    override fun useInputPilot(context: Context, param: InputPilotParam) {
        val payload = param.payloadV2
        // An empty payload returns before the pilot page is closed or focus is taken.
        if (payload.isNullOrEmpty()) return
        val pm = getPilotManager()
        pm?.closePilotPage(context)
        val panel = inputPanel
        panel.requestFocus()
        // The selection is read after focus is requested. Append inserts there, Replace overwrites
        // everything, and other types do nothing.
        val origin = panel.selection
        when (param.actionType) {
            InputPilotActionType.Append -> panel.insertRichText(payload, origin)
            InputPilotActionType.Replace -> panel.setRichText(payload)
            else -> {}
        }
    }

    fun canShowGuideTooltip():Boolean{
        val inputOpen  = isInputPanelState(inputPanel.state)
        // Defaults to true while the preference is unset. The tooltip also needs a reply and an
        // open input state.
        val show  = ImPreferences.getBoolean("key_show_reply_guide_tooltip",true)
        ImLog.log("ChatRichInputHelper", "canShowGuideTooltip:$show")
        return show && replyInfo != null && inputOpen
    }

    fun updateInputLayout() {
        clearInputPending()
        val shouldApplyRichTextLayout = isRichTextCompatible()
        val isVoiceLayout = needsVoiceHint()
        if (shouldApplyRichTextLayout || isVoiceLayout) {
            hideAppsView()
        }
        if (isVoiceLayout) {
            refreshAiGuide()
        }
    }

    /**
     * 显示富文本超出最大字数的提示
     */
    fun showMaxCharCountTip() {
        DtToastTool.showToast(ResUtils.getString(activity, ImStringRes.dt_im_richtext_max_char_count_tips), 0)
        RichTextLimitReporter.report()
    }

    fun cancelInsertImages() {
        ImLog.log("ChatRichInputHelper", "cancelInsertImages, restore input state=$isDirectSendEnabled")
        // The input state is restored only if the flag was set. The flag is always cleared.
        if (isDirectSendEnabled) {
            inputPanel.restoreInputState()
        }
        isDirectSendEnabled = false
    }

    /**
     * 隐藏菜单并通知宿主应用区变化
     */
    fun hideAppsView() {
        // The menu is hidden and the host notified only when mentions are allowed.
        if (allowMention) {
            setTimingMuteMenuVisible(false)
            host.chatAppsViewChanged()
        }
    }

    /**
     * 录制语音
     */
    fun onVoiceTouch(view: View, event: MotionEvent): Boolean {
        // Without RECORD_AUDIO, permission is requested under request code 123 and the touch is
        // consumed.
        if (PermissionHelper.hasPermission(activity, "android.permission.RECORD_AUDIO")) {
            return handleVoiceOnTouch(view, event)
        }
        PermissionHelper.requestPermissions(
            activity, 123, arrayOf("android.permission.RECORD_AUDIO"),
            VoiceRecordPermissionListener()
        )
        return true
    }

    companion object {

    }
}
