package com.alibaba.dingtalk.feedback.v2

import com.alibaba.dingtalk.feedback.FeedbackCallback
import unnamed.LogHelper
import unnamed.MainHandler3

/**
 * Submits feedback without showing anything. The feedback service is reached over the network,
 * which is unavailable here, so a submission ends with [FeedbackCallback.Code.NetworkError]; the
 * idempotency key lets a caller retry the same submission safely.
 */
object SilentFeedbackSubmitter {
    private const val TAG = "SilentFeedbackSubmitter"

    @JvmStatic
    fun submitSilentFeedback(
        feedbackId: String,
        bizId: String?,
        extension: String,
        idempotencyKey: String,
        callback: FeedbackCallback?
    ) {
        if (feedbackId.isEmpty() || idempotencyKey.isEmpty()) {
            callback?.onCompletion(FeedbackCallback.Code.InvalidParam, "feedbackId and idempotencyKey are required")
            return
        }
        LogHelper.warn(TAG, "submit $feedbackId failed: network unavailable")
        MainHandler3.getHandler().post {
            callback?.onCompletion(FeedbackCallback.Code.NetworkError, "network unavailable")
        }
    }
}
