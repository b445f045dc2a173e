/*
 * Collects voice-typing metrics per tracking session and turns them into one report entry when the
 * session ends. startSession registers a Session under its id; event callbacks then look the id
 * up, do nothing when no live session exists, and update timestamps, counters, running sums and
 * stage result strings. endSession removes the session, builds the entry with derived statistics
 * and passes it to ImRecordReporter, while sessionFields builds the same fields as a snapshot
 * without ending anything. The global lock guards creating and removing sessions and the
 * completed-id memory; each Session's own monitor guards its fields, so callbacks may arrive from
 * different threads.
 */
package com.alibaba.android.dingtalkbase.widgets.views.voicetext

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import unnamed.ConversationRegistry
import unnamed.ImRecordReporter
import unnamed.TimeUtils

/**
 * input:voice 指标采集
 *
 * 阶梯式阶段结果语义：
 * - not_started: 该阶段尚未发生
 * - started: 该阶段已进入但尚未形成最终结果
 * - success / failure / timeout: 该阶段已得到明确收敛结果
 * 会话成功与否仅由 terminalStatus 决定。
 */
object VoiceTypingTrackerV2 {
    /**
     * Mutable accumulator for one session. Timestamps use -1 to mean the event has not happened
     * yet. Every stage result starts as "not_started". The shown code changes these fields only
     * while holding the session's monitor. Averages are kept as sums plus counts and are resolved
     * only in buildEntry.
     */
    private data class Session(
        val trackingSessionId: Long,
        val bizType: String,
        val needTidy: Boolean,
        val asrMode: String,
        val uiType: String?,
        val entryPoint: String?,
        val startedAt: Long,

        // 事务
        var transactionId: String? = null,

        // 关键时间点
        var recordStartedAt: Long = -1L,
        var recordStoppedAt: Long = -1L,
        var speechStartedAt: Long = -1L,
        var speechEndedAt: Long = -1L,
        var firstCharAt: Long = -1L,
        var lastPartialDataAt: Long = -1L,
        var lastTextUpdateAt: Long = -1L,
        var lastFragAttemptAt: Long = -1L,
        var tidyStartedAt: Long = -1L,

        // 时长
        var recordDuration: Long = 0L,
        var recordPreparingDuration: Long = -1L,
        var tidyDuration: Long = -1L,

        // 音频
        var audioBytes: Long = 0L,
        var hasAudioData: Boolean = false,
        var hasEffectiveSpeech: Boolean = false,

        // 计数
        var fragmentAttemptCount: Int = 0,
        var fragmentSuccessCount: Int = 0,
        var fragmentFailureCount: Int = 0,
        var pushCount: Int = 0,
        var totalUpdates: Int = 0,
        var deletionCount: Int = 0,
        var textJumpCount: Int = 0,
        var lastTextLength: Int = 0,

        // 统计
        var textUpdateIntervalSum: Long = 0L,
        var textUpdateIntervalSquareSum: Double = 0.0,
        var textUpdateIntervalCount: Int = 0,
        var maxIncrementalLatency: Long = 0L,
        var textIncrementSum: Long = 0L,
        var maxIncrementalLength: Int = 0,

        var partialDataLengthSum: Long = 0L,
        var partialDataCount: Int = 0,
        var maxPartialDataLength: Int = 0,
        var partialDataIntervalSum: Long = 0L,
        var partialDataIntervalCount: Int = 0,
        var maxPartialDataInterval: Long = 0L,

        var fragLengthSum: Long = 0L,
        var maxFragDataLength: Int = 0,
        var fragIntervalSum: Long = 0L,
        var fragIntervalCount: Int = 0,
        var maxFragDataInterval: Long = 0L,
        var fragRpcCostSum: Long = 0L,
        var fragRpcCostCount: Int = 0,
        var maxFragRpcCost: Long = 0L,

        val pendingFragStartedAt: MutableMap<Int, Long> = HashMap(),

        // 结果语义
        var preparingStageResult: String = "not_started",
        var recordStageResult: String = "not_started",
        var preStageResult: String = "not_started",
        var fragStageResult: String = "not_started",
        var commitStageResult: String = "not_started",
        var resultStageResult: String = "not_started",
        var tidyStageResult: String = "not_started",
        var deliveryStageResult: String = "not_started",

        var timeoutType: String? = null,
        var transcribePushTimeout: Boolean = false,
        var originalTextLength: Int? = null,
        var finalTextLength: Int? = null,
        var textTidyActuallyOccurred: Boolean = false,
        var textTidyChangeType: String = "none",
    ) {
        // Returns 0.0 when count is zero, which avoids a division by zero for stages that never
        // produced samples. For example, a sum of 300 over 4 samples gives 75.0.
        fun average(sum: Long, count: Int): Double = if (count > 0) sum.toDouble() / count else 0.0

        // Serves both the interim snapshot, where every argument is null, and the final report. A
        // null argument leaves its key out of the properties map.
        fun buildEntry(
            terminalStatus: String?,
            endReason: String?,
            terminalStage: String?,
            businessErrorStage: String?,
            businessErrorCode: String?,
            originalTextLength: Int? = null,
            finalTextLength: Int? = null,
        ): ConversationRegistry {
            // Reads the clock once, so releaseToCompleteDuration and sessionDuration are measured
            // against the same instant.
            val now = SystemClock.elapsedRealtime()
            val latencyMean = average(textUpdateIntervalSum, textUpdateIntervalCount)
            // Population variance computed as mean of squares minus square of mean. For intervals
            // 100 and 300, the mean is 200 and the square sum is 100000. Dividing that by 2 gives
            // 50000, and subtracting 40000 leaves a variance of 10000, so the deviation is 100.
            val latencyVariance = if (textUpdateIntervalCount > 0) {
                textUpdateIntervalSquareSum / textUpdateIntervalCount - latencyMean * latencyMean
            } else {
                0.0
            }
            // Floating-point rounding can push the variance slightly below zero, which would make
            // sqrt return NaN, so it is clamped first.
            val latencyStdDeviation = sqrt(latencyVariance.coerceAtLeast(0.0))
            // Starts from 100 and subtracts three capped penalties: 5 per deletion up to 30, 10
            // per jump up to 40, and the deviation divided by 10 up to 30. With 2 deletions, 1
            // jump and a deviation of 100, the score is 100 - 10 - 10 - 10 = 70.
            val smoothnessScore = (100.0 -
                    min(deletionCount * 5.0, 30.0) -
                    min(textJumpCount * 10.0, 40.0) -
                    min(latencyStdDeviation / 10.0, 30.0)).coerceAtLeast(0.0)
            // asrMode and transcribePushTimeout are each written under both a camelCase and a
            // snake_case key. recordPreparingDuration and textTidyDuration stay -1 when their
            // stage was never measured.
            val reportFields = mutableMapOf(
                "trackerSchemaVersion" to "2",
                "preparingStageResult" to preparingStageResult,
                "recordStageResult" to recordStageResult,
                "preStageResult" to preStageResult,
                "fragStageResult" to fragStageResult,
                "commitStageResult" to commitStageResult,
                "resultStageResult" to resultStageResult,
                "tidyStageResult" to tidyStageResult,
                "deliveryStageResult" to deliveryStageResult,
                "asrMode" to asrMode,
                "asr_mode" to asrMode,
                "transcribePushTimeout" to transcribePushTimeout.toString(),
                "transcribe_push_timeout" to transcribePushTimeout.toString(),
                "recordDuration" to recordDuration.toString(),
                "audioBytes" to audioBytes.toString(),
                "hasAudioData" to hasAudioData.toString(),
                "hasEffectiveSpeech" to hasEffectiveSpeech.toString(),
                "fragmentAttemptCount" to fragmentAttemptCount.toString(),
                "fragmentSuccessCount" to fragmentSuccessCount.toString(),
                "fragmentFailureCount" to fragmentFailureCount.toString(),
                "pushCount" to pushCount.toString(),
                "totalUpdates" to totalUpdates.toString(),
                "deletionCount" to deletionCount.toString(),
                "textJumpCount" to textJumpCount.toString(),
                "averageIncrementalLatency" to latencyMean.toString(),
                "maxIncrementalLatency" to maxIncrementalLatency.toString(),
                "latencyStdDeviation" to latencyStdDeviation.toString(),
                "averageIncrementalLength" to average(textIncrementSum, totalUpdates).toString(),
                "maxIncrementalLength" to maxIncrementalLength.toString(),
                "avgPartialDataLength" to average(partialDataLengthSum, partialDataCount).toString(),
                "maxPartialDataLength" to maxPartialDataLength.toString(),
                "avgPartialDataInterval" to average(partialDataIntervalSum, partialDataIntervalCount).toString(),
                "maxPartialDataInterval" to maxPartialDataInterval.toString(),
                "avgFragDataLength" to average(fragLengthSum, fragmentAttemptCount).toString(),
                "maxFragDataLength" to maxFragDataLength.toString(),
                "avgFragDataInterval" to average(fragIntervalSum, fragIntervalCount).toString(),
                "maxFragDataInterval" to maxFragDataInterval.toString(),
                "avgFragRpcCost" to average(fragRpcCostSum, fragRpcCostCount).toString(),
                "maxFragRpcCost" to maxFragRpcCost.toString(),
                "smoothnessScore" to smoothnessScore.toString(),
                "firstCharLatency" to TimeUtils.diff(firstCharAt, speechStartedAt).toString(),
                "endToEndLatency" to TimeUtils.diff(lastTextUpdateAt, speechEndedAt).toString(),
                "recordPreparingDuration" to recordPreparingDuration.toString(),
                "textTidyDuration" to tidyDuration.toString(),
                "releaseToCompleteDuration" to TimeUtils.diff(now, recordStoppedAt).toString(),
                "sessionDuration" to TimeUtils.diff(now, startedAt).toString(),
            )
            // The success flag is true for both "success" and "degraded". Any other terminal
            // status reports false.
            if (terminalStatus != null) {
                reportFields["terminalStatus"] = terminalStatus
                reportFields["success"] = (terminalStatus == "success" || terminalStatus == "degraded").toString()
            }
            if (endReason != null) reportFields["endReason"] = endReason
            if (terminalStage != null) reportFields["terminalStage"] = terminalStage
            if (businessErrorStage != null) reportFields["businessErrorStage"] = businessErrorStage
            if (businessErrorCode != null) reportFields["businessErrorCode"] = businessErrorCode
            // timeoutType is a mutable property, so it cannot be smart-cast after the null check,
            // hence the explicit non-null assertion.
            if (timeoutType != null) reportFields["timeoutType"] = timeoutType!!
            // Lengths passed explicitly to endSession take precedence over those recorded earlier
            // by onTextChanged.
            val originalLength = originalTextLength ?: this.originalTextLength
            val finalLength = finalTextLength ?: this.finalTextLength
            if (originalLength != null) reportFields["originalTextLength"] = originalLength.toString()
            // The same final length is written under two keys.
            if (finalLength != null) {
                reportFields["finalTextLength"] = finalLength.toString()
                reportFields["tidiedTextLength"] = finalLength.toString()
            }
            // Difference and tidy details appear only when both lengths are known. For an original
            // of 20 and a final of 17, textDifference is 3, since the absolute value is taken.
            if (originalLength != null && finalLength != null) {
                reportFields["textDifference"] = abs(finalLength - originalLength).toString()
                reportFields["textTidyActuallyOccurred"] = textTidyActuallyOccurred.toString()
                reportFields["textTidyChangeType"] = textTidyChangeType
            }
            reportFields["enableTextTidy"] = needTidy.toString()
            // textTidyDidTimeout depends only on the tidy stage result. translatorDidTimeout is
            // true whenever any timeoutType was set, whatever its value.
            reportFields["textTidyDidTimeout"] = (tidyStageResult == "timeout").toString()
            reportFields["translatorDidTimeout"] = (timeoutType != null).toString()

            // Some values are passed both as typed builder fields and inside the properties map,
            // and the session duration is computed again from the same now.
            return ConversationRegistry.ConversationEntry(bizType)
                .trackingSessionId(trackingSessionId.toString())
                .transactionId(transactionId)
                .uiType(uiType)
                .entryPoint(entryPoint)
                .recordDuration(recordDuration)
                .originalTextLength(originalLength)
                .finalTextLength(finalLength)
                .businessErrorCode(businessErrorCode)
                .timeoutType(timeoutType)
                .sessionDuration(TimeUtils.diff(now, startedAt))
                .properties(reportFields)
                .build()
        }
    }

