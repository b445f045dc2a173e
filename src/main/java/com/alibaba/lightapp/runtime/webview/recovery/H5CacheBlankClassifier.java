/*
 * Decides whether a page that stays blank should get cache recovery, and records why it should or
 * should not. The classify method applies an ordered chain of gates: detection switch, device
 * state, root URL safety, main-document progress and blank duration. Only then does it look for
 * evidence, either a 404/410 GET among the load attempts or a pending retry flag. Each call
 * returns a ClassifyResult; the only state is a compiled regex, so one instance can be reused.
 * Static helpers parse URLs, reject login, payment and token-bearing pages, and match JavaScript
 * error stacks.
 */
package com.alibaba.lightapp.runtime.webview.recovery;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class H5CacheBlankClassifier {

    /**
     * Matches stacks starting with "Uncaught", an optional "(in promise)", one of the listed error
     * types and a colon, then whitespace and a non-space character. For example "Uncaught (in
     * promise) TypeError: x is undefined" matches, while "Uncaught TypeError:" with nothing after
     * it does not.
     */
    public static final Pattern jsErrorPattern = Pattern.compile(
            "^Uncaught (?:\\(in promise\\) )?(?:(?:TypeError|ReferenceError|SyntaxError|ChunkLoadError|Error):)\\s+\\S");

    public H5CacheBlankClassifier() {
    }

    public enum Reason {
        PENDING,
        MATCHED,
        MATCHED_RESOURCE_ERROR,
        MATCHED_JS_EXCEPTION,
        DETECT_DISABLED,
        ENVIRONMENT_UNAVAILABLE,
        UNSAFE_ROOT_URL,
        BACKGROUND,
        SCREEN_OFF,
        OFFLINE,
        OFFLINE_INTERCEPT_ENABLED,
        MAIN_DOCUMENT_NOT_GET,
        MAIN_DOCUMENT_ERROR,
        RENDER_GONE,
        RECOVERY_ALREADY_USED,
        VISUAL_PROGRESS,
        BLANK_NOT_SUSTAINED,
        NO_HASHED_SCRIPT_404_410,
        NO_FAILURE_EVIDENCE
    }

    /**
     * Pairs a reason with the load attempt that proved it; the attempt is non-null only for
     * MATCHED_RESOURCE_ERROR built through ofMatchedResource.
     */
    public static final class ClassifyResult {
        public final Reason reason;
        public final PageRecoveryState.LoadAttempt record;

        private ClassifyResult(Reason reason, PageRecoveryState.LoadAttempt record) {
            this.reason = reason;
            this.record = record;
        }

        public static ClassifyResult ofReason(Reason reason) {
            return new ClassifyResult(reason, null);
        }

        public static ClassifyResult ofMatchedResource(PageRecoveryState.LoadAttempt record) {
            return new ClassifyResult(Reason.MATCHED_RESOURCE_ERROR, record);
        }

        public Reason getReason() {
            return reason;
        }

        public PageRecoveryState.LoadAttempt getRecord() {
            return record;
        }

        public boolean isMatched() {
            return reason == Reason.MATCHED_RESOURCE_ERROR
                    || reason == Reason.MATCHED_JS_EXCEPTION;
        }
    }

    /**
     * Snapshot of device and network conditions read by classify; it is immutable once built.
     */
    public static final class DeviceState {
        public final boolean foreground;
        public final boolean screenOn;
        public final boolean online;
        public final boolean interceptEnabled;

        public DeviceState(
                boolean foreground,
                boolean screenOn,
                boolean online,
                boolean interceptEnabled
        ) {
            this.foreground = foreground;
            this.screenOn = screenOn;
            this.online = online;
            this.interceptEnabled = interceptEnabled;
        }

        public boolean isForeground() {
            return foreground;
        }

        public boolean isScreenOn() {
            return screenOn;
        }

        public boolean isOnline() {
            return online;
        }

        public boolean isInterceptEnabled() {
            return interceptEnabled;
        }
    }

    public static String lastPathSegment(String url) {
        if (url == null) return "";
        try {
            String path = new URI(url).getPath();
            if (path == null) return "";
            int slash = path.lastIndexOf('/');
            return slash >= 0 ? path.substring(slash + 1) : path;
        } catch (URISyntaxException ignored) {
            return "";
        }
    }

    /**
     * True only when the attempt belongs to the current request id, is not terminal, is a GET with
     * a non-empty URL, ended in 404 or 410, and is not a favicon.ico request. A missing favicon by
     * itself never counts as a failure.
     */
    public static boolean isFailedRequest(long requestId, PageRecoveryState.LoadAttempt attempt) {
        if (attempt.getAttemptId() != requestId || attempt.isTerminal() || !"GET".equalsIgnoreCase(attempt.getMethod()) || attempt.getUrl().isEmpty()) {
            return false;
        }
        if (attempt.getStatusCode() != 404 && attempt.getStatusCode() != 410) return false;
        return !"favicon.ico".equalsIgnoreCase(lastPathSegment(attempt.getUrl()));
    }

    /**
     * The checks run in a fixed order and the first failing one decides the reason, so reordering
     * them changes which reason is reported when several apply. Resource evidence is checked
     * before the retry flag, so a matching 404/410 attempt is reported in preference to
     * MATCHED_JS_EXCEPTION.
     */
    public ClassifyResult classify(PageRecoveryState state, DeviceState device) {
        if (state == null || state.getGate() == null || !state.getGate().isEnabled()) {
            return ClassifyResult.ofReason(Reason.DETECT_DISABLED);
        }
        if (device == null) {
            return ClassifyResult.ofReason(Reason.ENVIRONMENT_UNAVAILABLE);
        }
        if (!isSafeRootUrl(state.getUrl())) {
            return ClassifyResult.ofReason(Reason.UNSAFE_ROOT_URL);
        }
        if (!device.isForeground()) {
            return ClassifyResult.ofReason(Reason.BACKGROUND);
        }
        if (!device.isScreenOn()) {
            return ClassifyResult.ofReason(Reason.SCREEN_OFF);
        }
        if (!device.isOnline()) {
            return ClassifyResult.ofReason(Reason.OFFLINE);
        }
        if (device.isInterceptEnabled()) {
            return ClassifyResult.ofReason(Reason.OFFLINE_INTERCEPT_ENABLED);
        }
        if (!state.isSawGet()) {
            return ClassifyResult.ofReason(Reason.MAIN_DOCUMENT_NOT_GET);
        }
        if (state.isSawFinal()) {
            return ClassifyResult.ofReason(Reason.MAIN_DOCUMENT_ERROR);
        }
        if (state.isPageGone()) {
            return ClassifyResult.ofReason(Reason.RENDER_GONE);
        }
        if (state.isClaimed()) {
            return ClassifyResult.ofReason(Reason.RECOVERY_ALREADY_USED);
        }
        // When isBlank() is true this returns VISUAL_PROGRESS and stops, before the level check.
        if (state.isBlank()) {
            return ClassifyResult.ofReason(Reason.VISUAL_PROGRESS);
        }
        // Levels 0 to 5 stop here; only level 6 or higher goes on to the evidence search.
        if (state.getLevel() < 6) {
            return ClassifyResult.ofReason(Reason.BLANK_NOT_SUSTAINED);
        }
        
        // Most recent matching attempt wins
        List<PageRecoveryState.LoadAttempt> attempts = state.getAttempts();
        for (int i = attempts.size() - 1; i >= 0; i--) {
            PageRecoveryState.LoadAttempt attempt = attempts.get(i);
            if (isFailedRequest(state.getRequestId(), attempt)) {
                return ClassifyResult.ofMatchedResource(attempt);
            }
        }
        
        // With no matching resource attempt, a pending retry is reported as MATCHED_JS_EXCEPTION
        // with no attempt record.
        if (state.isRetryPending()) {
            return new ClassifyResult(Reason.MATCHED_JS_EXCEPTION, null);
        }
        
        return ClassifyResult.ofReason(Reason.NO_FAILURE_EVIDENCE);
    }

    /**
     * Accepts only http or https URLs that have a host, no user info and no dd_addcookie=true
     * marker. The path, query and fragment must pass the sensitive-path and sensitive-query
     * checks.
     */
    public static boolean isSafeRootUrl(String url) {
        if (url == null || url.contains("dd_addcookie=true")) return false;
        try {
            URI uri = new URI(url);
            if (!"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme())) return false;
            if (uri.getHost() == null || uri.getRawUserInfo() != null) return false;
            if (isSensitivePath(uri.getPath()) || hasSensitiveQuery(uri.getRawQuery())) return false;
            String fragment = uri.getRawFragment();
            // Hash-routed pages keep their route in the fragment, so it is split at the first '?'
            // into a route and a query, and each part is checked. For example "#/pay?id=1" is
            // rejected through the route "/pay".
            if (fragment != null) {
                int query = fragment.indexOf('?');
                String path = query < 0 ? fragment : fragment.substring(0, query);
                if (isSensitivePath(java.net.URLDecoder.decode(path, "UTF-8"))) return false;
                if (query >= 0 && hasSensitiveQuery(fragment.substring(query + 1))) return false;
            }
            return true;
        } catch (URISyntaxException | java.io.UnsupportedEncodingException | IllegalArgumentException err) {
            return false;
        }
    }

    public static boolean matchesJsError(String stack) {
        if (stack == null) return false;
        // Only the first 512 characters are inspected
        int length = Math.min(stack.length(), 512);
        Matcher matcher = jsErrorPattern.matcher(stack);
        // The region bounds the search to the first 512 characters, and '^' anchors at the region
        // start, so only the stack's first line can match.
        matcher.region(0, length);
        return matcher.find();
    }

    public static boolean isSensitivePath(String path) {
        if (path == null) return false;
        String lower = path.toLowerCase(Locale.US);
        // A '%' left after the path has been decoded means an escape was encoded twice, and such a
        // path is treated as sensitive.
        if (lower.contains("%")) return true;
        for (String token : new String[]{"login", "oauth", "authorize", "callback", "pay", "payment", "checkout", "submit"}) {
            if (lower.contains(token)) return true;
        }
        return false;
    }

    /**
     * Splits the raw query on '&', then decodes and lowercases each key. A key must equal a listed
     * name exactly, so "Token=abc" is sensitive but "tokens=1" is not. Values are never inspected.
     */
    public static boolean hasSensitiveQuery(String query) throws java.io.UnsupportedEncodingException {
        if (query == null) return false;
        for (String pair : query.split("&")) {
            int equal = pair.indexOf('=');
            String key = java.net.URLDecoder.decode(equal < 0 ? pair : pair.substring(0, equal), "UTF-8").toLowerCase(Locale.US);
            // A '%' remaining after decoding means the key was encoded twice, so it is flagged
            // rather than compared.
            if (key.contains("%")) return true;
            for (String sensitive : new String[]{"code", "authcode", "oauthcode", "ticket", "auth_code", "oauth_code", "access_token", "token", "sign", "signature"}) {
                if (sensitive.equals(key)) return true;
            }
        }
        return false;
    }
}
