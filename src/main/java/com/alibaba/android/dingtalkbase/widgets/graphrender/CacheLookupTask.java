/*
 * Continues a cache-miss render on the main thread once its key exists. Unless the request was
 * cancelled, it reports the key cost and re-checks the cache by key. It then either delivers a hit
 * or starts the offscreen render and publishes that render's cancel handle.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender;

import android.graphics.Bitmap;

import com.alibaba.android.dingtalkbase.widgets.graphrender.api.Cancellable;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class CacheLookupTask implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    public final CacheKeyTask task;

    public final String cacheKey;
    public final long keyCostMs;

    public CacheLookupTask(CacheKeyTask task, long keyCostMs, String cacheKey) {
        this.task = task;
        this.keyCostMs = keyCostMs;
        this.cacheKey = cacheKey;
    }

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1759029765")) {
            surgeon.surgeon$dispatch("1759029765", new Object[]{this});
        } else if (!this.task.cancelled.get()) {
            if (this.task.traceCallback != null) {
                // Reported as off the main thread, since the key was built on the render executor.
                this.task.traceCallback.onStage("cache_key", this.keyCostMs, false);
            }
            Bitmap cached = GraphRenderService.getBitmapCache(this.task.service).getBitmapByKey(this.cacheKey);
            if (cached != null) {
                GraphRenderService.getBitmapCache(this.task.service).put(this.cacheKey, this.task.request, cached);
                if (this.task.traceCallback != null) {
                    this.task.traceCallback.onCache(true);
                }
                this.task.callback.onSuccess(cached);
                return;
            }
            if (this.task.traceCallback != null) {
                this.task.traceCallback.onCache(false);
            }
            Cancellable rendernable = GraphRenderService.startOffscreen(this.task.service, this.task.request, this.task.adapter, this.cacheKey, this.task.callback, this.task.traceCallback, this.task.group, this.task.inHostGroup, this.task.startedAt);
            // The handle is published first and the flag re-read after. A cancel() that ran before
            // the set only cancelled NOOP, so this check catches it. A cancel() that runs after
            // the set reaches the real handle itself.
            this.task.cancellableRef.set(rendernable);
            if (this.task.cancelled.get()) {
                rendernable.cancel();
            }
        }
    }
}
