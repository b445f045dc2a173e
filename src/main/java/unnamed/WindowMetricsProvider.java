/*
 * Reports the bounds of the window an activity shows in through a single shared Calculator. From
 * API 30 it reads the window's current metrics; on earlier versions it falls back to the default
 * display's size.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;

/** The size of the window an activity shows in (its bounds on the screen). */
public final class WindowMetricsProvider {

    private static final Calculator CALCULATOR = new Calculator();

    private WindowMetricsProvider() {
    }

    public static Calculator getCalculator() {
        return CALCULATOR;
    }

    /** Measures windows. */
    public static final class Calculator {

        private Calculator() {
        }

        public WindowMetrics computeCurrentWindowMetrics(Activity activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return new WindowMetrics(activity.getWindowManager().getCurrentWindowMetrics().getBounds());
            }
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // The display size only yields a width and height, so these bounds always start at (0,
            // 0).
            return new WindowMetrics(new Rect(0, 0, size.x, size.y));
        }
    }

    /** The bounds of a window. */
    public static final class WindowMetrics {
        private final Rect bounds;

        WindowMetrics(Rect bounds) {
            this.bounds = bounds;
        }

        public Rect getBounds() {
            // A copy is returned so callers cannot alter the stored bounds.
            return new Rect(bounds);
        }
    }
}
