package unnamed

import android.os.Handler
import android.os.Looper
import com.alibaba.android.dingtalk.common.Callback
import com.alibaba.android.flash.home.dinger.data.DingerDeviceStatusData
import com.alibaba.android.flash.home.dinger.data.DingerRecordOperateRspObject
import com.alibaba.android.flash.home.dinger.data.DingerRecordOperationReqObject
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.dingtalk.dingerinterface.DingerCallback
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The link to the user's recording device: its recording commands, its settings and commands,
 * and the status it reports.
 *
 * Plain stand-in for the device: no Bluetooth device layer runs on this host, so the device is
 * kept in memory. It records when told to (a new file, numbered by the second it starts, on
 * "start"; "pause", "resume" and "stop" in the states that allow them), keeps the settings it is
 * sent, and tells the status callbacks of every change. Answers come on the main thread.
 */
class DingerClient {
    private val statusCallbacks = CopyOnWriteArrayList<DingerCallback<DeviceStatusEvent>>()
    private val settings = ConcurrentHashMap<String, String>()
    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var audioStatus = STATUS_IDLE

    @Volatile
    private var fid = 0L

    /** Milliseconds recorded in the file before the current run, and when the run started. */
    private var recordedBefore = 0L
    private var runStartedAt = 0L

    fun addDeviceStatusCallback(callback: DingerCallback<DeviceStatusEvent>) {
        if (!statusCallbacks.contains(callback)) {
            statusCallbacks.add(callback)
        }
    }

    fun removeDeviceStatusCallback(callback: DingerCallback<DeviceStatusEvent>) {
        statusCallbacks.remove(callback)
    }

    /** The device's current status. */
    fun getStatus(deviceId: Long): DingerDeviceStatusData {
        val status = DingerDeviceStatusData()
        status.deviceId = deviceId
        status.audioStatus = audioStatus
        status.fid = if (fid > 0) fid.toString() else null
        return status
    }

    /** Carries out a recording command; the callback hears the file and state, or why it was refused. */
    fun recordOperation(request: DingerRecordOperationReqObject, callback: DDCallback<DingerRecordOperateRspObject>) {
        val reported: String
        synchronized(this) {
            val now = System.currentTimeMillis()
            when (request.action) {
                "start" -> {
                    if (audioStatus != STATUS_IDLE) {
                        answerRefused(callback, request.action)
                        return
                    }
                    fid = now / 1000L
                    recordedBefore = 0L
                    runStartedAt = now
                    audioStatus = STATUS_RECORDING
                    reported = "recording"
                }
                "pause" -> {
                    if (audioStatus != STATUS_RECORDING) {
                        answerRefused(callback, request.action)
                        return
                    }
                    recordedBefore += now - runStartedAt
                    audioStatus = STATUS_PAUSED
                    reported = "pause"
                }
                "resume" -> {
                    if (audioStatus != STATUS_PAUSED) {
                        answerRefused(callback, request.action)
                        return
                    }
                    runStartedAt = now
                    audioStatus = STATUS_RECORDING
                    reported = "resume"
                }
                "stop" -> {
                    if (audioStatus == STATUS_IDLE) {
                        answerRefused(callback, request.action)
                        return
                    }
                    if (audioStatus == STATUS_RECORDING) {
                        recordedBefore += now - runStartedAt
                    }
                    audioStatus = STATUS_IDLE
                    reported = "recording_finish"
                }
                else -> {
                    answerRefused(callback, request.action)
                    return
                }
            }
        }
        val answer = DingerRecordOperateRspObject(fid, audioStatus)
        val event = DeviceStatusEvent(fid, "record", reported, DeviceStatusEvent.Progress(recordedMs()))
        mainHandler.post {
            callback.onSuccess(answer)
            for (statusCallback in statusCallbacks) {
                statusCallback.onCallback(event)
            }
        }
    }

    /** Sends settings ({"action": "set", "key": ..., "value": ...}); the device keeps them. */
    fun sendSettings(body: JSONObject, callback: Callback<JSONObject>?) {
        apply(body, callback)
    }

    /** Sends a command: a setting as in [sendSettings], or a numbered command with its params. */
    fun sendCommand(body: JSONObject, callback: Callback<JSONObject>?) {
        apply(body, callback)
    }

    /** The value the device keeps for a setting or command, or null. */
    fun getSetting(key: String): String? = settings[key]

    private fun apply(body: JSONObject, callback: Callback<JSONObject>?) {
        val key: String
        val value: String
        if (body.has("command")) {
            key = body.optString("command")
            value = body.optString("params")
        } else if (body.optString("action") == "set" && body.has("key")) {
            key = body.optString("key")
            value = body.optString("value")
        } else {
            mainHandler.post { callback?.onException(ERROR_INVALID, "unknown command: $body") }
            return
        }
        settings[key] = value
        val answer = JSONObject().put("key", key).put("value", value)
        mainHandler.post { callback?.onSuccess(answer) }
    }

    private fun recordedMs(): Long {
        return if (audioStatus == STATUS_RECORDING) {
            recordedBefore + System.currentTimeMillis() - runStartedAt
        } else {
            recordedBefore
        }
    }

    private fun answerRefused(callback: DDCallback<DingerRecordOperateRspObject>, action: String) {
        val reason = "device cannot $action while $audioStatus"
        mainHandler.post { callback.onFail(ErrorInfo.create(ERROR_INVALID, reason)) }
    }

    companion object {
        const val ERROR_INVALID = "invalid_state"
        private const val STATUS_IDLE = "idle"
        private const val STATUS_RECORDING = "recording"
        private const val STATUS_PAUSED = "paused"
    }
}
