package com.alibaba.laiwang.photokit.rules;

import android.text.TextUtils;

/**
 * Picks the URL to load an image at a display size. The image hosts here serve one size of each
 * image, so the URL is the image's own; the image loader decodes it at no more than the size.
 */
public final class TFSImageStrategy {
    private static final TFSImageStrategy INSTANCE = new TFSImageStrategy();

    private TFSImageStrategy() {
    }

    public static TFSImageStrategy getInstance() {
        return INSTANCE;
    }

    /**
     * The URL to load the image at width × height; keepRatio asks for the image's aspect ratio
     * to be kept within that box. Null for an empty URL.
     */
    public String buildUrl(String url, int width, int height, boolean keepRatio) {
        return TextUtils.isEmpty(url) ? null : url;
    }
}
