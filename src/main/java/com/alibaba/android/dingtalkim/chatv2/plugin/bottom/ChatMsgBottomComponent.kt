/*
 * Builds and runs the bottom area of a chat page: the input view, the native toolbar and, for
 * qualifying group chats, an agent task bar. BaseComponent lifecycle callbacks drive it. onCreate
 * registers the toolbar status listener, the local broadcast receiver and the conversation thread
 * listener. onCreateView wires the input, the toolbar and the task bar, and onDestroy releases
 * them. Services come lazily from the message context and may be null, so every call on them is a
 * safe call. Touch, back and configuration events go to the emotion and input services first, then
 * fall back to the base component.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.bottom

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alibaba.android.dingtalkbase.utils.StringUtils
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputStateChangedListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputState
import com.alibaba.android.dingtalkim.chat.agenttask.ui.AgentTaskBarController
import com.alibaba.android.dingtalkim.chat.toolbar.presenter.ToolbarPresenter
import com.alibaba.android.dingtalkim.chat.toolbar.presenter.ToolbarView
import com.alibaba.android.dingtalkim.chatv2.core.IChatMsgInputView
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgBottomService
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgEmotionService
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgInputService
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgPageService
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgSendService
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgToolbarService
import com.alibaba.android.dingtalkim.models.MessagesSelectManager
import com.alibaba.wukong.im.ConvThreadListener
import com.alibaba.wukong.im.ConvThreadObject
import com.alibaba.wukong.im.ConvThreadService
import com.alibaba.wukong.im.IMEngine

import unnamed.BaseComponent
import unnamed.ChatBubbleDrawables
import unnamed.ChatFeatureSwitches
import unnamed.ChatMsgContext
import unnamed.FeatureSwitch2
import unnamed.FeatureSwitches2
import unnamed.FeatureSwitches
import unnamed.R
import unnamed.Logger
import unnamed.OutsideTapPolicy
import unnamed.ResourceUtils
import unnamed.AbTestFlags

class ChatMsgBottomComponent(msgContext: ChatMsgContext) : BaseComponent(msgContext),
    ChatMsgToolbarService.OnToolbarStatusChangeListener, IChatMsgInputView,
    ChatMsgToolbarService.ChatMsgToolbarListener {
    /**
     * Resolved on first access and cached; stays null if the message context offers no page
     * service, and then activity results and app-sheet setup are not forwarded.
     */
    private val pageService: ChatMsgPageService? by lazy { msgContext.getService(ChatMsgPageService::class.java) }
    /**
     * Read once when the component is built, so a switch change later in the page's life does not
     * alter how touch events are dispatched.
     */
    private val v3InputEnabled = FeatureSwitch2.isOneInputInFeedEnabled()

    override fun onCreateView() {
        super.onCreateView()
        initInputView()
        initNativeToolbar()
        initToolbars()
        // The task bar is made only when this switch is on and the chat is a group that is not a
        // system conversation, thread-enabled, a message thread, read-only or a preview. Otherwise
        // agentTaskBarController stays null and every later call on it is skipped.
        if (FeatureSwitch2.isAgentTaskStatusBarEnabled()) {
            val convConfig = host.chatConfig
            if (conversation.isGroupChat && !convConfig.isSystemConversation() && !convConfig.isConvThreadEnabled() && !convConfig.isMessageThread() && !convConfig.isReadOnly && !convConfig.isPreviewPage) {
                agentTaskBarController = AgentTaskBarController(
                    activity,
                    rootView.findViewById(R.id.im_agent_task_slot),
                    conversation.conversationId(),
                    conversation
                )
                // Exclusive-mode changes from the bottom service reach the task bar as its working
                // state; the returned handle is closed and cleared in onDestroy.
                exclusiveModeSubscription = host.getService(
                    ChatMsgBottomService::class.java
                )?.observeExclusiveMode { exclusive -> onExclusiveModeChanged(exclusive) }
                // The state listener reports only later panel changes, so the task bar's mention
                // state is also set once here from the current panel state.
                richInputPanel = inputService?.richInputPanel
                richInputPanel?.addStateListener(richInputStateListener)
                agentTaskBarController?.onMentionChanged(richInputPanel?.state == RichInputState.ActiveFullScreen)
            }
        }
        // Runs after the input, toolbar and task bar setup, whether or not the task bar was
        // created.
        host.getService(ChatMsgBottomService::class.java)?.initView(rootView)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so each onStart queues another delayed emotion board init.
        scheduleEmotionInit()
    }

    override fun onResume() {
        super.onResume()
        agentTaskBarController?.refresh()
    }

    // Closes the input panel when a tap ends outside of it
    private fun handleOutsideTouch(ev: MotionEvent?) {
        // Only ACTION_UP is checked, so a tap is judged when the finger lifts. isToolbarEnabled
        // limits this to message threads with input enabled.
        if (ev != null && ev.actionMasked == MotionEvent.ACTION_UP && isToolbarEnabled) {
            if (inputService?.isInputPanelShowing() == true) {
                inputService?.getInputPanel()?.let { view ->
                    val isVisible = view.getGlobalVisibleRect(visibleRect)
					// getGlobalVisibleRect fills visibleRect in global coordinates. With the
					// switch on, the test uses the event's own x and y; with it off, it uses raw
					// screen coordinates.
					val inside = if (FeatureSwitch2.isChatMultiWindowHitTestFixEnabled()) {
						isVisible && visibleRect.contains(ev.x.toInt(), ev.y.toInt())
					} else {
						isVisible && visibleRect.contains(ev.rawX.toInt(), ev.rawY.toInt())
					}
                    // The close decision rests with OutsideTapPolicy, given the full-screen state,
                    // the visibility and the hit result. The close uses a delay of 0 and a reason
                    // tag.
                    if ((OutsideTapPolicy.shouldCloseInputPanel(view.isActiveFullScreen, isVisible, inside))) {
                        inputService?.closeInputPanel(
                            0L, "message_thread_outside_tap"
                        )
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        pageService?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed(): Boolean {
        // The emotion service gets the first chance, then the input service. The base component
        // handles back only when neither consumes it.
        if (emotionService?.onBackPressed() == true) {
            return true
        }
        return if (inputService?.onBackPressed() == true) {
            true
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        inputService?.onConfigurationChanged(newConfig)
        agentTaskBarController?.refresh()
    }

    override fun onCreate() {
        super.onCreate()
        toolbarService?.addOnToolbarStatusChangeListener(this)
        // The action name is built from a fixed prefix and the conversation, so the receiver
        // listens only for this conversation's quick-send picture action.
        val filter = IntentFilter()
        filter.addAction(getQuickSendPicAction())
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, filter)
        // Registered only when thread support is enabled; onDestroy checks the same flag before
        // unregistering.
        if (isConvThreadEnabled) {
            convThreadService?.addConvThreadListener(convThreadListener)
        }
    }

    override fun onDestroy() {
        // Task-bar resources are released before super.onDestroy; the toolbar, the listeners and
        // the receiver are released after it.
        richInputPanel?.removeStateListener(richInputStateListener)
        richInputPanel = null
        exclusiveModeSubscription?.close()
        exclusiveModeSubscription = null
        agentTaskBarController?.close()
        agentTaskBarController = null
        super.onDestroy()
        toolbarPresenter?.destroy()
        toolbarPresenter = null
        toolbarService?.removeOnToolbarStatusChangeListener(this)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
        if (isConvThreadEnabled) {
            convThreadService?.removeConvThreadListener(convThreadListener)
        }
        bottomSlot = null
    }

    override fun onDispatchTouchEvent(event: MotionEvent?): Boolean {
        handleOutsideTouch(event)
        // With v3 input, an event the input service consumes returns true at once and never
        // reaches the base component. Without it, the input service still sees the event, but its
        // result is ignored.
        if (v3InputEnabled) {
            inputService?.let {
                if (it.dispatchTouchEvent(event)) {
                    return true
                }
            }
        } else {
            inputService?.dispatchTouchEvent(event)
        }
        return super.onDispatchTouchEvent(event)
    }

    override fun onPause() {
        super.onPause()
        // The toolbar tip is hidden on pause only when the chat config enables tips and the
        // hide-on-switch feature is on.
        if (host.chatConfig.isToolbarTipEnabled() && ChatFeatureSwitches.isHideTooltipWhenSwitchEnabled()) {
            toolbarPresenter?.showToolbarTip(false)
        }
    }

    override fun onToolbarStatusChange(toolbarExpand: Boolean, fromNormalBtn: Boolean) {
        // A collapse is treated as coming from the normal button when the v3 input box and the
        // motion flag are both on. For example, expand=false and fromNormalBtn=false, with both
        // flags on, leads to updateToolbarStatus(false, true).
        val fromV3Btn = !toolbarExpand && FeatureSwitches.isInputBoxRevampV3Enabled() && AbTestFlags.isInputBoxMotionEnabled()
        updateToolbarStatus(toolbarExpand, fromNormalBtn || fromV3Btn)
    }

    private fun onBroadcastReceived(context: Context?, intent: Intent?) {
        if (intent == null) {
            return
        }
        val action = intent.action
        // Broadcasts that arrive after the component is destroyed are dropped.
        if (isDestroyed()) {
            return
        }
        if (getQuickSendPicAction() == action) {
            // Quick-send pictures are passed on with fromAlbum set to false.
            handleSendPicture(intent, false)
        }
    }

    private fun initInputView() {
        inputService?.initView(this, rootView)
        // The input view's send action goes to the send service through sendInputContent.
        inputService?.setOnSendListener { sendInputContent() }
    }

    override fun getLayoutId(): Int = R.layout.layout_chat_msg_bottom

    override fun getLogTag(): String = "ChatMsgBottomComponentV2"

    /** The input panel is in place: the page sets up its add-app key and sheet on it. */
    override fun setupAppsAddButton() {
        pageService?.chatAppsViewChanged()
    }

    override fun onRefreshToolbar() {
        loadNativeToolbar()
    }

    override fun onTryShowSummary(
        extractType: Long,
        httpTaskCode: Long,
        highConfidence: Boolean,
        originText: Int
    ) {
        // The summary views are looked up in rootView on each call and handed to the presenter
        // together with the extraction result.
        toolbarPresenter?.tryShowAISummary(
            rootView.findViewById(R.id.ai_summary_layout),
            rootView.findViewById(R.id.lottie_summary_guide),
            extractType,
            httpTaskCode,
            highConfidence,
            originText
        )
    }

    private var bottomSlot: android.widget.FrameLayout? = null

    private var toolbarPresenter: ToolbarPresenter? = null
    private var messagesSelectManager: com.alibaba.android.dingtalkim.models.MessagesSelectManager? =
        null
    private var agentTaskBarController: com.alibaba.android.dingtalkim.chat.agenttask.ui.AgentTaskBarController? = null
    private var richInputPanel: com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel? =
        null
    private var exclusiveModeSubscription: AutoCloseable? = null
    /**
     * Maps each panel state change to the task bar's mention flag: true only for ActiveFullScreen.
     */
    private val richInputStateListener = object : OnRichInputStateChangedListener {
        override fun onRichInputStateChanged(oldState: RichInputState, newState: RichInputState) {
            agentTaskBarController?.onMentionChanged(newState == RichInputState.ActiveFullScreen)
        }
    }

    /**
     * Stores the given slot; onDestroy sets it back to null.
     */
    fun setBottomSlot(slot: android.widget.FrameLayout?) { bottomSlot = slot }

    private fun initNativeToolbar() {
        val nativeMenuBar: View? = rootView.findViewById(R.id.native_menu_bar_layout)
        val session = host

        // When the menu bar is hidden, its layout is set to GONE and toolbarPresenter stays null.
        // Loading, enabling, tips, summaries and status updates then all do nothing.
        if (session.isMenuBarHidden) {
            nativeMenuBar?.visibility = View.GONE
            return
        }

        val toolbarView = ToolbarView(session, activity, nativeMenuBar, ToolbarInjector())
        val bgSkyViewModel = host.chatConfig.getBgColor()
        // Uses the chat config's background color when one is set and the background switch is on;
        // otherwise uses the default chat background color.
        if (bgSkyViewModel != null && FeatureSwitches2.fixToolbarBackground()) {
            toolbarView.setBackgroundColor(
                ResourceUtils.getColor(host.context, bgSkyViewModel)
            )
        } else {
            toolbarView.setBackgroundColor(
                ChatBubbleDrawables.getChatBgColor(context)
            )
        }
        toolbarPresenter = ToolbarPresenter(host, toolbarView)
        // The view and the presenter hold each other, and the component registers as the toolbar
        // service's listener so it gets refresh and summary callbacks.
        toolbarView.setPresenter(toolbarPresenter)

        (host.getService(ChatMsgToolbarService::class.java))?.setToolbarListener(this)
    }

    private fun tryEnableToolbar() {
        toolbarPresenter?.try2EnableToolbar(host.conversation)
    }

    private fun initToolbars() {
        // The toolbar is loaded before the enable attempt, both for the host's conversation.
        loadNativeToolbar()
        tryEnableToolbar()
    }

    private fun loadNativeToolbar() {
        Logger.e(logTag, "load native toolbar")
        toolbarPresenter?.loadToolbar(host.conversation)
    }

    private val isToolbarEnabled: Boolean
        get() = host.chatConfig.isMessageThread() && host.chatConfig.isInputEnabled()

    private val isConvThreadEnabled: Boolean get() = host.chatConfig.isConvThreadEnabled()

    private fun onExclusiveModeChanged(exclusive: Boolean) {
        agentTaskBarController?.onWorkingChanged(exclusive)
    }

    private fun updateToolbarStatus(toolbarExpand: Boolean, fromNormalBtn: Boolean) {
        // Status updates are skipped while there is no presenter or no input service in the host.
        if (this.toolbarPresenter == null) {
            return
        }
        if (host.getService(ChatMsgInputService::class.java) == null) {
            return
        }
        var toolbarExpand = toolbarExpand
        // In message select mode the toolbar is forced to the expanded state, whatever the input
        // reported.
        if (messagesSelectManager?.isSelectMode() == true) {
            toolbarExpand = true
        }
        toolbarPresenter?.updateToolbarByInputStatus(host.conversation, toolbarExpand, fromNormalBtn)
    }

    /**
     * Created on first use, which is the registration in onCreate. Both thread-list changes and
     * subscription changes refresh the input status.
     */
    private val convThreadListener: ConvThreadListener by lazy {
        object : ConvThreadListener() {

            override fun onChange(p0: MutableList<ConvThreadObject>?) {
                inputService?.refreshInputStatus()
            }

            override fun onSubscribeChange(p0: MutableList<ConvThreadObject>?, p1: Boolean) {
                inputService?.refreshInputStatus()
            }
        }
    }

    /**
     * Forwards to onBroadcastReceived, which drops null intents and any broadcast after destroy.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            this@ChatMsgBottomComponent.onBroadcastReceived(context, intent)
        }
    }

    private fun scheduleEmotionInit() {
        // Posted on rootView with a 500 ms delay, so the emotion board setup runs on the view's
        // thread after the start work.
        rootView.postDelayed({
            emotionService?.initInputEmotionBoard()
        }, 500L)
    }

    /**
     * Gives the toolbar view fixed answers: rich input on, not live full-screen, no chat
     * background. Only the v3 motion answer depends on flags.
     */
    class ToolbarInjector : ToolbarView.IToolbarInjector {

        /**
         * True only when the v3 input box switch and the motion A/B flag are both on.
         */
        override fun isV3InputMotionEnabled(): Boolean = FeatureSwitches.isInputBoxRevampV3Enabled() && AbTestFlags.isInputBoxMotionEnabled()

        override fun isRichInputEnable(): Boolean = true

        override fun isLiveFullScreen(): Boolean = false

        override fun hasChatBg(): Boolean = false
    }

    private val emotionService: ChatMsgEmotionService? by lazy { msgContext.getService(ChatMsgEmotionService::class.java) }

    private val sendService: ChatMsgSendService? by lazy { msgContext.getService(ChatMsgSendService::class.java) }

    private val inputService: ChatMsgInputService? by lazy { msgContext.getService(ChatMsgInputService::class.java) }

    private val toolbarService: ChatMsgToolbarService? by lazy { msgContext.getService(ChatMsgToolbarService::class.java) }

    @Suppress("UNCHECKED_CAST")
    private fun <S> loadConvThreadService(): ConvThreadService? {
        // An IllegalStateException from the engine yields null; the thread listener calls then do
        // nothing through their safe calls.
        return try {
            IMEngine.getIMService(ConvThreadService::class.java as Class<S>) as ConvThreadService?
        } catch (e: IllegalStateException) {
            null
        }
    }

    private val convThreadService: ConvThreadService? by lazy {
        this.loadConvThreadService<Any?>()
    }

    private fun sendInputContent() {
        sendService?.sendInputContent()
    }

    /**
     * Computed on each call; onCreate uses it for the filter and onBroadcastReceived compares
     * incoming actions to it.
     */
    private fun getQuickSendPicAction(): String = StringUtils.getAppendString("quick_send_pic", conversation)

    private fun handleSendPicture(intent: Intent?, fromAlbum: Boolean) {
        host.getService(ChatMsgSendService::class.java)?.handleSendPicture(intent, fromAlbum)
    }

    /**
     * One Rect is reused for every outside-tap check, so no new Rect is made per touch.
     */
    private val visibleRect: Rect = Rect()

    companion object
}
