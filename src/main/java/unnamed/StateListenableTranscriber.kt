/*
 * Turns recorded audio, or an existing file, into transcription events for the transcribe
 * listener. start picks the audio path, hands it to an AudioReadSendManager and opens the
 * manager's session, while this object receives the manager's result and error callbacks. Every
 * stop path goes through stopWithDelay, which stops recording once and then either releases at
 * once or schedules releaseResources on the main handler. The stopped and stopRequested flags keep
 * the later calls from repeating work, and keepRecordFile decides whether the recording survives
 * release.
 */
package unnamed

import androidx.annotation.MainThread

import com.alibaba.android.dingtalkim.base.voice.IVoiceTranscribeResultListener
import com.alibaba.android.dingtalkim.voice.VoiceTypingAlarm
import com.alibaba.android.dingtalkim.voice.v2.AbsVoiceTranscriber
import com.alibaba.android.dingtalkim.voice.v2.AudioReadSendManager

class StateListenableTranscriber(
    transcribeManager: AbstractVoiceTranscribeManager?,
    private val transcribeNetManager: VoiceTranslateNetManager
) : AbsVoiceTranscriber(), IVoiceTranscribeResultListener {
    private var transcribeManager: AbstractVoiceTranscribeManager? = transcribeManager
    /**
     * Set only when start receives a non-empty file path; it raises the default release delay from
     * 6000 ms to 30000 ms and is copied into the scene config.
     */
    private var longTimeout = false
    /**
     * When true, releaseResources keeps the recording instead of deleting it; set by
     * finishAndGetPath or the three-argument start.
     */
    private var keepRecordFile = false
    /**
     * Makes stopWithDelay stop recording and the session only on its first call.
     */
    private var stopRequested = false
    /**
     * Completion, the delayed finishTask and a forced stop can all reach releaseResources, so this
     * flag makes every call after the first a no-op.
     */
    private var stopped = false

    private val stopTask = Runnable { stop() }

    private val finishTask = Runnable { releaseResources() }

    /**
     * Registers this object for the manager's errors and results, so the onVoice callbacks below
     * receive them.
     */
    init {
        getTranscribeManager()?.setFragmentSize(fragmentSize)
        getTranscribeManager()?.setOnErrorListener(this)
        getTranscribeManager()?.setResultListener(this)
    }

    fun startAudioSend(path: String) {
        // The trailing callback queues stop() on TaskExecutor rather than calling it inline.
        val audioReadSendManager = AudioReadSendManager(path, transcribeNetManager, 100, false) {
            TaskExecutor.execute(Runnable { stop() })
        }
        getTranscribeManager()?.setAudioSender(audioReadSendManager)
        audioReadSendManager.setErrorListener(this)
    }

    override fun getRecordFilePath(): String = getRecordPath().orEmpty()

    override fun onVoiceComplete(result: String?) {
        markCompleted()
        reportEmptyResult(result)
        updateStatus(2)
        releaseResources()
    }

    private fun releaseResources() {
        if (stopped) return
        stopped = true
        getTranscribeListener()?.onStop()
        setOnFunctionListener(null)
        getTranscribeManager()?.release()
        if (!keepRecordFile) {
            deleteRecordFile()
        } else {
            Logger.e(TAG, "keep record file")
        }
        // Cancels a delayed release that is still pending, since this call has already done the
        // work.
        mainHandler.removeCallbacks(finishTask)
    }

    override fun getTransactionId(): String? = transcribeNetManager.getTransactionId()

    override fun getLogTag(): String = TAG

    override fun getTranscribeManager(): AbstractVoiceTranscribeManager? = transcribeManager

    // Reports an alarm when recognition yielded nothing although enough voice was recorded.
    private fun reportEmptyResult(result: String?) {
        // Skips the alarm when canceled, after an error, when the result has text, or when the
        // recording fails hasValidRecording(1000L); a null result counts as empty.
        if (isCanceled() || hasError() || (result != null && !StringUtils4.isBlank(result)) || !getVoiceTypingData().hasValidRecording(1000L)) return
        val voiceTypingData = getVoiceTypingData()
        val hasVoice = voiceTypingData.isVoiceDetected()
        Logger.e("VoiceTypingAlarm", "ASR_EMPTY_RESULT, hasEffectiveVoice:$hasVoice")
        if (!hasVoice) {
            return
        }
        // Reports 0 as the elapsed time when no start time was recorded.
        VoiceTypingAlarm.report("voice_typing_asr_empty_result", "a2t.audioInput.im_mix", transcribeNetManager.getTransactionId(), null, null, if (hasStartTime()) getElapsedTime() else 0L)
    }

    override fun onVoiceError(errorCode: Int, errorMsg: String?) {
        Logger.e(TAG, "voice transcribe error, errorCode: $errorCode, errorMsg: $errorMsg")
    }

    override fun onVoiceStart(info: String?) {
        getTranscribeListener()?.onStartTranscribe()
    }

    override fun onVoiceRecognize(status: Int, result: String?) {
        // Late recognition results are logged and dropped instead of changing the status or
        // reaching the listener.
        if (!isActive()) {
            Logger.e(TAG, "ignore recognize after terminal, incomingStatus=$status, currentStatus=${getStatus()}, resultLength=${result?.length ?: 0}")
            return
        }
        Logger.e(TAG, "voice recognized, status=$status, resultLength=${result?.length ?: 0}")
        updateStatus(status)
        getTranscribeListener()?.onTranscribe(result)
    }

    @MainThread
    fun onPushTimeout() {
        Logger.e(TAG, "initial push timeout, stop recording and commit")
        // This explicit 12000 ms delay replaces the 6000 or 30000 ms default.
        stopWithDelay(false, 12000L)
    }

    // Stops recording; releases at once when forced, otherwise after the given or default delay.
    private fun stopWithDelay(force: Boolean, delayMs: Long? = null) {
        mainHandler.removeCallbacks(stopTask)
        // Later calls skip stopping again, but a forced call still releases immediately.
        if (stopRequested) {
            if (force) releaseResources()
            return
        }
        stopRequested = true
        getVoiceTypingData().stopRecording()
        getTranscribeManager()?.stopButAsyncStopSession()
        if (force) {
            releaseResources()
        } else {
            // For example, a file-based start sets longTimeout, so stop() waits 30000 ms before
            // releasing; a fresh recording waits 6000 ms.
            mainHandler.postDelayed(finishTask, delayMs ?: if (longTimeout) 30000L else 6000L)
        }
    }

    @MainThread
    override fun start(sceneConfig: SceneConfig?, filePath: String?) {
        // A null or empty filePath starts a new recording, whose returned path may be null.
        val path = if (filePath.isNullOrEmpty()) getVoiceTypingData().startRecording() else {
            longTimeout = true
            filePath
        }
        path?.let { p ->
            setRecordPath(p)
            startAudioSend(p)
            sceneConfig?.let {
                it.longTimeout = longTimeout
                getTranscribeManager()?.let { manager ->
                    manager.startButAsyncStartSession(it)
                    // Returning here skips the error below; it is reached only when the path, the
                    // scene config and the manager are all present.
                    return
                }
            }
        }
        // Reached when the path, the scene config or the manager is missing, and reports code 301.
        onError(TAG, "start", 301, "Record cannot start!")
    }

    override fun finishAndGetPath(): String? {
        // Keeps the file so that the later release does not delete the returned path.
        keepRecordFile = true
        return getRecordPath()
    }

    @MainThread
    override fun stop() {
        stopWithDelay(false)
    }

    override fun start(sceneConfig: SceneConfig?, filePath: String?, keepRecord: Boolean) {
        // Set before delegating so that the flag is in place before any release can run.
        keepRecordFile = keepRecord
        start(sceneConfig, filePath)
    }

    override fun stopImmediately() {
        stopWithDelay(true)
    }

    /**
     * Applies the same checks that reportEmptyResult uses before it raises its alarm.
     */
    fun hasEffectiveVoice(): Boolean = getVoiceTypingData().hasValidRecording(1000L) && getVoiceTypingData().isVoiceDetected()

    companion object {
        private const val TAG = "StateListenableTranscriber"
    }
}
