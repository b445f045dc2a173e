/*
 * Hosts a chat message page in an activity that can also run as a bottom sheet. Lifecycle, back,
 * activity-result and touch events go first to the attached ChatMsgPage and then to any hosted
 * BaseChatMsgFragment. Lifecycle steps are also reported to ChatWindowState and, when a track tag
 * is given, to ChatPerformanceTracker. In bottom-sheet mode, when a feature switch or a subclass
 * flag is on, touches pass through a DOWN/MOVE/UP sequence. That sequence finds the scroll
 * container around the focused RichEditText and toggles requestDisallowInterceptTouchEvent on its
 * parents, with interceptParent and scrollParent carrying state between events.
 */
package com.alibaba.android.dingtalkim.chatv2.activity

import android.content.res.Configuration
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewParent
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.views.MaxHeightScrollView
import com.alibaba.android.dingtalkim.IMBaseActivity
import com.alibaba.android.dingtalkim.chatv2.fragment.BaseChatMsgFragment
import com.alibaba.android.dingtalkim.chatv2.page.ChatMsgPage
import com.alibaba.android.dingtalkui.activity.BaseUIActivity
import com.alibaba.android.dingtalkui.bottomsheet.BottomSheetInitParam
import com.alibaba.android.dingtalkui.bottomsheet.OnHeightChangeListener
import com.alibaba.android.dingtalkui.bottomsheet.OnScrollListener
import com.alibaba.android.dingtalkui.bottomsheet.State
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import unnamed.ChatFeatureSwitches
import unnamed.ChatPerformanceTracker
import unnamed.ChatWindowState
import unnamed.ConfigDefaults
import unnamed.CustomBottomSheetConfig
import unnamed.DensityUtils
import unnamed.DimenUtils
import unnamed.Logger
import unnamed.ScreenUtils
import unnamed.ScrollTouchHelper

abstract class BaseChatMsgActivity : IMBaseActivity(), OnHeightChangeListener {

    /**
     * Lifecycle forwarding uses this field, while isPageAtBottom, isPageAtTop, canScrollTop and
     * the mode-animation hooks use getChatMsgPage(), which returns null unless a subclass
     * overrides it.
     */
    var page: ChatMsgPage? = null
    private var interceptParent: ViewParent? = null
    private var scrollParent: ViewParent? = null
    /**
     * Reused for every findScrollParent call; getLocationOnScreen writes the view's screen x into
     * index 0 and y into index 1.
     */
    private val scrollLocation = IntArray(2)

    val currentPage: ChatMsgPage? get() = page

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    open fun getTrackTag(): String? = null

    /**
     * A null intent or a missing extra yields false. onNewIntent here never calls setIntent, so
     * the mode stays that of the launching intent.
     */
    fun isBottomSheetMode(): Boolean =
        intent?.getBooleanExtra("mIsBottomSheetMode", false) ?: false

    /**
     * Both switches are read once when the activity is constructed, so a later switch change is
     * not seen by this instance.
     */
    private val allowsBottomSheetTouch =
        ChatFeatureSwitches.isChatV2HalfScreenInputScrollFixEnabled()
    private val allowsMaxModeTouch =
        ChatFeatureSwitches.isChatV2HalfScreenTopContainerFixEnabled()

    open fun allowsBottomSheetTouchFlag(): Boolean = false

    open fun allowsMaxModeTouchFlag(): Boolean = false

    /**
     * Called from onCreate after initViews and from every onNewIntent; the default only releases
     * the current page and keeps the reference.
     */
    open fun onIntentChanged(intent: Intent?) {
        page?.release()
    }

