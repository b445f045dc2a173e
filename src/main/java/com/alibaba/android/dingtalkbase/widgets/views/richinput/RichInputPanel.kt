package com.alibaba.android.dingtalkbase.widgets.views.richinput

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.footer.InputFooterListener
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.setting.RichEditSettingBar
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView
import kotlin.LazyThreadSafetyMode
import unnamed.ColorResources
import unnamed.DimenRes2
import unnamed.FeatureSwitches
import unnamed.IdRes7
import unnamed.ImeAnimationController
import unnamed.Logger2
import unnamed.ResourceUtils
import unnamed.StatisticsReporter

class RichInputPanel(context: Context) : BaseRichInputPanel(context), IInputPanel {

    companion object

    var mIconView: DtIconFontTextView? = null
    var mTaskStateListener: TaskStateListener? = null
    var mFullPanel: RichInputFullPanel? = null
    var mFullPanelContentView: View? = null
    var mFullPanelContentLayoutParams: ViewGroup.LayoutParams? = null
    var mPendingOpenOnWindowFocus = false
    var mPendingRestoreOnWindowFocus = false
    var mSavedBackground: Drawable? = null
    var mBackgroundReplaced = false

    // runs right before the panel turns inactive while the keyboard is closing
    var mBeforeInactiveTask: Runnable? = null
    var mImeAnimationController: ImeAnimationController? = null
    var mLastVisibleState: Boolean? = null
    var mLayoutAdjusted = false
    var mTranscribing = false
    lateinit var mInputFooterListener: InputFooterListener
    lateinit var mEditView: RichInputEditView
    var mLastInputText: CharSequence? = null
    lateinit var mDefaultView: RichInputDefaultView
    var mAnchorView: View? = null

    /**
     * All delayed tasks check attachment and input state again when they run, because the panel
     * may have been detached or its state invalidated since they were posted.
     */
    val mOpenTask = Runnable {
        if (isAttachedToWindow && isInputStateValid()) {
            Logger2.i(logTag(), "delay execute openInputPanel")
            doOpenInputPanel()
            return@Runnable
        }
        Logger2.i(logTag(), "delay execute openInputPanel return")
    }

    val mRestoreTask = Runnable {
        if (isAttachedToWindow && isInputStateValid()) {
            Logger2.i(logTag(), "restore inputPanel")
            restoreInputPanel()
            return@Runnable
        }
        Logger2.i(logTag(), "restore inputPanel return")
    }

    val mCloseTask = Runnable {
        if (isAttachedToWindow && isInputStateValid()) {
            Logger2.i(logTag(), "delay execute closeInputPanel")
            doCloseInputPanel()
            return@Runnable
        }
        Logger2.i(logTag(), "delay execute closeInputPanel return")
    }

    /**
     * 300 ms is passed to FeatureSwitches.getDelay as the default for the wait between hiding the
     * keyboard and turning Inactive.
     */
    val mRealCloseDelay: Long = FeatureSwitches.getDelay(300L)

    val mRealCloseTask = Runnable {
        if (isAttachedToWindow && isInputStateValid()) {
            Logger2.i(logTag(), "delay execute mRealCloseTask")
            setState(RichInputState.Inactive)
            return@Runnable
        }
        Logger2.i(logTag(), "delay execute closeInputPanel return")
    }

    val mHandler = Handler(Looper.getMainLooper())

