/*
 * Answers whether the device has an Opus decoder by walking the regular codec list once and
 * caching the answer in a volatile static, so later calls skip the codec query.
 */
package com.alibaba.doraemon.audio.opus;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Whether this device can decode Opus audio (the format of voice transcription), asked once of
 * the device's codecs.
 */
public final class OpusTool {
    private static final String MIME_OPUS = "audio/opus";
    private static volatile Boolean supported;

    private OpusTool() {
    }

    public static boolean isOpusSupported() {
        // Two threads may both see null and both run the query; the last write wins.
        if (supported == null) {
            supported = findDecoder();
        }
        return supported;
    }

    private static boolean findDecoder() {
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                // Only decoders count, so a device with just an Opus encoder gives false.
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (MIME_OPUS.equalsIgnoreCase(type)) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            return false;
        }
        return false;
    }
}
