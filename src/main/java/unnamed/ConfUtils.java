package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.Map;

/**
 * Helpers on meeting sessions.
 */
public final class ConfUtils {
    private static final String EXT_DEBUG = "debug";

    private ConfUtils() {
    }

    /** Whether the session was started as a debug session (local extension "debug" is "true"). */
    public static boolean isDebugSession(IConfSession session) {
        if (session == null) {
            return false;
        }
        Map<String, String> ext = session.getLocalExtension();
        return ext != null && "true".equals(ext.get(EXT_DEBUG));
    }

    /**
     * Whether the session keeps every video effect whatever the device: a debug session, where the
     * effects are measured.
     */
    public static boolean isExcludedSession(IConfSession session) {
        return isDebugSession(session);
    }
}
