package com.alibaba.laiwang.photokit.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Makes pictures smaller before they are sent: scaled so that the longest side fits, then
 * re-encoded (JPEG, or WebP for thumbnails). Null when the source is not a picture.
 */
public final class Compressor {
    private static final Compressor INSTANCE = new Compressor();
    /** Longest side per compress level: 0 keeps the original size, then finer to coarser. */
    private static final int[] LEVEL_SIDES = {0, 1920, 1280, 960};

    private Compressor() {
    }

    public static Compressor getInstance() {
        return INSTANCE;
    }

    /**
     * Writes a compressed copy of the picture next to it ("<name>.compressed.jpg") and returns its
     * path; the level picks the longest side (1: 1920, 2: 1280, 3: 960 pixels, 0: unchanged).
     */
    public String compress(String path, int level) {
        int side = LEVEL_SIDES[Math.max(0, Math.min(level, LEVEL_SIDES.length - 1))];
        Bitmap bitmap = decode(path, side);
        if (bitmap == null) {
            return null;
        }
        File out = new File(path + ".compressed.jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scale(bitmap, side).compress(Bitmap.CompressFormat.JPEG, 85, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** A thumbnail of the picture as WebP bytes, at most maxSide pixels on its longest side. */
    public byte[] compressAsWebp(InputStream in, int maxSide, float quality) {
        Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        if (bitmap == null) {
            return null;
        }
        return encode(scale(bitmap, maxSide), Bitmap.CompressFormat.WEBP, quality);
    }

    /** The picture as JPEG bytes, at most maxSide pixels on its longest side. */
    public byte[] compressBytes(String path, int maxSide, float quality) {
        Bitmap bitmap = decode(path, maxSide);
        return bitmap == null ? null : encode(scale(bitmap, maxSide), Bitmap.CompressFormat.JPEG, quality);
    }

    /**
     * A long picture as JPEG bytes: its short side is scaled to maxSide so the picture stays
     * readable; cropTop keeps only the top part (three times as long as wide) when it is longer.
     */
    public byte[] compressLongImageBytes(String path, int maxSide, float quality, boolean cropTop, boolean keepRatio) {
        Bitmap bitmap = decode(path, 0);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int shortSide = Math.min(w, h);
        float factor = shortSide > maxSide ? (float) maxSide / shortSide : 1f;
        Bitmap scaled = factor < 1f ? Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * factor)),
                Math.max(1, Math.round(h * factor)), true) : bitmap;
        if (cropTop) {
            int sw = scaled.getWidth();
            int sh = scaled.getHeight();
            if (sh > sw * 3) {
                scaled = Bitmap.createBitmap(scaled, 0, 0, sw, sw * 3);
            } else if (sw > sh * 3) {
                scaled = Bitmap.createBitmap(scaled, 0, 0, sh * 3, sh);
            }
        }
        return encode(scaled, Bitmap.CompressFormat.JPEG, quality);
    }

    private static Bitmap decode(String path, int maxSide) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (maxSide > 0) {
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) {
                sample *= 2;
            }
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    private static Bitmap scale(Bitmap bitmap, int maxSide) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSide <= 0 || longest <= maxSide) {
            return bitmap;
        }
        float factor = (float) maxSide / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * factor)),
                Math.max(1, Math.round(bitmap.getHeight() * factor)), true);
    }

    private static byte[] encode(Bitmap bitmap, Bitmap.CompressFormat format, float quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int q = quality <= 1f ? Math.round(quality * 100) : Math.round(quality);
        bitmap.compress(format, Math.max(0, Math.min(100, q)), out);
        return out.toByteArray();
    }
}
