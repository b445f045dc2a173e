/*
 * Builds the job's HTML from its request, adapter and tag on the renderer's single background
 * executor. It times the build and posts the HTML, or the thrown error, to the main thread.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender.mode;

import android.os.SystemClock;

class DocumentBuildTask implements Runnable {
final OffscreenRenderer renderer;
final OffscreenRenderer.RenderJob job;

DocumentBuildTask(OffscreenRenderer renderer, OffscreenRenderer.RenderJob job) {
    this.renderer = renderer;
    this.job = job;
}

@Override
public void run() {
    long startTime = SystemClock.elapsedRealtime();
    String html = null;
    Throwable error = null;
    try {

        html = renderer.documentBuilder.buildHtml(job.request, job.adapter, job.tag);
    } catch (Throwable err) {
        error = err;
    }
    long cost = SystemClock.elapsedRealtime() - startTime;
    renderer.mainHandler.post(new DocumentBuildResultTask(this, cost, error, html));
}
}
