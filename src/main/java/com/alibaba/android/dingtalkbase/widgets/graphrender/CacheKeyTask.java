/*
 * Builds the bitmap cache key for one render request on the render executor, times how long that
 * takes, and posts a CacheLookupTask with the key and its cost to the service's main handler. It
 * carries every per-request value that the lookup and the offscreen render need, and the lookup
 * reads them later through its task field.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.widgets.graphrender.adapter.ContentAdapter;
import com.alibaba.android.dingtalkbase.widgets.graphrender.api.Callback;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.BitmapCache;
import unnamed.RenderRequest;

public class CacheKeyTask implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    public final ContentAdapter adapter;
    public final RenderRequest request;
    public final AtomicBoolean cancelled;
    public final GraphRenderService.RenderTraceCallback traceCallback;
    public final Callback callback;
    public final ViewGroup group;
    public final boolean inHostGroup;
    public final GraphRenderService service;
    public final long startedAt;
    /**
     * Holds the current cancel handle: scheduleRender seeds it with NOOP, and CacheLookupTask
     * replaces it once the offscreen render starts.
     */
    public final AtomicReference cancellableRef;

    public CacheKeyTask(GraphRenderService service, RenderRequest request, AtomicBoolean atomicBoolean, GraphRenderService.RenderTraceCallback traceCallback, Callback callback, ContentAdapter contentAdapter, ViewGroup viewGroup, boolean inHostGroup, long startedAt, AtomicReference atomicReference) {
        this.service = service;
        this.request = request;
        this.cancelled = atomicBoolean;
        this.traceCallback = traceCallback;
        this.callback = callback;
        this.adapter = contentAdapter;
        this.group = viewGroup;
        this.inHostGroup = inHostGroup;
        this.startedAt = startedAt;
        this.cancellableRef = atomicReference;
    }

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        // When a handler is registered for this id, that handler runs instead and no lookup is
        // posted.
        if (InstrumentAPI.support(surgeon, "-116884040")) {
            surgeon.surgeon$dispatch("-116884040", new Object[]{this});
            return;
        }
        long keyStartedAt = SystemClock.elapsedRealtime();
        String cacheKey = BitmapCache.buildKey(this.request);
        // Only the key build is timed, not the time spent queued on the executor.
        long keyCostMs = SystemClock.elapsedRealtime() - keyStartedAt;
        GraphRenderService.getMainHandler(this.service).post(new CacheLookupTask(this, keyCostMs, cacheKey));
    }
}
