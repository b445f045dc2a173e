package com.alibaba.android.dingtalkbase.widgets.views.richinput

import android.os.Build
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.footer.InputFooterListener
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView
import com.alibaba.android.dingtalkui.dark.ThemeHelper
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import unnamed.DensityUtils
import unnamed.FeatureSwitches
import unnamed.IconResources
import unnamed.InputPanelHelper
import unnamed.Logger2
import unnamed.R
import unnamed.ToolbarFooterController
import unnamed.WukongIconBinder

class RichInputPanel : BaseRichInputPanel, IInputPanel {

    var emotionPanel: ToolbarFooterController? = null

    private var wukongButton: DtIconFontTextView? = null

    private var taskStateListener: TaskStateListener? = null

    /**
     * The current panel highest layer
     */
    var fullPanel: RichInputFullPanel? = null
        protected set
    /**
     * Layout specified by user when full screen panel
     */
    var anchorView: View? = null
        protected set
    /**
     * LayoutParams specified by user when full screen panel
     */
    var anchorLayoutParams: ViewGroup.LayoutParams? = null
        protected set

    /**
     * Null means isWukongEnabled has not been computed yet.
     */
    private var cachedBoolean: Boolean? = null

    private var fullScreenActive = false

    lateinit var mEditView: RichInputEditView

    lateinit var mDefaultView: RichInputDefaultView

    private var bottomView: View? = null

    private var pendingText: CharSequence? = null

    private val handler: Handler
    private val focusReturnRunnable: Runnable
    private val closePanelRunnable: Runnable
    private val a2Action: Runnable

    private var toolbarMarginBottom = 0
    private var inputLayoutMarginBottom = 0

    /**
     * 发送键与表情删除键的展示规则
     */
    fun refreshSendButton(s: CharSequence?) {
        // When a handler is registered for this id it replaces the whole method body.
        if (InstrumentAPI.support(`$surgeonFlag`, "623726783")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("623726783", arrayOf(this, s))
            return
        }
        if (mRichInputState == RichInputState.Banned || mRichInputState == RichInputState.Inactive || mRichInputState == RichInputState.Hide) {
            // 被禁言、非激活与隐藏状态下隐藏发送键
            mEditView.setSendButtonVisible(!TextUtils.isEmpty(s) && false)
            return
        }

        // A throw from the controller counts as no attachment, so the send button then follows the
        // text alone.
        val hasImageAttachment = try {
            controller.hasImageAttachment()
        } catch (throwable: Throwable) {
            false
        }

        // An image attachment hides the send button even when text is present.
        if (hasImageAttachment) {
            mEditView.setSendButtonVisible(false)
        } else {
            mEditView.setSendButtonVisible(!TextUtils.isEmpty(s))
        }

        // The emotion delete key follows the text only, whether or not an image is attached.
        val enabled = !TextUtils.isEmpty(s)
        val footer = emotionFooter
        if (footer is EmotionFooterView) {
            footer.setDeleteEnabled(enabled)
        }
    }

