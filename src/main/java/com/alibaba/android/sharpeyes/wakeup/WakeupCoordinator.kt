/*
 * Brings up a voice wake engine and its audio pipeline, then filters each reported wakeup before
 * passing it on. startVoiceWake checks that the workspace files exist and asks for auth
 * credentials asynchronously. initializeEngine runs only when that reply still matches the latest
 * request; it builds, starts and wires a new engine and pipeline, replacing any earlier pair.
 * stopVoiceWake and every new start bump a shared generation counter, so a credential reply that
 * arrives after a stop or a newer start is dropped. A detected wakeup must pass a setting check, a
 * confidence floor and a SubStatus check before it interrupts the current session and notifies the
 * conversation state manager and the listener.
 */
package com.alibaba.android.sharpeyes.wakeup

import android.content.Context
import com.alibaba.android.sharpeyes.audio.SessionAudioDispatcher
import com.alibaba.android.sharpeyes.controller.SubStatus
import com.alibaba.android.sharpeyes.fragment.setting.SharpEyesSetting
import com.alibaba.android.sharpeyes.manager.ConversationStateManager
import com.alibaba.dingtalk.dock.common.IObservable
import unnamed.InterruptibleSession
import unnamed.SeLogger
import unnamed.UiAnalytics
import unnamed.VoiceWakeAuth
import unnamed.VoiceWakeEngine
import unnamed.WakeAudioPipeline
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * 唤醒协调器 — 语音唤醒模型初始化、生命周期管理和回调分发。
 */
