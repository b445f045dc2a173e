/*
 * Reduces a bitmap to a cover color and a light or dark tone, and keeps results per cache key.
 * analyze checks the LRU cache first, then validates the image, shrinks it through extractPixels,
 * passes the pixels to CoverColorExtractor.findCover, and caches the wrapped result. The work runs
 * synchronously on the caller's thread. A background executor with daemon threads from
 * newAnalysisThread and a main-thread handler are also held here.
 */
package com.alibaba.android.user.profile.namecard.v5.utils.imagecolor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.util.LruCache
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.roundToInt
import unnamed.CoverColorExtractor
import unnamed.DTImageColorResult

/**
 * 图像覆盖色 / 明暗分析，结果按缓存键保存在 LRU 缓存中。
 */
public object DTImageColorAnalyzer {

    /**
     * LruCache counts entries by default, so this holds 16 results; only non-null results are
     * stored, so a failing image is analyzed again on every call.
     */
    private val analysisCache: LruCache<String, DTImageColorResult> = LruCache(16)
    private val analysisExecutor: ExecutorService = Executors.newSingleThreadExecutor { r -> newAnalysisThread(r) }
    private val mainHandler: Handler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Handler(Looper.getMainLooper()) }

    /**
     * 在调用线程同步分析图像的覆盖色与明暗。
     *
     * @param image 待分析的位图。可为 `null`。
     * @param cacheKey 图像资源缓存键。传非空字符串时命中 LRU 缓存；传 `null` 或空串则每次重新分析。
     */
    @JvmStatic
    public fun analyze(image: Bitmap?, cacheKey: String?): DTImageColorResult? {
        val costStartNs = SystemClock.elapsedRealtimeNanos()
        // A hit returns before the image is checked, so a cached key yields its result even for a
        // null or recycled bitmap.
        if (!cacheKey.isNullOrEmpty()) {
            analysisCache.get(cacheKey)?.let {
                logCost("analysisCacheHit", costStartNs)
                return it
            }
        }
        try {
            if (image == null || image.isRecycled || image.width < 1 || image.height < 1) {
                return null
            }
            val pixels = extractPixels(image) ?: return null
            val cover = CoverColorExtractor.findCover(pixels) ?: return null
            // A cover that prefers a dark foreground is tagged LIGHT, otherwise DARK.
            val tone = if (cover.prefersDarkForeground) {
                DTImageColorTone.LIGHT
            } else {
                DTImageColorTone.DARK
            }
            val result = DTImageColorResult(cover.coverColor, tone)
            if (!cacheKey.isNullOrEmpty()) {
                analysisCache.put(cacheKey, result)
            }
            return result
        } finally {
            // Runs for every non-cached outcome, including the early null returns, so a cache hit
            // is timed only once, as analysisCacheHit.
            logCost("analysis", costStartNs)
        }
    }

    private fun newAnalysisThread(runnable: Runnable): Thread {
        val thread = Thread({ runWithPriority(runnable) }, "dt-image-color-analysis")
        thread.isDaemon = true
        return thread
    }

    private fun runWithPriority(runnable: Runnable) {
        // setThreadPriority applies to the calling thread, so it is set inside the new thread
        // before the task runs.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        runnable.run()
    }

    private fun logCost(stage: String, costStartNs: Long) {
        val costUs = (SystemClock.elapsedRealtimeNanos() - costStartNs) / 1000
        StringBuilder()
            .append(stage)
            .append(" costUs=")
            .append(costUs)
            .append(", thread=")
            .append(Thread.currentThread().name)
    }

    /**
     * 缩放 + 提取像素。缩放到最长边不超过 40px，绘制到 ARGB_8888 位图后读取像素。
     */
    private fun extractPixels(image: Bitmap): IntArray? {
        // For example, a 200x100 image gives 40/200 = 0.2, so 40x20, while a 30x10 image gives
        // 40/30, which is above 1, so it stays 30x10.
        val scale = Math.min(
            1.0,
            40.0 / Math.max(image.width, image.height)
        )
        // The floor of 1 keeps very thin images valid: 1000x10 scales by 0.04 to 40x0.4, which
        // rounds to 0 and is raised to 1.
        val targetWidth = Math.max(1, (image.width * scale).roundToInt())
        val targetHeight = Math.max(1, (image.height * scale).roundToInt())
        val scaled = try {
            Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888).also { scaledBitmap ->
                val canvas = Canvas(scaledBitmap)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                // A null source rect draws the whole image into the target rect, and
                // FILTER_BITMAP_FLAG smooths the downscale.
                canvas.drawBitmap(
                    image,
                    null,
                    Rect(0, 0, targetWidth, targetHeight),
                    paint
                )
            }
        } catch (e: RuntimeException) {
            return null
        }
        try {
            val pixels = IntArray(targetWidth * targetHeight)
            scaled.getPixels(pixels, 0, targetWidth, 0, 0, targetWidth, targetHeight)
            return pixels
        } catch (e: RuntimeException) {
            return null
        } finally {
            // The scaled copy is recycled after its pixels are copied into the array, whether or
            // not getPixels threw.
            scaled.recycle()
        }
    }
}