    val mEnableRestoreInputPanelOnGainWindowFocus: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        true
    }

    val enableHalfscreenFix: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        mEnableInputBoxRevampV3
    }

    val mPanelLocation = IntArray(2)
    val mAnchorLocation = IntArray(2)
    val mEditLocation = IntArray(2)
    val mToolbarLocation = IntArray(2)

    val mTranscribeCheckTask = Runnable {
        onTranscribeTimeout()
    }

    val mEnableKeepVoiceMixListeningOnTranscribing: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        true
    }

    var mShadowDrawable: GradientDrawable? = null
    var mDefaultPanelHeight = 0
    var mDefaultToolbarMarginBottom = 0
    var mDefaultInputLayoutMarginBottom = 0

    init {
        mHideFooterOnKeyboardShow = true
        if (mEnableRichInputV2) {
            val startColor = ContextCompat.getColor(getContext(), ColorResources.dt_rich_input_shadow_start_color)
            val endColor = ContextCompat.getColor(getContext(), ColorResources.dt_rich_input_shadow_end_color_v2)
            mShadowDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(startColor, endColor))
            mDefaultPanelHeight = ResourceUtils.getDimensionPixelSize(getContext(), DimenRes2.dt_rich_input_panel_height_default_v2)
            mDefaultToolbarMarginBottom = ResourceUtils.getDimensionPixelSize(getContext(), DimenRes2.dt_rich_input_panel_default_toolbar_margin_bottom)
            mDefaultInputLayoutMarginBottom = ResourceUtils.getDimensionPixelSize(getContext(), DimenRes2.dt_rich_input_panel_default_input_layout_margin_bottom)
            // A ViewGroup skips its own drawing by default. This lets the panel draw the shadow
            // gradient.
            setWillNotDraw(false)
            postInvalidate()
        }
    }

    fun refreshToolbarAndFocus() {
        updateToolbarState()
        // Focus is requested only when immediate close is off and a focus request is pending.
        if (!isImmediateCloseEnabled() && isFocusPending()) {
            requestEditFocus()
        }
    }

    private fun getRichEditToolbar(): RichEditToolbar {
        // The legacy layout keeps the toolbar inside the edit view. V2 and V3 use the panel's own
        // toolbar, move the gradient onto the setting bar and attach the bar again on every call.
        return if (!mEnableRichInputV2 && !mEnableInputBoxRevampV3) {
            mEditView.findViewById<View>(IdRes7.rich_input_edit_toolbar) as RichEditToolbar
        } else {
            val toolbar = findViewById<RichEditToolbar>(IdRes7.rich_input_toolbar)
            toolbar.setCanShowGradientView(false)
            val settingBar = mEditView.findViewById<RichEditSettingBar>(IdRes7.layout_setting_bar)
            settingBar.setShowGradient(true)
            toolbar.setSettingBar(settingBar)
            toolbar
        }
    }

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
            // On the immediate path mBeforeInactiveTask runs first, then the state turns Inactive,
            // then the keyboard is hidden, so the panel does not wait for the keyboard to go away.
            if (isImmediateCloseEnabled()) {
                mBeforeInactiveTask?.run()
                setState(RichInputState.Inactive)
                hideSoftInput()
                return
            }
            // wait for the keyboard to go away before turning inactive
            hideSoftInput()
            // The pending close is removed before it is posted again, so repeated calls restart
            // the delay instead of queuing several Inactive switches.
            mHandler.removeCallbacks(mRealCloseTask)
            mHandler.postDelayed(mRealCloseTask, mRealCloseDelay)
            return
        }
        setState(RichInputState.Inactive)
    }

    override fun onShowKeyboard() {
        // Under V3, while the emotion footer is showing, keyboard-show handling is skipped
        // entirely, including the super call.
        if (mEnableInputBoxRevampV3 && getRichEditToolbar().isInputFooterShowing(RichEditButtonTypeEnum.EMOTION)) {
            return
        }
        if (!getRichEditToolbar().isKeyboardMode()) {
            super.onShowKeyboard()
            return
        }
        super.onShowKeyboard()
    }

    override fun onStateChanged(oldState: RichInputState, newState: RichInputState) {
        super.onStateChanged(oldState, newState)
        when (newState) {
            RichInputState.Hide -> hide()
            RichInputState.Banned -> showBanned(true)
            RichInputState.Inactive -> showInactive()
            RichInputState.ActiveNormal -> showActiveNormal(!isFooterSelected())
            RichInputState.ActiveFullScreen -> {
                if (mEnableInputBoxRevampV3) {
                    mEditView.expandToFullscreen()
                }
            }
            else -> {
            }
        }
        // Markdown buttons are disabled again after every state change, not only when one
        // particular state is entered.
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
            onInputTextChanged(mEditView.richEditText.text)
            invalidate()
        }
    }

    override fun onFooterButtonSelected(type: RichEditButtonTypeEnum?) {
        super.onFooterButtonSelected(type)
        refreshPanelLayout(true, false)
    }

    override fun onSoftInputChanged(visible: Boolean) {
        super.onSoftInputChanged(visible)
        if (mEnableInputBoxRevampV3 && !visible) {
            getRichEditToolbar().findViewById<View>(IdRes7.layout_sub_toolbar)?.visibility = View.GONE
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
        // The panel is restored only when the keyboard appears while V2 or V3 is on and the panel
        // is neither fullscreen nor active.
        if (!visible) {
            return
        }
        restoreInputPanel()
    }

    fun onManualImeAnimationEnd(shown: Boolean) {
        if (!isManualImeAnimationEnabled()) {
            return
        }
        // The layout refresh runs as the controller's completion callback. With no controller,
        // nothing is refreshed.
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

    fun onManualImeHideStart() {
        if (isManualImeAnimationEnabled()) {
            // The spacer collapses and the panel turns Inactive only while a hide animation runs
            // on an active, non-fullscreen panel. A visible footer keeps it active.
            if (mImeAnimationController?.isHideAnimating() == true && !isFullscreenState() && isActiveState()) {
                if (isFooterVisible()) {
                    Logger2.i(logTag(), "onManualImeHideStart skip, footer visible")
                    return
                }
                Logger2.i(logTag(), "onManualImeHideStart, collapse spacer")
                getRichEditToolbar().collapseSpacer()
                setState(RichInputState.Inactive)
            }
        }
    }

    override fun onVoiceInputEnd() {
        mTranscribing = false
        if (mEnableInputBoxRevampV3) {
            // After transcription stops, a timeout check is scheduled 2000 ms later on the edit
            // view.
            mEditView.postDelayed(mTranscribeCheckTask, 2000L)
        }
    }

    fun openInputPanel(delay: Long) {
        Logger2.i(logTag(), "openInputPanel delay:$delay")
        // A positive delay cancels pending tasks and posts the open. Zero or a negative delay
        // opens at once, or defers until the window has focus.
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

    fun refreshMarkdownChip() {
        // The chip is shown only when markdown is both supported and enabled.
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

    fun updateShadowContainerMargin() {
        if (!mEnableInputBoxRevampV3) {
            return
        }
        val view = findViewById<View>(IdRes7.rich_input_shadow_container) ?: return
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // Inactive uses the default bottom margin. Every other state uses the margin that leaves
        // room for the footer.
        val bottomMargin = if (mRichInputState == RichInputState.Inactive) {
            ResourceUtils.getDimensionPixelSize(context, DimenRes2.v3_input_default_bottom_margin)
        } else {
            ResourceUtils.getDimensionPixelSize(context, DimenRes2.v3_input_to_footer_margin)
        }
        // Assigning layoutParams requests a new layout, so it is skipped when the margin already
        // matches.
        if (params.bottomMargin == bottomMargin) {
            return
        }
        params.bottomMargin = bottomMargin
        view.layoutParams = params
    }

    override fun destroy() {
        // Passing null removes every open, restore and close task posted to mHandler.
        mHandler.removeCallbacksAndMessages(null)
        mPendingOpenOnWindowFocus = false
        mPendingRestoreOnWindowFocus = false
        mBeforeInactiveTask = null
        mTaskStateListener?.let {
            removeTaskStateListener(it)
        }
        mTaskStateListener = null
        // The toolbar gives up its controller only when one was set.
        if (mImeAnimationController != null) {
            getRichEditToolbar().setImeAnimationController(null)
        }
        mImeAnimationController = null
        // The full panel is destroyed and also removed from whatever parent holds it.
        mFullPanel?.let { panel ->
            panel.destroy()
            (panel.parent as? ViewGroup)?.removeView(panel)
        }
        mFullPanel = null
        mFullPanelContentView = null
        mFullPanelContentLayoutParams = null
        super.destroy()
    }
}
