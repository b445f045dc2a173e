package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDLog;

/** Writes a user's action in a meeting to the meeting log. */
public final class ConfActionLogger {
    private static final String TAG = "ConfAction";

    private ConfActionLogger() {
    }

    public static void log(IConfSession session, String action, String detail, String tags, String level) {
        DDLog.info(TAG, tags, " ", action, " conf=", session != null ? session.getConfId() : null,
                " detail=", detail, " level=", level);
    }
}
