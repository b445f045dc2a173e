package com.alibaba.android.dingtalkbase.multitask;

/**
 * One page kept in the recent-tasks panel: its id, title and the address of its snapshot picture.
 */
public interface MultiTaskDataProtocol {

    String getUuid();

    String getTitle();

    /** Address of the page's snapshot picture; null when none was taken. */
    String getSnapshot();
}
