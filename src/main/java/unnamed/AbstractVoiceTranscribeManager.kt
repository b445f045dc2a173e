/*
 * Runs one streaming voice transcription session. startButAsyncStartSession stores the config,
 * resets the push data handler and asks the net manager to open a session, with this object as the
 * callback. onSuccess then starts listening for pushed results and starts the audio sender. A stop
 * marks input done and stops the sender; once the sender reports it has stopped, onSenderStopped
 * commits the voice through asyncStopSession and runs the one-shot stop callback. When preEnabled
 * is set, active, releasePending and stopRpcStarted handle a stop that arrives before the open
 * succeeds: the stop waits for onSuccess, late callbacks are ignored, and the commit runs at most
 * once per instance.
 */
package unnamed

import com.alibaba.android.dingtalkbase.utils.StringUtils
import com.alibaba.android.dingtalkim.ITranscribeManager
import com.alibaba.android.dingtalkim.base.voice.IVoiceTranscribeResultListener
import com.alibaba.android.dingtalkim.voice.BaseVoiceTranscriber.IVoiceCallBack
import com.alibaba.android.dingtalkim.voice.v2.AbsVoiceTranscriber
import com.alibaba.android.dingtalkim.voice.v2.AudioReadSendManager
import com.alibaba.android.dingtalkim.voice.v2.OnErrorListener
import com.alibaba.android.dingtalkim.voice.v2.TranscribePushDataHandler
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 语音转译manager抽象基类
 */
