package unnamed;

import android.view.animation.Interpolator;

/**
 * Makes the spring-like interpolators of pop-in animations: the value overshoots its end and
 * settles on it in damped swings.
 */
public final class InterpolatorFactory {

    private InterpolatorFactory() {
    }

    /**
     * A damped spring; factor is the length of one swing as a fraction of the animation, so a
     * smaller factor swings more often.
     */
    public static Interpolator create(float factor) {
        final float period = factor > 0f ? factor : 0.4f;
        return input -> (float) (Math.pow(2, -10 * input)
                * Math.sin((input - period / 4) * (2 * Math.PI) / period) + 1);
    }
}
