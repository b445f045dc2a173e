/*
 * Rounds the float width and height to whole pixels and writes them into the view's layout params,
 * creating plain params when the view has none.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Sets a view's size in pixels. */
public final class ViewSizeUtils {

    private ViewSizeUtils() {
    }

    public static void setSize(View view, float width, float height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // For example, 10.5f rounds to 11.
            params = new ViewGroup.LayoutParams(Math.round(width), Math.round(height));
        } else {
            params.width = Math.round(width);
            params.height = Math.round(height);
        }
        view.setLayoutParams(params);
    }
}