    /**
     * Live sessions by tracking id. Lookups by the callbacks happen without the global lock.
     */
    private val sessions = ConcurrentHashMap<Long, Session>()
    /**
     * Serializes session creation and finalization together with every access to
     * completedSessionIds. That map is a plain LinkedHashMap.
     */
    private val lock = Any()
    /**
     * Remembers ended ids in an access-ordered map. After an insert brings the size to 129, the
     * eldest entry is dropped, so at most 128 ids are retained. ensureSession checks this map so
     * an id that already ended is not started again.
     */
    private val completedSessionIds = object : LinkedHashMap<Long, Unit>(128, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Long, Unit>?): Boolean = size > 128
    }

    /**
     * Builds the interim field map without terminal fields and leaves the session live. It returns
     * an empty map when the id has no live session, including after endSession.
     */
    @JvmStatic
    fun sessionFields(trackingSessionId: Long): Map<String, String> {
        return sessions[trackingSessionId]?.let { session ->
            synchronized(session) { session.buildEntry(null, null, null, null, null).toMap() }
        } ?: emptyMap()
    }

    /**
     * Returns false when no live session exists. That covers an id that was never started, one
     * refused because tracking was disabled, and one that already ended. As a result, at most one
     * report is sent per live session.
     */
    @JvmStatic
    fun endSession(
        trackingSessionId: Long,
        terminalStatus: String,
        endReason: String,
        terminalStage: String,
        businessErrorStage: String?,
        businessErrorCode: String?,
        originalTextLength: Int?,
        finalTextLength: Int?,
    ): Boolean {
        val report = finalizeSession(
            trackingSessionId = trackingSessionId,
            terminalStatus = terminalStatus,
            endReason = endReason,
            terminalStage = terminalStage,
            businessErrorStage = businessErrorStage,
            businessErrorCode = businessErrorCode,
            originalTextLength = originalTextLength,
            finalTextLength = finalTextLength,
        ) ?: return false
        ImRecordReporter.report(report)
        return true
    }

    @JvmStatic
    fun onPartialData(trackingSessionId: Long, length: Int) {
        // All further work happens under this session's monitor, so it cannot interleave with
        // finalizeSession's buildEntry.
        val session = sessions[trackingSessionId] ?: return
        synchronized(session) {
            val now = SystemClock.elapsedRealtime()
            val normalizedLength = length.coerceAtLeast(0)
            // Any call, even with zero or negative length, marks audio as present.
            session.hasAudioData = true
            // Only non-empty chunks feed the length statistics and move lastPartialDataAt.
            // Intervals are therefore measured between consecutive non-empty chunks, starting from
            // the second one.
            if (normalizedLength > 0) {
                session.partialDataLengthSum += normalizedLength
                session.partialDataCount += 1
                session.maxPartialDataLength = max(session.maxPartialDataLength, normalizedLength)
                if (session.lastPartialDataAt >= 0L) {
                    val interval = TimeUtils.diff(now, session.lastPartialDataAt)
                    session.partialDataIntervalSum += interval
                    session.partialDataIntervalCount += 1
                    session.maxPartialDataInterval = max(session.maxPartialDataInterval, interval)
                }
                session.lastPartialDataAt = now
            }
        }
    }
    /**
     * This setter and the ones below overwrite their stage unconditionally, so the last call wins.
     */
    @JvmStatic
    fun setPreparingResult(trackingSessionId: Long, success: Boolean) {
        sessions[trackingSessionId]?.let { session -> synchronized(session) { session.preparingStageResult = if (success) "success" else "failure" } }
    }

    @JvmStatic
    fun setCommitResult(trackingSessionId: Long, success: Boolean) {
        sessions[trackingSessionId]?.let { session -> synchronized(session) { session.commitStageResult = if (success) "success" else "failure" } }
    }

    @JvmStatic
    fun setCommitStarted(trackingSessionId: Long) {
        sessions[trackingSessionId]?.let { session -> synchronized(session) { session.commitStageResult = "started" } }
    }

    @JvmStatic
    fun setDeliveryResult(trackingSessionId: Long, success: Boolean) {
        sessions[trackingSessionId]?.let { session -> synchronized(session) { session.deliveryStageResult = if (success) "success" else "failure" } }
    }

    @JvmStatic
    fun onSpeechDetected(trackingSessionId: Long) {
        sessions[trackingSessionId]?.let { session ->
            synchronized(session) {
                session.hasEffectiveSpeech = true
                // Only the first detection sets speechStartedAt, which anchors firstCharLatency.
                if (session.speechStartedAt < 0L) {
                    session.speechStartedAt = SystemClock.elapsedRealtime()
                }
            }
        }
    }

    @JvmStatic
    fun setTransaction(trackingSessionId: Long, transactionId: String?, success: Boolean) {
        // A null transactionId keeps any id already recorded. The success flag alone sets the pre
        // stage result.
        sessions[trackingSessionId]?.let { session -> synchronized(session) { session.transactionId = transactionId ?: session.transactionId; session.preStageResult = if (success) "success" else "failure" } }
    }

    @JvmStatic
    fun onFragmentStart(trackingSessionId: Long, sequence: Int, audioBytes: Int) {
        onFragmentStarted(trackingSessionId, sequence, audioBytes, SystemClock.elapsedRealtime())
    }

    /**
     * Takes the clock value as a parameter so timing can be supplied by the caller.
     * onFragmentStart passes the current elapsed time.
     */
    internal fun onFragmentStarted(trackingSessionId: Long, sequence: Int, audioBytes: Int, now: Long) {
        val session = sessions[trackingSessionId] ?: return
        synchronized(session) {
            session.fragStageResult = "started"
            session.fragmentAttemptCount += 1
            // Negative byte counts are clamped to 0 before being added to the totals and the
            // maximum.
            session.audioBytes += audioBytes.coerceAtLeast(0)
            session.fragLengthSum += audioBytes.coerceAtLeast(0)
            session.maxFragDataLength = max(session.maxFragDataLength, audioBytes.coerceAtLeast(0))
            if (session.lastFragAttemptAt >= 0L) {
                val interval = TimeUtils.diff(now, session.lastFragAttemptAt)
                session.fragIntervalSum += interval
                session.fragIntervalCount += 1
                session.maxFragDataInterval = max(session.maxFragDataInterval, interval)
            }
            session.lastFragAttemptAt = now
            // Records the start time by sequence for the RPC cost measured in onFragmentFinished.
            // Starting the same sequence again before it finishes overwrites the earlier time.
            session.pendingFragStartedAt[sequence] = now
            if (audioBytes > 0) session.hasAudioData = true
        }
    }

    @JvmStatic
    fun onPushed(trackingSessionId: Long) {
        // Each push increments the counter and sets the result stage to "started", even if
        // setResultResult had already recorded an outcome.
        sessions[trackingSessionId]?.let { session -> synchronized(session) { session.pushCount += 1; session.resultStageResult = "started" } }
    }

    @JvmStatic
    fun onPartialDataEmpty(trackingSessionId: Long) {
        // Marks audio as present without adding any length or interval statistics.
        onPartialData(trackingSessionId, 0)
    }

    @JvmStatic
    fun onRecordStarted(trackingSessionId: Long) {
        val session = sessions[trackingSessionId] ?: return
        synchronized(session) {
            // Only the first call takes effect. The preparing duration is taken between session
            // creation and this moment.
            if (session.recordStartedAt < 0L) {
                session.recordStartedAt = SystemClock.elapsedRealtime()
                session.recordPreparingDuration = TimeUtils.diff(session.recordStartedAt, session.startedAt)
                session.recordStageResult = "started"
            }
        }
    }

    @JvmStatic
    fun onRecordSuccess(trackingSessionId: Long, recordDuration: Long) {
        val session = sessions[trackingSessionId] ?: return
        synchronized(session) {
            // Stop time doubles as the speech end, which anchors endToEndLatency and
            // releaseToCompleteDuration. Repeated calls overwrite all of these.
            session.recordStoppedAt = SystemClock.elapsedRealtime()
            session.speechEndedAt = session.recordStoppedAt
            session.recordDuration = recordDuration.coerceAtLeast(0L)
            session.recordStageResult = "success"
        }
    }

    @JvmStatic
    fun onFragmentEnd(trackingSessionId: Long, sequence: Int, success: Boolean) {
        onFragmentFinished(trackingSessionId, sequence, success, SystemClock.elapsedRealtime())
    }

    internal fun onFragmentFinished(trackingSessionId: Long, sequence: Int, success: Boolean, now: Long) {
        val session = sessions[trackingSessionId] ?: return
        synchronized(session) {
            // RPC cost is counted only for a sequence with a pending start, and removing the entry
            // means a repeated end is not timed twice. The success or failure counters still
            // increase for an unknown sequence.
            session.pendingFragStartedAt.remove(sequence)?.let { startedAt ->
                val cost = TimeUtils.diff(now, startedAt)
                session.fragRpcCostSum += cost
                session.fragRpcCostCount += 1
                session.maxFragRpcCost = max(session.maxFragRpcCost, cost)
            }
            if (success) {
                session.fragmentSuccessCount += 1
            } else {
                session.fragmentFailureCount += 1
            }
            // Once any fragment has succeeded, the stage stays "success". For example, a success
            // followed by a failure reports "success", while failures alone report "failure".
            session.fragStageResult = when {
                success -> "success"
                session.fragmentSuccessCount > 0 -> "success"
                else -> "failure"
            }
        }
    }

    @JvmStatic
    fun setResultResult(trackingSessionId: Long, success: Boolean) {
        sessions[trackingSessionId]?.let { session -> synchronized(session) { session.resultStageResult = if (success) "success" else "failure" } }
    }

    @JvmStatic
    fun onTextChanged(trackingSessionId: Long, originalText: String, finalText: String, changed: Boolean) {
        val session = sessions[trackingSessionId] ?: return
        synchronized(session) {
            session.originalTextLength = originalText.length
            session.finalTextLength = finalText.length
            // A tidy counts as occurring only when the caller says the text changed and the
            // strings actually differ. Equal lengths with different text give "eqlen".
            session.textTidyActuallyOccurred = changed && originalText != finalText
            session.textTidyChangeType = if (!session.textTidyActuallyOccurred) "none" else {
                when {
                    finalText.length > originalText.length -> "addlen"
                    finalText.length < originalText.length -> "dellen"
                    else -> "eqlen"
                }
            }
        }
    }

    /**
     * textLength is the current total length of the text, not a delta.
     */
    @JvmStatic
    fun onTextUpdate(trackingSessionId: Long, textLength: Int) {
        val session = sessions[trackingSessionId] ?: return
        synchronized(session) {
            val now = SystemClock.elapsedRealtime()
            val normalizedLength = textLength.coerceAtLeast(0)
            // firstCharAt is set by the first update that has a non-empty length.
            if (normalizedLength > 0 && session.firstCharAt < 0L) {
                session.firstCharAt = now
            }
            // Intervals start from the second update, so the first update adds no latency sample.
            if (session.lastTextUpdateAt >= 0L) {
                val interval = TimeUtils.diff(now, session.lastTextUpdateAt)
                session.textUpdateIntervalSum += interval
                session.textUpdateIntervalSquareSum += interval.toDouble() * interval.toDouble()
                session.textUpdateIntervalCount += 1
                session.maxIncrementalLatency = max(session.maxIncrementalLatency, interval)
            }
            // Only growth counts as an increment. For lengths 5, 18 and 12, the increments are 5,
            // 13 and 0. That gives a sum of 18, a maximum of 13, one jump because 13 is more than
            // 10, and one deletion because the text shrank from 18 to 12.
            val increment = (normalizedLength - session.lastTextLength).coerceAtLeast(0)
            session.textIncrementSum += increment
            session.maxIncrementalLength = max(session.maxIncrementalLength, increment)
            if (normalizedLength < session.lastTextLength) session.deletionCount += 1
            if (increment > 10) session.textJumpCount += 1
            session.lastTextLength = normalizedLength
            session.lastTextUpdateAt = now
            // Zero-length updates also count here, and this total is the divisor for
            // averageIncrementalLength.
            session.totalUpdates += 1
        }
    }

    @JvmStatic
    fun onTidyStarted(trackingSessionId: Long) {
        sessions[trackingSessionId]?.let { session ->
            synchronized(session) {
                // Ignored when the session was created without tidy. Each call sets the stage to
                // "started", but only the first call sets the start time.
                if (session.needTidy) {
                    session.tidyStageResult = "started"
                    if (session.tidyStartedAt < 0L) {
                        session.tidyStartedAt = SystemClock.elapsedRealtime()
                    }
                }
            }
        }
    }

    @JvmStatic
    fun onTidyResult(trackingSessionId: Long, success: Boolean, timeout: Boolean) {
        val session = sessions[trackingSessionId] ?: return
        synchronized(session) {
            // Timeout takes precedence over the success flag. The duration is taken at each result
            // call and only when a start time was recorded.
            if (session.needTidy) session.tidyStageResult = if (timeout) "timeout" else if (success) "success" else "failure"
            if (session.needTidy && session.tidyStartedAt >= 0L) {
                session.tidyDuration = TimeUtils.diff(SystemClock.elapsedRealtime(), session.tidyStartedAt)
            }
        }
    }

    @JvmStatic
    fun onTimeoutType(trackingSessionId: Long, timeoutType: String?, transcribePushTimeout: Boolean) {
        // Both values are overwritten together, so passing null clears an earlier timeout type.
        sessions[trackingSessionId]?.let { session -> synchronized(session) { session.timeoutType = timeoutType; session.transcribePushTimeout = transcribePushTimeout } }
    }

    @JvmStatic
    fun startSession(
        trackingSessionId: Long,
        bizType: String?,
        needTidy: Boolean,
        asrMode: String?,
        uiType: String?,
        entryPoint: String?,
        enabled: Boolean,
    ): Boolean {
        return ensureSession(trackingSessionId, bizType, needTidy, asrMode, uiType, entryPoint, enabled)
    }

    internal fun ensureSession(
        trackingSessionId: Long,
        bizType: String?,
        needTidy: Boolean,
        asrMode: String?,
        uiType: String?,
        entryPoint: String?,
        enabled: Boolean,
    ): Boolean {
        // An id of 0 is never tracked.
        if (trackingSessionId == 0L) return false
        synchronized(lock) {
            // Returns true without creating anything when the id is live or recently completed. In
            // that case callbacks for a completed id find no session and do nothing.
            if (sessions.containsKey(trackingSessionId) || completedSessionIds.containsKey(trackingSessionId)) return true
            if (!enabled) return false
            // Missing bizType and asrMode fall back to "unknown" and "default". startedAt anchors
            // the preparing and session durations.
            sessions[trackingSessionId] = Session(
                trackingSessionId = trackingSessionId,
                bizType = bizType ?: "unknown",
                needTidy = needTidy,
                asrMode = asrMode ?: "default",
                uiType = uiType,
                entryPoint = entryPoint,
                startedAt = SystemClock.elapsedRealtime(),
            )
            return true
        }
    }

    internal fun finalizeSession(
        trackingSessionId: Long,
        terminalStatus: String,
        endReason: String,
        terminalStage: String,
        businessErrorStage: String?,
        businessErrorCode: String?,
        originalTextLength: Int?,
        finalTextLength: Int?,
    ): ConversationRegistry? {
        // Removing the session and marking its id completed happen atomically under the global
        // lock. If two callers end the same session at the same time, only one of them gets it,
        // and the other receives null.
        val session = synchronized(lock) {
            sessions.remove(trackingSessionId)?.also {
                completedSessionIds[trackingSessionId] = Unit
            }
        } ?: return null
        // Building under the session monitor waits for any callback already inside it, so the
        // report reflects a consistent state.
        return synchronized(session) {
            session.buildEntry(
                terminalStatus = terminalStatus,
                endReason = endReason,
                terminalStage = terminalStage,
                businessErrorStage = businessErrorStage,
                businessErrorCode = businessErrorCode,
                originalTextLength = originalTextLength,
                finalTextLength = finalTextLength,
            )
        }
    }
}
