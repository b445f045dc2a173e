package com.alibaba.android.dingtalkbase.models.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppContextHolder;
import unnamed.R;

/**
 * Works out the Chinese-calendar facts of days (lunar date, lunar and Gregorian festivals, solar
 * terms) and keeps them per day. The lunar date comes from the platform's Chinese calendar
 * (Android 7.0 and later; earlier systems get no lunar date or lunar festival); solar terms come
 * from the usual 21st-century formula.
 */
public final class LunarFestivalInfoManager {
    private static final LunarFestivalInfoManager INSTANCE = new LunarFestivalInfoManager();

    /** The C constants of the solar-term formula for 2000-2099, from the minor cold (January) on. */
    private static final double[] TERM_C = {
            5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1, 5.52, 21.04, 5.678, 21.37,
            7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438, 7.438, 22.36, 7.18, 21.94};
    private static final double TERM_D = 0.2422;

    private final Map<CalendarBean, LunarFestivalInfo> cache = new ConcurrentHashMap<>();

    private LunarFestivalInfoManager() {
    }

    public static LunarFestivalInfoManager getInstance() {
        return INSTANCE;
    }

    /** Works out the day's facts now, so that drawing finds them ready. */
    public void preloadLunarFestivalInfo(CalendarBean day) {
        getLunarFestivalInfo(day);
    }

    /** The day's facts; never null (empty fields when nothing applies). */
    public LunarFestivalInfo getLunarFestivalInfo(CalendarBean day) {
        if (day == null) {
            return new LunarFestivalInfo();
        }
        LunarFestivalInfo info = cache.get(day);
        if (info == null) {
            info = compute(day);
            cache.put(day, info);
        }
        return info;
    }

    private LunarFestivalInfo compute(CalendarBean day) {
        LunarFestivalInfo info = new LunarFestivalInfo();
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return info;
        }
        Resources res = context.getResources();
        info.gregorianChineseFestival = gregorianFestival(res, day.getMonth() + 1, day.getDay());
        info.solarTerm = solarTerm(res, day);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            android.icu.util.ChineseCalendar chinese = new android.icu.util.ChineseCalendar();
            chinese.setTimeInMillis(day.toCalendar().getTimeInMillis());
            int month = chinese.get(android.icu.util.ChineseCalendar.MONTH) + 1;
            int date = chinese.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH);
            boolean leap = chinese.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 1;
            String[] months = res.getStringArray(R.array.misc2_lunar_months);
            String[] days = res.getStringArray(R.array.misc2_lunar_days);
            info.lunarData = date == 1
                    ? (leap ? res.getString(R.string.misc2_lunar_leap) : "") + months[month - 1]
                    : days[date - 1];
            if (!leap) {
                boolean lastDayOfYear = month == 12
                        && date == chinese.getActualMaximum(android.icu.util.ChineseCalendar.DAY_OF_MONTH);
                info.lunarFestival = lastDayOfYear ? res.getString(R.string.misc2_festival_new_year_eve)
                        : lunarFestival(res, month, date);
            }
        }
        return info;
    }

    private static String gregorianFestival(Resources res, int month, int day) {
        String key = month + "-" + day;
        for (String entry : res.getStringArray(R.array.misc2_gregorian_festivals)) {
            int sep = entry.indexOf('|');
            if (sep > 0 && entry.substring(0, sep).equals(key)) {
                return entry.substring(sep + 1);
            }
        }
        return "";
    }

    private static String lunarFestival(Resources res, int month, int day) {
        String key = month + "-" + day;
        for (String entry : res.getStringArray(R.array.misc2_lunar_festivals)) {
            int sep = entry.indexOf('|');
            if (sep > 0 && entry.substring(0, sep).equals(key)) {
                return entry.substring(sep + 1);
            }
        }
        return "";
    }

    /** The solar term starting on the day (two per month), for the years 2000-2099. */
    private static String solarTerm(Resources res, CalendarBean day) {
        int year = day.getYear();
        if (year < 2000 || year > 2099) {
            return "";
        }
        int y = year % 100;
        int month = day.getMonth();
        String[] names = res.getStringArray(R.array.misc2_solar_terms);
        for (int i = 0; i < 2; i++) {
            int index = month * 2 + i;
            // January and February terms count leap days up to the year before.
            int leapDays = index < 4 ? (y - 1) / 4 : y / 4;
            int termDay = (int) Math.floor(y * TERM_D + TERM_C[index]) - leapDays;
            if (termDay == day.getDay()) {
                return names[index];
            }
        }
        return "";
    }
}
