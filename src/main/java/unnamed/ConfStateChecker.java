package unnamed;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;

/** Whether this client is in a meeting now. */
public final class ConfStateChecker {

    private ConfStateChecker() {
    }

    /** True while a meeting session exists that has not ended. */
    public static boolean isInConference() {
        IConfSession session = ConfEngine.getInstance().getCurrentSession();
        return session != null && session.getState() != IConfSession.ConfState.Ended;
    }
}
