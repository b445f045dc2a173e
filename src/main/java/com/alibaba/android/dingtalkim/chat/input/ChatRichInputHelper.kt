/*
 * Connects a chat page's rich input panel to its host page and turns what the user types, picks,
 * pastes or says into outgoing messages. The helper registers itself on the panel as click, state,
 * send-status and keyboard listener, builds the toolbar buttons from switches and the conversation
 * kind, and owns the reply, edit, draft, pilot, skill, AI reply and voice helpers. sendRichContent
 * hands its result to sendRichText, which builds a SendRichTextParam, adds prompt fields in
 * beforeSendRichText and reaches sendOrScheduleRichText to send now or at the timing time.
 * sendInputText and the clipboard path build their own params and go straight to
 * sendRichTextParam. During voice input, paddingAnimationVersion together with
 * savedListPaddingBottom and paddingAnimator lets only the latest list-padding animation write.
 * setUp runs from the init block after every property, and onDestroy undoes its registrations.
 */
package com.alibaba.android.dingtalkim.chat.input

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.ImageView
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.richedit.draft.IRichEditDraft
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextModel
import com.alibaba.android.dingtalkbase.widgets.richedit.model.SkillData
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditButtonConfig
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.BaseRichEditButton
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonPlaceTypeEnum
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.footer.InputFooterListener
import com.alibaba.android.dingtalkbase.widgets.views.emoji.OnTextContextMenuClickListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.IKeyboardCallback
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputClickListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputSendModeChangedListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputStateChangedListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputSendMode
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputState
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputViewType
import com.alibaba.android.dingtalkbase.widgets.views.richinput.VoiceMixInputListener
import com.alibaba.android.dingtalkim.activities.ChatMsgBaseActivity
import com.alibaba.android.dingtalkim.audio.controller.ChatVoiceController
import com.alibaba.android.dingtalkim.base.IMInterface
import com.alibaba.android.dingtalkim.base.SendRichTextParam
import com.alibaba.android.dingtalkim.base.model.InputPilotActionType
import com.alibaba.android.dingtalkim.base.model.InputPilotContext
import com.alibaba.android.dingtalkim.base.model.InputPilotParam
import com.alibaba.android.dingtalkim.chat.BaseLifecycleObserverWrapper
import com.alibaba.android.dingtalkim.chat.draft.DraftModel
import com.alibaba.android.dingtalkim.chat.input.monitor.SendType
import com.alibaba.android.dingtalkim.chat.input.paste.IRichInputPasteHelper
import com.alibaba.android.dingtalkim.chat.input.paste.RichInputPasteHelper
import com.alibaba.android.dingtalkim.chat.input.pilot.IInputPilotHost
import com.alibaba.android.dingtalkim.chat.input.pilot.IInputPilotManager
import com.alibaba.android.dingtalkim.chat.input.pilot.InputPilotApi
import com.alibaba.android.dingtalkim.chat.input.pilot.InputPilotManager
import com.alibaba.android.dingtalkim.chat.input.pilot.aireply.AIReplyManager
import com.alibaba.android.dingtalkim.chat.input.pilot.aireply.AIReplySourceType
import com.alibaba.android.dingtalkim.chat.input.pilot.aireply.IAIReplyHost
import com.alibaba.android.dingtalkim.chat.input.pilot.aireply.guide.AIReplyGuideHelper
import com.alibaba.android.dingtalkim.chat.input.pilot.aireply.guide.IAIReplyGuideHost
import com.alibaba.android.dingtalkim.chat.input.pilot.atprompt.IAtProfilePromptHost
import com.alibaba.android.dingtalkim.chat.input.pilot.base.OnInputPilotActionListener
import com.alibaba.android.dingtalkim.chat.input.pilot.correction.RichInputCorrectionHelper
import com.alibaba.android.dingtalkim.chat.input.pilot.model.InputPilotScene
import com.alibaba.android.dingtalkim.chat.input.pilot.msgreply.MsgReplyPilotGuideHelper
import com.alibaba.android.dingtalkim.chat.input.pilot.predict.RichInputPredictHelper
import com.alibaba.android.dingtalkim.chat.input.pilot.translate.TranslateContainerState
import com.alibaba.android.dingtalkim.chat.input.reedit.IMsgReEditorHost
import com.alibaba.android.dingtalkim.chat.input.skill.RobotSkillHelper
import com.alibaba.android.dingtalkim.chat.input.skill.RobotSkillManager
import com.alibaba.android.dingtalkim.img.ImageSendFormatNormalizer
import com.alibaba.android.dingtalkim.imtools.CallbackWrapper
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkim.imtools.ListenerUtils
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyHandler
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyInfo
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyUtils
import com.alibaba.android.dingtalkim.linkcard.RichTextToLinkCardUseCase
import com.alibaba.android.dingtalkim.models.InputSwitchManager
import com.alibaba.android.dingtalkim.richtext.RichTextActionType
import com.alibaba.android.dingtalkim.richtext.RichTextCopyHelper
import com.alibaba.android.dingtalkim.utils.IMDialogUtils
import com.alibaba.android.dingtalkim.voice.feedback.AsrEditFeedbackManager
import com.alibaba.android.dingtalkim.voice.v3.OnNetStateChangeListener
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.dingtalk.launcherbase.MainModuleInterface
import com.alibaba.fastjson.JSONObject
import com.alibaba.laiwang.photokit.browser.PhotoObject
import com.alibaba.laiwang.photokit.picker.PhotoPickResult
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.alibaba.wukong.CallbackUtils
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import com.alibaba.wukong.im.message.MessageBuilderParam
import com.dingtalk.wkclawDevice.WkclawDeviceManager
import com.google.gson.Gson
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.math.max
import unnamed.AIReplyConfig
import unnamed.ActionToast
import unnamed.AddAppConfig
import unnamed.AtMentionSpanner
import unnamed.AutoTranslateUtil
import unnamed.BubbleStyleUtils
import unnamed.R
import unnamed.ChatConfig
import unnamed.ChatConversationUtils
import unnamed.ChatFeatureSwitches
import unnamed.ChatInputPolicy
import unnamed.ChatInputTrigger
import unnamed.ChatMarkdownReplyInfo
import unnamed.ChatMsgContext
import unnamed.ChatPageFeatures
import unnamed.ChatPayloadFactory
import unnamed.ChatRichInputHelperUtils
import unnamed.ChatTrackUtils
import unnamed.ConfigChangeListener2
import unnamed.ConfigReader
import unnamed.ControlTracker
import unnamed.ControllerLinkInfo
import unnamed.ConversationHelper
import unnamed.DataCallback
import unnamed.DensityUtils
import unnamed.DescriptionFormatter
import unnamed.DraftManager
import unnamed.EmotionItem2
import unnamed.ExperimentConfig
import unnamed.FeatureSwitch
import unnamed.FeatureSwitch2
import unnamed.FeatureSwitches
import unnamed.FeatureSwitches2
import unnamed.ImAbilityProvider
import unnamed.ImGrayConfig
import unnamed.ImLog
import unnamed.ImPreferences
import unnamed.ImRecordReporter
import unnamed.ImTextUtils
import unnamed.ImageOptionsFactory
import unnamed.InputAssistant
import unnamed.InputPilotConfig
import unnamed.InputStateObserver
import unnamed.KeyboardCompat
import unnamed.KeyboardHeightStore
import unnamed.Logger
import unnamed.MapUtils
import unnamed.MarkdownInputConverter
import unnamed.MentionFormatter
import unnamed.MenuVisibility
import unnamed.MenuVisibilityFactory
import unnamed.MessageEvent
import unnamed.MessageUtils
import unnamed.MsgReEditor
import unnamed.PaddingPolicy
import unnamed.PendingTask
import unnamed.PermissionHelper
import unnamed.PhotoBrowserLauncher
import unnamed.QuoteReplyUtils
import unnamed.ReEditContentCache
import unnamed.ReplyKeyboardHandler
import unnamed.RequestModel
import unnamed.ResourceUtils
import unnamed.RichInputCallback
import unnamed.RichInputExtension
import unnamed.RichInputKeyboardHandler
import unnamed.RichInputRules
import unnamed.RichInputToolbarContext
import unnamed.RichInputUtils
import unnamed.RichText2
import unnamed.RichTextCopyResult
import unnamed.RichTextExtraBuilder
import unnamed.RichTextExtras
import unnamed.RichTextLimitReporter
import unnamed.RichTextParamUtils
import unnamed.RichTextPayload
import unnamed.RichTextSendRules
import unnamed.ScheduleMessageTracker
import unnamed.SendMonitor
import unnamed.StatisticsTracker
import unnamed.StringUtils4
import unnamed.ThreadFeatures
import unnamed.ToolbarButtonParams
import unnamed.VoiceMixInputHelper
import unnamed.VoiceTranscribeHelper
import unnamed.getRichTextDescLimit

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner

import java.util.ArrayList
import java.util.HashMap

/**
 * The helper implements the panel's listener interfaces itself, so the panel calls straight back
 * into this object for clicks, state changes, send-button status and keyboard events. As an
 * InputPilotListener it also answers the pilot API through getInputPilotContext, useInputPilot and
 * closeInputPilotPage.
 */
