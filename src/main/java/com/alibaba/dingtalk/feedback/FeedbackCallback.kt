package com.alibaba.dingtalk.feedback

/**
 * Told once how a feedback request ended: shown and submitted, cancelled, refused where feedback is
 * not available, failed on the network, or rejected for a bad argument.
 */
fun interface FeedbackCallback {

    enum class Code {
        Done,
        Cancel,
        Limited,
        NetworkError,
        InvalidParam
    }

    fun onCompletion(code: Code?, message: String?)
}
