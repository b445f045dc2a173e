/*
 * Decides from remote config switches whether blank-cache self-heal is off, detect-only or
 * recovery-eligible, and treats any failure to read a switch as off. Per-round RecoveryState
 * objects come from the gate and keep enabled, ready and handled bits in one atomic integer. On
 * most queries they re-read the live switches, so turning a switch off mid-round drops them. Stop
 * listeners registered through the reader run callbacks when the switches change, and the returned
 * Registration removes them again.
 */
package com.alibaba.lightapp.runtime.webview.recovery;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ConfigChangeListener2;
import unnamed.ConfigHelper;
import unnamed.NoopRegistration;

/**
 * ga_8510x_h5_cache_blank 功能门禁。
 */
public final class H5CacheBlankSelfHealGate {

    public interface SwitchReader {
        boolean isDetectEnabled();

        boolean isRecoveryEnabled();

        /** 资源刷新开关与恢复开关联动；运行中关闭时需要立即停止下一步刷新。 */
        boolean isResourceRefreshEnabled();

        /**
         * The returned Registration detaches both listeners; in the default reader, a failed
         * registration rethrows after undoing whatever was already attached.
         */
        Registration registerImmediateStopListener(Runnable stopOnDetect, Runnable stopOnRecovery);

        Registration registerResourceRefreshStopListener(Runnable stopOnRefresh);
    }

    public interface Registration {
        Registration NOOP = NoopRegistration::unregister;

        void unregister();
    }

    public enum Mode {
        OFF,
        DETECT_ONLY,
        RECOVERY_ELIGIBLE
    }

    /**
     * Immutable pair of mode and an optional recovery state; withRecoveryState returns a new
     * decision with the same mode instead of changing this one.
     */
    public static final class GateDecision {
        public final Mode mode;
        public final RecoveryState recoveryState;

        public GateDecision(Mode mode) {
            this(mode, null);
        }

        public GateDecision(Mode mode, RecoveryState recoveryState) {
            this.mode = mode;
            this.recoveryState = recoveryState;
        }

        public boolean isEnabled() {
            return mode != Mode.OFF;
        }

        /**
         * With the three current modes this gives the same answer as isEnabled.
         */
        public boolean isActive() {
            return mode == Mode.DETECT_ONLY || mode == Mode.RECOVERY_ELIGIBLE;
        }

        public boolean isRecoveryEligible() {
            return mode == Mode.RECOVERY_ELIGIBLE;
        }

        public Mode getMode() {
            return mode;
        }

        public RecoveryState getRecoveryState() {
            return recoveryState;
        }

        public GateDecision withRecoveryState(RecoveryState recoveryState) {
            return new GateDecision(mode, recoveryState);
        }
    }

    public final SwitchReader reader;

    public H5CacheBlankSelfHealGate() {
        this(new DefaultSwitchReader());
    }

    public H5CacheBlankSelfHealGate(SwitchReader reader) {
        if (reader == null) {
            throw new IllegalArgumentException("switchReader == null");
        }
        this.reader = reader;
    }

    /**
     * Both runtime and linkage errors from the reader collapse to OFF, so callers never get an
     * exception from this method.
     */
    public GateDecision currentDecision() {
        try {
            return resolveDecision(reader);
        } catch (RuntimeException | LinkageError error) {
            return new GateDecision(Mode.OFF);
        }
    }

    public Registration registerImmediateStop(Runnable stopOnDetect, Runnable stopOnRecovery) {
        // Null callbacks give the no-op registration without touching the reader.
        if (stopOnDetect == null || stopOnRecovery == null) {
            return Registration.NOOP;
        }
        return reader.registerImmediateStopListener(stopOnDetect, stopOnRecovery);
    }

    public boolean isDetectDisabled() {
        return !isDetectEnabled();
    }

    /** 单轮恢复的状态位：启用、恢复资格与已领取。 */
    public final class RecoveryState {
        private static final int FLAG_ENABLED = 1;
        private static final int FLAG_READY = 1 << 1;
        private static final int FLAG_HANDLED = 1 << 2;

        /**
         * Starts at ENABLED|READY = 3, and tryClaim adds HANDLED (3 becomes 7). No method of this
         * class sets ENABLED or READY again once they are cleared; disable sets the value to 0.
         */
        public final AtomicInteger state = new AtomicInteger(FLAG_ENABLED | FLAG_READY);
        /**
         * Serializes disable and clearRecoveryFlag with the recheck in setIfRecoverable, so a
         * value is never stored after those calls have finished clearing the bits.
         */
        public final Object lock = new Object();

