/*
 * Normalizes picked images before sending by converting HEIC/HEIF entries to JPEG and writing the
 * converted path back into the PhotoPickResult objects in place. normalize moves work to a new
 * thread, where groupByConvertSource keeps type-0 entries that need conversion and buckets them by
 * local file path, so each file is converted once. HeicConvertTask then registers with
 * ConvertEventHub, schedules a 30-second timeout on MainHandler3 and asks ImageConverter for each
 * source. It updates every result sharing a source as events arrive. When every source is
 * resolved, a CANCEL event arrives or the timeout fires, finish runs once and posts onComplete
 * with the same list, or onCancel, on MainHandler3. Entries whose conversion fails or never
 * finishes keep their original paths.
 */
package com.alibaba.android.dingtalkim.img

import android.graphics.Bitmap
import android.os.SystemClock
import android.text.TextUtils
import com.alibaba.doraemon.image.utils.MediaStoreUtils
import com.alibaba.laiwang.photokit.convert.ConvertEventType
import com.alibaba.laiwang.photokit.imageformat.ImageFormat
import com.alibaba.laiwang.photokit.picker.PhotoPickResult
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import java.io.File
import kotlin.jvm.JvmStatic
import kotlin.jvm.Transient
import unnamed.ConvertEvent
import unnamed.ConvertEventHub
import unnamed.ConvertEventListener
import unnamed.DensityUtils
import unnamed.ImageConverter
import unnamed.ImageFormatDetector
import unnamed.Logger
import unnamed.MainHandler3

/**
 * 发送前统一图片格式转换入口：
 * 1. 对图片消息中的 HEIC/HEIF 资源进行发送前兜底转换；
 * 2. 同一个源文件转换结果在多条消息/多个 PhotoPickResult 间复用；
 * 3. 转换失败统一回退原文件，最后保持 onComplete(results) 回调语义。
 */
object ImageSendFormatNormalizer {

    /**
     * Each method first reads this field; when InstrumentAPI.support accepts it for that method's
     * key, the call goes to surgeon$dispatch and the rest of the body is skipped.
     */
    @Transient
    private var `$surgeonFlag`: ISurgeon? = null

    private const val TAG = "ImageSendFormatNormalizer"
    /**
     * 30,000 ms covers the whole batch, not each file.
     */
    private const val HEIC_CONVERT_TIMEOUT_MS = 30 * 1000L

    /**
     * onComplete receives the caller's own list with converted entries changed in place; onCancel
     * is called only after a CANCEL event from the converter.
     */
    interface Callback {
        fun onComplete(results: List<@JvmSuppressWildcards PhotoPickResult>?)
        fun onCancel()
    }

    @JvmStatic
    fun normalize(results: List<PhotoPickResult>?, callback: Callback?) {
        val surgeonFlag = `$surgeonFlag`
        if (InstrumentAPI.support(surgeonFlag, "-1876891729")) {
            surgeonFlag!!.`surgeon$dispatch`(
                "-1876891729",
                arrayOf(results, callback),
            )
            return
        }
        // A null or empty list is handed straight back on the main handler without starting a
        // thread.
        if (results.isNullOrEmpty()) {
            postCallback(results, callback)
            return
        }
        // Format detection and grouping run on this new thread, off the caller's thread.
        DensityUtils.newThread("ImageSendFormatNormalizer").start {
            convertHeicImages(results, callback)
        }
    }

    // 在后台线程中按源文件分组，没有需要转换的图片时直接回调
    private fun convertHeicImages(results: List<PhotoPickResult>, callback: Callback?) {
        val surgeonFlag = `$surgeonFlag`
        if (InstrumentAPI.support(surgeonFlag, "190966505")) {
            surgeonFlag!!.`surgeon$dispatch`(
                "190966505",
                arrayOf(results, callback),
            )
            return
        }
        val sourceGroups = groupByConvertSource(results)
        // If no entry needs converting, the unchanged list is posted back and no task is created.
        if (sourceGroups.isEmpty()) {
            postCallback(results, callback)
            return
        }
        HeicConvertTask(results, sourceGroups, callback).start2()
    }

