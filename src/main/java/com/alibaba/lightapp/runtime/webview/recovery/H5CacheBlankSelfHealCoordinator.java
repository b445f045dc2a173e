/*
 * Watches one web page load for blank-screen signals and, once the evidence reaches level 6,
 * classifies the failure and may drive a cache recovery or a resource refresh, reporting each
 * phase. Public callbacks may arrive from any thread; most hand their work to the UI thread
 * through enqueue or schedule, where dispatchGuarded re-checks state before running it. A matched
 * failure leads through a replay access request guarded by a 10 s timeout, then the limiter, then
 * the recovery executor or a resource refresh. The run ends in finish, which reports the VERIFY
 * phase at most once. gateScope gates nearly every step, and destroy, tearDown and stop end the
 * coordinator and drop its registration with the gate.
 */
package com.alibaba.lightapp.runtime.webview.recovery;

import com.alibaba.lightapp.runtime.monitor.RuntimeTrace;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.UrlKeys;

public final class H5CacheBlankSelfHealCoordinator implements H5CacheBlankObserver {

    /**
     * Platform hooks the coordinator needs: UI-thread posting, a clock, the device environment,
     * replay access and the stop notice. It also extends the hooks the resource refresh uses.
     */
    public interface Host extends H5CacheBlankResourceRefresh.Host {
        void runOnUiThread(Runnable action);

        @Override
        void postToUiThread(Runnable action);

        long nowMs();

        H5CacheBlankClassifier.DeviceState getEnvironment();

        void checkReplayAccess(String documentId, AccessCallback callback);

        /**
         * Returns a Runnable that requestReplayAccess runs through the gate scope; a null return
         * is treated as a blocked decision.
         */
        Runnable prepareReplayAccess(String documentId, AccessCallback callback);

        /**
         * Called by stop and handleNavigate after the coordinator has torn itself down, with the
         * session's request id.
         */
        void onCoordinatorStopped(long requestId);

        @Override
        void evaluateResourceRefreshScript(String script, H5CacheBlankResourceRefresh.ValueCallback callback);

        @Override
        boolean isResourceRefreshCurrent(String documentId);
    }

    public interface AccessCallback {
        void onResult(boolean allowed);
    }

    public interface LimiterFactory {
        H5CacheBlankLimiter create(H5CacheBlankSelfHealGate.RecoveryState recoveryState);
    }

