package unnamed;

import android.view.View;

/**
 * Whether a point (in the coordinates of the view's parent) falls inside a view.
 */
public final class TouchHitHelper {
    private TouchHitHelper() {
    }

    public static boolean isPointInView(View view, int x, int y) {
        return view != null && x >= view.getLeft() && x < view.getRight() && y >= view.getTop() && y < view.getBottom();
    }
}