    /**
     * 按源文件分组，同一个文件只转换一次，转换完成后把 url 回填到相同源文件的所有 PhotoPickResult。
     */
    fun groupByConvertSource(results: List<PhotoPickResult>): Map<String, List<PhotoPickResult>> {
        val surgeonFlag = `$surgeonFlag`
        if (InstrumentAPI.support(surgeonFlag, "-693582448")) {
            return surgeonFlag!!.`surgeon$dispatch`(
                "-693582448",
                arrayOf(this, results),
            ) as Map<String, List<PhotoPickResult>>
        }
        // LinkedHashMap keeps sources in first-seen order, so conversions are requested in pick
        // order.
        val sourceGroups = LinkedHashMap<String, MutableList<PhotoPickResult>>()
        // Only entries with type 0 are considered; all others pass through untouched.
        results.forEach { result ->
            if (result.type != 0) return@forEach
            // Takes the first non-empty of url, originUrl and localUrl; for example, an empty url
            // with originUrl "/a/b.heic" uses "/a/b.heic". If all three are empty, the entry is
            // skipped.
            val currentUrl = result.url?.takeIf { it.isNotEmpty() }
                ?: result.originUrl?.takeIf { it.isNotEmpty() }
                ?: result.localUrl?.takeIf { it.isNotEmpty() }
                ?: return@forEach
            if (!needsHeicConvert(result, currentUrl)) return@forEach
            val convertSource = resolveFilePath(result, currentUrl)
            // Without a usable file path, the entry is logged and left as is, so it is sent
            // unconverted.
            if (convertSource == null) {
                Logger.e(
                    TAG,
                    "skip HEIC convert because local file path is unavailable, url=${result.url}, originUrl=${result.originUrl}, localUrl=${result.localUrl}",
                )
                return@forEach
            }
            // Two results pointing at the same path land in one list and share a single
            // conversion.
            sourceGroups.getOrPut(convertSource) { arrayListOf() }.add(result)
        }
        return sourceGroups
    }

    /**
     * 只兜底处理扩展名明确是 HEIC/HEIF 的图片路径。
     */
    fun isHeicUrl(url: String): Boolean {
        val surgeonFlag = `$surgeonFlag`
        if (InstrumentAPI.support(surgeonFlag, "1232077316")) {
            return surgeonFlag!!.`surgeon$dispatch`(
                "1232077316",
                arrayOf(this, url),
            ) as Boolean
        }
        // With no dot the default "" yields false; "IMG_1.HEIC" gives "HEIC" (true), while
        // "a.heic.jpg" gives "jpg" (false).
        val ext = url.substringAfterLast('.', "")
        return ext.equals("heic", ignoreCase = true) || ext.equals("heif", ignoreCase = true)
    }

    /**
     * content:// 形式的 url 不能直接交给转换执行器，改用 localUrl/originUrl 中的文件路径。
     */
    fun resolveFilePath(result: PhotoPickResult, currentUrl: String): String? {
        val surgeonFlag = `$surgeonFlag`
        if (InstrumentAPI.support(surgeonFlag, "-1005003231")) {
            return surgeonFlag!!.`surgeon$dispatch`(
                "-1005003231",
                arrayOf(this, result, currentUrl),
            ) as String?
        }
        // Any url that is not a content URI is used unchanged as the source path.
        if (!MediaStoreUtils.isContentUri(currentUrl)) {
            return currentUrl
        }
        // For a content URI, tries localUrl then originUrl and returns the first non-empty one
        // that is not itself a content URI, or null if neither qualifies.
        return sequenceOf(result.localUrl, result.originUrl)
            .filterNot { it.isNullOrEmpty() }
            .firstOrNull { !MediaStoreUtils.isContentUri(it) }
    }

    fun needsHeicConvert(result: PhotoPickResult, currentUrl: String): Boolean {
        val surgeonFlag = `$surgeonFlag`
        if (InstrumentAPI.support(surgeonFlag, "-1757421930")) {
            return surgeonFlag!!.`surgeon$dispatch`(
                "-1757421930",
                arrayOf(this, result, currentUrl),
            ) as Boolean
        }
        // A detected HEIF always converts. UNKNOWN converts only when needConvertPic is set or the
        // extension is heic/heif. Any other detected format never converts, whatever its
        // extension.
        val format = ImageFormatDetector.detect(currentUrl)
        return format == ImageFormat.HEIF ||
            (format == ImageFormat.UNKNOWN && (result.needConvertPic || isHeicUrl(currentUrl)))
    }

