package unnamed;

import android.graphics.drawable.GradientDrawable;

/**
 * Builds linear gradients for the chat views (the fade over a clipped rich text).
 */
public final class GradientDrawableUtils {
    private GradientDrawableUtils() {
    }

    public static GradientDrawable createGradient(int[] colors, GradientDrawable.Orientation orientation) {
        return new GradientDrawable(orientation, colors);
    }
}
