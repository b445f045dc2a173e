/*
 * Every public entry ends in the private log, which writes one Android info line under the
 * ConfTracker tag. The overloads differ only in whether they pass a page spm prefix and an
 * argument map. Session-bound events take their map from getSessionArgs, which reads the confId
 * and sessionId of the session. The phone-state and audio-interrupt events are instance methods
 * reached through getInstance; the rest are static.
 */
package unnamed;

import android.util.Log;

import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.HashMap;
import java.util.Map;

/**
 * User-action tracking of the meeting pages. No analytics server exists, so each event is written
 * as a log line with its page, name and arguments.
 */
public final class ConfTracker {
    private static final String TAG = "ConfTracker";
    private static final ConfTracker INSTANCE = new ConfTracker();

    private ConfTracker() {
    }

    public static ConfTracker getInstance() {
        return INSTANCE;
    }

    /**
     * trackClick and trackEvent without arguments log exactly what this logs; the names only tell
     * call sites apart.
     */
    public static void track(String event) {
        log(null, event, null);
    }

    public static void track(String spm, String event) {
        log(spm, event, null);
    }

    public static void trackClick(String event) {
        log(null, event, null);
    }

    /** A click in a meeting, with the meeting's session id. */
    public static void trackClickWithSession(String event, String sessionId) {
        log(null, event, java.util.Collections.singletonMap("sessionId", sessionId));
    }

    public static void trackEvent(String event) {
        log(null, event, null);
    }

    public static void trackEvent(String event, Map<String, String> args) {
        log(null, event, args);
    }

    public static void trackEventWithArgs(String event, Map<String, String> args) {
        log(null, event, args);
    }

    public static void trackSpmEvent(String spm, String event) {
        log(spm, event, null);
    }

    public static void trackSpmEvent(String spm, String event, Map<String, String> args) {
        log(spm, event, args);
    }

    public static void trackSpmEventWithArgs(String spm, String event, Map<String, String> args) {
        log(spm, event, args);
    }

    /** The arguments that tie an event to its meeting. */
    public static Map<String, String> getSessionArgs(IConfSession session) {
        // A fresh map each call, so callers may add their own keys. Without a session it is empty
        // rather than null, so log still appends " {}".
        Map<String, String> args = new HashMap<>();
        if (session != null) {
            // A null id from the session is stored as a null value, which HashMap allows.
            args.put("confId", session.getConfId());
            args.put("sessionId", session.getSessionId());
        }
        return args;
    }

    public static Map<String, String> buildPageArgs(IConfSession session) {
        return getSessionArgs(session);
    }

    /** The session's id, or "" without a session. */
    public static String sessionIdOf(IConfSession session) {
        return session == null || session.getSessionId() == null ? "" : session.getSessionId();
    }

    public void trackPstnRinging(IConfSession session) {
        log(null, "pstn_ringing", getSessionArgs(session));
    }

    public void trackPstnOffhook(IConfSession session) {
        log(null, "pstn_offhook", getSessionArgs(session));
    }

    public void trackPstnIdle(IConfSession session) {
        log(null, "pstn_idle", getSessionArgs(session));
    }

    public void trackAudioInterruptStart(IConfSession session) {
        log(null, "audio_interrupt_start", getSessionArgs(session));
    }

    public void trackAudioInterruptStop(IConfSession session) {
        log(null, "audio_interrupt_stop", getSessionArgs(session));
    }

    private static void log(String spm, String event, Map<String, String> args) {
        // Example: spm "a.b", event "join", args {confId=1} gives "a.b join {confId=1}"; with a
        // null spm and null args the line is just "join".
        Log.i(TAG, (spm == null ? "" : spm + " ") + event + (args == null ? "" : " " + args));
    }
}
