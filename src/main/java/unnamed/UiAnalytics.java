/*
 * Every public method here ends in record, which logs one info line "kind name (detail)" and adds
 * the session ids when a provider returns any. begin stores the stage's start time, and success or
 * fail then take it out and add the time spent, so a stage needs begin first to get a cost. Most
 * other methods are aliases that pass their arguments on unchanged.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import com.alibaba.android.sharpeyes.idl.SessionInfoProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;

/**
 * Analytics of the smart-glasses module: UI events, and business stages that begin and end in
 * success or failure (the time between is measured). No analytics service runs here: each record
 * is written to android.util.Log under the tag "UiAnalytics", with the current session's ids when a
 * session info provider is set.
 */
public final class UiAnalytics {
    private static final String TAG = "UiAnalytics";
    /**
     * Start times in ms, keyed by stage name. A repeated begin overwrites the earlier start, and a
     * stage ended without begin finds nothing here.
     */
    private static final Map<String, Long> STARTED = new ConcurrentHashMap<>();
    private static volatile SessionInfoProvider sessionInfoProvider;

    private UiAnalytics() {
    }

    public static void setSessionInfoProvider(SessionInfoProvider provider) {
        sessionInfoProvider = provider;
    }

    public static void track(String event) {
        record("event", event, null);
    }

    /** An event with a value, e.g. a result code. */
    public static void track(String event, String value) {
        record("event", event, "value=" + value);
    }

    /**
     * Same record as track(event); so are the aliases through reportEvent, which differ only in
     * name.
     */
    public static void trackEvent(String event) {
        track(event);
    }

    /** A failed stage with its code and message. */
    public static void trackEvent(String event, String code, String message) {
        // Logged as a failure but reads no start time, so a pending begin of the same name stays
        // stored.
        record("fail", event, "code=" + code + ", msg=" + message);
    }

    public static void logEvent(String event) {
        track(event);
    }

    public static void commit(String event) {
        track(event);
    }

    public static void commitEvent(String event) {
        track(event);
    }

    public static void markEvent(String event) {
        track(event);
    }

    public static void reportEvent(String event) {
        track(event);
    }

    public static void trackAppMode(Object mode) {
        record("event", "sharpeyes_app_mode", "mode=" + mode);
    }

    /** An event with a value and parameters. */
    @SafeVarargs
    public static void trackEventWithParams(String event, int value, Pair<String, String>... params) {
        // For example, value 3 with a pair (a, 1) logs "event name (value=3, a=1)".
        record("event", event, "value=" + value + params(params));
    }

    /** A failed stage with its code, message, a value and parameters. */
    @SafeVarargs
    public static void trackEventWithParams(String event, String code, String message, int value,
            Pair<String, String>... params) {
        record("fail", event, "code=" + code + ", msg=" + message + ", value=" + value + params(params));
    }

    @SafeVarargs
    public static void commitEventWithParams(String event, int value, Pair<String, String>... params) {
        trackEventWithParams(event, value, params);
    }

    /** Marks the start of a stage; its end measures from here. */
    public static void begin(String stage) {
        // elapsedRealtime keeps counting in deep sleep and ignores wall-clock changes, so the
        // later difference is a true interval.
        STARTED.put(stage, SystemClock.elapsedRealtime());
        record("begin", stage, null);
    }

    public static void beginTrace(String stage) {
        begin(stage);
    }

    public static void beginEvent(String stage) {
        begin(stage);
    }

    public static void markStart(String stage) {
        begin(stage);
    }

    public static void success(String stage) {
        // Without an earlier begin of this stage, the detail reads cost=unknown.
        record("success", stage, elapsed(stage));
    }

    public static void endTrace(String stage) {
        success(stage);
    }

    public static void markSuccess(String stage) {
        success(stage);
    }

    public static void trackSuccess(String stage) {
        success(stage);
    }

    public static void fail(String stage, String code, String message) {
        record("fail", stage, "code=" + code + ", msg=" + message + ", " + elapsed(stage));
    }

    public static void markFail(String stage, String code, String message) {
        fail(stage, code, message);
    }

    public static void trackFailure(String stage, String code, String message) {
        fail(stage, code, message);
    }

    public static void logFailure(String stage, String code, String message) {
        fail(stage, code, message);
    }

    public static void failEvent(String stage, String code) {
        // The empty message shows as "msg=, cost=…" in the line.
        fail(stage, code, "");
    }

    public static void reportError(String stage, String code) {
        fail(stage, code, "");
    }

    private static String elapsed(String stage) {
        // remove, not get: a second success or fail of the same stage reports cost=unknown. For
        // example, begin at 1000 ms and success at 1250 ms give cost=250ms.
        Long start = STARTED.remove(stage);
        return start == null ? "cost=unknown" : "cost=" + (SystemClock.elapsedRealtime() - start) + "ms";
    }

    @SafeVarargs
    private static String params(Pair<String, String>... params) {
        StringBuilder builder = new StringBuilder();
        for (Pair<String, String> param : params) {
            // Each pair adds ", key=value", so with no pairs the detail is unchanged.
            builder.append(", ").append(param.getFirst()).append('=').append(param.getSecond());
        }
        return builder.toString();
    }

    private static void record(String kind, String name, String detail) {
        StringBuilder line = new StringBuilder(kind).append(' ').append(name);
        if (detail != null) {
            line.append(" (").append(detail).append(')');
        }
        // Read once into a local, so a concurrent setSessionInfoProvider cannot change it between
        // the null check and the call.
        SessionInfoProvider provider = sessionInfoProvider;
        Pair<String, String> session = provider == null ? null : provider.getSessionInfo();
        // Added when either id is non-null; the other prints as null, e.g. " [session s1, null]".
        if (session != null && (session.getFirst() != null || session.getSecond() != null)) {
            line.append(" [session ").append(session.getFirst()).append(", ").append(session.getSecond()).append(']');
        }
        Log.i(TAG, line.toString());
    }
}
