package com.alibaba.android.teleconf.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date texts of the meeting home page. */
public final class DateStringUtils {
    private DateStringUtils() {
    }

    /** The calendar day of the time (epoch milliseconds), e.g. "2026-03-16"; null for a time before 1970. */
    public static String formatDay(long time) {
        if (time < 0) {
            return null;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * The span between two times (epoch milliseconds), e.g. "03-16 14:30 - 15:10"; the end is left
     * out when it is 0, and shown with its date when it falls on another day.
     */
    public static String formatTimeRange(long start, long end) {
        String from = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(start));
        if (end <= 0) {
            return from;
        }
        boolean sameDay = formatDay(start) != null && formatDay(start).equals(formatDay(end));
        String to = new SimpleDateFormat(sameDay ? "HH:mm" : "MM-dd HH:mm", Locale.getDefault()).format(new Date(end));
        return from + " - " + to;
    }
}
