/*
 * Places a fold footer over the bottom edge of a long message view (the owner) and paints it so
 * the message appears to fade into whatever is drawn behind it, with a fold action button on top.
 * updatePosition sizes and translates the footer against the viewport, records the mask strip's
 * screen rectangle in maskBounds, and then either redraws the mask through updateMask or checks
 * the cached one with isMaskValid. updateMask hashes the drawables of the owner and its ancestors
 * and redraws only when that hash, the width, the UI mode, the mode or the dirty flag has changed.
 * With the expanded flag set, one sampled background colour fills a gradient drawable and the
 * solid view below it. Otherwise drawMask copies the ancestors' backgrounds and foregrounds into a
 * bitmap and fades it with a DST_IN shader. setFoldState picks the bar metrics and the background
 * resource and marks the state dirty, so the next updateMask call always redraws.
 */
package com.alibaba.android.dingtalkim.longmessage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import unnamed.AvatarConstants
import unnamed.BarMetrics
import unnamed.R
import unnamed.GradientBackgroundDrawable
import unnamed.GradientShaderFactory

/**
 * When inline is true, onLayout treats the footer itself as the owner and redraws its mask in
 * expanded mode after every layout with a positive size.
 */
class LongMessageFoldFooterView(context: Context, private val inline: Boolean = false) : FrameLayout(context) {
    /**
     * Each BarMetrics pairs a mask height with the offset where the gradient turns solid.
     * applyMaskState swaps currentMask between the two and re-derives the shader, the drawable
     * offset and the child heights from it.
     */
    private val allMask: BarMetrics = BarMetrics(resources.getDimensionPixelSize(R.dimen.im_long_message_fold_view_all_mask_height), resources.getDimensionPixelSize(R.dimen.im_long_message_fold_view_all_mask_solid_start))
    private val collapseMask: BarMetrics = BarMetrics(resources.getDimensionPixelSize(R.dimen.im_long_message_fold_collapse_mask_height), resources.getDimensionPixelSize(R.dimen.im_long_message_fold_collapse_mask_solid_start))
    private var currentMask: BarMetrics = allMask
    private val minTopSpace: Int = AvatarConstants.spacingUnit * 13
    private val bottomOffset: Int = AvatarConstants.edgeOffset
    private val maskView: ImageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_XY
    }
    private val solidView: View = View(context)
    private val actionView: LongMessageFoldActionView = LongMessageFoldActionView(context)
    private val actionWidth: Int
    /**
     * Scratch arrays for getLocationOnScreen. tempLocation is reused by several helpers, so its
     * contents are only valid until the next helper call.
     */
    private val parentLocation: IntArray = IntArray(2)
    private val ownerLocation: IntArray = IntArray(2)
    private val tempLocation: IntArray = IntArray(2)
    private val hitRect: Rect = Rect()
    /**
     * Holds a drawable's own bounds while drawLayer or getMaskColor temporarily resizes it, so the
     * drawable is handed back unchanged.
     */
    private val boundsBackup: Rect = Rect()
    /**
     * Screen-space rectangle of the gradient strip. Layer offsets, the mask-centre sample and the
     * collapsed-mode signature are all measured against its left and top.
     */
    private val maskBounds: Rect = Rect()
    private val maskRectF: RectF = RectF()
    /**
     * Filled by computeViewSignature from the owner outwards, so index 0 is the innermost view and
     * the last index is the outermost ancestor.
     */
    private val backgroundViews: ArrayList<View> = ArrayList(8)
    private val foregroundViews: ArrayList<View> = ArrayList(8)
    /**
     * One-pixel scratch surface shared by getMaskColor, sampleBackgroundColor and
     * renderBackgrounds. Each of them erases it before drawing, and only its single pixel is ever
     * read.
     */
    private val sampleBitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    private val sampleCanvas: Canvas = Canvas(sampleBitmap)
    private val solidDrawable: GradientBackgroundDrawable = GradientBackgroundDrawable(currentMask.getSolidStartOffset())
    private val maskPaint: Paint = Paint(1).apply {
        shader = GradientShaderFactory.createFadeShader(0f, -0x1000000, currentMask.getSolidStartOffset())
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
    private val cardPaint: Paint = Paint(1)
    private var backgroundResId: Int = 0
    private var cachedBackground: Drawable? = null
    private var maskBitmap: Bitmap? = null
    private var maskCanvas: Canvas? = null
    /**
     * Cache key from the last redraw: signature, width, uiMode and mode must all match, with dirty
     * false, for updateMask to skip work.
     */
    private var viewSignature: Int = 0
    private var lastWidth: Int = -1
    private var lastUiMode: Int = -1
    private var solidColor: Int = 0
    /**
     * 1 means the last redraw was the expanded solid colour, 2 means the collapsed bitmap, and 0
     * means nothing has been drawn yet.
     */
    private var lastMaskMode: Int = 0
    private var foldClickRunnable: Runnable? = null
    /**
     * Forces the next updateMask to redraw. It starts true and is set again whenever the metrics,
     * background resource or fold state change.
     */
    private var dirty: Boolean = false

    init {
        actionWidth = actionView.getMaxWidth()
        dirty = true
        this.isClickable = false
        this.isFocusable = false
        this.clipChildren = true
        // The footer is full width, starts at zero height and sits at the bottom (gravity 80). The
        // mask and solid views pin to the top, and the action view is centred horizontally at the
        // top; applyMaskHeight then fixes their heights and margins.
        layoutParams = LayoutParams(-1, 0, 80)
        addView(maskView, LayoutParams(-1, 0, 48))
        addView(solidView, LayoutParams(-1, 0, 48))
        addView(actionView, LayoutParams(-2, actionView.actionHeight, 49))
        applyMaskHeight(currentMask)
        // Clicks on the action run whatever Runnable setFoldState last stored, read at click time.
        // Calling setOnClickListener on this view replaces this listener.
        actionView.setOnClickListener(OnClickListener { foldClickRunnable?.run() })
    }

    // Hash of the drawables (and, when collapsed, their positions) behind the mask, used to skip redundant redraws.
    private fun computeViewSignature(owner: View, expanded: Boolean, collapsedStopView: View?): Int {
        var stop: Boolean
        var current: View?
        var signature: Int
        var bg: Drawable?
        backgroundViews.clear()
        foregroundViews.clear()
        current = owner
        signature = 1
        while (current != null) {
            // In collapsed mode the walk stops at collapsedStopView, after that view's background
            // is counted. In expanded mode it climbs to the root.
            stop = !expanded && current === collapsedStopView
            // The footer itself and views that are not VISIBLE add nothing to the lists or the
            // hash.
            if ((current !== this) && (current.visibility == View.VISIBLE)) {
                bg = current.background
                // Foregrounds are needed only for the collapsed bitmap, and never for the stop
                // view.
                val fg = if (expanded || stop) null else GradientShaderFactory.getForegroundDrawable(current)
                if (bg != null) {
                    backgroundViews.add(current)
                    signature = (hashDrawable(signature, bg) * 31 + current.width) * 31 + current.height
                }
                if (fg != null) {
                    foregroundViews.add(current)
                    signature = (hashDrawable(signature, fg) * 31 + current.width) * 31 + current.height
                }
                // The collapsed bitmap bakes in each layer's offset from the mask, so a view that
                // moves relative to the mask must change the hash even if its drawable is
                // unchanged.
                if (!expanded && (bg != null || fg != null)) {
                    current.getLocationOnScreen(tempLocation)
                    signature = (signature * 31 + tempLocation[0] - maskBounds.left) * 31 + tempLocation[1] - maskBounds.top
                }
            }
            if (stop) {
                break
            }
            current = current.parent as? View
        }
        return signature
    }

    /**
     * Returns the colour a viewer would see at screen point (owner's horizontal centre,
     * sampleYOnScreen). The point starts as the background resource colour, and every collected
     * background is composited over it.
     */
    private fun sampleBackgroundColor(owner: View, sampleYOnScreen: Int): Int {
        sampleBitmap.eraseColor(getMaskColor())
        owner.getLocationOnScreen(ownerLocation)
        val sampleX = (ownerLocation[0] + owner.width / 2)
        // Outermost ancestor first, so inner views paint over their parents as they do on screen.
        for (i in backgroundViews.lastIndex downTo 0) {
            val view = backgroundViews[i]
            drawLayer(sampleCanvas, view, view.background, sampleX, sampleYOnScreen)
        }
        return sampleBitmap.getPixel(0, 0)
    }

    /**
     * Draws a view's drawable so that screen point (canvasX, canvasY) lands on canvas origin.
     * Example: view at screen (100, 500) with canvasX 160 and canvasY 900 gives translate(-60,
     * -400), so the drawable's pixel (60, 400) lands on the origin.
     */
    private fun drawLayer(canvas: Canvas, view: View, drawable: Drawable?, canvasX: Int, canvasY: Int) {
        val save: Int
        if (drawable == null) return
        if (view.width <= 0 || view.height <= 0) return
        view.getLocationOnScreen(tempLocation)
        save = canvas.save()
        canvas.translate((tempLocation[0] - canvasX).toFloat(), (tempLocation[1] - canvasY).toFloat())
        boundsBackup.set(drawable.bounds)
        try {
            drawable.setBounds(0, 0, view.width, view.height)
            drawable.draw(canvas)
            // The finally block still runs after this return, so the drawable's bounds and the
            // canvas state are always restored.
            return
        } finally {
            drawable.setBounds(boundsBackup)
            canvas.restoreToCount(save)
        }
    }

    /**
     * Base layer for the collapsed mask when the ancestors are not opaque at the mask centre. A
     * CardView with a positive radius gets only its rounded rectangle, at its offset from the
     * mask; any other view floods the whole canvas.
     */
    private fun drawCardBackground(canvas: Canvas, view: View) {
        val color: Int
        color = getMaskColor()
        if (Color.alpha(color) == 0) return
        var card = view as? CardView
        if (card != null && card.radius > 0.0f) {
            view.getLocationOnScreen(tempLocation)
            val left = tempLocation[0] - maskBounds.left.toFloat()
            val top = tempLocation[1] - maskBounds.top.toFloat()
            maskRectF.set(left, top, left + view.width, top + view.height)
            cardPaint.color = color
            canvas.drawRoundRect(maskRectF, card.radius, card.radius, cardPaint)
            return
        }
        canvas.drawColor(color)
    }

    /**
     * Composites all backgrounds at the mask centre and reports whether the result is fully
     * opaque. It returns false when there are no background views, which makes drawMask lay down
     * drawCardBackground first.
     */
    private fun renderBackgrounds(): Boolean {
        if (backgroundViews.isEmpty()) return false
        sampleBitmap.eraseColor(0)
        val centerX = maskBounds.centerX()
        val centerY = maskBounds.centerY()
        for (i in backgroundViews.lastIndex downTo 0) {
            val view = backgroundViews[i]
            drawLayer(sampleCanvas, view, view.background, centerX, centerY)
        }
        return Color.alpha(sampleBitmap.getPixel(0, 0)) == 255
    }

    /**
     * Same cache test as updateMask minus the signature, and it also requires the output to exist:
     * a drawable on maskView in expanded mode (1), or a live mask bitmap in collapsed mode (2).
     */
    private fun isMaskValid(maskWidth: Int, expanded: Boolean): Boolean {
        var maskMode: Int
        maskMode = if (expanded) 1 else 2
        if (!dirty && lastWidth == maskWidth && lastUiMode == resources.configuration.uiMode && lastMaskMode == maskMode) {
            if (expanded) return maskView.drawable != null
            val bitmap = maskBitmap
            if (bitmap != null && !bitmap.isRecycled) {
                return true
            }
            return false
        }
        return false
    }

    /**
     * Reuses the bitmap only if it is unrecycled and exactly width × current mask height.
     * Otherwise it replaces the bitmap, its canvas and maskView's image together.
     */
    private fun getMaskBitmap(width: Int): Bitmap {
        val bitmap = maskBitmap
        if (bitmap != null && !bitmap.isRecycled && bitmap.width == width && bitmap.height == currentMask.getHeight()) {
            return bitmap
        }
        releaseMaskBitmap()
        val newBitmap = Bitmap.createBitmap(width, currentMask.getHeight(), Bitmap.Config.ARGB_8888)
        maskBitmap = newBitmap
        maskCanvas = Canvas(newBitmap)
        maskView.setImageBitmap(newBitmap)
        return newBitmap
    }

    private fun releaseMaskBitmap() {
        if (maskBitmap != null) {
            // maskView is cleared before the recycle below, so it never keeps a recycled bitmap to
            // draw.
            maskView.setImageDrawable(null)
        }
        maskCanvas?.setBitmap(null)
        maskCanvas = null
        val bitmap = maskBitmap
        if (bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
        }
        maskBitmap = null
    }

    /**
     * Colour of the bottom row of backgroundResId when drawn at mask height. It returns 0, fully
     * transparent, when no resource is set or the resource fails to load.
     */
    private fun getMaskColor(): Int {
        if (backgroundResId == 0) {
            return 0
        }
        var drawable = cachedBackground
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(context, backgroundResId)
            if (drawable == null) {
                drawable = null
            } else {
                cachedBackground = drawable
            }
            if (drawable == null) {
                return 0
            }
        }
        sampleBitmap.eraseColor(0)
        val save = sampleCanvas.save()
        // Shifts the canvas up by height-1 so only the last row hits the pixel. Example: height
        // 120 gives translate -119, so row 119 lands at y=0.
        sampleCanvas.translate(0f, -(currentMask.getHeight() - 1).toFloat())
        boundsBackup.set(drawable.bounds)
        try {
            drawable.setBounds(0, 0, 1, currentMask.getHeight())
            drawable.draw(sampleCanvas)
            return sampleBitmap.getPixel(0, 0)
        } finally {
            drawable.setBounds(boundsBackup)
            sampleCanvas.restoreToCount(save)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val expandedHeight: Int
        super.onLayout(changed, left, top, right, bottom)
        // Only inline footers redraw here, using their own screen rectangle as maskBounds and
        // their last pixel row as the sample line.
        if (inline && width > 0 && height > 0) {
            getLocationOnScreen(ownerLocation)
            maskBounds.set(ownerLocation[0], ownerLocation[1], width + ownerLocation[0], height + ownerLocation[1])
            updateMask(this, ownerLocation[1] + height - 1, true, null)
        }
        actionView.getHitRect(hitRect)
        // Grows the action's touch area vertically to the target height, split between top and
        // bottom. Example: target 48 and hit height 33 give an extra 15, so the top moves up 7 and
        // the bottom moves down 8. A hit rect already taller gets nothing.
        expandedHeight = (resources.getDimensionPixelSize(R.dimen.im_long_message_fold_action_touch_target_height) - hitRect.height()).coerceAtLeast(0)
        hitRect.top = (hitRect.top - expandedHeight / 2)
        hitRect.bottom = hitRect.bottom + (expandedHeight - expandedHeight / 2)
        this.touchDelegate = TouchDelegate(hitRect, actionView)
    }

    /**
     * Forwards the listener to the action view, which is enabled only when the listener is
     * non-null.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        actionView.setOnClickListener(listener)
        actionView.setActionEnabled(listener != null)
    }

    /**
     * Builds the collapsed mask bitmap in maskBounds coordinates. A zero width or height frees the
     * bitmap instead of drawing.
     */
    private fun drawMask(view: View, width: Int) {
        val maskHeight: Int = currentMask.getHeight()
        if (width <= 0 || maskHeight <= 0) {
            releaseMaskBitmap()
            return
        }
        val bitmap = getMaskBitmap(width)
        maskCanvas?.let { canvas ->
            bitmap.eraseColor(0)
            // The card or flat colour goes down first only when the ancestors alone leave the
            // centre not fully opaque.
            if (!renderBackgrounds()) {
                drawCardBackground(canvas, view)
            }
            for (i in backgroundViews.lastIndex downTo 0) {
                val sysTitleView = backgroundViews.get(i)
                drawLayer(canvas, sysTitleView, backgroundViews.get(i).getBackground(), maskBounds.left, maskBounds.top)
            }
            // Foregrounds go from the owner outwards, over all backgrounds, as a parent's
            // foreground covers its children.
            for (i in foregroundViews.indices) {
                val titleView = foregroundViews[i]
                val titleForeground = GradientShaderFactory.getForegroundDrawable(titleView)
                drawLayer(canvas, titleView, titleForeground, maskBounds.left, maskBounds.top)
            }
            // DST_IN keeps the copied pixels only where the fade shader has alpha, which turns the
            // solid copy into the gradient.
            canvas.drawRect(0f, 0f, width.toFloat(), maskHeight.toFloat(), maskPaint)
            maskView.invalidate()
            return
        }

    }

    /**
     * Sizes the footer and mask view to the bar height, starts the solid view directly below at
     * zero height (updatePosition grows it), and lifts the action view above the mask's bottom
     * edge. Example: height 120, bottom margin 12 and action 36 give a topMargin of 72.
     */
    private fun applyMaskHeight(barMetrics: BarMetrics) {
        val selfParams = layoutParams
        if (selfParams != null) {
            selfParams.height = barMetrics.getHeight()
            layoutParams = selfParams
        }
        val maskParams = maskView.layoutParams as LayoutParams
        maskParams.height = barMetrics.getHeight()
        maskView.layoutParams = maskParams
        val solidParams = solidView.layoutParams as LayoutParams
        solidParams.height = 0
        solidParams.topMargin = barMetrics.getHeight()
        solidView.layoutParams = solidParams
        val actionParams = actionView.layoutParams as LayoutParams
        actionParams.topMargin = barMetrics.getHeight() - resources.getDimensionPixelSize(R.dimen.im_long_message_fold_action_bottom_margin) - actionView.actionHeight
        actionView.layoutParams = actionParams
    }

    /**
     * Expanded path: no bitmap is kept, and the mask view and solid view show the colour sampled
     * at the given screen y.
     */
    private fun applySolidColor(view: View, maskWidth: Int) {
        val color: Int
        releaseMaskBitmap()
        color = sampleBackgroundColor(view, maskWidth)
        // Skips re-applying when the sampled colour matches the one already shown in expanded
        // mode.
        if (!dirty && lastMaskMode == 1 && color == solidColor) return
        solidColor = color
        solidDrawable.setColor(color)
        maskView.setImageDrawable(solidDrawable)
        solidView.setBackgroundColor(color)
    }

    /**
     * Call this before updatePosition: it may change the bar height and always marks the state
     * dirty, so the next refresh redraws.
     */
    fun setFoldState(backgroundResId: Int, applyMask: Boolean, foldClickRunnable: Runnable?) {
        applyMaskState(applyMask)
        if (this.backgroundResId != backgroundResId) {
            this.backgroundResId = backgroundResId
            cachedBackground = null
        }
        dirty = true
        this.foldClickRunnable = foldClickRunnable
        actionView.applyState(applyMask)
        actionView.setActionEnabled(foldClickRunnable != null)
    }

    /**
     * A true argument selects collapseMask and false selects allMask. Selecting the metrics
     * already in use does nothing.
     */
    private fun applyMaskState(expanded: Boolean) {
        val mask: BarMetrics
        mask = if (expanded) collapseMask else allMask
        if (currentMask === mask) return
        currentMask = mask
        dirty = true
        solidDrawable.setStartOffset(mask.getSolidStartOffset())
        maskPaint.shader = GradientShaderFactory.createFadeShader(0f, -0x1000000, mask.getSolidStartOffset())
        applyMaskHeight(mask)
    }

    /**
     * Compares the new signature and settings with the last redraw and returns early if nothing
     * changed. A uiMode change drops the cached background so getMaskColor reloads it for the new
     * configuration.
     */
    private fun updateMask(owner: View, sampleYOnScreen: Int, expandedAll: Boolean, collapsedStopView: View?) {
        val width: Int
        val modeValue: Int
        val uiMode: Int
        val signature: Int
        signature = computeViewSignature(owner, expandedAll, collapsedStopView)
        width = maskBounds.width()
        modeValue = if (expandedAll) 1 else 2
        uiMode = resources.configuration.uiMode
        if (!dirty && lastWidth == width && lastUiMode == uiMode && viewSignature == signature && lastMaskMode == modeValue) {
            return
        }
        if (lastUiMode != uiMode) cachedBackground = null
        when (expandedAll) {
            true -> applySolidColor(owner, sampleYOnScreen)
            else -> {
                drawMask(owner, width = width)
            }
        }
        lastWidth = width
        lastUiMode = uiMode
        viewSignature = signature
        lastMaskMode = modeValue
        dirty = false
    }

    /**
     * Returns true only when the footer was hidden because no refresh was requested and the cached
     * mask is no longer valid. Every other path returns false, whether the footer is shown or
     * hidden for lack of room.
     */
    fun updatePosition(parent: ViewGroup, owner: View, viewport: Rect, rawViewport: Rect, expanded: Boolean, refreshMask: Boolean): Boolean {
        parent.getLocationOnScreen(parentLocation)
        owner.getLocationOnScreen(ownerLocation)
        val ownerWidth = owner.width
        val ownerHeight = owner.height
        val ownerTop = ownerLocation[1]
        val maskHeight = currentMask.getHeight()
        // Hidden when the owner is too narrow for the action or shorter than the mask.
        if (ownerWidth < actionWidth || ownerHeight < maskHeight) {
            visibility = GONE
            return false
        }
        val ownerBottom = ownerTop + ownerHeight
        val maskTop: Int
        val visibleBottom: Int
        if (expanded) {
            // Expanded: hidden when the owner's bottom already shows within bottomOffset of the
            // viewport's bottom. Otherwise the mask sits at the bottom of the visible part, which
            // must fit the mask and leave minTopSpace above it.
            if (ownerBottom <= viewport.bottom + bottomOffset) {
                visibility = GONE
                return false
            }
            val visibleTop = viewport.top.coerceAtLeast(ownerTop)
            visibleBottom = viewport.bottom.coerceAtMost(ownerBottom)
            maskTop = visibleBottom - maskHeight
            if (visibleBottom - visibleTop < maskHeight || maskTop - ownerTop < minTopSpace) {
                visibility = GONE
                return false
            }
        } else {
            visibleBottom = ownerBottom
            maskTop = ownerBottom - maskHeight
        }
        // Example: owner 200..2200, viewport 0..1500, rawViewport bottom 1700 and mask 120 give
        // visibleBottom 1500, maskTop 1380 and fullBottom min(2200, max(1700, 1500)) = 1700. That
        // makes the height 320, of which 200 is solid.
        val fullBottom = if (expanded) ownerBottom.coerceAtMost(rawViewport.bottom.coerceAtLeast(visibleBottom)) else visibleBottom
        val resolvedHeight = (fullBottom - maskTop).coerceAtLeast(maskHeight)
        val params = layoutParams
        if (params != null && (params.width != ownerWidth || params.height != resolvedHeight)) {
            params.width = ownerWidth
            params.height = resolvedHeight
            layoutParams = params
        }
        if (width != ownerWidth || height != resolvedHeight) {
            requestLayout()
        }
        val solidParams = solidView.layoutParams as LayoutParams
        val solidHeight = resolvedHeight - maskHeight
        if (solidParams.height != solidHeight) {
            solidParams.height = solidHeight
            solidView.layoutParams = solidParams
        }
        // Translation places the footer at the owner's screen position relative to the parent, net
        // of the footer's own layout offset.
        translationX = (ownerLocation[0] - parentLocation[0] - left).toFloat()
        translationY = (maskTop - parentLocation[1] - top).toFloat()
        maskBounds.set(ownerLocation[0], maskTop, ownerLocation[0] + ownerWidth, maskTop + maskHeight)
        // The sample line is the last visible row, and the parent bounds the ancestor walk in
        // collapsed mode.
        if (refreshMask) {
            updateMask(owner, visibleBottom - 1, expanded, parent)
        } else if (!isMaskValid(ownerWidth, expanded)) {
            visibility = GONE
            return true
        }
        visibility = VISIBLE
        return false
    }

    fun getRequiredActionWidth(): Int {
        return actionWidth
    }

    /**
     * Combines the drawable's identity, level, alpha and state set, so swapping or restyling a
     * drawable changes the view signature.
     */
    fun hashDrawable(seed: Int, drawable: Drawable): Int {
        var signature = seed
        signature = signature * 31 + System.identityHashCode(drawable)
        signature = signature * 31 + drawable.getLevel()
        signature = signature * 31 + drawable.getAlpha()
        for (stateValue in drawable.getState()) {
            signature = signature * 31 + stateValue
        }
        return signature
    }

    /**
     * Detaches click handling, frees the mask bitmap, recycles the one-pixel sample bitmap after
     * unbinding its canvas, and hides the footer.
     */
    fun reset() {
        foldClickRunnable = null
        actionView.setOnClickListener(null)
        actionView.setActionEnabled(false)
        backgroundViews.clear()
        foregroundViews.clear()
        releaseMaskBitmap()
        maskView.setImageDrawable(null)
        sampleCanvas.setBitmap(null)
        if (!sampleBitmap.isRecycled) {
            sampleBitmap.recycle()
        }
        this.visibility = GONE
    }

    companion object {
    }
}