        public boolean isUsable() {
            // Rechecks the detect switch lazily: if detection is now off or cannot be read, the
            // state is zeroed, and for example 3 becomes 0 and the method returns false.
            if (state.get() == 0) {
                return false;
            }
            if (isDetectDisabled()) {
                disable();
            }
            return state.get() != 0;
        }

        public boolean isReady() {
            // Needs ENABLED and HANDLED together, for example 5 or 7; an unclaimed 3 gives false.
            // It reads no switches, so it can stay true after a switch turns off until another
            // method disables the state.
            return (state.get() & (FLAG_ENABLED | FLAG_HANDLED)) == (FLAG_ENABLED | FLAG_HANDLED);
        }

        public boolean isRecoverable() {
            // Requires a usable state with ENABLED and READY. A recovery switch that is off or
            // throws clears READY, for example 7 becomes 5 and the method returns false.
            if (!isUsable() || (state.get() & (FLAG_ENABLED | FLAG_READY)) != (FLAG_ENABLED | FLAG_READY)) {
                return false;
            }
            try {
                if (!H5CacheBlankSelfHealGate.this.reader.isRecoveryEnabled()) {
                    clearRecoveryFlag();
                }
                return (state.get() & (FLAG_ENABLED | FLAG_READY)) == (FLAG_ENABLED | FLAG_READY);
            } catch (RuntimeException | LinkageError error) {
                // 读取开关失败时撤销恢复资格。
                clearRecoveryFlag();
                return false;
            }
        }

        public boolean tryClaim() {
            if (!isUsable()) {
                return false;
            }
            int current;
            do {
                current = state.get();
                // The compare-and-set loop sets HANDLED at most once, so only one of several
                // concurrent callers gets true. READY is not required, so a detect-only state of 1
                // can still be claimed and become 5.
                if ((current & FLAG_ENABLED) == 0 || (current & FLAG_HANDLED) != 0) {
                    return false;
                }
            } while (!state.compareAndSet(current, current | FLAG_HANDLED));
            return true;
        }

        public <T> boolean setIfRecoverable(AtomicReference<T> target, T value) {
            if (target == null || value == null || !isRecoverable()) {
                return false;
            }
            // Rechecks under the lock because clearRecoveryFlag or disable may run between
            // isRecoverable and this point. Only an empty reference is filled, and a null target
            // or value returns false.
            synchronized (lock) {
                if ((state.get() & (FLAG_ENABLED | FLAG_READY)) != (FLAG_ENABLED | FLAG_READY)) {
                    return false;
                }
                return target.compareAndSet(null, value);
            }
        }

        public void disable() {
            synchronized (lock) {
                // Zeroing clears HANDLED too, so isReady is false afterwards.
                state.set(0);
            }
        }

        /** 只撤销恢复资格，保留其余状态位。 */
        public void clearRecoveryFlag() {
            // Does nothing when ENABLED or READY is already gone; otherwise it removes only READY,
            // for example 7 becomes 5.
            synchronized (lock) {
                int current;
                do {
                    current = state.get();
                    if ((current & (FLAG_ENABLED | FLAG_READY)) != (FLAG_ENABLED | FLAG_READY)) {
                        return;
                    }
                } while (!state.compareAndSet(current, current & ~FLAG_READY));
            }
        }

        /** 状态仍允许时执行任务；requireRecoveryFlag 为真时还要求恢复资格。 */
        public boolean runIfAllowed(boolean requireRecoveryFlag, Runnable task) {
            // The recovery path also reads the recovery switch and may clear READY, while the
            // plain path reads only the detect switch.
            boolean available = requireRecoveryFlag ? isRecoverable() : isUsable();
            if (!available) {
                return false;
            }
            int current;
            do {
                current = state.get();
                if (requireRecoveryFlag
                        ? (current & (FLAG_ENABLED | FLAG_READY)) != (FLAG_ENABLED | FLAG_READY)
                        : current == 0) {
                    return false;
                }
            } while (!state.compareAndSet(current, current));
            // An exception from the task reaches the caller, and nothing is returned.
            task.run();
            return true;
        }
    }

    public RecoveryState createRecoveryState() {
        // Each call returns a new state tied to this gate's reader, so switch checks inside it use
        // that same reader.
        return new RecoveryState();
    }

    /** 资源刷新要求恢复资格仍在，且其独立开关打开。 */
    public boolean isResourceRefreshEnabled() {
        try {
            // Calls currentDecision, so refresh needs the detect and recovery switches as well as
            // the refresh switch; any error reads as disabled.
            return isRecoveryEligible() && reader.isResourceRefreshEnabled();
        } catch (RuntimeException | LinkageError error) {
            return false;
        }
    }

    public Registration registerResourceRefreshStop(Runnable stopOnRefresh) {
        // The callback is passed to the reader as given; the default reader runs it from its
        // listener on the refresh key.
        return reader.registerResourceRefreshStopListener(stopOnRefresh);
    }

