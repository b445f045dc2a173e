/*
 * Downloads one WebP file per default emotion into a versioned cache under the default-emotion
 * files root, and tracks how many emotions of the current set are on disk so a feature gate can be
 * switched on at a threshold. Entry points turn an EmotionModel into a DownloadRequest, skip files
 * already present, dedupe through pendingKeys and hand ScheduledDownloads to a queue that starts
 * them one at a time. Each download writes a .tmp file under a main-looper timeout and ends in
 * releaseDownload, where a compare-and-set lets only the first caller commit, free the pending key
 * and release the queue slot. A generation counter, bumped by invalidateAll, makes work built
 * earlier end as failure; lock keeps generation checks, ReadyTracker updates and gate calls
 * together.
 */
package com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.alibaba.android.dingtalkbase.tools.FileDownloaderTask
import java.io.File
import java.io.IOException
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.EmojiFeatureGate
import unnamed.EmotionModel
import unnamed.EmotionParamsBuilder
import unnamed.FeatureSwitches
import unnamed.AbTestFlags
import unnamed.ImageOptionsFactory
import unnamed.Logger
import unnamed.MediaIdUtils
import unnamed.ReadyTracker
import unnamed.ScopeFactory

object DefaultEmotionWebpManager {

    private const val TAG = "DefaultEmotionWebpManager"
    private const val WEBP_DIR = "defaultEmojiWebp"
    /**
     * Passed as maxConcurrent, so at most one download is started by the queue at a time.
     */
    private const val DOWNLOAD_QUEUE_SIZE = 1
    /**
     * Delay after which startDownload's timeout runnable cancels a download that has not finished.
     */
    private const val QUEUE_PUT_TIMEOUT_MILLIS = 60_000L

    /**
     * Download keys that are queued or running; putIfAbsent rejects duplicates, and the key is
     * dropped in releaseDownload or when no URL resolves.
     */
    private val pendingKeys = ConcurrentHashMap<String, Boolean>()
    private val lock = Any()
    /**
     * The argument matches the threshold=70 printed in this object's ready log lines.
     */
    private val readyResources = ReadyTracker<ResourceKey>(70)

    /**
     * Stamped into each request when it is built and compared again before any result counts;
     * volatile so reads outside lock see the latest increment.
     */
    @Volatile
    private var generation = 0L

    private val timeoutHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Identity used for ready tracking, so a new version or media id counts as a different
     * resource.
     */
    private data class ResourceKey(
        val emotionId: String,
        val version: Long,
        val mediaId: String,
    )

    private data class DownloadRequest(
        val generation: Long,
        val emotionId: String,
        val mediaId: String,
        val version: Long,
        val resourceKey: ResourceKey,
        val targetFile: File,
        val tempFile: File,
    )

    /**
     * finished flips once, in releaseDownload, and makes later completions, timeouts or errors for
     * the same job no-ops.
     */
    private data class ScheduledDownload(
        val request: DownloadRequest,
        val downloadKey: String,
        val url: String,
        val finished: AtomicBoolean = AtomicBoolean(false),
    )

    private val downloadQueue = DefaultEmotionWebpDownloadQueue<ScheduledDownload>(
        maxConcurrent = DOWNLOAD_QUEUE_SIZE,
        starter = ::startDownload,
        startFailureHandler = ::handleStartFailure,
    )

    /**
     * Returns where the file would live even if it is not downloaded yet; empty string when the
     * flag is off or the model is invalid or unsafe.
     */
    @JvmStatic
    fun getLocalPath(model: EmotionModel?): String {
        if (!AbTestFlags.isChatEmojiWebpDownloadEnabled()) {
            return ""
        }
        val request = buildRequest(model)
        return request?.targetFile?.absolutePath ?: ""
    }

    @JvmStatic
    @WorkerThread
    fun removeCached(model: EmotionModel?) {
        if (!AbTestFlags.isChatEmojiWebpDownloadEnabled()) {
            return
        }
        // Deletes the cached file and then requeues it ahead of normal jobs; the ready tracker is
        // not updated here.
        val request = buildRequest(model) ?: return
        if (request.targetFile.exists()) {
            request.targetFile.delete()
        }
        enqueueHighPriority(model)
    }

