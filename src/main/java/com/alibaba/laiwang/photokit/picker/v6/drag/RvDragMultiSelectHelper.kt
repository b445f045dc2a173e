/*
 * Turns a finger drag across a RecyclerView grid into range selection, and scrolls the list
 * automatically when the finger nears the top or bottom edge. Touches first reach
 * onInterceptTouchEvent, which either starts a drag or locks the gesture as an ordinary scroll.
 * Without long press, the drag starts once movement passes the slop and is mostly horizontal. With
 * long press, it starts when a delayed runnable fires before the finger moves. After a drag
 * starts, move events go to onTouchEvent, which feeds AutoScroller and selectAt. Both paths share
 * the anchor held by DragSelector and lastSelectedPosition, and every UP or CANCEL ends in
 * resetSelection.
 */
package com.alibaba.laiwang.photokit.picker.v6.drag

import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.laiwang.photokit.PhotoGrayUtils
import com.alibaba.laiwang.photokit.picker.drag.IDragSelectAdapter
import unnamed.DragSelector
import unnamed.ToastUtils3
import kotlin.math.abs

/**
 * 列表拖动多选，配套 [IDragSelectAdapter]。
 *
 * 两种启动模式由 [PhotoGrayUtils.isAlbumPickerTightDragEnabled] 控制：
 * - useLongPress=false → 超过滑动阈值后按方向判断，横向为主则进入拖选并禁止父布局拦截
 * - useLongPress=true  → 长按后进入拖选；长按前位移超过阈值则放弃本次拖选
 */
