/*
 * Runs on the capture view's animation frame and draws the current tile through captureTile.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender.mode;

class TileFrameTask implements Runnable {
private final TileFrameScheduler scheduler;

TileFrameTask(TileFrameScheduler scheduler) {
    this.scheduler = scheduler;
}

@Override
public void run() {
    scheduler.renderer.captureTile(scheduler.capture);
}
}
