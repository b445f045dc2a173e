/*
 * Runs one cache-bypassing reload of a blank page. start checks the page snapshot, an optional
 * permit and the live gate, then claims an attempt on the page. It then switches the target to its
 * no-cache mode, marks the run started, reloads the URL with no-cache headers and arms a timeout.
 * Each side-effecting step goes through the gate's runIfAllowed, and refusals after the switch
 * undo it. finish clears running, removes the timeout, restores the original cache mode and tells
 * the listener, while rollback undoes a run without telling it. The running, completed and
 * cacheModeChanged flags are shared by start, the timeout callback and the public calls, with no
 * synchronization.
 */
package com.alibaba.lightapp.runtime.webview.recovery;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class H5CacheBlankRecoveryExecutor {
    /**
     * Delay before onTimeout fires for a run that has not ended; 10000 ms is ten seconds.
     */
    private static final long TIMEOUT_MS = 10000L;

    public final H5CacheBlankSelfHealGate.RecoveryState gate;
    public final Target target;
    public final Listener listener;
    /**
     * Built once per executor, so cancelTimeout removes the same Runnable instance that
     * scheduleTimeout posted.
     */
    public final Runnable timeoutTask;

    /**
     * completed becomes true once the current run has been rolled back or reported, which blocks a
     * second listener call.
     */
    public boolean completed;
    public boolean running;
    /**
     * Set before setCacheMode is called, so a throwing setCacheMode is still followed by a restore
     * attempt. It is cleared only when a restore succeeds, and originalCacheMode matters only
     * while it is true.
     */
    public boolean cacheModeChanged;
    public int originalCacheMode;

    /**
     * A null gate fails here with IllegalArgumentException before the other constructor runs.
     */
    public H5CacheBlankRecoveryExecutor(H5CacheBlankSelfHealGate gate, Target target, Listener listener) {
        this(requireGate(gate).createRecoveryState(), target, listener);
    }

    public H5CacheBlankRecoveryExecutor(
            H5CacheBlankSelfHealGate.RecoveryState gate,
            Target target,
            Listener listener) {
        timeoutTask = () -> onTimeout();
        // Gate and target are required; a null listener is allowed and only skips callbacks.
        if (gate == null || target == null) {
            throw new IllegalArgumentException("missing dependency");
        }
        this.gate = gate;
        this.target = target;
        this.listener = listener;
    }

    public StartResult start(PageRecoveryState page) {
        return startWithPermit(page, null);
    }

    /**
     * Checks run side-effect free first: an active run, an ineligible page snapshot, a denied
     * permit or unrecoverable gate, then an exhausted page claim. For example, a second call while
     * a run is loading returns ALREADY_IN_FLIGHT without touching the page.
     */
    public StartResult startWithPermit(PageRecoveryState page, RecoveryPermit permit) {
        if (running) {
            return StartResult.ALREADY_IN_FLIGHT;
        }
        if (page == null
                || page.getGate() == null
                || !page.getGate().isRecoveryEligible()) {
            return StartResult.SNAPSHOT_BLOCKED;
        }
        if (!checkPermit(permit) || !gate.isRecoverable()) {
            return StartResult.LIVE_GATE_BLOCKED;
        }
        if (!page.tryClaim()) {
            return StartResult.NAVIGATION_ATTEMPT_EXHAUSTED;
        }
        // A previous run leaves completed true, which would suppress this run's notification, so
        // it is cleared only once an attempt is claimed.
        completed = false;
        try {
            if (!target.isCurrentDocument(page.getUrl())) {
                return StartResult.DOCUMENT_CHANGED;
            }
            // Saved before the switch so that finish and rollback can put it back.
            originalCacheMode = target.getCacheMode();
            int noCacheMode = target.getNoCacheMode();
            if (!checkPermit(permit) || !gate.runIfAllowed(true, () -> applyNoCacheMode(noCacheMode))) {
                return StartResult.LIVE_GATE_BLOCKED;
            }
            // The cache mode is switched by now, so any refusal must roll back. completed already
            // being true means the run was ended during the switch.
            if (completed || !checkPermit(permit) || !gate.runIfAllowed(true, () -> markStarted())) {
                rollback();
                return StartResult.LIVE_GATE_BLOCKED;
            }
            // running is false if the run was ended during markStarted, for example by a cancel
            // from onStarted; finish then restores the cache and reports CANCELLED.
            if (!running || !target.isCurrentDocument(page.getUrl())) {
                finish(FinishReason.CANCELLED);
                return StartResult.DOCUMENT_CHANGED;
            }
            if (!checkPermit(permit) || !gate.runIfAllowed(true, () -> loadPage(page))) {
                finish(FinishReason.CANCELLED);
                return StartResult.LIVE_GATE_BLOCKED;
            }
            // A run that already ended during loadUrl needs no timeout, and STARTED is returned
            // because the reload was issued.
            if (!running) {
                return StartResult.STARTED;
            }
            // Without an armed timeout the run could never time out, so it is cancelled, yet
            // STARTED is still returned.
            if (!gate.runIfAllowed(true, () -> scheduleTimeout())) {
                finish(FinishReason.CANCELLED);
                return StartResult.STARTED;
            }
            // Final recheck in case the gate stopped allowing recovery while the earlier steps
            // ran.
            if (running && !gate.isRecoverable()) {
                finish(FinishReason.CANCELLED);
            }
            return StartResult.STARTED;
        } catch (RuntimeException | LinkageError exception) {
            finish(FinishReason.EXCEPTION);
            return StartResult.EXCEPTION;
        }
    }

    /**
     * completed is set first, so a later finish still cleans up but skips the listener.
     */
    public void rollback() {
        running = false;
        completed = true;
        cancelTimeout();
        restoreCacheMode();
    }

    public void cancel() {
        finish(FinishReason.CANCELLED);
    }

    public void fail() {
        finish(FinishReason.FAILURE);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Retries an earlier failed restore; if it fails again during an active run, the run ends as
     * CLEANUP_ERROR.
     */
    public void ensureCacheRestored() {
        if (!restoreCacheMode() && running) {
            finish(FinishReason.CLEANUP_ERROR);
        }
    }

    /**
     * A timeout left over from a finished run is ignored.
     */
    public final void onTimeout() {
        if (!running) {
            return;
        }
        finish(gate.isRecoverable() ? FinishReason.TIMEOUT : FinishReason.CANCELLED);
    }

    /**
     * Cleanup runs even when completed is already true, but the listener is told only once per
     * run. CANCELLED overrides the given reason when the gate is no longer recoverable. Otherwise
     * CLEANUP_ERROR overrides it when timeout removal or restore failed; for example, fail() with
     * a throwing setCacheMode reports CLEANUP_ERROR.
     */
    public final void finish(FinishReason reason) {
        if (!running && !cacheModeChanged) {
            return;
        }
        running = false;
        boolean timeoutCancelled = cancelTimeout();
        boolean cleanupSucceeded = restoreCacheMode() && timeoutCancelled;
        if (completed) {
            return;
        }
        completed = true;
        if (listener == null) {
            return;
        }
        FinishReason safeReason = reason;
        if (!gate.isRecoverable()) {
            safeReason = FinishReason.CANCELLED;
        } else if (!cleanupSucceeded) {
            safeReason = FinishReason.CLEANUP_ERROR;
        }
        try {
            final FinishReason finalReason = safeReason;
            // If the gate refuses the notification, the listener is still told directly, with
            // CANCELLED.
            if (!gate.runIfAllowed(false, () -> notifyFailed(finalReason))) {
                listener.onFailed(FinishReason.CANCELLED);
            }
        } catch (RuntimeException | LinkageError ignored) {
            // Listener failures are ignored.
        }
    }

    private void notifyFailed(FinishReason reason) {
        listener.onFailed(reason);
    }

    /**
     * A null permit adds no check. A denial, including one from a throwing isAllowed, also clears
     * the gate's recovery flag.
     */
    public final boolean checkPermit(RecoveryPermit permit) {
        if (permit == null) {
            return true;
        }
        try {
            if (permit.isAllowed()) {
                return true;
            }
        } catch (RuntimeException | LinkageError ignored) {
            // A throwing permit counts as denied.
        }
        gate.clearRecoveryFlag();
        return false;
    }

    private void applyNoCacheMode(int noCacheMode) {
        cacheModeChanged = true;
        target.setCacheMode(noCacheMode);
    }

    private void markStarted() {
        running = true;
        if (listener != null) {
            listener.onStarted();
        }
    }

    private void loadPage(PageRecoveryState page) {
        target.loadUrl(page.getUrl(), noCacheHeaders());
    }

    /**
     * Returns true when nothing needs restoring. On failure cacheModeChanged stays true, so a
     * later call can retry.
     */
    public final boolean restoreCacheMode() {
        if (!cacheModeChanged) {
            return true;
        }
        try {
            target.setCacheMode(originalCacheMode);
            cacheModeChanged = false;
            return true;
        } catch (RuntimeException | LinkageError ignored) {
            return false;
        }
    }

    public static H5CacheBlankSelfHealGate requireGate(H5CacheBlankSelfHealGate gate) {
        if (gate == null) {
            throw new IllegalArgumentException("gate == null");
        }
        return gate;
    }

    /**
     * Returns false if removeCallbacks threw; finish counts that as a failed cleanup.
     */
    public final boolean cancelTimeout() {
        try {
            target.removeCallbacks(timeoutTask);
            return true;
        } catch (RuntimeException | LinkageError ignored) {
            return false;
        }
    }

    private void scheduleTimeout() {
        target.postDelayed(timeoutTask, TIMEOUT_MS);
    }

    /**
     * Builds a new read-only map on each call; LinkedHashMap keeps the two headers in insertion
     * order.
     */
    public static Map<String, String> noCacheHeaders() {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Cache-Control", "no-cache, no-store, max-age=0");
        headers.put("Pragma", "no-cache");
        return Collections.unmodifiableMap(headers);
    }

    public enum StartResult {
        STARTED, ALREADY_IN_FLIGHT, SNAPSHOT_BLOCKED, LIVE_GATE_BLOCKED,
        NAVIGATION_ATTEMPT_EXHAUSTED, DOCUMENT_CHANGED, EXCEPTION
    }

    public enum FinishReason {
        FAILURE, TIMEOUT, CANCELLED, EXCEPTION, CLEANUP_ERROR
    }

    public interface RecoveryPermit {
        boolean isAllowed();
    }

    public interface Target {
        int getCacheMode();
        int getNoCacheMode();
        void setCacheMode(int mode);
        boolean isCurrentDocument(String url);
        void loadUrl(String url, Map<String, String> headers);
        void postDelayed(Runnable action, long delayMillis);
        void removeCallbacks(Runnable action);
    }

    public interface Listener {
        void onStarted();
        void onFailed(FinishReason reason);
    }
}
