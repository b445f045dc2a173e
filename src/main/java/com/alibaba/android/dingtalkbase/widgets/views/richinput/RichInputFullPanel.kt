/*
 * Hosts a full-screen rich text editor that either floats as a bottom sheet over a tinted mask or
 * sits inline with no sheet behavior. show() marks the panel presented and picks a soft-input mode
 * from fold-screen mode, the IME transition controller and the bypass checks. It then syncs the
 * footer with the keyboard and expands the sheet, and focus is requested only once the sheet
 * reports expanded. hide() either hides at once or drives the sheet to hidden, whose callback
 * finishes the hide and notifies the listener. Keyboard callbacks and configuration changes re-run
 * the same mode selection. Timing, mute and markdown chips share one container that is visible
 * only while a chip is.
 */
package com.alibaba.android.dingtalkbase.widgets.views.richinput

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.alibaba.android.dingtalkbase.R
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.LazyThreadSafetyMode
import unnamed.ActivityUtils
import unnamed.ImeRelayoutPolicy
import unnamed.ImeTransitionController
import unnamed.ResourceUtils
import unnamed.RichInputPanelHelper
import unnamed.RichInputSwitches
import unnamed.RichInputViewTypeHelper
import unnamed.SoftInputModeHelper
import unnamed.SystemBarTintController

/**
 * 富输入框 - 全文编辑板
 */
class RichInputFullPanel : BaseRichInputPanel, View.OnClickListener {
    // full screen member start //
    private lateinit var mRootView: View
    /**
     * Top spacer whose top margin becomes the status bar height when floating; in the V3 layout
     * its parent also receives a top padding.
     */
    private lateinit var mTopView: View
    /**
     * Holds at most the single view passed to setExtendView; earlier children are always removed
     * first.
     */
    private lateinit var mExtendView: ViewGroup
    private lateinit var mEditView: View
    private lateinit var mBtnCollapse: DtIconFontTextView
    /**
     * Bound for clicks even under V2, but getAIView hides it from callers in that mode.
     */
    private var mAIView: RichInputAIView? = null

    /**
     * Taken from the toolbar rather than found in this layout, so it may be null if the toolbar
     * provides none.
     */
    private var mVoiceMixInputView: View? = null

    // v3 only start //
    private var mChipContainer: LinearLayout? = null
    /**
     * Created only when markdown source mode turns on, and reset to null if attaching to the chip
     * container fails.
     */
    private var mChipScrollView: RichInputChipHorizontalScrollView? = null
    private var mTimingChip: View? = null
    private var mTimingChipText: TextView? = null
    private var mTimingChipClose: View? = null
    private var mMuteChip: View? = null
    private var mMuteChipClose: View? = null
    /**
     * Not part of the layout: ensureMarkdownChip inflates it on demand and removeMarkdownChip
     * discards it, unlike the timing and mute chips.
     */
    private var mMarkdownChip: View? = null
    private var mMarkdownChipClose: View? = null
    // v3 only end //

    private lateinit var mBottomSheet: LinearLayout
    /**
     * Null when the panel is not floating, so every sheet call made through ?. becomes a no-op for
     * inline panels.
     */
    private var mBottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null

    // set while the user drags the sheet below the hide threshold
    private var mShouldHide = false
    /**
     * Set by hide() on a floating panel so that onSlide fades the mask during the programmatic
     * hide animation; cleared by performHide and show.
     */
    private var mIsHiding = false
    /**
     * True from show() until hide, dismiss or performHide; deferred callbacks check it so that
     * work queued before a hide does nothing afterward.
     */
    private var mIsPresented = false
    /**
     * One-shot request that requestFocusAfterExpand consumes when the sheet reaches expanded;
     * hide, dismiss and configuration changes drop it.
     */
    private var mPendingFocusAfterExpand = false
    /**
     * Recomputed in show and onConfigurationChanged; it can only become true while the fold
     * adaptation switch and V3 are both on.
     */
    private var mIsFoldScreenMode = false
    /**
     * Guard that lets scheduleFoldRelayout queue at most one pending frame callback at a time.
     */
    private var mFoldRelayoutScheduled = false
    /**
     * Base mask ARGB color; onSlide rebuilds it with an alpha scaled by the slide offset.
     */
    private var mMaskColor = 0
    /**
     * Created lazily by applySystemBarTint and released and nulled on hide, dismiss and release,
     * so each presentation may create a fresh one.
     */
    private var mSystemBarTint: SystemBarTintController? = null
    /**
     * Initialized only in initViews when V3 and the IME transition switch are on; every use is
     * guarded by an isInitialized check.
     */
    private lateinit var mV3FooterMotionController: V3FooterMotionController
    /**
     * Its initialization state is exactly what mImeTransitionEnabled reports, so it gates all IME
     * transition paths.
     */
    private lateinit var mImeTransitionController: ImeTransitionController

    /**
     * Reused buffer for getLocationOnScreen, so computing the sheet bottom allocates nothing.
     */
    private val mLocation = IntArray(2)
    /**
     * Read once per instance when the panel is constructed.
     */
    private val mEnableSystemBarTint: Boolean = RichInputSwitches.isFullPanelSystemBarTintEnabled()

    /**
     * Each constructor marks the panel ActiveFullScreen after the base constructor has run.
     */
    constructor(context: Context) : super(context) {
        mRichInputState = RichInputState.ActiveFullScreen
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mRichInputState = RichInputState.ActiveFullScreen
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mRichInputState = RichInputState.ActiveFullScreen
    }

    /**
     * Includes the instance hash so log lines from several panels can be told apart.
     */
    private val logTag: String
        get() = "RichInputFullPanel_${hashCode()}"

