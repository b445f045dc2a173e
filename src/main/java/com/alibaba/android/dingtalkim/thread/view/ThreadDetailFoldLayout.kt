/*
 * Folds a single message content child to a fixed height when its measured height exceeds the
 * limit for root or reply messages. The child is clipped with clipBounds, and a bottom fade and an
 * expand/collapse action are added beneath it. bind restores the expanded state from the message,
 * onMeasure decides overflow and clip height, and onLayout places the children and posts
 * FoldAnimationRunnable. That runnable and a per-RecyclerView FoldViewportCoordinator call
 * updateFloatingCollapse to keep a floating collapse pill inside the viewport while expanded
 * content scrolls. Collapsing can record a CollapseAnchor, which passes through three stages: a
 * posted relayout, a layout-change listener that waits for the view to shrink, and a one-shot
 * pre-draw listener that scrolls the RecyclerView to correct the position. clearAnchor tears down
 * all three stages.
 */
package com.alibaba.android.dingtalkim.thread.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.wukong.im.Message

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.WeakHashMap

import kotlin.math.abs
import kotlin.math.ceil

import unnamed.R
import unnamed.DrawableTinter
import unnamed.ResourceUtils
import unnamed.SpanStyler

/**
 * Folding container for thread detail root and reply message content.
 * The content child keeps its full height and is clipped with clipBounds.
 */
class ThreadDetailFoldLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * onMeasure and onLayout choose the clip height by isRootMessage, and content taller than the
     * chosen value counts as overflowing.
     */
    private val rootFoldHeight: Int = resolveDimen(R.dimen.im_thread_detail_root_fold_height)
    private val replyFoldHeight: Int = resolveDimen(R.dimen.im_thread_detail_reply_fold_height)
    private val foldActionWidth: Int = resolveDimen(R.dimen.im_thread_detail_fold_action_width)
    private val foldActionHeight: Int = resolveDimen(R.dimen.im_thread_detail_fold_action_height)
    private val foldActionTopMargin: Int = resolveDimen(R.dimen.im_thread_detail_fold_action_top_margin)
    private val foldActionIconSize: Int = resolveDimen(R.dimen.im_thread_detail_fold_action_icon_size)
    private val floatingActionWidth: Int = resolveDimen(R.dimen.im_thread_detail_floating_action_width)
    /**
     * Both actions share this height, and the pill outline and shadow bitmap use half of it as
     * their corner radius.
     */
    private val floatingActionHeight: Int = foldActionHeight
    private val floatingActionBottomMargin: Int = resolveDimen(R.dimen.im_thread_detail_floating_action_bottom_margin)
    private val shadowBlur: Float = resources.getDimension(R.dimen.im_thread_detail_floating_action_shadow_blur)
    private val shadowOffsetY: Float = resources.getDimension(R.dimen.im_thread_detail_floating_action_shadow_offset_y)
    /**
     * Margin on every side of the shadow bitmap, so the blur and vertical offset fit inside it.
     * For example, blur 6.2 and offset -3 give ceil(9.2) = 10 px.
     */
    private val shadowPadding: Int = ceil(shadowBlur + abs(shadowOffsetY)).toInt()
    private val inputFadeHeight: Int = resolveDimen(R.dimen.im_thread_detail_input_fade_height)

    /**
     * The rects and arrays below are scratch buffers reused across calls. visibleRect is filled by
     * getGlobalVisibleRect in updateFloatingCollapse, createAnchor and the pre-draw listener.
     */
    private val visibleRect = Rect()
    private val clipRect = Rect()
    private val anchorLocation = IntArray(2)
    private val screenLocation = IntArray(2)
    /**
     * The window, in milliseconds, during which FoldAnimationRunnable keeps re-posting itself
     * after restartAnimation.
     */
    private val animationDuration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
    private val animationRunnable = FoldAnimationRunnable()
    private val downArrowDrawable: Drawable = DrawableTinter.tint(R.string.ding_icons_DownArrow_outlined, R.color.ui_common_level3_base_color, foldActionIconSize, foldActionIconSize)
    private val upArrowDrawable: Drawable = DrawableTinter.tint(R.string.ding_icons_UpArrow_outlined, R.color.ui_common_level3_base_color, foldActionIconSize, foldActionIconSize)

    /**
     * Inline toggle laid out below the clipped content. Collapsing from here uses INLINE_ACTION,
     * which aims to keep the action at the same screen Y. Expanding passes no mode, so no anchor
     * or scroll correction happens.
     */
    private val foldActionView: TextView = TextView(context).apply {
        id = View.generateViewId()
        gravity = Gravity.CENTER_VERTICAL or Gravity.START
        setTextColor(ResourceUtils.getColor(context, R.color.ui_common_level3_base_color))
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.im_thread_detail_fold_action_text_size))
        compoundDrawablePadding = resolveDimen(R.dimen.dp4)
        visibility = View.GONE
        setOnClickListener {
            if (expanded) {
                setExpandedInternal(false, CollapseAnchorMode.INLINE_ACTION)
            } else {
                setExpandedInternal(true)
            }
        }
    }

    /**
     * Pill shown while expanded content runs past the viewport. Collapsing from it uses
     * VIEWPORT_CENTER, which aims to bring the action to the middle of the visible list.
     */
    private val floatingCollapseView: TextView = TextView(context).apply {
        id = View.generateViewId()
        gravity = Gravity.CENTER_VERTICAL or Gravity.START
        text = context.getString(R.string.dt_im_thread_detail_collapse_content)
        setTextColor(ResourceUtils.getColor(context, R.color.ui_common_level3_base_color))
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.im_thread_detail_fold_action_text_size))
        compoundDrawablePadding = resolveDimen(R.dimen.dp4)
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, upArrowDrawable, null)
        setBackgroundResource(R.drawable.im_thread_detail_floating_collapse_bg)
        elevation = resources.getDimension(R.dimen.im_thread_detail_floating_action_elevation)
        outlineProvider = RoundRectOutlineProvider()
        // Shadow colours can only be set on API 28 and above. Older devices keep the default
        // outline shadow colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val ambientShadowColor = ColorUtils.setAlphaComponent(
                ResourceUtils.getColor(context, R.color.ui_common_black1_color),
                FLOATING_ACTION_SHADOW_ALPHA,
            )
            outlineAmbientShadowColor = ambientShadowColor
            outlineSpotShadowColor = ambientShadowColor
        }
        setPadding(
            resolveDimen(R.dimen.im_thread_detail_floating_action_padding_start),
            0,
            resolveDimen(R.dimen.im_thread_detail_floating_action_padding_end),
            0,
        )
        visibility = View.GONE
        setOnClickListener { setExpandedInternal(false, CollapseAnchorMode.VIEWPORT_CENTER) }
    }

    /**
     * Overlay on the bottom edge of the clipped region. It takes no touches or focus and is
     * skipped by accessibility, so it only affects drawing.
     */
    private val inputFadeView: View = View(context).apply {
        id = View.generateViewId()
        setBackgroundResource(R.drawable.im_thread_detail_input_fade)
        isClickable = false
        isFocusable = false
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        visibility = View.GONE
    }

    /**
     * Restored from the message's memory cache in bind, and written back in setExpandedInternal.
     */
    private var expanded = false
    /**
     * Recomputed on every onMeasure from contentHeight and the fold height.
     */
    private var overflowing = false
    private var isRootMessage = false
    private var floatingShadowEnabled = false
    private var measuredContentWidthEnabled = false

    /**
     * Full measured content height, even while collapsed. Layout and the floating pill's allowed
     * range both use it.
     */
    private var contentHeight = 0
    private var message: Message? = null
    /**
     * Set by bind. When true, onMeasure calls SpanStyler.applyStyle on the content before
     * measuring it.
     */
    private var forceRemeasure = false

    /**
     * Becomes true only after onLayout has run for the current message. bind and detach clear it,
     * and updateFloatingCollapse keeps the pill hidden until it is set.
     */
    private var anchorBound = false

    /**
     * Message id seen by the last onLayout. onAttachedToWindow compares it with the current
     * message to decide whether the layout is still valid.
     */
    private var lastLayoutMessageId: Long? = null
    private var animationDeadline = 0L
    private var shadowBitmap: Bitmap? = null
    /**
     * Each anchor stage keeps its own references so clearAnchor can undo whichever stage is
     * active.
     */
    private var layoutChangeListener: OnLayoutChangeListener? = null
    private var anchorRecyclerView: RecyclerView? = null
    private var pendingScrollAction: Runnable? = null
    private var preDrawRecyclerView: RecyclerView? = null
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    /**
     * Coordinator of the enclosing RecyclerView, set on attach and cleared on detach.
     */
    private var foldCoordinator: FoldViewportCoordinator? = null

    /**
     * The internal views are added first. The addView override then inserts later content children
     * before them, so the internal views draw above the content.
     */
    init {
        clipChildren = true
        addView(inputFadeView, LayoutParams(LayoutParams.MATCH_PARENT, inputFadeHeight))
        addView(foldActionView, LayoutParams(foldActionWidth, floatingActionHeight))
        addView(floatingCollapseView, LayoutParams(floatingActionWidth, floatingActionHeight))
    }

    /**
     * Draws the floating action's shadow from a bitmap instead of using its elevation.
     */
    fun setExactFloatingShadowEnabled(enabled: Boolean) {
        // Returning early avoids recycling a bitmap that would have to be rebuilt unchanged.
        if (floatingShadowEnabled == enabled) {
            return
        }
        // The bitmap is rebuilt lazily in updateFloatingCollapse the next time the pill is shown.
        recycleShadowBitmap()
        // When disabled, the floating action falls back to its elevation shadow.
        floatingShadowEnabled = enabled
        // Elevation is zeroed while the bitmap shadow is enabled, so the two shadows are not drawn
        // on top of each other.
        floatingCollapseView.elevation = if (enabled) {
            0f
        } else {
            resources.getDimension(R.dimen.im_thread_detail_floating_action_elevation)
        }
        invalidate()
    }

    /**
     * Switches onLayout between filling the available width and using the content's measured
     * width.
     */
    fun setMeasuredContentWidthEnabled(enabled: Boolean) {
        if (measuredContentWidthEnabled == enabled) {
            return
        }
        measuredContentWidthEnabled = enabled
        requestLayout()
    }

    /**
     * The content child is placed at the lowest index held by an internal view. For example, with
     * the internal views at 0, 1 and 2, a content view added with index -1 goes to 0 and draws
     * beneath them. Internal views keep the index they were given, and before any internal view
     * exists the given index is used.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        val contentInsertIndex = listOf(
            indexOfChild(inputFadeView),
            indexOfChild(foldActionView),
            indexOfChild(floatingCollapseView),
        ).filter { it >= 0 }.minOrNull() ?: -1
        val insertIndex = if (child == inputFadeView || child == foldActionView || child == floatingCollapseView) {
            index
        } else if (contentInsertIndex >= 0) {
            contentInsertIndex
        } else {
            index
        }
        super.addView(child, insertIndex, params)
    }

    /**
     * Draws the shadow bitmap just before the pill, shifted up and left by shadowPadding so the
     * pill sits in the bitmap's centre. Nothing extra is drawn while the bitmap is null.
     */
    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        if (child === floatingCollapseView && child.visibility == View.VISIBLE && floatingShadowEnabled) {
            shadowBitmap?.let { bitmap ->
                canvas.drawBitmap(
                    bitmap,
                    (child.left - shadowPadding).toFloat(),
                    (child.top - shadowPadding).toFloat(),
                    null,
                )
            }
        }
        return super.drawChild(canvas, child, drawingTime)
    }

    /**
     * Registers with the coordinator of the enclosing RecyclerView. anchorBound is restored
     * without a new layout only if the last layout was for the current message and the view
     * already has a size.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findRecyclerView()?.let { recyclerView ->
            foldCoordinator = getOrCreateCoordinator(recyclerView).also { it.addLayout(this) }
        }
        anchorBound = lastLayoutMessageId == message?.messageId && width > 0 && height > 0
        restartAnimation()
    }

    /**
     * Removes anchors, callbacks, the bitmap and the coordinator registration. It also hides the
     * pill so it cannot reappear at an old position.
     */
    override fun onDetachedFromWindow() {
        clearAnchor()
        removeCallbacks(animationRunnable)
        anchorBound = false
        recycleShadowBitmap()
        foldCoordinator?.removeLayout(this)
        foldCoordinator = null
        floatingCollapseView.visibility = View.GONE
        super.onDetachedFromWindow()
    }

    /**
     * The content is measured with an UNSPECIFIED height to get its full height regardless of the
     * parent's limit. For example, with a reply fold height of 200 and content of 350, the content
     * overflows. Collapsed, the desired height is padding + 200 + foldActionTopMargin +
     * foldActionHeight; expanded, it uses 350 in place of 200.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no content child, it measures as a plain FrameLayout.
        val contentView = findContentView() ?: run {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        if (forceRemeasure) {
            SpanStyler.applyStyle(contentView)
        }

        val horizontalPadding = paddingStart + paddingEnd
        measureChildWithMargins(
            contentView,
            widthMeasureSpec,
            horizontalPadding,
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            paddingTop + paddingBottom,
        )

        contentHeight = contentView.measuredHeight
        val foldHeight = if (isRootMessage) rootFoldHeight else replyFoldHeight
        overflowing = contentHeight > foldHeight
        // The label and arrow depend only on expanded, so they are refreshed on every measure.
        updateFoldText()

        foldActionView.visibility = if (overflowing) View.VISIBLE else View.GONE
        if (overflowing) {
            // The fold action is measured only when shown. Its width comes from its LayoutParams,
            // which is foldActionWidth.
            measureChildWithMargins(
                foldActionView,
                widthMeasureSpec,
                horizontalPadding,
                MeasureSpec.makeMeasureSpec(foldActionHeight, MeasureSpec.EXACTLY),
                0,
            )
        }

        // The pill is always measured, so updateFloatingCollapse can rely on its measuredWidth
        // being greater than 0.
        measureChildWithMargins(
            floatingCollapseView,
            widthMeasureSpec,
            horizontalPadding,
            MeasureSpec.makeMeasureSpec(floatingActionHeight, MeasureSpec.EXACTLY),
            0,
        )

        val fadeVisible = overflowing && !expanded
        val clipHeight = if (fadeVisible) foldHeight else contentHeight
        inputFadeView.visibility = if (fadeVisible) View.VISIBLE else View.GONE
        if (fadeVisible) {
            // The fade's height is capped at the clip height so it never rises above the content
            // top. For example, a fade of 40 and a clip of 30 give 30.
            inputFadeView.measure(
                MeasureSpec.makeMeasureSpec(contentView.measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(minOf(inputFadeHeight, clipHeight), MeasureSpec.EXACTLY),
            )
        }

        val actionHeight = if (overflowing) foldActionTopMargin + foldActionHeight else 0
        val desiredHeight = paddingTop + paddingBottom + clipHeight + actionHeight
        val desiredWidth = horizontalPadding + contentView.measuredWidth
        // resolveSize clamps the desired size to what the parent's specs allow.
        setMeasuredDimension(
            View.resolveSize(desiredWidth, widthMeasureSpec),
            View.resolveSize(desiredHeight, heightMeasureSpec),
        )
    }

    /**
     * The content keeps its full contentHeight in every state, and only clipBounds hides the
     * overflow. Toggling therefore changes the clip and the action position but never the
     * content's own layout.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val contentView = findContentView() ?: return
        val contentLeft = paddingStart
        val contentTop = paddingTop
        // With measured width enabled, the right edge is the smaller of content left plus measured
        // width and the padded view width. For example, left 16, measured width 200 and view width
        // 400 with end padding 16 give 216.
        val contentRight = if (measuredContentWidthEnabled) {
            minOf(
                contentLeft + contentView.measuredWidth,
                width - paddingEnd,
            )
        } else {
            width - paddingEnd
        }
        val clipHeight = if (overflowing && !expanded) {
            if (isRootMessage) rootFoldHeight else replyFoldHeight
        } else {
            contentHeight
        }

        contentView.layout(
            contentLeft,
            contentTop,
            contentRight,
            contentTop + contentHeight,
        )
        // clipBounds uses the child's own coordinates, so it starts at 0,0. It is cleared when
        // nothing is hidden.
        if (clipHeight < contentHeight) {
            clipRect.set(0, 0, contentRight - contentLeft, clipHeight)
            contentView.clipBounds = clipRect
        } else {
            contentView.clipBounds = null
        }

        if (inputFadeView.visibility == View.VISIBLE) {
            // The fade's bottom sits on the bottom of the visible clip region, and its top is kept
            // no higher than contentTop.
            val fadeBottom = contentTop + clipHeight
            val fadeTop = (fadeBottom - inputFadeView.measuredHeight).coerceAtLeast(contentTop)
            inputFadeView.layout(contentLeft, fadeTop, contentRight, fadeBottom)
        }

        if (foldActionView.visibility == View.VISIBLE) {
            // The inline action sits foldActionTopMargin below the visible part of the content,
            // not below its full height.
            val actionTop = contentTop + clipHeight + foldActionTopMargin
            foldActionView.layout(
                contentLeft,
                actionTop,
                contentLeft + foldActionWidth,
                actionTop + foldActionHeight,
            )
        }

        // Gives the pill a default position at the content top. updateFloatingCollapse moves it
        // afterwards.
        floatingCollapseView.layout(
            contentLeft,
            contentTop,
            contentLeft + floatingActionWidth,
            contentTop + floatingActionHeight,
        )
        // Marks the layout as valid for this message and posts one refresh, so the pill is
        // repositioned after each layout. Removing the callback first avoids stacking duplicate
        // posts.
        lastLayoutMessageId = message?.messageId
        anchorBound = true
        removeCallbacks(animationRunnable)
        post(animationRunnable)
    }

    /**
     * Rebinds a possibly recycled view. Any anchor left from the previous message is dropped
     * first. SpanStyler.restoreStyle runs while forceRemeasure still holds the old flag. The
     * expanded state counts as true only if the cached value equals true, so a missing value means
     * collapsed.
     */
    fun bind(newMessage: Message, rootMessage: Boolean, needsRemeasure: Boolean) {
        clearAnchor()
        floatingCollapseView.visibility = View.GONE
        anchorBound = false
        if (message !== newMessage || forceRemeasure != needsRemeasure) {
            SpanStyler.restoreStyle(findContentView())
        }
        message = newMessage
        isRootMessage = rootMessage
        forceRemeasure = needsRemeasure
        expanded = newMessage.getMemoryCache(MESSAGE_EXPANDED_KEY) == true
        requestLayout()
        restartAnimation()
    }

    /**
     * Posts, for the RecyclerView's next animation frame, a relayout of the collapsed item. The
     * action runs only if the view is still collapsed, bound to the same message, attached, and
     * under the same RecyclerView. It clears its own references first, so a later
     * cancelPendingScroll becomes a no-op.
     */
    fun scheduleAnchorScroll(anchor: CollapseAnchor) {
        cancelPendingScroll()
        val recyclerView = anchor.recyclerView
        val action = Runnable {
            anchorRecyclerView = null
            pendingScrollAction = null
            if (!expanded && message?.messageId == anchor.messageId && isAttachedToWindow && findRecyclerView() === recyclerView) {
                findContentView()?.forceLayout()
                var current: View = this
                // Marks every ancestor as needing layout, up to the direct child of the
                // RecyclerView. That way the RecyclerView's next pass measures this item again.
                while (current.parent is View && current.parent !== recyclerView) {
                    current.forceLayout()
                    current = current.parent as View
                }
                current.forceLayout()
                current.requestLayout()
                recyclerView.requestLayout()
            }
        }
        anchorRecyclerView = recyclerView
        pendingScrollAction = action
        recyclerView.postOnAnimation(action)
    }

    /**
     * Second stage: waits for the layout pass in which the view shrinks below both its
     * pre-collapse height and its previous height. For example, with expandedHeight 900, a change
     * from 900 to 300 triggers, while 900 to 900 does not. It then swaps itself for the pre-draw
     * stage. Any change of message or a re-expand drops the anchor.
     */
    fun attachLayoutListener(anchor: CollapseAnchor) {
        clearAnchor()
        layoutChangeListener = OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (!expanded && message?.messageId == anchor.messageId) {
                val newHeight = bottom - top
                val oldHeight = oldBottom - oldTop
                if (newHeight < anchor.expandedHeight && newHeight < oldHeight) {
                    removeLayoutListener()
                    cancelPendingScroll()
                    attachPreDrawListener(anchor)
                }
            } else {
                clearAnchor()
            }
        }.also { addOnLayoutChangeListener(it) }
    }

    /**
     * One-shot listener that removes itself before doing anything. It reads where the action is
     * now and scrolls by the difference from the target. For example, with INLINE_ACTION, a target
     * of 800, an action top of 400 and a height of 40: currentY is 420, so scrollBy(0, -380) moves
     * the content down until the action's centre is back at 800. Returning true lets the frame
     * draw.
     */
    fun attachPreDrawListener(anchor: CollapseAnchor) {
        preDrawRecyclerView = anchor.recyclerView
        preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                removePreDrawListener()
                if (!expanded && message?.messageId == anchor.messageId && isAttachedToWindow && findRecyclerView() === anchor.recyclerView && anchor.recyclerView.getGlobalVisibleRect(visibleRect) && visibleRect.height() > 0) {
                    foldActionView.getLocationOnScreen(screenLocation)
                    // VIEWPORT_CENTER measures from the action's bottom edge, while INLINE_ACTION
                    // measures from its centre, matching how createAnchor chose the target.
                    val currentY = screenLocation[1] + when (anchor.mode) {
                        CollapseAnchorMode.VIEWPORT_CENTER -> foldActionView.height
                        CollapseAnchorMode.INLINE_ACTION -> foldActionView.height / 2
                    }
                    val targetY = when (anchor.mode) {
                        CollapseAnchorMode.VIEWPORT_CENTER -> visibleRect.centerY()
                        CollapseAnchorMode.INLINE_ACTION -> anchor.targetScreenY
                    }
                    anchor.recyclerView.scrollBy(0, currentY - targetY)
                }
                return true
            }
        }.also { anchor.recyclerView.viewTreeObserver.addOnPreDrawListener(it) }
    }

    /**
     * Opens a window of animationDuration during which FoldAnimationRunnable reruns every frame,
     * following layout changes after bind, attach or a toggle.
     */
    fun restartAnimation() {
        removeCallbacks(animationRunnable)
        animationDeadline = SystemClock.uptimeMillis() + animationDuration
        postOnAnimation(animationRunnable)
    }

    /**
     * Does nothing if the state is unchanged. The anchor is created before expanded changes, so it
     * captures the pre-collapse action position and height. The listener is attached before
     * requestLayout so it sees the shrink, and the scroll is scheduled after. If createAnchor
     * returns null, the collapse only relayouts, with no scroll correction.
     */
    fun setExpandedInternal(newExpanded: Boolean, mode: CollapseAnchorMode? = null) {
        if (expanded == newExpanded) return
        clearAnchor()
        val anchor = if (!newExpanded && mode != null) createAnchor(mode) else null
        expanded = newExpanded
        message?.putMemoryCache(MESSAGE_EXPANDED_KEY, newExpanded)
        if (!expanded) {
            floatingCollapseView.visibility = View.GONE
        }
        anchor?.let { attachLayoutListener(it) }
        requestLayout()
        anchor?.let { scheduleAnchorScroll(it) }
        restartAnimation()
    }

    /**
     * Shows the pill only when the content overlaps the visible list area but the inline action is
     * not fully inside it. The pill is then placed near the visible bottom edge.
     */
    fun updateFloatingCollapse() {
        val recyclerView = findRecyclerView()
        // Stays hidden until laid out for the current message while expanded and overflowing.
        if (!anchorBound || !expanded || !overflowing || !isAttachedToWindow || recyclerView == null) {
            floatingCollapseView.visibility = View.GONE
            return
        }

        if (!recyclerView.getGlobalVisibleRect(visibleRect) || visibleRect.height() <= 0) {
            floatingCollapseView.visibility = View.GONE
            return
        }

        getLocationOnScreen(anchorLocation)
        val contentTop = anchorLocation[1] + paddingTop
        val contentBottom = contentTop + contentHeight
        // The content counts as visible if any part of it overlaps the visible rect. The action,
        // in contrast, must be entirely inside the rect to count as visible.
        val contentVisible = contentTop < visibleRect.bottom && contentBottom > visibleRect.top
        val actionTop = anchorLocation[1] + foldActionView.top
        val actionBottom = anchorLocation[1] + foldActionView.bottom
        val actionVisible = actionTop >= visibleRect.top && actionBottom <= visibleRect.bottom
        val show = contentVisible && !actionVisible
        floatingCollapseView.visibility = if (show) View.VISIBLE else View.GONE
        // The shadow bitmap is created lazily the first time the pill is shown while the exact
        // shadow is enabled.
        if (show && floatingShadowEnabled && shadowBitmap == null) {
            shadowBitmap = createShadowBitmap()
            invalidate()
        }

        // The pill's top is the visible bottom converted to local coordinates, minus its margin
        // and height, then clamped to the content range. For example, with a view at screen y 100,
        // paddingTop 0, contentHeight 2000, a visible bottom of 1500, margin 20 and height 40,
        // preferredTop is 1340, which lies inside [0, 1960].
        if (show && floatingCollapseView.measuredWidth > 0) {
            val minTop = paddingTop
            val maxTop = (paddingTop + contentHeight - floatingActionHeight).coerceAtLeast(minTop)
            val preferredTop = visibleRect.bottom - anchorLocation[1] - floatingActionBottomMargin - floatingActionHeight
            val floatingTop = preferredTop.coerceIn(minTop, maxTop)
            val left = paddingStart
            floatingCollapseView.layout(
                left,
                floatingTop,
                left + floatingCollapseView.measuredWidth,
                floatingTop + floatingActionHeight,
            )
        }
    }

    fun removeLayoutListener() {
        layoutChangeListener?.let { removeOnLayoutChangeListener(it) }
        layoutChangeListener = null
    }

    /**
     * Returns the first child that is not an internal view. Because of the addView override, that
     * is the content view, and any further content children are ignored.
     */
    fun findContentView(): View? {
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child !== inputFadeView && child !== foldActionView && child !== floatingCollapseView) {
                return child
            }
        }
        return null
    }

    fun findRecyclerView(): RecyclerView? {
        var current = parent
        while (current != null) {
            if (current is RecyclerView) return current
            current = current.parent
        }
        return null
    }

    /**
     * Walks up to the ancestor that is a direct child of recyclerView, or to this view itself.
     * Returns null if the walk ends without reaching recyclerView.
     */
    fun findChildOfRecyclerView(recyclerView: RecyclerView): View? {
        var current: View = this
        while (current.parent is View && current.parent !== recyclerView) {
            current = current.parent as View
        }
        return current.takeIf { it.parent === recyclerView }
    }

    /**
     * Returns null if the view is not inside a RecyclerView item or the list has no visible area.
     * INLINE_ACTION targets the action's current screen centre, and VIEWPORT_CENTER targets the
     * centre of the visible list. The current height becomes expandedHeight, which the layout
     * listener compares against.
     */
    fun createAnchor(mode: CollapseAnchorMode): CollapseAnchor? {
        val recyclerView = findRecyclerView() ?: return null
        findChildOfRecyclerView(recyclerView) ?: return null

        if (!recyclerView.getGlobalVisibleRect(visibleRect) || visibleRect.height() <= 0) {
            return null
        }

        foldActionView.getLocationOnScreen(screenLocation)
        val targetY = when (mode) {
            CollapseAnchorMode.VIEWPORT_CENTER -> visibleRect.centerY()
            CollapseAnchorMode.INLINE_ACTION -> screenLocation[1] + foldActionView.height / 2
        }
        return CollapseAnchor(recyclerView, mode, targetY, height, message?.messageId)
    }

    /**
     * Undoes all three anchor stages. Every entry point that starts or replaces an anchor calls it
     * first.
     */
    fun clearAnchor() {
        removeLayoutListener()
        cancelPendingScroll()
        removePreDrawListener()
    }

    fun cancelPendingScroll() {
        anchorRecyclerView?.let { recyclerView -> pendingScrollAction?.let { recyclerView.removeCallbacks(it) } }
        anchorRecyclerView = null
        pendingScrollAction = null
    }

    /**
     * The isAlive check is needed because removing a listener from a dead ViewTreeObserver throws.
     */
    fun removePreDrawListener() {
        preDrawRecyclerView?.let { recyclerView -> preDrawListener?.let { listener ->
            if (recyclerView.viewTreeObserver.isAlive) {
                recyclerView.viewTreeObserver.removeOnPreDrawListener(listener)
            }
        } }
        preDrawRecyclerView = null
        preDrawListener = null
    }

    /**
     * While expanded, the action shows the collapse label with an up arrow; otherwise it shows the
     * expand label with a down arrow.
     */
    fun updateFoldText() {
        val collapsed = expanded
        foldActionView.setText(if (collapsed) R.string.dt_im_thread_detail_collapse_content else R.string.dt_im_thread_detail_expand_content)
        foldActionView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            if (collapsed) upArrowDrawable else downArrowDrawable,
            null,
        )
    }

    /**
     * The bitmap is the action's size plus shadowPadding on every side, so 120x40 with a padding
     * of 10 gives 140x60. A shadowed pill is drawn, and then the pill area, slightly enlarged, is
     * cleared so only the surrounding shadow remains beneath the view's own background.
     */
    fun createShadowBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(
            floatingActionWidth + shadowPadding * 2,
            floatingActionHeight + shadowPadding * 2,
            Bitmap.Config.ARGB_8888,
        )
        val canvas = Canvas(bitmap)
        val actionRect = RectF(
            shadowPadding.toFloat(),
            shadowPadding.toFloat(),
            (shadowPadding + floatingActionWidth).toFloat(),
            (shadowPadding + floatingActionHeight).toFloat(),
        )
        val radius = floatingActionHeight / 2f
        val shadowBaseColor = ResourceUtils.getColor(context, R.color.ui_common_black1_color)
        val shadowColor = ColorUtils.setAlphaComponent(
            shadowBaseColor,
            FLOATING_ACTION_SHADOW_ALPHA,
        )
        val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = shadowBaseColor
            setShadowLayer(shadowBlur, 0f, shadowOffsetY, shadowColor)
        }
        canvas.drawRoundRect(actionRect, radius, radius, shadowPaint)

        // Clear the area under the action itself, so only the shadow around it remains.
        val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        // Clearing one line-height beyond the pill's edge keeps shadow colour from showing along
        // its anti-aliased border.
        val punchOutset = resources.getDimension(R.dimen.ui_common_line_height)
        val punchRect = RectF(actionRect).apply {
            inset(-punchOutset, -punchOutset)
        }
        canvas.drawRoundRect(punchRect, radius + punchOutset, radius + punchOutset, clearPaint)
        return bitmap
    }

    fun recycleShadowBitmap() {
        shadowBitmap?.recycle()
        shadowBitmap = null
    }

    /**
     * Used during property initialisation, so it depends only on context.
     */
    fun resolveDimen(dimenRes: Int): Int {
        return ResourceUtils.getDimensionPixelSize(context, dimenRes)
    }

    /**
     * Gives the elevation shadow a pill shape with a radius of half the view's height.
     */
    private class RoundRectOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, view.height / 2f)
        }
    }

    /**
     * Repositions the pill once per frame until animationDeadline passes or the view detaches.
     */
    private inner class FoldAnimationRunnable : Runnable {
        override fun run() {
            updateFloatingCollapse()
            if (isAttachedToWindow && SystemClock.uptimeMillis() < animationDeadline) {
                postOnAnimation(this)
            }
        }
    }

    /**
     * State captured at the moment of collapse. messageId lets every stage ignore a view that has
     * since been rebound.
     */
    data class CollapseAnchor(val recyclerView: RecyclerView, val mode: CollapseAnchorMode, val targetScreenY: Int, val expandedHeight: Int, val messageId: Long?)
    enum class CollapseAnchorMode { VIEWPORT_CENTER, INLINE_ACTION }

    /**
     * One coordinator per RecyclerView, shared by all fold layouts attached under it. Scroll and
     * layout changes of the list refresh each registered layout. Layouts are held by weak
     * reference, and the coordinator detaches itself once none remain.
     */
    class FoldViewportCoordinator(recyclerView: RecyclerView) {
        private val recyclerRef: WeakReference<RecyclerView> = WeakReference(recyclerView)
        private val layouts = ArrayList<WeakReference<ThreadDetailFoldLayout>>()
        private val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                refreshLayouts()
            }
        }
        private val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            refreshLayouts()
        }

        init {
            val attachedRecyclerView = recyclerView
            attachedRecyclerView.addOnScrollListener(scrollListener)
            attachedRecyclerView.addOnLayoutChangeListener(layoutChangeListener)
        }

        /**
         * Prunes cleared references and skips duplicates, then posts an initial refresh for the
         * added layout.
         */
        fun addLayout(layout: ThreadDetailFoldLayout) {
            var alreadyRegistered = false
            for (index in layouts.lastIndex downTo 0) {
                val current = layouts[index].get()
                if (current == null) {
                    layouts.removeAt(index)
                } else if (current === layout) {
                    alreadyRegistered = true
                }
            }
            if (!alreadyRegistered) {
                layouts.add(WeakReference(layout))
            }
            layout.post { layout.updateFloatingCollapse() }
        }

        /**
         * Removing the last layout detaches the coordinator, so the next attach under the same
         * list creates a fresh one.
         */
        fun removeLayout(layout: ThreadDetailFoldLayout) {
            for (index in layouts.lastIndex downTo 0) {
                val current = layouts[index].get()
                if (current == null || current === layout) {
                    layouts.removeAt(index)
                }
            }
            if (layouts.isEmpty()) {
                detach()
            }
        }

        /**
         * Iterates backwards so removing an entry does not shift the indices still to be visited.
         */
        private fun refreshLayouts() {
            for (index in layouts.lastIndex downTo 0) {
                val layout = layouts[index].get()
                if (layout == null) {
                    layouts.removeAt(index)
                } else {
                    layout.updateFloatingCollapse()
                }
            }
            if (layouts.isEmpty()) {
                detach()
            }
        }

        /**
         * Returns early if the RecyclerView has already been collected.
         */
        private fun detach() {
            val recyclerView = recyclerRef.get() ?: return
            recyclerView.removeOnScrollListener(scrollListener)
            recyclerView.removeOnLayoutChangeListener(layoutChangeListener)
            removeCoordinator(recyclerView, this)
        }
    }

    companion object {
        /**
         * Key under which each Message stores its expanded flag, so the state survives view
         * recycling.
         */
        private const val MESSAGE_EXPANDED_KEY = "thread_detail_content_expanded"
        /**
         * Alpha component, on the 0 to 255 scale, used for both outline shadow colours and the
         * bitmap's shadow colour.
         */
        private const val FLOATING_ACTION_SHADOW_ALPHA = 31

        /**
         * Keyed weakly by RecyclerView, while each coordinator holds its list only through a
         * WeakReference.
         */
        private val coordinatorsByRecyclerView = WeakHashMap<RecyclerView, FoldViewportCoordinator>()

        private fun getOrCreateCoordinator(recyclerView: RecyclerView): FoldViewportCoordinator {
            return coordinatorsByRecyclerView[recyclerView] ?: FoldViewportCoordinator(recyclerView).also {
                coordinatorsByRecyclerView[recyclerView] = it
            }
        }

        /**
         * The identity check prevents a stale coordinator from removing a newer one registered for
         * the same list.
         */
        private fun removeCoordinator(recyclerView: RecyclerView, coordinator: FoldViewportCoordinator) {
            if (coordinatorsByRecyclerView[recyclerView] === coordinator) {
                coordinatorsByRecyclerView.remove(recyclerView)
            }
        }
    }

}
