/*
 * A FrameLayout that clips what its children draw through a clip helper, sized to its current
 * width and height; with no helper set it draws as a plain frame.
 */
package com.alibaba.android.dingtalk.wave.card.durbo;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import unnamed.ClipRadiusHelper;

/** The frame of a durbo node: it clips its content to the node's rounded corners when told. */
public class DurboNativeFrameLayout extends FrameLayout {
    private ClipRadiusHelper clipRadiusHandler;

    public DurboNativeFrameLayout(Context context) {
        super(context);
    }

    public void setClipRadiusHandler(ClipRadiusHelper handler) {
        this.clipRadiusHandler = handler;
        // Redraws so a new or removed clip shows without waiting for another redraw.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (clipRadiusHandler == null) {
            super.dispatchDraw(canvas);
            return;
        }
        // The save and restore keep the clip to the children's drawing, so later drawing on the
        // same canvas is not clipped.
        int saved = canvas.save();
        clipRadiusHandler.clip(canvas, getWidth(), getHeight());
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
