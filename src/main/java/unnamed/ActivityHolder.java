package unnamed;

import android.app.Activity;

/**
 * Holds the activity that presenters work for: the activity itself, which presenters check with
 * DensityUtils.isActivityAlive before they touch it.
 */
public final class ActivityHolder {
    private ActivityHolder() {
    }

    public static <T extends Activity> T wrap(T activity) {
        return activity;
    }
}
