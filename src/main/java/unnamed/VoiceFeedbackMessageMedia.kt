/*
 * Send-result listener for a voice feedback message. Once the message is sent, it obtains a media
 * id for the local audio file and writes it to the message's local extras and private extension.
 * Before sending, applyAsrMediaId stores the local file path under the same key, and the media id
 * later overwrites it. A failed or null send asks the coordinator to remove the audio file if
 * unused.
 */
package unnamed

import com.alibaba.android.dingtalkim.voice.feedback.VoiceFeedbackAudioCoordinator
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.IMEngine
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageService

import kotlin.jvm.JvmOverloads

class VoiceFeedbackMessageMedia @JvmOverloads constructor(
    private val audioFilePath: String,
    val transactionId: String,
    private val startUploadIfNeeded: Boolean,
    private val onMediaReady: ((String) -> Unit)? = null
) : SendResultListener {
    fun applyAsrMediaId(message: Message) {
        message.updateLocalExtrasByKeys(mapOf("asrMediaId" to audioFilePath))
    }

    override fun onSuccess(message: Message?) {
        // Without a message there is nothing to write back.
        if (message == null) {
            VoiceFeedbackAudioCoordinator.removeIfUnused(audioFilePath)
            return
        }
        val callback = object : VoiceFeedbackAudioCoordinator.Callback {
            override fun onSuccess(mediaId: String) {
                // onMediaReady runs before the local extras change.
                onMediaReady?.invoke(mediaId)
                message.updateLocalExtrasByKeys(mapOf("asrMediaId" to mediaId))
                // A throw while obtaining the service or starting the call is tracked with the
                // same failure event as an asynchronous failure.
                try {
                    IMEngine.getIMService(MessageService::class.java).updatePrivateExtensionByKeys(
                        message,
                        mapOf("asrMediaId" to mediaId),
                        PrivateWritebackCallback(this@VoiceFeedbackMessageMedia)
                    )
                } catch (th: Throwable) {
                    Logger.e(
                        "VoiceFeedbackMessageMedia",
                        "private writeback invocation failed"
                    )
                    EventTracker3.track("private_writeback_failed", "voice_transcribe_text", transactionId)
                }
            }

            // The extras are left as they were, so a path set by applyAsrMediaId remains.
            override fun onFailure(reason: String) {
                EventTracker3.track("local_path_preserved", "voice_transcribe_text", transactionId)
            }
        }
        // Both branches report through the same callback.
        if (startUploadIfNeeded) {
            VoiceFeedbackAudioCoordinator.uploadLocalFile(audioFilePath, callback)
        } else {
            VoiceFeedbackAudioCoordinator.fetchUpload(audioFilePath, callback)
        }
    }

    override fun onProgress(message: Message?, progress: Int) = Unit

    override fun onException(errorCode: String?, reason: String?) {
        VoiceFeedbackAudioCoordinator.removeIfUnused(audioFilePath)
    }
}
