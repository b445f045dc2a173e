/*
 * Shows a translation of the text typed into a chat input as a card above the input, and lets the
 * user change the target language or open a half-screen translation editor. The base pilot
 * delivers results through onTranslate. setTranslateText only accepts them when both the result
 * and the input are non-empty, then stores the text, switches the card to TRANSLATED and may
 * report a metric. setContainerState is the one place the card's state and minimum height change.
 * Language picks go to the server first and reach translateCallback only on success.
 */
package com.alibaba.android.dingtalkim.chat.input.pilot.translate

import android.app.Activity
import android.text.TextUtils
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextModel
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.android.dingtalkim.chat.input.TranslatePilotView
import com.alibaba.android.dingtalkim.chat.input.pilot.IInputPilotHost
import com.alibaba.android.dingtalkim.chat.input.pilot.base.IChatInputPilot
import com.alibaba.android.dingtalkim.chat.input.pilot.model.InputPilotScene
import com.alibaba.android.dingtalkim.chat.translate.ContentTranslationMonitor
import com.alibaba.android.dingtalkim.chat.translate.ILanguagePickerCallback
import com.alibaba.android.dingtalkim.chat.translate.ILanguagePickerHost
import com.alibaba.android.dingtalkim.chat.translate.LanguagePickerUtils
import com.alibaba.android.dingtalkim.chat.translate.TranslateLanguagePickerFragment
import com.alibaba.android.dingtalkim.models.idl.TranslateResult
import com.alibaba.android.dingtalkim.session.v7.view.SFrameLayout
import com.alibaba.wukong.im.Conversation
import unnamed.AppContextHolder
import unnamed.AutoTranslateUtil
import unnamed.BaseInputPilot
import unnamed.ControlTracker
import unnamed.DensityUtils
import unnamed.R
import unnamed.FeatureSwitches
import unnamed.InputTranslateHelper
import unnamed.Logger
import unnamed.ResourceUtils

/**
 * richInputPanel's content gates every translation shown here, and translateCallback receives each
 * new target language code this pilot applies.
 */
