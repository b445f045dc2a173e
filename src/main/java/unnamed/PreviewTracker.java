/*
 * Logs preview timings: startOnlinePreview stamps both clocks, reportResult logs the outcome with
 * the time since that stamp, and commitStay logs the time since the trace start until endTrace
 * clears it. The state is static and each method locks the class, so all threads share the stamps.
 */
package unnamed;

import android.util.Log;

import com.alibaba.alimei.cspace.model.DentryModel;

/** Statistics of file previews: when an online preview starts, how it ended and how long it was seen. */
public final class PreviewTracker {
    private static final String TAG = "PreviewTracker";
    private static long onlineStart;
    private static long traceStart;

    private PreviewTracker() {
    }

    public static synchronized void startOnlinePreview(DentryModel dentry) {
        onlineStart = System.currentTimeMillis();
        traceStart = onlineStart;
    }

    public static synchronized void reportResult(boolean success, DentryModel dentry, boolean fromCache, String code,
            String stage, String message) {
        // Zero means no preview has started yet, so the cost is reported as 0 rather than the
        // whole epoch time.
        long cost = onlineStart == 0 ? 0 : System.currentTimeMillis() - onlineStart;
        Log.i(TAG, (success ? "success" : "fail " + code + " at " + stage + ": " + message) + ", cost=" + cost
                + ", cache=" + fromCache + ", file=" + (dentry == null ? null : dentry.getServerId()));
    }

    public static synchronized void endTrace(DentryModel dentry) {
        traceStart = 0;
    }

    public static synchronized void commitStay(DentryModel dentry) {
        if (traceStart != 0) {
            Log.i(TAG, "stay " + (System.currentTimeMillis() - traceStart) + "ms");
        }
    }
}
