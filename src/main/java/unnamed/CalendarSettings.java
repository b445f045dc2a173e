package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.calendar.enumeration.EnumCalendarOneWeekStartDay;

import java.util.Calendar;

/**
 * The user's calendar settings, kept in SharedPreferences: the default length of a new event (in
 * minutes, 60 unless chosen), the day a week starts on (the locale's unless chosen) and whether
 * times are kept in UTC.
 */
public final class CalendarSettings {
    private static final String PREFS_NAME = "calendar_settings";
    private static final String KEY_EVENT_DEFAULT_DURATION = "event_default_duration";
    private static final String KEY_ONE_WEEK_START_DAY = "one_week_start_day";
    private static final String KEY_UTC_MODE = "utc_mode";
    public static final long DEFAULT_EVENT_DURATION = 60L;

    private CalendarSettings() {
    }

    public static long getEventDefaultDuration() {
        return prefs().getLong(KEY_EVENT_DEFAULT_DURATION, DEFAULT_EVENT_DURATION);
    }

    public static void setEventDefaultDuration(long minutes) {
        prefs().edit().putLong(KEY_EVENT_DEFAULT_DURATION, minutes).apply();
    }

    public static EnumCalendarOneWeekStartDay getOneWeekStartDay() {
        String stored = prefs().getString(KEY_ONE_WEEK_START_DAY, null);
        if (stored != null) {
            try {
                return EnumCalendarOneWeekStartDay.valueOf(stored);
            } catch (IllegalArgumentException e) {
                WeatherLogger.log("CalendarSettings", " unknown start day ", stored);
            }
        }
        EnumCalendarOneWeekStartDay localeDay = EnumCalendarOneWeekStartDay.fromCalendarDay(
                Calendar.getInstance().getFirstDayOfWeek());
        return localeDay != null ? localeDay : EnumCalendarOneWeekStartDay.SUNDAY;
    }

    public static void setOneWeekStartDay(EnumCalendarOneWeekStartDay day) {
        if (day == null) {
            prefs().edit().remove(KEY_ONE_WEEK_START_DAY).apply();
        } else {
            prefs().edit().putString(KEY_ONE_WEEK_START_DAY, day.name()).apply();
        }
    }

    /** Whether times are read and written in UTC rather than the device's time zone; off unless chosen. */
    public static boolean isUtcMode() {
        return prefs().getBoolean(KEY_UTC_MODE, false);
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
