/*
 * Hosts the calendar fragment in a container made in code. It forwards new intents and back
 * presses to the fragment, and falls back to the activity's own back handling when the fragment
 * declines.
 */
package com.alibaba.android.calendar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.alibaba.android.calendar.base.interfaces.CalendarFragment;
import com.alibaba.android.calendar.base.interfaces.CalendarInterface;

import unnamed.R;

/**
 * The calendar home page as a screen of its own: it shows the calendar fragment, handing it the
 * screen's extras, new intents and back presses.
 */
public class CalendarHomeActivity extends CalendarBaseActivity {
    public CalendarFragment calendarFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.dt_common_calendar);
        FrameLayout container = new FrameLayout(this);
        // The fixed id lets the fragment manager put a restored fragment back in this container
        // and find it again.
        container.setId(R.id.calendar_home_container);
        setContentView(container);
        // On first creation, builds the fragment from the launch extras and commits it at once, so
        // it is attached before onCreate returns. After recreation the manager has already
        // restored the fragment, so it is looked up by id instead of adding a second one.
        if (savedInstanceState == null) {
            calendarFragment = CalendarInterface.getInstance().createCalendarFragment(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.calendar_home_container, calendarFragment).commitNow();
        } else {
            calendarFragment = (CalendarFragment) getSupportFragmentManager().findFragmentById(R.id.calendar_home_container);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (calendarFragment != null) {
            calendarFragment.onNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first; the screen closes only when the fragment returns false.
        if (calendarFragment != null && calendarFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
