/*
 * Finishes a cancel on the main thread: a running job is released and the next one dispatched,
 * while a queued one is removed.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender.mode;

class CancelDispatchTask implements Runnable {
private final RenderCancelHandle handle;

CancelDispatchTask(RenderCancelHandle handle) {
    this.handle = handle;
}

@Override
public void run() {
    if (handle.job == handle.renderer.currentJob) {
        handle.renderer.releaseJob(handle.job);
    } else {
        handle.renderer.pendingJobs.remove(handle.job);
    }
}
}
