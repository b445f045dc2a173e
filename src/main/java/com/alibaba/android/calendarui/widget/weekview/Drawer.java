package com.alibaba.android.calendarui.widget.weekview;

import android.graphics.Canvas;

/**
 * Draws one part of the week view onto its canvas.
 */
public interface Drawer {
    void draw(Canvas canvas);
}
