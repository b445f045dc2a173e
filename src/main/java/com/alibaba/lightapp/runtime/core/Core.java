package com.alibaba.lightapp.runtime.core;

import android.content.Context;

import unnamed.AppContextHolder;

/**
 * Core settings of the light-app runtime kept on this device.
 */
public final class Core {
    private static final String PREFS = "lightapp_core";
    private static final String KEY_APOLLO_URL = "apollo_url";

    private Core() {
    }

    /** The preset address of the mini-app resource service; empty when none is stored. */
    public static String getApolloUrl() {
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_APOLLO_URL, "");
    }
}
