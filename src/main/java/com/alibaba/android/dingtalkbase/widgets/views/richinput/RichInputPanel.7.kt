package com.alibaba.android.dingtalkbase.widgets.views.richinput

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import unnamed.ColorResources
import unnamed.DimenRes2
import unnamed.FeatureSwitches
import unnamed.Logger2
import unnamed.ResourceUtils
import unnamed.ToolbarFooterController

/**
 * When V2 is on, `init` builds the shadow drawable and reads the three sizes. With V2 off they
 * stay null and 0.
 */
class RichInputPanel : BaseRichInputPanel, IInputPanel {

    private var wukongButton: DtIconFontTextView? = null

    private var fullPanel: RichInputFullPanel? = null

    private var emotionPanel: ToolbarFooterController? = null

    private lateinit var mEditView: RichInputEditView

    private lateinit var mDefaultView: RichInputDefaultView

    private var bottomView: View? = null

    /**
     * Each task is created once so the same instance can be posted and later passed to
     * `removeCallbacks`, which matches by identity.
     */
    private val openInputPanelRunnable = Runnable {
        openInputPanelTask(this)
    }

    private val restoreInputPanelRunnable = Runnable {
        restoreInputPanelTask(this)
    }

    private val closeInputPanelRunnable = Runnable {
        closeInputPanelTask(this)
    }

    /**
     * Read once at construction, so changing the switch later does not affect an existing panel.
     * Defaults to 300 ms.
     */
    private val delayMillis: Long = FeatureSwitches.getInputPanelDelayMillis(300L)

    private val realCloseRunnable = Runnable {
        realCloseTask(this)
    }

    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread posts them.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * `NONE` mode takes no lock. The value is computed on first read and cached, and reads from
     * several threads could compute it more than once.
     */
    private val lazyRestoreOnFocus = lazy(LazyThreadSafetyMode.NONE) {
        computeEnableRestoreInputPanelOnGainWindowFocus()
    }

    private val halfscreenFixEnabled = lazy(LazyThreadSafetyMode.NONE) {
        computeEnableHalfscreenFix()
    }

    /**
     * Two-slot x/y buffers kept as fields so location lookups reuse them instead of allocating.
     */
    private val windowLocation = IntArray(2)

    private val screenLocation = IntArray(2)

    private val anchorLocation = IntArray(2)

    private val defaultViewLocation = IntArray(2)

