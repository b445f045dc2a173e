package com.alibaba.android.dingtalkbase.widgets.views.richinput

import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import unnamed.ControllerLinkInfo
import unnamed.FeatureSwitches
import unnamed.Logger2
import unnamed.ToolbarFooterController

class RichInputPanel : BaseRichInputPanel(), IInputPanel {

    var fullPanel: RichInputFullPanel? = null
    var anchorView: View? = null
    var keyboardListening = false
    var emotionPanel: ToolbarFooterController? = null
    var pendingClose = false
    var isTransitioning = false

    lateinit var mEditView: RichInputEditView
    lateinit var mDefaultView: RichInputDefaultView
    lateinit var mainHandler: Handler

    lateinit var focusReturnRunnable: Runnable
    var pendingText: CharSequence? = null
    lateinit var restoreInputPanelRunnable: Runnable
    lateinit var closePanelRunnable: Runnable
    /**
     * Read once on first access and kept for the life of this panel, so later switch changes are
     * not seen.
     */
    val keepVoiceMixListeningEnabled: Boolean by lazy {
        FeatureSwitches.isKeepVoiceMixListeningEnabled()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        val surgeon = `$surgeonFlag`
        // When the surgeon hook supports this id, the call is handed to it with this panel and the
        // arguments, and the body below is skipped. Every method here starts with the same check.
        if (InstrumentAPI.support(surgeon, "124933541")) {
            surgeon!!.`surgeon$dispatch`("124933541", arrayOf(this, hasWindowFocus))
            return
        }
        super.onWindowFocusChanged(hasWindowFocus)
        // 失去窗口焦点时记住激活中的输入面板，重新获得焦点后恢复
        if (mEnableRestoreInputPanelOnGainWindowFocus) {
            if (!hasWindowFocus) {
                if (isActiveState() && !isFullPanelShowing() && (richEditText.hasFocus() || isKeyboardShowing())) {
                    Logger2.info(logTag(), "remember active inputPanel before losing window focus")
                    // Returning here skips the keyboardListening check below, so no focus-return
                    // task is queued while the panel waits to be restored.
                    pendingClose = true
                    return
                }
            } else if (pendingClose) {
                pendingClose = false
                // Cleared so that the restore runnable is the only task posted when focus comes
                // back, not the focus-return runnable as well.
                keyboardListening = false
                // Posted rather than run, so the restore happens after this focus callback has
                // returned.
                mainHandler.post(restoreInputPanelRunnable)
                return
            }
        }

        if (hasWindowFocus && keyboardListening) {
            keyboardListening = false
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
            // A full-screen state with no fullPanel reports not ready.
            fullPanel?.isControllerReady() ?: false
        }
    }

