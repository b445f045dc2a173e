package unnamed;

import android.view.View;
import android.view.ViewParent;

/**
 * Questions about where a view sits in the view tree.
 */
public final class ViewTreeUtils {
    private ViewTreeUtils() {
    }

    /** Whether the view is the ancestor itself or lies somewhere below it. */
    public static boolean isDescendantOf(View view, View ancestor) {
        if (view == null || ancestor == null) {
            return false;
        }
        if (view == ancestor) {
            return true;
        }
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent == ancestor) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }
}
