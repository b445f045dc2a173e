package com.alibaba.android.dingtalkbase.widgets.graphrender.adapter;

import com.alibaba.android.dingtalkbase.widgets.graphrender.api.GraphType;

import java.util.List;

import unnamed.AssetItem;
import unnamed.RenderRequest;

/**
 * Turns the source of one graph type into the body and render script of a web page.
 */
public interface ContentAdapter {

    GraphType type();

    /** Whether the source is whole enough to render (a streamed source may not be yet). */
    boolean isComplete(String source);

    /** Scripts the page needs before its render script runs. */
    List<AssetItem> requiredAssets(RenderRequest req);

    String buildBody(RenderRequest req);

    /** Script that draws the graph and reports back through window.GR. */
    String buildRenderScript(RenderRequest req);
}
