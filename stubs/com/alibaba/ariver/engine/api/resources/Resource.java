/*
 * Stand-in for a file of a mini app's package (outside code, not served by any registry): its
 * address and its bytes.
 */
package com.alibaba.ariver.engine.api.resources;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class Resource {
    private final String url;
    private final byte[] bytes;

    public Resource(String url, byte[] bytes) {
        this.url = url;
        this.bytes = bytes;
    }

    public String getUrl() {
        return url;
    }

    /** The file's bytes; null when it has none. */
    public InputStream getStream() {
        return bytes == null ? null : new ByteArrayInputStream(bytes);
    }
}
