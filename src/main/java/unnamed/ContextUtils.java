package unnamed;

import android.content.Context;

/** Checks on contexts before work that needs a live screen. */
public final class ContextUtils {

    private ContextUtils() {
    }

    /** A context that is not an activity, or one whose activity is neither finishing nor destroyed. */
    public static boolean isContextAlive(Context context) {
        return DensityUtils.isContextAlive(context);
    }
}
