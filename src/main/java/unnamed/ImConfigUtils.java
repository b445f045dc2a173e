package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Numbers the IM pages read from the "im" remote config (or a value stored locally first).
 */
public final class ImConfigUtils {

    private ImConfigUtils() {
    }

    /**
     * How many times the unread-summary may be closed without authorizing it before the feature
     * turns itself off; 3 unless configured.
     */
    public static int getAiSummaryMaxUnauthorizedCloseCount() {
        String value = GaeaConfigInterface.getInstance().getString("im", "ai_summary_max_unauthorized_close_count", "3");
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 3;
        }
    }
}
