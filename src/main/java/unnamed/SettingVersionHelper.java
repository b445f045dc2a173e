package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Which version of the calendar settings screens to open: a remote switch, off unless a value is
 * stored on this device.
 */
public final class SettingVersionHelper {
    private SettingVersionHelper() {
    }

    public static boolean isV2Enabled() {
        return GaeaConfigInterface.getInstance().getBoolean("calendar", "calendar_setting_v2_enable", false);
    }
}
