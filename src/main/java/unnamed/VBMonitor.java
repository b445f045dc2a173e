package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;

/** Reports what went wrong with the virtual background to the app's monitor (its log here). */
public final class VBMonitor {
    private VBMonitor() {
    }

    public static void reportError(int code, String message) {
        DDLog.error("VBMonitor", "virtual background error ", String.valueOf(code), " ", message);
    }
}
