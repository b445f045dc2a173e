/*
 * Turns render requests into bitmaps with one shared web engine, running jobs one at a time on the
 * main thread. A job moves from the pending queue through asset preparation, HTML building on a
 * single background thread, and loading into the engine view attached to a host. It then either
 * draws the content view tile by tile into one full-size bitmap or decodes a PNG the page exports.
 * Background steps post results back through mainHandler, and steps recheck currentJob and
 * cancelled before acting. finishJob (called by deliverSuccess and deliverError) and releaseJob
 * (on cancel) reset the renderer and dispatch the next job.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender.mode;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.alibaba.android.dingtalkbase.widgets.graphrender.adapter.ContentAdapter;
import com.alibaba.android.dingtalkbase.widgets.graphrender.api.Callback;
import com.alibaba.android.dingtalkbase.widgets.graphrender.api.Cancellable;
import com.alibaba.android.dingtalkbase.widgets.graphrender.api.GraphType;
import com.alibaba.android.dingtalkbase.widgets.graphrender.asset.AssetProvider;
import com.alibaba.android.dingtalkbase.widgets.graphrender.engine.JsBridge;
import com.alibaba.android.dingtalkbase.widgets.graphrender.engine.WebViewRenderEngine;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.AppLogger;
import unnamed.GraphHtmlBuilder;
import unnamed.RenderRequest;

public final class OffscreenRenderer {

    /**
     * Created lazily; volatile so that the double-checked locking in getInstance publishes a fully
     * constructed renderer to other threads.
     */
    public static volatile OffscreenRenderer instance;
    /**
     * Source of the per-job tags ("offscreen-1", "offscreen-2", ...) that bridge callbacks are
     * matched against.
     */
    public static final AtomicLong jobIds = new AtomicLong();
    public static final AtomicLong tileFrameIds = new AtomicLong();

    public static OffscreenRenderer getInstance() {
        OffscreenRenderer currentInstance = instance;
        if (currentInstance == null) {
            synchronized (OffscreenRenderer.class) {
                currentInstance = instance;
                if (currentInstance == null) {
                    instance = currentInstance = new OffscreenRenderer();
                }
            }
        }
        return currentInstance;
    }

    public interface QueueWaitListener {
        void onDequeued(long waitMs);
    }

    public interface RenderTraceListener {
        void onEngineReady(boolean created, long elapsedMs);
        void onStage(String name, long elapsedMs, boolean created);
    }

    /**
     * One queued request plus its callbacks. cancelled is volatile because cancel() may set it
     * from any thread while the main thread checks it between steps. The host is held weakly so a
     * queued job does not keep that view alive.
     */
    public static final class RenderJob {
        public final String tag;
        public final RenderRequest request;
        public final ContentAdapter adapter;
        public final Callback<Bitmap> callback;
        public final QueueWaitListener queueListener;
        public final RenderTraceListener traceListener;
        public final WeakReference<ViewGroup> hostRef;
        public final boolean allowActivityHost;
        public final long enqueueTime;
        public volatile boolean cancelled;

        public RenderJob(RenderRequest request,
                  ContentAdapter adapter,
                  Callback<Bitmap> callback,
                  QueueWaitListener queueListener,
                  RenderTraceListener traceListener,
                  ViewGroup hostGroup,
                  boolean allowActivityHost) {
            this.request = request;
            this.adapter = adapter;
            this.callback = callback;
            this.queueListener = queueListener;
            this.traceListener = traceListener;
            this.hostRef = hostGroup == null ? null : new WeakReference<ViewGroup>(hostGroup);
            this.allowActivityHost = allowActivityHost;
            this.tag = "offscreen-" + jobIds.incrementAndGet();
            this.enqueueTime = SystemClock.elapsedRealtime();
        }

        public ViewGroup getHostGroup() {
            return hostRef == null ? null : hostRef.get();
        }
    }

    /**
     * Cursor for drawing a view into one large bitmap in view-sized tiles. The capture owns the
     * bitmap until it is handed to the callback on success; otherwise release recycles it,
     * optionally restoring the view's original scroll.
     */
    public static final class TileCapture {
        public final RenderJob job;
        public final View view;
        public final Bitmap bitmap;
        public final Canvas canvas;
        public final int tileWidth;
        public final int tileHeight;
        public final int maxOffsetX;
        public final int maxOffsetY;
        public final int startScrollX;
        public final int startScrollY;
        public final long startTime;

        public int offsetX;
        public int offsetY;

        public TileCapture(RenderJob job,
                    View view,
                    Bitmap bitmap,
                    int tileWidth,
                    int tileHeight,
                    int startScrollX,
                    int startScrollY,
                    long startTime) {
            this.job = job;
            this.view = view;
            this.bitmap = bitmap;
            this.canvas = new Canvas(bitmap);
            this.tileWidth = Math.max(1, tileWidth);
            this.tileHeight = Math.max(1, tileHeight);
            // The maxima are the last tile origins that still fit: a 1000x2500 bitmap with
            // 400x1000 tiles gives 600 and 1500.
            this.maxOffsetX = Math.max(0, bitmap.getWidth() - this.tileWidth);
            this.maxOffsetY = Math.max(0, bitmap.getHeight() - this.tileHeight);
            this.startScrollX = startScrollX;
            this.startScrollY = startScrollY;
            this.startTime = startTime;
        }

        /**
         * Steps to the next tile in row order and returns false after the last one. With maxima
         * 600/1500 the origins run (0,0), (400,0), (600,0), (0,1000) through (600,1500). That
         * makes nine tiles, and the clamped last column and row overlap their neighbours.
         */
        public boolean advance() {
            if (offsetX < maxOffsetX) {
                offsetX = Math.min(maxOffsetX, offsetX + tileWidth);
                return true;
            }
            if (offsetY < maxOffsetY) {
                offsetX = 0;
                offsetY = Math.min(maxOffsetY, offsetY + tileHeight);
                return true;
            }
            return false;
        }

        public void release(boolean restoreScroll) {
            if (restoreScroll) {
                view.scrollTo(startScrollX, startScrollY);
            }
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public Context appContext;
    public GraphHtmlBuilder documentBuilder;
    public AssetProvider assetProvider;

    /**
     * Default host, used only by jobs with allowActivityHost whose own host is gone; it is cleared
     * when that activity is destroyed.
     */
    public WeakReference<android.app.Activity> hostActivity;
    public WeakReference<ViewGroup> hostGroup;
    public boolean attachedToHost;

    public WebViewRenderEngine engine;
    public JsBridge bridge;

    /**
     * pendingJobs, currentJob, timeoutTask and rendering are touched from tasks run through this
     * handler. The single-thread executor runs document building, bitmap allocation and decoding
     * one task at a time.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ArrayDeque<RenderJob> pendingJobs = new ArrayDeque<RenderJob>();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public RenderJob currentJob;
    public Runnable timeoutTask;
    public boolean rendering;

    private OffscreenRenderer() { }

    public void setup(Context context, GraphHtmlBuilder documentBuilder, AssetProvider assetProvider) {
        this.appContext = context.getApplicationContext();
        this.documentBuilder = documentBuilder;
        this.assetProvider = assetProvider;
    }

    public void setHost(Activity activity, ViewGroup container) {
        this.hostActivity = activity == null ? null : new WeakReference<Activity>(activity);
        this.hostGroup = container == null ? null : new WeakReference<ViewGroup>(container);
    }

    /**
     * Drops the default host only if it belongs to the destroyed activity; destroying any other
     * activity leaves it in place.
     */
    public void onActivityDestroyed(Activity activity) {
        Activity host = hostActivity == null ? null : hostActivity.get();
        if (host != activity) {
            return;
        }
        hostActivity = null;
        hostGroup = null;
    }

    public Cancellable requestRender(RenderRequest request,
                                     ContentAdapter adapter,
                                     Callback<Bitmap> callback,
                                     QueueWaitListener queueWaitListener,
                                     RenderTraceListener traceListener) {
        return enqueue(request, adapter, callback, queueWaitListener, traceListener, null, true);
    }

    public Cancellable requestRenderInHost(RenderRequest request,
                                           ContentAdapter adapter,
                                           Callback<Bitmap> callback,
                                           QueueWaitListener queueWaitListener,
                                           RenderTraceListener traceListener,
                                           ViewGroup hostContainer) {
        return enqueue(request, adapter, callback, queueWaitListener, traceListener, hostContainer, false);
    }

    /**
     * Creates the job, with its tag and enqueue time, on the caller's thread, but queues and
     * dispatches it on the main thread. It returns a handle whose cancel works whether the job is
     * still queued or already running.
     */
    public final Cancellable enqueue(final RenderRequest request,
                                final ContentAdapter adapter,
                                final Callback<Bitmap> callback,
                                final QueueWaitListener queueWaitListener,
                                final RenderTraceListener traceListener,
                                final ViewGroup hostContainer,
                                final boolean allowActivityHost) {
        final RenderJob job = new RenderJob(
                request,
                adapter,
                callback,
                queueWaitListener,
                traceListener,
                hostContainer,
                allowActivityHost
        );
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                pendingJobs.add(job);
                dispatchNextJob();
            }
        });
        return new RenderCancelHandle(this, job);
    }

    /**
     * Starts the next job unless one is running. Cancelled jobs are skipped by recursing, so three
     * cancelled jobs in a row are polled and discarded in one call before a live one starts.
     */
    public final void dispatchNextJob() {

        if (rendering) {
            return;
        }
        RenderJob job = pendingJobs.poll();
        if (job == null) {
            return;
        }
        if (job.cancelled) {
            dispatchNextJob();
            return;
        }
        rendering = true;
        currentJob = job;
        if (job.queueListener != null) {
            job.queueListener.onDequeued(Math.max(0L, SystemClock.elapsedRealtime() - job.enqueueTime));
        }
        ensureAssets(job);
    }

    /**
     * On success the job goes on to the HTML build, unless it was cancelled meanwhile, in which
     * case finishJob frees the renderer without calling back. On failure the stage time is
     * reported and then the error.
     */
    public final void ensureAssets(final RenderJob job) {
        final long startTime = SystemClock.elapsedRealtime();
        assetProvider.ensureReady(job.adapter.requiredAssets(job.request), new Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (job.cancelled) {
                    finishJob(job);
                    return;
                }
                notifyStage(job, "asset_prepare", SystemClock.elapsedRealtime() - startTime, false);
                buildDocument(job);
            }

            @Override
            public void onError(Throwable error) {
                notifyStage(job, "asset_prepare", SystemClock.elapsedRealtime() - startTime, false);
                deliverError(job, error);
            }
        });
    }

    public final void buildDocument(final RenderJob job) {
        executor.execute(new DocumentBuildTask(this, job));

    }

    /**
     * Routes exceptions thrown synchronously while creating the engine, attaching the host or
     * loading into deliverError, instead of letting them escape the posted task.
     */
    public final void loadContentSafely(RenderJob job, String html) {
        try {
            loadContent(job, html);
        } catch (Throwable err) {
            deliverError(job, err);
        }
    }

    public final void loadContent(final RenderJob job, final String html) {
        // Readiness is timed around ensureEngine, and createdEngine tells the listener whether
        // that time includes building a new engine.
        boolean createdEngine = engine == null;
        long engineStart = SystemClock.elapsedRealtime();
        ensureEngine();
        // 离屏截图模式强制禁用桌面视口
        engine.setDesktopMode(false);
        notifyEngineReady(job, createdEngine, SystemClock.elapsedRealtime() - engineStart);
        // A newly built engine gets one 16 ms delay before the first render. The job can be
        // cancelled or replaced during that delay, so it is checked again, and errors go to
        // deliverError because loadContentSafely no longer surrounds the delayed call.
        if (createdEngine) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (job != currentJob || job.cancelled) {
                        return;
                    }
                    try {
                        renderHtml(job, html);
                    } catch (Throwable err) {
                        deliverError(job, err);
                    }
                }
            }, 16L);
            return;
        }
        renderHtml(job, html);
    }

    /**
     * The engine and its bridge are built together on first use and then reused by later jobs.
     */
    public final void ensureEngine() {
        if (engine != null) {
            return;
        }
        engine = new WebViewRenderEngine(appContext);
        bridge = new JsBridge();
        engine.setBridge(bridge);
    }

    /**
     * Installs a listener that routes bridge callbacks carrying this job's tag, attaches or lays
     * out the engine view, arms the 20 s timeout and loads the HTML. Callbacks for another tag, a
     * replaced job or a cancelled job are ignored.
     */
    public final void renderHtml(final RenderJob job, final String html) {
        bridge.setListener(new JsBridge.Listener() {
            @Override
            public void onRendered(String tag, int width, int height) {
                if (job != currentJob || job.cancelled || !job.tag.equals(tag)) {
                    return;
                }
                startBitmapAllocation(job, width, height);
            }

            @Override
            public void onBitmap(String tag, String base64Png, int width, int height) {
                if (job != currentJob || job.cancelled || !job.tag.equals(tag)) {
                    return;
                }
                // Only MERMAID requests may return a page-exported PNG; other types must go
                // through tile capture.
                if (job.request.type != GraphType.MERMAID) {
                    deliverError(job, new SecurityException("bitmap export is not allowed for this type"));
                    return;
                }
                decodeExportedBitmap(job, base64Png, width, height);
            }

            @Override
            public void onError(String tag, String message) {
                if (job != currentJob || job.cancelled || !job.tag.equals(tag)) {
                    return;
                }
                deliverError(job, new RuntimeException("render error: " + message));
            }
        });

        // With no requested height the layout is made tall: four screen heights with a 2048 px
        // floor. That gives 9600 px on a 2400 px screen, and 2048 px on a 480 px one.
        int renderHeight = job.request.height > 0
                ? job.request.height
                : Math.max(2048, appContext.getResources().getDisplayMetrics().heightPixels * 4);

        View view = engine.getView();
        long attachStart = SystemClock.elapsedRealtime();
        // With no usable host, jobs from requestRenderInHost fail with
        // RenderHostUnavailableException. Jobs from requestRender instead measure and lay out the
        // detached view at the render size.
        if (!attachToHost(view, job, job.request.width, renderHeight)) {
            if (!job.allowActivityHost) {
                notifyStage(job, "host_attach", SystemClock.elapsedRealtime() - attachStart, true);
                deliverError(job, new RenderHostUnavailableException());
                return;
            }
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(job.request.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(renderHeight, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, job.request.width, renderHeight);
        }
        notifyStage(job, "host_attach", SystemClock.elapsedRealtime() - attachStart, true);
        // The timeout is armed only here, so time spent on assets and document building does not
        // count toward the 20 s.
        scheduleTimeout(job);

        long loadStart = SystemClock.elapsedRealtime();
        // HTML-type requests load against a separate https base URL. All other types load against
        // the app's asset folder, so relative asset paths resolve there.
        String baseUrl = job.request.type == GraphType.HTML
                ? "https://richtext.invalid/"
                : "file:///android_asset/";
        engine.load(html, baseUrl);
        notifyStage(job, "webview_load", SystemClock.elapsedRealtime() - loadStart, true);
    }

    /**
     * Sizes the bitmap from the page's reported root size and the request, and rejects it on the
     * main thread before allocating. It takes the content view's size as the tile size and records
     * its scroll for restoring later.
     */
    public final void startBitmapAllocation(final RenderJob job, final int rootWidth, final int rootHeight) {
        try {
            final View view = engine.getContentView();
            final int bitmapWidth = computeTileWidth(job.request, rootWidth);
            final int bitmapHeight = computeTileHeight(job.request, rootHeight);

            // 预检查尺寸，如果超限直接报错，不需要申请内存
            checkLimits(bitmapWidth, bitmapHeight);

            final int viewWidth = Math.max(1, view.getWidth());
            final int viewHeight = Math.max(1, view.getHeight());
            
            // 捕获必要的滚动信息和开始时间，传递给绘制阶段
            final int scrollX = view.getScrollX();
            final int scrollY = view.getScrollY();
            final long startTime = SystemClock.elapsedRealtime();

            executor.execute(new BitmapAllocateTask(this, bitmapWidth, bitmapHeight, job, view, viewWidth, viewHeight, scrollX, scrollY, startTime));
        } catch (final Throwable err) {
            deliverError(job, err);
        }
    }

    /**
     * Scrolls the content view to the next tile's origin and passes a TileFrameScheduler with a
     * fresh id to the engine's scheduleVisualState. A stale capture is released instead, restoring
     * scroll only when it still belongs to the current, cancelled job.
     */
    public final void requestTileFrame(final TileCapture capture) {
        if (capture.job != currentJob || capture.job.cancelled) {
            capture.release(capture.job == currentJob);
            return;
        }
        capture.view.scrollTo(capture.offsetX, capture.offsetY);
        capture.view.invalidate();
        engine.scheduleVisualState(tileFrameIds.incrementAndGet(), new TileFrameScheduler(this, capture));
    }

    /**
     * Draws one tile, then either requests the next frame or, after the last tile, restores the
     * original scroll and reports the time since startBitmapAllocation. It then hands the bitmap
     * to the callback. A drawing error releases the bitmap and fails the job.
     */
    public final void captureTile(TileCapture capture) {
        if (capture.job != currentJob || capture.job.cancelled) {
            capture.release(capture.job == currentJob);
            return;
        }
        try {
            long drawStart = SystemClock.elapsedRealtime();
            // The clip is the tile's rectangle in bitmap coordinates, trimmed at the bitmap edge.
            // For example, offset 600 with 400-wide tiles on a 1000-wide bitmap clips to
            // 600..1000.
            int clipRight = Math.min(capture.bitmap.getWidth(), capture.offsetX + capture.tileWidth);
            int clipBottom = Math.min(capture.bitmap.getHeight(), capture.offsetY + capture.tileHeight);
            // save and restoreToCount undo the clip and translation, so they do not pile up on the
            // canvas that every tile of this capture shares.
            int checkpoint = capture.canvas.save();
            capture.canvas.clipRect(capture.offsetX, capture.offsetY, clipRight, clipBottom);
            capture.canvas.translate(capture.offsetX, capture.offsetY);
            capture.view.draw(capture.canvas);
            capture.canvas.restoreToCount(checkpoint);
            long drawCost = SystemClock.elapsedRealtime() - drawStart;
            notifyStage(capture.job, "capture_tile", drawCost, true);
            if (capture.advance()) {
                requestTileFrame(capture);
                return;
            }
            capture.view.scrollTo(capture.startScrollX, capture.startScrollY);
            notifyStage(capture.job, "capture", SystemClock.elapsedRealtime() - capture.startTime, false);
            cancelTimeout();
            deliverSuccess(capture.job, capture.bitmap);
        } catch (Throwable err) {
            capture.release(capture.job == currentJob);
            deliverError(capture.job, err);
        }
    }

    /**
     * On the main thread, rejects oversized declared dimensions, an empty payload or more than
     * 16,777,216 Base64 characters before handing decoding to the executor.
     */
    public final void decodeExportedBitmap(final RenderJob job, final String base64Png, final int expectedWidth, final int expectedHeight) {
        try {
            checkLimits(expectedWidth, expectedHeight);
            if (base64Png == null || base64Png.length() == 0) {
                throw new IllegalArgumentException("empty exported bitmap");
            }
            if (base64Png.length() > 16 * 1024 * 1024) {
                throw new IllegalArgumentException("exported bitmap payload exceeds limit");
            }
        } catch (Throwable err) {
            deliverError(job, err);
            return;
        }
        executor.execute(new BitmapDecodeTask(this, base64Png, expectedWidth, expectedHeight, job));
    }

    /**
     * Keeps at most one pending timeout. After 20,000 ms it fails the job, but only if the job is
     * still current and not cancelled.
     */
    public final void scheduleTimeout(final RenderJob job) {
        cancelTimeout();
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (job != currentJob || job.cancelled) {
                    return;
                }
                deliverError(job, new RuntimeException("render timeout"));
            }
        };
        mainHandler.postDelayed(timeoutTask, 20_000L);
    }

    public final void cancelTimeout() {
        if (timeoutTask != null) {
            mainHandler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    /**
     * Ignores jobs that are no longer current. The callback is skipped for cancelled jobs, and
     * finishJob runs in finally so the queue moves on even if the callback throws.
     */
    public final void deliverSuccess(RenderJob job, Bitmap bitmap) {
        if (job != currentJob) {
            return;
        }
        try {
            if (!job.cancelled) {

                job.callback.onSuccess(bitmap);
            }
        } finally {
            finishJob(job);
        }
    }

    public final void deliverError(RenderJob job, Throwable error) {
        if (job != currentJob) {
            return;
        }
        AppLogger.log("GraphRender", "GraphOffscreenRenderer", "offscreen deliverError, type=" + job.request.type
                + ", widthPx=" + job.request.width
                + ", cancelled=" + job.cancelled
                + ", err=" + error);
        cancelTimeout();
        try {
            if (!job.cancelled) {
                job.callback.onError(error);
            }
        } finally {
            finishJob(job);
        }
    }

    /**
     * Normal end of the current job: drops the bridge listener so later page events are not routed
     * to it, detaches the view and starts the next queued job.
     */
    public final void finishJob(RenderJob job) {
        if (job != currentJob) {
            return;
        }
        if (bridge != null) {
            bridge.setListener(null);
        }
        detachView();
        rendering = false;
        currentJob = null;
        dispatchNextJob();
    }

    /**
     * Cancel path for the running job. Besides what finishJob does, it clears the timeout and
     * calls engine.stop().
     */
    public final void releaseJob(RenderJob job) {
        if (job != currentJob) {
            return;
        }
        cancelTimeout();
        if (bridge != null) {
            bridge.setListener(null);
        }
        detachView();
        if (engine != null) {
            engine.stop();
        }
        rendering = false;
        currentJob = null;
        dispatchNextJob();
    }

    /**
     * Adds the engine view invisibly to the job's host, or to the default host when the job allows
     * it: alpha 0 and shifted up by twice its height, e.g. 19200 px for a 9600 px layout. Returns
     * true at once if already attached, and false when no live host exists, the view already has a
     * parent or addView throws.
     */
    public final boolean attachToHost(View view, RenderJob job, int widthPx, int heightPx) {
        if (attachedToHost) {
            return true;
        }
        ViewGroup hostGroup = job.getHostGroup();
        if (hostGroup == null && job.allowActivityHost) {
            hostGroup = this.hostGroup == null ? null : this.hostGroup.get();
        }
        if (!isGroupAttached(hostGroup)) {
            return false;
        }
        if (view.getParent() != null) {
            return false;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthPx, heightPx);
        view.setAlpha(0f);
        view.setTranslationY(-heightPx * 2f);
        try {
            hostGroup.addView(view, params);
            attachedToHost = true;
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Removes the view from its parent only when attachToHost had added it.
     */
    public final void detachView() {
        if (!attachedToHost) {
            return;
        }
        View view = engine == null ? null : engine.getView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        attachedToHost = false;
    }

    /**
     * A host counts as live when it is attached to a window and, if an Activity turns up while
     * unwrapping its context chain, that activity is neither finishing nor destroyed. A chain with
     * no Activity is accepted. The baseContext check ends the loop on a wrapper that returns
     * itself.
     */
    public static boolean isGroupAttached(ViewGroup hostGroup) {
        if (hostGroup == null) {
            return false;
        }
        if (!ViewCompat.isAttachedToWindow(hostGroup)) {
            return false;
        }
        Context context = hostGroup.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                return !activity.isFinishing() && !activity.isDestroyed();
            }

            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext == context) {
                break;
            }
            context = baseContext;
        }
        return true;
    }

    /**
     * Fixed-size requests use the requested width, at least 1. Otherwise the larger of the
     * requested and scaled widths wins: width 720 with root 400 at scale 2.0 gives max(720, 800) =
     * 800.
     */
    public static int computeTileWidth(RenderRequest request, int rootWidth) {
        if (request.fixedSize) {
            return Math.max(1, request.width);
        }
        int renderedWidth = Math.max(1, (int) Math.ceil(rootWidth * request.scale));
        return Math.max(request.width, renderedWidth);
    }

    /**
     * Height follows the scaled root height, and fixed-size requests with a positive height are
     * capped at it. Root 1000 at scale 1.5 gives 1500, or 1200 when fixed at 1200.
     */
    public static int computeTileHeight(RenderRequest request, int rootHeight) {
        int renderedHeight = Math.max(1, (int) Math.ceil(rootHeight * request.scale));
        if (request.fixedSize) {
            return request.height > 0 ? Math.min(renderedHeight, request.height) : renderedHeight;
        }
        return renderedHeight;
    }

    /**
     * Trace hooks clamp negative times to 0 and swallow listener exceptions so tracing cannot fail
     * a render; the boolean is forwarded unchanged.
     */
    public static void notifyEngineReady(RenderJob job, boolean createdEngine, long elapsedMs) {
        RenderTraceListener listener = job.traceListener;
        if (listener == null) {
            return;
        }
        try {
            listener.onEngineReady(createdEngine, Math.max(0L, elapsedMs));
        } catch (Throwable ignored) {
        }
    }

    public static void notifyStage(RenderJob job, String name, long elapsedMs, boolean once) {
        RenderTraceListener listener = job.traceListener;
        if (listener == null) {
            return;
        }
        try {
            listener.onStage(name, Math.max(0L, elapsedMs), once);
        } catch (Throwable ignored) {
        }
    }

    public static final class RenderHostUnavailableException extends RuntimeException {
        public RenderHostUnavailableException() { super("render host unavailable"); }
    }

    public static final class RenderLimitException extends RuntimeException {
        public RenderLimitException(int width, int height) {
            super("bitmap exceeds limit: " + width + "x" + height);
        }
    }

    /**
     * Throws RenderLimitException when either side exceeds 16,384 px or the area exceeds 8,388,608
     * px, with the product taken in long. For example, 4096x2048 passes exactly, while 4096x2049
     * and 16384x1024 fail.
     */
    public static void checkLimits(int width, int height) {
        long pixels = (long) width * (long) height;
        if (width > 16_384 || height > 16_384 || pixels > 8_388_608L) {
            throw new RenderLimitException(width, height);
        }
    }

}
