/*
 * Draws a sticky copy of the section header for the item at the top of a RecyclerView, and lets
 * that copy react to taps and, optionally, to horizontal scrolling. onDrawOver finds the top item
 * and walks back to its header with findHeaderPositionAtOrBefore. getHeaderView binds a separate
 * ViewHolder for that header, or reuses the cached currentHeader. The header is drawn at the top
 * padding, or pushed up when the next header touches it. The last draw offset is stored in
 * headerOffset, which the touch code reads for hit tests. With dispatchTouchToChild, headerScrollX
 * and scrolledHeaderPosition keep the HorizontalScrollView inside the sticky copy in step with the
 * real header item in the list.
 */
package com.alibaba.android.teleconf.widget

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import unnamed.FeatureFlags
import unnamed.FeatureFlags4

/**
 * isHeader decides which adapter positions are headers and is called for many positions per frame.
 * isHeaderClickable controls whether any touch listener is installed. dispatchClickToChild sends a
 * tap to the deepest clickable child instead of the header root. dispatchTouchToChild turns on
 * horizontal dragging of the header, touch slop and scroll syncing. includeParentPadding decides
 * whether the RecyclerView padding offsets the header.
 */
class HeaderItemDecoration(
    parent: RecyclerView, val shouldFadeOutHeader: Boolean = false,
    val isHeader: (itemPosition: Int) -> Boolean,
    val isHeaderClickable: Boolean = true,
    val headerViewBackgroundDrawable: Drawable? = null,
    val includeParentPadding: Boolean = true,
    val dispatchClickToChild: Boolean = false,
    private val dispatchTouchToChild: Boolean = false
) : RecyclerView.ItemDecoration() {

    private val recyclerView = parent
    /**
     * Read once at construction. When true and dispatchTouchToChild is off, a tap is only tested
     * against the header after hasHeaderView confirms a header exists for the current top item.
     */
    private val requireTouchCheck = FeatureFlags4.isMeetingFeatureEnabled()

    var headerViewObserver: HeaderViewObserver? = null

    /**
     * Cache of the sticky header as adapter position and its own ViewHolder, never attached to the
     * RecyclerView. It is set to null on adapter changes and layout changes, so the next draw
     * binds a fresh holder.
     */
    private var currentHeader: Pair<Int, RecyclerView.ViewHolder>? = null
    /**
     * Y translation used for the last header draw: paddingTopOffset for a plain draw, or a smaller
     * and possibly negative value while a header is being pushed. Hit tests read it, so they match
     * what the last frame showed.
     */
    private var headerOffset: Int = 0

    /**
     * Horizontal scroll value shared between the sticky copy and the real header item in the list,
     * so both show the same column.
     */
    private var headerScrollX = 0

    /**
     * Per-gesture state, set in onTouchDown and cleared in onTouchReset. headerDragged starts true
     * when the down lands on the header and turns false once the finger leaves the slop. It
     * therefore stays true only for a tap-like gesture on the header.
     */
    private var isTouchingHeader = false
    private var isHorizontalScrolling = false
    private var headerDragged = false
    private var downX = 0f
    private var downY = 0f

    /**
     * X of the last event already applied as scroll. Each move scrolls by the difference from it.
     */
    private var lastX = 0f
    /**
     * The HorizontalScrollView inside the sticky copy found at the down event. It is null when the
     * down missed the header or the header has no such view.
     */
    private var headerScrollView: View? = null

    private lateinit var gestureDetector: GestureDetectorCompat

    /**
     * Reused for hit tests so no Rect is allocated per touch event.
     */
    private var headerRect = Rect()

    /**
     * The real list item under the finger at the down event. The posted runnable cancels long
     * presses on it.
     */
    private var touchedChildView: View? = null
    /**
     * Adapter position of a real header item that still needs headerScrollX applied, or
     * NO_POSITION when nothing is pending. restoreHeaderScroll clears it once the item view is
     * found and updated.
     */
    private var scrolledHeaderPosition: Int = RecyclerView.NO_POSITION

    /**
     * 0 without dispatchTouchToChild, so the slop checks below then pass on any movement.
     */
    private val touchSlop = if (dispatchTouchToChild) ViewConfiguration.get(parent.context).scaledTouchSlop else 0

    // Cancels pending long presses on the child that was under the touched header
    private val resetTouchRunnable: Runnable? = if (dispatchTouchToChild) {
        // Posted from onTouchDown and removed by resetTouchState. It runs after the current touch
        // event unless the gesture resets first, and clears touchedChildView before use so it acts
        // once.
        Runnable {
            if (InstrumentAPI.support(surgeonFlag, "-361105028")) {
                surgeonFlag!!.`surgeon$dispatch`("-361105028", arrayOf(this))
            } else {
                val tcv = touchedChildView
                touchedChildView = null
                tcv?.apply { cancelLongPressRecursively(this) }
            }
        }
    } else {
        null
    }

    /**
     * Each method below first asks InstrumentAPI.support whether surgeonFlag handles its key. If
     * so, the arguments go to surgeon$dispatch and the rest of the method body is skipped.
     */
    companion object {
        @Transient
        private var surgeonFlag: ISurgeon? = null
    }

    init {
        // Recognises taps for the header. The listener returns true from onDown only for a down on
        // the header, which makes the item touch listener intercept the gesture when
        // dispatchTouchToChild is off.
        gestureDetector =
            GestureDetectorCompat(parent.context, object : GestureDetector.SimpleOnGestureListener() {

                // With dispatchTouchToChild the bounds check in isTouchOnHeader is used. Otherwise
                // the header's hit rect, laid out at the origin, is shifted by headerOffset.
                // Example: a 100px tall header drawn at offset 16 accepts y from 16 up to, but not
                // including, 116.
                private fun isTapOnHeader(e: MotionEvent): Boolean {
                    if (InstrumentAPI.support(surgeonFlag, "610606401")) {
                        return surgeonFlag!!.`surgeon$dispatch`("610606401", arrayOf(this, e)) as Boolean
                    } else {
                        return if (dispatchTouchToChild)
                            isTouchOnHeader(e)
                        else {
                            if (!requireTouchCheck || hasHeaderView()) {
                                // The hit rect comes from the header's layout at the origin and is
                                // moved down by the offset the header was last drawn at.
                                currentHeader?.second?.itemView?.getHitRect(headerRect)
                                headerRect.offset(0, headerOffset)
                                headerRect.contains(e.x.toInt(), e.y.toInt())
                            } else false
                        }
                    }
                }

                // Returning true here for a header hit is what lets onSingleTapUp follow later in
                // the gesture.
                override fun onDown(e: MotionEvent): Boolean {
                    if (InstrumentAPI.support(surgeonFlag, "1328699372")) {
                        return surgeonFlag!!.`surgeon$dispatch`("1328699372", arrayOf(this, e)) as Boolean
                    } else {
                        return isTapOnHeader(e)
                    }
                }

                // Performs the click on the header and returns its result, so the event counts as
                // handled. It returns false when the tap missed the header or no header is cached.
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    if (InstrumentAPI.support(surgeonFlag, "644916952")) {
                        return surgeonFlag!!.`surgeon$dispatch`("644916952", arrayOf(this, e)) as Boolean
                    } else {
                        if (isTapOnHeader(e)) {
                            val holder = currentHeader?.second
                            holder?.itemView?.apply {
                                if (dispatchClickToChild) {
                                    // The header was drawn headerOffset lower, so the y
                                    // coordinate is moved back into the header's own space before
                                    // the child search.
                                    val y = (e.y - headerOffset).toInt()
                                    // If no clickable visible child lies under the point, control
                                    // falls through to a click on the header root.
                                    val child = findClickableChild(this, e.x.toInt(), y)
                                    child?.apply {
                                        return performClick()
                                    }
                                }
                                return performClick()
                            }
                        }
                        return false
                    }
                }
            })

        // Registered only when an adapter is set at construction. Any full data change drops the
        // cached header so stale bound data is not drawn.
        parent.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                if (InstrumentAPI.support(surgeonFlag, "-190506314")) {
                    surgeonFlag!!.`surgeon$dispatch`("-190506314", arrayOf(this))
                } else {
                    currentHeader = null
                }
            }
        })

        // A size or position change of the list invalidates the header's measured layout, so the
        // cache is cleared and the next draw rebuilds it.
        parent.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                if (InstrumentAPI.support(surgeonFlag, "1850959586")) {
                    surgeonFlag!!.`surgeon$dispatch`("1850959586", arrayOf(
                            this,
                            v,
                            left,
                            top,
                            right,
                            bottom,
                            oldLeft,
                            oldTop,
                            oldRight,
                            oldBottom))
                } else {
                    currentHeader = null
                }
            }
        })

        if (dispatchTouchToChild) {
            // When a real header item leaves the screen, its horizontal scroll is saved so it can
            // be given back to that position later.
            parent.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewDetachedFromWindow(view: View) {
                    if (InstrumentAPI.support(surgeonFlag, "-2077779533")) {
                        surgeonFlag!!.`surgeon$dispatch`("-2077779533", arrayOf(
                                this,
                                view))
                    } else {
                        val position = recyclerView.getChildAdapterPosition(view)
                        if (position == RecyclerView.NO_POSITION || !isHeader(position)) {
                            return
                        }
                        val s = findHorizontalScrollView(view) ?: return
                        // The first pending position wins. A header detaching while another
                        // restore is pending does not overwrite the saved value.
                        if (scrolledHeaderPosition == RecyclerView.NO_POSITION) {
                            headerScrollX = s.scrollX
                            scrolledHeaderPosition = position
                        }
                    }
                }

                override fun onChildViewAttachedToWindow(view: View) {
                    if (InstrumentAPI.support(surgeonFlag, "131787446")) {
                        surgeonFlag!!.`surgeon$dispatch`("131787446", arrayOf(
                                this,
                                view))
                    }
                }
            })
        }

        if (isHeaderClickable) {
            parent.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                // Without dispatchTouchToChild the gesture detector result decides: a down on the
                // header intercepts the whole gesture away from the list items. With it, DOWN is
                // never intercepted, so children still get touches. Interception starts only for a
                // horizontal drag or for the UP of a tap on the header.
                override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
                    if (InstrumentAPI.support(surgeonFlag, "1081659200")) {
                        return surgeonFlag!!.`surgeon$dispatch`("1081659200", arrayOf(
                                this,
                                recyclerView,
                                motionEvent)) as Boolean
                    } else {
                        val clicked = gestureDetector.onTouchEvent(motionEvent)
                        if (!dispatchTouchToChild) return clicked
                        return when (motionEvent.actionMasked) {
                            MotionEvent.ACTION_DOWN -> {
                                onTouchDown(motionEvent)
                                false
                            }
                            MotionEvent.ACTION_MOVE -> {
                                // Moving beyond the slop turns the gesture into a drag, so its UP
                                // is not intercepted.
                                if (headerDragged && isTouchBeyondSlop(motionEvent)) {
                                    headerDragged = false
                                }
                                // Returning true once the drag is horizontal makes RecyclerView
                                // send the rest of the gesture to onTouchEvent below, which keeps
                                // scrolling.
                                if (checkHorizontalScroll(motionEvent)) {
                                    scrollHeaderBy(lastX - motionEvent.x)
                                    lastX = motionEvent.x
                                    true
                                } else {
                                    false
                                }
                            }
                            MotionEvent.ACTION_CANCEL -> {
                                onTouchReset()
                                false
                            }
                            // headerDragged is read before onTouchReset clears it. A still tap on
                            // the header intercepts the UP, so the list item drawn under the
                            // header does not also receive the tap.
                            MotionEvent.ACTION_UP -> {
                                val drag = headerDragged
                                onTouchReset()
                                drag
                            }
                            else -> false
                        }
                    }
                }

                // Keeps feeding the gesture detector so onSingleTapUp fires for gestures
                // intercepted at DOWN. It continues the horizontal scroll started during
                // interception.
                override fun onTouchEvent(view: RecyclerView, event: MotionEvent) {
                    if (InstrumentAPI.support(surgeonFlag, "39369290")) {
                        surgeonFlag!!.`surgeon$dispatch`("39369290", arrayOf(
                                this,
                                view,
                                event))
                    } else {
                        gestureDetector.onTouchEvent(event)
                        if (!dispatchTouchToChild) return
                        when (event.actionMasked) {
                            MotionEvent.ACTION_MOVE -> {
                                if (checkHorizontalScroll(event)) {
                                    scrollHeaderBy(lastX - event.x)
                                    lastX = event.x
                                }
                            }
                            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                                onTouchReset()
                            }
                        }
                    }
                }

            })
        }
    }

    /**
     * Walks the whole subtree, so a long press pending on any nested child is cancelled as well.
     */
    private fun cancelLongPressRecursively(view: View) {
        if (InstrumentAPI.support(surgeonFlag, "1026300228")) {
            surgeonFlag!!.`surgeon$dispatch`("1026300228", arrayOf(
                    this,
                    view))
        } else {
            view.cancelLongPress()
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val c = view.getChildAt(i)
                    cancelLongPressRecursively(c)
                }
            }
        }
    }

    /**
     * Drops a posted runnable that has not run yet, so a new gesture never cancels long presses
     * for an old one.
     */
    private fun resetTouchState() {
        if (InstrumentAPI.support(surgeonFlag, "-2084957570")) {
            surgeonFlag!!.`surgeon$dispatch`("-2084957570", arrayOf(this))
        } else {
            resetTouchRunnable?.apply { recyclerView.removeCallbacks(resetTouchRunnable) }
            touchedChildView = null
        }
    }

    /**
     * Once a horizontal scroll starts it stays on until onTouchReset. Otherwise the down must have
     * hit a header that contains a scroll view, and the movement must leave the slop along x more
     * than along y.
     */
    private fun checkHorizontalScroll(e: MotionEvent): Boolean {
        if (InstrumentAPI.support(surgeonFlag, "-256011262")) {
            return surgeonFlag!!.`surgeon$dispatch`("-256011262", arrayOf(
                    this,
                    e)) as Boolean
        } else {
            if (isHorizontalScrolling) return true
            if (!isTouchingHeader) return false
            val s = headerScrollView ?: return false
            val dx = e.x - downX
            val dy = e.y - downY
            // Example with slop 8: dx -20 and dy 5 passes, dx -6 fails the slop check, and dx 10
            // with dy 12 fails because the movement is more vertical.
            if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) return false
            // A finger moving left (dx < 0) needs content to the right, so direction 1 is checked.
            // Setting lastX here means the slop distance itself is not scrolled.
            if (s.canScrollHorizontally(if (dx < 0) 1 else -1)) {
                isHorizontalScrolling = true
                lastX = e.x
                return true
            }
            return false
        }
    }

    /**
     * The header was laid out at the origin, so the canvas is translated down by offset. Storing
     * offset in headerOffset keeps later hit tests in line with this frame.
     */
    private fun drawHeader(canvas: Canvas, header: View, offset: Int) {
        if (InstrumentAPI.support(surgeonFlag, "-318726501")) {
            surgeonFlag!!.`surgeon$dispatch`("-318726501", arrayOf(
                    this,
                    canvas,
                    header,
                    offset))
        } else {
            headerOffset = offset
            canvas.save()
            canvas.translate(0f, offset.toFloat())
            drawHeaderContent(canvas, header)
            canvas.restore()
        }
    }

    private fun drawHeaderContent(canvas: Canvas, header: View) {
        if (InstrumentAPI.support(surgeonFlag, "242862307")) {
            surgeonFlag!!.`surgeon$dispatch`("242862307", arrayOf(
                    this,
                    canvas,
                    header))
        } else {
            // Only with dispatchTouchToChild is the header root's own scrollX honoured. The
            // drawing is then clipped to the header bounds and shifted left by that amount.
            val scrollX = if (dispatchTouchToChild) header.scrollX else 0
            if (scrollX == 0) {
                header.draw(canvas)
            } else {
                canvas.save()
                canvas.clipRect(0, 0, header.width, header.height)
                canvas.translate(-scrollX.toFloat(), 0f)
                header.draw(canvas)
                canvas.restore()
            }
        }
    }

    /**
     * Searches children from last to first, so the view drawn on top is found first. It returns
     * the deepest clickable visible view, or else the nearest clickable ancestor in the subtree.
     * It returns null when parent is not a ViewGroup or nothing matches.
     */
    private fun findClickableChild(parent: View, x: Int, y: Int): View? {
        if (InstrumentAPI.support(surgeonFlag, "724558862")) {
            return surgeonFlag!!.`surgeon$dispatch`("724558862", arrayOf(
                    this,
                    parent,
                    x,
                    y)) as View?
        } else {
            if (parent !is ViewGroup) return null
            val helperRect = Rect()
            // Adding the container's scroll turns screen coordinates into content coordinates, so
            // a scrolled row hits the child actually shown there.
            val offsetX = if (dispatchTouchToChild) x + parent.scrollX else x
            val offsetY = if (dispatchTouchToChild) y + parent.scrollY else y
            var i = parent.childCount - 1
            while (i >= 0) {
                val view = parent.getChildAt(i)
                view.getHitRect(helperRect)
                if (helperRect.contains(offsetX, offsetY)) {
                    if (view is ViewGroup) {
                        // Subtracting the hit rect origin makes the point local to the child
                        // before recursing.
                        findClickableChild(view, offsetX - helperRect.left, offsetY - helperRect.top)?.also {
                            return it
                        }
                    }
                    if (view.isClickable && view.visibility == View.VISIBLE) {
                        return view
                    }
                }
                --i
            }
            return null
        }
    }

    /**
     * Depth first, last child first. It returns parent itself when it is a HorizontalScrollView,
     * otherwise the first one found below it, or null.
     */
    private fun findHorizontalScrollView(parent: View): View? {
        if (InstrumentAPI.support(surgeonFlag, "1285995185")) {
            return surgeonFlag!!.`surgeon$dispatch`("1285995185", arrayOf(
                    this,
                    parent)) as View?
        } else {
            if (parent is HorizontalScrollView) return parent
            if (parent !is ViewGroup) return null
            for (i in parent.childCount - 1 downTo 0) {
                val child = parent.getChildAt(i)
                val s = findHorizontalScrollView(child)
                if (s != null) return s
            }
            return null
        }
    }

    /**
     * Measures the header as if it were a list child: exactly the list width minus the horizontal
     * padding offsets, and unbounded height. It then lays it out at the origin, so every draw must
     * translate it into place.
     */
    private fun measureAndLayoutHeader(parent: ViewGroup, header: View) {
        if (InstrumentAPI.support(surgeonFlag, "-412681899")) {
            surgeonFlag!!.`surgeon$dispatch`("-412681899", arrayOf(
                    this,
                    parent,
                    header))
        } else {
            val childWidthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
            val childHeightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

            header.measure(
                ViewGroup.getChildMeasureSpec(
                    childWidthSpec, paddingLeftOffset.plus(paddingRightOffset), header.layoutParams.width
                ),
                ViewGroup.getChildMeasureSpec(
                    childHeightSpec, paddingTopOffset.plus(paddingBottomOffset), header.layoutParams.height
                )
            )

            header.layout(0, 0, header.measuredWidth, header.measuredHeight)
        }
    }

    /**
     * Returns the first child whose decorated bounds, margins included, span y, that is top <= y <
     * bottom. Example: for y 116, a child spanning 100 to 180 matches and one spanning 20 to 100
     * does not. It returns null when no child covers y.
     */
    private fun findChildAtContactPoint(parent: RecyclerView, y: Int): View? {
        if (InstrumentAPI.support(surgeonFlag, "884223031")) {
            return surgeonFlag!!.`surgeon$dispatch`("884223031", arrayOf(
                    this,
                    parent,
                    y)) as View?
        } else {
            var child: View? = null
            for (i in 0 until parent.childCount) {
                val _child = parent.getChildAt(i)
                val rect = Rect()
                parent.getDecoratedBoundsWithMargins(_child, rect)
                if (rect.bottom > y) {
                    if (rect.top <= y) {
                        child = _child
                        break
                    }
                }
            }
            return child
        }
    }

    /**
     * Maps an item position to its header view. It returns null when there is no adapter or no
     * header at or before the position.
     */
    private fun getHeaderView(itemPosition: Int, parent: RecyclerView): View? {
        if (InstrumentAPI.support(surgeonFlag, "-1940814034")) {
            return surgeonFlag!!.`surgeon$dispatch`("-1940814034", arrayOf(
                    this,
                    itemPosition,
                    parent)) as View?
        } else {
            if (parent.adapter == null) return null
            val headerPosition = findHeaderPositionAtOrBefore(itemPosition)
            if (headerPosition == RecyclerView.NO_POSITION) return null
            parent.adapter?.apply {
                val headerType = getItemViewType(headerPosition)
                // The cached holder is reused only if both the position and the view type still
                // match. Otherwise a new holder is created and bound on every call.
                currentHeader?.apply {
                    if (first == headerPosition) {
                        second?.apply {
                            if (itemViewType == headerType) return itemView
                        }
                    }
                }

                // A new holder is bound, measured, laid out and cached before it is returned. With
                // dispatchTouchToChild its scroll view also gets the shared horizontal position.
                val viewHolder = (parent.adapter?.createViewHolder(parent, headerType)?.also {
                    parent.adapter?.onBindViewHolder(it, headerPosition)
                    measureAndLayoutHeader(parent, it.itemView)
                    currentHeader = headerPosition to it
                    if (dispatchTouchToChild) syncHeaderScroll(headerPosition, it.itemView)
                })

                headerViewBackgroundDrawable?.apply {
                    viewHolder?.itemView?.setBackground(this)
                }

                return viewHolder?.itemView
            }
            return null
        }
    }

    /**
     * Any pending restore is finished first. If the real item for this header is attached, its
     * scroll is taken as the shared value. The value is then copied into the new sticky copy, so
     * switching to a header keeps the column the user saw.
     */
    private fun syncHeaderScroll(headerPosition: Int, headerView: View) {
        if (InstrumentAPI.support(surgeonFlag, "1561130829")) {
            surgeonFlag!!.`surgeon$dispatch`("1561130829", arrayOf(
                    this,
                    headerPosition,
                    headerView))
        } else {
            restoreHeaderScroll()

            // Save the scroll location of the header in previous position
            val currentHeaderView = recyclerView.findViewHolderForAdapterPosition(headerPosition)?.itemView
            // The real item differs from headerView because the sticky copy comes from
            // createViewHolder and is not a child of the list.
            if (currentHeaderView != null && currentHeaderView != headerView) {
                val currentScrollView = findHorizontalScrollView(currentHeaderView)
                currentScrollView?.apply {
                    headerScrollX = scrollX
                }
            }

            // Replicate the horizontal scroll location for the new header view
            val s = findHorizontalScrollView(headerView)
            s?.scrollX = headerScrollX
        }
    }

    /**
     * Walks backwards until isHeader is true. Example: with headers at 0 and 5, position 7 checks
     * 7, 6 and then 5, and returns 5. If no header exists at or before the position, it returns
     * NO_POSITION.
     */
    private fun findHeaderPositionAtOrBefore(itemPosition: Int): Int {
        if (InstrumentAPI.support(surgeonFlag, "1723709850")) {
            return surgeonFlag!!.`surgeon$dispatch`("1723709850", arrayOf(
                    this,
                    itemPosition)) as Int
        } else {
            var currentPos = itemPosition
            while (!isHeader(currentPos)) {
                currentPos--
                if (currentPos < 0) {
                    return RecyclerView.NO_POSITION
                }
            }
            return currentPos
        }
    }

    /**
     * Each padding offset is the RecyclerView padding on that side when includeParentPadding is
     * set, and 0 otherwise. The offsets are read again on every call, so padding changes take
     * effect on the next draw.
     */
    private val paddingTopOffset: Int
        get() {
            if (InstrumentAPI.support(surgeonFlag, "1388594602")) {
                return surgeonFlag!!.`surgeon$dispatch`("1388594602", arrayOf(this)) as Int
            } else {
                return if (includeParentPadding) recyclerView.paddingTop else 0
            }
        }

    private val paddingLeftOffset: Int
        get() {
            if (InstrumentAPI.support(surgeonFlag, "1293400362")) {
                return surgeonFlag!!.`surgeon$dispatch`("1293400362", arrayOf(this)) as Int
            } else {
                return if (includeParentPadding) recyclerView.paddingLeft else 0
            }
        }

    private val paddingRightOffset: Int
        get() {
            if (InstrumentAPI.support(surgeonFlag, "-1712477757")) {
                return surgeonFlag!!.`surgeon$dispatch`("-1712477757", arrayOf(this)) as Int
            } else {
                return if (includeParentPadding) recyclerView.paddingRight else 0
            }
        }

    private val paddingBottomOffset: Int
        get() {
            if (InstrumentAPI.support(surgeonFlag, "-1832143290")) {
                return surgeonFlag!!.`surgeon$dispatch`("-1832143290", arrayOf(this)) as Int
            } else {
                return if (includeParentPadding) recyclerView.paddingBottom else 0
            }
        }

    /**
     * Returns the adapter position of the item under the top-left padding corner, not necessarily
     * a header position. It returns null when no child is there or the child has no adapter
     * position.
     */
    private fun findHeaderPosition(): Int? {
        if (InstrumentAPI.support(surgeonFlag, "-1542871937")) {
            return surgeonFlag!!.`surgeon$dispatch`("-1542871937", arrayOf(this)) as Int?
        } else {
            val topChild = recyclerView.findChildViewUnder(
                paddingLeftOffset.toFloat(),
                paddingTopOffset.toFloat()
            ) ?: return null

            val topChildPosition = recyclerView.getChildAdapterPosition(topChild)
            if (topChildPosition == RecyclerView.NO_POSITION) {
                return null
            }

            return topChildPosition
        }
    }

    /**
     * Goes through getHeaderView, so this check can create, bind and cache a header holder as a
     * side effect.
     */
    private fun hasHeaderView(): Boolean {
        if (InstrumentAPI.support(surgeonFlag, "698634922")) {
            return surgeonFlag!!.`surgeon$dispatch`("698634922", arrayOf(this)) as Boolean
        } else {
            val headerPosition = findHeaderPosition()
            if (headerPosition != null) {
                val itemView = getHeaderView(headerPosition, recyclerView)
                return itemView != null
            } else return false
        }
    }

    /**
     * Either axis beyond the slop counts. With slop 0 any movement does.
     */
    private fun isTouchBeyondSlop(e: MotionEvent): Boolean {
        if (InstrumentAPI.support(surgeonFlag, "-266227067")) {
            return surgeonFlag!!.`surgeon$dispatch`("-266227067", arrayOf(
                    this,
                    e)) as Boolean
        } else {
            return Math.abs(e.x - downX) > touchSlop || Math.abs(e.y - downY) > touchSlop
        }
    }

    /**
     * Uses the header width from x 0, and the header height starting at headerOffset. It calls
     * hasHeaderView first, which may refresh currentHeader before its view is read.
     */
    private fun isTouchOnHeader(e: MotionEvent): Boolean {
        if (InstrumentAPI.support(surgeonFlag, "1336979664")) {
            return surgeonFlag!!.`surgeon$dispatch`("1336979664", arrayOf(
                    this,
                    e)) as Boolean
        } else {
            if (!hasHeaderView()) return false
            val headerView = currentHeader?.second?.itemView ?: return false
            return e.x >= 0 && e.x < headerView.width && e.y >= headerOffset && e.y < headerOffset + headerView.height
        }
    }

    /**
     * Draws currentHeader so that its bottom sits on nextHeader's top, which makes the next header
     * appear to push it off screen.
     */
    private fun drawPushedHeader(canvas: Canvas, currentHeader: View, nextHeader: View, topOffSet: Int) {
        if (InstrumentAPI.support(surgeonFlag, "-1702430228")) {
            surgeonFlag!!.`surgeon$dispatch`("-1702430228", arrayOf(
                    this,
                    canvas,
                    currentHeader,
                    nextHeader,
                    topOffSet))
        } else {
            // Example: a 100px header with the next header's top at 60 gives offset -40, so 40px
            // are hidden above the list.
            headerOffset = nextHeader.top - currentHeader.height
            canvas.save()
            if (!shouldFadeOutHeader) {
                canvas.clipRect(0, topOffSet, canvas.width, topOffSet + currentHeader.height)
            } else {
                // With fading, a layer is saved with alpha in proportion to how far the next
                // header still is from the top. Example: top 60, topOffSet 0 and height 120 give
                // 60/120*255 = 127. This layer needs the extra restore below.
                canvas.saveLayerAlpha(
                    RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()),
                    ((nextHeader.top - topOffSet).toFloat() / nextHeader.height.toFloat() * 255).toInt()
                )
            }
            canvas.translate(0f, (nextHeader.top - currentHeader.height).toFloat())
            drawHeaderContent(canvas, currentHeader)
            if (shouldFadeOutHeader) {
                canvas.restore()
            }
            canvas.restore()
        }
    }

    /**
     * Starts a gesture from a clean state and records where the down happened and whether it hit
     * the header. It also finds the scroll view a horizontal drag would move.
     */
    private fun onTouchDown(e: MotionEvent) {
        if (InstrumentAPI.support(surgeonFlag, "1182187006")) {
            surgeonFlag!!.`surgeon$dispatch`("1182187006", arrayOf(
                    this,
                    e))
        } else {
            resetTouchState()
            isHorizontalScrolling = false
            isTouchingHeader = isTouchOnHeader(e)
            headerDragged = isTouchingHeader
            downX = e.x
            downY = e.y
            lastX = e.x
            headerScrollView = if (isTouchingHeader) {
                currentHeader?.second?.itemView?.let { findHorizontalScrollView(it) }
            } else {
                null
            }
            if (isTouchingHeader) {
                // The list item under the drawn header still receives this down, so it is
                // remembered for the posted long-press cancel.
                touchedChildView = recyclerView.findChildViewUnder(e.x, e.y)

                resetTouchRunnable?.apply { recyclerView.post(resetTouchRunnable) }
            }
        }
    }

    /**
     * Clears all per-gesture state. It runs on UP and CANCEL in both touch paths.
     */
    private fun onTouchReset() {
        if (InstrumentAPI.support(surgeonFlag, "-538963671")) {
            surgeonFlag!!.`surgeon$dispatch`("-538963671", arrayOf(this))
        } else {
            resetTouchState()
            isTouchingHeader = false
            isHorizontalScrolling = false
            headerDragged = false
            headerScrollView = null
        }
    }

    /**
     * dx is the previous x minus the current x. A finger moving left by 30 gives +30, which
     * scrolls the content 30px right.
     */
    private fun scrollHeaderBy(dx: Float) {
        if (InstrumentAPI.support(surgeonFlag, "187630789")) {
            surgeonFlag!!.`surgeon$dispatch`("187630789", arrayOf(
                    this,
                    dx))
        } else {
            val s = headerScrollView ?: return
            s.scrollBy(dx.toInt(), 0)
            headerScrollX = s.scrollX
            // Marks the sticky header position so restoreHeaderScroll copies the new value into
            // the real item for that position.
            scrolledHeaderPosition = currentHeader?.first ?: RecyclerView.NO_POSITION

            // Mess with the scroll location of the header in other positions
            restoreHeaderScroll()
            recyclerView.invalidate()
        }
    }

    /**
     * Applies headerScrollX to the real item at scrolledHeaderPosition and clears the pending
     * mark. If that item is not attached, or is the cached sticky view, the mark stays for a later
     * attempt.
     */
    private fun restoreHeaderScroll() {
        if (InstrumentAPI.support(surgeonFlag, "1595357203")) {
            surgeonFlag!!.`surgeon$dispatch`("1595357203", arrayOf(this))
        } else {
            val previousHeaderPosition = scrolledHeaderPosition
            if (previousHeaderPosition == RecyclerView.NO_POSITION) return
            val previousHeaderView = recyclerView.findViewHolderForAdapterPosition(previousHeaderPosition)?.itemView
            if (previousHeaderView != null && previousHeaderView != currentHeader?.second?.itemView) {
                // Put the scroll location of the header back in its previous position
                val previousScrollView = findHorizontalScrollView(previousHeaderView)
                previousScrollView?.apply {
                    // The scroll offset may differ already, so check...
                    if (scrollX != headerScrollX) {
                        scrollX = headerScrollX
                    }
                    scrolledHeaderPosition = RecyclerView.NO_POSITION
                }
            }
        }
    }

    /**
     * Runs before items are drawn each frame, so a real header item that came back on screen gets
     * the shared scroll before it is shown.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (InstrumentAPI.support(surgeonFlag, "-171963089")) {
            surgeonFlag!!.`surgeon$dispatch`("-171963089", arrayOf(
                    this,
                    canvas,
                    parent,
                    state))
        } else {
            super.onDraw(canvas, parent, state)
            if (dispatchTouchToChild) restoreHeaderScroll()
        }
    }

    /**
     * Each frame: find the top item, resolve and maybe bind its header, notify the observer, then
     * draw pushed or normal. If no child covers the contact point, nothing is drawn this frame.
     */
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (InstrumentAPI.support(surgeonFlag, "275635235")) {
            surgeonFlag!!.`surgeon$dispatch`("275635235", arrayOf(
                    this,
                    canvas,
                    parent,
                    state))
        } else {
            super.onDrawOver(canvas, parent, state)

            var currentHeaderPosition = findHeaderPosition()
            if (currentHeaderPosition == null) {
                return
            }

            // No header at or before the top item means nothing sticks.
            val headerView = getHeaderView(currentHeaderPosition, parent) ?: return

            headerViewObserver?.onHeaderViewUpdated(headerView)

            // If the item touching the bottom of the sticky header is itself a header,
            // push the current header up so the two headers don't overlap.
            val childInContact = findChildAtContactPoint(parent, headerView.bottom + paddingTopOffset) ?: return

            // The contact point is the header's bottom plus the top padding, because the header
            // was laid out at y 0. Only a header item there triggers the push.
            if (isHeader(parent.getChildAdapterPosition(childInContact))) {
                drawPushedHeader(canvas, headerView, childInContact, paddingTopOffset)
            } else {
                drawHeader(canvas, headerView, paddingTopOffset)
            }

        }
    }

    /**
     * Lets callers see the resolved header view each frame, for example to update it. It is called
     * before the contact check, so the view may be passed even when it is not drawn.
     */
    interface HeaderViewObserver {
        /**
         * 在每次onDrawOver绘制吸顶头部前调用
         */
        fun onHeaderViewUpdated(headerView: View?)
    }

}
