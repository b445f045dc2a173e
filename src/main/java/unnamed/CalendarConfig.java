package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Remote switches of the calendar: each reads the value stored on this device, else off.
 */
public final class CalendarConfig {
    private CalendarConfig() {
    }

    /** Hide the guide to the home screen widget in the widget folder settings. */
    public static boolean shouldHideWidgetGuide() {
        return GaeaConfigInterface.getInstance().getBoolean("calendar", "calendar_widget_guide_hide", false);
    }

    /** The lunar calendar can be shown (the user still chooses whether it is). */
    public static boolean isLunarCalendarAvailable() {
        return GaeaConfigInterface.getInstance().getBoolean("calendar", "calendar_lunar_available", false);
    }
}
