package com.alibaba.android.dingtalkim.session.v7.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * The pull-down area above the session list (recent mini apps). Its content is revealed by
 * scrolling the layout: scrollY 0 is fully open ("start"), the height fully closed ("end").
 */
public class SessionHomeDropDownLayout extends FrameLayout {

    private static final int ANIMATION_MS = 250;
    private final OverScroller scroller;

    public SessionHomeDropDownLayout(Context context) {
        this(context, null);
    }

    public SessionHomeDropDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
    }

    /** Shows the whole drop-down content. */
    public void scrollToStart() {
        animateTo(0);
    }

    /** Hides the drop-down content. */
    public void scrollToEnd() {
        animateTo(getHeight());
    }

    public void stopScroll() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    /** Closes the drop-down at once, without animation. */
    public void reset() {
        stopScroll();
        scrollTo(0, getHeight());
    }

    private void animateTo(int y) {
        stopScroll();
        scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), ANIMATION_MS);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
