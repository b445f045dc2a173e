package com.alibaba.laiwang.photokit.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.laiwang.photokit.nativecode.Bitmaps;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a picture at the size the subclass chooses for it: {@link #computeScaledSize} gives
 * the size from the picture's own, the picture is sampled down to about that size, scaled to it
 * and passed through {@link #processBitmap}.
 */
public abstract class BaseBitmapDecoder {

    /** A width and a height in pixels. */
    public static class ImageSize {
        public final int width;
        public final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /** The size to decode a picture of the given size at; null keeps its own size. */
    public ImageSize computeScaledSize(int width, int height) {
        return new ImageSize(width, height);
    }

    /** The last step of a decode; by default the bitmap as it is. */
    public Bitmap processBitmap(Bitmap bitmap) {
        return bitmap;
    }

    /** Decodes the file, or null when it is not a picture. */
    public Bitmap decodeFile(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = optionsFor(bounds.outWidth, bounds.outHeight);
        return finish(BitmapFactory.decodeFile(path, options), bounds.outWidth, bounds.outHeight);
    }

    /** Decodes the stream (read once, so the size is not known beforehand). */
    public Bitmap decodeStream(InputStream in) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmaps.PREFERRED_CONFIG;
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        return bitmap == null ? null : finish(bitmap, bitmap.getWidth(), bitmap.getHeight());
    }

    private BitmapFactory.Options optionsFor(int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmaps.PREFERRED_CONFIG;
        ImageSize target = width > 0 && height > 0 ? computeScaledSize(width, height) : null;
        if (target != null && target.width > 0 && target.height > 0) {
            int sample = 1;
            while (width / (sample * 2) >= target.width && height / (sample * 2) >= target.height) {
                sample *= 2;
            }
            options.inSampleSize = sample;
        }
        return options;
    }

    private Bitmap finish(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        ImageSize target = width > 0 && height > 0 ? computeScaledSize(width, height) : null;
        if (target != null && target.width > 0 && target.height > 0
                && (bitmap.getWidth() != target.width || bitmap.getHeight() != target.height)) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, target.width, target.height, true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return processBitmap(bitmap);
    }
}
