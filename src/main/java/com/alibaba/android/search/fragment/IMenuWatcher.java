package com.alibaba.android.search.fragment;

/**
 * A search page that keeps track of the menu (the page of a link) the user last opened from it.
 */
public interface IMenuWatcher {
    /** The menu last opened, or null or empty for none. */
    String getCurrentMenu();

    void onMenuWatch(String url);
}
