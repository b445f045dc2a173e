/*
 * Drives one attempt to re-fetch one of the page's scripts with the HTTP cache bypassed, and
 * reports a single Outcome to the callback. start registers a gate stop hook, arms a 5-second
 * timeout and runs a probe script. The probe's URL-encoded result reaches startRefresh on the UI
 * thread. startRefresh checks that the URL is same-origin, then injects a refresh script that
 * keeps its state on window under refreshKey. pollState reads that state every 200 ms until it is
 * ready or failed, or until a timeout or cancellation. The first finish call after start clears
 * the timers, aborts the in-page fetch and unregisters from the gate; later calls return at once.
 */
package com.alibaba.lightapp.runtime.webview.recovery;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public final class H5CacheBlankResourceRefresh {

    public enum Outcome { READY, FAILED, TIMEOUT, CANCELLED, UNSUPPORTED }

    public interface Host extends H5CacheBlankRecoveryExecutor.Target {
        boolean isResourceRefreshCurrent(String pageUrl);
        void evaluateResourceRefreshScript(String script, ValueCallback callback);
        void postToUiThread(Runnable runnable);
    }

    public interface ValueCallback {
        void onValue(String value);
    }

    public interface Callback {
        void onFinished(Outcome outcome);
    }

    public final H5CacheBlankSelfHealGate gate;
    public final H5CacheBlankSelfHealGate.RecoveryState attempt;
    public final Host host;
    public final String pageUrl;
    /**
     * The random suffix gives each instance its own window property, so two refreshes on one page
     * never share or delete each other's state.
     */
    public final String refreshKey = "__dtResourceRefresh_" + UUID.randomUUID().toString().replace("-", "");
    public final Callback callback;
    /**
     * Atomic because the gate stop hook and a failed post set it outside the normal finish path;
     * once it is true, isActive reports false.
     */
    public final AtomicBoolean finished = new AtomicBoolean();
    public H5CacheBlankSelfHealGate.Registration registration =
            H5CacheBlankSelfHealGate.Registration.NOOP;
    /**
     * True from start until the first finish; finish uses it as its run-once guard and runIfActive
     * uses it to drop late UI-thread work.
     */
    public boolean active;
    /**
     * Makes startRefresh act only once, even if the probe callback is delivered twice.
     */
    public boolean requested;
    /**
     * Tells finish that a window entry may exist and must be aborted and deleted.
     */
    public boolean scriptInjected;
    public final Runnable timeoutTask = () -> onTimeout();
    public final Runnable pollTask = () -> pollState();

    public H5CacheBlankResourceRefresh(H5CacheBlankSelfHealGate gate,
                                       H5CacheBlankSelfHealGate.RecoveryState attempt, Host host,
                                       String pageUrl, Callback callback) {
        this.gate = gate;
        this.attempt = attempt;
        this.host = host;
        this.pageUrl = pageUrl;
        this.callback = callback;
    }

    /**
     * isActive is checked after each step, so a stop hook that ran meanwhile or a page that is no
     * longer current ends the attempt as CANCELLED. Any runtime or linkage error ends it as
     * FAILED.
     */
    public void start(final String triggerScript) {
        active = true;
        try {
            registration = gate.registerResourceRefreshStop(() -> onGateCancelled());
            if (!isActive()) {
                finish(Outcome.CANCELLED);
                return;
            }
            host.postDelayed(timeoutTask, 5000L);
            if (!isActive()) {
                finish(Outcome.CANCELLED);
                return;
            }
            host.evaluateResourceRefreshScript(buildProbeScript(pageUrl, triggerScript),
                    value -> dispatchStart(value));
        } catch (RuntimeException | LinkageError e) {
            finish(Outcome.FAILED);
        }
    }

    private void dispatchStart(final String value) {
        postGuarded(() -> startRefresh(value));
    }

    private void startRefresh(String encodedUrl) {
        if (requested) return;
        requested = true;
        if (!isActive()) {
            finish(Outcome.CANCELLED);
            return;
        }
        String baseUrl = decodeUrlArg(encodedUrl);
        if (!isReloadableSameOrigin(pageUrl, baseUrl)) {
            finish(Outcome.UNSUPPORTED);
            return;
        }
        if (!isActive()) {
            finish(Outcome.CANCELLED);
            return;
        }
        scriptInjected = true;
        host.evaluateResourceRefreshScript(buildRefreshScript(pageUrl, baseUrl, refreshKey),
                value -> onInjectResult(value));
    }

    public void cancel() {
        finish(Outcome.CANCELLED);
    }

    private void onInjectResult(final String value) {
        postGuarded(() -> handleInjectValue(value));
    }

    private void handleInjectValue(String value) {
        // The refresh script returns 'pending' only after it has started the fetch; 'failed' or
        // any other value ends the attempt.
        if (!"\"pending\"".equals(value)) {
            finish(Outcome.FAILED);
            return;
        }
        schedulePoll();
    }

    private void onPollValue(final String value) {
        postGuarded(() -> handlePollState(value));
    }

    private void handlePollState(String value) {
        if (!isActive()) {
            finish(Outcome.CANCELLED);
            return;
        }
        if ("\"ready\"".equals(value)) {
            finish(Outcome.READY);
        } else if ("\"pending\"".equals(value)) {
            schedulePoll();
        } else {
            finish(Outcome.FAILED);
        }
    }

    private void onTimeout() {
        finish(Outcome.TIMEOUT);
    }

    /**
     * Sets finished before posting, so every later isActive check fails at once, even before the
     * UI-thread finish runs.
     */
    private void onGateCancelled() {
        finished.set(true);
        attempt.clearRecoveryFlag();
        try {
            host.postToUiThread(() -> cancelFromUiThread());
        } catch (RuntimeException | LinkageError ignored) {
        }
    }

    private void cancelFromUiThread() {
        finish(Outcome.CANCELLED);
    }

    /**
     * If posting throws, finished is set so that the next isActive check stops the attempt. Work
     * that is posted runs only while active, and its exceptions become FAILED.
     */
    public final void postGuarded(final Runnable runnable) {
        try {
            host.postToUiThread(() -> runIfActive(runnable));
        } catch (RuntimeException | LinkageError e) {
            finished.set(true);
        }
    }

    private void runIfActive(Runnable runnable) {
        if (!active) return;
        try {
            runnable.run();
        } catch (RuntimeException | LinkageError e) {
            finish(Outcome.FAILED);
        }
    }

    // Also marks the refresh as finished once the attempt, the gate or the page is no longer current.
    public final boolean isActive() {
        if (!active || finished.get()) return false;
        if (!attempt.isRecoverable()
                || !gate.isResourceRefreshEnabled()
                || !host.isResourceRefreshCurrent(pageUrl)) {
            finished.set(true);
            return false;
        }
        return !finished.get();
    }

    public final void schedulePoll() {
        if (!isActive()) {
            finish(Outcome.CANCELLED);
            return;
        }
        // The same pollTask instance is reused, so the removeCallbacks call in finish can cancel a
        // pending poll.
        host.postDelayed(pollTask, 200L);
    }

    public final void pollState() {
        try {
            if (!isActive()) {
                finish(Outcome.CANCELLED);
                return;
            }
            // A missing window entry reads as 'failed', for example after the in-page 5-second
            // timer has deleted it.
            host.evaluateResourceRefreshScript(
                    "(function(){var s=window[" + quoteJs(refreshKey) + "];return s?s.state:'failed';})()",
                    value -> onPollValue(value));
        } catch (RuntimeException | LinkageError e) {
            finish(Outcome.FAILED);
        }
    }

    public final void finish(Outcome outcome) {
        if (!active) return;
        active = false;
        try { host.removeCallbacks(timeoutTask); } catch (RuntimeException | LinkageError ignored) {}
        try { host.removeCallbacks(pollTask); } catch (RuntimeException | LinkageError ignored) {}
        // The abort script runs only if a refresh was injected and the host still shows pageUrl,
        // so it never runs on another document.
        if (scriptInjected) {
            try {
                if (host.isCurrentDocument(pageUrl)) {
                    host.evaluateResourceRefreshScript(
                            "(function(){var k=" + quoteJs(refreshKey) + ",s=window[k];if(s){s.controller.abort();clearTimeout(s.timer);delete window[k];}})()",
                            value -> ignoreResult(value));
                }
            } catch (RuntimeException | LinkageError ignored) {
            }
        }
        // The finally block unregisters from the gate even when the callback throws; the
        // callback's exception still propagates.
        try {
            callback.onFinished(outcome);
        } finally {
            try {
                registration.unregister();
            } catch (RuntimeException | LinkageError ignored) {
            }
        }
    }

    public static void ignoreResult(String ignored) {
    }

    public static boolean isReloadableSameOrigin(String currentPageUrl, String baseUrl) {
        if (baseUrl == null || baseUrl.length() > 4096
                || !H5CacheBlankClassifier.isSafeRootUrl(baseUrl)) {
            return false;
        }
        try {
            URI current = new URI(currentPageUrl);
            URI base = new URI(baseUrl);
            return current.getScheme().equalsIgnoreCase(base.getScheme())
                    && current.getHost().equalsIgnoreCase(base.getHost())
                    && effectivePort(current) == effectivePort(base)
                    && base.getRawFragment() == null
                    && !currentPageUrl.equals(baseUrl);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Without an explicit port, https maps to 443 and every other scheme maps to 80.
     */
    public static int effectivePort(URI uri) {
        if (uri.getPort() >= 0) return uri.getPort();
        return "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
    }

    /**
     * Returns '' unless fetch and AbortController exist, no service worker controls the page and
     * there are at most 128 scripts. baseHref must also be the src of one of them, differ from the
     * page and be same-origin with no credentials or hash. Otherwise it returns the
     * encodeURIComponent form of the href.
     */
    public static String buildProbeScript(String pageUrl, String baseHref) {
        return "(function(){try{if(location.href!==" + quoteJs(pageUrl) + "||!window.fetch||"
                + "!window.AbortController||(navigator.serviceWorker&&navigator.serviceWorker.controller))"
                + "return '';var a=document.scripts;if(a.length>128)return '';var urls=[],source=" + quoteJs(baseHref == null ? "" : baseHref) + ";for(var i=0;i<a.length;i++){if(a[i].src&&urls.indexOf(a[i].src)<0)urls.push(a[i].src);}"
                + "if(!source||source===location.href||urls.indexOf(source)<0)return '';var u=source;"
                + "var p=new URL(u);if(p.origin!==location.origin||p.username||p.password||p.hash)"
                + "return '';return encodeURIComponent(p.href);}catch(e){return '';}})()";
    }

    /**
     * Fetches the target with cache 'reload' and same-origin mode, and any redirect counts as an
     * error. The response must be OK, keep the same URL, have a JavaScript content type and stay
     * within 1048576 bytes, both by header and by streamed count. A 5-second in-page timer marks
     * the entry failed. The state becomes 'ready' only if the fetch was not aborted and the page
     * URL has not changed.
     */
    public static String buildRefreshScript(String pageUrl, String targetUrl, String key) {
        return "(function(){try{if(location.href!==" + quoteJs(pageUrl)
                + "||(navigator.serviceWorker&&navigator.serviceWorker.controller))return 'failed';"
                + "var k=" + quoteJs(key) + ",u=" + quoteJs(targetUrl)
                + ",s={state:'pending',controller:new AbortController()};window[k]=s;"
                + "s.timer=setTimeout(function(){s.state='failed';s.controller.abort();delete window[k];},5000);"
                + "(async function(){try{var r=await fetch(u,{cache:'reload',mode:'same-origin',"
                + "credentials:'same-origin',redirect:'error',signal:s.controller.signal});"
                + "if(!r.ok||r.url!==u||!/(javascript|ecmascript)/i.test(r.headers.get('content-type')||'')||!r.body)throw Error();"
                + "if(Number(r.headers.get('content-length')||0)>1048576)throw Error();"
                + "var reader=r.body.getReader(),total=0;while(true){var part=await reader.read();"
                + "if(part.done)break;total+=part.value.byteLength;if(total>1048576){"
                + "reader.cancel();throw Error();}}if(!s.controller.signal.aborted&&"
                + "location.href===" + quoteJs(pageUrl)
                + ")s.state='ready';else s.state='failed';}catch(e){"
                + "s.state='failed';s.controller.abort();}})();return 'pending';}catch(e){return 'failed';}})()";
    }

    // Quotes a value as a JavaScript string literal, escaping control and line separator characters.
    public static String quoteJs(String value) {
        StringBuilder builder = new StringBuilder("\"");
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (ch == '\\' || ch == '"') {
                builder.append('\\').append(ch);
            } else if (ch < 0x20 || ch == '\u2028' || ch == '\u2029') {
                String hex = Integer.toHexString(ch);
                builder.append("\\u");
                for (int j = hex.length(); j < 4; j++) builder.append('0');
                builder.append(hex);
            } else {
                builder.append(ch);
            }
        }
        return builder.append('"').toString();
    }

    /**
     * Expects the JSON-quoted string form of the probe result and returns "" for null, unquoted,
     * too short or too long input.
     */
    public static String decodeUrlArg(String encoded) {
        if (encoded == null || encoded.length() < 3 || encoded.length() > 12290
                || encoded.charAt(0) != '"'
                || encoded.charAt(encoded.length() - 1) != '"') {
            return "";
        }
        String escaped = encoded.substring(1, encoded.length() - 1);
        // Only characters that encodeURIComponent leaves in its output are allowed, so any
        // backslash escape or raw character rejects the value.
        if (!escaped.matches("[a-zA-Z0-9%_.!~*'()-]+")) {
            return "";
        }
        try {
            String value = URLDecoder.decode(escaped, "UTF-8");
            // Results longer than 4096 characters are rejected, the same limit that
            // isReloadableSameOrigin applies.
            return value.length() <= 4096 ? value : "";
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return "";
        }
    }
}
