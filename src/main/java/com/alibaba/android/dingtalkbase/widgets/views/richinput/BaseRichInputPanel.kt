package com.alibaba.android.dingtalkbase.widgets.views.richinput

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import com.alibaba.android.dingtalkbase.widgets.richedit.ITextToLinkConverter
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.richedit.correction.CorrectionMap
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.BaseRichEditButton
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.footer.InputFooterListener
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.IEmotionFooter
import com.alibaba.android.dingtalkbase.widgets.views.emoji.OnTextContextMenuClickListener
import unnamed.AbTestFlags
import unnamed.ControllerLinkInfo
import unnamed.ExpandEditListener
import unnamed.FeatureSwitch2
import unnamed.FeatureSwitches
import unnamed.InputContext
import unnamed.Logger2
import unnamed.MediaInfo
import unnamed.Prediction
import unnamed.RichText
import unnamed.RichInputPanelHelper
import unnamed.RichInputSwitches

/**
 * Common part of the compact and the full-screen rich input panels: inflates the layout that the
 * subclass names, binds the editor and toolbar to a [RichInputController], keeps the panel state
 * (hidden, banned, inactive, active normal or full screen) and the listeners, and forwards the
 * keyboard and footer events to the subclass hooks.
 */
abstract class BaseRichInputPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), OnRichInputClickListener, IKeyboardCallback, VoiceMixInputListener {

    companion object {
        private const val TAG = "BaseRichInputPanel"

        /** Toolbar buttons that only make sense while markdown is allowed. */
        @JvmStatic
        fun getMarkdownButtonTypes(): List<RichEditButtonTypeEnum> =
            RichEditButtonTypeEnum.values().filter { it.name.startsWith("MARKDOWN") }

        /** Clearing the input also leaves the markdown source mode. */
        @JvmStatic
        fun resetMarkdownForPanel(panel: BaseRichInputPanel) {
            if (panel.isMarkdownSourceModeEnabled()) {
                panel.setMarkdownSourceMode(false)
            }
        }
    }

    /** Read once per panel: V2 layout of the input box. */
    @JvmField
    val mEnableRichInputV2: Boolean = AbTestFlags.isRichInputV2Enabled()

    /** Read once per panel: V3 layout of the input box; wins over V2. */
    @JvmField
    val mEnableInputBoxRevampV3: Boolean = FeatureSwitches.isInputBoxRevampV3Enabled()

    @JvmField
    var mRichInputState: RichInputState = RichInputState.Inactive
    @JvmField
    var mHideFooterOnKeyboardShow = false
    @JvmField
    var mIsFloat = false
    @JvmField
    var mSupportVoiceMixInput = false
    @JvmField
    var mEnableAIReply = false
    lateinit var mQuoteView: RichInputQuoteView
    @JvmField
    var mQuoteText: CharSequence? = null
    @JvmField
    var mOnRichInputClickListener: OnRichInputClickListener? = null
    @JvmField
    var mOnRichInputStateChangedListener: OnRichInputStateChangedListener? = null
    @JvmField
    var mOnTextContextMenuClickListener: OnTextContextMenuClickListener? = null
    @JvmField
    var mExpandEditListener: ExpandEditListener? = null
    @JvmField
    var mKeyboardCallback: IKeyboardCallback? = null
    @JvmField
    var mRichInputHost: IRichInputHost? = null
    @JvmField
    var mInputContext: InputContext? = null
    @JvmField
    var mRichEditDraft: String? = null
    @JvmField
    val mHasButtonMap: MutableMap<RichInputViewType, Boolean> = LinkedHashMap()
    @JvmField
    val mTaskStateListeners: MutableList<TaskStateListener> = ArrayList()
    lateinit var mRichInputController: RichInputController

    private val mInputFooterListeners = ArrayList<InputFooterListener>()
    private var mKeyboardObserverEnable = true
    private var mKeyboardShowing = false
    private var mMarkdownSourceModeEnabled = false
    private var mMarkdownSourceMode = false
    private var mMarkdownSubmitAsRichText = false
    private var mTaskState = 0
    private var mFullscreenInputEnabled = true

    /** Text or voice; the panel starts in text mode. A change goes to [onSendModeChanged]. */
    var sendMode: RichInputSendMode = RichInputSendMode.Text
        set(value) {
            val old = field
            field = value
            if (old != value) {
                onSendModeChanged(old, value)
            }
        }
    private var mIgnoreTextChanges = false
    private var mComposingEnable = true
    private var mFocusPending = false
    private var mMarkdownLocked = false
    private var mAtProfilePromptImeHandoffEnabled = false

