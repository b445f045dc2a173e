package com.alibaba.alimei.sdk.api;

import com.alibaba.alimei.framework.SDKListener;

import java.util.Map;

/**
 * The user settings one mail account keeps on the server; the server does not answer from here.
 */
public class SettingApi {
    private final String accountName;

    public SettingApi(String accountName) {
        this.accountName = accountName;
    }

    /** Reads the settings of the comma-separated keys. */
    public void getUserSettings(String keys, SDKListener<Map<String, String>> listener) {
        SdkCalls.offline(listener);
    }
}
