package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Calendar values handed down by remote config: read from the value stored on this device, with
 * no value when none is stored.
 */
public final class CalendarPrefs {
    private CalendarPrefs() {
    }

    /** The choices of default event length: a JSON array of minutes, e.g. "[15,30,60]", or null. */
    public static String getDurationSetting() {
        return GaeaConfigInterface.getInstance().getString("calendar", "event_default_duration_options", null);
    }
}
