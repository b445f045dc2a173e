/*
 * Lazily builds one process-wide service that turns diagram source text into bitmaps or draws it
 * into a supplied GraphRenderView. initialize wires up the type adapters, a native formula
 * renderer, script asset sources, the HTML builder, the bitmap cache and the shared
 * OffscreenRenderer. renderLive, renderToBitmap and createView call ensureInitialized first.
 * renderToBitmap sends a request to a native renderer if one exists; otherwise it validates the
 * adapter and source, checks the cache on the caller thread, and on a miss hands off to
 * scheduleRender. That path runs CacheKeyTask on the render executor and CacheLookupTask on the
 * main thread before reaching renderOffscreen. Successful bitmap renders are cached under the
 * computed key before the caller's callback runs, and a per-request AtomicBoolean carries
 * cancellation across threads.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkbase.widgets.graphrender.adapter.ContentAdapter;
import com.alibaba.android.dingtalkbase.widgets.graphrender.api.Callback;
import com.alibaba.android.dingtalkbase.widgets.graphrender.api.Cancellable;
import com.alibaba.android.dingtalkbase.widgets.graphrender.asset.RemoteCachedAssetProvider;
import com.alibaba.android.dingtalkbase.widgets.graphrender.engine.RenderWebViewFactory;
import com.alibaba.android.dingtalkbase.widgets.graphrender.mode.GraphRenderView;
import com.alibaba.android.dingtalkbase.widgets.graphrender.mode.OffscreenRenderer;
import com.alibaba.android.dingtalkbase.widgets.graphrender.nativerender.NativeRenderer;
import com.alibaba.doraemon.Doraemon;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.AppContextHolder;
import unnamed.AppLogger;
import unnamed.BitmapCache;
import unnamed.FlowchartContentAdapter;
import unnamed.FormulaRenderer;
import unnamed.GanttContentAdapter;
import unnamed.GraphAdapterRegistry;
import unnamed.GraphHtmlBuilder;
import unnamed.MarkmapContentAdapter;
import unnamed.MindmapContentAdapter;
import unnamed.RenderMetrics;
import unnamed.RenderRequest;
import unnamed.RendererRegistry;

/**
 * Unified facade for the graph render service.
 *
 * <p>Threading:
 * <ul>
 *   <li>Cache key generation runs on a single-thread executor.
 *   <li>Cache miss goes to WebView offscreen rendering, or to a native renderer for native types.
 * </ul>
 */
public final class GraphRenderService {

    /**
     * Optional asset settings passed to initialize; both fields may be null.
     */
    public static final class AssetConfig {

        /**
         * Remote address for the mermaid script. When this field or the whole config is null,
         * initialize uses its built-in address instead.
         */
        public String url;

        /**
         * Registered as the mermaid source's local path, as given, including null.
         */
        public String localPath;
    }

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed service.
     * getCachedBitmap reads it directly and treats null as not ready.
     */
    public static volatile GraphRenderService instance;

    /**
     * Bound to the main looper. Both executors post lookups, results and errors through it, so
     * callbacks from the slow paths run on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Single thread executor: cache key generation. */
    public final ExecutorService renderExecutor = Executors.newSingleThreadExecutor();

    /** Single thread executor: native renderers. */
    public final ExecutorService nativeExecutor = Executors.newSingleThreadExecutor();

    /** Application context, obtained during initialize. */
    public Context context;

    /**
     * Maps diagram types to ContentAdapters for the WebView path. It is null until initialize
     * runs.
     */
    public GraphAdapterRegistry adapters;

    /**
     * Types found here take the native path in renderToBitmap and are rejected by renderLive.
     */
    public RendererRegistry nativeRenderers;

    /**
     * Shared by the HTML builder, the offscreen renderer and each view created by createView.
     */
    public RemoteCachedAssetProvider assetProvider;

    public GraphHtmlBuilder scriptLoader;

    /**
     * Shared by the caller-thread fast checks, the key-based re-checks and the write-backs after
     * successful renders.
     */
    public BitmapCache bitmapCache;

