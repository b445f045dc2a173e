package com.alibaba.android.calendar.data.listener;

import java.util.List;

import unnamed.FolderItemData;

/**
 * Told when the calendar folders have been loaded.
 */
public interface OnCalendarWidgetFolderLoadListener {
    void loadComplete(List<FolderItemData> items);
}
