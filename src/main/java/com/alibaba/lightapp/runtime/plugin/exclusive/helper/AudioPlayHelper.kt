/*
 * Handles audio play and stop requests for the plugin layer. Each outcome goes to a
 * PluginCallback, tagged with the caller's callbackId, as a JSON string: errcode 0 and an empty
 * errmsg on success, or -1 with a message on failure. Playback is asynchronous: executePlayAudio
 * returns as soon as it hands a listener to AudioManager.play, and the callback fires later from
 * that listener. Stopping runs synchronously and replies at once.
 */
package com.alibaba.lightapp.runtime.plugin.exclusive.helper

import com.alibaba.doraemon.audio.OnPlayListener
import com.alibaba.lightapp.runtime.ActionResponse
import com.alibaba.lightapp.runtime.plugin.AudioManager
import kotlin.jvm.JvmStatic
import org.json.JSONObject

/**
 * 音频播放相关方法执行逻辑。
 */
object AudioPlayHelper {

    /**
     * Produces a string such as {"errcode":0,"errmsg":""}. AudioRecordHelper builds the same
     * shape, so callers of both helpers see one format.
     */
    private fun buildResult(errorCode: Int, errorMsg: String): String {
        val obj = JSONObject()
        obj.put("errcode", errorCode)
        obj.put("errmsg", errorMsg)
        return obj.toString()
    }

    @JvmStatic
    fun executePlayAudio(json: JSONObject?, manager: AudioManager, callback: PluginCallback, callbackId: String) {
        // A null json, a missing url key and an empty url all become an empty string. They are all
        // rejected before the manager is called.
        val url = json?.optString("url", "") ?: ""
        if (url.isEmpty()) {
            callback.invoke(ActionResponse(ActionResponse.Status.ERROR, buildResult(-1, "url is empty")), callbackId)
            return
        }
        manager.play(url, object : OnPlayListener {
            override fun onRequestStart(url: String?) {}
            override fun onProgressListener(url: String?, position: Int, duration: Int) {}
            override fun onPlayStateListener(url: String?, state: Int) {
                // Only state 1 produces the success reply, and every other state is ignored. A
                // play that never reaches that state answers only if the error listener fires.
                when (state) {
                    1 -> callback.invoke(
                        ActionResponse(ActionResponse.Status.OK, buildResult(0, "")), callbackId
                    )
                }
            }
            override fun onRequestFinsh(url: String?, code: Int) {}
            // A null error message falls back to a fixed text, so errmsg is never null.
            override fun onPlayErrorListener(url: String?, code: Int, errorMsg: String?) {
                callback.invoke(
                    ActionResponse(ActionResponse.Status.ERROR, buildResult(-1, errorMsg ?: "play audio fail")),
                    callbackId
                )
            }
        })
    }

    @JvmStatic
    fun executeStopAudio(manager: AudioManager, callback: PluginCallback, callbackId: String) {
        // Any exception thrown by stop becomes an ERROR reply instead of reaching the plugin
        // caller.
        try {
            manager.stop()
            callback.invoke(ActionResponse(ActionResponse.Status.OK, buildResult(0, "")), callbackId)
        } catch (e: Exception) {
            callback.invoke(
                ActionResponse(ActionResponse.Status.ERROR, buildResult(-1, e.message ?: "stop audio fail")),
                callbackId
            )
        }
    }


}
