/*
 * Shows a name and the current short-format time in a chosen zone. One self-rescheduling tick
 * keeps it current; show starts the tick, and hide or detaching stops it.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A line telling the current time in another person's time zone, refreshed every minute while
 * it is shown.
 */
public class DisplayTimeView extends AppCompatTextView {
    /**
     * One minute in milliseconds.
     */
    private static final long MINUTE = 60_000L;

    /** Told each time the view is shown. */
    public interface OnShowListener {
        void onShow();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            refresh();
            // Schedules the next tick on the next whole minute: at 12,345 ms past the minute the
            // delay is 47,655 ms, so the text changes as the clock does.
            postDelayed(this, MINUTE - System.currentTimeMillis() % MINUTE);
        }
    };
    private TimeZone timeZone = TimeZone.getDefault();
    private String name;
    private OnShowListener onShowListener;

    public DisplayTimeView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setTextSize(12);
        int padding = Math.round(4 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    /** Whose time is shown: a name and a time zone id; an unknown id reads as GMT. */
    public void setTimeZone(String name, String timeZoneId) {
        this.name = name;
        this.timeZone = TimeZone.getTimeZone(timeZoneId);
        refresh();
    }

    public void setOnShowListener(OnShowListener listener) {
        this.onShowListener = listener;
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // Drops any pending tick before running one, so repeated show calls keep a single chain.
        removeCallbacks(tick);
        tick.run();
        if (onShowListener != null) {
            onShowListener.onShow();
        }
    }

    public void hide() {
        removeCallbacks(tick);
        setVisibility(View.GONE);
    }

    private void refresh() {
        DateFormat format = DateFormat.getTimeInstance(DateFormat.SHORT);
        format.setTimeZone(timeZone);
        String time = format.format(new Date());
        // With no name, or an empty one, only the time is shown.
        setText(name == null || name.isEmpty() ? time : name + " " + time);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the tick so that a detached view is not refreshed every minute.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
