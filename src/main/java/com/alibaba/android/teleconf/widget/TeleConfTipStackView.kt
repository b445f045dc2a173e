/*
 * Shows a vertical stack of reminder tips above a bottom anchor, ordered by ascending priority so
 * that higher numbers sit nearer the bottom edge. Callers add tips with showTip and keep the
 * returned TipHandle token for dismissByHandle. Entries and child views are kept in the same
 * order, so a list index is also the child index. Each tip's exposure time grows only while
 * isShownToUser holds, and a one-second poll on the main handler removes timed tips once their
 * exposure reaches the item's duration. The bottom margin follows the conference full-screen state
 * and the height used by the legacy reminder view, through listeners added with tips and dropped
 * when the stack empties or detaches.
 */
package com.alibaba.android.teleconf.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.MainThread
import androidx.core.view.isVisible

import com.alibaba.android.dingtalkui.widget.button.DtButton
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.teleconf.data.TeleRemindItem
import com.alibaba.android.teleconf.layout.LayoutSize
import com.alibaba.android.teleconf.mozi.manager.MCSViewState
import kotlin.math.roundToInt

import unnamed.ActionTextSpans
import unnamed.R
import unnamed.DensityUtils
import unnamed.LayoutConfigManager
import unnamed.Logger
import unnamed.MainHandler4
import unnamed.ResourceUtils
import unnamed.ScreenUtils

/**
 * Android 原生提示栈。
 *
 * 展示语义：
 * 1. 栈顶固定在当前业务 ReminderView 所在锚点，只向上生长。
 * 2. 新提示按优先级数值升序插入，数值越大越靠近底边。
 */
class TeleConfTipStackView : LinearLayout {

    /**
     * Kept together with stateListenerOwner so the listener can be removed from the same
     * view-state object it was added to.
     */
    private var stateListener: MCSViewState.ViewStateListener? = null
    private var stateListenerOwner: MCSViewState? = null
    /**
     * Only a ViewGroup here adds height to the bottom margin; any other view counts as occupying
     * nothing.
     */
    private var legacyReminderView: View? = null
    private var globalLayoutAttached = false
    private var remindObserver: RemindObserver? = null

    /**
     * Mirrors the child views one to one and in the same order, sorted by ascending priority.
     */
    private val entries = mutableListOf<TipEntry>()
    /**
     * Set by the host through setHostVisible; it is one of the four conditions in isShownToUser.
     */
    private var hostVisible = true

