package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.RimetUrlLink;

/**
 * A chat text view whose clickable spans (links, mentions) react to taps without making the
 * whole view take the row's clicks and long presses: a long press is never also taken as a tap
 * on a span, and a span tap is reported once, so the row's own tap does not run for it too.
 */
public class LaiwangSpanFixTextView extends AppCompatTextView {

    /** Hears taps on the text's links; true means the tap was handled (the link does not open). */
    public interface OnRimetUrlSpanClickListener {
        boolean onRimetUrlClick(RimetUrlLink link);
    }

    private static final long SPAN_CLICK_WINDOW_MS = 300;

    private OnRimetUrlSpanClickListener rimetUrlSpanClickListener;
    private long spanClickedAt;
    private boolean longPressed;

    public LaiwangSpanFixTextView(Context context) {
        super(context);
    }

    public LaiwangSpanFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LaiwangSpanFixTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRimetUrlSpanClickListener(OnRimetUrlSpanClickListener listener) {
        rimetUrlSpanClickListener = listener;
    }

    /** Hands a link tap to the listener; returns whether it took it. */
    public boolean dispatchRimetUrlClick(RimetUrlLink link) {
        return rimetUrlSpanClickListener != null && rimetUrlSpanClickListener.onRimetUrlClick(link);
    }

    /** A span tap that ends a long press is not a tap. */
    public boolean shouldIgnoreSpanClick() {
        return longPressed;
    }

    /** A span took the tap: the view's own click right after it is skipped. */
    public void markSpanClicked() {
        spanClickedAt = SystemClock.uptimeMillis();
    }

    public boolean isSpanClickedRecently() {
        return SystemClock.uptimeMillis() - spanClickedAt < SPAN_CLICK_WINDOW_MS;
    }

    @Override
    public boolean performLongClick() {
        longPressed = true;
        return super.performLongClick();
    }

    @Override
    public boolean performClick() {
        if (isSpanClickedRecently()) {
            return true;
        }
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            longPressed = false;
        }
        return super.onTouchEvent(event);
    }
}
