/*
 * Reports the outcome of writing the ASR media id into a message's private extension, tracking
 * success or failure against the owning media's transaction id; progress is ignored.
 */
package unnamed

import com.alibaba.wukong.Callback

class PrivateWritebackCallback(private val media: VoiceFeedbackMessageMedia) : Callback<Void> {
    override fun onSuccess(result: Void?) {
        EventTracker3.track("private_writeback_success", "voice_transcribe_text", media.transactionId)
    }

    override fun onException(code: String?, reason: String?) {
        // Only the error code is logged; the reason is not.
        Logger.e("VoiceFeedbackMessageMedia", "private writeback failed, code=$code")
        EventTracker3.track("private_writeback_failed", "voice_transcribe_text", media.transactionId)
    }

    override fun onProgress(data: Void?, progress: Int) = Unit
}
