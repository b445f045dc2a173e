package com.alibaba.lightapp.runtime.webview.recovery;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Lazily builds an {@link H5CacheBlankLimiter} on a caller-supplied executor, then stores it
 * through {@link H5CacheBlankSelfHealGate.RecoveryState} so callers never block on the factory.
 */
public final class H5CacheBlankLimiterLoader {

    public interface Factory {
        H5CacheBlankLimiter create();
    }

    /** CAS guard so only one load task is enqueued at a time. */
    public final AtomicBoolean loading = new AtomicBoolean();
    /** Holds the built limiter once available. */
    public final AtomicReference<H5CacheBlankLimiter> limiterRef = new AtomicReference<>();
    /** Runs the load task; never null. */
    public final Executor executor;

    public H5CacheBlankLimiterLoader(Executor executor) {
        if (executor == null) {
            throw new IllegalArgumentException("executor == null");
        }
        this.executor = executor;
    }

    /**
     * Returns the cached limiter or kicks off a background load on first call.
     * <p>Returns {@code null} while the state is not recoverable or while the load is in-flight.
     */
    public H5CacheBlankLimiter getOrLoad(H5CacheBlankSelfHealGate.RecoveryState recoveryState, Factory factory) {
        // This is checked before limiterRef, so a built limiter is not returned while the state is
        // not recoverable.
        if (recoveryState == null || factory == null || !recoveryState.isRecoverable()) {
            return null;
        }
        H5CacheBlankLimiter limiter = limiterRef.get();
        if (limiter != null) {
            return limiter;
        }
        // Only the caller that wins this CAS schedules a load. The others get null until the
        // limiter is set.
        if (!loading.compareAndSet(false, true)) {
            return null;
        }
        try {
            // A false result, or a thrown error such as an executor rejection, means no load is
            // pending. The flag is then released so a later call can try again.
            if (!recoveryState.runIfAllowed(true, () -> scheduleLoad(recoveryState, factory))) {
                loading.set(false);
            }
        } catch (RuntimeException | LinkageError ignored) {
            loading.set(false);
        }
        // The call that starts the load also returns null. Callers must ask again later.
        return null;
    }

    /** Pushes the build task onto the executor. */
    private void scheduleLoad(H5CacheBlankSelfHealGate.RecoveryState recoveryState, Factory factory) {
        executor.execute(() -> runLoad(recoveryState, factory));
    }

    /** Runs on the executor. Builds the limiter through the recovery state and always clears the CAS. */
    private void runLoad(H5CacheBlankSelfHealGate.RecoveryState recoveryState, Factory factory) {
        try {
            recoveryState.runIfAllowed(true, () -> buildLimiter(factory, recoveryState));
        } catch (RuntimeException | LinkageError ignored) {
            // Leave the limiter unset; a later call may load again.
        } finally {
            // Clearing the flag in finally lets a later getOrLoad retry after a failed or
            // disallowed build. Once limiterRef is set, the flag is no longer consulted.
            loading.set(false);
        }
    }

    private void buildLimiter(Factory factory, H5CacheBlankSelfHealGate.RecoveryState recoveryState) {
        H5CacheBlankLimiter limiter = factory.create();
        recoveryState.setIfRecoverable(limiterRef, limiter);
    }
}
