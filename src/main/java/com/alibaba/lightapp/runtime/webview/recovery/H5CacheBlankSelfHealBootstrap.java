/*
 * Builds a coordinator through a factory only while the gate's current decision is enabled. It
 * returns that decision bound to a new recovery state, together with the created value, or null.
 * While the factory runs, an immediate-stop registration lets the gate disable the attempt or
 * clear its recovery flag, and the registration is unregistered in a finally block. The first
 * initialization failure is traced once, with only the exception's and its cause's class names.
 */
package com.alibaba.lightapp.runtime.webview.recovery;

import com.alibaba.lightapp.runtime.monitor.RuntimeTrace;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class H5CacheBlankSelfHealBootstrap {

    /**
     * Static, so across all calls only the first failure after class loading is traced.
     */
    public static final AtomicBoolean initFailureReported = new AtomicBoolean();

    public interface CoordinatorFactory<T> {
        T create(H5CacheBlankSelfHealGate.GateDecision decision);
    }

    public static final class Result<T> {
        public final H5CacheBlankSelfHealGate.GateDecision decision;
        public final T value;

        public Result(H5CacheBlankSelfHealGate.GateDecision decision, T value) {
            this.decision = decision;
            this.value = value;
        }

        public T getValue() {
            return value;
        }
    }

    public static <T> Result<T> create(H5CacheBlankSelfHealGate gate,
                                       CoordinatorFactory<T> factory) {
        if (gate == null || factory == null) return null;
        H5CacheBlankSelfHealGate.GateDecision snapshot = gate.currentDecision();
        if (!snapshot.isEnabled()) return null;
        H5CacheBlankSelfHealGate.RecoveryState attempt = gate.createRecoveryState();
        H5CacheBlankSelfHealGate.Registration registration =
                H5CacheBlankSelfHealGate.Registration.NOOP;
        AtomicReference<T> created = new AtomicReference<T>();
        boolean accepted;
        try {
            registration = gate.registerImmediateStop(() -> attempt.disable(),
                    () -> attempt.clearRecoveryFlag());
            H5CacheBlankSelfHealGate.GateDecision decision = snapshot.withRecoveryState(attempt);
            // runIfAllowed decides whether the factory runs; a false result or a null value both
            // make create return null.
            accepted = attempt.runIfAllowed(false, () ->
                    created.set(factory.create(decision)));
        } catch (RuntimeException | LinkageError e) {
            attempt.disable();
            if (initFailureReported.compareAndSet(false, true)) {
                try {
                    RuntimeTrace.trace("H5", "", "H5CacheBlankSelfHeal", new Object[] {
                            "init_failed type=", e.getClass().getSimpleName(),
                            " cause=", e.getCause() == null ? "none"
                                    : e.getCause().getClass().getSimpleName()});
                } catch (RuntimeException | LinkageError ignored) {
                }
            }
            return null;
        } finally {
            // If unregistering fails, the attempt is disabled, so a stop hook that may remain
            // attached has nothing live to act on.
            try {
                registration.unregister();
            } catch (RuntimeException | LinkageError ignored) {
                attempt.disable();
            }
        }
        if (!accepted) return null;
        T value = created.get();
        if (value == null) return null;
        // The returned decision is rebuilt from the original snapshot and bound to the same
        // attempt the factory saw.
        return new Result<T>(snapshot.withRecoveryState(attempt), value);
    }

    private H5CacheBlankSelfHealBootstrap() {
    }
}
