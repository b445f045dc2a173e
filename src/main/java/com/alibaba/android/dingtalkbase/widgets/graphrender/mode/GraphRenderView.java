/*
 * Hosts a web-based graph renderer inside a FrameLayout and drives one render at a time.
 * renderWhenAssetsReady increments the shared generation counter, asks the adapter which assets
 * the request needs, and waits for the AssetProvider. It then calls renderGraph, which lazily
 * creates the engine and bridge, loads HTML tagged with a per-generation token, and waits for JS
 * callbacks. Each async callback compares its captured generation with the current one and drops
 * stale results, so a newer render or release silently cancels older ones. setDependencies must
 * run before rendering, because builder and assets are used without null checks.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender.mode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkbase.widgets.graphrender.adapter.ContentAdapter;
import com.alibaba.android.dingtalkbase.widgets.graphrender.api.Callback;
import com.alibaba.android.dingtalkbase.widgets.graphrender.api.GraphType;
import com.alibaba.android.dingtalkbase.widgets.graphrender.asset.AssetProvider;
import com.alibaba.android.dingtalkbase.widgets.graphrender.engine.JsBridge;
import com.alibaba.android.dingtalkbase.widgets.graphrender.engine.WebViewRenderEngine;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

import unnamed.AssetItem;
import unnamed.AppLogger;
import unnamed.GraphHtmlBuilder;
import unnamed.JsListenerHelper;
import unnamed.RenderRequest;

public final class GraphRenderView extends FrameLayout {
    /**
     * Every method checks this hook first: when InstrumentAPI.support accepts the method's id, the
     * call is forwarded through surgeon$dispatch with this and the arguments, and the local body
     * is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    public WebViewRenderEngine engine;

    public JsBridge bridge;

    public GraphHtmlBuilder builder;

    public AssetProvider assets;

    /**
     * When true, the engine runs in desktop mode and the view keeps its own height instead of
     * resizing to the rendered content.
     */
    public boolean detailMode;

    /** Generation counter for discarding stale async results. */
    public int generation;

    public GraphRenderView(Context ctx) {
        super(ctx);
    }

    public GraphRenderView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    /**
     * If the engine already exists, the mode is applied at once; otherwise it is stored and
     * applied by ensureEngine when the engine is created.
     */
    public void setDetailMode(boolean detailMode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-431150616")) {
            surgeon.surgeon$dispatch("-431150616", new Object[]{this, detailMode});
            return;
        }

        this.detailMode = detailMode;
        if (engine != null) {
            engine.setDesktopMode(detailMode);
        }
    }

    public void setDependencies(GraphHtmlBuilder builder, AssetProvider assets) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1061041288")) {
            surgeon.surgeon$dispatch("-1061041288", new Object[]{this, builder, assets});
            return;
        }

        this.builder = builder;
        this.assets = assets;
    }

    /**
     * Entry point for a render: cb gets exactly one outcome, or none if this request is superseded
     * first; cb may be null.
     */
    public void renderWhenAssetsReady(final RenderRequest request, final ContentAdapter adapter, final Callback<Void> cb) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1685726761")) {
            surgeon.surgeon$dispatch("-1685726761", new Object[]{this, request, adapter, cb});
            return;
        }

        // Pre-increment claims a new generation, e.g. 3 becomes 4; any later call to this method
        // or to release makes it 5, so callbacks captured with 4 are ignored.
        final int generation = ++this.generation;
        List<AssetItem> reqs = adapter.requiredAssets(request);
        assets.ensureReady(reqs, new Callback<Void>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(Void result) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2075213714")) {
                    surgeon.surgeon$dispatch("2075213714", new Object[]{this, result});
                    return;
                }

                // A newer request or release happened while assets were loading, so rendering now
                // would overwrite the newer state.
                if (generation != GraphRenderView.this.generation) {
                    AppLogger.log("GraphRender", "GraphRenderView", "live asset ready but stale, type=" + request.type + ", generation=" + generation + ", current=" + GraphRenderView.this.generation);
                    return;
                }
                GraphRenderView.this.renderGraph(request, adapter, generation, cb);
            }

            @Override
            public void onError(Throwable err) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1402556881")) {
                    surgeon.surgeon$dispatch("-1402556881", new Object[]{this, err});
                    return;
                }

                // Failures are logged before the staleness check, so even superseded failures
                // leave a trace, but only the current request reports to cb.
                AppLogger.log("GraphRender", "GraphRenderView", "live asset failed, type=" + request.type + ", generation=" + generation + ", err=" + err);
                if (generation != GraphRenderView.this.generation) {
                    return;
                }
                if (cb != null) {
                    cb.onError(err);
                }
            }
        });
    }

    /**
     * Idempotent: the engine, bridge and child view are created once and reused until release
     * clears them.
     */
    public final void ensureEngine() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "481339240")) {
            surgeon.surgeon$dispatch("481339240", new Object[]{this});
            return;
        }

        if (engine != null) {
            return;
        }
        engine = new WebViewRenderEngine(getContext());
        // Desktop mode is applied here so that a setDetailMode call made before the engine existed
        // still takes effect.
        engine.setDesktopMode(detailMode);
        bridge = new JsBridge();
        engine.setBridge(bridge);
        addView(engine.getView(), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Loads the HTML for one request; completion arrives asynchronously through the bridge
     * listener, not on return.
     */
    public final void renderGraph(RenderRequest req, ContentAdapter adapter, int generation, Callback<Void> cb) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1977688507")) {
            surgeon.surgeon$dispatch("-1977688507", new Object[]{this, req, adapter, generation, cb});
            return;
        }

        ensureEngine();
        // The token is embedded in the HTML by the builder, and JS callbacks echo it back, so
        // replies from an earlier page load can be told apart.
        String token = "live-" + generation;
        final GraphType type = req.type;
        bridge.setListener(new JsBridge.Listener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onRendered(String callbackToken, int width, int height) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2081715568")) {
                    surgeon.surgeon$dispatch("2081715568", new Object[]{this, callbackToken, width, height});
                    return;
                }

                // Both the generation and the token must match; a callback from an older load
                // fails at least one of these checks.
                if (generation != GraphRenderView.this.generation) return;
                if (!token.equals(callbackToken)) return;
                AppLogger.log("GraphRender", "GraphRenderView", "live rendered, type=" + type + ", css=" + width + "x" + height + ", detailMode=" + GraphRenderView.this.detailMode);
                if (!GraphRenderView.this.detailMode) {
                    // The reported height is in CSS pixels and is scaled by display density into
                    // physical pixels, e.g. 200 × 2.75 = 550; Math.max keeps a zero height from
                    // collapsing the view to 0.
                    int dp = Math.max(1, (int) (height * getResources().getDisplayMetrics().density));
                    ViewGroup.LayoutParams lp = GraphRenderView.this.getLayoutParams();
                    // Without layout params (the view is not yet attached to a parent), the resize
                    // is skipped but success is still reported.
                    if (lp != null) {
                        lp.height = dp;
                        GraphRenderView.this.setLayoutParams(lp);
                    }
                }
                if (cb != null) cb.onSuccess(null);
            }

            @Override
            public void onError(String callbackToken, String msg) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "880744859")) {
                    surgeon.surgeon$dispatch("880744859", new Object[]{this, callbackToken, msg});
                    return;
                }

                // Logged before filtering, so errors from stale pages are still visible in the
                // logs.
                AppLogger.log("GraphRender", "GraphRenderView", "live js error, type=" + type + ", token=" + callbackToken + ", msg=" + msg);
                if (generation != GraphRenderView.this.generation) return;
                if (!token.equals(callbackToken)) return;
                if (cb != null) cb.onError(new RuntimeException(msg));
            }

            @Override
            public void onBitmap(String callbackToken, String base64, int width, int height) {
                // Bitmap results are passed to the helper without the generation or token checks
                // used by the other callbacks.
                JsListenerHelper.onBitmap(this, callbackToken, base64, width, height);
            }
        });
        String html = builder.buildHtml(req, adapter, token);
        // HTML requests load against a placeholder web origin; every other type uses the app asset
        // directory, so relative script and style references resolve to bundled files.
        String baseUrl = req.type == GraphType.HTML ? "https://richtext.invalid/" : "file:///android_asset/";
        engine.load(html, baseUrl);
    }

    /**
     * No-op when no engine has been created yet or after release.
     */
    public void pauseRender() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-402460469")) {
            surgeon.surgeon$dispatch("-402460469", new Object[]{this});
            return;
        }

        if (engine != null) {
            engine.pause();
        }
    }

    public void resumeRender() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2056413852")) {
            surgeon.surgeon$dispatch("2056413852", new Object[]{this});
            return;
        }

        if (engine != null) {
            engine.resume();
        }
    }

    public void release() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1668266469")) {
            surgeon.surgeon$dispatch("-1668266469", new Object[]{this});
            return;
        }

        // Bumping the generation first invalidates every pending asset and JS callback; the next
        // renderGraph rebuilds the engine through ensureEngine.
        generation++;
        if (engine != null) {
            // The engine's view is detached before the engine is destroyed, and both references
            // are cleared so ensureEngine will create fresh ones.
            removeAllViews();
            engine.destroy();
            engine = null;
            bridge = null;
        }
    }
}
