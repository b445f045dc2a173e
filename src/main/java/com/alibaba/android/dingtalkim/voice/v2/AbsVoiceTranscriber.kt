/*
 * Base for voice transcribers: it keeps one session's state, passes recorder volume to the
 * listener and turns error codes into listener errors. onError maps each error to a listener code
 * and posts it to the main thread as an ErrorNotifier, which may call finishSession, then
 * endSessionOnError, stopImmediately and stop. markStart resets the session flags that isRunning,
 * isStarted and isFinished read, while stopInternal sets a stopped flag that no method here
 * clears. An attached manager takes fragment sizes and session resets; without one, those calls
 * fall back to local fields or do nothing. Many public methods simply forward to one another.
 */
package com.alibaba.android.dingtalkim.voice.v2

import android.os.Handler
import android.os.Looper
import com.alibaba.android.dingtalkim.base.voice.v2.VoiceTranscriberInterface
import java.io.File
import unnamed.AbTestFlags
import unnamed.AbstractVoiceTranscribeManager
import unnamed.FeatureSwitch2
import unnamed.Logger
import unnamed.OneWayFlag
import unnamed.DensityUtils
import unnamed.SceneConfig
import unnamed.TranscribeHelper
import unnamed.VoiceRequestParams
import unnamed.VoiceTranscriber

/**
 * 语音转写抽象基类。
 */
abstract class AbsVoiceTranscriber : VoiceTranscriberInterface, OnErrorListener {

    // --- 暴露给子类的共享字段 ---
    var inputPanel: VoiceTranscriberInterface.OnFunctionListener? = null
    /**
     * Optional; while it is null, applyDurationMultiplier stores its value in durationMultiplier
     * and stopInternal skips the session reset.
     */
    private var transcribeManager: AbstractVoiceTranscribeManager? = null

    var duration: Long = 0
    var startTime: Long = 0
    var trackingEnabled = false
    var trackingInitialized = false
    /**
     * Set only by stopInternal and never cleared in this class, so after a stop isStarted stays
     * false, even after a later markStart.
     */
    private var stopped = false // 标识当前 transcriber 是否已停止
    var audioFilePath: String? = null

    // 闭合标记
    @JvmField
    val latchFlag = OneWayFlag(FeatureSwitch2.isFixVoiceTranscribeTerminalCallbackOrderEnabled())

    fun updateAudioFilePath(path: String?) {
        audioFilePath = path
    }

    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Each volume value reported through the lambda goes to dispatchVolume, and from there to the
     * listener if one is set.
     */
    val sceneConfig: VoiceTranscriber = VoiceTranscriber.create(this) { v ->
        dispatchVolume(v)
    }

    var fragmentSize = 2
    /**
     * Holds the multiplier only when applyDurationMultiplier runs with no manager attached;
     * otherwise it keeps its last value.
     */
    var durationMultiplier = 1

    // --- 公共 API 实现 ---
    override fun setOnFunctionListener(listener: VoiceTranscriberInterface.OnFunctionListener?) {
        this.inputPanel = listener
    }

    override fun start(params: VoiceRequestParams?) {
        // Params that are not a SceneConfig become null, and the null path means a new recording
        // rather than an existing file.
        start(params as? SceneConfig, null)
    }

    override fun getTransactionId(): String? = TranscribeHelper.transactionIdOf(this)

    override fun appendAudioFrame(data: ByteArray, size: Int) {
        TranscribeHelper.appendFrame(this, data, size)
    }

    fun updateDuration(duration: Long) {
        this.duration = duration
    }

    fun applyTracking(enabled: Boolean) {
        this.trackingEnabled = enabled
        trackingInitialized = true
        sceneConfig.setTrackingEnabled(enabled)
    }

    open fun attachSessionListener(listener: SessionLifecycleListener?) {
        // no-op by default
    }

    open fun attachManager(manager: AbstractVoiceTranscribeManager?) {
        transcribeManager = manager
    }

    fun applyDurationMultiplier(multiplier: Int, cause: String) {
        // Without the skip-cycle switch the call is ignored. With a manager, the multiplier goes
        // to its setFragmentSize, so a multiplier of 3 leaves durationMultiplier at 1;
        // fragmentSize here is not touched either way.
        if (!FeatureSwitch2.isImmediateVoiceTranscribeSkipCycle()) {
            return
        }
        Logger.log(
            logTag(),
            "setDurationMultiplier: multiplier =[", multiplier, "], cause=[", cause, "]"
        )
        val manager = transcribeManager
        if (manager != null) {
            manager.setFragmentSize(multiplier)
        } else {
            this.durationMultiplier = multiplier
        }
    }

    open fun stopAndThen(runner: Runnable?) {
        stop()
        // The runner runs on the calling thread right after stop() returns.
        runner?.run()
    }

    open fun stopInternal() {
        // The flag is set first, so isStopping is already true while the recorder and the manager
        // are being stopped.
        stopped = true
        sceneConfig.markStopped()
        val manager = transcribeManager
        if (manager != null) {
            manager.resetSession()
        }
    }

