/*
 * Folds a long-message card container to a maximum height with an expand or collapse footer. It
 * also measures the real content height when the reported height does not yet exceed the fold
 * height. applyFold sets the container's layout height and footer for the current message.
 * toggleAction flips the stored expanded state and runs refresh so the card is bound again.
 * scheduleFold arms a FoldTracker whose layout listener and posted runnable both call
 * dispatchHeightResolved, which reports the measured size once and then detaches.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.alibaba.android.dingtalkim.longmessage.LongMessageCardHeightCallback
import com.alibaba.android.dingtalkim.longmessage.LongMessageFoldHost
import com.alibaba.android.dingtalkim.longmessage.LongMessageFoldState
import com.alibaba.android.dingtalkim.utils.InteractiveCardUtils
import com.alibaba.wukong.im.Message

class LongMessageFoldHelper(
    val container: ViewGroup,
    val host: LongMessageFoldHost,
    val enabled: Boolean,
    val refresh: Runnable
) {
    /**
     * This is the message last bound by applyFold. scheduleFold and dispatchHeightResolved compare
     * against it by identity, so a measurement for a card since bound to another message is
     * dropped.
     */
    var currentMessage: Message? = null
    var tracker: FoldTracker? = null
    /**
     * On collapse, the host is asked to prepare before the state flips. Expanding flips the state
     * directly; both cases then run refresh.
     */
    val toggleAction = Runnable {
        if (!enabled) return@Runnable
        val message = currentMessage ?: return@Runnable
        val isExpanded = LongMessageFoldState.isExpandedState(message)
        if (isExpanded) {
            host.prepareLongMessageFoldCollapse(container)
        }
        LongMessageFoldState.setExpanded(message, !isExpanded)
        refresh.run()
    }

    /**
     * Result is in dp. If the max fold height were 300dp, a 500dp long message yields 300
     * collapsed or 500 expanded, and a 200dp one yields 200.
     */
    fun foldedHeight(message: Message?, fullCardHeight: Float): Float {
        if (!shouldFold(message, fullCardHeight)) return fullCardHeight
        return if (LongMessageFoldState.isExpandedState(message)) fullCardHeight else LongMessageFoldState.getMaxFoldHeightDp()
    }

    fun applyFold(message: Message?, fullCardHeight: Float): Float {
        if (!enabled) return fullCardHeight
        clearPendingFold()
        currentMessage = message
        val shouldFold = shouldFold(message, fullCardHeight)
        val shouldExpand = shouldFold && LongMessageFoldState.isExpandedState(message)
        // The target is WRAP_CONTENT when not folding or when expanded; otherwise it is the fold
        // height in pixels. Layout is requested only when the value actually changes.
        val targetHeight = if (!shouldFold || shouldExpand) ViewGroup.LayoutParams.WRAP_CONTENT else LongMessageFoldState.maxFoldHeightPx(container.getContext())
        val params = container.getLayoutParams()
        if (params != null && params.height != targetHeight) {
            params.height = targetHeight
            container.requestLayout()
        }
        if (shouldFold) {
            host.bindLongMessageCardFoldFooter(container, shouldExpand, toggleAction)
        } else {
            host.unbindLongMessageFoldFooter(container)
        }
        // The returned height is in dp, unlike targetHeight, which is pixels or WRAP_CONTENT.
        return foldedHeight(message, fullCardHeight)
    }

    // Measures the real card height after the next layout pass and reports it through the callback
    fun scheduleFold(message: Message?, cardHeight: Float, callback: LongMessageCardHeightCallback) {
        if (!enabled) return
        clearPendingFold()
        // Measuring is needed only for a long message that is still the bound one, whose given
        // height does not already exceed the fold height, and which has no cached local card
        // height.
        val needsMeasure = isFoldableMessage(message) &&
            currentMessage === message &&
            !(cardHeight > LongMessageFoldState.getMaxFoldHeightDp()) &&
            !(InteractiveCardUtils.getLocalCardHeight(message) > 0.0f)
        
        if (!needsMeasure) return

        // A single tracker is reused. Whichever of the listener and the posted runnable first sees
        // enough height reports it, and the clear that follows removes the other.
        val currentTracker = tracker ?: FoldTracker().also { tracker = it }
        currentTracker.message = message
        currentTracker.callback = callback
        container.addOnLayoutChangeListener(currentTracker.layoutListener)
        container.post(currentTracker.postLayoutAction)
        container.requestLayout()
    }

    /**
     * Detaches the tracker and nulls its fields but keeps the object for reuse. A null message
     * then makes any late dispatch return early.
     */
    fun clearPendingFold() {
        if (!enabled) return
        tracker?.let {
            container.removeCallbacks(it.postLayoutAction)
            container.removeOnLayoutChangeListener(it.layoutListener)
            it.callback = null
            it.message = null
        }
    }

    /**
     * The card reported a new size itself, so a measurement still scheduled for it is stale and
     * is dropped.
     */
    fun markHeightChanged() {
        clearPendingFold()
    }

    fun resetFold() {
        if (!enabled) return
        clearPendingFold()
        currentMessage = null
        val params = container.getLayoutParams()
        if (params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            container.requestLayout()
        }
        host.unbindLongMessageFoldFooter(container)
    }

    /**
     * True when the heights fall on opposite sides of the fold threshold, for example 250 and 350
     * against a 300dp maximum.
     */
    fun foldStateChanged(message: Message?, oldHeight: Float, newHeight: Float): Boolean {
        return shouldFold(message, oldHeight) != shouldFold(message, newHeight)
    }

    /**
     * True when the card would fold and is collapsed, and the reported height is within 1dp of the
     * fold height, meaning the callback merely reported the folded size.
     */
    fun isHeightSettled(message: Message?, cachedHeightDp: Float, callbackHeightDp: Float): Boolean {
        val isPotentiallyFolded = shouldFold(message, cachedHeightDp) && 
            !LongMessageFoldState.isExpandedState(message)
        
        return isPotentiallyFolded && 
            Math.abs(callbackHeightDp - LongMessageFoldState.getMaxFoldHeightDp()) <= 1.0f
    }

    // Keeps waiting for further layouts while the content is not yet taller than the fold height
    fun dispatchHeightResolved() {
        val currentTracker = tracker ?: return
        val message = currentTracker.message ?: return
        if (currentMessage !== message) {
            clearPendingFold()
            return
        }
        
        val params = container.getLayoutParams() ?: run {
            clearPendingFold()
            return
        }
        
        // A fixed height means the container is folded and cannot show its content height, so the
        // measurement is abandoned.
        if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            clearPendingFold()
            return
        }
        
        val contentHeight = container.getHeight()
        // This comparison is made in pixels; the size is converted to dp only for the callback.
        if (contentHeight <= LongMessageFoldState.maxFoldHeightPx(container.getContext())) {
            return
        }
        
        val callback = currentTracker.callback ?: return
        
        val density = container.getResources().getDisplayMetrics().density
        val widthDp = container.getWidth().toFloat() / density
        val heightDp = contentHeight.toFloat() / density
        // Clearing happens before the callback, so a callback that schedules again or binds again
        // starts from an empty tracker.
        clearPendingFold()
        callback.onHeightResolved(widthDp, heightDp)
    }

    fun shouldFold(message: Message?, cardHeightDp: Float): Boolean {
        return isFoldableMessage(message) && cardHeightDp > LongMessageFoldState.getMaxFoldHeightDp()
    }

    fun isFoldableMessage(message: Message?): Boolean {
        return enabled && MessageUtils.isLongMessage(message)
    }

    /**
     * The same listener and runnable instances are used when adding and removing, because removal
     * needs identical references. Being an inner class lets them call the helper's dispatch.
     */
    inner class FoldTracker {
        var message: Message? = null
        var callback: LongMessageCardHeightCallback? = null
        val postLayoutAction = Runnable { dispatchHeightResolved() }
        val layoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> 
            dispatchHeightResolved() 
        }
    }
}
