/*
 * Blurs a bitmap on the CPU with a box blur run three times in both directions. blur copies the
 * pixels into an int array, each pass blurs rows into a second buffer and then columns back, and
 * the final array is written into a new ARGB_8888 bitmap. boxBlur keeps a running sum for each
 * channel that slides along a line, with clamp repeating the edge pixels and index mapping a line
 * and a position to the flat array in either direction.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Blurs bitmaps on the CPU: three passes of a box blur of the given radius, which come close to a
 * Gaussian blur.
 */
public final class BlurUtil {
    private static final int PASSES = 3;

    private BlurUtil() {
    }

    /** A blurred copy of the bitmap, or null when there is no bitmap to blur. */
    public static Bitmap blur(Bitmap source, float radius) {
        // A recycled or empty bitmap gives null before any arrays are sized from its width and
        // height.
        if (source == null || source.isRecycled() || source.getWidth() == 0 || source.getHeight() == 0) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // Each pass gets a third of the radius, so the three passes together spread about as far
        // as radius: radius 10 gives r = 3, a 7-pixel window. Any radius below 4.5 gives r = 1.
        int r = Math.max(1, Math.round(radius / PASSES));
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < PASSES; i++) {
            // Rows go into buffer and columns come back into pixels, so every pass ends in pixels,
            // which is the array setPixels reads.
            boxBlur(pixels, buffer, width, height, r, true);
            boxBlur(buffer, pixels, width, height, r, false);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** One box-blur pass along rows (horizontal) or columns, from src into dst. */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, green = 0, blue = 0;
            // Seeds the sum for position 0; clamping repeats the edge pixel, so with r = 2 the
            // window holds pixels 0, 0, 0, 1, 2.
            for (int k = -r; k <= r; k++) {
                int c = src[index(line, clamp(k, length), width, horizontal)];
                // The unsigned shift keeps alpha in 0..255; a signed shift would make any alpha of
                // 128 or more negative.
                a += c >>> 24;
                red += (c >> 16) & 0xFF;
                green += (c >> 8) & 0xFF;
                blue += c & 0xFF;
            }
            int window = 2 * r + 1;
            for (int pos = 0; pos < length; pos++) {
                dst[index(line, pos, width, horizontal)] = (int) (a / window) << 24 | (int) (red / window) << 16
                        | (int) (green / window) << 8 | (int) (blue / window);
                // Slides the window one step after writing pos: it drops the pixel at pos - r and
                // adds the one at pos + r + 1, both clamped to the line's ends.
                int out = src[index(line, clamp(pos - r, length), width, horizontal)];
                int in = src[index(line, clamp(pos + r + 1, length), width, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                green += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                blue += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int clamp(int pos, int length) {
        return pos < 0 ? 0 : (pos >= length ? length - 1 : pos);
    }

    private static int index(int line, int pos, int width, boolean horizontal) {
        return horizontal ? line * width + pos : pos * width + line;
    }
}
