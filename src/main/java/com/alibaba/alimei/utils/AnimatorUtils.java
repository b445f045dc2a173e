package com.alibaba.alimei.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animations of the mail list's bars: sliding in and out from one side, growing open, and
 * changing a view's height. Each returns an animator that is not started yet.
 */
public final class AnimatorUtils {
    private static final long DURATION = 200;

    /** The direction a bar moves in. */
    public enum Orientation {
        TOP_TO_BOTTOM,
        BOTTOM_TO_TOP
    }

    private AnimatorUtils() {
    }

    /** Slides the view in, coming from the side the orientation starts at, and fades it in. */
    public static AnimatorSet createShowAnimator(View view, Orientation orientation) {
        AnimatorSet set = new AnimatorSet();
        if (view == null) {
            return set;
        }
        float offset = offset(view, orientation);
        set.playTogether(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, offset, 0f),
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
        set.setDuration(DURATION);
        return set;
    }

    /** Slides the view out towards the side the orientation ends at, and fades it out. */
    public static AnimatorSet createHideAnimator(View view, Orientation orientation) {
        AnimatorSet set = new AnimatorSet();
        if (view == null) {
            return set;
        }
        float offset = -offset(view, orientation);
        set.playTogether(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, offset),
                ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f));
        set.setDuration(DURATION);
        return set;
    }

    /**
     * Grows the view from no height to its measured height (its parent's if it matches it), fades it in,
     * and moves it back to its place if it was slid out.
     */
    public static AnimatorSet createExpandAnimator(View view, Orientation orientation) {
        AnimatorSet set = new AnimatorSet();
        if (view == null) {
            return set;
        }
        boolean matchParent = view.getLayoutParams() != null && view.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT;
        int to = matchParent && view.getParent() instanceof View ? ((View) view.getParent()).getHeight() : view.getMeasuredHeight();
        set.playTogether(heightAnimator(view, 0, to), ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f));
        set.setDuration(DURATION);
        return set;
    }

    /**
     * Starts changing the view's height; it ends at that height, or matching its parent or wrapping its
     * content again if it was laid out so.
     */
    public static ValueAnimator animateHeight(final View view, int from, int to) {
        ValueAnimator animator = heightAnimator(view, from, to);
        if (view != null) {
            animator.start();
        }
        return animator;
    }

    /**
     * Changes the view's height once started; it ends at that height, or matching its parent or wrapping
     * its content again if it was laid out so.
     */
    private static ValueAnimator heightAnimator(final View view, int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        if (view == null) {
            return animator;
        }
        final int laidOut = view.getLayoutParams() != null ? view.getLayoutParams().height : 0;
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null && to > 0) {
                    params.height = laidOut < 0 ? laidOut : to;
                    view.setLayoutParams(params);
                }
            }
        });
        return animator;
    }

    private static float offset(View view, Orientation orientation) {
        float height = view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight();
        return orientation == Orientation.TOP_TO_BOTTOM ? -height : height;
    }
}
