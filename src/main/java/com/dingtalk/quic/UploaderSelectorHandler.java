package com.dingtalk.quic;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.AppContextHolder;

/**
 * Chooses the protocol media are uploaded with: QUIC when the user's device has it switched on
 * (a setting stored on the device, off unless set), else HTTP.
 */
public final class UploaderSelectorHandler {
    private static final String PREFS = "upload_protocol";
    private static final String KEY_QUIC = "quic_enabled";
    private static final UploaderSelectorHandler INSTANCE = new UploaderSelectorHandler();

    /** The upload protocols. */
    public enum UploadProtocolType {
        HTTP,
        QUIC
    }

    private UploaderSelectorHandler() {
    }

    public static UploaderSelectorHandler getInstance() {
        return INSTANCE;
    }

    public UploadProtocolType getUploadProtocolType() {
        Context context = AppContextHolder.getAppContext();
        SharedPreferences prefs = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs != null && prefs.getBoolean(KEY_QUIC, false) ? UploadProtocolType.QUIC : UploadProtocolType.HTTP;
    }
}
