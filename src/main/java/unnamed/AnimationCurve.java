package unnamed;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * The easing of popups appearing (ENTER: slowing down) and leaving (EXIT: speeding up).
 */
public enum AnimationCurve {
    ENTER(new DecelerateInterpolator()),
    EXIT(new AccelerateInterpolator());

    private final Interpolator interpolator;

    AnimationCurve(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** The curve run over the duration, in milliseconds. */
    public Timing withDuration(int duration) {
        return new Timing(interpolator, duration);
    }

    /** A curve with its duration. */
    public static final class Timing {
        public final Interpolator interpolator;
        public final int duration;

        Timing(Interpolator interpolator, int duration) {
            this.interpolator = interpolator;
            this.duration = duration;
        }
    }
}
