/*
 * A vertical card of two text rows filled from a chat message's extension fields. The start time
 * kept by bindMessage() is what onCardClick() later passes to the calendar.
 */
package com.alibaba.android.calendar.base.interfaces;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.wukong.im.Message;

import unnamed.BooleanUtils;
import unnamed.DateFormatUtils;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.TimeFormatter;

/**
 * The card of a calendar event shared in a chat: its title and start from the message's
 * extension ("title", "startTime" in ms). A tap opens the calendar at that day.
 */
public class BaseCalendarCardView extends LinearLayout {
    /**
     * Kept to launch the calendar screen from onCardClick.
     */
    public final Activity activity;
    public final TextView titleView;
    public final TextView timeView;
    /**
     * Set by bindMessage; 0 or less means no usable time was found.
     */
    public long startTime;

    public BaseCalendarCardView(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        // 12dp converted to pixels and rounded, so a density of 3 gives 36px on each side.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(activity);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(ResourceUtils.getColor(activity, R.color.ui_common_level1_base_color));
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        timeView = new TextView(activity);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        timeView.setTextColor(ResourceUtils.getColor(activity, R.color.ui_common_level3_base_color));
        addView(timeView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A null message, or one without a title, shows the no-subject text. startTime is overwritten
     * on every bind, so a reused card never keeps the previous message's time.
     */
    public void bindMessage(Message message) {
        String title = message == null ? null : message.extension("title");
        startTime = message == null ? 0L : BooleanUtils.parseLong(message.extension("startTime"));
        titleView.setText(TextUtils.isEmpty(title) ? ResourceUtils.getString(R.string.dt_calendar_event_no_subject) : title);
        // The time row is left empty unless startTime is positive; otherwise it shows the date and
        // the time separated by a space.
        timeView.setText(startTime > 0
                ? DateFormatUtils.formatDate(startTime) + " " + TimeFormatter.formatTime(startTime) : "");
    }

    /**
     * Opens the calendar home. The date extra is added only for a positive start time; otherwise
     * the bundle goes out empty.
     */
    public void onCardClick() {
        Bundle bundle = new Bundle();
        if (startTime > 0) {
            bundle.putLong(CalendarInterface.EXTRA_DATE, startTime);
        }
        CalendarInterface.getInstance().openCalendarHome(activity, bundle);
    }
}
