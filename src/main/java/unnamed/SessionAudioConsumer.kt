package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.alibaba.android.sharpeyes.audio.SessionAudioDispatcher
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import kotlin.math.log10
import kotlin.math.sqrt

/**
 * Turns the session's captured audio into a loudness level (0 to 100) for the assistant's wave
 * views, at most ten times a second, told on the main thread. One consumer runs at a time.
 */
class SessionAudioConsumer {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var dispatcher: SessionAudioDispatcher? = null
    private var lastPublishedAt = 0L

    private val listener = SessionAudioDispatcher.CaptureAudioListener { data, size ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastPublishedAt < PUBLISH_INTERVAL_MS) return@CaptureAudioListener
        lastPublishedAt = now
        val level = levelOf(data, size)
        mainHandler.post { publish(level) }
    }

    fun start(dispatcher: SessionAudioDispatcher, context: Context) {
        current?.stop()
        this.dispatcher = dispatcher
        dispatcher.addCaptureListener(listener)
        current = this
    }

    fun stop() {
        dispatcher?.removeCaptureListener(listener)
        dispatcher = null
        mainHandler.removeCallbacksAndMessages(null)
        if (current === this) current = null
    }

    private fun publish(level: Int) {
        if (dispatcher == null) return
        SharpEyesSessionManager.getInstance().findService(FlashSessionService::class.java)
            ?.getViewControls()?.values?.forEach { it.onUpdateFlashView(MODE_VOLUME, level.toLong()) }
    }

    companion object {
        private const val PUBLISH_INTERVAL_MS = 100L
        /** The wave views' mode for a loudness value. */
        private const val MODE_VOLUME = 1

        @Volatile
        private var current: SessionAudioConsumer? = null

        @JvmStatic
        fun current(): SessionAudioConsumer? = current

        /** The loudness of 16-bit little-endian PCM, from 0 (silence) to 100 (full scale). */
        internal fun levelOf(data: ByteArray, size: Int): Int {
            val samples = size / 2
            if (samples <= 0) return 0
            var sum = 0.0
            for (i in 0 until samples) {
                val sample = (data[2 * i].toInt() and 0xFF) or (data[2 * i + 1].toInt() shl 8)
                sum += sample.toDouble() * sample
            }
            val rms = sqrt(sum / samples)
            if (rms < 1.0) return 0
            val db = 20 * log10(rms / 32768.0)
            return ((db + 60) * 100 / 60).toInt().coerceIn(0, 100)
        }
    }
}
