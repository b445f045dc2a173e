/*
 * Runs recording sessions for the plugin layer through one of two back ends, chosen on each start
 * by a runtime flag: an ExclusiveAacAudioRecorder held by this instance, or AudioManager's
 * recorder driven by an OnRecordListener. Start and stop reply to separate callback ids. A stop id
 * is answered either right after a synchronous recorder.stop or once it has been parked in
 * stopRecordCallbackId until the listener's completion or error event. Both stop routes end in
 * notifyStopRecordResult, which maps the file path on a background task and posts the JSON reply
 * through HandlerProvider. State persists between calls, so a stop depends on an earlier start on
 * the same instance.
 */
package com.alibaba.lightapp.runtime.plugin.exclusive.helper

import com.alibaba.doraemon.audio.OnRecordListener
import com.alibaba.lightapp.runtime.ActionResponse
import com.alibaba.lightapp.runtime.RuntimeUtil
import com.alibaba.lightapp.runtime.miniapp.res.LocalResManager
import com.alibaba.lightapp.runtime.plugin.AudioManager
import java.io.File
import org.json.JSONObject
import unnamed.HandlerProvider
import unnamed.RuntimeConfig
import unnamed.TaskRunner

/**
 * 录音相关方法执行逻辑。
 * 持有录音会话状态（stopRecordCallbackId、doraemonStarted、aacRecorder）。
 */
class AudioRecordHelper {

    /** stopRecord 时回调的 id（doraemon 途径使用） */
    var stopRecordCallbackId: String? = null

    /** 是否已通过 doraemon 启动录音 */
    private var doraemonStarted = false

    /** AAC 录音器 */
    private var aacRecorder: ExclusiveAacAudioRecorder? = null

    /**
     * Replies without a payload use this string form. buildResultWithData instead returns a
     * JSONObject with the payload nested under data.
     */
    private fun buildResult(errorCode: Int, errorMsg: String): String {
        val obj = JSONObject()
        obj.put("errcode", errorCode)
        obj.put("errmsg", errorMsg)
        return obj.toString()
    }

    private fun buildResultWithData(errorCode: Int, errorMsg: String, data: JSONObject): JSONObject {
        val obj = JSONObject()
        obj.put("errcode", errorCode)
        obj.put("errmsg", errorMsg)
        obj.put("data", data)
        return obj
    }

    fun executeStartRecord(json: JSONObject?, manager: AudioManager, callback: PluginCallback, callbackId: String) {
        // This is 0 when json is null or the key is absent. Only the doraemon path uses it; the
        // AAC path reads its own limit from RuntimeConfig.
        var maxDuration = json?.optInt("maxDuration", 0) ?: 0
        // The flag is read again on every start. A stop therefore picks the back end by whether
        // aacRecorder is non-null, not by the flag.
        if (RuntimeConfig.isAacRecordEnabled()) {
            startAacRecordInternal(callback, callbackId)
        } else {
            startRecordInternal(manager, maxDuration, callback, callbackId)
        }
    }

    private fun startAacRecordInternal(callback: PluginCallback, callbackId: String) {
        // 配置的最长录音时长仅在 1..86400 内有效，否则用默认值 1800
        val maxDuration = RuntimeConfig.getAacRecordMaxDuration(1800).takeIf { it in 1..86400 } ?: 1800
        val recorder = aacRecorder
        // Because && binds tighter than ||, the start is rejected when this instance's recorder is
        // recording or when the static check reports another session. The current recorder,
        // possibly null, is passed to that check.
        if (recorder != null && recorder.isRecording || ExclusiveAacAudioRecorder.isOtherSessionRecording(recorder)) {
            callback.invoke(
                ActionResponse(ActionResponse.Status.ERROR, buildResult(-1, "录音已在进行中")),
                callbackId
            )
            return
        }
        // Any earlier recorder is released and the field cleared first. This way a failed start
        // leaves no recorder for executeStopRecord to pick up.
        aacRecorder?.release()
        aacRecorder = null
        val newRecorder = ExclusiveAacAudioRecorder()
        // Only a recorder that started is stored. On failure aacRecorder stays null, and a later
        // stop falls through to the doraemon branch.
        if (newRecorder.start(maxDuration)) {
            aacRecorder = newRecorder
            callback.invoke(ActionResponse(ActionResponse.Status.OK, buildResult(0, "")), callbackId)
        } else {
            callback.invoke(ActionResponse(ActionResponse.Status.ERROR, buildResult(-1, "record fail")), callbackId)
        }
    }

