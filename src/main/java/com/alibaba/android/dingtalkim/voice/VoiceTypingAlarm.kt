/*
 * Reports voice-typing failure alarms, but only when the alarm switch is on and the device is a
 * tablet. report fills an alarm record with a fixed module and code and a message chosen by alarm
 * point, then builds the reason map through buildAlarmParams with a device snapshot. It then
 * starts an LWP round-trip-time probe. The shared completion is reached from the probe callback,
 * the probe exception path or a delayed fallback; it adds a detect entry to the reason and sends
 * the alarm. The mapping functions turn alarm points into end reasons, terminal status and
 * messages, and pass unknown points through unchanged.
 */
package com.alibaba.android.dingtalkim.voice

import com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceTypingTrackerV2
import com.laiwang.protocol.android.LWP
import com.laiwang.protocol.android.NetworkListener
import unnamed.AlarmRecord
import unnamed.AlarmReporter
import unnamed.AppContextHolder
import unnamed.DensityUtils
import unnamed.DeviceSnapshot
import unnamed.FeatureSwitches2
import unnamed.FeatureSwitch2
import unnamed.Logger
import unnamed.MainHandler
import unnamed.RttCompletion

object VoiceTypingAlarm {

    @JvmOverloads
    @JvmStatic
    fun report(
        alarmPoint: String,
        bizType: String? = null,
        transactionId: String? = null,
        errorCode: String? = null,
        stage: String? = null,
        trackingSessionId: Long = 0L
    ) {
        // Both gates are checked before any snapshot or probe work, so with the switch off or on a
        // non-tablet nothing is collected or sent.
        if (!FeatureSwitch2.isVoiceTypingSvipAlarmEnabled() || !DensityUtils.isTablet(AppContextHolder.getInstance().application)) {
            return
        }

        val application = AppContextHolder.getInstance().application
        val alarmRecord = AlarmRecord()
        alarmRecord.module = "im"
        alarmRecord.code = 2026033122
        alarmRecord.message = getAlarmMessage(alarmPoint)
        val reason = buildAlarmParams(alarmPoint, bizType, transactionId, errorCode, stage, trackingSessionId, DeviceSnapshot.collectSnapshot(application))
        detectLwpRttAndReport(alarmRecord, reason)
    }

    private fun detectLwpRttAndReport(
        alarm: AlarmRecord,
        reason: Map<String, String>
    ) {
        // lateinit lets the completion lambda refer to the fallback task that is assigned after
        // it, so a completion can cancel the pending fallback.
        lateinit var fallbackTask: Runnable
        val completion = RttCompletion { success, rttMillis ->
            MainHandler.get().removeCallbacks(fallbackTask)
            alarm.reason = withDetectResult(reason, success, rttMillis)
            Logger.e("[VoiceTypingAlarm]", "report alarm, reason=${alarm.reason}")
            AlarmReporter.getInstance().report(alarm)
        }
        // RTT 探测未回调时兜底上报
        fallbackTask = Runnable {
            completion.complete(false, 0L)
        }
        // The fallback waits 10500 ms, 500 ms longer than the 10000 ms probe timeout; if it runs,
        // the alarm is reported with detect=fail_0ms.
        MainHandler.get().postDelayed(fallbackTask, 10500L)
        try {
            LWP.detechRTT(10000L, RttListener(completion))
        } catch (e: Exception) {
            Logger.e("[VoiceTypingAlarm]", "detect LWP RTT failed, type=${e.javaClass.simpleName}")
            completion.complete(false, 0L)
        }
    }

