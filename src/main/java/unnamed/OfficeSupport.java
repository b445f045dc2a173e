package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** Which office services the preview page may offer (remote switches, off). */
public final class OfficeSupport {
    private OfficeSupport() {
    }

    public static boolean isPrintSupported() {
        return GaeaConfigInterface.getInstance().getBoolean("cspace", "cloud_print_enabled", false);
    }

    /** Whether the cloud desktop can open the file type for the org. */
    public static boolean isWuyingSupported(long orgId, String extension) {
        return orgId > 0 && extension != null && !extension.isEmpty()
                && GaeaConfigInterface.getInstance().getBoolean("cspace", "wuying_open_enabled", false);
    }
}
