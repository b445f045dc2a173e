package com.alibaba.android.teleplugin.home.video.history;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.teleconf.home.history.ConfHistoryInfo;

/** The call history part of the meeting home page, as its presenter and rows see it. */
public interface IConfHistoryView {

    /** Reloads the meeting list and the history with the current filter. */
    void refreshConfHomeList();

    /** Opens the filter menu below the anchor; onDismiss runs when it closes. */
    void showHistorySpinner(View anchorView, Runnable onDismiss);

    Activity getActivity();

    /** The filter shown now. */
    ConfHistoryInfo getHistoryInfo();

    /** Loads the next page of history. */
    void loadHistoryMore();
}
