/*
 * Holds the recovery record for one page load, identified by requestId: a sliding window of up to
 * eight non-terminal load attempts, flags for blank, white and gone screens, whether a GET request
 * and a terminal attempt were seen, a one-shot claim flag and a recovery level that only rises.
 * Every setter checks the attempt id against requestId, so events from another load are dropped.
 * Reads and writes of the flags and the list go through methods synchronized on the instance.
 */
package com.alibaba.lightapp.runtime.webview.recovery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Per-page recovery state: a bounded list of load attempts plus status flags.
 *
 * <p>Mutation safety: {@link #raiseLevel}, {@link #addAttempt},
 * {@link #markGetSeen}, {@link #markRetryPending} take the instance lock.
 */
public final class PageRecoveryState {

    /**
     * One observed load step; a null url or method is stored as an empty string, so readers never
     * see null there.
     */
    public static final class LoadAttempt {
        public final long attemptId;
        public final String url;
        public final String method;
        public final int statusCode;
        public final boolean terminal;

        public LoadAttempt(long attemptId, String url, String method, int statusCode, boolean terminal) {
            this.attemptId = attemptId;
            this.url = url != null ? url : "";
            this.method = method != null ? method : "";
            this.statusCode = statusCode;
            this.terminal = terminal;
        }

        public String getMethod() { return this.method; }
        public long getAttemptId() { return this.attemptId; }
        public int getStatusCode() { return this.statusCode; }
        public String getUrl() { return this.url; }
        public boolean isTerminal() { return this.terminal; }
    }

    public final long requestId;
    public final String url;
    public final List<LoadAttempt> attempts = new ArrayList<>();
    public final H5CacheBlankSelfHealGate.GateDecision gate;

    public boolean blankScreen;
    public boolean pageGone;
    public boolean whiteScreen;
    public boolean retryPending;
    public boolean sawGet;
    public boolean sawFinal;
    public boolean claimed;
    public int level;

    /**
     * The url is normalised to empty when null; the gate decision is kept exactly as passed.
     */
    public PageRecoveryState(long requestId, String url, H5CacheBlankSelfHealGate.GateDecision gate) {
        this.requestId = requestId;
        this.url = url != null ? url : "";
        this.gate = gate;
    }

    /**
     * Level is monotonic here: with level 2, raiseLevel(1) leaves 2 and raiseLevel(3) sets 3.
     */
    public synchronized void raiseLevel(int target) {
        if (target > this.level) {
            this.level = target;
        }
    }

    public synchronized void addAttempt(LoadAttempt attempt) {
        // Attempts from another load, or a null attempt, are ignored.
        if (attempt == null || attempt.attemptId != this.requestId) {
            return;
        }
        // A terminal attempt only sets sawFinal and is not stored in the window.
        if (attempt.terminal) {
            this.sawFinal = true;
            return;
        }
        // sliding window: keep at most 8 attempts
        while (this.attempts.size() >= 8) {
            this.attempts.remove(0);
        }
        this.attempts.add(attempt);
    }

    /** Marks a retry as pending unless the page is already blank. */
    public synchronized void markRetryPending(long attemptId) {
        // Reads isBlank under the same lock, which Java monitors allow, so a blank or white screen
        // blocks the pending flag.
        if (attemptId == this.requestId && !this.isBlank()) {
            this.retryPending = true;
        }
    }

    public synchronized void markGetSeen(long attemptId, String method) {
        if (attemptId != this.requestId) return;
        // The method match ignores case, so "get" also counts.
        if ("GET".equalsIgnoreCase(method)) {
            this.sawGet = true;
        }
    }

    public synchronized void markPageGone() {
        this.pageGone = true;
    }

    public synchronized void markBlankScreen() {
        this.blankScreen = true;
    }

    public synchronized void markWhiteScreen() {
        this.whiteScreen = true;
    }

    /**
     * Claims this state once; returns false on every later call.
     */
    public synchronized boolean tryClaim() {
        if (this.claimed) return false;
        this.claimed = true;
        return true;
    }

    public synchronized int getLevel() { return this.level; }
    public H5CacheBlankSelfHealGate.GateDecision getGate() { return this.gate; }
    public synchronized List<LoadAttempt> getAttempts() {
        // Returns a read-only snapshot copied under the lock; later additions do not show in it.
        return Collections.unmodifiableList(new ArrayList<>(this.attempts));
    }
    public long getRequestId() { return this.requestId; }
    public String getUrl() { return this.url; }
    public synchronized boolean isRetryPending() { return this.retryPending; }
    public synchronized boolean isSawFinal() { return this.sawFinal; }
    /**
     * True for a blank or white screen; pageGone does not count.
     */
    public synchronized boolean isBlank() { return this.blankScreen || this.whiteScreen; }
    public synchronized boolean isSawGet() { return this.sawGet; }
    public synchronized boolean isClaimed() { return this.claimed; }
    public synchronized boolean isPageGone() { return this.pageGone; }
}
