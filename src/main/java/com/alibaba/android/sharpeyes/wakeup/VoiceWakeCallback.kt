package com.alibaba.android.sharpeyes.wakeup

/** Told when the wake word was heard, or when the wake engine failed. */
interface VoiceWakeCallback {
    fun onWakeupDetected(wakeWord: String, confidence: Float)

    fun onWakeupError(code: Int, errorMsg: String)
}