    /**
     * Recounts which emotions of the given list are on disk and feeds the totals to the tracker; a
     * disabled flag or an empty list resets everything instead.
     */
    @JvmStatic
    @WorkerThread
    fun updateResourceState(models: List<EmotionModel?>?) {
        if (!AbTestFlags.isChatEmojiWebpDownloadEnabled() || models.isNullOrEmpty()) {
            invalidateAll()
            return
        }

        // Captured before the slow file checks so a concurrent invalidateAll can be detected below
        // and the stale counts dropped.
        val currentGeneration = generation
        val totalKeys = HashSet<ResourceKey>()
        val availableKeys = HashSet<ResourceKey>()
        models.forEach { model ->
            val request = buildRequest(model) ?: return@forEach
            totalKeys.add(request.resourceKey)
            if (isFileReady(request.targetFile)) {
                availableKeys.add(request.resourceKey)
            }
        }

        val snapshot = synchronized(lock) {
            if (currentGeneration != generation) {
                // Returns from updateResourceState itself, skipping the tracker update and the
                // log.
                return
            }
            readyResources.update(totalKeys, availableKeys).also { snapshot ->
                if (snapshot.generationChanged) {
                    EmojiFeatureGate.setReady(snapshot.ready)
                } else if (snapshot.becameReady) {
                    EmojiFeatureGate.tryAcquire()
                }
            }
        }
        // Logs only on these transitions, outside the lock.
        if (snapshot.generationChanged || snapshot.becameReady) {
            Logger.e(
                TAG,
                "[EmojiWebp] resource ready=${snapshot.ready}, available=${snapshot.availableCount}, total=${snapshot.totalCount}, threshold=70",
            )
        }
    }

    @JvmStatic
    fun invalidateAll() {
        synchronized(lock) {
            generation++
            readyResources.update(emptySet(), emptySet())
            EmojiFeatureGate.setReady(false)
        }
    }

    @JvmStatic
    @WorkerThread
    fun enqueueAll(models: List<EmotionModel?>?) {
        if (!AbTestFlags.isChatEmojiWebpDownloadEnabled() || models.isNullOrEmpty()) {
            return
        }
        // Every model goes in at normal priority; ones already on disk or already pending are
        // skipped in enqueueIfMissing.
        models.forEach { enqueueIfMissing(it, false) }
    }

    @JvmStatic
    @WorkerThread
    fun enqueueHighPriority(model: EmotionModel?) {
        enqueueIfMissing(model, true)
    }

    private fun enqueueIfMissing(model: EmotionModel?, highPriority: Boolean) {
        if (!AbTestFlags.isChatEmojiWebpDownloadEnabled()) {
            return
        }
        val request = buildRequest(model) ?: return
        if (isFileReady(request.targetFile)) {
            return
        }

        // Includes generation, so after invalidateAll the same file can be queued again while an
        // old job still holds its key, e.g. "3|m1|/…/e1/5.webp" versus "4|m1|/…/e1/5.webp".
        val downloadKey = "${request.generation}|${request.mediaId}|${request.targetFile.absolutePath}"
        if (pendingKeys.putIfAbsent(downloadKey, true) != null) {
            // A duplicate request only moves the existing job forward when it is high priority; it
            // never adds a second job.
            if (highPriority) {
                downloadQueue.promoteMatching { job ->
                    job.downloadKey == downloadKey
                }
            }
            return
        }

        // A throwing resolver is treated like an empty URL.
        val url = try {
            MediaIdUtils.resolveUrl(request.mediaId)
        } catch (_: Throwable) {
            ""
        }
        if (TextUtils.isEmpty(url)) {
            // Frees the key so a later call can retry, and reports failure, which also removes a
            // leftover temp file.
            pendingKeys.remove(downloadKey)
            finishRequest(request, success = false)
            return
        }

        downloadQueue.enqueue(ScheduledDownload(request, downloadKey, url), highPriority)
    }

    private fun buildRequest(model: EmotionModel?): DownloadRequest? {
        // Null for a null model, an empty emotion id or media id, or an id that resolves outside
        // the cache root.
        if (model == null || TextUtils.isEmpty(model.emotionId) || TextUtils.isEmpty(model.dynamicMediaIdForMobile)) {
            return null
        }
        val root = File(DefaultEmotionUtils.getFilesRootPath(), WEBP_DIR)
        val targetFile = resolveTargetFile(root, model.emotionId, model.version) ?: return null
        val currentGeneration = generation
        return DownloadRequest(
            generation = currentGeneration,
            emotionId = model.emotionId,
            mediaId = model.dynamicMediaIdForMobile,
            version = model.version,
            resourceKey = ResourceKey(model.emotionId, model.version, model.dynamicMediaIdForMobile),
            targetFile = targetFile,
            tempFile = File(targetFile.parentFile, "${targetFile.name}.tmp"),
        )
    }

