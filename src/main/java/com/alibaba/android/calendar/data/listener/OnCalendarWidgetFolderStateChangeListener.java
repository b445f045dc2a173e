package com.alibaba.android.calendar.data.listener;

import unnamed.FolderItemData;

/**
 * Told when the user switches a calendar folder (or a whole group of folders) on or off.
 */
public interface OnCalendarWidgetFolderStateChangeListener {
    void onDataChange(FolderItemData item);
}
