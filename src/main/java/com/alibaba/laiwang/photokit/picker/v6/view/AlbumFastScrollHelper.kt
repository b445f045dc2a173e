/*
 * Keeps a fast-scroll handle in step with a RecyclerView and lets the handle drive the list.
 * attach stores the views and the label lookup and adds a scroll listener and a touch listener;
 * detach undoes all of it, and attach calls it first. Scrolling places the handle through
 * showPosition. Touching the handle maps the finger's height on the track to an adapter position,
 * scrolls there and calls the same method. The month label and the top gradient are hidden by
 * hideLabel, which is re-posted on each update and not posted while a drag is on.
 */
package com.alibaba.laiwang.photokit.picker.v6.view

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The album grid's fast-scroll bar: a handle at the right edge that follows the scroll position
 * and can be dragged to jump through the grid, with the month of the items in view shown beside
 * it while scrolling. The bars above and below the grid bound the handle's track.
 */
class AlbumFastScrollHelper {
    /**
     * These references are null until attach and null again after detach, so every use checks them
     * first.
     */
    private var recyclerView: RecyclerView? = null
    private var dragBar: View? = null
    private var touchTarget: View? = null
    private var monthLabel: TextView? = null
    private var topGradient: View? = null
    private var topBar: View? = null
    private var bottomBar: View? = null
    private var labelOf: ((Int) -> String?)? = null
    /**
     * True from a down on the handle until up or cancel; it keeps the label showing and lets
     * scroll calls with dy 0 move the handle.
     */
    private var dragging = false

    private val hideLabel = Runnable {
        monthLabel?.visibility = View.GONE
        topGradient?.visibility = View.GONE
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // A scroll call with dy 0 moves the handle only during a drag.
            if (dy != 0 || dragging) showPosition(recyclerView)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun attach(
        recyclerView: RecyclerView,
        dragBar: View,
        dragBarIcon: View?,
        monthLabel: TextView,
        topGradient: View,
        topBar: View?,
        bottomBar: View?,
        labelOf: (Int) -> String?,
    ) {
        // Detaching first means a second attach, to this list or another one, leaves no listeners
        // on the old views.
        detach()
        this.recyclerView = recyclerView
        this.dragBar = dragBar
        this.monthLabel = monthLabel
        this.topGradient = topGradient
        this.topBar = topBar
        this.bottomBar = bottomBar
        this.labelOf = labelOf
        recyclerView.addOnScrollListener(scrollListener)
        // When an icon is given, it takes the touches instead of the whole bar.
        touchTarget = dragBarIcon ?: dragBar
        touchTarget?.setOnTouchListener { _, event -> onDrag(event) }
    }

    fun detach() {
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView?.removeCallbacks(hideLabel)
        // Both listeners are cleared, since the touch listener may sit on either view.
        dragBar?.setOnTouchListener(null)
        touchTarget?.setOnTouchListener(null)
        touchTarget = null
        recyclerView = null
        dragBar = null
        monthLabel = null
        topGradient = null
        topBar = null
        bottomBar = null
        labelOf = null
        dragging = false
    }

    private fun onDrag(event: MotionEvent): Boolean {
        val rv = recyclerView ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                dragging = true
                val top = trackTop()
                val bottom = trackBottom(rv)
                // rawY is measured on the screen, so the list's screen top is subtracted to get a
                // y inside the list, which is then clamped to the track.
                val y = (event.rawY - rvScreenTop(rv)).coerceIn(top.toFloat(), bottom.toFloat())
                // With top 100, bottom 1100 and the finger at y 600, the fraction is 0.5; with 201
                // items, the position below is (0.5 × 200).toInt() = 100.
                val fraction = if (bottom > top) (y - top) / (bottom - top) else 0f
                val count = rv.adapter?.itemCount ?: 0
                if (count > 0) {
                    // Multiplying by count - 1 lets the track's bottom end reach the last item.
                    val position = (fraction * (count - 1)).toInt()
                    (rv.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
                        ?: rv.scrollToPosition(position)
                }
                showPosition(rv)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // After the finger lifts, the label stays for LABEL_HIDE_DELAY ms.
                rv.postDelayed(hideLabel, LABEL_HIDE_DELAY)
                return true
            }
        }
        // Any other action is left unhandled.
        return false
    }

    private fun showPosition(rv: RecyclerView) {
        val bar = dragBar ?: return
        // range is the distance the list can scroll. At 0 or less the content fits, so the
        // fraction is 0 and the handle is hidden.
        val range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent()
        val fraction = if (range > 0) rv.computeVerticalScrollOffset().toFloat() / range else 0f
        val top = trackTop()
        // The bar's height is subtracted so that the bar's bottom edge, not its top, stops at the
        // end of the track.
        val bottom = trackBottom(rv) - bar.height
        // With top 100, track bottom 1100 and a bar 100 tall, bottom is 1000; a fraction of 0.25
        // gives 100 + 0.25 × 900 = 325.
        bar.translationY = top + fraction * (bottom - top).coerceAtLeast(0)
        bar.visibility = if (range > 0) View.VISIBLE else View.GONE
        val first = (rv.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
            ?: RecyclerView.NO_POSITION
        // The label comes from the first visible position, so it names the month at the top of the
        // view.
        val label = if (first == RecyclerView.NO_POSITION) null else labelOf?.invoke(first)
        monthLabel?.let {
            it.text = label.orEmpty()
            it.visibility = if (label.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // The gradient shows only when the label does, and stays hidden when there is no label
        // view.
        topGradient?.visibility = monthLabel?.visibility ?: View.GONE
        // The pending hide is removed and posted again, so the label hides LABEL_HIDE_DELAY ms
        // after the last update rather than the first.
        rv.removeCallbacks(hideLabel)
        if (!dragging) rv.postDelayed(hideLabel, LABEL_HIDE_DELAY)
    }

    /**
     * The track runs between the top bar's height and the list height minus the bottom bar; a
     * missing bar counts as 0.
     */
    private fun trackTop(): Int = topBar?.height ?: 0

    private fun trackBottom(rv: RecyclerView): Int = rv.height - (bottomBar?.height ?: 0)

    private fun rvScreenTop(rv: RecyclerView): Float {
        val location = IntArray(2)
        rv.getLocationOnScreen(location)
        return location[1].toFloat()
    }

    private companion object {
        /**
         * In milliseconds, as postDelayed takes it.
         */
        const val LABEL_HIDE_DELAY = 1200L
    }
}
