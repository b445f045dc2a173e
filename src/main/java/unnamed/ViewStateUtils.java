package unnamed;

import android.view.View;

/** Turns a view's taking of input on or off. */
public final class ViewStateUtils {

    private ViewStateUtils() {
    }

    public static void setInteractive(View view, boolean interactive) {
        if (view == null) {
            return;
        }
        view.setEnabled(interactive);
        view.setClickable(interactive);
    }
}
