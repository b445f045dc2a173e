package unnamed

import android.content.Context
import android.media.AudioManager
import com.alibaba.doraemon.Doraemon

/**
 * Holds the audio focus while an assistant session runs, so other players pause while the
 * assistant listens and speaks, and gives it back when the session stops.
 * The handler manager registers it for each assistant session.
 */
class AudioFocusHandler : BaseHandler() {

    private val focusListener = AudioManager.OnAudioFocusChangeListener { change ->
        SeLogger.info(TAG, "[onAudioFocusChange] change=", change)
    }
    private var holding = false

    override fun onSessionStart() {
        val manager = audioManager() ?: return
        @Suppress("DEPRECATION")
        val result = manager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        holding = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        SeLogger.info(TAG, "[onSessionStart] focus granted=", holding)
    }

    override fun onSessionStop() {
        if (!holding) return
        @Suppress("DEPRECATION")
        audioManager()?.abandonAudioFocus(focusListener)
        holding = false
    }

    private fun audioManager(): AudioManager? =
        Doraemon.getContext()?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    companion object {
        private const val TAG = "AudioFocusHandler"
    }
}