    init {
        initAttrs(context, attrs)
        val root = LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        initViews(root)
        onViewInflated(root)
    }

    /** Layout inflated into the panel. */
    abstract fun getLayoutId(): Int

    open fun initAttrs(context: Context, attrs: AttributeSet?) {
    }

    open fun initViews(rootView: View) {
    }

    open fun onViewInflated(view: View) {
    }

    /**
     * Creates the controller for the editor and toolbar that the subclass found in its layout.
     */
    fun bindEditor(editText: RichEditText, toolbar: RichEditToolbar, isNewUser: Boolean) {
        mRichInputController = BaseRichInputPanelController(
            editText, toolbar, isNewUser, this, context, BaseRichInputPanelHost(this)
        )
        toolbar.addFooterListener(object : InputFooterListener {
            override fun onInitView(footerView: View?, type: RichEditButtonTypeEnum?) {
                for (l in ArrayList(mInputFooterListeners)) l.onInitView(footerView, type)
            }

            override fun onShow(type: RichEditButtonTypeEnum?) {
                onFooterButtonSelected(type)
                for (l in ArrayList(mInputFooterListeners)) l.onShow(type)
            }

            override fun onHide(type: RichEditButtonTypeEnum?) {
                onFooterClosed()
                for (l in ArrayList(mInputFooterListeners)) l.onHide(type)
            }
        })
    }

    open fun isControllerReady(): Boolean = this::mRichInputController.isInitialized

    open val controller: RichInputController
        get() = mRichInputController

    open val richEditText: RichEditText
        get() = mRichInputController.richEditText

    /** The toolbar bound to the editor. */
    val toolbar: RichEditToolbar
        get() = mRichInputController.richEditToolbar

    /** The toolbar the panel binds; subclasses that pick it from their layout override this. */
    open val richEditToolbar: RichEditToolbar
        get() = toolbar


    open val voiceMixInputView: View?
        get() = null

    open fun getAIView(): RichInputAIView? = null

    open fun getViewByType(viewType: RichInputViewType): View? = null

    open val emotionFooter: IEmotionFooter?
        get() = if (isControllerReady()) toolbar.emotionInputFooter.emotionFooter else null

    fun logTag(): String = "${javaClass.simpleName}_${hashCode()}"

    @JvmName("panelLogTag")
    fun getLogTag(): String = logTag()

    // ---- state ----

    val state: RichInputState
        get() = mRichInputState

    fun isInputStateValid(): Boolean = mRichInputState != RichInputState.Hide && mRichInputState != RichInputState.Banned

    fun isActiveState(): Boolean = RichInputState.isActive(mRichInputState)

    fun isActiveFullScreen(): Boolean = mRichInputState == RichInputState.ActiveFullScreen

    /** Property form of [isActiveFullScreen], for callers that read it as a value. */
    val isActiveFullScreen: Boolean
        @JvmName("activeFullScreenValue") get() = isActiveFullScreen()

    /** Property form of [isActiveState]. */
    val isActiveState: Boolean
        @JvmName("activeStateValue") get() = isActiveState()

    fun isFullscreenState(): Boolean = isActiveFullScreen()

    fun setState(state: RichInputState) {
        val old = mRichInputState
        if (old == state) {
            return
        }
        mRichInputState = state
        Logger2.i(logTag(), "state $old -> $state")
        onStateChanged(old, state)
        onStateChanged2(old, state)
        mOnRichInputStateChangedListener?.onRichInputStateChanged(old, state)
        for (l in ArrayList(mStateListeners)) l.onRichInputStateChanged(old, state)
    }

    open fun onStateChanged(oldState: RichInputState, newState: RichInputState) {
    }

    open fun onStateChanged2(oldState: RichInputState, state: RichInputState) {
    }

    open fun onSendModeChanged(oldMode: RichInputSendMode, newMode: RichInputSendMode) {
    }

    /** Text the voice-mix input heard so far; the panels show it while listening. */
    override fun onTextChanged2(text: CharSequence) {
    }

    /** The voice-mix input stopped listening. */
    override fun onVoiceInputEnd() {
    }

