/*
 * play checks the sequence, the device and the motor lock, then chains device commands through
 * callbacks: mode switch, frame upload, execution, and finally a main-thread timer set to the
 * estimated duration. A generation counter, bumped on every accepted play and every stop, tags
 * each chain so callbacks from a superseded run do nothing. Each way a run can end (finish, fail,
 * stop) clears the playing state and releases the ACTION_PLAYING motor hold.
 */
package com.alibaba.android.sharpeyes.manager;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.alibaba.dingtalk.dock.device.idock.CommandCallback;
import com.alibaba.dingtalk.dock.device.idock.IDockDeviceManager;
import com.alibaba.dingtalk.dock.device.idock.device.ConnectionState;
import com.alibaba.dingtalk.dock.device.idock.device.DeviceOperationMode;
import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice;

import java.util.List;

import unnamed.ActionSequence;
import unnamed.SeLogger;

/**
 * Plays motion sequences on the dock: it takes the motor for ACTION_PLAYING, switches the dock to
 * that mode, uploads the frames and runs them, and reports the end once the sequence's time is up.
 */
public class ActionPlayManager {
    private static final String TAG = "ActionPlayManager";

    /**
     * Codes passed to onPlayError; a device command that fails passes the device's own status code
     * instead.
     */
    public static final int ERROR_NO_DEVICE = -1;
    public static final int ERROR_MOTOR_BUSY = -2;
    public static final int ERROR_EMPTY_SEQUENCE = -3;
    public static final int ERROR_TIMEOUT = -4;

    /**
     * Bit flags OR-ed into a frame's axis mask, e.g. pan plus roll gives 1 | 4 = 5.
     */
    static final int AXIS_PAN = 1;
    static final int AXIS_TILT = 2;
    static final int AXIS_ROLL = 4;

    /** Told how a played sequence ended. */
    public interface PlayCallback {
        void onPlayComplete(ActionSequence sequence);

        void onPlayError(ActionSequence sequence, int errorCode);
    }

    private final IDockDeviceManager deviceManager;
    private final MotorModeCoordinator motorCoordinator;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    @Nullable
    private volatile PlayCallback playCallback;
    @Nullable
    private ActionSequence playing;
    @Nullable
    private IDockDevice playingDevice;
    /**
     * Guarded by this object's monitor and compared in step, finish and fail to drop stale
     * callbacks.
     */
    private long generation;

    public ActionPlayManager(IDockDeviceManager deviceManager, MotorModeCoordinator motorCoordinator) {
        this.deviceManager = deviceManager;
        this.motorCoordinator = motorCoordinator;
    }

    public void setPlayCallback(@Nullable PlayCallback callback) {
        this.playCallback = callback;
    }

    /** Plays the sequence on the current dock; a sequence still playing is stopped first. */
    public synchronized void play(ActionSequence sequence, @Nullable PlayCallback callback) {
        // Stopping first releases the previous run's motor hold and pending timer before this run
        // tries to acquire the motor.
        stop();
        // The callback is replaced before validation, so the errors below go to the new callback.
        playCallback = callback;
        if (sequence == null || sequence.getFrameCount() == 0) {
            notifyError(sequence, ERROR_EMPTY_SEQUENCE);
            return;
        }
        IDockDevice device = deviceManager.getCurrentDevice();
        if (device == null || device.connectionState.get() != ConnectionState.CONNECTED) {
            notifyError(sequence, ERROR_NO_DEVICE);
            return;
        }
        // The motor is not held on this path, so nothing needs releasing.
        if (!motorCoordinator.acquire(MotorModeCoordinator.MotorMode.ACTION_PLAYING)) {
            notifyError(sequence, ERROR_MOTOR_BUSY);
            return;
        }
        // A new generation is taken only once every check has passed.
        long current = ++generation;
        playing = sequence;
        playingDevice = device;
        IDockDevice.ActionFrame[] frames = toFrames(sequence);
        SeLogger.i(TAG, "[play] " + sequence.describe());
        // Each stage starts only when the previous command succeeds and the generation is
        // unchanged; a failure or timeout at any stage goes to fail. The end is timed by the
        // estimated duration, not reported by the device.
        device.enqueueModeSwitch(DeviceOperationMode.ACTION_PLAYING, step(current, sequence, () ->
                device.transferActionGroup(frames, step(current, sequence, () ->
                        device.executeActionGroup(frames.length, step(current, sequence, () ->
                                mainHandler.postDelayed(() -> finish(current, sequence),
                                        sequence.getEstimatedDurationMs())))))));
    }

