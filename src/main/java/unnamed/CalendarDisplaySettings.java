package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * What the calendar views show, kept in the calendar's SharedPreferences: the lunar date (on by
 * default for Chinese), week numbers (off by default), and the today mark, header divider, time
 * line, all-day bar and corner marks (on by default).
 */
public final class CalendarDisplaySettings {
    private static final String PREFS_NAME = "calendar_settings";

    private CalendarDisplaySettings() {
    }

    public static boolean isLunarShown() {
        return prefs().getBoolean("show_lunar", "zh".equals(Locale.getDefault().getLanguage()));
    }

    public static boolean isWeekNumberShown() {
        return prefs().getBoolean("show_week_number", false);
    }

    public static boolean isTodayHighlightShown() {
        return prefs().getBoolean("show_today_highlight", true);
    }

    public static boolean isHeaderDividerShown() {
        return prefs().getBoolean("show_header_divider", true);
    }

    public static boolean isTimeLineShown() {
        return prefs().getBoolean("show_time_line", true);
    }

    public static boolean isAllDayBarShown() {
        return prefs().getBoolean("show_all_day_bar", true);
    }

    public static boolean isCornerMarkShown() {
        return prefs().getBoolean("show_corner_mark", true);
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