    /** Ends a voice-mix session the controller still has open, with its footer. */
    fun syncControllerState() {
        if (!isControllerReady()) {
            return
        }
        val current = controller
        if (!current.isVoiceMixActive) {
            return
        }
        current.isVoiceMixActive = false
        if (current.richEditToolbar.isInputFooterShowing(RichEditButtonTypeEnum.VOICE_MIX)) {
            current.richEditToolbar.hideFooterContainer2()
        }
    }

    private val mStateListeners = ArrayList<OnRichInputStateChangedListener>()

    /** Told of every state change, besides the one listener set with setOnRichInputStateChangedListener. */
    fun addStateListener(listener: OnRichInputStateChangedListener) {
        if (!mStateListeners.contains(listener)) {
            mStateListeners.add(listener)
        }
    }

    fun removeStateListener(listener: OnRichInputStateChangedListener) {
        mStateListeners.remove(listener)
    }

    fun setOnRichInputStateChangedListener(listener: OnRichInputStateChangedListener?) {
        mOnRichInputStateChangedListener = listener
    }

    fun setOnRichInputClickListener(listener: OnRichInputClickListener?) {
        mOnRichInputClickListener = listener
    }

    override fun interceptRichInputClick(viewType: RichInputViewType?): Boolean {
        return mOnRichInputClickListener?.interceptRichInputClick(viewType) ?: false
    }

    override fun onRichInputClick(viewType: RichInputViewType?, sourceView: View?) {
        if (interceptRichInputClick(viewType)) {
            return
        }
        mOnRichInputClickListener?.onRichInputClick(viewType, sourceView)
    }

    // ---- show / hide ----

    /**
     * Whether the panel is on screen; setting it shows or hides the panel view (the view's own
     * visibility: a panel's setVisibility comes here).
     */
    var isVisible: Boolean
        get() = visibility == View.VISIBLE
        set(value) {
            super.setVisibility(if (value) View.VISIBLE else View.GONE)
        }

    open fun show() {
        show(true)
    }

    open fun show(autoShowKeyboard: Boolean) {
        showInternal(true)
        if (autoShowKeyboard) {
            showEditTextKeyboard(0L)
        }
    }

    open fun showInternal(supportCut: Boolean) {
        super.setVisibility(View.VISIBLE)
    }

    open fun hide() {
        hideInternal(false)
    }

    open fun hideInternal(ignoreBackgroundColor: Boolean) {
        hideSoftInput()
        super.setVisibility(View.GONE)
    }

    open fun dismiss(animated: Boolean) {
        hideSoftInput()
        setState(RichInputState.Inactive)
    }

    /** Called once the panel has grown to its expanded height. */
    open fun onExpand() {
    }

    open fun release() {
        mTaskStateListeners.clear()
        mInputFooterListeners.clear()
    }

    open fun destroy() {
        release()
    }

    open fun reset() {
        setRichText("")
        mQuoteText = null
        setTiming(0L)
        setMute(false)
    }

    // ---- keyboard ----

    open fun isKeyboardShowing(): Boolean = mKeyboardShowing

    /** Property form of [isKeyboardShowing]. */
    val isKeyboardShowing: Boolean
        @JvmName("keyboardShowingValue") get() = mKeyboardShowing

    fun setKeyboardObserverEnable(enable: Boolean) {
        mKeyboardObserverEnable = enable
    }

    fun setKeyboardCallback(callback: IKeyboardCallback?) {
        mKeyboardCallback = callback
    }

    override fun interceptKeyboard(show: Boolean): Boolean {
        return mKeyboardCallback?.interceptKeyboard(show) ?: false
    }

    fun notifyKeyboardShow() {
        mKeyboardShowing = true
        mKeyboardCallback?.onKeyboardShow()
    }

    fun notifyKeyboardHide() {
        mKeyboardShowing = false
        mKeyboardCallback?.onKeyboardHide()
    }

    override fun onKeyboardShow() {
        notifyKeyboardShow()
        onSoftInputChanged(true)
    }

    override fun onKeyboardHide() {
        notifyKeyboardHide()
        onSoftInputChanged(false)
    }

    override fun onKeyboardHeightChange(height: Int) {
        RichInputPanelHelper.saveKeyboardHeight(context, height)
        toolbar.setKeyboardHeight(height)
        mKeyboardCallback?.onKeyboardHeightChange(height)
    }

    open fun onSoftInputChanged(visible: Boolean) {
    }

    open fun onShowKeyboard() {
        showSoftInput()
    }

