package com.alibaba.laiwang.photokit.decoder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The decoders the image loader can use, by name (such as "card_360_360"). It is served as the
 * "IMAGE_DECODER_REGISTRY" artifact once registered with Doraemon.
 */
public class ImageDecoderRegistry {
    public static final String ARTIFACT = "IMAGE_DECODER_REGISTRY";

    private final Map<String, BaseBitmapDecoder> decoders = new ConcurrentHashMap<>();

    public void registerImageDecoder(String key, BaseBitmapDecoder decoder) {
        if (key != null && decoder != null) {
            decoders.put(key, decoder);
        }
    }

    public BaseBitmapDecoder getImageDecoder(String key) {
        return key == null ? null : decoders.get(key);
    }

    public void unregisterImageDecoder(String key) {
        if (key != null) {
            decoders.remove(key);
        }
    }
}
