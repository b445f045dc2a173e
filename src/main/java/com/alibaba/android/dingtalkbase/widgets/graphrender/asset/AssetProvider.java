package com.alibaba.android.dingtalkbase.widgets.graphrender.asset;

import com.alibaba.android.dingtalkbase.widgets.graphrender.api.Callback;

import java.util.List;

import unnamed.AssetItem;

/**
 * Supplies the script text of render assets, loading them first where needed.
 */
public interface AssetProvider {

    /** Loads every listed asset, then reports once (on the main thread). */
    void ensureReady(List<AssetItem> items, Callback<Void> callback);

    /** The loaded script of an asset, or null when it is not ready. */
    String getJs(AssetItem item);
}
