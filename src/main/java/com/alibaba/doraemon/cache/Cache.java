package com.alibaba.doraemon.cache;

import java.io.InputStream;

/**
 * A key-addressed store of large files (videos, audio) written from a stream.
 */
public interface Cache {
    String CACHE_ARTIFACT = "CACHE";

    /**
     * Copies everything the stream gives into the entry stored under key, replacing an older one;
     * extension names the kind of file (may be null). The caller closes the stream.
     */
    void wirteHuge(String key, InputStream in, String extension);
}
