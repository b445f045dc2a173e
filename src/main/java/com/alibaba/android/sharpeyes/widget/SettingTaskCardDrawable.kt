/*
 * Draws a task card in one of two modes. When collapsed, it draws a skin-specific bitmap stretched
 * over the bounds, or a plain rounded fill if that bitmap is missing. When expanded, it draws a
 * translucent rounded fill, two decorative bitmaps clipped to the card, and a sweep-gradient
 * border. A shared rotationAngle, written by an infinite 8-second animator, moves both the bitmaps
 * and the gradient. Decoded bitmaps come from a process-wide reference-counted cache. Each
 * instance holds at most one handle per slot (normal, round, round small) and must hand it back
 * through the release methods. Geometry caches for the clip path and gradient are cleared in
 * onBoundsChange.
 */
package com.alibaba.android.sharpeyes.widget

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SweepGradient
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import com.alibaba.android.sharpeyes.skin.SharpEyesSkinManager
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import unnamed.R

/**
 * Callers should call release() when the drawable is discarded, since every handle this instance
 * holds keeps a cache entry's count above zero and its bitmap unrecycled.
 */
class SettingTaskCardDrawable(context: Context) : Drawable(), Animatable {
    /**
     * Cache-side record; refCount counts the outstanding CachedBitmap handles for one resource id.
     */
    private class CacheEntry(
        val bitmap: Bitmap,
        var refCount: Int
    )

    /**
     * Per-holder handle; release() matches its bitmap by identity, so a handle from before a
     * re-decode cannot lower the count of the newer entry.
     */
    private class CachedBitmap(
        val resId: Int,
        val bitmap: Bitmap
    )

    // Reference-counted cache of decoded bitmaps, shared by all instances.
    private object BitmapCache {
        private val entries = HashMap<Int, CacheEntry>()

        /**
         * Returns a handle that shares the decoded bitmap and adds one to its count, or null if
         * decoding fails, in which case nothing is stored.
         */
        fun obtain(resources: Resources, resId: Int): CachedBitmap? {
            synchronized(this) {
                val existing = entries[resId]
                // A recycled entry is treated as absent: it is removed and the resource is decoded
                // again with a fresh count of 1.
                if (existing != null && !existing.bitmap.isRecycled) {
                    existing.refCount++
                    return CachedBitmap(resId, existing.bitmap)
                }
                entries.remove(resId)
                val options = BitmapFactory.Options().apply {
                    // Decoding without density scaling keeps the bitmap at the resource's own
                    // pixel size, and drawOrbitBitmap uses those raw width/height values for
                    // placement.
                    inScaled = false
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                }
                val bitmap = BitmapFactory.decodeResource(resources, resId, options) ?: return null
                entries[resId] = CacheEntry(bitmap, 1)
                return CachedBitmap(resId, bitmap)
            }
        }

        /**
         * A null handle or an unknown id is ignored, so releasing an empty slot twice is harmless.
         */
        fun release(cached: CachedBitmap?) {
            if (cached == null) return
            synchronized(this) {
                val entry = entries[cached.resId] ?: return
                if (entry.bitmap !== cached.bitmap) return
                entry.refCount--
                if (entry.refCount <= 0) {
                    entries.remove(cached.resId)
                    if (!entry.bitmap.isRecycled) {
                        entry.bitmap.recycle()
                    }
                }
            }
        }
    }

    private val density = context.resources.displayMetrics.density
    private val resources = context.resources
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val boundsRect = RectF()
    private val strokeRect = RectF()
    private val clipRect = RectF()
    private val clipPath = Path()
    private val iconRect = RectF()
    private val rotationMatrix = Matrix()
    private val gradientCard = RectF()

    /**
     * Kept in 0..255 by setAlpha; any value below 255 makes draw use an offscreen layer.
     */
    private var alpha = 0xFF
    /**
     * -1 means no clip path has been built, which forces updateClipPath to rebuild on the next
     * expanded draw.
     */
    private var cornerRadius = -1f
    private var cachedGradient: SweepGradient? = null
    /**
     * 0 means the next animator update redraws immediately instead of waiting for the throttle
     * interval.
     */
    private var lastFrameTime = 0L
    private var cachedBackground: CachedBitmap? = null
    private var cachedRoundBackground: CachedBitmap? = null
    private var cachedRoundSmallBackground: CachedBitmap? = null
    private var expanded = false
    /**
     * Degrees in [0, 360), added to the fixed orbit offsets and to the gradient rotation.
     */
    private var rotationAngle = 0f
    private var colorFilter: ColorFilter? = null
    private var animator: ValueAnimator? = null

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        // Empty or inverted bounds draw nothing and skip the layer save.
        if (bounds.width() <= 0 || bounds.height() <= 0) return

