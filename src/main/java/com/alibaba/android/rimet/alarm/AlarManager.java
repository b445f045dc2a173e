package com.alibaba.android.rimet.alarm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import unnamed.AlarmEvent;

/**
 * Sends alarms to the maintainers' alarm service at the given address. No alarm service is
 * reachable here: an alarm is written to the log and the callback hears that it was not sent.
 */
public final class AlarManager {
    private static final String TAG = "AlarManager";
    private static final AlarManager INSTANCE = new AlarManager();

    /** Hears whether an alarm reached the service. */
    public interface Callback {
        void onResult(boolean sent);
    }

    private AlarManager() {
    }

    public static AlarManager getInstance() {
        return INSTANCE;
    }

    public void sendAlarm(AlarmEvent event, String address, Callback callback, Context context) {
        if (event == null || TextUtils.isEmpty(address)) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        Log.w(TAG, "alarm " + event.name + " (" + event.ruleId + ") " + event.title + " " + event.params
                + " not sent: no alarm service");
        if (callback != null) {
            callback.onResult(false);
        }
    }
}
