package com.alibaba.android.mozisdk.mozi.client.screencast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;

import unnamed.ErrorInfo;

/**
 * Asks the user to let the app capture the screen (the system's screen capture dialog) and hands
 * the grant on. One request runs at a time.
 */
public class MediaProjectionRequester {
    private static final String TAG = "MediaProjectionRequester";
    public static final String ERR_REFUSED = "screen_capture_refused";
    public static final String ERR_BUSY = "screen_capture_pending";

    private final Context context;
    private DDCallback<Intent> pending;

    public MediaProjectionRequester(Context context) {
        this.context = context;
    }

    /** Shows the system's dialog; the callback gets the grant, or fails when the user refuses. */
    public void requestProjection(ScreenCaster.CastSettings settings, DDCallback<Intent> callback) {
        if (pending != null) {
            if (callback != null) {
                callback.onFail(ErrorInfo.create(ERR_BUSY, "a screen capture request is pending"));
            }
            return;
        }
        pending = callback;
        ScreenCaptureRequestActivity.start(context, this);
    }

    /** The user answered the system's dialog. */
    void onResult(int resultCode, Intent data) {
        DDCallback<Intent> callback = pending;
        pending = null;
        if (callback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            callback.onSuccess(data);
        } else {
            DDLog.info(TAG, "screen capture refused, resultCode=", resultCode);
            callback.onFail(ErrorInfo.create(ERR_REFUSED, "screen capture not allowed"));
        }
    }

    /** Forgets a pending request: its callback is not told. */
    public void release() {
        pending = null;
        ScreenCaptureRequestActivity.forget(this);
    }
}
