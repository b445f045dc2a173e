package com.alibaba.android.teleconf.utils;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

/** Compares and formats the phone numbers shown in the call history. */
public final class PhoneNumberUtil {

    private PhoneNumberUtil() {
    }

    /** Whether two texts name the same phone number (separators and country prefix ignored). */
    public static boolean isSameNumber(String a, String b) {
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            return false;
        }
        return PhoneNumberUtils.compare(a, b);
    }

    /** The number grouped for reading, or the text as given when it cannot be formatted. */
    public static String formatNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return number;
        }
        String formatted = PhoneNumberUtils.formatNumber(number, java.util.Locale.getDefault().getCountry());
        return formatted != null ? formatted : number;
    }
}
