/*
 * Records microphone audio into a mono AAC ADTS file under the app cache directory, one
 * MediaRecorder per instance. start configures and starts the recorder and registers the instance
 * as the active session; stop, release and the recorder's info and error listeners all end
 * recording through stopInternal, which runs only once per start. stop returns the file path only
 * when no error was flagged and the file is non-empty, while release deletes the file. The
 * companion keeps a weak, volatile reference to the latest started instance so callers can ask
 * whether another instance is still recording.
 */
package com.alibaba.lightapp.runtime.plugin.exclusive.helper

import android.media.MediaRecorder
import android.os.SystemClock
import com.alibaba.lightapp.runtime.monitor.AudioRecordTrack
import java.io.File
import java.lang.ref.WeakReference
import unnamed.AppContextHolder
import unnamed.TraceLogger2

class ExclusiveAacAudioRecorder {
    private var mediaRecorder: MediaRecorder? = null
    private var outputPath: String? = null
    private var maxDurationMs: Int = 0
    private var startElapsedMs: Long = 0
    /**
     * Set by stopInternal so that stopping and releasing run only once per start; start clears it
     * again.
     */
    private var finished: Boolean = false
    private var maxDurationReached: Boolean = false
    private var error: Boolean = false

    /**
     * True from the moment the recorder is created in start until stopInternal runs; a failed
     * start leaves it false because releaseRecorder clears the recorder.
     */
    val isRecording: Boolean
        get() = mediaRecorder != null && !finished

