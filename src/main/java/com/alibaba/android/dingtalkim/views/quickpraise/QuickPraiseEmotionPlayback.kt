/*
 * Plays a quick-praise emotion on one of several icon-font text views, and keeps a shared cache
 * and download queue for the Lottie animations it uses. play() records the active index and style,
 * then shows a cached composition as a looping background drawable, or else binds an icon-font
 * glyph that wobbles with gesture progress. clearPlayback() undoes all of this for the previously
 * active view. The companion object holds state shared by all instances: a six-entry composition
 * cache, plus a queue that prewarm() fills and that downloads missing compositions one at a time
 * on the main thread.
 */
package com.alibaba.android.dingtalkim.views.quickpraise

import android.content.Context
import android.graphics.drawable.Animatable
import android.os.SystemClock
import android.util.LruCache
import android.view.View
import android.widget.TextView
import androidx.annotation.MainThread
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.dingtalkim.imtools.quickpraise.QuickPraiseGestureStateMachine
import java.util.ArrayDeque
import com.airbnb.lottie.LottieComposition as AnimationComposition
import unnamed.EmotionItem
import unnamed.FeatureSwitch2
import unnamed.FeatureSwitches2
import unnamed.HashUtils
import unnamed.IconFontHelper
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieTask
import unnamed.MathUtils2
import kotlin.math.sin

