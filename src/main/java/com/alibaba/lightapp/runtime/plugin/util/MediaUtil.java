package com.alibaba.lightapp.runtime.plugin.util;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.VideoEncoderFactory;

/** Media steps of the page APIs. */
public final class MediaUtil {
    private MediaUtil() {
    }

    /** Compresses the video with the app's video encoder; the listener hears the result's path. */
    public static void compressVideo(String path, ApiEventListener<String> listener) {
        VideoEncoderFactory.create(path, listener, "lightapp").start();
    }
}
