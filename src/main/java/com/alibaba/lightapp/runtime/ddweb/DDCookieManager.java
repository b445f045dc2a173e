package com.alibaba.lightapp.runtime.ddweb;

import android.text.TextUtils;
import android.webkit.CookieManager;

/** The cookies the app's web pages hold, shared with native requests that need them. */
public final class DDCookieManager {
    private DDCookieManager() {
    }

    /** The cookies for the url ("name=value; ..."), or null for none. */
    public static String getCookie(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return CookieManager.getInstance().getCookie(url);
        } catch (Throwable t) {
            // No web view on this device.
            return null;
        }
    }
}
