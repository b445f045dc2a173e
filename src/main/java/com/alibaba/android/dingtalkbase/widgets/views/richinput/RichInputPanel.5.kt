package com.alibaba.android.dingtalkbase.widgets.views.richinput

import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.view.View
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditManager
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import unnamed.ImeModeController
import unnamed.InputPanelHelper
import unnamed.KeyboardUtils
import unnamed.Logger2
import unnamed.MathUtils2
import unnamed.RichText
import unnamed.ScreenUtils
import unnamed.TextExtensions
import unnamed.VoiceMixInputHelper

class RichInputPanel : BaseRichInputPanel, IInputPanel {

    private var taskStateListener: TaskStateListener? = null

    private var fullPanel: RichInputFullPanel? = null

    private var keyboardListening = false

    private var pendingClose = false

    private var pendingRunnable: Runnable? = null

    private var emotionPanel: ImeModeController? = null

    private var cachedBoolean: Boolean? = null

    private var fullScreenActive = false

    lateinit var mEditView: RichInputEditView

    lateinit var mDefaultView: RichInputDefaultView

    private val handler: Handler

    private val windowLocation: IntArray

    private val screenLocation: IntArray

    private val anchorLocation: IntArray

    private val defaultViewLocation: IntArray

    private val deferredTask: Runnable

    private var defaultPanelHeight = 0

    private var toolbarMarginBottom = 0

    private var inputLayoutMarginBottom = 0

    private var shadowDrawable: GradientDrawable? = null

