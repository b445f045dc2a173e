package unnamed

import com.alibaba.dingtalk.feedback.FeedbackCallback
import com.alibaba.dingtalk.feedback.FeedbackInterface
import com.alibaba.dingtalk.feedback.FeedbackSessionUpdater
import com.alibaba.dingtalk.feedback.Position
import java.util.UUID
import org.json.JSONObject

/**
 * Opens the feedback card on recognized voice text, with the message's report parameters as its
 * extension.
 */
object FeedbackSessionHelper {
    private const val FEEDBACK_ID = "voice_text_asr"

    fun openFeedback(params: Map<String, String>) {
        FeedbackInterface.getInstance().showFeedbackAt(FEEDBACK_ID, params["transactionId"], toExtension(params), Position.Bottom, null)
    }

    /** Opens the card and returns its session, through which the extension is updated later; null when none. */
    fun createSessionUpdater(params: Map<String, String>): FeedbackSessionUpdater? {
        return FeedbackInterface.getInstance().showUpdatableFeedback(FEEDBACK_ID, params["transactionId"], toExtension(params), Position.Bottom, null)
    }

    /** Hands a voice text correction to the feedback card (its values go into the extension). */
    fun submit(params: Map<String, String>) {
        openFeedback(params)
    }

    /** Submits the feedback without showing a card; the same parameters are submitted once. */
    fun submitFeedback(params: Map<String, String>) {
        val extension = toExtension(params)
        FeedbackInterface.getInstance().submitSilentFeedback(FEEDBACK_ID, params["transactionId"], extension, UUID.nameUUIDFromBytes(extension.toByteArray()).toString(), null)
    }

    /** Submits the feedback without showing a card, once per idempotency key; the callback gets the outcome. */
    fun submit(params: Map<String, String>, idempotencyKey: String, callback: FeedbackCallback?) {
        FeedbackInterface.getInstance().submitSilentFeedback(FEEDBACK_ID, params["transactionId"], toExtension(params), idempotencyKey, callback)
    }

    private fun toExtension(params: Map<String, String>): String = JSONObject(params as Map<*, *>).toString()
}