    /**
     * Held in fields so the same instances can later be removed from the view tree observer and
     * the main handler.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { onGlobalLayout(this) }
    private val expiryCheck = Runnable { runExpiryCheck(this) }

    // Set at the end of construction; visibility callbacks arriving earlier are ignored.
    private var syncEnabled = false

    /**
     * Kotlin property initializers run only after the superclass constructor returns, so entries
     * is still null during super(); syncEnabled keeps its JVM default of false until here, so
     * setVisibility calls made by the View constructor skip syncVisibleState.
     */
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        gravity = Gravity.BOTTOM
        syncEnabled = true
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        gravity = Gravity.BOTTOM
        syncEnabled = true
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = VERTICAL
        gravity = Gravity.BOTTOM
        syncEnabled = true
    }

    @MainThread
    fun setLegacyReminderView(view: View?) {
        // Reference equality; setting the same view again keeps the current layout listener.
        if (legacyReminderView === view) {
            return
        }
        unregisterLayoutListener()
        legacyReminderView = view
        // The layout listener is needed only while tips are showing; showTip registers it
        // otherwise.
        if (entries.isNotEmpty()) {
            registerLayoutListener()
        }
    }

    @MainThread
    fun setRemindObserver(observer: RemindObserver?) {
        remindObserver = observer
    }

    @MainThread
    fun showTip(item: TeleRemindItem?): TipHandle? {
        if (item == null) {
            return null
        }

        // A tip with the same priority and text as one already shown is not added again; the
        // existing handle is returned and the new item is dropped, including its own duration.
        val duplicate = findDuplicate(item)
        if (duplicate != null) {
            Logger.log(
                TAG,
                "show tip: reuse duplicate, priority=${item.priority()}, exposed=${getExposedMillis(duplicate)}ms, total=${entries.size}"
            )
            return duplicate.handle
        }

        val handle = TipHandle()
        val view = LayoutInflater.from(context).inflate(
            R.layout.view_tele_reminder_v3,
            this,
            false
        )
        // Inflated with attachToRoot false so that addView below can insert it at the sorted
        // index.
        val entry = TipEntry(handle, item, view)
        bindView(entry)

        val index = findInsertIndex(item)
        entries.add(index, entry)
        addView(view, index, createLayoutParams())
        // Runs after addView so the new child and its neighbours get the right spacing, e.g. a tip
        // inserted at index 0 loses its top margin and the old first child gains 8dp.
        updateTopMargins()

        registerViewStateListener()
        registerLayoutListener()
        updateBottomMargin()

        // Setting visibility runs setVisibility, which syncs and may already start the timer for
        // the new entry; resumeEntry below is then a no-op because lastVisibleAt is already set.
        isVisible = true
        resumeEntry(entry)
        scheduleExpiryIfNeeded()

        Logger.log(
            TAG,
            "show tip: priority=${item.priority()}, duration=${item.duration()}, index=$index, total=${entries.size}, visible=${isShownToUser()}"
        )
        remindObserver?.onShow(item)
        return handle
    }

    @MainThread
    fun dismissByHandle(handle: TipHandle?) {
        if (handle == null) {
            return
        }
        // An unknown or already removed handle does nothing.
        val entry = entries.firstOrNull { it.handle === handle } ?: return
        removeTip(entry)
    }

    @MainThread
    fun dismissAll() {
        // Even with no tips, any leftover listeners are dropped.
        if (entries.isEmpty()) {
            detachViewStateListener()
            unregisterLayoutListener()
            return
        }

        Logger.log(TAG, "dismissAll: count=${entries.size}")
        // Clears everything in one step rather than through removeTip, so onDismiss fires once and
        // no per-tip log is written.
        entries.forEach { it.item.onRemoved() }
        entries.clear()
        removeAllViews()
        isVisible = false
        MainHandler4.getHandler().removeCallbacks(expiryCheck)
        detachViewStateListener()
        unregisterLayoutListener()
        remindObserver?.onDismiss()
    }

    private fun registerViewStateListener() {
        if (stateListener != null) {
            return
        }
        // With no current session nothing is recorded, so a later call can try again.
        val session = ConfEngine.getInstance().getCurrentSession() ?: return
        val listener = MCSViewState.ViewStateListener { onViewStateChanged(this, it) }
        val viewState = MCSViewState.of(session)
        // If no view-state object exists, the listener is still stored with a null owner, and
        // later calls return early until detach.
        viewState?.addViewStateListener(listener)
        stateListenerOwner = viewState
        stateListener = listener
    }

    private fun detachViewStateListener() {
        val listener = stateListener ?: return
        stateListenerOwner?.removeViewStateListener(listener)
        stateListenerOwner = null
        stateListener = null
    }

    private fun registerLayoutListener() {
        // Without a legacy reminder view there is nothing to measure, so no listener is added.
        if (globalLayoutAttached || legacyReminderView == null) {
            return
        }
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        globalLayoutAttached = true
    }

    private fun unregisterLayoutListener() {
        if (!globalLayoutAttached) {
            return
        }
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        globalLayoutAttached = false
    }

    /**
     * Runs on every global layout; the early return for an unchanged margin keeps requestLayout
     * from starting another layout pass.
     */
    private fun updateBottomMargin(fullScreen: Boolean = isFullScreen()) {
        // Until the stack has parent layout params that carry margins, this does nothing.
        val params = layoutParams as? MarginLayoutParams ?: return
        val targetMargin = computeBottomMargin(fullScreen)
        if (params.bottomMargin == targetMargin) {
            return
        }

        Logger.log(
            TAG,
            "bottom margin: ${params.bottomMargin} -> $targetMargin, fullScreen=$fullScreen, legacyOccupied=${getLegacyOccupiedHeight()}"
        )
        params.bottomMargin = targetMargin
        requestLayout()
    }

    /**
     * Takes the larger of the base height and the legacy view's height plus 8dp. At density 2 and
     * not full screen, base is 148px: a legacy height of 180px gives 196px, while 100px keeps
     * 148px.
     */
    private fun computeBottomMargin(fullScreen: Boolean): Int {
        val base = getBaseHeight(fullScreen)
        val legacyOccupied = getLegacyOccupiedHeight()
        return if (legacyOccupied > base) {
            legacyOccupied + DensityUtils.dp2px(context, 8f)
        } else {
            base
        }
    }

    private fun getBaseHeight(isFull: Boolean): Int {
        return DensityUtils.dp2px(context, if (isFull) 104f else 74f)
    }

    /**
     * Returns the tallest visible child's height plus its bottom margin, or 0 if the legacy view
     * is hidden, not a ViewGroup, or not laid out yet.
     */
    private fun getLegacyOccupiedHeight(): Int {
        val parent = legacyReminderView as? ViewGroup ?: return 0
        if (parent.visibility != VISIBLE) {
            return 0
        }

        var occupied = 0
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (child.visibility != VISIBLE || child.height <= 0) {
                continue
            }
            val margins = child.layoutParams as? MarginLayoutParams
            occupied = maxOf(occupied, child.height + (margins?.bottomMargin ?: 0))
        }
        return occupied
    }

    private fun bindView(entry: TipEntry) {
        val item = entry.item
        // Snack and standard styles use the same layout but give its text, close and button views
        // different roles.
        if (item.style() == TeleRemindItem.Style.Snack) {
            bindSnackView(entry)
        } else {
            bindStandardView(entry)
        }

        item.background()?.let {
            entry.view.background = it
        }
    }

    private fun bindStandardView(entry: TipEntry) {
        val item = entry.item
        val text = entry.view.findViewById<TextView>(R.id.txt_reminder)
        // An empty text hides the label instead of leaving an empty line.
        if (item.text().isNullOrEmpty()) {
            text?.isVisible = false
        } else {
            text?.isVisible = true
            text?.text = item.text()
        }

        val close = entry.view.findViewById<View>(R.id.close_reminder)
        if (item.closable()) {
            close?.isVisible = true
            close?.setOnClickListener { onCloseClick(item, this, entry, it) }
        } else {
            close?.isVisible = false
        }

        val button = entry.view.findViewById<View>(R.id.btn_reminder)
        // With no action text the button is hidden, and the action, if there is one, moves onto
        // the text itself.
        if (item.actionText().isNullOrEmpty()) {
            button?.isVisible = false
            if (item.action() != null && text != null) {
                text.setOnClickListener { onTextClick(item, this, entry, it) }
            }
        } else {
            button?.isVisible = true
            setTextOn(button, item.actionText())
            button?.setOnClickListener { onButtonClick(item, this, entry, it) }
        }
    }

    private fun bindSnackView(entry: TipEntry) {
        val item = entry.item
        val text = entry.view.findViewById<TextView>(R.id.txt_reminder)
        val close = entry.view.findViewById<View>(R.id.close_reminder)
        val button = entry.view.findViewById<View>(R.id.btn_reminder)

        // Without action text the snack gets a fixed acknowledge button that only dismisses. With
        // action text the action is built into the text as a span, the whole text becomes
        // clickable, and the button is hidden.
        if (item.actionText().isNullOrEmpty()) {
            text?.text = item.text()
            text?.setOnClickListener(null)
            close?.isVisible = false
            setTextOn(button, ResourceUtils.getString(R.string.dt_common_i_know))
            button?.isVisible = true
            button?.setOnClickListener { onSnackButtonClick(this, entry, it) }
        } else {
            text?.text = ActionTextSpans.buildActionText(
                context,
                item.text(),
                item.actionText(),
                item.actionExtra(),
                ResourceUtils.getColor(R.color.ui_common_water1_color)
            )
            text?.setOnClickListener { onSnackTextClick(item, this, entry, it) }
            close?.isVisible = item.closable()
            close?.setOnClickListener { onSnackCloseClick(item, this, entry, it) }
            button?.isVisible = false
        }
    }

    /**
     * DtButton is tested first because it may not be a TextView itself.
     */
    private fun setTextOn(view: View?, text: String?) {
        if (view is DtButton) {
            view.setText(text)
        } else if (view is TextView) {
            view.text = text
        }
    }

    private fun removeTip(entry: TipEntry) {
        // A false result means the entry is already gone, for example after a second click, so
        // onRemoved and onDismiss are not called twice.
        if (!entries.remove(entry)) {
            return
        }

        Logger.log(
            TAG,
            "remove tip: priority=${entry.item.priority()}, exposed=${getExposedMillis(entry)}ms, left=${entries.size}"
        )

        entry.item.onRemoved()
        removeView(entry.view)
        updateTopMargins()

        // The last removal hides the stack, stops the poll and drops both listeners, ending the
        // work started by showTip.
        if (entries.isEmpty()) {
            isVisible = false
            MainHandler4.getHandler().removeCallbacks(expiryCheck)
            detachViewStateListener()
            unregisterLayoutListener()
            remindObserver?.onDismiss()
            return
        }

        scheduleExpiryIfNeeded()
    }

    private fun updateTopMargins() {
        val spacing = DensityUtils.dp2px(context, 8f)
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            val params = child.layoutParams as? LayoutParams ?: continue
            // Only children after the first get spacing, so the gap falls between tips and never
            // above the top one.
            params.topMargin = if (index == 0) 0 else spacing
        }
        requestLayout()
    }

    /**
     * Removing first keeps at most one pending check; polling stops while hidden or when every
     * remaining tip has duration 0 or less.
     */
    private fun scheduleExpiryIfNeeded() {
        MainHandler4.getHandler().removeCallbacks(expiryCheck)
        if (!isShownToUser()) {
            return
        }

        val hasTimedTip = entries.any { it.item.duration() > 0L }
        if (!hasTimedTip) {
            return
        }

        MainHandler4.getHandler().postDelayed(expiryCheck, 1_000L)
    }

    private fun removeExpiredTips() {
        // Collected into a separate list first because removeTip changes entries. Example:
        // duration 5000ms shown 3s, hidden, then shown 2.5s makes 5500ms, which is removed at the
        // next tick; removal can be up to about a second late.
        val expired = entries.filter {
            it.item.duration() > 0L && getExposedMillis(it) >= it.item.duration()
        }
        expired.forEach {
            Logger.log(
                TAG,
                "tip expired by exposure: exposed=${getExposedMillis(it)}ms, duration=${it.item.duration()}"
            )
            removeTip(it)
        }

        if (entries.isNotEmpty()) {
            scheduleExpiryIfNeeded()
        }
    }

    /**
     * Pausing all entries folds their running time into accumulatedVisibleMs, and resuming
     * restarts the clock only for entries that are paused.
     */
    private fun syncVisibleState() {
        if (entries.isEmpty()) {
            return
        }

        val visibleToUser = isShownToUser()
        Logger.log(
            TAG,
            "sync visible state: visible=$visibleToUser, host=$hostVisible, self=${isVisible}, shown=${isShown}, attached=${isAttachedToWindow}, window=${windowVisibility == VISIBLE}, count=${entries.size}"
        )

        if (visibleToUser) {
            entries.forEach { resumeEntry(it) }
            scheduleExpiryIfNeeded()
        } else {
            entries.forEach { pauseEntry(it) }
            MainHandler4.getHandler().removeCallbacks(expiryCheck)
        }
    }

    private fun resumeEntry(entry: TipEntry) {
        // A nonzero lastVisibleAt means the clock is already running, so repeated calls do not
        // reset it.
        if (entry.lastVisibleAt > 0L || !isShownToUser()) {
            return
        }
        entry.lastVisibleAt = SystemClock.elapsedRealtime()
    }

    private fun pauseEntry(entry: TipEntry) {
        if (entry.lastVisibleAt <= 0L) {
            return
        }
        entry.accumulatedVisibleMs += SystemClock.elapsedRealtime() - entry.lastVisibleAt
        entry.lastVisibleAt = 0L
    }

    @MainThread
    fun setHostVisible(visible: Boolean) {
        if (hostVisible == visible) {
            return
        }
        hostVisible = visible
        syncVisibleState()
    }

    /**
     * Adds the running interval to the stored total while the entry is being counted, so logs and
     * expiry see live values.
     */
    private fun getExposedMillis(entry: TipEntry): Long {
        return if (entry.lastVisibleAt > 0L) {
            entry.accumulatedVisibleMs + (SystemClock.elapsedRealtime() - entry.lastVisibleAt)
        } else {
            entry.accumulatedVisibleMs
        }
    }

    private fun findDuplicate(item: TeleRemindItem): TipEntry? {
        return entries.firstOrNull {
            it.item.priority() == item.priority() && it.item.text() == item.text()
        }
    }

    private fun findInsertIndex(item: TeleRemindItem): Int {
        val targetPriority = item.priority()
        var index = 0
        while (index < entries.size) {
            // Strictly greater, so a new tip goes after existing ones of equal priority. Example:
            // priorities [1, 3, 3, 5] and a new 3 give index 3.
            if (entries[index].item.priority() > targetPriority) {
                return index
            }
            index++
        }
        return entries.size
    }

    private fun createLayoutParams(): LayoutParams {
        return LayoutParams(getTipWidth(), LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            leftMargin = DensityUtils.dp2px(context, 10f)
            rightMargin = DensityUtils.dp2px(context, 10f)
        }
    }

    private fun getTipWidth(): Int {
        val layoutConfig = LayoutConfigManager.getInstance(context)
        return if (layoutConfig.getLayoutSize() == LayoutSize.PadFull) {
            val point = ScreenUtils.getScreenSize(context)
            // On PadFull the tip is 52% of the longer screen side, e.g. 2560x1600 gives
            // round(1331.2) = 1331px.
            val width = (maxOf(point.x, point.y) * 0.52).roundToInt()
            width
        } else {
            LayoutParams.MATCH_PARENT
        }
    }

    private fun isFullScreen(): Boolean {
        val layoutState = MCSViewState.of(ConfEngine.getInstance().getCurrentSession())
        return layoutState?.isFullScreen() == true
    }

    private fun isShownToUser(): Boolean {
        // All four must hold; window visibility catches the case where the window is in the
        // background while the view is still attached and visible.
        return hostVisible && isShown && isAttachedToWindow && windowVisibility == VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Listeners are added back only when tips remain, matching their removal in
        // onDetachedFromWindow.
        if (entries.isNotEmpty()) {
            registerViewStateListener()
            registerLayoutListener()
            updateBottomMargin()
        }
        syncVisibleState()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        syncVisibleState()
        detachViewStateListener()
        unregisterLayoutListener()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Changes to this view's own visibility are handled in setVisibility, so only ancestor
        // changes are synced here.
        if (syncEnabled && changedView !== this) {
            syncVisibleState()
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        syncVisibleState()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (syncEnabled) {
            syncVisibleState()
        }
    }

    companion object {
        private const val TAG = "TeleConfTipStackView"

        /**
         * Listener lambdas route through these functions with the stack passed in explicitly.
         */
        internal fun onViewStateChanged(
            view: TeleConfTipStackView,
            state: MCSViewState
        ) {
            // Uses the full-screen value from the state being delivered rather than looking up the
            // current session again.
            view.updateBottomMargin(state.isFullScreen())
        }

        internal fun onGlobalLayout(view: TeleConfTipStackView) {
            view.updateBottomMargin()
        }

        internal fun runExpiryCheck(view: TeleConfTipStackView) {
            view.removeExpiredTips()
        }

        internal fun onButtonClick(
            item: TeleRemindItem,
            view: TeleConfTipStackView,
            entry: TipEntry,
            it: View
        ) {
            item.action()?.run()
            // The action always runs; the tip is removed only if the item asks for that.
            if (item.dismissOnAction()) {
                view.removeTip(entry)
            }
        }

        internal fun onCloseClick(
            item: TeleRemindItem,
            view: TeleConfTipStackView,
            entry: TipEntry,
            it: View
        ) {
            // Close runs the item's close callback and then always removes the tip.
            item.closeAction()?.run()
            view.removeTip(entry)
        }

        internal fun onTextClick(
            item: TeleRemindItem,
            view: TeleConfTipStackView,
            entry: TipEntry,
            it: View
        ) {
            item.action()?.run()
            if (item.dismissOnAction()) {
                view.removeTip(entry)
            }
        }

        internal fun onSnackTextClick(
            item: TeleRemindItem,
            view: TeleConfTipStackView,
            entry: TipEntry,
            it: View
        ) {
            item.action()?.run()
            if (item.dismissOnAction()) {
                view.removeTip(entry)
            }
        }

        internal fun onSnackCloseClick(
            item: TeleRemindItem,
            view: TeleConfTipStackView,
            entry: TipEntry,
            it: View
        ) {
            item.closeAction()?.run()
            view.removeTip(entry)
        }

        internal fun onSnackButtonClick(
            view: TeleConfTipStackView,
            entry: TipEntry,
            it: View
        ) {
            // The acknowledge button only dismisses; no item callback runs before removal.
            view.removeTip(entry)
        }

    }

    /**
     * Used only as an identity token; dismissByHandle compares it by reference.
     */
    class TipHandle

    // Exposure time only accumulates while the stack is visible to the user.
    class TipEntry(
        val handle: TipHandle,
        val item: TeleRemindItem,
        val view: View,
        var accumulatedVisibleMs: Long = 0L,
        var lastVisibleAt: Long = 0L
    )
}