    /**
     * Written last in initialize. As a volatile write, it makes every field set before it visible
     * to any thread that reads true here.
     */
    public volatile boolean initialized;

    public static GraphRenderService getInstance() {
        if (instance == null) {
            synchronized (GraphRenderService.class) {
                if (instance == null) {
                    // Only the first thread to take the class lock creates the instance; the outer
                    // null check skips locking once the instance exists.
                    instance = new GraphRenderService();
                }
            }
        }
        return instance;
    }

    private GraphRenderService() {
    }

    /**
     * Process-wide guard that is set only after the callbacks have been registered.
     */
    public static volatile boolean activityCallbacksRegistered = false;

    /**
     * Register an ActivityLifecycleCallbacks to automatically manage the OffscreenRenderer host on each Activity resume/pause. Registers
     * only once.
     */
    public static void registerActivityCallbacks(Application app) {
        // A null application returns without setting the guard, so a later call with a real
        // application can still register.
        if (activityCallbacksRegistered || app == null) {
            return;
        }
        synchronized (GraphRenderService.class) {
            // Re-checked under the class lock so that two racing callers register only one set of
            // callbacks.
            if (activityCallbacksRegistered) {
                return;
            }
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity activity) {
                    // Each resumed activity becomes the offscreen renderer's host, with its
                    // content view as the container.
                    OffscreenRenderer.getInstance().setHost(activity,
                        (ViewGroup) activity.findViewById(android.R.id.content));
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // The renderer's onActivityDestroyed runs on pause. The onActivityDestroyed
                    // callback below is empty, so nothing more runs when the activity is
                    // destroyed.
                    OffscreenRenderer.getInstance().onActivityDestroyed(activity);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }
            });
            activityCallbacksRegistered = true;
        }
    }

    /**
     * Produces the source text used in failure logs. A null request or a null source gives the
     * string "null".
     */
    public static String describeSource(RenderRequest req) {
        if (req == null || req.inputPanel == null) {
            return "null";
        }
        int mode = Doraemon.getRunningMode();
        // Running modes 1 and 2 log a truncated body; any other mode logs only the length.
        if (mode == 1 || mode == 2) {
            String src = req.inputPanel;
            // For example, a 5000-character source logs its first 2000 characters plus the
            // truncation marker, while a source of exactly 2000 characters is returned whole.
            if (src.length() > 2000) {
                return src.substring(0, 2000) + "...(truncated)";
            }
            return src;
        }
        // For example, a 37-character source logs as len=37.
        return "len=" + req.inputPanel.length();
    }

    /** Synchronously look up a cached bitmap, no rendering triggered. Returns null if not initialized or cache miss. */
    @Nullable
    public static Bitmap getCachedBitmap(RenderRequest req) {
        // Never triggers initialization, so this returns null until the first initialize has
        // finished.
        if (instance == null || !instance.initialized || instance.bitmapCache == null) {
            return null;
        }
        return instance.bitmapCache.getBitmap(req);
    }

    /**
     * Unlocked check of the volatile flag. initialize re-checks under its own lock, so concurrent
     * first calls still initialize only once.
     */
    public final void ensureInitialized() {
        if (!initialized) {
            // Uses the context from AppContextHolder and no AssetConfig, so the built-in mermaid
            // address and a null local path are used.
            initialize(AppContextHolder.getInstance().getContext(), null);
        }
    }

    /**
     * Synchronized and idempotent: the first call builds every collaborator and later calls return
     * at once. appContext must be non-null. If an exception is thrown before the last line,
     * initialized stays false and the next call starts over.
     */
    public synchronized void initialize(Context appContext, AssetConfig config) {
        if (initialized) {
            return;
        }
        // Stores the application context rather than the argument, so passing an Activity does not
        // keep that Activity referenced here.
        this.context = appContext.getApplicationContext();

        // Register diagram types.
        this.adapters = new GraphAdapterRegistry();
        this.adapters.register(new FlowchartContentAdapter());
        this.adapters.register(new MindmapContentAdapter());
        this.adapters.register(new MarkmapContentAdapter());
        this.adapters.register(new GanttContentAdapter());

        // Register native renderers that do not use WebView/JS.
        this.nativeRenderers = new RendererRegistry();
        // FormulaRenderer is the only native renderer registered. Types it handles go through
        // renderNative instead of the WebView.
        this.nativeRenderers.register(new FormulaRenderer());

        String localPath = config != null ? config.localPath : null;
        // A config with a null url still gets the built-in address, while its localPath is used as
        // given.
        String remoteUrl =
            config != null && config.url != null ? config.url : "https://cdn.example/render-resource/0.1.0/js/mermaid.min.js";
        this.assetProvider = new RemoteCachedAssetProvider(this.context);
        this.assetProvider.registerSource("mermaid", new RemoteCachedAssetProvider.Source(localPath, remoteUrl));
        // Markmap / d3 runtime: bundled assets without a remote fallback.
        this.assetProvider.registerSource("markmap_d3_7_9_0", new RemoteCachedAssetProvider.Source("graphrender/markmap/d3-7.9.0.min.js", null));
        this.assetProvider.registerSource("markmap_lib_0_18_12",
            new RemoteCachedAssetProvider.Source("graphrender/markmap/markmap-lib-0.18.12.js", null));
        this.assetProvider.registerSource("markmap_view_0_18_12",
            new RemoteCachedAssetProvider.Source("graphrender/markmap/markmap-view-0.18.12.js", null));
        this.scriptLoader = new GraphHtmlBuilder(assetProvider);

        this.bitmapCache = BitmapCache.createDefault();

        // Configures the singleton OffscreenRenderer with the same builder and provider that
        // createView hands to each new view.
        OffscreenRenderer.getInstance().setup(this.context, scriptLoader, assetProvider);

        // Register Activity lifecycle callback to automatically manage the offscreen renderer host.
        if (this.context instanceof Application) {
            // Registers only when the stored context is an Application; registerActivityCallbacks
            // itself ignores repeat calls.
            registerActivityCallbacks((Application)this.context);
        }

        initialized = true;
    }

    /** Create a GraphRenderView. */
    public GraphRenderView createView(Context viewContext) {
        ensureInitialized();
        GraphRenderView view = new GraphRenderView(viewContext);
        // Views get the shared builder and provider but no cache, and renderLive stores nothing
        // from them.
        view.setDependencies(scriptLoader, assetProvider);
        return view;
    }

    /**
     * Live streaming rendering path: targeting an externally managed GraphRenderView. No caching, directly renders with the view and calls callback when done.
     */
    public void renderLive(GraphRenderView view, RenderRequest req, Callback<Void> callback) {
        // Renders into the caller's view. Unlike renderToBitmap, there is no cache lookup or
        // write, and callback may be null at every step.
        ensureInitialized();
        AppLogger.log("GraphRender", "GraphRenderService",
            "renderLive start, type=" + req.type + ", srcLen=" + sourceLength(req) + ", widthPx=" + req.widthPx + ", interactive="
                + req.interactive);
        // Types with a native renderer are refused, because they only produce bitmaps through
        // renderToBitmap.
        if (nativeRenderers.hasRenderer(req.type)) {
            AppLogger.log("GraphRender", "GraphRenderService", "renderLive unsupported native type=" + req.type);
            if (callback != null) {
                callback.onError(new UnsupportedOperationException("type " + req.type + " only supports renderToBitmap"));
            }
            return;
        }
        if (!adapters.isRegistered(req.type)) {
            AppLogger.log("GraphRender", "GraphRenderService", "renderLive skip, no adapter registered, type=" + req.type);
            if (callback != null) {
                callback.onError(new IllegalStateException("no ContentAdapter registered for " + req.type));
            }
            return;
        }
        ContentAdapter adapter = adapters.getAdapter(req.type);
        // Incomplete source is reported as an error rather than rendered, so the caller can try
        // again once more text has arrived.
        if (!adapter.isComplete(req.inputPanel)) {
            AppLogger.log("GraphRender", "GraphRenderService",
                "renderLive skip, source not complete, type=" + req.type + ", srcLen=" + sourceLength(req));
            if (callback != null) {
                callback.onError(new IllegalStateException("source not complete yet"));
            }
            return;
        }
        // Timed from here, so the reported cost covers asset readiness and the render in the view
        // but not the checks above.
        final long startedAt = SystemClock.elapsedRealtime();
        view.renderWhenAssetsReady(req, adapter, new Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                long costMs = SystemClock.elapsedRealtime() - startedAt;
                // Both outcomes are sent to metrics with the WebView kernel name before the
                // caller's callback runs.
                RenderMetrics.reportLiveRender(String.valueOf(req.type), RenderWebViewFactory.getKernelName(), true, costMs, null);
                AppLogger.log("GraphRender", "GraphRenderService", "renderLive success, type=" + req.type + ", cost=" + costMs);
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                long costMs = SystemClock.elapsedRealtime() - startedAt;
                RenderMetrics.reportLiveRender(String.valueOf(req.type), RenderWebViewFactory.getKernelName(), false, costMs, e);
                AppLogger.log("GraphRender", "GraphRenderService",
                    "renderLive failed, type=" + req.type + ", cost=" + costMs + ", err=" + e + ", source=" + summarizeSource(req));
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    /**
     * Render a diagram and return a Bitmap; push WebView rendering into a specified ViewGroup host.
     */
    public Cancellable renderToBitmapInGroup(RenderRequest req, Callback<Bitmap> callback, @Nullable RenderTraceCallback traceCallback,
        ViewGroup group) {
        // Forces inHostGroup to true, so the WebView render is requested in the given group
        // through requestRenderInHost.
        return renderToBitmap(req, callback, traceCallback, group, true);
    }

    /**
     * Render a diagram and return a Bitmap; optionally collect render stage traces and specify a WebView host.
     *
     * @param req Render request, including source text, diagram type, dark mode, and width.
     * @param callback Asynchronous callback for render results (success with a Bitmap or failure with a Throwable).
     * @param traceCallback Optional; callback for render stage tracing (e.g., cache hits, offscreen render timing). Can be null.
     * @param group Optional; preferred host container for WebView rendering.
     * @param inHostGroup Whether to require rendering in the specified host.
     * @return A handle to cancel the render.
     */
    public final Cancellable renderToBitmap(RenderRequest req, Callback<Bitmap> callback, @Nullable RenderTraceCallback traceCallback,
        @Nullable ViewGroup group, boolean inHostGroup) {
        // Timing starts before initialization, so the service_init stage includes a cold
        // initialize and is near zero when the service is already warm.
        final long startedAt = SystemClock.elapsedRealtime();
        // Read before ensureInitialized, so onServiceReady reports whether this call paid for
        // setup.
        boolean coldService = !initialized;
        ensureInitialized();
        if (traceCallback != null) {
            // The last argument tells whether that initialization ran on the main looper.
            traceCallback.onStage("service_init", SystemClock.elapsedRealtime() - startedAt, Looper.myLooper() == Looper.getMainLooper());
            traceCallback.onServiceReady(coldService);
        }
        AppLogger.log("GraphRender", "GraphRenderService",
            "renderToBitmap start, type=" + req.type + ", srcLen=" + sourceLength(req) + ", widthPx=" + req.widthPx + ", dark=" + req.dark
                + ", coldService=" + coldService);

        // Native renderers take precedence: a type that has one never reaches the adapter checks
        // or the WebView.
        NativeRenderer nativeRenderer = nativeRenderers.getRenderer(req.type);
        if (nativeRenderer != null) {
            return renderNative(nativeRenderer, req, callback);
        }

        // Reject unregistered types and sources that are not complete yet.
        if (!adapters.isRegistered(req.type)) {
            AppLogger.log("GraphRender", "GraphRenderService",
                "renderToBitmap skip, no adapter registered, type=" + req.type);
            // Unlike in renderLive, callback must be non-null here. Errors and cache hits are
            // delivered synchronously on the caller thread before this method returns.
            callback.onError(new IllegalStateException("no ContentAdapter registered for " + req.type));
            return Cancellable.NOOP;
        }
        ContentAdapter adapter = adapters.getAdapter(req.type);
        if (!adapter.isComplete(req.inputPanel)) {
            AppLogger.log("GraphRender", "GraphRenderService",
                "renderToBitmap skip, source not complete, type=" + req.type + ", srcLen=" + sourceLength(req));
            callback.onError(new IllegalStateException("source not complete yet"));
            return Cancellable.NOOP;
        }

        // Fast path: check the bitmap cache on the caller thread and return instantly on hit.
        Bitmap cached = bitmapCache.getBitmap(req);
        if (cached != null) {
            if (traceCallback != null) {
                traceCallback.onCache(true);
            }
            AppLogger.log("GraphRender", "GraphRenderService",
                "renderToBitmap cache hit, type=" + req.type + ", size=" + cached.getWidth() + "x" + cached.getHeight());
            // The hit is delivered before returning, so the callback runs before the caller
            // receives the NOOP handle.
            callback.onSuccess(cached);
            return Cancellable.NOOP;
        }

        // On a miss the request moves to scheduleRender, which builds the key off the caller
        // thread.
        return scheduleRender(req, adapter, callback, traceCallback, group, inHostGroup);
    }

    /** Slow path: cache-key generation on the render single-thread, then a cache re-check, then the off-screen WebView render. */
    public final Cancellable scheduleRender(final RenderRequest req, final ContentAdapter adapter, final Callback<Bitmap> callback,
        final @Nullable RenderTraceCallback traceCallback, final @Nullable ViewGroup group, final boolean inHostGroup) {
        // A fresh start time, separate from renderToBitmap's, becomes the base for the WebView
        // cost reported in renderOffscreen.
        final long startedAt = SystemClock.elapsedRealtime();
        // Per-request flag shared with both task objects; it is only ever set to true.
        final AtomicBoolean cancelled = new AtomicBoolean(false);
        // Starts as NOOP so that calling cancel() before the offscreen render begins does nothing
        // further. CacheLookupTask swaps in the real handle.
        final AtomicReference<Cancellable> cancellableRef = new AtomicReference<>(Cancellable.NOOP);

        // With a single thread, requests are keyed one at a time in submission order.
        renderExecutor.execute(new CacheKeyTask(this, req, cancelled, traceCallback, callback, adapter, group, inHostGroup, startedAt, cancellableRef));

        return new Cancellable() {
            @Override
            public void cancel() {
                // The flag is set before the current handle is read. Combined with CacheLookupTask
                // publishing its handle before re-reading the flag, the WebView render is
                // cancelled whichever side runs first.
                cancelled.set(true);
                cancellableRef.get().cancel();
            }
        };
    }

    /**
     * Wraps the caller's callback so a successful WebView bitmap is reported, logged and cached
     * under cacheKey before delivery. It also forwards queue and stage timings to the optional
     * trace callback. Reached from CacheLookupTask on the main thread through startOffscreen.
     */
    public final Cancellable renderOffscreen(final RenderRequest req, final ContentAdapter adapter, final String cacheKey,
        final Callback<Bitmap> callback, final @Nullable RenderTraceCallback traceCallback, final @Nullable ViewGroup group,
        final boolean inHostGroup, final long startedAt) {
        final Callback<Bitmap> webviewCallback = new Callback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap result) {
                long costMs = SystemClock.elapsedRealtime() - startedAt;
                RenderMetrics.reportBitmapRender(String.valueOf(req.type), "webview", RenderWebViewFactory.getKernelName(), true, costMs, null);
                AppLogger.log("GraphRender", "GraphRenderService", "offscreen webview success, type=" + req.type + ", cost=" + costMs + ", size="
                    + result.getWidth() + "x" + result.getHeight());
                // Stored under the key built in CacheKeyTask, so later lookups by that key can
                // hit.
                bitmapCache.put(cacheKey, req, result);
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                long costMs = SystemClock.elapsedRealtime() - startedAt;
                RenderMetrics.reportBitmapRender(String.valueOf(req.type), "webview", RenderWebViewFactory.getKernelName(), false, costMs, e);
                AppLogger.log("GraphRender", "GraphRenderService",
                    "offscreen webview failed, type=" + req.type + ", cost=" + costMs + ", err=" + e + ", source=" + summarizeSource(req));
                callback.onError(e);
            }
        };
        // Forwards how long the request waited in the renderer's queue. With a null traceCallback,
        // this listener and the one below do nothing.
        final OffscreenRenderer.QueueWaitListener queueListener = new OffscreenRenderer.QueueWaitListener() {
            @Override
            public void onDequeued(long waitMs) {
                if (traceCallback != null) {
                    traceCallback.onQueueWait(waitMs);
                }
            }
        };
        final OffscreenRenderer.RenderTraceListener renderTraceListener = new OffscreenRenderer.RenderTraceListener() {
            @Override
            public void onEngineReady(boolean coldStart, long costMs) {
                if (traceCallback != null) {
                    traceCallback.onEngineReady(coldStart, costMs);
                }
            }

            @Override
            public void onStage(String stage, long costMs, boolean mainThread) {
                if (traceCallback != null) {
                    traceCallback.onStage(stage, costMs, mainThread);
                }
            }
        };
        // inHostGroup selects the host-bound request with group. Otherwise group is not passed on
        // at all.
        if (inHostGroup) {
            return OffscreenRenderer.getInstance().requestRenderInHost(req, adapter, webviewCallback, queueListener, renderTraceListener, group);
        }
        return OffscreenRenderer.getInstance().requestRender(req, adapter, webviewCallback, queueListener, renderTraceListener);
    }

    /**
     * Checks completeness with the native renderer itself, then checks the cache on the caller
     * thread. Keying, a re-check and the render then run on the native executor, and results are
     * posted to the main thread.
     */
    public final Cancellable renderNative(final NativeRenderer nativeRenderer, final RenderRequest req, final Callback<Bitmap> callback) {
        if (!nativeRenderer.isComplete(req.inputPanel)) {
            AppLogger.log("GraphRender", "GraphRenderService",
                "native skip, source not complete, type=" + req.type + ", srcLen=" + sourceLength(req));
            callback.onError(new IllegalStateException("source not complete yet"));
            return Cancellable.NOOP;
        }
        // A synchronous hit calls back on the caller thread and returns NOOP.
        final Bitmap cached = bitmapCache.getBitmap(req);
        if (cached != null) {
            AppLogger.log("GraphRender", "GraphRenderService",
                "native cache hit, type=" + req.type + ", size=" + cached.getWidth() + "x" + cached.getHeight());
            callback.onSuccess(cached);
            return Cancellable.NOOP;
        }

        final AtomicBoolean cancelled = new AtomicBoolean(false);
        nativeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Measured on the executor thread, so time spent queued behind earlier native
                // renders is not counted.
                final long startedAt = SystemClock.elapsedRealtime();
                try {
                    final String cacheKey = BitmapCache.buildKey(req);
                    // A render of the same request queued earlier may have stored the bitmap by
                    // now.
                    Bitmap bitmap = bitmapCache.getBitmapByKey(cacheKey);
                    if (bitmap != null) {
                        // Deliver the cached bitmap on the main thread.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (cancelled.get()) {
                                    return;
                                }
                                // The hit is written back under the same key before delivery, as
                                // CacheLookupTask also does.
                                bitmapCache.put(cacheKey, req, bitmap);
                                callback.onSuccess(bitmap);
                            }
                        });
                        return;
                    }
                    // Renders with the application context from initialize, not the caller's
                    // context.
                    Bitmap result = nativeRenderer.render(context, req);
                    long costMs = SystemClock.elapsedRealtime() - startedAt;
                    // Metrics record "native" as the path and "none" as the kernel, since no
                    // WebView is involved.
                    RenderMetrics.reportBitmapRender(String.valueOf(req.type), "native", "none", true, costMs, null);
                    AppLogger.log("GraphRender", "GraphRenderService", "native success, type=" + req.type + ", cost=" + costMs + ", size="
                        + result.getWidth() + "x" + result.getHeight());
                    // Write back to the bitmap cache on the main thread.
                    final Bitmap finalResult = result;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Cancellation is checked only at delivery. A cancelled request still
                            // renders, but nothing is cached or delivered.
                            if (cancelled.get()) {
                                return;
                            }
                            bitmapCache.put(cacheKey, req, finalResult);
                            callback.onSuccess(finalResult);
                        }
                    });
                } catch (final Throwable t) {
                    // Any throwable from keying, the cache, rendering, metrics or logging ends up
                    // here.
                    long costMs = SystemClock.elapsedRealtime() - startedAt;
                    RenderMetrics.reportBitmapRender(String.valueOf(req.type), "native", "none", false, costMs, t);
                    AppLogger.log("GraphRender", "GraphRenderService",
                        "native failed, type=" + req.type + ", cost=" + costMs + ", err=" + t + ", source=" + summarizeSource(req));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The error is dropped without a callback when the request was
                            // cancelled.
                            if (!cancelled.get()) {
                                callback.onError(t);
                            }
                        }
                    });
                }
            }
        });
        return new Cancellable() {
            @Override
            public void cancel() {
                // Only sets the flag; a nativeRenderer.render call already in progress runs to
                // completion.
                cancelled.set(true);
            }
        };
    }

    /**
     * This accessor and the two below let CacheKeyTask and CacheLookupTask reach service state
     * through the service they hold.
     */
    public static BitmapCache getBitmapCache(GraphRenderService service) {
        return service.bitmapCache;
    }

    /**
     * Bridges CacheLookupTask to renderOffscreen, passing every argument through unchanged.
     */
    public static Cancellable startOffscreen(GraphRenderService service, RenderRequest req, ContentAdapter adapter, String cacheKey,
        Callback callback, RenderTraceCallback traceCallback, ViewGroup group, boolean inHostGroup, long startedAt) {
        return service.renderOffscreen(req, adapter, cacheKey, callback, traceCallback, group, inHostGroup, startedAt);
    }

    public static Handler getMainHandler(GraphRenderService service) {
        return service.mainHandler;
    }

    /**
     * Alias of describeSource, used in failure logs.
     */
    public static String summarizeSource(RenderRequest req) {
        return describeSource(req);
    }

    /**
     * Length for logs that also accepts null: a null request or a null source counts as 0.
     */
    public static int sourceLength(RenderRequest req) {
        return req == null || req.inputPanel == null ? 0 : req.inputPanel.length();
    }

    /**
     * Optional tracing hooks. renderToBitmap calls onStage and onServiceReady, renderToBitmap and
     * CacheLookupTask call onCache, and renderOffscreen forwards the renderer's queue, engine and
     * stage events.
     */
    public interface RenderTraceCallback {

        /**
         * True when the service was not yet initialized at the start of renderToBitmap.
         */
        void onServiceReady(boolean coldStart);

        void onCache(boolean hit);

        /**
         * Milliseconds the request spent queued in OffscreenRenderer before it was dequeued.
         */
        void onQueueWait(long costMs);

        void onEngineReady(boolean coldStart, long costMs);

        /**
         * Phases include "service_init" from renderToBitmap and "cache_key" from CacheLookupTask.
         * mainThread tells which kind of thread did the work.
         */
        void onStage(String phase, long costMs, boolean mainThread);
    }
}
