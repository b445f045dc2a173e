package com.alibaba.android.dingtalkbase.widgets.animator;

import android.content.Context;
import android.view.View;

/**
 * Feedback for a button tapped several times in a row (a +1 on a combined row): each tap makes
 * the view it is attached to jump by its offset and grow a little, then settle back.
 */
public class BaseConsecutiveClickAnimator {
    private static final long HALF_DURATION_MS = 120L;

    protected final Context context;
    private View anchor;
    private int offsetY;

    public BaseConsecutiveClickAnimator(Context context) {
        this.context = context;
    }

    /** The view that plays the feedback, and how far (px, negative is up) it jumps. */
    public BaseConsecutiveClickAnimator attachTo(View anchor, int offsetY) {
        this.anchor = anchor;
        this.offsetY = offsetY;
        return this;
    }

    /** Plays the feedback of one tap. */
    public void play() {
        final View view = anchor;
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.animate().translationY(offsetY).scaleX(1.05f).scaleY(1.05f).setDuration(HALF_DURATION_MS)
                .withEndAction(() -> view.animate().translationY(0f).scaleX(1f).scaleY(1f)
                        .setDuration(HALF_DURATION_MS).start())
                .start();
    }
}
