/*
 * Hands a decoded exported bitmap back on the main thread. Results for a stale or cancelled job
 * are recycled and dropped. Otherwise the decode time is reported. An error recycles any bitmap
 * and then fails the job, while success cancels the timeout and hands the bitmap to the job's
 * callback.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender.mode;

import android.graphics.Bitmap;

class BitmapDecodeResultTask implements Runnable {
private final BitmapDecodeTask task;
private final Bitmap bitmap;
private final long decodeCost;
private final Throwable error;

BitmapDecodeResultTask(BitmapDecodeTask task, Bitmap bitmap, long decodeCost, Throwable error) {
    this.task = task;
    this.bitmap = bitmap;
    this.decodeCost = decodeCost;
    this.error = error;
}

@Override
public void run() {
    if (task.job != task.renderer.currentJob || task.job.cancelled) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return;
    }
    OffscreenRenderer.notifyStage(task.job, "bitmap_decode", decodeCost, false);
    if (error != null) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        task.renderer.deliverError(task.job, error);
    } else {
        task.renderer.cancelTimeout();
        task.renderer.deliverSuccess(task.job, bitmap);
    }
}
}
