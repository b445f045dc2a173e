package com.alibaba.android.mcslive.rtmp;

import org.webrtc.mozi.EncodedImage;

/**
 * Told of each video frame encoded for the push stream, with its timestamp.
 */
public interface EncodedImageCallback {
    void onEncodedImage(EncodedImage encodedImage, long timestamp);
}