    /**
     * Upper bound on waiting for the replay access answer; after it, timeoutRunnable queues a
     * denied decision.
     */
    private static final long ACCESS_TIMEOUT_MS = 10_000;
    /**
     * Process-wide latch, so reportDestroyFailure traces only the first teardown failure across
     * all coordinators.
     */
    public static final AtomicBoolean DESTROY_REPORTED = new AtomicBoolean();
    public final H5CacheBlankClassifier classifier = new H5CacheBlankClassifier();
    public final H5CacheBlankSelfHealGate gate;
    /**
     * Either the scope carried by the gate decision or a new one from the gate; its ready, usable
     * and recoverable checks gate almost every step.
     */
    public final H5CacheBlankSelfHealGate.RecoveryState gateScope;
    public final Host host;
    public final LimiterFactory limiterFactory;
    public final PageRecoveryState session;
    public final H5CacheBlankReporter reporter;
    public final String origin;
    public final String hostKey;
    /**
     * Holds the gate registration made in the constructor, or NOOP before registration and after
     * unregister.
     */
    public final AtomicReference<H5CacheBlankSelfHealGate.Registration> registration =
            new AtomicReference<H5CacheBlankSelfHealGate.Registration>(H5CacheBlankSelfHealGate.Registration.NOOP);
    /**
     * Ensures requestStop posts only one shutdown, unless posting failed.
     */
    public final AtomicBoolean stopPosted = new AtomicBoolean();
    /**
     * Ensures scheduleCleanup posts only one abortRecovery, unless posting failed.
     */
    public final AtomicBoolean cleanupPosted = new AtomicBoolean();
    /**
     * Fired by the host after ACCESS_TIMEOUT_MS; it only enqueues the decision, so the decision
     * still runs on the UI thread behind the usual guards.
     */
    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            enqueue(new Runnable() {
                @Override
                public void run() {
                    onAccessDecision(false, H5CacheBlankReporter.AccessDecision.ACCESS_TIMEOUT.name());
                }
            });
        }
    };

    /**
     * Built in start via initComponents or lazily in classifyFailure; it stays null when
     * limiterFactory is null or the run is not eligible for recovery.
     */
    public H5CacheBlankLimiter limiter;
    public H5CacheBlankRecoveryExecutor executor;
    public boolean pageLoaded;
    public boolean classified;
    public boolean timeoutArmed;
    public boolean replayPending;
    public boolean recoveryActive;
    /**
     * Volatile, like startRequested, because entry points such as schedule and requestStop read it
     * outside the queued UI work.
     */
    public volatile boolean destroyed;
    /**
     * Set by tearDown and destroy; dispatchGuarded then drops queued work.
     */
    public boolean finishing;
    /**
     * Set once the VERIFY outcome has been decided or reported; later finishes, access decisions
     * and queued actions are ignored.
     */
    public boolean verifyDone;
    /**
     * Set when a threshold callback arrives during a replay; an executor ending without failure is
     * then reported as RENDERED_UNVERIFIED instead of TIMEOUT.
     */
    public boolean restartPending;
    public boolean refreshStarted;
    public volatile boolean startRequested;
    public long recoveryStartMs;
    public H5CacheBlankResourceRefresh resourceRefresh;
    public String pageSnapshot;
    /**
     * lastReason, lastResourceId and lastResourceType are filled by classifyFailure and sent with
     * every report.
     */
    public H5CacheBlankClassifier.Reason lastReason = H5CacheBlankClassifier.Reason.PENDING;
    public String lastResourceId = "other";
    public H5CacheBlankReporter.ResourceType lastResourceType = H5CacheBlankReporter.ResourceType.UNKNOWN;

    /**
     * Starts at once; create() builds the same coordinator but leaves start() to the caller.
     */
    public H5CacheBlankSelfHealCoordinator(long sessionId,
                                            String initialUrl,
                                            String webCacheDirectory,
                                            H5CacheBlankSelfHealGate gate,
                                            H5CacheBlankSelfHealGate.GateDecision decision,
                                            Host host,
                                            H5CacheBlankReporter reporter,
                                            LimiterFactory limiterFactory) {
        this(sessionId, initialUrl, webCacheDirectory, gate, decision, host,
                reporter, limiterFactory, true);
    }

    public static H5CacheBlankSelfHealCoordinator create(long sessionId, String initialUrl,
            String webCacheDirectory, H5CacheBlankSelfHealGate gate,
            H5CacheBlankSelfHealGate.GateDecision decision, Host host,
            H5CacheBlankReporter reporter, LimiterFactory limiterFactory) {
        return new H5CacheBlankSelfHealCoordinator(sessionId, initialUrl, webCacheDirectory,
                gate, decision, host, reporter, limiterFactory, false);
    }

    public H5CacheBlankSelfHealCoordinator(long sessionId,
                                            String initialUrl,
                                            String webCacheDirectory,
                                            H5CacheBlankSelfHealGate gate,
                                            H5CacheBlankSelfHealGate.GateDecision decision,
                                            Host host,
                                            H5CacheBlankReporter reporter,
                                            LimiterFactory limiterFactory,
                                            boolean startNow) {
        // A disabled decision returns before any gate registration, leaving registration as NOOP
        // and the coordinator destroyed.
        if (gate == null || decision == null || host == null) throw new IllegalArgumentException("missing dependency");
        this.gate = gate;
        this.gateScope = decision.getRecoveryState() == null
                ? gate.createRecoveryState() : decision.getRecoveryState();
        this.host = host;
        this.limiterFactory = limiterFactory;
        this.session = new PageRecoveryState(sessionId, initialUrl, decision);
        this.reporter = reporter;
        this.origin = UrlKeys.originKey(webCacheDirectory, initialUrl);
        this.hostKey = UrlKeys.hostKey(initialUrl);
        // Nothing further is registered or started here, so every later schedule call returns at
        // once.
        if (!decision.isEnabled()) {
            gateScope.disable();
            destroyed = true;
            return;
        }
        if (!decision.isRecoveryEligible()) {
            gateScope.clearRecoveryFlag();
        }
        // The gate can stop the coordinator through requestStop, or ask for cleanup, which clears
        // the recovery flag and aborts any recovery in progress.
        registration.set(gate.registerImmediateStop(this::requestStop, () -> scheduleCleanup(host)));
        // If destroyed was already set when registration returned, the new registration is
        // released at once.
        if (destroyed) unregister();
        else if (startNow && !start()) {
            destroy();
        }
    }

    /**
     * Maps the file extension of the record's last path segment to a resource type. The segment is
     * lowercased with Locale.US, so main.MJS becomes main.mjs and maps to MJS. A null record or
     * any other extension gives UNKNOWN.
     */
    public static H5CacheBlankReporter.ResourceType resourceTypeOf(PageRecoveryState.LoadAttempt record) {
        if (record == null) {
            return H5CacheBlankReporter.ResourceType.UNKNOWN;
        }
        String path = H5CacheBlankClassifier.lastPathSegment(record.getUrl()).toLowerCase(Locale.US);
        if (path.endsWith(".mjs")) {
            return H5CacheBlankReporter.ResourceType.MJS;
        }
        if (path.endsWith(".js")) {
            return H5CacheBlankReporter.ResourceType.JS;
        }
        return H5CacheBlankReporter.ResourceType.UNKNOWN;
    }

    /**
     * Only the first call does the work: startRequested is set before any check, so a failed start
     * cannot be retried, and later calls just return isActive().
     */
    public boolean start() {
        if (startRequested) return isActive();
        startRequested = true;
        if (destroyed || !gateScope.isUsable()) return false;
        try {
            // The limiter and executor are built only for runs eligible for recovery and only when
            // a factory was supplied; otherwise a later match ends as NOT_ATTEMPTED.
            if (session.getGate().isRecoveryEligible() && limiterFactory != null) {
                gateScope.runIfAllowed(true, new Runnable() {
                    @Override public void run() { initComponents(); }
                });
            }
            // The scope must be claimed before anything is reported; if the claim fails, start
            // returns false and the public constructor destroys the coordinator.
            if (!gateScope.tryClaim()) return false;
            postReport(H5CacheBlankReporter.Phase.NAVIGATION, "none",
                    H5CacheBlankReporter.Result.OBSERVED);
            return isActive();
        } catch (RuntimeException | LinkageError e) {
            gateScope.disable();
            destroy();
            throw e;
        }
    }

    /**
     * Tracing failures are swallowed so that a failing teardown path cannot throw again from here.
     */
    public static void reportDestroyFailure(Throwable error) {
        if (!DESTROY_REPORTED.compareAndSet(false, true)) return;
        try {
            RuntimeTrace.trace("H5", "", "H5CacheBlankSelfHeal",
                    new Object[]{"destroy_failed type=", error.getClass().getSimpleName()});
        } catch (RuntimeException | LinkageError ignored) {
        }
    }

    public long getRequestId() { return session.getRequestId(); }

    /**
     * Disables the scope first, so queued work already sees it unusable, then posts a single
     * shutdown to the UI thread. If posting throws, stopPosted is reset so a later call can try
     * again.
     */
    public void requestStop() {
        gateScope.disable();
        if (!destroyed && stopPosted.compareAndSet(false, true)) {
            try {
                host.postToUiThread(new Runnable() {
                    @Override public void run() { shutdownSafely(); }
                });
            } catch (RuntimeException | LinkageError e) {
                stopPosted.set(false);
            }
        }
    }

    public boolean isActive() { return !destroyed && gateScope.isReady() && gateScope.isUsable(); }

    /**
     * Non-positive levels are ignored. Other levels are posted to the UI thread, where
     * handleBlankCount raises the session level.
     */
    @Override
    public void onBlank(final int screenLevel) {
        if (screenLevel <= 0) return;
        schedule(new Runnable() {
            @Override public void run() { handleBlankCount(screenLevel); }
        }, true);
    }

    @Override
    public void onT1() { onThreshold(true); }

    @Override
    public void onT2() { onThreshold(false); }

    /**
     * A final record for a URL other than the session URL is dropped at once. Non-final records
     * for any URL are queued and recorded.
     */
    public void onResourceRecorded(String url, String method, int statusCode, boolean phaseFinal) {
        if (phaseFinal && !session.getUrl().equals(url)) return;
        final String replacementUrl = url;
        final String replacementMethod = method;
        final int replacementStatusCode = statusCode;
        final boolean replacementPhaseFinal = phaseFinal;
        enqueue(new Runnable() {
            @Override
            public void run() {
                recordResource(replacementUrl, replacementMethod,
                        replacementStatusCode, replacementPhaseFinal);
            }
        });
    }

    /**
     * Only errors for the session URL are considered. The gate-scope run happens on the caller's
     * thread, and handleJsError then moves the matching work to the UI thread.
     */
    public void onJsError(String errorUrl, String description, String snapshot) {
        if (!session.getUrl().equals(errorUrl)) return;
        final String replacementUrl = errorUrl;
        final String replacementDescription = description;
        final String replacementSnapshot = snapshot;
        gateScope.runIfAllowed(false, new Runnable() {
            @Override
            public void run() {
                handleJsError(replacementDescription, replacementUrl,
                        replacementSnapshot);
            }
        });
    }

    /**
     * Turns a finished main document into a final GET attempt with status 0, which fails a running
     * recovery in recordResource.
     */
    public void onMainDocumentFinished(String url) {
        if (url != null && session.getUrl().equals(url)) {
            onResourceRecorded(url, "GET", 0, true);
        }
    }

    /**
     * Subframe URLs are ignored.
     */
    public void onUrlObserved(String url, boolean mainFrame) {
        if (!mainFrame) return;
        final String replacementUrl = url;
        enqueue(new Runnable() {
            @Override public void run() { updateSessionUrl(replacementUrl); }
        });
    }

    public void onNavigate(String url) {
        final String replacementUrl = url;
        enqueue(new Runnable() {
            @Override public void run() { handleNavigate(replacementUrl); }
        });
    }

    /**
     * When the scope is not ready, queued work would be dropped anyway, so the coordinator is
     * stopped outright.
     */
    public void onPageGone() {
        if (!gateScope.isReady()) {
            requestStop();
            return;
        }
        enqueue(new Runnable() {
            @Override public void run() { cancelRecovery(); }
        });
    }

    public final void onThreshold(final boolean firstThreshold) {
        enqueue(new Runnable() {
            @Override public void run() { applyRefreshState(firstThreshold); }
        });
    }

    /**
     * Tears down on the UI thread. If even that cannot be posted, the coordinator is marked
     * destroyed and unregistered in place, without rollback or cancellation reports.
     */
    public void release() {
        try {
            host.runOnUiThread(new Runnable() {
                @Override public void run() { tearDown(); }
            });
        } catch (RuntimeException | LinkageError e) {
            gateScope.disable();
            destroyed = true;
            unregister();
            reportDestroyFailure(e);
        }
    }

    /**
     * Passes "GET" when the URL matches the session URL and null otherwise.
     */
    private void updateSessionUrl(String url) {
        session.markGetSeen(session.getRequestId(), session.getUrl().equals(url) ? "GET" : null);
    }

    /**
     * The first navigation to the session URL marks the page as loaded. A second one during
     * recovery is the replay, so it sets replayPending and restores the cache. Any other
     * navigation tears the coordinator down and tells the host: a different URL, a reload when no
     * recovery is running, or a third navigation while the replay is pending.
     */
    private void handleNavigate(String url) {
        if (!session.getUrl().equals(url) || (pageLoaded && (!isRecovering() || replayPending))) {
            tearDown();
            host.onCoordinatorStopped(session.getRequestId());
            return;
        }
        pageLoaded = true;
        if (isRecovering()) {
            replayPending = true;
            executor.ensureCacheRestored();
        }
    }

    /**
     * If the access answer is still awaited, the run finishes as CANCELLED. A running executor is
     * cancelled instead, and its listener reports the result.
     */
    private void cancelRecovery() {
        session.markPageGone();
        H5CacheBlankResourceRefresh refresh = resourceRefresh;
        if (refresh != null) {
            refresh.cancel();
        }
        if (timeoutArmed) {
            cancelAccessTimeout();
            finish(H5CacheBlankReporter.Result.CANCELLED, "CANCELLED");
        }
        if (isRecovering()) {
            executor.cancel();
        }
    }

    /**
     * The first threshold marks a blank screen and the second a white screen. Any resource refresh
     * in flight is cancelled either way.
     */
    private void applyRefreshState(boolean firstThreshold) {
        if (isRecovering() && replayPending) {
            restartPending = true;
        }
        if (firstThreshold) {
            session.markBlankScreen();
        } else {
            session.markWhiteScreen();
        }
        H5CacheBlankResourceRefresh refresh = resourceRefresh;
        if (refresh != null) {
            refresh.cancel();
        }
    }

    /**
     * Only errors the classifier recognises go on to store a snapshot and attempt classification.
     */
    private void handleJsError(String description, String errorUrl, String snapshot) {
        if (!H5CacheBlankClassifier.matchesJsError(description)) return;
        final String replacementUrl = errorUrl;
        final String replacementSnapshot = snapshot;
        schedule(new Runnable() {
            @Override
            public void run() {
                storeSnapshot(replacementUrl, replacementSnapshot);
            }
        }, true);
    }

    /**
     * Ignored while recovering or when the URL is no longer the current document. A snapshot
     * longer than 4096 characters, or one arriving while resource refresh is off, is not stored,
     * and any earlier snapshot is kept.
     */
    private void storeSnapshot(String url, String snapshot) {
        if (!isRecovering() && host.isCurrentDocument(url)) {
            if (gate.isResourceRefreshEnabled() && snapshot != null && snapshot.length() <= 4096) {
                pageSnapshot = snapshot;
            }
            session.markRetryPending(session.getRequestId());
            maybeClassify();
        }
    }

    /**
     * Every attempt is recorded. A final attempt while recovering fails the executor. A non-final
     * attempt triggers classification only if no classification has happened yet and the level has
     * already reached 6.
     */
    private void recordResource(String url, String method, int statusCode, boolean phaseFinal) {
        session.addAttempt(new PageRecoveryState.LoadAttempt(
                session.getRequestId(), url, method, statusCode, phaseFinal));
        if (phaseFinal && isRecovering()) {
            executor.fail();
        }
        if (!phaseFinal && !classified
                && session.getLevel() >= 6) {
            schedule(new Runnable() {
                @Override public void run() { maybeClassify(); }
            }, true);
        }
    }

    /**
     * During recovery the level is not raised. The executor is failed only when a replay is
     * pending, at least 6000 ms have passed and the level is at least 6. For example, with
     * recovery started at 10000 and now 16500, 6500 ≥ 6000, so it fails; at 15000 the callback is
     * ignored.
     */
    private void handleBlankCount(int screenLevel) {
        if (isRecovering()) {
            if (replayPending
                    && host.nowMs() - recoveryStartMs >= 6000L
                    && screenLevel >= 6) {
                executor.fail();
            }
            return;
        }
        session.raiseLevel(screenLevel);
        maybeClassify();
    }

    /**
     * Classifies at most once, never during recovery and only from level 6 upward.
     */
    public final void maybeClassify() {
        if (classified || isRecovering()
                || session.getLevel() < 6) return;
        classifyFailure();
    }

    /**
     * A CLASSIFY report is always posted. A NO_FAILURE_EVIDENCE result leaves classified false, so
     * later signals can classify again.
     */
    public final void classifyFailure() {
        H5CacheBlankClassifier.ClassifyResult result = classifier.classify(session, host.getEnvironment());
        lastReason = result.getReason();
        PageRecoveryState.LoadAttempt record = result.getRecord();
        // The resource id is the failing record's status code as text, such as "404", or "other"
        // when no record was picked.
        lastResourceId = record == null
                ? "other" : String.valueOf(record.getStatusCode());
        lastResourceType = resourceTypeOf(record);
        postReport(H5CacheBlankReporter.Phase.CLASSIFY, "none",
                H5CacheBlankReporter.Result.OBSERVED);
        if (lastReason == H5CacheBlankClassifier.Reason.NO_FAILURE_EVIDENCE) return;
        classified = true;
        if (result.isMatched() && session.getGate().isRecoveryEligible()
                && !gateScope.isRecoverable()) {
            finish(H5CacheBlankReporter.Result.BLOCKED, "LIVE_GATE_BLOCKED");
            return;
        }
        // Creates the limiter lazily when start did not. If the executor is still missing, the
        // branch below is skipped and the run finishes NOT_ATTEMPTED with reason "none".
        if (result.isMatched() && session.getGate().isRecoveryEligible()
                && limiter == null && limiterFactory != null) {
            gateScope.runIfAllowed(true, new Runnable() {
                @Override public void run() { createLimiter(); }
            });
        }
        if (result.isMatched() && session.getGate().isRecoveryEligible()
                && limiter != null && executor != null) {
            // Set before arming so onAccessDecision, which ignores calls while timeoutArmed is
            // false, accepts the timeout or the access answer. Any failure here becomes a denied
            // decision.
            timeoutArmed = true;
            try {
                if (!gateScope.runIfAllowed(true, new Runnable() {
                    @Override public void run() { armAccessTimeout(); }
                })) {
                    onAccessDecision(false, "LIVE_GATE_BLOCKED");
                    return;
                }
                if (timeoutArmed && !gateScope.runIfAllowed(true, new Runnable() {
                    @Override public void run() { requestReplayAccess(); }
                })) {
                    onAccessDecision(false, "LIVE_GATE_BLOCKED");
                }
            } catch (RuntimeException | LinkageError e) {
                onAccessDecision(false, H5CacheBlankReporter.AccessDecision.ACCESS_EXCEPTION.name());
            }
            return;
        }
        // STATE_NOT_READY is used only when a matched, eligible run has no limiter; every other
        // case reports "none".
        finish(H5CacheBlankReporter.Result.NOT_ATTEMPTED,
                result.isMatched() && session.getGate().isRecoveryEligible() && limiter == null
                        ? H5CacheBlankLimiter.Reason.STATE_NOT_READY.name()
                        : "none");
    }

    /**
     * Builds the limiter and executor together; the executor gets the RecoveryListener that feeds
     * results back into finish.
     */
    private void initComponents() {
        limiter = limiterFactory.create(gateScope);
        executor = new H5CacheBlankRecoveryExecutor(gateScope, host, new RecoveryListener());
    }

    private void createLimiter() { limiter = limiterFactory.create(gateScope); }

    private void armAccessTimeout() {
        host.postDelayed(timeoutRunnable, ACCESS_TIMEOUT_MS);
    }

    /**
     * The returned cancellation Runnable is run through the gate scope. A null return, an access
     * timer that is no longer armed, or a refused run all count as a blocked decision.
     */
    private void requestReplayAccess() {
        final Runnable cancellation = host.prepareReplayAccess(
                session.getUrl(), new AccessCallback() {
                    @Override public void onResult(final boolean topAllowed) {
                        deliverReplayAccess(topAllowed);
                    }
                });
        if (cancellation == null || !timeoutArmed
                || !gateScope.runIfAllowed(true, cancellation)) {
            onAccessDecision(false, "LIVE_GATE_BLOCKED");
        }
    }

    /**
     * The access answer may arrive on any thread, so it is posted back to the UI thread before it
     * is applied.
     */
    private void deliverReplayAccess(final boolean topAllowed) {
        schedule(new Runnable() {
            @Override public void run() { rejectReplay(topAllowed); }
        }, true);
    }

    /**
     * ACCESS_DENIED is used only as the reason when topAllowed is false.
     */
    private void rejectReplay(boolean topAllowed) {
        onAccessDecision(topAllowed, H5CacheBlankReporter.AccessDecision.ACCESS_DENIED.name());
    }

    /**
     * Only the first decision counts, since cancelAccessTimeout clears timeoutArmed. Before
     * recovery runs, the checks are made in order: scope still usable, still recoverable, access
     * allowed, same document, and a fresh classify. The fresh classify is needed because the
     * environment may have changed during the wait of up to 10 s.
     */
    public final void onAccessDecision(boolean topAllowed, String reason) {
        if (!timeoutArmed || destroyed || verifyDone) return;
        if (!gateScope.isUsable()) {
            stop();
            return;
        }
        cancelAccessTimeout();
        if (!gateScope.isRecoverable()) {
            finish(H5CacheBlankReporter.Result.CANCELLED, "LIVE_GATE_BLOCKED");
            return;
        }
        if (!topAllowed) {
            finish(H5CacheBlankReporter.Result.BLOCKED, reason);
            return;
        }
        try {
            if (!host.isCurrentDocument(session.getUrl())) {
                finish(H5CacheBlankReporter.Result.CANCELLED, "DOCUMENT_CHANGED");
                return;
            }
            if (!classifier.classify(session, host.getEnvironment()).isMatched()) {
                finish(H5CacheBlankReporter.Result.BLOCKED,
                        H5CacheBlankReporter.AccessDecision.ENVIRONMENT_CHANGED.name());
                return;
            }
            if (!gateScope.runIfAllowed(true, new Runnable() {
                @Override public void run() { runLimitedRecovery(); }
            })) {
                finish(H5CacheBlankReporter.Result.BLOCKED, "LIVE_GATE_BLOCKED");
            }
        } catch (RuntimeException | LinkageError e) {
            finish(H5CacheBlankReporter.Result.FAILED, "EXCEPTION");
        }
    }

    /**
     * The limiter is keyed by origin and host, and its decision is reported as the LIMIT phase.
     * For JS-exception failures with resource refresh on, the refresh runs first and the executor
     * is started later from onRefreshOutcome.
     */
    private void runLimitedRecovery() {
        H5CacheBlankLimiter.Decision limiterDecision = limiter.tryAcquire(origin, hostKey);
        postReport(H5CacheBlankReporter.Phase.LIMIT, limiterDecision.getReason().name(),
                limiterDecision.isAllowed()
                        ? H5CacheBlankReporter.Result.ALLOWED
                        : H5CacheBlankReporter.Result.BLOCKED);
        if (!limiterDecision.isAllowed()) {
            finish(H5CacheBlankReporter.Result.BLOCKED, limiterDecision.getReason().name());
            return;
        }
        if (gate.isResourceRefreshEnabled()
                && lastReason == H5CacheBlankClassifier.Reason.MATCHED_JS_EXCEPTION) {
            startResourceRefresh();
            return;
        }
        H5CacheBlankRecoveryExecutor.StartResult start = executor.start(session);
        // verifyDone is checked because the executor listener may already have finished the run
        // inside start.
        if (start != H5CacheBlankRecoveryExecutor.StartResult.STARTED && !verifyDone) {
            finish(H5CacheBlankReporter.Result.BLOCKED, start.name());
        }
    }

    /**
     * refreshStarted makes later failures count toward the limiter and makes teardown report a
     * cancelled verify. The stored snapshot may be null.
     */
    public final void startResourceRefresh() {
        refreshStarted = true;
        resourceRefresh = new H5CacheBlankResourceRefresh(gate, gateScope, host,
                session.getUrl(), outcome -> onRefreshOutcome(outcome));
        postReport(H5CacheBlankReporter.Phase.REFRESH, "none",
                H5CacheBlankReporter.Result.STARTED);
        resourceRefresh.start(pageSnapshot);
    }

    public final void enqueue(Runnable action) {
        schedule(action, false);
    }

    /**
     * Work is dropped once the coordinator is destroyed. When the scope is not ready, work is
     * dropped too, and a stop is requested if start was requested and the scope is unusable. A
     * refused gate run stops the coordinator on the UI thread.
     */
    public final void schedule(final Runnable action, final boolean immediate) {
        if (destroyed) return;
        if (!gateScope.isReady()) {
            if (startRequested && !gateScope.isUsable()) requestStop();
            return;
        }
        final Runnable guarded = new Runnable() {
            @Override public void run() { dispatchGuarded(action); }
        };
        try {
            if (!gateScope.runIfAllowed(false, new Runnable() {
                @Override public void run() { postToUi(immediate, guarded); }
            })) {
                host.runOnUiThread(new Runnable() {
                    @Override public void run() { stop(); }
                });
            }
        } catch (RuntimeException | LinkageError e) {
            gateScope.disable();
            reportDestroyFailure(e);
        }
    }

    /**
     * Immediate work goes through postToUiThread; other work goes through runOnUiThread.
     */
    private void postToUi(boolean immediate, Runnable guarded) {
        if (immediate) host.postToUiThread(guarded);
        else host.runOnUiThread(guarded);
    }

    /**
     * State is checked again when the work runs, because a teardown may have happened after it was
     * posted. Any failure tears the coordinator down before the failure is traced.
     */
    private void dispatchGuarded(final Runnable action) {
        try {
            if (destroyed || finishing) return;
            if (!gateScope.runIfAllowed(false, new Runnable() {
                @Override public void run() { runIfActive(action); }
            })) {
                stop();
            }
        } catch (RuntimeException | LinkageError e) {
            try {
                tearDown();
            } finally {
                reportDestroyFailure(e);
            }
        }
    }

    /**
     * A recovery that the scope no longer allows is aborted first. After that, or once the run is
     * verified, the action is skipped.
     */
    private void runIfActive(Runnable action) {
        if (isRecovering() && !gateScope.isRecoverable()) abortRecovery();
        if (!verifyDone) action.run();
    }

    /**
     * Cancels any refresh and any pending access wait, reports the cancelled verify, and always
     * rolls the executor back, even if reporting throws.
     */
    public final void abortRecovery() {
        if (destroyed) return;
        try {
            H5CacheBlankResourceRefresh refresh = resourceRefresh;
            if (refresh != null) refresh.cancel();
            if (timeoutArmed) {
                cancelAccessTimeout();
                finish(H5CacheBlankReporter.Result.CANCELLED, "CANCELLED");
            }
            reportCancelledVerify();
        } catch (RuntimeException | LinkageError e) {
            reportDestroyFailure(e);
        } finally {
            H5CacheBlankRecoveryExecutor current = executor;
            if (current != null) current.rollback();
        }
    }

    /**
     * The reference is cleared first so later cancels do not target a finished refresh. READY and
     * UNSUPPORTED both go on to full recovery, and the other outcomes end the run. Before starting
     * the executor, the gate, the recoverability, the current document and the classification are
     * all checked again.
     */
    private void onRefreshOutcome(final H5CacheBlankResourceRefresh.Outcome outcome) {
        resourceRefresh = null;
        if (verifyDone || destroyed) return;
        try {
            postReport(H5CacheBlankReporter.Phase.REFRESH,
                    "RESOURCE_REFRESH_" + outcome.name(),
                    outcome == H5CacheBlankResourceRefresh.Outcome.READY
                            ? H5CacheBlankReporter.Result.REFRESHED
                            : outcome == H5CacheBlankResourceRefresh.Outcome.UNSUPPORTED
                            ? H5CacheBlankReporter.Result.BLOCKED
                            : outcome == H5CacheBlankResourceRefresh.Outcome.CANCELLED
                            ? H5CacheBlankReporter.Result.CANCELLED
                            : H5CacheBlankReporter.Result.FAILED);
            if (outcome != H5CacheBlankResourceRefresh.Outcome.READY
                    && outcome != H5CacheBlankResourceRefresh.Outcome.UNSUPPORTED) {
                finish(outcome == H5CacheBlankResourceRefresh.Outcome.CANCELLED
                                ? H5CacheBlankReporter.Result.CANCELLED
                                : H5CacheBlankReporter.Result.FAILED,
                        "RESOURCE_REFRESH_" + outcome.name());
                return;
            }
            if (!gate.isResourceRefreshEnabled()
                    || !gateScope.isRecoverable()
                    || !host.isCurrentDocument(session.getUrl())
                    || !classifier.classify(session, host.getEnvironment()).isMatched()) {
                finish(H5CacheBlankReporter.Result.CANCELLED, "RESOURCE_REFRESH_CANCELLED");
                return;
            }
            H5CacheBlankRecoveryExecutor.StartResult start = executor.startWithPermit(
                    session, gate::isResourceRefreshEnabled);
            if (start != H5CacheBlankRecoveryExecutor.StartResult.STARTED && !verifyDone) {
                finish(H5CacheBlankReporter.Result.BLOCKED, start.name());
            }
        } catch (RuntimeException | LinkageError e) {
            finish(H5CacheBlankReporter.Result.FAILED, "EXCEPTION");
        }
    }

    // Always ends in destroy(), also when teardown was already under way.
    public final void tearDown() {
        // A ready, usable scope lets a running executor report its own cancellation; otherwise
        // finish reports CANCELLED, which is a no-op once verification is done.
        try {
            if (destroyed || finishing) return;
            finishing = true;
            if (gateScope.isReady() && gateScope.isUsable()) {
                if (isRecovering()) executor.cancel();
                else finish(H5CacheBlankReporter.Result.CANCELLED, "CANCELLED");
            }
        } finally {
            try {
                destroy();
            } catch (RuntimeException | LinkageError e) {
                reportDestroyFailure(e);
            }
        }
    }

    /**
     * The cancellation report bypasses the scope, so it still goes out after disable. Repeated
     * calls are harmless: the cancel report, the timeout removal and the unregister each act only
     * once.
     */
    public final void destroy() {
        gateScope.disable();
        reportCancelledVerify();
        H5CacheBlankResourceRefresh refresh = resourceRefresh;
        if (refresh != null) refresh.cancel();
        cancelAccessTimeout();
        destroyed = true;
        finishing = true;
        try {
            H5CacheBlankRecoveryExecutor current = executor;
            if (current != null) current.rollback();
        } finally {
            unregister();
        }
    }

    /**
     * Swapping in NOOP first means the real registration is released at most once.
     */
    public final void unregister() {
        try {
            registration.getAndSet(H5CacheBlankSelfHealGate.Registration.NOOP).unregister();
        } catch (RuntimeException | LinkageError ignored) {
        }
    }

    /**
     * With an unusable scope, only the direct cancellation report can still go out, and only if
     * work was in flight.
     */
    public final void finish(final H5CacheBlankReporter.Result result, final String reason) {
        if (!gateScope.isUsable()) {
            reportCancelledVerify();
            return;
        }
        gateScope.runIfAllowed(false, new Runnable() {
            @Override public void run() { finishVerify(result, reason); }
        });
    }

    /**
     * Failure, timeout or an unverified render after a recovery or refresh has started is recorded
     * with the limiter for this origin and host, which can block later attempts.
     */
    private void finishVerify(H5CacheBlankReporter.Result result, String reason) {
        if (verifyDone || destroyed) return;
        verifyDone = true;
        if ((recoveryActive || refreshStarted)
                && (result == H5CacheBlankReporter.Result.FAILED
                || result == H5CacheBlankReporter.Result.TIMEOUT
                || result == H5CacheBlankReporter.Result.RENDERED_UNVERIFIED)) {
            try {
                gateScope.runIfAllowed(true, new Runnable() {
                    @Override public void run() {
                        limiter.recordFailure(origin, hostKey);
                    }
                });
            } catch (RuntimeException | LinkageError ignored) {
            }
        }
        postReport(H5CacheBlankReporter.Phase.VERIFY, reason, result);
    }

    public final void cancelAccessTimeout() {
        if (!timeoutArmed) return;
        timeoutArmed = false;
        try {
            host.removeCallbacks(timeoutRunnable);
        } catch (RuntimeException | LinkageError ignored) {
        }
    }

    /**
     * Reports directly through the reporter without the scope, and only when a recovery, access
     * wait or refresh was in flight and nothing has been verified. verifyDone is set even when no
     * reporter exists.
     */
    public final void reportCancelledVerify() {
        boolean active = recoveryActive;
        if (!(active || timeoutArmed || refreshStarted) || verifyDone) return;
        verifyDone = true;
        if (reporter == null) return;
        long elapsed = active ? elapsedSinceRecovery() : 0L;
        reporter.report(H5CacheBlankReporter.Phase.VERIFY, lastReason, session.getGate().getMode(),
                lastResourceId, lastResourceType,
                "CANCELLED", H5CacheBlankReporter.Result.CANCELLED,
                elapsed, recoveryActive);
    }

    /**
     * Dropped when no reporter exists or the coordinator is destroyed; otherwise it runs only if
     * the scope allows it.
     */
    public final void postReport(final H5CacheBlankReporter.Phase phase, final String reason,
            final H5CacheBlankReporter.Result result) {
        if (reporter == null || destroyed) return;
        gateScope.runIfAllowed(false, new Runnable() {
            @Override
            public void run() {
                reportPhase(phase, reason, result);
            }
        });
    }

    /**
     * Elapsed time is sent only for the VERIFY phase of an active recovery; every other report
     * sends 0.
     */
    private void reportPhase(H5CacheBlankReporter.Phase phase, String reason,
            H5CacheBlankReporter.Result result) {
        reporter.report(phase, lastReason, session.getGate().getMode(), lastResourceId,
                lastResourceType, reason, result,
                phase == H5CacheBlankReporter.Phase.VERIFY && recoveryActive
                        ? elapsedSinceRecovery() : 0L,
                recoveryActive);
    }

    /**
     * Clamped at 0, so a clock reading before recoveryStartMs yields 0; a failing clock also
     * yields 0.
     */
    public final long elapsedSinceRecovery() {
        long elapsed = 0L;
        try {
            elapsed = Math.max(0L, host.nowMs() - recoveryStartMs);
        } catch (RuntimeException | LinkageError ignored) {
        }
        return elapsed;
    }

    /**
     * Called by the gate registration. The recovery flag is cleared on every call, but
     * abortRecovery is posted only once unless posting fails.
     */
    private void scheduleCleanup(final Host host) {
        gateScope.clearRecoveryFlag();
        if (!cleanupPosted.compareAndSet(false, true)) return;
        try {
            host.postToUiThread(new Runnable() {
                @Override public void run() { abortRecovery(); }
            });
        } catch (RuntimeException | LinkageError e) {
            cleanupPosted.set(false);
        }
    }

    private void shutdownSafely() {
        try {
            stop();
        } catch (RuntimeException | LinkageError e) {
            reportDestroyFailure(e);
        }
    }

    /**
     * destroy runs before the host is told; once destroyed, stop does nothing.
     */
    public final void stop() {
        if (destroyed) return;
        destroy();
        host.onCoordinatorStopped(session.getRequestId());
    }

    public final boolean isRecovering() {
        H5CacheBlankRecoveryExecutor current = executor;
        return current != null && current.isRunning();
    }

    /**
     * Turns executor lifecycle events into reports and a final VERIFY result.
     */
    public final class RecoveryListener implements H5CacheBlankRecoveryExecutor.Listener {
        @Override
        public void onStarted() {
            // Marks recovery as active and stamps its start time, which elapsedSinceRecovery and
            // handleBlankCount use.
            recoveryActive = true;
            recoveryStartMs = host.nowMs();
            postReport(H5CacheBlankReporter.Phase.RECOVER,
                    H5CacheBlankLimiter.Reason.ALLOWED.name(),
                    H5CacheBlankReporter.Result.STARTED);
        }

        @Override
        public void onFailed(H5CacheBlankRecoveryExecutor.FinishReason reason) {
            // CANCELLED maps to CANCELLED. A final main-document load, or a FAILURE, EXCEPTION or
            // CLEANUP_ERROR reason, maps to FAILED. Any other ending is RENDERED_UNVERIFIED if a
            // threshold fired during the replay, and TIMEOUT otherwise.
            H5CacheBlankReporter.Result result;
            if (reason == H5CacheBlankRecoveryExecutor.FinishReason.CANCELLED) {
                result = H5CacheBlankReporter.Result.CANCELLED;
            } else if (session.isSawFinal() || reason == H5CacheBlankRecoveryExecutor.FinishReason.FAILURE
                    || reason == H5CacheBlankRecoveryExecutor.FinishReason.EXCEPTION
                    || reason == H5CacheBlankRecoveryExecutor.FinishReason.CLEANUP_ERROR) {
                result = H5CacheBlankReporter.Result.FAILED;
            } else {
                result = restartPending
                        ? H5CacheBlankReporter.Result.RENDERED_UNVERIFIED
                        : H5CacheBlankReporter.Result.TIMEOUT;
            }
            finish(result, reason.name());
        }
    }
}
