package com.alibaba.android.dingtalkbase.widgets.graphrender.engine;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Loads one graph page and reports back through its bridge.
 */
public interface RenderEngine {

    void destroy();

    @NonNull
    View getContentView();

    @NonNull
    View getView();

    void load(@NonNull String html, @Nullable String baseUrl);

    void setBridge(@NonNull JsBridge bridge);
}
