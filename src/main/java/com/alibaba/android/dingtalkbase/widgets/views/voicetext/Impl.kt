/*
 * Collects per-session voice-to-text timings and counters and writes them as one log line at the
 * end. Each public call reads the clock on the caller's thread and then queues its work on a
 * single daemon thread, so session state is touched only there. Calls made before startSession or
 * after endSession find no session and note nothing. The exception is reportTimeout, which logs
 * anyway.
 */
package com.alibaba.android.dingtalkbase.widgets.views.voicetext

import android.os.SystemClock
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.SessionMeta

/**
 * The voice-to-text performance manager: one session at a time. Steps are noted, in the order they
 * are called, on one background thread; when the session ends its timings (ms from the start) and
 * counts are written to the app log.
 */
open class Impl : IVoiceToTextPerformanceManager {
    /**
     * SupervisorJob keeps one failing task from cancelling the scope, so later notes still run.
     * The single thread runs tasks in submission order, which lets the marks and counters change
     * without locks. The daemon flag keeps this thread from holding the process open.
     */
    private val scope = CoroutineScope(SupervisorJob() + Executors.newSingleThreadExecutor { r ->
        Thread(r, "VoiceToTextPerformance").apply { isDaemon = true }
    }.asCoroutineDispatcher())

    /**
     * Each startSession overwrites this, dropping any running session without a report. endSession
     * clears it.
     */
    private var session: Session? = null

    /**
     * startedAt is the elapsedRealtime of the start call, and every mark is stored as an offset
     * from it.
     */
    private class Session(val startedAt: Long, val needTextTidy: Boolean?, val scene: String?, val trackingSessionId: Long) {
        var transactionId: String? = null
        /**
         * Insertion-ordered, so the report lists marks in the order they first happened.
         */
        val marks = LinkedHashMap<String, Long>()
        var fragments = 0
        var audioBytes = 0L
        var pushes = 0
        var pushedChars = 0L
        var textUpdates = 0
        var maxSoundLevel = 0f
        val timeouts = ArrayList<String>()
        var meta: SessionMeta? = null
    }

    /**
     * The time is taken before launching, so queue delay doesn't skew it. For example, a call at
     * 1000 ms whose block runs at 1040 ms still records 1000.
     */
    private fun note(block: (now: Long) -> Unit): Job {
        val now = SystemClock.elapsedRealtime()
        return scope.launch { block(now) }
    }

    /**
     * putIfAbsent keeps only the first time of each name. With a start at 5000 and firstPush noted
     * at 5300 and then 5900, the report shows firstPush=300.
     */
    private fun mark(name: String, now: Long) {
        val current = session ?: return
        current.marks.putIfAbsent(name, now - current.startedAt)
    }

    override fun startSession(needTextTidy: Boolean?): Job? = startSession(needTextTidy, null, 0L)

    override fun startSession(needTextTidy: Boolean?, scene: String?): Job? = startSession(needTextTidy, scene, 0L)

    /**
     * The session is created inside the queued task, so calls made right after it are ordered
     * behind it and see the new session.
     */
    override fun startSession(needTextTidy: Boolean?, scene: String?, trackingSessionId: Long): Job? = note { now ->
        session = Session(now, needTextTidy, scene, trackingSessionId)
    }

    override fun startSessionDone(transactionId: String?): Job? = note { now ->
        session?.transactionId = transactionId
        mark("preDone", now)
    }

    /**
     * The tracking id is ignored here; only endSession's tracking id can reach the report.
     */
    override fun startSessionDone(transactionId: String?, trackingSessionId: Long): Job? = startSessionDone(transactionId)

    override fun startFrag(sequence: Int): Job? = note { now -> mark("firstFragStart", now) }

    override fun onAudioFragmentSent(sequence: Int, data: ByteArray?): Job? = note { now ->
        val current = session ?: return@note
        // Only the first fragment's time is kept, while the counters grow on every call. A null
        // payload adds 0 bytes.
        mark("firstFragSent", now)
        current.fragments++
        current.audioBytes += data?.size ?: 0
    }

    override fun startCommit(): Job? = note { now -> mark("commitStart", now) }

    override fun commitDone(): Job? = note { now -> mark("commitDone", now) }

    /**
     * Keeps only the peak level and makes no mark.
     */
    override fun onSoundLevelUpdate(soundLevel: Float): Job? = note {
        val current = session ?: return@note
        if (soundLevel > current.maxSoundLevel) current.maxSoundLevel = soundLevel
    }

    override fun onPushReceived(dataLength: Int, isTextTidying: Boolean?): Job? = note { now ->
        val current = session ?: return@note
        mark("firstPush", now)
        // A tidy push also counts towards firstPush, pushes and pushedChars.
        if (isTextTidying == true) mark("tidyPush", now)
        current.pushes++
        current.pushedChars += dataLength
    }

    override fun onTextUpdate(newText: String?): Job? = note { now ->
        val current = session ?: return@note
        mark("firstText", now)
        current.textUpdates++
    }

    override fun onTidyDataApplied(): Job? = note { now -> mark("tidyApplied", now) }

    override fun onFinalTextResult(finalText: String?): Job? = note { now -> mark("finalText", now) }

    override fun onFinalTextResult(finalText: String?, trackingSessionId: Long): Job? = onFinalTextResult(finalText)

    /**
     * Null types are dropped, and repeats are kept, so the report lists each timeout as often as
     * it was marked.
     */
    override fun markTimeout(timeoutType: String?): Job? = note {
        if (timeoutType != null) session?.timeouts?.add(timeoutType)
    }

    /**
     * Logs at once, outside the session report. With no session, the transaction shows as null.
     */
    override fun reportTimeout(timeoutType: String?, meta: SessionMeta?): Job? = note {
        AppLogger.log("VoiceToTextPerformance", "timeout type=$timeoutType meta=$meta txn=${session?.transactionId}")
    }

    override fun setSessionMeta(meta: SessionMeta?): Job? = note { session?.meta = meta }

    override fun endSession(isTidyTimeout: Boolean?, originalTextLength: Int?, tidiedTextLength: Int?): Job? =
        endSession(isTidyTimeout, originalTextLength, tidiedTextLength, 0L)

    override fun endSession(
        isTidyTimeout: Boolean?,
        originalTextLength: Int?,
        tidiedTextLength: Int?,
        trackingSessionId: Long,
    ): Job? = note { now ->
        val current = session ?: return@note
        // Cleared before the report is built, so later calls find no session and a second
        // endSession logs nothing.
        session = null
        // A nonzero tracking id passed here wins over the start one, and 0 falls back to it. total
        // is the time in ms from the start to this call.
        val report = StringBuilder("session scene=").append(current.scene)
            .append(" txn=").append(current.transactionId)
            .append(" tracking=").append(if (trackingSessionId != 0L) trackingSessionId else current.trackingSessionId)
            .append(" tidy=").append(current.needTextTidy)
            .append(" total=").append(now - current.startedAt)
            .append(" marks=").append(current.marks)
            .append(" frags=").append(current.fragments).append('/').append(current.audioBytes).append('B')
            .append(" pushes=").append(current.pushes).append('/').append(current.pushedChars)
            .append(" updates=").append(current.textUpdates)
            .append(" maxLevel=").append(current.maxSoundLevel)
            .append(" timeouts=").append(current.timeouts)
            .append(" tidyTimeout=").append(isTidyTimeout)
            .append(" originalLength=").append(originalTextLength)
            .append(" tidiedLength=").append(tidiedTextLength)
            .append(" meta=").append(current.meta)
        AppLogger.log("VoiceToTextPerformance", report.toString())
    }
}
