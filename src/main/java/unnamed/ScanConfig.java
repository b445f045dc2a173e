package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Remote switches of the scan screen, read from the "scan" config group: a value stored on this
 * device answers, else the switch is off.
 */
public final class ScanConfig {
    private static final String GROUP = "scan";

    private ScanConfig() {
    }

    /** Text labels under the album and personal-code buttons. */
    public static boolean showsButtonLabels() {
        return getBoolean("scan_v2_button_labels");
    }

    public static boolean isUsabilityReportEnabled() {
        return getBoolean("scan_v2_usability_report");
    }

    /** Album pictures decoded progressively, codes shown as they are found. */
    public static boolean isProgressiveDecodeEnabled() {
        return getBoolean("scan_v2_progressive_decode");
    }

    /** A second try on an enlarged copy of an album picture in which nothing was found. */
    public static boolean isScaleRetryEnabled() {
        return getBoolean("scan_v2_scale_retry");
    }

    private static boolean getBoolean(String key) {
        GaeaConfigInterface config = GaeaConfigInterface.getInstance();
        return config != null && config.getBoolean(GROUP, key, false);
    }
}