class QuickPraiseEmotionPlayback(
    private val hostView: View,
    private val targetViews: Array<IconFontTextView>,
) {

    /**
     * Receives the result of load(): either a composition or a failure signal.
     */
    interface LottieLoadCallback {
        fun onLoaded(composition: AnimationComposition)
        fun onFailed()
    }

    /**
     * Returned by load() only when a download is in flight; cancel() detaches this caller's
     * listeners.
     */
    interface LottieLoadHandle {
        fun cancel()
    }

    /**
     * Index into targetViews of the view currently playing, or -1 when nothing is active.
     */
    private var activeIndex = -1
    private var style: EmotionItem? = null
    /**
     * True once showText bound a glyph, so clearPlayback knows it must unbind it.
     */
    private var textShown = false
    /**
     * Uptime in milliseconds when play() began this emotion; updateRotation measures its wobble
     * phase from it.
     */
    private var startTime = 0L
    /**
     * Last glyph bound by showText; repeated progress updates that resolve to the same glyph are
     * skipped.
     */
    private var currentText: String? = null
    /**
     * Lottie drawable owned by this instance while an animation is shown; null means the text path
     * is in use.
     */
    private var drawable: LottieDrawable? = null

    @MainThread
    private fun applyComposition(index: Int, stableId: String?, composition: AnimationComposition): Boolean {
        // Rejects the composition if playback moved on to another index or style, or if the host
        // is detached or not visible; the caller then falls back to text.
        if (index !in targetViews.indices || index != activeIndex || stableId != style?.stableId || !hostView.isAttachedToWindow || hostView.visibility != View.VISIBLE) return false
        val target = targetViews[index]
        val lottieDrawable = LottieDrawable()
        if (!lottieDrawable.setComposition(composition)) {
            return false
        }
        lottieDrawable.repeatCount = LottieDrawable.INFINITE
        lottieDrawable.repeatMode = LottieDrawable.RESTART
        // Clears the icon-font glyph and text so only the animated background is drawn.
        IconFontHelper.bindIconFont(null, target)
        target.background = lottieDrawable
        target.text = null
        drawable = lottieDrawable
        lottieDrawable.playAnimation()
        target.invalidate()
        return true
    }

    /**
     * Restores the style's static icon path, if there is one, after playback ends.
     */
    private fun setFallbackText(target: View, style: EmotionItem?) {
        val iconPath = style?.iconPath
        if (iconPath.isNullOrEmpty()) {
            return
        }
        IconFontHelper.bindIconPath(iconPath, target)
    }

    @MainThread
    private fun tryShowCachedComposition(index: Int, style: EmotionItem): Boolean {
        // The media id doubles as the lookup key; without one there is no animation to show.
        val cacheKey = style.quickPraiseLottieMediaId
        if (cacheKey.isNullOrEmpty()) {
            return false
        }
        val composition = getCachedComposition(cacheKey)
        if (composition == null) {
            // Not cached yet: start loading so a later play can use it
            val context = hostView.context
            preload(context, cacheKey)
            return false
        }
        // Can still return false if applyComposition rejects the view state, in which case play
        // shows text instead.
        return applyComposition(index, style.stableId, composition)
    }

    @MainThread
    fun clearPlayback() {
        // Index and style are captured before the fields are reset, so the old view can still be
        // restored below.
        val index = activeIndex
        val style = this.style
        activeIndex = -1
        this.style = null
        // Only unbinds a glyph that showText actually bound.
        if (index in targetViews.indices && textShown) {
            IconFontHelper.bindIconFont(null, targetViews[index])
        }
        textShown = false
        currentText = null
        // The animation is cancelled before the drawable is detached, and the background is
        // cleared only if it is still this instance's drawable (identity check).
        drawable?.cancelAnimation()
        if (index in targetViews.indices && targetViews[index].background === drawable) {
            targetViews[index].background = null
        }
        drawable?.clearComposition()
        drawable = null
        if (index in targetViews.indices) {
            targetViews[index].rotation = 0f
            setFallbackText(targetViews[index], style)
        }
    }

    @MainThread
    fun play(index: Int, style: EmotionItem, progress: Float) {
        // Same index and same style fields: no restart. Only the text path is refreshed with the
        // new progress; a running animation is left alone.
        if (index == activeIndex && style.stableId == this.style?.stableId && style.quickPraiseLottieMediaId == this.style?.quickPraiseLottieMediaId && style.fallbackText == this.style?.fallbackText) {
            if (drawable == null) {
                showText(index, style, progress)
                updateRotation(index, progress)
            }
            return
        }
        // Any other request first tears down the previous playback, even when the new index is out
        // of range.
        clearPlayback()
        if (index !in targetViews.indices) {
            return
        }
        activeIndex = index
        this.style = style
        // Restarts the wobble phase so rotation begins at sin(0) = 0.
        startTime = SystemClock.uptimeMillis()
        if (tryShowCachedComposition(index, style)) {
            return
        }
        showText(index, style, progress)
        updateRotation(index, progress)
    }

    private fun showText(index: Int, style: EmotionItem, progress: Float) {
        val emotion = style.emotionInfo
        val mediaId = style.quickPraiseLottieMediaId
        // A style with a Lottie media id, or with no emotion info, shows its fallback text;
        // otherwise the glyph is chosen by the release level that progress maps to.
        val text = if (!mediaId.isNullOrEmpty() || emotion == null) {
            style.fallbackText
        } else {
            when (QuickPraiseGestureStateMachine.classify(progress)) {
                QuickPraiseGestureStateMachine.ReleaseLevel.SMALL -> emotion.smallMediaId
                QuickPraiseGestureStateMachine.ReleaseLevel.LARGE -> emotion.largeMediaId
                QuickPraiseGestureStateMachine.ReleaseLevel.MEDIUM -> emotion.mediumMediaId
            }
        }
        // Empty results are ignored, and so is a glyph equal to the current one, to avoid
        // rebinding on every progress tick.
        if (text.isNullOrEmpty() || text == currentText) {
            return
        }
        val target: TextView = targetViews[index]
        IconFontHelper.bindIconFont(text, target)
        target.text = null
        textShown = true
        currentText = text
    }

    private fun updateRotation(index: Int, progress: Float) {
        if (index !in targetViews.indices) {
            return
        }
        // While the Lottie drawable (an Animatable) is the background, the view stays upright.
        if (targetViews[index].background is Animatable) {
            targetViews[index].rotation = 0f
            return
        }
        // Wobble the icon; the amplitude eases in (smoothstep) over the first part of the progress
        val progress = MathUtils2.clamp(progress, 0f, 1f)
        // Smoothstep over the first 0.22 of progress: at progress 0.11, s = 0.5 and smoothProgress
        // = 0.5 * 0.5 * (3 - 1) = 0.5; from 0.22 on it is 1.
        val s = MathUtils2.clamp(progress / 0.22f, 0f, 1f)
        val smoothProgress = s * s * (3f - 2f * s)
        val t = (SystemClock.uptimeMillis() - startTime) / 1000f
        // The wobble runs 3.2 cycles per second, so one period lasts 0.3125 s; the peak angle is
        // the amplitude times smoothProgress.
        val waveInput = (TWO_PI * t * 3.2f).toDouble()
        targetViews[index].rotation = sin(waveInput).toFloat() * MATH_UTILS_30_AMPLITUDE * smoothProgress
    }

    companion object {
        private const val TWO_PI = 6.283185307179586f
        private const val MATH_UTILS_30_AMPLITUDE = 3.1512678f

        /**
         * LruCache counts entries here, so at most six compositions are kept; prewarm also takes
         * at most six styles.
         */
        private val compositionCache = LruCache<String, AnimationComposition>(6)
        /**
         * FIFO order of ids waiting to download; queuedMediaIds mirrors it plus the in-flight id,
         * so no id is enqueued twice.
         */
        private val pendingMediaIds = ArrayDeque<String>()
        private val queuedMediaIds = HashSet<String>()
        private var currentContext: Context? = null
        /**
         * Id of the single download in flight; non-null blocks loadNextPending from starting
         * another.
         */
        private var currentMediaId: String? = null

        @JvmStatic
        fun preload(context: Context, mediaId: String?) {
            // Uses the application context so a cached task never holds an Activity.
            fetchComposition(context.applicationContext, mediaId)
        }

        private fun cacheKey(mediaId: String): String {
            return "quick_praise_lottie_$mediaId"
        }

        @JvmStatic
        fun getCachedComposition(mediaId: String?): AnimationComposition? {
            // Keys are prefixed, so "abc" is stored under "quick_praise_lottie_abc".
            return if (mediaId.isNullOrEmpty()) null else compositionCache[cacheKey(mediaId)]
        }

        @JvmStatic
        @MainThread
        fun load(
            context: Context,
            mediaId: String?,
            callback: LottieLoadCallback,
        ): LottieLoadHandle? {
            if (mediaId.isNullOrEmpty()) {
                callback.onFailed()
                return null
            }
            // Cache hits are delivered synchronously and return no handle.
            getCachedComposition(mediaId)?.let { composition ->
                callback.onLoaded(composition)
                return null
            }
            // Failures to even create a task are also reported synchronously.
            val task = fetchComposition(context.applicationContext, mediaId)
            if (task == null) {
                callback.onFailed()
                return null
            }
            val compositionListener = LottieListener<AnimationComposition> { composition ->
                callback.onLoaded(composition)
            }
            val failureListener = LottieListener<Throwable> {
                callback.onFailed()
            }
            task.addListener(compositionListener)
            task.addFailureListener(failureListener)
            // cancel() removes only this caller's listeners; the caching listener added by
            // fetchComposition stays attached.
            return object : LottieLoadHandle {
                override fun cancel() {
                    task.removeListener(compositionListener)
                    task.removeFailureListener(failureListener)
                }
            }
        }

        @JvmStatic
        @MainThread
        fun prewarm(context: Context, styles: List<EmotionItem>) {
            // With the feature switch off, pending work is dropped and nothing is warmed.
            if (!FeatureSwitches2.isQuickPraiseStylePickerEnabled()) {
                reset()
                return
            }
            // Only Lottie emotions are warmed, capped at six to match the cache size.
            val warmStyles = styles
                .asSequence()
                .filter { style ->
                    val emotion = style.emotionInfo
                    emotion != null && emotion.isLottieEmotion()
                }
                .take(6)
                .toList()
            val iconPaths = warmStyles
                .asSequence()
                .mapNotNull { style -> style.iconPath }
                .filter { path -> path.isNotEmpty() }
                .distinct()
                .toList()
            if (iconPaths.isNotEmpty()) {
                IconFontHelper.preloadIconPaths(iconPaths)
            }
            // Stored for loadNextPending, which uses it for each queued download.
            currentContext = context.applicationContext
            warmStyles
                .asSequence()
                .mapNotNull { style -> style.quickPraiseLottieMediaId }
                .filter { mediaId -> mediaId.isNotEmpty() }
                .distinct()
                .filter { mediaId -> getCachedComposition(mediaId) == null }
                .forEach { mediaId ->
                    if (queuedMediaIds.add(mediaId)) {
                        pendingMediaIds.addLast(mediaId)
                    }
                }
            loadNextPending()
        }

        /**
         * Clears the queue and in-flight marker but leaves compositionCache intact.
         */
        fun reset() {
            currentMediaId = null
            pendingMediaIds.clear()
            queuedMediaIds.clear()
            currentContext = null
        }

        private fun fetchComposition(
            context: Context,
            mediaId: String?,
        ): LottieTask<AnimationComposition>? {
            if (mediaId.isNullOrEmpty()) {
                return null
            }
            // The download URL is derived from the media id by HashUtils.digest; an empty result
            // means there is nothing to fetch.
            val url = HashUtils.digest(mediaId)
            if (url.isEmpty()) {
                return null
            }
            val task = LottieCompositionFactory.fromUrl(context, url, cacheKey(mediaId))
            // Every fetched composition is cached on success, whichever caller started the fetch.
            task.addListener { composition ->
                cacheComposition(mediaId, composition)
            }
            return task
        }

        private fun cacheComposition(mediaId: String, composition: AnimationComposition) {
            // Results arriving while the feature switch is off are not cached.
            if (FeatureSwitches2.isQuickPraiseStylePickerEnabled()) {
                compositionCache.put(cacheKey(mediaId), composition)
            }
        }

        // Loads the queued media ids one at a time; the next one starts when the current finishes
        @MainThread
        private fun loadNextPending() {
            if (currentMediaId != null) {
                return
            }
            val context = currentContext
            var mediaId = pendingMediaIds.pollFirst()
            // Ids that are already cached, or that cannot produce a task, are discarded and the
            // next one is tried, so a single call may skip several entries.
            while (context != null && mediaId != null) {
                if (getCachedComposition(mediaId) != null) {
                    queuedMediaIds.remove(mediaId)
                    mediaId = pendingMediaIds.pollFirst()
                    continue
                }
                val task = fetchComposition(context, mediaId)
                if (task == null) {
                    queuedMediaIds.remove(mediaId)
                    mediaId = pendingMediaIds.pollFirst()
                    continue
                }
                // Marks this id as in flight; onLoadFinished clears the mark and continues the
                // chain.
                currentMediaId = mediaId
                task.addListener { onCompositionLoaded(mediaId, it) }
                task.addFailureListener { onCompositionFailed(mediaId, it) }
                return
            }
            // Once the queue is empty the context is released.
            currentContext = null
        }

        private fun onCompositionLoaded(mediaId: String, composition: AnimationComposition) {
            // Success and failure both simply advance the queue; caching already happened in
            // fetchComposition.
            onLoadFinished(mediaId)
        }

        private fun onCompositionFailed(mediaId: String, throwable: Throwable?) {
            onLoadFinished(mediaId)
        }

        @MainThread
        private fun onLoadFinished(mediaId: String) {
            // Ignores completions that no longer match the in-flight id, for example after
            // reset().
            if (currentMediaId != mediaId) {
                return
            }
            // A switch turned off mid-queue stops the chain instead of loading the next id.
            if (!FeatureSwitches2.isQuickPraiseStylePickerEnabled()) {
                reset()
                return
            }
            currentMediaId = null
            queuedMediaIds.remove(mediaId)
            loadNextPending()
        }
    }
}
