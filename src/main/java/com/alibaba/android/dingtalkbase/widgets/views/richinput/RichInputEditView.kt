/*
 * Builds and drives the editing area of a chat input box, inflating one of three layouts chosen by
 * feature flags that are read once at construction. Clicks on bound buttons are turned into a
 * RichInputViewType and passed to the registered OnRichInputClickListener, and touch listeners are
 * wrapped so that an optional long-press interceptor sees each event before the voice handlers do.
 * Callers switch the V3 layout between text input, voice send (hold-to-talk) and voice-mix
 * listening, and each switch sets visibility, background, padding and margins together. The
 * per-type limits in viewTypeStates, the draft state and the markdown source mode are shared state
 * that later visibility and enable calls consult. Text and layout listeners that drive the expand
 * button are added on attach and removed on detach.
 */
package com.alibaba.android.dingtalkbase.widgets.views.richinput

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.views.MaxHeightScrollView
import com.alibaba.android.dingtalkbase.widgets.views.waveform.SoundWaveFormView
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.doraemon.impl.MediaIdManagerWrapper

import unnamed.AbTestFlags
import unnamed.FeatureSwitches
import unnamed.R
import unnamed.ColorStateLists
import unnamed.CustomTouchListener
import unnamed.DensityUtils
import unnamed.EmojiDrawable
import unnamed.IconDrawableFactory
import unnamed.Logger2
import unnamed.RedDotDrawable
import unnamed.ResourceUtils
import unnamed.WukongIconBinder

/**
 * 聊天输入框编辑区域的复合视图
 */
