package unnamed

import com.alibaba.android.sharpeyes.audio.SessionAudioDispatcher

/** Feeds the session's captured audio into the wake-word engine while started. */
class WakeAudioPipeline(
    private val dispatcher: SessionAudioDispatcher,
    private val engine: VoiceWakeEngine
) {
    private val listener = SessionAudioDispatcher.CaptureAudioListener { data, size -> engine.feedAudio(data, size) }

    fun start() {
        dispatcher.addCaptureListener(listener)
    }

    fun stop() {
        dispatcher.removeCaptureListener(listener)
    }
}
