/*
 * A null, finishing or destroyed activity counts as finishing; visibility is written only when the
 * view exists and its current value differs, so repeat calls do nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/** Null-safe view and page helpers. */
public final class ViewHelper {
    private ViewHelper() {
    }

    public static boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
