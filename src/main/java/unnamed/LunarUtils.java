package unnamed;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * The Chinese lunar date of a day, e.g. "农历腊月廿三", written in the lunar calendar's own
 * numerals; empty while the user does not show the lunar calendar.
 */
public final class LunarUtils {
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private LunarUtils() {
    }

    public static String getLunarText(Calendar day) {
        if (day == null || !CalendarDisplaySettings.isLunarShown()) {
            return "";
        }
        // Noon of the day keeps the lookup clear of the midnight boundary between time zones.
        Calendar noon = (Calendar) day.clone();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        noon.set(Calendar.SECOND, 0);
        noon.set(Calendar.MILLISECOND, 0);
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTimeInMillis(noon.getTimeInMillis());
        int month = lunar.get(ChineseCalendar.MONTH);
        int dayOfMonth = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        boolean leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        return "农历" + (leap ? "闰" : "") + MONTHS[month] + "月" + dayName(dayOfMonth);
    }

    private static String dayName(int day) {
        if (day <= 10) {
            return "初" + DIGITS[day - 1];
        }
        if (day < 20) {
            return "十" + DIGITS[day - 11];
        }
        if (day == 20) {
            return "二十";
        }
        if (day < 30) {
            return "廿" + DIGITS[day - 21];
        }
        return "三十";
    }
}
