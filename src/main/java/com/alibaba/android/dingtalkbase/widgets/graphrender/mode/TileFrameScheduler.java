/*
 * Given to the engine's scheduleVisualState for one tile; when run, it posts a TileFrameTask to
 * the capture view's next animation frame.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender.mode;

import androidx.core.view.ViewCompat;

class TileFrameScheduler implements Runnable {
final OffscreenRenderer renderer;
final OffscreenRenderer.TileCapture capture;

TileFrameScheduler(OffscreenRenderer renderer, OffscreenRenderer.TileCapture capture) {
    this.renderer = renderer;
    this.capture = capture;
}

@Override
public void run() {
    ViewCompat.postOnAnimation(capture.view, new TileFrameTask(this));
}
}
