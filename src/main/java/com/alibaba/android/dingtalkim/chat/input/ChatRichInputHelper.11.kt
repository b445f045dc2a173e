package com.alibaba.android.dingtalkim.chat.input

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum
import com.alibaba.android.dingtalkbase.widgets.views.CommonResponsePanelManager
import com.alibaba.android.dingtalkbase.widgets.views.richinput.IKeyboardCallback
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputClickListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputStateChangedListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputViewType
import com.alibaba.android.dingtalkbase.widgets.views.richinput.VoiceMixInputListener
import com.alibaba.android.dingtalkim.chat.BaseLifecycleObserverWrapper
import com.alibaba.android.dingtalkim.chat.input.pilot.InputPilotApi
import com.alibaba.android.dingtalkim.chat.input.pilot.aireply.AIReplyManager
import com.alibaba.android.dingtalkim.chat.input.skill.RobotSkillHelper
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyInfo
import com.alibaba.android.dingtalkim.richtext.RichTextCopyHelper
import com.alibaba.android.dingtalkim.voice.v3.OnNetStateChangeListener
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.alibaba.wukong.CallbackUtils
import com.alibaba.wukong.im.Message
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import unnamed.AutoTranslateUtil
import unnamed.ControllerLinkInfo
import unnamed.PendingTask
import unnamed.RichText2

