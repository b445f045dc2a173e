/*
 * Sends one ASR edit feedback sample to the server and first tries to upload the sample's local
 * audio file to get a mediaId. submitFeedback submits straight away with an empty mediaId when
 * there is no audio path. Otherwise it hands the file to VoiceFeedbackAudioCoordinator, and both
 * branches of AudioUploadCallback end in submitWithMediaId. A failed upload therefore still
 * submits, only without a mediaId. The RPC outcome is only logged through SubmitCallback, and
 * nothing is reported back to the caller of submitFeedback.
 */
package unnamed

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkim.models.idl.AsrEditFeedbackRequestModel
import com.alibaba.android.dingtalkim.models.idl.AsrEditFeedbackResponseModel
import com.alibaba.android.dingtalkim.models.idl.OriginalInputBoxModel
import com.alibaba.android.dingtalkim.rpc.RpcClient
import com.alibaba.android.dingtalkim.voice.feedback.VoiceFeedbackAudioCoordinator

/**
 * ASR 编辑反馈一条龙提交编排。
 *
 * 流程：尝试上传候选音频拿 mediaId -> 提交主链路 RPC -> 记录成功/失败。
 * 无论音频上传是否成功，主链路都尝试提交（mediaId 可为空）。
 */
internal object AsrEditFeedbackSubmitter {

    fun submitFeedback(sample: AsrEditFeedbackSample, cid: String) {
        val candidate = sample.candidate
        val audioFilePath = candidate.audioFilePath
        // A null or empty path skips the upload entirely, and the request then carries "" as its
        // mediaId.
        if (audioFilePath.isNullOrEmpty()) {
            FeedbackLogger.log("audio unavailable, submit without mediaId")
            submitWithMediaId(sample, cid, "")
            return
        }
        VoiceFeedbackAudioCoordinator.uploadLocalFile(
            audioFilePath,
            AudioUploadCallback(sample, cid)
        )
    }

    private fun submitWithMediaId(sample: AsrEditFeedbackSample, cid: String, mediaId: String) {
        val candidate = sample.candidate
        val finalText = sample.finalText
        FeedbackCandidateStore.keep(sample.feedbackId)

        // The request copies the candidate's transaction, text, biz type and input-box snapshot,
        // with editedText taken from the sample itself.
        val model = AsrEditFeedbackRequestModel().apply {
            transactionId = candidate.transactionId
            this.mediaId = mediaId
            originalText = candidate.originalText
            editedText = sample.editedText
            bizType = candidate.bizType
            // An empty cid argument falls back to the cid stored on the candidate, so a caller may
            // pass "" when it has none.
            this.cid = if (cid.isNotEmpty()) cid else candidate.cid
            if (!finalText.isNullOrEmpty()) {
                msgId = finalText
            }
            feedbackId = sample.feedbackId
            originalInputBox = OriginalInputBoxModel().apply {
                textBeforeCursor = candidate.originalInputBox.textBeforeCursor
                textAfterCursor = candidate.originalInputBox.textAfterCursor
                fullFieldContent = candidate.originalInputBox.fullFieldContent
            }
        }

        // Catching Throwable keeps errors thrown while starting the RPC from escaping to the
        // caller or to the upload callback; they are only logged.
        try {
            RpcClient.getInstance().submitAsrEditFeedback(model, SubmitCallback())
        } catch (e: Throwable) {
            FeedbackLogger.log("submit invocation failed")
        }
    }

    private class AudioUploadCallback(
        private val sample: AsrEditFeedbackSample,
        private val cid: String
    ) : VoiceFeedbackAudioCoordinator.Callback {
        override fun onSuccess(mediaId: String) {
            FeedbackLogger.log("audio upload finished, hasMediaId=true")
            submitWithMediaId(sample, cid, mediaId)
        }

        override fun onFailure(reason: String) {
            FeedbackLogger.log("audio upload unavailable, reason=$reason")
            submitWithMediaId(sample, cid, "")
        }
    }

    private class SubmitCallback : ApiEventListener<AsrEditFeedbackResponseModel> {
        override fun onDataReceived(data: AsrEditFeedbackResponseModel?) {
            // success logs true only when a response arrived and its success flag is true, so a
            // null response logs success=false and errorCode=null.
            FeedbackLogger.log("submit finished, success=${data?.success == true}, errorCode=${data?.errorCode}")
        }

        override fun onProgress(obj: Any?, progress: Int) {}

        override fun onException(errorCode: String?, errorMessage: String?) {
            FeedbackLogger.log("submit failed, code=$errorCode")
        }
    }
}
