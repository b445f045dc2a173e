/*
 * Sends silent feedback for a voice-to-text result. buildParams turns the texts, adoption rate,
 * media id and send outcome into a flat string map, and LowAdoptionFeedbackTask drives one
 * submission. The task is registered as a message send callback, and either send outcome leads to
 * uploadAudio. uploadAudio uploads the recorded file when present and then submits params carrying
 * the returned media id, or an empty one. A shared finished flag, set once by finish, guards every
 * later step, and a 120-second timer finishes the task if nothing else does first. Upload and
 * submit callbacks lock the task so their checks and follow-up calls don't interleave.
 */
package unnamed

import com.alibaba.android.dingtalkim.voice.feedback.VoiceFeedbackAudioCoordinator
import com.alibaba.dingtalk.feedback.FeedbackCallback
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Message
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Builder for the fixed a2t feedback params.
 * All fields except tidy related fields must be present.
 */
object FeedbackParamsBuilder {
    fun buildParams(
        transactionId: String,
        originalText: String,
        tidiedText: String?,
        userTidy: Boolean?,
        userTidiedResult: String?,
        finalText: String,
        adoptionRate: Float,
        mediaId: String,
        sendResult: VoiceLowAdoptionSendResult
    ): HashMap<String, String> {
        // These keys are always present. adoptionRate uses Float.toString, so 0.35f becomes
        // "0.35", and the send result supplies msgId and sendStatus.
        val params = hashMapOf(
            "transactionId" to transactionId,
            "result" to originalText,
            "modifiedResult" to finalText,
            "adoptionRate" to adoptionRate.toString(),
            "bizType" to "a2t.audioInput.im",
            "mediaId" to mediaId,
            "msgId" to sendResult.msgId,
            "sendStatus" to sendResult.status,
            "scene" to "voice_transcribe_text",
            "platform" to "Android",
        )
        // Optional keys are added only when their values are present, so whoever reads the map
        // must tolerate their absence.
        tidiedText?.let {
            params["tidiedResult"] = it
        }
        userTidy?.let {
            params["userTidy"] = it.toString()
        }
        // Example: userTidy = false with userTidiedResult = "abc" leaves the key out, and userTidy
        // = true with "" also leaves it out.
        userTidiedResult
            ?.takeIf { userTidy == true && it.isNotEmpty() }
            ?.let { params["userTidiedResult"] = it }
        return params
    }

