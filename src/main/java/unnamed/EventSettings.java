package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Remote switches of how events are placed: each reads the value stored on this device, else off.
 */
public final class EventSettings {
    private EventSettings() {
    }

    /** Events over several days lasting 24 hours or more go to the header with all-day events. */
    public static boolean isAllDayAndMultiDayOver24Hour() {
        return GaeaConfigInterface.getInstance().getBoolean("calendar", "calendar_header_multi_day_over_24h", false);
    }
}
