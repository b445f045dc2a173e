/*
 * Runs a chat input panel through its states (hidden, banned, inactive, active, full screen).
 * setState leads to onStateChanged, which shows the collapsed row (mDefaultView) or the editing
 * view (mEditView), or hands off to a RichInputFullPanel placed over the activity content.
 * Keyboard, footer and window-focus callbacks decide when the panel turns active or inactive,
 * often through Runnables posted on main-thread handlers that re-check attachment and state before
 * acting. Entering full screen copies text, listeners and settings into the full panel and leaving
 * copies them back; meanwhile most getters answer from the full panel.
 */
package com.alibaba.android.dingtalkbase.widgets.views.richinput

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditManager
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.richedit.correction.CorrectionMap
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.footer.InputFooterListener
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.setting.RichEditSettingBar
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.IEmotionFooter
import com.alibaba.android.dingtalkbase.widgets.views.input.OnDispatchKeyEventPreImeListener
import com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceInputPanel
import com.alibaba.android.dingtalkui.dark.ThemeHelper
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode
import unnamed.ControllerLinkInfo
import unnamed.DensityUtils
import unnamed.FeatureSwitches
import unnamed.FeatureSwitch2
import unnamed.AbTestFlags
import unnamed.ImeAnimationController
import unnamed.InputPanelHelper
import unnamed.InputPanelUtils
import unnamed.KeyboardUtils
import unnamed.Logger2
import unnamed.MediaInfo
import unnamed.Prediction
import unnamed.R
import unnamed.ResourceUtils
import unnamed.RichText
import unnamed.ScreenUtils
import unnamed.SendModeChecker
import unnamed.SoftInputHelper
import unnamed.StatisticsReporter
import unnamed.ToolbarFooterController
import unnamed.VoiceMixInputHelper
import unnamed.WukongIconBinder

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage
import com.alibaba.android.dingtalkbase.widgets.richedit.model.SkillData
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditButtonConfig
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.BaseRichEditButton
import unnamed.EmotionItem2
import com.alibaba.android.dingtalkbase.widgets.richedit.draft.IRichEditDraft
import unnamed.RichInputSwitches
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Built on BaseRichInputPanel and IInputPanel. Several members exist under both an m-prefixed and
 * a plain name (views, handler, runnables, shadow values); the init block at the end of the class
 * points both names at the same objects. The mEnableRichInputV2 and mEnableInputBoxRevampV3 flags
 * choose the layout and which views receive each update; with neither set, the legacy layout is in
 * use.
 */
class RichInputPanel : BaseRichInputPanel, IInputPanel {

    /**
     * Holds the instrumentation hooks and the static text hand-off used by both the compact
     * editor's watcher and the full panel's watcher.
     */
    companion object {
        /**
         * Hook read at the top of most members: when InstrumentAPI.support accepts it for the
         * member's id string, the call and its arguments go to surgeon$dispatch and the member's
         * own body is skipped. Getters then return whatever the dispatch returns, cast to their
         * type.
         */
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null

        /**
         * A second hook field, checked the same way by the members from hideEmotionNewIcon through
         * onSizeChanged; the rest of the class reads `$surgeonFlag` instead, so each member
         * answers only to its own field.
         */
        @Transient
        private var surgeonFlag: ISurgeon? = null

        /** Text typed in a panel (or its full panel): the collapsed row and send key follow it. */
        private fun setInputText(panel: RichInputPanel, text: CharSequence?) {
            // The collapsed row gets the text first; onInputTextChanged then stores it in
            // mLastInputText and reruns the send-key and delete-key rules for it.
            panel.setDefaultText(text)
            panel.onInputTextChanged(text)
        }

    }

    var mIconView: DtIconFontTextView? = null
    /**
     * Removed from the base listeners and cleared by destroy. The listener that onViewInflated
     * registers is kept in taskStateListener instead.
     */
    var mTaskStateListener: TaskStateListener? = null
    /**
     * destroy calls destroy on this panel, detaches it from its parent and clears it; the
     * full-screen flow itself creates and reads fullPanel.
     */
    var mFullPanel: RichInputFullPanel? = null
    var mFullPanelContentView: View? = null
    var mFullPanelContentLayoutParams: ViewGroup.LayoutParams? = null
    /**
     * Set by openInputPanel(0) when the window has no focus. onWindowFocusChanged consumes it by
     * posting focusReturnRunnable; doOpenInputPanel, cancelPendingTasks, a window-focus restore
     * and destroy all clear it, so a stale request cannot open the panel later.
     */
    var mPendingOpenOnWindowFocus = false
    /**
     * Cleared by restoreInputPanel and destroy.
     */
    var mPendingRestoreOnWindowFocus = false
    var mSavedBackground: Drawable? = null
    var mBackgroundReplaced = false

    // runs right before the panel turns inactive while the keyboard is closing
    var mBeforeInactiveTask: Runnable? = null
    /**
     * Consulted only when manual IME animation is on; destroy detaches it from the toolbar before
     * dropping the reference.
     */
    var mImeAnimationController: ImeAnimationController? = null
    var mLastVisibleState: Boolean? = null
    var mLayoutAdjusted = false
    /**
     * Cleared by onVoiceInputEnd; while it is true, onTranscribeTimeout leaves the listening row
     * in place.
     */
    var mTranscribing = false
    lateinit var mInputFooterListener: InputFooterListener
    lateinit var mEditView: RichInputEditView
    /**
     * Last text passed to onInputTextChanged, from either the compact editor or, in v3, the full
     * panel's editor.
     */
    var mLastInputText: CharSequence? = null
    lateinit var mDefaultView: RichInputDefaultView
    /**
     * View that relocateInterceptView moves over the editor; while it is null, that method only
     * records the locations.
     */
    var mAnchorView: View? = null

    /**
     * Delayed body of openInputPanel(delay > 0). By the time it runs the view may be detached or
     * the input state invalid, so both are re-checked and a failed check only logs.
     */
    val mOpenTask = Runnable {
        if (isAttachedToWindow && isInputStateValid()) {
            Logger2.i(logTag(), "delay execute openInputPanel")
            doOpenInputPanel()
            return@Runnable
        }
        Logger2.i(logTag(), "delay execute openInputPanel return")
    }

    /**
     * Run, by way of restoreInputPanelRunnable, when the window regains focus after an active
     * panel lost it; it re-checks attachment and state because the panel may have been detached in
     * between.
     */
    val mRestoreTask = Runnable {
        if (isAttachedToWindow && isInputStateValid()) {
            Logger2.i(logTag(), "restore inputPanel")
            restoreInputPanel()
            return@Runnable
        }
        Logger2.i(logTag(), "restore inputPanel return")
    }

    /**
     * Delayed body of closeInputPanelDelayed(delay > 0): after the same checks it leaves full
     * screen or deactivates the compact panel.
     */
    val mCloseTask = Runnable {
        if (isAttachedToWindow && isInputStateValid()) {
            Logger2.i(logTag(), "delay execute closeInputPanel")
            doCloseInputPanel()
            return@Runnable
        }
        Logger2.i(logTag(), "delay execute closeInputPanel return")
    }

    /**
     * How long setStateInactive waits, with the keyboard up and immediate close off, between
     * asking the keyboard to hide and setting Inactive. FeatureSwitches.getDelay is given 300 ms
     * and decides the final value.
     */
    val mRealCloseDelay: Long = FeatureSwitches.getDelay(300L)

    /**
     * Second half of the delayed close: sets Inactive once the keyboard has had mRealCloseDelay ms
     * to go down. setStateInactive removes an earlier copy before posting, so only the latest
     * request fires.
     */
    val mRealCloseTask = Runnable {
        if (isAttachedToWindow && isInputStateValid()) {
            Logger2.i(logTag(), "delay execute mRealCloseTask")
            setState(RichInputState.Inactive)
            return@Runnable
        }
        Logger2.i(logTag(), "delay execute closeInputPanel return")
    }

    /**
     * Main-thread handler for the open, restore, close and real-close tasks and for
     * restoreFooterDelayed; destroy clears everything on it. The other delayed tasks run on the
     * separate handler / mainHandler.
     */
    val mHandler = Handler(Looper.getMainLooper())

