package com.alibaba.android.dingtalkbase.widgets.views.richinput

import android.content.Context
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import com.alibaba.android.dingtalkbase.widgets.richedit.ITextToLinkConverter
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum
import com.alibaba.android.dingtalkbase.widgets.richedit.correction.CorrectionMap
import unnamed.ControllerLinkInfo
import unnamed.EmotionImageSpan
import unnamed.Prediction

/**
 * Binds one rich edit text to its toolbar and keeps the listeners, watchers and send options the
 * panel registers, so a second panel (the full-screen one) can take them over.
 */
open class RichInputController(
    val context: Context,
    val richEditText: RichEditText,
    val richEditToolbar: RichEditToolbar,
    val isNewUser: Boolean,
    val host: Host
) {

    /**
     * The panel side of the controller.
     */
    interface Host {
        fun onSetMute(isMute: Boolean)
        fun getAIView(): RichInputAIView?
        fun getVoiceMixInputView(): View?
        fun addTaskStateListener(listener: TaskStateListener)
        fun removeTaskStateListener(listener: TaskStateListener)
        fun onFullscreenInput()
        fun onShowInputFooter(buttonType: RichEditButtonTypeEnum?)
        fun onRichEditTextClick()
        fun onSubToolbarChanged(isShow: Boolean)
        fun onInputTextCleared()
    }

    val textWatchers: MutableList<TextWatcher> = ArrayList()
    val sendStatusWatchers: MutableList<SendStatusWatcher> = ArrayList()
    val textChangedListeners: MutableList<OnRichInputTextChangedListener> = ArrayList()

    /** What the toolbar offers (emotions, keys, listeners); the tool row reads it too. */
    var toolbar: ControllerLinkInfo? = null
        set(value) {
            field = value
            richEditToolbar.setLinkInfo(value)
        }
    var toolbarMode: Int = 0
    var onSendStatusListener: RichEditText.OnSendStatusListener? = null
    var onImageClickListener: View.OnClickListener? = null
    var onVideoClickListener: View.OnClickListener? = null
    var onMediaClickListener: View.OnClickListener? = null
    var onInputFocusChangeListener: View.OnFocusChangeListener? = null
    var textToLinkConverter: ITextToLinkConverter? = null
    var expandCallback: Runnable? = null
    var customPasteAction: Runnable? = null
    var isEnterToSend: Boolean = false
    var isPasteEnable: Boolean = true
    var isVoiceMixActive: Boolean = false
    var isMute: Boolean = false
        private set
    var timingTimestamp: Long = 0L
    var requestModel: Any? = null
    var prediction: Prediction? = null
    var correction: CorrectionMap? = null
    private var canShowTimingMenu = true
    private var canShowMuteMenu = true

    init {
        richEditText.toolbar = richEditToolbar
        richEditToolbar.bindEditText(richEditText)
        richEditText.setOnClickListener { host.onRichEditTextClick() }
        richEditText.setOnFocusChangeListener { v, hasFocus -> onInputFocusChangeListener?.onFocusChange(v, hasFocus) }
        // The editor's send action (the v3 send key hands it on) runs the toolbar's primary action, the send.
        richEditText.setOnEditorActionListener { v, actionId, _ ->
            val send = toolbar?.getOnPrimaryActionClickListener()
            if (actionId == EditorInfo.IME_ACTION_SEND && send != null) {
                send.onClick(v)
                true
            } else {
                false
            }
        }
    }

    fun addTextWatcher(watcher: TextWatcher) {
        if (!textWatchers.contains(watcher)) {
            textWatchers.add(watcher)
            richEditText.addTextChangedListener(watcher)
        }
    }

    fun removeTextWatcher(watcher: TextWatcher) {
        textWatchers.remove(watcher)
        richEditText.removeTextChangedListener(watcher)
    }

    fun addSendStatusWatcher(watcher: SendStatusWatcher?) {
        if (watcher != null && !sendStatusWatchers.contains(watcher)) {
            sendStatusWatchers.add(watcher)
        }
    }

    fun removeSendStatusWatcher(watcher: SendStatusWatcher?) {
        sendStatusWatchers.remove(watcher)
    }

    fun addRichInputTextChangedListener(listener: OnRichInputTextChangedListener) {
        if (!textChangedListeners.contains(listener)) {
            textChangedListeners.add(listener)
        }
    }

    /** Mute sending; the panel is told so it can show the mute state. */
    fun applyMute(mute: Boolean) {
        isMute = mute
        host.onSetMute(mute)
    }

    fun canShowTimingMenu(): Boolean = canShowTimingMenu

    fun setCanShowTimingMenu(canShow: Boolean) {
        canShowTimingMenu = canShow
    }

    fun canShowMuteMenu(): Boolean = canShowMuteMenu

    fun setCanShowMuteMenu(canShow: Boolean) {
        canShowMuteMenu = canShow
    }

    fun currentLinkInfo(): ControllerLinkInfo? = toolbar

    /**
     * True when the editor holds at least one picture span; an emotion's span is no picture.
     */
    fun hasImageAttachment(): Boolean {
        val text = richEditText.text ?: return false
        return text.getSpans(0, text.length, android.text.style.ImageSpan::class.java).any { it !is EmotionImageSpan }
    }

    fun clearText() {
        richEditText.setText("")
        host.onInputTextCleared()
    }

    fun onKeyboardShown() {
        richEditToolbar.onKeyboardShown()
    }

    /**
     * Called when the footer should go back to what it showed before; the panel decides.
     */
    open fun onFooterRestore() {
    }

    /**
     * Called with a draft string kept by the panel's own draft store.
     */
    open fun onUseCustomDraft(draft: String) {
        richEditText.setText(draft)
    }
}
