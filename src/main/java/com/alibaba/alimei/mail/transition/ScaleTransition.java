/*
 * Plugs into the framework's Visibility transition. onAppear and onDisappear both delegate to
 * scale with opposite ranges: 0 to 1 for a view that shows, and 1 to 0 for one that hides.
 */
package com.alibaba.alimei.mail.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a view by growing it from nothing and hides it by shrinking it away.
 */
public class ScaleTransition extends Visibility {
    @Override
    public Animator onAppear(ViewGroup root, View view, TransitionValues start, TransitionValues end) {
        return scale(view, 0f, 1f);
    }

    @Override
    public Animator onDisappear(ViewGroup root, View view, TransitionValues start, TransitionValues end) {
        return scale(view, 1f, 0f);
    }

    /**
     * Runs the X and Y scale animators at once over the same range, so the view keeps its
     * proportions while it grows or shrinks about its pivot.
     */
    private static Animator scale(View view, float from, float to) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, from, to),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to));
        return set;
    }
}
