/*
 * Lets only one motor activity own the motor at a time through a single mode field, where IDLE
 * means free. tryAcquire grants the mode when the motor is free or already in that mode. release
 * frees the motor only when the caller names the current owner, and forceRelease frees it
 * unconditionally.
 */
package com.alibaba.android.sharpeyes.manager;

import unnamed.SeLogger;

public class MotorModeCoordinator {

    public enum MotorMode {
        IDLE,
        TRACKING,
        ACTION_PLAYING,
        LOOK_AROUND,
        ROLL_ALIGNMENT
    }

    public volatile MotorMode mode = MotorMode.IDLE;

    /**
     * Synchronized so the check and the set happen together between competing acquirers.
     * Requesting the current mode again succeeds; for example, with TRACKING held, TRACKING
     * returns true and ACTION_PLAYING returns false.
     */
    public final synchronized boolean tryAcquire(MotorMode next) {
        if (next == MotorMode.IDLE) {
            SeLogger.info("MotorModeCoordinator", "[acquire] invalid: cannot acquire IDLE");
            return false;
        }
        if (mode == MotorMode.IDLE || mode == next) {
            mode = next;
            SeLogger.info("MotorModeCoordinator", "[acquire] success: " + next);
            return true;
        }
        SeLogger.info("MotorModeCoordinator", "[acquire] rejected: requested=" + next + ", current=" + mode);
        return false;
    }

    public void forceRelease() {
        SeLogger.info("MotorModeCoordinator", "[forceRelease] " + mode + " \u2192 IDLE");
        mode = MotorMode.IDLE;
    }

    public void release(MotorMode expected) {
        // A release that names a mode other than the current owner is ignored, so a finished
        // activity cannot free a mode that another has since taken.
        if (mode == expected) {
            SeLogger.info("MotorModeCoordinator", "[release] " + expected + " \u2192 IDLE");
            mode = MotorMode.IDLE;
            return;
        }
        SeLogger.info("MotorModeCoordinator", "[release] ignored: releasing=" + expected + ", current=" + mode);
    }

    public boolean acquire(MotorMode next) {
        return tryAcquire(next);
    }

    public boolean acquireTracking() {
        return tryAcquire(MotorMode.TRACKING);
    }

    public MotorMode getMode() {
        return mode;
    }

    public boolean isMode(MotorMode expected) {
        return mode == expected;
    }
}
