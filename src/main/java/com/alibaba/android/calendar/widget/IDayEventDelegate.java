package com.alibaba.android.calendar.widget;

import android.app.Activity;

/**
 * What an event shown in a day does when it is tapped.
 */
public interface IDayEventDelegate {
    void navToDetail(Activity activity);
}