    open fun showEditTextKeyboard(delay: Long) {
        showKeyboardDelayed(delay)
    }

    fun showKeyboardDelayed(delay: Long) {
        if (delay <= 0L) {
            showSoftInput()
        } else {
            postDelayed({ showSoftInput() }, delay)
        }
    }

    /** True while the footer is handing its place to the keyboard. */
    fun isFooterTransitioning(): Boolean = toolbar.pendingInputMode()

    /** The panel follows the keyboard down only when no footer keeps the space. */
    fun canHideWithKeyboard(): Boolean = !isInputFooterShowing()

    /** A footer still open when the keyboard comes up gives way, where the panel asks for it. */
    fun updateFooterOnKeyboardShow() {
        if (mHideFooterOnKeyboardShow && isInputFooterShowing()) {
            toolbar.hideFooterContainer2()
        }
    }

    fun showSoftInput() {
        val edit = richEditText
        edit.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideSoftInput() {
        if (!isControllerReady()) {
            return
        }
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(richEditText.windowToken, 0)
    }

    fun requestInputFocus(): Boolean = richEditText.requestFocus()

    fun clearInputFocus() {
        richEditText.clearFocus()
    }

    // ---- footer ----

    fun isFooterShowing(): Boolean = toolbar.isFooterShowing

    fun isInputFooterShowing(): Boolean = toolbar.isInputFooterContainerShowing

    /** Property form of [isFooterShowing]. */
    val isFooterShowing: Boolean
        @JvmName("footerShowingValue") get() = isFooterShowing()

    /** Lays the footer out again for the current keyboard height. */
    fun refreshFooter() {
        toolbar.refreshFooterLayout()
    }

    /** Moves the footer to follow the keyboard: the footer takes the keyboard's height. */
    fun syncWithKeyboard() {
        if (isKeyboardShowing()) {
            toolbar.onKeyboardShown()
        }
        refreshFooter()
    }

    /** With no footer and no keyboard, the footer container takes no room. */
    fun updateFooterPaddingOnIdle() {
        if (!isInputFooterShowing() && !isKeyboardShowing()) {
            toolbar.setInputFooterVisibility(View.GONE)
        }
    }

    fun addInputFooterListener(listener: InputFooterListener) {
        if (!mInputFooterListeners.contains(listener)) {
            mInputFooterListeners.add(listener)
        }
    }

    fun getInputFooterListeners(): List<InputFooterListener> = ArrayList(mInputFooterListeners)

    fun removeInputFooterListener(listener: InputFooterListener) {
        mInputFooterListeners.remove(listener)
    }

    open fun onFooterButtonSelected(type: RichEditButtonTypeEnum?) {
    }

    open fun onFooterClosed() {
    }

    fun onFooterButtonChanged(type: RichEditButtonTypeEnum?) {
        toolbar.showInputFooter(type)
    }

    open fun restoreEmotionFooter() {
    }

    /** What the footer does when the controller asks to restore it: hide the footer. */
    open fun handleFooterRestore() {
        toolbar.hideFooterContainer2()
    }

    open fun canShowFooter(): Boolean = true

    fun onPanelVisibleChanged(visible: Boolean) {
        onExposureChanged(visible)
    }

    open fun onExposureChanged(visible: Boolean) {
    }

    open fun onInputReady() {
        if (mFullscreenInputEnabled) {
            onExpand()
        }
    }

    // ---- tasks ----

    fun addTaskStateListener(listener: TaskStateListener) {
        if (!mTaskStateListeners.contains(listener)) {
            mTaskStateListeners.add(listener)
        }
    }

    fun removeTaskStateListener(listener: TaskStateListener) {
        mTaskStateListeners.remove(listener)
    }

    fun setTaskState(state: Int) {
        mTaskState = state
        for (l in ArrayList(mTaskStateListeners)) l.onTaskStateChanged(state)
    }

    val taskState: Int
        get() = mTaskState

    // ---- text ----

    open fun setText(text: CharSequence?) {
        richEditText.setText(text)
    }

    fun setRichText(text: String?) {
        richEditText.setText(text ?: "")
        text?.let { richEditText.setSelection(it.length) }
    }

    /** What the editor would send now: its text with the spans on it. */
    val richText: RichText
        get() = RichText(richEditText.text ?: "")

    open fun setTextHint(hint: CharSequence?) {
        richEditText.hint = hint
    }

    fun getTextHint(): CharSequence? = richEditText.hint

    fun getSelection(): Int = richEditText.selectionStart

    /** Property form of [getSelection]. */
    val selection: Int
        @JvmName("selectionValue") get() = getSelection()

    fun setSelection(index: Int) {
        val len = richEditText.text?.length ?: 0
        richEditText.setSelection(index.coerceIn(0, len))
    }

    open fun clearInputText() {
        mRichInputController.clearText()
    }

    fun addTextWatcher(watcher: TextWatcher) {
        controller.addTextWatcher(watcher)
    }

    fun addSendStatusWatcher(watcher: SendStatusWatcher?) {
        controller.addSendStatusWatcher(watcher)
    }

    fun addRichInputTextChangedListener(listener: OnRichInputTextChangedListener) {
        controller.addRichInputTextChangedListener(listener)
    }

    fun setOnTextContextMenuClickListener(listener: OnTextContextMenuClickListener?) {
        mOnTextContextMenuClickListener = listener
    }

    fun registerExpandEditListener(listener: ExpandEditListener?) {
        mExpandEditListener = listener
    }

    fun unregisterExpandEditListener(listener: ExpandEditListener?) {
        if (mExpandEditListener === listener) {
            mExpandEditListener = null
        }
    }

    fun setOnSendStatusListener(listener: RichEditText.OnSendStatusListener?) {
        controller.onSendStatusListener = listener
    }

    fun setOnRichEditImageClickListener(listener: View.OnClickListener?) {
        controller.onImageClickListener = listener
    }

    fun setOnRichEditVideoClickListener(listener: View.OnClickListener?) {
        controller.onVideoClickListener = listener
    }

    fun setOnMediaClickListener(listener: View.OnClickListener?) {
        controller.onMediaClickListener = listener
    }

    fun setOnInputFocusChangeListener(listener: View.OnFocusChangeListener?) {
        controller.onInputFocusChangeListener = listener
    }

    fun setTextToLinkConverter(converter: ITextToLinkConverter?) {
        controller.textToLinkConverter = converter
    }

    fun setCustomDraft(draft: String?) {
        mRichEditDraft = draft
        if (draft != null) {
            controller.onUseCustomDraft(draft)
        }
    }

    fun setCustomPasteAction(action: Runnable?) {
        controller.customPasteAction = action
    }

    fun setPasteEnable(enable: Boolean) {
        controller.isPasteEnable = enable
    }

    open fun setEnterToSend(enable: Boolean) {
        controller.isEnterToSend = enable
    }

    fun setRequestModel(model: Any?) {
        controller.requestModel = model
    }

    fun setRichInputHost(host: IRichInputHost?) {
        mRichInputHost = host
    }

    open fun setInputContext(context: InputContext) {
        mInputContext = context
    }

    open fun setToolbar(param: ControllerLinkInfo) {
        controller.toolbar = param
    }

    fun setToolbarMode(mode: Int) {
        controller.toolbarMode = mode
    }

    fun setCanShowTimingMenu(canShow: Boolean) {
        controller.setCanShowTimingMenu(canShow)
    }

    fun setCanShowMuteMenu(canShow: Boolean) {
        controller.setCanShowMuteMenu(canShow)
    }

    open fun setQuoteText(quoteText: CharSequence?) {
        mQuoteText = quoteText
    }

    // ---- send options ----

    open fun setMute(enabled: Boolean) {
        if (controller.isMute != enabled) {
            controller.applyMute(enabled)
        }
    }

    open fun hasPendingInput(): Boolean = controller.isMute

    open fun isMuteMenuEnabled(): Boolean = controller.canShowMuteMenu()

    open fun setTiming(time: Long) {
        controller.timingTimestamp = time
    }

    open val timingTimestamp: Long
        get() = controller.timingTimestamp

    open val statisticsArgs: Map<String, String>?
        get() = null

    open val prediction: Prediction?
        get() = controller.prediction

    open val correction: CorrectionMap?
        get() = controller.correction

    /**
     * Keeps the completion when it was made for the text now in the editor; true when it was
     * taken.
     */
    open fun applyPrediction(prediction: Prediction?): Boolean {
        if (prediction == null || !prediction.matches(richEditText.text)) {
            controller.prediction = null
            return false
        }
        controller.prediction = prediction
        return true
    }

    /**
     * Applies the corrections whose range still holds the words they were made for, last range
     * first so earlier offsets stay valid; true when at least one was applied.
     */
    open fun applyCorrectionMap(correction: CorrectionMap?): Boolean {
        controller.correction = correction
        val editable = richEditText.text ?: return false
        if (correction == null || correction.isEmpty) {
            return false
        }
        var applied = false
        for (entry in correction.entries.sortedByDescending { it.start }) {
            if (entry.start < 0 || entry.end > editable.length || entry.start > entry.end) {
                continue
            }
            if (editable.subSequence(entry.start, entry.end).toString() != entry.original) {
                continue
            }
            editable.replace(entry.start, entry.end, entry.replacement ?: "")
            applied = true
        }
        return applied
    }

    /** Number of video spans in the editor. */
    open val videoCnt: Int
        get() = 0

    open val firstVideoInfo: MediaInfo?
        get() = null

    open val firstImageInfo: MediaInfo?
        get() = null

    // ---- markdown ----

    fun isMarkdownSourceModeEnabled(): Boolean = mMarkdownSourceModeEnabled

    open fun setMarkdownSourceModeEnabled(enabled: Boolean) {
        mMarkdownSourceModeEnabled = enabled
        if (!enabled) {
            mMarkdownSourceMode = false
        }
    }

    open fun isMarkdownSourceMode(): Boolean = mMarkdownSourceModeEnabled && mMarkdownSourceMode

    open fun setMarkdownSourceMode(enabled: Boolean) {
        mMarkdownSourceMode = enabled
    }

    open fun isMarkdownSubmitAsRichText(): Boolean = mMarkdownSubmitAsRichText

    open fun setMarkdownSubmitAsRichText(enabled: Boolean) {
        mMarkdownSubmitAsRichText = enabled
    }

    /** Hook for subclasses; the base keeps no preview. */
    open fun onMarkdownSourceModeChanged(sourceMode: Boolean) {
    }

    /** Closing the markdown chip leaves the markdown source mode. */
    fun onMarkdownChipClick() {
        setMarkdownSourceMode(false)
    }

    /** Opens the timing setting the chat screen registered on the toolbar configuration. */
    fun openTimingSetting() {
        controller.toolbar?.onTimingClickListener?.onClick(this)
    }

    /** The chat screen asks the controller for the send time: its timing setting opens. */
    fun resetController() {
        openTimingSetting()
    }

    open fun isMarkdownEnabled(): Boolean = mMarkdownSourceModeEnabled

    open fun isMarkdownSupported(): Boolean = FeatureSwitch2.isRichInputMarkdownEditModeEnabled()

    // ---- view types ----

    open fun setViewHasButton(viewType: RichInputViewType, has: Boolean) {
        mHasButtonMap[viewType] = has
    }

    open fun setRichInputViewVisible(viewType: RichInputViewType, visible: Boolean) {
        getViewByType(viewType)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    open fun toggleInputView(viewType: RichInputViewType) {
        val type = viewType.richEditButtonType ?: return
        if (toolbar.isInputFooterShowing(type)) {
            toolbar.hideFooterContainer2()
        } else {
            toolbar.showInputFooter(type)
        }
    }

    open fun refreshInputState() {
    }

    open fun configureCurrentToolbar() {
    }

    /** The hosting activity, or null when the panel sits in a non-activity context. */
    fun getActivity(): Activity? = context as? Activity

    protected fun applySpannable(editText: RichEditText, text: Spannable) {
        editText.setText(SpannableStringBuilder(text))
        val editable: Editable? = editText.text
        editText.setSelection(editable?.length ?: 0)
    }

    // ---- helpers shared by the panels ----


    /** Switch read once: turn inactive at once when the keyboard closes, not after a delay. */
    fun isImmediateCloseEnabled(): Boolean = RichInputSwitches.isImmediateCloseEnabled()

    /** Whether the panel moves with the keyboard by itself (V3 motion switch). */
    fun isManualImeAnimationEnabled(): Boolean = mEnableInputBoxRevampV3 && AbTestFlags.isInputBoxMotionEnabled()

    @JvmName("isWukongIconEnabled")
    fun isWukongEnabled(): Boolean = FeatureSwitches.isRichInputWukongIconEnabled()

    fun isFocusPending(): Boolean = mFocusPending

    /** Asks for the editor focus; when the editor cannot take it yet, the request waits. */
    fun requestEditFocus() {
        mFocusPending = !richEditText.requestFocus()
    }

    fun disableEditFocus(editText: RichEditText) {
        mFocusPending = false
        editText.clearFocus()
    }

    fun isMarkdownLocked(): Boolean = mMarkdownLocked

    fun setMarkdownLocked(locked: Boolean) {
        mMarkdownLocked = locked
    }

    fun isAtProfilePromptImeHandoffEnabled(): Boolean = mAtProfilePromptImeHandoffEnabled

    fun setAtProfilePromptFooterImeHandoffEnabled(enabled: Boolean) {
        mAtProfilePromptImeHandoffEnabled = enabled
    }

    /** The tool button of this type, found by the type its view is tagged with. */
    fun findToolbarButton(type: RichEditButtonTypeEnum): View? = toolbar.findViewWithTag(type)

    /** The toolbar button of this type, when the toolbar has one. */
    fun getFooterButton(type: RichEditButtonTypeEnum): BaseRichEditButton? =
        toolbar.findViewWithTag<View>(type) as? BaseRichEditButton

    fun setFooterButtonEnabled(type: RichEditButtonTypeEnum, enabled: Boolean) {
        findToolbarButton(type)?.isEnabled = enabled
    }

    fun isAiButtonSelected(): Boolean = findToolbarButton(RichEditButtonTypeEnum.AI)?.isSelected ?: false

    /** A footer button is selected: its footer is open. */
    fun isFooterSelected(): Boolean = isInputFooterShowing()

    fun isFooterVisible(): Boolean = isInputFooterShowing()

    fun hideFooter() {
        if (isInputFooterShowing()) {
            toolbar.hideFooterContainer2()
        }
    }

    /** Hides the open footer; true when there was one. */
    fun hideFooterIfShowing(): Boolean {
        if (!isInputFooterShowing()) {
            return false
        }
        toolbar.hideFooterContainer2()
        return true
    }

    fun hideKeyboardAndFooter() {
        hideSoftInput()
        hideFooter()
    }

    /** With neither keyboard nor footer, the footer container is laid out away. */
    fun updateFooterVisibility() {
        if (!isInputFooterShowing()) {
            updateFooterPaddingOnIdle()
        }
        refreshFooter()
    }

    fun isToolbarActive(): Boolean = isActiveState() && toolbar.isShown

    fun isRichInputShown(): Boolean = isShown

    fun isTaskRunning(): Boolean = mTaskState != 0

    /** The keyboard height seen last, or null when the keyboard has not been seen. */
    @JvmName("getSavedImeHeight")
    fun getImeHeight(): Int? = RichInputPanelHelper.getKeyboardHeight(context).takeIf { it > 0 }

    val keyboardHeight: Int?
        get() = getImeHeight()

    fun interceptKeyboardShow(show: Boolean): Boolean = interceptKeyboard(show)

    fun refreshPanelLayout(relayout: Boolean, animate: Boolean) {
        if (relayout) {
            requestLayout()
        }
        invalidate()
    }

    fun updateToolbarState() {
        toolbar.refreshButtons()
    }

    fun resetToolbar() {
        hideFooter()
        toolbar.resetAllButtonStates()
    }

    @JvmName("setVisibleState")
    fun setVisible(visible: Boolean) {
        isVisible = visible
    }

    fun closeTiming() {
        setTiming(0L)
    }

    fun clearText(editText: RichEditText) {
        editText.setText("")
    }

    fun applyRichTextString(editText: RichEditText, text: String) {
        editText.setText(text)
        editText.setSelection(editText.text?.length ?: 0)
    }

    /** Becomes active (full screen when asked) from any valid state. */
    fun setStateActive(fullScreen: Boolean) {
        if (!isInputStateValid()) {
            return
        }
        setState(if (fullScreen) RichInputState.ActiveFullScreen else RichInputState.ActiveNormal)
    }

    fun setStateIdle() {
        if (isInputStateValid()) {
            setState(RichInputState.Inactive)
        }
    }

    fun setStateInactiveFor(hideKeyboard: Boolean) {
        if (hideKeyboard) {
            hideSoftInput()
        }
        setStateIdle()
    }

    /** Logs a panel event under the panel's tag. */
    fun reportStatistics(event: String) {
        Logger2.i(logTag(), "event ", event)
    }

    fun setButtonEnabled(type: RichEditButtonTypeEnum, enabled: Boolean) {
        setFooterButtonEnabled(type, enabled)
    }

    /** The chip or button standing for this view type in the panel. */
    open fun getChipView(viewType: RichInputViewType): View? = getViewByType(viewType)

    /** The AI view shows only while AI replies are on. */
    fun updateAIViewVisibility(enabled: Boolean) {
        mEnableAIReply = enabled
        getAIView()?.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /** The panel can bring the keyboard up: it is attached and shown. */
    fun canShowKeyboard(): Boolean = isAttachedToWindow && isShown

    /** The open footer gives its place to the keyboard, which comes up for the editor. */
    fun handOffToIme() {
        if (isInputFooterShowing()) {
            toolbar.requestKeyboard()
        }
        showSoftInput()
    }

    // ---- text editing (the IInputEditText contract) ----

    val text: CharSequence?
        get() = if (isControllerReady()) richEditText.text else null

    val editText: CharSequence?
        get() = text

    val selectionStart: Int
        get() = richEditText.selectionStart

    val selectionEnd: Int
        get() = richEditText.selectionEnd

    val inputContext: InputContext?
        get() = mInputContext

    /** Size (dp) at which emotions are drawn in the editor: its text size. */
    val inputEmotionDp: Float
        get() = richEditText.textSize / resources.displayMetrics.density

    fun setSelection(start: Int, end: Int) {
        val len = richEditText.text?.length ?: 0
        richEditText.setSelection(start.coerceIn(0, len), end.coerceIn(0, len))
    }

    fun hasInputContent(): Boolean = !text.isNullOrEmpty()

    /** Something can be sent: the editor holds text and the panel is not banned. */
    fun isSendReady(): Boolean = hasInputContent() && mRichInputState != RichInputState.Banned

    fun removeSendStatusWatcher(watcher: SendStatusWatcher?) {
        controller.removeSendStatusWatcher(watcher)
    }

    fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
        val current = text ?: return ""
        val start = startIndex.coerceIn(0, current.length)
        return current.subSequence(start, endIndex.coerceIn(start, current.length))
    }

    fun indexOf(str: String): Int = text?.indexOf(str) ?: -1

    /** While set, the panel's own text listeners ignore edits (programmatic changes). */
    fun setIgnoreTextChanges(ignore: Boolean) {
        mIgnoreTextChanges = ignore
    }

    fun isIgnoreTextChanges(): Boolean = mIgnoreTextChanges

    fun setComposingEnable(enable: Boolean) {
        mComposingEnable = enable
    }

    fun isComposingEnable(): Boolean = mComposingEnable

    fun setCursorVisible(visible: Boolean) {
        richEditText.isCursorVisible = visible
    }

    fun delete(start: Int, end: Int) {
        val editable = richEditText.text ?: return
        val s = start.coerceIn(0, editable.length)
        editable.delete(s, end.coerceIn(s, editable.length))
    }

    fun appendText(text: CharSequence?) {
        if (text.isNullOrEmpty()) {
            return
        }
        richEditText.append(text)
    }

    fun insert(offset: Int, text: CharSequence?) {
        val editable = richEditText.text ?: return
        if (text.isNullOrEmpty()) {
            return
        }
        editable.insert(offset.coerceIn(0, editable.length), text)
    }

    /** Inserts the mention text where the @ was typed and puts the cursor after it. */
    fun insertATText(currentInsertPosition: Int, insertText: CharSequence?) {
        val editable = richEditText.text ?: return
        if (insertText.isNullOrEmpty()) {
            return
        }
        val position = currentInsertPosition.coerceIn(0, editable.length)
        editable.insert(position, insertText)
        richEditText.setSelection((position + insertText.length).coerceAtMost(editable.length))
    }

    fun replace(start: Int, end: Int, reason: CharSequence) {
        val editable = richEditText.text ?: return
        val s = start.coerceIn(0, editable.length)
        editable.replace(s, end.coerceIn(s, editable.length), reason)
    }

    /**
     * The text to send; with [trimTrailing], trailing spaces and line breaks the user left at the
     * end are dropped.
     */
    fun getRichTextFiltered(trimTrailing: Boolean): RichText {
        val current: CharSequence = text ?: ""
        if (!trimTrailing) {
            return RichText(current)
        }
        var end = current.length
        while (end > 0 && Character.isWhitespace(current[end - 1])) {
            end--
        }
        return RichText(current.subSequence(0, end))
    }
}
