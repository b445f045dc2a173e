/*
 * Continues a job on the main thread once its HTML is built. Stale or cancelled jobs are dropped
 * silently. Otherwise the build time is reported, and the job either fails or loads the HTML into
 * the engine.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender.mode;

class DocumentBuildResultTask implements Runnable {
private final DocumentBuildTask task;
private final long cost;
private final Throwable error;
private final String html;

DocumentBuildResultTask(DocumentBuildTask task, long cost, Throwable error, String html) {
    this.task = task;
    this.cost = cost;
    this.error = error;
    this.html = html;
}

@Override
public void run() {
    if (task.job != task.renderer.currentJob || task.job.cancelled) {
        return;
    }
    OffscreenRenderer.notifyStage(task.job, "document_build", cost, false);
    if (error != null) {
        task.renderer.deliverError(task.job, error);
        return;
    }
    task.renderer.loadContentSafely(task.job, html);
}
}
