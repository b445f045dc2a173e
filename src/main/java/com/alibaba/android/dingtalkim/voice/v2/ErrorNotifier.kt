/*
 * Runs on the main thread after onError: it reports the mapped code to the current listener unless
 * the code is -1, then ends the session when notifyFinish is set.
 */
package com.alibaba.android.dingtalkim.voice.v2

internal class ErrorNotifier(
    private val errorCode: Int,
    private val host: AbsVoiceTranscriber,
    private val message: String?,
    private val notifyFinish: Boolean
) : Runnable {
    override fun run() {
        if (errorCode != -1) {
            val listener = host.inputPanel
            if (listener != null) {
                listener.onError(errorCode, message)
            }
        }
        if (notifyFinish) {
            host.finishSession()
        }
    }
}