    /**
     * The local body only shows the rich edit text. It is skipped when `InstrumentAPI` reports
     * support for its id, in which case the call goes to the surgeon.
     */
    private val deferredTask = Runnable {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1124467783")) {
            surgeon!!.`surgeon$dispatch`("-1124467783", arrayOf<Any?>(this))
            return@Runnable
        }
        mEditView.showRichEditText()
    }

    private val keepVoiceMixListeningEnabled = lazy(LazyThreadSafetyMode.NONE) {
        computeEnableKeepVoiceMixListeningOnTranscribing()
    }

    private var shadowDrawable: GradientDrawable? = null

    private var defaultPanelHeight: Int = 0

    private var toolbarMarginBottom: Int = 0

    private var inputLayoutMarginBottom: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Set before the V2 block so it applies whether or not V2 is enabled.
        mHideFooterOnKeyboardShow = true
        if (mEnableRichInputV2) {
            val startColor = ContextCompat.getColor(context, ColorResources.dt_rich_input_shadow_start_color)
            val endColor = ContextCompat.getColor(context, ColorResources.dt_rich_input_shadow_end_color_v2)
            shadowDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(startColor, endColor))
            defaultPanelHeight =
                ResourceUtils.getDimensionPixelSize(context, DimenRes2.dt_rich_input_panel_height_default_v2)
            toolbarMarginBottom =
                ResourceUtils.getDimensionPixelSize(context, DimenRes2.dt_rich_input_panel_default_toolbar_margin_bottom)
            inputLayoutMarginBottom =
                ResourceUtils.getDimensionPixelSize(context, DimenRes2.dt_rich_input_panel_default_input_layout_margin_bottom)
            // View groups skip their own drawing by default. This lets the shadow drawable be
            // painted.
            setWillNotDraw(false)
            postInvalidate()
        }
    }

    private val mEnableFullscreenSpannableTransfer: Boolean
        get() {
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "588976704")) {
                return surgeon!!.`surgeon$dispatch`("588976704", arrayOf<Any?>(this)) as Boolean
            }
            return FeatureSwitches.isInputBoxFullscreenSpannableTransferEnabled()
        }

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
        // Leave fullscreen, or drop to inactive, before swapping the child view. The end log then
        // shows the resulting state.
        if (isActiveFullScreen) {
            exitFullscreen(false)
        } else {
            setStateInactive(false)
        }
        // V3 routes the mode switch through the edit view. Older layouts use the default view.
        if (mEnableInputBoxRevampV3) {
            mEditView.switchToVoiceSendMode()
        } else {
            mDefaultView.switchToVoiceSendMode()
        }
        sendMode = RichInputSendMode.Voice
        Logger2.log(getLogTag(), "switchToVoiceSendMode end, state:", state, ", sendMode:", sendMode)
    }

    fun shouldRequestPermission(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1609433308")) {
            return surgeon!!.`surgeon$dispatch`("-1609433308", arrayOf<Any?>(this)) as Boolean
        }
        // All conditions must hold: API 30+, an emotion panel present, not fullscreen, Wukong off,
        // and `Logger2.isRestricted` false.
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
            return FeatureSwitches.isHalfScreenSendBtnHeightFixed()
        }

    private val enableHalfscreenFix: Boolean
        get() {
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "-645153183")) {
                return surgeon!!.`surgeon$dispatch`("-645153183", arrayOf<Any?>(this)) as Boolean
            }
            return halfscreenFixEnabled.value
        }

    fun resetPanelHeight() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1597705462")) {
            surgeon!!.`surgeon$dispatch`("1597705462", arrayOf<Any?>(this))
            return
        }

        // Same as opening the panel with no delay.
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

    fun needsPermissionRequest(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1578819406")) {
            return surgeon!!.`surgeon$dispatch`("1578819406", arrayOf<Any?>(this)) as Boolean
        }
        // Beyond `shouldRequestPermission`, this requires the active state and no footer showing.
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

    private val mEnableKeepVoiceMixListeningOnTranscribing: Boolean
        get() {
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "323634449")) {
                return surgeon!!.`surgeon$dispatch`("323634449", arrayOf<Any?>(this)) as Boolean
            }
            return keepVoiceMixListeningEnabled.value
        }

    fun isInputFooterActive(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-720562632")) {
            return surgeon!!.`surgeon$dispatch`("-720562632", arrayOf<Any?>(this)) as Boolean
        }
        // True only while the footer shows and the keyboard is hidden.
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

    private val mEnableRestoreInputPanelOnGainWindowFocus: Boolean
        get() {
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "-1601963390")) {
                return surgeon!!.`surgeon$dispatch`("-1601963390", arrayOf<Any?>(this)) as Boolean
            }
            return lazyRestoreOnFocus.value
        }

    override fun isMarkdownSubmitAsRichText(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1709920178")) {
            return surgeon!!.`surgeon$dispatch`("1709920178", arrayOf<Any?>(this)) as Boolean
        }
        // In fullscreen this asks the full panel, and falls back to the base answer if there is
        // none.
        return when {
            isActiveFullScreen -> fullPanel?.isMarkdownSubmitAsRichText()
                ?: super.isMarkdownSubmitAsRichText()

            else -> super.isMarkdownSubmitAsRichText()
        }
    }

    override fun configureCurrentToolbar() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1301045490")) {
            surgeon!!.`surgeon$dispatch`("-1301045490", arrayOf<Any?>(this))
            return
        }

        when {
            isActiveFullScreen -> {
                fullPanel?.configureCurrentToolbar()
                // In fullscreen the full panel's toolbar and this panel's rich edit toolbar are
                // both configured.
                val editToolbar: RichEditToolbar = super.richEditText.toolbar
                configureToolbar(editToolbar)
            }

            else -> super.configureCurrentToolbar()
        }
        // In V3 the timing and mute chips are hidden after every toolbar configuration, in either
        // branch.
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
            // Unlike `isMarkdownSubmitAsRichText`, a missing full panel yields false here rather
            // than the base answer.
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

        // The full panel refreshes first. The base refresh always runs afterwards.
        if (isActiveFullScreen) {
            fullPanel?.refreshInputState()
        }
        super.refreshInputState()
    }

    override fun onInputReady() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-617287984")) {
            surgeon!!.`surgeon$dispatch`("-617287984", arrayOf<Any?>(this))
            return
        }

        when {
            // Already fullscreen: nothing to open.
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

        // The clicked view is ignored. `wukongButton` is passed instead and may be null.
        onRichInputClick(RichInputViewType.Wukong, wukongButton)
    }

    fun canUseVoiceInput(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1520057457")) {
            return surgeon!!.`surgeon$dispatch`("-1520057457", arrayOf<Any?>(this)) as Boolean
        }
        // Only the API and emotion-panel checks of `shouldRequestPermission`, so this can be true
        // while that is false.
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

    fun isViewTypeShowing(viewType: RichInputViewType): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1073050169")) {
            return surgeon!!.`surgeon$dispatch`("-1073050169", arrayOf<Any?>(this, viewType)) as Boolean
        }
        // VoiceToText has no toolbar button, so its footer's visibility decides. Types without a
        // button type report false.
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
            // A missing full panel yields false, not the base answer.
            isActiveFullScreen -> fullPanel?.isMuteMenuEnabled() ?: false
            else -> super.isMuteMenuEnabled()
        }
    }

    override fun restoreEmotionFooter() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-515021126")) {
            surgeon!!.`surgeon$dispatch`("-515021126", arrayOf<Any?>(this))
            return
        }

        // The base restore runs unless V3 is on and the emotion footer is already showing. In that
        // case only the emotion button is updated.
        if (!mEnableInputBoxRevampV3 || !richEditToolbar.isInputFooterShowing(RichEditButtonTypeEnum.EMOTION)) {
            super.restoreEmotionFooter()
        } else {
            updateEmotionButton()
        }
    }

    override fun onTextChanged2(text: CharSequence) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1326454465")) {
            surgeon!!.`surgeon$dispatch`("-1326454465", arrayOf<Any?>(this, text))
            return
        }

        // The text is mirrored to the edit view only in V3.
        if (mEnableInputBoxRevampV3) {
            mEditView.setVoiceMixListeningText(text)
        }
    }

    override fun switchToTextSendMode(backKeyFrom: Boolean) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1988100959")) {
            surgeon!!.`surgeon$dispatch`("-1988100959", arrayOf<Any?>(this, backKeyFrom))
            return
        }

        // Which child handles the return to text depends on V3, as in `switchToVoiceSendMode`.
        if (mEnableInputBoxRevampV3) {
            mEditView.switchToVoiceInputMode()
        } else {
            mDefaultView.switchToTextSendMode()
        }
        sendMode = RichInputSendMode.Text
        // On a back key the footer-closed handling runs and the send button is not refreshed.
        // Otherwise the send button is refreshed only under V2.
        if (!backKeyFrom) {
            if (mEnableRichInputV2) {
                refreshSendButton(mEditView.richEditText.text)
            }
        } else {
            onFooterClosed()
        }
    }

    override fun closeInputPanel() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "712473630")) {
            surgeon!!.`surgeon$dispatch`("712473630", arrayOf<Any?>(this))
            return
        }

        // Closes with no delay, using the same path as delayed closes.
        closeInputPanelDelayed(0L)
    }

    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}
