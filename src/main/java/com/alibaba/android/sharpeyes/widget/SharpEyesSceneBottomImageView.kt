/*
 * Shows a scaled bitmap of a named icon at the bottom of the view and slides it in and out with
 * translation animations. render resolves the icon to a file path and builds a key from that path,
 * the file's modification time and length, and the target size. It then shows a cached bitmap,
 * hides for a key that failed before, or starts a decode on a background executor. The decode
 * result is posted to the main thread and checked against a generation counter and the pending
 * key. A result that passes is cached in a four-entry LRU map and shown, and render runs again so
 * the current mode decides visibility.
 */
package com.alibaba.android.sharpeyes.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import java.io.File
import java.util.concurrent.Future
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import unnamed.IconLocator
import unnamed.MainHandler2
import unnamed.SeLogger
import unnamed.TaskScheduler2

class SharpEyesSceneBottomImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    // Access-ordered so the least recently used entry is evicted first
    private val bitmapCache = LinkedHashMap<String, Bitmap>(4, 0.75f, true)

    /**
     * Key of the bitmap now set on the view; render skips reloading when the key matches, and
     * animateShow refuses to run while this is null.
     */
    private var displayedKey: String? = null
    /**
     * Key of the decode in flight; a second request for the same key is ignored, and a posted
     * result whose key no longer matches is dropped.
     */
    private var pendingKey: String? = null
    /**
     * Key whose last decode produced nothing; render hides instead of retrying until the key
     * changes or clearDisplayedImage resets it.
     */
    private var failedKey: String? = null
    private var pendingTask: Future<*>? = null
    /**
     * Bumped by every new request and every cancel, so a result posted by an older request sees a
     * different value and discards itself.
     */
    private var generation = 0
    /**
     * True while the slide-in runs; whichever call supersedes it clears this, so the old end
     * listener returns without acting.
     */
    private var showing = false
    /**
     * True while the slide-out runs; it guards repeat hide calls and lets animateShow reverse a
     * hide that is still in progress.
     */
    private var hiding = false
    /**
     * Last arguments to render, replayed after a decode finishes and when the view is attached
     * again.
     */
    private var iconName: String? = null
    private var displayMode = SceneBottomImageDisplayMode.HIDDEN
    /**
     * Once set, render, clearDisplayedImage and release return at once, and posted decode results
     * are dropped.
     */
    private var released = false

    fun render(iconName: String?, mode: SceneBottomImageDisplayMode) {
        if (released) {
            return
        }
        this.iconName = iconName
        displayMode = mode
        // HIDDEN mode or an empty name cancels any load and hides the view.
        if (mode == SceneBottomImageDisplayMode.HIDDEN || iconName.isNullOrEmpty()) {
            cancelPendingLoad()
            animateHide()
            return
        }
        // PRELOAD hides the view but still loads the bitmap, so a later VISIBLE call can show it
        // without waiting for a decode.
        if (mode == SceneBottomImageDisplayMode.PRELOAD) {
            animateHide()
        }
        val resolvedPath = IconLocator.resolvePath(context, iconName)
        if (resolvedPath == null) {
            SeLogger.log("SceneBottomImageView", "[render] icon not found: $iconName")
            cancelPendingLoad()
            animateHide()
            return
        }
        // Before layout, width and height are 0, so the decode target falls back to the screen
        // width and 320dp; at density 3 that gives a height of 960 pixels.
        val targetWidth = if (width > 0) width else resources.displayMetrics.widthPixels
        val targetHeight =
            if (height > 0) height else (resources.displayMetrics.density * 320f).toInt()
        // The size is part of the key, so a render before layout and one after it can produce
        // different keys and decode twice.
        val imageKey = buildCacheKey(resolvedPath, targetWidth, targetHeight)
        when {
            imageKey == displayedKey -> {
                if (mode == SceneBottomImageDisplayMode.VISIBLE) {
                    animateShow()
                }
            }

            else -> {
                val cached = bitmapCache[imageKey]
                when {
                    // A recycled cached entry is treated as missing and falls through to a fresh
                    // decode.
                    cached != null && !cached.isRecycled -> {
                        showBitmap(imageKey, cached)
                        if (mode == SceneBottomImageDisplayMode.VISIBLE) {
                            animateShow()
                        }
                    }

                    imageKey == failedKey -> {
                        animateHide()
                    }

                    else -> requestImage(resolvedPath, imageKey, targetWidth, targetHeight)
                }
            }
        }
    }

    /**
     * Drops any pending load and forgets the displayed and failed keys, while leaving the current
     * bitmap and visibility untouched; the next render reloads even an unchanged key.
     */
    fun clearDisplayedImage() {
        if (released) {
            return
        }
        invalidatePendingLoad()
        failedKey = null
        displayedKey = null
    }

    fun release() {
        if (released) {
            return
        }
        // Set first, so anything posted later, such as a decode result, returns early.
        released = true
        iconName = null
        displayMode = SceneBottomImageDisplayMode.HIDDEN
        invalidatePendingLoad()
        // The listener is detached before cancel so the cancelled animation's callbacks do not
        // reach the old show or hide listener.
        animate().setListener(null)
        animate().cancel()
        showing = false
        hiding = false
        setImageDrawable(null)
        displayedKey = null
        failedKey = null
        bitmapCache.clear()
        visibility = GONE
        translationY = 0f
    }

    private fun showBitmap(imageKey: String, bitmap: Bitmap) {
        setImageBitmap(bitmap)
        displayedKey = imageKey
    }

    // The key changes whenever the file or the target size changes
    private fun buildCacheKey(iconPath: String, targetWidth: Int, targetHeight: Int): String {
        // If the file is edited in place, its time and length change, so the key changes and the
        // cached bitmap is no longer matched.
        val file = File(iconPath)
        return "${file.absolutePath}#${file.lastModified()}#${file.length()}#${targetWidth}x${targetHeight}"
    }

    private fun requestImage(
        iconPath: String,
        imageKey: String,
        targetWidth: Int,
        targetHeight: Int
    ) {
        // The same image is already decoding, so nothing is restarted.
        if (imageKey == pendingKey) {
            return
        }
        cancelPendingLoad()
        // The value is captured for the worker; cancelPendingLoad may already have bumped the
        // counter once.
        val requestGeneration = ++generation
        pendingKey = imageKey
        // Decoding runs off the main thread, while every field is read and written only in the
        // block posted back to the main thread.
        pendingTask = TaskScheduler2.instance().executor().submit {
            val bitmap = decodeScaledBitmap(iconPath, targetWidth, targetHeight)
            MainHandler2.instance().post {
                // A stale result is dropped and its bitmap freed
                if (released || requestGeneration != generation || imageKey != pendingKey) {
                    if (bitmap != null && !bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                    return@post
                }
                pendingKey = null
                pendingTask = null
                // A failed decode records the key so render stops retrying it.
                if (bitmap == null || bitmap.isRecycled) {
                    failedKey = imageKey
                    SeLogger.log("SceneBottomImageView", "[requestImage] decode failed: $iconPath")
                    animateHide()
                    return@post
                }
                failedKey = null
                putCache(imageKey, bitmap)
                showBitmap(imageKey, bitmap)
                // displayedKey now matches, so render takes its first branch and slides in only
                // when the mode is VISIBLE; if the size changed meanwhile, the new key starts
                // another decode.
                render(iconName, displayMode)
            }
        }
    }

    /**
     * Does nothing when no load is pending, so repeated hides do not bump the generation.
     */
    private fun cancelPendingLoad() {
        val task = pendingTask
        if (task == null && pendingKey == null) {
            return
        }
        generation++
        task?.cancel(true)
        pendingTask = null
        pendingKey = null
    }

    /**
     * Unlike cancelPendingLoad, this always bumps the generation, so any result already posted is
     * discarded.
     */
    private fun invalidatePendingLoad() {
        generation++
        pendingTask?.cancel(true)
        pendingTask = null
        pendingKey = null
    }

    /**
     * Decodes in three steps: read the bounds only, decode at a power-of-two sample size, then
     * scale down to fit inside the target while keeping the aspect ratio. For example, a 4000x3000
     * file with a 1080x960 target decodes at 2000x1500, and scale min(0.54, 0.64) = 0.54 gives
     * 1080x810.
     */
    private fun decodeScaledBitmap(iconPath: String, targetWidth: Int, targetHeight: Int): Bitmap? {
        var source: Bitmap? = null
        return try {
            val bounds = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(iconPath, bounds)
            // Zero bounds mean the file could not be read as an image.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0 || Thread.currentThread().isInterrupted) {
                return null
            }
            val decodeOptions = BitmapFactory.Options().apply {
                inSampleSize = computeInSampleSize(
                    bounds.outWidth,
                    bounds.outHeight,
                    targetWidth,
                    targetHeight
                )
                inPreferredConfig = Bitmap.Config.ARGB_8888
            }
            source = BitmapFactory.decodeFile(iconPath, decodeOptions)
            if (source == null || Thread.currentThread().isInterrupted) {
                source?.recycle()
                return null
            }
            val scale = min(
                1f,
                minOf(
                    targetWidth / source.width.toFloat(),
                    targetHeight / source.height.toFloat()
                )
            )
            // The image is never scaled up; a source that already fits is returned as is.
            if (scale >= 1f) {
                return source
            }
            val scaled = Bitmap.createScaledBitmap(
                source,
                max(1, (source.width * scale).roundToInt()),
                max(1, (source.height * scale).roundToInt()),
                true
            )
            // createScaledBitmap can return the source itself, so the source is recycled only when
            // a new bitmap was made.
            if (scaled !== source) {
                source.recycle()
            }
            scaled
        } catch (t: Throwable) {
            source?.takeIf { !it.isRecycled }?.recycle()
            SeLogger.log("SceneBottomImageView", "[decodeImage] failed: $t")
            null
        }
    }

    /**
     * In the access-ordered map the first key is the least recently used, so entries are removed
     * from the head until four remain.
     */
    private fun putCache(imageKey: String, bitmap: Bitmap) {
        bitmapCache[imageKey] = bitmap
        while (bitmapCache.size > 4) {
            val iterator = bitmapCache.keys.iterator()
            if (!iterator.hasNext()) {
                break
            }
            iterator.next()
            iterator.remove()
        }
    }

    /**
     * Returns without action when no bitmap is shown, or when the view is already visible and not
     * hiding. A slide-out in progress is reversed from its current offset, while a gone view
     * starts one slide distance below.
     */
    private fun animateShow() {
        if (displayedKey == null) {
            return
        }
        val wasVisible = visibility == VISIBLE
        if (wasVisible && !hiding) {
            return
        }
        animate().setListener(null)
        animate().cancel()
        hiding = false
        showing = true
        visibility = VISIBLE
        if (!wasVisible) {
            translationY = getSlideDistance()
        }
        animate()
            .translationY(0f)
            .setDuration(280L)
            .setInterpolator(DecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (!showing) {
                        return
                    }
                    translationY = 0f
                    animate().setListener(null)
                    showing = false
                }
            })
            .start()
    }

    /**
     * Returns without action if the view is already gone or already sliding out.
     */
    private fun animateHide() {
        if (visibility != VISIBLE || hiding) {
            return
        }
        showing = false
        hiding = true
        animate().setListener(null)
        animate().cancel()
        animate()
            .translationY(getSlideDistance())
            .setDuration(280L)
            .setInterpolator(AccelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (!hiding) {
                        return
                    }
                    // Once off screen, the view becomes GONE and its offset resets to 0, so the
                    // next show starts from a known state.
                    visibility = GONE
                    translationY = 0f
                    animate().setListener(null)
                    hiding = false
                }
            })
            .start()
    }

    /**
     * Uses the same 320dp fallback as the decode target height in render.
     */
    private fun getSlideDistance(): Float {
        return if (height > 0) height.toFloat() else resources.displayMetrics.density * 320f
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posted so the render runs on a later main-thread turn, when width and height may already
        // be measured.
        if (!released && displayMode != SceneBottomImageDisplayMode.HIDDEN) {
            post {
                render(iconName, displayMode)
            }
        }
    }

    /**
     * Cancels the load and animations and snaps to the end state: visible only when the mode is
     * VISIBLE and a bitmap is shown. Attaching again replays render, which restarts the load.
     */
    override fun onDetachedFromWindow() {
        cancelPendingLoad()
        animate().setListener(null)
        animate().cancel()
        showing = false
        hiding = false
        translationY = 0f
        visibility =
            if (displayMode == SceneBottomImageDisplayMode.VISIBLE && displayedKey != null) {
                VISIBLE
            } else {
                GONE
            }
        super.onDetachedFromWindow()
    }

    companion object {
        @JvmStatic
        fun computeInSampleSize(
            sourceWidth: Int,
            sourceHeight: Int,
            targetWidth: Int,
            targetHeight: Int
        ): Int {
            // Returns the largest power of two that keeps both sampled sides at or above the
            // target; any non-positive input gives 1. For 4000x3000 and 1080x960, halving once
            // gives 2000x1500, which is still large enough, but halving again gives 1000, which is
            // below 1080, so the result is 2.
            var inSampleSize = 1
            if (sourceWidth <= 0 || sourceHeight <= 0 || targetWidth <= 0 || targetHeight <= 0) {
                return inSampleSize
            }
            while (sourceWidth / (inSampleSize * 2) >= targetWidth &&
                sourceHeight / (inSampleSize * 2) >= targetHeight
            ) {
                inSampleSize *= 2
            }
            return inSampleSize
        }
    }
}