    // Returns null when the emotion id would resolve outside of the root directory.
    fun resolveTargetFile(root: File, emotionId: String, version: Long): File? {
        // Absolute ids are rejected before File(root, id) could be used with them.
        if (emotionId.isEmpty() || File(emotionId).isAbsolute) {
            return null
        }
        return try {
            // Canonical paths resolve ".." and symbolic links; the separator suffix means the id
            // must name a directory strictly inside the root, so "../x" and "." both yield null.
            val rootCanonical = root.canonicalFile
            val emotionCanonical = File(rootCanonical, emotionId).canonicalFile
            if (!emotionCanonical.path.startsWith(rootCanonical.path + File.separator)) {
                null
            } else {
                File(emotionCanonical, "$version.webp")
            }
        } catch (_: IOException) {
            // Canonicalisation failure is treated as an unusable id.
            null
        }
    }

    /**
     * Called by the queue with a callback that frees its slot; each early exit below releases
     * without committing a temp file.
     */
    private fun startDownload(download: ScheduledDownload, releaseSlot: () -> Unit) {
        val request = download.request
        if (!AbTestFlags.isChatEmojiWebpDownloadEnabled() || request.generation != generation) {
            releaseDownload(download, success = false, releaseSlot = releaseSlot, commit = false)
            return
        }
        if (isFileReady(request.targetFile)) {
            // A file that appeared meanwhile still counts as success, so finishRequest checks it
            // and can promote it.
            releaseDownload(download, success = true, releaseSlot = releaseSlot, commit = false)
            return
        }
        val manager = DefaultEmotionHelper.getInstance()
        // Skips jobs whose version or media id no longer match the current emotion data.
        if (!manager.isEmotionVersionMatch(request.emotionId, request.version, request.mediaId)) {
            releaseDownload(download, success = false, releaseSlot = releaseSlot, commit = false)
            return
        }
        if (!request.targetFile.parentFile.exists() && !request.targetFile.parentFile.mkdirs()) {
            releaseDownload(download, success = false, releaseSlot = releaseSlot, commit = false)
            return
        }
        if (request.tempFile.exists()) {
            // Removes a partial file from an earlier attempt before downloading into the same
            // name.
            request.tempFile.delete()
        }

        // lateinit because the runnable needs the downloader and the downloader's callback needs
        // the runnable.
        lateinit var timeoutRunnable: Runnable
        lateinit var downloader: FileDownloaderTask
        // Cancels the download if it has not finished once the timeout elapses.
        timeoutRunnable = Runnable {
            // Runs on the main looper but moves the cancel and release to an IO scope; if cancel
            // also fires onDownloadCancel, the second release is ignored by the finished flag.
            ScopeFactory.create(Dispatchers.IO).launch {
                if (!download.finished.get()) {
                    Logger.e(TAG, "[EmojiWebp] download timeout, emotionId=${request.emotionId}, version=${request.version}")
                    downloader.cancel()
                    cancelTimeoutAndRelease(timeoutRunnable, download, releaseSlot, commit = false)
                }
            }
        }
        downloader = FileDownloaderTask(
            DownloadCallback(
                timeoutRunnable = timeoutRunnable,
                download = download,
                releaseSlot = releaseSlot,
            )
        )
        val fileALKey = EmotionParamsBuilder.build("CUSTOM_EMOTION", null, null, null)
        ImageOptionsFactory.applyDefaults(fileALKey)
        // Posted before the download starts so a callback arriving straight away can already
        // remove it.
        timeoutHandler.postDelayed(timeoutRunnable, QUEUE_PUT_TIMEOUT_MILLIS)
        try {
            val options = ImageOptionsFactory.createOptions()
            downloader.startDownload(
                download.url,
                request.targetFile.parentFile.absolutePath,
                request.tempFile.name,
                options,
                fileALKey,
            )
        } catch (throwable: Throwable) {
            // Clears the timeout and rethrows to the queue, which was given handleStartFailure as
            // its startFailureHandler.
            timeoutHandler.removeCallbacks(timeoutRunnable)
            throw throwable
        }
    }

    private fun handleStartFailure(download: ScheduledDownload, error: Throwable) {
        // No slot callback is passed here, so this path does not free a slot itself.
        releaseDownload(download, success = false, releaseSlot = null, commit = false)
        Logger.e(TAG, "[EmojiWebp] download start failed, emotionId=${download.request.emotionId}, error=${error.message}")
    }

    private fun cancelTimeoutAndRelease(timeoutRunnable: Runnable, download: ScheduledDownload, releaseSlot: () -> Unit, commit: Boolean) {
        timeoutHandler.removeCallbacks(timeoutRunnable)
        releaseDownload(download, success = commit, releaseSlot = releaseSlot, commit = commit)
    }

