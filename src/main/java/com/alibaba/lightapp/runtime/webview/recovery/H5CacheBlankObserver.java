package com.alibaba.lightapp.runtime.webview.recovery;

/**
 * Told what the page's blank-screen detection sees: a blank check at a level (how long the page
 * stayed blank, in checks) and the first and second render thresholds of the page.
 */
public interface H5CacheBlankObserver {
    void onBlank(int screenLevel);

    /** The page passed the first render threshold (something drew). */
    void onT1();

    /** The page passed the second render threshold (it looks complete). */
    void onT2();
}
