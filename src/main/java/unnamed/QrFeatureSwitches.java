package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** Switches of QR code scanning in the picture browser (remote). */
public final class QrFeatureSwitches {
    /** Pictures larger than this (either side, in pixels) skip the quick scan. */
    public static final int DEFAULT_MAX_SCAN_SIZE = 4096;

    private QrFeatureSwitches() {
    }

    /** Whether the picture is scanned progressively while it is shown (off). */
    public static boolean isProgressiveScanEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("general", "pic_view_progressive_qr_scan_android", false);
    }

    /** Whether several codes in one picture are offered to pick from (off). */
    public static boolean isMultiResultEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("general", "pic_view_multi_qr_result_android", false);
    }

    /** Whether pictures marked "qr_code_enter_hide" get no QR entry (off). */
    public static boolean isEnterHideEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("general", "pic_view_qr_enter_hide_android", false);
    }

    public static int getMaxScanSize() {
        String value = GaeaConfigInterface.getInstance().getString("general", "pic_view_qr_max_scan_size_android",
                String.valueOf(DEFAULT_MAX_SCAN_SIZE));
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return DEFAULT_MAX_SCAN_SIZE;
        }
    }
}