    /** 读取开关失败时视为关闭。 */
    public boolean isDetectEnabled() {
        try {
            return reader.isDetectEnabled();
        } catch (RuntimeException | LinkageError error) {
            return false;
        }
    }

    public boolean isRecoveryEligible() {
        // Re-reads the switches on every call; nothing is cached.
        return currentDecision().isRecoveryEligible();
    }

    /**
     * Exceptions from the reader propagate here, and only currentDecision catches them. The
     * recovery switch is read only after detect is on, so recovery on with detect off gives OFF.
     */
    public static GateDecision resolveDecision(SwitchReader reader) {
        if (!reader.isDetectEnabled()) {
            return new GateDecision(Mode.OFF);
        }
        return new GateDecision(reader.isRecoveryEnabled()
                ? Mode.RECOVERY_ELIGIBLE
                : Mode.DETECT_ONLY);
    }

    /**
     * 默认实现：从 ConfigHelper 读取开关并监听其变化。
     */
    public static final class DefaultSwitchReader implements SwitchReader {

        /**
         * All three keys are read with a default of false, so each feature stays off until its key
         * is configured.
         */
        private static final String HIT_KEY = "ga_8510x_h5_cache_blank_detect_v2_android";
        private static final String RECOVERY_KEY = "ga_8510x_h5_cache_blank_recovery_v2_android";
        private static final String RESOURCE_REFRESH_KEY = "ga_8510x_h5_cache_blank_resource_refresh_android";

        private DefaultSwitchReader() {
        }

        @Override
        public boolean isDetectEnabled() {
            return ConfigHelper.getBoolean(HIT_KEY, false);
        }

        @Override
        public Registration registerImmediateStopListener(Runnable stopOnDetect, Runnable stopOnRecovery) {
            // Each listener ignores the key and value it receives and runs its stop callback on
            // every notification, including one that turns a switch on.
            ConfigChangeListener2 detect = new ConfigChangeListener2() {
                @Override
                public void onChanged(@Nullable String key, @Nullable String value) {
                    stopOnDetect.run();
                }
            };
            ConfigChangeListener2 recovery = new ConfigChangeListener2() {
                @Override
                public void onChanged(@Nullable String key, @Nullable String value) {
                    stopOnRecovery.run();
                }
            };
            // Built before registering so the catch block can undo a partial registration, such as
            // when the detect listener was attached but the recovery one failed.
            Registration registration = () -> unregisterDetectAndRecovery(detect, recovery);
            try {
                ConfigHelper.registerListener(HIT_KEY, detect);
                ConfigHelper.registerListener(RECOVERY_KEY, recovery);
                return registration;
            } catch (RuntimeException | LinkageError error) {
                // 注册失败时撤销已注册的监听。
                try {
                    registration.unregister();
                } catch (RuntimeException | LinkageError unregisterError) {
                    // 保留原始注册异常。
                }
                // The original registration error is rethrown after the best-effort cleanup; any
                // error from the cleanup is dropped.
                throw error;
            }
        }

        public static void unregisterDetectAndRecovery(ConfigChangeListener2 detect,
                                                       ConfigChangeListener2 recovery) {
            try {
                ConfigHelper.unregisterListener(HIT_KEY, detect);
            } finally {
                ConfigHelper.unregisterListener(RECOVERY_KEY, recovery);
            }
        }

        @Override
        public Registration registerResourceRefreshStopListener(Runnable stopOnRefresh) {
            ConfigChangeListener2 listener = new ConfigChangeListener2() {
                @Override
                public void onChanged(@Nullable String key, @Nullable String value) {
                    stopOnRefresh.run();
                }
            };
            // Same pattern as the detect and recovery registration: the undo action exists before
            // the listener is attached.
            Registration registration = () -> unregisterResourceRefresh(listener);
            try {
                ConfigHelper.registerListener(RESOURCE_REFRESH_KEY, listener);
                return registration;
            } catch (RuntimeException | LinkageError error) {
                try {
                    registration.unregister();
                } catch (RuntimeException | LinkageError unregisterError) {
                    // 保留原始注册异常。
                }
                throw error;
            }
        }

        public static void unregisterResourceRefresh(ConfigChangeListener2 listener) {
            ConfigHelper.unregisterListener(RESOURCE_REFRESH_KEY, listener);
        }

        @Override
        public boolean isRecoveryEnabled() {
            return ConfigHelper.getBoolean(RECOVERY_KEY, false);
        }

        @Override
        public boolean isResourceRefreshEnabled() {
            return ConfigHelper.getBoolean(RESOURCE_REFRESH_KEY, false);
        }
    }
}