    /**
     * Whether a panel that was active when the window lost focus is restored when focus returns.
     * Unless the hook answers, lazyRestoreOnFocus computes it on the first read and keeps it.
     */
    private val mEnableRestoreInputPanelOnGainWindowFocus: Boolean
        get() {
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "-1601963390")) {
                return surgeon!!.`surgeon$dispatch`("-1601963390", arrayOf<Any?>(this)) as Boolean
            }
            return lazyRestoreOnFocus.value
        }

    /**
     * When true, applyActiveState stretches the shadow container through expandEditView and, off
     * the permission path, adjusts the soft input. Computed once through halfscreenFixEnabled
     * unless the hook answers.
     */
    private val enableHalfscreenFix: Boolean
        get() {
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "-645153183")) {
                return surgeon!!.`surgeon$dispatch`("-645153183", arrayOf<Any?>(this)) as Boolean
            }
            return halfscreenFixEnabled.value
        }

    /**
     * Scratch arrays for getLocationOnScreen in relocateInterceptView, reused so no array is
     * allocated per call; index 1 holds the y on screen.
     */
    val mPanelLocation = IntArray(2)
    val mAnchorLocation = IntArray(2)
    val mEditLocation = IntArray(2)
    val mToolbarLocation = IntArray(2)

    /**
     * Posted on the edit view 2000 ms after voice input ends (v3). The same object is
     * voiceMixRunnable, which applyActiveState removes from the edit view.
     */
    val mTranscribeCheckTask = Runnable {
        onTranscribeTimeout()
    }

    /**
     * When true, a running transcription keeps the listening row open through applyActiveState,
     * and an active voice-mix input keeps it through onTranscribeTimeout. Computed once through
     * keepVoiceMixListeningEnabled.
     */
    private val mEnableKeepVoiceMixListeningOnTranscribing: Boolean
        get() {
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "323634449")) {
                return surgeon!!.`surgeon$dispatch`("323634449", arrayOf<Any?>(this)) as Boolean
            }
            return keepVoiceMixListeningEnabled.value
        }

    /**
     * Top-to-bottom gradient that onDraw paints between the visible input and the toolbar; created
     * only in the v2 layout, otherwise null and nothing is drawn.
     */
    var mShadowDrawable: GradientDrawable? = null
    /**
     * Height the shadow reaches above the bottom of the visible input; onDraw reads it through
     * defaultPanelHeight.
     */
    var mDefaultPanelHeight = 0
    /**
     * Bottom margins that prepareLayout zeroes and refreshLayout restores in the v2 (non-v3)
     * layout; onDraw also adds them to the shadow's lower edge for the collapsed row.
     */
    var mDefaultToolbarMarginBottom = 0
    var mDefaultInputLayoutMarginBottom = 0

    /**
     * Runs after the base constructor. In v2 it builds the shadow and reads the dimensions, then
     * turns drawing on: a ViewGroup skips onDraw by default, so without setWillNotDraw(false) the
     * shadow would never be painted.
     */
    init {
        // Footers close when the keyboard shows unless setHideFooterOnKeyboardShow changes this.
        mHideFooterOnKeyboardShow = true
        if (mEnableRichInputV2) {
            val startColor = ContextCompat.getColor(getContext(), R.color.dt_rich_input_shadow_start_color)
            val endColor = ContextCompat.getColor(getContext(), R.color.dt_rich_input_shadow_end_color_v2)
            mShadowDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(startColor, endColor))
            mDefaultPanelHeight = ResourceUtils.getDimensionPixelSize(getContext(), R.dimen.dt_rich_input_panel_height_default_v2)
            mDefaultToolbarMarginBottom = ResourceUtils.getDimensionPixelSize(getContext(), R.dimen.dt_rich_input_panel_default_toolbar_margin_bottom)
            mDefaultInputLayoutMarginBottom = ResourceUtils.getDimensionPixelSize(getContext(), R.dimen.dt_rich_input_panel_default_input_layout_margin_bottom)
            setWillNotDraw(false)
            postInvalidate()
        }
    }

    /**
     * Refreshes the toolbar buttons, then takes the editor focus back only when immediate close is
     * off and a focus request is pending.
     */
    fun refreshToolbarAndFocus() {
        updateToolbarState()
        if (!isImmediateCloseEnabled() && isFocusPending()) {
            requestEditFocus()
        }
    }

    /**
     * Legacy layout: the toolbar inside the edit view. v2/v3: the panel-level toolbar with its own
     * gradient off and the setting bar's gradient on, the setting bar attached. This setup runs
     * again on every read of the property.
     */
    override val richEditToolbar: RichEditToolbar get() {
        return if (!mEnableRichInputV2 && !mEnableInputBoxRevampV3) {
            mEditView.findViewById<View>(R.id.rich_input_edit_toolbar) as RichEditToolbar
        } else {
            val toolbar = findViewById<RichEditToolbar>(R.id.rich_input_toolbar)
            toolbar.setCanShowGradientView(false)
            val settingBar = mEditView.findViewById<RichEditSettingBar>(R.id.layout_setting_bar)
            settingBar.setShowGradient(true)
            toolbar.setSettingBar(settingBar)
            toolbar
        }
    }

    /**
     * Nothing happens while the input state is invalid. immediately sets Inactive at once. With
     * the keyboard up, immediate close runs the before-inactive task, sets Inactive and hides the
     * keyboard; otherwise the keyboard is hidden and Inactive follows after mRealCloseDelay. With
     * the keyboard down Inactive is set directly.
     */
    private fun setStateInactive(immediately: Boolean) {
        if (!isInputStateValid()) {
            Logger2.i(logTag(), "setStateInactive return, inputState invalid")
            return
        }
        if (immediately) {
            setState(RichInputState.Inactive)
            return
        }
        if (isKeyboardShowing()) {
            Logger2.i(logTag(), "isKeyboardShowing")
            if (isImmediateCloseEnabled()) {
                // The before-inactive task runs while the panel is still active, and the state
                // changes before the keyboard is asked to hide.
                mBeforeInactiveTask?.run()
                setState(RichInputState.Inactive)
                hideSoftInput()
                return
            }
            // wait for the keyboard to go away before turning inactive
            hideSoftInput()
            // Removing before posting keeps a single pending real close; a second call restarts
            // the wait.
            mHandler.removeCallbacks(mRealCloseTask)
            mHandler.postDelayed(mRealCloseTask, mRealCloseDelay)
            return
        }
        setState(RichInputState.Inactive)
    }

    /**
     * In v3 an open emotion footer stops the keyboard-show callback from reaching the base class,
     * so the footer is not disturbed by it.
     */
    override fun onShowKeyboard() {
        if (mEnableInputBoxRevampV3 && richEditToolbar.isInputFooterShowing(RichEditButtonTypeEnum.EMOTION)) {
            return
        }
        if (!richEditToolbar.isKeyboardMode()) {
            super.onShowKeyboard()
            return
        }
        super.onShowKeyboard()
    }

    /**
     * The base handling runs first, then the new state picks the view: Hide hides, Banned shows
     * the banned look, Inactive the collapsed look, ActiveNormal the editor, and in v3
     * ActiveFullScreen expands the edit view. Markdown lock, shadow margin and the v2 send key
     * then follow the state.
     */
    override fun onStateChanged(oldState: RichInputState, newState: RichInputState) {
        super.onStateChanged(oldState, newState)
        when (newState) {
            RichInputState.Hide -> hide()
            RichInputState.Banned -> showBanned(true)
            RichInputState.Inactive -> showInactive()
            // A selected footer takes the keyboard's place, so the keyboard is requested only when
            // no footer is selected.
            RichInputState.ActiveNormal -> showActiveNormal(!isFooterSelected())
            RichInputState.ActiveFullScreen -> {
                if (mEnableInputBoxRevampV3) {
                    mEditView.expandToFullscreen()
                }
            }
            else -> {
            }
        }
        // Runs after every state change, so while markdown is locked its buttons end up disabled
        // whatever the branch above set.
        if (isMarkdownLocked() && isMarkdownSupported()) {
            if (mEnableInputBoxRevampV3) {
                mEditView.setMarkdownToolbarButtonsEnabled(false)
            } else if (mEnableRichInputV2) {
                for (type in BaseRichInputPanel.getMarkdownButtonTypes()) {
                    findToolbarButton(type)?.isEnabled = false
                }
            }
        }
        if (mEnableInputBoxRevampV3) {
            updateShadowContainerMargin()
        }
        if (mEnableRichInputV2) {
            // refreshSendButton hides the key in the Banned, Inactive and Hide states, so the rule
            // is rerun for the current text on each change; invalidate redraws the shadow for the
            // new layout.
            onInputTextChanged(mEditView.richEditText.text)
            invalidate()
        }
    }

    override fun onFooterButtonSelected(type: RichEditButtonTypeEnum?) {
        super.onFooterButtonSelected(type)
        // A footer opened on the idle input (its key tapped before the text) activates the panel.
        activateNormalStateIfIdle()
        // The footer has just opened, so the panel lays itself out for a shown input area.
        refreshPanelLayout(true, false)
    }

    /**
     * In v2/v3 a keyboard that appears while the panel is neither active nor full screen brings it
     * back to ActiveNormal through restoreInputPanel. In v3 a hidden keyboard also hides the sub
     * toolbar, before the layout checks.
     */
    override fun onSoftInputChanged(visible: Boolean) {
        super.onSoftInputChanged(visible)
        if (mEnableInputBoxRevampV3 && !visible) {
            richEditToolbar.findViewById<View>(R.id.layout_sub_toolbar)?.visibility = View.GONE
        }
        if (!mEnableRichInputV2 && !mEnableInputBoxRevampV3) {
            return
        }
        if (isFullscreenState()) {
            return
        }
        if (isActiveState()) {
            return
        }
        if (!visible) {
            return
        }
        restoreInputPanel()
    }

    /**
     * Only with manual IME animation: the controller finishes its animation and then runs the
     * callback that lays the panel out for the shown or hidden keyboard.
     */
    fun onManualImeAnimationEnd(shown: Boolean) {
        if (!isManualImeAnimationEnabled()) {
            return
        }
        mImeAnimationController?.finishAnimation(shown) {
            refreshPanelLayout(shown, false)
        }
    }

    override fun onExposureChanged(visible: Boolean) {
        super.onExposureChanged(visible)
        if (visible) {
            StatisticsReporter.reportEvent("RichInputPanel_expose")
        }
    }

    /**
     * At the start of a manual hide animation on an active compact panel, the spacer collapses and
     * the panel goes Inactive, unless a footer is visible, which keeps the panel open over it.
     */
    fun onManualImeHideStart() {
        if (isManualImeAnimationEnabled()) {
            if (mImeAnimationController?.isHideAnimating() == true && !isFullscreenState() && isActiveState()) {
                if (isFooterVisible()) {
                    Logger2.i(logTag(), "onManualImeHideStart skip, footer visible")
                    return
                }
                Logger2.i(logTag(), "onManualImeHideStart, collapse spacer")
                richEditToolbar.collapseSpacer()
                setState(RichInputState.Inactive)
            }
        }
    }

    /**
     * In v3, onTranscribeTimeout is scheduled 2000 ms later on the edit view; it re-checks
     * mTranscribing, so a new voice input started in between keeps the listening row.
     */
    override fun onVoiceInputEnd() {
        mTranscribing = false
        if (mEnableInputBoxRevampV3) {
            mEditView.postDelayed(mTranscribeCheckTask, 2000L)
        }
    }

    /**
     * delay > 0: pending open, restore and close tasks are dropped and mOpenTask is posted. delay
     * <= 0: opens now when the window has focus, else remembers the request for
     * onWindowFocusChanged. Example: openInputPanel(0) while another window holds focus sets
     * mPendingOpenOnWindowFocus and returns.
     */
    fun openInputPanel(delay: Long) {
        Logger2.i(logTag(), "openInputPanel delay:$delay")
        if (delay > 0L) {
            cancelPendingTasks()
            mHandler.postDelayed(mOpenTask, delay)
        } else {
            if (!hasWindowFocus()) {
                // opened later once the window gains focus
                mPendingOpenOnWindowFocus = true
                return
            }
            doOpenInputPanel()
        }
    }

    /**
     * The chip (v3) or the toolbar setting (v2) appears only when markdown is both supported and
     * enabled, and tapping it opens openMarkdownSetting; the legacy layout shows neither.
     */
    fun refreshMarkdownChip() {
        val showChip = super.isMarkdownSupported() && super.isMarkdownEnabled()
        if (mEnableInputBoxRevampV3) {
            if (showChip) {
                mEditView.showMarkdownChip {
                    openMarkdownSetting()
                }
            } else {
                mEditView.hideMarkdownChip()
            }
        } else if (mEnableRichInputV2) {
            if (showChip) {
                toolbar.setMarkdownSetting {
                    openMarkdownSetting()
                }
            } else {
                toolbar.clearMarkdownSetting()
            }
        }
    }

    /**
     * v3 only. Inactive uses the default bottom margin and every other state the margin to the
     * footer. The params are reassigned only when the value changes, since assigning layoutParams
     * requests a new layout.
     */
    fun updateShadowContainerMargin() {
        if (!mEnableInputBoxRevampV3) {
            return
        }
        val view = findViewById<View>(R.id.rich_input_shadow_container) ?: return
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val bottomMargin = if (mRichInputState == RichInputState.Inactive) {
            ResourceUtils.getDimensionPixelSize(context, R.dimen.v3_input_default_bottom_margin)
        } else {
            ResourceUtils.getDimensionPixelSize(context, R.dimen.v3_input_to_footer_margin)
        }
        if (params.bottomMargin == bottomMargin) {
            return
        }
        params.bottomMargin = bottomMargin
        view.layoutParams = params
    }

    /**
     * Drops all mHandler tasks and pending flags first, so no posted open or close runs against a
     * torn-down panel; then listeners, the animation controller and the full panel are released
     * before the base teardown.
     */
    override fun destroy() {
        mHandler.removeCallbacksAndMessages(null)
        mPendingOpenOnWindowFocus = false
        mPendingRestoreOnWindowFocus = false
        mBeforeInactiveTask = null
        mTaskStateListener?.let {
            removeTaskStateListener(it)
        }
        mTaskStateListener = null
        if (mImeAnimationController != null) {
            richEditToolbar.setImeAnimationController(null)
        }
        mImeAnimationController = null
        mFullPanel?.let { panel ->
            panel.destroy()
            (panel.parent as? ViewGroup)?.removeView(panel)
        }
        mFullPanel = null
        mFullPanelContentView = null
        mFullPanelContentLayoutParams = null
        super.destroy()
    }

    /**
     * Footer controller created in onViewInflated only with v3 and input-box motion on. Its
     * presence selects the manual IME paths: canUseVoiceInput, shouldRequestPermission, the
     * keyboard callbacks and handleToolbarAction all test it.
     */
    var emotionPanel: ToolbarFooterController? = null

    /**
     * Found in onViewInflated when the Wukong icon switch is on; setViewHasButton shows or hides
     * it.
     */
    private var wukongButton: DtIconFontTextView? = null

    /**
     * Listener registered in onViewInflated; onDetachedFromWindow removes and clears it.
     */
    private var taskStateListener: TaskStateListener? = null

    /**
     * Full-screen editor created by the first showFullScreenPanel call and added to the activity's
     * content view; later entries reuse it.
     */
    @JvmField
    var fullPanel: RichInputFullPanel? = null
    /**
     * Extension view and params for the full panel. setPanelLayout stores them and applies them at
     * once when full screen is already open; showFullScreenPanel applies them on entry.
     */
    @JvmField
    var anchorView: View? = null
    @JvmField
    var anchorLayoutParams: ViewGroup.LayoutParams? = null

    /**
     * Cache for isWukongEnabled; onConfigurationChanged resets it so the value is computed again.
     */
    private var cachedBoolean: Boolean? = null

    /**
     * Tracks a running voice-mix input: set when one starts (compact or startVoiceMix), cleared by
     * exitVoiceMixMode. applyActiveState reads it to keep the listening row while transcribing.
     */
    private var fullScreenActive: Boolean = false

    /**
     * The input layout whose bottom margin prepareLayout zeroes and refreshLayout restores;
     * onViewInflated looks it up.
     */
    private var bottomView: View? = null

    /**
     * Hint saved by setTextHint in v3; updateHint turns it into the text shown in the editor.
     */
    private var pendingText: CharSequence? = null

    /**
     * Main-thread handler for closePanelRunnable, focusReturnRunnable and the restore runnable;
     * mainHandler is the same object and onDetachedFromWindow clears it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Assigned in the last init block: focusReturnRunnable opens the panel after window focus
     * returns, with the same attachment and state checks as mOpenTask.
     */
    lateinit var focusReturnRunnable: Runnable
    /**
     * Assigned in the last init block; runs resetPanelState, and closeInputPanel(delay) posts it.
     */
    lateinit var closePanelRunnable: Runnable
    /**
     * The same Runnable as restoreInputPanelRunnable, assigned in the last init block, so
     * cancelDelayedTasks also drops a restore posted on window focus.
     */
    private val a2Action: Runnable

    /**
     * Copied from the m-prefixed defaults in the last init block; refreshLayout restores these
     * margins and onDraw adds them to the collapsed row's shadow.
     */
    private var toolbarMarginBottom: Int = 0
    private var inputLayoutMarginBottom: Int = 0

    /**
     * 发送键与表情删除键的展示规则
     */
    fun refreshSendButton(s: CharSequence?) {
        if (InstrumentAPI.support(`$surgeonFlag`, "623726783")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("623726783", arrayOf(this, s))
            return
        }
        if (mRichInputState == RichInputState.Banned || mRichInputState == RichInputState.Inactive || mRichInputState == RichInputState.Hide) {
            // 被禁言、非激活与隐藏状态下隐藏发送键
            mEditView.setSendButtonVisible(!TextUtils.isEmpty(s) && false)
            return
        }

        // A controller that throws while answering counts as having no image attachment, so the
        // key then follows the text alone.
        val hasImageAttachment = try {
            controller.hasImageAttachment()
        } catch (throwable: Throwable) {
            false
        }

        // An attached image keeps the key hidden even with text. Example: text "hi" with an image
        // gives hidden; "hi" alone gives visible; empty text gives hidden.
        if (hasImageAttachment) {
            mEditView.setSendButtonVisible(false)
        } else {
            mEditView.setSendButtonVisible(!TextUtils.isEmpty(s))
        }

        // The emotion board's delete key is enabled for any non-empty text, attachments or not;
        // only an EmotionFooterView footer has that key.
        val enabled = !TextUtils.isEmpty(s)
        val footer = emotionFooter
        if (footer is EmotionFooterView) {
            footer.setDeleteEnabled(enabled)
        }
    }

    /**
     * Drops the tasks waiting on handler (focus return, close, restore); the tasks on mHandler are
     * cancelled separately by cancelPendingTasks.
     */
    fun cancelDelayedTasks() {
        if (InstrumentAPI.support(`$surgeonFlag`, "1658711723")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("1658711723", arrayOf(this))
            return
        }
        Logger2.log(logTag(), "removeDelayTasks")
        handler.removeCallbacks(focusReturnRunnable)
        handler.removeCallbacks(closePanelRunnable)
        handler.removeCallbacks(a2Action)
    }

    val imeHeight: Int?
        /**
         * 获取真实键盘的高度
         */
        get() {
            if (InstrumentAPI.support(`$surgeonFlag`, "-541223627")) {
                return `$surgeonFlag`!!.`surgeon$dispatch`("-541223627", arrayOf(this)) as Int?
            }
            // WindowInsets.Type exists only from API 30 (R), so older systems report no height.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                return null
            }
            val insets = rootWindowInsets ?: return null
            // The IME inset covers the navigation bar area too, so that part is subtracted.
            // Example: IME bottom 900 and navigation bar 120 give 780; 120 and 120 give 0, which
            // is returned as null, meaning no keyboard.
            val keyboardHeight =
                insets.getInsets(WindowInsets.Type.ime()).bottom - insets.getInsets(
                    WindowInsets.Type.navigationBars()
                ).bottom
            return if (keyboardHeight > 0) {
                keyboardHeight
            } else null
        }

    /**
     * Does nothing in full screen. Otherwise InputPanelHelper applies the soft-input handling, by
     * the permission path or the plain one as shouldRequestPermission decides.
     */
    fun toggleSoftInput() {
        if (InstrumentAPI.support(`$surgeonFlag`, "-1573080239")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("-1573080239", arrayOf(this))
            return
        }
        if (isActiveFullScreen)
            return


        if (shouldRequestPermission()) {
            InputPanelHelper.applyWithPermission(context)
        } else {
            InputPanelHelper.applyWithoutPermission(context)
        }
    }

    /**
     * Shows or hides one kind of view in the collapsed row, and in v3 also in the edit view, which
     * serves as the visible row there.
     */
    fun applyViewType(type: RichInputViewType, hasView: Boolean) {
        if (InstrumentAPI.support(`$surgeonFlag`, "878430529")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("878430529", arrayOf(this, type, hasView))
            return
        }
        mDefaultView.setViewTypeVisible(type, hasView)

        if (mEnableInputBoxRevampV3) {
            mEditView.setViewTypeVisible(type, hasView)
        }
    }

    /**
     * The keyboard is hidden before the base hide, and an open full panel is hidden with the same
     * flag.
     */
    override fun hideInternal(ignoreBackgroundColor: Boolean) {
        if (InstrumentAPI.support(`$surgeonFlag`, "681728604")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("681728604", arrayOf(this, ignoreBackgroundColor))
            return
        }
        hideSoftInput()
        super.hideInternal(ignoreBackgroundColor)
        if (isActiveFullScreen) {
            fullPanel?.hideInternal(ignoreBackgroundColor)
        }
    }

    /**
     * Mirrors a button's availability into the full panel: in v2 as a view flag, and for types
     * that map to a toolbar button, as that button's enabled state. Before full screen was first
     * opened fullPanel is null and nothing changes.
     */
    fun applyButtonType(type: RichInputViewType, hasButton: Boolean) {
        if (InstrumentAPI.support(`$surgeonFlag`, "-1324887841")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("-1324887841", arrayOf(this, type, hasButton))
            return
        }
        // apply to BaseRichInputPanel
        if (mEnableRichInputV2) {
            fullPanel?.setViewHasButton(type, hasButton)
        }
        var buttonType = type.richEditButtonType
        if (buttonType != null) {
            fullPanel?.setButtonEnabled(buttonType, hasButton)
        }
    }

    /**
     * A forced activation does not leave full screen; it only closes the full panel's footer when
     * asked. Otherwise, when footers may show, the panel goes ActiveNormal and, if asked, the
     * earlier footer returns 200 ms later via restoreFooterDelayed.
     */
    fun activateState(force: Boolean, refreshFooterPanel: Boolean) {
        if (InstrumentAPI.support(`$surgeonFlag`, "-131336795")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("-131336795", arrayOf(this, force, refreshFooterPanel))
            return
        }
        if (force && isActiveFullScreen) {
            // force = true, 在全屏模式下，不能直接跳出全屏
            Logger2.log(logTag(), "setStateActive return, " + "isFullScreenMode")
            if (refreshFooterPanel) {
                fullPanel?.onFooterClosed()
            }
            return
        }
        if (!canShowFooter()) {
            return
        }
        setState(RichInputState.ActiveNormal)
        if (refreshFooterPanel) {
            // On the permission path the toolbar's IME callback is resumed before the footer comes
            // back.
            if (shouldRequestPermission()) {
                richEditToolbar.resumeImeCallback()
            }
            restoreFooterDelayed(
                200
            )
        }
    }

    /**
     * Change the custom layout. Which will be display when panel is full screen mode
     *
     * @param anchor specify the view which will anchor on when panel turn to full screen mode
     * @param params specify the layoutParams when panel turn to full screen mode
     */
    fun setPanelLayout(anchor: View?, params: ViewGroup.LayoutParams?) {
        if (InstrumentAPI.support(`$surgeonFlag`, "-1271932341")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("-1271932341", arrayOf(this, anchor, params))
            return
        }
        // A null anchor leaves the previous anchor and params in place.
        if (anchor == null) {
            return
        }
        anchorView = anchor
        anchorLayoutParams = params
        if (isActiveFullScreen) {
            fullPanel?.setExtendView(anchor, params)
        }
    }

    /**
     * 刷新控件位置布局与工具栏状态
     *
     * @param reLayoutChild 为 true 时禁用工具栏
     */
    fun refreshLayout(reLayoutChild: Boolean) {
        if (InstrumentAPI.support(`$surgeonFlag`, "1186808327")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("1186808327", arrayOf(this, reLayoutChild))
            return
        }
        // 转移拦截事件的控件位置
        relocateInterceptView()

        // The toolbar's literal state is reset, and the toolbar is enabled only when reLayoutChild
        // is false.
        if (mEnableRichInputV2 || mEnableInputBoxRevampV3) {
            with(toolbar) {
                resetLiteralState()
                isEnabled = !reLayoutChild
            }
        }

        if (mEnableInputBoxRevampV3) {
            // An open listening row closes here, after syncControllerState has run.
            if (mEditView.isVoiceMixListeningVisible()) {
                syncControllerState()
                mEditView.hideVoiceMixListening()
            }
        }

        // v2 without v3: puts back the margins that prepareLayout set to zero.
        if (mEnableRichInputV2 && !mEnableInputBoxRevampV3) {
            (toolbar.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.bottomMargin = toolbarMarginBottom
                toolbar.layoutParams = it
            }

            (bottomView?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.bottomMargin = inputLayoutMarginBottom
                bottomView?.layoutParams = it
            }
        }

        // On the permission path only the IME callback resumes; otherwise the plain soft-input
        // handling is applied and an open keyboard is hidden below.
        if (shouldRequestPermission()) {
            richEditToolbar.resumeImeCallback()
        } else {
            InputPanelHelper.applyWithoutPermission(context)
        }

        if (!shouldRequestPermission() && isKeyboardShowing) {
            hideSoftInput()
        }
    }

    /**
     * Wires the inflated views: both the edit view and the collapsed row report clicks to this
     * panel and send long presses to handleTouchCopy, the task-state listener is registered, then
     * per-flag setup follows (Wukong icon, footer controller, editor binding, v3 row, text
     * watcher, v3 hint and footer listener).
     */
    public override fun onViewInflated(view: View) {
        if (InstrumentAPI.support(
                `$surgeonFlag`,
                "1486499200"
            )
        ) {
            `$surgeonFlag`!!.`surgeon$dispatch`(
                "1486499200",
                arrayOf(this, view)
            )
            return
        }
        super.onViewInflated(view)

        mEditView = findViewById(R.id.rich_input_edit_view)
        mEditView.setOnRichInputClickListener(this)
        mEditView.setDraftTagView(findViewById(R.id.v3_tv_draft_tag))
        mQuoteView = mEditView.findViewById(R.id.quote_view)

        mDefaultView = findViewById(R.id.rich_input_default_view)
        mDefaultView.onRichInputClickListener = this
        // A true result from handleTouchCopy takes the rest of that touch; the same check is
        // attached to the edit view below.
        mDefaultView.setLongPressTouchInterceptor { event ->
            if (InstrumentAPI.support(
                    `$surgeonFlag`,
                    "1738716685"
                )
            ) {
                return@setLongPressTouchInterceptor `$surgeonFlag`!!.`surgeon$dispatch`(
                    "1738716685",
                    arrayOf(this, event)
                ) as Boolean
            }
            handleTouchCopy(event)
        }

        mEditView.setLongPressTouchInterceptor { event ->
            if (InstrumentAPI.support(
                    `$surgeonFlag`,
                    "1759054060"
                )
            ) {
                return@setLongPressTouchInterceptor `$surgeonFlag`!!.`surgeon$dispatch`(
                    "1759054060",
                    arrayOf(this, event)
                ) as Boolean
            }
            handleTouchCopy(event)
        }
        // Registered with the base so the start or end of a long task refreshes the send key and
        // toolbar.
        val listener = TaskStateListenerImpl()
        taskStateListener = listener
        addTaskStateListener(listener)

        // Without the v2 flag the collapsed row gets a 16 dp bottom margin, converted to pixels
        // for this screen.
        if (!AbTestFlags.isRichInputV2Enabled()) {
            mDefaultView.layoutParams?.let {
                (it as? ViewGroup.MarginLayoutParams)?.let { mll ->
                    mll.bottomMargin = DensityUtils.dp2px(context, 16F)
                }
            }
        }
        bottomView = findViewById(R.id.rich_input_layout)

        // The icon glyph follows dark mode as it is at inflation; a later theme change is not
        // handled here.
        if (FeatureSwitches.isRichInputWukongIconEnabled()) {
            wukongButton = findViewById(R.id.rich_input_wukong_icon)
            wukongButton?.setText(
                if (ThemeHelper.isDarkMode()) R.string.ding_icons_WukongDark_L_outlined else R.string.ding_icons_Wukong_L_outlined
            )
            WukongIconBinder.bind(wukongButton, RichInputViewType.Wukong)
            wukongButton?.setOnClickListener { v ->
                onWukongClick(this@RichInputPanel, v)
            }
        }

        // The footer-to-keyboard handoff needs both v3 and its A/B flag.
        richEditToolbar.setUnifiedFooterImeHandoffEnabled(
            mEnableInputBoxRevampV3 &&
                AbTestFlags.isRichInputFooterImeHandoffEnabled()
        )

        // The controller is created only with v3 and motion on; it is also handed to the toolbar,
        // which then uses it for footer handling.
        if (mEnableInputBoxRevampV3 && AbTestFlags.isInputBoxMotionEnabled()) {
            emotionPanel = ToolbarFooterController(richEditToolbar).also {
                richEditToolbar.setController(it)
            }
        }
        bindEditor(mEditView.richEditText, richEditToolbar, false)

        // Host requests to switch to voice mode come back to this panel's switchToVoiceSendMode.
        setRichInputHost(object : IRichInputHost {
            override fun switchToVoiceSendMode() {
                if (InstrumentAPI.support(`$surgeonFlag`, "291146543")) {
                    `$surgeonFlag`!!.`surgeon$dispatch`("291146543", arrayOf(this))
                    return
                }
                this@RichInputPanel.switchToVoiceSendMode()
            }
        })

        // v3 uses the edit view as the always-visible row: the collapsed default view is gone, the
        // toolbar's v3 button row hidden, and the row's send key acts through the editor's send
        // action.
        if (mEnableInputBoxRevampV3) {
            mDefaultView.visibility = View.GONE
            mEditView.visibility = View.VISIBLE
            richEditToolbar.setV3ButtonRowVisibility(View.GONE)
            mEditView.setSendButtonOnClickListener { v ->
                onFooterToolbarClick(
                    this@RichInputPanel,
                    v
                )
            }
            // The toolbar's voice amplitude is truncated to an int for the edit view's wave.
            richEditToolbar.setOnVoiceWaveUpdate { amplify ->
                if (InstrumentAPI.support(`$surgeonFlag`, "131996720")) {
                    `$surgeonFlag`!!.`surgeon$dispatch`("131996720", arrayOf(this, amplify))
                    return@setOnVoiceWaveUpdate
                }
                getEditView(this@RichInputPanel).setWaveVolume(amplify.toInt())
            }
        }
        // The v2 input (the default) hands its edits on as v3 does: the send key and the emotion
        // board's delete key follow the text.
        if (mEnableInputBoxRevampV3 || mEnableRichInputV2) {
            mEditView.richEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    if (InstrumentAPI.support(
                            `$surgeonFlag`,
                            "1170308354"
                        )
                    ) {
                        `$surgeonFlag`!!.`surgeon$dispatch`(
                            "1170308354",
                            arrayOf<Any>(this, s, start, count, after)
                        )
                    }
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    if (InstrumentAPI.support(
                            `$surgeonFlag`,
                            "-1410989406"
                        )
                    ) {
                        `$surgeonFlag`!!.`surgeon$dispatch`(
                            "-1410989406",
                            arrayOf<Any>(this, s, start, before, count)
                        )
                    }
                }

                // After each edit the collapsed row text and send key follow; when the hook
                // answers, neither is updated. The other two callbacks change nothing themselves.
                override fun afterTextChanged(s: Editable) {
                    if (InstrumentAPI.support(
                            `$surgeonFlag`,
                            "1306559457"
                        )
                    ) {
                        `$surgeonFlag`!!.`surgeon$dispatch`(
                            "1306559457",
                            arrayOf<Any>(this, s)
                        )
                        return
                    }
                    setInputText(this@RichInputPanel, s)
                }
            })
        }
        // v3: applies the send rule to the text already there, then after the first layout pass
        // refreshes the editor if the panel is not active, attaches the compact footer listener
        // and sets the shadow margin.
        if (mEnableInputBoxRevampV3) {
            refreshSendButton(mEditView.richEditText.text)
            mEditView.post {
                restoreEditText(this@RichInputPanel)
            }
            // Kept in mCompactFooterStateListener so showFullScreenPanel can leave this listener
            // off the full panel.
            mCompactFooterStateListener = createFooterListener()
            richEditToolbar.addFooterListener(mCompactFooterStateListener)
            updateShadowContainerMargin()
        }
    }

    /**
     * Set only in v3 (onViewInflated); read it only after an isInitialized check, as the last init
     * block does.
     */
    lateinit var mCompactFooterStateListener: InputFooterListener

    /**
     * v3 only. An active editor uses resolveHint, which keeps line breaks; the collapsed look uses
     * resolveHintV2, which puts the hint on one line. Both fall back to the default hint for a
     * null or empty hint.
     */
    fun updateHint(forCompact: Boolean) {
        if (InstrumentAPI.support(`$surgeonFlag`, "1692292766")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("1692292766", arrayOf(this, forCompact))
            return
        }
        if (!mEnableInputBoxRevampV3) return
        val hint = if (forCompact) resolveHint(pendingText) else resolveHintV2(pendingText)
        mEditView.richEditText.hint = hint
    }

    /**
     * True only with the cross-app split-IME switch, v3 and Logger2.isEnabled all true;
     * onConfigurationChanged clears the cache, so the next read computes it again.
     */
    val isWukongEnabled: Boolean
        get() {
            if (InstrumentAPI.support(`$surgeonFlag`, "-1079998227")) {
                return `$surgeonFlag`!!.`surgeon$dispatch`("-1079998227", arrayOf(this)) as Boolean
            }
            // 结果只计算一次并缓存
            cachedBoolean?.let { return it }
            var result =
                FeatureSwitches.isInputBoxV3CrossAppSplitImeEnabled() && mEnableInputBoxRevampV3 && Logger2.isEnabled(
                    context
                )
            cachedBoolean = result
            return result
        }
    /**
     * Copies of the m-prefixed shadow values, set in the last init block; onDraw uses these.
     */
    private var shadowDrawable: GradientDrawable? = null
    /**
     * Makes expandEditView one-shot: once the container is stretched it is not touched again.
     */
    private var halfscreenFixApplied: Boolean = false
    /**
     * Background that prepareLayout removes outside v2 and showEditPanel puts back.
     */
    private var savedBackground: Drawable? = null
    /**
     * Runs before the IME is hidden.
     */
    private var pendingRunnable: Runnable? = null
    /**
     * Set by activateNormalStateIfIdle so the following applyActiveState asks for the keyboard
     * even when a footer shows; applyActiveState clears it afterwards.
     */
    private var isTransitioning: Boolean = false
    /**
     * The same object as handler, assigned in the last init block.
     */
    lateinit var mainHandler: Handler
    /**
     * The same object as mTranscribeCheckTask; applyActiveState removes it from the edit view.
     */
    private val voiceMixRunnable: Runnable

    /**
     * Builds "<label>: MM-dd HH:mm" in the device locale and colours only the time part. Example:
     * a six-letter label gives a prefix of 8 characters, so the colour spans indices 8 to 19, the
     * 11 characters of the time. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge
     * is not coloured.
     */
    fun formatTiming(timestamp: Long): CharSequence {
        val labelText = super.getContext().getString(R.string.dt_im_rich_edit_set_timing) + ": "
        val timeText = SimpleDateFormat("MM-dd\u0020HH:mm", Locale.getDefault()).format(timestamp)
        val formatted = labelText + timeText
        val styled = SpannableString(formatted)
        val color = ContextCompat.getColor(super.getContext(), R.color.ui_common_blue1_color)
        styled.setSpan(ForegroundColorSpan(color), labelText.length, labelText.length + timeText.length, 33)
        return styled
    }

    /**
     * Steps in order: edit mode shown, toolbar refreshed, shadow margin set, optional half-screen
     * stretch, focus, keyboard, then the v3 hint and hold-to-talk. The keyboard request needs
     * focus first, which is why requestInputFocus precedes it.
     */
    fun applyActiveState(showKeyboard: Boolean): Unit {
        prepareLayout()
        refreshToolbar()
        updateShadowContainerMargin()
        if (enableHalfscreenFix) {
            expandEditView()
            if (!shouldRequestPermission()) {
                SoftInputHelper.adjust(super.getContext())
            }
        }
        if (showKeyboard && shouldRequestPermission()) {
            richEditToolbar.resumeImeCallback()
        }
        requestInputFocus()
        // The keyboard is shown when not blocked and either no footer shows and showKeyboard is
        // true, or an idle-to-active transition is pending. Example: showKeyboard false,
        // isTransitioning true, not blocked: the keyboard is shown.
        if (!isSoftInputBlocked() && (!isFooterShowing() && showKeyboard || isTransitioning)) {
            showSoftInput()
        }
        isTransitioning = false
        if (mEnableInputBoxRevampV3) {
            updateHint(true)
            mEditView.applyDefaultModeHoldToTalk(false)
            // Voice-mix listening stays on while a transcription is still running.
            if (mEnableKeepVoiceMixListeningOnTranscribing && fullScreenActive) {
                if (mEditView.isTranscribing()) {
                    return
                }
            }
            // Otherwise the pending transcription check is cancelled and the listening row closed,
            // since the active editor shows the text.
            mEditView.removeCallbacks(voiceMixRunnable)
            mEditView.hideVoiceMixListening()
        }
    }

    /**
     * After disableEditFocus is applied to the editor, an empty rich text shows the editor itself;
     * any content shows its preview text in the display view instead.
     */
    fun refreshEditText(): Unit {
        val editText = mEditView.richEditText
        val richText = super.richText
        disableEditFocus(editText)
        if (richText.isEmpty()) {
            mEditView.showRichEditText()
        } else {
            mEditView.showDisplayText(richText.previewText())
        }
    }

    /**
     * In full screen the full panel holds the text, so the correction goes there; with no full
     * panel the call reports false instead of correcting the hidden compact editor.
     */
    override fun applyCorrectionMap(correction: CorrectionMap?): Boolean {
        val panel = fullPanel
        if (isActiveFullScreen()) {
            if (panel != null) {
                return panel.applyCorrectionMap(correction)
            }
            return false
        }
        return super.applyCorrectionMap(correction)
    }

    /**
     * Same routing as applyCorrectionMap, for predictions.
     */
    override fun applyPrediction(prediction: Prediction?): Boolean {
        val panel = fullPanel
        if (isActiveFullScreen()) {
            if (panel != null) {
                return panel.applyPrediction(prediction)
            }
            return false
        }
        return super.applyPrediction(prediction)
    }

    /**
     * Shows the collapsed look: v3 puts the edit view in default mode; the other layouts restore
     * the background saved by prepareLayout, show the default row and leave edit mode.
     * refreshLayout then disables the toolbar when editFocus is true.
     */
    fun showEditPanel(editFocus: Boolean): Unit {
        super.setVisibility(View.VISIBLE)
        if (mEnableInputBoxRevampV3) {
            mEditView.switchToDefaultMode(editFocus)
        } else {
            savedBackground?.let { this.setBackground(it) }
            mDefaultView.show(editFocus)
            mEditView.hideEditMode()
        }
        refreshLayout(editFocus)
    }

    override fun setViewHasButton(viewType: RichInputViewType, has: Boolean): Unit {
        // VoiceMixInput is forced off unless FeatureSwitch2 enables it; every other type passes
        // through. Example: (VoiceMixInput, true) with the switch off logs and applies false
        // everywhere below.
        val gatedHas = has && (viewType != RichInputViewType.VoiceMixInput || FeatureSwitch2.isVoiceMixInputEnabled())
        if (has && !gatedHas) {
            InputPanelUtils.log(getLogTag(), "setHasButton VoiceMixInput blocked by feature gate")
        }
        // The gated value reaches, in order, the base, the collapsed row, the edit view and Wukong
        // icon (v2/v3), the toolbar button and the full panel.
        super.setViewHasButton(viewType, gatedHas)
        mDefaultView.setHasButton(viewType, gatedHas)
        if (mEnableRichInputV2 || mEnableInputBoxRevampV3) {
            mEditView.setHasButton(viewType, gatedHas)
            if (viewType == RichInputViewType.Wukong) {
                wukongButton?.visibility = if (gatedHas) View.VISIBLE else View.GONE
            }
        }
        viewType.richEditButtonType?.let { button ->
            setButtonEnabled(button, gatedHas)
        }
        applyButtonType(viewType, gatedHas)
    }

    /**
     * delay > 0 drops the tasks on handler and posts closePanelRunnable; otherwise resetPanelState
     * runs at once. This path uses handler, whereas closeInputPanelDelayed uses mHandler.
     */
    fun closeInputPanel(delay: Long): Unit {
        InputPanelUtils.log(getLogTag(), "closeInputPanel delay:$delay")
        if (delay > 0L) {
            cancelDelayedTasks()
            mainHandler.postDelayed(closePanelRunnable, delay)
        } else {
            resetPanelState()
        }
    }

    /**
     * v3: closes the emotion state, returns to default mode, refreshes the text and layout, shows
     * the one-line hint and turns hold-to-talk on. Other layouts show the collapsed row with the
     * preview text.
     */
    fun resetInputState(): Unit {
        if (mEnableInputBoxRevampV3) {
            mEditView.setEmotionPanelActive(false)
            mEditView.switchToDefaultMode(false)
            refreshEditText()
            refreshLayout(false)
            updateHint(false)
            mEditView.applyDefaultModeHoldToTalk(true)
            return
        }
        showEditPanel(false)
        setDefaultText(richText.previewText())
    }

    /**
     * closeIme sets Inactive right away without waiting for the keyboard; otherwise the ordinary
     * close path runs.
     */
    fun forceCloseInputPanel(closeIme: Boolean): Unit {
        InputPanelUtils.log(getLogTag(), "closeInputPanel force:$closeIme")
        if (closeIme) {
            setStateInactive(true)
        } else {
            closeInputPanel()
        }
    }

    /**
     * Switches from the collapsed row to edit mode. Outside v2 the panel background is saved and
     * cleared for showEditPanel to restore; in v2 without v3 the toolbar and input margins go to
     * zero until refreshLayout restores them.
     */
    fun prepareLayout(): Unit {
        super.setVisibility(View.VISIBLE)
        if (!mEnableRichInputV2) {
            savedBackground = super.getBackground()
            super.setBackground(null)
        }
        mDefaultView.hide()
        mEditView.showEditMode()
        if (mEnableRichInputV2 && !mEnableInputBoxRevampV3) {
            val toolbarView = toolbar
            val toolbarParams = toolbarView.layoutParams as? ViewGroup.MarginLayoutParams
            if (toolbarParams != null) {
                toolbarParams.bottomMargin = 0
                toolbarView.layoutParams = toolbarParams
            }
            val bottomParams = bottomView?.layoutParams as? ViewGroup.MarginLayoutParams
            if (bottomParams != null) {
                bottomParams.bottomMargin = 0
                bottomView?.layoutParams = bottomParams
            }
        }
    }

    /**
     * Only acts in full screen with a full panel. It reads the full panel's state, hides it,
     * writes that state into the compact editor, then picks active or idle. The panel stays active
     * only when restoreEdit is true and an input method was up.
     */
    fun exitFullscreen(restoreEdit: Boolean): Unit {
        if (!isActiveFullScreen()) {
            return
        }
        val panel = fullPanel ?: return
        // If the full panel can show the keyboard, "was typing" means the rich input was active;
        // otherwise the real keyboard state decides.
        val hasIme = if (panel.canShowKeyboard()) isRichInputActive() else isKeyboardShowing()
        val aiSelected = isAiButtonSelected()
        val sendState = resolveSendState(panel, panel.richEditText)
        // With span transfer on, the full spannable text is copied over; otherwise only the string
        // form of the send state.
        val spannable = if (mEnableFullscreenSpannableTransfer) (panel.richEditText.text as? Spannable) else null
        val selection = panel.selection
        val timing = panel.timingTimestamp
        val mute = panel.hasPendingInput()
        val markdown = if (panel.isMarkdownSourceModeEnabled()) panel.isMarkdownSourceMode() to panel.isMarkdownSubmitAsRichText() else null
        val prediction = panel.prediction
        val wasVoiceMix = panel.controller.isVoiceMixActive
        // Every value above is read before the panel hides.
        panel.hide()
        val richEditText = super.richEditText
        updateAiButtonState(richEditText, aiSelected)
        if (mEnableFullscreenSpannableTransfer && spannable != null) {
            applySpannable(richEditText, SpannableStringBuilder(spannable))
        } else {
            applyRichTextString(richEditText, sendState.content().toString())
        }
        setDefaultText(sendState.previewText())
        setSelection(selection)
        setTiming(timing)
        setMute(mute)
        markdown?.let {
            setMarkdownSourceMode(it.first)
            setMarkdownSubmitAsRichText(it.second)
        }
        applyPrediction(prediction)
        if (restoreEdit && hasIme) {
            setStateActive(false)
        } else {
            setStateIdle()
        }
        // With a footer open the soft input mode is restored and the keyboard hidden; otherwise
        // the soft input is toggled now and once more on the next animation frame, after the
        // layout change.
        if (isFooterShowing()) {
            SoftInputHelper.restore(super.getContext())
            hideSoftInput()
        } else {
            toggleSoftInput()
        }
        postOnAnimation {
            this.toggleSoftInput()
        }
        // The full panel's controller state is synced after the text has moved back.
        panel.syncControllerState()
        if (mEnableInputBoxRevampV3) {
            mEditView.hideVoiceMixListening()
            if (mEditView.isKeyboardVisible()) {
                mEditView.switchToVoiceInputMode()
            }
        }
        // A voice-mix input running in full screen restarts on the compact controller in v2.
        if (mEnableRichInputV2 && wasVoiceMix) {
            startVoiceMix()
        }
        // The compact editor becomes focusable again; showFullScreenPanel cleared its focus on
        // entry.
        richEditText.isFocusable = true
        richEditText.isFocusableInTouchMode = true
    }

    /**
     * Opens the url of the controller's current link; a null link info passes null to openLink.
     */
    fun openControllerLink(): Unit {
        val info = controller.currentLinkInfo()
        InputPanelUtils.openLink(super.getContext(), info?.url())
    }

    /**
     * In full screen both the full panel and the compact editor are cleared; the collapsed row
     * text is cleared in every case.
     */
    override fun clearInputText(): Unit {
        if (isActiveFullScreen()) {
            fullPanel?.clearInputText()
            clearText(super.richEditText)
        } else {
            super.clearInputText()
        }
        setDefaultText(null)
    }

    /**
     * Picks how the soft input is handled (called after a configuration change): adjust mode when
     * the helper asks for it or on the compact non-permission path; in full screen a keyboard
     * handoff or a restore; otherwise the toolbar's IME callback resumes.
     */
    fun handleToolbarAction(): Unit {
        val hasFooter = emotionPanel != null
        if (InputPanelUtils.shouldAdjustSoftInput(super.getContext(), hasFooter)) {
            SoftInputHelper.adjust(super.getContext())
        } else {
            if (!isActiveFullScreen() && !shouldRequestPermission()) {
                SoftInputHelper.adjust(super.getContext())
            } else if (isActiveFullScreen()) {
                val full = fullPanel
                if (full != null && full.canShowKeyboard()) {
                    full.handOffToIme()
                } else {
                    SoftInputHelper.restore(super.getContext())
                }
            } else {
                richEditToolbar.resumeImeCallback()
            }
        }
    }

    /**
     * With the footer controller the emotion footer is first offered to the keyboard, and the
     * button is clicked only when that handoff fails; without it the click toggles the footer. The
     * edit view's emotion state is turned off either way.
     */
    fun updateEmotionButton(): Unit {
        val toolbar = richEditToolbar
        val footer = emotionPanel
        if (footer != null) {
            val type = RichEditButtonTypeEnum.EMOTION
            if (!toolbar.tryHandoffFooterToIme(type, mEditView.richEditText)) {
                toolbar.clickButtonType(type)
            }
        } else {
            toolbar.clickButtonType(RichEditButtonTypeEnum.EMOTION)
        }
        mEditView.setEmotionPanelActive(false)
    }

    /**
     * Stretches the shadow container to take the remaining height (height 0, weight 1). It needs a
     * LinearLayout parent; any other params type leaves it unchanged and unmarked.
     */
    fun expandEditView(): Unit {
        if (halfscreenFixApplied) {
            return
        }
        val container = findViewById<View>(R.id.rich_input_shadow_container) ?: return
        val params = container.layoutParams as? LinearLayout.LayoutParams ?: return
        params.height = 0
        params.weight = 1f
        container.layoutParams = params
        mEditView.adjustHeightWeights()
        halfscreenFixApplied = true
    }

    /**
     * Returns whether the switch happened; SendModeChecker decides from v3, the current send mode
     * and whether the edit view's keyboard is visible.
     */
    fun trySwitchToTextSendMode(forceActive: Boolean): Boolean {
        if (!SendModeChecker.canSwitchToText(mEnableInputBoxRevampV3, sendMode, mEditView.isKeyboardVisible())) {
            return false
        }
        switchToTextSendMode(forceActive)
        return true
    }

    /**
     * v2 and v3 have no AI view; the legacy layout returns the full panel's or the edit view's,
     * depending on full screen.
     */
    override fun getAIView(): RichInputAIView? {
        if (mEnableRichInputV2 || mEnableInputBoxRevampV3) {
            return null
        }
        return if (isActiveFullScreen()) fullPanel!!.getAIView() else mEditView.aIView
    }

    @JvmField
    var stateFlag: Boolean = false

    /**
     * Copy of mCompactFooterStateListener, set only when that was initialized; showFullScreenPanel
     * checks isInitialized before comparing with it.
     */
    lateinit var compactFooterListener: InputFooterListener

    /**
     * The same views as mEditView and mDefaultView, assigned in the last init block.
     */
    lateinit var editView: RichInputEditView

    lateinit var defaultView: RichInputDefaultView

    /**
     * The same Lazy as lazyRestoreOnFocus.
     */
    @JvmField
    val lazyHolder: Lazy<*>

    @JvmField
    val locationBuffer: IntArray

    @JvmField
    val otherLocationBuffer: IntArray

    /**
     * Shows the editor text again; removed from the edit view when a voice-mix input starts with
     * keep-listening on.
     */
    private val deferredTask = Runnable {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1124467783")) {
            surgeon!!.`surgeon$dispatch`("-1124467783", arrayOf<Any?>(this))
            return@Runnable
        }
        mEditView.showRichEditText()
    }

    /**
     * This and the getters below answer from the full panel while full screen is active, else from
     * the base; with no full panel they give null, or 0 for counts and the timestamp.
     */
    override val statisticsArgs: Map<String, String>?
        get() {
            val surgeon = `$surgeonFlag`
            return if (InstrumentAPI.support(surgeon, "-793293201")) {
                surgeon!!.`surgeon$dispatch`("-793293201", arrayOf<Any>(this@RichInputPanel)) as Map<String, String>?
            } else {
                if (isActiveFullScreen()) {
                    return fullPanel?.statisticsArgs

                } else {
                    super.statisticsArgs
                }
            }
        }

    override val prediction: Prediction?
        get() {
            val surgeon = `$surgeonFlag`
            return if (InstrumentAPI.support(surgeon, "941198435")) {
                surgeon!!.`surgeon$dispatch`("941198435", arrayOf<Any>(this@RichInputPanel)) as Prediction?
            } else {
                if (isActiveFullScreen()) {
                    return fullPanel?.prediction

                } else {
                    super.prediction
                }
            }
        }

    override val correction: CorrectionMap?
        get() {
            val surgeon = `$surgeonFlag`
            return if (InstrumentAPI.support(surgeon, "1234882182")) {
                surgeon!!.`surgeon$dispatch`("1234882182", arrayOf<Any>(this@RichInputPanel)) as CorrectionMap?
            } else {
                if (isActiveFullScreen()) {
                    return fullPanel?.correction

                } else {
                    super.correction
                }
            }
        }

    override val videoCnt: Int
        get() {
            val surgeon = `$surgeonFlag`
            return if (InstrumentAPI.support(surgeon, "-1918198689")) {
                (surgeon!!.`surgeon$dispatch`("-1918198689", arrayOf<Any>(this@RichInputPanel)) as Int).toInt()
            } else {
                if (isActiveFullScreen()) {
                    return fullPanel?.videoCnt ?: 0

                } else {
                    super.videoCnt
                }
            }
        }

    override val firstVideoInfo: MediaInfo?
        get() {
            val surgeon = `$surgeonFlag`
            return if (InstrumentAPI.support(surgeon, "-194927103")) {
                surgeon!!.`surgeon$dispatch`("-194927103", arrayOf<Any>(this@RichInputPanel)) as MediaInfo?
            } else {
                if (isActiveFullScreen()) {
                    return fullPanel?.firstVideoInfo

                } else {
                    super.firstVideoInfo
                }
            }
        }

    override val firstImageInfo: MediaInfo?
        get() {
            val surgeon = `$surgeonFlag`
            return if (InstrumentAPI.support(surgeon, "1261931809")) {
                surgeon!!.`surgeon$dispatch`("1261931809", arrayOf<Any>(this@RichInputPanel)) as MediaInfo?
            } else {
                if (isActiveFullScreen()) {
                    return fullPanel?.firstImageInfo

                } else {
                    super.firstImageInfo
                }
            }
        }

    override val timingTimestamp: Long
        get() {
            val surgeon = `$surgeonFlag`
            return if (InstrumentAPI.support(surgeon, "-252955208")) {
                (surgeon!!.`surgeon$dispatch`("-252955208", arrayOf<Any>(this@RichInputPanel)) as Long).toLong()
            } else {
                if (isActiveFullScreen()) {
                    return fullPanel?.timingTimestamp ?: 0L

                } else super.timingTimestamp

            }
        }

    /**
     * Only v2 routes the controller to the full panel; in the other layouts it comes from the base
     * even in full screen.
     */
    override val controller: RichInputController
        get() {
            val surgeon = `$surgeonFlag`
            return if (InstrumentAPI.support(surgeon, "1075222130")) {
                surgeon!!.`surgeon$dispatch`("1075222130", arrayOf<Any>(this@RichInputPanel)) as RichInputController
            } else {
                if (mEnableRichInputV2 && isActiveFullScreen()) {
                    return fullPanel!!.controller

                } else super.controller

            }
        }

    /**
     * Each read sets this panel as the footer's input panel before returning it.
     */
    override val emotionFooter: IEmotionFooter?
        get() {
            val surgeon = `$surgeonFlag`
            return if (InstrumentAPI.support(surgeon, "955025718")) {
                surgeon!!.`surgeon$dispatch`("955025718", arrayOf<Any>(this@RichInputPanel)) as IEmotionFooter?
            } else {
                val footer = super.emotionFooter
                footer?.setInputPanel(this@RichInputPanel)
                return footer

            }
        }

    /**
     * v3 takes precedence over v2, which takes precedence over the legacy layout.
     */
    override fun getLayoutId(): Int {
        val surgeon = `$surgeonFlag`
        return if (InstrumentAPI.support(surgeon, "-506781176")) {
            (surgeon!!.`surgeon$dispatch`("-506781176", arrayOf<Any>(this@RichInputPanel)) as Int).toInt()
        } else {
            if (mEnableInputBoxRevampV3)
                R.layout.dt_rich_input_panel_v3
            else if (mEnableRichInputV2)
                R.layout.dt_rich_input_panel_v2
            else
                R.layout.dt_rich_input_panel

        }
    }

    /**
     * Legacy: the collapsed row's view. v2/v3: the image of the QUICK_PRAISE footer button, which
     * must exist there.
     */
    val quickCelebrateView: ImageView
        get() {
            val surgeon = `$surgeonFlag`
            return if (InstrumentAPI.support(surgeon, "1922973333")) {
                surgeon!!.`surgeon$dispatch`("1922973333", arrayOf<Any>(this@RichInputPanel)) as ImageView
            } else if (!mEnableRichInputV2 && !mEnableInputBoxRevampV3) {
                defaultView.quickCelebrateView
            } else {
                getFooterButton(RichEditButtonTypeEnum.QUICK_PRAISE)!!.imageView
            }
        }

    /**
     * Only v2 has a separate touch view for quick praise; v3 and the legacy layout give null.
     */
    val quickPraiseTouchView: View?
        get() {
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "-1432034175")) {
                return surgeon!!.`surgeon$dispatch`("-1432034175", arrayOf<Any>(this@RichInputPanel)) as View?
            }
            if (mEnableInputBoxRevampV3) {
                return null
            }
            if (mEnableRichInputV2) {
                return getFooterButton(RichEditButtonTypeEnum.QUICK_PRAISE)?.oemDragSafeTouchView
            }
            return null
        }

    /**
     * v3 prefers the edit view's emotion button; legacy uses the row's praise view; otherwise the
     * QUICK_PRAISE button's icon.
     */
    val quickPraiseView: View
        get() {
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "1426161188")) {
                return surgeon!!.`surgeon$dispatch`("1426161188", arrayOf<Any>(this@RichInputPanel)) as View
            }
            if (mEnableInputBoxRevampV3) {
                val v3EmotionButton = editView.v3EmotionButton
                if (v3EmotionButton != null) {
                    return v3EmotionButton
                }
            }
            if (!mEnableRichInputV2 && !mEnableInputBoxRevampV3) {
                return defaultView.quickPraiseView
            }
            return getFooterButton(RichEditButtonTypeEnum.QUICK_PRAISE)!!.iconFont
        }

    /**
     * Full screen with a full panel: its editor. Legacy: the base editor. v2/v3: the controller's
     * editor, which in v2 full screen is the full panel's controller.
     */
    override val richEditText: RichEditText
        get() {
            val surgeon = `$surgeonFlag`
            return if (InstrumentAPI.support(surgeon, "195573717")) {
                surgeon!!.`surgeon$dispatch`("195573717", arrayOf<Any>(this@RichInputPanel)) as RichEditText
            } else {
                if (isActiveFullScreen() && fullPanel != null) {
                    return fullPanel!!.richEditText

                } else if (!mEnableRichInputV2 && !mEnableInputBoxRevampV3) {
                    super.richEditText
                } else {
                    return controller.richEditText

                }
            }
        }

    /**
     * Follows full screen: the full panel's voice-mix view, else the edit view's.
     */
    override val voiceMixInputView: View?
        get() {
            val surgeon = `$surgeonFlag`
            return if (InstrumentAPI.support(surgeon, "1775220461")) {
                surgeon!!.`surgeon$dispatch`("1775220461", arrayOf<Any>(this@RichInputPanel)) as View?
            } else if (isActiveFullScreen()) {
                fullPanel!!.voiceMixInputView
            } else {
                editView.voiceMixInputView
            }
        }

    /**
     * Does nothing when already in full screen or when the context is not an Activity. It
     * snapshots the compact state and listeners, clears the compact focus, creates the full panel
     * once, copies everything into it, shows it and loads the text, then sets ActiveFullScreen and
     * runs the expand callback.
     */
    fun showFullScreenPanel() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1125934624")) {
            surgeon!!.`surgeon$dispatch`("-1125934624", arrayOf<Any>(this@RichInputPanel))
        } else {
            if (isActiveFullScreen()) {
                return
            }
            val context = getContext()
            if (context is Activity) {
                val activity = context
                val buttonMap = mHasButtonMap
                val richInputHost = mRichInputHost
                val inputContext = mInputContext
                val aiSelected = isAiButtonSelected()
                val aiEnabled = mEnableAIReply
                val keyboardCallback = mKeyboardCallback
                // The send state and spannable are captured before clearInputFocus and before the
                // full panel changes anything.
                val richText = resolveSendState(this@RichInputPanel, super.richEditText)
                var fullScreenSpannable: Editable? = null
                if (mEnableFullscreenSpannableTransfer) {
                    val sourceSpannable = super.richEditText.text
                    if (sourceSpannable is Spannable) {
                        fullScreenSpannable = sourceSpannable
                    }
                }
                val selection = getSelection()
                // v3 copies no hint; the full panel keeps its own.
                val textHint = if (mEnableInputBoxRevampV3) null else getTextHint()
                clearInputFocus()
                val controller = this.controller
                val controllerInfoToolbar = controller.toolbar
                val toolbarMode = controller.toolbarMode
                val stateChangedListener = mOnRichInputStateChangedListener
                val textContextMenuListener = mOnTextContextMenuClickListener
                val sendStatusListener = controller.onSendStatusListener
                val expandListener = mExpandEditListener
                val imageClickListener = controller.onImageClickListener
                val videoClickListener = controller.onVideoClickListener
                val mediaClickListener = controller.onMediaClickListener
                val textToLinkConverter = controller.textToLinkConverter
                val textWatchers = controller.textWatchers
                val sendStatusWatchers = controller.sendStatusWatchers
                val textChangedListeners = controller.textChangedListeners
                val inputFooterListeners = getInputFooterListeners()
                val taskStateChangedListener = controller.expandCallback
                val customDraft = mRichEditDraft
                val enterToSend = controller.isEnterToSend
                val pasteEnable = controller.isPasteEnable
                val customPasteAction = controller.customPasteAction
                val timingTimestamp = this.timingTimestamp
                val isMute = hasPendingInput()
                val markdownModeSelection =
                    if (this@RichInputPanel.isMarkdownSourceModeEnabled()) (
                        this@RichInputPanel.isMarkdownSourceMode() to
                        this@RichInputPanel.isMarkdownSubmitAsRichText()
                    ) else null
                val prediction = controller.prediction
                val correction = controller.correction
                val requestModel = controller.requestModel
                val inputFocusChangeListener = controller.onInputFocusChangeListener
                val inputFocusGain = controller.isVoiceMixActive
                // Created only once, so the v3 text watcher below is attached only on creation and
                // later entries reuse both.
                if (this.fullPanel == null) {
                    this.fullPanel = RichInputFullPanel(getContext())
                    activity.findViewById<FrameLayout>(android.R.id.content)
                        .addView(this.fullPanel!!, ViewGroup.MarginLayoutParams(-1, -1))
                    if (mEnableInputBoxRevampV3) {
                        // v3: typing in the full panel also updates this panel's collapsed row and
                        // send key through setInputText.
                        this.fullPanel!!.richEditText.addTextChangedListener(object : TextWatcher {
                            @Transient
                            private var `$surgeonFlag`: ISurgeon? = null

                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                                val surgeon = `$surgeonFlag`
                                if (InstrumentAPI.support(surgeon, "1811417139")) {
                                    surgeon!!.`surgeon$dispatch`(
                                        "1811417139",
                                        arrayOf<Any?>(this, s, start, count, after)
                                    )
                                }
                            }

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                val surgeon = `$surgeonFlag`
                                if (InstrumentAPI.support(surgeon, "-834941357")) {
                                    surgeon!!.`surgeon$dispatch`(
                                        "-834941357",
                                        arrayOf<Any?>(this, s, start, before, count)
                                    )
                                }
                            }

                            override fun afterTextChanged(editable: Editable?) {
                                val surgeon = `$surgeonFlag`
                                if (InstrumentAPI.support(surgeon, "1186594320")) {
                                    surgeon!!.`surgeon$dispatch`("1186594320", arrayOf<Any?>(this, editable))
                                } else {
                                    RichInputPanel.setInputText(this@RichInputPanel, editable)
                                }
                            }
                        })
                    }
                }
                if (this.fullPanel != null) {
                    // v2 replays every stored button availability into the full panel.
                    if (mEnableRichInputV2) {
                        for (entry in buttonMap.entries) {
                            this@RichInputPanel.applyButtonType(entry.key, entry.value)
                        }
                    }
                    val aiButton = this.fullPanel!!.getFooterButton(RichEditButtonTypeEnum.AI)
                    if (aiButton != null) {
                        aiButton.isSelected = aiSelected
                    }
                    this.fullPanel!!.updateAIViewVisibility(aiEnabled)
                    this.fullPanel!!.setRichInputHost(richInputHost)
                    if (inputContext != null) {
                        this.fullPanel!!.setInputContext(inputContext)
                    }
                    // The full panel's own keyboard observer is turned off; this panel forwards
                    // keyboard show and hide to it instead.
                    this.fullPanel!!.setKeyboardObserverEnable(false)
                    this.fullPanel!!.setAtProfilePromptFooterImeHandoffEnabled(isAtProfilePromptImeHandoffEnabled())
                    this.fullPanel!!.setKeyboardCallback(keyboardCallback)
                    this.fullPanel!!.setQuoteText(mQuoteText)
                    if (controllerInfoToolbar != null) {
                        this.fullPanel!!.setToolbar(controllerInfoToolbar)
                    }
                    this.fullPanel!!.setToolbarMode(toolbarMode)
                    this.fullPanel!!.setOnRichInputClickListener(this@RichInputPanel)
                    this.fullPanel!!.setOnRichInputStateChangedListener(stateChangedListener)
                    this.fullPanel!!.setOnTextContextMenuClickListener(textContextMenuListener)
                    this.fullPanel!!.setOnSendStatusListener(sendStatusListener)
                    this.fullPanel!!.registerExpandEditListener(expandListener)
                    this.fullPanel!!.setOnRichEditImageClickListener(imageClickListener)
                    this.fullPanel!!.setOnRichEditVideoClickListener(videoClickListener)
                    this.fullPanel!!.setOnMediaClickListener(mediaClickListener)
                    this.fullPanel!!.setOnInputFocusChangeListener(inputFocusChangeListener)
                    this.fullPanel!!.setTextToLinkConverter(textToLinkConverter)
                    for (watcher in textWatchers) {
                        this.fullPanel!!.addTextWatcher(watcher)
                    }
                    for (watcher in sendStatusWatchers) {
                        this.fullPanel!!.addSendStatusWatcher(watcher)
                    }
                    for (watcher in textChangedListeners) {
                        this.fullPanel!!.addRichInputTextChangedListener(watcher)
                    }
                    // The compact panel's own footer state listener is not carried over to the full-screen panel.
                    val customFooterListener = ArrayList<InputFooterListener>()
                    for (listener in inputFooterListeners) {
                        var skipCompactFooterListener = false
                        // The compact listener exists only in v3, so isInitialized guards the
                        // identity comparison.
                        if (this@RichInputPanel::compactFooterListener.isInitialized) {
                            skipCompactFooterListener = listener === compactFooterListener
                        }
                        if (!skipCompactFooterListener) {
                            customFooterListener.add(listener)
                        }
                    }
                    for (listener in customFooterListener) {
                        this.fullPanel!!.addInputFooterListener(listener)
                    }
                    this.fullPanel!!.setCustomDraft(customDraft)
                    this.fullPanel!!.setEnterToSend(enterToSend)
                    this.fullPanel!!.setPasteEnable(pasteEnable)
                    this.fullPanel!!.setCustomPasteAction(customPasteAction)
                    val fullEmotionFooter = this.fullPanel!!.emotionFooter
                    fullEmotionFooter?.setInputPanel(this@RichInputPanel)
                    this.fullPanel!!.setTiming(timingTimestamp)
                    this.fullPanel!!.setMute(isMute)
                    if (markdownModeSelection != null) {
                        val sourceMode = markdownModeSelection.first
                        val submitAsRichText = markdownModeSelection.second
                        this.fullPanel!!.setMarkdownSourceModeEnabled(true)
                        this.fullPanel!!.setMarkdownSourceMode(sourceMode)
                        this.fullPanel!!.setMarkdownSubmitAsRichText(submitAsRichText)
                    }
                    this.fullPanel!!.setRequestModel(requestModel)
                    this.fullPanel!!.setCanShowTimingMenu(controller.canShowTimingMenu())
                    this.fullPanel!!.setCanShowMuteMenu(controller.canShowMuteMenu())
                    // The keyboard height is passed only when a real one is measured (API 30 or
                    // newer with the keyboard up).
                    val imeHeight = getImeHeight()
                    if (imeHeight != null) {
                        this.fullPanel!!.toolbar.setKeyboardHeight(imeHeight)
                    }
                    this.fullPanel!!.show()
                    // Same span-versus-string choice as exitFullscreen.
                    if (this.mEnableFullscreenSpannableTransfer && fullScreenSpannable != null) {
                        applySpannable(this.fullPanel!!.richEditText, SpannableStringBuilder(fullScreenSpannable))
                    } else {
                        this.fullPanel!!.setRichText(richText.content.toString())
                    }
                    this.fullPanel!!.setSelection(selection)
                    if (!mEnableInputBoxRevampV3) {
                        this.fullPanel!!.setTextHint(textHint)
                    }
                    this.fullPanel!!.applyPrediction(prediction)
                    this.fullPanel!!.applyCorrectionMap(correction)
                    this.fullPanel!!.setExtendView(anchorView, anchorLayoutParams)
                    // Every task-state listener registered on this panel is added to the full
                    // panel as well.
                    this.fullPanel!!.setTaskState(taskState)
                    val taskStateListenerIterator = mTaskStateListeners.iterator()
                    while (taskStateListenerIterator.hasNext()) {
                        this.fullPanel!!.addTaskStateListener(taskStateListenerIterator.next())
                    }
                }
                // After the copy: controller state synced, the compact listening row closed when
                // voice mix was on (v3), then the state change, then in v2 voice mix restarts on
                // what is now the full panel's controller.
                syncControllerState()
                if (mEnableInputBoxRevampV3 && inputFocusGain) {
                    editView.hideVoiceMixListening()
                }
                setState(RichInputState.ActiveFullScreen)
                if (mEnableRichInputV2 && inputFocusGain) {
                    startVoiceMix()
                }
                taskStateChangedListener?.run()
            }
        }
    }

    private var keyboardListening = false

    /**
     * Set when an active, focused panel loses window focus; when focus returns it leads to a
     * restore instead of the pending-open path.
     */
    private var pendingClose = false

    /**
     * Scratch arrays for getLocationOnScreen in onDraw, reused across frames.
     */
    private val windowLocation = IntArray(2)

    private val screenLocation = IntArray(2)

    private val anchorLocation = IntArray(2)

    private val defaultViewLocation = IntArray(2)

    private var defaultPanelHeight: Int = 0

    override fun hideEmotionNewIcon() {
        if (InstrumentAPI.support(surgeonFlag, "-1640141830")) {
            surgeonFlag!!.`surgeon$dispatch`("-1640141830", arrayOf<Any>(this))
            return
        }
        // The row's new-icon marker goes; v3 also refreshes the edit view, which shows the same
        // icon.
        mDefaultView.hideEmotionNewIcon()
        if (mEnableInputBoxRevampV3) {
            mEditView.notifyChanged()
        }
    }

    /**
     * v3: filtered text with a flag that is false when the editor's text ends in a newline and
     * true otherwise, including empty text. Example: "hi\n" gives false, "hi" gives true. Other
     * layouts always pass false.
     */
    fun resolveSendState(
        richInputPanel: BaseRichInputPanel,
        richEditText: RichEditText
    ): RichText {
        if (InstrumentAPI.support(surgeonFlag, "-711945067")) {
            return surgeonFlag!!.`surgeon$dispatch`(
                "-711945067",
                arrayOf<Any>(this, richInputPanel, richEditText)
            ) as RichText
        }
        return if (mEnableInputBoxRevampV3) {
            richInputPanel.getRichTextFiltered(!(richEditText.text?.lastOrNull() == '\n'))
        } else {
            richInputPanel.getRichTextFiltered(false)
        }
    }

    /**
     * The row's own controls (default text, voice, keyboard, expand, collapse) are never
     * intercepted. Any other type is taken while a task runs, opening the controller link instead,
     * or when the outer click listener takes it.
     */
    override fun interceptRichInputClick(richInputViewType: RichInputViewType?): Boolean {
        if (InstrumentAPI.support(surgeonFlag, "-1456644625")) {
            return surgeonFlag!!.`surgeon$dispatch`(
                "-1456644625",
                arrayOf<Any?>(this, richInputViewType)
            ) as Boolean
        }
        if (richInputViewType != RichInputViewType.DefaultText && richInputViewType != RichInputViewType.Voice && richInputViewType != RichInputViewType.KeyBoard && richInputViewType != RichInputViewType.Expand && richInputViewType != RichInputViewType.Collapse) {
            if (isTaskRunning()) {
                openControllerLink()
                return true
            }
            if (mOnRichInputClickListener?.interceptRichInputClick(
                    richInputViewType
                ) == true
            ) {
                return true
            }
        }
        return false
    }

    /**
     * ActiveNormal looks in the edit view, full screen in the full panel's chips; other states use
     * the edit view in v3 (it is the visible row) and the collapsed row otherwise.
     */
    fun findViewForType(viewType: RichInputViewType): View? {
        if (InstrumentAPI.support(surgeonFlag, "-268203715")) {
            return surgeonFlag!!.`surgeon$dispatch`(
                "-268203715",
                arrayOf<Any>(this, viewType)
            ) as View?
        }
        return when (mRichInputState) {
            RichInputState.ActiveNormal -> mEditView.getViewForType(viewType)
            RichInputState.ActiveFullScreen -> fullPanel?.getChipView(viewType)
            else -> if (mEnableInputBoxRevampV3) {
                mEditView.getViewForType(viewType)
            } else {
                mDefaultView.getViewForType(viewType)
            }
        }
    }

    /**
     * Ignored in Hide. In full screen the compact editor stays unfocusable and the full panel is
     * shown; an active compact panel has its active state applied again.
     */
    override fun showInternal(supportCut: Boolean) {
        if (InstrumentAPI.support(surgeonFlag, "2116813463")) {
            surgeonFlag!!.`surgeon$dispatch`("2116813463", arrayOf<Any>(this, supportCut))
            return
        }
        if (isHidden()) {
            return
        }
        super.showInternal(supportCut)
        if (isActiveFullScreen()) {
            disableEditFocus(super.richEditText)
            fullPanel?.showInternal(supportCut)
            return
        } else if (isActiveState()) {
            showInputPanel(supportCut)
        }
    }

    /**
     * Any state change drops the tasks on handler; leaving full screen also hides the full panel.
     */
    override fun onStateChanged2(oldState: RichInputState, state: RichInputState) {
        if (InstrumentAPI.support(surgeonFlag, "-1101395810")) {
            surgeonFlag!!.`surgeon$dispatch`(
                "-1101395810",
                arrayOf<Any>(this, oldState, state)
            )
            return
        }
        super.onStateChanged2(oldState, state)
        cancelDelayedTasks()
        if (oldState == RichInputState.ActiveFullScreen) {
            fullPanel?.hide()
        }
    }

    /**
     * Drops pending handler tasks, then leaves full screen or deactivates the compact panel;
     * closePanelRunnable and closeInputPanel(0) land here.
     */
    fun resetPanelState() {
        if (InstrumentAPI.support(surgeonFlag, "-174089922")) {
            surgeonFlag!!.`surgeon$dispatch`("-174089922", arrayOf<Any>(this))
            return
        }
        cancelDelayedTasks()
        if (isActiveFullScreen()) {
            exitFullscreen(false)
        } else {
            deactivatePanel()
        }
    }

    /**
     * Clears the cached Wukong flag, picks the soft-input handling again, updates the footers when
     * the keyboard shows, and on the next animation frame turns an active panel with neither
     * keyboard nor footer inactive.
     */
    override fun onConfigurationChanged(configuration: Configuration?) {
        if (InstrumentAPI.support(surgeonFlag, "-349366637")) {
            surgeonFlag!!.`surgeon$dispatch`(
                "-349366637",
                arrayOf<Any?>(this, configuration)
            )
            return
        }
        super.onConfigurationChanged(configuration)
        cachedBoolean = null
        handleToolbarAction()
        if (isKeyboardShowing()) {
            updateFooterVisibility()
        }
        val richInputPanel: RichInputPanel = this
        postOnAnimation { onImeHiddenCheck(richInputPanel) }
    }

    /**
     * Clears handler and the pending flags so no task runs while detached, frees the editor image
     * and video caches for this context, and unregisters the task listener.
     */
    override fun onDetachedFromWindow() {
        if (InstrumentAPI.support(surgeonFlag, "-1916321649")) {
            surgeonFlag!!.`surgeon$dispatch`("-1916321649", arrayOf<Any>(this))
            return
        }
        handler.removeCallbacksAndMessages(null as Any?)
        keyboardListening = false
        pendingClose = false
        pendingRunnable = null
        RichEditManager.clearImageCache(context)
        RichEditManager.clearVideoCache(context)
        taskStateListener?.let { removeTaskStateListener(it) }
        taskStateListener = null
        super.onDetachedFromWindow()
    }

    /**
     * v2 only; in v3 only while a footer is open without the keyboard. It computes, in panel
     * coordinates, the toolbar parent's bottom and the bottom of the visible input, and paints the
     * gradient between them.
     */
    override fun onDraw(canvas: Canvas) {
        if (InstrumentAPI.support(surgeonFlag, "771480878")) {
            surgeonFlag!!.`surgeon$dispatch`(
                "771480878",
                arrayOf<Any>(this, canvas)
            )
            return
        }
        super.onDraw(canvas)
        if (!mEnableRichInputV2) {
            return
        }
        if (mEnableInputBoxRevampV3 && !isInputFooterActive()) {
            return
        }
        // Screen bottom of the toolbar parent; subtracting the panel top turns it into panel
        // coordinates. Example: parent at y 1500 with height 200 and the panel at 1300 give 400.
        val bottom = toolbar.toolbarParent.run {
            this.getLocationOnScreen(windowLocation)
            windowLocation[1] + this.height
        }
        this.getLocationOnScreen(screenLocation)
        val top = screenLocation[1]
        val useEditView = if (mEnableInputBoxRevampV3) {
            true
        } else isActiveState() && !isActiveFullScreen()
        // For the collapsed row the margins are added and the result clamped to the panel height.
        // Example: 400 + 16 + 12 = 428 with a panel height of 420 gives 420.
        val shadowBottom = if (useEditView) {
            bottom - top
        } else {
            (bottom - top +
                        toolbarMarginBottom +
                        inputLayoutMarginBottom).coerceAtMost(this.height)
        }
        // Bottom of the visible input view, relative to this panel
        val inputBottom =
            if (useEditView) {
                this.mEditView.run {
                    this.getLocationOnScreen(anchorLocation)
                    anchorLocation[1] + this.height - top
                }
            } else {
                this.mDefaultView.run {
                    this.getLocationOnScreen(defaultViewLocation)
                    defaultViewLocation[1] + this.height - top
                }
            }
        // The shadow starts defaultPanelHeight above the visible input's bottom and is drawn only
        // when that start falls in [0, shadowBottom). Example: input bottom 200, defaultPanelHeight 40,
        // shadowBottom 420 gives bounds (0, 160, width, 420).
        if (inputBottom - defaultPanelHeight in 0 until shadowBottom) {
            shadowDrawable?.setBounds(0, inputBottom - defaultPanelHeight, this.width, shadowBottom)
            shadowDrawable?.draw(canvas)
        }
    }

    /**
     * The height goes to the full panel's toolbar only when the footer controller exists, always
     * to the compact toolbar, is saved through ScreenUtils and is passed on to the keyboard
     * callback.
     */
    override fun onKeyboardHeightChange(height: Int) {
        if (InstrumentAPI.support(surgeonFlag, "355496134")) {
            surgeonFlag!!.`surgeon$dispatch`(
                "355496134",
                arrayOf<Any>(this, height)
            )
            return
        }
        if (emotionPanel != null) {
            fullPanel?.richEditText?.toolbar?.setKeyboardHeight(height)
        }
        super.richEditText.toolbar.run {
            setKeyboardHeight(height)
        }
        ScreenUtils.saveKeyboardHeight(context, height)
        mKeyboardCallback?.onKeyboardHeightChange(height)
    }

    /**
     * In order: ignored while the footer controller is in manual mode; full screen forwards;
     * intercepted or footer-open cases only hide the keyboard and footer; otherwise the
     * before-hide hooks run if the toolbar is active and the panel turns Inactive at once.
     */
    override fun onKeyboardHide() {
        if (InstrumentAPI.support(surgeonFlag, "-23611534")) {
            surgeonFlag!!.`surgeon$dispatch`("-23611534", arrayOf<Any>(this))
            return
        }
        if (emotionPanel?.isPanelActive() == true) {
            Logger2.info(getLogTag(), "ignore legacy onKeyboardHide in manual IME mode")
            return
        }
        emotionPanel?.setFooterVisible(false)
        if (isActiveFullScreen()) {
            Logger2.info(getLogTag(), "onKeyboardHide, isFullScreenMode")
            fullPanel?.onKeyboardHide()
            return
        } else if (interceptKeyboardShow(false)) {
            Logger2.info(getLogTag(), "onKeyboardHide, interceptKeyboard")
            hideKeyboardAndFooter()
            return
        } else if (isFooterShowing()) {
            Logger2.info(getLogTag(), "onKeyboardHide, input footer showing")
            hideKeyboardAndFooter()
            if (mEnableInputBoxRevampV3) {
                invalidate()
            }
            return
        }
        Logger2.info(getLogTag(), "onKeyboardHide")
        if (isToolbarActive()) {
            Logger2.info(getLogTag(), "canHideWithKeyboard")
            hideWithKeyboard()
        }
        hideKeyboardAndFooter()
        setStateInactive(true)
    }

    /**
     * Checked in order: an @-profile prompt handoff keeps its footer; the manual footer controller
     * ignores this callback; full screen forwards; intercepted shows go straight to
     * onKeyboardShowInternal; otherwise the footers, toolbar and voice-mix state follow the
     * keyboard.
     */
    override fun onKeyboardShow() {
        if (InstrumentAPI.support(surgeonFlag, "1131060183")) {
            surgeonFlag!!.`surgeon$dispatch`("1131060183", arrayOf<Any>(this))
            return
        }
        val isPanelActive = emotionPanel?.isPanelActive() == true
        if (updateImeRequestToken(isPanelActive)) {
            Logger2.info(getLogTag(), "onKeyboardShow, keep AtProfilePrompt footer")
            return
        }
        if (isPanelActive) {
            Logger2.info(getLogTag(), "ignore legacy onKeyboardShow in manual IME mode")
            return
        }
        emotionPanel?.setFooterVisible(true)
        if (isActiveFullScreen()) {
            Logger2.info(getLogTag(), "onKeyboardShow, isFullScreenMode")
            fullPanel?.onKeyboardShow()
            return
        }
        if (interceptKeyboardShow(true)) {
            Logger2.info(getLogTag(), "onKeyboardShow, interceptKeyboard")
            onKeyboardShowInternal()
            return
        }
        Logger2.info(getLogTag(), "onKeyboardShow")
        // v3 with an expanded footer: footer visibility and the helper are left alone and the
        // toolbar is refreshed again 500 ms later.
        val show = mEnableInputBoxRevampV3 && richEditToolbar.isFooterExpanded()
        val shouldRequestPermission = shouldRequestPermission()
        if (!show && !shouldRequestPermission) {
            updateFooterVisibility()
        }
        resetToolbar()
        if (!show && !shouldRequestPermission) {
            InputPanelHelper.onKeyboardShown(context)
        }
        onKeyboardShowInternal()
        if (show) {
            postDelayed({ refreshToolbar(this) }, 500)
        }
        if (mEnableInputBoxRevampV3) {
            invalidate()
        }
        // The permission path ends any voice-mix input without asking for the keyboard; otherwise
        // onFooterClosed returns the panel to keyboard input.
        if (shouldRequestPermission) {
            exitVoiceMixMode(showKeyboard = false)
        } else {
            onFooterClosed()
        }
    }

    private var background: Drawable? = null

    /**
     * Order: null and intercept checks, base handling (skipped for the v3 voice-mix key), a switch
     * to text mode for @ or emotion when the v3 keyboard is visible, statistics, the type's own
     * action, then the outer click listener.
     */
    override fun onRichInputClick(richInputViewType: RichInputViewType?, view: View?) {
        if (InstrumentAPI.support(surgeonFlag, "388187450")) {
            surgeonFlag!!.`surgeon$dispatch`(
                "388187450",
                arrayOf<Any?>(this, richInputViewType, view)
            )
            return
        }

        if (richInputViewType == null) {
            return
        }

        if (interceptRichInputClick(richInputViewType)) {
            return
        }

        if (!mEnableInputBoxRevampV3 || richInputViewType != RichInputViewType.VoiceMixInput) {
            super.onRichInputClick(richInputViewType, view)
        }
        if (mEnableInputBoxRevampV3 && mEditView.isKeyboardVisible() && (richInputViewType == RichInputViewType.At || richInputViewType == RichInputViewType.Emotion)) {
            switchToTextSendMode()
        }
        reportStatistics("RichInputPanel_${richInputViewType}_click")
        when (richInputViewType) {
            // Tapping the collapsed text opens the panel now, or once the window has focus.
            RichInputViewType.DefaultText -> resetPanelHeight()
            RichInputViewType.KeyBoard -> {
                switchToTextSendMode()
            }

            RichInputViewType.Emotion -> {
                reportStatistics("new_emoji_click")
                if (mEnableInputBoxRevampV3 && richEditToolbar.isInputFooterShowing(RichEditButtonTypeEnum.EMOTION)) {
                    updateEmotionButton()
                } else {
                    toggleInputView(richInputViewType)
                }
            }

            // v3 voice-mix key toggles. With manual IME start the toolbar may refuse, and the
            // listening row appears only if it accepted; its callback ends voice mix without a
            // keyboard.
            RichInputViewType.VoiceMixInput -> if (mEnableInputBoxRevampV3) {
                if (mEditView.isVoiceMixListeningVisible()) {
                    stopVoiceMix()
                } else if (VoiceMixInputHelper.useManualImeStart(mEnableInputBoxRevampV3, emotionPanel != null, isActiveState())) {
                    if (richEditToolbar.tryStartVoiceMixInput {
                            exitVoiceMixMode(
                                showKeyboard = false
                            )
                        }) {
                        fullScreenActive = true
                        if (mEnableKeepVoiceMixListeningOnTranscribing) {
                            mEditView.removeCallbacks(deferredTask)
                        }
                        mEditView.showVoiceMixListening()
                    }
                } else {
                    richEditToolbar.startVoiceMixInput()
                    fullScreenActive = true
                    if (mEnableKeepVoiceMixListeningOnTranscribing) {
                        mEditView.removeCallbacks(deferredTask)
                    }
                    mEditView.showVoiceMixListening()
                }
            }

            RichInputViewType.Voice -> {
                Logger2.info(getLogTag(), "onRichInputClick Voice, v3:", mEnableInputBoxRevampV3, ", state:", state, ", sendMode:", sendMode)
                switchToVoiceSendMode()
            }

            // v3 add-app footer already open: hide the footer, and show the keyboard only when
            // nothing was hidden.
            RichInputViewType.AddApp -> if (mEnableInputBoxRevampV3 && richEditToolbar.isInputFooterShowing(
                    RichEditButtonTypeEnum.ADD_APP
                )
            ) {
                if (!hideFooterIfShowing()) {
                    KeyboardUtils.showSoftInput(context, mEditView.richEditText)
                }
            } else {
                toggleInputView(richInputViewType)
            }

            RichInputViewType.Expand -> {
                reportStatistics("new_open_fullscreen_input_click")
                showFullScreenPanel()
            }

            // Collapse calls exitFullscreen(true), which keeps the editor active when an input
            // method was up.
            RichInputViewType.Collapse -> {
                reportStatistics("new_close_fullscreen_input_click")
                exitFullscreen()
                toggleSoftInput()
            }

            else -> {}
        }
        mOnRichInputClickListener?.onRichInputClick(richInputViewType, view)
    }

    /**
     * The v2 shadow depends on the panel size, so it is redrawn after a resize.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (InstrumentAPI.support(surgeonFlag, "1952828092")) {
            surgeonFlag!!.`surgeon$dispatch`(
                "1952828092",
                arrayOf<Any>(this, w, h, oldw, oldh)
            )
            return
        }
        super.onSizeChanged(w, h, oldw, oldh)
        if (mEnableRichInputV2) {
            invalidate()
        }
    }
    /**
     * Posted on window focus return; runs mRestoreTask through restoreInputPanelTask.
     */
    private val restoreInputPanelRunnable = Runnable {
        restoreInputPanelTask(this)
    }
    /**
     * Computed on the first read without locking and then kept.
     */
    private val keepVoiceMixListeningEnabled = lazy(LazyThreadSafetyMode.NONE) {
        computeEnableKeepVoiceMixListeningOnTranscribing()
    }

    /**
     * With restore-on-focus enabled, losing focus remembers an active panel, and regaining focus
     * posts a restore that takes priority over a pending open. Otherwise a pending open from
     * openInputPanel(0) is posted once focus returns.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "124933541")) {
            surgeon!!.`surgeon$dispatch`("124933541", arrayOf(this, hasWindowFocus))
            return
        }
        super.onWindowFocusChanged(hasWindowFocus)
        // 失去窗口焦点时记住激活中的输入面板，重新获得焦点后恢复
        if (mEnableRestoreInputPanelOnGainWindowFocus) {
            if (!hasWindowFocus) {
                // Remembered only for an active compact panel whose editor has focus or whose
                // keyboard shows; a showing full panel is left alone.
                if (isActiveState() && !isFullPanelShowing() && (richEditText.hasFocus() || isKeyboardShowing())) {
                    Logger2.info(logTag(), "remember active inputPanel before losing window focus")
                    // Returning here skips the pending-open check below, so no focus-return
                    // task is queued while the panel waits to be restored.
                    pendingClose = true
                    return
                }
            } else if (pendingClose) {
                // The restore supersedes a pending open, so both flags are cleared before posting.
                pendingClose = false
                mPendingOpenOnWindowFocus = false
                mainHandler.post(restoreInputPanelRunnable)
                return
            }
        }

        if (hasWindowFocus && mPendingOpenOnWindowFocus) {
            mPendingOpenOnWindowFocus = false
            mainHandler.post(focusReturnRunnable)
        }
    }

    /**
     * 全屏面板激活时由 fullPanel 判定，没有 fullPanel 时视为未就绪。
     */
    override fun isControllerReady(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1035271243")) {
            return surgeon!!.`surgeon$dispatch`("-1035271243", arrayOf(this)) as Boolean
        }
        return if (!isActiveFullScreen()) {
            super.isControllerReady()
        } else {
            fullPanel?.isControllerReady() ?: false
        }
    }

    /**
     * Drops handler tasks, then, when footers may show and the panel is not active yet, marks a
     * transition so applyActiveState shows the keyboard, and sets ActiveNormal.
     */
    fun activateNormalStateIfIdle() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1846201302")) {
            surgeon!!.`surgeon$dispatch`("1846201302", arrayOf(this))
            return
        }
        cancelDelayedTasks()
        if (!canShowFooter() || isActiveState()) return
        isTransitioning = true
        setState(RichInputState.ActiveNormal)
    }

    /**
     * Refused when footers cannot show or the click is intercepted. Full screen forwards;
     * voice-to-text starts on the toolbar; any other type toggles through the base, after a
     * pending close is removed so it cannot shut the footer just opened.
     */
    override fun toggleInputView(viewType: RichInputViewType) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-701510365")) {
            surgeon!!.`surgeon$dispatch`("-701510365", arrayOf(this, viewType))
            return
        }

        if (!canShowFooter()) return
        if (interceptRichInputClick(viewType)) return

        if (isActiveFullScreen()) {
            fullPanel?.toggleInputView(viewType)
            return
        }

        mainHandler.removeCallbacks(closePanelRunnable)
        if (viewType == RichInputViewType.VoiceToText) {
            toolbar.startVoiceToText()
            return
        }

        // 打开表情面板时隐藏表情的 New 标识
        if (viewType == RichInputViewType.Emotion) {
            hideEmotionNewIcon()
        }

        super.toggleInputView(viewType)
        // v3 下同步表情按钮的激活状态
        if (mEnableInputBoxRevampV3 && viewType == RichInputViewType.Emotion) {
            mEditView.setEmotionPanelActive(richEditToolbar.isInputFooterShowing(RichEditButtonTypeEnum.EMOTION))
        }
    }

    /**
     * 可用语音输入时由 emotionPanel 是否展示判定，否则看键盘是否弹出。
     */
    fun isInputActive(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-907611393")) {
            return surgeon!!.`surgeon$dispatch`("-907611393", arrayOf(this)) as Boolean
        }
        return if (canUseVoiceInput()) {
            emotionPanel?.isShowing() ?: false
        } else {
            isKeyboardShowing()
        }
    }

    /**
     * In full screen the full panel answers, falling back to the base when there is none.
     */
    override fun isMarkdownSourceMode(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-760040153")) {
            return surgeon!!.`surgeon$dispatch`("-760040153", arrayOf(this)) as Boolean
        }
        return if (isActiveFullScreen()) {
            fullPanel?.isMarkdownSourceMode() ?: super.isMarkdownSourceMode()
        } else {
            super.isMarkdownSourceMode()
        }
    }

    /**
     * The ADD_APP footer button is enabled exactly when the red dot is visible; v3 shows the dot
     * on the edit view too.
     */
    fun setAddAppRedDotVisible(visible: Boolean) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "135204370")) {
            surgeon!!.`surgeon$dispatch`("135204370", arrayOf(this, visible))
            return
        }
        mDefaultView.setAddAppRedDotVisible(visible)
        setFooterButtonEnabled(RichEditButtonTypeEnum.ADD_APP, visible)
        if (mEnableInputBoxRevampV3) {
            mEditView.setAddAppRedDotVisible(visible)
        }
    }

    /**
     * v3 also puts the edit view into its banned look with this text.
     */
    fun setBanedText(bannedText: String) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1064726805")) {
            surgeon!!.`surgeon$dispatch`("-1064726805", arrayOf(this, bannedText))
            return
        }
        mDefaultView.setBanedText(bannedText)
        if (mEnableInputBoxRevampV3) {
            mEditView.setBannedState(true, bannedText)
        }
    }

    /**
     * The collapsed row, and in v3 the edit view, get the same drawable.
     */
    fun setDefaultAddAppDrawable(drawable: Drawable?) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-110768351")) {
            surgeon!!.`surgeon$dispatch`("-110768351", arrayOf(this, drawable))
            return
        }
        mDefaultView.setAddAppDrawable(drawable)
        if (mEnableInputBoxRevampV3) {
            mEditView.setAddAppDrawable(drawable)
        }
    }

    override fun setEmotionHasGifTips(hasGifTips: Boolean) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1623800267")) {
            surgeon!!.`surgeon$dispatch`("-1623800267", arrayOf(this, hasGifTips))
            return
        }
        mDefaultView.setEmotionHasGifTips(hasGifTips)
        if (mEnableInputBoxRevampV3) {
            mEditView.setEmotionHasGifTips(hasGifTips)
        }
    }

    override fun setEmotionIcon(spaceId: String?) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-224391534")) {
            surgeon!!.`surgeon$dispatch`("-224391534", arrayOf(this, spaceId))
            return
        }
        mDefaultView.setEmotionIcon(spaceId)
        // v3模式：同步到editView
        if (mEnableInputBoxRevampV3) {
            mEditView.setEmotionIcon(spaceId)
        }
    }

    /**
     * In v2 the send key is re-evaluated, since its rules may read the enter-to-send setting.
     */
    override fun setEnterToSend(enable: Boolean) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "251132851")) {
            surgeon!!.`surgeon$dispatch`("251132851", arrayOf(this, enable))
            return
        }

        super.setEnterToSend(enable)
        if (mEnableRichInputV2) {
            refreshSendButton(mEditView.richEditText.text)
        }
    }

    /**
     * The base value is read back after setting, so the views follow what the base holds; the
     * markdown buttons turn off while the source shows, and the full panel gets the same value.
     */
    override fun setMarkdownSourceMode(markdownTyping: Boolean) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1409075597")) {
            surgeon!!.`surgeon$dispatch`("-1409075597", arrayOf(this, markdownTyping))
            return
        }

        super.setMarkdownSourceMode(markdownTyping)
        val current = super.isMarkdownSourceMode()
        mEditView.setMarkdownChipHorizontalScrollEnabled(current)
        refreshMarkdownChip()
        if (mEnableInputBoxRevampV3) {
            // v3 下仅控制 markdown 工具按钮是否可用
            mEditView.setMarkdownToolbarButtonsEnabled(!current)
        } else if (mEnableRichInputV2) {
            updateToolbarButtons(current)
        }
        fullPanel?.setMarkdownSourceMode(current)
    }

    override fun setMarkdownSourceModeEnabled(enabled: Boolean) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-931801684")) {
            surgeon!!.`surgeon$dispatch`("-931801684", arrayOf(this, enabled))
            return
        }

        val prev = isMarkdownSourceModeEnabled()
        super.setMarkdownSourceModeEnabled(enabled)
        // 仅在开关值变化时同步 edit/full 视图
        if (prev == enabled) return
        mEditView.setMarkdownSourceModeEnabled(enabled)
        fullPanel?.setMarkdownSourceModeEnabled(enabled)
    }

    /**
     * The chip is refreshed for the new choice and the full panel follows.
     */
    override fun setMarkdownSubmitAsRichText(enabled: Boolean) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1681810488")) {
            surgeon!!.`surgeon$dispatch`("-1681810488", arrayOf(this, enabled))
            return
        }

        super.setMarkdownSubmitAsRichText(enabled)
        refreshMarkdownChip()
        fullPanel?.setMarkdownSubmitAsRichText(enabled)
    }

    override fun setMenuButtonOnClickListener(listener: View.OnClickListener) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "947913801")) {
            surgeon!!.`surgeon$dispatch`("947913801", arrayOf(this, listener))
            return
        }
        mDefaultView.setMenuButtonOnClickListener(listener)
        if (mEnableInputBoxRevampV3) {
            mEditView.setMenuButtonOnClickListener(listener)
        }
    }

    /**
     * v3 shows a mute chip whose close action calls setMute(false), and mirrors the value to the
     * full panel.
     */
    override fun setMute(muteMode: Boolean) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-639524833")) {
            surgeon!!.`surgeon$dispatch`("-639524833", arrayOf(this, muteMode))
            return
        }
        super.setMute(muteMode)
        // v3分支：同步到editView
        if (mEnableInputBoxRevampV3) {
            if (muteMode) {
                mEditView.showMuteChip({ setMute(false) })
            } else {
                mEditView.hideMuteChip()
            }
            fullPanel?.setMute(muteMode)
        }
    }

    /**
     * v3 下设置非空引用文本时，从语音发送模式切回文本发送模式。
     */
    override fun setQuoteText(quoteText: CharSequence?) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1299283383")) {
            surgeon!!.`surgeon$dispatch`("1299283383", arrayOf(this, quoteText))
            return
        }

        if (mEnableInputBoxRevampV3 && !quoteText.isNullOrEmpty() && sendMode == RichInputSendMode.Voice) {
            switchToTextSendMode()
        }
        super.setQuoteText(quoteText)
    }

    /**
     * Any content switches to text send mode without the footer-closed step.
     */
    override fun setText(sequence: CharSequence?) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1727198053")) {
            surgeon!!.`surgeon$dispatch`("1727198053", arrayOf(this, sequence))
            return
        }

        super.setText(sequence)
        setDefaultText(sequence)
        if (hasInputContent()) {
            switchToTextSendMode(false)
        }
    }

    /**
     * v3 下只保存占位文案并按当前激活状态刷新，其余情况交给父类和 defaultView。
     */
    override fun setTextHint(hint: CharSequence?) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "948382302")) {
            surgeon!!.`surgeon$dispatch`("948382302", arrayOf(this, hint))
            return
        }

        if (mEnableInputBoxRevampV3) {
            pendingText = hint
            updateHint(isActiveState())
        } else {
            super.setTextHint(hint)
            mDefaultView.setTextHint(resolveHintV2(hint))
        }
    }

    /**
     * v3: zero or negative hides the timing chip; otherwise the chip shows the formatted time, its
     * close action sets 0, and the full panel follows.
     */
    override fun setTiming(timingTime: Long) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "392264704")) {
            surgeon!!.`surgeon$dispatch`("392264704", arrayOf(this, timingTime))
            return
        }

        super.setTiming(timingTime)
        if (mEnableInputBoxRevampV3) {
            if (timingTime <= 0) {
                mEditView.hideTimingChip()
            } else {
                mEditView.showTimingChip(formatTiming(timingTime), { setTiming(0) }) { closeTiming() }
            }
            fullPanel?.setTiming(timingTime)
        }
    }

    override fun setToolbar(param: ControllerLinkInfo) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1093197554")) {
            surgeon!!.`surgeon$dispatch`("-1093197554", arrayOf(this, param))
            return
        }
        // The full panel, if it exists, gets the same toolbar link info.
        super.setToolbar(param)
        fullPanel?.setToolbar(param)
    }

    /**
     * 隐藏状态下忽略显隐切换。
     */
    override fun setVisibility(visibility: Int) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "2062388103")) {
            surgeon!!.`surgeon$dispatch`("2062388103", arrayOf(this, visibility))
            return
        }
        if (isHidden()) {
            return
        }
        // Any value other than VISIBLE (INVISIBLE or GONE) counts as not visible.
        setVisible(visibility == View.VISIBLE)
    }

    /**
     * The collapsed row always gets the hold-to-talk listener; with the long-press A/B flag the
     * edit view and the row's voice button get it too; in v3 hold-to-talk is on only while the
     * panel is not active.
     */
    fun setVoiceOnTouchListener(listener: View.OnTouchListener) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "976782262")) {
            surgeon!!.`surgeon$dispatch`("976782262", arrayOf(this, listener))
            return
        }
        mDefaultView.setHoldToTalkOnTouchListener(listener)
        val voiceLongpressEnabled = AbTestFlags.isVoiceLongpressActiveModeEnabled()
        if (voiceLongpressEnabled) {
            mEditView.setVoiceOnTouchListener(listener)
        }
        if (voiceLongpressEnabled) {
            mDefaultView.setVoiceBtnOnTouchListener(listener)
        }
        if (mEnableInputBoxRevampV3) {
            mEditView.setV3VoiceModeOnTouchListener(listener)
            mEditView.setDefaultModeVoiceListener(listener)
            mEditView.applyDefaultModeHoldToTalk(!isActiveState())
        }
    }

    /**
     * Compact: returns to keyboard input via onFooterClosed, ignoring delay; full screen forwards
     * with the delay.
     */
    override fun showEditTextKeyboard(delay: Long) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-312111355")) {
            surgeon!!.`surgeon$dispatch`("-312111355", arrayOf(this, delay))
            return
        }
        if (!isActiveFullScreen()) {
            onFooterClosed()
        } else {
            fullPanel?.showEditTextKeyboard(delay)
        }
    }

    /**
     * Switches with the footer-closed step, which brings the keyboard back for an active panel.
     */
    override fun switchToTextSendMode() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "767150227")) {
            surgeon!!.`surgeon$dispatch`("767150227", arrayOf(this))
            return
        }
        switchToTextSendMode(true)
    }

    /**
     * These forward to the m-prefixed tasks, which carry the attachment and state checks.
     */
    private val openInputPanelRunnable = Runnable {
        openInputPanelTask(this)
    }

    private val closeInputPanelRunnable = Runnable {
        closeInputPanelTask(this)
    }

    private val delayMillis: Long = FeatureSwitches.getInputPanelDelayMillis(300L)

    private val realCloseRunnable = Runnable {
        realCloseTask(this)
    }

    /**
     * Computed on the first read without locking and then kept.
     */
    private val lazyRestoreOnFocus = lazy(LazyThreadSafetyMode.NONE) {
        computeEnableRestoreInputPanelOnGainWindowFocus()
    }

    private val halfscreenFixEnabled = lazy(LazyThreadSafetyMode.NONE) {
        computeEnableHalfscreenFix()
    }

    /**
     * The standard view constructors; each passes straight to the base.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * When true, entering and leaving full screen copy the spannable text rather than its string
     * form.
     */
    private val mEnableFullscreenSpannableTransfer: Boolean
        get() {
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "588976704")) {
                return surgeon!!.`surgeon$dispatch`("588976704", arrayOf<Any?>(this)) as Boolean
            }
            return AbTestFlags.isInputBoxFullscreenSpannableTransferEnabled()
        }

    /**
     * Leaves full screen or closes the compact panel (waiting for the keyboard if needed),
     * switches the row to voice, then records the send mode.
     */
    override fun switchToVoiceSendMode() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1685940930")) {
            surgeon!!.`surgeon$dispatch`("1685940930", arrayOf<Any?>(this))
            return
        }

        Logger2.log(
            getLogTag(),
            "switchToVoiceSendMode start, v3:",
            mEnableInputBoxRevampV3,
            ", state:",
            state,
            ", sendMode:",
            sendMode,
            ", fullScreen:",
            isActiveFullScreen
        )
        if (isActiveFullScreen) {
            exitFullscreen(false)
        } else {
            setStateInactive(false)
        }
        if (mEnableInputBoxRevampV3) {
            mEditView.switchToVoiceSendMode()
        } else {
            mDefaultView.switchToVoiceSendMode()
        }
        sendMode = RichInputSendMode.Voice
        Logger2.log(getLogTag(), "switchToVoiceSendMode end, state:", state, ", sendMode:", sendMode)
    }

    /**
     * True only on API 30 or newer, with the footer controller, outside full screen, with Wukong
     * off and Logger2.isRestricted false; this is the path on which the toolbar's IME callback is
     * resumed instead of adjusting the soft input mode.
     */
    fun shouldRequestPermission(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1609433308")) {
            return surgeon!!.`surgeon$dispatch`("-1609433308", arrayOf<Any?>(this)) as Boolean
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && emotionPanel != null && !isActiveFullScreen && !isWukongEnabled()) {
            if (!Logger2.isRestricted(context, true)) {
                return true
            }
        }
        return false
    }

    private val mEnableHalfscreenSendBtnFix: Boolean
        get() {
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "-13157180")) {
                return surgeon!!.`surgeon$dispatch`("-13157180", arrayOf<Any?>(this)) as Boolean
            }
            return AbTestFlags.isHalfScreenSendBtnHeightFixed()
        }

    fun resetPanelHeight() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1597705462")) {
            surgeon!!.`surgeon$dispatch`("1597705462", arrayOf<Any?>(this))
            return
        }

        openInputPanel(0L)
    }

    fun clearEditText() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1929588338")) {
            surgeon!!.`surgeon$dispatch`("-1929588338", arrayOf<Any?>(this))
            return
        }

        mEditView.clearEditText()
    }

    /**
     * True on the permission path while the panel is active and no footer shows.
     */
    fun needsPermissionRequest(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1578819406")) {
            return surgeon!!.`surgeon$dispatch`("1578819406", arrayOf<Any?>(this)) as Boolean
        }
        return shouldRequestPermission() && isActiveState && !isFooterShowing
    }

    fun showAtProfilePrompt() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1699296371")) {
            surgeon!!.`surgeon$dispatch`("1699296371", arrayOf<Any?>(this))
            return
        }

        toggleInputView(RichInputViewType.AT_PROFILE_PROMPT)
    }

    /**
     * A footer counts as active only while the keyboard is down.
     */
    fun isInputFooterActive(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-720562632")) {
            return surgeon!!.`surgeon$dispatch`("-720562632", arrayOf<Any?>(this)) as Boolean
        }
        return toolbar.isInputFooterShowing() && !isKeyboardShowing
    }

    fun showVoiceToTextPanel() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "157101395")) {
            surgeon!!.`surgeon$dispatch`("157101395", arrayOf<Any?>(this))
            return
        }

        toggleInputView(RichInputViewType.VoiceToText)
    }

    override fun isMarkdownSubmitAsRichText(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1709920178")) {
            return surgeon!!.`surgeon$dispatch`("1709920178", arrayOf<Any?>(this)) as Boolean
        }
        // In full screen the full panel answers, falling back to the base when there is none.
        return when {
            isActiveFullScreen -> fullPanel?.isMarkdownSubmitAsRichText()
                ?: super.isMarkdownSubmitAsRichText()

            else -> super.isMarkdownSubmitAsRichText()
        }
    }

    /**
     * In full screen both the full panel's toolbar and the compact editor's toolbar are reset and
     * refreshed; v3 then hides the timing and mute chips.
     */
    override fun configureCurrentToolbar() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1301045490")) {
            surgeon!!.`surgeon$dispatch`("-1301045490", arrayOf<Any?>(this))
            return
        }

        when {
            isActiveFullScreen -> {
                fullPanel?.configureCurrentToolbar()
                val editToolbar: RichEditToolbar = super.richEditText.toolbar
                configureToolbar(editToolbar)
            }

            else -> super.configureCurrentToolbar()
        }
        if (mEnableInputBoxRevampV3) {
            mEditView.hideTimingChip()
            mEditView.hideMuteChip()
        }
    }

    override fun hasPendingInput(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-309638789")) {
            return surgeon!!.`surgeon$dispatch`("-309638789", arrayOf<Any?>(this)) as Boolean
        }
        return when {
            isActiveFullScreen -> fullPanel?.hasPendingInput() ?: false
            else -> super.hasPendingInput()
        }
    }

    override fun refreshInputState() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1786374571")) {
            surgeon!!.`surgeon$dispatch`("1786374571", arrayOf<Any?>(this))
            return
        }

        if (isActiveFullScreen) {
            fullPanel?.refreshInputState()
        }
        super.refreshInputState()
    }

    /**
     * Opens full screen unless it is already open.
     */
    override fun onInputReady() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-617287984")) {
            surgeon!!.`surgeon$dispatch`("-617287984", arrayOf<Any?>(this))
            return
        }

        when {
            isActiveFullScreen -> {
                // do nothing
            }

            else -> showFullScreenPanel()
        }
    }

    fun onWukongClick(view: View?) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1109932512")) {
            surgeon!!.`surgeon$dispatch`("-1109932512", arrayOf<Any?>(this, view))
            return
        }

        onRichInputClick(RichInputViewType.Wukong, wukongButton)
    }

    /**
     * API 30 or newer with the footer controller present.
     */
    fun canUseVoiceInput(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1520057457")) {
            return surgeon!!.`surgeon$dispatch`("-1520057457", arrayOf<Any?>(this)) as Boolean
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && emotionPanel != null
    }

    fun onEmotionClick(view: View?) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "2128303582")) {
            surgeon!!.`surgeon$dispatch`("2128303582", arrayOf<Any?>(this, view))
            return
        }

        richEditToolbar.onEmotionButtonClick()
    }

    fun refreshToolbar() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-2114859612")) {
            surgeon!!.`surgeon$dispatch`("-2114859612", arrayOf<Any?>(this))
            return
        }

        richEditToolbar.refreshButtons()
    }

    fun refreshSendButtonFromEditView() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-350927627")) {
            surgeon!!.`surgeon$dispatch`("-350927627", arrayOf<Any?>(this))
            return
        }

        refreshSendButton(mEditView.richEditText.text)
    }

    /**
     * Voice-to-text checks its footer view's visibility; other types check their toolbar button's
     * footer, and a type without a button counts as not showing.
     */
    fun isViewTypeShowing(viewType: RichInputViewType): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1073050169")) {
            return surgeon!!.`surgeon$dispatch`("-1073050169", arrayOf<Any?>(this, viewType)) as Boolean
        }
        return when (viewType) {
            RichInputViewType.VoiceToText -> {
                val footerView: View? = voiceToTextFooterView
                footerView != null && footerView.visibility == View.VISIBLE
            }

            else -> viewType.richEditButtonType?.let {
                toolbar.isButtonFooterShowing(it)
            } ?: false
        }
    }

    override fun isMuteMenuEnabled(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "2142072554")) {
            return surgeon!!.`surgeon$dispatch`("2142072554", arrayOf<Any?>(this)) as Boolean
        }
        return when {
            isActiveFullScreen -> fullPanel?.isMuteMenuEnabled() ?: false
            else -> super.isMuteMenuEnabled()
        }
    }

    /**
     * In v3 with the emotion footer already open, the keyboard handoff path is used instead of the
     * base restore.
     */
    override fun restoreEmotionFooter() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-515021126")) {
            surgeon!!.`surgeon$dispatch`("-515021126", arrayOf<Any?>(this))
            return
        }

        if (!mEnableInputBoxRevampV3 || !richEditToolbar.isInputFooterShowing(RichEditButtonTypeEnum.EMOTION)) {
            super.restoreEmotionFooter()
        } else {
            updateEmotionButton()
        }
    }

    /**
     * v3 shows the recognised text in the listening row.
     */
    override fun onTextChanged2(text: CharSequence) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1326454465")) {
            surgeon!!.`surgeon$dispatch`("-1326454465", arrayOf<Any?>(this, text))
            return
        }

        if (mEnableInputBoxRevampV3) {
            mEditView.setVoiceMixListeningText(text)
        }
    }

    /**
     * Switches the row to text; backKeyFrom true also returns to keyboard input through
     * onFooterClosed, otherwise v2 only re-evaluates the send key.
     */
    override fun switchToTextSendMode(backKeyFrom: Boolean) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1988100959")) {
            surgeon!!.`surgeon$dispatch`("-1988100959", arrayOf<Any?>(this, backKeyFrom))
            return
        }

        if (mEnableInputBoxRevampV3) {
            mEditView.switchToVoiceInputMode()
        } else {
            mDefaultView.switchToTextSendMode()
        }
        sendMode = RichInputSendMode.Text
        if (!backKeyFrom) {
            if (mEnableRichInputV2) {
                refreshSendButton(mEditView.richEditText.text)
            }
        } else {
            onFooterClosed()
        }
    }

    /**
     * Closes at once through closeInputPanelDelayed(0).
     */
    override fun closeInputPanel() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "712473630")) {
            surgeon!!.`surgeon$dispatch`("712473630", arrayOf<Any?>(this))
            return
        }

        closeInputPanelDelayed(0L)
    }

    /**
     * v3 compact footer listener: every show, drag-dismiss or hide resets the input state and
     * redraws the shadow; a dismiss or hidden emotion footer makes an active panel with nothing
     * else showing inactive.
     */
    private fun createFooterListener() = object : InputFooterListener {
        override fun onShow(type: RichEditButtonTypeEnum?) {
            mEditView.setEmotionPanelActive(type == RichEditButtonTypeEnum.EMOTION)
            resetInputState()
            invalidate()
        }

        override fun onDragDismissStart() {
            mEditView.setEmotionPanelActive(false)
            if (mEnableInputBoxRevampV3 && isActiveState && !isActiveFullScreen && !isRichInputShown()) {
                setStateInactiveFor(true)
            }
            resetInputState()
            invalidate()
        }

        override fun onHide(type: RichEditButtonTypeEnum?) {
            if (type == RichEditButtonTypeEnum.EMOTION) {
                mEditView.setEmotionPanelActive(false)
                if (mEnableInputBoxRevampV3 && isActiveState && !isActiveFullScreen && !richEditToolbar.isInputFooterContainerShowing && !isRichInputShown()) {
                    setStateInactiveFor(true)
                }
            }
            resetInputState()
            invalidate()
        }

        override fun onInitView(view: View?, type: RichEditButtonTypeEnum?) {
        }
    }

    override fun enableNestedScroll() {
        toolbar.enableNestedScroll()
    }

    /**
     * 获取快捷赞气泡挂载视图引用
     */
    fun getQuickPraisePlacementAnchorView(): View? {
        // Falls back to the collapsed row when the layout has no shadow container.
        return findViewById(R.id.rich_input_shadow_container) ?: mDefaultView
    }

    override fun getTranslateText(): CharSequence {
        return super<IInputPanel>.getTranslateText()
    }

    fun getVoiceToTextFooterView(): VoiceInputPanel? {
        return toolbar.voiceToTextFooterView
    }

    /**
     * An active compact panel with no footer left goes back to the keyboard.
     */
    override fun onFooterClosed() {
        updateInputState(true)
    }

    override fun hasEmotionIcon(): Boolean {
        return this.mDefaultView.hasEmotionIcon()
    }

    override fun hide() {
        hideInternal(true)
    }

    override fun isEmotionHasGifTips(): Boolean {
        return this.mDefaultView.isEmotionHasGifTips()
    }

    fun hideInputFooter() {
        hideFooter()
    }

    /**
     * Footers may show unless the panel is hidden or banned.
     */
    override fun canShowFooter(): Boolean {
        return !isHidden() && mRichInputState != RichInputState.Banned
    }

    /**
     * True when a keyboard height is measured or the footer-based input is active.
     */
    fun isRichInputActive(): Boolean {
        return keyboardHeight != null || isInputActive()
    }

    fun isHidden(): Boolean {
        return mRichInputState == RichInputState.Hide
    }

    fun isFooterShowing2(): Boolean {
        return isActiveState
    }

    fun setAddAppPanelV3Enabled(enable: Boolean) {
        richEditToolbar.setAddAppPanelV3Enabled(enable)
    }

    fun setBeforeImeHideListener(runnable: Runnable?) {
        this.pendingRunnable = runnable
    }

    /**
     * emojifyText returns the text unchanged, so the row shows exactly what is given.
     */
    fun setDefaultText(charSequence: CharSequence?) {
        mDefaultView.text = this.emojifyText(charSequence, mDefaultView.getEmotionSizeDp())
    }

    override fun setDispatchKeyEventPreImeListener(onDispatchKeyEventPreImeListener: OnDispatchKeyEventPreImeListener?) {
        mEditView.richEditText.setDispatchKeyEventPreImeListener(onDispatchKeyEventPreImeListener)
    }

    fun setHasDraft(hasDraft: Boolean) {
        mEditView.setHasDraft(hasDraft)
    }

    fun setHasDraftQuery(query: Function0<Boolean>?) {
        mEditView.setHasDraftQuery(query)
    }

    fun setHideFooterOnKeyboardShow(enable: Boolean) {
        mHideFooterOnKeyboardShow = enable
    }

    override fun setMenuButtonVisible(menuButtonVisible: Boolean) {
        applyViewType(RichInputViewType.Menu, menuButtonVisible)
    }

    override fun setQuickParentVisible(quickParentVisible: Boolean) {
        applyViewType(RichInputViewType.QuickParent, quickParentVisible)
    }

    override fun setVoiceButtonVisible(voiceButtonVisible: Boolean) {
        setViewHasButton(RichInputViewType.Voice, voiceButtonVisible)
    }

    /**
     * Unique per instance, since it includes hashCode.
     */
    private val TAG: String
        get() = "RichInputPanel_${hashCode()}"

    /** Set while the voice button is held (recording); the keyboard stays down meanwhile. */
    private var voiceTouching = false

    /**
     * Whether the banned look is on; showInactive uses it to undo that look once.
     */
    private var bannedShown = false

    private var sendModeChangedListener: OnRichInputSendModeChangedListener? = null

    /**
     * Called by emotionFooterSyncListener when the emotion footer opens.
     */
    private var emotionFooterSyncCallback: (() -> Unit)? = null

    private var emotionFooterSyncListener: InputFooterListener? = null

    /**
     * Stored by refreshEmotionList.
     */
    private var emotionList: List<EmotionItem2?>? = null

    /**
     * Views that fillAddAppFooter moves into the footer container.
     */
    private var addAppViews: List<View?>? = null

    private var addAppFooterListener: InputFooterListener? = null

    /** Set when a long press on the collapsed input copied its text; the rest of that touch is taken. */
    private var touchCopied = false

    /**
     * Created on first touch; a long press copies the collapsed text and marks the touch as taken.
     */
    private val copyGestureDetector by lazy(LazyThreadSafetyMode.NONE) {
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                touchCopied = copyInputText()
            }
        })
    }

    /** Tells the panel when a long-running input task starts or ends, so buttons follow it. */
    inner class TaskStateListenerImpl : TaskStateListener {
        /**
         * Task-state changes may arrive off the main thread, so the refresh is posted, and it
         * happens only once the controller is ready.
         */
        override fun onTaskStateChanged(state: Int) {
            post {
                if (isControllerReady()) {
                    refreshSendButton(mEditView.richEditText.text)
                    updateToolbarState()
                }
            }
        }
    }

    /** Activates the panel with the keyboard, or forwards to the full panel while it is open. */
    fun doOpenInputPanel() {
        mPendingOpenOnWindowFocus = false
        if (!canShowFooter()) {
            Logger2.i(logTag(), "doOpenInputPanel return, cannot show footer")
            return
        }
        // In full screen the full panel shows its keyboard instead of changing this panel's state.
        if (isActiveFullScreen()) {
            fullPanel?.showEditTextKeyboard(0L)
            return
        }
        // An active panel re-applies its state with the keyboard; otherwise setState leads to the
        // same apply through onStateChanged.
        if (isActiveState()) {
            applyActiveState(true)
        } else {
            setState(RichInputState.ActiveNormal)
        }
    }

    /** Brings an inactive panel back to the active state, for a keyboard that is already up. */
    fun restoreInputPanel() {
        // Unlike doOpenInputPanel, a full-screen panel is left as is and the keyboard is not
        // requested.
        mPendingRestoreOnWindowFocus = false
        if (!canShowFooter() || isActiveFullScreen()) {
            return
        }
        if (isActiveState()) {
            applyActiveState(false)
        } else {
            setState(RichInputState.ActiveNormal)
        }
    }

    /** Leaves full screen, or lets the keyboard go down and the panel turn inactive. */
    fun doCloseInputPanel() {
        if (isActiveFullScreen()) {
            exitFullscreen(false)
            return
        }
        deactivatePanel()
    }

    /**
     * Same split as openInputPanel: a positive delay replaces pending tasks with mCloseTask, zero
     * or less closes now.
     */
    fun closeInputPanelDelayed(delay: Long) {
        Logger2.i(logTag(), "closeInputPanelDelayed delay:$delay")
        if (delay > 0L) {
            cancelPendingTasks()
            mHandler.postDelayed(mCloseTask, delay)
        } else {
            doCloseInputPanel()
        }
    }

    /** Drops the open, restore and close tasks still waiting on [mHandler]. */
    fun cancelPendingTasks() {
        mHandler.removeCallbacks(mOpenTask)
        mHandler.removeCallbacks(mRestoreTask)
        mHandler.removeCallbacks(mCloseTask)
        mHandler.removeCallbacks(mRealCloseTask)
        // Also forgets a pending open waiting for window focus.
        mPendingOpenOnWindowFocus = false
    }

    /** Closing: inactive first, then the footers go, so closing them does not call the keyboard. */
    fun deactivatePanel() {
        setStateInactive(false)
        hideFooter()
    }

    /** Two seconds after the voice input ended: the listening row gives way to the text. */
    fun onTranscribeTimeout() {
        // Also skipped while a voice-mix input is active and keep-listening is on, so the row
        // stays for the next result.
        if (!mEnableInputBoxRevampV3 || mTranscribing) {
            return
        }
        if (mEnableKeepVoiceMixListeningOnTranscribing && controller.isVoiceMixActive) {
            return
        }
        if (mEditView.isVoiceMixListeningVisible()) {
            mEditView.hideVoiceMixListening()
        }
        mEditView.showRichEditText()
    }

    /**
     * Hides keyboard and footer, keeps the panel visible and shows the banned look (v3 edit view,
     * else the collapsed row); refreshSendButton(null) hides the send key.
     */
    fun showBanned(banned: Boolean) {
        bannedShown = banned
        hideKeyboardAndFooter()
        super.setVisibility(View.VISIBLE)
        if (mEnableInputBoxRevampV3) {
            mDefaultView.hide()
            mEditView.visibility = View.VISIBLE
            mEditView.setBannedState(banned)
        } else {
            mEditView.hideEditMode()
            mDefaultView.show(false)
        }
        refreshSendButton(null)
    }

    /**
     * Undoes a banned look once, then hides keyboard and footer, returns to the collapsed look and
     * re-evaluates the send key for the current text, or null before the controller is ready.
     */
    fun showInactive() {
        if (bannedShown) {
            bannedShown = false
            if (mEnableInputBoxRevampV3) {
                mEditView.setBannedState(false)
            } else {
                mDefaultView.setBanedText(null)
            }
        }
        hideSoftInput()
        hideFooter()
        resetInputState()
        refreshSendButton(if (isControllerReady()) mEditView.richEditText.text else null)
    }

    fun showActiveNormal(showKeyboard: Boolean) {
        applyActiveState(showKeyboard)
    }

    /**
     * Shared entry for both editors' watchers and the state changes.
     */
    fun onInputTextChanged(text: CharSequence?) {
        mLastInputText = text
        refreshSendButton(text)
    }

    /** Lets the user choose whether Markdown goes out formatted or as its source. */
    fun openMarkdownSetting() {
        val items = arrayOf<CharSequence>(
            context.getString(R.string.dt_rich_input_markdown_submit_rich),
            context.getString(R.string.dt_rich_input_markdown_submit_source)
        )
        // Item 0 is the formatted choice and item 1 the source, matching which == 0 below.
        val checked = if (isMarkdownSubmitAsRichText()) 0 else 1
        AlertDialog.Builder(context)
            .setTitle(R.string.dt_rich_input_markdown_setting_title)
            .setSingleChoiceItems(items, checked) { dialog, which ->
                setMarkdownSubmitAsRichText(which == 0)
                dialog.dismiss()
            }
            .show()
    }

    /** The footer open before the panel turned active comes back once the layout has settled. */
    fun restoreFooterDelayed(delay: Int) {
        mHandler.postDelayed({
            // By the time it runs the panel may have closed or gone full screen, so those are
            // checked; cancelPendingTasks does not remove this task, destroy does.
            if (isAttachedToWindow && isActiveState() && !isActiveFullScreen()) {
                restoreEmotionFooter()
            }
        }, delay.toLong())
    }

    /**
     * Records where the panel, the editor and the toolbar sit, and moves the view that takes the
     * touches over the editor (the anchor) to the editor's top.
     */
    fun relocateInterceptView() {
        getLocationOnScreen(mPanelLocation)
        mEditView.getLocationOnScreen(mEditLocation)
        richEditToolbar.getLocationOnScreen(mToolbarLocation)
        val anchor = mAnchorView ?: return
        anchor.getLocationOnScreen(mAnchorLocation)
        // Moves the anchor by the gap between the editor's top and its own. Example: editor top
        // 600, anchor top 650, translationY 0 gives translationY -50.
        anchor.translationY = anchor.translationY + (mEditLocation[1] - mAnchorLocation[1])
    }

    /**
     * A long press on the collapsed text row copies its text; then the rest of the touch is taken.
     * Where a long press means hold-to-talk (V3 rows, voice mode) the touch is left alone.
     */
    fun handleTouchCopy(event: MotionEvent): Boolean {
        // Each new touch starts uncopied, so only the touch in which the long press fired is
        // taken.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            touchCopied = false
        }
        if (mEnableInputBoxRevampV3 || sendMode != RichInputSendMode.Text) {
            return false
        }
        if (isActiveState() || mRichInputState == RichInputState.Banned) {
            return false
        }
        copyGestureDetector.onTouchEvent(event)
        return touchCopied
    }

    /**
     * Copies the plain text of the current editor; empty text, a controller not ready or a missing
     * clipboard service copy nothing and return false.
     */
    private fun copyInputText(): Boolean {
        val text = if (isControllerReady()) richEditText.text else null
        if (text.isNullOrEmpty()) {
            return false
        }
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return false
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text.toString()))
        Toast.makeText(context, R.string.dt_rich_input_copied, Toast.LENGTH_SHORT).show()
        return true
    }

    /** Hint of the active editor: the one set, else the default. */
    fun resolveHint(hint: CharSequence?): CharSequence {
        return if (hint.isNullOrEmpty()) context.getString(R.string.dt_rich_input_hint_default) else hint
    }

    /** Hint of the collapsed row: on one line. */
    fun resolveHintV2(hint: CharSequence?): CharSequence {
        if (hint.isNullOrEmpty()) {
            return context.getString(R.string.dt_rich_input_hint_default)
        }
        // Example: "line one\nline two" becomes "line one line two"; \r is replaced the same way.
        return hint.toString().replace('\n', ' ').replace('\r', ' ')
    }

    /** The keyboard is kept down in voice mode, while banned, listening or holding to talk. */
    fun isSoftInputBlocked(): Boolean {
        if (mRichInputState == RichInputState.Banned || voiceTouching) {
            return true
        }
        if (sendMode == RichInputSendMode.Voice) {
            return true
        }
        return mEnableInputBoxRevampV3 && mEditView.isVoiceMixListeningVisible()
    }

    fun updateAiButtonState(editText: RichEditText, selected: Boolean) {
        // Uses the editor's own toolbar, or the compact toolbar when it has none, and marks its AI
        // button.
        val bar = editText.toolbar ?: richEditToolbar
        bar.findViewWithTag<View>(RichEditButtonTypeEnum.AI)?.isSelected = selected
    }

    /** Starts the voice-mix input of the current controller (the full panel's in full screen). */
    fun startVoiceMix() {
        val current = controller
        current.isVoiceMixActive = true
        current.richEditToolbar.startVoiceMixInput()
        fullScreenActive = true
    }

    fun stopVoiceMix() {
        exitVoiceMixMode(true)
    }

    /** Ends the voice-mix input; the keyboard comes back when asked. */
    fun exitVoiceMixMode(showKeyboard: Boolean) {
        fullScreenActive = false
        syncControllerState()
        if (mEnableInputBoxRevampV3) {
            mEditView.hideVoiceMixListening()
            mEditView.showRichEditText()
        }
        // The keyboard returns only for an active panel not blocked by voice mode, ban, holding or
        // listening.
        if (showKeyboard && isActiveState() && !isSoftInputBlocked()) {
            requestInputFocus()
            showSoftInput()
        }
    }

    /**
     * Applies the active state, with the keyboard only when no footer is selected.
     */
    fun showInputPanel(supportCut: Boolean) {
        applyActiveState(!isFooterSelected())
    }

    /** After a configuration change: an active panel with neither keyboard nor footer goes inactive. */
    private fun onImeHiddenCheck(panel: RichInputPanel) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || !panel.isAttachedToWindow) {
            return
        }
        // Only an active compact panel with no footer and no measured keyboard is closed.
        if (panel.isActiveState() && !panel.isActiveFullScreen() && !panel.isFooterShowing() && panel.imeHeight == null) {
            panel.setStateInactive(true)
        }
    }

    /** The keyboard is going: the before-hide listeners run and the footer spacer collapses. */
    fun hideWithKeyboard() {
        mBeforeInactiveTask?.run()
        pendingRunnable?.run()
        richEditToolbar.collapseSpacer()
    }

    /**
     * A keyboard asked for by the @-profile prompt footer's hand-off keeps that footer; the request
     * is used up. True when it was such a request.
     */
    fun updateImeRequestToken(panelActive: Boolean): Boolean {
        // A token is used up when the manual footer controller is idle, the handoff is enabled and
        // the toolbar has a pending input mode; the IME callback resumes and the caller stops
        // there.
        if (panelActive || !isAtProfilePromptImeHandoffEnabled()) {
            return false
        }
        val bar = richEditToolbar
        if (!bar.pendingInputMode()) {
            return false
        }
        bar.resumeImeCallback()
        return true
    }

    /** The keyboard is up: the base state follows, and the toolbar and send button with it. */
    fun onKeyboardShowInternal() {
        notifyKeyboardShow()
        onSoftInputChanged(true)
        refreshToolbar()
        if (isControllerReady()) {
            refreshSendButton(mEditView.richEditText.text)
        }
    }

    /**
     * Small forwarders that the lambdas and runnables above call.
     */
    private fun refreshToolbar(panel: RichInputPanel) {
        panel.refreshToolbar()
    }

    private fun onWukongClick(panel: RichInputPanel, view: View?) {
        panel.onWukongClick(view)
    }

    /** The send key of the V3 row acts as the keyboard's send action on the editor. */
    private fun onFooterToolbarClick(panel: RichInputPanel, view: View?) {
        panel.mEditView.richEditText.onEditorAction(EditorInfo.IME_ACTION_SEND)
    }

    private fun getEditView(panel: RichInputPanel): RichInputEditView = panel.mEditView

    private fun openInputPanelTask(panel: RichInputPanel) {
        panel.mOpenTask.run()
    }

    private fun closeInputPanelTask(panel: RichInputPanel) {
        panel.mCloseTask.run()
    }

    private fun realCloseTask(panel: RichInputPanel) {
        panel.mRealCloseTask.run()
    }

    private fun restoreInputPanelTask(panel: RichInputPanel) {
        panel.mRestoreTask.run()
    }

    /** Property form of [getVoiceToTextFooterView]. */
    private val voiceToTextFooterView: VoiceInputPanel?
        @JvmName("voiceToTextFooterViewValue") get() = toolbar.voiceToTextFooterView

    /**
     * Refreshes the editor only while the panel is not active, so an editor already in use is not
     * disturbed.
     */
    private fun restoreEditText(panel: RichInputPanel) {
        if (!panel.isActiveState()) {
            panel.refreshEditText()
        }
    }

    private fun computeEnableKeepVoiceMixListeningOnTranscribing(): Boolean =
        RichInputSwitches.isKeepVoiceMixListeningOnTranscribingEnabled()

    private fun computeEnableRestoreInputPanelOnGainWindowFocus(): Boolean =
        RichInputSwitches.isRestoreInputPanelOnGainWindowFocusEnabled()

    private fun computeEnableHalfscreenFix(): Boolean = RichInputSwitches.isHalfscreenFixEnabled()

    /**
     * True only while a full panel exists and is shown on screen.
     */
    fun isFullPanelShowing(): Boolean = fullPanel?.isShown == true

    /** Markdown tools are off while the source is shown. */
    fun updateToolbarButtons(sourceMode: Boolean) {
        // Example: sourceMode true disables every markdown button; false enables them again.
        for (type in BaseRichInputPanel.getMarkdownButtonTypes()) {
            findToolbarButton(type)?.isEnabled = !sourceMode
        }
    }

    fun configureToolbar(bar: RichEditToolbar) {
        bar.resetLiteralState()
        bar.refreshButtons()
    }

    /** A footer closed: an active panel goes back to the keyboard, unless another footer is open. */
    fun updateInputState(showKeyboard: Boolean) {
        // Nothing happens while inactive, in full screen or while another footer is open.
        if (!isActiveState() || isActiveFullScreen() || isInputFooterShowing()) {
            return
        }
        refreshToolbar()
        if (showKeyboard && !isSoftInputBlocked()) {
            requestInputFocus()
            if (!isKeyboardShowing()) {
                showSoftInput()
            }
        }
    }

    /** Text for the collapsed row; emoji characters are drawn by the text view itself. */
    fun emojifyText(text: CharSequence?, sizeDp: Float): CharSequence? = text

    fun exitFullscreen() {
        exitFullscreen(true)
    }

    /** The emotion tabs the emotion footer offers. */
    override fun refreshEmotionList(menuList: List<EmotionItem2?>?) {
        // Stored for the emotion footer; nothing is redrawn here.
        emotionList = menuList
    }

    /** The add-app views go into the footer container when the add-app footer opens. */
    override fun refreshAddAppList(apps: List<View?>?) {
        addAppViews = apps
        // The listener is added only once; later calls just replace the views.
        if (addAppFooterListener == null) {
            val listener = object : InputFooterListener {
                override fun onShow(type: RichEditButtonTypeEnum?) {
                    if (type == RichEditButtonTypeEnum.ADD_APP) {
                        fillAddAppFooter()
                    }
                }

                override fun onHide(type: RichEditButtonTypeEnum?) {
                }

                override fun onInitView(view: View?, type: RichEditButtonTypeEnum?) {
                }
            }
            addAppFooterListener = listener
            richEditToolbar.addFooterListener(listener)
        }
        if (richEditToolbar.isInputFooterShowing(RichEditButtonTypeEnum.ADD_APP)) {
            fillAddAppFooter()
        }
    }

    /**
     * Each view leaves its old parent first, since a view can have only one parent and addView
     * throws otherwise; null entries are skipped.
     */
    private fun fillAddAppFooter() {
        val container = richEditToolbar.inputFooterContainer as? ViewGroup ?: return
        container.removeAllViews()
        for (view in addAppViews ?: return) {
            if (view == null) {
                continue
            }
            (view.parent as? ViewGroup)?.removeView(view)
            container.addView(view)
        }
    }

    fun setEditMarkdownModeEnable(enable: Boolean) {
        setMarkdownSourceModeEnabled(enable)
    }

    fun setVoiceTouching(touching: Boolean) {
        voiceTouching = touching
    }

    fun expand() {
        showFullScreenPanel()
    }

    /** Puts the text in at the position (clamped to the text). */
    fun insertRichText(payload: String?, position: Int) {
        if (payload.isNullOrEmpty()) {
            return
        }
        insert(position, payload)
    }

    /** Takes back the last edit of the editor. */
    fun undo() {
        richEditText.onTextContextMenuItem(android.R.id.undo)
    }

    /** Run whenever the emotion footer opens or the emotion list changes. */
    fun setEmotionFooterSyncCallback(callback: (() -> Unit)?) {
        emotionFooterSyncCallback = callback
        if (emotionFooterSyncListener == null) {
            val listener = object : InputFooterListener {
                override fun onShow(type: RichEditButtonTypeEnum?) {
                    if (type == RichEditButtonTypeEnum.EMOTION) {
                        emotionFooterSyncCallback?.invoke()
                    }
                }

                override fun onHide(type: RichEditButtonTypeEnum?) {
                }

                override fun onInitView(view: View?, type: RichEditButtonTypeEnum?) {
                }
            }
            emotionFooterSyncListener = listener
            richEditToolbar.addFooterListener(listener)
        }
    }

    fun setOnRichInputSendModeChangedListener(listener: OnRichInputSendModeChangedListener?) {
        sendModeChangedListener = listener
    }

    /**
     * The base reacts first, then the listener set here hears the change.
     */
    override fun onSendModeChanged(oldMode: RichInputSendMode, newMode: RichInputSendMode) {
        super.onSendModeChanged(oldMode, newMode)
        sendModeChangedListener?.onRichInputSendModeChanged(oldMode, newMode)
    }

    fun setAIReplyEnabled(enabled: Boolean) {
        updateAIViewVisibility(enabled)
    }

    /** Opens or closes the voice footer. */
    fun setVoicePanelVisible(visible: Boolean) {
        val bar = richEditToolbar
        if (visible) {
            if (!bar.isInputFooterShowing(RichEditButtonTypeEnum.VOICE)) {
                bar.showInputFooter(RichEditButtonTypeEnum.VOICE)
            }
        } else if (bar.isInputFooterShowing(RichEditButtonTypeEnum.VOICE)) {
            bar.hideFooterContainer2()
        }
    }

    /** Puts the skill's name in at the caret, followed by a space. */
    fun insertSkill(data: SkillData?) {
        val name = data?.name
        if (name.isNullOrEmpty()) {
            return
        }
        insert(richEditText.selectionStart, "$name ")
    }

    /** Puts the pictures (local paths or addresses) in at the caret, one after the other. */
    fun insertImageFiles(files: List<String>?) {
        if (files.isNullOrEmpty()) {
            return
        }
        val editText = richEditText
        for (file in files) {
            val image = RTImage()
            image.setImageUrl(file)
            editText.insertImage(image)
        }
    }

    /**
     * Clears the quote and hides the quote view.
     */
    fun clearQuoteText() {
        setQuoteText(null)
        mQuoteView.visibility = View.GONE
    }

    fun getQuoteText(): CharSequence? = mQuoteText

    /**
     * Compact: returns to keyboard input; full screen: the full panel shows its keyboard at once.
     */
    fun showEditTextKeyboardWithDefaults() {
        showEditTextKeyboard(0L)
    }

    fun resetMarkdownMode() {
        BaseRichInputPanel.resetMarkdownForPanel(this)
    }

    /** The panel opens for typing after the delay (ms). */
    fun focusInput(delay: Long) {
        openInputPanel(delay)
    }

    /** Property form of [isMarkdownSourceMode]. */
    val isMarkdownSourceMode: Boolean
        @JvmName("markdownSourceModeValue") get() = isMarkdownSourceMode()

    /**
     * Takes its draft from the store instead of keeping its own: the stored text comes in, and the
     * draft tag asks the store.
     */
    fun setCustomDraft(draft: IRichEditDraft?) {
        if (draft == null) {
            return
        }
        // The base overload receives the stored draft; a null draft changes nothing.
        setCustomDraft(draft.loadDraft())
        setHasDraftQuery { draft.hasDraft() }
    }

    fun collapseInput() {
        closeInputPanel()
    }

    /** The panel is open or one of its footers is. */
    fun isRichPanelShowing(): Boolean = isActiveState() || isInputFooterShowing()

    fun removeSkillListener(watcher: TextWatcher) {
        controller.removeTextWatcher(watcher)
    }

    /** After a direct send: the send button follows the emptied text and the editor keeps focus. */
    fun restoreInputState() {
        refreshSendButton(if (isControllerReady()) richEditText.text else null)
        if (isActiveState()) {
            requestEditFocus()
        }
    }

    fun isAiViewShowing(): Boolean = getAIView()?.isShown == true

    fun hidePanels() {
        hideFooter()
    }

    fun isEmotionPanelShowing(): Boolean = richEditToolbar.isInputFooterShowing(RichEditButtonTypeEnum.EMOTION)

    fun isMorePanelShowing(): Boolean = richEditToolbar.isInputFooterShowing(RichEditButtonTypeEnum.ADD_APP)

    fun getButton(type: RichEditButtonTypeEnum): BaseRichEditButton? = getFooterButton(type)

    fun isSourceMode(): Boolean = isMarkdownSourceMode()

    fun isFullScreen(): Boolean = isActiveFullScreen()

    fun setViewVisible(viewType: RichInputViewType, visible: Boolean) {
        applyViewType(viewType, visible)
    }

    /** Shows the toolbar buttons the configurations name for the compact panel and hides the rest. */
    fun updateButtonConfigs(configs: List<RichEditButtonConfig>?) {
        val shown = HashSet<RichEditButtonTypeEnum>()
        for (config in configs ?: emptyList()) {
            if (config.isShownIn(false)) {
                shown.add(config.type)
            }
        }
        for (type in RichEditButtonTypeEnum.values()) {
            findToolbarButton(type)?.visibility = if (shown.contains(type)) View.VISIBLE else View.GONE
        }
    }

    init {
        // Runs after every property initializer above, so handler, restoreInputPanelRunnable,
        // mTranscribeCheckTask and lazyRestoreOnFocus already exist when they are shared here.
        mainHandler = handler
        focusReturnRunnable = Runnable {
            if (isAttachedToWindow && isInputStateValid()) {
                doOpenInputPanel()
            }
        }
        closePanelRunnable = Runnable {
            resetPanelState()
        }
        a2Action = restoreInputPanelRunnable
        voiceMixRunnable = mTranscribeCheckTask
        lazyHolder = lazyRestoreOnFocus
        locationBuffer = IntArray(2)
        otherLocationBuffer = IntArray(2)
        // onViewInflated ran inside the base constructor and filled the m-prefixed views; the
        // other names refer to the same views.
        editView = mEditView
        defaultView = mDefaultView
        // The compact listener exists only in v3, hence the check before copying it.
        if (this::mCompactFooterStateListener.isInitialized) {
            compactFooterListener = mCompactFooterStateListener
        }
        // The shadow and margin values from the first init block are copied into the fields that
        // onDraw and refreshLayout read.
        shadowDrawable = mShadowDrawable
        defaultPanelHeight = mDefaultPanelHeight
        toolbarMarginBottom = mDefaultToolbarMarginBottom
        inputLayoutMarginBottom = mDefaultInputLayoutMarginBottom
    }
}
