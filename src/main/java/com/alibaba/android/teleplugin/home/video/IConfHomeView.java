package com.alibaba.android.teleplugin.home.video;

import android.app.Activity;

import com.alibaba.android.teleconf.data.ConfRecordItem;

import java.util.List;

import unnamed.ScheduleItem;

/** The meeting home page as its history and schedule parts see it. */
public interface IConfHomeView {
    Activity getActivity();

    /** Reloads the list of running and upcoming meetings. */
    void requestConfList();

    /** Shows the list's state (1: loading). */
    void changeListState(int state);

    void refreshScheduleList(List<ScheduleItem> scheduleList);

    /** Shows that loading the schedule timed out. */
    void handleTimeout();

    /** Shows the history rows; true when the page took them. */
    boolean refreshHistoryList(List<ConfRecordItem> historyList);
}
