package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The compact week view, without the title row of week days: a remote switch, off unless a value
 * is stored on this device.
 */
public final class WeekSettings {
    private WeekSettings() {
    }

    public static boolean isEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("calendar", "calendar_compact_week_enable", false);
    }
}