    /**
     * 启动录制
     *
     * @param maxDurationSec 最大录制时长（秒），到达后自动停止
     * @return true 启动成功，false 启动失败
     */
    fun start(maxDurationSec: Int): Boolean {
        val dir = File(AppContextHolder.getInstance().getContext().getCacheDir(), CACHE_DIR_NAME)
        if (!dir.exists() && !dir.mkdirs()) {
            TraceLogger2.log(TAG, "create cache dir fail")
            trackError(TRACK_TYPE_RECORD_AAC, "create cache dir fail")
            return false
        }
        // The wall-clock suffix gives each start its own file.
        val outputFile = File(dir, "speech_" + System.currentTimeMillis() + ".aac")
        try {
            // Flags are reset first, so an instance can be started again after it was stopped.
            finished = false
            error = false
            maxDurationReached = false
            val recorder = MediaRecorder()
            mediaRecorder = recorder
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            recorder.setAudioSamplingRate(SAMPLE_RATE)
            recorder.setAudioEncodingBitRate(BIT_RATE)
            recorder.setAudioChannels(1)
            // Converts seconds to milliseconds, e.g. 60 becomes 60000.
            val maxMs = maxDurationSec * 1000
            recorder.setMaxDuration(maxMs)
            recorder.setOutputFile(outputFile.getAbsolutePath())
            recorder.setOnInfoListener({ mr: MediaRecorder?, what: Int, extra: Int ->
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    // The flag is set before stopping so that a failing recorder stop at the limit
                    // is not counted as an error.
                    maxDurationReached = true
                    stopInternal()
                }
            })
            recorder.setOnErrorListener({ mr: MediaRecorder?, what: Int, extra: Int ->
                TraceLogger2.log(TAG, "record error what=" + what + " extra=" + extra)
                // Marks the recording bad so that a later stop deletes the file and returns null.
                error = true
                stopInternal()
                trackError(TRACK_TYPE_RECORD_AAC, "onError what=" + what + " extra=" + extra)
            })
            recorder.prepare()
            recorder.start()
            // Taken after recorder start and used by stopInternal to judge whether the limit was
            // nearly reached.
            startElapsedMs = SystemClock.elapsedRealtime()
            maxDurationMs = maxMs
            outputPath = outputFile.getAbsolutePath()
            sActiveSession = WeakReference(this)
            trackSuccess(TRACK_TYPE_RECORD_AAC)
            return true
        } catch (t: Throwable) {
            TraceLogger2.log(TAG, "start record fail: " + t)
            // outputPath is still unset here, so the partial file is removed directly.
            outputFile.delete()
            releaseRecorder()
            trackError(TRACK_TYPE_RECORD_AAC, "start fail: " + t)
            return false
        }
    }

    /**
     * 停止录制，返回已录制的 aac 文件绝对路径（失败/无有效文件返回 null）
     */
    fun stop(): String? {
        stopInternal()
        val path = outputPath
        // Cleared right away, so a second stop finds no path, tracks an error and returns null.
        outputPath = null
        if (path == null) {
            trackError(TRACK_TYPE_STOP_RECORD_AAC, "no output path")
            return null
        }
        val file = File(path)
        // A flagged error, a missing file or an empty file all discard the recording.
        if (error || !file.exists() || file.length() <= 0) {
            TraceLogger2.log(TAG, "record file invalid, error=" + error)
            file.delete()
            trackError(TRACK_TYPE_STOP_RECORD_AAC, "file invalid, error=" + error)
            return null
        }
        trackSuccess(TRACK_TYPE_STOP_RECORD_AAC)
        return path
    }

    /**
     * 主动释放录制器资源并清理 session，丢弃录制中的临时文件
     */
    fun release() {
        // After a successful stop outputPath is already null, so the returned file is kept.
        stopInternal()
        val path = outputPath
        if (path != null) {
            File(path).delete()
        }
        outputPath = null
    }

    private fun stopInternal() {
        if (finished) {
            return
        }
        finished = true
        try {
            mediaRecorder?.stop()
        } catch (t: Throwable) {
            val elapsed = SystemClock.elapsedRealtime() - startElapsedMs
            // Example: with maxDurationMs 60000 and elapsed 59200, 59200 >= 59000 counts as
            // reaching the limit and no error is set; at elapsed 30000 the stop failure marks the
            // recording as an error. Limits of 1000 ms or less rely only on the flag.
            val reachedMax = maxDurationReached || (maxDurationMs > 1000 && elapsed >= maxDurationMs - 1000)
            TraceLogger2.log(TAG, "stop record fail: " + t + ", elapsed=" + elapsed + ", reachedMax=" + reachedMax)
            if (!reachedMax) {
                error = true
            }
        }
        releaseRecorder()
        // Clears the shared session only if it still points here, so a newer instance stays
        // registered.
        if (sActiveSession?.get() === this) {
            sActiveSession = null
        }
    }

    private fun releaseRecorder() {
        try {
            mediaRecorder?.release()
        } catch (t: Throwable) {
            TraceLogger2.log(TAG, "release recorder fail: " + t)
        }
        // Cleared even when release throws, so isRecording turns false.
        mediaRecorder = null
    }

    /**
     * Tracking failures are logged and never reach the caller.
     */
    private fun trackSuccess(trackType: String) {
        try {
            AudioRecordTrack.onSuccess(trackType)
        } catch (t: Throwable) {
            TraceLogger2.log(TAG, "track fail: " + t)
        }
    }

    private fun trackError(trackType: String, errMsg: String) {
        try {
            AudioRecordTrack.onError(trackType, errMsg)
        } catch (t: Throwable) {
            TraceLogger2.log(TAG, "track fail: " + t)
        }
    }

    companion object {
        private const val TAG = "ExclusiveAacAudioRecorder"

        private const val CACHE_DIR_NAME = "exclusive_audio"
        private const val SAMPLE_RATE = 44100
        private const val BIT_RATE = 64000

        /** maxDuration 到达与手动 stop 的容差(ms) */
        private const val MAX_DURATION_TOLERANCE_MS = 1000

        private const val TRACK_TYPE_RECORD_AAC = "record_aac"
        private const val TRACK_TYPE_STOP_RECORD_AAC = "stopRecord_aac"

        /**
         * Volatile so every thread sees the latest session; weak so an abandoned recorder can be
         * collected.
         */
        @Volatile
        private var sActiveSession: WeakReference<ExclusiveAacAudioRecorder>? = null

        /**
         * 如果已有其他 session 在录音返回 true
         */
        @JvmStatic
        fun isOtherSessionRecording(current: ExclusiveAacAudioRecorder?): Boolean {
            val weak = sActiveSession ?: return false
            val active = weak.get() ?: return false
            // The caller's own instance never counts as another session.
            return active !== current && active.isRecording
        }
    }
}
