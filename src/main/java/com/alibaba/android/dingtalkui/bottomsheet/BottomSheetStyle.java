package com.alibaba.android.dingtalkui.bottomsheet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.dingtalkui.activity.BaseUIActivity;

/**
 * The height mode of a screen shown as a bottom sheet. In {@link State#NORMAL} the window starts
 * the sheet's offset below the top of the screen; in {@link State#MAX} it fills the screen. A mode
 * change animates the window's height and tells the listener when it starts and ends.
 */
public class BottomSheetStyle {
    private static final long ANIMATION_MS = 250L;

    private final BaseUIActivity activity;
    private final int topOffsetPx;
    private final OnHeightChangeListener listener;
    private State state = State.NORMAL;
    private ValueAnimator animator;

    public BottomSheetStyle(BaseUIActivity activity, int topOffsetPx, OnHeightChangeListener listener) {
        this.activity = activity;
        this.topOffsetPx = topOffsetPx;
        this.listener = listener;
    }

    /** The current mode; during an animation, the mode it is heading to. */
    public State getState() {
        return state;
    }

    /** Raises the sheet to fill the screen. */
    public void maximize() {
        changeTo(State.MAX);
    }

    /** Brings the sheet back to its normal height. */
    public void normalize() {
        changeTo(State.NORMAL);
    }

    /** The window height of the mode. */
    public int heightOf(State target) {
        int screen = activity.getResources().getDisplayMetrics().heightPixels;
        return target == State.MAX ? screen : screen - topOffsetPx;
    }

    private void changeTo(final State target) {
        if (target == state || activity.isFinishing()) {
            return;
        }
        state = target;
        if (animator != null) {
            animator.cancel();
        }
        final Window window = activity.getWindow();
        final int targetHeight = heightOf(target);
        int startHeight = window.getAttributes().height;
        if (startHeight <= 0) {
            startHeight = heightOf(target == State.MAX ? State.NORMAL : State.MAX);
        }
        final int deltaHeight = targetHeight - startHeight;
        if (listener != null) {
            listener.onModeAnimationStart(activity, target, deltaHeight);
        }
        ValueAnimator heightAnimator = ValueAnimator.ofInt(startHeight, targetHeight);
        heightAnimator.setDuration(ANIMATION_MS);
        heightAnimator.addUpdateListener(animation -> {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.height = (Integer) animation.getAnimatedValue();
            window.setAttributes(attributes);
        });
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == animation) {
                    animator = null;
                }
                if (!cancelled && listener != null) {
                    listener.onModeAnimationEnd(activity, target, deltaHeight);
                }
            }
        });
        animator = heightAnimator;
        heightAnimator.start();
    }
}
