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

    /** Whether meetings know the org the user takes part for (a switch, off unless stored on). */
    public static boolean isOrgEnabled() {
        return FeatureFlags4.isConfFlagEnabled("enable_conf_current_org");
    }

    /** Whether this client's own video may be mirrored in the session (a switch, on by default). */
    public static boolean isMirrorEnabled(IConfSession session) {
        return session != null && FeatureFlags4.isConfSwitchOn("enable_conf_video_mirror");
    }

    /** Whether the session shows ads: never in a debug session, else a switch, off by default. */
    public static boolean isAdEnabled(IConfSession session) {
        return session != null && !isDebugSession(session) && FeatureFlags4.isConfFlagEnabled("enable_conf_ad");
    }
}
