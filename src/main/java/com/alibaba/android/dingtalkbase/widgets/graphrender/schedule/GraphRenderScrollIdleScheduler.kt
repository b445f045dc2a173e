/*
 * Waits until the nearest scrolling ancestor of a view, a RecyclerView or AbsListView, has come to
 * rest, then reports the time since the first scroll it saw and which kind of container it was.
 * scheduleIdleCheck attaches a listener to the container and posts one delayed checkIdle.
 * checkIdle re-reads the RecyclerView scroll state or compares the list position with a snapshot.
 * Any movement marks the scroll start and schedules a new check; otherwise it detaches, clears the
 * start time and calls the callback. idleCheckTask keeps at most one check pending, and reset
 * cancels everything.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender.schedule

import android.os.SystemClock
import android.view.View
import android.view.ViewParent
import android.view.ViewTreeObserver
import android.widget.AbsListView
import androidx.recyclerview.widget.RecyclerView

class GraphRenderScrollIdleScheduler(
    private val targetView: View,
    private val callback: Callback?
) {

    companion object {
        /**
         * How long each check waits after being posted before testing for rest.
         */
        private const val IDLE_CHECK_DELAY_MS = 64L
    }

    interface Callback {
        fun onReady(scrollEndToRenderMs: Long, scrollSource: String)
    }

    private var scrollListener: RecyclerView.OnScrollListener? = null
    private var recyclerView: RecyclerView? = null

    private var listView: AbsListView? = null
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    private var idleCheckTask: Runnable? = null
    /**
     * Zero means no scroll has been seen; markScrollStart sets it only while it is zero, so it
     * keeps the earliest time.
     */
    private var scrollStartTime: Long = 0L
    private var scrollSource: String = "none"
    /**
     * Snapshot of the list position taken when a check is posted; -1 and 0 mean no list.
     */
    private var firstVisiblePosition: Int = -1
    private var firstChildTop: Int = 0

    /**
     * Does nothing while the view is detached. While the RecyclerView is moving, it only marks the
     * start and posts nothing, because the scroll listener calls back here once the state turns
     * idle.
     */
    fun scheduleIdleCheck() {
        if (!targetView.isAttachedToWindow) {
            return
        }
        val rv = findRecyclerViewAncestor()
        scrollSource = if (rv != null) "recyclerview" else "none"
        if (rv != null) {
            attachRecyclerView(rv)
            if (rv.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                markScrollStart()
                return
            }
        } else {
            detachRecyclerView()
        }
        val lv = findListViewAncestor()
        if (lv != null) {
            // When both container kinds are ancestors, the ListView label overrides
            // "recyclerview".
            scrollSource = "listview"
            attachListView(lv)
        } else {
            detachListView()
        }
        // A second call while a check is pending keeps the first check's timing and snapshot.
        if (idleCheckTask != null) {
            return
        }
        recordListPosition(lv)
        val task = Runnable { checkIdle() }
        idleCheckTask = task
        targetView.postDelayed(task, IDLE_CHECK_DELAY_MS)
    }

    fun reset() {
        detachRecyclerView()
        detachListView()
        idleCheckTask?.let { targetView.removeCallbacks(it) }
        idleCheckTask = null
        scrollStartTime = 0L
        scrollSource = "none"
    }

    private fun checkIdle() {
        // Cleared first so that the scheduleIdleCheck calls below can post a fresh check.
        idleCheckTask = null
        if (!targetView.isAttachedToWindow) {
            reset()
            return
        }
        val rv = findRecyclerViewAncestor()
        if (rv != null && rv.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            markScrollStart()
            scheduleIdleCheck()
            return
        }
        val lv = findListViewAncestor()
        if (lv != null) {
            // The list is idle only if it is the tracked one and has not moved since the last check.
            val samePosition = lv === listView && isSameListPosition(lv)
            // A different list instance, or a changed first index or top offset, counts as a
            // scroll and restarts the wait.
            if (!samePosition) {
                markScrollStart()
                attachListView(lv)
                scheduleIdleCheck()
                return
            }
        }
        // Example: a start at 1000 ms with now at 1350 ms gives 350; with no scroll seen the
        // result is 0, and it is never negative.
        val result = if (scrollStartTime == 0L) 0L else (SystemClock.elapsedRealtime() - scrollStartTime).coerceAtLeast(0L)
        val source = scrollSource
        // Detaching here means the next scheduleIdleCheck attaches listeners again and takes a new
        // snapshot.
        detachRecyclerView()
        detachListView()
        scrollStartTime = 0L
        callback?.onReady(result, source)
    }

    private fun findRecyclerViewAncestor(): RecyclerView? {
        var parent: ViewParent? = targetView.parent
        // Walks up while parents are Views and returns the nearest match, stopping at the first
        // non-View parent such as the window root.
        while (parent is View) {
            if (parent is RecyclerView) return parent
            parent = parent.parent
        }
        return null
    }

    private fun findListViewAncestor(): AbsListView? {
        var parent: ViewParent? = targetView.parent
        while (parent is View) {
            if (parent is AbsListView) return parent
            parent = parent.parent
        }
        return null
    }

    private fun attachRecyclerView(rv: RecyclerView) {
        // Attaching the same RecyclerView again is a no-op; a different one replaces the old
        // listener.
        if (recyclerView === rv && scrollListener != null) {
            return
        }
        detachRecyclerView()
        recyclerView = rv
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleIdleCheck()
                } else {
                    // Cancels any pending check so it cannot report while the list is moving.
                    markScrollStart()
                    idleCheckTask?.let { targetView.removeCallbacks(it) }
                    idleCheckTask = null
                }
            }
        }
        rv.addOnScrollListener(listener)
        scrollListener = listener
    }

    private fun detachRecyclerView() {
        scrollListener?.let { recyclerView?.removeOnScrollListener(it) }
        recyclerView = null
        scrollListener = null
    }

    private fun attachListView(lv: AbsListView) {
        if (listView === lv && scrollChangedListener != null) {
            return
        }
        detachListView()
        listView = lv
        // ViewTreeObserver scroll callbacks fire for scroll changes anywhere in that view tree.
        // Cancelling first makes scheduleIdleCheck post a new check with a new snapshot, pushing
        // the report back after each event.
        val listener = ViewTreeObserver.OnScrollChangedListener {
            markScrollStart()
            idleCheckTask?.let { targetView.removeCallbacks(it) }
            idleCheckTask = null
            scheduleIdleCheck()
        }
        lv.viewTreeObserver.addOnScrollChangedListener(listener)
        scrollChangedListener = listener
    }

    private fun detachListView() {
        val listener = scrollChangedListener
        if (listener != null) {
            // Removing a listener from a dead observer throws, so the call is skipped once the
            // observer is no longer alive.
            listView?.viewTreeObserver?.takeIf { it.isAlive }?.removeOnScrollChangedListener(listener)
        }
        listView = null
        scrollChangedListener = null
        firstVisiblePosition = -1
        firstChildTop = 0
    }

    private fun isSameListPosition(lv: AbsListView): Boolean {
        // Compares the first visible index and the top offset of the first child; a missing child
        // counts as offset 0.
        return firstVisiblePosition == lv.firstVisiblePosition &&
            firstChildTop == (lv.getChildAt(0)?.top ?: 0)
    }

    private fun markScrollStart() {
        if (scrollStartTime == 0L) {
            scrollStartTime = SystemClock.elapsedRealtime()
        }
    }

    private fun recordListPosition(lv: AbsListView?) {
        firstVisiblePosition = lv?.firstVisiblePosition ?: -1
        firstChildTop = lv?.getChildAt(0)?.top ?: 0
    }

    /**
     * Only inspects the ancestors and attaches nothing; a RecyclerView is checked first, so it
     * wins when both are present.
     */
    fun detectScrollSource(): String {
        return when {
            findRecyclerViewAncestor() != null -> "recyclerview"
            findListViewAncestor() != null -> "listview"
            else -> "none"
        }
    }
}
