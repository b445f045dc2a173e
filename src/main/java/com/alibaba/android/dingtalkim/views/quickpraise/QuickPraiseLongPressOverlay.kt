/*
 * Shows a floating pill-shaped bar of up to seven emotion icons over a host root, places it above
 * a raw screen anchor, and maps raw touch coordinates back to item indices. Callers place it with
 * showAt and setStyles, feed touch state through selectAtTouch, selectPosition or reselectLast,
 * then hide it with hideAnimated, hideImmediately or release. Each selection change runs
 * updateSelection, which stores clamped progress and calls updateLayout. updateLayout advances
 * per-item spring weights and a dwell weight from SystemClock time, shares extra width out by
 * weight, and writes translation, scale and lift onto each slot. onMeasure and onLayout recompute
 * bar width, scale and resting slot centres, while entrance and exit animations run on animators
 * that are tracked so they can be cancelled.
 */
package com.alibaba.android.dingtalkim.views.quickpraise

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

import unnamed.BarLayout
import unnamed.R
import unnamed.EmotionItem
import unnamed.IconFontHelper
import unnamed.InterpolatorFactory
import unnamed.MathUtils2
import unnamed.StringUtils4

class QuickPraiseLongPressOverlay(context: Context) : FrameLayout(context) {

    /**
     * Tuning constants for the selection motion, with times in milliseconds. Frame deltas are
     * capped so that one stalled frame cannot make the springs jump.
     */
    companion object {
        /**
         * Fixed slot count. Items, slot views and every per-item array have this size, and
         * setStyles drops any extra styles.
         */
        private const val MAX_ITEMS = 7
        private const val ITEM_ANIMATION_MAX_FRAME_MILLIS = 66.666664f
        /**
         * Used as 1/omega in updateItemWeights, so a larger value means a slower spring. A weight
         * rising toward its target uses 40 ms and a falling weight uses 55 ms.
         */
        private const val ITEM_GROW_RESPONSIVENESS = 40f
        private const val ITEM_SHRINK_RESPONSIVENESS = 55f
        /**
         * A spring snaps exactly to its target once both the remaining distance and the velocity
         * drop under these two values.
         */
        private const val ITEM_ANIMATION_SETTLE_THRESHOLD = 0.0001f
        private const val ITEM_ANIMATION_SETTLE_VELOCITY = 0.001f
        /**
         * Time constant for the exponential fall of selectionWeight. After 55 ms of falling it has
         * closed 1 - e^-1, about 63%, of the gap to its target.
         */
        private const val DWELL_SHRINK_TIME_CONSTANT_MILLIS = 55.0
        /**
         * selectionWeight must fall below one of these before dwellIndex moves to a new selection.
         * The larger one applies while vertical progress is still positive, the tiny one when
         * progress is zero.
         */
        private const val DWELL_RESET_HALF_THRESHOLD = 0.06f
        private const val DWELL_RESET_ZERO_THRESHOLD = 0.001f
    }

