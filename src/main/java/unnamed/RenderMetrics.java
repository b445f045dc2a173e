package unnamed;

/**
 * Graph render measurements: each render's outcome and cost is written to the app log (no
 * monitoring server is reached).
 */
public final class RenderMetrics {

    private static final String TAG = "RenderMetrics";

    private RenderMetrics() {
    }

    /** A render into a live view. */
    public static void reportLiveRender(String type, String kernel, boolean success, long costMs, Throwable error) {
        AppLogger.log("GraphRender", TAG, "live type=" + type + ", kernel=" + kernel + ", success=" + success + ", cost=" + costMs
            + (error != null ? ", err=" + error : ""));
    }

    /** A render into a bitmap, by the web engine or natively. */
    public static void reportBitmapRender(String type, String engine, String kernel, boolean success, long costMs, Throwable error) {
        AppLogger.log("GraphRender", TAG, "bitmap type=" + type + ", engine=" + engine + ", kernel=" + kernel + ", success=" + success
            + ", cost=" + costMs + (error != null ? ", err=" + error : ""));
    }
}