    /** Stops the sequence playing, if any, and gives the motor back. */
    public synchronized void stop() {
        if (playing == null) {
            return;
        }
        SeLogger.i(TAG, "[stop] " + playing.describe());
        // Bumping the generation makes in-flight command callbacks and the posted finish do
        // nothing.
        generation++;
        IDockDevice device = playingDevice;
        playing = null;
        playingDevice = null;
        // This handler is private and only carries the finish timer, so clearing it all removes
        // just that timer.
        mainHandler.removeCallbacksAndMessages(null);
        if (device != null) {
            device.stopActionGroup(null);
        }
        motorCoordinator.release(MotorModeCoordinator.MotorMode.ACTION_PLAYING);
    }

    public void release() {
        // stop never notifies the callback, so the callback is cleared after stopping without a
        // last report.
        stop();
        playCallback = null;
    }

    static IDockDevice.ActionFrame[] toFrames(ActionSequence sequence) {
        List<ActionSequence.Frame> source = sequence.getFrames();
        IDockDevice.ActionFrame[] frames = new IDockDevice.ActionFrame[source.size()];
        for (int i = 0; i < frames.length; i++) {
            ActionSequence.Frame f = source.get(i);
            // Only axes with an angle are flagged, e.g. pan 30, tilt null, roll 10 gives mask 1 |
            // 4 = 5.
            int mask = (f.panAngle != null ? AXIS_PAN : 0) | (f.tiltAngle != null ? AXIS_TILT : 0)
                    | (f.rollAngle != null ? AXIS_ROLL : 0);
            // Missing angles and speeds are sent as 0; the mask tells the device which axes to
            // use.
            frames[i] = new IDockDevice.ActionFrame(mask, valueOf(f.panAngle), valueOf(f.panSpeed),
                    valueOf(f.tiltAngle), valueOf(f.tiltSpeed), valueOf(f.rollAngle), valueOf(f.rollSpeed),
                    f.intervalMs);
        }
        return frames;
    }

    private static int valueOf(Integer value) {
        return value == null ? 0 : value;
    }

    private CommandCallback step(long current, ActionSequence sequence, Runnable next) {
        return new CommandCallback() {
            @Override
            public void onSuccess(int commandId, byte[] data) {
                // Checking the generation and starting the next stage under the lock keeps this
                // atomic with stop.
                synchronized (ActionPlayManager.this) {
                    if (current == generation) {
                        next.run();
                    }
                }
            }

            @Override
            public void onFailed(int commandId, int status) {
                // The device's status code becomes the error code passed to onPlayError.
                fail(current, sequence, status);
            }

            @Override
            public void onTimeout(int commandId) {
                fail(current, sequence, ERROR_TIMEOUT);
            }
        };
    }

    /**
     * Posted on mainHandler, so onPlayComplete is called on the main thread.
     */
    private synchronized void finish(long current, ActionSequence sequence) {
        if (current != generation) {
            return;
        }
        playing = null;
        playingDevice = null;
        motorCoordinator.release(MotorModeCoordinator.MotorMode.ACTION_PLAYING);
        PlayCallback callback = playCallback;
        if (callback != null) {
            callback.onPlayComplete(sequence);
        }
    }

    /**
     * Called from device callbacks; the generation check ignores failures from a run that was
     * already stopped or replaced.
     */
    private synchronized void fail(long current, ActionSequence sequence, int code) {
        if (current != generation) {
            return;
        }
        SeLogger.i(TAG, "[fail] code=" + code);
        playing = null;
        playingDevice = null;
        motorCoordinator.release(MotorModeCoordinator.MotorMode.ACTION_PLAYING);
        notifyError(sequence, code);
    }

    private void notifyError(ActionSequence sequence, int code) {
        // The volatile field is read once, so the null check and the call use the same callback.
        PlayCallback callback = playCallback;
        if (callback != null) {
            callback.onPlayError(sequence, code);
        }
    }
}
