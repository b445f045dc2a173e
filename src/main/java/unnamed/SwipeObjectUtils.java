package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The places on screen of the pictures a browser opens from, so a swipe to dismiss can shrink the
 * picture back into its place.
 */
public final class SwipeObjectUtils {
    private SwipeObjectUtils() {
    }

    /** The on-screen bounds of every shown view under root whose id is one of ids, in tree order. */
    public static ArrayList<Rect> collectSwipeObjects(View root, int... ids) {
        ArrayList<Rect> places = new ArrayList<>();
        collect(root, ids, places);
        return places;
    }

    private static void collect(View view, int[] ids, ArrayList<Rect> places) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        for (int id : ids) {
            if (view.getId() == id) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                places.add(new Rect(location[0], location[1],
                        location[0] + view.getWidth(), location[1] + view.getHeight()));
                break;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), ids, places);
            }
        }
    }
}