@SuppressLint("ClickableViewAccessibility")
class ChatRichInputHelper(
    @JvmField val host: IChatRichInputHost,
    private val mRichInputPanel: RichInputPanel
) : BaseLifecycleObserverWrapper(), OnRichInputClickListener,
    OnRichInputStateChangedListener, RichEditText.OnSendStatusListener, IKeyboardCallback,
    InputPilotApi.InputPilotListener {
    // The pieces named the host both ways.
    private val mHost: IChatRichInputHost get() = host
    //语音会话模式
    enum class VoiceSessionMode {
        NONE,  // 未进入语音会话
        NORMAL,  // 普通语音会话
        /**
         * COEXIST is set by handleCoexistTouch when voice starts while the typing input is active.
         * recoverVoiceInput then resets the voice controller and gives focus back to the input
         * instead of closing the panel.
         */
        COEXIST,
        //语音会话与输入共存
    }

    /**
     * `$surgeonFlag` is a static, transient hook slot that many methods read first. When
     * InstrumentAPI.support accepts it for a method's key, that method passes its arguments to
     * surgeon$dispatch, returns whatever comes back and skips its own body.
     */
    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null

        /**
         * restoreDraftExtension reads a draft's extension through these two keys, and
         * appendPromptParams writes the same names as literal strings, so the two spellings must
         * stay equal or a restored draft loses its markdown mode.
         */
        private const val KEY_MARKDOWN_SOURCE_MODE = "markdownSourceMode"
        private const val KEY_MARKDOWN_SUBMIT_AS_RICH_TEXT = "markdownSubmitAsRichText"
    }

    /**
     * getVoiceMixHelper also fills this lazily with a VoiceMixInputHelper. It receives
     * onVoiceModeSelected on VOICE clicks, onInputStateChanged on every panel state change and
     * onVoiceTouchDown on each voice press.
     */
    @JvmField
    var inputCallback: RichInputCallback? = null //输入框回调

    /**
     * Set true when the VOICE view is clicked and false on KEYBOARD. While it is true,
     * recoverVoiceInput does not call onVoiceRecovered after a successful recognition.
     */
    @JvmField
    var isMsgReplyEnabled = false //是否开启消息回复

    /**
     * isSendLocked and hasPendingDraft both read this flag, and either one blocks the single-image
     * and single-video shortcuts of sendRichContent. clearInputPending resets it to false.
     */
    @JvmField
    var hasPendingSend = false // 是否存在等待发送的待选条

    /**
     * Change it through setReplyInfo or updateReplyInfo so the layout, list padding and pilot
     * follow. Its message supplies the refer mid and the anchor, and decides whether a send must
     * go through the reply path of another conversation.
     */
    @JvmField
    var replyInfo: MarkdownReplyInfo? = null //回复内容

    /**
     * applyRichInputParam stores the last param it handled here before acting on its action type.
     */
    @JvmField
    var inputParam: RichInputParam? = null

    /**
     * The same panel object as the constructor argument, exposed under a public field name.
     */
    @JvmField
    val inputPanel: RichInputPanel = mRichInputPanel //输入框

    /**
     * Taken from the host once at construction; toasts, resources, URL opening and permission
     * requests all use it.
     */
    var activity: DingtalkBaseActivity = host.dingtalkActivity

    /**
     * Posting this runnable asks the host to scroll the message list to its end.
     */
    @JvmField
    val scrollRunnable: Runnable = Runnable { host.scrollToBottom() }

    @JvmField
    val panelStateListener: PanelStateListener = PanelStateListener(this)

    /**
     * Built once from the activity and copied into the mPayload of every rich-text param this
     * helper sends.
     */
    private val payload: String = ChatPayloadFactory.create(activity)

    /**
     * While it is non-null, sends carry the EDIT_MSG action and the message's id, the toolbar
     * keeps buttons only for rich-text messages or when forced, and timing and mute are hidden.
     */
    @JvmField
    var editMessage: Message? = null //当前编辑消息

    /**
     * initInputPilot fills this only while the pilot switch is on. Reading pilotManager creates it
     * on demand, while activePilotManager and the fields that use it directly never do.
     */
    @JvmField
    var inputPilotManager: IInputPilotManager? = null

    @JvmField
    var stateListener: OnRichInputStateChangedListener? = null
    /**
     * Cleared by clearInputPending and by resetInputState2 after a send.
     */
    @JvmField
    var autoScrollPending = false
    /**
     * The list padding to go back to when the voice panel closes. cancelPaddingAnimation saves it
     * in direct send, animateListPadding saves it when called with a null id, the restore methods
     * use it and then clear it, and onDestroy drops it.
     */
    @JvmField
    var savedListPaddingBottom: Int? = null
    /**
     * Holds only animations started with a request id or by restoreListPadding2, so that a later
     * save, restore or destroy can cancel them.
     */
    @JvmField
    var paddingAnimator: ValueAnimator? = null
    /**
     * 版本号：保存或恢复 padding 时递增。
     * 动画回调中检查版本：不匹配说明已有新的保存或已恢复，直接丢弃。
     */
    private var paddingAnimationVersion: Int = 0
    /**
     * Recorded on a coexist press as: keyboard showing, or no footer showing. After the coexist
     * session ends, recoverVoiceInput reopens the keyboard with defaults only when it was true.
     */
    @JvmField
    var directSendOnDown = false
    /**
     * Recomputed on every voice press as pilotEnabled and isVoiceViewEligible.
     * cancelPaddingAnimation saves padding only while it is true, and restoreListPadding2 reads it
     * and clears it to choose between an instant restore and an animated one.
     */
    @JvmField
    var directSend = false //是否允许直接发送
    /**
     * recordInputStateBeforePick fills it with whether the input was active before picking
     * pictures. cancelInsertImages restores the input state when it is true and then clears it.
     */
    @JvmField
    var isDirectSendEnabled = false
    /**
     * Each IKeyboardCallback method of the helper forwards here. interceptKeyboard falls back to
     * the interface default when this is null.
     */
    @JvmField
    var keyboardCallback: IKeyboardCallback? =
        null
    /**
     * When true, edit mode keeps the toolbar buttons for messages that are not rich text.
     * sendRichContent also lets a non-editable edited message through as long as the input is not
     * empty.
     */
    private var forceButtons: Boolean = FeatureSwitches.isForceButtonsEnabled()
    /**
     * onDestroy sets it first. Posted runnables, delayed callbacks, the paste wrapper and refresh
     * methods check it so that nothing runs against a torn-down panel.
     */
    @Volatile
    @JvmField
    var isDestroyed = false
    /**
     * pilotHelper.init sets it to pilotEnabled and focusedFlag. The pilot host exposes it as
     * isMsgReplyPilotEnable, and isAiReplyEnabled needs it or aiReplyFlag to be true.
     */
    private var focused: Boolean = false
    /**
     * The last known visibility of the AddApp view. syncChatAppsViewState notifies the host only
     * when the live value differs from it.
     */
    @JvmField
    var chatAppsViewVisible = false //聊天界面的功能组件是否显示
    /**
     * Holds the VoiceTranscribeHelper built by getVoiceTranscribeHelper. It is reset after each
     * immediate send and is cancelled and set to null by releasePendingTask.
     */
    @JvmField
    var pendingTask: PendingTask? = null
    /**
     * Filled on the first isAiReplyEnabled call, with null meaning not computed yet. Nothing in
     * this class resets it, so the first answer stays.
     */
    @JvmField
    var aiReplyEnabledCache: Boolean? = null //是否启用ai聊天
    /**
     * When recoverVoiceInput finds it true, it clears it and shows the pilot if shouldShowPilot
     * allows.
     */
    @JvmField
    var isAtEnabled = false
    /**
     * pilotHelper.init sets it to pilotEnabled and aiReplyEnabled. The pilot host exposes it as
     * isInputPolishEnable.
     */
    private var aiReplyFlag: Boolean = false

    //机器人Skill识别辅助类
    @JvmField
    var robotSkillHelper: RobotSkillHelper? = null

    //消息回复场景引导辅助类
    @JvmField
    var msgReplyGuideHelper: MsgReplyPilotGuideHelper? = null

    /**
     * Both arrays are reused by getKeyboardHeight for on-screen positions, so no array is
     * allocated per call.
     */
    private val rootLocation: IntArray = IntArray(2)
    private val cursorLocation: IntArray = IntArray(2)
    private var enabled: Boolean = FeatureSwitches.isInputEnabled()
    /**
     * The helper's identity hash as text. It keys the InputPilotApi listener that initInputPilot
     * registers and onDestroy removes, and the pilot host reports it as chatPageId.
     */
    private val chatPageId: String = hashCode().toString()
    /**
     * These switch values are read once when the helper is built. A later switch change reaches
     * only helpers built afterwards.
     */
    private val allowVoice: Boolean = FeatureSwitches.isVoiceAllowed()
    private val aiReplyEnabled: Boolean = ImGrayConfig.isAIReplyEnabled()
    /**
     * Selects the compact toolbar: toolbarMode 1, the compact branch of buildToolbarButtons and
     * the toolbar AI reply entry. When it is false, opening the input restores the emotion footer
     * and reports the inner input AI entry.
     */
    private val allowEmoji: Boolean = ImGrayConfig.isEmojiAllowed()
    /**
     * Also gates the loading dialog that sendRichTextParam shows while a rich text containing
     * media is being sent.
     */
    private val allowAt: Boolean = FeatureSwitches.isAtAllowed()
    /**
     * When it is on, scrollOnInputChanged uses the host's viewport scroll even if the page config
     * has it off, provided the host implements that interface.
     */
    private val allowFile: Boolean = FeatureSwitches.isFileAllowed()
    /**
     * When it is on and sendRichText receives a RichTextModel, the param goes through
     * RichTextToLinkCardUseCase and is sent from its callback.
     */
    private val allowLink: Boolean = FeatureSwitches.isLinkAllowed()
    /**
     * Picked photos go through ImageSendFormatNormalizer only when this is on and the caller's
     * source flag is true.
     */
    private val allowTopic: Boolean = FeatureSwitches.isTopicAllowed()
    /**
     * hideAppsView and onChatAppsChanged change menus and notify the host only when this is on.
     */
    private val allowMention: Boolean = ChatFeatureSwitches.isMentionAllowed()
    /**
     * Passed to MenuVisibilityFactory and to the voice input rules.
     */
    private val allowVideo: Boolean = FeatureSwitches.isVideoAllowed()
    /**
     * AsrEditFeedbackManager is created in setUp only when this is on and a conversation exists.
     */
    private val allowRobot: Boolean = FeatureSwitches.isRobotAllowed()
    /**
     * Fixed at false. restoreDraftExtension and appendPromptParams read and write the prompt group
     * fields only when it is true.
     */
    @JvmField
    val groupPromptEnabled: Boolean = false

    @JvmField
    var animating = false
    /**
     * When this is on and the reply comes from another conversation, sendRichContent skips the
     * single-media shortcuts and sendRichTextParam sends through the reply path. It also installs
     * the custom draft and adds the anchor checks of loadToAnchor.
     */
    private var checkReplyConversation: Boolean = FeatureSwitches.isCheckReplyConversationEnabled()

    /**
     * Reading it resolves lazyAtHelper once, which builds the @ link info or gives null when @ is
     * not offered.
     */
    @JvmField
    val lazyDelegate: Lazy<*> = lazy { lazyAtHelper }

    /**
     * Handles @ typing and the @ button on the panel. Its host resolves the conversation from the
     * chat config while useContextConversation holds, else from the host, and onInterceptNav2At
     * lets the page host intercept the @ navigation.
     */
    private val atTextWatcher: RichInputAtTextWatcher = RichInputAtTextWatcher(host.chatMsgContext,
        object : RichInputAtTextWatcher.IAtTextWatcherHost {
            override fun conversation(): Conversation? {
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
    @JvmField
    val atTextWatcherEnabled: Boolean = ChatPageFeatures.isAtWatcherEnabled(host.chatMsgContext?.pageConfig)
    @JvmField
    val focusHandlingEnabled: Boolean = FeatureSwitches.isInputFocusEnabled()
    /**
     * Sends every focus change of the edit text to the predict, pilot and correction helpers
     * through onInputFocusChanged.
     */
    private val focusChangeListener: View.OnFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        onInputFocusChanged(view, hasFocus)
    }
    private val draftEnabled: Boolean = ImGrayConfig.isDraftEnabled()
    /**
     * The draft object below, exposed under its interface type.
     */
    val richEditDraft: IRichEditDraft get() = draft
    @JvmField
    val draftHelperLazy: Lazy<*> = lazy { draft }
    @JvmField
    val inputStateObserver: InputStateObserver = InputStateObserver()
    @JvmField
    val inputEventListener: InputEventListener = InputEventListener(this)

    @JvmField
    val inputPilotLazy: Lazy<*> = lazy { pilotManager }
    /**
     * Maps send-mode changes onto voiceMode: Text gives NONE and Voice gives NORMAL. Other modes
     * leave voiceMode as it is.
     */
    private val richInputListener: OnRichInputSendModeChangedListener = object : OnRichInputSendModeChangedListener {
        override fun onRichInputSendModeChanged(oldMode: RichInputSendMode, newMode: RichInputSendMode) {
            when (newMode) {
                RichInputSendMode.Text -> updateVoiceMode(false)
                RichInputSendMode.Voice -> updateVoiceMode(true)
                else -> {}
            }
        }
    }
    /**
     * Computed once, under a lock, on first read. It gates isPilotInputActive and the voice-mix
     * recovery after a successful recognition.
     */
    val isAiEnabled by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        FeatureSwitch2.isAiEnabled()
    }

    //语音会话模式
    @JvmField
    var voiceSessionMode = VoiceSessionMode.NONE
    /**
     * Gates the pilot as a whole: initInputPilot returns at once when it is off, pilotHelper
     * derives focused and aiReplyFlag from it, and voice direct send and pilot hiding on voice
     * press need it.
     */
    private val pilotEnabled: Boolean = FeatureSwitches.isPilotEnabled()

    /**
     * setUp makes at most one of correctionHelper and predictHelper. Correction wins when both
     * switches are on.
     */
    @JvmField
    var correctionHelper: RichInputCorrectionHelper? = null
    @JvmField
    var predictHelper: RichInputPredictHelper? = null
    @JvmField
    var asrFeedbackManager: AsrEditFeedbackManager? = null
    /**
     * Made in setUp only where AI reply is available. While it is null, showAiReplyEntry and
     * showAiReplyToolbar do nothing and sends skip its reply param.
     */
    @JvmField
    var aiReplyManager: AIReplyManager? = null
    @JvmField
    var aiReplyGuideHelper: AIReplyGuideHelper? = null
    @JvmField
    var chatInputTrigger: ChatInputTrigger? = null

    private var msgReplyEnabled = false
    private var keyboardVisible = false
    private var voiceSessionActive = false
    private var voiceCoexistEnabled = false
    private var inputActive = false
    /**
     * Another name for msgReplyGuideHelper; reads and writes go to that field.
     */
    private var msgReplyPilotGuideHelper: MsgReplyPilotGuideHelper? get() = msgReplyGuideHelper; set(value) { msgReplyGuideHelper = value }
    /**
     * Re-reads the markdown edit-mode switch and applies it to the panel.
     */
    private val updateRunnable: Runnable = Runnable {
        mRichInputPanel.setEditMarkdownModeEnable(FeatureSwitches.isMarkdownEditModeEnabled())
    }
    /**
     * Reacts only to the markdown edit-mode key of the im namespace, and only while not paused.
     * Removing the runnable before posting leaves at most one pending update when several changes
     * arrive close together.
     */
    private val configChangeListener: ConfigChangeListener2 = object : ConfigChangeListener2 {
        override fun onChanged(s1: String?, s2: String?) {
            if (s1 == "im" && s2 == "rich_input_markdown_edit_mode_enable_android" && !isPaused) {
                mRichInputPanel.removeCallbacks(updateRunnable)
                mRichInputPanel.post(updateRunnable)
            }
        }
    }
    private var focusedFlag: Boolean = FeatureSwitches.isInputFocusEnabled()
    private val allowCommand: Boolean = ExperimentConfig.isCommandAllowed()
    private var atReplyGuideEnable: Boolean = FeatureSwitches.isAtReplyGuideEnabled()
    private var atGuideEnabled: Boolean = ChatFeatureSwitches.isAtGuideEnabled()
    private val fullScreenAnimEnable: Boolean = FeatureSwitches.isFullScreenAnimEnabled()
    /**
     * Built on first read, which is setUp's setToolbar call. It links the toolbar's send, expand,
     * voice, timing, skill and emotion actions back to this helper.
     */
    private val mToolbarParam: ControllerLinkInfo by lazy {
        val param = ControllerLinkInfo()
        param.setToolbarMode(toolbarMode)
        param.setStateCallback(ToolbarStateCallback())
        param.setShowSkillEntry(showSkillEntry)
        param.setOnPrimaryActionClickListener { inputActionDelegate.performAction() }
        param.setOnSecondaryActionClickListener { handleSecondaryAction() }
        // Every non-DOWN event returns false from here, so one press is judged only once.
        param.setOnVoiceTouchListener { view, event ->
            // Only the press itself is handled; later events go to the voice controller's own handling
            if (event.action != MotionEvent.ACTION_DOWN) {
                return@setOnVoiceTouchListener false
            }
            // While recording is blocked the press is swallowed and nothing starts. Reading
            // isAudioRecordBlocked may itself show the switch's tip.
            if (isVoiceTouchIntercepted) {
                return@setOnVoiceTouchListener true
            }
            // Remembers whether the pilot was showing, then hides only a manager that already
            // exists. activePilotManager never creates one.
            if (hidePilotOnVoiceTouch) {
                pilotShowingBeforeVoice = inputPilotManager?.isPilotShowing() == true
                activePilotManager?.hidePilot()
            }
            // Without a voice controller the press is still reported as consumed.
            val chatVoiceController = host.chatVoiceController ?: return@setOnVoiceTouchListener true
            val onTouch = chatVoiceController.onTouch(view, event)
            // When the controller does not take the press, the reset waits for a later frame:
            // voice touching is turned off and the panel height is set to the controller's voice
            // panel height.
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
        // Restricted conversations turn on restricted mode and turn the emotion store off. This
        // comes after the host's store value, so it overrides it.
        if (ConversationUtils.isRestrictedConversation(mConversation)) {
            param.setRestrictedMode(true)
            param.setEnableEmotionStore(false)
        }
        param.setAddAppViews(host.addAppViews)
        // Opens the schedule list for this conversation. With the route switch on, the cid is
        // URL-encoded by buildScheduleMsgsUrl; the other path appends the raw cid.
        param.setOnTimingClickListener {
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
        param.setTimingBottomText(ResourceUtils.getString(activity, R.string.dt_im_rich_edit_timing_bottom_text))
        param.setOnExpandListener(ToolbarExpandListener(this))
        param.setOnCollapseListener(ToolbarCollapseListener(this))
        param.setSkillCallback(wrapSkillCallback(ToolbarSkillCallback(this)))
        param.setExecutingTip(ResourceUtils.getString(activity, R.string.dt_im_wukong_executing_please_wait))
        param.setOnSkillClickListener { robotSkillHelper?.onSkillEntryClick() }
        param
    }
    private val predictEnabled: Boolean = InputPilotConfig.isPredictEnabled()
    private val correctionEnabled: Boolean = InputPilotConfig.isCorrectionEnabled()
    /**
     * Stores drafts per conversation through DraftManager. setUp installs it on the panel only
     * when checkReplyConversation is on.
     */
    private val draft: IRichEditDraft = object : IRichEditDraft {
        // The text says updated when a draft existed before this save and saved otherwise. The
        // toast's action clears the input text and resets the panel height.
        fun showDraftSavedToast(updated: Boolean) {
            val text = if (updated) {
                ResourceUtils.getString(activity, R.string.dt_im_rich_input_draft_updated)
            } else {
                ResourceUtils.getString(activity, R.string.dt_im_rich_input_draft_saved)
            }
            val listener = View.OnClickListener { clearRichInputContent() }
            val toastActivity = activity
            val options = ActionToast.Options()
            options.text = text
            options.showAction = true
            options.actionText = ResourceUtils.getString(activity, R.string.dt_im_rich_input_clear_content)
            options.actionListener = listener
            options.iconText = ResourceUtils.getString(activity, R.string.icon_checkbox_fill)
            options.iconColor = ResourceUtils.getColor(activity, R.color.ui_common_blue1_color)
            ActionToast.show(toastActivity, options)
        }

        // Hands the stored @ maps to the host before returning the text. The draft is removed in
        // finally, so it loads at most once even if reading throws.
        override fun loadDraft(): String? {
            try {
                val model: DraftModel? = DraftManager.getInstance().getDraft(mConversation)
                host.appendAtInfo(model?.getAtUidMap(), model?.getAtOutsideUidMap(), model?.getAtRoleIdMap())
                return model?.getRichDraftText()
            } finally {
                DraftManager.getInstance().removeDraft(mConversation)
            }
        }

        // Empty or null text saves nothing and shows a toast instead. hasDraft is read before
        // saving, so the toast can tell an update from a first save.
        override fun saveDraft(s1: String?) {
            if (s1.isNullOrEmpty()) {
                DensityUtils.showToast(R.string.dt_im_chat_draft_saving_input_is_empty)
                return
            }
            val hasDraft = hasDraft()
            val model = DraftModel()
            model.setRichDraftText(s1)
            model.setAtUidMap(host.atUidMap)
            val atOutsideUidMap: Map<Long, String>? = host.atOutsideUidMap
            // The outside @ map and its list of keys are stored only when the map has entries. The
            // member and role maps are stored as the host gives them.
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
    /**
     * Bound to a reply in setMarkdownReply and startMarkdownReply, and cleared by
     * clearReplyAndEdit and onDestroy.
     */
    private val keyboardHandler: RichInputKeyboardHandler = RichInputKeyboardHandler(mRichInputPanel)
    /**
     * The pilot's action listener: close hides and resets the pilot, insert puts the payload at
     * the current selection, replace overwrites all rich text, and undo and expand go to the
     * panel.
     */
    private val draftListener: OnInputPilotActionListener = object : OnInputPilotActionListener {
        override fun onClose() {
            closeInputPilot()
        }

        override fun onExpand() {
            mRichInputPanel.expand()
        }

        override fun onInsert(payloadV2: String) {
            mRichInputPanel.insertRichText(payloadV2, mRichInputPanel.getSelection())
        }

        override fun onReplace(payloadV2: String) {
            mRichInputPanel.setRichText(payloadV2)
        }

        override fun onUndo() {
            mRichInputPanel.undo()
        }
    }
    /**
     * Built on first use by createMsgReEditor. atMentionSpannerLazy reads the same instance
     * through a cast.
     */
    private val mMsgReEditor: MsgReEditor by lazy {
        createMsgReEditor()
    }
    /**
     * Set by updateVoiceMode from send-mode changes. It is separate from voiceSessionMode, which
     * the voice touch handlers and recoverVoiceInput use.
     */
    private var voiceMode: VoiceSessionMode = VoiceSessionMode.NONE

    /** Wires the panel; runs from the init block at the end of the class, after every property. */
    private fun setUp() {
        // Auto-tidy mode is turned on only when its switch is on; nothing here turns it off.
        if (FeatureSwitches.isAutoTidyModeEnabled()) {
            mRichInputPanel.toolbar.setAutoTidyMode(true)
        }
        // Observing the lifecycle makes onDestroy run. The owner is the chat context's owner when
        // it has one, else the activity, and onDestroy removes the observer from the same owner.
        getLifecycleOwner().lifecycle.addObserver(this)
        // onDestroy unregisters with the same namespace, key and listener.
        GaeaConfigInterface.getInstance().registerListener("im", "rich_input_markdown_edit_mode_enable_android", configChangeListener)
        mRichInputPanel.setKeyboardCallback(this)
        // Applies the current markdown switch to the panel before any content arrives.
        syncMarkdownSourceMode()
        // With the custom background switch on, a chat config color wins. A missing context,
        // config or color falls back to the themed input color, the same as with the switch off.
        if (FeatureSwitches.isCustomBackgroundEnabled()) {
            val chatMsgContext: ChatMsgContext? = host.chatMsgContext
            chatMsgContext?.chatConfig?.getBackgroundColor()?.let {
                mRichInputPanel.setBackgroundColor(it.toInt())
            } ?: mRichInputPanel.setBackgroundColor(BubbleStyleUtils.getInputBackgroundColor(activity))
        } else {
            mRichInputPanel.setBackgroundColor(BubbleStyleUtils.getInputBackgroundColor(activity))
        }
        // One request-parameter map serves as both the header map and the extra map of the panel's
        // request model.
        val map: Map<String, String> = ImageOptionsFactory.buildRequestParams(null, null, null)
        val requestModel = RequestModel()
        requestModel.setHeaderMap(map)
        requestModel.setExtraMap(map)
        mRichInputPanel.setRequestModel(requestModel)
        // This is the first read of mToolbarParam, so the toolbar's link info is built here.
        mRichInputPanel.setToolbar(mToolbarParam)
        // Does nothing until the panel's anchor view exists. refreshStateViews calls it again
        // later.
        initReplyGuideHelper()
        mRichInputPanel.setEmotionFooterSyncCallback { syncEmotionFooter() }
        mRichInputPanel.setOnSendStatusListener(this)
        mRichInputPanel.setOnRichInputClickListener(this)
        mRichInputPanel.richEditToolbar.addFooterListener(voiceMixFooterListener)
        mRichInputPanel.setOnRichInputStateChangedListener(this)
        mRichInputPanel.setOnRichInputSendModeChangedListener(richInputListener)
        mRichInputPanel.addTextWatcher(atTextWatcher)
        // Only onTextChanged forwards anything. chatInputTrigger is assigned further down in
        // setUp, so the safe call skips text changes that come before that.
        if (FeatureSwitches2.isAtProfilePromptEnabled()) {
            mRichInputPanel.addTextWatcher(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                }

                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                    chatInputTrigger?.onTextChanged(sequence)
                }
            })
        }
        // correctionEnabled and predictEnabled come from the pilot config when the helper is
        // built.
        if (correctionEnabled) {
            correctionHelper = RichInputCorrectionHelper(host.chatMsgContext, this, mRichInputPanel)
        } else if (predictEnabled) {
            predictHelper = RichInputPredictHelper(host.chatMsgContext, this, mRichInputPanel)
        }
        mRichInputPanel.setOnInputFocusChangeListener(focusChangeListener)
        if (checkReplyConversation) {
            mRichInputPanel.setCustomDraft(draft)
        }
        mRichInputPanel.setOnRichEditImageClickListener { handleImageClick(it) }
        mRichInputPanel.setOnRichEditVideoClickListener { handleVideoClick(it) }
        mRichInputPanel.setTextToLinkConverter(TextToLinkConverter())
        // Sets focused and aiReplyFlag, which the pilot host's getters and isAiReplyEnabled read.
        pilotHelper.init()
        initRobotSkillHelper()
        initInputPilot()
        if (allowRobot) {
            val conversation: Conversation? = getConversation()
            if (conversation != null) {
                asrFeedbackManager = AsrEditFeedbackManager(conversation, allowRobot)
            }
        }
        // The AI reply manager and its guide exist only in conversations where AI reply is
        // available. The host object keeps the loaded state in aiReplyLoaded, so it lives in the
        // helper rather than in the manager.
        if (AIReplyConfig.isAIReplyAvailable(getConversation())) {
            mRichInputPanel.setAIReplyEnabled(true)
            val aiReplyHost: IAIReplyHost = object : IAIReplyHost {
                override fun conversation(): Conversation? {
                    return host.conversation
                }

                override fun getChatMsgContext(): ChatMsgContext? {
                    return host.chatMsgContext
                }

                // The replied message's id, or 0 when there is no reply.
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
        if (FeatureSwitches2.isAtProfilePromptEnabled()) {
            val promptHost: IAtProfilePromptHost = object : IAtProfilePromptHost {
                override fun conversation(): Conversation? {
                    return host.conversation
                }

                override fun getChatMsgContext(): ChatMsgContext? {
                    return host.chatMsgContext
                }

                // Prefers the chat context's owner and falls back to the activity.
                // getViewModelStoreOwner below does the same.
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
            // After @ members are picked, the trigger may show a prompt. Without a trigger the
            // answer is false.
            atTextWatcher.setOnAtMemberSelectedListener(object : RichInputAtTextWatcher.OnAtMemberSelectedListener {
                override fun tryShowPrompt(selectedMembers: List<UserIdentityObject>?, wasEmptyOrAtOnly: Boolean): Boolean {
                    return chatInputTrigger?.tryShowPrompt(selectedMembers, wasEmptyOrAtOnly) ?: false
                }
            })
        }
        // Lays out the input for the current reply, edit and voice state, then rebuilds the
        // buttons and the timing and mute menus.
        refreshInputLayout()
        // The panel asks whether there is content worth keeping; any non-empty edit text counts.
        // releaseDraft removes this query.
        mRichInputPanel.setHasDraftQuery {
            val text: CharSequence? = mRichInputPanel.richEditText.text
            !text.isNullOrEmpty()
        }
    }

    /** 输入框焦点变化时分发给联想、输入助手与纠错 */
    private fun onInputFocusChange(v: View, hasFocus: Boolean) {
        predictHelper?.onFocusChange(v, hasFocus)
        inputPilotManager?.onFocusChange(v, hasFocus)
        correctionHelper?.onFocusChange(v, hasFocus)
    }

    /**
     * delayedRunnable runs this, so a post that arrives after destroy does nothing.
     */
    private fun syncMarkdownSourceModeIfAlive() {
        if (!isDestroyed) {
            syncMarkdownSourceMode()
        }
    }

    /** 版本一致时才把动画值写入列表底部 padding */
    private fun onListPaddingAnimationUpdate(requestId: Int?, animator: ValueAnimator) {
        // A null id marks an untracked animation, which always writes. Example: the version is 4,
        // so a frame from request 3 returns without touching the padding.
        if (requestId != null && requestId != paddingAnimationVersion) {
            return
        }
        host.listPaddingBottom = animator.animatedValue as Int
    }

    /**
     * Only the compact layout shows the toolbar entry: it makes the AI reply view visible if a
     * manager exists and reports the toolbar entry point.
     */
    private fun showToolbarAiReplyEntry() {
        if (allowEmoji) {
            showAiReplyToolbar()
            showAiReplyEntry("toolbar")
        }
    }

    /**
     * Same version check as animateListPadding. The voice panel is hidden before the padding
     * animation starts.
     */
    private fun hideVoicePanelAndAnimatePadding(requestId: Int?, controller: ChatVoiceController) {
        if (requestId != null && requestId != paddingAnimationVersion) {
            return
        }
        inputPanel.setVoicePanelVisible(false)
        animateListPadding(controller, requestId)
    }

    private fun animatePaddingIfLatest(requestId: Int?, controller: ChatVoiceController) {
        if (requestId != null && requestId != paddingAnimationVersion) {
            return
        }
        animateListPadding(controller, requestId)
    }

    /**
     * Creates the skill helper once, and only in robot conversations whose cached peer profile
     * supports skills. The helper is also added to the panel as a text watcher and then started.
     */
    private fun initRobotSkillHelper() {
        val conversation = getConversation() ?: return
        if (!ChatConversationUtils.isRobotConversation(conversation)) return

        if (!RobotSkillManager.isSkillSupported(
                conversation,
                ContactInterface.getInstance()?.getCachedUserProfile(conversation.peerId)
            )
        ) return

        if (robotSkillHelper == null) {
            val helper = RobotSkillHelper(activity, conversation, inputPanel) { sip1: MessageEvent ->
                val e1 = sip1.displayName ?: sip1.name ?: ""
                if (e1.isNotEmpty()) {
                    reportSkillFill(sip1)
                    robotSkillHelper?.dismissSkillPanel()
                    val data = SkillData()
                    data.tenantId = sip1.tenantId
                    data.skillId = sip1.skillId
                    data.name = sip1.name
                    data.displayName = sip1.displayName
                    data.iconUrl = sip1.iconUrl
                    data.version = sip1.version
                    inputPanel.insertSkill(data)
                    inputPanel.resetPanelHeight()
                }
            }
            robotSkillHelper = helper
            inputPanel.addTextWatcher(helper)
            robotSkillHelper?.start()
        }
    }

    fun checkDirectSend(content: String): Boolean {
        // The host vets the text. A refusal shows its title and message as a tip and returns
        // false; a null answer counts as allowed.
        val uk = host.preDirectSendCheck(content)
        if (uk != null && !uk.allowed) {
            DensityUtils.showTip(uk.title, uk.message)
            return false
        }
        return true
    }

    /**
     * Reads the switch on every call, pushes it to the panel and returns it. Every caller that
     * uses the result as 'markdown entry is on' therefore also reapplies the switch.
     */
    private fun syncMarkdownSourceMode(): Boolean {
        val enabled = FeatureSwitch2.isRichInputMarkdownEditModeEnabled()
        inputPanel.setMarkdownSourceModeEnabled(enabled)
        return enabled
    }

    /**
     * Clears the text first, then the quote, the reply and the edit state.
     */
    fun resetInputState() {
        clearInputText()
        resetPanel()
    }

    fun handlePickedPictures(bundle: Bundle?) {
        // With the rich-text video switch on, the whole bundle, even null, goes to
        // ChatInputPolicy.
        if (FeatureSwitches.isSendRichTextVideoEnabled()) {
            ChatInputPolicy.insertPickedMedia(inputPanel, bundle)
            return
        }
        if (bundle == null) {
            return
        }
        // Only PhotoPickResult items with a non-empty url are kept, in order. Example: [result(url
        // a), result(empty url), a string] inserts [a], and an empty or missing list inserts
        // nothing.
        val serializable = bundle.getSerializable("com.workapp.choose.pictire.from.album.results") as List<*>?
        if (!serializable.isNullOrEmpty()) {
            val list = arrayListOf<String>()
            serializable.forEach { item ->
                if (item is PhotoPickResult) {
                    val url = item.url
                    if (!url.isNullOrEmpty()) {
                        list.add(url)
                    }
                }
            }
            inputPanel.insertImageFiles(list)
        }
    }

    fun handlePictureResult(b: Bundle?, src: Boolean) {
        // Without the source flag, without allowTopic or without a bundle, the picks go in as they
        // are.
        if (!src || !allowTopic || b == null) {
            handlePickedPictures(b)
            return
        }
        val pickedResults =
            (b.getSerializable("com.workapp.choose.pictire.from.album.results") as? List<*>)
                ?.mapNotNull { it as? PhotoPickResult }

        // A list with no PhotoPickResult in it skips normalization.
        if (pickedResults.isNullOrEmpty()) {
            handlePickedPictures(b)
            return
        }

        ImageSendFormatNormalizer.normalize(
            pickedResults,
            object : ImageSendFormatNormalizer.Callback {
                override fun onComplete(results: List<PhotoPickResult>?) {
                    // The callback may arrive after the page is gone, so it checks that the
                    // activity is alive before touching the input.
                    if (!DensityUtils.isActivityAlive(activity)) {
                        return
                    }
                    // Copies the bundle and swaps in the normalized list only when it has items,
                    // so an empty result keeps the original picks.
                    val result = Bundle(b)
                    if (results != null && results.isNotEmpty()) {
                        result.putSerializable(
                            "com.workapp.choose.pictire.from.album.results",
                            ArrayList(results)
                        )
                    }
                    handlePickedPictures(result)
                }

                // A cancelled normalization inserts the original picks.
                override fun onCancel() {
                    if (!DensityUtils.isActivityAlive(activity)) {
                        return
                    }
                    handlePickedPictures(b)
                }
            }
        )
    }

    /**
     * 取消进行中的 padding 动画并保存当前列表底部 padding，返回新的版本号
     */
    private fun cancelPaddingAnimation(): Int? {
        // Outside direct send nothing is saved and null is returned. The caller passes that null
        // to animateListPadding, which then saves the padding itself.
        if (!directSend) {
            return null
        }
        // The version is bumped before the cancel, so the running animator's late frames are
        // already stale. Example: the version goes from 2 to 3, and only the caller's next
        // animation, tagged 3, may write.
        val localPaddingAnimationVersion = ++paddingAnimationVersion
        paddingAnimator?.cancel()
        paddingAnimator = null
        savedListPaddingBottom = host.listPaddingBottom
        return localPaddingAnimationVersion
    }

    /**
     * Only reports the entry-show event with its entry point; nothing becomes visible here.
     * Without an AI reply manager nothing is reported.
     */
    fun showAiReplyEntry(entryPoint: String) {
        if (aiReplyManager == null) return
        val params = HashMap<String, String>()
        params["entryPoint"] = entryPoint
        ChatTrackUtils.trackEventWithParams(
            host.conversation,
            "dt_imchat_aireplyv3_entry_show",
            params
        )
    }

    /**
     * Missing fields fall back to empty text, the name falls back from display name to name, and
     * the source falls back to button.
     */
    private fun reportSkillFill(sip1: MessageEvent) {
        val params = HashMap<String, String>()
        params["skill_id"] = sip1.skillId ?: ""
        params["skill_name"] = sip1.displayName ?: sip1.name ?: ""
        params["source"] = robotSkillHelper?.getSource() ?: "button"
        ChatTrackUtils.trackEventWithParams(getConversation(), "wukong_skill_fill", params)
    }

    /**
     * Removes the quote text, then the reply and edit state.
     */
    fun resetPanel() {
        inputPanel.clearQuoteText()
        clearReplyAndEdit()
    }

    /**
     * 选图前记录输入框是否处于激活状态
     */
    fun recordInputStateBeforePick() {
        // Full screen counts as active only while the keyboard shows; any other state counts as
        // inactive.
        isDirectSendEnabled = when (inputPanel.state) {
            RichInputState.ActiveNormal -> {
                true
            }
            RichInputState.ActiveFullScreen -> {
                inputPanel.isKeyboardShowing()
            }
            else -> {
                false
            }
        }
        Logger.log("ChatRichInputHelper", "recordInputStateBeforePickPicture, isActive=$isDirectSendEnabled")
    }

    fun updateSendModeState() {
        // Switches to text mode when the switch allows. The send button is refreshed only when the
        // switch succeeded and the mode was not text before.
        if (ChatFeatureSwitches.isReeditSwitchToTextModeEnabled()) {
            val wasTextMode = RichInputSendMode.isTextMode(inputPanel.sendMode)
            if (inputPanel.trySwitchToTextSendMode(false) && !wasTextMode) {
                refreshSendButton(false)
            }
        }
    }

    /**
     * Both menus follow the same MenuVisibility built from the conversation kind and the page
     * config.
     */
    fun updateMenuVisibility() {
        val visibility = createButtonState()
        inputPanel.setCanShowTimingMenu(visibility.canShowTimingMenu())
        inputPanel.setCanShowMuteMenu(visibility.canShowMuteMenu())
    }

    protected fun isAiReplyEnabled(): Boolean {
        if (aiReplyEnabledCache == null) {
            // When neither focused nor aiReplyFlag is set the answer is false without asking;
            // otherwise ChatInputPolicy decides for this activity and conversation.
            aiReplyEnabledCache = if (!(focused || aiReplyFlag)) {
                false
            } else {
                ChatInputPolicy.isAiReplySupported(activity, getConversation())
            }
        }
        return aiReplyEnabledCache ?: false
    }

    /**
     * Closes the rich panel only when it is in full screen.
     */
    private fun closeIfFullScreen() {
        Logger.log("ChatRichInputHelper", "closeIfFullScreenMode")
        if (isFullScreenMode()) {
            closeRichPanel()
        }
    }

    private fun closeRichPanel() {
        Logger.log("ChatRichInputHelper", "closeRichInputPanel")
        inputPanel.closeInputPanel()
    }

    /**
     * The panel closes after the given delay in milliseconds.
     */
    protected fun closeRichPanelDelayed(delayMs: Long) {
        Logger.log("ChatRichInputHelper", "closeRichInputPanel, delay:$delayMs")
        inputPanel.closeInputPanelDelayed(delayMs)
    }

    /**
     * 有保存值时取消进行中的动画，把列表底部 padding 恢复到保存值并清空保存值。
     */
    private fun restoreListPadding() {
        val integer = savedListPaddingBottom

        // PaddingPolicy decides from the add-app config, the list-padding switch and whether a
        // value was saved. A restore also bumps the version, so frames still in flight stop
        // writing.
        if (!(PaddingPolicy.shouldRestore(
                AddAppConfig.getConfig(),
                ChatFeatureSwitches.isVoiceTranscribeEditListPaddingFixEnabled(),
                integer != null
            ))) {
            return
        }

        if (integer != null) {
            ++paddingAnimationVersion
            paddingAnimator?.cancel()
            paddingAnimator = null
            host.listPaddingBottom = integer
            savedListPaddingBottom = null
        }
    }
    private val TAG = "ChatRichInputHelper"
    private var voiceMixHelper: RichInputCallback? = null

    private var isOriginMsgTypeRich = false

    /**
     * Ends a voice session's padding work and clears directSend. Outside direct send a saved value
     * is animated to; in direct send the version is bumped, any animation is cancelled and the
     * saved value is applied at once. Example: in direct send with 120 saved, the padding becomes
     * 120 immediately.
     */
    private fun restoreListPadding2() {
        val wasDirectSend = directSend
        directSend = false

        val wasReplaced = if (!wasDirectSend) {
            val target = savedListPaddingBottom
            if (target != null) {
                // Animates from the current padding to the saved value over 100 ms.
                // The saved value is cleared and the animator is kept in paddingAnimator.
                val anim = ValueAnimator.ofInt(host.getListPaddingBottom(), target)
                anim.duration = 100
                anim.addUpdateListener { applyListPaddingBottom(it) }
                paddingAnimator?.cancel()
                paddingAnimator = anim
                savedListPaddingBottom = null
                anim.start()
                true
            } else false
        } else {
            // Bumping the version before cancelling stops frames of tagged animations from
            // writing.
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

        // When no saved padding was applied, the input panel goes back to wrap-content height
        // instead.
        if (!wasReplaced) {
            inputPanel.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            inputPanel.requestLayout()
        }
    }

    private fun isAiAvailableConversation(): Boolean {
        // A conversation already marked as AI passes; otherwise the AI conversation switch must be
        // on and ConversationUtils must agree.
        return if (ChatConversationUtils.isAiConversation(getConversation()))
            true
        else FeatureSwitches2.isAiConversationEnabled() && ConversationUtils.isAiConversation(getConversation())
    }

    /**
     * The pilot and the reply guide both follow the AI button's new selection.
     */
    private fun onAiButtonSelectionChanged() {
        getPilotManager()?.onAIButtonSelectedChanged()
        msgReplyGuideHelper?.refreshGuide()
    }

    /***
     * 语音反识别完成后，在语音模式下恢复输入状态
     * @param success 是否识别成功
     */
    fun recoverVoiceInput(success: Boolean) {
        // Mode and directSendOnDown are copied before being cleared, so the branches below see the
        // finished session's values. With no session running, nothing happens.
        val sessionMode = voiceSessionMode
        val wasDirectSendOnDown = directSendOnDown
        Logger.e(TAG, "recoverVoiceInput, complete:$success, sessionMode:$sessionMode")
        if (sessionMode == VoiceSessionMode.NONE) return

        voiceSessionMode = VoiceSessionMode.NONE
        directSendOnDown = false

        val isCoexistSession = sessionMode == VoiceSessionMode.COEXIST

        // A coexist session also resets the voice controller and turns its coexist mode off.
        if (isCoexistSession) {
            host.getChatVoiceController()?.run {
                resetVoiceState()
                setVoiceInputCoexist(false)
            }
        }
        if (isCoexistSession) {
            // 语音 + 输入键盘共存，恢复到键盘输入态
            inputPanel.requestInputFocus()
            if (wasDirectSendOnDown) {
                inputPanel.showEditTextKeyboardWithDefaults()
            }
        } else if (success) {
            inputPanel.closeInputPanel()
        } else {
            val status = host.getChatMsgContext()
            val conversation = status?.conversationInfo
            if (status != null && conversation != null && !conversation.isInputDisabled()) {
                inputPanel.showInternal(false)
            }
        }


        // Padding is restored after every session, whatever its mode.
        restoreListPadding2()

        if (isAtEnabled) {
            isAtEnabled = false
            if (shouldShowPilot()) getPilotManager()?.showPilot()
        }

        // An add-app override, when present, replaces the lazy AI switch for this check only.
        val isAiEnabled = if (AddAppConfig.hasOverride())
            AddAppConfig.overrideValue()
        else
            this.isAiEnabled
        if (success && !isMsgReplyEnabled && isAiEnabled) {
            getVoiceMixHelper()?.onVoiceRecovered()
        }
    }

    private fun handleTranslateState(translating: Boolean) {
        // Starting a translation is ignored when the pilot cannot show in the current state; an
        // end is always forwarded.
        if (translating && !canShowPilot(inputPanel.state)) return
        getPilotManager()?.onTranslateStateChanged(translating)
    }

    /**
     * The re-editor's host forwards @ info, the menu seed, the emotion size and the lifecycle
     * owner to the page host. Rebuilt text comes back through onInputTextChanged, which replaces
     * the input.
     */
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
                get() = this@ChatRichInputHelper.activity
            override val conversation: Conversation?
                get() = getConversation()
            override val lifeCycleOwner: LifecycleOwner
                get() = host.lifecycleOwner
        }, ::onInputTextChanged)
    }

    fun isPilotInputActive(): Boolean {
        // The voice press uses this to pick coexist mode: the AI switch is on and the panel is
        // active, the keyboard is showing or a footer is showing.
        if(!isAiEnabled) return false
        return inputPanel.isActiveState||inputPanel.isKeyboardShowing||inputPanel.isFooterShowing
    }

    /**
     * Rich-text messages first bring back a quoted reply, then fill the input. Other messages
     * reset markdown mode, bring back a plain reply and let the re-editor rebuild the text.
     */
    fun reEditMessage(message: Message) {
        if (MessageUtils.isRichTextMessage(message)) {
            if (MessageUtils.isRichTextReplyMessage(message)) {
                val content: MessageContent.RichTextMessageContent = message.messageContent() as MessageContent.RichTextMessageContent
                val replyInfo: MessageContent.ReplyMessageContent = content.getReplyInfo()
                //还原引用消息
                val referMessage = replyInfo.getSourceMessage()
                val sourceNick = replyInfo.getSourceNick()
                startMarkdownReply(referMessage, buildReplyPreview(referMessage, sourceNick), sourceNick)
                Logger.e(TAG, "reedit rich text reply message, mid:${message.messageId()}, refer mid:${referMessage.messageId()}")
            }

            val richTextContent: MessageContent.RichTextMessageContent = message.messageContent() as MessageContent.RichTextMessageContent
            // An auto-translated message is re-edited from its original text; otherwise its
            // payloadV2 is used.
            val originalText = AutoTranslateUtil.getOriginalText(message)
            val promptText = if (originalText.isNullOrEmpty())
                richTextContent.getPayloadV2()
            else
                originalText
            // With markdown entry on, rich content that converts to markdown is shown as source
            // and submitted as rich text. Content that does not convert resets markdown mode and
            // goes in as rich text.
            val shouldPreferMarkdown = syncMarkdownSourceMode()
            val markdownSource = if (shouldPreferMarkdown)
                MarkdownInputConverter.toMarkdownIfRich(promptText, richTextContent.getExtra())
            else
                null

            // The mode switches to text before any text is set, so the content lands in the text
            // input.
            updateSendModeState()
            if (markdownSource.isNullOrEmpty()) {
                if (shouldPreferMarkdown) {
                    inputPanel.resetMarkdownMode()
                }
                inputPanel.setRichText(promptText)
            } else {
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
            getMsgReEditor().bindMessage(message)
        }
    }

    fun applyDraftText(draftContent: CharSequence?) {
        // Text mode first, then the text goes through the skill-aware append, then the height is
        // reset.
        updateSendModeState()
        appendInputText(draftContent)
        inputPanel.resetPanelHeight()
    }

    /**
     * Sends clipboard content without using the input. Tried in order: plain text longer than the
     * direct minimum, rich text parsed from the clip data, a clipboard image when the item has a
     * uri, then any remaining text through sendInputText.
     */
    fun directSendFromClipboard() {
        // Until the host reports a valid peer, only a toast shows.
        if(!host.isDirectSendPeerValid){
            DensityUtils.showToast(R.string.chat_initing)
            return
        }

        // Every clipboard read below is wrapped, so a failure is logged and treated as absent
        // rather than thrown.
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

        // For an item with a uri only its explicit text counts; otherwise coerceToText may resolve
        // content. Empty text becomes null.
        val text: String? = try {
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
            // Example: with a minimum of 10, a 25-character text goes straight to sendDirectText
            // and stops here even if the send fails, while a 5-character text falls through to the
            // rich-text and image checks.
            if (text.length > ChatConversationUtils.getDirectTextMinLength()) {
                if (checkDirectSend(text) && host.sendDirectText(text)) {
                    host.scrollToBottom()
                }
                return
            }
        }

        val richTextInfo = try {
            // The page's copy helper is used when the activity holds one; otherwise a fresh one is
            // made.
            val helper = getRichTextCopyHelper() ?: RichTextCopyHelper(activity)
            helper.parseClipData(getConversation()?.conversationId(), clipData)
        } catch (e: Throwable) {
            Logger.e(TAG, "directSendClipboardContent get rich text e=${e.message}")
            null
        }

        if (richTextInfo != null) {
            val payloadV2 = richTextInfo.payloadV2
            if (!payloadV2.isNullOrEmpty()) {
                sendClipboardRichText(richTextInfo)
                return
            }
        }

        // Only items with a uri are tried as pictures; a picture is sent as non-original.
        if (item.uri != null) {
            val picture = try {
                PhotoBrowserLauncher.getClipboardImage(activity)
            } catch (e: Throwable) {
                Logger.e(TAG, "directSendClipboardContent get image e=${e.message}")
                null
            }
            if (!picture.isNullOrEmpty()) {
                host.sendPictures(listOf(picture), false)
                host.scrollToBottom()
                return
            }
        }

        // Short text reaches this point only when neither rich text nor a picture was sent.
        if (!text.isNullOrEmpty()) {
            sendInputText(text)
        }
    }

    fun refreshAppList(appList: List<View>?) {
        // The visibility flag is updated without notifying the host, unlike syncChatAppsViewState.
        chatAppsViewVisible = isChatAppsViewShown()
        inputPanel.refreshAddAppList(appList)
    }

    /**
     * Needs both a description and payloadV2. The description must pass the host check and
     * payloadV2 the byte limit when its switch is on. The param carries the clipboard's @ maps and
     * DLP status and skips the reply routing.
     */
    private fun sendClipboardRichText(richText: RichTextCopyResult) {
        val desc = richText.content?.toString()
        val payloadV2 = richText.payloadV2
        if (desc.isNullOrEmpty() || payloadV2.isNullOrEmpty()) {
            return
        }

        if (!checkDirectSend(desc)) {
            return
        }

        val maxLength = if (FeatureSwitches2.isPayloadLimitEnabled()) ChatConversationUtils.getPayloadV2ByteLimit() else null
        if (isPayloadTooLarge(payloadV2, maxLength)) {
            showMaxCharCountTip()
            return
        }

        val formattedDesc = DescriptionFormatter.format(desc)
        val payload = SendRichTextParam().apply {
            mDesc = formattedDesc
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
    fun syncChatAppsViewState() {
        // The host hears about the apps view only when its visibility actually changes.
        val visible = isChatAppsViewShown()
        if (chatAppsViewVisible == visible) {
            return
        }
        chatAppsViewVisible = visible
        host.chatAppsViewChanged()
    }
    val mActivity: DingtalkBaseActivity get() = activity

    /**
     * Blank text is dropped and the host check must pass. With markdown on, only text analyzed as
     * markdown becomes rich text; with it off, toLegacyRichText decides. Without rich text the
     * text goes to sendDirectText.
     */
    fun sendInputText(text: String) {
        val surgeon = `$surgeonFlag`
        // When the hook supports this method's key, it takes the call and the body below is
        // skipped. Most public methods below open with the same guard.
        if (InstrumentAPI.support(surgeon, "354109322")) {
            surgeon!!.`surgeon$dispatch`("354109322", arrayOf(this, text))
            return
        }
        if (StringUtils4.isBlank(text)) return
        if (checkDirectSend(text)) {
            val richText: JSONObject?
            if (syncMarkdownSourceMode()) {
                val direct = MarkdownInputConverter.analyzeMarkdown(text)
                richText = if (direct.isSuccess && direct.isMarkdown) {
                    direct.richTextContent
                } else {
                    null
                }
            } else {
                richText = MarkdownInputConverter.toLegacyRichText(text)
            }
            if (richText == null) {
                if (host.sendDirectText(text)) {
                    host.scrollToBottom()
                }
                return
            }
            // The description is a summary of the text, and payloadV2 is the sanitized rich text
            // checked against the byte limit when its switch is on. The send skips the reply
            // routing.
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
        // Hands the host's current emotion tabs to the panel.
        inputPanel.refreshEmotionList(emotionList)
    }

    @SuppressLint("ResourceType")
    fun sendInput() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1781471643")) {
            surgeon!!.`surgeon$dispatch`("-1781471643", arrayOf(this))
            return
        }
        // A running translation blocks the send with a warning. A failed one only warns, and the
        // send still goes on.
        if (inputPilotManager?.getTranslateState() == TranslateContainerState.TRANSLATING) {
            DtToastTool.showWarning(
                ResourceUtils.getString(mActivity, R.string.dt_im_input_translate_send_unfinish_tips),
                0
            )
            return
        }
        if (inputPilotManager?.getTranslateState() == TranslateContainerState.ERROR) {
            DtToastTool.showWarning(
                ResourceUtils.getString(mActivity, R.string.dt_im_input_translate_send_unsuccess_tips),
                0
            )
        }
        // The prompt trigger hears of the send before the host performs it.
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
            // ThreadFeatures compares the host's conversation with the chat config's conversation.
            return ThreadFeatures.isThreadOf(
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
        // The reply goes through setReplyInfo with all its layout effects, is bound to the
        // keyboard handler, and the input is focused with the given value. The one-argument
        // callers pass 300, or 500 with the long-delay switch.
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
        // Reading pilotManager here may create the manager first.
        pilotManager?.resetPilot()
        getFooterButton()?.setSelected(false)
    }

    fun onChatAppsChanged() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "347800129")) {
            surgeon!!.`surgeon$dispatch`("347800129", arrayOf(this))
            return
        }
        // Menus and the host are refreshed only when mentions are allowed.
        if (allowMention) {
            updateMenuVisibility()
            host.chatAppsViewChanged()
        }
    }

    val pilotManager: IInputPilotManager?
        @JvmName("pilotManagerOrCreate") get() {
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "-538413811")) {
                return surgeon!!.`surgeon$dispatch`(
                    "-538413811",
                    arrayOf(this)
                ) as IInputPilotManager?
            }
            // Created on first read. With the pilot off initInputPilot does nothing, so this stays
            // null.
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
        // Hosts with viewport scroll do it when the page config asks or allowFile is on. Other
        // hosts scroll the list 300 ms later, which is skipped after destroy.
        if (host is IInputViewportScrollHost
            && (config?.isViewportScrollEnabled() == true || allowFile)
        ) {
            (host as IInputViewportScrollHost).scrollToBottomOnInputViewportChanged()
        } else {
            inputPanel.postDelayed(
                {
                    scrollListToBottom(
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
            // False when the reply message, the current cid or the reply's cid is missing; true
            // only when both ids exist and differ.
            val replyInfo = replyInfo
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
        // Example: with a limit of 10, "ab" plus two 3-byte characters is 8 bytes and passes,
        // while three more such characters make 17 and block the send.
        if (payloadV2ByteLimit != null) {
            // The size is measured in encoded UTF-8 bytes, not in characters. A payload exactly
            // at the limit still passes, and a null limit never blocks.
            val byteSize = payloadV2.toByteArray(Charsets.UTF_8).size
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
        // A timing timestamp above 0 turns the send into a scheduled message, and the input is
        // reset only when scheduling succeeds. Immediate sends reset at once through
        // resetInputState2. Both report the send type, chat kind and whether media is included.
        val timingTimestamp = getTimingTimestamp()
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
        // Returns false to mean not handled, send as plain text: for blank source and for a parse
        // failure.
        val markdownSource = inputPanel.text?.toString()
        if (markdownSource == null || StringUtils4.isBlank(markdownSource)) {
            return false
        }
        // With the byte switch on, the limit is checked later in sendRichText. With it off, a
        // source longer than the max char count shows a tip and returns true, meaning handled with
        // nothing sent; for example, a 6000-character source against a 5000 maximum stops here.
        val payloadV2ByteLimit =
            if (FeatureSwitches2.isPayloadV2ByteLimitEnabled()) ChatConversationUtils.getPayloadV2ByteLimit() else if (markdownSource.length > ChatConversationUtils.getMaxCharCount()) {
                DtToastTool.showInfo(
                    ResourceUtils.getString(
                        mActivity,
                        R.string.dt_im_richtext_max_char_count_tips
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
                return false
            }
        val desc: String = MarkdownInputConverter.summarizeMarkdown(markdownSource)
        // The link-card model is built only when allowVoice is on; otherwise sendRichText skips
        // the link-card step.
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
        // Sends through a sender bound to the current conversation, with the listener wrapped for
        // sender events.
        val chatMessageSender = ChatMessageSender(getConversation())
        chatMessageSender.setChatSenderListener(ChatSenderListenerImpl(listener))
        chatMessageSender.sendRichTextMessage(replyMessage, richText)
    }

    fun sendRichContent(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-986984885")) {
            return surgeon!!.`surgeon$dispatch`(
                "-986984885",
                arrayOf(this)
            ) as Boolean
        }
        // Returns whether the send was handled. Markdown-as-rich-text mode takes over entirely
        // when it is active.
        if (isMarkdownRichTextMode()) {
            return sendMarkdownAsRichText()
        }
        val richText = inputPanel.richText
        val payloadV2: String
        val linkCardContent: RichTextModel
        if (!checkReplyConversation || !isReplyFromOtherConversation) {
            // The let gives null only when no message is being edited, so editing skips the empty
            // and single-media checks. A non-editable edited message ends with false; with
            // forceButtons, only when the input is also empty.
            if (editMessage?.let { editMsg ->
                    if (forceButtons) {
                        if (!MessageUtils.isEditable(editMsg) && richText.isEmpty()) return false
                    } else {
                        if (!MessageUtils.isEditable(editMsg)) return false
                    }
                    true
                } == null
            ) {
                // Empty input still goes on when a timing time is set or in a group chat.
                if (richText.isEmpty() && getTimingTimestamp() <= 0L && !isGroupChat()) {
                    return false
                }
                // A lone image or video is sent as its own message type
                if (canSendRichText(richText)) {
                    val imageInfo = inputPanel.firstImageInfo
                    if (imageInfo != null) {
                        val filePath = imageInfo.path
                        if (!filePath.isNullOrEmpty()) {
                            Logger.e("ChatRichInputHelper", "only one image, send as image msg, filePath:$filePath")
                            host.sendPictures(listOf(filePath), imageInfo.isOriginal)
                            SendMonitor.reportMediaSend(
                                host.getChatMsgContext(), SendType.SINGLE_IMAGE
                            )
                            resetInputState2()
                            return true
                        }
                    }
                }
                // The single-video shortcut uses the stricter isSendAllowed rules and needs a
                // first video with a path.
                if (isSendAllowed(richText)) {
                    val imageInfo = inputPanel.firstVideoInfo
                    if (imageInfo != null) {
                        val filePath = imageInfo.path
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
        // Either the byte switch picks a byte limit for sendRichText, or the legacy text length is
        // checked against the max char count; too long shows a tip and counts as handled.
        val payloadV2ByteLimit = when {
            FeatureSwitches2.isPayloadV2ByteLimitEnabled() -> ChatConversationUtils.getPayloadV2ByteLimit()
            legacyPayload.length > ChatConversationUtils.getMaxCharCount() -> {
                DtToastTool.showInfo(
                    ResourceUtils.getString(
                        mActivity,
                        R.string.dt_im_richtext_max_char_count_tips
                    ),
                    0
                )
                SendMonitor.reportTooLong()
                return true
            }
            else -> null
        }
        // The model is built once and serves both as payloadV2 and as the link-card source.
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
            // Reading this may show the remote switch's tip. It is true when the host disables
            // input or recording is switched off.
            if (host.isInputOperationDisable()) {
                return true
            }
            val audioRecordFlag = ConfigReader.getSwitch("im_is_audio_record_enable", true)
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
        // Media sends show a loading dialog when allowAt is on.
        if (RichTextParamUtils.containsMedia(param) && allowAt) {
            IMDialogUtils.showLoadingDialog(mActivity, 300L)
        }
        val listener = SendResultCallback(param, this)
        // checkDouble false skips the reply routing; otherwise the reply path is taken for a reply
        // from another conversation while that check is on.
        val sendChatMsgWithReply = (checkDouble
                && checkReplyConversation && isReplyFromOtherConversation)
        // The lifecycle switch picks whether the result listener is bound to the lifecycle owner
        // or to the activity. The send itself is the same either way.
        if (ChatFeatureSwitches.isLifecycleCallbackEnabled()) {
            if (sendChatMsgWithReply) {
                val replyMessage = replyInfo?.getMessage()
                if (replyMessage != null) {
                    val apiEventListener =
                        ListenerUtils.wrapApiListenerForOwner(getLifecycleOwner(), listener)
                    sendReplyRichText(replyMessage, param, apiEventListener)
                }
            } else {
                IMInterface.getInstance().sendRichText(
                    getConversation(), param,
                    ListenerUtils.wrapApiListenerForOwner(getLifecycleOwner(), listener)
                )
            }
        } else {
            if (sendChatMsgWithReply) {
                val replyMessage = replyInfo?.getMessage()
                if (replyMessage != null) {
                    val apiEventListener = ListenerUtils.wrapApiListener(mActivity as Context, listener)
                    sendReplyRichText(replyMessage, param, apiEventListener)
                }
            } else {
                IMInterface.getInstance().sendRichText(
                    getConversation(), param,
                    ListenerUtils.wrapApiListener(mActivity as Context, listener)
                )
            }
        }
    }

    fun isVoiceToTextShown(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "272285645")) {
            return surgeon!!.`surgeon$dispatch`("272285645", arrayOf(this)) as Boolean
        }
        // True while the toolbar's voice input runs or the voice-to-text view shows.
        return inputPanel.toolbar.isVoiceInputActive() || inputPanel.isViewTypeShowing(RichInputViewType.VoiceToText)
    }

    var mRichInputExtension: RichInputExtension? = null
    var mAnimateWithReply = false
    // The pieces named these fields with an m prefix; each is the field of the other name.
    var mReplyInfo: MarkdownReplyInfo? get() = replyInfo; set(value) { replyInfo = value }
    var mRichInputParam: RichInputParam? get() = inputParam; set(value) { inputParam = value }
    var mReEditMessage: Message? get() = editMessage; set(value) { editMessage = value }
    var mInputPilotManager: IInputPilotManager? get() = inputPilotManager; set(value) { inputPilotManager = value }
    /**
     * Cleared by resetDraftState, which runs after every immediate send through onResumeRefresh.
     */
    var mDraftRestored = false
    var mKeyboardCallback: IKeyboardCallback? get() = keyboardCallback; set(value) { keyboardCallback = value }
    var mDestroyed: Boolean get() = isDestroyed; set(value) { isDestroyed = value }
    var mRobotSkillHelper: RobotSkillHelper? get() = robotSkillHelper; set(value) { robotSkillHelper = value }
    val mInputPanel: RichInputPanel get() = mRichInputPanel
    val mPayload: String get() = payload
    val mAllowLink: Boolean get() = allowLink
    /**
     * Fixed at false, so handleBackPressed closes the rich panel but still reports the back press
     * as not consumed.
     */
    val mConsumeBackOnPanelClose: Boolean = false
    /**
     * Decides where buildToolbarButtons(list) puts the quick praise button.
     */
    var mReplyState = false
    val mEnableExtraFeature: Boolean = allowCommand
    val mEnableToolbar: Boolean = true
    val mLazyDelegate: Lazy<*> get() = lazyDelegate
    val mEnableCompact: Boolean = allowEmoji
    var asrEditFeedbackManager: AsrEditFeedbackManager? get() = asrFeedbackManager; set(value) { asrFeedbackManager = value }
    var mAIReplyManager: AIReplyManager? get() = aiReplyManager; set(value) { aiReplyManager = value }
    var mChatInputTrigger: ChatInputTrigger? get() = chatInputTrigger; set(value) { chatInputTrigger = value }

    /**
     * Builds and sends the final param and returns true, also when an over-limit payload only
     * shows the tip.
     */
    fun sendRichText(str: String?, desc: String?, payloadV2: String?, label: RichTextModel?, byteLimitExcludingDesc: Int?): Boolean {
        if (isPayloadTooLarge(payloadV2.orEmpty(), byteLimitExcludingDesc)) {
            showMaxCharCountTip()
            return true
        }
        // The host's @ member, outside and role maps are filtered against str into fresh maps, so
        // the param never holds the host's own map objects.
        val atUidMap = HashMap<Long, String?>()
        ImTextUtils.filterContainedAtUids(str, mHost.atUidMap, atUidMap)
        val atRoleMap = HashMap<Long, String?>()
        MentionFormatter.filterContainedAtRoles(str, mHost.atRoleMap, atRoleMap)
        // The pilot's translated description replaces desc only when auto-translate is on for the
        // conversation and the host allows input translation; otherwise translation is off for the
        // extra as well.
        var inputTranslateEnable = AutoTranslateUtil.isAutoTranslateEnabled(getConversation())
        var newDesc = desc
        if (inputTranslateEnable && (mHost.isInputTranslateEnable)) {
            newDesc = (mInputPilotManager?.getDesc()) ?: desc
        } else {
            inputTranslateEnable = false
        }
        // The description is cut to the rich-text description limit after any translation.
        newDesc = getRichTextDescLimit(newDesc)
        var param = SendRichTextParam()
        // Editing sets the EDIT_MSG action, the edited message's id and its DLP status. Otherwise
        // the action is null, the status empty and the mid 0.
        param.mAction = if (mReEditMessage == null) null else RichTextActionType.EDIT_MSG.action
        param.mDesc = newDesc
        param.mPayload = mPayload
        param.mPayloadV2 = payloadV2
        param.mAtUidMap = atUidMap
        var rawOutsideAtUidMap = mHost.atOutsideUidMap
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
            translateExtension = mHost.getTranslateExtension(getTargetLanguage())
        }
        param.mExtra = ChatRichInputHelperUtils.buildExtra(newDesc, atOutsideFlag, translateExtension)
        val reEditMessage = mReEditMessage
        param.mDlpStatus = if (reEditMessage == null) "" else MessageUtils.getDlpStatus(reEditMessage).toString()
        param.mReferMid = getReferMid()
        param.mMid = mReEditMessage?.messageId() ?: 0L
        // A partial reply is stored as Gson JSON.
        val partialReply = mReplyInfo?.partialReply
        if (partialReply != null) {
            param.mPartialReplyInfo = Gson().toJson(partialReply)
        }
        // Prompt and markdown fields are added before either sending path.
        beforeSendRichText(param)
        // With links allowed and a model given, the send waits for the link-card conversion and
        // runs from its callback.
        if (mAllowLink && label != null) {
            RichTextToLinkCardUseCase(getConversation()).execute(label) { doSendRichText(param) }
        } else {
            doSendRichText(param)
        }
        return true
    }

    fun getEditMessageId(): Long {
        // Falls back to the replied message's id when no message is being edited.
        var mid = mReEditMessage?.messageId() ?: 0L
        if (mid <= 0) {
            mid = getReferMid()
        }
        return mid
    }

    fun sendScheduleMessage(param: SendRichTextParam) {
        // The loading dialog is dismissed on success and on failure. Success resets the input and
        // the pilot; failure shows the reason, or an error toast built from the code when the
        // reason is empty.
        IMDialogUtils.showLoadingDialog(mActivity, 300L)
        val callback = object : DataCallback<String>() {
            override fun onDataReceived(scheduleMsgId: String?) {
                IMDialogUtils.dismissLoadingDialog(mActivity)
                Logger.e("ChatRichInputHelper", "sendScheduleMessage success, scheduleMsgId:$scheduleMsgId")
                onScheduleMessageSent()
                ScheduleMessageTracker.instance.trackSuccess(true)
            }

            override fun onException(code: String?, reason: String?) {
                IMDialogUtils.dismissLoadingDialog(mActivity)
                Logger.e("ChatRichInputHelper", "sendScheduleMessage exception, code:$code, reason:$reason")
                if (!TextUtils.isEmpty(reason)) {
                    DensityUtils.showToast(reason)
                } else {
                    DensityUtils.showErrorToast(code, reason)
                }
                ScheduleMessageTracker.instance.trackFailure(true, code, reason)
            }
        }
        // The sender switch is checked first; otherwise the lifecycle switch decides whether the
        // callback is bound to the lifecycle owner or to the activity.
        if (FeatureSwitches.isChatMessageSenderEnabled()) {
            val chatMessageSender = ChatMessageSender(getConversation())
            chatMessageSender.sendScheduledRichText(param, CallbackWrapper.bindLifecycle(getLifecycleOwner(), callback))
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
        // Only EDIT_MSG acts. Without a conversation id nothing happens; cached edit content fills
        // the input at once.
        when (inputParam.actionType) {
            RichTextActionType.EDIT_MSG -> {
                val cid = getConversation()?.conversationId() ?: return
                val editContent = ReEditContentCache.find(cid, inputParam.mid)
                if (editContent != null) {
                    mInputPanel.setRichText(editContent.content)
                    mInputPanel.requestInputFocus()
                }
                val msgCid = inputParam.msgCid
                // The message is fetched only when the param has no cid or the same cid. A fetched
                // message switches to edit mode and refills the input from the message.
                if (msgCid == null || msgCid.isEmpty() || inputParam.msgCid == cid) {
                    val messageCallback = object : DataCallback<Message>() {
                        override fun onDataReceived(m: Message?) {
                            if (m == null) return
                            restoreEditMessage(m)
                        }
                    }
                    if (ChatFeatureSwitches.isLifecycleCallbackEnabled()) {
                        IMInterface.getInstance().fetchMessage(cid, inputParam.mid, CallbackWrapper.bindLifecycle(getLifecycleOwner(), messageCallback))
                    } else {
                        IMInterface.getInstance().fetchMessage(cid, inputParam.mid, CallbackWrapper.bindActivity(mActivity, messageCallback))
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
            // The conversation's group tag config goes with the click event; the popup gallery is
            // then dismissed.
            trackSourceInfoBasedOnContextOrNull["group_tag_cfg"] = conversation.extension("groupTagConfig")
        }
        ChatTrackUtils.track(conversation, "chat_plus_button_click", trackSourceInfoBasedOnContextOrNull)
        val popupGalleryManager = mHost.getPopupGalleryManager()
        popupGalleryManager?.dismiss()
    }

    override fun getInputPilotContext(param: InputPilotParam): InputPilotContext {
        // A regenerate request resets the pilot's input status before the context is read.
        if (param.isRegenerate) {
            getPilotManager()?.resetInputStatus()
        }
        val inputPilotContext = InputPilotContext()
        inputPilotContext.setCid(mHost.conversation.conversationId())
        inputPilotContext.setMsgId(mReplyInfo?.getMessage()?.messageId())
        // The context carries the current cid, the replied message id, the input's payload JSON,
        // the pilot's transaction id and the quote text.
        inputPilotContext.setPayloadV2(mInputPanel.richText.toPayloadJson().toString())
        inputPilotContext.setTransactionId(getPilotManager()?.getTransactionId())
        inputPilotContext.setQuoteContent("${mInputPanel.getQuoteText()}")
        return inputPilotContext
    }

    fun setEditMessage(message: Message?) {
        val oldEditMessage = mReEditMessage
        mReEditMessage = message
        // The layout is updated only on null to message, and the panels are reset only on message
        // to null. Replacing one message with another does neither.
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
        // Order: skill panel, then an active input, which collapses, then the rich panel.
        if (mRobotSkillHelper?.isSkillPanelShowing() == true) {
            mRobotSkillHelper?.hideSkillPanel()
            return true
        } else if (isInputActive) {
            mInputPanel.collapseInput()
            return true
        } else if (mInputPanel.isRichPanelShowing()) {
            closeRichPanel()
            if (mConsumeBackOnPanelClose) {
                return true
            }
        }
        return false
    }

    fun setReplyInfo(replyInfo: MarkdownReplyInfo?) {
        val oldReplyInfo = mReplyInfo
        mReplyInfo = replyInfo
        // mAnimateWithReply records whether the reply changed. Padding restore, pilot start and
        // guide refresh run on every call, even with the same reply.
        mAnimateWithReply = oldReplyInfo != replyInfo
        val isNowIsAlreadySetReplyInfo = oldReplyInfo == null && replyInfo != null
        val isShouldClearReplyInfo = oldReplyInfo != null && replyInfo == null
        if (isNowIsAlreadySetReplyInfo) {
            updateInputLayout()
        }
        if (isShouldClearReplyInfo) {
            resetInputPanels()
        }
        restoreListPadding2()
        startMsgReplyPilot()
        refreshStateViews()
    }

    override fun interceptRichInputClick(viewType: RichInputViewType?): Boolean {
        // Returning true swallows the click. PLUS and APP stop when input is disabled, AUDIO stops
        // while recording is blocked, and AI_REPLY stops in encrypted conversations after tagging
        // and tracking the click.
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
                syncChatAppsViewState()
            }
            RichInputViewType.AUDIO -> {
                if (isAudioRecordBlocked) {
                    return true
                }
            }
            RichInputViewType.AI_REPLY -> {
                mInputPanel.setTag(R.id.im_ai_reply_source_type, AIReplySourceType.ENTRANCE_CLICK)
                trackAiReplyClick()
                if (ConversationUtils.isEncryptConversation(getConversation(), true)) {
                    DensityUtils.showToastRes(R.string.dt_im_encrypt_conv_AIReply_unavailable)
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
        // When the v2 toolbar is active, the literal and image buttons are left out.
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
        // Example: old toolbar, not replying, AI reply available gives LITERAL, IMAGE,
        // QUICK_PRAISE, AI_REPLY, EMOTION. While replying, quick praise moves between LITERAL and
        // IMAGE, or to the front in v2.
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
        if (ExperimentConfig.instance.isAiReplyAvailable(getConversation())) {
            list.add(RichEditButtonConfig(RichEditButtonTypeEnum.AI_REPLY))
        }
        list.add(RichEditButtonConfig(RichEditButtonTypeEnum.EMOTION))
    }

    fun dispatchMessageBuilderParam(param: MessageBuilderParam) {
        // While a message is being edited, the param is left alone and the edited content is
        // rebuilt instead.
        val reEditMessage = mReEditMessage
        if (reEditMessage != null) {
            reEditMessage(reEditMessage)
            return
        }

        mRobotSkillHelper?.applySkillParam(param)

        val asrEditFeedbackManager = this.asrEditFeedbackManager
        if (asrEditFeedbackManager != null) {
            asrEditFeedbackManager.attachFeedbackId(param.localExtra, "${mInputPanel.text}")
        }

        mAIReplyManager?.applyReplyParam(param)
        if (FeatureSwitches2.isInputTriggerEnabled()) {
            mChatInputTrigger?.onMessageBuild(param)
        }
    }
    val delayedRunnable: Runnable = Runnable { syncMarkdownSourceModeIfAlive() }

    fun restoreDraftExtension(docVal: Map<String, String>?) {
        // ── 合并 IM agentUserPromptID / agentUserPromptGroupID/Title ──
        if (FeatureSwitches2.isAtProfilePromptEnabled()) {
            // 1. agentUserPromptID（个人 prompt）
            val promptId = docVal?.get("IMAgentUserPromptID")
            if (promptId != null) {
                chatInputTrigger?.restorePromptId(promptId)
                Logger.e("ChatRichInputHelper", "onRestoreDraftExtension: restored agentUserPromptID=$promptId")
            }
            // 2. Group prompt
            if (groupPromptEnabled) {
                val groupId = docVal?.get("IMAgentUserPromptGroupID")
                val groupTitle = docVal?.get("IMAgentUserPromptGroupTitle")
                if (!groupId.isNullOrEmpty() && !groupTitle.isNullOrEmpty()) {
                    chatInputTrigger?.restorePromptGroup(groupId, groupTitle)
                }
            }
        }
        // ── 恢复 markdown 源码模式 ───────────────
        if (!syncMarkdownSourceModeAllowed()) {
            return
        }
        if (docVal?.get(KEY_MARKDOWN_SOURCE_MODE) == "true") {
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

        // Skill, ASR feedback, AI reply and prompt trigger each see the sent param.
        robotSkillHelper?.onSend(sendRichTextParam)
        asrFeedbackManager?.dropCandidate()

        aiReplyManager?.onMessageSent(sendRichTextParam)

        if (FeatureSwitches2.isAtProfilePromptEnabled()) {
            chatInputTrigger?.onSend(sendRichTextParam)
        }
    }

    fun addQuickPraiseButton(commonConfigList: MutableList<RichEditButtonConfig>) {
        val quickPraiseButtonConfig = RichEditButtonConfig(RichEditButtonTypeEnum.QUICK_PRAISE)
        // 目前只在普通输入框中添加，全屏输入框不添加。
        quickPraiseButtonConfig.setPlaceType(
            RichEditButtonPlaceTypeEnum.NormalOnly
        )
        // Only the normal input gets this button, never the full-screen one.
        commonConfigList.add(quickPraiseButtonConfig)
    }

    // 定时消息与免打扰按钮，仅在全屏输入框中展示
    fun addTimingAndMuteButtons(list: MutableList<RichEditButtonConfig>) {
        // Only without an edited message and where the timing menu may show; the timing button
        // also needs the timeline switch.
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
        // A missing page config counts as having neither restricted nor hidden menus.
        val pageConfig = host.chatMsgContext?.pageConfig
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
        // The reply is cleared through setReplyInfo, so layout and pilot follow. The host ends
        // editing only when a message was being edited.
        updateReplyInfo(null)
        keyboardHandler.clear()
        if (editMessage != null) {
            host.stopEditMsg()
        }
    }

    fun loadToAnchor() {
        // Without the reply check, the jump uses whatever anchor id there is, even 0. With it, the
        // id must be positive and the edited or replied message must belong to the current
        // conversation.
        val anchorMessageId = getAnchorMessageId()
        val conversationId = currentConversation()?.conversationId() ?: return
        if (checkReplyConversation) {
            if (anchorMessageId <= 0L) {
                return
            }
            // 优先取编辑中的消息，否则取被回复的消息
            val responseItem: MarkdownReplyInfo? = replyInfo
            val message = editMessage ?: responseItem?.getMessage()
            if (message?.conversation()?.conversationId() != conversationId) {
                return
            }
        }
        (activity as? ChatMsgBaseActivity)?.checkLoadToAnchor(conversationId, anchorMessageId, false)
    }

    fun startMarkdownReply(message: Message?, text: CharSequence?, markdown: String?) {
        // A null message starts no reply. The quote text is set and the view refreshed only when
        // one can be built.
        if (message == null) {
            return
        }
        val markdownReplyInfo = ChatMarkdownReplyInfo(activity, message, text, markdown, inputPanel)
        val quoteText = QuoteReplyUtils.buildQuoteText(message, markdown, null)
        if (quoteText != null) {
            markdownReplyInfo.setQuoteText(quoteText)
            markdownReplyInfo.refreshView()
        }
        markdownReplyInfo.replyHandler = MarkdownReplyHandler(markdownReplyInfo)
        updateReplyInfo(markdownReplyInfo)
        keyboardHandler.attach(markdownReplyInfo)
    }

    // requestId 为空时记录原始 padding；非空时仅处理最新一次请求
    fun animateListPadding(controller: ChatVoiceController, listPaddingRequestId: Int?) {
        // The target is the controller's panel height minus the visible input height. Example:
        // padding 40, voice panel 600, visible input 150 gives an animation from 40 to 450 over
        // 100 ms.
        if (listPaddingRequestId != null && listPaddingRequestId != paddingAnimationVersion) {
            return
        }
        val listPaddingBottom = host.listPaddingBottom
        if (listPaddingRequestId == null) {
            savedListPaddingBottom = listPaddingBottom
        }
        val panelHeight = if (inputPanel.isVisible) inputPanel.height else 0
        val animator = ValueAnimator.ofInt(listPaddingBottom, controller.getPanelHeight() - panelHeight)
        animator.duration = 100L
        animator.addUpdateListener { valueAnimator ->
            if (listPaddingRequestId != null && listPaddingRequestId != paddingAnimationVersion) {
                return@addUpdateListener
            }
            host.listPaddingBottom = valueAnimator.animatedValue as Int
        }
        // Only tagged animations are kept, so untagged ones cannot be cancelled through
        // paddingAnimator.
        if (listPaddingRequestId != null) {
            paddingAnimator = animator
        }
        animator.start()
    }

    fun buildToolbarButtons(): List<RichEditButtonConfig> {
        // Agent conversations with the simple-toolbar switch get emotion, image and quick praise
        // only.
        if (FeatureSwitch2.isAgentSimpleToolbarEnabled() && ConversationUtils.isAgentConversation(currentConversation())) {
            val list = ArrayList<RichEditButtonConfig>()
            list.add(RichEditButtonConfig(RichEditButtonTypeEnum.EMOTION))
            list.add(RichEditButtonConfig(RichEditButtonTypeEnum.IMAGE))
            addQuickPraiseButton(list)
            return list
        }
        // Restricted conversations get image, plus @ where supported.
        if (isLimitedInputMode()) {
            val list = ArrayList<RichEditButtonConfig>()
            list.add(RichEditButtonConfig(RichEditButtonTypeEnum.IMAGE))
            if (ImAbilityProvider.supportsAt(currentConversation())) {
                list.add(RichEditButtonConfig(RichEditButtonTypeEnum.AT))
            }
            return list
        }
        // In the compact layout, agent conversations get no buttons and robot conversations with
        // the skill switch get emotion and skill.
        if (allowEmoji) {
            val list = ArrayList<RichEditButtonConfig>()
            if (ConversationUtils.isAgentConversation(currentConversation())) {
                return list
            }
            if (FeatureSwitches.isRobotSkillButtonEnabled() && ConversationUtils.isRobotConversation(currentConversation())) {
                list.add(RichEditButtonConfig(RichEditButtonTypeEnum.EMOTION))
                list.add(RichEditButtonConfig(RichEditButtonTypeEnum.SKILL))
                return list
            }
            val toolbarContext = RichInputToolbarContext
            // When the toolbar context is enabled, it builds the whole list from these flags.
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
            // An edited message that is not rich text gets no buttons beyond @ unless forced; with
            // no edit, timing and mute are added.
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
        // The default layout starts with voice, voice mix and @, then follows the same edit rule
        // as above.
        if (canShowVoiceInput()) {
            list.add(RichEditButtonConfig(RichEditButtonTypeEnum.VOICE))
        }
        if (aiReplyEnabled) {
            list.add(RichEditButtonConfig(RichEditButtonTypeEnum.VOICE_MIX))
        }
        if (canShowAtButton()) {
            list.add(RichEditButtonConfig(RichEditButtonTypeEnum.AT))
        }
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
        // Set first so posted work and callbacks see the helper as gone.
        isDestroyed = true
        super.onDestroy(owner)
        Logger.e("ChatRichInputHelper", "onDestroy")
        keyboardHandler.clear()
        inputPanel.removeCallbacks(delayedRunnable)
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
        asrFeedbackManager?.dispose()
        asrFeedbackManager = null
        aiReplyGuideHelper?.dismiss()
        if (FeatureSwitches2.isAtProfilePromptEnabled()) {
            chatInputTrigger?.destroy()
        }
        // Reading the pilot manager here can create one only to destroy it.
        getPilotManager()?.destroy()
        msgReplyGuideHelper?.release()
        msgReplyGuideHelper = null
        InputPilotApi.getInstance().removeListener(chatPageId)
        releaseDraft()
        robotSkillHelper?.let { inputPanel.removeSkillListener(it) }
        robotSkillHelper?.release()
        if (ChatFeatureSwitches.isAtWatcherReleaseEnabled()) {
            if (ChatPageFeatures.isAtWatcherEnabled(host.chatMsgContext?.pageConfig)) {
                atTextWatcher.destroy()
            }
        }
        getLifecycleOwner().lifecycle.removeObserver(this)
    }

    override fun onKeyboardHide() {
        // Both the forwarded callback and the predict helper hear of the hide.
        keyboardCallback?.onKeyboardHide()
        predictHelper?.onKeyboardHide()
    }

    @SuppressLint("InflateParams")
    override fun onRichInputClick(panelViewType: RichInputViewType?, sourceView: View?) {
        super<OnRichInputClickListener>.onRichInputClick(panelViewType, sourceView)
        val currentConversation = this.currentConversation()
        // VOICE and KEYBOARD clicks flip isMsgReplyEnabled; the voice click also tells
        // inputCallback that voice mode was picked.
        when (panelViewType) {
            RichInputViewType.EMOTION -> {
                this.handleEmotionClick(sourceView)
            }
            RichInputViewType.PLUS -> {
                this.onPlusButtonClick()
            }
            RichInputViewType.VOICE -> {
                ControlTracker.getInstance().ctrlClicked("chat_change_voicetype_click")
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
                    // Chat type is oto for one-to-one and mtm otherwise, sent only when there is a
                    // conversation.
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
            // With the tag switch on, the conversation is bound to the device manager before its
            // panel URL is opened as a panel.
            RichInputViewType.WUKONG -> {
                if (FeatureSwitch2.isWukongMsgTagEnabled()) {
                    val conv = currentConversation()
                    conv?.conversationId()?.let {
                        WkclawDeviceManager.getInstance().bindConversation(it)
                    }
                }
                val url = WkclawDeviceManager.getInstance().getPanelUrl()
                val options = Bundle()
                options.putString("target", "panel")
                IMInterface.getInstance().openUrlWithExtras(activity, url, options)
            }
            else -> {}
        }
    }

    /** 未下发语音调和开关时的本地兜底 */
    val voiceMixEnabled = false

    override fun onRichInputStateChanged(oldState: RichInputState, newState: RichInputState) {
        super<OnRichInputStateChangedListener>.onRichInputStateChanged(oldState, newState)
        val pm = getPilotManager()
        pm?.onRichInputStateChanged(oldState, newState)
        aiReplyGuideHelper?.onInputStateChanged(oldState, newState)
        correctionHelper?.onRichInputStateChanged(oldState, newState)
        inputCallback?.onInputStateChanged(oldState, newState)
        // Scrolls when the input moves from a non-active state into an open one.
        if (!isInputPanelState(oldState) && isOpenState(newState)) {
            scrollOnInputChanged()
        }
        // The time zone shows only while the input is closed.
        val open = isInputPanelState(newState)
        host.setTimeZoneVisible(!open)
        refreshStateViews()
        if (open) {
            if (!allowEmoji) {
                restoreEmotionPanel()
                showAiReplyEntry("innerinput")
            }
        } else {
            // Closing collapses the toolbar when AI reply is enabled and hides a showing skill
            // panel.
            val toolbar = inputPanel.toolbar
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
        if (inputCallback == null) {
            inputCallback =
                VoiceMixInputHelper(activity, inputPanel.findViewForType(RichInputViewType.VoiceMixInput))
        }
        return inputCallback
    }

    fun getVoiceTranscribeHelper(): VoiceTranscribeHelper {
        // Built once, lazily, with the page's transcribe view.
        if (pendingTask == null) {
            pendingTask = VoiceTranscribeHelper.create(activity, inputPanel, host.getChatVoiceTranscribeView())
        }
        return pendingTask!!
    }

    fun appendInputText(text: CharSequence?) {
        // The skill helper sees the current text first and may change the appended text before it
        // is inserted, then sees the result.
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
        // Adds the prompt id, group fields, the reply's source cid and the markdown flags to
        // params. An incomplete group with markdown entry off returns early and skips the rest.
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
                        if (!markdownEntryEnabled) return
                    } else {
                        params?.put("IMAgentUserPromptGroupID", groupId)
                        params?.put("IMAgentUserPromptGroupTitle", groupName)
                    }
                }
            }
        }

        // 引用消息来自其他会话时附带其会话 id
        if (FeatureSwitch2.isReplySourceCidEnabled() && isReplyFromOtherConversation) {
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

    fun getKeyboardHeight(): Int {
        // Example: root at 0 and 2400 high, nav bar 100, panel top 1500 and 200 high gives 2400 -
        // 100 - 1700 = 600. Views not yet laid out, or a zero height that is not accepted, fall
        // back to the stored height, never below 0.
        val root = inputPanel.rootView
        //检查输入面板是否初始化完成
        if (root.height > 0 && inputPanel.height > 0) {
            //记录输入版顶部距离和屏幕顶部的距离
            root.getLocationOnScreen(rootLocation)
            //记录输入版距离屏幕的位置
            inputPanel.getLocationOnScreen(cursorLocation)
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
        return Math.max(KeyboardHeightStore.getSavedHeight(activity), 0)
    }

    /**
     * 输入面板状态变更，更新部分UI
     */
    fun refreshStateViews() {
        // Retries making the guide helper, then shows the guide when a reply is set and the input
        // is open.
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
        // Only DOWN starts a session; later events return false here.
        if (ev.action != MotionEvent.ACTION_DOWN) return false
        if (isAudioRecordBlocked) return true

        val controller = host.chatVoiceController ?: return true
        val coexist = isPilotInputActive()
        inputCallback?.onVoiceTouchDown(v, coexist)
        // Direct send is decided per press and passed to the controller; only direct presses are
        // tracked.
        directSend = pilotEnabled && isVoiceViewEligible(v)
        ImLog.log(
            "ChatRichInputHelper",
            "handleVoiceOnTouch DOWN viewId=${v.id} directSend=$directSend coexist=$coexist " +
                "stateActive=${inputPanel.isActiveState()} keyboard=${inputPanel.isKeyboardShowing()} " +
                "footer=${inputPanel.isFooterShowing()}"
        )
        controller.setDirectSend(directSend)
        if (directSend) StatisticsTracker.getInstance().ctrlClicked("chat_rt_voicetyping_v2_click")

        // An active pilot input sends the press down the coexist path instead.
        if (coexist) return handleCoexistTouch(v, ev, controller)

        voiceSessionMode = VoiceSessionMode.NORMAL
        // The padding is saved (in direct send) before the controller takes the press, and the
        // animation waits for a later frame when the panel has moved.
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
        // directSendOnDown is recorded only on DOWN events.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            directSendOnDown = inputPanel.isKeyboardShowing() || !inputPanel.isFooterShowing()
        }
        // The keyboard height is measured before the controller switches to coexist mode.
        val kbHeight = getKeyboardHeight()
        controller.setCoexistMode(true)
        controller.setKeyboardHeight(kbHeight)
        val pendingRequestId = cancelPaddingAnimation()
        val consumed = controller.onTouch(v, ev)
        inputPanel.post { animateListPadding(controller, pendingRequestId) }
        return consumed
    }

    fun canSendRichText(): Boolean {
        // RichTextSendRules decides from rich-text compatibility, whether a message is being
        // edited and forceButtons.
        return RichTextSendRules.canSend(isRichTextCompatible(), MessageUtils.isEditingMessage(editMessage), forceButtons)
    }

    fun isSendAllowed(payload: RichTextPayload): Boolean {
        // All must hold: the rich-text switch, rich content, no timing, nothing pending, no reply,
        // and sending supported, meaning the switch again and not encrypted.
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
        // Drops pending flags, then hides panels and resets height.
        clearInputPending()
        resetInputPanelsInternal()
    }

    fun resetInputState2() {
        // Runs after an immediate send: it resets helpers, scrolls, clears input and pilot, and
        // closes full screen.
        pendingTask?.reset()
        aiReplyManager?.reset()
        if (FeatureSwitch2.isPromptTriggerEnabled()) {
            chatInputTrigger?.reset()
        }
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
        // RichInputRules decides from reply, video, mute and admin-check state.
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
        // An empty payload is ignored. Append inserts at the current selection and Replace sets
        // all text; other types only close the page and focus.
        if (payload.isNullOrEmpty()) return
        val pm = getPilotManager()
        pm?.closePilotPage(context)
        val panel = inputPanel
        panel.requestFocus()
        val origin = panel.selection
        when (param.actionType) {
            InputPilotActionType.Append -> panel.insertRichText(payload, origin)
            InputPilotActionType.Replace -> panel.setRichText(payload)
            else -> {}
        }
    }

    fun canShowGuideTooltip():Boolean{
        val inputOpen  = isInputPanelState(inputPanel.state)
        // The preference defaults to true; the guide also needs a reply and an open input.
        val show  = ImPreferences.getBoolean("key_show_reply_guide_tooltip",true)
        ImLog.log("ChatRichInputHelper", "canShowGuideTooltip:$show")
        return show && replyInfo != null && inputOpen
    }

    fun updateInputLayout() {
        // Apps view hides for rich-text-compatible or voice layouts; the voice layout also
        // refreshes the guide.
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
        // Shows the tip and reports the limit hit.
        DtToastTool.showToast(ResourceUtils.getString(activity, R.string.dt_im_richtext_max_char_count_tips), 0)
        RichTextLimitReporter.report()
    }

    fun cancelInsertImages() {
        // Restores the input only if it was active before picking, then clears the flag either
        // way.
        ImLog.log("ChatRichInputHelper", "cancelInsertImages, restore input state=$isDirectSendEnabled")
        if (isDirectSendEnabled) {
            inputPanel.restoreInputState()
        }
        isDirectSendEnabled = false
    }

    /**
     * 隐藏菜单并通知宿主应用区变化
     */
    fun hideAppsView() {
        if (allowMention) {
            setTimingMuteMenuVisible(false)
            host.chatAppsViewChanged()
        }
    }

    /**
     * 录制语音
     */
    fun onVoiceTouch(view: View, event: MotionEvent): Boolean {
        // Without permission, it requests it and reports the press handled; that press starts
        // nothing.
        if (PermissionHelper.hasPermission(activity, "android.permission.RECORD_AUDIO")) {
            return handleVoiceOnTouch(view, event)
        }
        PermissionHelper.requestPermissions(
            activity, 123, arrayOf("android.permission.RECORD_AUDIO"),
            VoiceRecordPermissionListener()
        )
        return true
    }

    val chatHost: IChatRichInputHost get() = host

    private var richInputParam: RichInputParam? get() = inputParam; set(value) { inputParam = value }

    /** 初始化输入协助器 */
    fun initInputPilot() {
        // Registers the listener under chatPageId before building the manager. The host's getters
        // read live state on every call.
        if (!isInputPilotEnabled()) {
            return
        }
        InputPilotApi.getInstance().registerListener(chatPageId, this)
        inputPilotManager = InputPilotManager(object : IInputPilotHost {
            override val activity: DingtalkBaseActivity
                get() = this@ChatRichInputHelper.activity
            override val chatMsgContext: ChatMsgContext?
                get() = this@ChatRichInputHelper.chatHost.chatMsgContext
            override val chatPageId: String
                get() = this@ChatRichInputHelper.chatPageId
            override val conversation: Conversation?
                get() = this@ChatRichInputHelper.getConversation()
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
                this@ChatRichInputHelper.sendInput()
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
        // The guide click is tracked separately, then one start or close event depending on full
        // screen and whether AI reply shows.
        if (this.inputPanel.isAiViewShowing())
            ChatTrackUtils.trackClick(this.currentConversation(), "dt_imchat_aireplyv3_input_guide_click")
        val aiReplyShowing: Boolean = this.inputPanel.isViewTypeShowing(RichInputViewType.AI_REPLY)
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
        // Cancelled before being dropped; getVoiceTranscribeHelper builds a fresh one later.
        this.pendingTask?.cancel()
        this.pendingTask = null
    }

    /** 重置输入与草稿状态，开关打开时刷新输入触发器 */
    fun onResumeRefresh() {
      // Runs after every immediate send through resetInputState2, not only on resume.
      this.resetInputState()
      this.resetDraftState()
      if (FeatureSwitches2.isAtProfilePromptEnabled()) {
        this.chatInputTrigger?.refresh()
      }
    }

    /** 启动消息回复天问 */
    fun startMsgReplyPilot() {
        // Starts only when the panel is attached, not destroyed and active; the pilot is reset
        // first.
        if (!this.isInteractiveState()) {
            return
        }
        this.getPilotManager()?.resetPilot()
        this.getPilotManager()?.startPilot(InputPilotScene.MSG_REPLY)
        ControlTracker.getInstance().ctrlClicked("AIreply_click")
    }

    /**
     * 初始化消息回复天问引导Helper
     */
    fun initReplyGuideHelper() {
        // Made once the anchor view exists; until then each call returns and a later
        // refreshStateViews tries again.
        if (this.msgReplyGuideHelper != null) return
        val anchorViewInfo = object: MsgReplyPilotGuideHelper.IReplyGuideHost {
            override val anchorView: View?
                get() = this@ChatRichInputHelper.inputPanel.anchorView
            override val context: Context
                get() = this@ChatRichInputHelper.chatHost.activity
        }
        Logger.e("ChatRichInputHelper", "anchorView  = null in initReplyGuideTooltipHelper")
        if (anchorViewInfo.anchorView == null) return
        this.msgReplyGuideHelper = MsgReplyPilotGuideHelper((anchorViewInfo))
    }
    private var markdownReplyInfo: MarkdownReplyInfo? get() = replyInfo; set(value) { replyInfo = value }
    private val replyMessage: Message? get() = replyInfo?.getMessage()
    private var stateChangedListener: OnRichInputStateChangedListener? get() = stateListener; set(value) { stateListener = value }
    private var savedPanelHeight: Int? = null
    private var heightAnimator: ValueAnimator? = null
    private var panelOffset: Int = 0
    private var voiceSessionStarted: Boolean = false
    private var pilotPrepared: Boolean = false
    private var replyGuideShown: Boolean = false
    private var voiceTouchHandled: Boolean = false
    private val tag: String = TAG
    private var inputInitialized: Boolean = false
    private var keyboardShown: Boolean = false
    private val panelLocation: IntArray = IntArray(2)
    private val touchLocation: IntArray = IntArray(2)
    private var layoutPending: Boolean = false
    /**
     * Read once at construction; syncMarkdownSourceModeAllowed needs both this and the live
     * switch.
     */
    private val markdownEnabled: Boolean = FeatureSwitch2.isRichInputMarkdownEditModeEnabled()
    private val pasteHelperLazy: Lazy<IRichInputPasteHelper> = lazy { mRichInputPasteHelper }
    private val markdownReplyHandler: MarkdownReplyHandler = MarkdownReplyHandler(null)
    /**
     * Shares the re-editor instance through a cast to AtMentionSpanner.
     */
    private val atMentionSpannerLazy: Lazy<AtMentionSpanner> = lazy { mMsgReEditor as AtMentionSpanner }
    private val voiceInputEnabled: Boolean = allowVoice
    private val aiInputEnabled: Boolean = aiReplyEnabled
    private var inputAssistant: InputAssistant? = null

    private fun openUrl(url: String) {
        RichInputUtils.openUrl(host.getActivity(), url)
    }

    private fun openUrlDirectly(url: String) {
        RichInputUtils.openUrlDirectly(host.getActivity(), url)
    }

    private fun handleVoiceTouch(view: View, event: MotionEvent): Boolean {
        return onVoiceTouch(view, event)
    }

    private fun runResetInputState() {
        resetInputState2()
    }

    private fun runAction(action: () -> Unit) {
        action()
    }

    fun clearInputText() {
        inputPanel.clearInputText()
    }

    fun hidePanels() {
        inputPanel.hidePanels()
    }

    fun isAiButtonSelected(): Boolean {
        val view: View? = getAiButton()
        return view != null && view.isSelected
    }

    fun prepareMsgReplyPilot() {
        getPilotManager()?.preparePilot(InputPilotScene.MSG_REPLY)
    }

    fun applyInputPanel() {
        RichInputUtils.applyInputPanel(getConversation(), inputPanel)
    }

    fun isActiveState(state: RichInputState): Boolean {
        // Both active states count; inactive and hidden states do not.
        return state == RichInputState.ActiveNormal || state == RichInputState.ActiveFullScreen
    }

    fun buildAtSpannable(
        text: String?,
        atUidMap: Map<Long, String>?,
        atRoleIdMap: Map<Long, String>?
    ): SpannableString? {
        // Passes null for the outside map.
        return buildAtSpannable(text, atUidMap, null, atRoleIdMap)
    }

    private fun isActiveNormal(state: RichInputState): Boolean {
        return state == RichInputState.ActiveNormal
    }

    fun buildAtSpannable(
        text: String?,
        atUidMap: Map<Long, String>?,
        atOutsideUidMap: Map<Long, String>?,
        atRoleIdMap: Map<Long, String>?
    ): SpannableString? {
        return getAtMentionSpanner().buildAtSpannable(text, atUidMap, atOutsideUidMap, atRoleIdMap)
    }

    private fun getConversation(): Conversation? {
        return host.getConversation()
    }

    fun copyRichText(menu: OnTextContextMenuClickListener.Menu): Boolean {
        return getPasteHelper().copyRichText(menu)
    }

    fun isGroupConversation(): Boolean {
        return ConversationUtils.isGroupConversation(getConversation())
    }

    fun saveInputMode(enabled: Boolean) {
        RichInputUtils.saveInputMode(getConversation(), enabled)
    }

    fun isChatConfigEnabled(): Boolean {
        return host.getChatMsgContext()?.config?.isEnabled() == true
    }

    private fun canHandleClick(view: View): Boolean {
        // Clicks count only outside voice send mode.
        return inputPanel.sendMode != RichInputSendMode.Voice
    }

    fun isEmotionPanelShowing(): Boolean {
        return inputPanel.isEmotionPanelShowing()
    }

    fun isMorePanelShowing(): Boolean {
        return inputPanel.isMorePanelShowing()
    }

    fun isAiOrTranslateEnabled(): Boolean {
        // Either AI reply or host input translation is enough.
        return isAiReplyEnabled() || host.isInputTranslateEnable()
    }

    fun refreshEmotionList(list: List<EmotionItem2>?) {
        inputPanel.refreshEmotionList(list)
    }

    private fun getAiButton(): BaseRichEditButton? {
        return inputPanel.getButton(RichEditButtonTypeEnum.AI)
    }

    fun isInMarkdownSourceMode(): Boolean {
        return syncMarkdownSourceMode() && inputPanel.isSourceMode()
    }

    fun updateMarkdownReply(messageId: Long) {
        // The current reply, possibly null, goes to the handler with the message id.
        markdownReplyHandler.handle(messageId, markdownReplyInfo)
    }

    fun getAtUidMap(): LinkedHashMap<Long, String>? {
        return atTextWatcher.getAtUidMap()
    }

    fun refreshButtonConfigs() {
        inputPanel.updateButtonConfigs(getButtonConfigs())
    }

    fun getInputAssistant(): InputAssistant? {
        return inputAssistant
    }

    fun hasReplyMessage(): Boolean {
        return replyMessage != null
    }

    fun setMarkdownReply(info: MarkdownReplyInfo) {
        setMarkdownReply(info, 300L)
    }

    fun getAtOutsideUidMap(): Map<Long, String> {
        return atTextWatcher.getAtOutsideUidMap()
    }

    fun isFullScreen(): Boolean {
        return inputPanel.isFullScreen()
    }

    fun getLastAtUid(): Long {
        return atTextWatcher.getLastAtUid()
    }

    fun canEdit(): Boolean {
        return canEditNow()
    }

    /** Uses a longer delay while the feature switch is on. */
    fun setMarkdownReplyDelayed(info: MarkdownReplyInfo) {
        setMarkdownReply(info, if (FeatureSwitches2.isLongReplyDelayEnabled()) 500L else 300L)
    }

    fun getAtRoleIdMap(): Map<Long, String> {
        return atTextWatcher.getAtRoleIdMap()
    }

    fun isEditingMessage(): Boolean {
        // True also when only a reply is set, since getEditMessageId falls back to the refer mid.
        return getEditMessageId() > 0L
    }

    fun getHost(): IChatRichInputHost {
        return host
    }

    fun hasMarkdownReply(): Boolean {
        return markdownReplyInfo != null
    }

    fun isReplyContentEmpty(): Boolean {
        return MessageUtils.isEmpty(markdownReplyInfo?.getContent())
    }

    /** Prefers the chat context's owner and falls back to the activity. */
    private fun resolveLifecycleOwner(): LifecycleOwner {
        return host.getChatMsgContext()?.lifecycleOwner ?: activity
    }

    private fun getAtMentionSpanner(): AtMentionSpanner {
        return atMentionSpannerLazy.value
    }

    private fun getPasteHelper(): IRichInputPasteHelper {
        return pasteHelperLazy.value
    }

    /**
     * Built once; canShowAtButton is judged at that moment only.
     */
    private val lazyAtHelperDelegate: Lazy<ControllerLinkInfo?> = lazy {
        buildAtHelper()
    }
    private val lazyAtHelper: ControllerLinkInfo?
        get() {
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "387089460")) {
                return surgeon!!.`surgeon$dispatch`("387089460", arrayOf<Any?>(this)) as ControllerLinkInfo?
            }
            return lazyAtHelperDelegate.value
        }

    fun getCurrentMessageId(): Long {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-718387490")) {
            return surgeon!!.`surgeon$dispatch`("-718387490", arrayOf<Any?>(this)) as Long
        }
        // The replied message's id, or 0 without a reply.
        var msg: Message? = null
        val reply: MarkdownReplyInfo? = this.replyInfo
        if (reply != null) {
            msg = reply.getMessage()
        }
        if (msg != null) {
            return msg.messageId()
        }
        return 0L
    }

    fun setKeyboardCallback(callback: IKeyboardCallback) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1645260237")) {
            surgeon!!.`surgeon$dispatch`("-1645260237", arrayOf<Any?>(this, callback))
            return
        }
        this.keyboardCallback = callback
    }

    fun setQuickPraiseVisible(visible: Boolean) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "626892653")) {
            surgeon!!.`surgeon$dispatch`("626892653", arrayOf<Any?>(this, visible))
            return
        }
        inputPanel.setViewVisible(RichInputViewType.QuickPraise, visible)
    }

    fun requireQuickPraiseView(): View {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "662724834")) {
            return surgeon!!.`surgeon$dispatch`("662724834", arrayOf<Any?>(this)) as View
        }
        // Fails with a NullPointerException when the panel has no quick praise view.
        val panel = inputPanel.quickPraiseView
        return panel!!
    }

    fun getQuickPraiseAnchor(): View? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1954035160")) {
            return surgeon!!.`surgeon$dispatch`("-1954035160", arrayOf<Any?>(this)) as View?
        }
        val manager = inputPanel.getQuickPraisePlacementAnchorView()
        return  manager
    }

    fun getQuickCelebrateImage(): ImageView {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "656886739")) {
            return surgeon!!.`surgeon$dispatch`("656886739", arrayOf<Any?>(this)) as ImageView
        }
        // Fails with a NullPointerException when the panel has no celebrate view.
        val p = inputPanel.quickCelebrateView
        return p!!
    }

    fun getQuickPraiseTouch(): View? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1571026813")) {
            return surgeon!!.`surgeon$dispatch`("-1571026813", arrayOf<Any?>(this)) as View?
        }
        return inputPanel.quickPraiseTouchView
    }

    fun forwardToAiReply(message: Message?) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1343378411")) {
            surgeon!!.`surgeon$dispatch`("-1343378411", arrayOf<Any?>(this, message))
            return
        }
        // Does nothing without an AI reply manager.
        val helper = this.aiReplyManager
        if (helper != null) {
            helper.handleMessage(message)
        }
    }

    fun insertText(text: CharSequence?, cursorOffset: Int) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-241084539")) {
            surgeon!!.`surgeon$dispatch`("-241084539", arrayOf<Any?>(this, text, cursorOffset))
            return
        }
        // Builds the transcribe helper first when none exists.
        val helper = this.getVoiceTranscribeHelper()
        helper.insertText(text, cursorOffset)
    }

    /** The voice typing under way while the voice-mix footer shows, or null. */
    private var voiceMixInput: VoiceMixInputListener? = null

    /** The voice-mix footer opening starts voice typing into the input; its closing ends it. */
    private val voiceMixFooterListener = object : InputFooterListener {
        override fun onInitView(footerView: View?, type: RichEditButtonTypeEnum?) {
        }

        // Only the first show builds a listener; the conversation id is set on the transcribe
        // helper before that.
        override fun onShow(type: RichEditButtonTypeEnum?) {
            if (type == RichEditButtonTypeEnum.VOICE_MIX && voiceMixInput == null) {
                getVoiceTranscribeHelper().conversationId = currentConversation()?.conversationId()
                voiceMixInput = buildVoiceMixInputListener(NetStateChangeListener(this@ChatRichInputHelper))
            }
        }

        override fun onHide(type: RichEditButtonTypeEnum?) {
            // Ending voice input and clearing the field lets the next show start again.
            if (type == RichEditButtonTypeEnum.VOICE_MIX) {
                voiceMixInput?.onVoiceInputEnd()
                voiceMixInput = null
            }
        }
    }

    fun buildVoiceMixInputListener(listener: OnNetStateChangeListener?): VoiceMixInputListener? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1047509527")) {
            return surgeon!!.`surgeon$dispatch`("-1047509527", arrayOf<Any?>(this, listener)) as VoiceMixInputListener?
        }
        return getVoiceTranscribeHelper().createVoiceMixInputListener(listener)
    }

    fun getTranslatedText(): String {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1302240103")) {
            return surgeon!!.`surgeon$dispatch`("1302240103", arrayOf<Any?>(this)) as String
        }
        // Reading the manager may create it; without one, or without text, the answer is empty.
        val manager = getPilotManager()
        if (manager != null) {
            val t = manager.getTranslatedText()
            if (t != null) {
                return t
            }
        }
        return ""
    }

    fun getTranslatedRichText(): String {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-974764829")) {
            return surgeon!!.`surgeon$dispatch`("-974764829", arrayOf<Any?>(this)) as String
        }
        val manager = getPilotManager()
        val richText: String? = manager?.getTranslatedRichText()
        if (richText != null) {
            return richText
        }
        return richText ?: ""
    }

    fun getTargetLanguage(): String {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-288367283")) {
            return surgeon!!.`surgeon$dispatch`("-288367283", arrayOf<Any?>(this)) as String
        }
        // The pilot's language wins; otherwise the conversation's send language is used.
        val manager = getPilotManager()
        if (manager != null) {
            val c = manager.getTargetLanguage()
            if (c != null) {
                return c
            }
        }
        return AutoTranslateUtil.getSendLanguage(getConversation())
    }

    fun getRichTextCopyHelper(): RichTextCopyHelper? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "416320451")) {
            return surgeon!!.`surgeon$dispatch`("416320451", arrayOf<Any?>(this)) as RichTextCopyHelper?
        }
        // The activity property holds the page's helper, or null.
        return activity.getProperty("rich_text_copy_helper") as RichTextCopyHelper?
    }

    fun getWebModalUrl(cid: String?): String {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1588190912")) {
            return surgeon!!.`surgeon$dispatch`("-1588190912", arrayOf<Any?>(this, cid)) as String
        }
        // The cid is appended raw, and a null cid gives the text "null".
        return "https://n.example/app-frontend/web-modal-collection/index/index.html?dd_darkmode=true&dd_progress=false&dt_editor=true&dd_hide_multi_task=true&dd_share=false&showmenu=false&cid=" +
            cid
    }

    fun getTimingTimestamp(): Long {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "162065398")) {
            return surgeon!!.`surgeon$dispatch`("162065398", arrayOf<Any?>(this)) as Long
        }
        // Above 0 means a scheduled send.
        return inputPanel.timingTimestamp
    }

    fun dispatchEmotionClick(view: View?) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1656301382")) {
            surgeon!!.`surgeon$dispatch`("1656301382", arrayOf<Any?>(this, view))
            return
        }
        host.onEmotionClick(view)
    }

    fun canEditNow(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "292991415")) {
            return surgeon!!.`surgeon$dispatch`("292991415", arrayOf<Any?>(this)) as Boolean
        }
        // Editing needs input enabled and the input panel not hidden.
        if (isInputDisabled()) return false
        if (isInputHidden()) return false
        return true
    }

    fun clearRobotSkill() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-782281752")) {
            surgeon!!.`surgeon$dispatch`("-782281752", arrayOf<Any?>(this))
            return
        }
        this.robotSkillHelper?.resetSkill()
    }

    fun canShowPilot(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1451967205")) {
            return surgeon!!.`surgeon$dispatch`("1451967205", arrayOf<Any?>(this)) as Boolean
        }
        // The pilot also must not be showing already.
        if (!this.canEditNow()) return false
        if (isPilotInProgress()) return false
        return true
    }

    fun hasToolbarButton(button: RichEditButtonTypeEnum): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1778129109")) {
            return surgeon!!.`surgeon$dispatch`("-1778129109", arrayOf<Any?>(this, button)) as Boolean
        }
        return inputPanel.toolbar.hasButton(button)
    }

    fun applyMentions(map: Map<Long, String>?) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1996753593")) {
            surgeon!!.`surgeon$dispatch`("1996753593", arrayOf<Any?>(this, map))
            return
        }
        this.atTextWatcher.putAtNames(null, map, null)
    }

    fun bindVoiceTouch() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1628762990")) {
            surgeon!!.`surgeon$dispatch`("1628762990", arrayOf<Any?>(this))
            return
        }
        // Voice presses go through the permission check first.
        inputPanel.setVoiceOnTouchListener { view, event -> onVoiceTouch(view, event) }
    }

    fun postToUiThread() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1556232726")) {
            surgeon!!.`surgeon$dispatch`("1556232726", arrayOf<Any?>(this))
            return
        }
        // The update runs on the UI thread and is skipped after destroy.
        CallbackUtils.runOnUiThread { runPendingUiUpdate() }
    }

    fun setStateListener(listener: OnRichInputStateChangedListener?) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1628724270")) {
            surgeon!!.`surgeon$dispatch`("-1628724270", arrayOf<Any?>(this, listener))
            return
        }
        this.stateListener = listener
    }

    override fun closeInputPilotPage(context: Context) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-963062389")) {
            surgeon!!.`surgeon$dispatch`("-963062389", arrayOf<Any?>(this, context))
            return
        }
        val manager = getPilotManager()
        if (manager != null) {
            manager.closePilotPage(context)
        }
    }

    override fun onSendStatusChanged(enabled: Boolean) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1220297379")) {
            surgeon!!.`surgeon$dispatch`("-1220297379", arrayOf<Any?>(this, enabled))
            return
        }
        getPilotManager()?.onSendStatusChanged(enabled)
    }

    override fun onKeyboardShow() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "487072021")) {
            surgeon!!.`surgeon$dispatch`("487072021", arrayOf<Any?>(this))
            return
        }
        keyboardCallback?.onKeyboardShow()
    }

    override fun onKeyboardHeightChange(height: Int) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "230814024")) {
            surgeon!!.`surgeon$dispatch`("230814024", arrayOf<Any?>(this, height))
            return
        }
        keyboardCallback?.onKeyboardHeightChange(height)
    }

    override fun interceptKeyboard(show: Boolean): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-2112773553")) {
            return surgeon!!.`surgeon$dispatch`("-2112773553", arrayOf<Any?>(this, show)) as Boolean
        }
        val callback = keyboardCallback
        // Without a downstream callback, the interface default decides.
        return if (callback != null) callback.interceptKeyboard(show) else super<IKeyboardCallback>.interceptKeyboard(show)
    }

    fun setSkillParams(params: Map<String, String>?) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "311365857")) {
            surgeon!!.`surgeon$dispatch`("311365857", arrayOf<Any?>(this, params))
            return
        }
        this.robotSkillHelper?.updateParams(params)
    }

    fun isInteractiveState(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1249532528")) {
            return surgeon!!.`surgeon$dispatch`("1249532528", arrayOf<Any?>(this)) as Boolean
        }
        // Needs an attached, living panel in an active state.
        if (!this.isPanelReady()) return false
        if (isActiveState(inputPanel.state)) return true
        return false
    }

    fun pasteWithCallback(callback: Function0<Unit>?): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1944476750")) {
            return surgeon!!.`surgeon$dispatch`("1944476750", arrayOf<Any?>(this, callback)) as Boolean
        }
        val helper: IRichInputPasteHelper = getPasteHelper()
        // A given callback is wrapped so it runs only while the helper is alive.
        return helper.paste2RichInput(if (callback != null) { { invokePrePaste(callback) } } else null)
    }

    fun canSendRichText(richText: RichText2): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1104182928")) {
            return surgeon!!.`surgeon$dispatch`("1104182928", arrayOf<Any?>(this, richText)) as Boolean
        }
        // Content, no timing, no restriction, nothing pending and an unrestricted chat config.
        if (!richText.hasContent()) return false
        if (getTimingTimestamp() > 0L) return false
        if (isSendRestricted()) return false
        if (isSendLocked()) return false
        return isChatContextAbsent()
    }

    fun refreshLater() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-793047866")) {
            surgeon!!.`surgeon$dispatch`("-793047866", arrayOf<Any?>(this))
            return
        }

        // The refresh waits for the panel's next frame and is skipped after destroy.
        val callback: Runnable = Runnable {
            onToolbarAction()
        }
        inputPanel.post(callback)
    }

    fun getReplyInfo2(): MarkdownReplyInfo? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1178953757")) {
            return surgeon!!.`surgeon$dispatch`("-1178953757", arrayOf<Any?>(this)) as MarkdownReplyInfo?
        }
        return replyInfo
    }

    // True unless the chat config of the current message context is restricted.
    fun isChatContextAbsent(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "352501857")) {
            return surgeon!!.`surgeon$dispatch`("352501857", arrayOf<Any?>(this)) as Boolean
        }
        val host = this.host
        val chatMsgContext = host.getChatMsgContext()
        val cfg = chatMsgContext?.config
        // Example: a context whose config is restricted gives false; a missing context or config
        // gives true.
        val r = chatMsgContext != null && cfg != null && cfg.isRestricted()
        if (!r) {
            return true
        }
        return false
    }


    // Members the pieces call on the helper without defining them.

    /** The chat page the input works for; other input classes name it so. */
    val inputController: IChatRichInputHost get() = host

    /** The conversation of the page, for classes outside the helper. */
    val conversation: Conversation?
        @JvmName("conversationOrNull") get() = getConversation()

    /**
     * Read live, so draft and toolbar code always see the host's current conversation.
     */
    private val mConversation: Conversation? get() = getConversation()

    /** Whether the chat config's conversation (a container's or thread's) is used for @ lookups. */
    private val useContextConversation: Boolean
        get() = host.chatMsgContext?.chatConfig?.isInContainer() == true

    /** Toolbar layout: 1 for the compact emoji layout, 0 for the default voice layout. */
    private val toolbarMode: Int get() = if (allowEmoji) 1 else 0

    /** The skill entry shows in robot conversations that offer skills. */
    private val showSkillEntry: Boolean
        get() = FeatureSwitches.isRobotSkillButtonEnabled() && ConversationUtils.isRobotConversation(getConversation())

    /** A press on the voice button is swallowed while recording is not allowed. */
    private val isVoiceTouchIntercepted: Boolean get() = isAudioRecordBlocked

    /** The pilot is hidden while the user holds the voice button. */
    private val hidePilotOnVoiceTouch: Boolean get() = pilotEnabled

    /** Whether the pilot was showing when the voice button was pressed. */
    private var pilotShowingBeforeVoice = false

    /** Whether the AI reply suggestions of the current reply were loaded. */
    private var aiReplyLoaded = false

    private val isInputActive: Boolean get() = isActiveState(inputPanel.state)

    private val isRichInputV2Active: Boolean get() = inputPanel.mEnableRichInputV2

    /** The message mentions people outside the conversation. */
    private val atOutsideFlag: Boolean get() = !host.atOutsideUidMap.isNullOrEmpty()

    /** The only pilot manager already made; unlike getPilotManager() it never creates one. */
    private val activePilotManager: IInputPilotManager? get() = inputPilotManager

    /** The toolbar's primary action sends the input. */
    private val inputActionDelegate = object {
        // The toolbar's primary action runs the same send path as sendInput.
        fun performAction() {
            sendInput()
        }
    }

    /** Sets the pilot switches the pilot host reads, once the panel is wired. */
    private val pilotHelper = object {
        // Run from setUp; both flags stay false while the pilot is off.
        fun init() {
            focused = pilotEnabled && focusedFlag
            aiReplyFlag = pilotEnabled && aiReplyEnabled
        }
    }

    fun getPilotManager(): IInputPilotManager? = pilotManager

    fun getMsgReEditor(): MsgReEditor = mMsgReEditor

    fun getLifecycleOwner(): LifecycleOwner = resolveLifecycleOwner()

    fun currentConversation(): Conversation? = getConversation()

    fun currentReplyMsgId(): Long = getCurrentMessageId()

    fun getButtonConfigs(): List<RichEditButtonConfig> = buildToolbarButtons()

    fun getFooterButton(): BaseRichEditButton? = inputPanel.getFooterButton(RichEditButtonTypeEnum.AI)

    /** The message the input refers to: the replied one, else 0. */
    fun getReferMid(): Long = replyInfo?.getMessage()?.messageId() ?: 0L

    /** The message to jump to from the input: the one being edited, else the replied one. */
    fun getAnchorMessageId(): Long = editMessage?.messageId() ?: replyInfo?.getMessage()?.messageId() ?: 0L

    fun updateReplyInfo(info: MarkdownReplyInfo?) {
        setReplyInfo(info)
    }

    fun buildReplyPreview(message: Message?, sourceNick: String?): CharSequence? =
        buildReplyContent(message, sourceNick, true)

    /**
     * A null cid becomes empty before encoding.
     */
    fun buildScheduleMsgsUrl(cid: String?): String =
        "https://n.example/h5-modal-collection/scheduleMsgs/index.html?dd_darkmode=true&cid=" + Uri.encode(cid ?: "")

    fun isGroupChat(): Boolean = getConversation()?.isGroupChat() == true

    fun isSingleChat(): Boolean = getConversation()?.isSingleChat() == true

    fun isSelfChat(): Boolean = getConversation()?.isMeToMeChat() == true

    fun isBotChat(): Boolean = ChatConversationUtils.isRobotConversation(getConversation())

    fun isWukongChat(): Boolean = ConversationUtils.isAgentConversation(getConversation())

    /** Restricted conversations offer only pictures and @ in the input. */
    fun isLimitedInputMode(): Boolean = ConversationUtils.isRestrictedConversation(getConversation())

    /**
     * Needs @ allowed, not a self chat, and @ support in the conversation.
     */
    fun canShowAtButton(): Boolean = allowAt && !isSelfChat() && ImAbilityProvider.supportsAt(getConversation())

    fun canShowPlusButton(): Boolean = !host.isInputOperationDisable() && !isLimitedInputMode()

    /**
     * Timing and mute are hidden while a message is edited.
     */
    fun canShowTimingAndMute(): Boolean = editMessage == null && buildMenuVisibility().canShowTimingMenu()

    fun createButtonState(): MenuVisibility = buildMenuVisibility()

    fun setTimingMuteMenuVisible(visible: Boolean) {
        setCanShowTimingAndMuteMenu(visible)
    }

    /** The buttons of the compact (emoji) toolbar. */
    fun addCompactButtons(list: MutableList<RichEditButtonConfig>) {
        addBasicToolbarButtons(list)
        addQuickPraiseButton(list)
    }

    /** The buttons of the default toolbar. */
    fun addDefaultButtons(list: MutableList<RichEditButtonConfig>) {
        buildToolbarButtons(list)
    }

    fun isInputPanelState(state: RichInputState?): Boolean = RichInputState.isActive(state)

    /** An open state shows the input: active, or inactive with the panel on screen. */
    fun isOpenState(state: RichInputState?): Boolean =
        RichInputState.isActive(state) || (state == RichInputState.Inactive && inputPanel.isShown)

    fun isInputStateActive(state: RichInputState?): Boolean = RichInputState.isActive(state)

    fun isFullScreenMode(): Boolean = isFullScreen()

    fun isFullscreenAiReply(): Boolean = isFullScreen() && inputPanel.isViewTypeShowing(RichInputViewType.AI_REPLY)

    fun isChatAppsViewShown(): Boolean = inputPanel.isViewTypeShowing(RichInputViewType.AddApp)

    fun isPanelReady(): Boolean = !isDestroyed && inputPanel.isAttachedToWindow

    fun isInputPilotEnabled(): Boolean = pilotEnabled

    fun isPilotInProgress(): Boolean = inputPilotManager?.isPilotShowing() == true

    fun shouldShowPilot(): Boolean = isInputPilotEnabled() && canShowPilot()

    /** The pilot can show in this panel state: an input state, with editing possible. */
    fun canShowPilot(state: RichInputState?): Boolean = isInputPanelState(state) && canShowPilot()

    /**
     * Either the host or the conversation can disable input.
     */
    fun isInputDisabled(): Boolean = host.isInputOperationDisable() || getConversation()?.isInputDisabled() == true

    fun isInputHidden(): Boolean = host.chatMsgContext?.config?.isHideInputPanel() == true

    fun isSendRestricted(): Boolean = host.isInputOperationDisable()

    /** A send is locked while an earlier one still waits in the input. */
    fun isSendLocked(): Boolean = hasPendingSend

    /**
     * Reads the same flag as isSendLocked.
     */
    fun hasPendingDraft(): Boolean = hasPendingSend

    fun hasActiveReply(): Boolean = replyInfo != null

    fun hasGroupMuted(): Boolean = getConversation()?.isInputDisabled() == true

    /** Rich text can be sent unless an edited message is not rich text. */
    fun isRichTextCompatible(): Boolean {
        // With no edited message, rich text is always compatible.
        val message = editMessage ?: return true
        return MessageUtils.isRichTextMessage(message)
    }

    fun isRichTextSendSupported(): Boolean =
        FeatureSwitch2.isRichTextSendEnabled() && !ConversationUtils.isEncryptConversation(getConversation(), true)

    /** The voice input shows its hint while the panel is in voice mode. */
    fun needsVoiceHint(): Boolean = inputPanel.sendMode == RichInputSendMode.Voice

    /** A press counts for direct send only on a visible voice view while the pilot input is active. */
    fun isVoiceViewEligible(v: View): Boolean = v.isShown && isPilotInputActive()

    fun shouldCloseRichPanel(): Boolean = isFullScreenMode()

    /**
     * Also reapplies the live switch to the panel.
     */
    fun syncMarkdownSourceModeAllowed(): Boolean = markdownEnabled && syncMarkdownSourceMode()

    fun clearInputPending() {
        hasPendingSend = false
        autoScrollPending = false
    }

    fun clearRichInputContent() {
        clearInputText()
        inputPanel.resetPanelHeight()
    }

    fun resetInputPanelsInternal() {
        inputPanel.hidePanels()
        inputPanel.resetPanelHeight()
    }

    /**
     * Hides panels and resets height, then rebuilds buttons and menus.
     */
    fun resetInputPanels() {
        resetInputPanelsInternal()
        refreshButtonConfigs()
        updateMenuVisibility()
    }

    fun refreshInputLayout() {
        updateInputLayout()
        refreshButtonConfigs()
        updateMenuVisibility()
    }

    fun refreshSendButton(force: Boolean) {
        // force refreshes even after destroy.
        if (force || !isDestroyed) {
            inputPanel.refreshSendButton(inputPanel.text)
        }
    }

    fun refreshAiGuide() {
        msgReplyGuideHelper?.refreshGuide()
    }

    fun restoreEmotionPanel() {
        inputPanel.restoreEmotionFooter()
    }

    fun showAiReplyToolbar() {
        if (aiReplyManager != null) {
            inputPanel.setViewVisible(RichInputViewType.AI_REPLY, true)
        }
    }

    fun syncEmotionFooter() {
        refreshEmotionTabs()
    }

    fun enterEditMode() {
        refreshButtonConfigs()
        inputPanel.requestInputFocus()
    }

    fun exitEditMode() {
        clearInputText()
        refreshButtonConfigs()
    }

    fun restoreEditMessage(message: Message) {
        // Edit mode first, then the content.
        updateEditMessage(message)
        reEditMessage(message)
    }

    fun resetDraftState() {
        mDraftRestored = false
    }

    /** Stops the panel from reading drafts through this helper. */
    fun releaseDraft() {
        mRichInputPanel.setHasDraftQuery(null)
    }

    fun closeInputPilot() {
        // Touches only a manager that already exists.
        inputPilotManager?.hidePilot()
        inputPilotManager?.resetPilot()
    }

    fun updateVoiceMode(voice: Boolean) {
        voiceMode = if (voice) VoiceSessionMode.NORMAL else VoiceSessionMode.NONE
        voiceSessionActive = voice
    }

    fun onInputFocusChanged(v: View, hasFocus: Boolean) {
        onInputFocusChange(v, hasFocus)
    }

    /** Puts the text a re-edited message was rebuilt into back into the input. */
    fun onInputTextChanged(text: CharSequence?) {
        clearInputText()
        applyDraftText(text)
    }

    fun onScheduleMessageSent() {
        resetInputState()
        resetPilotState()
    }

    fun onToolbarAction() {
        if (!isDestroyed) {
            refreshButtonConfigs()
            updateMenuVisibility()
        }
    }

    fun runPendingUiUpdate() {
        if (!isDestroyed) {
            syncChatAppsViewState()
            refreshStateViews()
        }
    }

    fun scrollListToBottom() {
        if (!isDestroyed) {
            host.scrollToBottom()
        }
    }

    fun handleEmotionClick(view: View?) {
        dispatchEmotionClick(view)
    }

    /** Opens the picture of the input that was tapped; the view's tag holds its path. */
    fun handleImageClick(view: View) {
        val url = view.tag as? String ?: return
        val photo = PhotoObject()
        photo.url = url
        PhotoBrowserLauncher.launch(activity, photo)
    }

    fun handleVideoClick(view: View) {
        handleImageClick(view)
    }

    /** The toolbar's secondary action opens the full-screen input. */
    fun handleSecondaryAction() {
        inputPanel.expand()
    }

    fun applyListPaddingBottom(animator: ValueAnimator) {
        host.listPaddingBottom = animator.animatedValue as Int
    }

    /** Adds the prompt and markdown fields to the message's extra just before it is sent. */
    fun beforeSendRichText(param: SendRichTextParam) {
        // Creates the extra map when it is missing, so the prompt fields are never dropped.
        val extra = param.mExtra ?: HashMap<String, String>().also { param.mExtra = it }
        appendPromptParams(extra)
    }

    fun doSendRichText(param: SendRichTextParam) {
        sendOrScheduleRichText(param)
    }

    /** Sends a prepared rich-text param (with reply routing), as sendRichTextParam does. */
    fun sendRichText(param: SendRichTextParam) {
        sendRichTextParam(param)
    }

    /** Link info of the toolbar's @ button; null where @ is not offered. */
    fun buildAtHelper(): ControllerLinkInfo? {
        if (!canShowAtButton()) {
            return null
        }
        val info = ControllerLinkInfo()
        info.setAtClickListener { atTextWatcher.onAtButtonClick() }
        return info
    }

    /**
     * Hands the callback through unchanged.
     */
    private fun wrapSkillCallback(callback: ToolbarSkillCallback): Any = callback

    /** The paste runs only while the helper is alive. */
    private fun invokePrePaste(callback: Function0<Unit>) {
        if (!isDestroyed) {
            callback.invoke()
        }
    }

    /** Sends what the clipboard holds (text, rich text or a picture) without the input. */
    fun directSend() {
        directSendFromClipboard()
    }


    /** The copy helper of the page, for classes outside the helper. */
    val richTextCopyHelper: RichTextCopyHelper?
        @JvmName("richTextCopyHelperOrNull") get() = getRichTextCopyHelper()

    fun isMarkdownSourceMode(): Boolean = isInMarkdownSourceMode()

    /** A voice session (recording, or voice alongside the keyboard) is running. */
    val isVoiceInputActive: Boolean get() = voiceSessionMode != VoiceSessionMode.NONE

    /** Picked media can be appended to the input while it is alive and editable. */
    fun supportsAppendToInput(): Boolean = !isDestroyed && canEditNow()

    fun onAiReplyClicked() {
        trackAiReplyClick()
    }

    fun isButtonEnabled(type: RichEditButtonTypeEnum): Boolean = hasToolbarButton(type)

    fun onRichInputClosed() {
        syncChatAppsViewState()
    }

    /**
     * Forces a refresh even after destroy.
     */
    fun refreshSendState() {
        refreshSendButton(true)
    }

    fun handleRichInputClick(button: BaseRichEditButton) {
        handleEmotionClick(button)
    }

    /** After the AI button changes, the pilot and the reply guide follow it. */
    fun cleanupAfterSend() {
        onAiButtonSelectionChanged()
    }

    /**
     * Runs after every property initializer above it, because it is declared last; setUp reads
     * many of those properties.
     */
    init {
        setUp()
    }
}
