package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/** Sets view backgrounds. */
public final class ViewBackgroundHelper {
    private ViewBackgroundHelper() {
    }

    /** Sets (or, with null, clears) the view's background. */
    public static void setBackground(View view, Drawable background) {
        if (view != null) {
            view.setBackground(background);
        }
    }
}
