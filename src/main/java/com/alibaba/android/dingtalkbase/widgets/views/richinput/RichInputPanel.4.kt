package com.alibaba.android.dingtalkbase.widgets.views.richinput

import android.app.Activity
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.richedit.correction.CorrectionMap
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.footer.InputFooterListener
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.IEmotionFooter
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

import unnamed.LayoutIds
import unnamed.MediaInfo
import unnamed.Prediction

/**
 * Compact rich input panel that can open a full-screen RichInputFullPanel over the activity
 * content. While the state is ActiveFullScreen, most getters answer from fullPanel instead of this
 * panel.
 */
class RichInputPanel : BaseRichInputPanel, IInputPanel {

    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }

    @JvmField
    var fullPanel: RichInputFullPanel? = null

    @JvmField
    var anchorView: View? = null

    @JvmField
    var anchorLayoutParams: ViewGroup.LayoutParams? = null

    @JvmField
    var stateFlag: Boolean = false

    lateinit var compactFooterListener: InputFooterListener

    lateinit var editView: RichInputEditView

    lateinit var defaultView: RichInputDefaultView

    @JvmField
    val lazyHolder: Lazy<*>

    @JvmField
    val locationBuffer: IntArray

    @JvmField
    val otherLocationBuffer: IntArray

    @JvmField
    val deferredTask: Runnable

    override val statisticsArgs: Map<String, String>?
        get() {
            // When InstrumentAPI.support reports a handler for this member's key, the call and its
            // arguments go to $surgeonFlag and the local body is skipped. The result is cast to
            // the declared type, so a handler must return that type. Every member below follows
            // the same pattern.
            val surgeon = `$surgeonFlag`
            return if (InstrumentAPI.support(surgeon, "-793293201")) {
                surgeon!!.`surgeon$dispatch`("-793293201", arrayOf<Any>(this@RichInputPanel)) as Map<String, String>?
            } else {
                // While full screen, the value comes from fullPanel, and it is null if fullPanel
                // was never created.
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
                    // Falls back to 0 when full screen is active but fullPanel is null.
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
                    // Falls back to 0L when full screen is active but fullPanel is null.
                    return fullPanel?.timingTimestamp ?: 0L

                } else super.timingTimestamp

            }
        }

    override val controller: RichInputController
        get() {
            val surgeon = `$surgeonFlag`
            return if (InstrumentAPI.support(surgeon, "1075222130")) {
                surgeon!!.`surgeon$dispatch`("1075222130", arrayOf<Any>(this@RichInputPanel)) as RichInputController
            } else {
                // Assumes fullPanel is non-null whenever the state is ActiveFullScreen under V2.
                // If it is null, !! throws.
                if (mEnableRichInputV2 && isActiveFullScreen()) {
                    return fullPanel!!.controller

                } else super.controller

            }
        }

    override val emotionFooter: IEmotionFooter?
        get() {
            val surgeon = `$surgeonFlag`
            return if (InstrumentAPI.support(surgeon, "955025718")) {
                surgeon!!.`surgeon$dispatch`("955025718", arrayOf<Any>(this@RichInputPanel)) as IEmotionFooter?
            } else {
                val footer = super.emotionFooter
                // The footer is rebound to this panel on every read, so emotion input always
                // targets the compact panel's owner.
                footer?.setInputPanel(this@RichInputPanel)
                return footer

            }
        }

    override fun getLayoutId(): Int {
        val surgeon = `$surgeonFlag`
        return if (InstrumentAPI.support(surgeon, "-506781176")) {
            (surgeon!!.`surgeon$dispatch`("-506781176", arrayOf<Any>(this@RichInputPanel)) as Int).toInt()
        } else {
            // V3 wins when both V3 and V2 flags are set.
            if (mEnableInputBoxRevampV3)
                LayoutIds.dt_rich_input_panel_v3
            else if (mEnableRichInputV2)
                LayoutIds.dt_rich_input_panel_v2
            else
                LayoutIds.dt_rich_input_panel

        }
    }

    val quickCelebrateView: ImageView
        get() {
            val surgeon = `$surgeonFlag`
            return if (InstrumentAPI.support(surgeon, "1922973333")) {
                surgeon!!.`surgeon$dispatch`("1922973333", arrayOf<Any>(this@RichInputPanel)) as ImageView
            } else if (!mEnableRichInputV2 && !mEnableInputBoxRevampV3) {
                defaultView.quickCelebrateView
            } else {
                // Under V2 or V3 a QUICK_PRAISE footer button must exist, otherwise !! throws.
                getFooterButton(RichEditButtonTypeEnum.QUICK_PRAISE)!!.imageView
            }
        }

    val quickPraiseTouchView: View?
        get() {
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "-1432034175")) {
                return surgeon!!.`surgeon$dispatch`("-1432034175", arrayOf<Any>(this@RichInputPanel)) as View?
            }
            // V3 never exposes a touch view. Under V2 the result is null when no QUICK_PRAISE
            // button is present.
            if (mEnableInputBoxRevampV3) {
                return null
            }
            if (mEnableRichInputV2) {
                return getFooterButton(RichEditButtonTypeEnum.QUICK_PRAISE)?.oemDragSafeTouchView
            }
            return null
        }

    val quickPraiseView: View
        get() {
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "1426161188")) {
                return surgeon!!.`surgeon$dispatch`("1426161188", arrayOf<Any>(this@RichInputPanel)) as View
            }
            // V3 prefers editView.v3EmotionButton. If it is null, V3 falls through to the
            // QUICK_PRAISE footer icon, which must exist.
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

    override val richEditText: RichEditText
        get() {
            val surgeon = `$surgeonFlag`
            return if (InstrumentAPI.support(surgeon, "195573717")) {
                surgeon!!.`surgeon$dispatch`("195573717", arrayOf<Any>(this@RichInputPanel)) as RichEditText
            } else {
                // When full screen is active but fullPanel is null, this falls through to the
                // compact branches instead of throwing.
                if (isActiveFullScreen() && fullPanel != null) {
                    return fullPanel!!.richEditText

                } else if (!mEnableRichInputV2 && !mEnableInputBoxRevampV3) {
                    super.richEditText
                } else {
                    // controller is the full panel's controller only under V2 in full screen. In
                    // every other case this is the compact controller's editor.
                    return controller.richEditText

                }
            }
        }

    override val voiceMixInputView: View?
        get() {
            val surgeon = `$surgeonFlag`
            return if (InstrumentAPI.support(surgeon, "1775220461")) {
                surgeon!!.`surgeon$dispatch`("1775220461", arrayOf<Any>(this@RichInputPanel)) as View?
            } else if (isActiveFullScreen()) {
                // Throws if the state is ActiveFullScreen while fullPanel is null.
                fullPanel!!.voiceMixInputView
            } else {
                editView.voiceMixInputView
            }
        }

    fun showFullScreenPanel() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1125934624")) {
            surgeon!!.`surgeon$dispatch`("-1125934624", arrayOf<Any>(this@RichInputPanel))
        } else {
            // Calling again while already full screen is a no-op.
            if (isActiveFullScreen()) {
                return
            }
            val context = getContext()
            // Only an Activity context can host the overlay. For any other context nothing
            // changes, including the state.
            if (context is Activity) {
                val activity = context as Activity
                val buttonMap = mHasButtonMap
                val richInputHost = mRichInputHost
                val inputContext = mInputContext
                val aiSelected = isAiButtonSelected()
                val aiEnabled = mEnableAIReply
                val keyboardCallback = mKeyboardCallback
                // super.richEditText bypasses this class's override, so the compact editor is
                // always the source even when the V2 or V3 override would return the controller's
                // editor.
                val richText = resolveSendState(this@RichInputPanel, super.richEditText)
                var fullScreenSpannable: Editable? = null
                if (mEnableFullscreenSpannableTransfer) {
                    val sourceSpannable = super.richEditText.text
                    if (sourceSpannable is Spannable) {
                        fullScreenSpannable = sourceSpannable
                    }
                }
                val selection = getSelection()
                // V3 carries no hint into full screen, and setTextHint is skipped for it below.
                val textHint = if (mEnableInputBoxRevampV3) null else getTextHint()
                // Selection and hint are captured before focus is cleared.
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
                // Every value above and below is read before setState(ActiveFullScreen) at the
                // end. Getters such as controller and timingTimestamp switch to fullPanel once
                // that state is active, so reading them later would copy the full panel's own
                // values back into itself.
                val timingTimestamp = this.timingTimestamp
                val isMute = hasPendingInput()
                // Null when markdown source mode is not enabled. In that case the full panel's
                // markdown settings are left untouched.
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
                // The full panel is built once, added to the activity's content FrameLayout with
                // MATCH_PARENT (-1) in both dimensions, and reused on later calls. Anything inside
                // this block runs only on the first call.
                if (this.fullPanel == null) {
                    this.fullPanel = RichInputFullPanel(getContext())
                    activity.findViewById<FrameLayout>(android.R.id.content)
                        .addView(this.fullPanel!!, ViewGroup.MarginLayoutParams(-1, -1))
                    if (mEnableInputBoxRevampV3) {
                        // In V3, every full-screen edit is mirrored back into this panel through
                        // setInputText. Because it is added only at creation, repeated openings
                        // never stack duplicate watchers.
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
                    // The full panel's keyboard observer stays off for this session.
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
                    // The listener identical to compactFooterListener is left out. The
                    // isInitialized check avoids reading the lateinit property before it is
                    // assigned; if it was never assigned, every listener is carried over.
                    for (listener in inputFooterListeners) {
                        var skipCompactFooterListener = false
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
                    // The full panel's emotion footer is also bound to this compact panel, not to
                    // fullPanel.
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
                    // The keyboard height is forwarded only when it is known.
                    val imeHeight = getImeHeight()
                    if (imeHeight != null) {
                        this.fullPanel!!.toolbar.setKeyboardHeight(imeHeight)
                    }
                    this.fullPanel!!.show()
                    // With transfer enabled, the text and its spans are copied into a new
                    // SpannableStringBuilder, so the full-screen editor never shares the compact
                    // panel's Editable. Otherwise only the plain string of the send state is
                    // passed and spans are dropped.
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
                    this.fullPanel!!.setTaskState(taskState)
                    val taskStateListenerIterator = mTaskStateListeners.iterator()
                    while (taskStateListenerIterator.hasNext()) {
                        this.fullPanel!!.addTaskStateListener(taskStateListenerIterator.next())
                    }
                }
                syncControllerState()
                // When voice mix was active, V3 hides the compact listening UI. V2 restarts voice
                // mix only after the state has switched to full screen.
                if (mEnableInputBoxRevampV3 && inputFocusGain) {
                    editView.hideVoiceMixListening()
                }
                setState(RichInputState.ActiveFullScreen)
                if (mEnableRichInputV2 && inputFocusGain) {
                    startVoiceMix()
                }
                // The expand callback runs last, after the state change and voice mix handling.
                taskStateChangedListener?.run()
            }
        }
    }

}
