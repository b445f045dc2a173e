package com.alibaba.android.dingtalkbase.widgets.graphrender.engine;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A web view that graph pages render in, whatever kernel stands behind it.
 */
public interface IRenderWebView {

    /** Decides which subresource requests get an empty answer instead of loading. */
    interface ResourceInterceptor {

        boolean shouldBlock(@Nullable String url);
    }

    @NonNull
    View getContentView();

    @NonNull
    View getView();

    void loadDataWithBaseURL(@NonNull String baseUrl, @NonNull String data, @Nullable String mimeType, @Nullable String encoding);

    void addJavascriptInterface(@NonNull Object bridge, @NonNull String name);

    void removeJavascriptInterface(@NonNull String name);

    void stopLoading();

    void onPause();

    void onResume();

    void destroy();

    void setJavaScriptEnabled(boolean enabled);

    void setDomStorageEnabled(boolean enabled);

    void setAllowFileAccess(boolean enabled);

    void setAllowContentAccess(boolean enabled);

    void setAllowFileAccessFromFileURLs(boolean enabled);

    void setAllowUniversalAccessFromFileURLs(boolean enabled);

    void setBackgroundColor(int color);

    void setLayerType(int layerType);

    void setHorizontalScrollBarEnabled(boolean enabled);

    void setVerticalScrollBarEnabled(boolean enabled);

    void setUseWideViewPort(boolean enabled);

    void setLoadWithOverviewMode(boolean enabled);

    void setSupportZoom(boolean enabled);

    void setBuiltInZoomControls(boolean enabled);

    void setDisplayZoomControls(boolean enabled);

    void setOffscreenPreRaster(boolean enabled);

    void setResourceInterceptor(@Nullable ResourceInterceptor interceptor);

    /** Runs callback once the frame drawn for this request is visible. */
    void postVisualStateCallback(long requestId, @NonNull Runnable callback);
}
