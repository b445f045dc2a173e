/*
 * Times one graph render from start to a single outcome and reports it to click tracking,
 * usability reporting and a trace log. A caller gets a RenderSession from startSession, which logs
 * a start trace and reports a usability start. While the render runs, code feeds per-stage
 * timings, cache state and cold-start flags into that session. The first of reportSuccess,
 * reportFailure or reportCancel to pass tryFinish turns the collected fields into string values,
 * tags and a finish trace line; success and failure also send a numeric perf measure. Every
 * session takes its trace id from one counter shared by the whole process.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender.detail

import android.graphics.Bitmap
import android.os.SystemClock
import com.alibaba.doraemon.usability.ZeroUsability
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.JvmOverloads
import unnamed.ControlTracker
import unnamed.Logger8

object GraphRenderPreviewMonitor {
    /**
     * Incremented once per RenderSession construction, so trace ids start at 1 and differ between
     * sessions of the same process.
     */
    private val traceIdCounter = AtomicLong()

    /**
     * Forwards unchanged, so events and clicks end up as the same kind of record under the same
     * page name.
     */
    fun trackEvent(key: String, result: String? = null) = trackClick(key, result)

    fun trackClick(key: String, result: String? = null) {
        val kvs = hashMapOf<String, String>()
        // With a null result the map is sent empty rather than holding a null entry.
        if (result != null) {
            kvs["result"] = result
        }
        ControlTracker.getInstance().ctrlClicked("Page_IM_GraphRender", key, kvs)
    }

    @JvmOverloads
    fun startSession(
        scene: String,
        sourceLength: Int,
        contentType: String
    ): RenderSession {
        // startedAtMs comes from elapsedRealtime, a monotonic clock, so later cost subtraction is
        // unaffected by wall-clock changes. A source length of 40000 falls in "32_128k" because
        // 40000 > 32768 and ≤ 131072.
        val session = RenderSession(
            scene = scene,
            startedAtMs = SystemClock.elapsedRealtime(),
            sourceSizeBucket = sizeBucket(sourceLength),
            contentType = normalizeLabel(contentType)
        )
        logTrace(
            session,
            "event=start scene=${session.scene} contentType=${session.contentType} sourceSize=${session.sourceSizeBucket}"
        )
        // The start report always uses stage "load" and result "start", whatever the scene.
        ZeroUsability.reportStart(
            "IM",
            "rich_text_graph_render",
            buildTags(session, "load", "start"),
            null
        )
        return session
    }

    fun reportSuccess(session: RenderSession?, bitmap: Bitmap?, stage: String) {
        // A null session is ignored. tryFinish succeeds only once, so a second report, or one
        // after a cancel, returns here and each session yields at most one outcome record.
        if (session == null || !session.tryFinish()) {
            return
        }
        // Elapsed time since startSession, which includes queue and scroll waits; it is not a sum
        // of the recorded stages.
        val costMs = SystemClock.elapsedRealtime() - session.startedAtMs

        val values = buildTimings(session, costMs)

        // Bitmap size fields go into the values only when a bitmap is given, and then also appear
        // in the finish log.
        bitmap?.let {
            values["bitmap_width"] = it.width.toString()
            values["bitmap_height"] = it.height.toString()
            values["bitmap_bytes"] = it.byteCount.toString()
        }
        // The cast only adapts the type for the reporting call; every entry built here is
        // non-null.
        ZeroUsability.reportSuccess(
            "IM",
            "rich_text_graph_render",
            buildTags(session, stage, "success"),
            values as Map<String, String?>
        )
        logFinish(session, "success", buildExtendedTags(session, values))
        // The caller chooses the stage here, whereas failure derives it from the scene.
        reportPerf(session, stage, "success", costMs, bitmap)
    }

    fun reportFailure(session: RenderSession?, result: String, throwable: Throwable?) {
        if (session == null || !session.tryFinish()) {
            return
        }
        val costMs = SystemClock.elapsedRealtime() - session.startedAtMs

        val values = buildTimings(session, costMs)

        // Only the exception's simple class name is kept, not its message.
        throwable?.let {
            values["exception"] = it.javaClass.simpleName
        }
        // The failure reason is the exception's simple class name when present, otherwise the
        // result string. Stage is "load" for scene "detail" and "capture" for any other scene,
        // matching the renderer tag.
        ZeroUsability.reportFail(
            "IM",
            "rich_text_graph_render",
            result,
            throwable?.javaClass?.simpleName ?: result,
            buildTags(session, if (session.scene == "detail") "load" else "capture", result),
            values as Map<String, String?>
        )
        logFinish(session, result, buildExtendedTags(session, values))
        reportPerf(
            session = session,
            stage = if (session.scene == "detail") "load" else "capture",
            result = result,
            costMs = costMs,
            bitmap = null
        )
    }

    /**
     * Cancel is sent as a usability success with stage and result both "cancel", and no perf
     * measure follows.
     */
    fun reportCancel(session: RenderSession?) {
        if (session == null || !session.tryFinish()) {
            return
        }
        val costMs = SystemClock.elapsedRealtime() - session.startedAtMs
        val values = buildTimings(session, costMs)
        ZeroUsability.reportSuccess(
            "IM",
            "rich_text_graph_render",
            buildTags(session, "cancel", "cancel"),
            values as Map<String, String?>
        )
        logFinish(session, "cancel", buildExtendedTags(session, values))
    }

    /**
     * Sends the same timings as buildTimings but as doubles; the text labels (scroll_container,
     * service_cold, engine_cold, jank) travel only in the tags.
     */
    private fun reportPerf(
        session: RenderSession,
        stage: String,
        result: String,
        costMs: Long,
        bitmap: Bitmap?
    ) {
        val values = hashMapOf<String, Double>(
            "cost_ms" to costMs.toDouble(),
            "queue_wait_ms" to session.queueWaitMs.toDouble(),
            "scroll_wait_ms" to session.scrollWaitMs.toDouble(),
            "service_init_ms" to session.serviceInitMs.toDouble(),
            "cache_key_ms" to session.cacheKeyMs.toDouble(),
            "asset_prepare_ms" to session.assetPrepareMs.toDouble(),
            "engine_init_ms" to session.engineInitMs.toDouble(),
            "document_build_ms" to session.documentBuildMs.toDouble(),
            "host_attach_ms" to session.hostAttachMs.toDouble(),
            "webview_load_ms" to session.webviewLoadMs.toDouble(),
            "bitmap_allocate_ms" to session.bitmapAllocateMs.toDouble(),
            "bitmap_decode_ms" to session.bitmapDecodeMs.toDouble(),
            "capture_ms" to session.captureMs.toDouble(),
            "capture_tile_count" to session.captureTileCount.toDouble(),
            "capture_tile_max_ms" to session.captureTileMaxMs.toDouble(),
            "main_block_max_ms" to session.mainBlockMaxMs.toDouble()
        )
        bitmap?.let {
            values["bitmap_width"] = it.width.toDouble()
            values["bitmap_height"] = it.height.toDouble()
            values["bitmap_bytes"] = it.byteCount.toDouble()
        }
        ZeroUsability.reportMultipleMeasure(
            "IM",
            "rich_text_graph_render_perf",
            values,
            buildTags(session, stage, result),
            null
        )
    }

    /**
     * "gray" is fixed at "on". renderer is "live" for scene "detail", "offscreen" otherwise. jank
     * is "1" when the longest recorded main-thread block is at least 32 ms: 40 gives "1", 31 gives
     * "0".
     */
    private fun buildTags(
        session: RenderSession,
        stage: String,
        result: String
    ): HashMap<String, String> {
        return hashMapOf(
            "scene" to session.scene,
            "stage" to stage,
            "result" to result,
            "gray" to "on",
            "cache" to session.cacheStatus,
            "renderer" to if (session.scene == "detail") "live" else "offscreen",
            "content_type" to session.contentType,
            "source_size" to session.sourceSizeBucket,
            "scroll_container" to session.scrollContainer,
            "service_cold" to session.serviceCold,
            "engine_cold" to session.engineCold,
            "jank" to if (session.mainBlockMaxMs >= 32L) "1" else "0"
        )
    }

    /**
     * A string copy of every session measurement, used as usability values and, through
     * buildExtendedTags, in the finish log.
     */
    private fun buildTimings(session: RenderSession, costMs: Long): HashMap<String, String> {
        return hashMapOf(
            "cost_ms" to costMs.toString(),
            "queue_wait_ms" to session.queueWaitMs.toString(),
            "scroll_wait_ms" to session.scrollWaitMs.toString(),
            "scroll_container" to session.scrollContainer,
            "service_init_ms" to session.serviceInitMs.toString(),
            "cache_key_ms" to session.cacheKeyMs.toString(),
            "asset_prepare_ms" to session.assetPrepareMs.toString(),
            "engine_init_ms" to session.engineInitMs.toString(),
            "document_build_ms" to session.documentBuildMs.toString(),
            "host_attach_ms" to session.hostAttachMs.toString(),
            "webview_load_ms" to session.webviewLoadMs.toString(),
            "bitmap_allocate_ms" to session.bitmapAllocateMs.toString(),
            "bitmap_decode_ms" to session.bitmapDecodeMs.toString(),
            "capture_ms" to session.captureMs.toString(),
            "capture_tile_count" to session.captureTileCount.toString(),
            "capture_tile_max_ms" to session.captureTileMaxMs.toString(),
            "main_block_max_ms" to session.mainBlockMaxMs.toString(),
            "service_cold" to session.serviceCold,
            "engine_cold" to session.engineCold,
            "jank" to if (session.mainBlockMaxMs >= 32L) "1" else "0"
        )
    }

    private fun buildExtendedTags(
        session: RenderSession,
        extension: Map<String, String>
    ): HashMap<String, String> {
        // Copies the extension so the caller's map is left unchanged, then adds the session
        // labels, overwriting any entries with the same keys.
        return HashMap<String, String>(extension).apply {
            put("scene", session.scene)
            put("content_type", session.contentType)
            put("source_size", session.sourceSizeBucket)
            put("cache", session.cacheStatus)
        }
    }

    private fun normalizeLabel(value: String): String {
        // Locale.ROOT keeps lowercasing independent of the device locale. Input is trimmed and
        // capped at 32 chars, so "  Mermaid " becomes "mermaid", and a blank value becomes
        // "unknown".
        val normalized = value.trim().lowercase(Locale.ROOT).take(32)
        return normalized.ifEmpty { "unknown" }
    }

    private fun sizeBucket(length: Int): String {
        // Bounds are inclusive: 4096 gives "0_4k" and 4097 gives "4_32k".
        return when {
            length <= 4 * 1024 -> "0_4k"
            length <= 32 * 1024 -> "4_32k"
            length <= 128 * 1024 -> "32_128k"
            length <= 512 * 1024 -> "128_512k"
            else -> "over_512k"
        }
    }

    private fun sanitizeValue(value: String): String {
        // Spaces become underscores so the space-separated key=value log line stays splittable;
        // other whitespace is left as is.
        return value.replace(' ', '_').take(64)
    }

    private fun logStage(
        session: RenderSession,
        stage: String,
        costMs: Long,
        mainBlock: Boolean,
        force: Boolean = false,
        extra: String? = null
    ) {
        // Stages under 16 ms are only logged when forced
        if (!force && costMs < 16) {
            return
        }
        // Extra text gets a leading space only when it is non-blank, so no trailing space is
        // logged.
        val extraLog = extra?.takeIf { it.isNotBlank() }?.let { " $it" }.orEmpty()
        logTrace(
            session,
            "event=stage stage=$stage costMs=$costMs mainBlock=${if (mainBlock) 1 else 0}$extraLog"
        )
    }

    private fun logFinish(
        session: RenderSession,
        result: String,
        values: Map<String, String>
    ) {
        // Pair order follows HashMap iteration, so key order in the log is not stable. Only values
        // are sanitized, not keys.
        val extra = values.entries.joinToString(" ") { (key, value) ->
            "$key=${sanitizeValue(value)}"
        }
        logTrace(session, "event=finish result=${sanitizeValue(result)} $extra")
    }

    private fun logTrace(session: RenderSession, message: String) {
        // Any exception thrown by the logging call is discarded, so trace logging cannot break the
        // render or reporting path.
        runCatching {
            Logger8.e("GraphRenderPerf", "traceId=gr-${session.traceId} $message")
        }
    }

    /**
     * Per-render record. Fields are volatile with private setters, so only the methods below write
     * them, and a reporting thread reads the latest written values.
     */
    class RenderSession(
        val scene: String,
        val startedAtMs: Long,
        val sourceSizeBucket: String,
        val contentType: String
    ) {
        val traceId: Long = traceIdCounter.incrementAndGet()
        /**
         * Set once by tryFinish; it decides which report call wins.
         */
        private val finished = AtomicBoolean(false)

        /**
         * Stays "none" until markCacheStatus is called, so tags tell an unchecked cache apart from
         * a miss.
         */
        @Volatile
        var cacheStatus: String = "none"
            private set

        @Volatile
        var queueWaitMs: Long = 0L
            private set

        @Volatile
        var scrollWaitMs: Long = 0L
            private set

        @Volatile
        var scrollContainer: String = "none"
            private set

        @Volatile
        var serviceCold: String = "unknown"
            private set

        @Volatile
        var serviceInitMs: Long = 0L
            private set

        @Volatile
        var cacheKeyMs: Long = 0L
            private set

        @Volatile
        var assetPrepareMs: Long = 0L
            private set

        @Volatile
        var engineCold: String = "unknown"
            private set

        @Volatile
        var engineInitMs: Long = 0L
            private set

        @Volatile
        var documentBuildMs: Long = 0L
            private set

        @Volatile
        var hostAttachMs: Long = 0L
            private set

        @Volatile
        var webviewLoadMs: Long = 0L
            private set

        @Volatile
        var bitmapAllocateMs: Long = 0L
            private set

        @Volatile
        var bitmapDecodeMs: Long = 0L
            private set

        @Volatile
        var captureMs: Long = 0L
            private set

        @Volatile
        var captureTileCount: Int = 0
            private set

        @Volatile
        var captureTileMaxMs: Long = 0L
            private set

        @Volatile
        var mainBlockMaxMs: Long = 0L
            private set

        /**
         * A hit is logged as a forced zero-cost stage so it passes the 16 ms threshold; a miss
         * only changes the tag.
         */
        fun markCacheStatus(hit: Boolean) {
            cacheStatus = if (hit) "hit" else "miss"
            if (hit) {
                logStage(session = this, stage = "memory_cache", costMs = 0L, mainBlock = true, force = true)
            }
        }

        /**
         * Any positive wait is logged, even under 16 ms. Zero or negative values are stored but
         * not logged.
         */
        fun setQueueWaitMs(value: Long) {
            queueWaitMs = value
            if (value > 0L) {
                logStage(session = this, stage = "queue_wait", costMs = value, mainBlock = false, force = true)
            }
        }

        fun setScrollWaitMs(value: Long) {
            scrollWaitMs = value
            if (value > 0L) {
                logStage(session = this, stage = "scroll_wait", costMs = value, mainBlock = false, force = true)
            }
        }

        fun setScrollContainer(value: String) {
            scrollContainer = normalizeLabel(value)
        }

        /**
         * The log uses the current serviceInitMs, so recordStage("service_init") must run before
         * markServiceInit(true), or the cold log shows 0.
         */
        fun markServiceInit(cold: Boolean) {
            serviceCold = if (cold) "1" else "0"
            if (cold) {
                logStage(session = this, stage = "service_init", costMs = serviceInitMs, mainBlock = true, force = true, extra = "cold=1")
            }
        }

        /**
         * Synchronized so the tile count increment and the max updates are not interleaved with
         * markEngineInit; updateMainBlockMax is called only from these two locked methods.
         */
        @Synchronized
        fun recordStage(stage: String, costMs: Long, mainBlock: Boolean) {
            // Each named stage overwrites its last value; only capture_tile accumulates. Unknown
            // names, "engine_init" included, set no field but still count toward the main-block
            // max and are logged when they reach 16 ms.
            when (stage) {
                "cache_key" -> cacheKeyMs = costMs
                "asset_prepare" -> assetPrepareMs = costMs
                "service_init" -> serviceInitMs = costMs
                "document_build" -> documentBuildMs = costMs
                "host_attach" -> hostAttachMs = costMs
                "webview_load" -> webviewLoadMs = costMs
                "bitmap_allocate" -> bitmapAllocateMs = costMs
                "bitmap_decode" -> bitmapDecodeMs = costMs
                "capture" -> captureMs = costMs
                "capture_tile" -> {
                    // Tiles costing 10, 25 and 18 ms leave count 3 and max 25.
                    captureTileCount += 1
                    captureTileMaxMs = maxOf(captureTileMaxMs, costMs)
                }
            }
            if (mainBlock) {
                updateMainBlockMax(costMs)
            }
            logStage(session = this, stage = stage, costMs = costMs, mainBlock = mainBlock)
        }

        @Synchronized
        fun markEngineInit(cold: Boolean, costMs: Long) {
            engineCold = if (cold) "1" else "0"
            engineInitMs = costMs
            // Engine init always counts as a main-thread block, unlike recordStage, which depends
            // on mainBlock.
            updateMainBlockMax(costMs)
            // A cold init is always logged; a warm one is logged only if it takes 16 ms or more.
            logStage(
                session = this,
                stage = "engine_init",
                costMs = costMs,
                mainBlock = true,
                force = cold,
                extra = "cold=${if (cold) 1 else 0}"
            )
        }

        fun tryFinish(): Boolean {
            // Returns true only for the first caller; every later call gets false.
            return finished.compareAndSet(false, true)
        }

        private fun updateMainBlockMax(costMs: Long) {
            // Keeps the longest single block, not a total, so two 20 ms blocks leave 20 and jank
            // stays "0".
            mainBlockMaxMs = maxOf(mainBlockMaxMs, costMs)
        }
    }
}