    // --- 内部实现 ---

    fun updateStartTime(startTime: Long) {
        this.startTime = startTime
    }

    fun updateFragmentSize(size: Int) {
        this.fragmentSize = size
    }

    fun obtainStartTime(): Long {
        // A zero start time counts as unset: the first call stores the current time, and later
        // calls return that same value until markStart or updateStartTime changes it.
        if (startTime == 0L) {
            startTime = System.currentTimeMillis()
        }
        return startTime
    }

    fun latchOneWay() {
        latchFlag.latch()
    }

    fun isLatchOpen(): Boolean {
        return latchFlag.isOpen()
    }

    fun checkTrackingEnabled(): Boolean {
        // The A/B flag is read only on the first call; after that the cached value is returned, or
        // whatever applyTracking set later.
        if (!trackingInitialized) {
            applyTracking(AbTestFlags.isVoiceTypingTrackerV2Enabled())
        }
        return trackingEnabled
    }

    open fun onPrepared() {}

    open fun onCleanup() {}

    open fun finishSession() = endSessionOnError()

    private fun dispatchVolume(volume: Int) {
        // Volume is dropped when no listener is set.
        if (inputPanel != null) {
            inputPanel!!.onVolumeChange(volume)
        }
    }

    override fun onError(tag: String?, methodName: String?, errorCode: Int, message: String?) {
        Logger.log(
            logTag(),
            "voice transcribe error, tag:",
            tag,
            ", methodName:",
            methodName,
            ", errorCode:",
            errorCode,
            ", message:",
            message
        )
        // -1 means no listener error: ErrorNotifier then skips onError, and with notifyFinish
        // false it does nothing at all.
        var notifyFinish = false
        var wesResCode = -1
        // Codes 101, 203, 204 and 205 map to 1001, 1002, 1003 and 1004; codes 202, 301, 401, 403,
        // 404 and 406 map to 1099. Every mapped code also finishes the session, and any other
        // code, such as 501, is only logged.
        when (errorCode) {
            101 -> {
                wesResCode = 1001
                notifyFinish = true
            }

            202 -> {
                wesResCode = 1099
                notifyFinish = true
            }

            203 -> {
                wesResCode = 1002
                notifyFinish = true
            }

            204 -> {
                wesResCode = 1003
                notifyFinish = true
            }

            205 -> {
                wesResCode = 1004
                notifyFinish = true
            }

            401, 406, 301 -> {
                wesResCode = 1099
                notifyFinish = true
            }

            403, 404 -> {
                wesResCode = 1099
                notifyFinish = true
            }

            // 502 reports a failed temp-file delete and is only logged. It neither reports to the
            // listener nor finishes the session.
            502 -> {}
        }
        // The notifier is posted even for unmapped codes, so the listener hears about the error
        // later on the main thread, whichever thread called onError.
        mainHandler.post(ErrorNotifier(wesResCode, this, message, notifyFinish))
    }

    open fun canResume(): Boolean {
        return false
    }

    open fun hasPendingSession(): Boolean {
        val manager = transcribeManager
        return manager != null && manager.hasPendingSession()
    }

    fun deleteTempFileIfExist() {
        // An empty or null path reports 501, which onError maps to nothing, so it is only logged.
        if (audioFilePath.isNullOrEmpty()) {
            onError(logTag(), "deleteTempFileIfExist", 501, "File path empty.")
            return
        }

        // Deletion is handed to the executor as a block that reads audioFilePath again, so a path
        // changed after the check above is the one used; a null path then means there is nothing
        // to delete.
        DensityUtils.newExecutor(logTag(), 1)
            .start {
                var result = true
                val path = audioFilePath
                if (path != null) {
                    val audioFile = File(path)
                    // A missing file counts as success; only a delete that returns false reports
                    // 502.
                    if (audioFile.exists()) {
                        result = audioFile.delete()
                    }
                }
                if (!result) {
                    onError(
                        logTag(),
                        "deleteTempFileIfExist",
                        502,
                        "Delete temp file failed."
                    )
                }
            }
    }

    /** 记录tag， 用于调试 */
    open fun logTag(): String = getLogTag()

    open fun fallbackTag(): String = ""

    open fun fallbackPath(): String? = null

    open fun fallbackLabel(): String = ""

    // --- 会话状态 ---
    private var status = STATUS_IDLE
    /**
     * Set only by markStart; nothing in this class sets it back to false.
     */
    private var sessionStarted = false
    private var recognitionCompleted = false
    private var canceled = false
    private var errorOccurred = false

    abstract fun getLogTag(): String

    /** Starts a session for the scene; a non-empty path transcribes that recording instead of recording anew. */
    abstract fun start(config: SceneConfig?, path: String?)

    /**
     * keepFile is ignored unless a subclass overrides this.
     */
    open fun start(config: SceneConfig?, path: String?, keepFile: Boolean) {
        start(config, path)
    }

