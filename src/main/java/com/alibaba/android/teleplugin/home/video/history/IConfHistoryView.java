package com.alibaba.android.teleplugin.home.video.history;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.teleconf.data.ConfRecordItem;
import com.alibaba.android.teleconf.home.history.ConfHistoryInfo;

import java.util.List;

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

    /** Deletes the row's record from the history. */
    void deleteConfHistory(ConfRecordItem item);

    /** Calls the row's people again. */
    void gotoRecordCall(ConfRecordItem item);

    /** Opens the row's details. */
    void gotoRecordDetail(ConfRecordItem item);

    /** Shows the history rows; true when the view took them. */
    boolean refreshHistoryList(List<ConfRecordItem> historyList);
}
