package com.alibaba.android.teleplugin.home.video.datasource;

/** Hears the meeting schedule list change, or its loading time out. */
public interface OnAvScheduleListDataChangedListener {
    /** The list changed; isEndOfSchedule says no later page exists. */
    void onAvScheduleListDataChanged(boolean isEndOfSchedule);

    void onAvScheduleListDataTimeout();
}