    /**
     * Tracking starts before super.onCreate, and the async preloader is configured before it as
     * well; onIntentChanged runs only after the layout and views exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        getTrackTag()?.let { ChatPerformanceTracker.beginOpenFirstScreen(this, intent, it) }
        setEnableAsyncViewPreLoader(true)
        if (ConfigDefaults.isDebugEnabled()) {
            setEnableAsyncViewPreLoaderDebug(true)
            setAsyncViewPreLoaderTag("im_chat")
        }
        super.onCreate(savedInstanceState)
        ChatWindowState.getInstance().onActivityCreate(this)
        log("onCreate")
        setContentView(getLayoutId())
        initViews()
        onIntentChanged(intent)
        hideToolbar()
        setUseBaseUt(false)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        log("onNewIntent")
        getTrackTag()?.let { ChatPerformanceTracker.beginOpenFirstScreen(this, intent, it) }
        onIntentChanged(intent)
    }

    override fun onResume() {
        super.onResume()
        ChatWindowState.getInstance().onActivityResume(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        log("onConfigurationChanged")
        page?.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        resetParentIntercept()
        // A first-screen measurement still open at destroy is closed with the "cancelled" result.
        getTrackTag()?.let { ChatPerformanceTracker.finishFromActivity(this, "cancelled") }
        super.onDestroy()
        ChatWindowState.getInstance().onActivityDestroy(this)
        page?.release()
        // Without this switch the field keeps pointing at the already released page.
        if (ChatFeatureSwitches.isChatV2PageLifecycleReleaseFixEnabled()) {
            page = null
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        page?.handleLowMemory()
    }

    fun setChatMsgPage(chatMsgPage: ChatMsgPage?) {
        page = chatMsgPage
    }

    fun enterPageTracking() {
        trackPageEnter()
    }

    fun leavePageTracking() {
        trackPageLeave()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        log("onActivityResult, requestCode=$requestCode, resultCode=$resultCode")
        page?.onActivityResult(requestCode, resultCode, data)
        // forward result to fragments hosted by this activity
        val fragments = supportFragmentManager.fragments
        // Every fragment receives the result, not only BaseChatMsgFragment, and this happens after
        // the page has seen it.
        fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onBackPressed() {
        // When the activity is no longer valid, the press is dropped and neither the page nor the
        // default handling runs.
        if (!DensityUtils.isActivityValid(this)) return
        if (page?.onBackPressed() == true) return
        // allow fragments to consume back press
        val handled = supportFragmentManager.fragments
            .filterIsInstance<BaseChatMsgFragment>()
            .any { it.onBackPressed() }
        if (handled) return
        super.onBackPressed()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The bottom-sheet path still ends in dispatchTouchToPageAndFragments; it only adds
        // parent-intercept handling around it.
        if (shouldHandleTouch()) return handleBottomSheetTouch(ev)
        return dispatchTouchToPageAndFragments(ev)
    }

    /**
     * With no page, both this and isPageAtTop report true.
     */
    fun isPageAtBottom(): Boolean =
        getChatMsgPage()?.isInputPanelIdle() ?: true

    fun isPageAtTop(): Boolean =
        getChatMsgPage()?.isChatInputEnabled() ?: true

    override fun initBottomSheetParam(): BottomSheetInitParam {
        if (isCustomBottomSheet()) {
            return createCustomBottomSheetInitParamBuilder()
                .setBottomSheetConfig(CustomBottomSheetConfig())
                .build()
        }
        return super.initBottomSheetParam()
    }

    override fun onModeAnimationStart(
        activity: BaseUIActivity,
        state: State?,
        targetHeight: Int
    ): Boolean {
        return getChatMsgPage()?.onModeAnimationStart(activity, state, targetHeight) == true
    }

    override fun onModeAnimationEnd(
        activity: BaseUIActivity,
        state: State?,
        targetHeight: Int
    ): Boolean {
        return getChatMsgPage()?.onModeAnimationEnd(activity, state, targetHeight) == true
    }

    override fun hasToolbar(): Boolean {
        return !isCustomBottomSheet() && super.hasToolbar()
    }

    override fun hasToolbarDivide(): Boolean {
        return !isCustomBottomSheet() && super.hasToolbarDivide()
    }

    override fun needImmersiveStatusBarPlaceholder(): Boolean {
        return !isCustomBottomSheet() && super.needImmersiveStatusBarPlaceholder()
    }

    open fun getChatMsgPage(): ChatMsgPage? = null

    fun isCustomBottomSheetActive(): Boolean = isCustomBottomSheet()