    open fun getTranscribeManager(): AbstractVoiceTranscribeManager? = transcribeManager

    fun getManager(): AbstractVoiceTranscribeManager? = getTranscribeManager()

    fun getTranscribeListener(): VoiceTranscriberInterface.TranscribeListener? = inputPanel

    fun getHandler(): Handler = mainHandler

    /** The recorder of this transcriber. */
    fun getVoiceTypingData(): VoiceTranscriber = sceneConfig

    open fun setSessionLifecycleListener(listener: SessionLifecycleListener?) {
        attachSessionListener(listener)
    }

    open fun stopWithCallback(onStopped: Runnable?) {
        stopAndThen(onStopped)
    }

    open fun reset() {
        stopInternal()
    }

    /**
     * Ends the session at once and frees what it holds: the listener is let go first, so it hears
     * nothing more of this session.
     */
    open fun release() {
        setOnFunctionListener(null)
        // A notifier posted before this point finds no listener and skips onError, though it may
        // still finish the session.
        cancel()
    }

    /** Like release(); the callback runs once the session is let go. */
    open fun release(onReleased: Runnable?) {
        release()
        onReleased?.run()
    }

    /** Stops at once, without waiting for the final result. */
    open fun stopImmediately() {
        stop()
    }

    open fun cancel() {
        // Set before stopping, so isRunning is already false while stop runs.
        canceled = true
        stopImmediately()
    }

    open fun isStopping(): Boolean = stopped

    open fun requestFlush() {}

    open fun onDetach() {}

    /** Keeps the recording when the session ends and returns its path. */
    open fun keepRecordFile(): String? = getRecordPath()

    open fun finishAndGetPath(): String? = keepRecordFile()

    open fun getRecordFilePath(): String? = getRecordPath()

    open fun getNpsText(): String = ""

    open fun getNpsSecondaryText(): String = ""

    fun getRecordPath(): String? = audioFilePath

    fun setRecordPath(path: String?) {
        updateAudioFilePath(path)
    }

    fun onRecordStarted(path: String?) {
        updateAudioFilePath(path)
    }

    /** Deletes the recording in the background, if there is one. */
    fun deleteRecordFile() {
        if (!audioFilePath.isNullOrEmpty()) {
            deleteTempFileIfExist()
        }
    }

    /** A new tracking session id: the start time in milliseconds, never the same twice. */
    fun generateSessionId(): Long {
        // The lock and lastSessionId are shared by all instances. Two calls in the same
        // millisecond 1000 return 1000 and 1001, and if the clock goes back the ids keep counting
        // up from the last one.
        synchronized(SESSION_LOCK) {
            val now = System.currentTimeMillis()
            lastSessionId = if (now > lastSessionId) now else lastSessionId + 1
            return lastSessionId
        }
    }

    /** Begins a session: its id is its start time, and the status starts over. */
    fun markStart(sessionId: Long) {
        updateStartTime(sessionId)
        status = STATUS_IDLE
        sessionStarted = true
        recognitionCompleted = false
        canceled = false
        errorOccurred = false
    }

    /** The tracking session id, which is the session's start time; 0 before a start. */
    fun getElapsed(): Long = startTime

    fun getElapsedTime(): Long = getElapsed()

    fun hasStartTime(): Boolean = startTime != 0L

    fun updateStatus(code: Int) {
        status = code
    }

    fun getStatus(): Int = status

    /** Started and not yet stopping. */
    fun isStarted(): Boolean = sessionStarted && !isStopping()

    fun isFinished(): Boolean = status == STATUS_FINISHED

    /** Results are still taken: the recognition has not completed, been canceled or finished. */
    fun isRunning(): Boolean = !recognitionCompleted && !canceled && status != STATUS_FINISHED

    fun isActive(): Boolean = isRunning()

    fun completeRecognition() {
        recognitionCompleted = true
    }

    fun markCompleted() {
        completeRecognition()
    }

    fun isCanceled(): Boolean = canceled

    fun hasError(): Boolean = errorOccurred

    /** An error ended the session. */
    fun endSessionOnError() {
        // The flag is set before stopping, so hasError is already true during stop; ErrorNotifier
        // reaches this through finishSession.
        errorOccurred = true
        stopImmediately()
    }

    companion object {
        /** Before any result; 0 and 1 are recognizing and tidying. */
        const val STATUS_IDLE = -1
        /**
         * Set only through updateStatus; it makes isFinished true and isRunning false.
         */
        const val STATUS_FINISHED = 2
        private val SESSION_LOCK = Any()
        /**
         * The last id handed out by generateSessionId, guarded by SESSION_LOCK.
         */
        private var lastSessionId = 0L
    }

    // --- 生命周期监听接口 ---
    interface SessionLifecycleListener {
        fun onCommitRequested()

        fun onCommitResult(success: Boolean)

        fun onDrainDone()

        fun onFinalResult(message: String?)
    }
}
