package com.alibaba.android.dingtalkbase.widgets.views.richinput

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.alibaba.android.dingtalkbase.widgets.richedit.correction.CorrectionMap
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.ColorResources
import unnamed.FeatureSwitches
import unnamed.IdResources
import unnamed.InputPanelUtils
import unnamed.Prediction
import unnamed.SendModeChecker
import unnamed.SoftInputHelper
import unnamed.StringResources
import unnamed.ToolbarFooterController

class RichInputPanel : BaseRichInputPanel, IInputPanel {
    protected lateinit var mEditView: RichInputEditView
    protected lateinit var mDefaultView: RichInputDefaultView
    private var bottomView: View? = null
    private var shadowDrawable: GradientDrawable? = null
    private var halfscreenFixApplied: Boolean = false
    private var fullScreenActive: Boolean = false
    private var emotionPanel: ToolbarFooterController? = null
    private var wukongButton: DtIconFontTextView? = null
    private var savedBackground: Drawable? = null
    private var pendingRunnable: Runnable? = null
    private var isTransitioning: Boolean = false
    private var fullPanel: RichInputFullPanel? = null
    private val closePanelRunnable: Runnable
    private val mainHandler: Handler
    private val voiceMixRunnable: Runnable

    fun formatTiming(timestamp: Long): CharSequence {
        val labelText = super.getContext().getString(StringResources.dt_im_rich_edit_set_timing) + ": "
        val timeText = SimpleDateFormat("MM-dd\u0020HH:mm", Locale.getDefault()).format(timestamp)
        val formatted = labelText + timeText
        val styled = SpannableString(formatted)
        val color = ContextCompat.getColor(super.getContext(), ColorResources.ui_common_blue1_color)
        // Flag 33 is Spannable.SPAN_EXCLUSIVE_EXCLUSIVE. Only the time part is colored. With a
        // label of length 6, the 11-character "MM-dd HH:mm" text is colored over [6, 17).
        styled.setSpan(ForegroundColorSpan(color), labelText.length, labelText.length + timeText.length, 33)
        return styled
    }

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
        // A pending transition forces the soft input open even when the footer is showing or no
        // keyboard was requested. The flag is cleared right after, so it applies to one activation
        // only.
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
            mEditView.removeCallbacks(voiceMixRunnable)
            mEditView.hideVoiceMixListening()
        }
    }

    fun refreshEditText(): Unit {
        val editText = mEditView.richEditText
        val richText = super.richText
        disableEditFocus(editText)
        // An empty rich text shows the editor itself. Otherwise a read-only preview is shown.
        if (richText.isEmpty()) {
            mEditView.showRichEditText()
        } else {
            mEditView.showDisplayText(richText.previewText())
        }
    }

    override fun applyCorrectionMap(correction: CorrectionMap?): Boolean {
        val panel = fullPanel
        // In fullscreen this never falls back to the inline panel. With no fullPanel it returns
        // false.
        if (isActiveFullScreen()) {
            if (panel != null) {
                return panel.applyCorrectionMap(correction)
            }
            return false
        }
        return super.applyCorrectionMap(correction)
    }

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
        // VoiceMixInput is shown only when its feature switch is on. The gated value, not the
        // requested one, goes to every view and button below.
        val gatedHas = has && (viewType != RichInputViewType.VoiceMixInput || FeatureSwitches.isVoiceMixInputEnabled())
        if (has && !gatedHas) {
            InputPanelUtils.log(getLogTag(), "setHasButton VoiceMixInput blocked by feature gate")
        }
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

    fun closeInputPanel(delay: Long): Unit {
        InputPanelUtils.log(getLogTag(), "closeInputPanel delay:$delay")
        // A positive delay cancels earlier delayed tasks before posting, so only the latest close
        // is pending. Zero or a negative delay resets at once.
        if (delay > 0L) {
            cancelDelayedTasks()
            mainHandler.postDelayed(closePanelRunnable, delay)
        } else {
            resetPanelState()
        }
    }

    fun resetInputState(): Unit {
        // V3 resets in place and returns early, skipping showEditPanel.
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

    fun forceCloseInputPanel(closeIme: Boolean): Unit {
        InputPanelUtils.log(getLogTag(), "closeInputPanel force:$closeIme")
        if (closeIme) {
            setStateInactive(true)
        } else {
            closeInputPanel()
        }
    }

    fun prepareLayout(): Unit {
        super.setVisibility(View.VISIBLE)
        if (!mEnableRichInputV2) {
            // Pre-V2 clears the panel background while editing. showEditPanel puts the saved
            // background back on its non-V3 path.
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

    fun exitFullscreen(restoreEdit: Boolean): Unit {
        if (!isActiveFullScreen()) {
            return
        }
        // All fullscreen state is read before panel.hide(), then copied to the inline editor in
        // the steps below.
        val panel = fullPanel ?: return
        // If the fullscreen panel can show a keyboard, IME presence follows the rich input's
        // active state. Otherwise it follows the actual keyboard.
        val hasIme = if (panel.canShowKeyboard()) isRichInputActive() else isKeyboardShowing()
        val aiSelected = isAiButtonSelected()
        val sendState = resolveSendState(panel, panel.richEditText)
        val spannable = if (mEnableFullscreenSpannableTransfer) (panel.richEditText.text as? Spannable) else null
        val selection = panel.selection
        val timing = panel.timingTimestamp
        val mute = panel.hasPendingInput()
        val markdown = if (panel.isMarkdownSourceModeEnabled()) panel.isMarkdownSourceMode() to panel.isMarkdownSubmitAsRichText() else null
        val prediction = panel.prediction
        val wasVoiceMix = panel.controller.isVoiceMixActive()
        panel.hide()
        val richEditText = super.richEditText
        updateAiButtonState(richEditText, aiSelected)
        if (mEnableFullscreenSpannableTransfer && spannable != null) {
            // The spannable is copied into a new builder so its spans carry over. Without
            // transfer, only the send-state content string is applied.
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
        // The panel becomes active only when an edit restore was asked for and an IME was present.
        // In every other case it goes idle.
        if (restoreEdit && hasIme) {
            setStateActive(false)
        } else {
            setStateIdle()
        }
        // With the footer showing, the soft input mode is restored and the IME hidden. Otherwise
        // it is toggled now, and on either path toggled again on the next animation frame.
        if (isFooterShowing()) {
            SoftInputHelper.restore(super.getContext())
            hideSoftInput()
        } else {
            toggleSoftInput()
        }
        postOnAnimation {
            this.toggleSoftInput()
        }
        panel.syncControllerState()
        if (mEnableInputBoxRevampV3) {
            mEditView.hideVoiceMixListening()
            if (mEditView.isKeyboardVisible()) {
                mEditView.switchToVoiceInputMode()
            }
        }
        // Voice mix restarts inline only under V2 and only if it was active in fullscreen.
        if (mEnableRichInputV2 && wasVoiceMix) {
            startVoiceMix()
        }
        // Focusability of the inline editor is restored last, after all fullscreen state has been
        // applied.
        richEditText.isFocusable = true
        richEditText.isFocusableInTouchMode = true
    }

    fun openControllerLink(): Unit {
        val info = controller.currentLinkInfo()
        InputPanelUtils.openLink(super.getContext(), info?.url())
    }

    override fun clearInputText(): Unit {
        if (isActiveFullScreen()) {
            fullPanel?.clearInputText()
            clearText(super.richEditText)
        } else {
            super.clearInputText()
        }
        setDefaultText(null)
    }

    fun handleToolbarAction(): Unit {
        val hasFooter = emotionPanel != null
        if (InputPanelUtils.shouldAdjustSoftInput(super.getContext(), hasFooter)) {
            SoftInputHelper.adjust(super.getContext())
        } else {
            // The three cases are: inline without a permission request adjusts the soft input;
            // fullscreen either hands off to the IME or restores the mode; inline with a
            // permission request resumes the IME callback.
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

    fun updateEmotionButton(): Unit {
        val toolbar = richEditToolbar
        val footer = emotionPanel
        if (footer != null) {
            val type = RichEditButtonTypeEnum.EMOTION
            // When the emotion footer exists, handing off to the IME is tried first. The button is
            // clicked only if the handoff fails.
            if (!toolbar.tryHandoffFooterToIme(type, mEditView.richEditText)) {
                toolbar.clickButtonType(type)
            }
        } else {
            toolbar.clickButtonType(RichEditButtonTypeEnum.EMOTION)
        }
        mEditView.setEmotionPanelActive(false)
    }

    fun expandEditView(): Unit {
        // This runs only once. If the container or its LinearLayout params are missing, the flag
        // stays false and a later call retries.
        if (halfscreenFixApplied) {
            return
        }
        val container = findViewById<View>(IdResources.rich_input_shadow_container) ?: return
        val params = container.layoutParams as? LinearLayout.LayoutParams ?: return
        // Height 0 with weight 1 makes the container take all remaining space in its LinearLayout
        // parent.
        params.height = 0
        params.weight = 1f
        container.layoutParams = params
        mEditView.adjustHeightWeights()
        halfscreenFixApplied = true
    }

    fun trySwitchToTextSendMode(forceActive: Boolean): Boolean {
        if (!SendModeChecker.canSwitchToText(mEnableInputBoxRevampV3, sendMode, mEditView.isKeyboardVisible())) {
            return false
        }
        switchToTextSendMode(forceActive)
        return true
    }

    override fun getAIView(): RichInputAIView? {
        // V2 and V3 never expose an AI view. In fullscreen, fullPanel must be non-null or this
        // throws.
        if (mEnableRichInputV2 || mEnableInputBoxRevampV3) {
            return null
        }
        return if (isActiveFullScreen()) fullPanel!!.getAIView() else mEditView.getAIView()
    }
}
