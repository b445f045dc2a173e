package com.alibaba.android.dingtalkbase.widgets.graphrender.mode;

import com.alibaba.android.dingtalkbase.widgets.graphrender.api.Cancellable;

/**
 * Returned by enqueue. cancel() may be called from any thread. The flag is set at once, and
 * cleanup runs on the main thread.
 */
class RenderCancelHandle implements Cancellable {
final OffscreenRenderer.RenderJob job;

RenderCancelHandle(OffscreenRenderer renderer, OffscreenRenderer.RenderJob job) {
    this.renderer = renderer;
    this.job = job;
}

@Override
public void cancel() {
    // Mark cancelled immediately so callbacks stop, then release resources on main thread
    job.cancelled = true;
    renderer.mainHandler.post(new CancelDispatchTask(this));
}

final OffscreenRenderer renderer;
}
