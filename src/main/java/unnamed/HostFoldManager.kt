/*
 * Keeps one fold footer view per owner view inside a parent and keeps that footer positioned
 * against the owner's on-screen area. attachView creates or reuses a FoldEntry, places its footer
 * in the parent and posts a position update. Owner layout changes and updateBounds also trigger
 * updates. Host and anchor rects stored by updateBounds serve as the shared viewport; without them
 * each entry measures its owner's visible rect. The annotation marks the class for main-thread
 * use.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.MainThread
import com.alibaba.android.dingtalkim.longmessage.LongMessageFoldFooterView

@MainThread
class HostFoldManager {

    val entries = ArrayList<FoldEntry>(2)
    var hasHostRect = false
    var hasAnchorRect = false
    val hostRect = Rect()
    val anchorRect = Rect()

    fun attachView(
        parent: ViewGroup?,
        view: View?,
        maskDrawable: Int,
        visible: Boolean,
        callback: Runnable?
    ) {
        if (view == null) {
            return
        }
        // An entry is kept or created only for a view inside the given parent; a null parent or an
        // outside view instead drops any existing entry for that view.
        if (parent != null && ViewTreeUtils.isDescendantOf(view, parent)) {
            val index = entries.indexOfFirst { it.owner === view }
            val entry = if (index >= 0) {
                entries[index]
            } else {
                FoldEntry(this, view).also { entries.add(it) }
            }
            // Re-adds the footer when the parent changed or the footer was removed elsewhere, with
            // a 1 by 1 layout size.
            if (entry.parentGroup !== parent || entry.foldView.parent !== parent) {
                (entry.foldView.parent as? ViewGroup)?.removeView(entry.foldView)
                entry.parentGroup = parent
                parent.addView(entry.foldView, 1, 1)
            }
            entry.enabled = visible
            entry.foldView.setFoldState(maskDrawable, visible, callback)
            // Widens the owner so the footer's action fits; detachEntry restores the width.
            entry.ensureMinWidth(entry.foldView.getRequiredActionWidth())
            // The footer is drawn above its siblings, then a fresh posted update replaces any
            // pending one.
            parent.bringChildToFront(entry.foldView)
            entry.rescheduleUpdate()
            return
        }
        removeEntryForView(view)
    }

    /**
     * Undoes what attachView and the entry set up, but does not take the entry out of entries;
     * callers do that.
     */
    fun detachEntry(entry: FoldEntry) {
        entry.cancelPending()
        entry.owner.removeOnLayoutChangeListener(entry.layoutListener)
        entry.restoreMinWidth()
        entry.foldView.reset()
        (entry.foldView.parent as? ViewGroup)?.removeView(entry.foldView)
    }

    fun removeEntryForView(view: View?) {
        if (view == null) {
            return
        }
        val index = entries.indexOfFirst { it.owner === view }
        if (index >= 0) {
            detachEntry(entries.removeAt(index))
        }
    }

    fun updateEntryPosition(
        entry: FoldEntry,
        atMostRect: Rect?,
        exactlyRect: Rect?,
        fromScheduled: Boolean
    ) {
        val group = entry.parentGroup
        val owner = entry.owner
        // The footer is hidden when it left its recorded parent or the owner has no window.
        if (group == null || entry.foldView.parent !== group || owner.windowToken == null) {
            entry.foldView.visibility = View.GONE
            return
        }
        // Without a host rect the owner's global visible rect is used, and the footer is hidden if
        // no part is visible.
        val atMost = atMostRect ?: run {
            val rect = entry.tmpRect
            if (!owner.getGlobalVisibleRect(rect)) {
                entry.foldView.visibility = View.GONE
                return
            }
            rect
        }
        val updated = entry.foldView.updatePosition(
            parent = group,
            owner = owner,
            viewport = atMost,
            rawViewport = exactlyRect ?: atMost,
            expanded = entry.enabled,
            refreshMask = fromScheduled
        )
        // A reported change posts another pass, unless one is already pending.
        if (updated) {
            entry.scheduleUpdate()
        }
    }

    /**
     * A null argument keeps the stored rect, so the two bounds can be set separately; nothing in
     * this class clears the flags again.
     */
    fun updateBounds(atMostRect: Rect?, exactlyRect: Rect?) {
        if (atMostRect != null) {
            hostRect.set(atMostRect)
            hasHostRect = true
        }
        if (exactlyRect != null) {
            anchorRect.set(exactlyRect)
            hasAnchorRect = true
        }
        // Example: with only an anchor rect set, atMost is null, so each entry measures its own
        // visible rect, while exact is the anchor.
        val atMost = customRect
        val exact = customRectOrDefault
        for (i in 0 until entries.size) {
            updateEntryPosition(entries[i], atMost, exact, false)
        }
    }

    /**
     * Removing from the end avoids shifting the list on each removal.
     */
    fun clearEntries() {
        while (entries.isNotEmpty()) {
            val entry = entries.removeAt(entries.lastIndex)
            detachEntry(entry)
        }
    }

    val customRectOrDefault: Rect?
        get() = if (hasAnchorRect) anchorRect else customRect

    val customRect: Rect?
        get() = if (hasHostRect) hostRect else null

    /**
     * Registers its layout listener when built, so detachEntry is needed to unregister it.
     */
    class FoldEntry(
        host: HostFoldManager,
        val owner: View,
    ) {
        /**
         * Captured at creation so restoreMinWidth can put back the owner's own value.
         */
        val originalMinWidth = owner.minimumWidth
        var minWidthApplied = 0
        var updatePending = false

        val foldView = LongMessageFoldFooterView(owner.context)
        val tmpRect = Rect()
        /**
         * Reads the host's rects when it runs, not when it was posted.
         */
        val updateRunnable = Runnable {
            updatePending = false
            host.updateEntryPosition(
                entry = this,
                atMostRect = host.customRect,
                exactlyRect = host.customRectOrDefault,
                fromScheduled = true
            )
        }
        var parentGroup: ViewGroup? = null
        var enabled = false
        /**
         * Only a change of bounds reposts; a relayout at the same bounds does not.
         */
        val layoutListener = View.OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                rescheduleUpdate()
            }
        }

        init {
            owner.addOnLayoutChangeListener(layoutListener)
        }

        /**
         * Example: owner 100 wide, minWidth 150, TextView maxWidth 200 gives a target of 200; a
         * maxWidth of 120 or Int.MAX_VALUE gives 150.
         */
        fun ensureMinWidth(minWidth: Int) {
            if (owner.width >= minWidth) {
                return
            }
            val maxWidth = (owner as? TextView)?.maxWidth
            val targetWidth = if (maxWidth != null && maxWidth >= minWidth && maxWidth < Int.MAX_VALUE) {
                maxWidth
            } else {
                minWidth
            }
            // A larger existing minimum is kept and minWidthApplied stays unchanged.
            if (owner.minimumWidth < targetWidth) {
                owner.minimumWidth = targetWidth
                minWidthApplied = targetWidth
            }
            if (owner.width < targetWidth) {
                owner.requestLayout()
            }
        }

        /**
         * Restores only if the minimum still equals what this entry set, leaving a value changed
         * by others in place.
         */
        fun restoreMinWidth() {
            if (minWidthApplied > 0 && owner.minimumWidth == minWidthApplied) {
                owner.minimumWidth = originalMinWidth
            }
        }

        fun cancelPending() {
            owner.removeCallbacks(updateRunnable)
            updatePending = false
        }

        fun scheduleUpdate() {
            if (updatePending) {
                return
            }
            // updatePending holds the result of post, so a failed post leaves it false and a later
            // call tries again.
            updatePending = owner.post(updateRunnable)
        }

        /**
         * Unlike scheduleUpdate, this drops any pending post and queues a new one.
         */
        fun rescheduleUpdate() {
            owner.removeCallbacks(updateRunnable)
            updatePending = owner.post(updateRunnable)
        }
    }

    companion object {
        @JvmStatic
        fun createFoldView(context: Context, maskDrawableRes: Int): View {
            return LongMessageFoldFooterView(context, true).apply {
                setFoldState(maskDrawableRes, false, null)
            }
        }
    }
}
