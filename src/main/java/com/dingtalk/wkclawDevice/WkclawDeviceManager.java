package com.dingtalk.wkclawDevice;

import android.net.Uri;
import android.text.TextUtils;

import unnamed.PreferenceUtils2;

/**
 * Ties the user's paired claw device to a chat: the conversation bound last is kept on this
 * device (file "wkclaw_state", key "bound_cid"), and the device's control panel page opens for
 * that conversation.
 */
public final class WkclawDeviceManager {
    private static final String PREF_FILE = "wkclaw_state";
    private static final String KEY_BOUND_CID = "bound_cid";
    private static final String PANEL_URL = "https://n.example/wkclaw/device-panel/index.html";
    private static final WkclawDeviceManager INSTANCE = new WkclawDeviceManager();

    private WkclawDeviceManager() {
    }

    public static WkclawDeviceManager getInstance() {
        return INSTANCE;
    }

    public void bindConversation(String cid) {
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        PreferenceUtils2.getSharedPreferences(PREF_FILE).edit().putString(KEY_BOUND_CID, cid).apply();
    }

    /** The panel page, for the bound conversation when there is one. */
    public String getPanelUrl() {
        String cid = PreferenceUtils2.getSharedPreferences(PREF_FILE).getString(KEY_BOUND_CID, null);
        Uri.Builder builder = Uri.parse(PANEL_URL).buildUpon().appendQueryParameter("dd_darkmode", "true");
        if (!TextUtils.isEmpty(cid)) {
            builder.appendQueryParameter("cid", cid);
        }
        return builder.build().toString();
    }
}
