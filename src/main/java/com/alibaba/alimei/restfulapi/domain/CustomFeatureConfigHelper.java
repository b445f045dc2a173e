package com.alibaba.alimei.restfulapi.domain;

import android.content.Context;

import java.util.Locale;

import unnamed.AppContextHolder;

/**
 * The features the mail server declared for each account (kept in the mail SDK's preferences
 * when the server last answered); off when nothing is kept.
 */
public final class CustomFeatureConfigHelper {
    private CustomFeatureConfigHelper() {
    }

    public static boolean isSupportGetAutoLoginTokenV2(String accountName) {
        return AppContextHolder.getAppContext().getSharedPreferences("mail_sdk_sp", Context.MODE_PRIVATE)
                .getBoolean("feature_auto_login_token_v2_" + String.valueOf(accountName).toLowerCase(Locale.ROOT), false);
    }
}