        boundsRect.set(bounds)
        // A layer fades the fill, bitmaps and stroke together, so overlapping parts do not stack
        // alpha; restoreToCount pops either kind of save.
        val layerCount = if (alpha < 255) canvas.saveLayerAlpha(boundsRect, alpha) else canvas.save()

        if (expanded) {
            drawRoundCard(canvas, boundsRect)
        } else {
            drawBackground(canvas, boundsRect)
        }

        canvas.restoreToCount(layerCount)
    }

    private fun drawBackground(canvas: Canvas, card: RectF) {
        val background = getNormalBitmap()
        if (background == null || background.isRecycled) {
            // Fallback radius is fixed at 20dp; for example, density 2 gives 40px regardless of
            // card height.
            val cornerRadius = dp(20f)
            fillPaint.color = getSkinFallbackColor()
            fillPaint.shader = null
            fillPaint.colorFilter = colorFilter
            canvas.drawRoundRect(card, cornerRadius, cornerRadius, fillPaint)
            return
        }
        bitmapPaint.colorFilter = colorFilter
        // A null source rect stretches the whole bitmap to the card, ignoring aspect ratio.
        canvas.drawBitmap(background, null, card, bitmapPaint)
    }

    private fun drawRoundCard(canvas: Canvas, card: RectF) {
        // Capped at half the height so the ends stay semicircular; at density 3, 24dp is 72px, so
        // a 100px-tall card uses 50.
        val cornerRadius = dp(24f).coerceAtMost(card.height() / 2f)
        updateClipPath(card, cornerRadius)

        fillPaint.color = getSkinBackgroundColor()
        fillPaint.shader = null
        fillPaint.colorFilter = colorFilter
        canvas.drawRoundRect(card, cornerRadius, cornerRadius, fillPaint)

        // Clipping to the rounded path cuts off the parts of the orbit bitmaps that fall past the
        // card's curved edge.
        val saveCount = canvas.save()
        canvas.clipPath(clipPath)
        drawOrbitBitmaps(canvas, card)
        canvas.restoreToCount(saveCount)

        // At least one pixel: at density 1, 0.9dp would be 0.9px, so 1 is used.
        val strokeWidth = dp(0.9f).coerceAtLeast(1f)
        strokePaint.strokeWidth = strokeWidth
        strokePaint.shader = getRotatingGradient(card)
        strokePaint.colorFilter = colorFilter
        strokeRect.set(card)
        // The stroke is centred on its path, so insetting by half its width keeps it fully inside
        // the bounds.
        val inset = strokeWidth / 2f
        strokeRect.inset(inset, inset)
        canvas.drawRoundRect(strokeRect, cornerRadius, cornerRadius, strokePaint)
        // Clearing the shader stops strokePaint from holding the cached gradient between draws.
        strokePaint.shader = null
    }

    private fun drawOrbitBitmaps(canvas: Canvas, card: RectF) {
        // The two offsets differ by 180 degrees, so the bitmaps always sit on opposite sides of
        // the centre as they rotate together.
        drawOrbitBitmap(canvas, card, rotationAngle + 225f, getRoundBitmap(), 1f / 3f)
        drawOrbitBitmap(canvas, card, rotationAngle + 45f, getRoundSmallBitmap(), 1f / 3f)
    }

    private fun drawOrbitBitmap(canvas: Canvas, card: RectF, angle: Float, bitmap: Bitmap?, insetRatio: Float) {
        if (bitmap == null || bitmap.isRecycled) return

        val radian = Math.toRadians(angle.toDouble())
        val directionX = cos(radian).toFloat()
        val directionY = sin(radian).toFloat()
        val bitmapRadius = max(bitmap.width, bitmap.height) / 2f
        val edgeDistance = distanceToEdge(card, directionX, directionY)
        // With insetRatio 1/3 the margin is a third of the bitmap radius, so the centre lies
        // beyond the border; for example, a 90px bitmap (radius 45) sits 15px outside, and only
        // the part inside the clip shows.
        val margin = bitmapRadius * (1f - insetRatio * 2f)
        val distance = edgeDistance + margin
        val centerX = card.centerX() + directionX * distance
        val centerY = card.centerY() + directionY * distance

        iconRect.set(
            centerX - bitmap.width / 2f,
            centerY - bitmap.height / 2f,
            centerX + bitmap.width / 2f,
            centerY + bitmap.height / 2f
        )
        bitmapPaint.colorFilter = colorFilter
        canvas.drawBitmap(bitmap, null, iconRect, bitmapPaint)
    }

    // Distance from the card center to its border along the given direction, 0 if undefined.
    private fun distanceToEdge(card: RectF, directionX: Float, directionY: Float): Float {
        val centerX = card.centerX()
        val centerY = card.centerY()
        var distance = Float.MAX_VALUE

        if (directionX > 0f) {
            distance = min(distance, (card.right - centerX) / directionX)
        } else if (directionX < 0f) {
            distance = min(distance, (card.left - centerX) / directionX)
        }
        if (directionY > 0f) {
            distance = min(distance, (card.bottom - centerY) / directionY)
        } else if (directionY < 0f) {
            distance = min(distance, (card.top - centerY) / directionY)
        }

        // A zero direction leaves MAX_VALUE, and a zero-size card gives 0; both fall back to 0,
        // placing the bitmap centre at the card centre plus the margin.
        return if (distance.isInfinite() || distance.isNaN() || distance <= 0f) 0f else distance
    }

    /**
     * The colour table is rebuilt only when the card rect changes; each frame only replaces the
     * local rotation matrix.
     */
    private fun getRotatingGradient(card: RectF): SweepGradient {
        var gradient = cachedGradient
        if (gradient == null || !isSameRect(gradientCard, card)) {
            gradientCard.set(card)
            gradient = buildSweepGradient(card)
            cachedGradient = gradient
        }
        rotationMatrix.reset()
        // Rotates about the card centre by rotationAngle plus a fixed offset.
        rotationMatrix.postRotate(rotationAngle + 316f - 90f, card.centerX(), card.centerY())
        gradient.setLocalMatrix(rotationMatrix)
        return gradient
    }

    /**
     * Samples the colour curve at 96 steps of 3.75 degrees; the extra 97th stop repeats the first
     * at position 1 so the sweep closes without a seam.
     */
    private fun buildSweepGradient(card: RectF): SweepGradient {
        val colors = IntArray(97)
        val positions = FloatArray(97)
        for (i in 0 until 96) {
            val angle = 360f * i / 96f
            colors[i] = colorAtAngle(angle)
            positions[i] = i / 96f
        }
        colors[96] = colors[0]
        positions[96] = 1f
        return SweepGradient(card.centerX(), card.centerY(), colors, positions)
    }

    /**
     * Piecewise-linear lookup over angleStops; for example, 12 degrees lies between 2 and 24,
     * giving progress (12-2)/22 ≈ 0.45 between the second and third colours.
     */
    private fun colorAtAngle(angle: Float): Int {
        if (angle <= angleStops[0]) return stopColors[0]
        if (angle >= angleStops[angleStops.size - 1]) return stopColors[stopColors.size - 1]
        for (i in 0 until angleStops.size - 1) {
            val start = angleStops[i]
            val end = angleStops[i + 1]
            if (angle in start..end) {
                // Guards against a zero-length segment if two stops were equal.
                val progress = if (end == start) 0f else (angle - start) / (end - start)
                return blendColor(stopColors[i], stopColors[i + 1], progress)
            }
        }
        return stopColors[stopColors.size - 1]
    }

    /**
     * Interpolates each 8-bit ARGB channel separately and then repacks them.
     */
    private fun blendColor(start: Int, end: Int, progress: Float): Int {
        val a = lerpChannel(start ushr 24 and 0xFF, end ushr 24 and 0xFF, progress)
        val r = lerpChannel(start ushr 16 and 0xFF, end ushr 16 and 0xFF, progress)
        val g = lerpChannel(start ushr 8 and 0xFF, end ushr 8 and 0xFF, progress)
        val b = lerpChannel(start and 0xFF, end and 0xFF, progress)
        return (a shl 24) or (r shl 16) or (g shl 8) or b
    }

    private fun lerpChannel(start: Int, end: Int, progress: Float): Int {
        // toInt truncates toward zero; the clamp keeps each channel within 8 bits.
        return (start + (end - start) * progress).toInt().coerceIn(0, 255)
    }

    private fun updateClipPath(rect: RectF, cornerRadius: Float) {
        // Skips rebuilding the path when neither the radius nor the rect has changed since the
        // last draw.
        if (this.cornerRadius == cornerRadius && isSameRect(clipRect, rect)) return
        clipRect.set(rect)
        this.cornerRadius = cornerRadius
        clipPath.reset()
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
    }

    override fun setAlpha(alpha: Int) {
        this.alpha = alpha.coerceIn(0, 255)
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        this.colorFilter = colorFilter
        invalidateSelf()
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Showing the drawable resumes animation only in expanded mode; hiding it always cancels the
     * animator.
     */
    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val changed = super.setVisible(visible, restart)
        if (visible && expanded) {
            start()
        } else if (!visible) {
            stop()
        }
        return changed
    }

    override fun start() {
        // No-op when collapsed or already running, so repeated visibility changes do not restart
        // the cycle.
        if (!expanded || isRunning) return
        lastFrameTime = 0L
        getOrCreateAnimator().start()
    }

    override fun stop() {
        animator?.cancel()
        lastFrameTime = 0L
    }

    override fun isRunning(): Boolean = animator?.isRunning == true

    fun setExpanded(expanded: Boolean) {
        // Repeated calls with the same value change nothing and do not invalidate.
        if (this.expanded == expanded) return
        this.expanded = expanded
        // Only expanding while visible frees the collapsed bitmap. Any other case, including
        // expanding while hidden, stops the animator and drops the round handles; draw reloads
        // whatever the current mode needs.
        if (expanded && isVisible) {
            releaseNormalBitmap()
            start()
        } else {
            stop()
            releaseRoundBitmap()
            releaseRoundSmallBitmap()
        }
        invalidateSelf()
    }

    /**
     * Created lazily and reused; cancel in stop() keeps the instance for later restarts.
     */
    private fun getOrCreateAnimator(): ValueAnimator {
        animator?.let { return it }
        return ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 8000L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener { value ->
                // Throttle redraws to roughly 30 frames per second.
                val now = android.os.SystemClock.uptimeMillis()
                if (lastFrameTime == 0L || now - lastFrameTime >= 33L) {
                    lastFrameTime = now
                    val fraction = value.animatedFraction
                    // Linear over 8 s, so a fraction of 0.25 (2 s in) gives 90 degrees.
                    rotationAngle = if (fraction >= 1f) 0f else fraction * 360f
                    invalidateSelf()
                }
            }
        }.also { animator = it }
    }

    private fun isSameRect(first: RectF, second: RectF): Boolean {
        return first.left == second.left &&
            first.top == second.top &&
            first.right == second.right &&
            first.bottom == second.bottom
    }

    /**
     * For example, collapsed at height 100 gives 19, below the cap of 50; a height of 0 or less
     * falls back to 20dp (or 24dp when expanded) with no cap.
     */
    fun getCornerRadius(cardHeight: Int): Float {
        val maxRadius = if (cardHeight > 0) cardHeight / 2f else Float.MAX_VALUE
        val preferredRadius = when {
            expanded -> dp(24f)
            cardHeight > 0 -> cardHeight * 0.19f
            else -> dp(20f)
        }
        return preferredRadius.coerceAtMost(maxRadius)
    }

    private fun dp(value: Float): Float = value * density

    /**
     * Unrecognised skin ids use the else colour.
     */
    private fun getSkinFallbackColor(): Int {
        return when (SharpEyesSkinManager.getCurrentSkinId()) {
            "wukong" -> 0x1FFFAB5C
            "qianwen" -> 0x2459E692
            else -> 0x1F99CBFF
        }
    }

    private fun getSkinBackgroundColor(): Int {
        return when (SharpEyesSkinManager.getCurrentSkinId()) {
            "wukong" -> 0x1FBEA490
            "qianwen" -> 0x1AF5F5F5
            else -> 0x1F79BAFF
        }
    }

    /**
     * Both non-matching branches resolve to the same resource.
     */
    private fun getRoundBitmap(): Bitmap? {
        val resId = when (SharpEyesSkinManager.getCurrentSkinId()) {
            "wukong" -> R.drawable.sharpeyes_task_background_round_wukong
            "qianwen" -> R.drawable.sharpeyes_task_background_round_lumi
            else -> R.drawable.sharpeyes_task_background_round_lumi
        }
        return loadCachedRoundBitmap(resId)
    }

    private fun getRoundSmallBitmap(): Bitmap? {
        // Resource 0 means this skin has no small bitmap; the loader then releases the slot and
        // returns null, and drawOrbitBitmap skips it.
        val resId = when (SharpEyesSkinManager.getCurrentSkinId()) {
            "wukong" -> R.drawable.sharpeyes_task_background_round_small_wukong
            "qianwen" -> 0
            else -> R.drawable.sharpeyes_task_background_round_small
        }
        return loadCachedRoundSmallBitmap(resId)
    }

    private fun getNormalBitmap(): Bitmap? {
        val resId = when (SharpEyesSkinManager.getCurrentSkinId()) {
            "wukong" -> R.drawable.sharpeyes_task_background_normal_wukong
            "qianwen" -> R.drawable.sharpeyes_task_background_normal_qianwen
            else -> R.drawable.sharpeyes_task_background_normal_lumi
        }
        return loadCachedNormalBitmap(resId)
    }

    /**
     * Reuses the held handle when the id matches and the bitmap is live. Otherwise it releases the
     * old handle before obtaining a new one, so a skin switch swaps the resource without leaking a
     * count.
     */
    private fun loadCachedRoundBitmap(resId: Int): Bitmap? {
        if (resId == 0) {
            releaseRoundBitmap()
            return null
        }
        val cached = cachedRoundBackground
        if (cached != null && cached.resId == resId && !cached.bitmap.isRecycled) return cached.bitmap
        releaseRoundBitmap()
        cachedRoundBackground = BitmapCache.obtain(resources, resId)
        return cachedRoundBackground?.bitmap
    }

    private fun loadCachedRoundSmallBitmap(resId: Int): Bitmap? {
        if (resId == 0) {
            releaseRoundSmallBitmap()
            return null
        }
        val cached = cachedRoundSmallBackground
        if (cached != null && cached.resId == resId && !cached.bitmap.isRecycled) return cached.bitmap
        releaseRoundSmallBitmap()
        cachedRoundSmallBackground = BitmapCache.obtain(resources, resId)
        return cachedRoundSmallBackground?.bitmap
    }

    private fun loadCachedNormalBitmap(resId: Int): Bitmap? {
        if (resId == 0) {
            releaseNormalBitmap()
            return null
        }
        val cached = cachedBackground
        if (cached != null && cached.resId == resId && !cached.bitmap.isRecycled) return cached.bitmap
        releaseNormalBitmap()
        cachedBackground = BitmapCache.obtain(resources, resId)
        return cachedBackground?.bitmap
    }

    /**
     * Drops all three handles; the next draw reloads only what the current mode and skin need.
     */
    fun releaseBitmapsAndInvalidate() {
        releaseNormalBitmap()
        releaseRoundBitmap()
        releaseRoundSmallBitmap()
        invalidateSelf()
    }

    private fun releaseRoundSmallBitmap() {
        BitmapCache.release(cachedRoundSmallBackground)
        cachedRoundSmallBackground = null
    }

    private fun releaseRoundBitmap() {
        BitmapCache.release(cachedRoundBackground)
        cachedRoundBackground = null
    }

    private fun releaseNormalBitmap() {
        BitmapCache.release(cachedBackground)
        cachedBackground = null
    }

    /**
     * Stops the animator, returns every handle, and detaches the callback so later invalidateSelf
     * calls reach no view.
     */
    fun release() {
        stop()
        releaseNormalBitmap()
        releaseRoundBitmap()
        releaseRoundSmallBitmap()
        callback = null
    }

    /**
     * Clears the cached gradient, clip rect and the -1 radius sentinel, so the next draw rebuilds
     * geometry for the new size.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        cachedGradient = null
        gradientCard.setEmpty()
        clipRect.setEmpty()
        cornerRadius = -1f
        invalidateSelf()
    }

    private companion object {
        /**
         * Stops extend below 0 and past 360 so the interpolation spans wrap around both ends; they
         * pair by index with stopColors, and both arrays must keep the same length.
         */
        private val angleStops = floatArrayOf(-24f, 2f, 24f, 151f, 181f, 209f, 336f, 362f)
        private val stopColors = intArrayOf(
            0x12E5F5FA,
            0x59BFF0FF,
            0x12E5F5FA,
            0x12E5F5FA,
            0x7DF8F8F8,
            0x12E5F5FA,
            0x12E5F5FA,
            0x59BFF0FF
        )
    }
}
