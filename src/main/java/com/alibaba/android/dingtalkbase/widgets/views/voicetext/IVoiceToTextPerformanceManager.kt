package com.alibaba.android.dingtalkbase.widgets.views.voicetext

import kotlinx.coroutines.Job
import unnamed.SessionMeta

/**
 * Measures the performance of voice-to-text sessions: each step (open, fragments, commit, pushed
 * text, tidying, final text, timeouts) is noted when it happens, and the session's timings are
 * reported when it ends. Each call returns the job that notes it, or null when nothing is noted.
 */
interface IVoiceToTextPerformanceManager {
    fun startSession(needTextTidy: Boolean?): Job?

    fun startSession(needTextTidy: Boolean?, scene: String?): Job?

    fun startSession(needTextTidy: Boolean?, scene: String?, trackingSessionId: Long): Job?

    fun startSessionDone(transactionId: String?): Job?

    fun startSessionDone(transactionId: String?, trackingSessionId: Long): Job?

    fun startFrag(sequence: Int): Job?

    fun onAudioFragmentSent(sequence: Int, data: ByteArray?): Job?

    fun startCommit(): Job?

    fun commitDone(): Job?

    fun onSoundLevelUpdate(soundLevel: Float): Job?

    fun onPushReceived(dataLength: Int, isTextTidying: Boolean?): Job?

    fun onTextUpdate(newText: String?): Job?

    fun onTidyDataApplied(): Job?

    fun onFinalTextResult(finalText: String?): Job?

    fun onFinalTextResult(finalText: String?, trackingSessionId: Long): Job?

    fun markTimeout(timeoutType: String?): Job?

    fun reportTimeout(timeoutType: String?, meta: SessionMeta?): Job?

    fun setSessionMeta(meta: SessionMeta?): Job?

    fun endSession(isTidyTimeout: Boolean?, originalTextLength: Int?, tidiedTextLength: Int?): Job?

    fun endSession(isTidyTimeout: Boolean?, originalTextLength: Int?, tidiedTextLength: Int?, trackingSessionId: Long): Job?
}
