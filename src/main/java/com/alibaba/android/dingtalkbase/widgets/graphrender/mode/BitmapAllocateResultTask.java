/*
 * Runs on the main thread with the outcome of a background bitmap allocation. A stale or cancelled
 * job has its capture released without restoring scroll. Otherwise the allocation time is
 * reported, and the job either fails or starts its first tile frame.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender.mode;

class BitmapAllocateResultTask implements Runnable {
private final BitmapAllocateTask task;
private final OffscreenRenderer.TileCapture capture;
private final long allocateCost;
private final Throwable error;

BitmapAllocateResultTask(BitmapAllocateTask task, OffscreenRenderer.TileCapture capture, long allocateCost, Throwable error) {
    this.task = task;
    this.capture = capture;
    this.allocateCost = allocateCost;
    this.error = error;
}

@Override
public void run() {
    if (task.job != task.renderer.currentJob || task.job.cancelled) {
        if (capture != null) {
            capture.release(false);
        }
        return;
    }
    OffscreenRenderer.notifyStage(task.job, "bitmap_allocate", allocateCost, false);
    if (error != null) {
        task.renderer.deliverError(task.job, error);
    } else {
        task.renderer.requestTileFrame(capture);
    }
}
}
