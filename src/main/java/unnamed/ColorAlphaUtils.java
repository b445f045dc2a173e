package unnamed;

import android.graphics.Color;

/**
 * Color helpers.
 */
public final class ColorAlphaUtils {
    private ColorAlphaUtils() {
    }

    /** The color with its alpha replaced (0-255, clamped). */
    public static int applyAlpha(int color, int alpha) {
        int a = Math.max(0, Math.min(255, alpha));
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }
}
