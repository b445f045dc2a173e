package com.alibaba.dingtalk.magicmedia.image.data;

/**
 * Properties of an image held by the image library.
 */
public class ImageProperty {

    /** Where an image put into the cache is kept. */
    public enum CacheType {
        /** The decoded bitmap, in memory. */
        MEMORY,
        /** The encoded bytes, in the disk cache. */
        DISK
    }
}
