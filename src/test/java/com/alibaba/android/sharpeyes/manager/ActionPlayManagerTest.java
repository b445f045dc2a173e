/*
 * Checks that ActionPlayManager refuses to play a motion when the dock manager has no device, and
 * when the motion has no frames. Each refusal is reported through the callback's error path, and
 * the motor coordinator's mode is left unchanged.
 */
package com.alibaba.android.sharpeyes.manager;

import com.alibaba.dingtalk.dock.device.idock.DockDeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionSequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Playing a motion on the dock refuses what it can't do. */
@RunWith(RobolectricTestRunner.class)
public class ActionPlayManagerTest {

    @Test
    public void refusesWithoutADockOrWithoutAMotion() {
        MotorModeCoordinator motor = new MotorModeCoordinator();
        ActionPlayManager manager = new ActionPlayManager(new DockDeviceManager(), motor);
        List<Integer> errors = new ArrayList<>();
        ActionPlayManager.PlayCallback callback = new ActionPlayManager.PlayCallback() {
            @Override
            public void onPlayComplete(ActionSequence sequence) {
                // A completion is recorded as 0 in the same list, so an unexpected success would
                // spoil the expected order of error codes.
                errors.add(0);
            }

            @Override
            public void onPlayError(ActionSequence sequence, int errorCode) {
                errors.add(errorCode);
            }
        };
        ActionSequence nod = ActionSequence.parse("{\"name\":\"nod\",\"frames\":["
                + "{\"tiltAngle\":10,\"tiltSpeed\":60,\"intervalMs\":300}]}");
        assertNotNull(nod);

        // No looper is idled after these calls, so both refusals must reach the callback from
        // within play itself.
        manager.play(nod, callback);
        manager.play(ActionSequence.parse("{\"name\":\"empty\",\"frames\":[]}"), callback);

        assertEquals(ActionPlayManager.ERROR_NO_DEVICE, (int) errors.get(0));
        assertEquals(ActionPlayManager.ERROR_EMPTY_SEQUENCE, (int) errors.get(1));
        // The refused play did not take the motor.
        assertEquals(MotorModeCoordinator.MotorMode.IDLE, motor.getMode());
    }
}
