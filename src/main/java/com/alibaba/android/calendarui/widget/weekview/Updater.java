package com.alibaba.android.calendarui.widget.weekview;

/**
 * Brings one part of the week view's drawing state up to date before a frame is drawn.
 */
public interface Updater {
    void update();
}
