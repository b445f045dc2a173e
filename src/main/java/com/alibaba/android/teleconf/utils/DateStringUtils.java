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
}
