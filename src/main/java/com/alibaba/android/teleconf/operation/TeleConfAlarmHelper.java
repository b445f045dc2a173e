package com.alibaba.android.teleconf.operation;

import com.alibaba.android.mozisdk.utils.DDLog;

/**
 * Raises the meeting's monitoring alarms (for example a lost media connection). No monitoring
 * server is reached, so each alarm is written to the log with its type, point and details.
 */
public final class TeleConfAlarmHelper {
    private static final String TAG = "TeleConfAlarmHelper";
    private static final TeleConfAlarmHelper INSTANCE = new TeleConfAlarmHelper();

    /** The kinds of meeting alarm. */
    public enum AlarmType {
        TYPE_MOZI_MCS_DISCONNECTED,
        TYPE_MOZI_MCS_MEDIA_CAST_DISCONNECTED
    }

    private TeleConfAlarmHelper() {
    }

    public static TeleConfAlarmHelper getInstance() {
        return INSTANCE;
    }

    /** Raises an alarm of the given type at a point; details is JSON text. */
    public void alarm(AlarmType type, String point, String details) {
        DDLog.warn(TAG, "alarm ", type, " point:", point, " details:", details);
    }
}
