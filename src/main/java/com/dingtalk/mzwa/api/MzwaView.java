package com.dingtalk.mzwa.api;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The whiteboard view: it holds the drawing surface of the meeting's whiteboard and decides
 * whether touches reach it.
 */
public class MzwaView extends FrameLayout {

    private final MzwaSurfaceView attachRtcWbView;
    private boolean touchEnabled = true;

    public MzwaView(Context context) {
        super(context);
        attachRtcWbView = new MzwaSurfaceView(context);
        addView(attachRtcWbView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The drawing surface inside this view. */
    public MzwaSurfaceView getAttachRtcWbView() {
        return attachRtcWbView;
    }

    /** Whether touches reach the whiteboard; when off they are neither taken nor handed on. */
    public void enableTouchEvent(boolean enable) {
        this.touchEnabled = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !touchEnabled || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !touchEnabled || super.onTouchEvent(event);
    }
}
