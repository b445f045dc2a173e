package com.alibaba.android.dingtalkbase.widgets.views.richinput

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.footer.InputFooterListener
import com.alibaba.android.dingtalkbase.widgets.views.input.OnDispatchKeyEventPreImeListener
import com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceInputPanel
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import unnamed.R

class RichInputPanel @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : BaseRichInputPanel(context, attrs, defStyle), IInputPanel {
    /**
     * The lazy value evaluates the AB check once, on first access.
     */
    private val keepVoiceMixListeningEnabled: Lazy<Boolean> = lazy { ToolbarV2ABUtil.keepVoiceMixListeningV2Enabled() }

    private var halfscreenFixApplied = false

    /**
     * Runs before the IME is hidden.
     */
    private var pendingRunnable: Runnable? = null

    private lateinit var mEditView: RichInputEditView
    private lateinit var mDefaultView: RichInputDefaultView

    private fun createFooterListener() = object : InputFooterListener {
        override fun onShow(type: RichEditButtonTypeEnum?) {
            // The emotion flag is true only for the EMOTION type, so showing any other footer
            // clears it.
            mEditView.setEmotionPanelActive(type == RichEditButtonTypeEnum.EMOTION)
            resetInputState()
            invalidate()
        }

        override fun onDragDismissStart() {
            mEditView.setEmotionPanelActive(false)
            // Dragging a footer away makes the panel inactive only with revamp V3 enabled, while
            // it is active but not full screen and the rich input is hidden.
            if (mEnableInputBoxRevampV3 && isActiveState && !isActiveFullScreen && !isRichInputShown()) {
                setStateInactiveFor(true)
            }
            resetInputState()
            invalidate()
        }

        override fun onHide(type: RichEditButtonTypeEnum?) {
            if (type == RichEditButtonTypeEnum.EMOTION) {
                mEditView.setEmotionPanelActive(false)
                // Only the emotion footer closing clears the emotion flag. The panel goes inactive
                // only if no other footer container is still showing and the rich input is hidden.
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
        // This falls back to the default view when the layout has no shadow container.
        return findViewById(R.id.rich_input_shadow_container) ?: mDefaultView
    }

    override fun getTranslateText(): CharSequence {
        // This selects the IInputPanel implementation rather than the one inherited from
        // BaseRichInputPanel.
        return super<IInputPanel>.getTranslateText()
    }

    fun getVoiceToTextFooterView(): VoiceInputPanel? {
        return toolbar.voiceToTextFooterView
    }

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

    override fun canShowFooter(): Boolean {
        // Footers are refused while the panel is hidden or banned.
        return !isHidden() && mRichInputState != RichInputState.Banned
    }

    fun isRichInputActive(): Boolean {
        // A known keyboard height counts as active even when isInputActive() is false.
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
        // A new runnable replaces the previous one, and null clears it.
        this.pendingRunnable = runnable
    }

    fun setDefaultText(charSequence: CharSequence?) {
        mDefaultView.text = this.emojifyText(charSequence, mDefaultView.getEmotionSizeDp())
    }

    override fun setDispatchKeyEventPreImeListener(onDispatchKeyEventPreImeListener: OnDispatchKeyEventPreImeListener?) {
        mEditView.getRichEditText().setDispatchKeyEventPreImeListener(onDispatchKeyEventPreImeListener)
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
     * The hash code tells apart the log lines of different panel instances.
     */
    private val TAG: String
        get() = "RichInputPanel_${hashCode()}"

    companion object
}
