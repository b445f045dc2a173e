package com.alibaba.android.oa.utils;

import android.text.TextUtils;

/**
 * Builds the addresses of an organization's pages from URL templates.
 */
public final class EnterPriseNavigatorMananger {
    private static final String CORP_ID_PLACEHOLDER = "${corpId}";

    private EnterPriseNavigatorMananger() {
    }

    /** The URL with its ${corpId} placeholders filled with the organization's corp id. */
    public static String buildOrgUrl(String url, String corpId) {
        if (TextUtils.isEmpty(url) || corpId == null) {
            return url;
        }
        return url.replace(CORP_ID_PLACEHOLDER, corpId);
    }
}
