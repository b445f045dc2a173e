/*
 * Collects the signals of one direct-send voice session and turns them into a single outcome
 * through `decide()`: wait, send text, finish empty, or ignore. Release, commit request, drain,
 * partial text and result text build up through the mark and update methods. The session then
 * becomes terminal in one of three ways: `decide()` resolves it, `setFinalResult` (only when
 * `lifecycleV2Enabled` is false) ends it, or `finish` ends it on error, cancel or destroy. The
 * `claim*` methods are one-shot flags that let each stop or telemetry step run at most once. The
 * instance state has no locking; only the session id counter is atomic.
 */
package com.alibaba.android.dingtalkim.voice.directsend

import java.util.concurrent.atomic.AtomicLong

import kotlin.jvm.JvmField

class DirectSendSessionCoordinator(
    val generation: Long,
    val lifecycleV2Enabled: Boolean,
    val finalWaitTimeoutMs: Long,
    val sendWaitTimeoutMs: Long,
    private val createdAtMs: Long,
    val chatType: String,
    val telemetryEnabled: Boolean,
) {
    /**
     * Taken from the shared companion counter, which starts at 1 and increments atomically, so ids
     * differ between instances in one process.
     */
    val sessionId = nextSessionId.getAndIncrement()

    var requestId: String? = null
        private set

    private var released: Boolean = false

    /**
     * -1 means not yet set, and the same sentinel holds for the other `*AtMs` fields; the mark
     * methods keep only the first timestamp.
     */
    var releasedAtMs: Long = -1L
        private set

    var terminalReason: TerminalReason? = null
        private set

    var terminalAtMs: Long = -1L
        private set

    private var partialText: String? = null

    private var resultText: String? = null

    private var resultAtMs: Long = -1L

    var terminal: Boolean = false
        private set
    private var cancelled: Boolean = false
    private var drained: Boolean = false
    private var commitRequested: Boolean = false
    private var commitRequestedAtMs: Long = -1L
    private var closed: Boolean = false
    private var sendTimedOut: Boolean = false
    private var sendStartMs: Long = -1L
    private var releaseTraced: Boolean = false
    private var releaseLatencyTraced: Boolean = false
    private var resultTraced: Boolean = false
    private var terminalTraced: Boolean = false
    private var stopped: Boolean = false

    /**
     * Ignored once the session is terminal or cancelled, so a late release cannot reopen a
     * finished session.
     */
    fun markReleased(releasedAtMs: Long) {
        if (terminal || cancelled) return
        released = true
        if (this.releasedAtMs < 0L) {
            this.releasedAtMs = releasedAtMs
        }
    }

    fun markCommitRequested(commitRequestedAtMs: Long) {
        if (terminal || cancelled) return
        commitRequested = true
        if (this.commitRequestedAtMs < 0L) {
            this.commitRequestedAtMs = commitRequestedAtMs
        }
    }

    fun markDrained() {
        if (terminal || cancelled) return
        drained = true
    }

    /**
     * Not gated on terminal state, unlike the other mark methods; only the first start time is
     * kept.
     */
    fun markSendStarted(startedAtMs: Long) {
        if (sendStartMs < 0L) {
            sendStartMs = startedAtMs
        }
    }

    fun markClosed() {
        closed = true
    }

    // Reports the send timeout only once, and only while the session is not closed.
    fun checkSendTimeout(nowMs: Long): Boolean {
        if (sendStartMs < 0L || closed || sendTimedOut) return false
        // Example: with start 1000 and `sendWaitTimeoutMs` 3000, now 3999 returns false and now
        // 4000 returns true; after that `sendTimedOut` makes every later call return false.
        if (nowMs - sendStartMs < sendWaitTimeoutMs) return false
        sendTimedOut = true
        return true
    }

    fun claimStop(): Boolean {
        if (stopped) return false
        stopped = true
        return true
    }

    fun setRequestId(requestId: String?) {
        if (terminal) return
        this.requestId = requestId
    }

    fun updatePartial(text: String?) {
        // A null partial keeps the previous text; partial text feeds only the length reported by
        // `describe()`.
        if (terminal || text == null) return
        partialText = text
    }

    fun updateResult(text: String?, resultAtMs: Long) {
        if (terminal || cancelled) return
        // A null result is stored as "" so `decide()` treats it as resolved but empty rather than
        // still waiting.
        resultText = text ?: ""
        this.resultAtMs = resultAtMs
    }

    fun setFinalResult(text: String?, resultAtMs: Long) {
        // Legacy path: it ends the session without setting `cancelled`, and null or blank text
        // gives `EMPTY_RESULT`.
        if (lifecycleV2Enabled || terminal) return
        resultText = text ?: ""
        this.resultAtMs = resultAtMs
        terminalAtMs = resultAtMs
        terminalReason = if (text.isNullOrBlank()) TerminalReason.EMPTY_RESULT else TerminalReason.FINAL_RESULT
        terminal = true
    }

    fun onTranscribeError(errorAtMs: Long) {
        finish(TerminalReason.TRANSCRIBE_ERROR, errorAtMs)
    }

    fun cancel(cancelledAtMs: Long) {
        finish(TerminalReason.CANCELLED, cancelledAtMs)
    }

    fun destroy(destroyedAtMs: Long) {
        finish(TerminalReason.DESTROYED, destroyedAtMs)
    }

    // Waits until released and commit requested, then resolves on the final result or on the final wait timeout.
    fun decide(nowMs: Long): Decision {
        if (terminal || cancelled) {
            return Decision(Action.IGNORE, text = null, reason = terminalReason)
        }
        if (!released || !commitRequested) {
            return Decision(Action.WAIT, text = null, reason = null)
        }
        // Example: commit requested at 2000 with `finalWaitTimeoutMs` 1500 means timed out from
        // now 3500 on.
        val finalTimedOut = commitRequestedAtMs >= 0L && nowMs - commitRequestedAtMs >= finalWaitTimeoutMs
        // The drain check runs before the result check, so an undrained session past the timeout
        // ends as `DRAIN_TIMEOUT` even if result text already arrived.
        if (!drained) {
            if (!finalTimedOut) return Decision(Action.WAIT, text = null, reason = null)
            terminal = true
            terminalAtMs = nowMs
            terminalReason = TerminalReason.DRAIN_TIMEOUT
            return Decision(Action.FINISH_EMPTY, text = "", reason = terminalReason)
        }
        val finalText = resultText
        if (finalText == null) {
            if (!finalTimedOut) return Decision(Action.WAIT, text = null, reason = null)
            terminal = true
            terminalAtMs = nowMs
            terminalReason = TerminalReason.FINAL_TIMEOUT
            return Decision(Action.FINISH_EMPTY, text = "", reason = terminalReason)
        }
        // Terminal is set before the blank check so both the empty path and the send path close
        // the session; later calls return `IGNORE`.
        terminal = true
        terminalAtMs = nowMs
        if (finalText.isBlank()) {
            terminalReason = TerminalReason.EMPTY_RESULT
            return Decision(Action.FINISH_EMPTY, text = "", reason = terminalReason)
        }
        terminalReason = TerminalReason.FINAL_RESULT
        return Decision(Action.SEND_TEXT, text = finalText, reason = terminalReason)
    }

    /**
     * The first terminal reason wins. Setting `cancelled` also makes later mark and update calls
     * no-ops.
     */
    fun finish(reason: TerminalReason, endedAtMs: Long) {
        if (terminal) return
        cancelled = true
        terminal = true
        terminalReason = reason
        terminalAtMs = endedAtMs
    }

    /**
     * Returns true once, after release with telemetry on; `claimReleaseTrace` depends on this
     * claim having happened first.
     */
    fun claimReleaseLog(): Boolean {
        if (!telemetryEnabled || !released || releaseTraced) return false
        releaseTraced = true
        return true
    }

    fun claimReleaseTrace(): Boolean {
        if (!telemetryEnabled || !releaseTraced || releaseLatencyTraced) return false
        releaseLatencyTraced = true
        return true
    }

    /**
     * The result and terminal claims are independent; each can succeed once after the session
     * becomes terminal.
     */
    fun claimResultTrace(): Boolean {
        if (!telemetryEnabled || !terminal || resultTraced) return false
        resultTraced = true
        return true
    }

    fun claimTerminalTrace(): Boolean {
        if (!telemetryEnabled || !terminal || terminalTraced) return false
        terminalTraced = true
        return true
    }

    fun describe(): String {
        // Reports flags and text lengths only, never the text itself.
        return "released=$released,drained=$drained,commitRequested=$commitRequested,finalResolved=${resultText != null},partialLength=${partialText?.length ?: 0},resultLength=${resultText?.length ?: 0},terminalHandled=$terminal"
    }

    /**
     * `text` is "" for `FINISH_EMPTY`, the result for `SEND_TEXT`, and null for `WAIT` and
     * `IGNORE`.
     */
    class Decision(
        @JvmField val action: Action,
        @JvmField val text: String?,
        @JvmField val reason: TerminalReason?,
    )

    enum class Action {
        WAIT,
        SEND_TEXT,
        FINISH_EMPTY,
        IGNORE,
    }

    enum class TerminalReason {
        FINAL_RESULT,
        FINAL_TIMEOUT,
        DRAIN_TIMEOUT,
        EMPTY_RESULT,
        TRANSCRIBE_ERROR,
        CANCELLED,
        DESTROYED,
    }

    companion object {
        private val nextSessionId = AtomicLong(1L)
    }
}
