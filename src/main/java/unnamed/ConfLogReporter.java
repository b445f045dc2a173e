package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDLog;

/** Reports a meeting event (a failure, say) to the meeting log, with its value, tags and level. */
public final class ConfLogReporter {
    private static final String TAG = "ConfLogReporter";

    private ConfLogReporter() {
    }

    public static void report(IConfSession session, String event, String value, String tags, String level) {
        DDLog.info(TAG, tags, " ", event, " conf=", session != null ? session.getConfId() : null,
                " value=", value, " level=", level);
    }
}
