package com.alibaba.android.sharpeyes.session.handler

/**
 * First-frame watchdog state machine.
 *
 * States:
 *  - [arm]: arm the watchdog; the recovery count is reset unless the arm
 *    keeps it.
 *  - [disarm] / [consumeArmed]: disarm the watchdog.
 *  - [onWatchdogTimeout]: acts at most once per arm; returns RESTART while
 *    recovery budget remains, GIVE_UP once [recoveryCount] reaches the limit.
 */
internal class FirstFrameWatchdogState(
    private val maxRecoveryCount: Int
) {
    /**
     * Read under the same lock as the mutating methods, and writable only from inside this class.
     */
    var recoveryCount: Int = 0
        @Synchronized get
        private set

    /** True between an arm and its next disarm or timeout. */
    private var armed = false

    /** Arm the watchdog, resetting the recovery count unless [keepRecoveryCount]. */
    @Synchronized
    fun arm(keepRecoveryCount: Boolean) {
        if (!keepRecoveryCount) {
            recoveryCount = 0
        }
        armed = true
    }

    /** Disarm the watchdog, optionally resetting the recovery count. */
    @Synchronized
    fun disarm(resetRecovery: Boolean) {
        armed = false
        if (resetRecovery) {
            recoveryCount = 0
        }
    }

    /** Disarm and return true if armed; otherwise return false. */
    @Synchronized
    fun consumeArmed(): Boolean {
        // The check and the clear happen under one lock. Of consumeArmed and onWatchdogTimeout,
        // only the first to run for a given arm sees it armed.
        if (!armed) return false
        armed = false
        return true
    }

    /**
     * Handle the watchdog timer firing.
     * [canRecover] tells whether a recovery may be attempted.
     */
    @Synchronized
    fun onWatchdogTimeout(canRecover: Boolean): TimeoutAction {
        if (!armed) return TimeoutAction.NONE // already disarmed
        armed = false // the timer fires once per arm
        // The arm is still consumed and the recovery count stays unchanged.
        if (!canRecover) {
            return TimeoutAction.NONE
        }
        // With maxRecoveryCount 2 and arms that keep the count, timeouts return RESTART, RESTART,
        // then GIVE_UP on every later one, because GIVE_UP does not increment.
        return if (recoveryCount >= maxRecoveryCount) {
            TimeoutAction.GIVE_UP
        } else {
            recoveryCount++
            TimeoutAction.RESTART
        }
    }

    internal enum class TimeoutAction { NONE, RESTART, GIVE_UP }
}