// This file shows part of the ChatRichInputHelper class. This part holds its lookups of the
// input panel views, the input pilot, the AI reply and voice helpers, and the rich-text checks.
// atTextWatcher and pilotEnabled are set up in other parts of the class.
// Members used here that are declared in other parts of the class:
//   fun onToolbarAction(helper: ChatRichInputHelper)
//   fun getPilotManager(): IInputPilotManager?
//   fun getVoiceTranscribeHelper(): PendingTask
//   fun onVoiceTouch(helper: ChatRichInputHelper, view: View, event: MotionEvent): Boolean
//   fun runPendingUiUpdate(helper: ChatRichInputHelper)
//   fun invokePrePaste(function: Function0<Unit>)
//   fun buildAtHelper(): ControllerLinkInfo?
//   fun isPanelReady(): Boolean
//   fun isActiveState(state: RichInputState): Boolean
//   fun conversation(): Conversation
//   fun isPilotInProgress(): Boolean
//   fun isInputDisabled(): Boolean
//   fun isSendRestricted(): Boolean
//   fun isSendLocked(): Boolean
//   fun isInputHidden(): Boolean
//   fun getPasteHelper(): IRichInputPasteHelper
@SuppressLint("ClickableViewAccessibility")
class ChatRichInputHelper(
    private var activity: DingtalkBaseActivity,
    private val host: IChatRichInputHost,
    private val inputPanel: RichInputPanel
) : BaseLifecycleObserverWrapper(), OnRichInputClickListener, OnRichInputStateChangedListener,
    RichEditText.OnSendStatusListener, IKeyboardCallback, InputPilotApi.InputPilotListener {

    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }

    /**
     * Kotlin lazy runs buildAtHelper at most once, on first access, and caches the result even
     * when it is null, so a null helper is never rebuilt.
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
    private val atTextWatcher: RichInputAtTextWatcher
    private var replyInfo: MarkdownReplyInfo? = null
    private var stateListener: OnRichInputStateChangedListener? = null
    private val pilotEnabled: Boolean
    private var keyboardCallback: IKeyboardCallback? = null
    private var aiReplyManager: AIReplyManager? = null
    private var pendingTask: PendingTask? = null
    private var robotSkillHelper: RobotSkillHelper? = null

    fun getCurrentMessageId(): Long {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-718387490")) {
            return surgeon!!.`surgeon$dispatch`("-718387490", arrayOf<Any?>(this)) as Long
        }
        var msg: Message? = null
        val reply: CommonResponsePanelManager.ResponseInfo? = this.replyInfo
        if (reply != null) {
            msg = reply.getMessage()
        }
        if (msg != null) {
            return msg.messageId()
        }
        // 0L means there is no reply info or the reply carries no message. Callers cannot tell
        // these two cases apart.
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
        val panel = inputPanel.getQuickPraiseView()
        // The !! throws NullPointerException when the panel has no quick praise view. Only call
        // this when that view is known to exist.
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
        val p = inputPanel.getQuickCelebrateView()
        // The !! throws NullPointerException when the panel has no quick celebrate view.
        return p!!
    }

    fun getQuickPraiseTouch(): View? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1571026813")) {
            return surgeon!!.`surgeon$dispatch`("-1571026813", arrayOf<Any?>(this)) as View?
        }
        return inputPanel.getQuickPraiseTouchView()
    }

    fun forwardToAiReply(message: Message?) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1343378411")) {
            surgeon!!.`surgeon$dispatch`("-1343378411", arrayOf<Any?>(this, message))
            return
        }
        val helper = this.aiReplyManager
        // A message is dropped without effect when no AI reply manager has been set.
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
        val helper = this.getVoiceTranscribeHelper()
        helper.insertText(text, cursorOffset)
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
        val manager = getPilotManager()
        if (manager != null) {
            val t = manager.getTranslatedText()
            if (t != null) {
                return t
            }
        }
        // Returns "", never null, when the pilot manager is absent or has no translated text.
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
        // Reaching here means richText is null, so this always returns "". A missing pilot manager
        // and a null result both produce an empty string.
        return richText ?: ""
    }

    fun getTargetLanguage(): String {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-288367283")) {
            return surgeon!!.`surgeon$dispatch`("-288367283", arrayOf<Any?>(this)) as String
        }
        val manager = getPilotManager()
        if (manager != null) {
            val c = manager.getTargetLanguage()
            if (c != null) {
                return c
            }
        }
        // Falls back to the conversation's send language when there is no pilot manager or it has
        // no target language, so this never returns null.
        return AutoTranslateUtil.getSendMsgLanguage(conversation())
    }

    fun getRichTextCopyHelper(): RichTextCopyHelper? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "416320451")) {
            return surgeon!!.`surgeon$dispatch`("416320451", arrayOf<Any?>(this)) as RichTextCopyHelper?
        }
        // The cast is nullable, so a missing property returns null. A stored value of another type
        // throws ClassCastException.
        return activity.getProperty("rich_text_copy_helper") as RichTextCopyHelper?
    }

    fun getWebModalUrl(cid: String?): String {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1588190912")) {
            return surgeon!!.`surgeon$dispatch`("-1588190912", arrayOf<Any?>(this, cid)) as String
        }
        // cid is appended as-is, so it must already be safe for a query string. A null cid is
        // concatenated as the text "null".
        return "https://n.example/app-frontend/web-modal-collection/index/index.html?dd_darkmode=true&dd_progress=false&dt_editor=true&dd_hide_multi_task=true&dd_share=false&showmenu=false&cid=" +
            cid
    }

    fun getTimingTimestamp(): Long {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "162065398")) {
            return surgeon!!.`surgeon$dispatch`("162065398", arrayOf<Any?>(this)) as Long
        }
        return inputPanel.getTimingTimestamp()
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
        // Editing needs the input to be neither disabled nor hidden. Either one alone is enough to
        // return false.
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
        // Does nothing when no robot skill helper has been set.
        this.robotSkillHelper?.resetSkill()
    }

    fun canShowPilot(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1451967205")) {
            return surgeon!!.`surgeon$dispatch`("1451967205", arrayOf<Any?>(this)) as Boolean
        }
        // The pilot can show only when editing is possible and no pilot run is already in
        // progress.
        if (!this.canEditNow()) return false
        if (isPilotInProgress()) return false
        return true
    }

    fun hasToolbarButton(button: RichEditButtonTypeEnum): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1778129109")) {
            return surgeon!!.`surgeon$dispatch`("-1778129109", arrayOf<Any?>(this, button)) as Boolean
        }
        return inputPanel.getToolbar().hasButton(button)
    }

    fun applyMentions(map: Map<Long, String>?) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1996753593")) {
            surgeon!!.`surgeon$dispatch`("1996753593", arrayOf<Any?>(this, map))
            return
        }
        // Only the name map is supplied; the first and third arguments are passed as null. A null
        // map is forwarded unchanged.
        this.atTextWatcher.putAtNames(null, map, null)
    }

    fun bindVoiceTouch() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1628762990")) {
            surgeon!!.`surgeon$dispatch`("1628762990", arrayOf<Any?>(this))
            return
        }
        // The touch result from onVoiceTouch is returned to the panel as the listener's result.
        inputPanel.setVoiceOnTouchListener { view, event -> onVoiceTouch(this, view, event) }
    }

    fun postToUiThread() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1556232726")) {
            surgeon!!.`surgeon$dispatch`("1556232726", arrayOf<Any?>(this))
            return
        }
        CallbackUtils.runOnUiThread { runPendingUiUpdate(this) }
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
            // Closing is skipped when there is no pilot manager, so the page is left as it is.
            manager.closePilotPage(context)
        }
    }

    override fun onSendStatusChanged(enabled: Boolean) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1220297379")) {
            surgeon!!.`surgeon$dispatch`("-1220297379", arrayOf<Any?>(this, enabled))
            return
        }
        // The send state is dropped when there is no pilot manager.
        getPilotManager()?.onSendStatusChanged(enabled)
    }

    override fun onKeyboardShow() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "487072021")) {
            surgeon!!.`surgeon$dispatch`("487072021", arrayOf<Any?>(this))
            return
        }
        // Keyboard events are dropped when no callback has been set with setKeyboardCallback.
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
        // Without a callback, the interface's default decides whether the keyboard is intercepted.
        return if (callback != null) callback.interceptKeyboard(show) else super<IKeyboardCallback>.interceptKeyboard(show)
    }

    fun setSkillParams(params: Map<String, String>?) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "311365857")) {
            surgeon!!.`surgeon$dispatch`("311365857", arrayOf<Any?>(this, params))
            return
        }
        // Does nothing when no robot skill helper has been set; params may be null.
        this.robotSkillHelper?.updateParams(params)
    }

    fun isInteractiveState(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1249532528")) {
            return surgeon!!.`surgeon$dispatch`("1249532528", arrayOf<Any?>(this)) as Boolean
        }
        // When the panel is not ready, its state is never read and the result is false.
        if (!this.isPanelReady()) return false
        if (isActiveState(inputPanel.getState())) return true
        return false
    }

    fun pasteWithCallback(callback: Function0<Unit>?): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1944476750")) {
            return surgeon!!.`surgeon$dispatch`("1944476750", arrayOf<Any?>(this, callback)) as Boolean
        }
        val helper: IRichInputPasteHelper = getPasteHelper()
        // A non-null callback is wrapped so that invokePrePaste decides when to run it. A null
        // callback passes null through, so there is no pre-paste hook.
        return helper.paste2RichInput(if (callback != null) { { invokePrePaste(callback) } } else null)
    }

    fun canSendRichText(richText: RichText2): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1104182928")) {
            return surgeon!!.`surgeon$dispatch`("1104182928", arrayOf<Any?>(this, richText)) as Boolean
        }
        if (!richText.hasContent()) return false
        // Any timing timestamp above zero blocks sending here. A value of 0 or below lets the
        // remaining checks run.
        if (getTimingTimestamp() > 0L) return false
        if (isSendRestricted()) return false
        if (isSendLocked()) return false
        // The checks run in a fixed order: empty content is rejected before any panel or context
        // state is read. Sending also requires no positive timing timestamp, no restriction, no
        // lock, and an unrestricted chat context.
        return isChatContextAbsent()
    }

    fun refreshLater() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-793047866")) {
            surgeon!!.`surgeon$dispatch`("-793047866", arrayOf<Any?>(this))
            return
        }

        val callback: Runnable = Runnable {
            onToolbarAction(this)
        }
        // onToolbarAction does not run inside this call; it runs later, when the panel's message
        // queue reaches the posted runnable.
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
        // r is true only when the context and its config both exist and report restricted. A
        // missing context or missing config counts as allowed.
        val r = chatMsgContext != null && cfg != null && cfg.isRestricted()
        if (!r) {
            return true
        }
        return false
    }

    enum class VoiceSessionMode {
        NONE,
        NORMAL,
        COEXIST
    }
}
