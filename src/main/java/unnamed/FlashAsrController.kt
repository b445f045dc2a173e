package unnamed

import com.alibaba.android.flash.record.FlashRecordState
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.sharpeyes.audio.AudioSourceMode
import com.alibaba.android.sharpeyes.audio.SessionAudioDispatcher
import com.alibaba.android.sharpeyes.session.SharpEyesFlashForwarder
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.session.handler.FlashAsrState
import com.alibaba.android.sharpeyes.session.handler.FlashSessionRebindResult
import com.alibaba.doraemon.Doraemon

/**
 * Runs the transcription (flash minutes) of a scene: a recording fed with the session's audio.
 * Its state (Default, Starting, Active, Paused, Ended) is told to the assistant's views on every
 * change. A recording survives a session rebuild by rebinding to the new session's audio.
 */
class FlashAsrController : BaseHandler() {

    @Volatile
    var asrState: FlashAsrState = FlashAsrState.Default
        private set

    private var forwarder: SharpEyesFlashForwarder? = null

    fun currentState(): FlashAsrState = asrState

    /** The recording running now, or null. */
    fun currentTask(): FlashRecordSession? = forwarder?.getRecordSession()

    /** Starts transcribing the session's audio (and its playback, when the mode asks for it). */
    fun startFlashForward(audioMode: AudioSourceMode, templateId: String?, title: String?) {
        val confSession = getSession()?.getConfSession()
        val dispatcher = SharpEyesSessionManager.getInstance().audioDispatcher
        val context = Doraemon.getContext()
        if (confSession == null || dispatcher == null || context == null) {
            FlowLogger.info(TAG, "[startFlashForward] no session audio, start failed")
            changeState(FlashAsrState.Default)
            return
        }
        forwarder?.forceRelease()
        val newForwarder = SharpEyesFlashForwarder(
            context,
            confSession,
            dispatcher,
            audioMode == AudioSourceMode.CAPTURE_AND_PLAYBACK,
            templateId,
            title
        )
        forwarder = newForwarder
        newForwarder.setStateObserver(object : SharpEyesFlashForwarder.StateObserver {
            override fun onStateChange(oldState: FlashRecordState, newState: FlashRecordState) {
                if (forwarder !== newForwarder) return
                when (newState) {
                    FlashRecordState.Running -> changeState(FlashAsrState.Active)
                    FlashRecordState.Paused -> changeState(FlashAsrState.Paused)
                    FlashRecordState.Ended -> changeState(FlashAsrState.Ended)
                    else -> Unit
                }
            }
        })
        changeState(FlashAsrState.Starting)
        newForwarder.createSession(object : DDCallback<FlashRecordSession> {
            override fun onSuccess(result: FlashRecordSession?) {
                FlowLogger.info(TAG, "[startFlashForward] recording created, task=", result?.taskUuid)
            }

            override fun onFail(error: ErrorInfo?) {
                FlowLogger.info(TAG, "[startFlashForward] create failed: ", error)
                if (forwarder !== newForwarder) return
                newForwarder.forceRelease()
                forwarder = null
                changeState(FlashAsrState.Default)
            }
        })
    }

    /** Ends the transcription at once. */
    fun stop() {
        val current = forwarder ?: return
        forwarder = null
        current.stop()
        changeState(FlashAsrState.Ended)
    }

    /**
     * Ends the transcription and runs [action] once the recording is released (after its audio
     * drained); at once when none runs.
     */
    fun runAfterEnding(action: () -> Unit) {
        val current = forwarder
        if (current == null) {
            MainHandler2.get().post { action() }
            return
        }
        forwarder = null
        changeState(FlashAsrState.Stopping)
        current.stop {
            MainHandler2.get().post {
                if (forwarder == null && asrState == FlashAsrState.Stopping) changeState(FlashAsrState.Ended)
                action()
            }
        }
    }

    /** Whether a recording runs that should survive a session rebuild. */
    fun isFlashPreserved(): Boolean =
        forwarder != null && (asrState == FlashAsrState.Active || asrState == FlashAsrState.Paused)

    /** Attaches the running recording to the rebuilt session's audio. */
    fun rebind(dispatcher: SessionAudioDispatcher?): FlashSessionRebindResult {
        val current = forwarder ?: return FlashSessionRebindResult.NOT_RUNNING
        if (dispatcher != null && current.rebindAudioSource(dispatcher)) {
            return FlashSessionRebindResult.REBOUND
        }
        FlowLogger.info(TAG, "[rebind] recording lost with the old session")
        forwarder = null
        current.forceRelease()
        changeState(FlashAsrState.Default)
        return FlashSessionRebindResult.FAILED
    }

    /** The rebuilt session's agent is back: the recording's audio flows again. */
    fun resume() {
        forwarder?.startForwarding()
    }

    /** A rebuild was given up: a recording kept for it is dropped. */
    fun onRestartAborted(reason: String) {
        FlowLogger.info(TAG, "[onRestartAborted] reason=", reason)
        reset()
    }

    /** Drops any recording and goes back to Default. */
    fun reset() {
        val current = forwarder
        forwarder = null
        current?.forceRelease()
        changeState(FlashAsrState.Default)
    }

    override fun onSessionDestroy() {
        if (!SharpEyesSessionManager.getInstance().isRebuilding()) {
            reset()
        }
        super.onSessionDestroy()
    }

    private fun changeState(newState: FlashAsrState) {
        if (asrState == newState) return
        FlowLogger.info(TAG, "[changeState] ", asrState, " -> ", newState)
        asrState = newState
        SharpEyesSessionManager.getInstance().findService(FlashSessionService::class.java)
            ?.getViewControls()?.values?.forEach { it.onChangeFlashStatus(newState) }
    }

    companion object {
        private const val TAG = "FlashAsrController"
    }
}
