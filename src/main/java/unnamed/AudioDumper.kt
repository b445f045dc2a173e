/*
 * Dumps a session's captured and played audio into a fresh directory of files. start opens two
 * output streams and then registers listeners on the dispatcher, which append each chunk to the
 * matching stream. stop unregisters them, closes the streams and returns the directory. The
 * companion field tracks the running dumper, and a successful start stops the dumper that was
 * running before it.
 */
package unnamed

import android.content.Context
import com.alibaba.android.sharpeyes.audio.SessionAudioDispatcher
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Writes the session's captured and played audio (raw 16 kHz mono PCM) to two files of a dialog,
 * under the app's files directory, for debugging. One dump runs at a time.
 */
class AudioDumper {
    /**
     * Non-null exactly while this dumper is registered; isRecording and stop both go by it.
     */
    private var dispatcher: SessionAudioDispatcher? = null
    /**
     * Directory of the latest successful start; stop leaves it set so that it can return it.
     */
    private var dir: File? = null
    /**
     * Written under this object's lock, which start, write and closeStreams share; null when no
     * dump is open.
     */
    private var captureOut: FileOutputStream? = null
    private var playbackOut: FileOutputStream? = null

    /**
     * Each listener reads its stream field when a chunk arrives, so a chunk that comes after
     * closeStreams finds null and is skipped.
     */
    private val captureListener = SessionAudioDispatcher.CaptureAudioListener { data, size -> write(captureOut, data, size) }
    private val playbackListener = SessionAudioDispatcher.PlaybackAudioListener { data, size -> write(playbackOut, data, size) }

    /** Starts dumping; false when the files cannot be made. */
    fun start(dispatcher: SessionAudioDispatcher, context: Context, dialogId: String): Boolean {
        // The millisecond suffix gives each start its own directory; for example, dialog "d1" at
        // time 12345 gives d1_12345.
        val target = File(context.filesDir, "sharpeyes/audio_dump/${dialogId}_${System.currentTimeMillis()}")
        try {
            if (!target.isDirectory && !target.mkdirs()) return false
            // Ends this instance's earlier dump before its stream fields are overwritten.
            if (isRecording()) stop()
            synchronized(this) {
                captureOut = FileOutputStream(File(target, "capture.pcm"))
                playbackOut = FileOutputStream(File(target, "playback.pcm"))
            }
        } catch (e: IOException) {
            SeLogger.info(TAG, "[start] failed: ", e.message)
            // Also closes the capture stream when it opened but the playback stream then failed.
            closeStreams()
            return false
        }
        // Ends another instance's dump, so only one dump runs at a time.
        current?.stop()
        dir = target
        this.dispatcher = dispatcher
        dispatcher.addCaptureListener(captureListener)
        dispatcher.addPlaybackListener(playbackListener)
        // Set only after the listeners are registered, so current() names a dumper that is already
        // receiving audio.
        current = this
        return true
    }

    fun isRecording(): Boolean = dispatcher != null

    /** Stops dumping; the directory the files are in. */
    fun stop(): String {
        dispatcher?.removeCaptureListener(captureListener)
        dispatcher?.removePlaybackListener(playbackListener)
        dispatcher = null
        closeStreams()
        if (current === this) current = null
        // Empty when start never succeeded.
        return dir?.absolutePath.orEmpty()
    }

    private fun write(out: FileOutputStream?, data: ByteArray, size: Int) {
        synchronized(this) {
            try {
                out?.write(data, 0, size)
            } catch (e: IOException) {
                // A chunk that fails to write is dropped and the dump goes on.
                SeLogger.info(TAG, "[write] failed: ", e.message)
            }
        }
    }

    private fun closeStreams() {
        synchronized(this) {
            // Close failures are ignored so that both fields are still cleared.
            runCatching { captureOut?.close() }
            runCatching { playbackOut?.close() }
            captureOut = null
            playbackOut = null
        }
    }

    companion object {
        private const val TAG = "AudioDumper"

        /**
         * current() reads it from any thread without taking a lock.
         */
        @Volatile
        private var current: AudioDumper? = null

        @JvmStatic
        fun current(): AudioDumper? = current
    }
}
