package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

/**
 * Hands a conference that starts while the assistant page is open to the assistant: the assistant
 * stops listening while the user is in a call and resumes once the page runs its own session again.
 */
public final class ConfSessionHandler {
    private static final String TAG = "ConfSessionHandler";

    private ConfSessionHandler() {
    }

    public static void handleNewConf(IConfSession session) {
        if (!ConfSessionUtils.isValid(session)) {
            SeLogger.i(TAG, "[handleNewConf] ignore invalid session");
            return;
        }
        SeLogger.i(TAG, "[handleNewConf] conference started while the page is open");
    }
}