    private fun startRecordInternal(manager: AudioManager, maxDuration: Int, callback: PluginCallback, callbackId: String) {
        // The start id can be answered from onRecordStart, from an error before any stop, or from
        // the direct call below. This flag lets only the first of these reply.
        var callbackInvoked = false
        val invokeOnce: (ActionResponse) -> Unit = { response ->
            if (!callbackInvoked) {
                callbackInvoked = true
                callback.invoke(response, callbackId)
            }
        }
        // This is set before startRecord so that executeStopRecord accepts a stop even before the
        // listener has reported anything.
        doraemonStarted = true
        manager.startRecord(object : OnRecordListener {
            override fun onRecordStart(url: String?) {
                invokeOnce(ActionResponse(ActionResponse.Status.OK, buildResult(0, "")))
            }
            override fun notifySampleResult(amplitude: Long, samp: List<Int>?) {}
            override fun onRecordCompleted(url: String?, samp: List<Int>?, duration: Long) {
                // Completion is reported only while a stop is pending. The id is cleared first, so
                // a later completion or error cannot answer the same stop again.
                val cbId = stopRecordCallbackId ?: return
                stopRecordCallbackId = null
                notifyStopRecordResult(url, callback, cbId)
            }
            override fun onRecordErrorListener(code: Int, errorMsg: String?) {
                // An error goes to the pending stop id if there is one. Otherwise it goes to the
                // start id through invokeOnce, which drops it if start was already answered.
                val cbId = stopRecordCallbackId
                if (cbId != null) {
                    stopRecordCallbackId = null
                    callback.invoke(
                        ActionResponse(ActionResponse.Status.ERROR, buildResult(-1, errorMsg ?: "record fail")),
                        cbId
                    )
                } else {
                    invokeOnce(ActionResponse(ActionResponse.Status.ERROR, buildResult(-1, errorMsg ?: "record fail")))
                }
            }
        }, maxDuration)
        if (!RuntimeUtil.shouldWaitRecordStart()) {
            // 不等待录音开始事件时直接回调成功
            invokeOnce(ActionResponse(ActionResponse.Status.OK, buildResult(0, "")))
        }
    }

    /**
     * The parameter shadows the field; this.stopRecordCallbackId below stores it for the listener.
     */
    fun executeStopRecord(manager: AudioManager, callback: PluginCallback, stopRecordCallbackId: String) {
        val recorder = aacRecorder
        // A held AAC recorder means the last successful start used that back end. It is detached
        // before stopping, so a repeated stop reaches the checks below instead.
        if (recorder != null) {
            aacRecorder = null
            val wavPath = recorder.stop()
            if (wavPath == null) {
                callback.invoke(ActionResponse(ActionResponse.Status.ERROR, buildResult(-1, "stop record fail")), stopRecordCallbackId)
            } else {
                notifyStopRecordResult(wavPath, callback, stopRecordCallbackId)
            }
            return
        }
        if (!doraemonStarted) {
            callback.invoke(ActionResponse(ActionResponse.Status.ERROR, buildResult(-1, "no recording")), stopRecordCallbackId)
            return
        }
        // The id is stored before stopRecord, so a completion or error raised during that call
        // already finds it.
        this.stopRecordCallbackId = stopRecordCallbackId
        manager.stopRecord()
    }

    /**
     * Only the AAC recorder is freed. doraemonStarted and any pending stop id are left as they
     * are.
     */
    fun release() {
        aacRecorder?.release()
        aacRecorder = null
    }

    internal fun notifyStopRecordResult(wavPath: String?, callback: PluginCallback, stopRecordCallbackId: String) {
        // Path mapping and file deletion run on a TaskRunner task. Every reply is posted through
        // HandlerProvider instead of being invoked from that task.
        TaskRunner.group("AudioRecordHelper").start("onRecordCompleted") {
            val callbackId = stopRecordCallbackId
            try {
                val helper = LocalResManager.getInstance()
                // The recorder's path is mapped to an AUDIO container path and then back to a
                // local path. The reply carries that local path, not wavPath.
                val containerPath = helper.toContainerPath(wavPath, LocalResManager.FileType.AUDIO)
                val localPath = helper.toLocalPath(containerPath)
                // A null or empty local path counts as failure. The source file is deleted and the
                // stop id gets an ERROR.
                if (localPath.isNullOrEmpty()) {
                    wavPath?.let { File(it).delete() }
                    HandlerProvider.get().post { callback.invoke(ActionResponse(ActionResponse.Status.ERROR, buildResult(-1, "stop record fail")), callbackId) }
                    return@start
                }
                // The extension is taken from the file name and lowercased. For example,
                // /x/rec.WAV gives wav, while a name without a dot or a null wavPath gives an
                // empty string.
                val fileType = wavPath?.let { File(it).name.substringAfterLast('.', "").lowercase() } ?: ""
                val data = JSONObject().apply {
                    put("path", localPath)
                    put("fileType", fileType)
                }
                // A success reply looks like
                // {"errcode":0,"errmsg":"","data":{"path":...,"fileType":"wav"}}.
                HandlerProvider.get().post { callback.invoke(ActionResponse(ActionResponse.Status.OK, buildResultWithData(0, "", data)), callbackId) }
            } catch (e: Exception) {
                // Any exception during mapping also deletes the source file, then reports the
                // exception message or a fixed text.
                wavPath?.let { File(it).delete() }
                HandlerProvider.get().post { callback.invoke(ActionResponse(ActionResponse.Status.ERROR, buildResult(-1, e.message ?: "stop record fail")), callbackId) }
            }
        }
    }
}
