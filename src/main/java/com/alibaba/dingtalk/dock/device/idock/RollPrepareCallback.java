/*
 * Handles one tilt-angle reply in the wait that keeps a portrait roll from starting while tilt is
 * above 25°. At most 25° settles the wait; otherwise the first reply (lowered false) commands the
 * tilt down to ROLL_PREPARE_ANGLE through TiltMoveCallback, and later replies keep polling through
 * waitForTiltArrival until the controller's timeout. A failed or timed-out first query ends the
 * wait, while during polling such replies only trigger another poll. Every reply is ignored once
 * the checker reports the wait stale.
 */
package com.alibaba.dingtalk.dock.device.idock;

import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice;

import unnamed.SeLogger;

/** Roll 前的 Tilt 角度检查回调：超过阈值时先把 Tilt 降到安全角度，再等待其到位。 */
public class RollPrepareCallback implements IDockDevice.TiltAngleCallback {
    public final RollAlignmentController controller;
    public final RollAlignmentController.SessionChecker checker;
    /**
     * Slot holding the pending poll task, shared with the controller so it can be cancelled.
     */
    public final Runnable[] task;
    public final Runnable onSettled;
    /**
     * False for the first query of a tilt session, true for polls after lowering was commanded.
     */
    public final boolean lowered;
    public final IDockDevice device;
    public final long startTime;
    public final Runnable onFailed;
    public final Runnable onTimeout;

    public RollPrepareCallback(RollAlignmentController controller, RollAlignmentController.SessionChecker checker,
                               Runnable[] task, Runnable onSettled, boolean lowered,
                               IDockDevice device, long startTime, Runnable onFailed, Runnable onTimeout) {
        this.controller = controller;
        this.checker = checker;
        this.task = task;
        this.onSettled = onSettled;
        this.lowered = lowered;
        this.device = device;
        this.startTime = startTime;
        this.onFailed = onFailed;
        this.onTimeout = onTimeout;
    }

    @Override
    public void onSuccess(int angle) {
        if (!checker.isActive()) {
            return;
        }
        if (!RollAlignmentController.needsTiltLowering(angle)) {
            // Clear the slot: no poll remains for this wait.
            task[0] = null;
            SeLogger.log(RollAlignmentController.TAG, "[rollPrepare] tilt ready, angle=" + angle + "°");
            onSettled.run();
            return;
        }
        if (lowered) {
            controller.waitForTiltArrival(device, checker, task, startTime, onSettled, onFailed, onTimeout);
        } else {
            SeLogger.log(RollAlignmentController.TAG, "[rollPrepare] tilt=" + angle + "°, lowering to "
                    + RollAlignmentController.ROLL_PREPARE_ANGLE + "° before Roll");
            device.moveTiltToAngle(RollAlignmentController.ROLL_PREPARE_ANGLE, RollAlignmentController.ANGLE_DEFAULT_SPEED,
                    new TiltMoveCallback(this));
        }
    }

    @Override
    public void onFailed(int statusCode) {
        if (!checker.isActive()) {
            return;
        }
        if (lowered) {
            controller.waitForTiltArrival(device, checker, task, startTime, onSettled, onFailed, onTimeout);
        } else {
            SeLogger.log(RollAlignmentController.TAG, "[rollPrepare] initial tilt query failed, status=0x"
                    + Integer.toHexString(statusCode));
            onFailed.run();
        }
    }

    @Override
    public void onTimeout() {
        if (!checker.isActive()) {
            return;
        }
        if (lowered) {
            controller.waitForTiltArrival(device, checker, task, startTime, onSettled, onFailed, onTimeout);
        } else {
            SeLogger.log(RollAlignmentController.TAG, "[rollPrepare] initial tilt query timeout");
            onTimeout.run();
        }
    }

}