    /**
     * Success needs the caller's success, an unchanged generation and, when committing, a
     * successful move of the temp file; the finally block frees the key and the slot even if
     * finishRequest throws.
     */
    private fun releaseDownload(download: ScheduledDownload, success: Boolean, releaseSlot: (() -> Unit)?, commit: Boolean) {
        if (!download.finished.compareAndSet(false, true)) {
            return
        }
        try {
            val finalSuccess = success &&
                download.request.generation == generation &&
                (!commit || commitTempFile(download.request))
            finishRequest(download.request, finalSuccess)
        } finally {
            pendingKeys.remove(download.downloadKey)
            releaseSlot?.invoke()
        }
    }

    /**
     * A missing or empty temp file fails; an existing good target wins and the temp is dropped;
     * otherwise a stale target is deleted, then renamed over and checked.
     */
    private fun commitTempFile(request: DownloadRequest): Boolean {
        if (!isFileReady(request.tempFile)) {
            return false
        }
        if (isFileReady(request.targetFile)) {
            request.tempFile.delete()
            return true
        }
        if (request.targetFile.exists() && !request.targetFile.delete()) {
            return false
        }
        return request.tempFile.renameTo(request.targetFile) && isFileReady(request.targetFile)
    }

    private fun finishRequest(request: DownloadRequest, success: Boolean) {
        // Re-checks the flag and generation at the end, since either can change while a download
        // runs.
        val currentEnabled = AbTestFlags.isChatEmojiWebpDownloadEnabled()
        var finalSuccess = success && currentEnabled && request.generation == generation
        // A successful download whose flag turned off is deleted rather than kept.
        if (success && !currentEnabled && request.targetFile.exists()) {
            request.targetFile.delete()
        }
        // A file whose version no longer matches the current emotion data is deleted and counted
        // as a failure.
        if (finalSuccess && !DefaultEmotionHelper.getInstance().isEmotionVersionMatch(
                request.emotionId,
                request.version,
                request.mediaId,
            )
        ) {
            request.targetFile.delete()
            finalSuccess = false
        }
        if (finalSuccess) {
            // Old versions are removed only after the new file is in place.
            deleteOtherVersions(request)
            promoteResource(request)
        } else if (request.tempFile.exists()) {
            request.tempFile.delete()
        }
        Logger.e(TAG, "[EmojiWebp] download result=${if (finalSuccess) "success" else "failed"}, emotionId=${request.emotionId}, version=${request.version}")
    }

    /**
     * Under lock, a stale generation returns without touching the tracker; a becameReady result
     * acquires the gate, and logging and the emotion refresh happen after the lock is released.
     */
    private fun promoteResource(request: DownloadRequest) {
        val snapshot = synchronized(lock) {
            if (request.generation != generation) {
                return
            }
            readyResources.markAvailable(request.resourceKey).also { result ->
                if (result.becameReady) {
                    EmojiFeatureGate.tryAcquire()
                }
            }
        }
        if (!snapshot.becameReady) {
            return
        }
        Logger.e(
            TAG,
            "[EmojiWebp] resource ready promoted, available=${snapshot.availableCount}, total=${snapshot.totalCount}, threshold=70",
        )
        DefaultEmotionRefreshHelper.refreshEmotion()
    }

    /**
     * Deletes every other file in the emotion's directory, e.g. "4.webp" when the target is
     * "5.webp".
     */
    private fun deleteOtherVersions(request: DownloadRequest) {
        request.targetFile.parentFile.listFiles()?.forEach { file ->
            if (file.name != request.targetFile.name) {
                file.delete()
            }
        }
    }

    private fun isFileReady(file: File): Boolean {
        // Empty or unreadable files count as missing, so a zero-length leftover is downloaded
        // again.
        return file.isFile && file.canRead() && file.length() > 0
    }

    /**
     * Finishing commits the temp file; errors and cancellations release without committing, and
     * each path removes the timeout first.
     */
    private class DownloadCallback(
        private val timeoutRunnable: Runnable,
        private val download: ScheduledDownload,
        private val releaseSlot: () -> Unit,
    ) : FileDownloaderTask.DownloadTaskListener {
        override fun onTaskStart() = Unit

        override fun onDownloadBegin(totalLength: Long, taskId: String?) = Unit

        override fun onDownloading(progress: Int, speed: Long) = Unit

        override fun onDownloadFinished(taskId: String?, filePath: String?) {
            cancelTimeoutAndRelease(timeoutRunnable, download, releaseSlot, commit = true)
        }

        override fun onDownloadError(error: FileDownloaderTask.DownloaderError?) {
            cancelTimeoutAndRelease(timeoutRunnable, download, releaseSlot, commit = false)
        }

        override fun onDownloadCancel() {
            cancelTimeoutAndRelease(timeoutRunnable, download, releaseSlot, commit = false)
        }
    }
}
