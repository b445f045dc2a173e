/*
 * Gives Java callers static hooks to capture a transcribed voice candidate per conversation id,
 * update its baseline, clear it, report an edit against it, and send tidy feedback with optional
 * audio. Capture, baseline update and clear run their store work on TaskExecutor. The edit report
 * goes through AsrEditFeedbackManager.consumeAndReport, which is also asynchronous, so the store
 * may not have changed yet when these methods return.
 */
package com.alibaba.android.dingtalkim.voice.feedback

import unnamed.AsrEditFeedbackCandidate
import unnamed.EventTracker
import unnamed.FeedbackCandidateStore
import unnamed.FeedbackContext
import unnamed.FeedbackLogger
import unnamed.FeedbackSessionHelper
import unnamed.TaskExecutor
import java.util.UUID

/**
 * Static entry points for the voice transcription feedback module.
 */
object AsrEditFeedbackBridge {

    @JvmStatic
    fun captureVoiceTranscribe(transactionId: String?, bizType: String, cid: String?, originalText: String, audioFilePath: String?) {
        // An empty originalText, or a null or empty transaction id or conversation id, skips
        // capture entirely; prepare itself runs on the caller's thread, before the background
        // save.
        if (transactionId.isNullOrEmpty() || cid.isNullOrEmpty() || originalText.isNotEmpty().not()) return
        FeedbackCandidateStore.prepare(cid)
        TaskExecutor.execute {
            // If the store no longer reports the prepared cid by the time the task runs, the entry
            // is dropped and nothing is saved.
            if (!FeedbackCandidateStore.exists(cid)) {
                FeedbackCandidateStore.drop(cid)
                return@execute
            }
            val context = FeedbackContext("", "", "")
            // The same originalText fills both text slots, and the audio path passes through
            // retainKeepingSource before it is stored.
            val candidate = AsrEditFeedbackCandidate(
                transactionId,
                originalText,
                originalText,
                context,
                bizType,
                cid,
                VoiceFeedbackAudioCoordinator.retainKeepingSource(audioFilePath)
            )
            FeedbackCandidateStore.save(candidate)
        }
    }

    @JvmStatic
    fun clearVoiceTranscribe(cid: String?) {
        if (cid.isNullOrEmpty()) return
        TaskExecutor.execute { FeedbackCandidateStore.clear(cid) }
    }

    @JvmStatic
    fun recordAsrEdit(cid: String?, editedText: String) {
        if (cid.isNullOrEmpty()) return
        // Unlike attachFeedbackId, this id is never reserved or written into any message extras.
        val feedbackId = UUID.randomUUID().toString()
        AsrEditFeedbackManager.consumeAndReport(cid, editedText, feedbackId)
    }

    @JvmStatic
    fun reportTidyFeedback(
        transactionId: String?,
        result: String?,
        tidiedResult: String?,
        userTidy: Boolean?,
        userTidiedResult: String?,
        audioFilePath: String?
    ) {
        val params = buildFeedbackParams(transactionId, result, tidiedResult, userTidy, userTidiedResult)
        val handle = FeedbackSessionHelper.createSessionUpdater(params)
        // Without a session handle, the params are submitted directly and the audio is skipped;
        // with a handle, a null retained path ends the call with nothing uploaded.
        if (handle == null) {
            FeedbackSessionHelper.submitFeedback(params)
            return
        }
        val uploadPath = VoiceFeedbackAudioCoordinator.retainKeepingSource(audioFilePath) ?: return
        VoiceFeedbackAudioCoordinator.uploadLocalFile(uploadPath, object : VoiceFeedbackAudioCoordinator.Callback {
            override fun onSuccess(mediaId: String) {
                // The media id reaches the session only through the handle's extension update.
                handle.updateExtension(mapOf("mediaId" to mediaId))
                EventTracker.track("active_feedback_media_ready", "voice_transcribe_text", transactionId)
            }

            override fun onFailure(reason: String) {
                FeedbackLogger.log("active feedback upload failed, reason=$reason")
            }
        })
    }

    @JvmStatic
    fun updateVoiceTranscribeBaseline(cid: String?, baseline: String) {
        if (cid.isNullOrEmpty()) return
        TaskExecutor.execute { FeedbackCandidateStore.updateBaseline(cid, baseline) }
    }

    fun buildFeedbackParams(
        transactionId: String?,
        result: String?,
        tidiedResult: String?,
        userTidy: Boolean?,
        userTidiedResult: String?
    ): HashMap<String, String> {
        val params = hashMapOf(
            "transactionId" to (transactionId ?: ""),
            "result" to (result ?: "")
        )

        if (tidiedResult != null) params["tidiedResult"] = tidiedResult
        if (userTidy != null) params["userTidy"] = userTidy.toString()

        if (userTidiedResult != null) {
            // The edited text is kept only when userTidy is true and the text is non-empty:
            // userTidy=false with "abc", or userTidy=true with "", both leave the key out.
            val editedText = userTidiedResult.takeIf { userTidy == true && it.isNotEmpty() }
            if (editedText != null) params["userTidiedResult"] = editedText
        }

        return params
    }
}
