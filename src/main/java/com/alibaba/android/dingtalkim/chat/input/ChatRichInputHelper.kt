package com.alibaba.android.dingtalkim.chat.input

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.View
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.richedit.draft.IRichEditDraft
import com.alibaba.android.dingtalkbase.widgets.views.richinput.IKeyboardCallback
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputClickListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputStateChangedListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.android.dingtalkim.chat.BaseLifecycleObserverWrapper
import com.alibaba.android.dingtalkim.chat.input.pilot.IInputPilotManager
import com.alibaba.android.dingtalkim.chat.input.pilot.InputPilotApi
import com.alibaba.android.dingtalkim.chat.input.pilot.aireply.AIReplyManager
import com.alibaba.android.dingtalkim.chat.input.pilot.aireply.guide.AIReplyGuideHelper
import com.alibaba.android.dingtalkim.chat.input.pilot.correction.RichInputCorrectionHelper
import com.alibaba.android.dingtalkim.chat.input.pilot.msgreply.MsgReplyPilotGuideHelper
import com.alibaba.android.dingtalkim.chat.input.pilot.predict.RichInputPredictHelper
import com.alibaba.android.dingtalkim.chat.input.skill.RobotSkillHelper
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyInfo
import com.alibaba.android.dingtalkim.voice.feedback.AsrEditFeedbackManager
import com.alibaba.wukong.im.Message
import kotlin.Lazy
import unnamed.ChatInputTrigger
import unnamed.InputStateObserver
import unnamed.PendingTask
import unnamed.RichInputCallback

/**
 * Suppresses the lint warning raised when a touch listener is set on a view without calling
 * performClick. This helper implements the click, state-change, send-status, keyboard and
 * input-pilot callbacks, so one instance can be registered for all of them.
 */
@SuppressLint("ClickableViewAccessibility")
class ChatRichInputHelper : BaseLifecycleObserverWrapper(), OnRichInputClickListener,
    OnRichInputStateChangedListener, RichEditText.OnSendStatusListener, IKeyboardCallback,
    InputPilotApi.InputPilotListener {
    //语音会话模式
    enum class VoiceSessionMode {
        NONE,  // 未进入语音会话
        NORMAL,  // 普通语音会话
        COEXIST,
        //语音会话与输入共存
    }

    companion object

    @JvmField
    var inputCallback: RichInputCallback? = null //输入框回调

    @JvmField
    var isMsgReplyEnabled = false //是否开启消息回复

    @JvmField
    var hasPendingSend = false // 是否存在等待发送的待选条

    @JvmField
    var replyInfo: MarkdownReplyInfo? = null //回复内容

    @JvmField
    var inputParam: RichInputParam? = null

    @JvmField
    val host // chat公共接口，用于实现输入框的action
            : IChatRichInputHost

    @JvmField
    val inputPanel: RichInputPanel //输入框

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var activity: DingtalkBaseActivity //chat页面

    @JvmField
    val scrollRunnable: Runnable

    @JvmField
    val panelStateListener: PanelStateListener

    @JvmField
    val payload: String

    @JvmField
    var editMessage: Message? = null //当前编辑消息

    @JvmField
    var inputPilotManager: IInputPilotManager? = null

    @JvmField
    var stateListener: OnRichInputStateChangedListener? = null
    @JvmField
    var autoScrollPending = false
    /**
     * Nullable so that having no saved value is distinct from a saved padding of 0.
     */
    @JvmField
    var savedListPaddingBottom: Int? = null
    @JvmField
    var paddingAnimator: ValueAnimator? = null
    @JvmField
    var paddingAnimationVersion = 0
    @JvmField
    var directSendOnDown = false
    @JvmField
    var directSend = false //是否允许直接发送
    @JvmField
    var isDirectSendEnabled = false
    @JvmField
    var keyboardCallback: IKeyboardCallback? =
        null
    @JvmField
    var forceButtons = false
    /**
     * Volatile so that a write on one thread is seen by reads on other threads.
     */
    @Volatile
    @JvmField
    var isDestroyed = false
    @JvmField
    var focused = false
    @JvmField
    var chatAppsViewVisible = false //聊天界面的功能组件是否显示
    @JvmField
    var pendingTask: PendingTask? = null
    /**
     * Null means nothing is cached yet, which is distinct from a cached false.
     */
    @JvmField
    var aiReplyEnabledCache: Boolean? = null //是否启用ai聊天
    @JvmField
    var isAtEnabled = false
    @JvmField
    var aiReplyFlag = false

    //机器人Skill识别辅助类
    @JvmField
    var robotSkillHelper: RobotSkillHelper? = null

    //消息回复场景引导辅助类
    @JvmField
    var msgReplyGuideHelper: MsgReplyPilotGuideHelper? = null

    @JvmField
    val rootLocation: IntArray
    @JvmField
    val cursorLocation: IntArray
    @JvmField
    val enabled: Boolean
    @JvmField
    val chatPageId: String
    @JvmField
    var allowVoice = false
    @JvmField
    val aiReplyEnabled: Boolean
    @JvmField
    val allowEmoji: Boolean
    @JvmField
    val allowAt: Boolean
    @JvmField
    val allowFile: Boolean
    @JvmField
    val allowLink: Boolean
    @JvmField
    val allowTopic: Boolean
    @JvmField
    val allowMention: Boolean
    @JvmField
    val allowVideo: Boolean
    @JvmField
    val allowRobot: Boolean
    @JvmField
    val groupPromptEnabled: Boolean

    @JvmField
    var animating = false
    @JvmField
    var checkReplyConversation = false //是否校验会话

    /**
     * Star-projected, so callers must cast the value. A Lazy computes its value only on the first
     * read of value.
     */
    @JvmField
    val lazyDelegate: Lazy<*>

    @JvmField
    val atTextWatcher: RichInputAtTextWatcher
    @JvmField
    val atTextWatcherEnabled: Boolean
    @JvmField
    val focusHandlingEnabled: Boolean
    @JvmField
    val focusChangeListener: View.OnFocusChangeListener
    @JvmField
    val draftEnabled: Boolean
    @JvmField
    val richEditDraft: IRichEditDraft
    /**
     * Star-projected like lazyDelegate, so the value must be cast when read.
     */
    @JvmField
    val draftHelperLazy: Lazy<*>
    @JvmField
    val inputStateObserver: InputStateObserver
    @JvmField
    val inputEventListener: InputEventListener

    /**
     * Star-projected like lazyDelegate, so the value must be cast when read.
     */
    @JvmField
    val inputPilotLazy: Lazy<*>
    @JvmField
    val richInputListener: RichInputListener
    @JvmField
    val isAiEnabled: Boolean

    //语音会话模式
    @JvmField
    var voiceSessionMode = VoiceSessionMode.NONE
    @JvmField
    val pilotEnabled: Boolean

    @JvmField
    var correctionHelper: RichInputCorrectionHelper? = null
    @JvmField
    var predictHelper: RichInputPredictHelper? = null
    @JvmField
    var asrFeedbackManager: AsrEditFeedbackManager? = null
    @JvmField
    var aiReplyManager: AIReplyManager? = null
    @JvmField
    var aiReplyGuideHelper: AIReplyGuideHelper? = null
    @JvmField
    var chatInputTrigger: ChatInputTrigger? = null
}