class RichInputEditView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Fallback draft flag, used by updateDraftTagVisibility only while no hasDraftQuery is set.
     */
    private var hasDraft = false
    private lateinit var mQuoteView: RichInputQuoteView
    private lateinit var mRichEditText: RichEditText
    private var aiView: RichInputAIView? = null
    private lateinit var mBtnExpand: View
    private var voiceButton: View? = null
    private var voiceMixButton: View? = null
    private var editContainer: View? = null
    /**
     * Set only while attached and v2 is enabled; kept so unregisterListeners can remove the same
     * instance.
     */
    private var layoutChangeListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var textWatcher: TextWatcher? = null
    private var emotionBadge: ImageView? = null
    private var clickListener: OnRichInputClickListener? = null

    // V3 views
    private var menuButton: View? = null
    private var keyboardButton: View? = null
    private var holdToTalkText: TextView? = null
    private var atButton: View? = null
    private var emotionButton: ImageView? = null
    private var addAppButton: ImageView? = null
    private var sendButton: View? = null
    private var emotionContainer: View? = null
    private var bannedText: TextView? = null
    private var displayTextOverlay: TextView? = null
    private var editScroll: View? = null
    private var chipContainer: LinearLayout? = null
    private var timingChip: View? = null
    private var chipText: TextView? = null
    private var chipClose: View? = null
    private var muteChip: View? = null
    private var muteChipClose: View? = null
    private var markdownChip: View? = null
    private var markdownChipClose: View? = null
    private var chipScrollView: RichInputChipHorizontalScrollView? = null
    private var markdownSourceMode = false
    private var markdownToolbarEnabled = true
    private var draftTagView: View? = null
    private var buttonGroupRow: View? = null
    /**
     * Raw hold-to-talk handler for default mode. The wrapper listeners below capture it when they
     * are built, so replacing it must also clear them, as setDefaultModeVoiceListener does.
     */
    private var defaultModeVoiceListener: View.OnTouchListener? = null
    /**
     * Cached wrapper for the edit text, overlay and edit container, built lazily by
     * applyDefaultModeHoldToTalk.
     */
    private var defaultModeTouchListener: View.OnTouchListener? = null
    /**
     * Cached wrapper for the button row while default-mode hold-to-talk is on; it has a no-op
     * click action.
     */
    private var defaultModeActiveTouchListener: View.OnTouchListener? = null
    /**
     * Cached wrapper for the button row while default-mode hold-to-talk is off but a voice
     * listener exists.
     */
    private var activeAreaTouchListener: View.OnTouchListener? = null

    // V3 aggregated voice input views
    private var voiceMixListening: View? = null
    private var voiceListeningText: TextView? = null
    private var waveLeft: SoundWaveFormView? = null
    private var waveRight: SoundWaveFormView? = null

    /**
     * The three flags are fixed for the lifetime of the view, so the chosen layout and the V3-only
     * branches never change after inflation.
     */
    private val v2Enabled: Boolean = AbTestFlags.isRichInputV2Enabled()
    private val v3Enabled: Boolean = FeatureSwitches.isInputBoxRevampV3Enabled()
    private val visualUpgradeEnabled: Boolean = AbTestFlags.isImMessageVisualUpgradeEnabled()
    /**
     * Per-type permission recorded by updateViewTypeVisibility. A missing key means no limit:
     * readers test "!= false", so only an explicit false hides a type, while QuickPraise is
     * checked with "== true".
     */
    private val viewTypeStates: MutableMap<RichInputViewType, Boolean> = mutableMapOf()

    /** 长按/长按滑动拦截，返回 true 表示事件已被消费 */
    private var longPressTouchInterceptor: ((MotionEvent) -> Boolean)? = null

    /** 由外部注入的草稿 tag 可见性查询，null 时降级为内部 hasDraft 标志 */
    private var hasDraftQuery: (() -> Boolean)? = null

    init {
        // Runs during construction, so every lateinit view is assigned before any public method
        // can be called.
        initViews()
    }

    private fun initViews() {
        this.orientation = LinearLayout.VERTICAL
        // V3 wins over V2 when both flags are on; the inflated layout decides which of the ids
        // below exist, so the V3-only lookups may yield null in other layouts.
        LayoutInflater.from(context).inflate(
            when {
                v3Enabled -> R.layout.dt_rich_input_edit_view_v3
                v2Enabled -> R.layout.dt_rich_input_edit_view_v2
                else -> R.layout.dt_rich_input_edit_view
            }, this
        )
        mQuoteView = findViewById(R.id.quote_view)
        mRichEditText = findViewById(R.id.rich_edit_text)
        mBtnExpand = findViewById(R.id.btn_expand)
        mBtnExpand.setOnClickListener(this)
        // Registers the view's type so onClick can map it back through WukongIconBinder.typeOf; a
        // view that is not bound is ignored by onClick.
        WukongIconBinder.bind(mBtnExpand, RichInputViewType.Expand)
        editContainer = findViewById(R.id.layout_edit_container)
        aiView = findViewById(R.id.btn_ai)
        aiView?.setOnClickListener(this)
        WukongIconBinder.bind(aiView, RichInputViewType.AI_REPLY)
        voiceButton = findViewById(R.id.btn_voice)
        voiceButton?.setOnClickListener(this)
        WukongIconBinder.bind(voiceButton, RichInputViewType.Voice)
        voiceMixButton = findViewById(R.id.btn_voice_mix)
        voiceMixButton?.setOnClickListener(this)
        WukongIconBinder.bind(voiceMixButton, RichInputViewType.VoiceMixInput)
        // V3 views are looked up and styled only for the V3 layout; the fields stay null
        // otherwise, and most public methods return early when v3 is off.
        if (v3Enabled) {
            initV3Views()
            setBackgroundResource(getV3TextBackgroundRes())
            applyVisualUpgradeStyle()
        }
    }

    private fun getV3TextBackgroundRes(): Int {
        return if (visualUpgradeEnabled) R.drawable.input_panel_edit_bg_v3_visual_upgrade else R.drawable.input_panel_edit_bg_v3
    }

    private fun getV3VoiceBackgroundRes(): Int {
        return if (visualUpgradeEnabled) R.drawable.input_panel_edit_bg_v3_voice_visual_upgrade else R.drawable.input_panel_edit_bg_v3_voice
    }

    /**
     * Makes the view take all height left in its LinearLayout parent (height 0, weight 1). A view
     * whose params are not LinearLayout params is left unchanged.
     */
    private fun setRemainingHeightWeight(view: View?) {
        val layoutParams = view?.layoutParams as? LinearLayout.LayoutParams ?: return
        layoutParams.height = 0
        layoutParams.weight = 1f
        view.layoutParams = layoutParams
    }

    /**
     * 根据 RichInputViewType 获取对应的 View
     *
     * @param viewType 输入区域 View 类型
     * @return 对应的 View，找不到则返回 null
     */
    fun getViewForType(viewType: RichInputViewType): View? {
        if (v3Enabled) {
            when (viewType) {
                RichInputViewType.Menu -> return menuButton
                RichInputViewType.KeyBoard -> return keyboardButton
                RichInputViewType.At -> return atButton
                RichInputViewType.Emotion -> return emotionContainer
                RichInputViewType.AddApp -> return addAppButton
                RichInputViewType.QuickPraise -> return emotionButton
                else -> {}
            }
        }
        return when (viewType) {
            RichInputViewType.Voice -> voiceButton
            RichInputViewType.VoiceMixInput -> voiceMixButton
            RichInputViewType.Expand -> mBtnExpand
            RichInputViewType.AI_REPLY -> aiView
            else -> null
        }
    }

    private fun initV3Views() {
        // Chip views are looked up first because the methods below may touch the chip container.
        initChipViews()
        menuButton = findViewById(R.id.v3_btn_menu)
        menuButton?.setOnClickListener(this)
        WukongIconBinder.bind(menuButton, RichInputViewType.Menu)
        keyboardButton = findViewById(R.id.v3_btn_keyboard)
        keyboardButton?.setOnClickListener(this)
        WukongIconBinder.bind(keyboardButton, RichInputViewType.KeyBoard)
        holdToTalkText = findViewById(R.id.v3_tv_hold_to_talk)
        atButton = findViewById(R.id.v3_btn_at)
        atButton?.setOnClickListener(this)
        WukongIconBinder.bind(atButton, RichInputViewType.At)
        emotionButton = findViewById(R.id.v3_btn_emotion)
        emotionButton?.setOnClickListener(this)
        WukongIconBinder.bind(emotionButton, RichInputViewType.Emotion)
        // The starting icon depends only on the visual-upgrade flag; with that flag on,
        // refreshEmotionIcon later picks the icon from the QuickPraise state instead.
        emotionButton?.setImageDrawable(
            createIconDrawable(
                if (visualUpgradeEnabled) R.string.ding_icons_Emoji_L_outlined
                else R.string.ding_icons_EmojiLike_L_outlined
            )
        )
        emotionContainer = findViewById(R.id.v3_btn_emotion_container)
        emotionBadge = findViewById(R.id.v3_btn_emotion_badge)
        addAppButton = findViewById(R.id.v3_btn_add_app)
        addAppButton?.setOnClickListener(this)
        WukongIconBinder.bind(addAppButton, RichInputViewType.AddApp)
        addAppButton?.setImageDrawable(createIconDrawable(R.string.ding_icons_AddTo_L_outlined))
        sendButton = findViewById(R.id.v3_btn_send)
        bannedText = findViewById(R.id.v3_tv_banned)
        displayTextOverlay = findViewById(R.id.v3_tv_display_text_overlay)
        editScroll = findViewById(R.id.v3_edit_scroll)
        buttonGroupRow = findViewById(R.id.v3_btn_group_row)
        val buttonGroupRight = findViewById<View>(R.id.v3_btn_group_right)
        // The right-hand group is made clickable so taps on its empty space are consumed there;
        // long clicks and accessibility focus are turned off for it.
        buttonGroupRight?.let { rightGroup ->
            rightGroup.isClickable = true
            rightGroup.isLongClickable = false
            rightGroup.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        // V3 aggregated voice input views
        voiceMixListening = findViewById(R.id.v3_voice_mix_listening)
        waveLeft = findViewById(R.id.v3_voice_wave_left)
        waveRight = findViewById(R.id.v3_voice_wave_right)
        voiceListeningText = findViewById(R.id.v3_voice_listening_text)
        val waveColor = 0x99181C1F.toInt()
        // Both wave views get the same size, shape, colour and a count of four waves;
        // setWaveVolume then feeds them the same volume.
        listOf(waveLeft, waveRight).forNotNull { wave ->
            wave.setWaveDimensions(DensityUtils.dpToPx(wave.context, 2f), DensityUtils.dpToPx(wave.context, 3f))
            wave.setCornerRadius(1000f)
            wave.setGradientColor(ColorStateList.valueOf(waveColor).defaultColor)
            wave.setRequestedWaveCount(4)
            wave.setBackgroundEnabled(false)
        }
        // Set click listener for voiceMixListening to switch to voice mix input mode
        voiceMixListening?.setOnClickListener { v ->
            clickListener?.onRichInputClick(RichInputViewType.VoiceMixInput, v)
        }
        // Taps on the container count as a default text click only while the editor or the V3
        // overlay is visible, matching the guard inside handleDefaultTextClick.
        editContainer?.setOnClickListener {
            if (mRichEditText.visibility == VISIBLE || (v3Enabled && displayTextOverlay?.visibility == VISIBLE)) {
                handleDefaultTextClick()
            }
        }
        // Margins depend on which buttons are visible, so they are computed once after lookup and
        // again after every visibility change.
        updateButtonMargins()
    }

    /**
     * 默认模式下的按住说话：启用时输入区域的长按分发到 [defaultModeVoiceListener]，单击按默认文本点击处理；
     * 未启用时移除输入区域的触摸监听，仅在按钮行挂载激活区域监听
     */
    @SuppressLint("ClickableViewAccessibility")
    fun applyDefaultModeHoldToTalk(enabled: Boolean) {
        if (!v3Enabled) return
        val holdListener = defaultModeVoiceListener
        // When enabled is true but no voice listener is set, the else branch runs instead, and
        // with a null listener it clears every area.
        if (enabled && holdListener != null) {
            if (defaultModeTouchListener == null) {
                // The first callback runs the default text click and the second forwards touch
                // events, so taps on the text area still open the editor while long presses go to
                // the voice handler.
                defaultModeTouchListener = CustomTouchListener(
                    {
                        handleDefaultTextClick()
                    },
                    { v, event ->
                        event != null && (longPressTouchInterceptor?.invoke(event) == true || holdListener.onTouch(v, event))
                    }
                ).apply {
                    clickTrackId = "new_voice_input_click"
                    longPressTrackId = "new_voice_input_long_click"
                }
            }
            if (defaultModeActiveTouchListener == null) {
                defaultModeActiveTouchListener = CustomTouchListener(
                    { },
                    { v, event ->
                        event != null && (longPressTouchInterceptor?.invoke(event) == true || holdListener.onTouch(v, event))
                    }
                ).apply {
                    longPressTrackId = "new_voice_input_long_click"
                    logTag = "v3_default_toolbar_area"
                }
            }
            mRichEditText.setOnTouchListener(defaultModeTouchListener)
            displayTextOverlay?.setOnTouchListener(defaultModeTouchListener)
            editContainer?.setOnTouchListener(defaultModeTouchListener)
            // The root is cleared so the same gesture is not handled twice, once by a child area
            // and once by this view.
            this.setOnTouchListener(null)
            buttonGroupRow?.setOnTouchListener(defaultModeActiveTouchListener)
        } else {
            // 未启用：移除输入区域的触摸监听
            mRichEditText.setOnTouchListener(null)
            displayTextOverlay?.setOnTouchListener(null)
            editContainer?.setOnTouchListener(null)
            this.setOnTouchListener(null)
            // With no voice listener there is nothing to wrap, so the button row is cleared as
            // well and the method stops.
            if (holdListener == null) {
                buttonGroupRow?.setOnTouchListener(null)
                return
            }
            if (activeAreaTouchListener == null) {
                activeAreaTouchListener = CustomTouchListener(
                    { },
                    { v, event ->
                        event != null && (longPressTouchInterceptor?.invoke(event) == true || holdListener.onTouch(v, event))
                    }
                ).apply {
                    longPressTrackId = "new_voice_active_area_long_click"
                    logTag = "v3_active_input_area"
                }
            }
            buttonGroupRow?.setOnTouchListener(activeAreaTouchListener)
        }
    }

    /**
     * 设置长按/长按滑动拦截回调。
     * 返回 true 表示事件已被消费，跳过语音长按分发。
     */
    fun setLongPressTouchInterceptor(interceptor: ((MotionEvent) -> Boolean)?) {
        longPressTouchInterceptor = interceptor
    }

    /**
     * 设置语音发送模式下「按住说话」的触摸监听器。
     *
     * @param voiceListener 语音触摸监听器（长按开始/移动/结束），传 null 清除
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setV3VoiceModeOnTouchListener(voiceListener: View.OnTouchListener?) {
        if (!v3Enabled) return
        if (voiceListener == null) {
            holdToTalkText?.setOnTouchListener(null)
            return
        }
        val enabled = FeatureSwitches.isInputAreaLongPressThresholdOptimizeEnabled()
        Logger2.log("RichInputEditView", "setV3VoiceModeOnTouchListener, enableAreaLongPressOptimize:", enabled, ", holdToTalk:", holdToTalkText)
        val touchListener = if (enabled) {
            CustomTouchListener(
                { },
                { v, event ->
                    event != null && (longPressTouchInterceptor?.invoke(event) == true || voiceListener.onTouch(v, event))
                }
            ).apply {
                longPressTrackId = "v3_hold_to_talk_long_click"
                logTag = "v3_hold_to_talk"
            }
        } else {
            View.OnTouchListener { v, event ->
                event != null && (longPressTouchInterceptor?.invoke(event) == true || voiceListener.onTouch(v, event))
            }
        }
        holdToTalkText?.setOnTouchListener(touchListener)
    }

    /**
     * 设置语音按钮与聚合语音按钮的触摸监听器（用于长按进入语音模式）。
     *
     * <p>当传入 {@code null} 时，仅移除 touch listener，保持 click listener 不变。
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setVoiceOnTouchListener(listener: View.OnTouchListener?) {
        if (listener == null) {
            voiceButton?.setOnTouchListener(null)
            voiceMixButton?.setOnTouchListener(null)
            return
        }
        val voiceTouchListener = CustomTouchListener(
            { },
            { v, event -> event != null && (longPressTouchInterceptor?.invoke(event) == true || listener.onTouch(v, event)) }
        ).apply {
            clickTrackId = "new_voice_active_click"
            longPressTrackId = "new_voice_active_long_click"
        }
        val voiceMixTouchListener = CustomTouchListener(
            { },
            { v, event -> event != null && (longPressTouchInterceptor?.invoke(event) == true || listener.onTouch(v, event)) }
        ).apply {
            clickTrackId = "new_voice_mix_active_click"
            longPressTrackId = "new_voice_mix_active_long_click"
        }
        voiceButton?.setOnTouchListener(voiceTouchListener)
        voiceMixButton?.setOnTouchListener(voiceMixTouchListener)
    }

    /**
     * 设置默认模式下的语音触摸监听器，并清空已缓存的包装监听器，
     * 由 [applyDefaultModeHoldToTalk] 重新创建。
     */
    fun setDefaultModeVoiceListener(listener: View.OnTouchListener?) {
        if (!v3Enabled) return
        defaultModeVoiceListener = listener
        defaultModeTouchListener = null
        defaultModeActiveTouchListener = null
        activeAreaTouchListener = null
    }

    /**
     * 设置草稿 tag 视图并刷新其显隐
     */
    fun setDraftTagView(view: View?) {
        draftTagView = view
        updateDraftTagVisibility()
    }

    /**
     * 设置底部工具栏「表情」按钮是否处于激活状态（表情面板已打开）。
     * 激活时设置激活背景。
     */
    fun setEmotionPanelActive(active: Boolean) {
        val container = emotionContainer ?: return
        container.isSelected = active
        emotionButton?.isSelected = active
        container.setBackgroundResource(
            if (active) R.drawable.bg_v3_input_btn_active else 0
        )
    }

    /**
     * Banning forces the layout out of hold-to-talk, hides the editor and send button, dims the
     * button row to alpha 0.4 and disables the toolbar. Unbanning restores alpha 1 and enabled
     * state, but it does not show the send button again or undo the mode switch. A message
     * replaces the banned text only when it is non-empty; otherwise the previous text stays.
     */
    fun setBannedState(isBanned: Boolean, message: String? = null) {
        if (!v3Enabled) return
        if (isBanned) {
            // 如果处于按住说话状态，通过分发取消事件安全重置内部按压状态
            if (holdToTalkText?.visibility == VISIBLE) {
                holdToTalkText?.let { htt ->
                    val now = SystemClock.uptimeMillis()
                    val cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                    htt.dispatchTouchEvent(cancelEvent)
                    cancelEvent.recycle()
                }
                switchToVoiceInputMode()
            }
            setSendButtonVisible(false)
        }
        // The banned label's visibility follows isBanned in every case, so an unban call hides it.
        bannedText?.visibility = if (isBanned) VISIBLE else GONE
        if (isBanned && !message.isNullOrEmpty()) {
            bannedText?.text = message
        }
        // isInitialized is checked because this method may run on a view whose editor was never
        // assigned.
        if (::mRichEditText.isInitialized) {
            mRichEditText.visibility = if (isBanned) GONE else VISIBLE
        }
        editScroll?.visibility = if (isBanned) GONE else VISIBLE
        if (isBanned) displayTextOverlay?.visibility = GONE
        val alpha = if (isBanned) 0.4f else 1.0f
        val enabled = !isBanned
        // Looks up the same row as buttonGroupRow and also sets alpha and enabled on each direct
        // child, because a disabled parent does not disable its children.
        findViewById<View>(R.id.v3_btn_group_row)?.let {
            it.alpha = alpha
            it.isEnabled = enabled
            if (it is ViewGroup) {
                for (i in 0 until it.childCount) {
                    it.getChildAt(i).apply {
                        this.alpha = alpha
                        this.isEnabled = enabled
                    }
                }
            }
        }
        listOf<View?>(atButton, emotionButton, addAppButton, sendButton).forNotNull {
            it.isEnabled = enabled
        }
        mBtnExpand.alpha = alpha
        mBtnExpand.isEnabled = enabled
        // In markdown source mode the toolbar state combines the markdown flag with the row's
        // enabled state. Otherwise only the emotion button's touch blocking follows the ban.
        if (markdownSourceMode) {
            updateToolbarEnabled()
        } else {
            setEmotionTouchEnabled(!isBanned)
        }
    }

    /**
     * The emotion button's touch listener saved when blocking starts, so it can be put back on
     * unblock.
     */
    private var emotionOriginalTouchListener: View.OnTouchListener? = null
    private var emotionTouchBlocked = false
    /**
     * Consumes every touch so the emotion button gets neither clicks nor long presses while
     * blocked.
     */
    private val consumeTouchListener = View.OnTouchListener { _, _ -> true }

    private fun updateToolbarEnabled() {
        // A missing button row counts as enabled; once setBannedState has disabled the row, the
        // toolbar stays off even when the markdown flag is true.
        val enabled = markdownToolbarEnabled && buttonGroupRow?.isEnabled != false
        atButton?.isEnabled = enabled
        emotionButton?.isEnabled = enabled
        setEmotionTouchEnabled(enabled)
    }

    /**
     * 设置表情按钮的触摸拦截状态
     * 禁用时通过 OnTouchListener 消费触摸事件来阻止点击和长按
     * 恢复时还原原始触摸监听器
     */
    private fun setEmotionTouchEnabled(enabled: Boolean) {
        val em = emotionButton ?: return
        if (!enabled) {
            if (!emotionTouchBlocked) {
                emotionOriginalTouchListener = getExistingTouchListener(em)
                emotionTouchBlocked = true
            }
            em.setOnTouchListener(consumeTouchListener)
        } else {
            val original = emotionOriginalTouchListener
            if (emotionTouchBlocked) {
                em.setOnTouchListener(original)
                emotionOriginalTouchListener = null
                emotionTouchBlocked = false
            }
        }
    }

    /**
     * Reads the View's private listener holder by reflection, because View offers no getter for
     * the touch listener. Any failure returns null, and then unblocking leaves the button with no
     * touch listener.
     */
    private fun getExistingTouchListener(view: View): View.OnTouchListener? {
        return try {
            val listenerInfoField = View::class.java.getDeclaredField("mListenerInfo")
            listenerInfoField.isAccessible = true
            val listenerInfo = listenerInfoField.get(view) ?: return null
            val touchListenerField = listenerInfo::class.java.getDeclaredField("mOnTouchListener")
            touchListenerField.isAccessible = true
            touchListenerField.get(listenerInfo) as? View.OnTouchListener
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * Turning the mode on only sets the flag; the chip is inflated later by showMarkdownChip or
     * the scroll setter. Turning it off re-enables the toolbar, detaches the scroll view, and
     * removes and forgets the chip so a later session inflates a new one. Repeated calls with the
     * same value do nothing.
     */
    fun setMarkdownSourceModeEnabled(enabled: Boolean) {
        if (!v3Enabled || markdownSourceMode == enabled) return
        markdownSourceMode = enabled
        if (enabled) return
        markdownToolbarEnabled = true
        updateToolbarEnabled()
        setMarkdownChipHorizontalScrollEnabled(false)
        markdownChipClose?.setOnClickListener(null)
        markdownChip?.let { (it.parent as? ViewGroup)?.removeView(it) }
        markdownChip = null
        markdownChipClose = null
        updateChipContainerVisibility()
    }

    /**
     * Ignored outside markdown source mode, so markdownToolbarEnabled stays true in normal
     * editing.
     */
    fun setMarkdownToolbarButtonsEnabled(enabled: Boolean) {
        if (v3Enabled && markdownSourceMode) {
            markdownToolbarEnabled = enabled
            updateToolbarEnabled()
        }
    }

    /**
     * Enabling needs markdown source mode and inflates the chip first. When attachTo returns false
     * the scroll view is dropped so the next call builds a new one. Disabling detaches and forgets
     * it.
     */
    fun setMarkdownChipHorizontalScrollEnabled(enabled: Boolean) {
        if (!v3Enabled) return
        if (enabled && !markdownSourceMode) return
        val container = chipContainer ?: return
        if (enabled) {
            inflateMarkdownChip()
            val scrollView = chipScrollView ?: RichInputChipHorizontalScrollView(context).also {
                chipScrollView = it
            }
            if (!scrollView.attachTo(container)) {
                chipScrollView = null
            }
        } else {
            chipScrollView?.detach()
            chipScrollView = null
        }
        updateChipContainerVisibility()
    }

    /**
     * The close action is replaced on each call, so only the last onClose is kept.
     */
    fun showMarkdownChip(onClose: () -> Unit) {
        if (!v3Enabled || !markdownSourceMode) return
        inflateMarkdownChip()
        markdownChipClose?.setOnClickListener { onClose() }
        markdownChip?.visibility = VISIBLE
        updateChipContainerVisibility()
    }

    fun setWaveVolume(volume: Int) {
        if (!v3Enabled) return
        waveLeft?.setVolume(volume)
        waveRight?.setVolume(volume)
    }

    /**
     * The requested visibility applies only if viewTypeStates has not marked the type as
     * disallowed. For example, after updateViewTypeVisibility(At, false), setViewTypeVisible(At,
     * true) still leaves the at button gone.
     */
    fun setViewTypeVisible(viewType: RichInputViewType, visible: Boolean) {
        if (!v3Enabled) return
        val targetView = when (viewType) {
            RichInputViewType.Menu -> menuButton
            RichInputViewType.KeyBoard -> keyboardButton
            RichInputViewType.At -> atButton
            RichInputViewType.Emotion -> emotionContainer
            RichInputViewType.AddApp -> addAppButton
            RichInputViewType.Voice -> voiceButton
            RichInputViewType.VoiceMixInput -> voiceMixButton
            else -> null
        } ?: return
        val effectiveVisible = visible && viewTypeStates[viewType] != false
        targetView.visibility = if (effectiveVisible) VISIBLE else GONE
        updateButtonMargins()
    }

    /**
     * Records the permission first and hides the view at once when it is false. A true value never
     * shows the view; that is left to setViewTypeVisible. In non-V3 layouts only the two voice
     * buttons can be hidden here.
     */
    fun updateViewTypeVisibility(viewType: RichInputViewType, visible: Boolean) {
        viewTypeStates[viewType] = visible
        if (viewType == RichInputViewType.QuickPraise) refreshEmotionIcon()
        val targetView = if (v3Enabled) {
            when (viewType) {
                RichInputViewType.Menu -> menuButton
                RichInputViewType.KeyBoard -> keyboardButton
                RichInputViewType.At -> atButton
                RichInputViewType.Emotion -> emotionContainer
                RichInputViewType.AddApp -> addAppButton
                RichInputViewType.Voice -> voiceButton
                RichInputViewType.VoiceMixInput -> voiceMixButton
                else -> null
            }
        } else {
            when (viewType) {
                RichInputViewType.Voice -> voiceButton
                RichInputViewType.VoiceMixInput -> voiceMixButton
                else -> null
            }
        }
        if (!visible) targetView?.visibility = GONE
        updateButtonMargins()
    }

    /**
     * Each button gets the gap only if a button before it in the row is visible. For example, with
     * at gone, emotion visible and add-app gone, emotion gets 0, while add-app and send each get
     * the gap.
     */
    private fun updateButtonMargins() {
        if (!v3Enabled) return
        val spacing = resources.getDimensionPixelSize(R.dimen.input_panel_v3_btn_gap)
        val atVisible = atButton?.visibility == VISIBLE
        val emotionVisible = emotionContainer?.visibility == VISIBLE
        val addAppVisible = addAppButton?.visibility == VISIBLE
        applyStartMargin(emotionContainer, if (atVisible) spacing else 0)
        applyStartMargin(addAppButton, if (atVisible || emotionVisible) spacing else 0)
        applyStartMargin(sendButton, if (atVisible || emotionVisible || addAppVisible) spacing else 0)
    }

    /**
     * 有草稿且处于语音发送模式（键盘切换按钮可见）时显示草稿 tag
     */
    private fun updateDraftTagVisibility() {
        // An injected query takes precedence over the internal flag; the tag shows only in V3
        // voice send mode, which is detected by the keyboard button being visible.
        val hasDraft = hasDraftQuery?.invoke() ?: hasDraft
        val shouldShow = v3Enabled && hasDraft && isKeyboardVisible()
        draftTagView?.visibility = if (shouldShow) VISIBLE else GONE
    }

    /**
     * 判断文本是否足够高：3 行及以上，或 editContainer 高度大于 voiceMixButton 高度的 3 倍
     */
    private fun isTextTallEnough(): Boolean {
        if (mRichEditText.lineCount >= 3) return true
        val voiceMix = voiceMixButton
        if (voiceMix != null) {
            val containerHeight = editContainer?.height ?: 0
            val buttonHeight = voiceMix.height
            if (buttonHeight > 0 && containerHeight > buttonHeight * 3) return true
        }
        return false
    }

    private fun updateExpandButtonVisibility() {
        // In V3 the expand button is always shown, so the height test applies only to the V2
        // layout.
        if (v3Enabled) {
            mBtnExpand.visibility = VISIBLE
            return
        }
        val show = isTextTallEnough()
        mBtnExpand.visibility = if (!show) GONE else VISIBLE
    }

    /**
     * 更新草稿可用状态
     */
    fun setHasDraft(hasDraft: Boolean) {
        // Setting the same value again skips the refresh.
        if (this.hasDraft == hasDraft) return
        this.hasDraft = hasDraft
        updateDraftTagVisibility()
    }

    fun setHasDraftQuery(query: (() -> Boolean)?) {
        hasDraftQuery = query
        updateDraftTagVisibility()
    }

    /**
     * 注册文本输入事件监听器
     */
    private fun registerTextWatcher() {
        // Not registered without V2, which means in the V3 layout with V2 off the overlay is not
        // swapped back on text change.
        if (!v2Enabled) return
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateExpandButtonVisibility()
                // 文本变化时若仍显示覆盖文本，则切回输入框
                if (v3Enabled && displayTextOverlay?.visibility == VISIBLE) {
                    showRichEditText()
                }
            }
        }
        mRichEditText.addTextChangedListener(textWatcher)
    }

    /**
     * 注册视图树布局变化监听器
     */
    private fun registerLayoutListener() {
        // Global layout callbacks rerun the height test after line wrapping or resizing that
        // produces no text change.
        if (!v2Enabled) return
        // 初始化视图布局监听器
        layoutChangeListener = ViewTreeObserver.OnGlobalLayoutListener {
            updateExpandButtonVisibility()
        }
        mRichEditText.getViewTreeObserver().addOnGlobalLayoutListener(layoutChangeListener)
    }

    private fun unregisterListeners() {
        if (textWatcher != null) {
            mRichEditText.removeTextChangedListener(textWatcher)
            textWatcher = null
        }
        if (layoutChangeListener != null) {
            val observer = mRichEditText.getViewTreeObserver()
            // A dead observer rejects removal, so the listener is only removed while the observer
            // is alive.
            if (observer.isAlive) {
                observer.removeOnGlobalLayoutListener(layoutChangeListener)
            }
            layoutChangeListener = null
        }
    }

    /**
     * Registration is paired with onDetachedFromWindow, so each attach adds exactly one watcher
     * and one layout listener.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerTextWatcher()
        registerLayoutListener()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterListeners()
    }

    fun show() {
        this.visibility = VISIBLE
    }

    fun hide() {
        this.visibility = GONE
    }

    fun notifyChanged() {}

    val aIView: RichInputAIView?
        get() = aiView
    val emotionBadgeView: ImageView?
        get() = if (v3Enabled) emotionBadge else null
    val richEditText: RichEditText
        get() = mRichEditText
    val voiceMixInputView: View?
        get() = voiceMixButton
    val v3EmotionButton: View?
        get() = emotionButton

    /** Whether the panel has the button of this type at all; without it the button stays hidden. */
    fun setHasButton(viewType: RichInputViewType, has: Boolean) {
        updateViewTypeVisibility(viewType, has)
        if (has) {
            setViewTypeVisible(viewType, true)
        }
    }

    /** The editing look: the editor itself, not the one-line preview. */
    fun showEditMode() {
        visibility = VISIBLE
        showRichEditText()
    }

    fun hideEditMode() {
        visibility = GONE
    }

    /** The collapsed V3 look; the editor keeps the focus only when asked. */
    fun switchToDefaultMode(editFocus: Boolean) {
        visibility = VISIBLE
        if (editFocus) {
            mRichEditText.requestFocus()
        } else {
            mRichEditText.clearFocus()
        }
    }

    /** Full height: the editor shows and takes the height its parent leaves. */
    fun expandToFullscreen() {
        showRichEditText()
        enableRespectParentHeight()
    }

    /** The editor area takes the height left in the panel. */
    fun adjustHeightWeights() {
        enableRespectParentHeight()
    }

    /** Text has arrived while listening: the row shows more than its listening prompt. */
    fun isTranscribing(): Boolean {
        if (!isVoiceMixListeningVisible()) return false
        val shown = voiceListeningText?.text
        return !shown.isNullOrEmpty() && shown.toString() != context.getString(R.string.dt_im_chat_voicetyping_v2_listening)
    }

    /**
     * Clearing text also drops the display overlay in V3, so the empty editor is what shows.
     */
    fun clearEditText() {
        mRichEditText.setText("")
        showRichEditText()
    }

    /**
     * 表情 GIF 提示，当前为空实现
     */
    fun setEmotionHasGifTips(hasDot: Boolean) {}

    /**
     * 设置引用文本
     */
    fun setQuoteText(text: CharSequence?) {
        mQuoteView.setText(text)
    }

    /**
     * 设置是否显示引用栏
     */
    fun setQuoteVisible(visible: Boolean) {
        mQuoteView.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * 设置输入区域的点击监听器
     */
    fun setOnRichInputClickListener(listener: OnRichInputClickListener?) {
        // The quote view gets the same listener so its clicks reach the same handler.
        this.clickListener = listener
        mQuoteView.setOnRichInputClickListener(listener)
    }

    /**
     * 展示输入框
     */
    fun showRichEditText() {
        if (!v3Enabled) return
        displayTextOverlay?.visibility = GONE
        if (::mRichEditText.isInitialized) {
            mRichEditText.visibility = VISIBLE
        }
        editScroll?.visibility = VISIBLE
    }

    /**
     * 展示覆盖文本，隐藏输入框
     */
    fun showDisplayText(text: CharSequence?) {
        if (!v3Enabled) return
        val overlay = displayTextOverlay ?: return
        overlay.text = text
        overlay.visibility = VISIBLE
        if (::mRichEditText.isInitialized) {
            mRichEditText.visibility = GONE
        }
        editScroll?.visibility = GONE
    }

    /**
     * 展示定时 chip
     */
    fun showTimingChip(time: CharSequence, onClose: () -> Unit, onClick: () -> Unit) {
        if (!v3Enabled) return
        chipText?.text = time
        chipClose?.setOnClickListener { onClose() }
        timingChip?.setOnClickListener { onClick() }
        timingChip?.visibility = VISIBLE
        updateChipContainerVisibility()
    }

    fun setAddAppDrawable(drawable: Drawable?) {
        if (!v3Enabled) return
        addAppButton?.setImageDrawable(drawable)
    }

    fun setAddAppRedDotVisible(visible: Boolean) {
        if (!v3Enabled) return
        // Works only when the current drawable is a RedDotDrawable, such as one passed to
        // setAddAppDrawable; the default icon from createIconDrawable is left unchanged. The same
        // drawable is then set back on the button.
        val redDotDrawable = addAppButton?.drawable as? RedDotDrawable ?: return
        redDotDrawable.setRedDotVisible(visible)
        addAppButton?.setImageDrawable(redDotDrawable)
    }

    fun setEmotionDrawable(drawable: Drawable?) {
        if (!v3Enabled) return
        emotionButton?.setImageDrawable(drawable)
    }

    /**
     * 收起定时 chip
     */
    fun hideTimingChip() {
        if (!v3Enabled) return
        timingChip?.visibility = GONE
        chipClose?.setOnClickListener(null)
        timingChip?.setOnClickListener(null)
        updateChipContainerVisibility()
    }

    fun showMuteChip(onClose: () -> Unit) {
        if (!v3Enabled) return
        muteChipClose?.setOnClickListener { onClose() }
        muteChip?.visibility = VISIBLE
        updateChipContainerVisibility()
    }

    fun hideMuteChip() {
        if (!v3Enabled) return
        muteChip?.visibility = GONE
        muteChipClose?.setOnClickListener(null)
        updateChipContainerVisibility()
    }

    fun hideMarkdownChip() {
        if (!v3Enabled) return
        markdownChip?.visibility = GONE
        markdownChipClose?.setOnClickListener(null)
        updateChipContainerVisibility()
    }

    private fun initChipViews() {
        chipContainer = findViewById(R.id.v3_chip_container)
        timingChip = findViewById(R.id.v3_timing_chip)
        chipText = findViewById(R.id.v3_chip_text)
        chipClose = findViewById(R.id.v3_chip_close)
        muteChip = findViewById(R.id.v3_mute_chip)
        muteChipClose = findViewById(R.id.v3_mute_chip_close)
    }

    private fun setButtonGroupPadding(isVoiceSendMode: Boolean) {
        val buttonGroupRow = findViewById<View>(R.id.v3_btn_group_row) ?: return
        // Voice send mode uses 8 dp of vertical padding and text mode 2 dp; the horizontal padding
        // is kept.
        val padding = DensityUtils.dpToPx(context, if (isVoiceSendMode) 8f else 2f)
        buttonGroupRow.setPadding(
            buttonGroupRow.paddingLeft,
            padding,
            buttonGroupRow.paddingRight,
            padding
        )
    }

    /**
     * The container shows while at least one chip is visible. The scroll view, if attached, gets
     * the same value so its state matches the container's.
     */
    private fun updateChipContainerVisibility() {
        val timingVisible = timingChip?.visibility == VISIBLE
        val muteVisible = muteChip?.visibility == VISIBLE
        val markdownVisible = markdownChip?.visibility == VISIBLE
        val visibility = if (timingVisible || muteVisible || markdownVisible) VISIBLE else GONE
        chipContainer?.visibility = visibility
        chipScrollView?.setContainerVisibility(visibility)
    }

    /**
     * 让编辑区域占满剩余高度，并使滚动容器受父布局高度约束
     */
    fun enableRespectParentHeight() {
        // Looks up the V3 scroll id first and then the older id. If neither exists, nothing
        // changes, including the height weights.
        val container = editContainer ?: return
        val scrollView = findViewById<MaxHeightScrollView>(R.id.v3_edit_scroll)
            ?: findViewById<MaxHeightScrollView>(R.id.edit_container)
            ?: return
        scrollView.setRespectParentHeightConstraint(true)
        // In V3 only the edit container takes the remaining height. The older layouts also need
        // the container's parent and the scroll view weighted, so the height reaches the scroll
        // view.
        if (v3Enabled) {
            setRemainingHeightWeight(container)
            return
        }
        setRemainingHeightWeight(container.parent as? View)
        setRemainingHeightWeight(scrollView)
    }

    /**
     * Inflated at most once and inserted at index 0, so the markdown chip appears before the
     * timing and mute chips.
     */
    private fun inflateMarkdownChip() {
        if (markdownChip != null) return
        val container = chipContainer ?: return
        markdownChip = LayoutInflater.from(context)
            .inflate(R.layout.dt_rich_input_markdown_chip, container, false)
        container.addView(markdownChip, 0)
        markdownChipClose = markdownChip?.findViewById(R.id.v3_markdown_chip_close)
    }

    fun showVoiceMixListening() {
        if (!v3Enabled) return
        mQuoteView.visibility = GONE
        chipContainer?.visibility = GONE
        // The row's height is read before hiding it, and the listening row takes that height so
        // the panel does not jump in size. A row not yet laid out gives 0 and the layout height is
        // kept.
        val savedHeight = buttonGroupRow?.height ?: 0
        buttonGroupRow?.visibility = GONE
        val listening = voiceMixListening ?: return
        if (savedHeight > 0) {
            listening.layoutParams.height = savedHeight
        }
        // 显示默认文案
        voiceListeningText?.setText(R.string.dt_im_chat_voicetyping_v2_listening)
        // Cancelling a running fade-out also stops its end action, so the button row stays hidden
        // while listening restarts.
        listening.animate().cancel()
        listening.alpha = 0f
        listening.visibility = VISIBLE
        listening.animate().alpha(1f).setDuration(200).start()
    }

    /**
     * 设置聚合语音输入面板的提示文本。
     */
    fun setVoiceMixListeningText(text: CharSequence) {
        voiceListeningText?.text = text
    }

    fun hideVoiceMixListening() {
        if (!v3Enabled) return
        // 渐隐退出后恢复按钮行
        val listening = voiceMixListening
        // A visible listening row fades out over 200 ms, and only then is the button row shown and
        // the alpha reset to 1 for the next show. Without a visible row the button row is restored
        // at once.
        if (listening != null && listening.visibility == VISIBLE) {
            listening.animate().cancel()
            listening.animate().alpha(0f).setDuration(200).withEndAction {
                listening.visibility = GONE
                listening.alpha = 1f
                buttonGroupRow?.visibility = VISIBLE
                updateChipContainerVisibility()
            }.start()
            return
        }
        buttonGroupRow?.visibility = VISIBLE
        updateChipContainerVisibility()
    }

    /**
     * Text input mode: the editor shows, the keyboard button hides (so isKeyboardVisible turns
     * false), and the hold-to-talk label becomes INVISIBLE, keeping its space. The voice and at
     * buttons show only if viewTypeStates allows them, and the send button shows only when there
     * is text.
     */
    fun switchToVoiceInputMode() {
        if (!v3Enabled) return
        editContainer?.visibility = VISIBLE
        keyboardButton?.visibility = GONE
        setViewTypeVisible(RichInputViewType.Voice, true)
        setViewTypeVisible(RichInputViewType.VoiceMixInput, true)
        setViewTypeVisible(RichInputViewType.At, true)
        holdToTalkText?.visibility = INVISIBLE
        setSendButtonVisible(!mRichEditText.text.isNullOrEmpty())
        setBackgroundResource(getV3TextBackgroundRes())
        setButtonGroupPadding(false)
        updateChipContainerVisibility()
        updateDraftTagVisibility()
    }

    /**
     * Voice send mode: the editor, quote and chips hide and the hold-to-talk label and keyboard
     * button show, so the draft tag can appear. The buttons are hidden directly, without
     * consulting viewTypeStates.
     */
    fun switchToVoiceSendMode() {
        if (!v3Enabled) return
        Logger2.log("RichInputEditView", "switchToVoiceSendMode start, holdToTalk:", holdToTalkText, ", keyboardVisible:", keyboardButton?.visibility, ", voiceVisible:", voiceButton?.visibility)
        mQuoteView.visibility = GONE
        editContainer?.visibility = GONE
        chipContainer?.visibility = GONE
        keyboardButton?.visibility = VISIBLE
        voiceButton?.visibility = GONE
        voiceMixButton?.visibility = GONE
        holdToTalkText?.visibility = VISIBLE
        atButton?.visibility = GONE
        setSendButtonVisible(false)
        setBackgroundResource(getV3VoiceBackgroundRes())
        setButtonGroupPadding(true)
        updateDraftTagVisibility()
        Logger2.log("RichInputEditView", "switchToVoiceSendMode end, holdToTalkVisible:", holdToTalkText?.visibility, ", keyboardVisible:", keyboardButton?.visibility, ", voiceVisible:", voiceButton?.visibility)
    }

    /** 是否是聚合语音夹杂输入模式 */
    fun isVoiceMixListeningVisible(): Boolean {
        // False in non-V3 layouts, where the listening row is never looked up.
        if (!v3Enabled) return false
        return voiceMixListening != null && voiceMixListening!!.visibility == VISIBLE
    }

    /**
     * 键盘切换按钮是否可见，即是否处于语音发送模式
     */
    fun isKeyboardVisible(): Boolean {
        // The keyboard button is visible only between switchToVoiceSendMode and
        // switchToVoiceInputMode, which is why its visibility stands for voice send mode.
        if (!v3Enabled) return false
        return keyboardButton != null && keyboardButton!!.visibility == VISIBLE
    }

    /**
     * Views bound in initViews or initV3Views reach here; a view with no type is ignored.
     */
    override fun onClick(v: View?) {
        val type = WukongIconBinder.typeOf(v) ?: return
        clickListener?.onRichInputClick(type, v)
    }

    /**
     * The source reported is this view and not the touched child, so the listener gets the same
     * view for all text-area taps.
     */
    private fun handleDefaultTextClick() {
        val overlayVisible = displayTextOverlay?.visibility == VISIBLE
        if (mRichEditText.visibility != VISIBLE && !overlayVisible) return
        clickListener?.onRichInputClick(RichInputViewType.DefaultText, this)
    }

    /**
     * 创建输入区域图标 Drawable
     *
     * 尺寸随视觉升级开关区分，颜色为 ColorStateList（pressed/disabled 自动切换）。
     */
    private fun createIconDrawable(@StringRes iconFont: Int): EmojiDrawable {
        val sizePx = ResourceUtils.dimenPx(
            context,
            if (visualUpgradeEnabled) R.dimen.input_panel_v3_visual_upgrade_btn_icon_size
            else R.dimen.input_panel_v3_btn_icon_size
        )
        return IconDrawableFactory.create(context, iconFont, getInputIconColor(), sizePx, sizePx)
    }

    private fun getInputIconColor(): ColorStateList =
        ColorStateLists.create(
            ResourceUtils.color(context, R.color.input_icon_text_color_normal),
            ResourceUtils.color(context, R.color.input_icon_text_color_pressed),
            ResourceUtils.color(context, R.color.input_icon_text_color_disable)
        )

    /**
     * Only under visual upgrade: icon-font buttons get the larger text size, the expand button
     * gets its own size and colour, and the emotion icon is rebuilt.
     */
    private fun applyVisualUpgradeStyle() {
        if (!visualUpgradeEnabled) return
        applyIconTextSize()
        (mBtnExpand as? TextView)?.apply {
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.input_panel_v3_expand_icon_size)
            )
            setTextColor(ResourceUtils.color(context, R.color.ui_common_level2_base_color))
        }
        refreshEmotionIcon()
    }

    private fun applyIconTextSize() {
        val iconSize = resources.getDimension(R.dimen.input_panel_v3_visual_upgrade_btn_icon_size)
        listOf(
            menuButton,
            voiceButton,
            voiceMixButton,
            keyboardButton,
            atButton
        ).forNotNull { view ->
            (view as? TextView)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize)
        }
    }

    /**
     * 通过 Doraemon ImageMagician 从 MediaId 加载表情图片到 v3 emotion badge。
     *
     * @param emojiMediaId 表情 MediaId，null 或空表示无表情
     */
    fun setEmotionIcon(emojiMediaId: String?) {
        if (!v3Enabled) return
        // Visual upgrade never shows the badge, whatever id is passed.
        if (visualUpgradeEnabled) {
            emotionBadge?.visibility = GONE
            return
        }
        val badge = emotionBadge ?: return
        if (emojiMediaId.isNullOrEmpty()) {
            badge.setImageDrawable(null)
            badge.visibility = GONE
            return
        }
        // A conversion failure is treated like an empty URL, and the badge is hidden.
        val url = try {
            MediaIdManagerWrapper.transferToHttpUrl(emojiMediaId)
        } catch (_: Exception) {
            null
        }
        if (url.isNullOrEmpty()) {
            badge.visibility = GONE
            return
        }
        // A missing or wrong-typed artifact ends in the catch, and the badge is hidden instead of
        // the call failing.
        try {
            val imageMagician = Doraemon.getArtifact("IMAGE") as ImageMagician
            imageMagician.setImageDrawable(badge, url, null, 0, false, false, null)
            badge.visibility = VISIBLE
        } catch (_: Exception) {
            badge.visibility = GONE
        }
    }

    private fun refreshEmotionIcon() {
        if (!v3Enabled || !visualUpgradeEnabled) return
        // Only an explicit true for QuickPraise selects the like icon; a missing or false state
        // gives the plain emoji icon.
        val quickPraiseVisible = viewTypeStates[RichInputViewType.QuickPraise] == true
        emotionButton?.setImageDrawable(
            createIconDrawable(
                if (quickPraiseVisible) R.string.ding_icons_EmojiLike_L_outlined
                else R.string.ding_icons_Emoji_L_outlined
            )
        )
        emotionBadge?.visibility = GONE
    }

    fun setMenuButtonOnClickListener(listener: View.OnClickListener?) {
        if (!v3Enabled) return
        menuButton?.setOnClickListener(listener)
    }

    fun setSendButtonOnClickListener(listener: View.OnClickListener?) {
        if (!v3Enabled) return
        sendButton?.setOnClickListener(listener)
    }

    fun setMenuButtonVisible(visible: Boolean) {
        if (!v3Enabled) return
        menuButton?.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Send and add-app share a slot: showing send hides add-app, and hiding send shows add-app
     * unless viewTypeStates disallows it.
     */
    fun setSendButtonVisible(visible: Boolean) {
        if (!v3Enabled) return
        sendButton?.visibility = if (visible) VISIBLE else GONE
        val addAppEnabled = viewTypeStates[RichInputViewType.AddApp] != false
        addAppButton?.visibility = if (!visible && addAppEnabled) VISIBLE else GONE
        updateButtonMargins()
    }

    private fun applyStartMargin(view: View?, startMargin: Int) {
        val layoutParams = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // Skips reassigning equal params so an unchanged margin does not cause another layout
        // pass.
        if (layoutParams.marginStart == startMargin) return
        layoutParams.marginStart = startMargin
        view.layoutParams = layoutParams
    }

    /**
     * Runs the action once for each non-null element, in list order, so absent views are skipped
     * without null checks.
     */
    private inline fun <T> List<T?>.forNotNull(action: (T) -> Unit) {
        for (element in this) {
            if (element != null) action(element)
        }
    }
}
