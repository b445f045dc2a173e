package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Remote switches of the picture decoder, read from the "scan" config group: a value stored on
 * this device answers, else the switch is off.
 */
public final class ScanSwitches {
    private static final String GROUP = "scan";

    private ScanSwitches() {
    }

    /** Extra decoding passes that look for more codes around and beside the ones found. */
    public static boolean isMultiQrEnhanceEnabled() {
        return getBoolean("scan_multi_qr_enhance");
    }

    /** Whether codes are decoded on the device. */
    public static boolean isLocalDecodeEnabled() {
        return getBoolean("scan_local_decode");
    }

    /** How long, in milliseconds, a progressive scan keeps looking for more codes after it is ready. */
    public static int getProgressiveTimeout() {
        GaeaConfigInterface config = GaeaConfigInterface.getInstance();
        if (config == null) {
            return 0;
        }
        try {
            return Math.max(0, Integer.parseInt(config.getString(GROUP, "scan_progressive_timeout", "0")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean getBoolean(String key) {
        GaeaConfigInterface config = GaeaConfigInterface.getInstance();
        return config != null && config.getBoolean(GROUP, key, false);
    }
}
