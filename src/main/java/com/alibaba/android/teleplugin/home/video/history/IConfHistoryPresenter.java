package com.alibaba.android.teleplugin.home.video.history;

import com.alibaba.android.teleconf.data.ConfRecordItem;
import com.alibaba.android.teleconf.home.history.ConfHistoryType;

import java.util.List;

/** Loads and changes the call history that an {@link IConfHistoryView} shows. */
public interface IConfHistoryPresenter {
    ConfHistoryType getHistoryType();

    /** Switches the filter and reloads. */
    void setHistoryType(ConfHistoryType type);

    /** Reloads the first page with the filter. */
    void refreshHistory(ConfHistoryType type);

    /** Reloads with the current filter. */
    void invalidate();

    void loadRecordMore();

    void removeRecord(ConfRecordItem item);

    void removeBatchRecords(List<ConfRecordItem> items);

    void gotoRecordCall(ConfRecordItem item);

    void gotoRecordDetail(ConfRecordItem item);

    /** Marks the history as seen up to now. */
    void viewLastMessage();

    void onActivityCreated();

    void onResume();

    void onDestroy();
}