    /**
     * Defaults are floating true, hide footer on keyboard show false and voice mix input true; the
     * typed array is recycled even if a read throws.
     */
    override fun initAttrs(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RichInputFullPanel)
        try {
            mIsFloat = ta.getBoolean(R.styleable.RichInputFullPanel_richinput_float, true)
            mHideFooterOnKeyboardShow = ta.getBoolean(R.styleable.RichInputFullPanel_richinput_hideFooterOnKeyboardShow, false)
            mSupportVoiceMixInput = ta.getBoolean(R.styleable.RichInputFullPanel_richinput_supportVoiceMixInput, true)
        } finally {
            ta.recycle()
        }
    }

    /**
     * Order matters here: the mask color must be loaded before applyMaskBackground, the toolbar
     * must exist before the controllers and bindEditor, and the sheet behavior is installed last
     * in the hidden state.
     */
    override fun initViews(rootView: View) {
        super.initViews(rootView)
        fitsSystemWindows = false
        mRootView = rootView
        mMaskColor = ResourceUtils.getColor(context, R.color.dt_rich_input_full_panel_half_transparent)
        applyMaskBackground()
        mTopView = findViewById(R.id.top_view)//顶部空白的显示
        // In V3 the parent's top padding becomes the system top inset when floating and 0 when
        // inline, replacing any padding the layout declared.
        if(mEnableInputBoxRevampV3) {
            var paddingTop = 0
            if (mIsFloat) {
                paddingTop = ActivityUtils.getSystemTopInset(context)
            }
            mTopView.parent?.let {
                if(it is View) {
                    it.setPadding(it.paddingLeft, paddingTop, it.paddingRight, it.paddingBottom)
                }
            }
        }
        mExtendView = findViewById<View>(R.id.extend_view) as ViewGroup
        mEditView = findViewById(R.id.edit_view)
        // An inline panel drops the edit area's background.
        if (!mIsFloat) {
            mEditView.background = null
        }
        mQuoteView = findViewById<View>(R.id.quote_view) as RichInputQuoteView
        mQuoteView.setOnRichInputClickListener(this)
        mBtnCollapse = findViewById<View>(R.id.btn_collapse) as DtIconFontTextView
        mBtnCollapse.setOnClickListener(this)
        mBtnCollapse.isVisible = mIsFloat
        RichInputViewTypeHelper.bind(mBtnCollapse, RichInputViewType.Collapse)
        // v2适配
        if (mEnableRichInputV2 && !mEnableInputBoxRevampV3) {
            mBtnCollapse.text = ResourceUtils.getString(context, R.string.ding_icons_DownArrow_L_outlined)
            mBtnCollapse.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            mBtnCollapse.setTextColor(ResourceUtils.getColor(context, R.color.ui_common_level3_base_color))
        }
        mAIView = findViewById(R.id.btn_ai)
        mAIView?.setOnClickListener(this)
        RichInputViewTypeHelper.bind(mAIView, RichInputViewType.AI_REPLY)

        val toolbar = findViewById<View>(R.id.rich_input_edit_toolbar) as RichEditToolbar
        toolbar.setUnifiedFooterImeHandoffEnabled(mEnableInputBoxRevampV3 && RichInputSwitches.isUnifiedFooterImeHandoffEnabled())
        // If either condition fails, neither controller is created, mImeTransitionEnabled stays
        // false, and every later guarded call skips them.
        if (mEnableInputBoxRevampV3 && RichInputSwitches.isImeTransitionControllerEnabled()) {
            mImeTransitionController = ImeTransitionController(toolbar)
            toolbar.bindImeTransitionController(mImeTransitionController)
            mV3FooterMotionController = V3FooterMotionController(
                toolbar,
                toolbar,
                {
                    // Footer motion may run only while the panel is presented and visible, and,
                    // when floating, only once the sheet is fully expanded rather than
                    // mid-animation.
                    mIsPresented && visibility == View.VISIBLE &&
                        (!mIsFloat || mBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED)
                },
                this::isFullScreenImeMotionFeatureEnabled,
                this::shouldDriveFullScreenImeMotion
            )
        }
        mVoiceMixInputView = toolbar.getVoiceMixInputView()
        toolbar.configureRevampV3(mEnableInputBoxRevampV3, mEnableInputBoxRevampV3 && RichInputSwitches.isRevampV3ToolbarOptionEnabled())
        val rlVoiceMixInput = mVoiceMixInputView?.parent as? ViewGroup
        // Voice mix input is forced visible only when supported outside V3; otherwise its
        // visibility is left as the layout defines it.
        if (mSupportVoiceMixInput && !mEnableInputBoxRevampV3) {
            rlVoiceMixInput?.isVisible = true
            mVoiceMixInputView?.isVisible = true
        }
        mVoiceMixInputView?.setOnClickListener(this)
        RichInputViewTypeHelper.bind(mVoiceMixInputView, RichInputViewType.VoiceMixInput)
        val richEditText = findViewById<View>(R.id.rich_edit_text) as RichEditText
        bindEditor(richEditText, toolbar, true)
        // Chip views are looked up only for the V3 layout; elsewhere they stay null and the chip
        // methods do nothing through ?. calls.
        if (mEnableInputBoxRevampV3) {
            mChipContainer = findViewById(R.id.v3_chip_container)
            mTimingChip = findViewById(R.id.v3_timing_chip)
            mTimingChipText = findViewById(R.id.v3_chip_text)
            mTimingChipClose = findViewById(R.id.v3_chip_close)
            mMuteChip = findViewById(R.id.v3_mute_chip)
            mMuteChipClose = findViewById(R.id.v3_mute_chip_close)
        }
        adjustTopViewMargin()
        mBottomSheet = findViewById<View>(R.id.bottom_sheet) as LinearLayout
        // Every layout pass of the sheet asks for a fold relayout; scheduleFoldRelayout folds
        // these into at most one per frame.
        if(RichInputSwitches.isFoldScreenAdaptEnabled()) {
            mBottomSheet.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                scheduleFoldRelayout()
            }
        }
        val params = mBottomSheet.layoutParams as CoordinatorLayout.LayoutParams
        var richEditBehavior: BottomSheetBehavior<LinearLayout>? = null
        // Only a floating panel gets a sheet behavior; with a null behavior the coordinator lays
        // the sheet out as a plain child.
        if (mIsFloat) {
            richEditBehavior = BottomSheetBehavior()
        }
        mBottomSheetBehavior = richEditBehavior
        params.behavior = richEditBehavior
        mBottomSheet.layoutParams = params
        // The sheet starts hidden, and because skipCollapsed is set it moves only between hidden
        // and expanded.
        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        mBottomSheetBehavior?.isHideable = true
        mBottomSheetBehavior?.skipCollapsed = true

        mBottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                RichInputPanelHelper.log(logTag, "bottomSheet onStateChanged, newState = $newState, mShouldHide = $mShouldHide")
                // On expanded: restore the full mask that onSlide may have faded, consume any
                // pending focus request, and relayout for fold mode.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    applyMaskBackground()
                    requestFocusAfterExpand()
                    scheduleFoldRelayout()
                } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    performHide()
                    mOnRichInputClickListener?.onRichInputClick(RichInputViewType.Collapse, mBtnCollapse)
                } else if (newState == BottomSheetBehavior.STATE_SETTLING && mShouldHide) {
                    hide()
                }
            }

            // The offset is clamped to 0..1 first; a drag that ends below 0.7 marks the sheet to
            // hide. With a mask alpha of 128 and an offset of 0.5, the mask is redrawn at alpha
            // 64.
            override fun onSlide(view: View, f: Float) {
                val dragging = (mBottomSheetBehavior?.state == BottomSheetBehavior.STATE_DRAGGING)
                var fValue = f
                if (f < 0) {
                    fValue = 0f
                } else if (f > 1) {
                    fValue = 1f
                }
                mShouldHide = (dragging && fValue < 0.7f)
                RichInputPanelHelper.log(logTag, "bottomSheet onSlide, slideOffset = $f, ", "dragging = $dragging, ", "percent = $fValue")
                // The mask fades only during a user drag or a programmatic hide, so an expanding
                // sheet keeps the color set by applyMaskBackground.
                if (dragging || mIsHiding) {
                    val alpha = Color.alpha(mMaskColor)
                    val red = Color.red(mMaskColor)
                    val green = Color.green(mMaskColor)
                    val blue = Color.blue(mMaskColor)
                    setBackgroundColor(Color.argb((alpha * fValue).toInt(), red, green, blue))
                }
            }
        })
    }

    /**
     * Undoes onDetachedFromWindow: it reattaches the footer controller and rebinds the transition
     * controller to the toolbar, so a detach and reattach cycle restores IME motion.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (this::mV3FooterMotionController.isInitialized) {
            mV3FooterMotionController.attach()
        }
        if (this::mImeTransitionController.isInitialized) {
            toolbar.bindImeTransitionController(mImeTransitionController)
        }
    }

    /**
     * Tears down the tint and both controllers before the base release, mirroring
     * onDetachedFromWindow.
     */
    override fun release() {
        releaseSystemBarTint()
        if (this::mV3FooterMotionController.isInitialized) {
            mV3FooterMotionController.detach()
        }
        if (this::mImeTransitionController.isInitialized) {
            toolbar.bindImeTransitionController(null)
        }
        super.release()
    }

    /**
     * Tints the system bars only for a floating V3 panel with the switch on, and only when the
     * context resolves to an activity; the color matches the panel content background.
     */
    private fun applySystemBarTint() {
        if (mEnableInputBoxRevampV3 && mIsFloat && mEnableSystemBarTint) {
            val activity = ActivityUtils.getActivity(context)
            if (activity != null) {
                if (mSystemBarTint == null) {
                    mSystemBarTint = SystemBarTintController(activity)
                }
                mSystemBarTint?.apply(getFullPanelContentBackgroundColor())
            }
        }
    }

    private fun getFullPanelContentBackgroundColor(): Int {
        return ResourceUtils.getColor(context, R.color.ui_common_bg_z1_color)
    }

    private fun releaseSystemBarTint() {
        mSystemBarTint?.release()
        mSystemBarTint = null
    }

    /**
     * Detaches the controllers before the base detach so they stop reacting to a view leaving the
     * window.
     */
    override fun onDetachedFromWindow() {
        if (this::mV3FooterMotionController.isInitialized) {
            mV3FooterMotionController.detach()
        }
        if (this::mImeTransitionController.isInitialized) {
            toolbar.bindImeTransitionController(null)
        }
        super.onDetachedFromWindow()
    }

    /**
     * V3 takes precedence over the V2 layout switch, and the default layout is used when neither
     * applies.
     */
    override fun getLayoutId(): Int {
        return if (mEnableInputBoxRevampV3) R.layout.dt_rich_input_full_panel_v3
        else if (RichInputSwitches.isFullPanelV2LayoutEnabled()) R.layout.dt_rich_input_full_panel_v2
        else R.layout.dt_rich_input_full_panel
    }

    /**
     * Shows the keyboard 500 ms after the expand.
     */
    override fun onExpand() {
        super.onExpand()

        showEditTextKeyboard(500)
    }

    override val richEditText: RichEditText get() {
        return super.richEditText
    }

    override val controller: RichInputController get() {
        return super.controller
    }

    /**
     * Returns null under V2 even though initViews bound the view and set its click listener.
     */
    override fun getAIView(): RichInputAIView? {
        if (mEnableRichInputV2) {
            return null
        }
        return mAIView
    }

    override val voiceMixInputView: View? get() {
        return mVoiceMixInputView
    }

    /**
     * Only collapse, voice mix input and AI reply map to views here; every other type yields null.
     */
    override fun getViewByType(viewType: RichInputViewType): View? {
        return when (viewType) {
            RichInputViewType.Collapse -> mBtnCollapse
            RichInputViewType.VoiceMixInput -> mVoiceMixInputView
            RichInputViewType.AI_REPLY -> mAIView
            else -> null
        }
    }

    /**
     * Beyond the base call, only hiding voice mix input has an effect here: the view and its
     * parent container both become GONE. Showing it restores neither here.
     */
    override fun setRichInputViewVisible(viewType: RichInputViewType, visible: Boolean) {
        super.setRichInputViewVisible(viewType, visible)
        val view = when (viewType) {
            RichInputViewType.VoiceMixInput -> mVoiceMixInputView
            else -> null
        }
        if (!visible) {
            if (viewType == RichInputViewType.VoiceMixInput && view != null) {
                (view.parent as? ViewGroup)?.visibility = View.GONE
            }
            view?.visibility = View.GONE
        }
    }

    /**
     * Passing null clears and hides the container; otherwise the single new view is added with the
     * given params.
     */
    fun setExtendView(view: View?, params: ViewGroup.LayoutParams?) {
        mExtendView.removeAllViews()
        if (view == null) {
            mExtendView.visibility = View.GONE
            return
        }
        mExtendView.visibility = View.VISIBLE
        mExtendView.addView(view, params)
    }

    /**
     * The flags are cleared first so pending focus and footer callbacks bail out. An inline panel
     * hides at once; a floating one animates to hidden, and the state callback then calls
     * performHide.
     */
    override fun hide() {
        mIsPresented = false
        mPendingFocusAfterExpand = false
        disableManualImeMotion()
        if (!mIsFloat) {
            performHide()
        } else {
            mIsHiding = true
            mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Skips the sheet animation entirely and hides the view through the base setVisibility.
     */
    override fun dismiss(animated: Boolean) {
        mIsPresented = false
        mPendingFocusAfterExpand = false
        disableManualImeMotion()
        super.dismiss(animated)
        super.setVisibility(View.GONE)
        releaseSystemBarTint()
    }

    /**
     * Shared end of both hide paths: it clears the hiding flag for onSlide, releases the tint and
     * stops listening for expand edits.
     */
    private fun performHide() {
        mIsPresented = false
        super.hide()
        mIsHiding = false
        releaseSystemBarTint()
        unregisterExpandEditListener(mExpandEditListener)
    }

    /**
     * Inline panels keep whatever background they have; only a floating panel draws the mask.
     */
    private fun applyMaskBackground() {
        if (!mIsFloat) {
            return
        }
        setBackgroundColor(mMaskColor)
    }

    /**
     * Pushes the top spacer below the status bar so a floating sheet does not sit under it.
     */
    private fun adjustTopViewMargin() {
        if (!mIsFloat) {
            return
        }
        val params = mTopView.layoutParams as? ViewGroup.MarginLayoutParams
        if (params != null) {
            params.topMargin = statusBarHeight
            mTopView.layoutParams = params
        }
    }

    /**
     * Updates the padding at once, then rechecks 120 ms later for floating panels. In motion mode
     * the recheck is skipped if the insets or the footer controller already report the IME as
     * visible; otherwise it waits until no footer transition is running.
     */
    private fun updateFooterAfterExpand() {
        updateFooterPaddingOnIdle()
        if(!mIsFloat) {
            return
        }
        if (canDriveFullScreenImeMotion()) {
            postDelayed({
                if (mIsPresented && !isInputFooterShowing()) {
                    val motionHandled = isImeInsetVisible() ||
                        (this::mV3FooterMotionController.isInitialized && mV3FooterMotionController.isImeVisible())
                    if (!motionHandled) {
                        updateFooterPaddingOnIdle()
                    }
                }
            }, 120)
        } else {
            postDelayed({
                if (mIsPresented && !isFooterTransitioning() && !isInputFooterShowing()) {
                    updateFooterPaddingOnIdle()
                }
            }, 120)
        }
    }

    /**
     * The post defers the work until after the current layout. When the behavior is null or
     * already expanded, no expanded callback will arrive, so focus is requested directly.
     */
    private fun expandBottomSheetAndFocus() {
        mPendingFocusAfterExpand = true
        post {
            if (!mIsPresented) return@post
            applySystemBarTint()
            val behavior = mBottomSheetBehavior
            if (behavior != null && behavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                requestFocusAfterExpand()
            }
        }
    }

    /**
     * Runs once per request: the flag is cleared before focusing, so a later expanded callback
     * does not focus again.
     */
    private fun requestFocusAfterExpand() {
        if (mPendingFocusAfterExpand && mIsPresented) {
            mPendingFocusAfterExpand = false
            // Focus waits for the next animation frame; in motion mode the footer update waits one
            // frame more so the IME motion can start first.
            postOnAnimation {
                if (!mIsPresented) return@postOnAnimation
                requestInputFocus()
                if (canDriveFullScreenImeMotion()) {
                    postOnAnimation {
                        if (!mIsPresented) return@postOnAnimation
                        updateFooterAfterExpand()
                    }
                } else {
                    updateFooterAfterExpand()
                }
            }
        }
    }

    /**
     * Does nothing unless the full-screen motion feature is on; otherwise it resets the footer
     * controller's IME state and turns off manual motion on the toolbar.
     */
    private fun disableManualImeMotion() {
        if (!isFullScreenImeMotionFeatureEnabled()) return
        if (this::mV3FooterMotionController.isInitialized) {
            mV3FooterMotionController.resetImeState()
        }
        toolbar.setManualImeMotionEnabled(false)
    }

    // coalesces layout changes into one relayout per animation frame
    private fun scheduleFoldRelayout() {
        if (mIsPresented && isFoldScreenImeMode() && !mFoldRelayoutScheduled) {
            mFoldRelayoutScheduled = true
            postOnAnimation {
                mFoldRelayoutScheduled = false
                // Presentation is checked again after the frame, and ImeRelayoutPolicy decides
                // from the keyboard and footer state whether a sync is needed.
                if (mIsPresented && ImeRelayoutPolicy.shouldRelayout(isKeyboardShowing(), isInputFooterShowing())) {
                    syncWithKeyboard()
                }
            }
        }
    }

    /**
     * True only with the fold adaptation switch on, V3 enabled and fold mode detected at the last
     * show or configuration change.
     */
    private fun isFoldScreenImeMode(): Boolean {
        if (RichInputSwitches.isFoldScreenAdaptEnabled()) {
            return mEnableInputBoxRevampV3 && mIsFoldScreenMode
        }
        return false
    }

    fun isFullScreenImeMotionActive(): Boolean {
        return canDriveFullScreenImeMotion()
    }

    /**
     * With the fold switch on, fold IME mode always yields false. In every other case the result
     * needs the motion feature, meaning API 30+, the transition controller and the switch, plus
     * the helper not bypassing motion.
     */
    private fun canDriveFullScreenImeMotion(): Boolean {
        if (RichInputSwitches.isFoldScreenAdaptEnabled()) {
            if (mEnableInputBoxRevampV3 && isFoldScreenImeMode()) {
                // v3融合环境不使用
            } else if (isFullScreenImeMotionFeatureEnabled() && !RichInputPanelHelper.shouldBypassImeMotion(context, mImeTransitionEnabled)) {
                return true
            }
        } else {
            if (isFullScreenImeMotionFeatureEnabled()
                && !RichInputPanelHelper.shouldBypassImeMotion(context, mImeTransitionEnabled)) {
                return true
            }
        }
        return false
    }

    /**
     * Supplied to the footer motion controller as the per-event check for whether it should
     * animate the footer.
     */
    private fun shouldDriveFullScreenImeMotion(): Boolean {
        return canDriveFullScreenImeMotion() && !isKeyboardShowing()
    }

    /**
     * Fold IME mode uses its own bypass rule, independent of the transition controller.
     */
    private fun isImeMotionBypassed(): Boolean {
        return if (isFoldScreenImeMode()) {
            RichInputPanelHelper.shouldBypassFoldImeMotion()
        } else {
            RichInputPanelHelper.shouldBypassImeMotion(context, mImeTransitionEnabled)
        }
    }

    /**
     * The motion relies on WindowInsets.Type, which needs API 30 (R).
     */
    private fun isFullScreenImeMotionFeatureEnabled(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && mEnableFullScreenImeMotion
    }

    /**
     * Computed once on first read and cached, so later changes to the switch or the controller are
     * not picked up.
     */
    private val mEnableFullScreenImeMotion: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        mImeTransitionEnabled && RichInputSwitches.isFullScreenImeMotionEnabled()
    }

    private val mFixFullScreenFoldImeHeight: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        RichInputSwitches.isFixFullScreenFoldImeHeightEnabled()
    }

    private val mImeTransitionEnabled: Boolean
        get() = this::mImeTransitionController.isInitialized

    /**
     * The keyboard height is the IME bottom inset minus the navigation bar inset. For example,
     * 1000 minus 120 gives 880. Nothing is sent unless the IME is visible and the result is
     * positive.
     */
    private fun syncKeyboardHeight() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return
        val rootInsets = rootWindowInsets ?: return
        if (!rootInsets.isVisible(WindowInsets.Type.ime())) return
        val imeInsets = rootInsets.getInsets(WindowInsets.Type.ime())
        val systemBarsInsets = rootInsets.getInsets(WindowInsets.Type.navigationBars())
        val keyboardHeight = (imeInsets.bottom - systemBarsInsets.bottom).coerceAtLeast(0)
        if (keyboardHeight > 0) {
            toolbar.setKeyboardHeight(keyboardHeight)
        }
    }

    /**
     * False only when the IME inset does not exceed the navigation bar inset and the IME is not
     * flagged visible. Below API 30, or without insets, it reports false.
     */
    private fun isImeInsetVisible(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return false
        val rootInsets = rootWindowInsets ?: return false
        val imeInsets = rootInsets.getInsets(WindowInsets.Type.ime())
        val systemBarsInsets = rootInsets.getInsets(WindowInsets.Type.navigationBars())
        return !(imeInsets.bottom <= systemBarsInsets.bottom && !rootInsets.isVisible(WindowInsets.Type.ime()))
    }

    /**
     * Outside fold IME mode this always returns false. In that mode the helper decides from the
     * sheet's bottom edge on screen whether the keyboard covers it.
     */
    override fun isKeyboardShowing(): Boolean {
        if (isFoldScreenImeMode()) {
            if (RichInputPanelHelper.isKeyboardCovering(context, getBottomSheetBottomOnScreen())) {
                return true
            }
        }
        return false
    }

    /**
     * Fold mode disables manual motion and uses no-resize. When motion is bypassed, it disables
     * manual motion and resizes. Otherwise it enables manual motion if it can drive it, or falls
     * back to no-resize.
     */
    private fun updateSoftInputMode() {
        if (isFoldScreenImeMode()) {
            disableManualImeMotion()
            SoftInputModeHelper.applyNoResize(context)
        } else  {
            if (RichInputPanelHelper.shouldBypassImeMotion(context, mImeTransitionEnabled)) {
                disableManualImeMotion()
                SoftInputModeHelper.applyResize(context)
            } else {
                if (canDriveFullScreenImeMotion()) {
                    toolbar.setManualImeMotionEnabled(true)
                    SoftInputModeHelper.applyManualImeMotion(context)
                } else {
                    SoftInputModeHelper.applyNoResize(context)
                }
            }
        }
    }

    /**
     * Returns the screen y of the sheet's bottom edge, for example a top at 400 plus a height of
     * 1200 gives 1600. It returns 0 before initViews or before the sheet has been laid out.
     */
    private fun getBottomSheetBottomOnScreen(): Int {
        if (!this::mBottomSheet.isInitialized) return 0
        val sheet = mBottomSheet
        if (sheet.height <= 0) {
            return 0
        }
        sheet.getLocationOnScreen(mLocation)
        return mLocation[1] + sheet.height
    }

    /**
     * Views without a bound type are ignored. An external listener takes precedence; without one,
     * collapse falls back to hide() and other types to the panel's own handler.
     */
    override fun onClick(view: View?) {
        val viewType = RichInputViewTypeHelper.getViewType(view) ?: return
        when (viewType) {
            RichInputViewType.Collapse -> mOnRichInputClickListener?.onRichInputClick(viewType, view)
                ?: hide()
            else -> mOnRichInputClickListener?.onRichInputClick(viewType, view)
                ?: onRichInputClick(viewType, view)
        }
    }

    /**
     * Acts only while presented and visible: it recomputes fold mode, drops any pending focus, and
     * re-runs the keyboard mode selection on the next frame before refocusing.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (mIsPresented && isVisible) {
            if (RichInputSwitches.isFoldScreenAdaptEnabled()) {
                mIsFoldScreenMode = mEnableInputBoxRevampV3 && RichInputPanelHelper.isFoldScreenMode(context)
            } else {
                mIsFoldScreenMode = false
            }
            applySystemBarTint()
            mPendingFocusAfterExpand = false
            postOnAnimation {
                if (!mIsPresented) return@postOnAnimation
                if (mImeTransitionEnabled) {
                    if (isImeMotionBypassed()) {
                        disableManualImeMotion()
                        SoftInputModeHelper.applyResize(context)
                        syncWithKeyboard()
                    } else {
                        updateSoftInputMode()
                        syncKeyboardHeight()
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // The footer is synced or transitioned only when the insets show the
                            // IME; otherwise only the mode and height are refreshed.
                            if (rootWindowInsets?.isVisible(WindowInsets.Type.ime()) == true) {
                                if (isKeyboardShowing()) {
                                    syncWithKeyboard()
                                } else {
                                    toolbar.startImeTransition()
                                }
                            }
                        }
                    }
                } else if (isFoldScreenImeMode()) {
                    SoftInputModeHelper.applyNoResize(context)
                    if (isKeyboardShowing()) {
                        syncWithKeyboard()
                    } else {
                        refreshFooter()
                    }
                }
                requestInputFocus()
            }
        }
    }

    /**
     * The slide flags are reset, and fold mode is computed before isKeyboardShowing and
     * isImeMotionBypassed, because both depend on it.
     */
    override fun show(autoShowKeyboard: Boolean) {
        mIsPresented = true
        super.show(autoShowKeyboard)
        applyMaskBackground()
        mShouldHide = false
        mIsHiding = false

        if(RichInputSwitches.isFoldScreenAdaptEnabled()) {
            mIsFoldScreenMode = if (mEnableInputBoxRevampV3) RichInputPanelHelper.isFoldScreenMode(context) else false
        } else {
            mIsFoldScreenMode = false
        }

        // Captured before the soft-input mode changes below, so the branches that follow use the
        // state at entry.
        val keyboardShowing = isKeyboardShowing()
        val isSpecialCase = isImeMotionBypassed()
        // Focus is cleared so the keyboard opens only when requestFocusAfterExpand refocuses the
        // editor after the sheet has expanded.
        if (autoShowKeyboard && isFoldScreenImeMode()) {
            clearInputFocus()
        }
        if (isFoldScreenImeMode()) {
            disableManualImeMotion()
            SoftInputModeHelper.applyNoResize(context)
        } else if (mImeTransitionEnabled) {
            if (autoShowKeyboard) {
                clearInputFocus()
            }
            if (isSpecialCase) {
                disableManualImeMotion()
                SoftInputModeHelper.applyResize(context)
            } else if (canDriveFullScreenImeMotion()) {
                toolbar.setManualImeMotionEnabled(true)
                SoftInputModeHelper.applyManualImeMotion(context)
            } else {
                SoftInputModeHelper.applyNoResize(context)
            }
        } else {
            SoftInputModeHelper.applyResize(context)
        }
        applySystemBarTint()
        // Each of the three early returns defers focus through expandBottomSheetAndFocus. The
        // fall-through path focuses immediately and expands in a post without the pending flag.
        if (autoShowKeyboard && mImeTransitionEnabled && !isSpecialCase) {
            syncKeyboardHeight()
            if (keyboardShowing) {
                syncWithKeyboard()
            } else if (canDriveFullScreenImeMotion() && !isImeInsetVisible() && !isInputFooterShowing()) {
                syncWithKeyboard()
            } else {
                toolbar.startImeTransition()
            }
            expandBottomSheetAndFocus()
            return
        } else if (autoShowKeyboard && isFoldScreenImeMode() && !mImeTransitionEnabled) {
            if (keyboardShowing) {
                syncWithKeyboard()
            } else {
                refreshFooter()
            }
            expandBottomSheetAndFocus()
            return
        } else if (autoShowKeyboard && mEnableInputBoxRevampV3 && mIsFloat && !mImeTransitionEnabled) {
            refreshFooter()
            expandBottomSheetAndFocus()
            return
        }
        requestInputFocus()
        if (autoShowKeyboard) {
            refreshFooter()
            updateFooterPaddingOnIdle()
        } else {
            refreshFooter()
        }
        // Unlike the other deferred callbacks, this one does not check mIsPresented before
        // expanding.
        post {
            applySystemBarTint()
            mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * An interception or a showing input footer keeps the panel as it is. If the panel may hide
     * with the keyboard, the toolbar handles the hide in motion mode, or the panel syncs
     * otherwise. Every path ends by notifying the keyboard hide.
     */
    override fun onKeyboardHide() {
        RichInputPanelHelper.log(logTag, "onKeyboardHide")
        if (interceptKeyboard(false)) {
            RichInputPanelHelper.log(logTag, "onKeyboardHide, interceptKeyboard")
            notifyKeyboardHide()
            return
        }
        if (isInputFooterShowing()) {
            RichInputPanelHelper.log(logTag, "onKeyboardHide, input footer showing")
            notifyKeyboardHide()
            return
        }
        if (canHideWithKeyboard()) {
            RichInputPanelHelper.log(logTag, "canHideWithKeyboard")
            if (canDriveFullScreenImeMotion()) {
                toolbar.handleKeyboardHide()
            } else {
                syncWithKeyboard()
            }
        }
        notifyKeyboardHide()
    }

    /**
     * Ignored entirely, with no notification, when the panel is not presented. Otherwise the
     * soft-input mode selection mirrors show().
     */
    override fun onKeyboardShow() {
        RichInputPanelHelper.log(logTag, "onKeyboardShow")
        if (!mIsPresented) {
            RichInputPanelHelper.log(logTag, "onKeyboardShow ignored, not presented")
            return
        }
        if (interceptKeyboard(true)) {
            RichInputPanelHelper.log(logTag, "onKeyboardShow interceptKeyboard")
            notifyKeyboardShow()
            return
        }
        if (mImeTransitionEnabled) {
            if (isImeMotionBypassed()) {
                SoftInputModeHelper.applyResize(context)
                syncWithKeyboard()
            } else {
                updateSoftInputMode()
                syncKeyboardHeight()
                if (isKeyboardShowing()) {
                    syncWithKeyboard()
                } else {
                    toolbar.startImeTransition()
                }
            }
        } else if (isFoldScreenImeMode()) {
            SoftInputModeHelper.applyNoResize(context)
            if (isKeyboardShowing()) {
                syncWithKeyboard()
            } else {
                refreshFooter()
            }
        } else {
            // V3 with the fold height fix syncs the measured keyboard height before refreshing the
            // footer.
            if (mEnableInputBoxRevampV3 && mFixFullScreenFoldImeHeight) {
                syncKeyboardHeight()
            }
            refreshFooter()
            SoftInputModeHelper.applyResize(context)
        }
        applySystemBarTint()
        // Skipped only when V3 and the IME transition are both active, since the transition
        // controller then owns the footer.
        if (!mEnableInputBoxRevampV3 || !mImeTransitionEnabled) {
            updateFooterOnKeyboardShow()
        }
        notifyKeyboardShow()
        notifyControllerKeyboardShow()
    }

    private fun notifyControllerKeyboardShow() {
        mRichInputController.onKeyboardShown()
    }

    override fun showEditTextKeyboard(delay: Long) {
        showKeyboardDelayed(delay)
    }

    /**
     * Consumes every touch that reaches the panel itself, so taps on the mask do not fall through
     * to views behind it.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    /**
     * In V3 the timing and mute chips are hidden; the markdown chip is left unchanged.
     */
    override fun reset() {
        super.reset()
        if (mEnableInputBoxRevampV3) {
            hideTimingChip()
            hideMuteChip()
        }
    }

    /**
     * The container and its scroll wrapper are visible if any of the three chips is visible, and
     * GONE otherwise.
     */
    private fun refreshChipContainerVisibility() {
        val hasVisibleChip = (mTimingChip?.isVisible == true)
                || (mMuteChip?.isVisible == true)
                || (mMarkdownChip?.isVisible == true)

        val chipVisibility = if (hasVisibleChip) View.VISIBLE else View.GONE
        mChipContainer?.visibility = chipVisibility
        mChipScrollView?.setContainerVisibility(chipVisibility)
    }

    /**
     * Enabling makes sure the markdown chip exists and wraps the container in a scroll view,
     * dropping that view if attaching fails. Disabling detaches and forgets it.
     */
    private fun setMarkdownChipHorizontalScrollEnabled(enabled: Boolean) {
        if (!mEnableInputBoxRevampV3) return
        val container = mChipContainer ?: return
        if (enabled) {
            ensureMarkdownChip()
            var scrollView = mChipScrollView
            if (scrollView == null) {
                scrollView = RichInputChipHorizontalScrollView(context)
                mChipScrollView = scrollView
            }
            if (!scrollView.attachTo(container)) {
                mChipScrollView = null
            }
        } else {
            mChipScrollView?.detach()
            mChipScrollView = null
        }
        refreshChipContainerVisibility()
    }

    /**
     * Idempotent. The chip is inserted at index 0, so it comes before the timing and mute chips.
     */
    private fun ensureMarkdownChip() {
        if (mMarkdownChip != null) return
        val container = mChipContainer ?: return
        val inflater = LayoutInflater.from(context)
        val chipView = inflater.inflate(R.layout.dt_rich_input_markdown_chip, container, false)
        container.addView(chipView, 0)
        mMarkdownChip = chipView
        mMarkdownChipClose = chipView.findViewById(R.id.v3_markdown_chip_close)
    }

    /**
     * Clears the listener before removing the view, then forgets both references so a later
     * ensureMarkdownChip inflates a fresh chip.
     */
    private fun removeMarkdownChip() {
        mMarkdownChipClose?.setOnClickListener(null)
        (mMarkdownChip?.parent as? ViewGroup)?.removeView(mMarkdownChip)
        mMarkdownChip = null
        mMarkdownChipClose = null
        refreshChipContainerVisibility()
    }

    /**
     * The chip applies only when source mode and submit-as-rich-text are both on. In V3 it is a
     * chip with a close action; elsewhere the same action goes to a toolbar setting.
     */
    private fun refreshMarkdownChip() {
        val shouldShowChip = isMarkdownSourceMode() && isMarkdownSubmitAsRichText()
        if (mEnableInputBoxRevampV3) {
            if (shouldShowChip) {
                ensureMarkdownChip()
                mMarkdownChipClose?.setOnClickListener {
                    onMarkdownChipClick()
                }
                mMarkdownChip?.isVisible = true
            } else {
                mMarkdownChip?.isVisible = false
                mMarkdownChipClose?.setOnClickListener(null)
            }
            refreshChipContainerVisibility()
        } else {
            if (shouldShowChip) {
                toolbar.setMarkdownSetting { onMarkdownChipClick() }
            } else {
                toolbar.clearMarkdownSetting()
            }
        }
    }

    override fun setMarkdownSubmitAsRichText(enabled: Boolean) {
        super.setMarkdownSubmitAsRichText(enabled)
        refreshMarkdownChip()
    }

    /**
     * The base setter runs first so that isMarkdownSourceMode reflects the new value in everything
     * that follows.
     */
    override fun setMarkdownSourceMode(enabled: Boolean) {
        super.setMarkdownSourceMode(enabled)
        val canShowMarkdownPreview = isMarkdownSourceMode()
        setMarkdownChipHorizontalScrollEnabled(canShowMarkdownPreview)
        refreshMarkdownChip()
        onMarkdownSourceModeChanged(canShowMarkdownPreview)
    }

    /**
     * The change is measured before the base setter runs. Only an actual switch to disabled tears
     * down the scroll wrapper and the markdown chip.
     */
    override fun setMarkdownSourceModeEnabled(enabled: Boolean) {
        val changed = isMarkdownSourceModeEnabled() != enabled
        super.setMarkdownSourceModeEnabled(enabled)
        if (!changed) {
            return
        }
        if (!enabled) {
            setMarkdownChipHorizontalScrollEnabled(false)
            removeMarkdownChip()
        }
    }

    /**
     * The close action calls setMute(false), which goes back through this override and hides the
     * chip.
     */
    override fun setMute(enabled: Boolean) {
        super.setMute(enabled)
        if (!mEnableInputBoxRevampV3) return
        if (enabled) {
            showMuteChip {
                setMute(false)
            }
        } else {
            hideMuteChip()
        }
    }

    private fun showMuteChip(onClose: () -> Unit) {
        mMuteChipClose?.setOnClickListener {
            onClose()
        }
        mMuteChip?.isVisible = true
        refreshChipContainerVisibility()
    }

    private fun hideMuteChip() {
        mMuteChip?.isVisible = false
        mMuteChipClose?.setOnClickListener(null)
        refreshChipContainerVisibility()
    }

    /**
     * A time of 0 or less hides the chip; closing the chip calls setTiming(0), which goes back
     * through this override.
     */
    override fun setTiming(time: Long) {
        super.setTiming(time)
        if (!mEnableInputBoxRevampV3) return
        if (time <= 0) {
            hideTimingChip()
        } else {
            showTimingChip(
                scheduleText = buildTimingText(time),
                onClose = {
                    setTiming(0)
                },
                onClick = {
                    openTimingSetting()
                }
            )
        }
    }

    /**
     * The text is the prefix followed by the time in MM-dd HH:mm form. For example, a 6-character
     * prefix followed by the 11-character time colors characters 6 to 17 blue.
     */
    private fun buildTimingText(date: Long): CharSequence {

        val prefix = context.getString(R.string.dt_im_rich_edit_set_timing) + ": "
        val timeText = java.text
            .SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
            .format(date)
        val spannable = SpannableString(prefix + timeText)

        val prefixLength = prefix.length
        val textLength = timeText.length

        val blueColor = ContextCompat.getColor(context, R.color.ui_common_blue1_color)

        spannable.setSpan(
            ForegroundColorSpan(blueColor),
            prefixLength,
            prefixLength + textLength,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    /**
     * Each call replaces the text and both click listeners, so only the latest callbacks stay
     * active.
     */
    private fun showTimingChip(
        scheduleText: CharSequence,
        onClose: () -> Unit,
        onClick: () -> Unit,
    ) {
        mTimingChipText?.text = scheduleText
        mTimingChipClose?.setOnClickListener {
            onClose()
        }
        mTimingChip?.setOnClickListener {
            onClick()
        }
        mTimingChip?.isVisible = true

        refreshChipContainerVisibility()
    }

    /**
     * Clears both listeners so that a hidden chip cannot call a stale callback.
     */
    private fun hideTimingChip() {
        mTimingChip?.isVisible = false
        mTimingChipClose?.setOnClickListener(null)
        mTimingChip?.setOnClickListener(null)
        refreshChipContainerVisibility()
    }

    /**
     * Uses the activity's status bar height, falling back to a fixed dimension when it is 0 or
     * less.
     */
    private val statusBarHeight: Int
        get() {
            val statusBarHeight = ActivityUtils.getStatusBarHeight(ActivityUtils.getActivity(context))
            return if (statusBarHeight <= 0)
                ResourceUtils.getDimensionPixelSize(
                    context,
                    R.dimen.dt_rich_input_full_panel_margin_top
                )
            else
                statusBarHeight
        }

    companion object
}
