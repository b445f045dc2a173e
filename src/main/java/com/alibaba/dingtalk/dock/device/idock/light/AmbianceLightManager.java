/*
 * Holds one volatile State that pairs the last requested Target with whether a dock acknowledged
 * it. setTarget replaces that state with an unacknowledged one and calls apply. apply sends the
 * target only when the current dock reports CONNECTED, choosing the scene, custom (atomic) or mode
 * command from the target's mode. The connection observer marks the stored target unacknowledged
 * on every connection change and resends it on CONNECTED, so a target set while no dock is
 * connected reaches the next one. A command's success flips the flag only while that same target
 * is still the stored one.
 */
package com.alibaba.dingtalk.dock.device.idock.light;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.dingtalk.dock.common.IObserver;
import com.alibaba.dingtalk.dock.device.idock.CommandCallback;
import com.alibaba.dingtalk.dock.device.idock.IDockDeviceManager;
import com.alibaba.dingtalk.dock.device.idock.device.ConnectionState;
import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice;

import unnamed.SeLogger;

/**
 * Drives the dock's ambiance light: the light is given a target (a preset scene, a custom colour,
 * or off), which is sent to the current dock and sent again whenever a dock connects.
 */
public class AmbianceLightManager {
    private static final String TAG = "AmbianceLightManager";

    /** The light scenes built into the dock, in the order of their scene numbers. */
    public enum Preset {
        POWER(1),
        STANDBY(2),
        HAPPY(3),
        SAD(4),
        ANGRY(5),
        SURPRISE(6);

        public final int scene;

        Preset(int scene) {
            this.scene = scene;
        }
    }

    public enum Mode {
        OFF,
        PRESET,
        CUSTOM
    }

    /** A custom light: colour, brightness and blink timing (on and off times; 0 off-time is steady). */
    public static final class CompensationCalculator {
        /**
         * White at brightness 100 with both times 0, so apply sends it with the steady mode value
         * 1.
         */
        public static final CompensationCalculator DEFAULT = new CompensationCalculator(255, 255, 255, 100, 0, 0);

        private final int red;
        private final int green;
        private final int blue;
        private final int brightness;
        private final int onMs;
        private final int offMs;

        public CompensationCalculator(int red, int green, int blue, int brightness, int onMs, int offMs) {
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.brightness = brightness;
            this.onMs = onMs;
            this.offMs = offMs;
        }

        public int getRed() {
            return red;
        }

        public int getGreen() {
            return green;
        }

        public int getBlue() {
            return blue;
        }

        public int getBrightness() {
            return brightness;
        }

        public int getOnMs() {
            return onMs;
        }

        public int getOffMs() {
            return offMs;
        }
    }

    /** What the light should show. */
    public static final class Target {
        private final Mode mode;
        @Nullable
        private final Preset preset;
        @Nullable
        private final CompensationCalculator customColor;

        private Target(Mode mode, @Nullable Preset preset, @Nullable CompensationCalculator customColor) {
            this.mode = mode;
            this.preset = preset;
            this.customColor = customColor;
        }

        public static Target ofPreset(@NonNull Preset preset) {
            return new Target(Mode.PRESET, preset, null);
        }

        public static Target ofCustom(@NonNull CompensationCalculator color) {
            return new Target(Mode.CUSTOM, null, color);
        }

        public static Target off() {
            return new Target(Mode.OFF, null, null);
        }

        public Mode getMode() {
            return mode;
        }

        public boolean isEnabled() {
            return mode != Mode.OFF;
        }

        @Nullable
        public Preset getPreset() {
            return preset;
        }

        @Nullable
        public CompensationCalculator getCustomColor() {
            return customColor;
        }

        @Override
        public String toString() {
            return "Target{" + mode + (preset != null ? "," + preset : "") + "}";
        }
    }

    /** The target last set and whether the current dock acknowledged it. */
    public static final class State {
        @Nullable
        private final Target target;
        private final boolean applied;

        State(@Nullable Target target, boolean applied) {
            this.target = target;
            this.applied = applied;
        }

        @Nullable
        public Target getTarget() {
            return target;
        }

        public boolean isApplied() {
            return applied;
        }
    }

    private final IDockDeviceManager deviceManager;
    /**
     * Starts with no target, so connection changes do nothing until setTarget is first called.
     */
    private volatile State state = new State(null, false);

    private final IObserver<ConnectionState> connectionObserver = connectionState -> {
        Target target = state.getTarget();
        if (target != null) {
            // Any change, disconnect included, clears the applied flag because the dock now
            // present has not confirmed this target; only CONNECTED triggers a resend.
            state = new State(target, false);
            if (connectionState == ConnectionState.CONNECTED) {
                apply(target);
            }
        }
    };

    public AmbianceLightManager(IDockDeviceManager deviceManager) {
        this.deviceManager = deviceManager;
        deviceManager.connectionObservable().regist(connectionObserver);
    }

    public State getState() {
        return state;
    }

    /** Stores the target and sends it to the current dock, if one is connected. */
    public void setTarget(@NonNull Target target) {
        // The flag stays false until the dock's success reply; an older pending reply cannot set
        // it, because of the identity check in the callback.
        state = new State(target, false);
        apply(target);
    }

    @SuppressLint("MissingPermission")
    private void apply(Target target) {
        IDockDevice device = deviceManager.getCurrentDevice();
        // The target is still stored in state, so the connection observer sends it when a dock
        // next reaches CONNECTED.
        if (device == null || device.connectionState.get() != ConnectionState.CONNECTED) {
            SeLogger.i(TAG, "[apply] no connected dock, keep " + target);
            return;
        }
        CommandCallback callback = new CommandCallback() {
            @Override
            public void onSuccess(int commandId, byte[] data) {
                // Reference comparison: if setTarget ran again before this reply, the reply is
                // ignored even for an identical-looking target (Target has no equals), so applied
                // never describes a target that was replaced.
                if (state.getTarget() == target) {
                    state = new State(target, true);
                }
            }

            @Override
            public void onFailed(int commandId, int status) {
                // Failure and timeout leave applied false and send nothing more; the target goes
                // out again only on the next setTarget or the next CONNECTED change.
                SeLogger.i(TAG, "[apply] failed " + target + " status=" + status);
            }

            @Override
            public void onTimeout(int commandId) {
                SeLogger.i(TAG, "[apply] timeout " + target);
            }
        };
        switch (target.getMode()) {
            case PRESET:
                // A PRESET target always carries a preset, because ofPreset is the only factory
                // that sets that mode.
                device.setAmbianceScene(target.getPreset().scene, callback);
                break;
            case CUSTOM:
                CompensationCalculator c = target.getCustomColor();
                // The first argument follows the off time: offMs 500 gives 2 (blinking), offMs 0
                // gives 1 (steady); colour, brightness and times pass through unchanged.
                device.setAmbianceAtomic(c.getOffMs() > 0 ? 2 : 1, c.getRed(), c.getGreen(), c.getBlue(),
                        c.getBrightness(), c.getOnMs(), c.getOffMs(), callback);
                break;
            default:
                // Only OFF reaches here, since PRESET and CUSTOM have their own cases; it sends
                // mode 0.
                device.setAmbianceMode(0, callback);
                break;
        }
    }
}
