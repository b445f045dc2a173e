package com.alibaba.android.user.profile.namecard.v5.view;

import android.util.Pair;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.R;
import unnamed.ResourceUtils;

/**
 * The other person's local time on a profile: a timer that ticks every minute, and how the time
 * of day reads ("%s, working hours", "%s, resting").
 */
public class TimeZoneStatusManager {

    /** The work done on each tick. */
    public interface TimerAction {
        void doInTimer();
    }

    private Timer timer;
    private TimerAction timerAction;

    public Timer getTimer() {
        return timer;
    }

    public void initTimer() {
        stopTimer();
        timer = new Timer("profile-time-zone", true);
    }

    public void setTimerAction(TimerAction action) {
        timerAction = action;
    }

    /** Ticks after the delay and then every period, in milliseconds. */
    public void startTimer(long delay, long period) {
        if (timer == null) {
            return;
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerAction action = timerAction;
                if (action != null) {
                    action.doInTimer();
                }
            }
        }, Math.max(0, delay), period);
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * How the local time "HH:mm:ss" reads: a format with one %s for the time, and whether it is
     * within working hours (9:00 to 18:00).
     */
    public Pair<String, Boolean> getStatusPair(String time) {
        int hour = -1;
        try {
            hour = Integer.parseInt(time.substring(0, time.indexOf(':')));
        } catch (RuntimeException ignored) {
            // an unreadable time counts as outside working hours
        }
        boolean working = hour >= 9 && hour < 18;
        return new Pair<>(ResourceUtils.getString(working ? R.string.dt_user_time_zone_working : R.string.dt_user_time_zone_resting), working);
    }
}
