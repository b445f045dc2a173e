/*
 * Stand-in for the video editor SDK's tracker (outside code, not served by any registry): sends
 * device reports and errors to the SDK's analytics; with no analytics here they are logged.
 */
package com.taobao.taopai.tracking;

import android.util.Log;

public class Tracker {
    private static final String TAG = "TaopaiTracker";

    public void sendDeviceReport(String key, String json) {
        Log.i(TAG, "device report " + key + ": " + json);
    }

    public void sendError(Throwable error) {
        Log.w(TAG, "error", error);
    }
}
