/*
 * Allocates the full-size ARGB_8888 target bitmap for a tile capture on the renderer's background
 * executor. It wraps the bitmap with the view's size and current scroll in a TileCapture, then
 * posts the capture, the timing and any error to the main thread.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender.mode;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.View;

class BitmapAllocateTask implements Runnable {
final OffscreenRenderer renderer;
final int bitmapWidth;
final int bitmapHeight;
final OffscreenRenderer.RenderJob job;
final View view;
final int viewWidth;
final int viewHeight;
final int scrollX;
final int scrollY;
final long startTime;

BitmapAllocateTask(OffscreenRenderer renderer, int bitmapWidth, int bitmapHeight, OffscreenRenderer.RenderJob job, View view, int viewWidth, int viewHeight, int scrollX, int scrollY, long startTime) {
    this.renderer = renderer;
    this.bitmapWidth = bitmapWidth;
    this.bitmapHeight = bitmapHeight;
    this.job = job;
    this.view = view;
    this.viewWidth = viewWidth;
    this.viewHeight = viewHeight;
    this.scrollX = scrollX;
    this.scrollY = scrollY;
    this.startTime = startTime;
}

@Override
public void run() {
    long allocateStart = SystemClock.elapsedRealtime();
    Bitmap bitmap = null;
    OffscreenRenderer.TileCapture capture = null;
    Throwable error = null;
    try {
        bitmap = com.alibaba.wireless.security.aopsdk.replace.android.graphics.Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        capture = new OffscreenRenderer.TileCapture(job, view, bitmap, viewWidth, viewHeight, scrollX, scrollY, startTime);
    } catch (Throwable err) {
        // A bitmap created before a later failure, such as the TileCapture constructor throwing,
        // is recycled here, so only the error travels on.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        error = err;
    }

    // Timing starts inside run, so the cost covers allocation and capture setup but not time spent
    // waiting in the executor queue.
    long allocateCost = SystemClock.elapsedRealtime() - allocateStart;
    renderer.mainHandler.post(new BitmapAllocateResultTask(this, capture, allocateCost, error));
}
}