    /**
     * Creating an instance starts the timeout, so each instance covers one send and at most one
     * feedback flow.
     */
    class LowAdoptionFeedbackTask(
        private val audioFilePath: String,
        private val transactionId: String,
        private val originalText: String,
        private val tidiedText: String?,
        private val userTidy: Boolean?,
        private val userTidiedResult: String?,
        private val finalText: String,
        private val adoptionRate: Float
    ) : MessageSender.SendCallback {
        /**
         * Consulted on each uploadAudio call; when tryAcquire returns false, the call returns
         * without uploading or submitting.
         */
        private val uploadGate = UploadGate()
        /**
         * Set once by finish. The callbacks check it first and drop their work once it is set.
         */
        private val finished = AtomicBoolean(false)
        /**
         * Read by finish and by the upload-failure path to decide whether to ask the coordinator
         * to remove the audio file.
         */
        private val audioUploaded = AtomicBoolean(false)
        private val timeoutTask = Runnable { finish("task_timeout") }

        init {
            // After 120000 ms on the main handler this runs finish("task_timeout"), unless finish
            // has already removed it.
            MainHandler3.getHandler().postDelayed(timeoutTask, 120000L)
        }

        fun finish(reason: String) {
            // compareAndSet lets only the first caller through, so a timeout racing a submit
            // completion tracks only one reason.
            if (!finished.compareAndSet(false, true)) {
                return
            }
            MainHandler3.getHandler().removeCallbacks(timeoutTask)
            if (audioUploaded.get()) {
                VoiceFeedbackAudioCoordinator.removeIfUnused(audioFilePath)
            }
            // In this class the reason is task_timeout, success or silent_submit_failed.
            EventTracker3.track(reason, "voice_transcribe_text", transactionId)
        }

        override fun onProgress(message: Message?, progress: Int) = Unit

        override fun onSuccess(message: Message?) {
            // The result's messageSent only decides whether the missing-id event is tracked;
            // uploading proceeds either way.
            val sendResult = VoiceLowAdoptionSendResult.fromMsgId(message?.messageId())
            if (!sendResult.messageSent) {
                EventTracker3.track("sent_message_id_missing", "voice_transcribe_text", transactionId)
            }
            uploadAudio(sendResult)
        }

        override fun onException(code: String?, reason: String?) {
            Logger.e("VoiceLowAdoptionFeedback", "message send failed, code=${code.orEmpty()}")
            EventTracker3.track("message_send_failed", "voice_transcribe_text", transactionId)
            // A failed send still leads to feedback, with the failed result supplying msgId and
            // sendStatus.
            uploadAudio(VoiceLowAdoptionSendResult.failed())
        }

        private fun uploadAudio(sendResult: VoiceLowAdoptionSendResult) {
            if (finished.get() || !uploadGate.tryAcquire()) {
                return
            }
            audioUploaded.set(!sendResult.messageSent)
            if (!VoiceFeedbackAudioCoordinator.hasAudio(audioFilePath)) {
                EventTracker3.track("audio_missing", "voice_transcribe_text", transactionId)
                // With no audio file, the feedback is submitted right away with an empty media id
                // and one retry.
                submitWithMediaId("", sendResult, retries = 1)
                return
            }

            EventTracker3.track("audio_upload_start", "voice_transcribe_text", transactionId)
            VoiceFeedbackAudioCoordinator.uploadLocalFile(
                audioFilePath,
                object : VoiceFeedbackAudioCoordinator.Callback {
                override fun onSuccess(mediaId: String) {
                    // Locking the task keeps the finished check and the submit from interleaving
                    // with a submit completion, which locks the same object.
                    synchronized(this@LowAdoptionFeedbackTask) {
                        if (finished.get()) {
                            return
                        }
                        EventTracker3.track("audio_upload_success", "voice_transcribe_text", transactionId)
                        submitWithMediaId(mediaId, sendResult, retries = 1)
                    }
                }

                override fun onFailure(reason: String) {
                    synchronized(this@LowAdoptionFeedbackTask) {
                        if (finished.get()) {
                            // If the task finished while the upload ran, the file is cleaned up
                            // only when the flag says so, and nothing is submitted.
                            if (audioUploaded.get()) {
                                VoiceFeedbackAudioCoordinator.removeIfUnused(audioFilePath)
                            }
                            return
                        }
                        Logger.e("VoiceLowAdoptionFeedback", "upload failed, reason=$reason")
                        EventTracker3.track("audio_upload_failed", "voice_transcribe_text", transactionId)
                        // A failed upload still submits the text feedback, just with an empty
                        // media id.
                        submitWithMediaId("", sendResult, retries = 1)
                    }
                }
            })
        }

        private fun submitWithMediaId(
            mediaId: String,
            sendResult: VoiceLowAdoptionSendResult,
            retries: Int
        ) {
            // Checked here as well because retries re-enter this method from a completion
            // callback.
            if (finished.get()) {
                return
            }
            FeedbackSessionHelper.submit(
                buildParams(
                    transactionId = transactionId,
                    originalText = originalText,
                    tidiedText = tidiedText,
                    userTidy = userTidy,
                    userTidiedResult = userTidiedResult,
                    finalText = finalText,
                    adoptionRate = adoptionRate,
                    mediaId = mediaId,
                    sendResult = sendResult
                ),
                "voice_low_adoption:$transactionId",
                object : FeedbackCallback {
                    override fun onCompletion(code: FeedbackCallback.Code?, message: String?) {
                        synchronized(this@LowAdoptionFeedbackTask) {
                            if (finished.get()) {
                                return
                            }
                            // Only NetworkError is retried. Starting from retries = 1, there are
                            // at most two submissions: after one NetworkError, the next completion
                            // ends the task whatever its code.
                            val shouldRetry = code == FeedbackCallback.Code.NetworkError && retries > 0
                            if (!shouldRetry) {
                                // Any code other than Done, including null, is tracked and
                                // finished as a failure.
                                val success = code == FeedbackCallback.Code.Done
                                EventTracker3.track(
                                    if (success) {
                                        "silent_submit_success"
                                    } else {
                                        "silent_submit_failed"
                                    },
                                    "voice_transcribe_text",
                                    transactionId
                                )
                                finish(if (success) "success" else "silent_submit_failed")
                                return
                            }
                            // Retries with one fewer attempt, reusing the same media id and send
                            // result so the audio is not uploaded again.
                            submitWithMediaId(mediaId, sendResult, retries = retries - 1)
                        }
                    }
                }
            )
        }
    }
}