    /**
     * Bar background: a rounded rectangle with semicircular ends, plus a soft shadow pre-rendered
     * into a bitmap that is shadowPadding larger on every side, so the blur is not cut off.
     */
    private class QuickPraiseSurfaceView(
        context: Context,
        fillColor: Int,
        private val shadowColor: Int,
        private val shadowRadiusPx: Float,
        private val shadowOffsetYPx: Float
    ) : View(context) {

        private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = fillColor
            style = Paint.Style.FILL
        }
        private val bitmapPaint: Paint = Paint(Paint.FILTER_BITMAP_FLAG)
        private val shadowPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = fillColor
            style = Paint.Style.FILL
        }
        private val clearPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        private val rect: RectF = RectF()
        private var shadowBitmap: Bitmap? = null
        private var shadowPadding: Int = 0

        init {
            setWillNotDraw(false)
        }

        override fun onDraw(canvas: Canvas) {
            // The bitmap is drawn at negative offsets so its inner rectangle lines up with the
            // view bounds. Its outer part falls outside the view, and the overlay turns off child
            // clipping.
            shadowBitmap?.let {
                canvas.drawBitmap(it, -shadowPadding.toFloat(), -shadowPadding.toFloat(), bitmapPaint)
            }
            val radius = height / 2f
            canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, fillPaint)
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            // Any size change throws away the old bitmap and renders one that matches the new
            // size.
            renderShadow(w, h)
        }

        /**
         * The bitmap is freed on detach. Re-attaching at an unchanged size does not fire
         * onSizeChanged, so the bitmap is rebuilt here instead.
         */
        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            if (shadowBitmap == null && width > 0 && height > 0) {
                renderShadow(width, height)
            }
        }

        override fun onDetachedFromWindow() {
            releaseBitmap()
            super.onDetachedFromWindow()
        }

        // 预先把阴影画进位图，再挖掉条本身的区域，只留外圈阴影
        private fun renderShadow(width: Int, height: Int) {
            // Freed first, so a skipped render leaves no bitmap of an old size behind.
            releaseBitmap()
            // With zero size or no shadow radius no bitmap exists, and onDraw paints only the
            // fill.
            if (width <= 0 || height <= 0 || shadowRadiusPx <= 0f) {
                return
            }

            // Padding covers the blur radius plus the size of the vertical offset, rounded up,
            // plus one pixel. For example, radius 6.4 and offset 3 give ceil(9.4) + 1 = 11 px on
            // each side.
            shadowPadding = (ceil(shadowRadiusPx + abs(shadowOffsetYPx)).toInt() + 1)
            val bitmap = Bitmap.createBitmap(width + shadowPadding * 2, height + shadowPadding * 2, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            rect.set(
                shadowPadding.toFloat(),
                shadowPadding.toFloat(),
                (width + shadowPadding).toFloat(),
                (height + shadowPadding).toFloat()
            )
            val radius = height / 2f
            shadowPaint.setShadowLayer(shadowRadiusPx, 0f, shadowOffsetYPx, shadowColor)
            canvas.drawRoundRect(rect, radius, radius, shadowPaint)
            canvas.drawRoundRect(rect, radius, radius, clearPaint)
            // The shadow layer is removed so that the next render starts from a plain paint.
            shadowPaint.clearShadowLayer()
            shadowBitmap = bitmap
        }

        private fun releaseBitmap() {
            shadowBitmap?.recycle()
            shadowBitmap = null
        }
    }

    /**
     * Holds one icon: a fixed-size content view centred in the slot. The overlay moves and scales
     * the slot, while the entrance animation works on the content separately.
     */
    private class EmotionSlotView(
        context: Context,
        contentSizePx: Int,
        fallbackIconSizePx: Float
    ) : FrameLayout(context) {

        val content: IconFontTextView = IconFontTextView(context).apply {
            gravity = android.view.Gravity.CENTER
            includeFontPadding = false
            setTextSize(TypedValue.COMPLEX_UNIT_PX, fallbackIconSizePx)
            setTextColor(ContextCompat.getColor(context, R.color.ui_common_level1_base_color))
            isClickable = false
            isFocusable = false
            // The content is hidden from accessibility, and the slot carries the
            // contentDescription set in bindSlot.
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        init {
            clipChildren = false
            clipToPadding = false
            addView(content, LayoutParams(contentSizePx, contentSizePx, android.view.Gravity.CENTER))
        }
    }

    /**
     * Runs the runnable when the animation ends normally. A cancel calls onAnimationCancel before
     * onAnimationEnd, so the flag is already set and the runnable is skipped. Once set, the flag
     * stays set for this listener.
     */
    private class EndRunnableListener(private val runnable: Runnable) : AnimatorListenerAdapter() {
        var cancelled: Boolean = false
            private set

        override fun onAnimationEnd(animation: Animator) {
            if (!cancelled) {
                runnable.run()
            }
        }

        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
        }
    }

    /**
     * Nominal bar width. clampBarWidth may shrink it to fit the overlay.
     */
    private val barWidth = getDimensionPixel(R.dimen.im_quick_praise_long_press_bar_width)
    /**
     * Kept as a float because updateScale multiplies it by scale and the entrance animation uses
     * it as an offset.
     */
    private val barHeight = resources.getDimension(R.dimen.im_quick_praise_long_press_bar_height)
    private val slotWidth = getDimensionPixel(R.dimen.im_quick_praise_long_press_slot_width)

    private val slotHeight = getDimensionPixel(R.dimen.im_quick_praise_long_press_slot_height)
    private val slotContentSize = getDimensionPixel(R.dimen.im_quick_praise_long_press_slot_content_size)
    /**
     * The resting, selected and dwell content sizes. Divided by slotContentSize, they give the
     * scale factors used in updateLayout.
     */
    private val unselectedContentSize = resources.getDimension(R.dimen.im_quick_praise_long_press_unselected_content_size)
    private val selectedSize = resources.getDimension(R.dimen.im_quick_praise_long_press_selected_size)
    private val maxSize = resources.getDimension(R.dimen.im_quick_praise_long_press_max_size)
    private val horizontalInset = resources.getDimension(R.dimen.im_quick_praise_long_press_horizontal_inset)
    /**
     * Gap between items at rest and the gap reached at full selectionWeight. updateLayout
     * interpolates between the two.
     */
    private val restingItemSpacing = resources.getDimension(R.dimen.im_quick_praise_long_press_resting_item_spacing)
    private val minimumItemSpacing = resources.getDimension(R.dimen.im_quick_praise_long_press_minimum_item_spacing)
    /**
     * Extra cell width handed to weighted items, and the further width handed to the dwell item in
     * proportion to selectionWeight.
     */
    private val selectionExtraWidth = resources.getDimension(R.dimen.im_quick_praise_long_press_selection_extra_width)
    private val dwellExtraWidth = resources.getDimension(R.dimen.im_quick_praise_long_press_dwell_extra_width)
    private val selectionLift = resources.getDimension(R.dimen.im_quick_praise_long_press_selection_lift)
    private val dwellLift = resources.getDimension(R.dimen.im_quick_praise_long_press_dwell_lift)
    /**
     * Passed with horizontalInset to the solver's positionAt whenever an x coordinate is turned
     * into a fractional item position.
     */
    private val touchCenterInset = resources.getDimension(R.dimen.im_quick_praise_long_press_touch_center_inset)

    private val fallbackIconSize = resources.getDimension(R.dimen.im_quick_praise_long_press_fallback_icon_size)
    private val screenMarginHorizontal = getDimensionPixel(R.dimen.im_quick_praise_long_press_screen_margin_horizontal)
    private val hintLineHeight = getDimensionPixel(R.dimen.im_quick_praise_long_press_hint_line_height)
    private val hintVerticalSpacing = getDimensionPixel(R.dimen.im_quick_praise_long_press_hint_vertical_spacing)

    /**
     * Indexed by slot. A null entry leaves its slot invisible, and that slot can never be
     * selected.
     */
    private val items: Array<EmotionItem?> = arrayOfNulls(MAX_ITEMS)
    private val slotViews: Array<EmotionSlotView> = Array(MAX_ITEMS) { createSlotView() }
    /**
     * Built over each slot's content view in slot order, so play(index, ...) uses the same index
     * as items and slotViews.
     */
    private val playback: QuickPraiseEmotionPlayback = QuickPraiseEmotionPlayback(
        hostView = this,
        targetViews = Array(MAX_ITEMS) { slotViews[it].content }
    )
    /**
     * slotOffsets holds each slot's resting centre measured from the bar's left edge, and onLayout
     * places slots there. updateLayout expresses the animated centres as translationX relative to
     * these offsets.
     */
    private val slotOffsets = FloatArray(MAX_ITEMS)
    /**
     * Per-item spring state, plus each weight's fraction of the total weight.
     */
    private val itemWeights = FloatArray(MAX_ITEMS)
    private val itemVelocities = FloatArray(MAX_ITEMS)
    private val itemShares = FloatArray(MAX_ITEMS)
    private val surface = QuickPraiseSurfaceView(
        context = context,
        fillColor = ContextCompat.getColor(context, R.color.im_quick_praise_long_press_bar_background),
        shadowColor = ContextCompat.getColor(context, R.color.im_quick_praise_long_press_shadow),
        shadowRadiusPx = resources.getDimension(R.dimen.im_quick_praise_long_press_shadow_radius),
        shadowOffsetYPx = resources.getDimension(R.dimen.im_quick_praise_long_press_shadow_offset_y)
    )
    private val hintView = TextView(context).apply {
        gravity = android.view.Gravity.CENTER
        includeFontPadding = false
        maxLines = 1
        setTextColor(ContextCompat.getColor(context, R.color.ui_common_level3_base_color))
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.im_quick_praise_long_press_hint_text_size))
        val metrics = paint.fontMetricsInt
        // Adds the difference between hintLineHeight and the font's ascent-to-descent height as
        // line spacing. For example, a 20 px line with 16 px font metrics adds 4 px.
        setLineSpacing((hintLineHeight - (metrics.descent - metrics.ascent)).toFloat(), 1f)
        visibility = GONE
        isClickable = false
        isFocusable = false
    }
    /**
     * The overlay's own screen position, valid only while hasScreenLocation is true. Every
     * raw-coordinate method subtracts it.
     */
    private val screenLocation = IntArray(2)
    /**
     * One set per entering slot. cancelAnimations cancels every set and empties the list.
     */
    private val runningAnimators: MutableList<AnimatorSet> = ArrayList(MAX_ITEMS)

    private var itemCount: Int = 0
    private var selectedIndex: Int = -1
    private var touchYProgress: Float = 0f
    private var hasScreenLocation: Boolean = false
    /**
     * NaN means no anchor has been set. updateLayoutSize then falls back to the horizontal centre
     * and the bottom edge.
     */
    private var anchorRawX: Float = Float.NaN
    private var anchorRawY: Float = Float.NaN
    /**
     * Local y of the highest top among the lifted icons. It is NaN while nothing is selected.
     */
    private var avoidanceRawTop: Float = Float.NaN
    private var barWidthPx: Int = barWidth
    private var barHeightPx: Int = max(1, barHeight.roundToInt())
    /**
     * Bar position in overlay-local pixels, computed in updateLayoutSize.
     */
    private var barLeft: Int = 0
    private var barTop: Int = 0
    /**
     * Factor from the solver that shrinks content when the bar is narrower than nominal. It scales
     * bar height, slot transforms and spacing.
     */
    private var scale: Float = 1f

    init {
        clipChildren = false
        clipToPadding = false
        // Clickable, so the overlay consumes touches that reach it instead of passing them to
        // views below.
        isClickable = true
        isFocusable = false
        addView(surface)
        slotViews.forEach { slot ->
            slot.visibility = View.INVISIBLE
            slot.isClickable = false
            slot.isFocusable = false
            // Pivot at the centre, so scaling and lifting grow each icon around its own middle.
            slot.pivotX = slotWidth / 2f
            slot.pivotY = slotHeight / 2f
            addView(slot)
        }
        addView(hintView)
        // Starts hidden until showAt.
        visibility = GONE
    }

    val barRawLeft: Float
        get() = if (hasScreenLocation) screenLocation[0] + barLeft.toFloat() else Float.NaN

    val barRawTop: Float
        get() = if (hasScreenLocation) screenLocation[1] + barTop.toFloat() else Float.NaN

    val barRawRight: Float
        get() = barRawLeft + barWidthPx

    val barRawBottom: Float
        get() = barRawTop + barHeightPx

    // 条顶与被放大抬起的表情顶端中较高者，供外部避让
    fun getAvoidanceRawTop(): Float {
        val barTop = barRawTop
        if (!barTop.isFinite()) return barTop
        // Returns NaN while no location is known. avoidanceRawTop is local, so the overlay's
        // screen y is added before taking the minimum.
        return if (avoidanceRawTop.isFinite()) min(barTop, screenLocation[1] + avoidanceRawTop) else barTop
    }

    /**
     * Passes a finite y to indexAt, which turns on its bar-rectangle test. A point outside the bar
     * therefore gives -1, as does a hidden or unplaced overlay.
     */
    fun indexAtRawPoint(rawX: Float, rawY: Float): Int {
        if (visibility != VISIBLE || !hasScreenLocation || !rawX.isFinite() || !rawY.isFinite()) {
            return -1
        }
        return indexAt(rawX - screenLocation[0], rawY - screenLocation[1])
    }

    /**
     * Tests only the horizontal bar bounds; y is not considered.
     */
    fun indexAtRawXInBar(rawX: Float): Int {
        if (visibility != VISIBLE || !hasScreenLocation || !rawX.isFinite()) {
            return -1
        }
        val localX = rawX - screenLocation[0]
        if (localX < barLeft || localX >= barLeft + barWidthPx) {
            return -1
        }
        return indexAt(localX)
    }

    /**
     * No bounds test. An x beyond either end of the bar still gives a valid index after indexAt
     * clamps it, unless the item there is null.
     */
    fun indexAtRawX(rawX: Float): Int {
        if (visibility != VISIBLE || !hasScreenLocation || !rawX.isFinite()) {
            return -1
        }
        return indexAt(rawX - screenLocation[0])
    }

    /**
     * Half-open rectangle test, so the right and bottom edge pixels are outside.
     */
    fun isRawPointInBar(rawX: Float, rawY: Float): Boolean {
        if (visibility != VISIBLE || !hasScreenLocation || !rawX.isFinite() || !rawY.isFinite()) {
            return false
        }
        val localX = rawX - screenLocation[0]
        val localY = rawY - screenLocation[1]
        return localX >= barLeft && localX < barLeft + barWidthPx && localY >= barTop && localY < barTop + barHeightPx
    }

    /**
     * Playback and selection are cleared first, so no weight or dwell state points at old items.
     * Then all seven slots are rebound, leaving null in every slot beyond the list.
     */
    fun setStyles(newStyles: List<EmotionItem>?) {
        playback.clearPlayback()
        selectPosition(-1, 0f, 0f)
        // A null or empty list gives itemCount 0, and every slot becomes invisible.
        itemCount = min(newStyles?.size ?: 0, MAX_ITEMS)
        for (i in 0 until MAX_ITEMS) {
            val item = newStyles?.getOrNull(i)
            items[i] = item
            bindSlot(slotViews[i], item)
        }
        for (i in 0 until MAX_ITEMS) {
            slotViews[i].visibility = if (items[i] == null) INVISIBLE else VISIBLE
        }
        // updateLayout resets slot transforms now. requestLayout later recomputes scale and
        // offsets for the new count.
        updateLayout()
        requestLayout()
    }

    fun setHintText(text: CharSequence?) {
        // Null or empty text hides the hint, which also removes its height from the stack placed
        // above the anchor.
        val visible = !TextUtils.isEmpty(text)
        hintView.text = if (visible) text else null
        hintView.visibility = if (visible) VISIBLE else GONE
        requestLayout()
    }

    /**
     * Throws on non-finite coordinates. Reparents the overlay into hostRoot at full size when
     * needed and clears any leftover exit-animation transform before showing.
     */
    fun showAt(hostRoot: ViewGroup, rawX: Float, rawY: Float) {
        require(rawX.isFinite() && rawY.isFinite()) { "Quick praise overlay coordinates must be finite" }
        if (hostRoot !== parent) {
            (parent as? ViewGroup)?.removeView(this)
            hostRoot.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        setAnchor(rawX, rawY)
        animate().cancel()
        alpha = 1f
        translationY = 0f
        scaleX = 1f
        scaleY = 1f
        visibility = VISIBLE
        bringToFront()
        updateScreenLocation()
        // A freshly added overlay is not attached yet. The host root's screen location is used
        // instead, so raw hit tests work before the first layout.
        if (!hasScreenLocation) {
            hostRoot.getLocationOnScreen(screenLocation)
            hasScreenLocation = true
        }
        // Places the bar now from the host size rather than waiting for onLayout, so raw queries
        // right after showAt see the new position.
        if (hostRoot.width > 0 && hostRoot.height > 0) {
            updateLayoutSize(hostRoot.width, hostRoot.height)
        }
    }

    /**
     * Throws IllegalArgumentException on non-finite input. The new anchor takes effect on the next
     * layout pass.
     */
    fun setAnchor(rawX: Float, rawY: Float) {
        require(rawX.isFinite() && rawY.isFinite()) { "Quick praise overlay coordinates must be finite" }
        anchorRawX = rawX
        anchorRawY = rawY
        updateScreenLocation()
        requestLayout()
    }

    // 入场：条背景延迟淡入，各表情按与锚点下标的距离错峰弹出
    fun playEntrance(anchorIndex: Int, endAction: Runnable?) {
        // The focus is clamped into the item range, or to 0 with no items. For example,
        // anchorIndex 9 with 5 items becomes 4.
        val focusIndex = anchorIndex.coerceIn(0, max(0, itemCount - 1))
        cancelAnimations()
        surface.alpha = 0f
        surface.animate().alpha(1f).setStartDelay(200L).setDuration(200L).setInterpolator(LinearInterpolator()).start()
        hintView.alpha = 1f
        slotViews.forEachIndexed { i, slot ->
            val content = slot.content
            slot.animate().cancel()
            content.animate().cancel()
            if (i < itemCount && items[i] != null) {
                // Stagger of 34 ms per index of distance. With focus 2, item 0 waits 68 ms and
                // item 5 waits 102 ms.
                val delay = abs(i - focusIndex) * 34L
                content.alpha = 0f
                content.scaleX = 0.47f
                content.scaleY = 0.47f
                // Icons start transparent, at 47% size, and below their rest position by two
                // thirds of the unscaled bar height.
                content.translationY = barHeight * 0.66f
                content.animate().alpha(1f).setStartDelay(delay).setDuration(135L)
                    .setInterpolator(LinearInterpolator()).start()
                val translateAnimator = ObjectAnimator.ofFloat(content, View.TRANSLATION_Y, 0f)
                translateAnimator.duration = 450L
                translateAnimator.interpolator = InterpolatorFactory.create(0.5f)
                val scaleXAnimator = ObjectAnimator.ofFloat(content, View.SCALE_X, 1f)
                scaleXAnimator.duration = 270L
                scaleXAnimator.interpolator = InterpolatorFactory.create(0.22000003f)
                val scaleYAnimator = ObjectAnimator.ofFloat(content, View.SCALE_Y, 1f)
                scaleYAnimator.duration = 270L
                scaleYAnimator.interpolator = InterpolatorFactory.create(0.22000003f)
                // endAction is tied to the focus item's scale-Y animator, which finishes 270 ms
                // after its delay. If the set is cancelled first, it does not run.
                if (i == focusIndex && endAction != null) {
                    scaleYAnimator.addListener(EndRunnableListener(endAction))
                }
                val set = AnimatorSet()
                set.startDelay = delay
                set.playTogether(translateAnimator, scaleXAnimator, scaleYAnimator)
                runningAnimators.add(set)
                set.start()
            }
        }
        // With no items nothing animates, so endAction runs at once.
        if (itemCount == 0) {
            endAction?.run()
        }
    }

    fun playEmotion(index: Int, progress: Float) {
        // An index out of range, or one holding a null item, clears playback instead.
        val item = items.getOrNull(index)
        if (index in 0 until itemCount && item != null) {
            playback.play(index, item, progress)
            return
        }
        playback.clearPlayback()
    }

    /**
     * Clears selection and restores every animated property, so the next showAt starts from a
     * neutral state.
     */
    fun hideImmediately() {
        animate().cancel()
        cancelAnimations()
        playback.clearPlayback()
        selectPosition(-1, 0f, 0f)
        resetAnimatedState()
        visibility = GONE
    }

    /**
     * When already hidden, endAction runs synchronously. Otherwise the whole overlay fades, drops
     * 8 dp and shrinks to 94% over 180 ms.
     */
    fun hideAnimated(endAction: Runnable?) {
        if (visibility != VISIBLE) {
            endAction?.run()
            return
        }
        playback.clearPlayback()
        animate().cancel()
        cancelAnimations()
        animate()
            .alpha(0f)
            .translationY(dpToPx(8f))
            .scaleX(0.94f)
            .scaleY(0.94f)
            .setDuration(180L)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction { finishHide(endAction) }
            .start()
    }

    private fun finishHide(endAction: Runnable?) {
        // Set to GONE before the reset, so restoring alpha and scale cannot show the overlay for a
        // frame.
        visibility = GONE
        selectPosition(-1, 0f, 0f)
        resetAnimatedState()
        endAction?.run()
    }

    /**
     * Besides hiding, this unbinds every slot, forgets the screen location and detaches from the
     * parent. setStyles and showAt are needed before the overlay is used again.
     */
    fun release() {
        hideImmediately()
        for (i in items.indices) {
            items[i] = null
            bindSlot(slotViews[i], null)
            slotViews[i].visibility = INVISIBLE
        }
        itemCount = 0
        hasScreenLocation = false
        (parent as? ViewGroup)?.removeView(this)
    }

    /**
     * The near area is the union of the anchor rectangle and the bar, whose top is raised to cover
     * lifted icons, widened by slop. Anchor corners may come in either order because min and max
     * are taken.
     */
    fun isTouchNear(
        rawX: Float,
        rawY: Float,
        anchorRawLeft: Float,
        anchorRawTop: Float,
        anchorRawRight: Float,
        anchorRawBottom: Float,
        slop: Float
    ): Boolean {
        if (visibility != VISIBLE || !hasScreenLocation) {
            return false
        }
        if (!rawX.isFinite() || !rawY.isFinite() || !anchorRawLeft.isFinite() || !anchorRawTop.isFinite() || !anchorRawRight.isFinite() || !anchorRawBottom.isFinite()) {
            return false
        }

        // A negative or non-finite slop counts as zero.
        val padding = if (slop.isFinite()) max(0f, slop) else 0f
        val barLeft = barRawLeft
        val barTop = getAvoidanceRawTop().let { if (it.isFinite()) it else barRawTop }
        val barRight = barRawRight
        val barBottom = barRawBottom
        val touchLeft = min(min(anchorRawLeft, anchorRawRight), barLeft) - padding
        val touchTop = min(min(anchorRawTop, anchorRawBottom), barTop) - padding
        val touchRight = max(max(anchorRawLeft, anchorRawRight), barRight) + padding
        val touchBottom = max(max(anchorRawTop, anchorRawBottom), barBottom) + padding
        return rawX >= touchLeft && rawX < touchRight && rawY >= touchTop && rawY < touchBottom
    }

    fun reselectLast(progress: Float, yProgress: Float) {
        // Reapplies the current index with new progress. Unlike the other two entry points, it
        // keeps touchRawX and dwelling as they are.
        updateSelection(selectedIndex, progress, yProgress)
    }

    fun selectPosition(index: Int, progress: Float, yProgress: Float) {
        // Without a touch x or dwelling, updateItemWeights centres weights on the integer index
        // and sets them directly, with no spring motion.
        touchRawX = Float.NaN
        dwelling = false
        updateSelection(index, progress, yProgress)
    }

    // 跟随手指：记录触点 X，并让权重走弹簧过渡
    fun selectAtTouch(index: Int, progress: Float, yProgress: Float, rawX: Float) {
        // A non-finite x falls back to the selected index, but dwelling still turns on the spring.
        touchRawX = if (rawX.isFinite()) rawX else Float.NaN
        dwelling = true
        updateSelection(index, progress, yProgress)
    }

    /**
     * With only x there is no bounds test, and a finite y adds the bar-rectangle test. The
     * solver's fractional position is rounded and clamped: 2.6 becomes 3, -0.4 becomes 0, and 7.2
     * with 5 items becomes 4.
     */
    fun indexAt(localX: Float, localY: Float = Float.NaN): Int {
        if (itemCount <= 0) {
            return -1
        }
        if (localY.isFinite() && (localX < barLeft || localX >= barLeft + barWidthPx || localY < barTop || localY >= barTop + barHeightPx)) {
            return -1
        }
        val localIndex = (
            BarLayout.solver.positionAt(
                worldX = localX - barLeft,
                barWidthPx = barWidthPx,
                itemCount = itemCount,
                scale = scale,
                padding = horizontalInset,
                touchCenterInset = touchCenterInset
            )
        ).roundToInt()
        val index = MathUtils2.clampInt(localIndex, 0, itemCount - 1)
        // A null item at the resolved index gives -1.
        return if (items[index] != null) index else -1
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateScreenLocation()
    }

    override fun onDetachedFromWindow() {
        playback.clearPlayback()
        // The location is invalidated, so raw queries return -1 or false until the overlay is
        // placed again.
        hasScreenLocation = false
        super.onDetachedFromWindow()
    }

    /**
     * Recomputes bar placement for the current size on every pass, then lays each slot at its
     * resting centre, centred vertically on the bar. Selection motion is applied only through
     * translation and scale.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        updateScreenLocation()
        updateLayoutSize(right - left, bottom - top)
        surface.layout(barLeft, barTop, barLeft + barWidthPx, barTop + barHeightPx)
        for (i in 0 until MAX_ITEMS) {
            val center = barLeft + slotOffsets[i]

            val slotLeft = (center - slotWidth / 2f).roundToInt()

            val slotTop = (barTop + barHeightPx / 2f - slotHeight / 2f).roundToInt()
            slotViews[i].layout(slotLeft, slotTop, slotLeft + slotWidth, slotTop + slotHeight)
        }
        if (hintView.visibility != GONE) {
            // The hint sits below the bar, separated by one spacing, and spans the bar's width.
            val hintTop = barTop + barHeightPx + hintVerticalSpacing
            hintView.layout(barLeft, hintTop, barLeft + barWidthPx, hintTop + hintLineHeight)
        }
    }

    /**
     * Takes whatever size the parent offers, then measures every child at an exact size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(widthSize, heightSize)
        // Recomputed here so barHeightPx matches the new width before the surface is measured.
        barWidthPx = clampBarWidth(widthSize)
        updateScale()

        surface.measure(
            MeasureSpec.makeMeasureSpec(barWidthPx, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(barHeightPx, MeasureSpec.EXACTLY)
        )

        val slotWidthSpec = MeasureSpec.makeMeasureSpec(slotWidth, MeasureSpec.EXACTLY)
        val slotHeightSpec = MeasureSpec.makeMeasureSpec(slotHeight, MeasureSpec.EXACTLY)
        slotViews.forEach { it.measure(slotWidthSpec, slotHeightSpec) }
        if (hintView.visibility != GONE) {
            hintView.measure(
                MeasureSpec.makeMeasureSpec(barWidthPx, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(hintLineHeight, MeasureSpec.EXACTLY)
            )
        }
    }

    /**
     * Centres the bar horizontally on the anchor and puts the bottom of the bar-plus-hint stack at
     * the anchor y, clamped inside the overlay. For example, width 1080 with bar 900 allows left 0
     * to 180: anchorX 100 gives -350, clamped to 0, and anchorX 1000 gives 550, clamped to 180.
     */
    private fun updateLayoutSize(width: Int, height: Int) {
        barWidthPx = clampBarWidth(width)
        updateScale()

        val anchorX = if (hasScreenLocation && anchorRawX.isFinite()) anchorRawX - screenLocation[0] else width / 2f

        val anchorY = if (hasScreenLocation && anchorRawY.isFinite()) anchorRawY - screenLocation[1] else height.toFloat()
        // When the bar is wider than the overlay, the range becomes [width - barWidth, 0] instead.
        val minLeft = min(0, width - barWidthPx)
        val maxLeft = max(0, width - barWidthPx)
        barLeft = MathUtils2.clampInt(
            (anchorX - barWidthPx / 2f).roundToInt(),
            minLeft,
            maxLeft
        )
        val stackHeight = barHeightPx + hintHeightWithSpacing()
        val maxTop = max(0, height - stackHeight)
        // For example, anchorY 800 with a 60 px bar and no hint gives top 740, kept between 0 and
        // height minus the stack.
        barTop = MathUtils2.clampInt(
            anchorY.roundToInt() - stackHeight,
            0,
            maxTop
        )
        // Offsets are set first, because updateLayout expresses translationX relative to them.
        updateSlotOffsets()
        updateLayout()
    }

    private fun updateLayout() {
        val restingScale = unselectedScale()
        val count = itemCount
        val selected = selectedIndex
        val workSelected = selected in 0 until count
        // Without a valid selection, every spring and share resets and slots rest untranslated at
        // resting scale. The next selection then starts from zero weight.
        if (!workSelected) {
            frontIndex = -1
            avoidanceRawTop = Float.NaN
            for (i in 0 until MAX_ITEMS) {
                itemWeights[i] = 0f
                itemVelocities[i] = 0f
                itemShares[i] = 0f
                slotViews[i].translationX = 0f
                slotViews[i].translationY = 0f
                slotViews[i].scaleX = scale * restingScale
                slotViews[i].scaleY = scale * restingScale
                slotViews[i].alpha = 1f
            }
            return
        }

        val now = SystemClock.uptimeMillis()
        // Item weights are updated before the dwell weight, and both use the same timestamp.
        updateItemWeights(now)
        updateDwellWeight(now)
        var weightSum = 0f
        for (i in 0 until count) {
            weightSum += itemWeights[i]
        }
        for (i in 0 until count) {
            // Shares normalise the weights. A total under 0.001 gives every item a share of 0.
            itemShares[i] = if (weightSum > 0.001f) itemWeights[i] / weightSum else 0f
        }
        // The group extra grows with total weight, capped at 1. For example, weights 0.5 and 0.3
        // use 80% of selectionExtraWidth.
        val workingGroupExtra = selectionExtraWidth * min(1f, weightSum)
        val dwellExtra = dwellExtraWidth * selectionWeight
        val spacing = lerp(restingItemSpacing, minimumItemSpacing, selectionWeight)
        // Room left for item cells in unscaled units: bar width divided by scale, minus both
        // insets and all gaps, never negative. For example, bar 900, scale 1, inset 20, spacing 10
        // and 5 items leave 820, so each cell gets 164.
        val centerRoom = max(0f, max(0f, (barWidthPx / scale) - horizontalInset * 2) - spacing * (count - 1))
        val centerWidth = centerRoom / count
        val selectedContentScale = selectedScale()
        val dwellContentScale = maxScale()
        val barCenterY = barTop + barHeightPx / 2f
        var centerCursor = horizontalInset
        // Avoidance starts at the bar top, and each lifted icon top can only raise it.
        avoidanceRawTop = barTop.toFloat()

        for (i in 0 until MAX_ITEMS) {
            val slot = slotViews[i]
            if (i >= count) {
                slot.translationX = 0f
                slot.translationY = 0f
                slot.scaleX = scale * restingScale
                slot.scaleY = scale * restingScale
                slot.alpha = 1f
                continue
            }

            // 按权重占比把额外宽度分给选中项，其余项平摊让出
            var delta = if (count > 1) {
                (itemShares[i] - (1f - itemShares[i]) / (count - 1)) * workingGroupExtra
            } else {
                0f
            }

            val activeDwellIndex = dwellIndex
            // The dwell term applies only when a dwell item exists and there is more than one
            // item.
            if (activeDwellIndex != -1 && count > 1) {
                val dwellTarget = if (i == activeDwellIndex) 1f else 0f
                delta += (dwellTarget - (1f - dwellTarget) / (count - 1)) * dwellExtra
            }

            // Cell width is the equal share plus delta. Shares sum to 1, so the deltas sum to zero
            // and the row keeps its width. For example, three items with shares 1, 0, 0 and a
            // group extra of 30 get +30, -15 and -15. The dwell term does the same with a target
            // of 1 for the dwell item.
            val widthPx = centerWidth + delta
            val centerX = centerCursor + widthPx / 2f
            // Moves the slot from its onLayout centre to the animated centre, both in scaled
            // pixels.
            slot.translationX = centerX * scale - slotOffsets[i]

            val weight = itemWeights[i]
            val workingContentScale = lerp(restingScale, selectedContentScale, weight)
            // Growth toward maxScale and the extra dwell lift apply only to the dwell item,
            // weighted by selectionWeight.
            val dwellStrength = if (i == activeDwellIndex) selectionWeight else 0f
            val contentScale = if (dwellStrength > 0f) {
                lerp(workingContentScale, dwellContentScale, dwellStrength)
            } else {
                workingContentScale
            }
            val outputScale = scale * contentScale
            slot.scaleX = outputScale
            slot.scaleY = outputScale
            // Negative, so weighted items rise above the bar centre.
            slot.translationY = -(selectionLift * weight + dwellLift * dwellStrength) * scale
            slot.alpha = 1f
            // Top edge of the scaled icon content, which feeds getAvoidanceRawTop.
            val slotTop = barCenterY + slot.translationY - slotContentSize * outputScale / 2f
            avoidanceRawTop = min(avoidanceRawTop, slotTop)
            centerCursor += widthPx + spacing
        }

        // The selected slot is brought forward once per selection change, and the hint stays above
        // it. frontIndex returns to -1 whenever nothing is selected.
        if (frontIndex != selectedIndex) {
            slotViews[selectedIndex].bringToFront()
            hintView.bringToFront()
            frontIndex = selectedIndex
        }
    }

    /**
     * The item that receives dwell growth. It can lag behind selectedIndex while selectionWeight
     * decays, and -1 means none.
     */
    private var dwellIndex = -1
    private var selectionWeight = 0f
    /**
     * A value of -1 means no previous frame, so the next update uses a zero time delta.
     */
    private var lastWeightTime = -1L
    private var touchXProgress = 0f
    private var lastFrameTime = -1L
    private var touchRawX: Float = Float.NaN
    /**
     * True only for touch-following selection, where weights move by spring instead of jumping.
     */
    private var dwelling: Boolean = false
    private var frontIndex = -1

    private fun updateItemWeights(now: Long) {
        // A first frame, or a clock that went backwards, gives 0. Any other gap is capped.
        val deltaMillis = if (lastFrameTime != -1L && now >= lastFrameTime) {
            min(ITEM_ANIMATION_MAX_FRAME_MILLIS, (now - lastFrameTime).toFloat())
        } else {
            0f
        }
        lastFrameTime = now

        // 有触点 X 时按触点换算出的浮点位置计算权重，否则取选中下标
        val localX = if (hasScreenLocation && touchRawX.isFinite()) {
            BarLayout.solver.positionAt(
                worldX = touchRawX - screenLocation[0] - barLeft,
                barWidthPx = barWidthPx,
                itemCount = itemCount,
                scale = scale,
                padding = horizontalInset,
                touchCenterInset = touchCenterInset
            )
        } else {
            selectedIndex.toFloat()
        }
        // Target weight falls off linearly over one item of distance, is eased by smoothstep, and
        // is scaled by touchXProgress. For example, position 2.3 gives item 2 a distance of 0.7,
        // so 0.784, and item 3 a distance of 0.3, so 0.216.
        for (i in 0 until MAX_ITEMS) {
            val distance = if (i < itemCount) max(0f, 1f - abs(i - localX)) else 0f
            val target = touchXProgress * smoothstep(distance)

            // Without dwelling, weights jump straight to their targets.
            if (!dwelling) {
                itemWeights[i] = target
                itemVelocities[i] = 0f
                continue
            }

            // 临界阻尼弹簧：权重向目标收敛，增长与回落各用一个时间常数
            val distanceToTarget = itemWeights[i] - target
            // A distance of zero or below means the weight is under its target, so rising uses the
            // faster constant.
            val omega = 1f / if (distanceToTarget <= 0f) {
                ITEM_GROW_RESPONSIVENESS
            } else {
                ITEM_SHRINK_RESPONSIVENESS
            }
            // Closed-form step of a critically damped spring over deltaMillis. A zero delta gives
            // decay 1 and offset 0, leaving weight and velocity unchanged.
            val decay = exp((-omega * deltaMillis).toDouble()).toFloat()
            val velocity = itemVelocities[i]
            val offset = (omega * distanceToTarget + velocity) * deltaMillis
            val newWeight = (distanceToTarget + offset) * decay + target
            val newVelocity = (velocity - omega * offset) * decay
            itemWeights[i] = MathUtils2.clampFloat(newWeight, 0f, 1f)
            // 碰壁立刻清零速度，杜绝反弹
            itemVelocities[i] = if (newWeight < 0f || newWeight > 1f) 0f else newVelocity
            // Snaps to the target once the spring has nearly stopped, so tiny values do not keep
            // changing.
            if (abs(itemWeights[i] - target) < ITEM_ANIMATION_SETTLE_THRESHOLD && abs(newVelocity) < ITEM_ANIMATION_SETTLE_VELOCITY) {
                itemWeights[i] = target
                itemVelocities[i] = 0f
            }
        }
    }

    // 停留权重：上升立即跟随，下降按指数衰减；旧项衰减到阈值以下才切换到当前选中项
    private fun updateDwellWeight(now: Long) {
        // The first update after a selection adopts the selected item and current y progress with
        // no easing.
        if (dwellIndex == -1) {
            dwellIndex = selectedIndex
            selectionWeight = touchYProgress
            lastWeightTime = now
            return
        }
        val deltaMillis = if (lastWeightTime != -1L && now >= lastWeightTime) {
            min(ITEM_ANIMATION_MAX_FRAME_MILLIS, (now - lastWeightTime).toFloat())
        } else {
            0f
        }
        lastWeightTime = now
        // Once the selection has moved away from dwellIndex, the target becomes 0, so the old item
        // shrinks out.
        val targetY = if (dwellIndex == selectedIndex) touchYProgress else 0f
        if (targetY >= selectionWeight) {
            selectionWeight = targetY
        } else if (deltaMillis > 0f) {
            // For example, a 16 ms frame gives t = 1 - e^(-16/55), about 0.25, so a quarter of the
            // gap closes.
            val rawT = 1.0 - exp(-deltaMillis.toDouble() / DWELL_SHRINK_TIME_CONSTANT_MILLIS)
            val dwellCurveT = rawT.toFloat()
            selectionWeight += (targetY - selectionWeight) * dwellCurveT
        }
        val hasSwitched = dwellIndex != selectedIndex
        if (hasSwitched) {
            // After the handover, the new item starts from the current y progress: the weight is
            // raised to it but never lowered.
            val resetThreshold = if (touchYProgress > 0f) DWELL_RESET_HALF_THRESHOLD else DWELL_RESET_ZERO_THRESHOLD
            if (selectionWeight < resetThreshold) {
                dwellIndex = selectedIndex
                if (touchYProgress == 0f) {
                    selectionWeight = 0f
                } else if (selectionWeight < touchYProgress) {
                    selectionWeight = touchYProgress
                }
            }
        } else if (selectionWeight < DWELL_RESET_ZERO_THRESHOLD && touchYProgress == 0f) {
            // A weight that is near zero with no y progress snaps to exactly zero.
            selectionWeight = 0f
        }
    }

    private fun updateSelection(index: Int, progress: Float, yProgress: Float) {
        // An invalid index, or one holding a null item, clears all touch, spring and dwell timing
        // state. A valid index only updates the clamped progress, so spring motion continues
        // across index changes.
        selectedIndex = if (index in 0 until itemCount && items[index] != null) index else -1
        if (selectedIndex == -1) {
            touchRawX = Float.NaN
            touchXProgress = 0f
            dwelling = false
            lastFrameTime = -1L
            touchYProgress = 0f
            dwellIndex = -1
            selectionWeight = 0f
            lastWeightTime = -1L
        } else {
            touchXProgress = clampProgress(progress)
            touchYProgress = clampProgress(yProgress)
            // Seeds the dwell item when none exists, without touching selectionWeight.
            if (dwellIndex == -1) {
                dwellIndex = selectedIndex
            }
        }
        updateLayout()
    }

    /**
     * Clears any earlier icon binding, background and text before rebinding. A null item keeps the
     * slot empty but still gets the default description.
     */
    private fun bindSlot(slot: EmotionSlotView, item: EmotionItem?) {
        val content = slot.content
        IconFontHelper.bindIconFont(null, content)
        slot.content.background = null
        slot.content.text = null

        val description = item?.displayName()?.takeUnless { StringUtils4.isBlank(it) }
            ?: context.getString(R.string.dt_topic_emotion_like)
        slot.contentDescription = description

        if (item == null) {
            return
        }
        // An empty icon path falls back to the outlined like glyph.
        if (!TextUtils.isEmpty(item.icon())) {
            IconFontHelper.bindIconPath(item.icon(), slot.content)
        } else {
            slot.content.setText(R.string.ding_icons_Like_L_outlined)
        }
    }

    /**
     * Cancelling the entrance sets stops their end listeners from running endAction.
     */
    private fun cancelAnimations() {
        val iterator = runningAnimators.iterator()
        while (iterator.hasNext()) {
            iterator.next().cancel()
        }
        runningAnimators.clear()
        surface.animate().cancel()
        hintView.animate().cancel()
        for (slot in slotViews) {
            slot.animate().cancel()
            slot.content.animate().cancel()
        }
    }

    /**
     * Restores the overlay and every child to full opacity and neutral transforms after a hide.
     */
    private fun resetAnimatedState() {
        cancelAnimations()
        alpha = 1f
        translationY = 0f
        scaleX = 1f
        scaleY = 1f
        surface.animate().cancel()
        surface.alpha = 1f
        hintView.animate().cancel()
        hintView.alpha = 1f
        for (slot in slotViews) {
            slot.animate().cancel()
            slot.alpha = 1f
            slot.content.animate().cancel()
            slot.content.alpha = 1f
            slot.content.scaleX = 1f
            slot.content.scaleY = 1f
            slot.content.translationY = 0f
        }
    }

    private fun createSlotView(): EmotionSlotView = EmotionSlotView(context, slotContentSize, fallbackIconSize)

    private fun updateScreenLocation() {
        // Screen coordinates are only meaningful while attached. Otherwise raw queries are turned
        // off.
        if (!isAttachedToWindow) {
            hasScreenLocation = false
            return
        }
        getLocationOnScreen(screenLocation)
        hasScreenLocation = true
    }

    private fun updateScale() {
        scale = BarLayout.solver.computeScale(
            barWidthPx,
            itemCount,
            unselectedContentSize,
            selectionExtraWidth,
            dwellExtraWidth,
            horizontalInset,
            minimumItemSpacing
        )
        // Bar height follows scale and is at least 1 px.
        barHeightPx = max(1, (barHeight * scale).roundToInt())
    }

    private fun updateSlotOffsets() {
        // Resting centres come from the solver using the resting spacing. Unused slots get 0.
        for (i in 0 until MAX_ITEMS) {
            slotOffsets[i] = if (i < itemCount) {
                BarLayout.solver.slotCenter(i, barWidthPx, itemCount, scale, horizontalInset, restingItemSpacing)
            } else {
                0f
            }
        }
    }

    // 左右各留屏幕边距；放不下时退回整个宽度
    private fun clampBarWidth(overlayWidth: Int): Int {
        // For example, overlay 1080 with margin 24 and bar 1200 gives 1032. Overlay 40 with margin
        // 24 has nothing available, so the result is min(bar, 40).
        val available = overlayWidth - screenMarginHorizontal * 2
        return if (available > 0) {
            min(barWidth, available)
        } else if (overlayWidth > 0) {
            min(barWidth, overlayWidth)
        } else {
            barWidth
        }
    }

    private fun hintHeightWithSpacing(): Int =
        if (hintView.visibility == VISIBLE) hintVerticalSpacing * 2 + hintLineHeight else 0

    private fun getDimensionPixel(id: Int): Int = resources.getDimensionPixelSize(id)

    private fun dpToPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

    private fun clampProgress(progress: Float): Float {
        // Non-finite progress becomes 0, and other values are clamped to 0..1.
        return if (progress.isFinite()) MathUtils2.clampFloat(progress, 0f, 1f) else 0f
    }

    private fun lerp(start: Float, end: Float, progress: Float): Float {
        return start + (end - start) * progress
    }

    private fun smoothstep(progress: Float): Float {
        val clamped = MathUtils2.clampFloat(progress, 0f, 1f)
        // Eased curve with zero slope at both ends: 0.5 maps to 0.5 and 0.25 to 0.15625.
        return clamped * clamped * (3f - 2f * clamped)
    }

    /**
     * Scale factors relative to the slot content size. A content size of zero or less falls back
     * to 1.
     */
    private fun unselectedScale(): Float = if (slotContentSize > 0) unselectedContentSize / slotContentSize else 1f

    private fun selectedScale(): Float = if (slotContentSize > 0) selectedSize / slotContentSize else 1f

    private fun maxScale(): Float = if (slotContentSize > 0) maxSize / slotContentSize else 1f
}