    override fun hideEmotionNewIcon() {
        // When InstrumentAPI reports support for this key, the call goes to surgeonFlag and none
        // of the local logic runs. Every method here follows this pattern.
        if (InstrumentAPI.support(surgeonFlag, "-1640141830")) {
            surgeonFlag!!.`surgeon$dispatch`("-1640141830", arrayOf<Any>(this))
            return
        }
        mDefaultView.hideEmotionNewIcon()
        if (mEnableInputBoxRevampV3) {
            mEditView.notifyChanged()
        }
    }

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
            // In V3, true is passed unless the text ends with a newline; null text also yields
            // true. Without V3 the argument is always false.
            richInputPanel.getRichTextFiltered(!(richEditText.text?.let { TextExtensions.lastOrNull(it) } == '\n'))
        } else {
            richInputPanel.getRichTextFiltered(false)
        }
    }

    override fun interceptRichInputClick(richInputViewType: RichInputViewType?): Boolean {
        if (InstrumentAPI.support(surgeonFlag, "-1456644625")) {
            return surgeonFlag!!.`surgeon$dispatch`(
                "-1456644625",
                arrayOf<Any?>(this, richInputViewType)
            ) as Boolean
        }
        // The five navigation types are never intercepted. For any other type, a running task
        // opens the controller link and consumes the click, otherwise the listener decides.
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

    fun findViewForType(viewType: RichInputViewType): View? {
        if (InstrumentAPI.support(surgeonFlag, "-268203715")) {
            return surgeonFlag!!.`surgeon$dispatch`(
                "-268203715",
                arrayOf<Any>(this, viewType)
            ) as View?
        }
        return when (mRichInputState) {
            RichInputState.ActiveNormal -> mEditView.getViewForType(viewType)
            // May be null when no full panel exists.
            RichInputState.ActiveFullScreen -> fullPanel?.getChipView(viewType)
            else -> if (mEnableInputBoxRevampV3) {
                mEditView.getViewForType(viewType)
            } else {
                mDefaultView.getViewForType(viewType)
            }
        }
    }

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
            // Focus is taken from the base edit text so the full panel handles input alone.
            disableEditFocus(super.richEditText)
            fullPanel?.showInternal(supportCut)
            return
        } else if (isActiveState()) {
            showInputPanel(supportCut)
        }
    }

    override fun onStateChanged2(oldState: RichInputState, state: RichInputState) {
        if (InstrumentAPI.support(surgeonFlag, "-1101395810")) {
            surgeonFlag!!.`surgeon$dispatch`(
                "-1101395810",
                arrayOf<Any>(this, oldState, state)
            )
            return
        }
        super.onStateChanged2(oldState, state)
        // Delayed tasks are cancelled on every state change, before the full panel is hidden on
        // leaving fullscreen.
        cancelDelayedTasks()
        if (oldState == RichInputState.ActiveFullScreen) {
            fullPanel?.hide()
        }
    }

    fun resetPanelState() {
        if (InstrumentAPI.support(surgeonFlag, "-174089922")) {
            surgeonFlag!!.`surgeon$dispatch`("-174089922", arrayOf<Any>(this))
            return
        }
        // Pending tasks are cancelled first so none runs against the reset state.
        cancelDelayedTasks()
        if (isActiveFullScreen()) {
            exitFullscreen(false)
        } else {
            deactivatePanel()
        }
    }

    override fun onConfigurationChanged(configuration: Configuration?) {
        if (InstrumentAPI.support(surgeonFlag, "-349366637")) {
            surgeonFlag!!.`surgeon$dispatch`(
                "-349366637",
                arrayOf<Any?>(this, configuration)
            )
            return
        }
        super.onConfigurationChanged(configuration)
        // Cleared so the cached value is recomputed for the new configuration.
        cachedBoolean = null
        handleToolbarAction()
        if (isKeyboardShowing()) {
            updateFooterVisibility()
        }
        val richInputPanel: RichInputPanel = this
        // Posted to the next animation frame so the check runs after relayout for the new
        // configuration.
        postOnAnimation { onImeHiddenCheck(richInputPanel) }
    }

    override fun onDetachedFromWindow() {
        if (InstrumentAPI.support(surgeonFlag, "-1916321649")) {
            surgeonFlag!!.`surgeon$dispatch`("-1916321649", arrayOf<Any>(this))
            return
        }
        // A null token removes every pending callback and message, so no delayed task runs after
        // detach.
        handler.removeCallbacksAndMessages(null as Any?)
        keyboardListening = false
        pendingClose = false
        pendingRunnable = null
        RichEditManager.clearImageCache(context)
        RichEditManager.clearVideoCache(context)
        // The listener is unregistered before super, while the panel is still attached.
        taskStateListener?.let { removeTaskStateListener(it) }
        taskStateListener = null
        super.onDetachedFromWindow()
    }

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
        // Shadow bottom, relative to this panel. Example: toolbar parent at screen y 1800 with
        // height 120 gives 1920; with the panel at screen y 1500 the span is 420.
        val bottom = toolbar.toolbarParent.run {
            this.getLocationOnScreen(windowLocation)
            windowLocation[1] + this.height
        }
        this.getLocationOnScreen(screenLocation)
        val top = screenLocation[1]
        val z = if (mEnableInputBoxRevampV3) {
            true
        } else isActiveState() && !isActiveFullScreen()
        // Outside the active non-fullscreen case the span also covers both bottom margins, but is
        // capped at this panel's height.
        val bottom2 = if (z) {
            bottom - top
        } else {
            MathUtils2.coerceAtMost(
                bottom - top +
                        toolbarMarginBottom +
                        inputLayoutMarginBottom, this.height
            )
        }
        // Bottom of the visible input view, relative to this panel
        val view =
            if (z) {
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
        // when that start falls in [0, bottom2). Example: input bottom 200, defaultPanelHeight 40,
        // bottom2 420 gives bounds (0, 160, width, 420).
        if (view - defaultPanelHeight in 0 until bottom2) {
            shadowDrawable?.setBounds(0, view - defaultPanelHeight, this.width, bottom2)
            shadowDrawable?.draw(canvas)
        }
    }

    override fun onKeyboardHeightChange(height: Int) {
        if (InstrumentAPI.support(surgeonFlag, "355496134")) {
            surgeonFlag!!.`surgeon$dispatch`(
                "355496134",
                arrayOf<Any>(this, height)
            )
            return
        }
        // The full panel's toolbar gets the height only when emotionPanel exists. The base toolbar
        // always gets it, and the value is saved.
        if (emotionPanel != null) {
            fullPanel?.richEditText?.toolbar?.setKeyboardHeight(height)
        }
        super.richEditText.toolbar.run {
            setKeyboardHeight(height)
        }
        ScreenUtils.saveKeyboardHeight(context, height)
        mKeyboardCallback?.onKeyboardHeightChange(height)
    }

    override fun onKeyboardHide() {
        if (InstrumentAPI.support(surgeonFlag, "-23611534")) {
            surgeonFlag!!.`surgeon$dispatch`("-23611534", arrayOf<Any>(this))
            return
        }
        // Checked first, so in manual IME mode no footer or state change happens on hide.
        if (emotionPanel?.isPanelActive == true) {
            Logger2.info(getLogTag(), "ignore legacy onKeyboardHide in manual IME mode")
            return
        }
        emotionPanel?.setFooterVisible(false)
        // Each branch returns, so only a plain hide reaches setStateInactive.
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
        // hideWithKeyboard runs only while the toolbar is active, and before the footer is hidden.
        if (isToolbarActive()) {
            Logger2.info(getLogTag(), "canHideWithKeyboard")
            hideWithKeyboard()
        }
        hideKeyboardAndFooter()
        setStateInactive(true)
    }

    override fun onKeyboardShow() {
        if (InstrumentAPI.support(surgeonFlag, "1131060183")) {
            surgeonFlag!!.`surgeon$dispatch`("1131060183", arrayOf<Any>(this))
            return
        }
        val isPanelActive = emotionPanel?.isPanelActive == true
        // Called before the manual IME check, so a true result returns early even when the panel
        // is active.
        if (updateImeRequestToken(isPanelActive)) {
            Logger2.info(getLogTag(), "onKeyboardShow, keep AtProfilePrompt footer")
            return
        }
        // In manual IME mode the legacy keyboard callbacks are ignored, leaving footer state to
        // emotionPanel.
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
        // With the V3 footer expanded or a permission request pending, the footer is left as it is
        // and InputPanelHelper is not told of the keyboard.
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
            // The toolbar refresh runs 500 ms later, after the keyboard has settled.
            postDelayed({ refreshToolbar(this) }, 500)
        }
        if (mEnableInputBoxRevampV3) {
            invalidate()
        }
        // A pending permission request leaves voice mix mode without reopening the keyboard;
        // otherwise the footer is treated as closed.
        if (shouldRequestPermission) {
            exitVoiceMixMode(showKeyboard = false)
        } else {
            onFooterClosed()
        }
    }

    private var background: Drawable? = null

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

        // In V3, VoiceMixInput skips the base click handling and is handled only below.
        if (!mEnableInputBoxRevampV3 || richInputViewType != RichInputViewType.VoiceMixInput) {
            super.onRichInputClick(richInputViewType, view)
        }
        // In V3 with the keyboard visible, At and Emotion clicks switch to text send mode first.
        if (mEnableInputBoxRevampV3 && mEditView.isKeyboardVisible && (richInputViewType == RichInputViewType.At || richInputViewType == RichInputViewType.Emotion)) {
            switchToTextSendMode()
        }
        reportStatistics("RichInputPanel_${richInputViewType}_click")
        when (richInputViewType) {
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

            RichInputViewType.VoiceMixInput -> if (mEnableInputBoxRevampV3) {
                if (mEditView.isVoiceMixListeningVisible) {
                    stopVoiceMix()
                } else if (VoiceMixInputHelper.useManualImeStart(mEnableInputBoxRevampV3, emotionPanel != null, isActiveState())) {
                    // On the manual IME path, listening is shown only when the toolbar reports the
                    // start succeeded.
                    if (richEditToolbar.tryStartVoiceMixInput {
                            exitVoiceMixMode(
                                showKeyboard = false
                            )
                        }) {
                        fullScreenActive = true
                        // With this flag the deferred task is removed from mEditView so it cannot
                        // end listening while transcribing.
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

            RichInputViewType.AddApp -> if (mEnableInputBoxRevampV3 && richEditToolbar.isInputFooterShowing(
                    RichEditButtonTypeEnum.ADD_APP
                )
            ) {
                // When no footer was hidden, the soft keyboard is shown for the edit text.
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

            RichInputViewType.Collapse -> {
                reportStatistics("new_close_fullscreen_input_click")
                exitFullscreen()
                toggleSoftInput()
            }

            else -> {}
        }
        // The listener is notified after local handling, for every type not intercepted above.
        mOnRichInputClickListener?.onRichInputClick(richInputViewType, view)
    }

    override fun onSizeChanged(i: Int, i2: Int, i3: Int, i4: Int) {
        if (InstrumentAPI.support(surgeonFlag, "1952828092")) {
            surgeonFlag!!.`surgeon$dispatch`(
                "1952828092",
                arrayOf<Any>(this, i, i2, i3, i4)
            )
            return
        }
        super.onSizeChanged(i, i2, i3, i4)
        // Redraws so onDraw recomputes the shadow bounds for the new size.
        if (mEnableRichInputV2) {
            invalidate()
        }
    }

    companion object {
        @Transient
        private var surgeonFlag: ISurgeon? = null
    }
}
