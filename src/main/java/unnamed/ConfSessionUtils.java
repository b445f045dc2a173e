package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

/** Checks on a meeting session. */
public final class ConfSessionUtils {
    private ConfSessionUtils() {
    }

    /** True for a session that has not ended. */
    public static boolean isValid(IConfSession session) {
        return session != null && session.getState() != IConfSession.ConfState.Ended;
    }

    /** True while the session is a meeting this client is in, rather than none (the preview before one). */
    public static boolean isInConference(IConfSession session) {
        return isValid(session);
    }

    /** Whether the meeting offers its assistant: a meeting (not a one-to-one call) this client is in. */
    public static boolean isAssistantSupported(IConfSession session) {
        return isValid(session) && !session.isP2P();
    }
}
