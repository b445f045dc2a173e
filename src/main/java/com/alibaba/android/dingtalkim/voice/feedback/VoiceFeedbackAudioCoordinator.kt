/*
 * Keeps voice-feedback audio in a per-user cache directory and uploads each cached file at most
 * once at a time. retainSource hard-links or copies a source file into the cache under a random
 * name. It indexes the result by a key built from the cache directory, canonical path, size and
 * modification time. uploadLocalFile creates one VoiceFeedbackUploadCompensation per canonical
 * path, and later callers for that path attach to it. On success the media id goes into an LRU map
 * and the cached file is deleted, so later requests are answered from that map. The indexes are
 * guarded by lock, while completedMediaIds uses the object's own monitor.
 */
package com.alibaba.android.dingtalkim.voice.feedback

import android.system.Os
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.doraemon.Doraemon
import com.alibaba.wukong.upload.UploadListener
import com.alibaba.wukong.upload.UploadParams
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic
import unnamed.FeedbackLogger
import unnamed.MainHandler3
import unnamed.PathChecker
import unnamed.UploadResult
import unnamed.UploadRetryPolicy
import unnamed.UploadService

public object VoiceFeedbackAudioCoordinator {

    /**
     * The reason passed to onFailure is a short code such as invalid_local_path, audio_missing,
     * upload_timeout or account_changed.
     */
    public interface Callback {
        public fun onSuccess(mediaId: String)

        public fun onFailure(reason: String)
    }