class RvDragMultiSelectHelper(
    private val recyclerView: RecyclerView,
    private val adapter: IDragSelectAdapter
) : RecyclerView.OnItemTouchListener {
    private val selector = DragSelector(adapter)
    private val useLongPress: Boolean = PhotoGrayUtils.isAlbumPickerTightDragEnabled()
    private val touchSlop = ViewConfiguration.get(recyclerView.context).scaledTouchSlop
    /**
     * The distance is compared squared, so no square root is needed. In long-press mode the slop
     * is doubled. With touchSlop 8, the limit is 16*16=256 there and 64 otherwise.
     */
    private val touchSlopSquared = if (useLongPress) touchSlop * 2 * (touchSlop * 2) else touchSlop * touchSlop

    private var dragSelecting = false
    /**
     * Set only while cancelTouchEvent sends its synthetic CANCEL. That CANCEL re-enters
     * onInterceptTouchEvent, and this flag stops it from resetting the drag that has just started.
     */
    private var dispatchingTouch = false
    /**
     * Adapter position under the down point. It is NO_POSITION when the down point missed every
     * item, and NO_ARBIT once this gesture may no longer start a drag.
     */
    private var pendingPosition = -1
    private var lastSelectedPosition = -1
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    /**
     * The frame callback re-selects under the last touch, so rows that scroll under a still finger
     * join the range.
     */
    private val autoScroller = AutoScroller(recyclerView) { onAutoScroll() }

    // 长按启动态才有意义；避让态永远不会被触发
    private val longPressRunnable = Runnable { onLongPress() }

    private fun onLongPress() {
        if (!useLongPress || dragSelecting) return
        val pos = pendingPosition
        // Also covers a runnable that fires after MOVE has already locked the gesture with
        // NO_ARBIT.
        if (pos < 0 || pos == NO_ARBIT) return
        if (startDragSelect(pos)) {
            // Stops parent views from taking the rest of the gesture away from the drag.
            recyclerView.parent.requestDisallowInterceptTouchEvent(true)
            // Cancels whatever gesture the list had already begun, such as a press or a scroll,
            // because the drag now owns the touch.
            cancelTouchEvent()
        }
    }

    private fun onAutoScroll() {
        // 自动滚动期间边区扩选
        selectAtLastTouch()
    }

    /** 真正进入拖选：记录起始位置，并以按下坐标作为最近触点。 */
    private fun startDragSelect(position: Int): Boolean {
        if (dragSelecting) return false
        if (!selector.startSelection(position)) return false
        dragSelecting = true
        lastSelectedPosition = position
        lastX = downX
        lastY = downY
        return true
    }

    private fun cancelLongPress() {
        recyclerView.removeCallbacks(longPressRunnable)
    }

    /** 仅 useLongPress 态用：长按触发时向列表派发 CANCEL，取消其当前手势 */
    private fun cancelTouchEvent() {
        dispatchingTouch = true
        val event = MotionEvent.obtain(
            SystemClock.uptimeMillis(),
            SystemClock.uptimeMillis(),
            MotionEvent.ACTION_CANCEL,
            downX, downY, 0
        )
        recyclerView.dispatchTouchEvent(event)
        event.recycle()
        dispatchingTouch = false
    }

    private fun findPositionAt(e: MotionEvent): Int {
        val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return RecyclerView.NO_POSITION
        return recyclerView.getChildAdapterPosition(child)
    }

    private fun resetSelection() {
        cancelLongPress()
        dragSelecting = false
        lastSelectedPosition = -1
        pendingPosition = RecyclerView.NO_POSITION
        selector.clear()
        autoScroller.stop()
    }

    private fun cancelPendingSelection() {
        cancelLongPress()
        autoScroller.stop()
    }

    /**
     * clampY is true only on auto-scroll frames. It keeps the probe inside the padded content, so
     * a finger held past the edge still hits the edge row. For height 1000, paddingTop 20 and
     * paddingBottom 30, y is kept within 20..969. coerceAtLeast keeps the range from inverting on
     * a tiny view, which would make coerceIn throw.
     */
    private fun selectAt(x: Float, y: Float, clampY: Boolean) {
        var py = y
        if (clampY) {
            val pt = recyclerView.paddingTop
            val pb = recyclerView.paddingBottom
            py = py.coerceIn(pt.toFloat(), (recyclerView.height - pb - 1).coerceAtLeast(pt).toFloat())
        }
        val child = recyclerView.findChildViewUnder(x, py) ?: return
        val position = recyclerView.getChildAdapterPosition(child)
        if (position == RecyclerView.NO_POSITION) return
        // Skips repeated moves over the same item, so the range is recomputed only when the item
        // changes.
        if (position == lastSelectedPosition) return
        lastSelectedPosition = position
        // The range always runs from the selector's anchor to the current item, so dragging back
        // shrinks the range.
        selector.selectRange(selector.anchorPosition(), position)
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (adapter.itemCount <= 0) return false
        if (dispatchingTouch) return false

        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Clears any state left from the previous gesture, including a pending long press
                // or auto-scroll.
                resetSelection()
                downX = e.x
                downY = e.y
                lastX = e.x
                lastY = e.y
                pendingPosition = findPositionAt(e)
                if (useLongPress && pendingPosition >= 0) {
                    rv.removeCallbacks(longPressRunnable)
                    rv.postDelayed(
                        longPressRunnable,
                        ViewConfiguration.getLongPressTimeout().toLong()
                    )
                }
                // The down event is never intercepted, so taps and clicks on items still work.
                return false
            }

            MotionEvent.ACTION_MOVE -> {
                // In long-press mode the drag starts without interception. Returning true on the
                // next move makes RecyclerView route the rest of the gesture to onTouchEvent.
                if (dragSelecting) return true
                if (pendingPosition == NO_ARBIT) return false
                // A gesture that began in a gap can still start a drag once the finger reaches an
                // item.
                if (pendingPosition == RecyclerView.NO_POSITION) {
                    // 起手点未落在条目上：以当前坐标重新作为起点，等待有效起手
                    downX = e.x
                    downY = e.y
                    pendingPosition = findPositionAt(e)
                    return false
                }

                val dx = e.x - downX
                val dy = e.y - downY
                if (dx * dx + dy * dy <= touchSlopSquared) return false

                if (useLongPress) {
                    // 长按模式：位移超过阈值即视为滑动列表，取消长按并锁定本次手势
                    cancelLongPress()
                    pendingPosition = NO_ARBIT
                    return false
                }

                // 非长按：按方向决定是否拦截
                val adx = abs(dx)
                val ady = abs(dy)
                // The gesture is treated as a scroll only when vertical movement is more than
                // twice the horizontal. With dx=10 and dy=25 it is locked, because 25>20. With
                // dx=10 and dy=15 the drag starts.
                if (ady > adx * 2) {
                    pendingPosition = NO_ARBIT
                    return false
                }

                if (startDragSelect(pendingPosition)) {
                    rv.parent.requestDisallowInterceptTouchEvent(true)
                    return true
                }
                pendingPosition = NO_ARBIT
                return false
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                val wasSelecting = dragSelecting
                if (wasSelecting) {
                    adapter.notifyDragSelectFinished()
                }
                resetSelection()
                // Consumes the UP only when a drag was active, so ordinary taps are not swallowed.
                return wasSelecting
            }
        }
        return false
    }

    override fun onTouchEvent(view: RecyclerView, event: MotionEvent) {
        if (!dragSelecting) return
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                lastX = event.x
                lastY = event.y
                // Auto-scroll is updated before selection, so the scroller's speed follows every
                // move.
                autoScroller.updateForY(event.y)
                selectAt(event.x, event.y, false)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                adapter.notifyDragSelectFinished()
                resetSelection()
            }
        }
    }

    fun setSelectionState(value: Int) {
        selector.selectionState = value
    }

    private fun selectAtLastTouch() {
        selectAt(lastX, lastY, true)
    }

    /**
     * Requests from children are ignored, so interception of drag moves keeps working.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallow: Boolean) {}

    /** 自动滚动：通过 RecyclerView.postOnAnimation 逐帧滚动。 */
    private class AutoScroller(
        private val recyclerView: RecyclerView,
        private val onFrame: () -> Unit
    ) {
        private var scrollUp = false
        private var scrollDown = false
        private var targetSpeed = 0f
        private var currentSpeed = 0f
        private var pixelRemainder = 0f
        private var lastFrameTime = 0L

        private val edgeSize = recyclerView.context.run {
            ToastUtils3.dp2px(this, EDGE_DP)
        }

        /**
         * One frame of auto-scroll that posts itself again until stop clears both direction flags.
         */
        private val frameCallback = object : Runnable {
            override fun run() {
                if (!scrollUp && !scrollDown) return
                val now = SystemClock.uptimeMillis()
                // The first frame assumes 16 ms. Later gaps are clamped to 1..48 ms, so a stalled
                // frame cannot produce a large jump.
                val dt = if (lastFrameTime == 0L) {
                    16f
                } else {
                    (now - lastFrameTime).toFloat().coerceIn(1f, 48f)
                }
                lastFrameTime = now

                // The current speed eases 15% of the way toward the target each frame.
                currentSpeed += (targetSpeed - currentSpeed) * ACCEL
                val raw = currentSpeed * dt / 1000f + pixelRemainder
                val step = raw.toInt()
                // The fractional pixels are kept for the next frame. At 300 px/s and dt 16, raw is
                // 4.8, so the list scrolls 4 px and keeps 0.8.
                pixelRemainder = raw - step

                if (step > 0) {
                    recyclerView.scrollBy(0, if (scrollUp) -step else step)
                }
                // Called on every frame, even when step is 0.
                onFrame()
                recyclerView.postOnAnimation(this)
            }
        }

        /**
         * Edge bands are edgeSize deep inside the padding. For height 1000, no padding and
         * edgeSize 144, the bands are y≤144 and y≥856. At y=72 the speed is 72/144*1800 = 900
         * px/s.
         */
        fun updateForY(y: Float) {
            if (edgeSize <= 0) return
            val pt = recyclerView.paddingTop
            val pb = recyclerView.paddingBottom
            val minY = (pt + edgeSize).toFloat()
            val maxY = (recyclerView.measuredHeight - pb).coerceAtLeast(pt + 1).toFloat() - edgeSize

            if (y <= minY) {
                // start runs only when the direction changes, so the speed keeps ramping while the
                // finger stays in the same band.
                if (!scrollUp) start(true)
                targetSpeed = speedForDistance((minY - y))
            } else if (y >= maxY) {
                if (!scrollDown) start(false)
                targetSpeed = speedForDistance((y - maxY))
            } else if (scrollUp || scrollDown) {
                stop()
            }
        }

        private fun speedForDistance(distFromEdge: Float): Float =
            (distFromEdge / edgeSize).coerceIn(0f, 1f) * MAX_SPEED_PX_SEC

        fun stop() {
            recyclerView.removeCallbacks(frameCallback)
            scrollUp = false
            scrollDown = false
            currentSpeed = 0f
            targetSpeed = 0f
            pixelRemainder = 0f
            lastFrameTime = 0L
        }

        /**
         * Speed restarts at zero, and the old callback is removed first so that two frame loops
         * never run at once.
         */
        private fun start(up: Boolean) {
            scrollUp = up
            scrollDown = !up
            currentSpeed = 0f
            pixelRemainder = 0f
            lastFrameTime = 0L
            recyclerView.removeCallbacks(frameCallback)
            recyclerView.postOnAnimation(frameCallback)
        }

        companion object {
            private const val EDGE_DP = 48f
            private const val MAX_SPEED_PX_SEC = 1800f
            private const val ACCEL = 0.15f
        }
    }

    companion object {
        /** 锁定本次手势（不再进入拖选）时使用的 sentinel（与 NO_POSITION 区分） */
        private const val NO_ARBIT = -2
    }
}
