package com.alibaba.android.dingtalkim.chat.input

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.views.richinput.IKeyboardCallback
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputClickListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputStateChangedListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputViewType
import com.alibaba.android.dingtalkim.chat.BaseLifecycleObserverWrapper
import com.alibaba.android.dingtalkim.chat.input.pilot.IInputPilotHost
import com.alibaba.android.dingtalkim.chat.input.pilot.IInputPilotManager
import com.alibaba.android.dingtalkim.chat.input.pilot.InputPilotApi
import com.alibaba.android.dingtalkim.chat.input.pilot.InputPilotManager
import com.alibaba.android.dingtalkim.chat.input.pilot.aireply.AIReplyManager
import com.alibaba.android.dingtalkim.chat.input.pilot.aireply.guide.AIReplyGuideHelper
import com.alibaba.android.dingtalkim.chat.input.pilot.correction.RichInputCorrectionHelper
import com.alibaba.android.dingtalkim.chat.input.pilot.model.InputPilotScene
import com.alibaba.android.dingtalkim.chat.input.pilot.msgreply.MsgReplyPilotGuideHelper
import com.alibaba.android.dingtalkim.chat.input.pilot.predict.RichInputPredictHelper
import com.alibaba.android.dingtalkim.chat.input.skill.RobotSkillHelper
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyInfo
import com.alibaba.android.dingtalkim.voice.feedback.AsrEditFeedbackManager
import com.alibaba.wukong.im.Conversation
import unnamed.ChatInputTrigger
import unnamed.ChatMsgContext
import unnamed.ChatTrackUtils
import unnamed.ControlTracker
import unnamed.FeatureSwitch2
import unnamed.Logger
import unnamed.PendingTask

