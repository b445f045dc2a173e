package com.alibaba.dingtalk.dock.device.idock.device;

import com.alibaba.dingtalk.dock.device.idock.CommandCallback;
import com.alibaba.dingtalk.dock.device.idock.MotorCommandScheduler;

import unnamed.MotorSwitchCommand;
import unnamed.QueryCommand;
import unnamed.SelectModeCommand;

/**
 * Brings a connected dock to work: it checks the motors' state (SELF_CHECKING), turns them on
 * (ENABLING), selects the angle control mode and is then READY. A failed or unanswered step ends
 * in ERROR. reset (the link closed) drops the answers of a run in progress.
 */
public class DeviceInitStateMachine {
    /** The control mode the dock starts in: motors moved to angles. */
    public static final int CONTROL_MODE_ANGLE = 0;

    /** What the state machine tells the dock. */
    public interface DeviceActions {
        void onControlModeChanged(int mode);

        void onWorkStateChanged(DeviceWorkState state);
    }

    private final MotorCommandScheduler scheduler;
    private final DeviceActions actions;
    private int generation;

    public DeviceInitStateMachine(MotorCommandScheduler scheduler, DeviceActions actions) {
        this.scheduler = scheduler;
        this.actions = actions;
    }

    public void onConnected() {
        generation++;
        actions.onWorkStateChanged(DeviceWorkState.CONNECTED);
    }

    public void start() {
        final int run = ++generation;
        actions.onWorkStateChanged(DeviceWorkState.SELF_CHECKING);
        scheduler.enqueue(new QueryCommand(1), new Step(run) {
            @Override
            void next() {
                actions.onWorkStateChanged(DeviceWorkState.ENABLING);
                scheduler.enqueue(new MotorSwitchCommand(true), new Step(run) {
                    @Override
                    void next() {
                        scheduler.enqueue(new SelectModeCommand(CONTROL_MODE_ANGLE), new Step(run) {
                            @Override
                            void next() {
                                actions.onControlModeChanged(CONTROL_MODE_ANGLE);
                                actions.onWorkStateChanged(DeviceWorkState.READY);
                            }
                        });
                    }
                });
            }
        });
    }

    public void reset() {
        generation++;
        actions.onWorkStateChanged(DeviceWorkState.DISCONNECTED);
    }

    private abstract class Step implements CommandCallback {
        private final int run;

        Step(int run) {
            this.run = run;
        }

        abstract void next();

        @Override
        public void onSuccess(int commandId, byte[] data) {
            if (run == generation) {
                next();
            }
        }

        @Override
        public void onFailed(int commandId, int status) {
            if (run == generation) {
                actions.onWorkStateChanged(DeviceWorkState.ERROR);
            }
        }

        @Override
        public void onTimeout(int commandId) {
            if (run == generation) {
                actions.onWorkStateChanged(DeviceWorkState.ERROR);
            }
        }
    }
}
