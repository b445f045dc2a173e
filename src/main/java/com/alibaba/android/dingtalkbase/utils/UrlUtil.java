package com.alibaba.android.dingtalkbase.utils;

import android.text.TextUtils;

/**
 * Web address helpers.
 */
public final class UrlUtil {
    private UrlUtil() {
    }

    /** Trims the address and gives it https:// when it names no scheme; null and blank stay as they are. */
    public static String formatUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String trimmed = url.trim();
        if (trimmed.isEmpty() || trimmed.contains("://")) {
            return trimmed;
        }
        if (trimmed.startsWith("//")) {
            return "https:" + trimmed;
        }
        return "https://" + trimmed;
    }
}
