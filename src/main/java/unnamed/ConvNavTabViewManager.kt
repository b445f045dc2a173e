/*
 * Finds the conversation's top tab views, preferring the optional binding and falling back to
 * activity lookups, and adjusts their layout and styling. At construction it sizes the tab bar,
 * sets up either an immersive background listener or a plain title color, and pushes the fragment
 * container down by the tab height plus, in some immersive cases, the status bar.
 * hideNavTabAndViews and restoreHiddenViews work as a pair: the first saves and hides divider
 * visibilities, shows the tab and adds its height to the main board's margin, and the second
 * undoes this. showOneBoxPlaceholder and showConvContainer switch between the fragment container
 * and the one-box container.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkim.chat.navtab.view.ConvNavTabLayout
import com.alibaba.android.dingtalkim.immersive.IBlurredView
import com.alibaba.android.dingtalkim.immersive.ImmersiveManager
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkui.activity.BaseUIActivity

/**
 * 顶部 tab 样式改变时，影响的相关 View 样式处理
 */
class ConvNavTabViewManager(
    private val activity: Activity,
    private val initParam: ConvNavTabInitParam,
    private val binding: ConvNavTabViewBinding? = null
) {

    companion object {
        private const val TAG = "ConvNavTabViewManager"
    }

    val tabFragmentContainer: FrameLayout =
        binding?.fragmentContainer
            ?: activity.findViewById(R.id.fl_tab_fragment_container)

    val navTabLayout: ConvNavTabLayout = binding?.tabLayout ?: activity.findViewById(R.id.conv_nav_tab_layout)
    private val mainBoardView: View = binding?.chatMainBoard ?: activity.findViewById(R.id.layout_chat_mainborad)

    /**
     * In the old style the binding's divider is ignored and only the activity lookup is used.
     */
    private val topDividerView: View? = if (navTabLayout.getUseNewStyle()) {
        binding?.chatTopDivider ?: activity.findViewById(R.id.chat_msg_top_divider)
    } else {
        activity.findViewById(R.id.chat_msg_top_divider)
    }

    private val oneBoxContainerView: View? = binding?.tabBottomDivider
        ?: activity.findViewById(R.id.divider_one_box_container)

    private val oneBoxVisibilityContainer: View =
        binding?.oneBoxVisibilityContainer
            ?: activity.findViewById(R.id.fl_new_one_box_visibility_container)

    /**
     * Read once at construction, so later changes to the switch do not affect this instance.
     */
    private val immersiveSupported: Boolean = FeatureSwitch2.isImmersiveThemeEnabled()

    private var immersiveManager: ImmersiveManager? = null

    /**
     * When true, showing or hiding the tab never touches the main board's top margin.
     */
    private val navTabFixedLayout: Boolean = FeatureSwitch2.isConvNavTabSchemeEnabled()

    /**
     * True while the main board's top margin includes the tab height; it starts from the tab's
     * visibility at construction, so a tab that is visible then is treated as already counted in
     * the layout.
     */
    private var navTabMarginApplied: Boolean

    /**
     * Visibility saved by hideNavTabAndViews before it hides the view; null means nothing is
     * saved, so repeated hides keep the first value and a restore brings back the state from
     * before the first hide.
     */
    private var savedTopDividerVisibility: Int? = null
    private var savedOneBoxContainerVisibility: Int? = null
    private var savedStubDividerVisibility: Int? = null

    init {
        // In the new style the tab bar height is forced to im_nav_tab_height whatever the layout
        // file says.
        if (navTabLayout.getUseNewStyle()) {
            navTabLayout.layoutParams = navTabLayout.layoutParams.apply {
                height = activity.resources.getDimensionPixelSize(R.dimen.im_nav_tab_height)
            }
        }

        navTabMarginApplied = navTabLayout.visibility == View.VISIBLE
        when {
            // Immersive handling applies only when the switch is on and the activity is a
            // DingtalkBaseActivity; otherwise the tab gets the default title color once.
            immersiveSupported && (activity is DingtalkBaseActivity) -> {
                immersiveManager = ImmersiveManager.of(activity)
                // The listener reruns refreshImmersiveStatus on each immersive change, and the
                // call right after it applies the current state immediately.
                immersiveManager?.addListener { refreshImmersiveStatus() }
                immersiveManager?.let {
                    refreshImmersiveStatus()
                }
            }
            else -> {
                applyDefaultBackground()
            }
        }

        // The margin is added to rather than set, so any top margin from the layout file is kept;
        // for example, a base of 0, a 120 px tab dimen and a 72 px status bar give 192 px.
        tabFragmentContainer.layoutParams = (tabFragmentContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
            if (navTabLayout.getUseNewStyle()) {
                topMargin += activity.resources.getDimensionPixelSize(R.dimen.im_nav_tab_height)
            } else {
                topMargin += DensityUtils.dp2px(activity, 44f)
            }
            // 沉浸式主题下需要额外增加状态栏高度的 topMargin
            if (immersiveSupported
                && !initParam.isNeedHalfScreen
                && !ConversationUtils.isWithoutStatusBar(initParam.getConversation())
                && activity is BaseUIActivity
            ) {
                topMargin += activity.statusBarHeight
            }
        }
    }

    /**
     * Picks the tab styling from the immersive manager: with immersion and a background bitmap it
     * applies the immersive style and a dark or light mode, otherwise the default background
     * color.
     */
    private fun refreshImmersiveStatus() {
        if (!immersiveSupported) {
            return
        }
        if (immersiveManager == null) {
            return
        }
        // 更新 tab 样式
        when {
            immersiveManager?.isImmersive == true &&
            immersiveManager?.backgroundBitmap != null -> {
                immersiveManager?.backgroundBitmap?.let {
                    ImmersiveStyleHelper.applyImmersiveStyle(navTabLayout)
                    var immersiveBlurredView = binding?.immersiveOneBoxContainer
                    // A binding without an immersive one-box container judges dark mode from the
                    // whole background bitmap and skips the blur capture.
                    if (binding != null && immersiveBlurredView == null) {
                        navTabLayout.setDarkModeState(
                            if (BitmapUtils.isDark(it)) {
                                ConvNavTabLayout.DarkModeState.DARK
                            } else {
                                ConvNavTabLayout.DarkModeState.LIGHT
                            }
                        )
                        return
                    }
                    // Without a binding, the activity's one-box container is looked up and used as
                    // the IBlurredView.
                    if (immersiveBlurredView == null) {
                        val blurredOneBoxContainer = activity.findViewById<View>(R.id.one_box_container)
                        immersiveBlurredView = blurredOneBoxContainer as IBlurredView
                    }
                    val titleBarY = UnreadLocator.getTitleBarY(activity, initParam.getConversation())
                    val tabContainerHeight: Int = immersiveBlurredView.view.height
                    // tabLayout 区域
                    val bitmapRect = BlurCaptureRect(
                        immersiveBlurredView.view,
                        ScreenUtils.getScreenWidth(activity)
                    )
                    // The capture height is the title bar Y plus the container height plus the
                    // drop arrow dimen, for example 200 + 120 + 30 = 350 px.
                    bitmapRect.captureHeight =
                        titleBarY + tabContainerHeight + ResourceUtils.getDimensionPixelSize(activity, R.dimen.im_chat_detail_one_box_drop_arrow_height)
                    bitmapRect.sourceBitmap = immersiveManager?.backgroundBitmap
                    immersiveBlurredView.captureAndBlurBackground(
                        bitmapRect,
                        object : PageCallback<Bitmap?>() {
                            // Dark mode here is judged from the blurred result, not the raw
                            // background.
                            override fun onSuccess(result: Bitmap?) {
                                navTabLayout.setDarkModeState(
                                    if (BitmapUtils.isDark(result)) {
                                        ConvNavTabLayout.DarkModeState.DARK
                                    } else {
                                        ConvNavTabLayout.DarkModeState.LIGHT
                                    }
                                )
                                Logger.e(
                                    TAG,
                                    "refreshImmersiveStatus success bitmap: $result"
                                )
                            }

                            // On failure the tab keeps its current dark mode state.
                            override fun onException(errorCode: String?, errorMsg: String?) {

                            }
                        },
                        "update tabLayout"
                    )
                }
            }
            else -> {
                applyDefaultBackground()
            }
        }
    }

    /**
     * Looked up fresh on each call and null when the stub container is not found; the divider id
     * depends on the tab style.
     */
    private fun findOneBoxDivider(): View? {
        val stub = activity.findViewById<ViewGroup>(R.id.stub_onebox_container)
        return stub?.findViewById(if (navTabLayout.getUseNewStyle()) R.id.divider_title else R.id.divider)
    }

    fun showOneBoxPlaceholder() {
        tabFragmentContainer.visibility = View.GONE
        oneBoxVisibilityContainer.visibility = View.VISIBLE
    }

    /**
     * Each saved visibility is reapplied and then cleared, so the next hide saves fresh values.
     */
    fun restoreHiddenViews() {
        savedTopDividerVisibility?.let { topDividerView?.visibility = it }
        savedTopDividerVisibility = null
        savedOneBoxContainerVisibility?.let { oneBoxContainerView?.visibility = it }
        savedOneBoxContainerVisibility = null
        savedStubDividerVisibility?.let { findOneBoxDivider()?.visibility = it }
        savedStubDividerVisibility = null
        // The tab is hidden only if it is visible, and the margin is removed only if this manager
        // added it, which keeps add and remove balanced.
        if (navTabLayout.visibility == View.VISIBLE) {
            navTabLayout.visibility = View.GONE
            if (!navTabFixedLayout && navTabMarginApplied) {
                mainBoardView.layoutParams = (mainBoardView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    if (navTabLayout.getUseNewStyle()) {
                        topMargin -= activity.resources.getDimensionPixelSize(R.dimen.im_nav_tab_height)
                    } else {
                        topMargin -= DensityUtils.dp2px(activity, 44f)
                    }
                }
                navTabMarginApplied = false
            }
        }


    }

    private fun applyDefaultBackground() {
        navTabLayout.setBackgroundColor(ChatBubbleDrawables.getTitleBgColor(navTabLayout.context))
    }

    /**
     * In the new style the container gets the page background color before it is shown.
     */
    fun showConvContainer() {
        if (navTabLayout.getUseNewStyle()) {
            tabFragmentContainer.setBackgroundColor(ResourceUtils.getColor(activity, R.color.ui_common_page_bg_color))
        }
        tabFragmentContainer.visibility = View.VISIBLE
        oneBoxVisibilityContainer.visibility = View.GONE
    }

    /**
     * Hides the dividers and the one-box container divider but shows the tab bar, adding its
     * height to the main board's margin.
     */
    fun hideNavTabAndViews() {
        if (savedTopDividerVisibility == null) {
            savedTopDividerVisibility = topDividerView?.visibility
        }
        topDividerView?.visibility = View.GONE

        if (savedOneBoxContainerVisibility == null) {
            savedOneBoxContainerVisibility = oneBoxContainerView?.visibility
        }
        oneBoxContainerView?.visibility = View.GONE

        val stubDivider = findOneBoxDivider()
        if (savedStubDividerVisibility == null) {
            savedStubDividerVisibility = stubDivider?.visibility
        }
        stubDivider?.visibility = View.GONE

        // Posted to run later on the tab's queue: if the tab is still visible then, the stub
        // divider is looked up again and hidden.
        navTabLayout.post {
            if (navTabLayout.visibility == View.VISIBLE) {
                findOneBoxDivider()?.visibility = View.GONE
            }
        }

        // The margin is added only when the tab goes from not visible to visible and is not
        // already applied; in the old style at density 3 this adds 132 px, and restoreHiddenViews
        // later subtracts the same 132 px.
        if (navTabLayout.visibility != View.VISIBLE) {
            navTabLayout.visibility = View.VISIBLE
            if (!navTabFixedLayout && !navTabMarginApplied) {
                mainBoardView.layoutParams = (mainBoardView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    if (navTabLayout.getUseNewStyle()) {
                        topMargin += activity.resources.getDimensionPixelSize(R.dimen.im_nav_tab_height)
                    } else {
                        topMargin += DensityUtils.dp2px(activity, 44f)
                    }
                }
                navTabMarginApplied = true
            }
        }
    }
}
