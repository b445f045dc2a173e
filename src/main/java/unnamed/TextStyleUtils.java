/*
 * Static helpers act on a view only when it is non-null, and setViewVisibility forwards to
 * setVisibility, so both share one rule.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Null-safe view setters: a missing view is skipped.
 */
public final class TextStyleUtils {
    private TextStyleUtils() {
    }

    public static void setVisibility(View view, int visibility) {
        // The visibility is set only when it differs from the current one, so an unchanged value
        // makes no setVisibility call.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static void setViewVisibility(View view, int visibility) {
        setVisibility(view, visibility);
    }
}
