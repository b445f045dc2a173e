/*
 * Decodes a Base64 PNG exported by the page on the background executor, checking sizes in stages
 * before the full pixel decode. It posts either the bitmap or the first failure, with the elapsed
 * time, back to the main thread.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender.mode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.util.Base64;

class BitmapDecodeTask implements Runnable {
final OffscreenRenderer renderer;
final String data;
final int width;
final int height;
final OffscreenRenderer.RenderJob job;

BitmapDecodeTask(OffscreenRenderer renderer, String data, int width, int height, OffscreenRenderer.RenderJob job) {
    this.renderer = renderer;
    this.data = data;
    this.width = width;
    this.height = height;
    this.job = job;
}

@Override
public void run() {
    long decodeStart = SystemClock.elapsedRealtime();
    Bitmap bitmap = null;
    Throwable error = null;
    try {
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        // Caps the decoded payload at 12 MiB (12,582,912 bytes) before any image parsing.
        if (bytes.length > 12 * 1024 * 1024) {
            throw new IllegalArgumentException("exported bitmap bytes exceed limit");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // A bounds-only pass reads the image dimensions without allocating pixels. checkLimits and
        // the expected-size check can then reject, say, a 20000x100 image before memory is spent
        // on it.
        bounds.inJustDecodeBounds = true;
        com.alibaba.wireless.security.aopsdk.replace.android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        OffscreenRenderer.checkLimits(bounds.outWidth, bounds.outHeight);
        if (bounds.outWidth != width || bounds.outHeight != height) {
            throw new IllegalStateException("exported bitmap bounds mismatch");
        }
        bitmap = com.alibaba.wireless.security.aopsdk.replace.android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IllegalStateException("exported bitmap decode failed");
        }
        // A bitmap that decoded at the wrong size stays in bitmap and is still posted; the result
        // task recycles it on the error path.
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            throw new IllegalStateException("exported bitmap size mismatch");
        }
    } catch (Throwable err) {
        error = err;
    }
    long decodeCost = SystemClock.elapsedRealtime() - decodeStart;
    renderer.mainHandler.post(new BitmapDecodeResultTask(this, bitmap, decodeCost, error));
}
}
