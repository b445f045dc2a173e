/*
 * Feeds the result of the tilt-lowering command back into the wait RollPrepareCallback started:
 * success starts polling for arrival, while failure and timeout end the wait unless it is already
 * stale.
 */
package com.alibaba.dingtalk.dock.device.idock;

import unnamed.SeLogger;

/** Tilt 下降指令回调：成功后继续等待 Tilt 到位。 */
public class TiltMoveCallback implements CommandCallback {
    public final RollPrepareCallback prepare;

    public TiltMoveCallback(RollPrepareCallback prepare) {
        this.prepare = prepare;
    }

    @Override
    public void onSuccess(int cmdId, byte[] data) {
        // No staleness check here; waitForTiltArrival tests the checker first.
        prepare.controller.waitForTiltArrival(prepare.device, prepare.checker, prepare.task, prepare.startTime,
                prepare.onSettled, prepare.onFailed, prepare.onTimeout);
    }

    @Override
    public void onFailed(int cmdId, int statusCode) {
        if (!prepare.checker.isActive()) {
            return;
        }
        SeLogger.log(RollAlignmentController.TAG, "[rollPrepare] tilt move failed, status=0x"
                + Integer.toHexString(statusCode));
        prepare.onFailed.run();
    }

    @Override
    public void onTimeout(int cmdId) {
        if (!prepare.checker.isActive()) {
            return;
        }
        SeLogger.log(RollAlignmentController.TAG, "[rollPrepare] tilt move timeout");
        prepare.onTimeout.run();
    }
}
