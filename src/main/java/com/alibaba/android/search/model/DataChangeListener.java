package com.alibaba.android.search.model;

/**
 * Told when a search result model has received the extra data it asked for, so its row can be
 * bound again.
 */
public interface DataChangeListener {
    void onDataChange();
}
