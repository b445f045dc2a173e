/*
 * Stand-in for the security SDK's call wrappers (outside code, not served by any registry): the
 * SDK routes these platform calls through its own checks; here each hands on to the real call.
 */
package com.alibaba.wireless.security.aopsdk.replace.android.graphics;

import android.graphics.Matrix;

public final class Bitmap {
    private Bitmap() {
    }

    public static android.graphics.Bitmap createBitmap(int width, int height, android.graphics.Bitmap.Config config) {
        return android.graphics.Bitmap.createBitmap(width, height, config);
    }

    public static android.graphics.Bitmap createBitmap(android.graphics.Bitmap source) {
        return android.graphics.Bitmap.createBitmap(source);
    }

    public static android.graphics.Bitmap createBitmap(android.graphics.Bitmap source, int x, int y, int width, int height) {
        return android.graphics.Bitmap.createBitmap(source, x, y, width, height);
    }

    public static android.graphics.Bitmap createBitmap(android.graphics.Bitmap source, int x, int y, int width,
            int height, Matrix m, boolean filter) {
        return android.graphics.Bitmap.createBitmap(source, x, y, width, height, m, filter);
    }

    public static android.graphics.Bitmap createScaledBitmap(android.graphics.Bitmap src, int dstWidth, int dstHeight,
            boolean filter) {
        return android.graphics.Bitmap.createScaledBitmap(src, dstWidth, dstHeight, filter);
    }
}