class InputTranslatePilot(
    host: IInputPilotHost,
    conversation: Conversation,
    container: SFrameLayout,
    val richInputPanel: RichInputPanel,
    private val translateCallback: (String) -> Unit
) : BaseInputPilot(host, conversation, container, InputPilotScene.TRANSLATE) {

    private var translateView: TranslatePilotView? = null
    /**
     * Last accepted translation; setContainerState sets it back to null on INIT and ERROR.
     */
    private var translateText: String? = null
    private var autoTranslate: Boolean = false
    /**
     * Cleared by every state except TRANSLATED, so it stays true only while the card shows a
     * current translation.
     */
    private var translated: Boolean = false
    /**
     * Together with conversationId, ties a translation to an account and a conversation; 0 or null
     * blocks the report.
     */
    private var translateUid: Long = 0
    private var conversationId: String? = null

    /**
     * Read from the container on the first setContainerState call, before INIT sets the
     * container's minimum height to 0, so the original height can be restored later.
     */
    private var minHeight: Int = 0
    /**
     * Last language pushed to the view and to translateCallback, kept so repeated equal values are
     * ignored.
     */
    private var targetLanguage: String? = null

    init {
        val translatePilotView = TranslatePilotView(host.activity)

        // The new input style puts the rounded background on the card itself; otherwise the
        // container gets it.
        if (isNewInputStyle()) {
            translatePilotView.setBackgroundResource(R.drawable.im_bg_corner_24_line_light)
        } else {
            container.setBackgroundResource(R.drawable.im_bg_corner_12_line_light)
        }
        // targetLanguage starts as null, so any non-null send language is applied and passed to
        // translateCallback here.
        updateTargetLanguage(translatePilotView)

        translatePilotView.setEventListener(object : TranslatePilotView.EventListener {
            override fun onClose() {
                ControlTracker.getInstance().ctrlClicked("translate_card_close")
                this@InputTranslatePilot.onClose()
                // Closing the card also turns the conversation's input-translation switch off; the
                // result callback is empty.
                InputTranslateHelper.updateInputTranslateSwitch(getBaseActivity(), this@InputTranslatePilot.conversation, false) { }
            }

            override fun onRefreshLanguage() {
                translateView?.let { updateTargetLanguage(it) }
            }

            // The chosen language is only used for tracking; the picker opens on the
            // conversation's current send language.
            override fun onSwitch(language: String) {
                ControlTracker.getInstance().ctrlClicked("translate_language_switch", mutableMapOf(
                    "from_lang" to DensityUtils.getCurrentLanguageAbbr(),
                    "to_lang" to language
                ))
                // Here `host` on the right still means the constructor parameter, while the next
                // lines use the new local picker host, including its getActivity.
                val host = createPickerHost(AutoTranslateUtil.getSendLanguage(host.conversation))
                val callback = createPickerCallback()
                LanguagePickerUtils.showPicker(TranslateLanguagePickerFragment.newInstance(host, callback), host.getActivity())
            }

            override fun onExpand() {
                this@InputTranslatePilot.onExpand()
            }
        })

        addPilotView(container, translatePilotView)

        // Assigned only after the view is attached, so updateTargetLanguage above gets the view as
        // an argument instead.
        this.translateView = translatePilotView

        // With the revamp switch on, the first child's start and end padding match the pilot
        // layout margin, and its vertical padding is kept.
        if (FeatureSwitches.isInputBoxRevampV3Enabled()) {
            translatePilotView.getChildAt(0)?.let {
                val horizontalPadding = ResourceUtils.getDimensionPixelSize(getBaseActivity(), R.dimen.im_input_pilot_layout_margin_horizontal)
                it.setPaddingRelative(horizontalPadding, it.paddingTop, horizontalPadding, it.paddingBottom)
            }
        }
        // Runs last so minHeight is captured from the container before INIT sets its minimum
        // height to 0.
        setContainerState(TranslateContainerState.INIT)
    }

    private fun updateTargetLanguage(translatePilotView: TranslatePilotView) {
        val language = AutoTranslateUtil.getSendLanguage(getPilotHost().conversation)
        // TextUtils.equals treats two nulls as equal, so a null send language never reaches the
        // view or the callback.
        if (TextUtils.equals(language, targetLanguage)) {
            return
        } else {
            targetLanguage = language
            translatePilotView.setTargetLanguage(language)
            translateCallback.invoke(language)
        }
    }

    override fun onTranslate(state: TranslateContainerState, result: TranslateResult?) {
        super.onTranslate(state, result)

        when (state) {
            // No state change here; setTranslateText sets TRANSLATED only if the result text and
            // the input are both non-empty, otherwise the previous state stays.
            TranslateContainerState.TRANSLATED -> {
                setTranslateText(result?.result)
            }
            TranslateContainerState.ERROR -> {
                setContainerState(state)
                // For ERROR the result's text, when present, is shown as the card's state message.
                result?.let { translateView?.setStateText(result.result) }
            }
            else -> {
                setContainerState(state)
            }
        }
    }

    private fun reportTypingTranslate() {
        try {
            if (!ContentTranslationMonitor.isEnabled("typing_translate")) {
                return
            }
            // Reports only a finished translation whose auto-translate flag matches the panel's
            // full-screen mode.
            if (!this.translated || this.autoTranslate != this.richInputPanel.isActiveFullScreen()) {
                return
            }
            // 跨帐号不上报
            if (this.translateUid <= 0 || this.translateUid != AppContextHolder.getInstance().getAccountManager().getCurrentUid()) {
                return
            }
            // 跨会话不上报
            if (this.conversationId.isNullOrEmpty() || this.conversationId != getPilotHost().conversation?.conversationId()) {
                return
            }
            // 输入翻译没打开不报
            if (!getPilotHost().isInputTranslateEnable || !getContainerView().isShown() || !TranslatePilotView.isTranslatable(this.richInputPanel.text)) {
                return
            }
            if (this.translateView?.isTranslationShown() == true) {
                ContentTranslationMonitor.report("typing_translate")
            }
        } catch (th: Throwable) {
            // Any failure while checking or reporting goes to the monitor's error handler instead
            // of the caller.
            ContentTranslationMonitor.onError(th)
        }
    }

    override fun destroy() {
        super.destroy()
        // After the base teardown the card returns to INIT, which clears the text and the
        // translated flag.
        setContainerState(TranslateContainerState.INIT)
    }

    override fun clearPilotData() {
        super.clearPilotData()
        this.translated = false
        translateView?.resetContent()
    }

    /**
     * A null pilot or one of another type yields false, 0 and null, and setTranslateText(null)
     * then returns early, keeping this instance's current text.
     */
    override fun syncPilotData(pilot: IChatInputPilot?) {
        super.syncPilotData(pilot)
        this.translated = (pilot as? InputTranslatePilot)?.translated ?: false
        this.translateUid = (pilot as? InputTranslatePilot)?.translateUid ?: 0
        this.conversationId = (pilot as? InputTranslatePilot)?.conversationId
        // Copied last so the flags above are already in place when setTranslateText runs its
        // report check.
        this.setTranslateText((pilot as? InputTranslatePilot)?.getTranslateText())
    }

    override fun setTranslateText(translateText: String?) {
        if (translateText.isNullOrEmpty()) {
            return
        }
        // An empty input means the translation is stale, so it is dropped rather than shown.
        if (!richInputPanel.hasInputContent()) {
            return
        }
        this.translateText = translateText
        setContainerState(TranslateContainerState.TRANSLATED)
        showRichText(translateText)
        reportTypingTranslate()
    }


    /**
     * Opens the half-screen editor only with input present, an expandable card, a conversation and
     * a non-empty stored translation.
     */
    override fun onExpand() {
        if (!richInputPanel.hasInputContent()) {
            return
        }

        if (translateView?.canExpand() != true) {
            return
        }

        val conversation = getPilotHost().conversation ?: return
        val displayText = this.translateText
        if (displayText.isNullOrEmpty()) {
            return
        }

        ControlTracker.getInstance().ctrlClicked("translate_half_screen_redirect")

        val originText = getPilotHost().inputRichText
        // 跳转半屏翻译
        InputTranslateDetailFragment.show(getPilotHost().activity, conversation, displayText, originText, true, object : InputTranslateDetailFragment.InputTranslateDetailCallback {
            override fun onDismiss(content: String?) {
                // Text edited in the detail screen goes through the same empty-input check before
                // it replaces the card text.
                setTranslateText(content)
                getPilotHost().openInputPanel(200)
            }

            override fun onSendTranslateText(content: String?) {
                setTranslateText(content)
                getPilotHost().openInputPanel(200)
                // The translation is stored before send so the send step can read the updated
                // card.
                getPilotHost().send()
            }

            override fun onTargetLanguageChanged(language: String) {
                // Unlike updateTargetLanguage, saving here does not invoke translateCallback.
                saveTargetLanguage(language)
            }
        })
    }

    private fun saveTargetLanguage(targetLanguage: String) {
        translateView?.setTargetLanguage(targetLanguage)
        this@InputTranslatePilot.targetLanguage = targetLanguage
    }

    override fun onSendStatusChanged(sending: Boolean) {
        super.onSendStatusChanged(sending)
        val inputText = getPilotHost().inputRichText
        val translateText = this.translateText
        // On each send-status change the input is merged with the stored translation; the merged
        // result still has to pass setTranslateText's checks.
        setTranslateText(RichTextModel.mergeTranslateText(inputText, translateText))
    }

    fun showRichText(richText: String?) {
        translateView?.setRichText(richText)
    }

    fun setTranslated(translated: Boolean) {
        this.translated = translated
    }

    fun setTranslateUid(translateUid: Long) {
        this.translateUid = translateUid
    }

    fun setAutoTranslate(autoTranslate: Boolean) {
        this.autoTranslate = autoTranslate
    }

    fun getTranslateText(): String? {
        return this.translateText
    }

    fun setConversationId(conversationId: String?) {
        this.conversationId = conversationId
    }

    fun getTargetLanguage(): String? {
        return this.targetLanguage
    }

    /**
     * Example: if the container's minimum height is 120 at first, INIT and ERROR set it to 0;
     * TRANSLATING restores 120 only when text is stored, and any other state restores 120.
     */
    fun setContainerState(state: TranslateContainerState) {
        if (state != TranslateContainerState.TRANSLATED) {
            this.translated = false
        }
        if (minHeight == 0) {
            minHeight = this.getContainerView().getMinimumHeight()
        }
        if (state == TranslateContainerState.INIT || state == TranslateContainerState.ERROR) {
            this.getContainerView().setMinimumHeight(0)
            this.translateText = null
        } else if (state == TranslateContainerState.TRANSLATING) {
            val translateText = this.getTranslateText()
            if (translateText.isNullOrEmpty()) {
                this.getContainerView().setMinimumHeight(0)
            } else {
                this.getContainerView().setMinimumHeight(minHeight)
            }
        } else {
            this.getContainerView().setMinimumHeight(minHeight)
        }
        translateView?.setState(state)
    }

    fun getContainerState(): TranslateContainerState {
        // INIT is reported when no card view exists.
        return this.translateView?.getState() ?: TranslateContainerState.INIT
    }

    fun getTranslatedText(): String? {
        return this.translateView?.getTranslatedText()
    }

    fun getTranslateCallback(): (String) -> Unit {
        return this.translateCallback
    }

    fun getDescription(): String? {
        return this.translateView?.getDesc()
    }

    private fun createPickerHost(language: String?): ILanguagePickerHost {
        return object : ILanguagePickerHost {
            /**
             * Returns the language captured when the picker was opened, not a live value.
             */
            override fun getLanguage(): String? {
                return language
            }

            override fun isSupportTransDisplayEntry(): Boolean {
                return true
            }

            override fun getTitle(): String {
                return ResourceUtils.getString(
                    getPilotHost().activity,
                    R.string.dt_im_input_translate_setting
                )
            }

            override fun getConversation(): Conversation? {
                return getPilotHost().conversation
            }

            override fun getActivity(): Activity {
                return getPilotHost().activity
            }
        }
    }

    /**
     * Saves the language to the server for this conversation with auto-translate on, sending the
     * conversation's source language with it.
     */
    private fun syncSendMsgAutoTranslate(targetLanguage: String) {
        AutoTranslateUtil.updateSendMsgAutoTranslate(
            getPilotHost().conversation?.conversationId(),
            true,
            targetLanguage,
            AutoTranslateUtil.getSourceLanguage(getPilotHost().conversation),
            object : ApiEventListener<Void> {
                override fun onDataReceived(data: Void?) {
                    // Only after the server accepts does the card update and translateCallback
                    // run; on failure the error is only logged and the old language stays.
                    saveTargetLanguage(targetLanguage)
                    getTranslateCallback().invoke(targetLanguage)
                }

                override fun onProgress(progressData: Any?, progress: Int) {}
                override fun onException(errorCode: String?, errorMsg: String?) {
                    Logger.e(
                        "InputTranslatePilot",
                        "syncSendMsgAutoTranslate failed: errorCode = " + errorCode + ", errorMsg = " + errorMsg
                    )
                }
            })
    }

    /**
     * Both a language pick and a dismissal reopen the input panel with the same 200 argument used
     * elsewhere.
     */
    private fun createPickerCallback(): ILanguagePickerCallback {
        return object : ILanguagePickerCallback {
            override fun onItemClick(language: String) {
                syncSendMsgAutoTranslate(language)
                getPilotHost().openInputPanel(200)
            }

            override fun onDismiss() {
                getPilotHost().openInputPanel(200)
            }
        }
    }

    companion object

}