@SuppressLint("ClickableViewAccessibility")
class ChatRichInputHelper : BaseLifecycleObserverWrapper(), OnRichInputClickListener, OnRichInputStateChangedListener, RichEditText.OnSendStatusListener,
        IKeyboardCallback, InputPilotApi.InputPilotListener {

    val chatHost: IChatRichInputHost

    private val inputPanel: RichInputPanel

    private var activity: DingtalkBaseActivity

    private val chatPageId: String

    private val atTextWatcher: RichInputAtTextWatcher

    private var replyInfo: MarkdownReplyInfo? = null

    private var richInputParam: RichInputParam? = null

    private var inputPilotManager: IInputPilotManager? = null

    private var pendingTask: PendingTask? = null

    private var robotSkillHelper: RobotSkillHelper? = null

    private var msgReplyGuideHelper: MsgReplyPilotGuideHelper? = null

    /**
     * Exposed to the pilot host as isMsgReplyPilotEnable.
     */
    private var focused: Boolean = false

    /**
     * Exposed to the pilot host as isInputPolishEnable.
     */
    private var aiReplyFlag: Boolean = false

    private var correctionHelper: RichInputCorrectionHelper? = null

    private var predictHelper: RichInputPredictHelper? = null

    private var asrEditFeedbackManager: AsrEditFeedbackManager? = null

    private var aiReplyManager: AIReplyManager? = null

    private var aiReplyGuideHelper: AIReplyGuideHelper? = null

    private var chatInputTrigger: ChatInputTrigger? = null

    /** 初始化输入协助器 */
    fun initInputPilot() {
        // When the pilot is disabled nothing is registered and inputPilotManager stays null, so
        // later pilot calls have to handle a missing manager.
        if (!isInputPilotEnabled()) {
            return
        }
        InputPilotApi.getInstance().registerListener(chatPageId, this)
        // Every host property is a getter, so the manager reads the panel text, focus and flags
        // live on each access rather than a copy taken at init.
        inputPilotManager = InputPilotManager(object : IInputPilotHost {
            override val activity: DingtalkBaseActivity
                get() = this@ChatRichInputHelper.activity
            override val chatMsgContext: ChatMsgContext?
                get() = this@ChatRichInputHelper.chatHost.chatMsgContext
            override val chatPageId: String
                get() = this@ChatRichInputHelper.chatPageId
            override val conversation: Conversation?
                get() = getConversation2(this@ChatRichInputHelper)
            override val inputText: String
                get() = this@ChatRichInputHelper.inputPanel.text.toString()
            override val inputRichText: String
                get() = this@ChatRichInputHelper.inputPanel.richText.toRichContent().toString()
            override val replyMsgId: Long
                get() = this@ChatRichInputHelper.getCurrentMessageId()
            override val translateMessageId: Long
                get() = this@ChatRichInputHelper.chatHost.translateMessageId
            override val isInputActive: Boolean
                get() = this@ChatRichInputHelper.isInputStateActive(this@ChatRichInputHelper.inputPanel.state)
            override val isRichText: Boolean
                get() = !this@ChatRichInputHelper.inputPanel.richText.isPlainText()
            override val isAIButtonSelected: Boolean
                get() = this@ChatRichInputHelper.isAiButtonSelected()
            override val isMsgReplyPilotEnable: Boolean
                get() = this@ChatRichInputHelper.focused
            override val isInputPolishEnable: Boolean
                get() = this@ChatRichInputHelper.aiReplyFlag
            override val isInputTranslateEnable: Boolean
                get() = this@ChatRichInputHelper.chatHost.isInputTranslateEnable

            override fun send() {
                sendMessage(this@ChatRichInputHelper)
            }

            override fun openInputPanel(type: Long) {
                this@ChatRichInputHelper.inputPanel.openInputPanel(type)
            }

            override fun setInputPilotBackground(view: View?) {
                this@ChatRichInputHelper.chatHost.setInputPilotBackground(view)
            }
        }, this.inputPanel).apply {
            setPilotListener(this@ChatRichInputHelper.draftListener)
        }
    }

    /** AI回复相关的按钮点击埋点 */
    fun trackAiReplyClick() {
        // The guide click is tracked on its own, so one tap can log both this event and one of the
        // entry events below.
        if (this.inputPanel.isAiViewShowing())
            ChatTrackUtils.trackClick(this.currentConversation(), "dt_imchat_aireplyv3_input_guide_click")
        val aiReplyShowing: Boolean = this.inputPanel.isViewTypeShowing(RichInputViewType.AI_REPLY)
        // A showing AI reply view is logged as a close and a hidden one as a start, so this reads
        // the state the tap acts on. Fullscreen mode uses its own pair of event names.
        if (this.isFullscreenAiReply()) {
            if (aiReplyShowing) {
                ChatTrackUtils.trackClick(this.currentConversation(), "new_aireplyv3_fullscreen_close_click")
            } else {
                ChatTrackUtils.trackClick(this.currentConversation(), "new_aireplyv3_fullscreen_start_click")
            }
        } else if (aiReplyShowing) {
            ChatTrackUtils.trackClick(this.currentConversation(), "dt_imchat_aireplyv3_entry_close_click")
        } else {
            ChatTrackUtils.trackClick(this.currentConversation(), "dt_imchat_aireplyv3_entry_start_click")
        }
    }

    /**
     * 释放并清空等待中的任务。
     */
    fun releasePendingTask() {
        // The field is cleared after cancel, so a second call does nothing.
        this.pendingTask?.cancel()
        this.pendingTask = null
    }

    /** 重置输入与草稿状态，开关打开时刷新输入触发器 */
    fun onResumeRefresh() {
      // The input state is reset before the draft state.
      this.resetInputState()
      this.resetDraftState()
      // The trigger refreshes only with the switch on, and is skipped when no trigger was created.
      if (FeatureSwitch2.isAtProfilePromptEnabled()) {
        this.chatInputTrigger?.refresh()
      }
    }

    /** 启动消息回复天问 */
    fun startMsgReplyPilot() {
        // A call outside the interactive state is ignored and not tracked.
        if (!this.isInteractiveState()) {
            return
        }
        // The running pilot is reset before the message reply scene starts. Nothing happens when
        // there is no pilot manager.
        this.getPilotManager()?.resetPilot()
        this.getPilotManager()?.startPilot(InputPilotScene.MSG_REPLY)
        ControlTracker.getInstance().ctrlClicked("AIreply_click")
    }

    /**
     * 初始化消息回复天问引导Helper
     */
    fun initReplyGuideHelper() {
        // The helper is built at most once. Later calls return here.
        if (this.msgReplyGuideHelper != null) return
        val anchorViewInfo = object: MsgReplyPilotGuideHelper.IReplyGuideHost {
            // The anchor is looked up again on each access, not captured once.
            override val anchorView: View?
                get() = getAnchorView2(this@ChatRichInputHelper)
            override val context: Context
                get() = this@ChatRichInputHelper.chatHost.activity
        }
        Logger.e("ChatRichInputHelper", "anchorView  = null in initReplyGuideTooltipHelper")
        // Without an anchor view the field stays null, so a later call can try again.
        if (anchorViewInfo.anchorView == null) return
        this.msgReplyGuideHelper = MsgReplyPilotGuideHelper((anchorViewInfo))
    }
}
