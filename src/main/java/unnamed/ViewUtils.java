package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers: finding a child, enabling a view with its children, the action bar height.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** The descendant of the root with the id; null when the root or the child is missing. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T retrieveView(View root, int id) {
        return root == null ? null : (T) root.findViewById(id);
    }

    /** Enables or disables the view and everything inside it. */
    public static void setViewEnabled(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setViewEnabled(group.getChildAt(i), enabled);
            }
        }
    }

    /** Makes the view itself take clicks, or not; a clickable child would take its parent's taps. */
    public static void setViewClickable(View view, boolean clickable) {
        if (view == null) {
            return;
        }
        view.setClickable(clickable);
    }

    /** The theme's action bar height, 56dp when the theme has none. */
    public static int getActionBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return Math.round(56 * context.getResources().getDisplayMetrics().density);
    }

    /** Shows or hides the view; null does nothing. */
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
