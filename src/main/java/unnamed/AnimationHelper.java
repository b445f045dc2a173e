/*
 * Builds popup show and dismiss animations, each a fade joined with a scale pivoted at the view's
 * top centre. asAnimation starts with a 200 ms decelerating curve, withCurve may replace it, and
 * toShow or toDismiss then build a set with whatever timing is held at that moment.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * Builds the animations of popups: fading and growing in from the top, or the reverse.
 */
public final class AnimationHelper {
    private AnimationCurve.Timing timing = AnimationCurve.ENTER.withDuration(200);

    private AnimationHelper() {
    }

    public static AnimationHelper asAnimation() {
        return new AnimationHelper();
    }

    public AnimationHelper withCurve(AnimationCurve.Timing timing) {
        this.timing = timing;
        return this;
    }

    public Animation toShow() {
        return build(0f, 1f, 0.9f, 1f);
    }

    public Animation toDismiss() {
        return build(1f, 0f, 1f, 0.9f);
    }

    private Animation build(float fromAlpha, float toAlpha, float fromScale, float toScale) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        // Pivot x 0.5 and y 0 keep the top edge fixed, so toShow grows downward from 0.9 to full
        // size.
        set.addAnimation(new ScaleAnimation(fromScale, toScale, fromScale, toScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f));
        set.setInterpolator(timing.interpolator);
        set.setDuration(timing.duration);
        // Keeps the end state, so a dismissed popup stays invisible at 0.9 scale after the
        // animation finishes.
        set.setFillAfter(true);
        return set;
    }
}
