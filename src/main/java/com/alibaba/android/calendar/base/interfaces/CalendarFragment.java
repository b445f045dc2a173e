package com.alibaba.android.calendar.base.interfaces;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * The calendar's home page as a fragment, for hosts such as the calendar tab of the home screen.
 * The host hands it the intents and back presses it receives.
 */
public abstract class CalendarFragment extends Fragment {

    /** A new intent reached the host while the calendar is shown. */
    public void onNewIntent(Intent intent) {
    }

    /** Whether the calendar handled the back press; false lets the host handle it. */
    public boolean onBackPressed() {
        return false;
    }
}