class WakeupCoordinator(
    private val context: Context,
    private val subStatusObservable: IObservable<SubStatus>,
    private val conversationStateManager: ConversationStateManager,
) : VoiceWakeCallback {

    /**
     * Both stay non-null only while voice wake is running: initializeEngine replaces them as a
     * pair and stopVoiceWake clears them, pipeline first.
     */
    private var wakeEngine: VoiceWakeEngine? = null
    private var audioPipeline: WakeAudioPipeline? = null
    /** 唤醒回调 */
    var wakeupListener: ((wakeWord: String) -> Unit)? = null
    /** 启动请求代次，用于丢弃过期的认证回调 */
    private val wakeGeneration = AtomicInteger(0)

    /** 获取唤醒资源目录路径 */
    fun getResourcePath(): String = File(context.filesDir, "sharpeyes/voice_wake").absolutePath

    /** 检查唤醒资源是否存在 */
    fun hasResources(path: String): Boolean {
        val dir = File(path)
        // All four files must exist, and one missing file makes the directory count as not ready.
        // Only their presence is checked, not their contents.
        return File(dir, "kws.bin").exists() && File(dir, "vad.bin").exists() &&
                File(dir, "nui.json").exists() && File(dir, "cei.json").exists()
    }

    /** 触发语音唤醒，查询认证配置后初始化并启动引擎 */
    fun startVoiceWake(dispatcher: SessionAudioDispatcher) {
        val initStartMs = System.currentTimeMillis()
        // The counter is bumped before any early return, so even a start that fails the resource
        // check invalidates an auth reply that is still pending from an earlier start.
        val generation = wakeGeneration.incrementAndGet()
        UiAnalytics.beginEvent("sharpeyes_biz_voice_wake_init")
        val resourcePath = getResourcePath()
        val workspaceReadyPath = VoiceWakeEngine.getWorkspacePath(context)
        if (!hasResources(workspaceReadyPath)) {
            SeLogger.log(TAG, "startVoiceWake: workspace not ready at $workspaceReadyPath")
            UiAnalytics.failEvent("sharpeyes_biz_voice_wake_init", "resource_missing")
            // Returning here skips queryConfig, so no new engine starts and any engine already
            // running is left as it is.
            return
        }

        SeLogger.log(TAG, "startVoiceWake: querying auth config...")
        // The reply may arrive later and compares its captured generation with the current one.
        // For example, start (gen 1), then stop (gen 2), then the reply for gen 1 arrives and is
        // ignored.
        VoiceWakeAuth.queryConfig(context) { credentials ->
            if (generation != wakeGeneration.get()) {
                SeLogger.log(TAG, "startVoiceWake: auth callback ignored, request is stale")
                return@queryConfig
            }
            initializeEngine(dispatcher, resourcePath, credentials, initStartMs)
        }
    }

    private fun initializeEngine(
        sessionAudioDispatcher: SessionAudioDispatcher,
        resourcePath: String,
        authCredentials: VoiceWakeAuth.Credentials,
        t0: Long,
    ) {
        SeLogger.log(TAG, "startVoiceWake: initializing, credentialsValid=${authCredentials.isValid()}")

        val engine = VoiceWakeEngine(context, this)
        engine.setInitStartTime(t0)

        // On failure the previous engine and pipeline are left untouched and keep running.
        if (!engine.initialize(resourcePath, authCredentials)) {
            SeLogger.log(TAG, "startVoiceWake: initialize failed")
            return
        }

        // The old pipeline is stopped before the old engine is released, so the teardown follows
        // the same order as stopVoiceWake.
        audioPipeline?.stop()
        audioPipeline = null
        wakeEngine?.release()
        wakeEngine = null
        engine.start()
        wakeEngine = engine

        // Engine and pipeline refer to each other: the pipeline is built over the dispatcher and
        // the engine, and the engine is handed the pipeline before the pipeline starts.
        val pipeline = WakeAudioPipeline(sessionAudioDispatcher, wakeEngine!!)
        wakeEngine!!.setAudioPipeline(pipeline)
        pipeline.start()
        audioPipeline = pipeline

        SeLogger.log(TAG, "startVoiceWake: started successfully")
    }

    /** 停止，释放音频管道与引擎 */
    fun stopVoiceWake() {
        SeLogger.log(TAG, "stopVoiceWake")
        // Bumping the generation here invalidates any auth reply still in flight, even when no
        // engine exists yet.
        wakeGeneration.incrementAndGet()
        val hadEngine = wakeEngine != null
        audioPipeline?.stop()
        audioPipeline = null
        wakeEngine?.release()
        wakeEngine = null
        // The stop event is committed only when an engine was running, so a second stop in a row
        // records nothing.
        if (hadEngine) {
            UiAnalytics.commitEvent("sharpeyes_biz_voice_wake_stop")
        }
    }

    // ===== VoiceWakeCallback =====

    override fun onWakeupDetected(wakeWord: String, confidence: Float) {
        if (!SharpEyesSetting.voiceWakeEnabled.get()) {
            SeLogger.log(TAG, "wakeup ignored: disabled by setting")
            return
        }

        // The floor is 0.01: a detection at 0.005 is dropped and one at 0.01 passes.
        if (confidence < 0.01) {
            SeLogger.log(TAG, "wakeup ignored: confidence=$confidence")
            return
        }
        val subStatus = subStatusObservable.get()
        // A null SubStatus gives null != true and is rejected, just like a status that disallows
        // wakeup.
        if (subStatus?.allowsConversationWakeup() != true) {
            SeLogger.log(TAG, "wakeup ignored: SubStatus=$subStatus")
            return
        }
        SeLogger.log(TAG, "voice wakeup triggered! word=$wakeWord, confidence=$confidence, SubStatus=$subStatus")
        UiAnalytics.commitEventWithParams(
            "sharpeyes_biz_voice_wake_triggered",
            0,
            "word" to wakeWord,
            "confidence" to confidence.toString(),
            "sub_status" to subStatus.name,
        )

        // Any current session is interrupted before the state manager and the listener learn of
        // the wakeup.
        InterruptibleSession.current()?.interrupt()

        conversationStateManager.onWakeupTriggered(ConversationStateManager.WakeupSource.VOICE)

        wakeupListener?.invoke(wakeWord)
    }

    /**
     * Errors are only logged, and the engine and pipeline stay as they are.
     */
    override fun onWakeupError(code: Int, errorMsg: String) {
        SeLogger.log(TAG, "wakeup error: $code - $errorMsg")
    }

    companion object {
        private const val TAG = "WakeupCoordinator"
    }
}