    fun activateNormalStateIfIdle() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1846201302")) {
            surgeon!!.`surgeon$dispatch`("1846201302", arrayOf(this))
            return
        }
        // Pending delayed tasks are cancelled even when the panel is already active or the footer
        // cannot be shown.
        cancelDelayedTasks()
        if (!canShowFooter() || isActiveState()) return
        // Set before the state change and never cleared in this class.
        isTransitioning = true
        setState(RichInputState.ActiveNormal)
    }

    override fun toggleInputView(viewType: RichInputViewType) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-701510365")) {
            surgeon!!.`surgeon$dispatch`("-701510365", arrayOf(this, viewType))
            return
        }

        if (!canShowFooter()) return
        if (interceptRichInputClick(viewType)) return

        // Full screen forwards before closePanelRunnable is removed, so a pending close still runs
        // in that case.
        if (isActiveFullScreen()) {
            fullPanel?.toggleInputView(viewType)
            return
        }

        mainHandler.removeCallbacks(closePanelRunnable)
        if (viewType == RichInputViewType.VoiceToText) {
            // Voice-to-text returns before super, so the footer is not toggled.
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
            // Runs after super so it reads the footer state after the toggle.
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
            // A null emotionPanel counts as inactive.
            emotionPanel?.isShowing() ?: false
        } else {
            isKeyboardShowing()
        }
    }

    override fun isMarkdownSourceMode(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-760040153")) {
            return surgeon!!.`surgeon$dispatch`("-760040153", arrayOf(this)) as Boolean
        }
        return if (isActiveFullScreen()) {
            // Falls back to the parent value when fullPanel is null.
            fullPanel?.isMarkdownSourceMode() ?: super.isMarkdownSourceMode()
        } else {
            super.isMarkdownSourceMode()
        }
    }

    fun setAddAppRedDotVisible(visible: Boolean) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "135204370")) {
            surgeon!!.`surgeon$dispatch`("135204370", arrayOf(this, visible))
            return
        }
        mDefaultView.setAddAppRedDotVisible(visible)
        // The ADD_APP footer button is enabled exactly when the red dot is visible.
        setFooterButtonEnabled(RichEditButtonTypeEnum.ADD_APP, visible)
        if (mEnableInputBoxRevampV3) {
            mEditView.setAddAppRedDotVisible(visible)
        }
    }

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

    override fun setEnterToSend(enable: Boolean) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "251132851")) {
            surgeon!!.`surgeon$dispatch`("251132851", arrayOf(this, enable))
            return
        }

        super.setEnterToSend(enable)
        if (mEnableRichInputV2) {
            // The send button is refreshed against the current text so it reflects the new
            // enter-to-send setting right away.
            refreshSendButton(mEditView.richEditText.text)
        }
    }

    override fun setMarkdownSourceMode(markdownTyping: Boolean) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1409075597")) {
            surgeon!!.`surgeon$dispatch`("-1409075597", arrayOf(this, markdownTyping))
            return
        }

        super.setMarkdownSourceMode(markdownTyping)
        // Uses the value the parent actually stored rather than the argument, so the edit view,
        // toolbar and fullPanel follow the parent.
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

        // Read before super so the change check compares the old and new values. Super is always
        // called, even when the value is unchanged.
        val prev = isMarkdownSourceModeEnabled()
        super.setMarkdownSourceModeEnabled(enabled)
        // 仅在开关值变化时同步 edit/full 视图
        if (prev == enabled) return
        mEditView.setMarkdownSourceModeEnabled(enabled)
        fullPanel?.setMarkdownSourceModeEnabled(enabled)
    }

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
                // Tapping the chip calls setMute(false), which comes back here and hides the chip.
                mEditView.showMuteChip({ setMute(false) })
            } else {
                mEditView.hideMuteChip()
            }
            // fullPanel is only synced in v3.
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
            // The mode switch happens before the quote is passed to the parent.
            switchToTextSendMode()
        }
        super.setQuoteText(quoteText)
    }

    override fun setText(sequence: CharSequence?) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1727198053")) {
            surgeon!!.`surgeon$dispatch`("1727198053", arrayOf(this, sequence))
            return
        }

        super.setText(sequence)
        setDefaultText(sequence)
        // Checked after the text is set, so null or empty text leaves the send mode unchanged.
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
            // In v3 the parent setTextHint is never called, and the hint is kept in pendingText.
            pendingText = hint
            updateHint(isActiveState())
        } else {
            super.setTextHint(hint)
            mDefaultView.setTextHint(resolveHintV2(hint))
        }
    }

    override fun setTiming(timingTime: Long) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "392264704")) {
            surgeon!!.`surgeon$dispatch`("392264704", arrayOf(this, timingTime))
            return
        }

        super.setTiming(timingTime)
        if (mEnableInputBoxRevampV3) {
            // Zero or a negative time hides the chip, so setTiming(0) clears it. The chip's
            // callbacks either call setTiming(0) or closeTiming().
            if (timingTime <= 0) {
                mEditView.hideTimingChip()
            } else {
                mEditView.showTimingChip(formatTiming(timingTime), { setTiming(0) }) { closeTiming() }
            }
            // fullPanel is only synced in v3.
            fullPanel?.setTiming(timingTime)
        }
    }

    override fun setToolbar(param: ControllerLinkInfo) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1093197554")) {
            surgeon!!.`surgeon$dispatch`("-1093197554", arrayOf(this, param))
            return
        }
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
        // Both INVISIBLE and GONE become not visible.
        setVisible(visibility == View.VISIBLE)
    }

    fun setVoiceOnTouchListener(listener: View.OnTouchListener) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "976782262")) {
            surgeon!!.`surgeon$dispatch`("976782262", arrayOf(this, listener))
            return
        }
        mDefaultView.setHoldToTalkOnTouchListener(listener)
        // The switch is read on each call, and both checks below use this one value.
        val voiceLongpressEnabled = FeatureSwitches.isVoiceLongpressActiveModeEnabled()
        if (voiceLongpressEnabled) {
            mEditView.setVoiceOnTouchListener(listener)
        }
        if (voiceLongpressEnabled) {
            mDefaultView.setVoiceBtnOnTouchListener(listener)
        }
        if (mEnableInputBoxRevampV3) {
            mEditView.setV3VoiceModeOnTouchListener(listener)
            mEditView.setDefaultModeVoiceListener(listener)
            // Hold-to-talk is applied from the active state at the time of this call and is not
            // updated again here.
            mEditView.applyDefaultModeHoldToTalk(!isActiveState())
        }
    }

    override fun showEditTextKeyboard(delay: Long) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-312111355")) {
            surgeon!!.`surgeon$dispatch`("-312111355", arrayOf(this, delay))
            return
        }
        if (!isActiveFullScreen()) {
            // Outside full screen the delay is not used. Only onFooterClosed is called.
            onFooterClosed()
        } else {
            fullPanel?.showEditTextKeyboard(delay)
        }
    }

    override fun switchToTextSendMode() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "767150227")) {
            surgeon!!.`surgeon$dispatch`("767150227", arrayOf(this))
            return
        }
        // The no-argument form always passes true, while setText passes false.
        switchToTextSendMode(true)
    }

    companion object {
        /**
         * Held in the companion, so one hook is shared by every panel instance.
         */
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}
