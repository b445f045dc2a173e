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
}