    fun cancelDelayedTasks() {
        if (InstrumentAPI.support(`$surgeonFlag`, "1658711723")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("1658711723", arrayOf(this))
            return
        }
        Logger2.log(logTag, "removeDelayTasks")
        // Drops only pending callbacks; anything already run is not undone.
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
            // Before API 30 there is no per-type inset query, so the height is always unknown
            // there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                return null
            }
            val insets = rootWindowInsets ?: return null
            // The IME inset includes the navigation bar, so it is subtracted: IME bottom 900 px
            // and nav bar 48 px give 852 px.
            val keyboardHeight =
                insets.getInsets(WindowInsets.Type.ime()).bottom - insets.getInsets(
                    WindowInsets.Type.navigationBars()
                ).bottom
            // Zero or negative means the keyboard is not showing (the IME inset is no larger than
            // the nav bar), reported as null.
            return if (keyboardHeight > 0) {
                keyboardHeight
            } else null
        }

    fun toggleSoftInput() {
        if (InstrumentAPI.support(`$surgeonFlag`, "-1573080239")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("-1573080239", arrayOf(this))
            return
        }
        // Keyboard toggling is ignored while the full-screen panel is active.
        if (isActiveFullScreen)
            return


        if (shouldRequestPermission()) {
            InputPanelHelper.applyWithPermission(context)
        } else {
            InputPanelHelper.applyWithoutPermission(context)
        }
    }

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


    override fun hideInternal(ignoreBackgroundColor: Boolean) {
        if (InstrumentAPI.support(`$surgeonFlag`, "681728604")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("681728604", arrayOf(this, ignoreBackgroundColor))
            return
        }
        // The keyboard is hidden before the base hide; the full panel is hidden too only in
        // full-screen mode.
        hideSoftInput()
        super.hideInternal(ignoreBackgroundColor)
        if (isActiveFullScreen) {
            fullPanel?.hideInternal(ignoreBackgroundColor)
        }
    }

    fun applyButtonType(type: RichInputViewType, hasButton: Boolean) {
        if (InstrumentAPI.support(`$surgeonFlag`, "-1324887841")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("-1324887841", arrayOf(this, type, hasButton))
            return
        }
        // apply to BaseRichInputPanel
        if (mEnableRichInputV2) {
            fullPanel?.setViewHasButton(type, hasButton)
        }
        // With no matching rich-edit button type only the V2 path applies; a null fullPanel makes
        // both calls no-ops.
        var buttonType = type.richEditButtonType
        if (buttonType != null) {
            fullPanel?.setButtonEnabled(buttonType, hasButton)
        }
    }

    fun activateState(force: Boolean, refreshFooterPanel: Boolean) {
        if (InstrumentAPI.support(`$surgeonFlag`, "-131336795")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("-131336795", arrayOf(this, force, refreshFooterPanel))
            return
        }
        // A forced activation must not leave full screen, so it only closes the full panel's
        // footer when asked.
        if (force && isActiveFullScreen) {
            // force = true, 在全屏模式下，不能直接跳出全屏
            Logger2.log(logTag, "setStateActive return, " + "isFullScreenMode")
            if (refreshFooterPanel) {
                fullPanel?.onFooterClosed()
            }
            return
        }
        // If the footer cannot be shown the state stays unchanged.
        if (!canShowFooter()) {
            return
        }
        setState(RichInputState.ActiveNormal)
        if (refreshFooterPanel) {
            if (shouldRequestPermission()) {
                richEditToolbar.resumeImeCallback()
            }
            // The footer is restored after a delay of 200, not at once.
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
        // A null anchor is ignored and the previous anchor and params are kept; null params are
        // stored as given.
        if (anchor == null) {
            return
        }
        anchorView = anchor
        anchorLayoutParams = params
        // Outside full screen the values are only stored in anchorView and anchorLayoutParams.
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

        if (mEnableRichInputV2 || mEnableInputBoxRevampV3) {
            with(toolbar) {
                resetLiteralState()
                // The toolbar is disabled whenever reLayoutChild is true.
                isEnabled = !reLayoutChild
            }
        }

        if (mEnableInputBoxRevampV3) {
            // Controller state is synced before the voice mix view is hidden.
            if (mEditView.isVoiceMixListeningVisible()) {
                syncControllerState()
                mEditView.hideVoiceMixListening()
            }
        }

        if (mEnableRichInputV2 && !mEnableInputBoxRevampV3) {
            (toolbar.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                // Restores the stored bottom margins; reassigning layoutParams makes the view
                // request a new layout.
                it.bottomMargin = toolbarMarginBottom
                toolbar.layoutParams = it
            }

            (bottomView?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.bottomMargin = inputLayoutMarginBottom
                bottomView?.layoutParams = it
            }
        }

        if (shouldRequestPermission()) {
            richEditToolbar.resumeImeCallback()
        } else {
            InputPanelHelper.applyWithoutPermission(context)
        }

        // Without permission the keyboard is also hidden if it is showing.
        if (!shouldRequestPermission() && isKeyboardShowing) {
            hideSoftInput()
        }
    }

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
        // The base class must inflate first. The lateinit views are assigned here, and using
        // mEditView or mDefaultView before this throws.
        super.onViewInflated(view)

        mEditView = findViewById(R.id.rich_input_edit_view)
        mEditView.onRichInputClickListener = this
        mEditView.setDraftTagView(findViewById(R.id.v3_tv_draft_tag))
        mQuoteView = mEditView.findViewById(R.id.quote_view)

        mDefaultView = findViewById(R.id.rich_input_default_view)
        mDefaultView.onRichInputClickListener = this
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
        val listener = TaskStateListenerImpl()
        taskStateListener = listener
        addTaskStateListener(listener)

        // Reads the switch directly rather than mEnableRichInputV2; without V2 the default view
        // gets a 16dp bottom margin.
        if (!FeatureSwitches.isRichInputV2Enabled()) {
            mDefaultView.layoutParams?.let {
                (it as? ViewGroup.MarginLayoutParams)?.let { mll ->
                    mll.bottomMargin = DensityUtils.dp2px(context, 16F)
                }
            }
        }
        bottomView = findViewById(R.id.rich_input_layout)

        if (FeatureSwitches.isRichInputWukongIconEnabled()) {
            wukongButton = findViewById(R.id.rich_input_wukong_icon)
            // The icon is chosen from the theme only at inflation, so a later theme change keeps
            // the old icon.
            wukongButton?.setText(
                if (ThemeHelper.isDarkMode()) IconResources.ding_icons_WukongDark_L_outlined else IconResources.ding_icons_Wukong_L_outlined
            )
            WukongIconBinder.bind(wukongButton, RichInputViewType.Wukong)
            wukongButton?.setOnClickListener { v ->
                onWukongClick(this@RichInputPanel, v)
            }
        }

        richEditToolbar.setUnifiedFooterImeHandoffEnabled(
            mEnableInputBoxRevampV3 &&
                FeatureSwitches.isRichInputFooterImeHandoffEnabled()
        )

        if (mEnableInputBoxRevampV3 && FeatureSwitches.isInputBoxMotionEnabled()) {
            emotionPanel = ToolbarFooterController(richEditToolbar).also {
                richEditToolbar.setController(it)
            }
        }
        bindEditor(mEditView.richEditText, richEditToolbar, false)

        setRichInputHost(object : IRichInputHost {
            override fun switchToVoiceSendMode() {
                if (InstrumentAPI.support(`$surgeonFlag`, "291146543")) {
                    `$surgeonFlag`!!.`surgeon$dispatch`("291146543", arrayOf(this))
                    return
                }
                this@RichInputPanel.switchToVoiceSendMode()
            }
        })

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
            richEditToolbar.setOnVoiceWaveUpdate { amplify ->
                if (InstrumentAPI.support(`$surgeonFlag`, "131996720")) {
                    `$surgeonFlag`!!.`surgeon$dispatch`("131996720", arrayOf(this, amplify))
                    return@setOnVoiceWaveUpdate
                }
                getEditView(this@RichInputPanel).setWaveVolume(amplify.toInt())
            }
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
            // Sets the send button and delete key for whatever text is already in the editor,
            // since the watcher only reacts to later edits.
            refreshSendButton(mEditView.richEditText.text)
            // Posted, so the text is restored after this inflation pass returns rather than during
            // it.
            mEditView.post {
                restoreEditText(this@RichInputPanel)
            }
            // Assigned only in V3; reading this lateinit listener in other modes throws.
            mCompactFooterStateListener = createFooterListener()
            richEditToolbar.addFooterListener(mCompactFooterStateListener)
            updateShadowContainerMargin()
        }
    }

    lateinit var mCompactFooterStateListener: InputFooterListener

    fun updateHint(forCompact: Boolean) {
        if (InstrumentAPI.support(`$surgeonFlag`, "1692292766")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("1692292766", arrayOf(this, forCompact))
            return
        }
        // Hints are only updated in V3; pendingText may be null and is passed to the resolvers as
        // is.
        if (!mEnableInputBoxRevampV3) return
        val hint = if (forCompact) resolveHint(pendingText) else resolveHintV2(pendingText)
        mEditView.richEditText.hint = hint
    }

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

    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null

    }
}