    fun dispatchTouchToPageAndFragments(ev: MotionEvent): Boolean {
        // Order is page, then each BaseChatMsgFragment in manager order, then normal view
        // dispatch; the first true result ends the chain.
        if (page?.onDispatchTouchEvent(ev) == true) return true
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is BaseChatMsgFragment && fragment.dispatchTouchToPage(ev)) {
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun shouldHandleTouch(): Boolean {
        if (!isBottomSheetMode()) return false
        return allowsBottomSheetTouchFlag() || allowsBottomSheetTouch
    }

    /**
     * On DOWN the old state is cleared and the scroll parent is looked up before dispatch. If that
     * fails, it is looked up again after dispatch, so an edit text focused by this very press is
     * still found. MOVE reapplies the flags, because children may change them during dispatch. UP
     * and CANCEL dispatch first and clear afterwards.
     */
    fun handleBottomSheetTouch(event: MotionEvent): Boolean = when (event.actionMasked) {
        MotionEvent.ACTION_DOWN -> {
            resetParentIntercept()
            val detected = findScrollParent(event)
            dispatchTouchToPageAndFragments(event).also {
                scrollParent = detected ?: findScrollParent(event)
                updateParentIntercept()
            }
        }
        MotionEvent.ACTION_MOVE -> {
            updateParentIntercept()
            dispatchTouchToPageAndFragments(event)
        }
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            val handled = dispatchTouchToPageAndFragments(event)
            resetParentIntercept()
            handled
        }
        else -> dispatchTouchToPageAndFragments(event)
    }

    fun findScrollParent(event: MotionEvent): ViewParent? {
        // Only applies when the focused view is a RichEditText whose direct parent is a
        // MaxHeightScrollView; any other focus returns null.
        val editText = currentFocus as? RichEditText ?: return null
        val scrollView = editText.parent as? MaxHeightScrollView ?: return null
        // rawX and rawY are screen coordinates, so the rect is built from screen coordinates too.
        // For example, a view at (0, 800) of size 1080×300 contains a touch at rawY 950.
        scrollView.getLocationOnScreen(scrollLocation)
        val insideScroll = ScrollTouchHelper.isPointInRect(
            scrollLocation[0], scrollLocation[1],
            scrollLocation[0] + scrollView.width, scrollLocation[1] + scrollView.height,
            event.rawX, event.rawY
        )
        if (!ScrollTouchHelper.shouldInterceptScroll(isBottomSheetMode(), scrollView.canScrollVertically(-1), scrollView.canScrollVertically(1), insideScroll))
            return null
        // The scroll view itself is stored as interceptParent, and its parent is returned to
        // become scrollParent.
        interceptParent = editText.parent
        return scrollView.parent
    }

    fun updateParentIntercept() {
        // Lets the scroll view intercept again, while its parent is told not to intercept, so the
        // drag scrolls the text rather than the sheet.
        interceptParent?.requestDisallowInterceptTouchEvent(false)
        scrollParent?.requestDisallowInterceptTouchEvent(true)
    }

    fun resetParentIntercept() {
        // Only scrollParent is released here; interceptParent is just forgotten, as it was only
        // ever given false.
        scrollParent?.requestDisallowInterceptTouchEvent(false)
        scrollParent = null
        interceptParent = null
    }

    /**
     * Back presses are never consumed by the sheet listener. Scrolling to the top is allowed only
     * when the page reports it, and is refused when there is no page.
     */
    override fun createCustomBottomSheetInitParamBuilder(): BottomSheetInitParam.Builder =
        BottomSheetInitParam.Builder(this)
            .setOnScrollListener(object : OnScrollListener {
                override fun onBackPressed(): Boolean = false
                override fun canScrollTop(): Boolean = getChatMsgPage()?.canScrollTop() == true
            })
            .setOnHeightChangeListener(this)
            .setDragInMaxStatus(true)

    /**
     * Holds exactly when the intent requests bottom-sheet mode and either the subclass flag or the
     * top-container switch is on. The toolbar, divider, status-bar placeholder and sheet config
     * all depend on it.
     */
    fun isCustomBottomSheet(): Boolean {
        if (!isBottomSheetMode()) return false
        return allowsMaxModeTouchFlag() || allowsMaxModeTouch
    }

    companion object {
        @JvmStatic
        fun getBottomSheetHeight(bottomSheet: BaseUIActivity): Int =
            computeBottomSheetHeight(bottomSheet)

        @JvmStatic
        fun computeBottomSheetHeight(bottomSheet: BaseUIActivity): Int =
            DimenUtils.resolve(bottomSheet, ScreenUtils.getScreenHeight(bottomSheet))

        /**
         * Logs at error level under a fixed tag, whatever the message.
         */
        fun log(message: String) {
            Logger.e("BaseChatMsgActivity", message)
        }
    }

}