abstract class AbstractVoiceTranscribeManager
    : ITranscribeManager, IVoiceCallBack<Int>
{
    // These four lateinit collaborators must be set before start, stop, setAudioMuted or the
    // result callbacks run, or reading them throws UninitializedPropertyAccessException.
    private lateinit var transcribeNetManager: VoiceTranslateNetManager
    private lateinit var onResultListener: IVoiceTranscribeResultListener
    private lateinit var pushDataHandler: TranscribePushDataHandler
    private lateinit var onErrorListener: OnErrorListener
    private var sessionId: Long = 0
    private var config: SceneConfig? = null
    private var audioMuted: Boolean = false
    private var audioSender: AudioReadSendManager? = null
    private var stopCallback: (() -> Unit)? = null
    // compareAndSet in asyncStopSession sets this, and nothing here resets it, so with preEnabled
    // commitVoice is sent at most once per instance.
    private val stopRpcStarted = AtomicBoolean(false)
    // It is true from startButAsyncStartSession until a stop completes, or until a failure when
    // preEnabled. onSuccess and onFail read it to spot callbacks that arrive after a stop.
    @Volatile
    private var active: Boolean = false
    // It starts from a feature switch, and here markPreReady can only turn it on, never off.
    private var preEnabled: Boolean = FeatureSwitches2.isVoiceTranscribeStopBeforePreSuccessFixEnabled()
    // It can only become true through markReleaseRequested with preEnabled. It makes a stop wait
    // for a transaction id, and makes onSuccess replay the stop.
    private var releasePending: Boolean = false
    private var sessionListener: AbsVoiceTranscriber.SessionLifecycleListener? = null

    abstract fun getLogTag(): String

    // This is a no-op until setAudioSender has run.
    fun setFragmentSize(fragmentSize: Int) {
        audioSender?.setFrameInterval(fragmentSize)
    }

    open fun setAudioSender(manager: AudioReadSendManager) {
        audioSender = manager
    }

    fun setSessionId(sessionId2: Long) {
        sessionId = sessionId2
    }

    // The current muted state is pushed here, so a manager set after setAudioMuted still gets it.
    fun setNetManager(manager: VoiceTranslateNetManager) {
        transcribeNetManager = manager
        manager.setTracked(audioMuted)
    }

    open fun setPushDataHandler(handler: TranscribePushDataHandler) {
        pushDataHandler = handler
        handler.setTrackingEnabled(audioMuted)
    }

    // Both the net manager and the push handler must already be set here.
    fun setAudioMuted(muted: Boolean) {
        audioMuted = muted
        getNetManager().setTracked(muted)
        getPushDataHandler().setTrackingEnabled(muted)
    }

    open fun setResultListener(listener: IVoiceTranscribeResultListener) {
        onResultListener = listener
    }

    // The listener reaches only a sender that is already set, because setAudioSender does not
    // forward it, so setAudioSender must be called first.
    fun setOnErrorListener(listener: OnErrorListener) {
        onErrorListener = listener
        audioSender?.setErrorListener(listener)
    }

    fun setStopCallback(callback: (() -> Unit)?) {
        stopCallback = callback
    }

    fun setSessionListener(listener: AbsVoiceTranscriber.SessionLifecycleListener?) {
        sessionListener = listener
    }

    fun isStreaming(): Boolean {
        return getPushDataHandler().isStreaming()
    }

    /** A session is running, or its release waits for the session to open. */
    fun hasPendingSession(): Boolean {
        return active || releasePending
    }

    fun clearPushData() {
        getPushDataHandler().stopListening()
    }

    open fun flushAudioSender() {
        audioSender?.finishRecording()
    }

    open fun sendOpusFrame(opusFrame: ByteArray) {
        audioSender?.writeAudio(opusFrame)
    }

    fun resetSession() {
        getNetManager().cancel()
        getPushDataHandler().reset()
    }

    // Once audioSender is null, send, flush and stop calls on it do nothing, so a later stop never
    // reaches onSenderStopped.
    override fun release() {
        audioSender?.shutdownScheduler()
        audioSender = null
        getPushDataHandler().stopListening()
    }

    // active is set before the open request, so an onSuccess that arrives quickly sees a live
    // session.
    override fun startButAsyncStartSession(config: SceneConfig) {
        Logger.e(getLogTag(), "startButAsyncStartSession start executing")
        this.config = config
        this.active = true
        getPushDataHandler().reset()
        getPushDataHandler().tidyEnabled = config.tidyEnabled
        // Burst mode needs both resampling and a positive output rate; an outSampleRate of 0 skips
        // it.
        if (config.resampleEnabled && config.outSampleRate > 0) {
            getPushDataHandler().openBurstMode(config.outSampleRate)
        }
        Logger.e(getLogTag(), "start pre")
        // Passing this as IVoiceCallBack<Int> sends the outcome to onSuccess or onFail below.
        getNetManager().startVoiceSession("", true, 2, config, sessionId, this)
        getPushDataHandler().setTrackingId(sessionId)
        getPushDataHandler().setSessionInfo(config)
    }

    override fun stopButAsyncStopSession() {
        Logger.e(getLogTag(), "stopButAsyncStopSession start executing")
        // Input is marked done even when the rest of the stop is deferred.
        getPushDataHandler().markInputDone()
        // If a release is pending but no transaction id exists yet, the method returns with active
        // still true. onSuccess later sees releasePending and calls this again.
        if (preEnabled && releasePending) {
            val transactionId = getNetManager().getTransactionId()
            if (transactionId == null || transactionId.isEmpty()) {
                Logger.e(getLogTag(), "release waits for pre success before drain")
                return
            }
        }
        releasePending = false
        active = false
        // onSenderStopped runs from the sender's StopFuture, not inline here.
        audioSender?.stopSending(AudioReadSendManager.StopFuture {
            onSenderStopped()
        })
    }

    override fun onSuccess(obj: Int?) {
        if (this.config == null) {
            Logger.e(getLogTag(), "pre fail, transcribeConfig is null")
            return
        }
        Logger.e(getLogTag(), "pre success, obj = $obj")
        // If the stop came before the open succeeded, the session is committed at once instead of
        // starting the sender.
        if (!active) {
            Logger.e(getLogTag(), "pre success after stop, cleanup stale session")
            asyncStopSession()
            return
        }

        if (obj != null) {
            // The server value is clamped to 200..2000, so 150 becomes 200, 5000 becomes 2000 and
            // 800 is unchanged.
            var sendBytes = obj.coerceIn(200, 2000)
            if (!FeatureSwitches2.isVoiceTranscribeUploadFragSizeOptEnabled() && this.config != null && this.config!!.resampleEnabled) {
                // When the upload-size switch is off and resampling is on, the clamped value is
                // multiplied by the ratio that AudioLevelUtils.ratio returns.
                val sendOpusOutSampleRatio = AudioLevelUtils.ratio(this.config!!.outSampleRate, this.config!!.sampleRate)
                Logger.e(getLogTag(), "voice transcribe sendBytes:$sendBytes, ratio:$sendOpusOutSampleRatio")
                sendBytes *= sendOpusOutSampleRatio
            }
            Logger.e(getLogTag(), "voice transcribe sendBytes = $sendBytes")
            getResultListener().onVoiceStart("OK")
            // The transaction id is available by now, so listening for pushed results is keyed to
            // it.
            getPushDataHandler().startListening(getNetManager().getTransactionId())

            // 发送发言包 并 开始等待处理后续新音频并发送
            val fragSize = GaeaConfigInterface.getInstance().getString(
                "im", "frag_size_config_android", "128"
            ).toIntOrNull() ?: 128
            Logger.e(getLogTag(), "voice transcribe fragSizeConfig = $fragSize")

            // fragSize comes from a remote config string, and a value that is not numeric, such as
            // "abc", falls back to 128. It is applied before sending starts.
            audioSender?.run {
                setTransmitInterval(fragSize)
                startSending()
            }
            // A release requested while waiting can now finish, because a transaction id exists.
            if (releasePending) {
                Logger.e(getLogTag(), "pre success after release, drain and commit current session")
                stopButAsyncStopSession()
            }
        } else {
            getOnErrorListener().onError(getLogTag(), "startButAsyncStartSession", 403, "RealTimeVoiceTranslateData is null!")
        }
    }

    /**
     * 开始实际停止会话流程, 停止结束后发送结束发言包
     */
    fun asyncStopSession() {
        // Without preEnabled there is no guard, and every call commits again.
        if (preEnabled && !stopRpcStarted.compareAndSet(false, true)) {
            Logger.e(getLogTag(), "asyncStopSession ignored, stop rpc already started")
            return
        }
        Logger.e(getLogTag(), "asyncStopSession start executing")
        // Either way postCheckTidy gets the commit outcome before the session listener hears it. A
        // failure also raises error 405 with code and info.
        getNetManager().commitVoice(object : IVoiceCallBack<Void?> {
            override fun onSuccess(v: Void?) {
                Logger.e(getLogTag(), "commit success.")
                getPushDataHandler().postCheckTidy(true)
                val listener = this@AbstractVoiceTranscribeManager.sessionListener
                listener?.onCommitResult(true)
            }

            override fun onFail(code: String?, info: String?) {
                getPushDataHandler().postCheckTidy(false)
                val listener = this@AbstractVoiceTranscribeManager.sessionListener
                listener?.onCommitResult(false)
                getOnErrorListener().onError(getLogTag(), "onTranscribe", 405, StringUtils.concat("code = ", code, "; info = ", info))
            }
        })
    }

    override fun onFail(code: String?, info: String?) {
        // A failure that arrives after a stop is dropped only when preEnabled.
        if (preEnabled && !active) {
            Logger.e(getLogTag(), "pre fail after stop, ignore stale callback, code=$code")
            return
        }
        if (preEnabled) {
            // Clearing both flags makes hasPendingSession return false after a failed open.
            releasePending = false
            active = false
        }
        getOnErrorListener().onError(getLogTag(), "onFail", 403, info)
    }

    // This does nothing unless preEnabled is already true, so call markPreReady first.
    fun markReleaseRequested() {
        if (preEnabled) {
            releasePending = true
        }
    }

    fun markPreReady() {
        preEnabled = true
        audioSender?.setFixStopBeforePreSuccess(true)
    }

    private fun getOnErrorListener(): OnErrorListener {
        return onErrorListener
    }

    fun getResultListener(): IVoiceTranscribeResultListener {
        return onResultListener
    }

    fun getPushDataHandler(): TranscribePushDataHandler {
        return pushDataHandler
    }

    fun getNetManager(): VoiceTranslateNetManager {
        return transcribeNetManager
    }

    private fun onSenderStopped() {
        // With preEnabled and no transaction id, the session never opened, so nothing is committed
        // and only the stop callback runs.
        val skipCommitBeforePreSuccess = preEnabled && getNetManager().getTransactionId().isNullOrEmpty()
        Logger.e(getLogTag(), "audio sender stopped, skipCommitBeforePreSuccess=$skipCommitBeforePreSuccess")
        if (skipCommitBeforePreSuccess) {
            // The callback is cleared before it is invoked, so each callback set runs at most
            // once.
            val callback = stopCallback
            stopCallback = null
            callback?.invoke()
            return
        }
        // The listener hears drain done, then commit requested, before the commit is sent; the
        // stop callback runs last.
        sessionListener?.onDrainDone()
        sessionListener?.onCommitRequested()
        asyncStopSession()
        val callback = stopCallback
        stopCallback = null
        callback?.invoke()
    }

}