    @JvmOverloads
    @JvmStatic
    fun buildAlarmParams(
        alarmPoint: String,
        bizType: String? = null,
        transactionId: String? = null,
        errorCode: String? = null,
        stage: String? = null,
        trackingSessionId: Long = 0L,
        deviceSnapshot: Map<String, String>
    ): MutableMap<String, String> {
        // LinkedHashMap keeps insertion order, and later writes win: session fields come first,
        // then the device snapshot, then the fixed keys. A session or snapshot field with the same
        // name as a fixed key is therefore overwritten.
        val reason = LinkedHashMap<String, String>()
        // A value of 0 means there is no tracking session, so no session fields are added.
        if (trackingSessionId != 0L) {
            reason.putAll(VoiceTypingTrackerV2.sessionFields(trackingSessionId))
        }
        // Only a recordDuration taken from the session fields can be copied, because this runs
        // before the snapshot is merged; the original key is kept as well.
        reason["recordDuration"]?.let {
            reason["recordDurationMs"] = it
        }
        reason.putAll(deviceSnapshot)
        reason["source"] = "voice_typing"
        reason["alarmPoint"] = alarmPoint
        reason["success"] = "false"
        reason["terminalStatus"] = getTerminalStatus(alarmPoint)
        reason["endReason"] = getEndReason(alarmPoint)
        // Optional values are added only when they are non-null and non-blank, so a blank
        // errorCode leaves the key absent rather than empty.
        bizType?.takeIf { !it.isBlank() }?.let { reason["bizType"] = it }
        transactionId?.takeIf { !it.isBlank() }?.let { reason["transactionId"] = it }
        errorCode?.takeIf { !it.isBlank() }?.let { reason["errorCode"] = it }
        stage?.takeIf { !it.isBlank() }?.let { reason["stage"] = it }
        return reason
    }

    fun withDetectResult(
        reason: Map<String, String>,
        success: Boolean,
        rttMillis: Long
    ): Map<String, String> {
        // Copies the input, so the map from buildAlarmParams stays unchanged. For example, success
        // with 120 gives detect=succ_120ms, while any failure gives fail_0ms whatever rttMillis
        // was.
        val result = LinkedHashMap(reason)
        val resultTag = if (success) "succ" else "fail"
        val normalizedRttMillis = if (success) rttMillis else 0L
        result["detect"] = "${resultTag}_${normalizedRttMillis}ms"
        return result
    }

    private class RttListener(
        private val completion: RttCompletion
    ) : NetworkListener.OnDetechRTTListener {
        /**
         * A probe failure completes the same way as the fallback, with 0 ms.
         */
        override fun onFail() {
            completion.complete(false, 0L)
        }

        override fun onRTT(rttMillis: Long) {
            completion.complete(true, rttMillis)
        }
    }

    private fun getEndReason(alarmPoint: String): String {
        // The voice_typing_ prefix is dropped, and the stuck point maps to direct_send_timeout; an
        // unknown alarm point is returned as its own end reason.
        return when (alarmPoint) {
            "voice_typing_record_start_failed" -> "record_start_failed"
            "voice_typing_asr_pre_failed" -> "asr_pre_failed"
            "voice_typing_asr_result_timeout" -> "asr_result_timeout"
            "voice_typing_asr_empty_result" -> "asr_empty_result"
            "voice_typing_direct_send_failed" -> "direct_send_failed"
            "voice_typing_direct_send_stuck" -> "direct_send_timeout"
            "voice_typing_record_runtime_failed" -> "record_runtime_failed"
            "voice_typing_asr_stream_failed" -> "asr_stream_failed"
            else -> alarmPoint
        }
    }

    private fun getTerminalStatus(alarmPoint: String): String {
        // Only the result-timeout and send-stuck points count as timeout; every other point,
        // including unknown ones, is reported as a failure.
        return if (alarmPoint == "voice_typing_asr_result_timeout" || alarmPoint == "voice_typing_direct_send_stuck") {
            "timeout"
        } else {
            "failure"
        }
    }

    @JvmStatic
    fun getAlarmMessage(alarmPoint: String): String {
        // Uses the same keys as getEndReason; an unknown point becomes the message text unchanged.
        return when (alarmPoint) {
            "voice_typing_record_start_failed" -> "Voice typing record start failed"
            "voice_typing_asr_pre_failed" -> "Voice typing ASR pre failed"
            "voice_typing_asr_result_timeout" -> "Voice typing ASR result timeout"
            "voice_typing_asr_empty_result" -> "Voice typing ASR empty result"
            "voice_typing_direct_send_failed" -> "Voice typing direct send failed"
            "voice_typing_direct_send_stuck" -> "Voice typing direct send timeout"
            "voice_typing_record_runtime_failed" -> "Voice typing record runtime failed"
            "voice_typing_asr_stream_failed" -> "Voice typing ASR stream failed"
            else -> alarmPoint
        }
    }

}
