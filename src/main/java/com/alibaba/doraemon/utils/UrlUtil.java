package com.alibaba.doraemon.utils;

import android.net.Uri;
import android.text.TextUtils;

/** Builds URLs. */
public final class UrlUtil {
    private UrlUtil() {
    }

    /** The URL with the query parameter added (encoded); the URL as it is when it is empty. */
    public static String addParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value == null ? "" : value).build().toString();
    }
}