    private fun invokeCallback(callback: Callback?, results: List<PhotoPickResult>?) {
        val surgeonFlag = `$surgeonFlag`
        if (InstrumentAPI.support(surgeonFlag, "-572441129")) {
            surgeonFlag!!.`surgeon$dispatch`(
                "-572441129",
                arrayOf(callback, results),
            )
            return
        }
        // A null callback simply drops the result.
        callback?.onComplete(results)
    }

    fun postCallback(results: List<PhotoPickResult>?, callback: Callback?) {
        val surgeonFlag = `$surgeonFlag`
        if (InstrumentAPI.support(surgeonFlag, "-1031360150")) {
            surgeonFlag!!.`surgeon$dispatch`(
                "-1031360150",
                arrayOf(this, results, callback),
            )
            return
        }
        // Callbacks are always delivered from MainHandler3, even when no conversion ran.
        MainHandler3.getInstance().post { invokeCallback(callback, results) }
    }

    /**
     * One instance handles one batch; the constructor listens for COMPLETED and init adds FAIL and
     * CANCEL.
     */
    class HeicConvertTask(
        private val results: List<PhotoPickResult>,
        private val targetsBySource: Map<String, List<PhotoPickResult>>,
        private val callback: Callback?,
    ) : ConvertEventListener(ConvertEventType.COMPLETED) {

        /**
         * Holds the sources still awaiting an event; the batch completes when this set becomes
         * empty.
         */
        private val pendingSources = linkedSetOf<String>().apply { addAll(targetsBySource.keys) }
        private val startTime = SystemClock.elapsedRealtime()
        /**
         * Only reported in the finish and timeout logs; it does not change which callback is sent.
         */
        private var failedCount = 0
        /**
         * Set by the first finish so later events, a late timeout or a second finish do nothing.
         */
        private var finished = false
        private val timeoutTask = Runnable { onTimeout() }

        init {
            listenFor(ConvertEventType.FAIL)
            listenFor(ConvertEventType.CANCEL)
        }

        /**
         * Synchronized with finish and onTimeout because converter events and the timeout runnable
         * can arrive on different threads and share pendingSources, failedCount and finished.
         */
        @Synchronized
        override fun onConvertEvent(event: ConvertEvent?) {
            val surgeonFlag = `$surgeonFlag`
            if (InstrumentAPI.support(surgeonFlag, "1615950491")) {
                surgeonFlag!!.`surgeon$dispatch`(
                    "1615950491",
                    arrayOf(this, event),
                )
                return
            }
            if (finished) return
            val result = event?.result ?: return
            val sourceUrl = result.sourceUrl ?: return
            // The hub is shared, so events for files outside this batch, or already resolved, are
            // ignored.
            if (!pendingSources.contains(sourceUrl)) return

            when (event.type) {
                ConvertEventType.COMPLETED -> {
                    val convertedUrl = result.convertedUrl
                    // A COMPLETED event with an empty convertedUrl counts as a failure and leaves
                    // its entries untouched.
                    if (!TextUtils.isEmpty(convertedUrl)) {
                        targetsBySource[sourceUrl]?.forEach { photoResult ->
                            if (photoResult.originUrl.isNullOrEmpty()) {
                                // The original path is kept in originUrl only when originUrl was
                                // empty, so an existing originUrl is not overwritten.
                                photoResult.originUrl = sourceUrl
                            }
                            photoResult.url = convertedUrl
                            photoResult.fileName = buildConvertedFileName(
                                photoResult.fileName ?: File(sourceUrl).name,
                                convertedUrl!!,
                            )
                            // Clearing the flag stops needsHeicConvert from selecting this entry
                            // again through needConvertPic when the format is UNKNOWN.
                            photoResult.needConvertPic = false
                        }
                    } else {
                        failedCount++
                    }
                }

                // On failure the source still counts as resolved; its entries keep the HEIC paths.
                ConvertEventType.FAIL -> failedCount++
                ConvertEventType.CANCEL -> {
                    // A cancel ends the whole batch at once, even with sources pending, and leads
                    // to onCancel.
                    finish(cancelled = true)
                    return
                }

                else -> return
            }

            // Example: with two sources, one COMPLETED and one FAIL, the set empties and
            // finish(false) runs with failedCount 1, leading to onComplete.
            pendingSources.remove(sourceUrl)
            if (pendingSources.isEmpty()) {
                finish(cancelled = false)
            }
        }

        fun buildConvertedFileName(fileName: String?, convertedUrl: String): String {
            val surgeonFlag = `$surgeonFlag`
            if (InstrumentAPI.support(surgeonFlag, "-343046311")) {
                return surgeonFlag!!.`surgeon$dispatch`(
                    "-343046311",
                    arrayOf(this, fileName, convertedUrl),
                ) as String
            }
            val convertedFile = File(convertedUrl)
            val ext = convertedFile.extension
            // A null or empty fileName, or a converted path without an extension, falls back to
            // the converted file's own name.
            if (fileName.isNullOrEmpty() || ext.isEmpty()) return convertedFile.name
            val separatorIndex = fileName.indexOf('.')
            // Cuts at the first dot, so "IMG_1.HEIC" with "/c/x.jpg" gives "IMG_1.jpg" and
            // "my.photo.heic" gives "my.jpg". A name starting with a dot is kept whole, so ".heic"
            // becomes ".heic.jpg".
            val nameWithoutExt = if (separatorIndex > 0) fileName.substring(0, separatorIndex) else fileName
            return "$nameWithoutExt.$ext"
        }

        @Synchronized
        fun finish(cancelled: Boolean) {
            val surgeonFlag = `$surgeonFlag`
            if (InstrumentAPI.support(surgeonFlag, "1598733865")) {
                surgeonFlag!!.`surgeon$dispatch`(
                    "1598733865",
                    arrayOf(this, cancelled),
                )
                return
            }
            if (finished) return
            finished = true

            // Unregistering and removing the timeout stop further events and the timer from
            // reaching this finished task.
            ConvertEventHub.getInstance().unregister(this)
            MainHandler3.getInstance().removeCallbacks(timeoutTask)
            val cost = SystemClock.elapsedRealtime() - startTime
            Logger.e(
                TAG,
                "finish HEIC convert, cancelled=$cancelled, failedCount=$failedCount, pendingCount=${pendingSources.size}, cost=$cost",
            )
            // The callback is posted, so it runs on MainHandler3 outside this lock.
            MainHandler3.getInstance().post { deliverResult(cancelled, this) }
        }

        @Synchronized
        fun onTimeout() {
            val surgeonFlag = `$surgeonFlag`
            if (InstrumentAPI.support(surgeonFlag, "-2103383798")) {
                surgeonFlag!!.`surgeon$dispatch`(
                    "-2103383798",
                    arrayOf(this),
                )
                return
            }
            if (finished) return
            // Every still-pending source is counted as failed; those entries keep their original
            // paths, and the caller still gets onComplete, not onCancel.
            failedCount += pendingSources.size
            Logger.e(TAG, "HEIC convert timeout, pendingCount=${pendingSources.size}")
            finish(cancelled = false)
        }

        fun start2() {
            val surgeonFlag = `$surgeonFlag`
            if (InstrumentAPI.support(surgeonFlag, "-1346475350")) {
                surgeonFlag!!.`surgeon$dispatch`(
                    "-1346475350",
                    arrayOf(this),
                )
                return
            }
            // Registers and arms the timeout before any conversion is requested, so early events
            // are not lost and the timer always applies.
            ConvertEventHub.getInstance().register(this)
            MainHandler3.getInstance().postDelayed(timeoutTask, HEIC_CONVERT_TIMEOUT_MS)
            Logger.e(TAG, "start HEIC convert, count=${pendingSources.size}")
            // Loops over a copy, so removals made by onConvertEvent during the loop do not disturb
            // the iteration.
            pendingSources.toList().forEach { sourceUrl ->
                ImageConverter.getInstance().convert(sourceUrl, Bitmap.CompressFormat.JPEG)
            }
        }

        companion object {
            @Transient
            private var `$surgeonFlag`: ISurgeon? = null

            @JvmStatic
            private fun deliverResult(cancelled: Boolean, task: HeicConvertTask) {
                val surgeonFlag = `$surgeonFlag`
                if (InstrumentAPI.support(surgeonFlag, "-903994226")) {
                    surgeonFlag!!.`surgeon$dispatch`(
                        "-903994226",
                        arrayOf(cancelled, task),
                    )
                    return
                }
                // A cancel reports onCancel with no list; otherwise onComplete gets the original
                // results list with the in-place updates.
                if (cancelled) {
                    task.callback?.onCancel()
                } else {
                    task.callback?.onComplete(task.results)
                }
            }
        }
    }
}
