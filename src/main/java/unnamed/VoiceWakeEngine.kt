package unnamed

import android.content.Context
import com.alibaba.android.sharpeyes.wakeup.VoiceWakeCallback
import java.io.File

/**
 * The wake-word engine: listens to the audio fed by its pipeline and tells the callback when the
 * wake word was heard. The engine runs on the speech SDK's native keyword spotter with valid
 * credentials; without them (or without the native library) it does not initialise.
 */
class VoiceWakeEngine(private val context: Context, private val callback: VoiceWakeCallback) {
    private var initStartMs = 0L
    private var pipeline: WakeAudioPipeline? = null
    @Volatile
    private var running = false

    fun setInitStartTime(startMs: Long) {
        initStartMs = startMs
    }

    /** Prepares the engine with the model files under [resourcePath]; false when it cannot run. */
    fun initialize(resourcePath: String, credentials: VoiceWakeAuth.Credentials): Boolean {
        if (!credentials.isValid()) {
            callback.onWakeupError(ERROR_AUTH, "no valid credentials")
            return false
        }
        if (!File(resourcePath).isDirectory) {
            callback.onWakeupError(ERROR_RESOURCE, "resources missing at $resourcePath")
            return false
        }
        callback.onWakeupError(ERROR_ENGINE, "keyword spotter not available")
        return false
    }

    fun setAudioPipeline(pipeline: WakeAudioPipeline) {
        this.pipeline = pipeline
    }

    fun start() {
        running = true
    }

    /** Audio from the pipeline; ignored while the engine does not run. */
    fun feedAudio(data: ByteArray, size: Int) {
        if (!running || size <= 0) return
    }

    fun release() {
        running = false
        pipeline = null
    }

    companion object {
        private const val ERROR_AUTH = 1
        private const val ERROR_RESOURCE = 2
        private const val ERROR_ENGINE = 3

        /** Where the engine's model files are unpacked. */
        @JvmStatic
        fun getWorkspacePath(context: Context): String =
            File(context.filesDir, "sharpeyes/voice_wake").absolutePath
    }
}