    /**
     * Access-ordered LinkedHashMap acting as an LRU from canonical path to media id. Inserting a
     * 65th entry evicts the least recently read or written one.
     */
    private val completedMediaIds = object : LinkedHashMap<String, String>(64, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, String>): Boolean =
            size > 64
    }
    /**
     * Holds at most one in-flight upload per canonical path. finish removes an entry only if it
     * still maps to that same instance.
     */
    private val compensations = ConcurrentHashMap<String, VoiceFeedbackUploadCompensation>()
    private val lock = Any()
    private val retainedIndex = VoiceFeedbackRetainedSourceIndex(64)
    /**
     * Filled only by cacheMediaId and read only by resolveRetained, whereas retainedIndex
     * deduplicates retainSource calls.
     */
    private val mediaIdIndex = VoiceFeedbackRetainedSourceIndex(64)

    @JvmStatic
    public fun resolveRetained(sourcePath: String?): String? {
        // Null when the source is missing, no user is logged in, or the cache directory does not
        // exist yet.
        val sourceKey = computeSourceKey(sourcePath) ?: return null
        val retained = synchronized(lock) {
            val mediaIdPath = mediaIdIndex.getRetainedPath(sourceKey)
            when {
                mediaIdPath == null -> null
                // A retained path stays valid while its file exists or its upload has completed,
                // because a successful upload deletes the file. Otherwise the stale entry is
                // dropped, but only if it still points at this path.
                File(mediaIdPath).isFile || getCompleted(mediaIdPath) != null -> mediaIdPath
                else -> {
                    mediaIdIndex.removeIfMatches(sourceKey, mediaIdPath)
                    null
                }
            }
        }
        return retained
    }

    @JvmStatic
    public fun cacheMediaId(sourcePath: String?): String? {
        // The key is computed after retaining because computeSourceKey never creates the cache
        // directory, and on a first call it only exists once retainSource has made it. Without a
        // key, the retained path is returned unindexed.
        val mediaId = retainKeepingSource(sourcePath) ?: return null
        val sourceKey = computeSourceKey(sourcePath) ?: return mediaId
        synchronized(lock) { mediaIdIndex.put(sourceKey, mediaId) }
        return mediaId
    }

    private fun retainSource(sourcePath: String?, takeOwnership: Boolean): String? {
        val source = sourcePath?.takeIf { it.isNotEmpty() }?.let(::File) ?: return null
        // The canonical path is used both in the key and to compare against the retained path
        // before deleting the source.
        val canonicalPath = source.runCatching { canonicalPath }.getOrNull() ?: return null
        if (!source.isFile) return null
        // Creates the per-user directory if needed; returns null when there is no user or context.
        val cacheDir = cacheDir(create = true) ?: return null
        pruneCache(cacheDir)
        // Size and modification time are part of the key, so a rewritten source at the same path
        // gets a new retained file.
        val sourceKey = buildKey(cacheDir, canonicalPath, source)
        val retainedPath = synchronized(lock) {
            val cachedPath = retainedIndex.getRetainedPath(sourceKey).let { retainedPath ->
                when {
                    retainedPath == null -> null
                    File(retainedPath).isFile || getCompleted(retainedPath) != null -> retainedPath
                    else -> {
                        retainedIndex.removeIfMatches(sourceKey, retainedPath)
                        null
                    }
                }
            }
            // Creation happens under lock, so concurrent retains of the same key produce a single
            // cached file.
            cachedPath ?: run {
                val extension = source.extension
                    .takeIf { it.isNotEmpty() }?.let { ".$it" }.orEmpty()
                // The original extension is kept: "a.amr" becomes "<uuid>.amr", and a name without
                // an extension gets no dot.
                val target = File(cacheDir, "${UUID.randomUUID()}$extension")
                // Prefer a hard link; fall back to copying the source.
                val retainedFile = runCatching {
                    // A hard link shares the source's data, so deleting the source later leaves
                    // the retained name readable. If linking throws, the file is copied instead.
                    Os.link(canonicalPath, target.absolutePath)
                    target.takeIf { it.isFile }?.canonicalPath
                }.getOrElse {
                    runCatching {
                        source.copyTo(target).canonicalPath
                    }.getOrElse {
                        // Removes any partial copy so that no unindexed file is left in the cache.
                        target.delete()
                        FeedbackLogger.log("audio retain failed")
                        null
                    }
                }
                retainedFile?.also { path -> retainedIndex.put(sourceKey, path) }
            }
        } ?: return null
        // The source is deleted only when it is not itself the retained file, which would
        // otherwise be the only copy.
        if (takeOwnership && canonicalPath != retainedPath) source.delete()
        return retainedPath
    }

    @JvmStatic
    public fun retainKeepingSource(sourcePath: String?): String? = retainSource(sourcePath, false)

    @JvmStatic
    public fun retainTakingSource(sourcePath: String?): String? = retainSource(sourcePath, true)

    @JvmStatic
    public fun uploadLocalFile(sourcePath: String?, callback: Callback) {
        // Only paths inside the current user's cache directory are accepted. They are
        // canonicalized so that compensations and completedMediaIds are keyed consistently.
        val canonicalPath = sourcePath?.takeIf(::isCacheFile)
            ?.let { runCatching { File(it).canonicalPath }.getOrNull() }
        if (canonicalPath == null) {
            callback.onFailure("invalid_local_path")
            return
        }
        // Checked before the file test because a successful upload deletes the file.
        getCompleted(canonicalPath)?.let {
            callback.onSuccess(it)
            return
        }
        val file = File(canonicalPath)
        if (!file.isFile || !file.canRead()) {
            callback.onFailure("audio_missing")
            return
        }
        val compensation = compensations[canonicalPath]
        if (compensation != null) {
            compensation.attach(callback)
            return
        }
        // The uploader's uid is captured so the upload can be abandoned if the account switches.
        val ownerUid = UserEngineInterface.getInstance().currentUid
        val created = VoiceFeedbackUploadCompensation(file, ownerUid)
        // Two racing callers may both construct an upload, but only the one stored by putIfAbsent
        // is started; the other caller attaches to it.
        val active = compensations.putIfAbsent(canonicalPath, created) ?: created
        active.attach(callback)
        if (active === created) created.start()
    }

    @JvmStatic
    public fun fetchUpload(sourcePath: String?, callback: Callback) {
        val canonicalPath = sourcePath?.takeIf(::isCacheFile)
            ?.let { runCatching { File(it).canonicalPath }.getOrNull() }
        if (canonicalPath == null) {
            callback.onFailure("invalid_local_path")
            return
        }
        getCompleted(canonicalPath)?.let {
            callback.onSuccess(it)
            return
        }
        val compensation = compensations[canonicalPath]
        if (compensation != null) {
            compensation.attach(callback)
        } else {
            callback.onFailure("upload_not_active")
        }
    }

    private fun computeSourceKey(sourcePath: String?): String? {
        val source = sourcePath?.takeIf { it.isNotEmpty() }?.let(::File) ?: return null
        val canonicalPath = source.runCatching { canonicalPath }.getOrNull() ?: return null
        if (!source.isFile) return null
        val cacheDir = cacheDir(create = false) ?: return null
        return buildKey(cacheDir, canonicalPath, source)
    }

    /**
     * Example: cache "/c/42", source "/s/a.amr", 1024 bytes, mtime 5000 gives
     * "/c/42|/s/a.amr|1024|5000".
     */
    private fun buildKey(cacheDir: File, canonicalPath: String, source: File): String =
        "${cacheDir.absolutePath}|$canonicalPath|${source.length()}|${source.lastModified()}"

    /**
     * Prefers external app storage, falling back to internal storage, with one subdirectory per
     * uid.
     */
    private fun cacheDir(create: Boolean): File? {
        val ownerUid = UserEngineInterface.getInstance().currentUid
            ?.takeIf { it > 0L } ?: return null
        val context = Doraemon.getContext() ?: return null
        val baseDir = context.getExternalFilesDir(null) ?: context.filesDir
        val dir = File(File(baseDir, "voice_feedback_audio"), ownerUid.toString())
        // With create false, a missing directory yields null, so lookups fail until the first
        // retain.
        if (create && !dir.exists() && !dir.mkdirs()) return null
        return dir.takeIf(File::isDirectory)
    }

    /** Whether the retained audio file is still there to be uploaded. */
    @JvmStatic
    public fun hasAudio(sourcePath: String?): Boolean {
        if (sourcePath.isNullOrEmpty()) return false
        val file = File(sourcePath)
        // Accepts any readable path, whether inside the cache or not.
        return file.isFile && file.canRead()
    }

    /**
     * Returns false when no user is logged in or the cache directory does not exist.
     */
    public fun isCacheFile(value: String): Boolean {
        val cacheDir = cacheDir(create = false) ?: return false
        return PathChecker.isWithin(value, cacheDir)
    }

    public fun removeIfUnused(sourcePath: String?) {
        // Files with an upload in flight are kept.
        val canonicalPath = sourcePath?.takeIf(::isCacheFile)?.takeUnless(compensations::containsKey)
        if (canonicalPath != null) deleteFile(canonicalPath)
    }

    /**
     * After deleting the file, drops every index entry that points at it, under lock.
     */
    private fun deleteFile(canonicalPath: String) {
        File(canonicalPath).delete()
        synchronized(lock) {
            retainedIndex.removePath(canonicalPath)
            mediaIdIndex.removePath(canonicalPath)
        }
    }

    @Synchronized
    private fun getCompleted(canonicalPath: String): String? = completedMediaIds[canonicalPath]

    @Synchronized
    private fun putCompleted(canonicalPath: String, mediaId: String) {
        completedMediaIds[canonicalPath] = mediaId
    }

    private fun deleteQuietly(canonicalPath: String) {
        // Unlike deleteFile, this leaves index entries behind; they stay valid through
        // getCompleted.
        File(canonicalPath).delete()
    }

    /**
     * Walks files newest first and deletes any file older than 7 days (604,800,000 ms) or beyond
     * the 64 newest. For example, with 70 fresh files, indices 64 to 69 are removed. Files with an
     * active upload are skipped.
     */
    private fun pruneCache(cacheDir: File) {
        val now = System.currentTimeMillis()
        cacheDir.listFiles()
            ?.filter(File::isFile)
            ?.sortedWith(LastModifiedComparator<File>())
            ?.forEachIndexed { index, file ->
                val shouldPrune = now - file.lastModified() > 7 * 24 * 60 * 60 * 1000L || index >= 64
                if (shouldPrune) {
                    val canonicalPath = runCatching { file.canonicalPath }.getOrDefault(file.absolutePath)
                    if (!compensations.containsKey(canonicalPath)) deleteFile(canonicalPath)
                }
            }
    }

    /**
     * One upload run shared by every attached callback. finished flips once, and the stored
     * outcome then answers late attachers.
     */
    private class VoiceFeedbackUploadCompensation(
        private val file: File,
        private val ownerUid: Long
    ) {
        private val canonicalPath = file.canonicalPath
        private val finished = AtomicBoolean(false)
        private val callbacks = ArrayList<Callback>()
        private var mediaId: String? = null
        private var failureReason: String? = null

        fun attach(callback: Callback) {
            // A callback is queued while the upload is unfinished; after that it receives the
            // stored outcome, delivered outside the monitor.
            val completion = synchronized(this) {
                if (!finished.get()) {
                    callbacks.add(callback)
                    return
                }
                mediaId to (failureReason ?: "upload_failed")
            }
            completion.first?.let(callback::onSuccess) ?: callback.onFailure(completion.second)
        }

        fun start() {
            // Schedules a 60-second timeout, then makes the first attempt with one retry left,
            // subject to UploadRetryPolicy.
            MainHandler3.getHandler().postDelayed(timeoutTask, 60_000L)
            upload(1)
        }

        private fun canRetry(remainingRetries: Int): Boolean = UploadRetryPolicy.canRetry(
            ownerUid,
            UserEngineInterface.getInstance().currentUid,
            finished.get(),
            remainingRetries
        )

        private fun upload(remainingRetries: Int) {
            val currentUid = UserEngineInterface.getInstance().currentUid
            if (!UploadRetryPolicy.canUpload(ownerUid, currentUid, finished.get())) {
                // Reports account_changed only if the uid actually differs; other refusals return
                // silently.
                if (!finished.get() && currentUid != ownerUid) finish(null, "account_changed")
                return
            }
            val params = UploadParams().apply {
                x(file.absolutePath)
                q("im")
                B(UploadParams.MediaIdVersion.V2)
                p(UploadParams.AuthType.ONLY_INTERNAL_AUTH)
            }

            try {
                UploadService.getInstance().doUploadFile(params, object : UploadListener<UploadResult> {
                    override fun onProgress(progress: Long, total: Long, pos: Int) = Unit

                    override fun onSuccess(result: UploadResult?) {
                        val resultMediaId = result?.mediaId
                        // An empty media id is retried while allowed. Otherwise finish receives
                        // null and the reason empty_media_id.
                        if (canRetry(remainingRetries) && resultMediaId.isNullOrEmpty()) {
                            upload(remainingRetries - 1)
                        } else {
                            finish(resultMediaId?.takeIf { it.isNotEmpty() }, "empty_media_id")
                        }
                    }

                    override fun onException(errorCode: Int, reason: String?) {
                        if (canRetry(remainingRetries)) upload(remainingRetries - 1)
                        else finish(null, "upload_failed_$errorCode")
                    }
                })
            } catch (_: Throwable) {
                // A synchronous throw from doUploadFile is handled like a failed attempt.
                if (canRetry(remainingRetries)) upload(remainingRetries - 1)
                else finish(null, "upload_invocation_failed")
            }
        }

        /**
         * finish runs at most once, so a listener result arriving after the timeout is ignored.
         */
        private val timeoutTask = Runnable { finish(null, "upload_timeout") }

        private fun finish(id: String?, reason: String) {
            val currentUid = UserEngineInterface.getInstance().currentUid
            // If the account changed, the media id is discarded and the reason becomes
            // account_changed.
            val resultMediaId = id.takeIf { currentUid == ownerUid }
            val resultReason = reason.takeIf { currentUid == ownerUid } ?: "account_changed"
            val pending = synchronized(this) {
                // compareAndSet makes only the first finish record a result; the callbacks are
                // snapshotted and then invoked outside the monitor.
                if (!finished.compareAndSet(false, true)) return
                mediaId = resultMediaId
                failureReason = resultReason.takeIf { resultMediaId == null }
                callbacks.toList().also { callbacks.clear() }
            }
            MainHandler3.getHandler().removeCallbacks(timeoutTask)
            // The id is stored before the compensation is removed. Otherwise a concurrent
            // uploadLocalFile could find neither record while the file still exists, and start a
            // second upload.
            if (resultMediaId != null) putCompleted(canonicalPath, resultMediaId)
            compensations.remove(canonicalPath, this)
            if (resultMediaId != null) {
                // The file is deleted only on success; after a failure it stays for another
                // attempt.
                deleteQuietly(canonicalPath)
                pending.forEach { it.onSuccess(resultMediaId) }
            } else {
                pending.forEach { it.onFailure(resultReason) }
            }
        }
    }
}
