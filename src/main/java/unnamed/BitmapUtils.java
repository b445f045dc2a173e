package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

/** Looks at pictures: whether one is dark, so what is drawn over it should be light. */
public final class BitmapUtils {
    /** Sampled points per side. */
    private static final int GRID = 16;
    /** Mean luminance (0..255) below which a picture counts as dark. */
    private static final double DARK_LUMINANCE = 128;

    private BitmapUtils() {
    }

    /** A null or recycled picture is not dark. */
    public static boolean isDark(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return false;
        }
        double sum = 0;
        int count = 0;
        for (int i = 0; i < GRID; i++) {
            int x = (int) ((i + 0.5) * bitmap.getWidth() / GRID);
            for (int j = 0; j < GRID; j++) {
                int y = (int) ((j + 0.5) * bitmap.getHeight() / GRID);
                int pixel = bitmap.getPixel(x, y);
                sum += 0.299 * Color.red(pixel) + 0.587 * Color.green(pixel) + 0.114 * Color.blue(pixel);
                count++;
            }
        }
        return sum / count < DARK_LUMINANCE;
    }
}
