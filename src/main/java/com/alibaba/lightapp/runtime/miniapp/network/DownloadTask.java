package com.alibaba.lightapp.runtime.miniapp.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.lightapp.runtime.plugin.exclusive.helper.FlowListener;

/**
 * Downloads a page's file for a native feature; the listener hears the saved file's path. The
 * download goes over the network, which this device cannot reach: the listener hears the error
 * a device without a network gets, on the main thread.
 */
public class DownloadTask {
    public static final int ERROR_NETWORK = -1;

    private String source;
    private String url;
    private FlowListener<String> listener;

    /** Which feature asked for the download (for the logs). */
    public void setSource(String source) {
        this.source = source;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setListener(FlowListener<String> listener) {
        this.listener = listener;
    }

    public void start() {
        final FlowListener<String> target = listener;
        if (target == null) {
            return;
        }
        final String message = url == null || url.isEmpty()
                ? "url is empty" : "network unavailable (" + source + ")";
        new Handler(Looper.getMainLooper()).post(() -> target.error(ERROR_NETWORK, message));
    }
}
